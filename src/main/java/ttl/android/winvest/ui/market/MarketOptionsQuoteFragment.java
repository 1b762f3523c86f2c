/*
 * Shows the detail page for one option series: its quote, the snapshot-then-streamed quote of its
 * underlying, a web-view chart, a bid/ask panel, and trade and watchlist buttons. initData reads
 * the launch arguments and works out the underlying code and market and the account category.
 * putUploadData and lazyData both run loadQuoteData, which asks the series controller for series
 * info and fetches the underlying. The controller answers through the MarketWFSeriesDetailView
 * callbacks, which fill the shared mvStockDetailModel and redraw stockDetailView. Streaming
 * updates reach the page only between onResume and onPause, and streaming for the underlying is
 * stopped in onDetach.
 */
package ttl.android.winvest.ui.market;

import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlNestedScrollView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinCenterConsoleManager;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.controller.market.MarketWFSeriesDetailController;
import ttl.android.winvest.controller.view.market.MarketWFSeriesDetailView;
import ttl.android.winvest.custom_control.KitWebView;
import ttl.android.winvest.custom_control.MarketStockDetailControlView;
import ttl.android.winvest.custom_control.ttlChartTimeTypeSelectView;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.ChartType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.StrikeType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.fno.CommodityInfo;
import ttl.android.winvest.model.ui.fno.SeriesInfo;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MarketStockDetailModel;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteChartResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.runtime.WatchListRuntimeData;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.dialog.WatchlistSelfGroupDialog;

/**
 * Fields and methods prefixed mv, such as mvMarketID, mvSymbolCode, mvStockDetailModel and
 * mvBidAskPageView, are not declared here, so they come from the superclass chain. The controller
 * reports back through the view interface methods further down.
 */
public class MarketOptionsQuoteFragment extends AbsQuoteTabFragment implements MarketWFSeriesDetailView {

    /**
     * Built in the constructor with this fragment as its view, so every controller result arrives
     * on this instance.
     */
    private MarketWFSeriesDetailController seriesController;
    private ttlNestedScrollView scrollView;
    private MarketStockDetailControlView stockDetailView;
    private ttlLinearLayout indexInfoLayout;
    private ttlTextView indexNameText, indexChangeText, tradeButton, addSelectButton;
    private ttlLinearLayout kLineLayout, bottomLayout;
    private ttlChartTimeTypeSelectView chartTypeSelectView;
    private ttlStateView stateView;
    private KitWebView chartWebView;
    private ttlImageView bigKLineImage;

    /**
     * Last traded price of the option, taken from setQuoteInfo and used as the price for the trade
     * button; it stays ZERO until the first quote arrives.
     */
    private BigDecimal lastPrice = BigDecimal.ZERO;
    /**
     * Default type unless launch argument 3 supplies one; FNOOption also switches the account
     * category in initData.
     */
    private SymbolType symbolType = SymbolType.SOption;
    /**
     * Together with underlying, this decides whether the underlying is fetched, streamed and
     * charted; an empty underlying skips all three.
     */
    private MarketID underlyingMarketId = MarketID.HKEX;
    private String underlying = "";
    /**
     * Key passed to getStockChartLink; it stays "DEF" unless the console manager returns a
     * non-empty chart type.
     */
    private String chartStockType = "DEF";
    /**
     * True only when the console chart type is exactly "TV". It chooses between initTradingChart
     * and a controller chart request once the page loads, and it is passed on to updateChartView.
     */
    private boolean useTradingChart = false;
    private WebChartViewJsHelper chartHelper;

    /**
     * The category is set here so the controller and views start with SecuritiesOptions; initData
     * may change it to IndexFutures.
     */
    public MarketOptionsQuoteFragment() {
        super();
        mvCurrentAccCategory = AccountCategory.SecuritiesOptions;
        seriesController = new MarketWFSeriesDetailController(this);
    }

    @Override
    public int layout() {
        return R.layout.wv_fno_fragment_market_quote_detail_options;
    }

