/*
 * Shows a price header for one stock or index and a paged, filterable, sortable list of the
 * warrants and bull/bear contracts tied to it. initData reads the market, symbol and symbol type
 * from the fragment arguments, and loadSymbol then takes one of two paths. For a stock it asks
 * MarketDataController for symbol info. For an index it takes an MDS index snapshot directly. The
 * quote snapshot in loadQuote, like the index snapshot, fills the header, starts streaming and
 * requests the warrant list. setWarrantBullBearData stores that list, and refreshWarrantList
 * filters it by the selected tab, the last price and the screening result, then pages it into the
 * adapter. One shared streaming callback keeps the header and the visible rows live between
 * onResume and onPause/onDetach.
 */
package ttl.android.winvest.ui.market;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ttl.android.utility.PagingUtil;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.controller.market.MarketDataController;
import ttl.android.winvest.controller.view.market.MarketDataView;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.listHeaderSort.HeaderSortListener;
import ttl.android.winvest.custom_control.listHeaderSort.ttlHeaderChangeSortView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.WarrantBullBearType;
import ttl.android.winvest.model.ui.market.WarrantBullBearFilterResultInfo;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.model.ui.mds.MdsWarrantBullBearLoopResp;
import ttl.android.winvest.model.ui.mds.MdsWarrantBullBearResp;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.warrantFilter.WarrantsScreeningDialog;
import ttl.android.winvest.ui.market.adapter.WarrantBullBearItemAdapter;

/**
 * Serves as the MarketDataView the controller reports into and as the sort listener of the list
 * header. It also receives the screening dialog's dismiss event, so most of its state changes come
 * from callbacks rather than direct calls.
 */
public class MarketQuoteWarrantsFragment extends BaseLazyInitFragment implements MarketDataView, HeaderSortListener {

    /**
     * Views bound in findViewById. applyTheme, the callbacks and the streaming updates all assume
     * these are set, so nothing may touch them before findViewById has run.
     */
    private ttlTextView symbolNameView;
    private ttlTextView currencyView;
    private ttlTextView lastPriceView;
    private ttlTextView priceChangeView;
    private ttlTextView screeningView;
    private ttlSimpleTabLayout warrantsTabLayout;
    private ttlHeaderChangeSortView headerSortView;
    private CustomRefreshView refreshView;
    private ttlQuoteDisclaimerLayout disclaimerLayout;

    /**
     * Created in initData. It owns the rows currently shown and their per-row streaming, which
     * refreshWarrantList stops and restarts.
     */
    private WarrantBullBearItemAdapter adapter;
    /**
     * Holds the full filtered result and hands it out one page at a time, for the first page in
     * refreshWarrantList and for later pages in onLoadMore.
     */
    private PagingUtil pagingUtil;
    /**
     * Unfiltered products from the last warrant response. Tab changes and screening re-filter this
     * list locally instead of asking the server again.
     */
    private List warrantList = new ArrayList();

    private String symbolCode;
    private String shortName;
    /**
     * Read once from company properties in the constructor and passed to every percent-change
     * formatting call for quotes and indexes.
     */
    private boolean percentPlus;
    private int pricePrecision;

    /**
     * Defaults used when the fragment arguments carry no market or symbol type.
     */
    private MarketID marketId = MarketID.HKEX;
    private SymbolType symbolType = SymbolType.Stock;

    /**
     * Current tab filter. It starts as All and is replaced when a tab is selected.
     */
    private WarrantBullBearType warrantType = WarrantBullBearType.All;
    private WarrantsScreeningDialog screeningDialog;
    /**
     * Real-time flag from the last quote or index. It stays -1 until data arrives, and only the
     * value 0 makes updateNameDisplay add the delay icon.
     */
    private int realStatus = -1;
    /**
     * Set when a request fails while the list is empty. While true, refreshWarrantList leaves the
     * error view in place. Only setWarrantBullBearData clears it.
     */
    private boolean hasError = false;
    private String currencyCode = "";
    /**
     * Numeric last price of the underlying, passed to the controller when filtering warrants. It
     * is null until the first snapshot or stream update.
     */
    private BigDecimal lastPrice;
    /**
     * Becomes true once a snapshot has started streaming. onResume uses it to restart the stream
     * that onPause stopped, and not to start one before any data was loaded.
     */
    private boolean streamStarted = false;

