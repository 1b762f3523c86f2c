/*
 * Shows a full-screen price chart and a one-line quote header for a single symbol or index.
 * initData reads the market, symbol, symbol type and account category from the launch arguments,
 * subscribes to streaming quotes, and builds the chart-type tabs. It then asks
 * MarketStockDetailController for symbol and quote data (or index data) and starts loading the
 * chart web page. Results come back through the MarketStockDetailView callbacks, and chart data
 * reaches the page through WebChartViewJsHelper. Streaming updates are merged into the stored
 * quoteResp, which redraws the header, so stream data is applied only after a first successful
 * quote has been stored.
 */
package ttl.android.winvest.ui.market.activity;

import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinCenterConsoleManager;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.MsgMode;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.controller.market.MarketStockDetailController;
import ttl.android.winvest.controller.view.market.MarketStockDetailView;
import ttl.android.winvest.custom_control.KitWebView;
import ttl.android.winvest.custom_control.ttlChartTimeTypeSelectView;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.ChartType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.InternalMarketStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.ServerChannelGroup;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.CASPOSImbInfoResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialDataResp;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.model.ui.mds.MdsMoneyFlowLoopResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertInfoResp;
import ttl.android.winvest.model.ui.mds.MdsProductListLoopResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteChartResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.model.ui.mds.MdsTradeDistributionResp;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.market.WebChartViewJsHelper;

/**
 * Implements MarketStockDetailView so the controller can push results back to this screen;
 * callbacks with empty bodies leave their data unused here.
 */
public class ChartDetailActivity extends BaseNewActivity implements MarketStockDetailView {
    private ttlImageView backImage;
    private ttlTextView symbolCodeText;
    private ttlTextView exchangeIdText;
    private ttlTextView symbolNameText;
    private ttlTextView quoteInfoText;
    private ttlChartTimeTypeSelectView chartTypeSelectView;

    private WebChartViewJsHelper chartJsHelper;
    private KitWebView webView;
    private ttlStateView stateView;

    /**
     * Starts as Time and is replaced by initChartTypeTabs and by the chart-type dialog;
     * getQuoteChartData drops any chart data whose type differs from this value.
     */
    private ChartType chartType = ChartType.Time;
    private MarketID marketId = MarketID.HKEX;
    private SymbolType symbolType = SymbolType.Stock;
    private String symbolCode;
    /**
     * The last successful quote, null until setMdsQuoteInfo first accepts one; stream handlers
     * change its inner quote object in place and ignore every update while it is null.
     */
    private MdsQuoteResp quoteResp = null;
    private BigDecimal prevClosePrice = BigDecimal.ZERO;

    private MarketStockDetailController detailController;

    /**
     * Both values are read once in the constructor and used only by setQuoteInfo: precision sets
     * the decimal places of the percent change, and percentPlus is passed to the price-change
     * formatter.
     */
    private int precision;
    private boolean percentPlus;
    /**
     * Key used to choose the chart page link; it stays "DEF" unless the console returns a
     * non-empty chart type.
     */
    private String stockChartType = "DEF";
    /**
     * True only when the console chart type is exactly "TV"; it selects the TradingView init path
     * and is passed to every chart update.
     */
    private boolean useTradingView = false;