    /**
     * Every lookup must come before applyThemeColors and WebChartViewJsHelper, because both use
     * the views found here.
     */
    @Override
    public void findViewById() {
        super.findViewById();
        scrollView = (ttlNestedScrollView) findViewById(R.id.layoutScrollView);
        stockDetailView = (MarketStockDetailControlView) findViewById(R.id.marketDetailView);
        indexInfoLayout = (ttlLinearLayout) findViewById(R.id.layoutIndexInfo);
        indexNameText = (ttlTextView) findViewById(R.id.txtIndexName);
        indexChangeText = (ttlTextView) findViewById(R.id.txtIndexChange);

        kLineLayout = (ttlLinearLayout) findViewById(R.id.layoutKLine);
        chartTypeSelectView = (ttlChartTimeTypeSelectView) findViewById(R.id.chartTypeSelectView);
        stateView = (ttlStateView) findViewById(R.id.webStateView);
        chartWebView = (KitWebView) findViewById(R.id.chartWebView);
        chartWebView.setInterceptHttpUrlLoad(true);
        bigKLineImage = (ttlImageView) findViewById(R.id.imgBigKLine);

        mvBidAskPageView = (BidAskPageLayout) findViewById(R.id.bidAskLayout);

        tradeButton = (ttlTextView) findViewById(R.id.txtBtnTrade);
        addSelectButton = (ttlTextView) findViewById(R.id.txtAddSelect);

        // Needs stockDetailView, indexInfoLayout, kLineLayout, bigKLineImage, mvBidAskPageView and
        // both buttons to be found first, or it throws on a null view.
        applyThemeColors();
        chartHelper = new WebChartViewJsHelper(chartWebView);
        setOutSnapshotView(scrollView);
        initSwipeRefreshLayout();

        // The cast requires the hosting activity to be a BaseNewActivity; any other host throws
        // ClassCastException here.
        mvBidAskPageView.setBaseActivity((BaseNewActivity) mActivity);
        mvBidAskPageView.setShowQuoteDetailVibrate(true);
    }