    /**
     * Replaced per currency in setCurrencyCode. HALF_UP applies until then.
     */
    private RoundingMode roundingMode = RoundingMode.HALF_UP;

    /**
     * Quote state for a stock underlying. The snapshot sets it, and streaming messages merge into
     * it field by field, because each message may carry only part of the data.
     */
    private MdsQuoteInfoResp quoteInfo;
    /**
     * Last result of the screening dialog. It stays null until the dialog returns one, and it is
     * passed to both the list filter and the dialog.
     */
    private WarrantBullBearFilterResultInfo filterResultInfo;

    private MarketDataController marketDataController;

    /**
     * The controller is built here, so it exists before any lifecycle method or view callback
     * reaches it. Company display settings are read once for the fragment's lifetime.
     */
    public MarketQuoteWarrantsFragment() {
        marketDataController = new MarketDataController(this);
        percentPlus = (boolean) mvAppInstance.getCompanyProperty("PercentPlus");
        pricePrecision = (int) mvAppInstance.getCompanyProperty("PriceQuotePrecision");
    }

    /**
     * Colours come from theme resource IDs, so the same code serves every skin. The tab list built
     * at the end decides which filters the user can pick. The tab listener in setListener maps
     * each selected tab's tag to a WarrantBullBearType, so changing keys or order here changes the
     * filtering.
     */
    private void applyTheme() {
        ttlLinearLayout layoutQuoteWarrants = (ttlLinearLayout) findViewById(R.id.layoutQuoteWarrants);
        layoutQuoteWarrants.setBackgroundColorRscID("sys_section_bg_color");
        symbolNameView.setTextColorRscID("sys_font_color");
        currencyView.setTextColorRscID("sys_font_color");
        lastPriceView.setTextColorRscID("sys_font_color");
        priceChangeView.setTextColorRscID("sys_font_color");
        screeningView.setTextColorRscID("sys_font_color");
        Drawable drawable = SkinEngineManager.getInstance().getDrawable("warrant_filter");
        screeningView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        screeningView.setBackgroundDrawableResID("bg_warrant_header_right_text_theme");
        layoutQuoteWarrants.changeLanguage();
        layoutQuoteWarrants.onThemeChanged();
        // Padding values are converted from dimension resources to pixels and cast to int, which
        // drops any fraction.
        warrantsTabLayout.setTabInnerPadding((int) getResources().getDimension(R.dimen.dp12),
                (int) getResources().getDimension(R.dimen.dp8),
                (int) getResources().getDimension(R.dimen.dp12),
                (int) getResources().getDimension(R.dimen.dp8));
        warrantsTabLayout.setItemStateRscID("bg_btn_tab_theme", "text_font_color_light_theme");
        warrantsTabLayout.setTextFontSizePX(getResources().getDimension(R.dimen.sp_14));
        warrantsTabLayout.setTabItemTypefaceStyle("Medium", "");
        warrantsTabLayout.setTabRippleColor(null);
        List<TabLayoutInfo> warrantsTabLayouts = new ArrayList<>();
        warrantsTabLayouts.add(new TabLayoutInfo("all_title", "all_title"));
        warrantsTabLayouts.add(new TabLayoutInfo("label_sub", "label_sub"));
        warrantsTabLayouts.add(new TabLayoutInfo("label_put_up", "label_put_up"));
        warrantsTabLayouts.add(new TabLayoutInfo("label_cattle", "label_cattle"));
        warrantsTabLayouts.add(new TabLayoutInfo("label_bear", "label_bear"));
        warrantsTabLayouts.add(new TabLayoutInfo("label_inside_evidence", "label_inside_evidence"));
        warrantsTabLayout.setTabLayouts(warrantsTabLayouts);
        warrantsTabLayout.addTabs();
    }