    /**
     * The company properties are cast straight to int and boolean, so a missing property fails
     * here with a NullPointerException on unboxing, and a property of another type fails with a
     * ClassCastException.
     */
    public ChartDetailActivity() {
        super(false);
        detailController = new MarketStockDetailController(this);
        precision = (int) WinvestConfig.getInstance().getCompanyProperty("Precision");
        percentPlus = (boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus");
    }

    /**
     * Picks the tab list and the starting chartType. If the market data has a chart-type config
     * for this market code, the tab view builds its own tabs. Otherwise, under ThemeMode.Mode2, VA
     * markets get one-minute plus daily to yearly tabs starting at OneMinute, and other markets
     * list daily to yearly before the intraday tabs and start at Daily. Under other themes, VA
     * markets get the same fixed list as in Mode2 and other markets use the tab view's own setup.
     */
    private void initChartTypeTabs(MarketID marketID, boolean isIndex) {
        MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(mvCurrentAccCategory, marketID);
        // The null-safe lookup yields null when there is no market data for this account category,
        // which falls through to the theme-based choice.
        if ((marketDataInfo != null ? marketDataInfo.getChartTypeConfigInfo(marketID.getCode()) : null) != null) {
            chartTypeSelectView.initChartSelectTab(marketID, isIndex);
            chartType = chartTypeSelectView.getCurrentChartType();
        } else {
            if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
                if (marketID.isVAMarket()) {
                    chartTypeSelectView.initTabItem(
                            Arrays.asList(ChartType.OneMinute, ChartType.Daily, ChartType.Weekly, ChartType.Monthly, ChartType.Quarterly, ChartType.Yearly));
                    chartTypeSelectView.hideMinuteSelect();
                    chartType = ChartType.OneMinute;
                } else {
                    chartTypeSelectView.initTabItem(
                            Arrays.asList(ChartType.Daily, ChartType.Weekly, ChartType.Monthly, ChartType.Quarterly, ChartType.Yearly, ChartType.OneMinute, ChartType.FiveMinute, ChartType.FifteenMinute, ChartType.OneHour));
                    chartTypeSelectView.hideMinuteSelect();
                    chartType = ChartType.Daily;
                }
            } else {
                // This branch tests the field marketId while the Mode2 branch tests the parameter;
                // initData passes the field, so both hold the same market.
                if (marketId.isVAMarket()) {
                    chartType = ChartType.OneMinute;
                    chartTypeSelectView.initTabItem(
                            Arrays.asList(ChartType.OneMinute, ChartType.Daily, ChartType.Weekly, ChartType.Monthly, ChartType.Quarterly, ChartType.Yearly));
                    chartTypeSelectView.hideMinuteSelect();
                } else {
                    chartTypeSelectView.initChartSelectTab(marketID, isIndex);
                    chartType = chartTypeSelectView.getCurrentChartType();
                }
            }
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_chart;
    }

    /**
     * applyTheme must run after every view lookup because it styles backImage, the text views and
     * webView, and chartJsHelper needs the bound webView.
     */
    @Override
    public void findViewById() {
        super.findViewById();

        backImage = (ttlImageView) findViewById(R.id.imgBack);
        symbolCodeText = (ttlTextView) findViewById(R.id.txtSymbolCode);
        symbolNameText = (ttlTextView) findViewById(R.id.txtSymbolName);
        exchangeIdText = (ttlTextView) findViewById(R.id.txtExchangeID);
        quoteInfoText = (ttlTextView) findViewById(R.id.txtQuetoinfo);
        chartTypeSelectView = (ttlChartTimeTypeSelectView) findViewById(R.id.chartTypeSelectView);
        stateView = (ttlStateView) findViewById(R.id.webStateView);
        webView = (KitWebView) findViewById(R.id.webView);
        webView.setInterceptHttpUrlLoad(true);

        applyTheme();
        chartJsHelper = new WebChartViewJsHelper(webView);
    }

    /**
     * Colours come from skin resource IDs. On devices where checkAndroid15 is true, the root is
     * padded on the left by the status bar height and on the right by the navigation bar height.
     */
    private void applyTheme() {
        webView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
        ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        layoutRoot.setBackgroundColorRscID("sys_section_bg_color");
        backImage.setContentDescLabelID("Close");
        symbolCodeText.setTextColorRscID("stock_code_font_color");
        symbolNameText.setTextColorRscID("sys_font_color");
        exchangeIdText.setTextColorRscID("stock_code_font_color");
        layoutRoot.onThemeChanged();
        if (checkAndroid15()) {
            layoutRoot.setPadding(getStatusBarHeight(), 0, getNavigationBarHeight(), 0);
        }
    }

    /**
     * Order matters here. The stream subscriptions come first, then the arguments, then the
     * account category, and only then the price formats, because the formats depend on the final
     * category. The controller requests and loadChart come last.
     */
    @Override
    public void initData() {
        super.initData();
        // Both stream subscriptions are released in finish() and again in onDestroy().
        MDSManager.getInstance().subscribeStreamQuote(streamingCallback);
        MDSManager.getInstance().subscribeStreamQuotes(streamingCallback);
        if (mvArgumentValue != null) {
            if (mvArgumentValue.getArgumentValue() != null && mvArgumentValue.getArgumentValue() instanceof MarketID) {
                marketId = (MarketID) mvArgumentValue.getArgumentValue();
            }
            if (mvArgumentValue.getArgumentValue2() != null && mvArgumentValue.getArgumentValue2() instanceof String) {
                symbolCode = (String) mvArgumentValue.getArgumentValue2();
            }
            if (mvArgumentValue.getArgumentValue3() != null && mvArgumentValue.getArgumentValue3() instanceof SymbolType) {
                symbolType = (SymbolType) mvArgumentValue.getArgumentValue3();
            }
            // The category is derived from the market and symbol first, so that an explicit fourth
            // argument can replace it.
            mvCurrentAccCategory = AppUtils.getAccountCategoryBy(marketId, symbolCode);
            if (mvArgumentValue.getArgumentValue4() != null && mvArgumentValue.getArgumentValue4() instanceof AccountCategory) {
                mvCurrentAccCategory = (AccountCategory) mvArgumentValue.getArgumentValue4();
            }
        }

        String type = WinCenterConsoleManager.getInstance().getStockChartType();
        if (!Utils.isNullOrEmpty(type)) {
            stockChartType = type;
        }
        // This tests the raw console value, so a null or empty type gives false while
        // stockChartType keeps "DEF".
        useTradingView = "TV".equals(type);
        chartTypeSelectView.setVisibility(View.VISIBLE);
        // A null symbolType counts as not an index.
        initChartTypeTabs(marketId, symbolType != null && symbolType == SymbolType.Index);
        symbolCodeText.setText(AppUtils.formatSymbolCode(marketId, symbolCode, false));
        // These formats drive the header text and the price digits passed to the TradingView
        // chart, so they must be set before any quote or page callback arrives.
        mvPriceFormat = WinvestConfig.getInstance().getPriceFormat(marketId, mvCurrentAccCategory);
        mvAvgPriceFormat = WinvestConfig.getInstance().getAvgPriceFormat(marketId, mvCurrentAccCategory);
        mvAmountFormat = WinvestConfig.getInstance().getAmountFormat(marketId, mvCurrentAccCategory);
        if (symbolType == SymbolType.Index) {
            detailController.setIndexDetail(marketId, symbolCode);
        } else {
            // Symbol info is requested with the market-formatted code, while the quote detail
            // request uses the raw symbolCode.
            detailController.getSymbolInfo(mvCurrentAccCategory, marketId, formatStockCodeByMarket(symbolCode, marketId));
            detailController.getQuoteDetail(mvCurrentAccCategory, marketId, symbolCode, MDSManager.getInstance().isDefaultLv2(mvCurrentAccCategory, marketId));
        }
        loadChart();
    }


    /**
     * Hides the web view and shows a loading view, then takes one of three paths. With no URL yet,
     * it loads the market's chart link for stockChartType, falling back to the default link, or
     * shows "no data" when the market has no data config. With a fully loaded page, it asks the
     * controller for chart data at once. With a page still loading, it reloads the page. Only
     * onReload in setListener makes the web view visible again.
     */
    private void loadChart() {
        if (webView == null) {
            return;
        }
        setChartViewVisible(false);
        stateView.showSimpleTextLoadView();
        if (Utils.isNullOrEmpty(webView.getUrl())) {
            MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(mvCurrentAccCategory, marketId);
            if (marketDataInfo == null) {
                stateView.showSimpleTextTipsView(getLabelString("label_no_data"));
                return;
            }
            String url = marketDataInfo.getStockChartLink(stockChartType);
            // An empty link for the configured chart type falls back to the market's default chart
            // link.
            if (Utils.isNullOrEmpty(url)) {
                url = marketDataInfo.getStockChartLink();
            }
            webView.loadUrl(url);
        } else {
            if (webView.getPageLoadFinish()) {
                detailController.setQuoteChart(mvCurrentAccCategory, marketId, symbolCode, chartType.getCode());
            } else {
                webView.reload();
            }
        }
    }

    /**
     * Keeps exactly one of the state view and the web view visible.
     */
    private void setChartViewVisible(boolean visible) {
        if (visible) {
            stateView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        } else {
            stateView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
    }

    /**
     * The state view's reload button reruns loadChart, which retries whichever load step had
     * failed.
     */
    @Override
    public void setListener() {
        super.setListener();
        backImage.setOnClickListener(this);
        chartTypeSelectView.setDismissListener(this);
        stateView.setOnReLodListener(new ttlStateView.OnReLodListener() {
            @Override
            public void onReLoad() {
                loadChart();
            }
        });
        webView.setPageLoadFinishListener(new KitWebView.ReloadListener() {
            @Override
            public void onReload(String pageStatus, String functionName, String... params) {
                if (webView == null) return;
                setChartViewVisible(true);
                if (Utils.isNullOrEmpty(pageStatus)) {
                    return;
                }
                if (!"true".equals(pageStatus)) {
                    webView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            webView.javaCallJs(functionName, params);
                        }
                    }, 200);
                } else if ("initParams".equals(functionName)) {
                    detailController.setQuoteChart(mvCurrentAccCategory, marketId, symbolCode, chartType.getCode());
                }
            }

            @Override
            public void onWebLoadFinish() {
                if (webView != null && webView.getPageLoadFinish()) {
                    if (useTradingView) {
                        if (chartJsHelper != null) {
                            int priceDigit = FormatManager.PriceQtyFormatter.getDigit(mvPriceFormat);
                            int qtyDigit = FormatManager.PriceQtyFormatter.getDigit((String) WinvestConfig.getInstance().getCompanyProperty("QtyFormat"));
                            chartJsHelper.initBigTradingChart(priceDigit, qtyDigit, marketId.getTimeZoneID());
                        }
                    } else {
                        detailController.setQuoteChart(mvCurrentAccCategory, marketId, symbolCode, chartType.getCode());
                    }
                }
            }
        });
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        // Back goes through finish, which drops the stream subscriptions before the activity
        // closes.
        if (view.getId() == R.id.imgBack) {
            finish();
        }
    }

    /**
     * Unsubscribes again in case the activity is destroyed without passing through finish, then
     * releases the web view.
     */
    @Override
    protected void onDestroy() {
        MDSManager.getInstance().unSubscribeStreamQuote(streamingCallback);
        MDSManager.getInstance().unSubscribeStreamQuotes(streamingCallback);
        webView.onDestroyWebView();
        super.onDestroy();
    }

    /**
     * Handles failed responses only. A failed quote or index response shows a toast when its
     * message mode is not Non and it carries a message. A failed chart response shows an error
     * view with its own retry. Other failures get no extra handling here.
     */
    @Override
    public void afterSubmit(UIModelBase resultUI) {
        super.afterSubmit(resultUI);
        if (resultUI != null && resultUI.getResponseStatus() != ResponseStatus.Success) {
            if (resultUI instanceof MdsIndexResp || resultUI instanceof MdsQuoteResp) {
                if (resultUI.getMsgMode() != MsgMode.Non && !Utils.isNullOrEmpty(resultUI.getErrorMessage())) {
                    ToastUtils.showToast(resultUI.getErrorMessage());
                }
            } else if (resultUI instanceof MdsQuoteChartResp) {
                if (stateView != null) {
                    stateView.showErrorView(resultUI);
                }
            }
        }
    }

    /**
     * A ChartType picked in the dialog replaces chartType and reloads the chart; any other value
     * is ignored.
     */
    @Override
    public void onAfterDismiss(DialogType dialogType, Object value) {
        super.onAfterDismiss(dialogType, value);
        if (dialogType == DialogType.CHART_TYPE_SELECT) {
            if (value != null && value instanceof ChartType) {
                this.chartType = (ChartType) value;
                loadChart();
            }
        }
    }

    @Override
    public void setAHQuoteInfo(MdsQuoteInfoResp quoteInfoResp) {

    }

    @Override
    public void setBondCouponFrequency(String value) {

    }

    @Override
    public void setBondCouponRate(BigDecimal value) {

    }

    @Override
    public void setBondMaturityDate(String value) {

    }

    @Override
    public void setCurrencyCode(String value) {

    }

    @Override
    public void setDividendDate(String recordDate, String cashPayDate) {

    }

    @Override
    public void setExchangeRate(BigDecimal psValue) {

    }

    @Override
    public void setInstrumentCode(String icsValue, String scsValue) {

    }

    @Override
    public void setInstrumentIssuerName(String value) {

    }

    /**
     * setQuoteInfo may later replace this name with the quote's localized description when that
     * description is not empty.
     */
    @Override
    public void setInstrumentShortName(String value) {
        symbolNameText.setText(value);
    }

    @Override
    public void setConstituentStockList(List<MdsProductListLoopResp> componentList) {

    }

    @Override
    public void setLotSize(BigDecimal value) {

    }

    @Override
    public void setMarginPercent(BigDecimal value) {

    }

    @Override
    public void setMarketID(MarketID marketID) {

    }

    @Override
    public void setMarketStatus(MarketID marketID, MarketStatusInfoResp statusInfoResp) {

    }

    @Override
    public void setFinancialData(MdsFinancialDataResp value) {

    }

    @Override
    public void setMinDenomination(BigDecimal value) {

    }

    @Override
    public void setBoardID(String boardID) {

    }

    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> infoRespList) {

    }

    @Override
    public void setChangeWatchlistState(MarketID marketID, String symbolCode, boolean isWatchlist) {

    }

    @Override
    public void setMoneyFlowData(List<MdsMoneyFlowLoopResp> value) {

    }

    @Override
    public void setPriceAlerts(List<MdsPriceAlertInfoResp> priceAlerts) {

    }

    @Override
    public void setPriceDecimal(int decimal) {

    }

    @Override
    public void setQtyDecimal(int decimal) {

    }

    @Override
    public void setInternalMarketStatus(InternalMarketStatus marketStatus) {

    }

    /**
     * Drops chart data for a type other than the current chartType; for example, a Daily response
     * that arrives after the user switched to Weekly is ignored. Empty chart data shows the "no
     * data" tip instead of the chart. After the check, both chart-type arguments passed to the
     * helper are equal.
     */
    @Override
    public void getQuoteChartData(MdsQuoteChartResp quoteChartResp) {
        if (quoteChartResp.getChartType() != chartType) {
            return;
        }
        String jsonString = quoteChartResp.getChartData();
        if (Utils.isNullOrEmpty(jsonString)) {
            setChartViewVisible(false);
            stateView.showSimpleTextTipsView(getLabelString("label_no_data"));
            return;
        }
        if (chartJsHelper != null) {
            chartJsHelper.updateBigChartView(marketId, chartType, quoteChartResp.getChartType(), jsonString, useTradingView);
        }
    }

    @Override
    public void getTradeDistributionData(MdsTradeDistributionResp tradeDistributionResp) {

    }

    /**
     * Reads only the first entry of getIndexes, so the response must carry at least one index.
     */
    @Override
    public void setIndexQuoteInfo(MdsIndexResp indexResp) {
        MdsIndexInfoResp quoteInfoResp = indexResp.getIndexes().get(0);
        symbolCodeText.setText(quoteInfoResp.getSymbol());
        symbolNameText.setText(quoteInfoResp.getDesp());
        // The price change arrives as a string and is parsed so that its sign can pick the rise or
        // fall colour and it can be formatted like a price.
        NBigDecimal change = Utils.parseBigDecimal(quoteInfoResp.getPriceChange());
        int color = WinvestPreferenceManager.getInstance().getRiseFallColor(change);
        quoteInfoText.setTextColor(color);
        StringBuilder infoText = new StringBuilder();
        // The header holds the last value, the change and the percent change, separated by
        // full-width spaces.
        infoText.append(FormatManager.PriceQtyFormatter.formatPrice(quoteInfoResp.getLastFig(), mvPriceFormat)).append("　")
                .append(FormatManager.PriceQtyFormatter.formatPrice(change, mvPriceFormat)).append("　")
                .append(quoteInfoResp.getPricePercentChange());
        quoteInfoText.setText(infoText.toString());
    }

    /**
     * Ignores null or failed quotes. When the new quote is for the same symbol and market as the
     * stored one, a Snapshot with real equal to 0 keeps the stored VCM, CAS and POS flags instead
     * of resetting them. Stream handlers pass back the stored object itself, so in that case the
     * copy changes nothing and the call only redraws the header.
     */
    @Override
    public void setMdsQuoteInfo(MdsQuoteResp quoteResp) {
        if (quoteResp == null || quoteResp.getResponseStatus() != ResponseStatus.Success) {
            return;
        }
        if (this.quoteResp != null && this.quoteResp.getQuote() != null) {
            MdsQuoteInfoResp preInfoResp = this.quoteResp.getQuote();
            MdsQuoteInfoResp newInfoResp = quoteResp.getQuote();
            if (preInfoResp.getSymbol().equals(newInfoResp.getSymbol()) && preInfoResp.getMarketID() == newInfoResp.getMarketID()) {
                if (newInfoResp.getQuoteType() == MdsQuoteType.Snapshot && newInfoResp.getReal() == 0) {
                    newInfoResp.setIsVCM(preInfoResp.getIsVCM());
                    newInfoResp.setIsCAS(preInfoResp.getIsCAS());
                    newInfoResp.setIsPOS(preInfoResp.getIsPOS());
                }
            }
        }
        this.quoteResp = quoteResp;
        setQuoteInfo(quoteResp);
    }

    /**
     * Rebuilds the header from the quote and hides the exchange ID. The name is replaced only when
     * the localized description is not empty, so an earlier short name survives a quote without
     * one. The colour follows the sign of the price change.
     */
    private void setQuoteInfo(MdsQuoteResp quoteResp) {
        MdsQuoteInfoResp quoteInfo = quoteResp.getQuote();
        MarketID marketID = quoteInfo.getMarketID();
        symbolCodeText.setText(AppUtils.formatSymbolCode(marketID, quoteInfo.getSymbol(), false));
        symbolCodeText.setVisibility(View.VISIBLE);
        exchangeIdText.setVisibility(View.GONE);
        String symbolName = quoteInfo.getDesc(mvPreferenceInstance.getLanguage());
        if (!Utils.isNullOrEmpty(symbolName)) {
            symbolNameText.setText(symbolName);
        }
        BigDecimal priceChange = quoteInfo.getPriceChange();
        int color = WinvestPreferenceManager.getInstance().getRiseFallColor(priceChange);
        quoteInfoText.setTextColor(color);
        StringBuilder infoText = new StringBuilder();
        infoText.append(FormatManager.PriceQtyFormatter.formatPrice(quoteInfo.getLastPrice(), mvPriceFormat)).append("　")
                .append(FormatManager.PriceQtyFormatter.formatPrice(priceChange, mvPriceFormat, false, false, percentPlus)).append("　")
                .append(quoteInfo.getPricePercentChange(true, precision));
        quoteInfoText.setText(infoText.toString());
    }

    @Override
    public void updateWatchlist() {

    }

    @Override
    public void deleteCustomGroup(boolean isSuccess) {

    }

    @Override
    public void createCustomGroup(WatchlistGroupInfo groupInfo) {

    }

    /**
     * Unsubscribes before finishing so that no stream callbacks reach the closing screen;
     * onDestroy repeats the unsubscribe.
     */
    @Override
    public void finish() {
        MDSManager.getInstance().unSubscribeStreamQuote(streamingCallback);
        MDSManager.getInstance().unSubscribeStreamQuotes(streamingCallback);
        super.finish();
    }

    /**
     * Shared by both subscriptions. Every handler drops updates until quoteResp holds a quote, and
     * applies only updates whose symbol and market match that quote.
     */
    MdsStreamingCallback streamingCallback = new MdsStreamingCallback() {
        @Override
        protected void onStreamingChart(MdsQuoteChartResp streamingChart) {
            super.onStreamingChart(streamingChart);
            if (streamingChart == null) {
                return;
            }
            if (quoteResp == null || quoteResp.getQuote() == null) {
                return;
            }
            MdsQuoteInfoResp quoteInfoResp = quoteResp.getQuote();
            if (quoteInfoResp.getSymbol().equals(streamingChart.getSymbol())
                    && quoteInfoResp.getMarketID() == streamingChart.getMarketID()) {
                getQuoteChartData(streamingChart);
            }
        }

        @Override
        protected void onStreamingQuote(final MdsQuoteResp streamingQuote) {
            super.onStreamingQuote(streamingQuote);
            if (!WinvestServicesValidatorManager.isSuccessStatus(streamingQuote)) {
                return;
            }
            if (streamingQuote == null || streamingQuote.getQuote() == null) {
                return;
            }
            MdsQuoteInfoResp streamQuoteInfo = streamingQuote.getQuote();
            if (quoteResp == null || quoteResp.getQuote() == null) {
                return;
            }
            MdsQuoteInfoResp quoteInfoResp = quoteResp.getQuote();
            if (!quoteInfoResp.getSymbol().equals(streamQuoteInfo.getSymbol())
                    || quoteInfoResp.getMarketID() != streamQuoteInfo.getMarketID()) {
                return;
            }

            // The type is copied first so that setMdsQuoteInfo's snapshot check sees the streamed
            // type.
            quoteInfoResp.setQuoteType(streamQuoteInfo.getQuoteType());

            if (streamQuoteInfo.getQuoteType() == MdsQuoteType.Statistics) {
                quoteInfoResp.setOpenPrice(streamQuoteInfo.getOpenPrice());
                quoteInfoResp.setHighestPrice(Utils.trim(streamQuoteInfo.getHighestPrice()));
                quoteInfoResp.setLowestPrice(Utils.trim(streamQuoteInfo.getLowestPrice()));
                quoteInfoResp.setTurnover(Utils.trim(streamQuoteInfo.getTurnover()));
                quoteInfoResp.setVolume(Utils.trim(streamQuoteInfo.getVolume()));
                quoteInfoResp.setLevel(streamQuoteInfo.getLevel());
                quoteInfoResp.setReal(streamQuoteInfo.getReal());
                // On the FNO channel, the last price comes from Statistics updates.
                if (mvCurrentAccCategory.getChannelGroup() == ServerChannelGroup.FNOChannel) {
                    quoteInfoResp.setLastPrice(Utils.trim(streamQuoteInfo.getLastPrice()));
                    // For options, the volume takes the streamed turnover and the turnover is left empty.
                    if (mvCurrentAccCategory == AccountCategory.SecuritiesOptions) {
                        quoteInfoResp.setVolume(Utils.trim(streamQuoteInfo.getTurnover()));
                        quoteInfoResp.setTurnover("");
                    }
                }
                // When the nominal price is ignored for this market, the last price is taken from
                // Statistics updates instead of from NominalPrice updates in onStreamingQuotes.
                if (MDSManager.getInstance().isNominalPriceIgnore(mvCurrentAccCategory, streamQuoteInfo.getMarketID())) {
                    quoteInfoResp.setLastPrice(Utils.trim(streamQuoteInfo.getLastPrice()));
                }
            } else if (streamQuoteInfo.getQuoteType() == MdsQuoteType.Queue) {
                quoteInfoResp.setAskQueue(streamQuoteInfo.getAskQueue());
                quoteInfoResp.setBidQueue(streamQuoteInfo.getBidQueue());
                quoteInfoResp.setLevel(streamQuoteInfo.getLevel());
                quoteInfoResp.setReal(streamQuoteInfo.getReal());
            } else if (streamQuoteInfo.getQuoteType() == MdsQuoteType.Definition) {
                // Definition updates carry the previous close, the POS, CAS and VCM flags and the
                // POS price limits.
                // For options, the stored previous close price is kept and shown instead.
                if (mvCurrentAccCategory != AccountCategory.SecuritiesOptions) {
                    quoteInfoResp.setPrevClosePrice(Utils.trim(streamQuoteInfo.getPrevClosePrice()));
                }
                quoteInfoResp.setIsPOS(streamQuoteInfo.getIsPOS());
                quoteInfoResp.setIsCAS(streamQuoteInfo.getIsCAS());
                quoteInfoResp.setIsVCM(streamQuoteInfo.getIsVCM());
                quoteInfoResp.setPosLowerLimit(Utils.trim(streamQuoteInfo.getPosLowerLimit()));
                quoteInfoResp.setPosUpperLimit(Utils.trim(streamQuoteInfo.getPosUpperLimit()));
            } else if (streamQuoteInfo.getQuoteType() == MdsQuoteType.ReferencePrice) {
                quoteInfoResp.setFloorPrice(Utils.trim(streamQuoteInfo.getFloorPrice()));
                quoteInfoResp.setCeilingPrice(Utils.trim(streamQuoteInfo.getCeilingPrice()));
                quoteInfoResp.setReferencePrice(Utils.trim(streamQuoteInfo.getReferencePrice()));
            } else if (streamQuoteInfo.getQuoteType() == MdsQuoteType.OrderImBalance) {
                // A new imbalance object is built each time, so fields from an earlier imbalance
                // update are not carried over.
                CASPOSImbInfoResp imbInfoResp = new CASPOSImbInfoResp();
                imbInfoResp.setOrderImbalanceQuantity(Utils.trim(streamQuoteInfo.getOrderImbalanceQuantity()));
                imbInfoResp.setOrderImbalanceDirection(Utils.trim(streamQuoteInfo.getOrderImbalanceDirection()));
                quoteInfoResp.setCASPOSImbInfoResp(imbInfoResp);
            } else if (streamQuoteInfo.getQuoteType() == MdsQuoteType.VCMTrigger) {
                quoteInfoResp.setVCMInfoResp(streamQuoteInfo.getVCMInfoResp());
                quoteInfoResp.setReal(streamQuoteInfo.getReal());
            } else if (streamQuoteInfo.getQuoteType() == MdsQuoteType.EquilibriumPrice) {
                quoteInfoResp.setIEV(streamQuoteInfo.getIEV());
                quoteInfoResp.setIEP(streamQuoteInfo.getIEP());
                quoteInfoResp.setReal(streamQuoteInfo.getReal());
            }
            // The chart gets the merged quote only for Statistics updates, once the page script is
            // injected and while the chart, not the state view, is showing.
            if (webView != null && webView.isInjectCompleted() && !stateView.isVisible() && streamQuoteInfo.getQuoteType() == MdsQuoteType.Statistics && chartJsHelper != null) {
                chartJsHelper.updateLastData(chartType, streamQuoteInfo.getExChangeID(), quoteInfoResp, useTradingView);
            }
            // The last-update fields are copied for every quote type, including types with no
            // branch above.
            quoteInfoResp.setRefreshLastUpdate(streamQuoteInfo.isRefreshLastUpdate());
            quoteInfoResp.setLastUpdate(streamQuoteInfo.getLastUpdate());
            setMdsQuoteInfo(quoteResp);
        }

        @Override
        protected void onStreamingQuotes(MdsQuotesResp streamingQuotes) {
            super.onStreamingQuotes(streamingQuotes);
            if (!WinvestServicesValidatorManager.isSuccessStatus(streamingQuotes)) {
                return;
            }
            if (!Utils.isNullOrEmpty(streamingQuotes.getQuotes())) {
                if (quoteResp == null || quoteResp.getQuote() == null) {
                    return;
                }
                MdsQuoteInfoResp quoteInfoResp = quoteResp.getQuote();
                for (MdsQuoteInfoResp streamQuoteInfo : streamingQuotes.getQuotes()) {
                    if (quoteInfoResp.getSymbol().equals(streamQuoteInfo.getSymbol())
                            && quoteInfoResp.getMarketID() == streamQuoteInfo.getMarketID()) {
                        quoteInfoResp.setQuoteType(streamQuoteInfo.getQuoteType());
                        if (streamQuoteInfo.getQuoteType() == MdsQuoteType.NominalPrice) {
                            quoteInfoResp.setLastPrice(Utils.trim(streamQuoteInfo.getLastPrice()));
                            quoteInfoResp.setReal(streamQuoteInfo.getReal());
                        } else if (streamQuoteInfo.getQuoteType() == MdsQuoteType.SecurityStatus) {
                            quoteInfoResp.setTradeStatus(streamQuoteInfo.getTradeStatus());
                        }
                        quoteInfoResp.setRefreshLastUpdate(streamQuoteInfo.isRefreshLastUpdate());
                        quoteInfoResp.setLastUpdate(streamQuoteInfo.getLastUpdate());
                        setMdsQuoteInfo(quoteResp);
                        return;
                    }
                }
            }
        }
    };
}