    /**
     * Assigns colour and drawable resources by name and then applies them with onThemeChanged and
     * changeLanguage on each root. It also looks up bottomLayout, so getBottomLayoutHeight returns
     * 0 until this has run.
     */
    private void applyThemeColors() {
        ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        layoutRoot.setBackgroundColorRscID("sys_bg_color");

        stockDetailView.setBackgroundColorRscID("sys_section_bg_color");
        indexInfoLayout.setBackgroundColorRscID("sys_section_bg_color");
        indexNameText.setTextColorRscID("sys_font_sub_color");

        ((ttlTextView) findViewById(R.id.chartDivider)).setBackgroundColorRscID("sys_separate_bg_color");
        kLineLayout.setBackgroundColorRscID("sys_section_bg_color");
        bigKLineImage.setDrawableRscID("stockdetail_icon_fullscreen");

        mvBidAskPageView.setBackgroundColorRscID("market_bid_ask_bg");
        ttlTextView txtQuoteTip = (ttlTextView) findViewById(R.id.txtQuoteTip);
        txtQuoteTip.setTextColorRscID("sys_font_sub_color");
        // Fills the quote tip text from the message with the MsgOOPNOTE number.
        getBottomMessage(txtQuoteTip, MessageNo.MsgOOPNOTE);

        // The resource names set above on the root and its children take effect only through these
        // calls, so they must stay after every setter.
        layoutRoot.onThemeChanged();
        layoutRoot.changeLanguage();

        bottomLayout = (ttlLinearLayout) findViewById(R.id.layoutBottomNav);
        bottomLayout.setBackgroundColorRscID("quote_bottom_now_bg_color");
        tradeButton.setTextColorRscID("sys_comment_btn_font_color");
        tradeButton.setBackgroundDrawableResID("bg_btn_theme");
        addSelectButton.setTextColorRscID("sys_font_color");
        // This first icon is replaced when initData calls setSelectionView with the real watchlist
        // state.
        addSelectButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, SkinEngineManager.getInstance().getDrawable("stockdetail_icon_unfollow"), null, null);
        bottomLayout.onThemeChanged();
        bottomLayout.changeLanguage();
        if (mvBoldFontEnable) {
            setTextBold(tradeButton);
        }
    }

    /**
     * Returns 0 before applyThemeColors has set bottomLayout, and also before Android has laid out
     * the view, because getHeight is 0 until then.
     */
    @Override
    protected int getBottomLayoutHeight() {
        return bottomLayout != null ? bottomLayout.getHeight() : 0;
    }

    /**
     * enable means the series is already in the watchlist. That case shows the "added" label with
     * the unfollow icon; otherwise it shows the add label with the follow icon.
     */
    @Override
    protected void setSelectionView(boolean enable) {
        if (enable) {
            addSelectButton.setText(getLabelString("label_added"));
            addSelectButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, SkinEngineManager.getInstance().getDrawable("stockdetail_icon_unfollow"), null, null);
        } else {
            addSelectButton.setText(getLabelString("label_add_select"));
            addSelectButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, SkinEngineManager.getInstance().getDrawable("stockdetail_icon_follow"), null, null);
        }
    }

    /**
     * The two images and buttons route to onClickEvent through this, and closing the chart type
     * selector routes to onAfterDismiss.
     */
    @Override
    public void setListener() {
        super.setListener();
        bigKLineImage.setOnClickListener(this);
        tradeButton.setOnClickListener(this);
        addSelectButton.setOnClickListener(this);
        chartTypeSelectView.setDismissListener(this);
        // Tapping a queue row opens trading with that row's side and price.
        mvBidAskPageView.setQueueItemClickListener(new BidAskQueueItemClickListener() {
            @Override
            public void onQueueItemClickListener(Side side, BigDecimal price) {
                bringToTrade(side, price);
            }
        });
        // onReload handles messages sent from the chart page, and onWebLoadFinish starts the chart
        // once the page has finished loading.
        chartWebView.setPageLoadFinishListener(new KitWebView.ReloadListener() {
            @Override
            public void onReload(String methodName, String flag, String... params) {
                // The chart is shown for every message, even one with an empty method name. A
                // method name of "true" with flag "initParams" requests chart data from the
                // controller. Any other non-empty method name has flag and params passed back to
                // JavaScript after 200 ms; for example, methodName "x" with flag "f" ends in
                // javaCallJs("f", params).
                if (chartWebView != null) {
                    showChartView(true);
                    if (!Utils.isNullOrEmpty(methodName)) {
                        if ("true".equals(methodName)) {
                            if ("initParams".equals(flag)) {
                                seriesController.setQuoteChart(mvCurrentAccCategory, mvMarketID, mvSymbolCode, mvChartType.getCode());
                            }
                        } else {
                            chartWebView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    chartWebView.javaCallJs(flag, params);
                                }
                            }, 200);
                        }
                    }
                }
            }

            @Override
            public void onWebLoadFinish() {
                // Acts only once the page reports it has finished loading. Trading-chart mode is
                // set up with the number of decimal digits from the price and quantity formats and
                // the market's time zone. Otherwise chart data is requested, and it arrives in
                // getQuoteChartData.
                if (chartWebView != null && chartWebView.getPageLoadFinish()) {
                    if (useTradingChart) {
                        if (chartHelper != null) {
                            int priceDecimal = FormatManager.PriceQtyFormatter.getDigit(mvPriceFormat);
                            int qtyDecimal = FormatManager.PriceQtyFormatter.getDigit(mvQtyFormat);
                            chartHelper.initTradingChart(priceDecimal, qtyDecimal, mvMarketID.getTimeZoneID());
                        }
                    } else {
                        seriesController.setQuoteChart(mvCurrentAccCategory, mvMarketID, mvSymbolCode, mvChartType.getCode());
                    }
                }
            }
        });
    }

    /**
     * Launch slots are read as 1 = market, 2 = symbol, 5 = underlying, 3 = symbol type. A slot
     * holding the wrong type fails instanceof and keeps the current value, and so does a null
     * slot.
     */
    @Override
    public void initData() {
        super.initData();
        if (mvArgumentValue != null) {
            if (mvArgumentValue.getArgumentValue() != null && mvArgumentValue.getArgumentValue() instanceof MarketID) {
                mvMarketID = (MarketID) mvArgumentValue.getArgumentValue();
            }
            if (mvArgumentValue.getArgumentValue2() != null && mvArgumentValue.getArgumentValue2() instanceof String) {
                mvSymbolCode = (String) mvArgumentValue.getArgumentValue2();
            }
            if (mvArgumentValue.getArgumentValue5() != null && mvArgumentValue.getArgumentValue5() instanceof String) {
                mvUnderlying = (String) mvArgumentValue.getArgumentValue5();
            }
            if (mvArgumentValue.getArgumentValue3() != null && mvArgumentValue.getArgumentValue3() instanceof SymbolType) {
                symbolType = (SymbolType) mvArgumentValue.getArgumentValue3();
                // The switch to IndexFutures applies to every later controller, MDS and bid/ask
                // call that passes mvCurrentAccCategory.
                if (symbolType == SymbolType.FNOOption) {
                    mvCurrentAccCategory = AccountCategory.IndexFutures;
                }
            }
        }

        stockDetailView.setViewByStockType(symbolType, mvMarketID);
        // INVISIBLE rather than GONE keeps the button's space in the bottom bar.
        addSelectButton.setVisibility(checkAddWatchlist() ? View.VISIBLE : View.INVISIBLE);
        // 加入自选状态显示更新
        boolean isTracked = checkExistWatchlist();
        setSelectionView(isTracked);

        stockDetailView.setAccountCategory(mvCurrentAccCategory, mvMarketID);
        // With no underlying argument, the underlying is first extracted from the series symbol in
        // the same market, and commodity info for the series overrides both code and market when
        // found. With an argument of form "CODE|MARKET", for example "ABC|XYZ", the code becomes
        // "ABC" and the market is looked up by the name "XYZ". Without a pipe the market keeps its
        // current value, HKEX on first use.
        if (Utils.isNullOrEmpty(mvUnderlying)) {
            underlying = AppUtils.extractUnderlying(mvMarketID, mvSymbolCode);
            underlyingMarketId = mvMarketID;
            CommodityInfo commodityInfo = RuntimeData.getInstance().getCommodityInfoBySeriesID(mvMarketID, mvSymbolCode, symbolType);
            if (commodityInfo != null) {
                underlying = commodityInfo.getUnderlying();
                underlyingMarketId = MarketID.getMarketIDbyName(commodityInfo.getUnderlyingMarketCode());
            }
        } else {
            String[] underlyingArr = mvUnderlying.split("\\|");
            underlying = underlyingArr[0];
            if (underlyingArr.length > 1) {
                underlyingMarketId = MarketID.getMarketIDbyName(underlyingArr[1]);
            }
        }
        updateTradeButton();
        // Only the chart section's visibility depends on this; loadChart still runs when the
        // underlying is known.
        boolean isQuoteChartEnable = mvAppInstance.getMarketDataInfo(mvCurrentAccCategory, mvMarketID).checkQuoteChartEnable();
        kLineLayout.setVisibility(isQuoteChartEnable ? View.VISIBLE : View.GONE);
        // The loading state is shown until a chart page message or chart data arrives.
        showChartView(false);

        String type = WinCenterConsoleManager.getInstance().getStockChartType();
        if (!Utils.isNullOrEmpty(type)) {
            chartStockType = type;
        }
        // An empty or missing console type leaves useTradingChart false and chartStockType at
        // "DEF".
        useTradingChart = "TV".equals(type);
        // Chart tabs are built for the underlying's market, and mvChartType follows the selected
        // tab. When that market is empty, mvChartType keeps its inherited value.
        if (!Utils.isNullOrEmpty(underlyingMarketId)) {
            chartTypeSelectView.initChartSelectTab(underlyingMarketId);
            mvChartType = chartTypeSelectView.getCurrentChartType();
        }

        // The panel is cleared before it is pointed at the current category, market and symbol, so
        // old rows from another series are not shown.
        mvBidAskPageView.resetView();
        mvBidAskPageView.setAccountCategory(mvCurrentAccCategory);
        mvBidAskPageView.setMarketID(mvMarketID);
        mvBidAskPageView.setSymbolCode(mvSymbolCode);
    }

    /**
     * Runs the superclass upload step, then the same load as lazyData.
     */
    @Override
    public void putUploadData() {
        super.putUploadData();
        loadQuoteData();
    }

    /**
     * Refreshes the bid/ask quote meter before reloading, so both show the same refresh.
     */
    @Override
    protected void lazyData() {
        mvBidAskPageView.refreshQuoteMeter();
        loadQuoteData();
    }

    /**
     * The series info request starts a chain: setSeriesInfo requests the quote detail, which
     * arrives in setQuoteInfo. The underlying part runs only when both its market and code are
     * known, and the chart loads only in that case too.
     */
    private void loadQuoteData() {
        // 加載期權資料
        seriesController.getSeriesInfo(mvCurrentAccCategory, mvMarketID, mvSymbolCode);
        // 加載商品資料
        if (!Utils.isNullOrEmpty(underlyingMarketId) && !Utils.isNullOrEmpty(underlying)) {
            final List<String> codes = new ArrayList<>();
            codes.add(underlying);
            // Streaming for the underlying is stopped before the snapshot and restarted in its
            // callback, so streamed updates follow the snapshot value.
            MDSManager.getInstance().stopStreamQuotes(underlyingMarketId, codes);
            MDSManager.getInstance().getQuote(AccountCategory.Securities, underlyingMarketId, underlying, false, new MdsSnapshotCallback() {

                @Override
                protected void onSnapshotQuote(MdsQuoteResp response) {
                    super.onSnapshotQuote(response);
                    if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
                        MdsQuoteInfoResp quote = response.getQuote();
                        updateQuote(quote);
                    }
                    // Restarts streaming whether the snapshot succeeded or failed.
                    MDSManager.getInstance().startStreamQuotes(underlyingMarketId, codes);
                }
            });
            // 加載K綫
            loadChart();
        }
    }

    /**
     * Takes one of three paths. With no URL yet, it loads the link for chartStockType and falls
     * back to the market's default link when that is empty. With a fully loaded page, it requests
     * chart data at once. With a page still loading, it reloads, and onWebLoadFinish then
     * continues.
     */
    private void loadChart() {
        if (chartWebView == null) return;

        showChartView(false);
        stateView.showSimpleTextLoadView();
        if (Utils.isNullOrEmpty(chartWebView.getUrl())) {
            // 使用 KitWebView 加載 K綫圖
            MarketDataInfo marketDataInfo = mvAppInstance.getMarketDataInfo(mvCurrentAccCategory, mvMarketID);
            String link = marketDataInfo.getStockChartLink(chartStockType);
            if (Utils.isNullOrEmpty(link)) {
                // 備用鏈接
                link = marketDataInfo.getStockChartLink();
            }
            chartWebView.loadUrl(link);
        } else {
            if (chartWebView.getPageLoadFinish()) {
                seriesController.setQuoteChart(mvCurrentAccCategory, mvMarketID, mvSymbolCode, mvChartType.getCode());
            } else {
                chartWebView.reload();
            }
        }
    }

    /**
     * While loading, the web view is INVISIBLE rather than GONE, so it keeps its place in the
     * layout and the state view shows in its place.
     */
    private void showChartView(boolean show) {
        if (show) {
            stateView.setVisibility(View.GONE);
            chartWebView.setVisibility(View.VISIBLE);
        } else {
            stateView.setVisibility(View.VISIBLE);
            chartWebView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The button is enabled by whether the app supports trading for this category and market. It
     * is removed from the layout only when trading is unsupported and the company property asks
     * for that.
     */
    private void updateTradeButton() {
        boolean tradeEnable = mvAppInstance.isTradeSupported(mvCurrentAccCategory, mvMarketID);
        tradeButton.setEnabled(tradeEnable);
        boolean isHideUnsupportTradeButton = (Boolean) WinvestConfig.getInstance().getCompanyProperty("HideUnsupportTradeButtonEnable");
        if (!tradeEnable && isHideUnsupportTradeButton) {
            tradeButton.setVisibility(View.GONE);
        }
    }

    /**
     * The colour comes from the sign of priceChange through the rise/fall preference. The text
     * joins price, change and percent with ideographic spaces (U+3000), using the option's price
     * format. For example, price 100, change -2 and "-1.96%" give the formatted price, the
     * formatted change and "-1.96%" separated by U+3000.
     */
    private void updateIndexInfo(String indexName, BigDecimal indexPrice, BigDecimal priceChange, String changePercent) {
        indexInfoLayout.setVisibility(View.VISIBLE);
        indexNameText.setText(indexName);
        int color = WinvestPreferenceManager.getInstance().getRiseFallColor(priceChange);
        indexChangeText.setTextColor(color);
        String text = FormatManager.PriceQtyFormatter.formatPrice(indexPrice, mvPriceFormat) + "\u3000"
                + FormatManager.PriceQtyFormatter.formatPrice(priceChange, mvPriceFormat) + "\u3000" + changePercent;
        indexChangeText.setText(text);
    }

    /**
     * Returns without change when the quote, the detail view or the model is missing. Otherwise it
     * records the underlying last price in the model, redraws, and fills the index row with
     * "symbol description" in the preferred language.
     */
    private void updateQuote(MdsQuoteInfoResp quote) {
        if (quote == null || stockDetailView == null || mvStockDetailModel == null) return;

        NBigDecimal indexPrice = Utils.parseBigDecimal(quote.getLastPrice());
        mvStockDetailModel.setUnderlyingLastPrice(indexPrice);
        stockDetailView.setMarketStockDetail(mvStockDetailModel);

        String name = String.format("%s %s", quote.getSymbol(), quote.getDesc(mvPreferenceInstance.getLanguage()));
        updateIndexInfo(name, quote.getLastPrice(), quote.getPriceChange(), quote.getPricePercentChange());
    }

    /**
     * The full-screen chart button opens the activity with id "400019", passing market, symbol and
     * category in argument slots 1, 2 and 4. The trade button buys at lastPrice, which is ZERO
     * before the first quote.
     */
    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.imgBigKLine) {
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentValue(mvMarketID);
            argument.setArgumentValue2(mvSymbolCode);
            argument.setArgumentValue4(mvCurrentAccCategory);
            startActivity("400019", argument);
        } else if (v.getId() == R.id.txtBtnTrade) {
            bringToTrade(Side.BUY, lastPrice);
        } else if (v.getId() == R.id.txtAddSelect) {
            //***** 判斷是否可以加自選 *****
            if (!(mActivity instanceof BaseNewActivity)) {
                Logr.e("******can not cast to BaseNewActivity :" + getClass());
                return;
            }

            BaseNewActivity context = (BaseNewActivity) mActivity;
            // Where the market requires login for market data, a failed trading account check
            // stops the action.
            boolean needCheckLogin = MDSManager.getInstance().getLoginRequire(mvCurrentAccCategory, mvMarketID);
            if (needCheckLogin && !context.checkTradingAccount("400002")) {
                return;
            }
            // A user who is not logged in and has no default local watchlist is sent to login.
            // Otherwise, when the market watchlist is not editable, the controller toggles the
            // state behind a loading dialog that afterSubmit hides; when it is editable, the group
            // dialog is shown.
            if (!LoginManager.Instance(mvAppInstance.getDefaultChannel()).isLogin()
                    && !WatchListRuntimeData.getInstance().checkHadDefaultLocal()) {
                context.redirectToLoginPage("");
            } else {
                if (!WinvestConfig.getInstance().isMarketWatchlistEditable()) {
                    showLoadingDialog();
                    seriesController.setChangeWatchlistState(mvMarketID, mvSymbolCode);
                } else {
                    WatchlistSelfGroupDialog groupDialog = new WatchlistSelfGroupDialog(mActivity, mvMarketID, mvSymbolCode, symbolType);
                    groupDialog.show();
                }
            }
        }
    }

    /**
     * Only a chart type selection with a ChartType value changes mvChartType and reloads the
     * chart; other dialog closes just reach the superclass.
     */
    @Override
    public void onAfterDismiss(DialogType type, Object param) {
        super.onAfterDismiss(type, param);
        if (type == DialogType.CHART_TYPE_SELECT && param != null) {
            if (param instanceof ChartType) {
                mvChartType = (ChartType) param;
                loadChart();
            }
        }
    }

    /**
     * beforeSubmit and afterSubmit bracket each controller request, showing the refresh indicator
     * and then clearing it along with any loading dialog.
     */
    @Override
    public void beforeSubmit() {
        startSwipeRefresh();
    }

    @Override
    public void afterSubmit(UIModelBase result) {
        finishSwipeRefresh();
        hideDialog();
    }

    /**
     * The null check covers calls that arrive before findViewById has set the detail view.
     */
    @Override
    protected void updateStockDetailModel(MarketStockDetailModel model) {
        if(stockDetailView!=null){
            stockDetailView.setMarketStockDetail(model);
        }
    }

    /***** Web container *****/
    @Override
    public void getQuoteChartData(MdsQuoteChartResp quoteChartResp) {
        // Drops data for a chart type other than the current one, for example a late reply after
        // the user switched tabs.
        if (quoteChartResp.getChartType() != mvChartType) return;

        String data = quoteChartResp.getChartData();
        if (Utils.isNullOrEmpty(data)) {
            showChartView(false);
            stateView.showSimpleTextTipsView(getLabelString("label_no_data"));
        } else {
            chartWebView.setInterceptParentScroll(true);
            if (chartHelper != null) {
                chartHelper.updateChartView(mvMarketID, mvChartType, quoteChartResp.getChartType(), data, useTradingChart);
            }
        }
    }

    /**
     * A null result is ignored. The price decimal feeds the bid/ask panel, call or put is read
     * from the series symbol, the strike comes from the strike price name, and the contract
     * multiplier comes from the trading P/L amount. The quote detail request goes out only after
     * the model is filled, using the market's default level-2 setting.
     */
    @Override
    public void setSeriesInfo(SeriesInfo seriesInfo) {
        if (seriesInfo != null) {
            int decimal = Utils.parseInt(seriesInfo.getPriceDecimal());
            if (mvBidAskPageView != null) {
                mvBidAskPageView.setPriceDecimal(decimal);
            }

            StrikeType strikeType = AppUtils.checkCallPut(mvMarketID, seriesInfo.getSymbol());
            mvStockDetailModel.setStrikePrice(Utils.parseBigDecimal(seriesInfo.getStrikePriceName()));
            mvStockDetailModel.setExpiryDate(seriesInfo.getExpirationDate());
            // Any result other than Put is labelled as a call.
            mvStockDetailModel.setOptionType(getLabelString(StrikeType.Put == strikeType ? "label_put" : "label_call"));
            mvStockDetailModel.setContractMulti(Utils.parseBigDecimal(seriesInfo.getTradingPLAmount()));
            stockDetailView.setMarketStockDetail(mvStockDetailModel);
            seriesController.getQuoteDetailInfo(mvCurrentAccCategory, mvMarketID, seriesInfo.getSymbol(),
                    MDSManager.getInstance().isDefaultLv2(mvCurrentAccCategory, mvMarketID));
        }
    }

    /**
     * Keeps the last successful response. For SecuritiesOptions, it overwrites the response's
     * previous close with the value last given to setPreClosePrice, trimmed.
     */
    @Override
    public void setMdsQuoteInfo(MdsQuoteResp response) {
        if (response != null && response.getResponseStatus() == ResponseStatus.Success) {
            mvLastQuoteInfo = response;
            if (mvLastQuoteInfo.getQuote() != null) {
                MdsQuoteInfoResp resp = mvLastQuoteInfo.getQuote();
                // 昨收价处理
                if (mvCurrentAccCategory == AccountCategory.SecuritiesOptions) {
                    resp.setPrevClosePrice(Utils.trim(mvPreClosePrice));
                }
            }
        }
    }

    /**
     * Only successful responses are used. lastPrice is updated here for the trade button. For
     * SecuritiesOptions, the previous close from the quote is replaced by the one from
     * setPreClosePrice. The last-price line, the bid/ask panel and the detail view are then
     * redrawn.
     */
    @Override
    public void setQuoteInfo(MdsQuoteResp quoteResp) {
        if (quoteResp != null && quoteResp.getResponseStatus() == ResponseStatus.Success) {
            MdsQuoteInfoResp quote = quoteResp.getQuote();
            lastPrice = quote.getLastPrice();
            mvStockDetailModel.setLastPrice(quote.getLastPrice());
            mvStockDetailModel.setOpenPrice(quote.getOpenPrice());
            mvStockDetailModel.setPreClosePrice(quote.getPrevClosePrice());
            if (mvCurrentAccCategory == AccountCategory.SecuritiesOptions) {
                mvStockDetailModel.setPreClosePrice(mvPreClosePrice);
            }
            mvStockDetailModel.setVolume(quote.getVolume());
            mvStockDetailModel.setTurnover(quote.getTurnover());
            mvStockDetailModel.setAmplitude(quote.getHLPercent());
            mvStockDetailModel.setMinPriceDiff(quote.getMinPriceDiff());
            mvStockDetailModel.setLotSize(quote.getLotSize());

            mvStockDetailModel.setVolumeRatio(quote.getVolumeRate());
            mvStockDetailModel.setTurnOverRate(quote.getTurnoverRate());
            mvStockDetailModel.setHighestPrice(quote.getHighestPrice());
            mvStockDetailModel.setLowestPrice(quote.getLowestPrice());

            stockDetailView.setLastPriceInfo(lastPrice, quote.getPriceChange(), quote.getPricePercentChange());
            mvBidAskPageView.setBidAskQuote(quote);

            stockDetailView.setMarketStockDetail(mvStockDetailModel);
        }
    }

    /**
     * Market status is not shown on this page, so this callback does nothing.
     */
    @Override
    public void setMarketStatus(MarketID market, MarketStatusInfoResp marketStatusInfoResp) {

    }

    @Override
    public void setPreClosePrice(BigDecimal preClosePrice) {
        // Stored for later use by setMdsQuoteInfo and setQuoteInfo, so it only has an effect when
        // it arrives before those.
        this.mvPreClosePrice = preClosePrice;
    }

    /**
     * These watchlist, group and instrument callbacks are not used by this page and do nothing.
     */
    @Override
    public void updateWatchlist() {

    }

    @Override
    public void deleteCustomGroup(boolean isSuccess) {

    }

    @Override
    public void createCustomGroup(WatchlistGroupInfo result) {

    }

    @Override
    public void setInstrumentInfos(List<MdsQuoteInfoResp> resultList) {

    }

    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> resultList) {

    }

    /**
     * Unlike the next overload, this one reads the current state from WatchListRuntimeData instead
     * of receiving it, then shows the alert, updates the button and notifies subscribers.
     */
    public void setChangeWatchlistState(MarketID marketID, String code) {
        // 檢查自選列表是否有變更(當前商品是否有加入自選)
        boolean hasWatchlistSymbol = WatchListRuntimeData.getInstance().isExist(marketID, code);
        CustomDialog.alertSectionState(mActivity, hasWatchlistSymbol, marketID, code);
        setSelectionView(hasWatchlistSymbol);
        // 通知自選列表重新獲取資料
        RuntimeData.getInstance().notifyWatchListSubscribers(marketID, code);
    }

    /**
     * Uses the state passed in by the caller, so the alert and the button show that value even if
     * local runtime data differs.
     */
    @Override
    public void setChangeWatchlistState(MarketID marketID, String code, boolean inWatchlist) {
        // 自選状態改變彈窗,更新樣式,發送通知
        CustomDialog.alertSectionState(mActivity, inWatchlist, marketID, code);
        setSelectionView(inWatchlist);
        // 通知自選列表重新獲取資料
        RuntimeData.getInstance().notifyWatchListSubscribers(marketID, code);
    }

    /***** MDS streaming *****/
    MdsStreamingCallback streamingCallback = new MdsStreamingCallback() {
        @Override
        protected void onStreamingQuotes(MdsQuotesResp response) {
            super.onStreamingQuotes(response);
            // isAdded guards against updates reaching a fragment that is detached. Only quotes
            // whose symbol matches the underlying are applied, and quotes for other symbols are
            // skipped.
            if (WinvestServicesValidatorManager.isSuccessStatus(response) && isAdded() && !Utils.isNullOrEmpty(response.getQuotes())) {
                for (MdsQuoteInfoResp quote : response.getQuotes()) {
                    // Matching compares only the symbol code, not the market, so a streamed quote
                    // with the same code from any market updates the underlying row.
                    if (quote.getSymbol().equals(underlying)) {
                        updateQuote(quote);
                    } else {
                        continue;
                    }
                }
            }
        }
    };

    /**
     * Subscribing here and unsubscribing in onPause means streamed quotes reach this page only
     * while it is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        MDSManager.getInstance().subscribeStreamQuotes(streamingCallback);
    }

    @Override
    public void onPause() {
        super.onPause();
        MDSManager.getInstance().unSubscribeStreamQuotes(streamingCallback);
    }

    /**
     * Unsubscribing here as well as in onPause means the callback is removed once the fragment
     * leaves its activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        MDSManager.getInstance().unSubscribeStreamQuotes(streamingCallback);
        // Streaming for the underlying is stopped here whether the underlying came from the
        // launch argument or was derived.
        if (!Utils.isNullOrEmpty(underlyingMarketId) && !Utils.isNullOrEmpty(underlying)) {
            List<String> codes = new ArrayList<>();
            codes.add(underlying);
            MDSManager.getInstance().stopStreamQuotes(underlyingMarketId, codes);
        }
    }
}