    /**
     * Entry point for loading, used by pull-to-refresh and after a stock search. With no market or
     * symbol it does nothing. A stock goes through the controller, an index goes straight to an
     * MDS snapshot, and any other symbol type loads nothing.
     */
    private void loadSymbol() {
        if (marketId == null || Utils.isNullOrEmpty(symbolCode)) {
            return;
        }
        if (symbolType == SymbolType.Stock) {
            marketDataController.getSymbolInfo(mvCurrentAccCategory, marketId, symbolCode);
        } else if (symbolType == SymbolType.Index) {
            // Both the success and timeout branches go on to request the warrant list, so the list
            // still loads when the index snapshot fails or times out.
            MDSManager.getInstance().getIndexQuote(marketId, symbolCode, new MdsSnapshotCallback() {

                @Override
                protected void onSnapshotIndexs(MdsIndexResp mdsIndexResp) {
                    super.onSnapshotIndexs(mdsIndexResp);
                    if (WinvestServicesValidatorManager.isSuccessStatus(mdsIndexResp)) {
                        List<MdsIndexInfoResp> indexInfoList = mdsIndexResp.getIndexes();
                        if (!Utils.isNullOrEmpty(indexInfoList)) {
                            MdsIndexInfoResp mdsIndexInfoResp = indexInfoList.get(0);
                            // This local shadows the field inside the block. The field is replaced
                            // only when the response carries a non-empty code, and the same rule
                            // applies to the name.
                            String symbolCode = mdsIndexInfoResp.getSymbol();
                            if (!Utils.isNullOrEmpty(symbolCode)) {
                                MarketQuoteWarrantsFragment.this.symbolCode = symbolCode;
                            }
                            String desp = mdsIndexInfoResp.getDesp(mvPreferenceInstance.getLanguage());
                            if (!Utils.isNullOrEmpty(desp)) {
                                MarketQuoteWarrantsFragment.this.shortName = desp;
                            }
                            // Must be set before updatePriceDisplay, which redraws the name with
                            // the delay icon based on realStatus.
                            realStatus = mdsIndexInfoResp.getReal();
                            // Index figures arrive as strings and are parsed to BigDecimal so they
                            // go through the same formatter as stock prices.
                            updatePriceDisplay(Utils.parseBigDecimal(mdsIndexInfoResp.getLastFig()),
                                    Utils.parseBigDecimal(mdsIndexInfoResp.getPriceChange()),
                                    mdsIndexInfoResp.getPricePercentChange(pricePrecision, percentPlus));
                            disclaimerLayout.setQuoteType(marketId, mdsIndexInfoResp.getReal(),
                                    DateUtility.formatDate(mdsIndexInfoResp.getLastUpdate(), "yyyy-MM-dd HH:mm:ss"));
                        }
                    }
                    // Runs even when the snapshot status was not a success. Streaming then starts
                    // and streamStarted is set, so onResume will restart it.
                    MDSManager.getInstance().startStreamingIndex(marketId, symbolCode);
                    streamStarted = true;
                    marketDataController.getWarrantBullBearBy(marketId, symbolCode);
                }

                @Override
                protected void onTimeout(UIModelBase data) {
                    super.onTimeout(data);
                    // A timeout requests the list without starting streaming, so streamStarted
                    // keeps its old value and the header stays as it was.
                    marketDataController.getWarrantBullBearBy(marketId, symbolCode);
                }
            });
        }
    }

    /**
     * Rebuilds the visible list from warrantList using the current tab, lastPrice and screening
     * filter. Row streaming stops first, so rows that leave the list stop receiving quotes even
     * when the method returns early on an error. It needs initData to have created pagingUtil and
     * adapter.
     */
    private void refreshWarrantList() {
        if (adapter != null) {
            adapter.stopStreamingQuotes();
        }
        if (hasError) {
            return;
        }
        List<MdsWarrantBullBearLoopResp> warrantBullBearLoopResps = marketDataController.getWarrantBullBearListByType(warrantList, lastPrice, warrantType, filterResultInfo);
        // Replacing all data starts paging over, so the first getCurrentPageList call returns page
        // one of the new result.
        pagingUtil.setAllData(warrantBullBearLoopResps);
        List pagerList = pagingUtil.getCurrentPageList();
        adapter.updateData(pagerList);
        // The empty check uses the full filtered result, not just the first page.
        if (Utils.isNullOrEmpty(warrantBullBearLoopResps)) {
            refreshView.setEmptyView();
        } else {
            refreshView.getRecyclerView().scrollToPosition(0);
            refreshView.showListView();
            // If page one already holds everything, checkEmpty reports no further pages and
            // pull-up is turned off. Otherwise the load-more footer is shown.
            if (pagingUtil.checkEmpty(pagerList)) {
                refreshView.onNoMore();
            } else {
                refreshView.setPullUpMoreView();
            }
            // Streaming restarts only when there are rows, which balances the stop at the top of
            // the method.
            adapter.startStreamingQuotes();
        }
    }

