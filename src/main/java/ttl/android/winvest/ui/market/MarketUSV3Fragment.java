/*
 * Shows a US market screen with an index pager, a grid of top-rank shortcuts and a paged list of
 * hot instruments whose quotes update from a live stream. The base fragment's hooks drive it: the
 * constructor builds the data controller with this fragment as its view, findViewById binds and
 * themes the views, initData creates the adapters and the disclaimer footer, and setListener wires
 * the callbacks. Each step dereferences fields the step before it set. lazyData and putUploadData
 * start a load; the controller answers through beforeSubmit, setHotInstruments and afterSubmit.
 * Streamed quotes reach the list between onResume and onPause, and language, theme and login
 * messages refresh the views in place.
 */
package ttl.android.winvest.ui.market;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import ttl.android.utility.PagingUtil;
import ttl.android.utility.TextStyleUtils;
import ttl.android.view.ViewUtil;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.controller.market.MarketDataControllerExt;
import ttl.android.winvest.controller.view.market.MarketDataViewExt;
import ttl.android.winvest.custom_control.listHeaderSort.HeaderSortListener;
import ttl.android.winvest.custom_control.listHeaderSort.ttlHeaderChangeSortView;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.PriceQuoteChangedListener;
import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.cms.admin.SearchHotResp;
import ttl.android.winvest.model.ui.config.MarketQuoteDisclaimerInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsMarketSentimentResp;
import ttl.android.winvest.model.ui.mds.MdsProductListLoopResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankResp;
import ttl.android.winvest.model.ui.mds.MdsWarrantBullBearResp;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.market.adapter.IndexViewPagerAdapter;
import ttl.android.winvest.ui.market.adapter.MarketUSV3Adapter;
import ttl.android.winvest.ui.market.adapter.TopRankMenuAdapter;
import ttl.android.winvest.ui.market.imp.StockDetailSkipImp;

/**
 * Acts as the controller's view through MarketDataViewExt, as the quote adapter's price-change
 * listener, as the sort header's listener and as a settings subscriber. Several interface methods
 * are left as no-ops.
 */
