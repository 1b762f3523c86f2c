/*
 * Shows the detail page for one market index: a header with quote fields and a web-view chart,
 * then a paged, sortable list of the index's constituent stocks, with disclaimer and message
 * footers. Data arrives two ways. The stock detail controller fetches index detail, chart data and
 * constituents and reports back through this class's view callbacks. A streaming callback,
 * subscribed in onResume and unsubscribed in onPause, merges live index and quote pushes into the
 * stored index response and the adapter. initData uses views that findViewById has already found,
 * and setListener uses the header built in initData, then starts the first load.
 */
package ttl.android.winvest.ui.market;

import android.annotation.SuppressLint;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import ttl.android.utility.PagingUtil;
import ttl.android.utility.TextStyleUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.MsgMode;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.controller.market.MarketStockDetailController;
import ttl.android.winvest.controller.view.market.MarketStockDetailView;
import ttl.android.winvest.custom_control.listHeaderSort.HeaderSortListener;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.PriceQuoteChangedListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.ChartType;
import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.InternalMarketStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.config.MarketQuoteDisclaimerInfo;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialDataResp;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.model.ui.mds.MdsMoneyFlowLoopResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertInfoResp;
import ttl.android.winvest.model.ui.mds.MdsProductListLoopResp;
import ttl.android.winvest.model.ui.mds.MdsProductListResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteChartResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.model.ui.mds.MdsTradeDistributionResp;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.market.adapter.MarketConstituentAdapter;
import ttl.android.winvest.ui.market.indexHeaderView.MarketIndexQuoteHeaderView;
import ttl.android.winvest.ui.market.indexHeaderView.WebViewLoadFinishListener;

/**
 * Acts as the view the controller drives, so it implements every MarketStockDetailView callback
 * even though many single-stock ones are empty here; HeaderSortListener lets the list's sort
 * header reorder constituent rows.
 */
@SuppressLint("ValidFragment")
public class MarketIndexQuoteDetailiFragment extends BaseLazyInitFragment implements MarketStockDetailView, HeaderSortListener {
    /**
     * ROOT LAYOUT
     */
    private ttlLinearLayout rootLayout;
    /**
     * List that holds the header, constituent rows and footers; findViewById turns load-more on
     * and pull-to-refresh off, so paging happens only through onLoadMore.
     */
    private CustomRefreshView constituentRefreshView;
    /**
     * Footer for the data-source disclaimer and last update time; it stays null when initData
     * decides not to build it, so every use is null-checked.
     */
    private ttlQuoteDisclaimerLayout disclaimerLayout;
    private MarketConstituentAdapter constituentAdapter;
    /**
     * Built in initData; owns the quote fields, chart web view, chart type selector, big K-line
     * button and sort header that setListener wires up.
     */
    private MarketIndexQuoteHeaderView indexQuoteHeaderView;
    // data
    private PagingUtil pagingUtil;
    // argument
    private String productCode = "";
    /**
     * Defaults that stay in force when the launch argument lacks a value of the right type.
     */
    private MarketID marketId = MarketID.HKEX;
    /**
     * Chart type now shown; it is set from the selector in initData and from the chart-type
     * dialog, and every chart response is compared against it.
     */
    private ChartType chartType = ChartType.Time;
    private SymbolType symbolType = SymbolType.Index;
    /**
     * Last successful index response; streaming pushes are merged into its first entry in place,
     * so pushes that arrive before setIndexQuoteInfo succeeds are ignored.
     */
    private MdsIndexResp indexQuoteResp = null;
    /**
     * True when market config marks this product as lacking constituent data; then constituents
     * are never requested and the adapter hides its status view.
     */
    private boolean constituentUnsupported = false;
    /**
     * True when the disclaimer info has update time disabled; then index quotes stop writing their
     * update time into the disclaimer footer.
     */
    private boolean disclaimerSuppressed = false;

