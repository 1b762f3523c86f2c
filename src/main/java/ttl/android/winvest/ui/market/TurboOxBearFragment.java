/*
 * Shows the bull/bear warrant products for one underlying stock or index: a header with the
 * underlying's name, price and change, a grid of type chips, and a sortable, paged product list.
 * initData reads the market, symbol and symbol type from the arguments, and afterSearchStock can
 * replace them later. loadSnapshot fetches the underlying's snapshot, redraws the header, starts
 * its stream and then asks MarketDataController for products. The controller answers through
 * setWarrantBullBearData, which caches the products. refreshWarrantList then filters that cache by
 * chip type, last price and screening criteria, pages it and feeds the adapter. One shared
 * streaming callback, registered in onResume and released in onPause and onDetach, keeps the
 * header and the list rows live.
 */
package ttl.android.winvest.ui.market;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ttl.android.utility.AccessibilityUtils;
import ttl.android.utility.PagingUtil;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.controller.market.MarketDataController;
import ttl.android.winvest.controller.view.market.MarketDataView;
import ttl.android.winvest.custom_control.listHeaderSort.HeaderSortListener;
import ttl.android.winvest.custom_control.listHeaderSort.ttlHeaderChangeSortView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.WarrantBullBearType;
import ttl.android.winvest.model.ui.market.WarrantBullBearFilterResultInfo;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.model.ui.mds.MdsMarketSentimentResp;
import ttl.android.winvest.model.ui.mds.MdsProductListLoopResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankResp;
import ttl.android.winvest.model.ui.mds.MdsWarrantBullBearLoopResp;
import ttl.android.winvest.model.ui.mds.MdsWarrantBullBearResp;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.WarrantCBBCStockDetailDialog;
import ttl.android.winvest.ui.dialog.warrantFilter.ScreeningPopup;
import ttl.android.winvest.ui.market.adapter.CommentIndexSelectItemAdapter;
import ttl.android.winvest.ui.market.adapter.WarrantBullBearItemAdapter;

/**
 * The class is the controller's view, so its request lifecycle and results arrive through
 * beforeSubmit, afterSubmit and setWarrantBullBearData. It is also the header's sort listener, so
 * column taps arrive in onSortType.
 */
@SuppressLint("ValidFragment")
public class TurboOxBearFragment extends BaseLazyInitFragment implements MarketDataView, HeaderSortListener {

    // 牛熊证投资的股票项
    private ttlTextView indexNameView;
    // 牛熊证投资的股票现价，价格涨跌，涨跌幅
    private ttlTextView indexDataView;
    // 股票标签栏，筛选弹框显示在其下方
    private ttlRelativeLayout stockTabLayout;
    // 股票信息项
    private ttlLinearLayout stockInfoLayout;
    // turbo项
    private ttlLinearLayout turboLayout;

    // 标题包含以下：名称、现价、涨跌、成交
    private ttlHeaderChangeSortView headerSortView;
    // “筛选”按钮
    private ttlTextView screeningLabel;

    // 类型选择项
    private CommentIndexSelectItemAdapter indexSelectAdapter = null;

    // 牛熊证 列表
    private CustomRefreshView refreshView;
    /**
     * Owns the visible rows and their own quote streaming, which refreshWarrantList stops before
     * each rebuild and restarts only when the new list is non-empty.
     */
    private WarrantBullBearItemAdapter itemAdapter;
    // 牛、熊、全部
    private ttlRecyclerView turboRecyclerView;

    // 行情免责声明
    private ttlQuoteDisclaimerLayout disclaimerLayout;

    // warrantCbbc股票详情
    private WarrantCBBCStockDetailDialog stockDetailDialog;

    /**
     * The underlying's last price, stored by every updatePriceDisplay call and passed to the
     * product filter; it is null until the first snapshot or stream update arrives.
     */
    private BigDecimal lastPrice;


    /**
     * The selected type chip. It stays All until a chip is tapped, and it is passed to the
     * screening popup as its preselected type.
     */
    private WarrantBullBearType warrantType = WarrantBullBearType.All;

    /**
     * Stays HKEX unless the arguments or a stock search supply another market.
     */
    private MarketID marketId = MarketID.HKEX;

    /**
     * Stays null when no argument supplies it, and loadSnapshot then does nothing. It is
     * overwritten by the server's symbol whenever a response carries a non-empty one, so stream
     * updates are compared against the server's form.
     */
    private String symbol;

    /**
     * Chooses the quote path or the index path in loadSnapshot, subscribeStreaming,
     * unsubscribeStreaming and onResume. loadSnapshot fetches only for Stock and Index; any other
     * type fetches nothing.
     */
    private SymbolType symbolType = SymbolType.Stock;