public class MarketUSV3Fragment extends BaseLazyInitFragment implements MarketDataViewExt, PriceQuoteChangedListener,
        HeaderSortListener, INotifiable {
    /**
     * Built in the constructor with this fragment as its view, so every request it sends is
     * answered through the MarketDataViewExt methods below.
     */
    private MarketDataControllerExt dataController;
    private MarketUSV3Adapter quoteAdapter;
    private TopRankMenuAdapter topRankAdapter;
    /**
     * Holds the full hot-instrument list and hands out the current page. setHotInstruments fills
     * it, and the load-more scroll callback reads from it.
     */
    private PagingUtil hotPaging;
    private AppBarLayout appBarLayout;
    private ttlRecyclerView topRankMenuView;
    private ttlTextView topHotTextView;
    private ttlTextView dividerTextView;
    private ttlHeaderChangeSortView stockListHeaderView;
    private ttlRecyclerView usListView;
    private ttlViewPager indexViewPager;
    private IndexViewPagerAdapter indexAdapter;
    private ttlQuoteDisclaimerLayout marketDisclaimerLayout;
    private ttlQuoteDisclaimerLayout indexDisclaimerLayout;
    private ttlTextView tipsTextView;
    private ttlQuoteDisclaimerLayout quoteDisclaimerLayout;
    private ttlLinearLayout topSectionLayout;

    private ttlTextView disclaimerTextView;
    private ttlRelativeLayout disclaimerTipLayout;

    /**
     * Fixed to the US market. It selects the top-rank items, the disclaimers, the market code sent
     * with hot-instrument requests and the market passed to the top-rank screen.
     */
    private MarketID marketID = MarketID.USEX;
    /**
     * Sent with every hot-instrument request. Only putUploadData assigns it, and always back to 1.
     */
    private int pageIndex = 1;
    /**
     * Stays empty unless the index style is "2". doThemeChange reapplies this colour key to the
     * index pager only when it is non-empty.
     */
    private String sectionBgColorKey = "";

    /**
     * The controller is created here so that it exists before any lifecycle hook can issue a
     * request. mvRootLayoutID tells the base class which root view to use.
     */
    public MarketUSV3Fragment() {
        super();
        dataController = new MarketDataControllerExt(this);
        mvRootLayoutID = R.id.rootLayoutMarketUSv2;
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_us_v3;
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> msg) {
        // Only a true login on the MDS topic triggers work here. Quotes are refreshed and
        // streaming restarted so the list picks up the new session, and the index pager reloads
        // its data. A false message leaves the views unchanged.
        super.loginNotifiable(msg);
        if (isAdded() && msg != null && msg.getMessageType() == MessageType.TOPIC_LOGIN_MDS) {
            boolean login = msg.getMessageObject();
            if (login) {
                if (quoteAdapter != null) {
                    quoteAdapter.refreshQuote();
                    if (quoteAdapter != null) {
                        quoteAdapter.startStreamingQuotes();
                    }
                }
                if (indexAdapter != null) {
                    indexAdapter.notifyData();
                }
            }
        }
    }

    @Override
    public void doRegister() {
        // Pairs with doUnRegister: while subscribed, language, theme and colour changes arrive
        // through onRefreshSettings or setMessage.
        super.doRegister();
        RuntimeData.getInstance().addSettingSubscriber(this);
    }

    @Override
    public void findViewById() {
        // Must run before initData, setListener and applyViewTheme, because they dereference the
        // views bound here without null checks.
        super.findViewById();
        appBarLayout = (AppBarLayout) findViewById(R.id.layoutAppBar);
        indexViewPager = (ttlViewPager) findViewById(R.id.indexViewPager);
        indexViewPager.setVisibility(View.VISIBLE);
        indexViewPager.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        topSectionLayout = (ttlLinearLayout) findViewById(R.id.layout1);
        topRankMenuView = (ttlRecyclerView) findViewById(R.id.rvTopRankMenu);
        topHotTextView = (ttlTextView) findViewById(R.id.txtTopHot);
        dividerTextView = (ttlTextView) findViewById(R.id.txtDivider3);
        stockListHeaderView = (ttlHeaderChangeSortView) findViewById(R.id.stockListHeaderView);
        // The header layout comes from the app's configured list quote style. The callback labels
        // the name, price and change columns and registers them with the header view. Sorts reach
        // onSortType through the listener set in setListener.
        int resId = mvAppInstance.getSimpleListQuoteStyle().getHeaderLayout();
        stockListHeaderView.setViewLayoutID(resId, new ttlHeaderChangeSortView.InitView() {
            @Override
            public void init(ttlHeaderChangeSortView refView, View headerView) {
                ttlTextView txtLb1 = (ttlTextView) headerView.findViewById(R.id.txtNameIDLabel);
                txtLb1.setLabelID("label_symbolID_Name");
                txtLb1.setTextColorRscID("sys_list_header_font_color");
                txtLb1.changeLanguage();

                ttlTextView txtLb2 = (ttlTextView) headerView.findViewById(R.id.txtCurrentPriceLabel);
                txtLb2.setLabelID("label_lastPrice");
                txtLb2.setTextColorRscID("sys_list_header_font_color");
                txtLb2.changeLanguage();

                ttlTextView txtLb3 = (ttlTextView) headerView.findViewById(R.id.txtRiseFallLabel);
                txtLb3.setLabelID("label_riseFall");
                txtLb3.setTextColorRscID("sys_list_header_font_color");
                txtLb3.changeLanguage();

                refView.registerClick(txtLb1, true);
                refView.registerClick(txtLb2, true);
                refView.registerClick(txtLb3, true);
            }
        });
        stockListHeaderView.setInvert(true);

        usListView = (ttlRecyclerView) findViewById(R.id.rvUsList);
        usListView.setLayoutManager(new CustomLinearLayoutManager(mContext));
        // Tells the RecyclerView that changes to the adapter's contents do not change its own
        // size, so item updates skip a full relayout.
        usListView.setHasFixedSize(true);

        disclaimerTipLayout = (ttlRelativeLayout) findViewById(R.id.layoutDisclaimerTip);
        // The tip is shown only when the list starts hidden. The check runs once here against the
        // inflated visibility, and nothing in this class reevaluates it.
        disclaimerTipLayout.setVisibility(usListView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

        quoteDisclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);
        indexDisclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutIndexQuoteDisclaimer);
        indexDisclaimerLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        tipsTextView = (ttlTextView) findViewById(R.id.txtTips);
        // Placed after every view it styles is bound, including disclaimerTipLayout just above.
        applyViewTheme();
        initSwipeRefreshLayout();
        // The top section is themed and labelled but then hidden, and nothing in this class shows
        // it again.
        topSectionLayout.setVisibility(View.GONE);

        // Index style "2" gives the pager a 135dp height with a layout weight of 16 and 10dp of
        // vertical padding. It also records the background key so that theme changes repaint the
        // pager with it.
        if ("2".equals(mvAppInstance.getMarketIndexStyle())) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) this.getResources().getDimension(R.dimen.dp135), 16.0f);
            indexViewPager.setLayoutParams(params);
            indexViewPager.setPadding(0, (int) getResources().getDimension(R.dimen.dp10), 0, (int) getResources().getDimension(R.dimen.dp10));
            sectionBgColorKey = "sys_section_bg_color";
            indexViewPager.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId(sectionBgColorKey));
        }
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();
        RuntimeData.getInstance().removeSettingSubscriber(this);
    }

    // Uses the item count as span count for 2 or 3 items, otherwise 4.
    private int calcTopRankSpanCount(List<TopRankType> itemList) {
        if (Utils.isNullOrEmpty(itemList)) {
            return 4;
        }
        int spanCount = itemList.size();
        if (spanCount < 4 && spanCount > 1) {
            return spanCount;
        }

        return 4;
    }

    @Override
    public void initData() {
        super.initData();
        hotPaging = new PagingUtil<>();

        quoteAdapter = new MarketUSV3Adapter(mActivity);
        quoteAdapter.setShowStatusView(true);
        quoteAdapter.setRecyclerScrollListener(usListView);
        usListView.setAdapter(quoteAdapter);

        topRankAdapter = new TopRankMenuAdapter(mActivity);
        // The span count is derived from the same list the adapter shows, so the grid's columns
        // match the number of rank types for this market.
        List<TopRankType> itemList = topRankAdapter.getTopRankList(marketID);
        int sapnCount = calcTopRankSpanCount(itemList);
        topRankMenuView.setLayoutManager(new GridLayoutManager(mContext, sapnCount));
        topRankMenuView.setAdapter(topRankAdapter);
        topRankAdapter.updateData(itemList);

        updateIndexDisclaimer();
        buildDisclaimerFooter();
    }

    /**
     * Builds two copies of the same disclaimer. One sits in the list footer and scrolls with the
     * rows: a disclaimer layout plus a text view. The other is the fixed disclaimer layout and
     * tips text from the layout file. Both get the same market, visibility rule, quote type and
     * Msg646 message. The method depends on quoteAdapter from initData and on
     * quoteDisclaimerLayout and tipsTextView from findViewById.
     */
    private void buildDisclaimerFooter() {
        ttlLinearLayout footLayoutView = new ttlLinearLayout(requireContext());
        footLayoutView.setOrientation(LinearLayout.VERTICAL);
        footLayoutView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footLayoutView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        int padding = (int) mContext.getResources().getDimension(R.dimen.dp4);
        footLayoutView.setPadding(0, padding, 0, padding);
        marketDisclaimerLayout = new ttlQuoteDisclaimerLayout(requireContext());
        marketDisclaimerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        marketDisclaimerLayout.setPadding((int) mContext.getResources().getDimension(R.dimen.dp7), padding, (int) mContext.getResources().getDimension(R.dimen.dp7), padding);
        marketDisclaimerLayout.setMarketID(mvCurrentAccCategory, marketID);
        // MDSManager decides from the account category and market whether the disclaimer applies
        // at all; when it does not, the footer disclaimer is removed from layout.
        marketDisclaimerLayout.setVisibility(MDSManager.getInstance().isShowMDSDisclaimer(mvCurrentAccCategory, marketID, true) ? View.VISIBLE : View.GONE);
        // Starts at quote type 0. setTopRankData and setLastUpdateTime later replace it with the
        // type and timestamp from the server.
        marketDisclaimerLayout.setQuoteType(0);
        marketDisclaimerLayout.showLastUpdateTime(true);
        disclaimerTextView = new ttlTextView(requireContext());
        disclaimerTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        disclaimerTextView.setPadding((int) mContext.getResources().getDimension(R.dimen.dp12), padding, (int) mContext.getResources().getDimension(R.dimen.dp12), padding);
        disclaimerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp_11));
        // Theme Mode2 uses its own tip colour key and adds 4dp of line spacing. The spacing is
        // applied to both message views so the two copies look the same.
        disclaimerTextView.setTextColorRscID(mvAppInstance.getThemeMode() == ThemeMode.Mode2 ? "sys_font_disclaimertips_color" : "sys_font_sub_color");
        if (mvAppInstance.getThemeMode() == ThemeMode.Mode2) {
            TextStyleUtils.setTextViewLineSpacing(disclaimerTextView, R.dimen.dp4, 1.0f);
            TextStyleUtils.setTextViewLineSpacing(tipsTextView, R.dimen.dp4, 1.0f);
        }
        disclaimerTextView.onThemeChanged();
        footLayoutView.addView(marketDisclaimerLayout);
        footLayoutView.addView(disclaimerTextView);
        quoteAdapter.addFootView(footLayoutView);
        // Fills the text from message Msg646. loadHotInstruments and refreshLanguage call it
        // again, so the text is reloaded on each load and follows language changes.
        getBottomMessage(disclaimerTextView, MessageNo.Msg646);

        quoteDisclaimerLayout.setMarketID(mvCurrentAccCategory, marketID);
        quoteDisclaimerLayout.setVisibility(MDSManager.getInstance().isShowMDSDisclaimer(mvCurrentAccCategory, marketID, true) ? View.VISIBLE : View.GONE);
        quoteDisclaimerLayout.setQuoteType(0);
        quoteDisclaimerLayout.showLastUpdateTime(true);
        tipsTextView.setTextColorRscID(mvAppInstance.getThemeMode() == ThemeMode.Mode2 ? "sys_font_disclaimertips_color" : "sys_font_sub_color");
        getBottomMessage(tipsTextView, MessageNo.Msg646);
    }

    /**
     * Views given a resource key through the RscID setters are refreshed later by their
     * onThemeChanged calls. Views given an already resolved colour, such as the tip and disclaimer
     * layouts, are repainted directly in doThemeChange.
     */
    private void applyViewTheme() {
        topHotTextView.setBackgroundColorRscID("sys_section_bg_color");
        topHotTextView.setTextColorRscID("sys_font_color");
        topHotTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("market_icon_hot"), null, null, null);
        topHotTextView.changeLanguage();
        topHotTextView.onThemeChanged();

        // The root view must be a ttlLinearLayout; any other root type makes this cast throw.
        ttlLinearLayout rootLayout = (ttlLinearLayout) getRootView();
        rootLayout.setBackgroundColorRscID("sys_bg_color");
        rootLayout.onThemeChanged();

        topSectionLayout.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView txtStockTool = (ttlTextView) findViewById(R.id.tv_stock_tool);
        txtStockTool.setTextColorRscID("sys_font_color");
        txtStockTool.setLabelID("label_stock_tool");

        ttlTextView txtDivider1 = (ttlTextView) findViewById(R.id.divider1);
        txtDivider1.setBackgroundColorRscID("sys_separate_bg_color");
        ttlTextView txtDivider2 = (ttlTextView) findViewById(R.id.divider2);
        txtDivider2.setBackgroundColorRscID("sys_separate_bg_color");
        // When the company property is false, the stock tool title and its first divider are
        // hidden; the second divider stays.
        if (!(Boolean) mvAppInstance.getCompanyProperty("StockPickerTitleShowEnable")) {
            txtStockTool.setVisibility(View.GONE);
            findViewById(R.id.divider1).setVisibility(View.GONE);
        }
        topSectionLayout.changeLanguage();
        topSectionLayout.onThemeChanged();
        dividerTextView.setBackgroundColorRscID("sys_separate_bg_color");
        dividerTextView.onThemeChanged();

        // The sort header is hidden here, and no code in this class makes it visible again.
        stockListHeaderView.setVisibility(View.GONE);
        disclaimerTipLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));

        ttlLinearLayout disclaimerView = (ttlLinearLayout) findViewById(R.id.layoutDisclaimer);
        disclaimerView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
    }

    @Override
    protected void lazyData() {
        loadHotInstruments();
    }

    private void loadHotInstruments() {
        // Results come back through the controller's view callbacks, not as a return value. The
        // pager and message texts below are refreshed on every load regardless of the result.
        dataController.getHotInstruments(pageIndex, marketID.getCode());
        setupIndexPager();
        getBottomMessage(disclaimerTextView, MessageNo.Msg646);
        getBottomMessage(tipsTextView, MessageNo.Msg646);
    }

    private void updateIndexDisclaimer() {
        // Hidden by default. It is shown only when the app has disclaimer info under the key
        // "USEXIndex", with the provider title, description, icon and disclaimer label taken from
        // that entry and streaming text turned off.
        indexDisclaimerLayout.setVisibility(View.GONE);
        MarketQuoteDisclaimerInfo marketInfo = mvAppInstance.getMarketDisclaimerInfoBy("USEXIndex");
        if (marketInfo != null) {
            indexDisclaimerLayout.setVisibility(View.VISIBLE);
            String titleShowLabelID = marketInfo.getProviderLabelID();
            String descShowLabelID = marketInfo.getProviderDescLabelID();
            String descImgDrawableID = marketInfo.getIconDrawableID();
            indexDisclaimerLayout.setStreamingTextVisible(false);
            indexDisclaimerLayout.setBaseDisclaimerInfo(titleShowLabelID, marketInfo.getDisclaimerLabelID(), descShowLabelID, marketInfo.checkDescPowerByEnable(), descImgDrawableID);
        }
    }

    private void setupIndexPager() {
        // Nothing is done when the pager is missing or GONE, so a hidden pager never gets an
        // adapter.
        if (indexViewPager == null || indexViewPager.getVisibility() == View.GONE) {
            return;
        }
        // The adapter is built only once, for the US market alone. Later loads call notifyData on
        // it instead of replacing it.
        if (indexAdapter == null) {
            indexAdapter = new IndexViewPagerAdapter(mContext, Arrays.asList(MarketID.USEX));
            indexAdapter.setItemClickEvent(new StockDetailSkipImp() {
                @Override
                public void onStockSkipPage(MarketID marketId, String symbol) {
                    Logr.d("####onStockSkipPage:" + symbol);
                    // Skips navigation when either the market or the symbol is missing.
                    if (Utils.isNullOrEmpty(marketId) || Utils.isNullOrEmpty(symbol)) {
                        return;
                    }
                    ActivityLaunchArgument arg = new ActivityLaunchArgument();
                    arg.setArgumentValue(marketId);
                    arg.setArgumentValue2(symbol);
                    // Picks the symbol type from the market: SZMK and MAMK map to SHSZIndex, USEX
                    // maps to USIndex, and every other market maps to Index.
                    if (marketId == MarketID.SZMK || marketId == MarketID.MAMK) {
                        arg.setArgumentValue3(SymbolType.SHSZIndex);
                    } else if (marketId == MarketID.USEX) {
                        arg.setArgumentValue3(SymbolType.USIndex);
                    } else {
                        arg.setArgumentValue3(SymbolType.Index);
                    }
                    // Opens the screen keyed by this function code, passing the market, symbol and
                    // symbol type as the first three argument values.
                    MarketUSV3Fragment.this.startActivity("140011", arg);
                }

                @Override
                public String getListenerKey() {
                    // Identifies the listener by this fragment's function code.
                    return MarketUSV3Fragment.this.mvFunctionCode;
                }
            });
            indexViewPager.setAdapter(indexAdapter);
        } else {
            indexAdapter.notifyData();
        }
    }

    @Override
    public void beforeSubmit() {
        // Shows the pull-to-refresh spinner while a request is pending; afterSubmit hides it.
        startSwipeRefresh();
    }

    @Override
    public void afterSubmit(UIModelBase response) {
        // The spinner stops for every response. The list shows an error view only for a non-null,
        // unsuccessful hot-list response; other failures and null responses leave the list as it
        // is.
        finishSwipeRefresh();
        if (response != null && !WinvestServicesValidatorManager.isSuccessStatus(response)) {
            if (quoteAdapter != null) {
                if (response instanceof SearchHotResp) {
                    quoteAdapter.setErrorView(response);
                }
            }
        }
    }

    @Override
    public void setTopRankData(MdsTopRankResp response) {
        // Updates only the footer disclaimer with the real-time flag and formatted timestamp from
        // the response; the response must not be null.
        marketDisclaimerLayout.setQuoteType(marketID, response.getReal(), "", DateUtility.formatDate(response.getTimeStamp(), "yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    public void setHotInstruments(List<InstrumentInfoResp> itemList) {
        // Defaults to an empty list, so a null or empty result still goes through sendQuestQuote
        // and the empty-view check below.
        List<MdsWatchListQuoteInfoResp> currentList = new ArrayList<>();
        if (!Utils.isNullOrEmpty(itemList)) {
            // Streaming is stopped only when new items arrived; startStreamingQuotes below runs in
            // both cases.
            quoteAdapter.stopStreamingQuotes();
            List<MdsWatchListQuoteInfoResp> sortList = new ArrayList<>();
            for (InstrumentInfoResp itemInfo : itemList) {
                MdsWatchListQuoteInfoResp quoteInfo = new MdsWatchListQuoteInfoResp();
                quoteInfo.setSymbol(itemInfo.getInstrumentCode());
                quoteInfo.setMarketID(itemInfo.getMarketID().getCode());
                quoteInfo.setDesp(itemInfo.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
                sortList.add(quoteInfo);
            }
            hotPaging.setAllData(sortList);
            currentList = hotPaging.getCurrentPageList();
        }
        quoteAdapter.sendQuestQuote(currentList, true);
        quoteAdapter.startStreamingQuotes();

        // With no rows after the update, the adapter shows its empty view.
        if (quoteAdapter.getDataCount() < 1) {
            quoteAdapter.setEmptyView();
        }
    }

    @Override
    public void setIPOTypeCount(int iPOSubscribeTypeCount, int iPOListingTypeCount, int iPOListedTypeCount) {

    }

    @Override
    public void setMarketSentimentData(MdsMarketSentimentResp response) {

    }

    @Override
    public void setLastUpdateTime(MarketID marketID, String dateTime, int quoteType, Date timeStamp) {
        if (marketDisclaimerLayout != null) {
            marketDisclaimerLayout.setQuoteType(marketID, quoteType, "", DateUtility.formatDate(timeStamp, "yyyy-MM-dd HH:mm:ss"));
        }

        if (quoteDisclaimerLayout != null) {
            quoteDisclaimerLayout.setQuoteType(marketID, quoteType, "", DateUtility.formatDate(timeStamp, "yyyy-MM-dd HH:mm:ss"));
        }
    }

    @Override
    public void setMarginTradingListData(List<MdsProductListLoopResp> itemList) {

    }

    @Override
    public void setWarrantBullBearData(MdsWarrantBullBearResp response) {

    }

    @Override
    public void setListener() {
        // Relies on quoteAdapter and topRankAdapter from initData and on stockListHeaderView from
        // findViewById.
        super.setListener();
        stockListHeaderView.setSortListener(this);
        quoteAdapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                // Retrying after an error repeats the same page and market request.
                dataController.getHotInstruments(pageIndex, marketID.getCode());
            }
        });
        quoteAdapter.setPriceQuoteChangedListener(this);
        quoteAdapter.setItemClickCallback(new ItemClickCallback() {
            public void openQuoteDetail(int position, MdsWatchListQuoteInfoResp bean, View view) {
                if (bean == null) {
                    return;
                }
                // The hosting activity must be a BaseNewActivity for this cast to succeed.
                OpenQuoteDetailManager.openQuoteDetailPage((BaseNewActivity) MarketUSV3Fragment.this.getActivity(), bean.getMarketID(), bean.getSymbol());
            }

            @Override
            public void onItemClick(int position, Object item, View view) {
                openQuoteDetail(position, (MdsWatchListQuoteInfoResp) item, view);
            }
        });
        topRankAdapter.setItemClickCallback(new ItemClickCallback() {
            public void openTopRank(int position, TopRankType bean, View view) {
                // Passes the tapped rank type and this screen's market to the ranking screen
                // opened by this function code.
                ActivityLaunchArgument arg = new ActivityLaunchArgument();
                arg.setArgumentValue(bean);
                arg.setArgumentValue2(marketID);
                MarketUSV3Fragment.this.startActivity("400022", arg);
            }

            @Override
            public void onItemClick(int position, Object item, View view) {
                openTopRank(position, (TopRankType) item, view);
            }
        });

        // On load-more, asks hotPaging for its current page and sends it with false, unlike the
        // true used when a new list arrives. Empty pages and a missing adapter are ignored.
        ViewUtil.addOnScrollListener(usListView, 2, new ViewUtil.LoadMoreCallback() {
            @Override
            public void onLoadMore() {
                List<MdsWatchListQuoteInfoResp> currentList = hotPaging.getCurrentPageList();
                if (quoteAdapter != null && !Utils.isNullOrEmpty(currentList)) {
                    quoteAdapter.sendQuestQuote(currentList, false);
                }
            }
        });
    }

    @Override
    protected void doThemeChange() {
        if (indexAdapter != null) {
            indexAdapter.notifyData();
            indexAdapter.updateTheme();
        }
        if (usListView != null) {
            usListView.refreshItemDecorationColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        }

        if (topRankAdapter != null) {
            topRankAdapter.notifyDataSetChanged();
        }
        if (quoteAdapter != null) {
            quoteAdapter.refreshStateTheme();
        }
        if (topSectionLayout != null) {
            topSectionLayout.changeLanguage();
        }
        if (topHotTextView != null) {
            topHotTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("market_icon_hot"), null, null, null);
            topHotTextView.onThemeChanged();
        }
        if (dividerTextView != null) {
            dividerTextView.onThemeChanged();
        }
        if (stockListHeaderView != null) {
            stockListHeaderView.onThemeChanged();
        }
        if (marketDisclaimerLayout != null) {
            marketDisclaimerLayout.onThemeChanged();
        }

        if (quoteDisclaimerLayout != null) {
            quoteDisclaimerLayout.onThemeChanged();
        }

        if (disclaimerTipLayout != null) {
            disclaimerTipLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        }

        if (disclaimerTextView != null) {
            disclaimerTextView.onThemeChanged();
        }

        if (indexViewPager != null) {
            indexViewPager.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        }
        // When index style "2" recorded its key, that colour is applied after the default section
        // colour.
        if (indexViewPager != null && !Utils.isNullOrEmpty(sectionBgColorKey)) {
            indexViewPager.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId(sectionBgColorKey));
        }
        if (indexDisclaimerLayout != null) {
            indexDisclaimerLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        }

        // The disclaimer container is not kept in a field, so it is looked up again on each theme
        // change.
        ttlLinearLayout disclaimerView = (ttlLinearLayout) findViewById(R.id.layoutDisclaimer);
        if (disclaimerView != null) {
            disclaimerView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
        }
        // Repaints the root with the base background key, as applyViewTheme did at startup.
        ttlLinearLayout rootLayout = (ttlLinearLayout) getRootView();
        if (rootLayout != null) {
            rootLayout.setBackgroundColorRscID("sys_bg_color");
            rootLayout.onThemeChanged();
        }
    }

    private void refreshLanguage() {
        // Any exception is caught and logged, so a failing view does not stop the settings
        // callback that triggered the refresh.
        try {
            if (quoteAdapter != null) {
                quoteAdapter.notifyDataSetChanged();
            }
            if (topRankAdapter != null) {
                topRankAdapter.notifyDataSetChanged();
            }
            if (indexAdapter != null) {
                // The index adapter has no separate language hook; updateTheme is what redraws its
                // labels here.
                indexAdapter.updateTheme();
            }
            if (topSectionLayout != null) {
                topSectionLayout.changeLanguage();
            }
            if (topHotTextView != null) {
                topHotTextView.changeLanguage();
            }
            if (stockListHeaderView != null) {
                stockListHeaderView.changeLanguage();
            }

            if (marketDisclaimerLayout != null) {
                marketDisclaimerLayout.changeLanguage();
            }
            if (quoteDisclaimerLayout != null) {
                quoteDisclaimerLayout.changeLanguage();
            }
            // The two Msg646 texts are reloaded so that they appear in the new language.
            getBottomMessage(disclaimerTextView, MessageNo.Msg646);
            getBottomMessage(tipsTextView, MessageNo.Msg646);

        } catch (Exception ex) {
            ex.printStackTrace();
            Logr.d("########MarketHKFragment changeViewLanguage exception:" + ex.getMessage());
        }
    }

    @Override
    public void onFall(int position) {

    }

    @Override
    public void onRise(int position) {

    }

    @Override
    public void onNoRiseFall(int position) {

    }

    /**
     * Kept in a field so that onResume and onPause subscribe and unsubscribe the same instance. A
     * push is passed to the adapter only when its status is successful, the fragment is attached
     * and the push carries quote data.
     */
    MdsStreamingCallback streamingCallback = new MdsStreamingCallback() {
        @Override
        public void onStreamingQuote(MdsQuoteResp response) {
            super.onStreamingQuote(response);

            if (WinvestServicesValidatorManager.isSuccessStatus(response) && isAdded() && !Utils.isNullOrEmpty(response.getQuote())) {
                if (quoteAdapter != null) {
                    quoteAdapter.onRefreshStreamingQuote(response.getQuote());
                }
            }
        }

        @Override
        protected void onStreamingQuotes(MdsQuotesResp response) {
            super.onStreamingQuotes(response);

            if (WinvestServicesValidatorManager.isSuccessStatus(response) && isAdded() && !Utils.isNullOrEmpty(response.getQuotes())) {
                if (quoteAdapter != null) {
                    for (MdsQuoteInfoResp item : response.getQuotes()) {
                        quoteAdapter.onRefreshStreamingQuote(item);
                    }
                }
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Both single and batched streams are dropped while paused, so no quote updates reach a
        // list that is off screen.
        MDSManager.getInstance().unSubscribeStreamQuotes(streamingCallback);
        MDSManager.getInstance().unSubscribeStreamQuote(streamingCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resubscribes both streams that onPause removed.
        MDSManager.getInstance().subscribeStreamQuotes(streamingCallback);
        MDSManager.getInstance().subscribeStreamQuote(streamingCallback);
        // The page-view trace is sent only for logged-in users under theme Mode2, with fixed event
        // names and this screen's market.
        if (isLogin()) {
            if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
                dataController.doTracePageView("market", "US_INDEX_DJIA", "constituents_api_success", marketID);
            }
        }
    }

    @Override
    public void putUploadData() {
        // Reloads from the first page, through the same path lazyData uses.
        super.putUploadData();
        pageIndex = 1;
        loadHotInstruments();
    }

    @Override
    public void onSortType(CombineSortType sortType) {
        // Called by the sort header. Sorting happens in the adapter, and a null sort type is
        // ignored.
        if (quoteAdapter != null && sortType != null) {
            quoteAdapter.sort(sortType);
        }
    }

    @Override
    public void onRefreshSettings(MessageType msgType) {
        // Works only while the fragment is attached. Language changes reload the labels and texts,
        // theme changes repaint the views, and rise/fall colour changes just redraw the list rows.
        super.onRefreshSettings(msgType);
        if (msgType != null && isAdded()) {
            if (msgType == MessageType.CHANGE_LANGUAGE) {
                refreshLanguage();
            } else if (MessageType.CHANGE_THEME == msgType) {
                doThemeChange();
            } else if (msgType == MessageType.CHANGE_RISE_FALL_COLOR && quoteAdapter != null) {
                quoteAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setMessage(IMessage msg) {
        // Forwards the message type to onRefreshSettings, so the message must not be null.
        onRefreshSettings(msg.getMessageType());
    }
}