    /**
     * Stock path, started through setInstrumentCode. It works like the index snapshot in
     * loadSymbol but also stores quoteInfo, which later streaming messages merge into.
     */
    private void loadQuote() {
        MDSManager.getInstance().getQuote(mvCurrentAccCategory, marketId, symbolCode, new MdsSnapshotCallback() {

            @Override
            protected void onSnapshotQuote(MdsQuoteResp mdsQuoteResp) {
                super.onSnapshotQuote(mdsQuoteResp);
                if (WinvestServicesValidatorManager.isSuccessStatus(mdsQuoteResp)) {
                    if (mdsQuoteResp != null) {
                        quoteInfo = mdsQuoteResp.getQuote();
                        String symbolCode = quoteInfo.getSymbol();
                        if (!Utils.isNullOrEmpty(symbolCode)) {
                            MarketQuoteWarrantsFragment.this.symbolCode = symbolCode;
                        }
                        String shortname = quoteInfo.getDesc(mvPreferenceInstance.getLanguage());
                        if (!Utils.isNullOrEmpty(shortname)) {
                            MarketQuoteWarrantsFragment.this.shortName = shortname;
                        }
                        realStatus = quoteInfo.getReal();
                        updatePriceDisplay(quoteInfo.getLastPrice(), quoteInfo.getPriceChange(), quoteInfo.getPricePercentChange(percentPlus, pricePrecision));
                        disclaimerLayout.setQuoteType(quoteInfo.getMarketID(), quoteInfo.getReal(),
                                DateUtility.formatDate(quoteInfo.getLastUpdate(), "yyyy-MM-dd HH:mm:ss"));
                    }
                }
                // As in the index path, this runs whatever the snapshot status, so a failed quote
                // still starts streaming and requests the warrants.
                MDSManager.getInstance().startStreamQuote(mvCurrentAccCategory, marketId, symbolCode, true);
                streamStarted = true;
                marketDataController.getWarrantBullBearBy(marketId, symbolCode);
            }

            @Override
            protected void onTimeout(UIModelBase data) {
                super.onTimeout(data);
                marketDataController.getWarrantBullBearBy(marketId, symbolCode);
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_quote_warrants;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        symbolNameView = (ttlTextView) findViewById(R.id.txtQuoteSymbolName);
        currencyView = (ttlTextView) findViewById(R.id.txtCurrency);
        lastPriceView = (ttlTextView) findViewById(R.id.txtLastQuotePrice);
        priceChangeView = (ttlTextView) findViewById(R.id.txtQuotePriceChangeAndPercent);
        screeningView = (ttlTextView) findViewById(R.id.txtScreening);
        warrantsTabLayout = (ttlSimpleTabLayout) findViewById(R.id.layoutWarrantsTab);
        headerSortView = (ttlHeaderChangeSortView) findViewById(R.id.headerSortView);

        // The header layout depends on the app's list-quote style. The InitView callback wires up
        // whichever layout is chosen, so that layout must contain these four label IDs.
        int warrantsCBBCHeaderLayout = mvAppInstance.getSimpleListQuoteStyle().getWarrantsCBBCHeaderLayout();
        headerSortView.setViewLayoutID(warrantsCBBCHeaderLayout, new ttlHeaderChangeSortView.InitView() {
            @Override
            public void init(ttlHeaderChangeSortView layout, View view) {
                ttlTextView txtNameIDLabel = view.findViewById(R.id.txtNameIDLabel);
                txtNameIDLabel.setTextColorRscID("sys_list_header_font_color");
                ttlTextView txtCurrentPriceLabel = view.findViewById(R.id.txtCurrentPriceLabel);
                txtCurrentPriceLabel.setTextColorRscID("sys_list_header_font_color");
                ttlTextView txtRiseFallLabel = view.findViewById(R.id.txtRiseFallLabel);
                txtRiseFallLabel.setTextColorRscID("sys_list_header_font_color");
                ttlTextView txtTurnoverLabel = view.findViewById(R.id.txtTurnoverLabel);
                txtTurnoverLabel.setTextColorRscID("sys_list_header_font_color");
                // Each registered label becomes a sort trigger, and the sort it picks reaches
                // onSortType through the listener set in setListener.
                layout.registerClick(txtNameIDLabel, true);
                layout.registerClick(txtCurrentPriceLabel, true);
                layout.registerClick(txtRiseFallLabel, true);
                layout.registerClick(txtTurnoverLabel, true);
            }
        });

        refreshView = (CustomRefreshView) findViewById(R.id.rlvIncrease);
        refreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_section_bg_color"));
        // Load-more is enabled here. Whether the footer is offered after each refresh is decided
        // by refreshWarrantList and onLoadMore.
        refreshView.setLoadMoreEnable(true);

        disclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);
        disclaimerLayout.setBackgroundColorRscID("sys_bg_color");
        applyTheme();
    }

    @Override
    public void initData() {
        super.initData();
        pagingUtil = new PagingUtil();
        adapter = new WarrantBullBearItemAdapter(mActivity);
        adapter.setRecyclerScrollListener(refreshView.getRecyclerView());
        refreshView.setAdapter(adapter);
        if (mvArgumentValue != null) {
            if (mvArgumentValue.getArgumentValue() instanceof MarketID) {
                marketId = (MarketID) mvArgumentValue.getArgumentValue();
            }
            if (mvArgumentValue.getArgumentValue2() instanceof String) {
                symbolCode = (String) mvArgumentValue.getArgumentValue2();
            }
            if (mvArgumentValue.getArgumentValue3() != null && mvArgumentValue.getArgumentValue3() instanceof SymbolType) {
                symbolType = (SymbolType) mvArgumentValue.getArgumentValue3();
            }
        }
        // Disclaimer visibility depends on the account category and market read above, so it must
        // come after the arguments are parsed. The quote type starts at 0 until a snapshot
        // replaces it.
        disclaimerLayout.setVisibility(MDSManager.getInstance().isShowMDSDisclaimer(mvCurrentAccCategory, marketId) ? View.VISIBLE : View.GONE);
        disclaimerLayout.setMarketID(mvCurrentAccCategory, marketId);
        disclaimerLayout.setQuoteType(0);
    }

    @Override
    public void setListener() {
        super.setListener();
        headerSortView.setSortListener(this);
        screeningView.setOnClickListener(this);
        warrantsTabLayout.addTabListener(new ttlSimpleTabLayout.PageSelectedListener() {
            @Override
            public void onPageSelected(TabLayout.Tab tab) {
                // A tab change only re-filters the stored list. No new request is sent.
                if (tab != null) {
                    String tag = Utils.trim(tab.getTag());
                    warrantType = WarrantBullBearType.getWarrantBullBearTypeBy(tag);
                    refreshWarrantList();
                }
            }
        });
        adapter.setItemClickCallback(new ItemClickCallback() {
            // Opens the detail page for the tapped row's own market and symbol, not for the
            // underlying shown in the header.
            public void handleItemClick(int position, MdsWarrantBullBearLoopResp referenceValue, View views) {
                if (referenceValue != null) {
                    OpenQuoteDetailManager.openQuoteDetailPage((BaseNewActivity) getActivity(),
                            referenceValue.getMarketID(), referenceValue.getSymbolCode());
                }
            }

            @Override
            public void onItemClick(int position, Object referenceValue, View views) {
                // The generic click hands over an Object, so every row the adapter reports must be
                // an MdsWarrantBullBearLoopResp or this cast throws.
                handleItemClick(position, (MdsWarrantBullBearLoopResp) referenceValue, views);
            }
        });

        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onLoadMore() {
                if (pagingUtil != null) {
                    // The footer spinner stops before the next page is fetched. An empty page
                    // appends nothing and marks the end of the list.
                    refreshView.complete();
                    List pagerList = pagingUtil.getCurrentPageList();
                    if (adapter != null && !Utils.isNullOrEmpty(pagerList)) {
                        adapter.appendData(pagerList);
                    }
                    if (pagingUtil.checkEmpty(pagerList)) {
                        refreshView.onNoMore();
                    }
                }
            }

            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the underlying from scratch, which in turn requests a
                // fresh warrant list.
                loadSymbol();
            }
        });
    }

    @Override
    protected void lazyData() {
        if (refreshView != null) {
            refreshView.setRefreshing(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        subscribeStreaming();
        if (streamStarted) {
            if (symbolType == SymbolType.Index) {
                MDSManager.getInstance().startStreamingIndex(marketId, symbolCode);
            } else {
                MDSManager.getInstance().startStreamQuote(mvCurrentAccCategory, marketId, symbolCode, true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unsubscribeStreaming();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unsubscribeStreaming();
        if (adapter != null) {
            adapter.stopStreamingQuotes();
        }
    }

    @Override
    public void afterSearchStock(MarketID marketId, String instrCode) {
        super.afterSearchStock(marketId, instrCode);
        if (null == marketId || Utils.isNullOrEmpty(instrCode)) {
            return;
        }
        unsubscribeStreaming();
        this.marketId = marketId;
        this.symbolCode = instrCode;
        this.symbolType = SymbolType.Stock;
        subscribeStreaming();
        loadSymbol();
    }

    @Override
    public void setInstrumentCode(String marketCode, String symbolCode) {
        loadQuote();
    }

    @Override
    public void setPriceDecimal(int numOfPriceDecimal) {
        if (!Utils.isNullOrEmpty(numOfPriceDecimal)) {
            mvPriceFormat = FormatManager.PriceQtyFormatter.getDecimalFormat(numOfPriceDecimal);
        }
    }

    @Override
    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
        if (currencyView != null) {
            currencyView.setText(Utils.isNullOrEmpty(currencyCode) ? "" : MarketIDExchange.getCurrencyBy(this.currencyCode));
        }
        this.roundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(currencyCode);
    }

    @Override
    public void setInstrumentShortName(String instrShortName) {
        shortName = instrShortName;
        updateNameDisplay(realStatus);
    }

    @Override
    public void beforeSubmit() {
        if (refreshView != null) {
            refreshView.showRefreshing();
        }
    }

    @Override
    public void afterSubmit(UIModelBase data) {
        if (refreshView != null) {
            refreshView.complete();
            if (!WinvestServicesValidatorManager.isSuccessStatus(data) && adapter.getDataCount() < 1) {
                hasError = true;
                refreshView.setErrorView(data);
            }
        }
    }

    /**
     * Redraws the name first, then the price and the change. Example: with no currency code, a
     * change formatted as "0.50" and a percent of "1.25%" give "0.50(1.25%)". With a code, the
     * currency label and a space come in front.
     */
    private void updatePriceDisplay(BigDecimal priceValue, BigDecimal priceChangeValue, String changePercent) {

        updateNameDisplay(realStatus);

        // The raw value goes into the field used for warrant filtering. The local String declared
        // next shadows it and holds only the formatted text.
        lastPrice = priceValue;
        String lastPrice = FormatManager.PriceQtyFormatter.formatDecimal(priceValue, mvPriceFormat, roundingMode);

        lastPriceView.setText(lastPrice);
        // The colour comes from the change value itself, so rises and falls use the preference
        // colours.
        priceChangeView.setTextColor(WinvestPreferenceManager.getInstance().getRiseFallColor(priceChangeValue));
        String priceChange = FormatManager.PriceQtyFormatter.formatDecimal(priceChangeValue, mvPriceFormat, roundingMode, false);
        String change;
        if (!Utils.isNullOrEmpty(currencyCode)) {
            change = String.format("%s %s(%s)", MarketIDExchange.getCurrencyBy(currencyCode), priceChange, changePercent);
        } else {
            change = String.format("%s(%s)", priceChange, changePercent);
        }
        priceChangeView.setText(change);
    }

    /**
     * Draws the name with a trailing delay icon when the flag is 0. With any other value,
     * including the initial -1, no icon is shown.
     */
    private void updateNameDisplay(int isDelay) {
        String lastSymbolCode = Utils.trim(symbolCode, true);
        String lastShortName = Utils.trim(shortName, true);

        Drawable drawable = null;
        String delay = "";
        if (isDelay == 0) {
            String language = mvLanguageManager.getCurrentLanguageID();
            // Only the exact language ID "en_US" selects the English icon. Every other language
            // uses the default one.
            if (language.equals("en_US")) {
                drawable = SkinEngineManager.getInstance().getDrawable("icon_delay_en");
            } else {
                drawable = SkinEngineManager.getInstance().getDrawable("icon_delay");
            }
            delay = getLabelString("label_quote_delay");
        }

        String name;
        // Two trailing spaces are added on purpose. For "ABC" the text is "ABC  ", length 5, and
        // the image span covers index 4 to 5, so the icon replaces the last space and one space
        // stays before it.
        name = String.format("%s  ", lastShortName);

        SpannableStringBuilder nameOnly = new SpannableStringBuilder(name);
        if (drawable != null) {
            // An ImageSpan draws nothing sensible without bounds, so the drawable's own size is
            // set here.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_CENTER);
            nameOnly.setSpan(span, name.length() - 1, name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        symbolNameView.setText(nameOnly);
        // Screen readers get the name, a comma and the delay label. When not delayed the label is
        // empty, so "ABC" reads as "ABC,".
        symbolNameView.setContentDescription(lastShortName + "," + delay);
    }

    /**
     * Registers the shared callback for the header's stream kind, chosen by symbolType at call
     * time, and always for multi-quote updates that feed the rows.
     */
    private void subscribeStreaming() {
        if (symbolType == SymbolType.Index) {
            MDSManager.getInstance().subscribeStreamIndex(streamingCallback);
        } else {
            MDSManager.getInstance().subscribeStreamQuote(streamingCallback);
        }
        MDSManager.getInstance().subscribeStreamQuotes(streamingCallback);
    }

    /**
     * Stops the server stream for the current market and symbol, then removes the callback. It
     * mirrors subscribeStreaming, so the current symbolType must match the one used when
     * subscribing.
     */
    private void unsubscribeStreaming() {
        if (symbolType == SymbolType.Index) {
            MDSManager.getInstance().stopStreamingIndex(marketId, symbolCode);
            MDSManager.getInstance().unSubscribeStreamIndex(streamingCallback);
        } else {
            MDSManager.getInstance().stopStreamQuote(mvCurrentAccCategory, marketId, symbolCode, true);
            MDSManager.getInstance().unSubscribeStreamQuote(streamingCallback);
        }
        MDSManager.getInstance().unSubscribeStreamQuotes(streamingCallback);
    }

    /**
     * A single instance registered and unregistered everywhere, so the unsubscribe calls remove
     * exactly the object that was subscribed.
     */
    MdsStreamingCallback streamingCallback = new MdsStreamingCallback() {

        @Override
        protected void onStreamingQuote(MdsQuoteResp data) {
            super.onStreamingQuote(data);
            // isAdded skips updates arriving after the fragment has left its activity. symbolCode
            // must be non-null here, since equals is called on it.
            if (WinvestServicesValidatorManager.isSuccessStatus(data) && isAdded() && data.getQuote() != null) {
                MdsQuoteInfoResp quote = data.getQuote();
                if (symbolCode.equals(quote.getSymbol()) && marketId == quote.getMarketID()) {

                    // A stream may arrive before any snapshot set quoteInfo, so an empty one is
                    // created to merge into.
                    if (quoteInfo == null) {
                        quoteInfo = new MdsQuoteInfoResp();
                    }
                    quoteInfo.setQuoteType(quote.getQuoteType());
                    // Statistics messages update the trading figures. Definition messages carry
                    // only the previous close. Any other type changes only the stored quote type.
                    if (MdsQuoteType.Statistics == quote.getQuoteType()) {
                        quoteInfo.setLastPrice(Utils.trim(quote.getLastPrice()));
                        quoteInfo.setOpenPrice(quote.getOpenPrice());
                        quoteInfo.setHighestPrice(Utils.trim(quote.getHighestPrice()));
                        quoteInfo.setLowestPrice(Utils.trim(quote.getLowestPrice()));
                        quoteInfo.setTurnover(Utils.trim(quote.getTurnover()));
                        quoteInfo.setVolume(Utils.trim(quote.getVolume()));
                        quoteInfo.setLevel(quote.getLevel());
                        quoteInfo.setReal(quote.getReal());
                    } else if (MdsQuoteType.Definition == quote.getQuoteType()) {
                        quoteInfo.setPrevClosePrice(Utils.trim(quote.getPrevClosePrice()));
                    }

                    String symbol = quote.getSymbol();
                    if (!Utils.isNullOrEmpty(symbol)) {
                        symbolCode = symbol;
                    }

                    String desc = quote.getDesc(mvPreferenceInstance.getLanguage());
                    if (!Utils.isNullOrEmpty(desc)) {
                        shortName = desc;
                    }

                    realStatus = quote.getReal();
                    // The header is redrawn from the merged quoteInfo, not from the partial
                    // message, so fields missing from this message keep their earlier values.
                    updatePriceDisplay(quoteInfo.getLastPrice(), quoteInfo.getPriceChange(), quoteInfo.getPricePercentChange(percentPlus, pricePrecision));
                    disclaimerLayout.setQuoteType(quoteInfo.getMarketID(), quoteInfo.getReal(),
                            DateUtility.formatDate(quoteInfo.getLastUpdate(), "yyyy-MM-dd HH:mm:ss"));

                }
            }
        }

        @Override
        protected void onStreamingIndex(MdsIndexResp data) {
            super.onStreamingIndex(data);
            if (WinvestServicesValidatorManager.isSuccessStatus(data) && isAdded()) {
                List<MdsIndexInfoResp> indexInfoList = data.getIndexes();
                if (!Utils.isNullOrEmpty(indexInfoList)) {
                    MdsIndexInfoResp indexInfo = indexInfoList.get(0);
                    if (symbolCode.equals(indexInfo.getSymbol()) && marketId == indexInfo.getMarketID()) {
                        String indexSymbolCode = indexInfo.getSymbol();
                        if (!Utils.isNullOrEmpty(indexSymbolCode)) {
                            symbolCode = indexSymbolCode;
                        }
                        String indexDesp = indexInfo.getDesp(mvPreferenceInstance.getLanguage());
                        if (!Utils.isNullOrEmpty(indexDesp)) {
                            shortName = indexDesp;
                        }
                        realStatus = indexInfo.getReal();
                        updatePriceDisplay(Utils.parseBigDecimal(indexInfo.getLastFig()),
                                Utils.parseBigDecimal(indexInfo.getPriceChange()), indexInfo.getPricePercentChange(pricePrecision, percentPlus));
                        disclaimerLayout.setQuoteType(indexInfo.getMarketID(), indexInfo.getReal(),
                                DateUtility.formatDate(indexInfo.getLastUpdate(), "yyyy-MM-dd HH:mm:ss"));
                    }
                }
            }
        }

        @Override
        protected void onStreamingQuotes(MdsQuotesResp data) {
            super.onStreamingQuotes(data);
            if (WinvestServicesValidatorManager.isSuccessStatus(data) && isAdded()) {
                List<MdsQuoteInfoResp> quotes = data.getQuotes();
                if (!Utils.isNullOrEmpty(quotes) && adapter != null) {
                    for (MdsQuoteInfoResp mdsQuoteInfoResp : quotes) {
                        adapter.onRefreshStreamingQuote(mdsQuoteInfoResp);
                    }
                }
            }
        }
    };

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.txtScreening) {
            if (screeningDialog == null) {
                screeningDialog = new WarrantsScreeningDialog(mvCurrentAccCategory, marketId, mActivity);
                screeningDialog.setDismissListener(this);
            }
            screeningDialog.setFilterResultInfo(Arrays.asList(warrantType), filterResultInfo);
            screeningDialog.changeTheme();
            screeningDialog.show();
        }
    }

    @Override
    public void onAfterDismiss(DialogType dialogType, Object argument) {
        super.onAfterDismiss(dialogType, argument);
        if (dialogType == DialogType.SCREEN_TYPE_DIALOG && argument != null && argument instanceof WarrantBullBearFilterResultInfo) {
            WarrantBullBearFilterResultInfo warrantBullBearFilterResultInfo = (WarrantBullBearFilterResultInfo) argument;
            filterResultInfo = warrantBullBearFilterResultInfo;
            refreshWarrantList();
        }
    }

    @Override
    public void setWarrantBullBearData(MdsWarrantBullBearResp data) {
        warrantList.clear();
        List<MdsWarrantBullBearLoopResp> productList = data.getProductList();
        if (productList != null && productList.size() > 0) {
            warrantList.addAll(productList);
        }
        hasError = false;
        refreshWarrantList();
    }

    @Override
    public void onSortType(CombineSortType combineSortType) {
        if (adapter != null && combineSortType != null) {
            adapter.sort(combineSortType);
        }
    }

}