    /**
     * Becomes true once a snapshot response has started the underlying's stream, and this class
     * never resets it. onResume uses it to restart the stream that onPause stopped.
     */
    private boolean streamStarted = false;

    /**
     * The stock underlying's merged quote: a snapshot replaces it whole, and stream updates copy
     * fields into it according to the update's quote type.
     */
    private MdsQuoteInfoResp quote;

    private ScreeningPopup screeningPopup;

    /**
     * The screening criteria last returned by the popup; it stays null until the popup is
     * dismissed with a result.
     */
    private WarrantBullBearFilterResultInfo filterResultInfo;

    private MarketDataController marketDataController;

    /**
     * The unfiltered products from the last controller result, so that chip and screening changes
     * can be re-filtered locally without a new request.
     */
    private List products = new ArrayList();

    /**
     * Holds the whole filtered list and hands it out page by page for the first display and for
     * load-more.
     */
    private PagingUtil paging;

    /**
     * Set by afterSubmit when a request fails while the list is empty, so refreshWarrantList
     * returns early and the error view stays visible. Cleared by the next successful result.
     */
    private boolean hasError = false;

    /**
     * Company flags read once in the constructor. percentPlus goes to the change and percent
     * formatters; contrastFontColor picks the symbol's colour in the header.
     */
    private boolean percentPlus, contrastFontColor;

    /**
     * priceQuotePrecision is passed to the percent-change formatters. realType holds the
     * underlying's real flag from the latest response and is -1 until one arrives.
     */
    private int priceQuotePrecision, realType = -1;

    /**
     * The underlying's name in the current language. An empty name in a response leaves the
     * previous one in place.
     */
    private String description;

    /**
     * The controller is bound to this fragment, so its results return through the MarketDataView
     * methods. The three company properties are unboxed directly, so each must be set and of the
     * cast type.
     */
    public TurboOxBearFragment() {
        marketDataController = new MarketDataController(this);
        percentPlus = (Boolean) mvAppInstance.getCompanyProperty("PercentPlus");
        priceQuotePrecision = (Integer) mvAppInstance.getCompanyProperty("PriceQuotePrecision");
        contrastFontColor = (Boolean) mvAppInstance.getCompanyProperty("ContrastFontColor");
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_turbo_ox_bear;
    }