    /**
     * One callback serves both the index and quote streams; onResume registers it and onPause
     * removes it.
     */
    MdsStreamingCallback streamingCallback = new MdsStreamingCallback() {
        @Override
        public boolean isVisible() {
            // Reports visible only while the fragment's lifecycle is RESUMED.
            return MarketIndexQuoteDetailiFragment.this.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED;
        }

        @Override
        protected void onStreamingIndex(MdsIndexResp indexQuoteResp) {
            super.onStreamingIndex(indexQuoteResp);
            // Acts only on a successful push that has at least one index while the fragment is
            // attached; only the first index entry is read.
            if (WinvestServicesValidatorManager.isSuccessStatus(indexQuoteResp) && isAdded() && !Utils.isNullOrEmpty(indexQuoteResp.getIndexes())) {
                MdsIndexInfoResp streamingIndexInfo = indexQuoteResp.getIndexes().get(0);
                if (MarketIndexQuoteDetailiFragment.this.indexQuoteResp != null && !Utils.isNullOrEmpty(MarketIndexQuoteDetailiFragment.this.indexQuoteResp.getIndexes())) {

                    MdsIndexInfoResp indexInfoResp = MarketIndexQuoteDetailiFragment.this.indexQuoteResp.getIndexes().get(0);
                    // Merges only when symbol and market both match the stored index, so a push
                    // for another index leaves the page untouched.
                    if (indexInfoResp.getSymbol().equals(streamingIndexInfo.getSymbol()) && indexInfoResp.getMarketID() == streamingIndexInfo.getMarketID()) {

                        // Copies each live field onto the stored entry instead of replacing it, so
                        // fields the push does not carry keep the values from the full detail
                        // response.
                        indexInfoResp.setReal(streamingIndexInfo.getReal());
                        indexInfoResp.setLastFig(streamingIndexInfo.getLastFig());
                        indexInfoResp.setPriceChange(streamingIndexInfo.getPriceChange());
                        indexInfoResp.setPricePercentChange(streamingIndexInfo.getPricePercentChangeStr());
                        indexInfoResp.setHighestPrice(Utils.trim(streamingIndexInfo.getHighestPrice()));
                        indexInfoResp.setLowestPrice(Utils.trim(streamingIndexInfo.getLowestPrice()));
                        indexInfoResp.setOpenPrice(Utils.trim(streamingIndexInfo.getOpenPrice()));
                        indexInfoResp.setPrevClosePrice(Utils.trim(streamingIndexInfo.getPrevClosePrice()));
                        indexInfoResp.setTurnover(streamingIndexInfo.getTurnover());
                        indexInfoResp.setLastUpdate(streamingIndexInfo.getLastUpdateStr());
                        // The header is redrawn from the merged entry, not from the raw push.
                        indexQuoteHeaderView.setIndexQuoteInfo(indexInfoResp);
                        if (disclaimerLayout != null && !disclaimerSuppressed)
                            disclaimerLayout.setQuoteType(marketId, 0, streamingIndexInfo.getLastUpdateStr());
                        // Records the push's update time for the StreamQuote channel.
                        ServletFactoryManager.getInstance().updateRequestTime(ServerChannel.StreamQuote, indexInfoResp.getLastUpdate().getTime());
                        // The host activity gets the whole stored response, not just the streamed
                        // entry.
                        if (mActivity instanceof BaseNewActivity) {
                            ((BaseNewActivity) mActivity).notifyIndexQuoteInfo(MarketIndexQuoteDetailiFragment.this.indexQuoteResp);
                        }
                    }
                }
            }
        }

        @Override
        protected void onStreamingQuotes(MdsQuotesResp quoteResp) {
            super.onStreamingQuotes(quoteResp);
            // Quote pushes are dropped until initData has built the adapter; each quote in a
            // successful push is passed on in push order, and its update time is recorded.
            if (WinvestServicesValidatorManager.isSuccessStatus(quoteResp) && isAdded() && !Utils.isNullOrEmpty(quoteResp.getQuotes())) {
                if (constituentAdapter != null) {
                    for (MdsQuoteInfoResp quote : quoteResp.getQuotes()) {
                        constituentAdapter.onRefreshStreamingQuote(quote);
                        ServletFactoryManager.getInstance().updateRequestTime(ServerChannel.StreamQuote, quote.getLastUpdate().getTime());
                    }
                }
            }
        }
    };

    /**
     * Stock detail controller
     */
    private MarketStockDetailController stockDetailController = new MarketStockDetailController(this);