    @Override
    public void findViewById() {
        // Binds every view field and applies the theme. initData and setListener use these fields,
        // so this must run before them.
        super.findViewById();
        indexNameView = (ttlTextView) findViewById(R.id.txtIndexName);
        // The name and price views are made focusable so that accessibility services can read the
        // content descriptions set in updateHeaderText and updatePriceDisplay.
        indexNameView.setFocusable(true);
        indexNameView.setTypefaceStyle("Medium");
        indexDataView = (ttlTextView) findViewById(R.id.txtIndexData);
        indexDataView.setFocusable(true);
        stockTabLayout = (ttlRelativeLayout) findViewById(R.id.stockTabLayout);
        stockInfoLayout = (ttlLinearLayout) findViewById(R.id.layoutStockInfo);
        // turbo项
        turboLayout = (ttlLinearLayout) findViewById(R.id.turboLayout);

        // 名称 现价 涨跌 成交
        headerSortView = (ttlHeaderChangeSortView) findViewById(R.id.headerSortView);
        // The header row is inflated from its own layout, and the callback styles its four column
        // labels. Each label is then registered as a sort trigger whose choice reaches onSortType.
        headerSortView.setViewLayoutID(R.layout.wv_view_turbobear_header_layout,
                new ttlHeaderChangeSortView.InitView() {
                    @Override
                    public void init(ttlHeaderChangeSortView view, View parent) {
                        ttlTextView txtNameIDLabel = (ttlTextView)
                                parent.findViewById(R.id.txtNameIDLabel);
                        txtNameIDLabel.setTextColorRscID("sys_list_header_font_color");
                        ttlTextView txtCurrentPriceLabel = (ttlTextView)
                                parent.findViewById(R.id.txtCurrentPriceLabel);
                        txtCurrentPriceLabel.setTextColorRscID("sys_list_header_font_color");
                        ttlTextView txtRiseFallLabel = (ttlTextView)
                                parent.findViewById(R.id.txtRiseFallLabel);
                        txtRiseFallLabel.setTextColorRscID("sys_list_header_font_color");
                        ttlTextView txtTurnoverLabel = (ttlTextView)
                                parent.findViewById(R.id.txtTurnoverLabel);
                        txtTurnoverLabel.setTextColorRscID("sys_list_header_font_color");
                        // A company property decides whether the first column is labelled as a
                        // warrant or as symbol and name.
                        if ((Boolean)mvAppInstance.getCompanyProperty("IPODetailPageBea")) {
                            txtNameIDLabel.setText(getLabelString("label_warrant"));
                        }
                        else {
                            txtNameIDLabel.setText(getLabelString("label_symbolID_Name"));
                        }

                        view.registerClick(txtNameIDLabel, true);
                        view.registerClick(txtCurrentPriceLabel, true);
                        view.registerClick(txtRiseFallLabel, true);
                        view.registerClick(txtTurnoverLabel, true);
                    }
                });

        // 列表
        refreshView = (CustomRefreshView) findViewById(R.id.rlvIncrease);

        // 筛选
        screeningLabel = (ttlTextView) findViewById(R.id.labelScreening);
        // The spoken description joins the screening label with the localized button suffix.
        screeningLabel.setContentDescription(
                getLabelString("label_screening") + getLabelString("talkback_button"));
        refreshView.addItemDecoration(SkinEngineManager.getInstance().
                getColorByRscId("sys_separate_section_bg_color"));
        // Load-more is turned on here; onLoadMore serves further pages from paging instead of
        // making new requests.
        refreshView.setLoadMoreEnable(true);

        // 牛、熊、全部
        turboRecyclerView = (ttlRecyclerView) findViewById(R.id.rlvTurbo);
        turboRecyclerView.setHasFixedSize(true);
        turboRecyclerView.setNestedScrollingEnabled(false);
        // The grid uses three columns, so the six type chips from initData lay out in two rows of
        // three.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        turboRecyclerView.setLayoutManager(gridLayoutManager);
        disclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);
        // applyTheme looks up views bound above, so it must run after them.
        applyTheme();
    }

    @Override
    public void initData() {
        super.initData();
        // Each argument is type-checked, so a missing value or a value of the wrong type leaves
        // the default in place. Without arguments, the stock info section is not made visible here
        // and the symbol stays null until a search provides one.
        if (mvArgumentValue != null) {
            stockInfoLayout.setVisibility(View.VISIBLE);

            if (mvArgumentValue.getArgumentValue() instanceof MarketID) {
                marketId = (MarketID) mvArgumentValue.getArgumentValue();
            }
            if (mvArgumentValue.getArgumentValue2() instanceof String) {
                symbol = (String) mvArgumentValue.getArgumentValue2();
            }
            if (mvArgumentValue.getArgumentValue3() != null
                    && mvArgumentValue.getArgumentValue3() instanceof SymbolType) {
                symbolType = (SymbolType) mvArgumentValue.getArgumentValue3();
            }
        }

        // 是否显示行情免责声明
        disclaimerLayout.setVisibility(MDSManager.getInstance().isShowMDSDisclaimer(
                mvCurrentAccCategory, marketId)
                ? View.VISIBLE : View.GONE);

        // Visibility was set from the account category and market just above. Quote type 0 is a
        // placeholder until a snapshot supplies the market, real flag and update time.
        disclaimerLayout.setMarketID(mvCurrentAccCategory, marketId);
        disclaimerLayout.setQuoteType(0);

        // 牛熊证 股票信息表
        itemAdapter = new WarrantBullBearItemAdapter(mActivity);
        itemAdapter.setRecyclerScrollListener(refreshView.getRecyclerView());
        refreshView.setAdapter(itemAdapter);

        // 类型选择项
        indexSelectAdapter = new CommentIndexSelectItemAdapter(mActivity, "bg_btn_select_item_theme2");
        turboRecyclerView.setAdapter(indexSelectAdapter);

        // These six label keys set the chip order, and the tapped key is mapped to a
        // WarrantBullBearType. Renaming or reordering them changes which filter each chip applies.
        List<String> listWarrantString = new ArrayList<>();
        listWarrantString.add("all_title");
        listWarrantString.add("label_sub");
        listWarrantString.add("label_put_up");
        listWarrantString.add("label_cattle");
        listWarrantString.add("label_bear");
        listWarrantString.add("label_inside_evidence");
        indexSelectAdapter.updateData(listWarrantString);
        // Paging must exist before any result arrives, because refreshWarrantList uses it without
        // a null check.
        paging = new PagingUtil();
    }

    /**
     * Colours are given as skin resource names and resolved by the theme engine. The root layout's
     * onThemeChanged and changeLanguage calls then push the theme and language to its children.
     */
    private void applyTheme() {
        indexNameView.setTextColorRscID("sys_font_color");
        ttlTextView divider3 = (ttlTextView) findViewById(R.id.divider3);
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        divider3.setBackgroundColorRscID("sys_separate_bg_color");
        turboLayout.setBackgroundColorRscID("sys_section_bg_color");
        screeningLabel.setTextColorRscID("sys_label_text_font_color");

        // The filter icon is drawn at the label's right end with 2dp padding.
        Drawable drawable = SkinEngineManager.getInstance().getDrawable("warrant_filter");
        screeningLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        screeningLabel.setCompoundDrawablePadding(Utils.dip2px(mContext, 2.0F));

        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    @Override
    public void setListener() {
        super.setListener();
        // The screening label's click is handled in onClickEvent by matching its view id.
        headerSortView.setSortListener(this);
        screeningLabel.setOnClickListener(this);

        // 类型选择项
        indexSelectAdapter.setItemClickCallback(new ItemClickCallback() {
            @Override
            public void onItemClick(int position, Object t, View view) {
                onIndexSelected(position, (String) t, view);
            }

            // A chip tap highlights the chip, maps its label key to a type and re-filters the
            // cached products locally; no server request is made.
            public void onIndexSelected(int position, String text, View view) {
                indexSelectAdapter.setSelectItemIndex(position);
                warrantType = WarrantBullBearType.getWarrantBullBearTypeBy(text);
                refreshWarrantList();
            }
        });

        // 牛熊证列表
        itemAdapter.setItemClickCallback(new ItemClickCallback() {
            @Override
            public void onItemClick(int position, Object t, View view) {
                onWarrantItemClicked(position, (MdsWarrantBullBearLoopResp) t, view);
            }

            // A null row is ignored. A tap on the quoteClick view opens the full quote page; a tap
            // anywhere else in the row opens the warrant detail dialog.
            public void onWarrantItemClicked(int position,
                                             MdsWarrantBullBearLoopResp data,
                                             View view) {
                if (data != null) {
                    // 报价
                    if (view.getId() == R.id.quoteClick) {
                        OpenQuoteDetailManager.openQuoteDetailPage(
                                (BaseNewActivity) getActivity(), data.getMarketID(),
                                data.getSymbolCode());
                    }
                    // 股票弹框
                    else {
                        showStockDetail(data.getMarketID(), data.getSymbolCode());
                    }
                }
            }
        });

        // Load-more first ends the loading indicator, then appends the next page from paging. If
        // that page is empty, nothing is appended and the list shows its no-more footer.
        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onLoadMore() {
                if (paging != null) {
                    refreshView.complete();
                    List newList = paging.getCurrentPageList();
                    if (itemAdapter != null && !Utils.isNullOrEmpty(newList)) {
                        itemAdapter.appendData(newList);
                    }
                    if (paging.checkEmpty(newList)) {
                        refreshView.onNoMore();
                    }
                }
            }

            @Override
            public void onRefresh() {
                loadSnapshot();
            }
        });
    }

    /**
     * A searched code is always treated as a stock, even if the page was showing an index. While
     * resumed, the old underlying's stream and callback are released and the stock's registered.
     */
    @Override
    public void afterSearchStock(MarketID marketId, String stockCode) {
        super.afterSearchStock(marketId, stockCode);
        // A null market or an empty code leaves the current underlying and list unchanged.
        if (marketId != null && !Utils.isNullOrEmpty(stockCode)) {
            if (isResumed()) {
                unsubscribeStreaming();
            }
            this.marketId = marketId;
            this.symbol = stockCode;
            this.symbolType = SymbolType.Stock;
            if (isResumed()) {
                subscribeStreaming();
            }
            // The snapshot reload runs even when the fragment is not resumed, so the list still
            // follows the searched code.
            loadSnapshot();
        }
    }

    /**
     * The product request needs the underlying's symbol and price, so it is sent from the snapshot
     * callback. Both the response and the timeout branch send it, so the list loads even when the
     * header cannot.
     */
    private void loadSnapshot() {
        if (marketId != null && !Utils.isNullOrEmpty(symbol)) {
            // 股票，指数
            if (symbolType == SymbolType.Stock) {
                MDSManager.getInstance().getQuote(mvCurrentAccCategory, marketId, symbol,
                        new MdsSnapshotCallback() {

                    @Override
                    protected void onSnapshotQuote(MdsQuoteResp resp) {
                        super.onSnapshotQuote(resp);
                        // On a failed status the header is left as it is, but the stream start and
                        // the product request below still run.
                        if (WinvestServicesValidatorManager.isSuccessStatus(resp)
                                && resp != null) {
                            quote = resp.getQuote();
                            // 股票代码
                            String symbolTemp = quote.getSymbol();
                            if (!Utils.isNullOrEmpty(symbolTemp)) {
                                // The server's symbol replaces the local one before the stream
                                // starts and the product list is requested, so both use the
                                // server's form.
                                symbol = symbolTemp;
                            }
                            String desc = quote.getDesc(
                                    mvPreferenceInstance.getLanguage());
                            if (!Utils.isNullOrEmpty(desc)) {
                                description = desc;
                            }

                            // realType, symbol and description are stored first because
                            // updatePriceDisplay redraws the name header from these fields.
                            realType = quote.getReal();

                            // 价格涨跌
                            updatePriceDisplay(quote.getLastPrice(),
                                    quote.getPriceChange(),
                                    quote.getPricePercentChange(
                                    percentPlus, priceQuotePrecision));

                            // 市场种类
                            disclaimerLayout.setQuoteType(quote.getMarketID(),
                                    quote.getReal(),
                                    DateUtility.formatDate(
                                            quote.getLastUpdate(),
                                            "yyyy-MM-dd HH:mm:ss"));
                        }
                        // 开启订阅股票
                        MDSManager.getInstance().startStreamQuote(mvCurrentAccCategory,
                                marketId, symbol, true);
                        // The flag lets onResume restart this stream later; the product request
                        // follows with the possibly corrected symbol.
                        streamStarted = true;
                        // 获取牛熊证列表
                        marketDataController.getWarrantBullBearBy(marketId, symbol);
                    }

                    // A timeout starts no stream and leaves streamStarted unchanged; only the
                    // product list is requested.
                    protected void onTimeout(UIModelBase model) {
                        super.onTimeout(model);
                        // 获取牛熊证列表
                        marketDataController.getWarrantBullBearBy(marketId, symbol);
                    }
                });
            }
            else if (symbolType == SymbolType.Index) {
                // The index path mirrors the stock path, but it uses the index snapshot and stream
                // calls and takes the first entry of the response's index list.
                MDSManager.getInstance().getIndexQuote(marketId, symbol,
                        new MdsSnapshotCallback() {
                    @Override
                    protected void onSnapshotIndexs(MdsIndexResp resp) {
                        super.onSnapshotIndexs(resp);
                        if (WinvestServicesValidatorManager.isSuccessStatus(resp)
                                && !Utils.isNullOrEmpty(resp.getIndexes())) {
                            MdsIndexInfoResp indexInfo = resp.getIndexes().get(0);
                            // 股票代码
                            String symbolTemp = indexInfo.getSymbol();
                            if (!Utils.isNullOrEmpty(symbolTemp)) {
                                symbol = symbolTemp;
                            }
                            String desc = indexInfo.getDesp(
                                    mvPreferenceInstance.getLanguage());
                            if (!Utils.isNullOrEmpty(desc)) {
                                description = desc;
                            }
                            // The index type's percent formatter takes precision first and the
                            // percentPlus flag second, the reverse of the quote type's order.
                            realType = indexInfo.getReal();

                            // 价格涨跌
                            updatePriceDisplay(
                                    Utils.parseBigDecimal(indexInfo.getLastFig()),
                                    Utils.parseBigDecimal(indexInfo.getPriceChange()),
                                    indexInfo.getPricePercentChange(priceQuotePrecision, percentPlus));

                            // 市场种类
                            disclaimerLayout.setQuoteType(marketId,
                                    indexInfo.getReal(),
                                    DateUtility.formatDate(indexInfo.getLastUpdate(),
                                            "yyyy-MM-dd HH:mm:ss"));
                        }
                        // 开启订阅指数
                        MDSManager.getInstance().startStreamingIndex(marketId, symbol);
                        // Same order as the stock path: start the index stream, mark it started,
                        // then request products for the final symbol.
                        streamStarted = true;
                        // 获取牛熊证列表
                        marketDataController.getWarrantBullBearBy(marketId, symbol);
                    }

                    // As in the stock path, a timeout only requests the product list.
                    protected void onTimeout(UIModelBase model) {
                        super.onTimeout(model);
                        // 获取牛熊证列表
                        marketDataController.getWarrantBullBearBy(marketId, symbol);
                    }
                });
            }
        }
    }

    /**
     * Only the screening popup's dismissal with a filter result is acted on. The new criteria
     * replace the old ones and the cached products are re-filtered locally; any other dismissal
     * keeps the current filter.
     */
    @Override
    public void onAfterDismiss(DialogType dialogType, Object obj) {
        super.onAfterDismiss(dialogType, obj);
        if (dialogType == DialogType.SCREEN_TYPE_DIALOG) {
            if (obj != null && obj instanceof WarrantBullBearFilterResultInfo) {
                filterResultInfo = (WarrantBullBearFilterResultInfo) obj;
                refreshWarrantList();
            }
        }
    }

    /**
     * Stream callbacks are registered only while the fragment is resumed. The underlying's own
     * stream is started in loadSnapshot, and again here once loadSnapshot has started it, since
     * onPause stops it.
     */
    @Override
    public void onResume() {
        super.onResume();
        subscribeStreaming();
        // The restart uses the current market and symbol, which by now may have been changed by a
        // search or corrected by the server.
        if (streamStarted) {
            if (symbolType == SymbolType.Index) {
                MDSManager.getInstance().startStreamingIndex(marketId, symbol);
            } else {
                MDSManager.getInstance().startStreamQuote(mvCurrentAccCategory, marketId, symbol, true);
            }
        }
    }

    /**
     * Stops the underlying's stream and drops the callbacks; the list rows' own streaming
     * continues until the next refresh or onDetach.
     */
    @Override
    public void onPause() {
        super.onPause();
        unsubscribeStreaming();
    }

    @Override
    public void onDetach() {
        // Besides the underlying's stream and callbacks, the list rows' quote streams are stopped
        // too.
        super.onDetach();
        unsubscribeStreaming();
        if (itemAdapter != null) {
            itemAdapter.stopStreamingQuotes();
        }
    }

    /**
     * Registers the shared callback for the underlying's update type, stock quote or index, and
     * always for batch quotes, which feed the list rows.
     */
    private void subscribeStreaming() {
        if (symbolType == SymbolType.Index) {
            MDSManager.getInstance().subscribeStreamIndex(streamingCallback);
        }
        else {
            MDSManager.getInstance().subscribeStreamQuote(streamingCallback);
        }
        MDSManager.getInstance().subscribeStreamQuotes(streamingCallback);
    }

    /**
     * Stops the stream for the current market and symbol and type, so it must run before any of
     * them change, as afterSearchStock does.
     */
    private void unsubscribeStreaming() {
        if (symbolType == SymbolType.Index) {
            MDSManager.getInstance().stopStreamingIndex(marketId, symbol);
            MDSManager.getInstance().unSubscribeStreamIndex(streamingCallback);
        }
        else {
            MDSManager.getInstance().stopStreamQuote(mvCurrentAccCategory,
                    marketId, symbol, true);
            MDSManager.getInstance().unSubscribeStreamQuote(streamingCallback);
        }
        MDSManager.getInstance().unSubscribeStreamQuotes(streamingCallback);
    }

    /**
     * One instance is kept in a field because unsubscribing needs the same object that was
     * subscribed.
     */
    MdsStreamingCallback streamingCallback = new MdsStreamingCallback() {
        @Override
        protected void onStreamingIndex(MdsIndexResp resp) {
            super.onStreamingIndex(resp);
            // isAdded drops updates that arrive after detach, and only the first index entry is
            // read.
            if (WinvestServicesValidatorManager.isSuccessStatus(resp) && isAdded()
                    && !Utils.isNullOrEmpty(resp.getIndexes())) {
                MdsIndexInfoResp indexInfo = resp.getIndexes().get(0);
                // Updates for any other symbol or market are ignored.
                if (symbol.equals(indexInfo.getSymbol())
                        && marketId == indexInfo.getMarketID()) {

                    // 股票代码
                    String symbolTemp = indexInfo.getSymbol();
                    if (!Utils.isNullOrEmpty(symbolTemp)) {
                        symbol = symbolTemp;
                    }

                    // 股票名称
                    String desc = indexInfo.getDesp(mvPreferenceInstance.getLanguage());
                    if (!Utils.isNullOrEmpty(desc)) {
                        description = desc;
                    }

                    realType = indexInfo.getReal();

                    // 价格涨跌
                    updatePriceDisplay(Utils.parseBigDecimal(indexInfo.getLastFig()),
                            Utils.parseBigDecimal(indexInfo.getPriceChange()),
                            indexInfo.getPricePercentChange(priceQuotePrecision, percentPlus));

                    // 市场种类
                    disclaimerLayout.setQuoteType(indexInfo.getMarketID(),
                            indexInfo.getReal(),
                            DateUtility.formatDate(indexInfo.getLastUpdate(),
                                    "yyyy-MM-dd HH:mm:ss"));
                }
            }
        }

        @Override
        protected void onStreamingQuote(MdsQuoteResp resp) {
            super.onStreamingQuote(resp);
            if (WinvestServicesValidatorManager.isSuccessStatus(resp) && isAdded()
                    && resp.getQuote() != null) {
                MdsQuoteInfoResp quoteInfoResp = resp.getQuote();
                if (symbol.equals(quoteInfoResp.getSymbol())
                        && marketId == quoteInfoResp.getMarketID()) {
                    // A stream update can arrive before the snapshot has set quote, so an empty
                    // quote is created to merge into.
                    if (quote == null) {
                        quote = new MdsQuoteInfoResp();
                    }
                    // Statistics updates refresh the price, volume, level and real fields;
                    // Definition updates refresh only the previous close. Any other type changes
                    // only the stored quote type before the header is redrawn.
                    quote.setQuoteType(quoteInfoResp.getQuoteType());
                    if (quoteInfoResp.getQuoteType() == MdsQuoteType.Statistics) {
                        quote.setLastPrice(Utils.trim(quoteInfoResp.getLastPrice()));
                        quote.setOpenPrice(quoteInfoResp.getOpenPrice());
                        quote.setHighestPrice(Utils.trim(quoteInfoResp.getHighestPrice()));
                        quote.setLowestPrice(Utils.trim(quoteInfoResp.getLowestPrice()));
                        quote.setTurnover(Utils.trim(quoteInfoResp.getTurnover()));
                        quote.setVolume(Utils.trim(quoteInfoResp.getVolume()));
                        quote.setLevel(quoteInfoResp.getLevel());
                        quote.setReal(quoteInfoResp.getReal());
                    }
                    else if (quoteInfoResp.getQuoteType() == MdsQuoteType.Definition) {
                        quote.setPrevClosePrice(Utils.trim(quoteInfoResp.getPrevClosePrice()));
                    }

                    // 股票代码
                    String symbolTemp = quoteInfoResp.getSymbol();
                    if (!Utils.isNullOrEmpty(symbolTemp)) {
                        symbol = symbolTemp;
                    }

                    // 股票名称
                    String desc = quoteInfoResp.getDesc(mvPreferenceInstance.getLanguage());
                    if (!Utils.isNullOrEmpty(desc)) {
                        description = desc;
                    }

                    // The header is redrawn from the merged quote rather than the partial update,
                    // so fields missing from one update keep earlier values.
                    realType = quoteInfoResp.getReal();

                    // 价格涨跌
                    updatePriceDisplay(quote.getLastPrice(),
                            quote.getPriceChange(),
                            quote.getPricePercentChange(percentPlus, priceQuotePrecision));

                    // 市场种类
                    disclaimerLayout.setQuoteType(quote.getMarketID(),
                            quote.getReal(),
                            DateUtility.formatDate(quote.getLastUpdate(),
                                    "yyyy-MM-dd HH:mm:ss"));
                }
            }
        }

        @Override
        protected void onStreamingQuotes(MdsQuotesResp resp) {
            super.onStreamingQuotes(resp);
            if (WinvestServicesValidatorManager.isSuccessStatus(resp) && isAdded()
                    && !Utils.isNullOrEmpty(resp.getQuotes())
                    && itemAdapter != null) {
                // Each quote in the batch is handed to the adapter to refresh its rows.
                for (MdsQuoteInfoResp quoteInfoResp : resp.getQuotes())
                    itemAdapter.onRefreshStreamingQuote(quoteInfoResp);
            }
        }
    };

    /**
     * Redraws the name header, stores lastPrice for filtering, and colours the price line by the
     * sign of priceChange. The line joins price, change and percent with full-width spaces. Its
     * spoken form prefixes the price label and reformats the change and percent.
     */
    private void updatePriceDisplay(BigDecimal lastPrice, BigDecimal priceChange, String percent) {
        updateHeaderText(realType);

        this.lastPrice = lastPrice;
        // 根据涨跌获取相应的文字颜色
        indexDataView.setTextColor(
                WinvestPreferenceManager.getInstance().getRiseFallColor(priceChange));
        String priceStr = FormatManager.PriceQtyFormatter
                .formatPrice(lastPrice, mvPriceFormat, false, false, false);
        String priceChangeStr = FormatManager.PriceQtyFormatter
                .formatPrice(priceChange, mvPriceFormat, false, false, percentPlus);

        indexDataView.setText(priceStr + "　" + priceChangeStr + " 　" + percent);
        indexDataView.setContentDescription(
                mvLanguageManager.getLabel("label_price") + priceStr + "　"
                        + AccessibilityUtils.formatPriceContentDesc(priceChangeStr) + " 　"
                        + AccessibilityUtils.formatPriceContentDesc(percent));
    }

    /**
     * Builds "symbol name" followed by two spaces and colours only the symbol. For example, symbol
     * 12345 and name ABC give "12345 ABC  ", with a span from 0 to 5.
     */
    private void updateHeaderText(int realType) {
        String symbol = Utils.trim(this.symbol, true);
        String desc = Utils.trim(this.description, true);

        int symbolColorPatternID = SkinEngineManager.getInstance()
                .getColorByRscId("stock_code_font_color");
        // With contrastFontColor, the symbol uses the normal font colour; otherwise it uses the
        // stock-code colour.
        int symbolColor = contrastFontColor ?
                SkinEngineManager.getInstance().getColorByRscId("sys_font_color") :
                symbolColorPatternID;

        String headerStr = String.format("%s %s  ", symbol, desc);
        SpannableStringBuilder style = new SpannableStringBuilder(headerStr);

        style.setSpan(new ForegroundColorSpan(symbolColor), 0,
                symbol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        indexNameView.setText(style);
        // Only the name is spoken, followed by a comma.
        indexNameView.setContentDescription(desc + ",");
    }

    /**
     * Requires a market and a non-empty symbol. The dialog is created once, then re-initialised
     * with the new product before each show.
     */
    private void showStockDetail(MarketID marketId, String symbol) {
        if (marketId == null || Utils.isNullOrEmpty(symbol)) {
            return;
        }

        if (stockDetailDialog == null)
            stockDetailDialog = new WarrantCBBCStockDetailDialog(mContext);
        stockDetailDialog.init(marketId, symbol);
        stockDetailDialog.show();
    }

    /**
     * Stops the old rows' streaming first, even on the error path. It then filters the cached
     * products, resets paging to the full result, shows the first page and scrolls to the top.
     */
    private void refreshWarrantList() {
        if (itemAdapter != null) {
            itemAdapter.stopStreamingQuotes();
        }
        if (hasError) {
            return;
        }

        // lastPrice can still be null here if the product result arrives before any price update.
        List<MdsWarrantBullBearLoopResp> list = marketDataController.getWarrantBullBearListByType(
                products, lastPrice, warrantType, filterResultInfo);

        paging.setAllData(list);
        List newList = paging.getCurrentPageList();
        itemAdapter.updateData(newList);
        // An empty filtered list shows the empty view and starts no row streaming.
        if (Utils.isNullOrEmpty(list)) {
            refreshView.setEmptyView();
        }
        else {
            refreshView.getRecyclerView().scrollToPosition(0);
            refreshView.showListView();
            // If paging reports the first page as empty, the no-more footer is shown; otherwise
            // the pull-up footer allows further pages.
            if (paging.checkEmpty(newList)) {
                refreshView.onNoMore();
            }
            else {
                refreshView.setPullUpMoreView();
            }
            itemAdapter.startStreamingQuotes();
        }
    }

    /**
     * The popup is built once with the market known at that moment. On every open it is seeded
     * with the current type and criteria, then shown below the stock tab bar and re-themed.
     */
    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        if (view.getId() == R.id.labelScreening) {
            if (screeningPopup == null) {
                screeningPopup = new ScreeningPopup(
                        mvCurrentAccCategory, marketId, mActivity);
                screeningPopup.setWidthAndHeight(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                screeningPopup.setDismissListener(this);
            }
            // The current type is passed as a one-element list together with the current criteria.
            screeningPopup.setFilterResultInfo(Arrays.asList(warrantType), filterResultInfo);
            screeningPopup.showAsDropDown(stockTabLayout);
            screeningPopup.changeTheme();
        }
    }

    /**
     * Called when a controller request starts; it shows the refreshing indicator.
     */
    @Override
    public void beforeSubmit() {
        if (refreshView != null) {
            refreshView.showRefreshing();
        }
    }

    @Override
    public void afterSubmit(UIModelBase model) {
        // A failure counts as an error only when no rows are displayed. Failing while older rows
        // are shown keeps them and leaves hasError false.
        if (refreshView != null) {
            refreshView.complete();
            if (!WinvestServicesValidatorManager.isSuccessStatus(model)
                    && itemAdapter.getDataCount() < 1) {
                hasError = true;
                refreshView.setErrorView(model);
            }
        }
    }

    // 结果数据
    @Override
    public void setWarrantBullBearData(MdsWarrantBullBearResp model) {
        products.clear();
        List<MdsWarrantBullBearLoopResp> listWarrantBullBear = model.getProductList();
        if (listWarrantBullBear != null && listWarrantBullBear.size() > 0) {
            products.addAll(listWarrantBullBear);
        }
        hasError = false;
        refreshWarrantList();
    }

    @Override
    protected void lazyData() {
        if (refreshView != null) {
            refreshView.setRefreshing(true);
        }
    }

    /**
     * This screen uses only the warrant result from MarketDataView, so the other result callbacks
     * do nothing.
     */
    @Override
    public void setMarginTradingListData(List<MdsProductListLoopResp> list) {
    }

    @Override
    public void setMarketSentimentData(MdsMarketSentimentResp model) {
    }

    @Override
    public void setTopRankData(MdsTopRankResp model) {
    }

    @Override
    public void setIPOTypeCount(int type0Count, int type1Count, int type3Count) {
    }

    /**
     * A null sort type is ignored; otherwise the adapter sorts the rows it holds.
     */
    @Override
    public void onSortType(CombineSortType sortType) {
        if (itemAdapter != null) {
            if (sortType != null) {
                itemAdapter.sort(sortType);
            }
        }
    }

}