    /**
     * rootLayout is also given to the header as its chart touch-intercept view in initData, so
     * this must run first.
     */
    private void initRootLayout() {
        rootLayout = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    /**
     * Full reload, used by setListener and putUploadData. Streaming for the current rows is
     * stopped before new data is requested. Then the controller is asked for index detail, and the
     * chart web view is reloaded, which asks for chart data once loading finishes. Constituents
     * are requested unless unsupported, and the host activity is told last.
     */
    private void refreshMarketData() {
        if (this.constituentAdapter != null) {
            this.constituentAdapter.stopStreamingQuotes();
        }
        stockDetailController.setIndexDetail(marketId, productCode);
        reloadHeaderWebView();
        if (!constituentUnsupported) {
            stockDetailController.getConstituentStock(marketId, productCode);
        }
        if (mActivity instanceof BaseNewActivity) {
            ((BaseNewActivity) mActivity).notifyRefreshListener();
        }
    }

    /**
     * Chart data is requested through the web view's onLoadFinish listener set in setListener, so
     * reloading the web view is how a new chart is fetched.
     */
    private void reloadHeaderWebView() {
        if (indexQuoteHeaderView != null) {
            indexQuoteHeaderView.loadWebView();
        }
    }

    /**
     * Called after each controller request. It ends the host's swipe refresh and the list's
     * load-more spinner whatever the result, then handles failures by response type. Null results
     * and successes do nothing more here.
     */
    @Override
    public void afterSubmit(UIModelBase resultDto) {
        if (mActivity != null && mActivity instanceof BaseNewActivity) {
            ((BaseNewActivity) mActivity).finishSwipeRefresh();
        }
        this.constituentRefreshView.complete();
        if (resultDto != null && resultDto.getResponseStatus() != ResponseStatus.Success) {
            // A failed index detail call empties the list and shows the header error, since the
            // page has nothing valid to show.
            if (resultDto instanceof MdsIndexResp) {
                this.constituentAdapter.setEmptyView();
                if (indexQuoteHeaderView != null) {
                    indexQuoteHeaderView.showErrorView(resultDto);
                }
                // A toast is shown only when the message mode is not Non and the error text is not
                // empty.
                if (resultDto.getMsgMode() != MsgMode.Non) {
                    if (!Utils.isNullOrEmpty(resultDto.getErrorMessage()))
                        ToastUtils.showToast(resultDto.getErrorMessage());
                }

            } else if (resultDto instanceof MdsProductListResp) {
                // A failed constituent request shows the adapter's error view, whose reload
                // listener in setListener asks for constituents again.
                this.constituentAdapter.setErrorView(resultDto);

            } else if (resultDto instanceof MdsQuoteChartResp) {
                // A failed chart request only changes the header; the list is left as it is.
                if (indexQuoteHeaderView != null) {
                    indexQuoteHeaderView.showErrorView(resultDto);
                }
            }
        }
    }

    @Override
    public void beforeSubmit() {

    }

    @Override
    public void createCustomGroup(WatchlistGroupInfo addGroupResp) {

    }

    @Override
    public void deleteCustomGroup(boolean status) {

    }

    @Override
    public void findViewById() {
        super.findViewById();
        // findViewById must run before initData, which sets this view's adapter.
        constituentRefreshView = ((CustomRefreshView) findViewById(R.id.rlvConstituentStock));
        constituentRefreshView.setLoadMoreEnable(true);
        constituentRefreshView.setRefreshEnable(false);
        initRootLayout();
        initSwipeRefreshLayout();
    }

    @Override
    public void getQuoteChartData(MdsQuoteChartResp response) {
        // Drops null responses and any response whose chart type is no longer current; for
        // example, a Time response that arrives after the user has picked another type is ignored.
        if (response != null && response.getChartType() == chartType) {
            indexQuoteHeaderView.addWebViewData(response, chartType);
        }
    }

    @Override
    public void getTradeDistributionData(MdsTradeDistributionResp response) {

    }

    /**
     * Reads the launch arguments in order: the first is the market, the second is the product code
     * and the third is the symbol type. Each is taken only if it has the expected type. It then
     * builds the adapter, the header and the footers, and sets the initial chart type.
     */
    @Override
    public void initData() {
        super.initData();
        pagingUtil = new PagingUtil();
        if (mvArgumentValue != null) {
            if (mvArgumentValue.getArgumentValue() != null && mvArgumentValue.getArgumentValue() instanceof MarketID) {
                marketId = (MarketID) mvArgumentValue.getArgumentValue();
            }
            if (mvArgumentValue.getArgumentValue2() != null && mvArgumentValue.getArgumentValue2() instanceof String) {
                productCode = (String) mvArgumentValue.getArgumentValue2();
            }
            if (mvArgumentValue.getArgumentValue3() != null && mvArgumentValue.getArgumentValue3() instanceof SymbolType) {
                symbolType = (SymbolType) mvArgumentValue.getArgumentValue3();
            }
        }
        // The constituent check runs before the adapter is created because the adapter's status
        // view depends on it.
        MarketDataInfo marketData = WinvestConfig.getInstance().getMarketDataInfo(AccountCategory.Securities, marketId);
        if (marketData != null && marketData.checkUnSupportConstituentIndexBy(productCode)) {
            constituentUnsupported = true;
        }
        this.constituentAdapter = new MarketConstituentAdapter(mActivity);
        this.constituentAdapter.setShowStatusView(!constituentUnsupported);
        this.constituentRefreshView.setAdapter(constituentAdapter);
        this.constituentAdapter.setRecyclerScrollListener(constituentRefreshView.getRecyclerView());

        indexQuoteHeaderView = new MarketIndexQuoteHeaderView(mActivity);
        indexQuoteHeaderView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        indexQuoteHeaderView.setChartInterceptTouchEventView(rootLayout);
        // The header is added as the adapter's header view, so it scrolls with the constituent
        // rows.
        this.constituentAdapter.addHeaderView(indexQuoteHeaderView);

        // isNotDisclaimer starts as the MDS manager's answer for this account category and market;
        // a true value at the next check builds the footer.
        boolean isNotDisclaimer = MDSManager.getInstance().isShowMDSDisclaimer(mvCurrentAccCategory, marketId, true);
        // The disclaimer info is looked up by the market code followed by "Index" and by the
        // function code.
        MarketQuoteDisclaimerInfo quoteDisclaimerInfo = mvAppInstance.getMarketDisclaimerInfoBy(marketId.getCode() + "Index", mvFunctionCode);
        if (isNotDisclaimer) {
            // When disclaimer info exists with update time disabled, the footer is kept only if
            // constituents are supported, and index quotes no longer write into it. For example,
            // if the manager says show, update time is disabled and constituents are unsupported,
            // isNotDisclaimer becomes false and no footer is built; with constituents supported,
            // the footer is built but disclaimerSuppressed is true.
            if (quoteDisclaimerInfo != null && !quoteDisclaimerInfo.checkUpdateTimeEnable()) {
                isNotDisclaimer = !constituentUnsupported;
                disclaimerSuppressed = true;
            }
        }
        if (isNotDisclaimer) {
            disclaimerLayout = new ttlQuoteDisclaimerLayout(mContext);
            disclaimerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            disclaimerLayout.setPadding((int) mContext.getResources().getDimension(R.dimen.dp5), (int) mContext.getResources().getDimension(R.dimen.dp5), (int) mContext.getResources().getDimension(R.dimen.dp5), (int) mContext.getResources().getDimension(R.dimen.dp5));
            disclaimerLayout.setMarketID(mvCurrentAccCategory, marketId);
            // Provider title, description, icon and the streaming text are set only when the info
            // has update time enabled.
            if (quoteDisclaimerInfo != null && quoteDisclaimerInfo.checkUpdateTimeEnable()) {
                String disclaimerTitle = quoteDisclaimerInfo.getProviderLabelID();
                String disclaimer = quoteDisclaimerInfo.getProviderDescLabelID();
                String icon = quoteDisclaimerInfo.getIconDrawableID();
                disclaimerLayout.setStreamingTextVisible(true);
                disclaimerLayout.setBaseDisclaimerInfo(disclaimerTitle, quoteDisclaimerInfo.getDisclaimerLabelID(), disclaimer, quoteDisclaimerInfo.checkDescPowerByEnable(), icon);
            }
            disclaimerLayout.setQuoteType(0);
            disclaimerLayout.changeLanguage();
            disclaimerLayout.onThemeChanged();
            // The disclaimer footer is added before the message footer.
            this.constituentAdapter.addFootView(disclaimerLayout);
        }

        // Second footer: text for MessageNo.Msg647 in 11sp sub-font colour, with 12dp side and
        // 10dp vertical padding.
        ttlTextView tvTradeMesge = new ttlTextView(mContext);
        tvTradeMesge.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tvTradeMesge.setPadding(Utils.dip2px(mContext, 12.f), Utils.dip2px(mContext, 10.f), Utils.dip2px(mContext, 12.f), Utils.dip2px(mContext, 10.f));
        tvTradeMesge.setTextColorRscID("sys_font_sub_color");
        tvTradeMesge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        TextStyleUtils.setTextViewLineSpacing(tvTradeMesge, R.dimen.dp4, 1.0f);
        tvTradeMesge.changeFontSize();
        tvTradeMesge.onThemeChanged();
        getBottomMessage(tvTradeMesge, MessageNo.Msg647);
        this.constituentAdapter.addFootView(tvTradeMesge);
        indexQuoteHeaderView.setAdapter(this.constituentAdapter);
        // The header gets the symbol only after it is bound to the adapter.
        indexQuoteHeaderView.setSymbol( symbolType, marketId, productCode);
        indexQuoteHeaderView.getChartTypeSelect().initChartSelectTab(marketId, true);
        // chartType is read from the selector after its tabs are set up for this market, so the
        // first chart request matches the selected tab.
        chartType = indexQuoteHeaderView.getChartTypeSelect().getCurrentChartType();
        // Of this listener's callbacks, only the last-update one does anything; rise and fall go
        // unused.
        this.constituentAdapter.setPriceQuoteChangedListener(new PriceQuoteChangedListener() {
            @Override
            public void onRise(int position) {

            }

            @Override
            public void onFall(int position) {

            }

            @Override
            public void onNoRiseFall(int position) {

            }

            @Override
            public void setLastUpdateTime(MarketID marketID, String symbolCode, int position, Date date) {
                if (disclaimerLayout != null) {
                    // Writes the row's update time, formatted as yyyy-MM-dd HH:mm:ss, into the
                    // disclaimer footer at that row's position; it uses the field marketId, not
                    // the callback's marketID argument.
                    disclaimerLayout.setQuoteType(marketId, position, "", DateUtility.formatDate(date, "yyyy-MM-dd HH:mm:ss"));
                }
            }
        });
    }

    @Override
    protected void lazyData() {

    }

    @Override
    public void onAfterDismiss(DialogType type, Object result) {
        super.onAfterDismiss(type, result);
        // Only a ChartType result from the chart-type dialog counts; reloading the web view then
        // requests chart data for the new type through onLoadFinish.
        if (type == DialogType.CHART_TYPE_SELECT && result != null && result instanceof ChartType) {
            chartType = ((ChartType) result);
            reloadHeaderWebView();
        }
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        int id = view.getId();
        // Each click first passes the host's idle-kick check, and nothing happens if it returns
        // true.
        if (((BaseNewActivity) mActivity).doIdleKickChecking()) {
            return;
        }
        // The big K-line button opens screen "400019" with the market, product code, Index symbol
        // type and current account category as its four arguments.
        if (id == R.id.imgBigKLine) {
            ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
            launchArgument.setArgumentValue(marketId);
            launchArgument.setArgumentValue2(productCode);
            launchArgument.setArgumentValue3(SymbolType.Index);
            launchArgument.setArgumentValue4(mvCurrentAccCategory);
            startActivity("400019", launchArgument);
        }
    }

    @Override
    public void onDestroy() {
        // Index streaming, which onResume starts, is stopped only here; the adapter's quote
        // streaming and its market quote task are stopped before the base class tears down.
        MDSManager.getInstance().stopStreamingIndex(marketId, productCode);
        if (constituentAdapter != null) {
            constituentAdapter.stopStreamingQuotes();
            constituentAdapter.stopMarketQuoteTask(true);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both stream subscriptions are removed while paused, but the index stream itself keeps
        // running until onDestroy.
        MDSManager.getInstance().unSubscribeStreamIndex(streamingCallback);
        MDSManager.getInstance().unSubscribeStreamQuotes(streamingCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The index stream is started before the callback subscribes, so the callback sees pushes
        // for this market and product.
        MDSManager.getInstance().startStreamingIndex(marketId, productCode);
        MDSManager.getInstance().subscribeStreamIndex(streamingCallback);
        MDSManager.getInstance().subscribeStreamQuotes(streamingCallback);
        if (isLogin()) {
            // The page-view trace is sent only for logged-in users, in theme Mode2, and when the
            // product code is "DJI".
            if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2 && productCode.equals("DJI")) {
                stockDetailController.doTracePageView("quote_detail", "US_INDEX_DJIA", "quote_api_success", marketId);
            }
        }
    }

    @Override
    public void onSortType(CombineSortType combineSortType) {
        // Sort requests that come before the adapter exists, or with a null type, are ignored.
        if (this.constituentAdapter != null && combineSortType != null) {
            constituentAdapter.sort(combineSortType);
        }
    }

    @Override
    public void putUploadData() {
        // An upload-data request reloads everything, the same as the first load.
        refreshMarketData();
    }

    @Override
    public void setAHQuoteInfo(MdsQuoteInfoResp quoteInfoResp) {

    }

    @Override
    public void setBoardID(String response) {

    }

    @Override
    public void setBondCouponFrequency(String bondCouponFrequency) {

    }

    @Override
    public void setBondCouponRate(BigDecimal bondCouponRate) {

    }

    @Override
    public void setBondMaturityDate(String response) {

    }

    /**
     * A null or empty list shows the empty view and leaves the paging data as it was. Otherwise
     * paging gets the full list and streaming stops. The page that getCurrentPageList returns is
     * shown, and the list shows either no-more or the pull-up view depending on whether that page
     * is empty. Quotes are then requested for the page with the flag true, and streaming restarts.
     */
    @Override
    public void setConstituentStockList(List<MdsProductListLoopResp> productList) {
        if (productList == null || productList.size() < 1) {
            this.constituentAdapter.setEmptyView();
            return;
        }
        pagingUtil.setAllData(productList);
        constituentAdapter.stopStreamingQuotes();
        List<MdsProductListLoopResp> currentData = pagingUtil.getCurrentPageList();
        constituentAdapter.updateData(currentData);
        if (pagingUtil.checkEmpty(currentData)) {
            constituentRefreshView.onNoMore();
        } else {
            constituentRefreshView.setPullUpMoreView();
        }
        this.constituentAdapter.sendQuestQuote(currentData, true);
        this.constituentAdapter.startStreamingQuotes();
    }

    @Override
    public void setCurrencyCode(String response) {

    }

    @Override
    public void setDividendDate(String dividendDatePayDate, String response) {

    }

    @Override
    public void setExchangeRate(BigDecimal exchangeRate) {

    }

    @Override
    public void setFinancialData(MdsFinancialDataResp financialDataResp) {

    }

    /**
     * Only successful responses are kept, and such a response must hold at least one index entry,
     * because the first one is read without a check. The host is notified before the header is
     * updated.
     */
    @Override
    public void setIndexQuoteInfo(MdsIndexResp res) {
        if (res != null && res.getResponseStatus() == ResponseStatus.Success) {
            indexQuoteResp = res;
            if (mActivity instanceof BaseNewActivity) {
                ((BaseNewActivity) mActivity).notifyIndexQuoteInfo(res);
            }
            MdsIndexInfoResp indexInfoResp = indexQuoteResp.getIndexes().get(0);
            indexQuoteHeaderView.setIndexQuoteInfo(indexInfoResp);
            if (disclaimerLayout != null && !disclaimerSuppressed)
                disclaimerLayout.setQuoteType(marketId, 0, indexInfoResp.getLastUpdateStr());
        }
    }

    @Override
    public void setInstrumentCode(String instrumentCode, String instrumentType) {

    }

    @Override
    public void setInstrumentIssuerName(String instrumentIssuerName) {

    }

    @Override
    public void setInstrumentShortName(String instrumentShortName) {

    }

    @Override
    public void setInternalMarketStatus(InternalMarketStatus internalMarketStatus) {

    }

    /**
     * Relies on the header and adapter built in initData, and ends by calling refreshMarketData so
     * the first load starts only after every listener is in place.
     */
    @Override
    public void setListener() {
        super.setListener();
        indexQuoteHeaderView.getChartTypeSelect().setDismissListener(this);
        indexQuoteHeaderView.getImgBigKLine().setOnClickListener(this);
        indexQuoteHeaderView.getStockListHeaderView().setSortListener(this);
        indexQuoteHeaderView.setWebViewListener(new WebViewLoadFinishListener() {
            @Override
            public void onLoadFinish() {
                // Chart data is requested only when the header reports that the web view has
                // finished loading; the current chart type's code is sent.
                if (indexQuoteHeaderView.checkWebLoadFinish()) {
                    stockDetailController.setQuoteChart(mvCurrentAccCategory, marketId, productCode, chartType.getCode());
                }
            }

            @Override
            public void onReLoad() {
                reloadHeaderWebView();
            }
        });
        constituentAdapter.setItemClickCallback(new ItemClickCallback() {
            public void handleItemClick(int position, MdsProductListLoopResp item, View view) {
                // Null rows are ignored, and a row opens its quote detail page only after the
                // idle-kick check passes.
                if (item != null) {
                    if (((BaseNewActivity) mActivity).doIdleKickChecking()) {
                        return;
                    }
                    OpenQuoteDetailManager.openQuoteDetailPage((BaseNewActivity) getActivity(), item.getMarketID(), item.getSymbolCode());
                }
            }

            @Override
            public void onItemClick(int position, Object item, View view) {
                handleItemClick(position, (MdsProductListLoopResp) item, view);
            }
        });
        constituentAdapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                // Reload from the adapter's error view asks only for constituents again, not for
                // index or chart data.
                stockDetailController.getConstituentStock(marketId, productCode);
            }
        });
        constituentRefreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The load-more spinner is ended at once; quotes for the next page come back
                // through the adapter.
                constituentRefreshView.complete();
                List<MdsProductListLoopResp> currentData = pagingUtil.getCurrentPageList();
                if (constituentAdapter != null && !Utils.isNullOrEmpty(currentData)) {
                    // Quotes are requested with the flag false here, unlike the true used when the
                    // full list first arrives, and only for a non-empty page.
                    constituentAdapter.sendQuestQuote(currentData, false);
                }
                // An empty page from the paging data marks the list as having no more rows.
                if (pagingUtil.checkEmpty(currentData)) {
                    constituentRefreshView.onNoMore();
                }
            }
        });
        refreshMarketData();
    }

    @Override
    public void setLotSize(BigDecimal response) {

    }

    @Override
    public void setMarginPercent(BigDecimal response) {

    }

    @Override
    public void setMarketID(MarketID marketID) {

    }

    @Override
    public void setMarketStatus(MarketID marketID, MarketStatusInfoResp resp) {

    }

    @Override
    public void setMdsQuoteInfo(MdsQuoteResp productList) {

    }

    @Override
    public void setMinDenomination(BigDecimal minDenomination) {

    }

    @Override
    public void setMoneyFlowData(List<MdsMoneyFlowLoopResp> moneyFlowDataResp) {

    }

    @Override
    public void setPriceAlerts(List<MdsPriceAlertInfoResp> priceAlertList) {

    }

    @Override
    public void setPriceDecimal(int decimal) {

    }

    @Override
    public void setQtyDecimal(int decimal) {

    }

    @Override
    public void updateWatchlist() {

    }

    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> resp) {

    }

    @Override
    public void setChangeWatchlistState(MarketID marketId, String productCode, boolean isAdd) {

    }

    /**
     * The fragment's content comes from this layout, which must hold layoutRoot and
     * rlvConstituentStock.
     */
    @Override
    public int layout() {
        return R.layout.wv_fragment_market_quote_detail_index;
    }

}
