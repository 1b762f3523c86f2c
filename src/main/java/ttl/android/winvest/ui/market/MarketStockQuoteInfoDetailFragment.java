/*
 * Shows one instrument's quote detail page: a web-hosted price chart, the user's own position,
 * bid/ask depth, trade ticks, broker queues, day and 52-week ranges, money-flow and
 * trade-distribution charts, and dividend data. initData reads the market and symbol from the
 * launch argument, decides which sections are visible from company and market configuration, and
 * asks the controller for the quote detail. The controller answers through the view callbacks
 * (setMdsQuoteInfo, setQuoteInfo, setMoneyFlowData, getTradeDistributionData, getQuoteChartData
 * and others), which write into the shared mvStockDetailModel and redraw. A successful snapshot
 * through setMdsQuoteInfo triggers refreshQuoteData, which loads the chart and the secondary data,
 * but only for sections whose layouts initData left visible.
 */
package ttl.android.winvest.ui.market;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;

import com.github.mikephil.charting.charts.LineChart;
import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlNestedScrollView;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.FormatterUtils;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;
import com.welnerix.utility.ViewUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ttl.android.utility.AppUtils;
import ttl.android.utility.qutLinechart.MoneyFlowChartUtil;
import ttl.android.winvest.R;
import ttl.android.winvest.WinCenterConsoleManager;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.MsgMode;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.controller.market.MarketStockDetailController;
import ttl.android.winvest.controller.view.market.MarketStockDetailView;
import ttl.android.winvest.custom_control.KitWebView;
import ttl.android.winvest.custom_control.MarketStockDetailControlView;
import ttl.android.winvest.custom_control.PieChartView;
import ttl.android.winvest.custom_control.ttlChartTimeTypeSelectView;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.custom_control.ttlStatsView;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.PieChartBean;
import ttl.android.winvest.model.enums.ChartType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.QuoteServicesType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.BaseConfigInfo;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.config.MarketQuoteDisclaimerInfo;
import ttl.android.winvest.model.ui.config.PortfoliosInfo;
import ttl.android.winvest.model.ui.mds.DerivativeResp;
import ttl.android.winvest.model.ui.mds.MdsBrokerBidAskQueueResp;
import ttl.android.winvest.model.ui.mds.MdsBullBearItemResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialDataInfoResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialDataResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.model.ui.mds.MdsMoneyFlowLoopResp;
import ttl.android.winvest.model.ui.mds.MdsMoneyFlowResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteChartResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsRelativesResp;
import ttl.android.winvest.model.ui.mds.MdsTradeDistributionResp;
import ttl.android.winvest.model.ui.mds.MdsTradeTickerResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.market.adapter.BrokerQueueAdapter;
import ttl.android.winvest.ui.market.adapter.TradeTickerAdapter;
import ttl.android.winvest.ui.order.adapter.QuoteBidAskQueueAdapter;
import ttl.android.winvest.ui.order.adapter.QuoteTokenBidAskQueueAdapter;

/**
 * Quote detail tab for one symbol. It acts as the controller's view and receives row clicks from
 * the bid/ask queue. The view lookups in findViewById must run before initData and setListener,
 * because both use the fields it fills without null checks.
 */
public class MarketStockQuoteInfoDetailFragment extends AbsQuoteTabFragment implements MarketStockDetailView, BidAskQueueItemClickListener {
    // ====== UI 组件 ======

    private ttlNestedScrollView scrollView;
    private KitWebView kitWebView;
    private ttlStateView webStateView;
    private ttlConstraintLayout myPositionLayout;
    private ttlTextView marketValueText;
    private ttlTextView totalPLText;
    private ttlTextView avgCostText;
    private ttlTextView qtyText;
    private ttlConstraintLayout transactionTicksLayout;
    private ttlTextView transactionTicksLabel;
    private ttlRecyclerView transactionTicksList;
    private ttlConstraintLayout brokerQueueLayout;
    private ttlRecyclerView bidBrokerQueueList;
    private ttlRecyclerView askBrokerQueueList;

    private ttlStatsView dayStatsView;
    private ttlTextView dayLowText;
    private ttlTextView dayHighText;
    private ttlStatsView weekStatsView;
    private ttlTextView weekLowText;
    private ttlTextView weekHighText;

    // ====== 行情信息区 ======
    private MarketStockDetailControlView baseInfoView;
    private ttlTextView showMoreText;

    // 记录股票类型
    private SymbolType symbolType = SymbolType.NONE;
    private ttlConstraintLayout capitalTendLayout;
    private LineChart capitalTendChart;
    private ttlConstraintLayout capitalDistributionLayout;
    private PieChartView distributionChart;
    private ttlTextView outFlowText;
    private ttlTextView inFlowText;
    private ttlTextView largeOutFlowText;
    private ttlTextView mediumOutFlowText;
    private ttlTextView smallOutFlowText;
    private ttlTextView largeInFlowText;
    private ttlTextView mediumInFlowText;
    private ttlTextView smallInFlowText;
    private ttlConstraintLayout dividendLayout;
    private ttlTextView exDateText;
    private ttlTextView perShareText;
    private TradeTickerAdapter tradeTickerAdapter;
    private BrokerQueueAdapter bidBrokerAdapter;
    private BrokerQueueAdapter askBrokerAdapter;
    private ttlQuoteDisclaimerLayout quoteDisclaimerLayout;
    private MoneyFlowChartUtil moneyFlowChartUtil;
    /**
     * True from the level-2 toggle refresh until afterSubmit runs. While it is set,
     * setMdsQuoteInfo skips refreshQuoteData, so toggling the queue detail does not reload the
     * chart, dividend, financial and flow data.
     */
    private boolean quoteRefreshing = false;

    /**
     * Key passed to the market config to pick the chart page URL. It stays "DEF" unless the
     * console manager supplies a non-empty chart type.
     */
    private String stockChartType = "DEF";
    /**
     * Set only when the console chart type is exactly "TV". It selects which path onWebLoadFinish
     * takes and is passed through to the chart helper with each data update.
     */
    private boolean useTradingViewChart = false;
    private ttlChartTimeTypeSelectView chartTypeSelectView;
    private ttlImageView bigKLineImage;

    // ====== 状态 & 配置 ======
    private String currencyCode;
    /**
     * Comes from the market config in initData. When true, setMoneyFlowData fills the inflow and
     * outflow labels, and getTradeDistributionData leaves them alone.
     */
    private boolean valueFromMoneyFlow = false;
    private boolean tradeDistributionChartEnabled = true;
    private boolean moneyFlowChartEnabled = true;
    private boolean percentPlus;
    private int precision;

    private PortfolioInstrumentInfoResp myPosition;
    /**
     * Latest price from setQuoteInfo. setMyPosition uses it to seed the position, so it stays ZERO
     * until the first quote arrives.
     */
    private BigDecimal lastPrice = BigDecimal.ZERO;
    private WebChartViewJsHelper chartJsHelper;



    /**
     * Created here with this fragment as its view, so every request it sends reports back through
     * the callbacks below.
     */
    private MarketStockDetailController controller = new MarketStockDetailController(this);
    private ttlConstraintLayout marketDepthLayout;

    /**
     * The casts and unboxing assume each company property exists with the matching type. A missing
     * key or a key of another type throws while the fragment is being constructed.
     */
    public MarketStockQuoteInfoDetailFragment() {
        tradeDistributionChartEnabled = (Boolean) mvAppInstance.getCompanyProperty("TradeDistributionChartEnable");
        moneyFlowChartEnabled = (Boolean) mvAppInstance.getCompanyProperty("MoneyFlowChartEnable");
        percentPlus = (Boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus");
        precision = (int) WinvestConfig.getInstance().getCompanyProperty("Precision");
    }

    /**
     * Sets up the page in dependency order. Market and symbol come first because the account
     * category, formats, disclaimer, chart tabs, queue adapter and section visibility all depend
     * on them. The initial quote request is sent last, after every section's visibility is fixed.
     */
    public void initData() {
        super.initData();
        if (mvArgumentValue != null) {
            // Argument values of the wrong type are ignored, so the inherited market and symbol
            // stay as they were.
            if (mvArgumentValue.getArgumentValue() != null && mvArgumentValue.getArgumentValue() instanceof MarketID) {
                mvMarketID = (MarketID) mvArgumentValue.getArgumentValue();
            }
            if (mvArgumentValue.getArgumentValue2() != null && mvArgumentValue.getArgumentValue2() instanceof String) {
                mvSymbolCode = (String) mvArgumentValue.getArgumentValue2();
            }
        }
        mvCurrentAccCategory = AppUtils.getAccountCategoryBy(mvMarketID, mvSymbolCode);

        mvPriceFormat = mvAppInstance.getPriceFormat(mvMarketID, mvCurrentAccCategory);
        mvAmountFormat = mvAppInstance.getAmountFormat(mvMarketID, mvCurrentAccCategory);
        valueFromMoneyFlow = mvAppInstance.getMarketDataInfo(mvCurrentAccCategory, mvMarketID).enableValueFromMoneyFlow();
            // The disclaimer shows only when the MDS manager wants it for this account category
            // and market.
            quoteDisclaimerLayout.setVisibility(MDSManager.getInstance().isShowMDSDisclaimer(mvCurrentAccCategory, mvMarketID) ? View.VISIBLE : View.GONE);

        quoteDisclaimerLayout.setMarketID(mvCurrentAccCategory, mvMarketID);
        MarketQuoteDisclaimerInfo disclaimerInfo = mvAppInstance.getMarketDisclaimerInfoBy(mvMarketID.getCode(), mvFunctionCode);
        // The streaming text and provider details are filled only when the disclaimer config has
        // update-time display turned on. Otherwise the layout keeps its defaults.
        if (disclaimerInfo != null && disclaimerInfo.checkUpdateTimeEnable()) {

            String disclaimerDescLabelID = disclaimerInfo.getProviderLabelID();
            String disclaimerProviderDescLabelID = disclaimerInfo.getProviderDescLabelID();
            String iconConfigRscID = disclaimerInfo.getIconDrawableID();
            quoteDisclaimerLayout.setStreamingTextVisible(true);
            quoteDisclaimerLayout.setBaseDisclaimerInfo(disclaimerDescLabelID, disclaimerInfo.getDisclaimerLabelID(), disclaimerProviderDescLabelID, disclaimerInfo.checkDescPowerByEnable(), iconConfigRscID);
        }

        quoteDisclaimerLayout.setQuoteType(0);
        quoteDisclaimerLayout.setShowMarketLabel(mvAppInstance.getMarketDataInfo(mvCurrentAccCategory, mvMarketID).isDisclaimerMarketEnable());

        baseInfoView.setAccountCategory(mvCurrentAccCategory, mvMarketID);
        Group weekStatsViewGroup = findViewById(R.id.weekStatsViewGroup);
        // Virtual-asset markets do not show the 52-week range group at all.
        weekStatsViewGroup.setVisibility(mvMarketID != null && mvMarketID.isVAMarket() ? View.GONE : View.VISIBLE);

        String type = WinCenterConsoleManager.getInstance().getStockChartType();
        if (!Utils.isNullOrEmpty(type)) {
            this.stockChartType = type;
        }

        // This tests the raw console value, not stockChartType. A null or empty console value
        // therefore still leaves the trading-view path off.
        useTradingViewChart = "TV".equals(type);

        initChartTypeTabs(mvMarketID);

        setChartVisible(false);
        webStateView.showSimpleTextLoadView();

        transactionTicksLabel.setEnabled(true);
        // From here mvMarketID is dereferenced without a null check, so initData needs a resolved
        // market. VA and KREX markets use the token queue adapter. Their ticks label also loses
        // its arrow and is disabled, so it no longer opens the full tick list.
        if (!mvMarketID.isVAMarket() && mvMarketID != MarketID.KREX) {
            this.mvBidAskPageView.setMarketID(mvMarketID, new QuoteBidAskQueueAdapter(this.mActivity));
        } else {
            transactionTicksLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            transactionTicksLabel.setEnabled(false);
            this.mvBidAskPageView.setMarketID(mvMarketID, new QuoteTokenBidAskQueueAdapter(this.mActivity));
        }

        // The queue detail starts hidden when quotes are delayed or level 2 is not this market's
        // default.
        if (MDSManager.getInstance().getQuoteType(mvCurrentAccCategory, mvMarketID).getQuoteServicesType() == QuoteServicesType.DelayedQuote || !MDSManager.getInstance().isDefaultLv2(mvCurrentAccCategory, mvMarketID))
            mvBidAskPageView.setHideQuoteDetail();

        mvBidAskPageView.setSymbolCode(mvSymbolCode);

        updateMarketDepthVisibility();

        // This visibility is only provisional. updateTickerVisibility, called right after, hides
        // the section again while the new adapter is still empty, and appendTradeTicker shows it
        // when ticks arrive.
        transactionTicksLayout.setVisibility(MDSManager.getInstance().hasTradeTicker(mvCurrentAccCategory, mvMarketID) ? View.VISIBLE : View.GONE);
        tradeTickerAdapter = new TradeTickerAdapter(mActivity, false);
        transactionTicksList.setAdapter(tradeTickerAdapter);
        // Turning off item animations lets frequent tick inserts redraw in place without animating
        // each row.
        transactionTicksList.setItemAnimator(null);
        updateTickerVisibility();

        capitalTendLayout.setVisibility(View.GONE);

        // The money-flow chart needs the feature flag, a non-VA market, and the market code
        // appearing as a substring of the configured support string. refreshQuoteData later reads
        // this visibility to decide whether to request money-flow data at all.
        if (moneyFlowChartEnabled && mvMarketID != null && !mvMarketID.isVAMarket()) {
            String moneyFlowMarket = (String) mvAppInstance.getCompanyProperty("MoneyFlowChartEnable" + "SupportMarket");
            String currentMarketID = mvMarketID.getCode();
            if (!Utils.isNullOrEmpty(moneyFlowMarket) && moneyFlowMarket.contains(currentMarketID)) {
                capitalTendLayout.setVisibility(View.VISIBLE);
            }
        }

        // The chart helper is built whether or not the section is visible, because afterSubmit and
        // setMoneyFlowData use it unconditionally.
        moneyFlowChartUtil = new MoneyFlowChartUtil(mContext, capitalTendChart, false);
        moneyFlowChartUtil.setFormatValue(true);

        capitalDistributionLayout.setVisibility(View.GONE);

        // Same rule as the money-flow section, using the trade-distribution flag and its own
        // support-market string. The resulting visibility gates setTradeDistribution in
        // refreshQuoteData.
        if (tradeDistributionChartEnabled && mvMarketID != null && !mvMarketID.isVAMarket()) {
            String tradeMarket = (String) mvAppInstance.getCompanyProperty("TradeDistributionChartEnable" + "SupportMarket");
            String currentMarketID = mvMarketID.getCode();
            if (!Utils.isNullOrEmpty(tradeMarket) && tradeMarket.contains(currentMarketID)) {
                capitalDistributionLayout.setVisibility(View.VISIBLE);
            }
        }

        // Dividend starts hidden. setDividendDate shows it only when the reply carries a usable
        // date or amount.
        dividendLayout.setVisibility(View.GONE);

        // This renders any position that setMyPosition stored before the view was attached.
        setMyPosition(myPosition);
        // The level-2 flag sent with the first request is the market's default, not the current
        // toggle state.
        controller.getQuoteDetail(mvCurrentAccCategory, mvMarketID, mvSymbolCode, MDSManager.getInstance().isDefaultLv2(mvCurrentAccCategory, mvMarketID));
    }

    /**
     * Chooses the chart tab list and the starting chart type. If the market config has a chart
     * type entry for this market, the select view builds its own tabs and the current type is read
     * back from it. Otherwise a fixed list is used: VA markets list OneMinute first and start on
     * it, and other markets start on Daily with the intraday types at the end.
     */
    private void initChartTypeTabs(MarketID mvMarketID) {
        MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(this.mvCurrentAccCategory, mvMarketID);
        // Dereferences mvMarketID, so a null market fails here too.
        Object config = marketDataInfo != null ? marketDataInfo.getChartTypeConfigInfo(mvMarketID.getCode()) : null;
        if (config != null) {
            this.chartTypeSelectView.initChartSelectTab(mvMarketID);
            mvChartType = this.chartTypeSelectView.getCurrentChartType();
        } else if (mvMarketID.isVAMarket()) {
            this.chartTypeSelectView.initTabItem(Arrays.asList(new ChartType[]{ChartType.OneMinute, ChartType.Daily, ChartType.Weekly, ChartType.Monthly, ChartType.Quarterly, ChartType.Yearly}));
            this.chartTypeSelectView.hideMinuteSelect();
            mvChartType = ChartType.OneMinute;
        } else {
            this.chartTypeSelectView.initTabItem(Arrays.asList(new ChartType[]{ChartType.Daily, ChartType.Weekly, ChartType.Monthly, ChartType.Quarterly, ChartType.Yearly, ChartType.OneMinute, ChartType.FiveMinute, ChartType.FifteenMinute, ChartType.OneHour}));
            this.chartTypeSelectView.hideMinuteSelect();
            mvChartType = ChartType.Daily;
        }
    }

    public int layout() {
        return R.layout.wv_fragment_market_quote_detail_stock;
    }

    @Override
    public void findViewById() {
        // The parent lookups run first, so inherited views exist before this fragment's own views
        // are bound.
        super.findViewById();
        //主体部分
        scrollView = findViewById(R.id.layoutScrollView);
        kitWebView = findViewById(R.id.webView);
        // The web view handles its own URL loads and tells the parent not to scroll while the
        // chart is being touched.
        kitWebView.setInterceptHttpUrlLoad(true);
        kitWebView.setInterceptParentNoScroll(true);
        webStateView = findViewById(R.id.webStateView);
        chartTypeSelectView = findViewById(R.id.chartTypeSelectView);
        bigKLineImage = findViewById(R.id.imgBigKLine);
        //我的持仓
        myPositionLayout = findViewById(R.id.layoutMyPosition);
        marketValueText = findViewById(R.id.txtMarketValue);
        totalPLText = findViewById(R.id.txtTotalPL);
        avgCostText = findViewById(R.id.txtAvgCost);
        qtyText = findViewById(R.id.txtQty);
        //队列数据
        marketDepthLayout = findViewById(R.id.layoutMarketDepth);
        mvBidAskPageView = findViewById(R.id.bidAskLayout);

        //成交明细
        transactionTicksLayout = findViewById(R.id.layoutTransactionTicks);
        transactionTicksLabel = findViewById(R.id.txtTransactionTicksLabel);
        transactionTicksList = findViewById(R.id.rlvTransactionTicks);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(mContext);
        transactionTicksList.setLayoutManager(layoutManager);
        transactionTicksList.setNestedScrollingEnabled(false);

        brokerQueueLayout = findViewById(R.id.layoutBrokerQueue);
        bidBrokerQueueList = findViewById(R.id.rvBidBrokerQueue);
        // Each broker queue is laid out as a four-column grid. Nested scrolling is off so the
        // lists scroll with the outer scroll view instead of on their own.
        bidBrokerQueueList.setLayoutManager(new GridLayoutManager(mContext, 4));
        bidBrokerQueueList.setNestedScrollingEnabled(false);
        askBrokerQueueList = findViewById(R.id.rvAskBrokerQueue);
        askBrokerQueueList.setLayoutManager(new GridLayoutManager(mContext, 4));
        askBrokerQueueList.setNestedScrollingEnabled(false);

        //统计信息
        dayStatsView = findViewById(R.id.dayStatsView);
        dayLowText = findViewById(R.id.txtDayLow);
        dayHighText = findViewById(R.id.txtDayHigh);
        weekStatsView = findViewById(R.id.weekStatsView);
        weekLowText = findViewById(R.id.txtWeekLow);
        weekHighText = findViewById(R.id.txtWeekHigh);

        //基本信息
        baseInfoView = findViewById(R.id.layoutBaseInfo);
        baseInfoView.setLowDivider(3, true);
        showMoreText = findViewById(R.id.txtShowMore);
        // The tag holds the expand state as a Boolean. onClickEvent flips it, and it starts
        // collapsed.
        showMoreText.setTag(false);
        baseInfoView.setMoreView(showMoreText);

        //交易趋向
        capitalTendLayout = findViewById(R.id.layoutCapitalTend);
        capitalTendChart = findViewById(R.id.lineChartCapticalTend);
        capitalTendChart.setFocusable(true);
        capitalTendChart.setContentDescription(getLabelString("talkback_ref_chart_img"));

        //资金分布
        capitalDistributionLayout = findViewById(R.id.layoutCapitalDistribution);
        distributionChart = findViewById(R.id.pcvDistribution);
        // With zero animation duration, each data update is drawn at once. When data is empty the
        // chart shows no default placeholder.
        distributionChart.setAnimDuration(0);
        distributionChart.setShowDefaultViewWhenEmpty(false);
        distributionChart.setShowStatus(true);

        outFlowText = findViewById(R.id.txtOutFlow);
        inFlowText = findViewById(R.id.txtInFlow);
        largeOutFlowText = findViewById(R.id.txtLargeOutFlow);
        mediumOutFlowText = findViewById(R.id.txtMediumOutFlow);
        smallOutFlowText = findViewById(R.id.txtSmallOutFlow);
        largeInFlowText = findViewById(R.id.txtLargeInFlow);
        mediumInFlowText = findViewById(R.id.txtMediumInFlow);
        smallInFlowText = findViewById(R.id.txtSmallInFlow);

        //分红
        dividendLayout = findViewById(R.id.layoutDividend);
        exDateText = findViewById(R.id.txtExDate);
        perShareText = findViewById(R.id.txtPerShare);

        quoteDisclaimerLayout = findViewById(R.id.layoutQuoteDisclaimer);
        quoteDisclaimerLayout.showLastUpdateTime(true);
        quoteDisclaimerLayout.setBackgroundColorRscID("sys_bg_color");
        // applyTheme uses nearly every field bound above, so it must stay after all the lookups.
        applyTheme();
        // The JS helper wraps the web view, so it is created only after kitWebView is bound.
        chartJsHelper = new WebChartViewJsHelper(kitWebView);

        this.mvBidAskPageView.setBaseActivity((BaseNewActivity) this.mActivity);
        this.mvBidAskPageView.setShowQuoteDetailVibrate(true);
        // Toggling level-2 detail sets quoteRefreshing, shows a loading dialog and asks for the
        // quote again at the new level. It then clears the ticks so ticks from the old level are
        // not mixed with new ones. afterSubmit clears the flag and the dialog.
        this.mvBidAskPageView.setDetailQuoteLv2Listener(new BidAskDetailQuoteLv2Listener() {
            public void onDetailQuoteRefresh(boolean isSuccess) {
                quoteRefreshing = true;
                showLoadingDialog();
                controller.getQuoteDetail(mvCurrentAccCategory, mvMarketID, mvSymbolCode, mvBidAskPageView.isShowQuetoDetail());
                clearTradeTickers();
            }

            public void onChangedQueueState(boolean isShowQuoteDetail) {
            }
        });
        this.mvBidAskPageView.setQueueItemClickListener(this);
    }

    public void setListener() {
        super.setListener();
        chartTypeSelectView.setDismissListener(this);
        bigKLineImage.setOnClickListener(this);
        transactionTicksLabel.setOnClickListener(this);
        showMoreText.setOnClickListener(this);
        // The state view's retry button runs the same chart load as a chart-type change.
        webStateView.setOnReLodListener(new ttlStateView.OnReLodListener() {
            public void onReLoad() {
                MarketStockQuoteInfoDetailFragment.this.loadChart();
            }
        });

        // Bridge from the chart page back to native code. Any callback makes the chart visible. A
        // param of "true" with funName "initParams" means the page is ready for data, so chart
        // data is requested. Any other non-empty param is treated as a JS call request: funName is
        // called with args after 200 ms. An empty param only reveals the chart.
        kitWebView.setPageLoadFinishListener(new KitWebView.ReloadListener() {
            @Override
            public void onReload(String param, final String funName, final String... args) {
                if (kitWebView != null) {
                    setChartVisible(true);
                    if (!Utils.isNullOrEmpty(param)) {
                        if ("true".equals(param)) {
                            if ("initParams".equals(funName)) {
                                controller.setQuoteChart(mvCurrentAccCategory, mvMarketID, mvSymbolCode, mvChartType.getCode());
                            }
                        } else {
                            kitWebView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    kitWebView.javaCallJs(funName, args);
                                }
                            }, 200);
                        }
                    }
                }
            }

            @Override
            public void onWebLoadFinish() {
                // This fires only once the page reports it has finished loading. The trading-view
                // path first sends price and quantity digit counts and the market time zone so the
                // page can format axes. The other path asks for chart data directly.
                if (kitWebView != null && kitWebView.getPageLoadFinish()) {
                    if (useTradingViewChart) {
                        if (chartJsHelper != null) {
                            int priceDigit = FormatManager.PriceQtyFormatter.getDigit(mvPriceFormat);
                            int qtyDigit = FormatManager.PriceQtyFormatter.getDigit(mvQtyFormat);
                            chartJsHelper.initTradingChart(priceDigit, qtyDigit, mvMarketID.getTimeZoneID());
                        }
                    } else {
                        controller.setQuoteChart(mvCurrentAccCategory, mvMarketID, mvSymbolCode, mvChartType.getCode());
                    }
                }
            }
        });
    }

    @Override
    public void onAfterDismiss(DialogType type, Object model) {
        super.onAfterDismiss(type, model);
        // Only chart-type picks with a ChartType model are handled. The new type is stored before
        // loadChart so the data request and the stale check in getQuoteChartData both use it.
        if (type == DialogType.CHART_TYPE_SELECT && model != null && model instanceof ChartType) {
            mvChartType = (ChartType) model;
            loadChart();
        }
    }

    /**
     * Applies skin colours, drawables and label IDs to the chart, position, depth, tick, broker,
     * stats, flow and dividend areas. Ask and bid labels take their colours from the user's
     * buy/sell colour preference instead of a skin resource.
     */
    private void applyTheme() {
        kitWebView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
        chartTypeSelectView.setBackgroundDrawableResID("bg_languages_block_theme");
        chartTypeSelectView.onThemeChanged();
        chartTypeSelectView.setItemBackgroundDrawableResID("bg_language_block_theme");
        chartTypeSelectView.setItemMinWidth(Utils.dip2px(mContext, 32f));

        mvBidAskPageView.getMarketDepthLayout().setBackgroundColorRscID("sys_section_bg_color");
        mvBidAskPageView.onThemeChanged();

        ttlLinearLayout layoutQuoteInfoDetail = findViewById(R.id.layoutQuoteInfoDetail);

        layoutQuoteInfoDetail.setBackgroundColorRscID("sys_section_bg_color");

        bigKLineImage.setDrawableRscID("stockdetail_icon_fullscreen");
        bigKLineImage.setContentDescLabelID("talkback_enlarge");
        bigKLineImage.onThemeChanged();

        ttlTextView txtMyPositionLabel = findViewById(R.id.txtMyPositionLabel);
        txtMyPositionLabel.setTextColorRscID("sys_font_color");

        ttlTextView txtMarketValueLabel = findViewById(R.id.txtMarketValueLabel);
        txtMarketValueLabel.setTextColorRscID("sys_label_text_font_color");
        marketValueText.setTextColorRscID("sys_value_text_font_color");
        ttlTextView txtTotalPLLabel = findViewById(R.id.txtTotalPLLabel);
        txtTotalPLLabel.setTextColorRscID("sys_label_text_font_color");
        totalPLText.setTextColorRscID("sys_value_text_font_color");
        ttlTextView txtAvgCostLabel = findViewById(R.id.txtAvgCostLabel);
        txtAvgCostLabel.setTextColorRscID("sys_label_text_font_color");
        avgCostText.setTextColorRscID("sys_value_text_font_color");
        ttlTextView txtQtyLabel = findViewById(R.id.txtQtyLabel);
        txtQtyLabel.setTextColorRscID("sys_label_text_font_color");
        qtyText.setTextColorRscID("sys_value_text_font_color");

        ttlTextView txtMarketDepthLabel = findViewById(R.id.txtMarketDepthLabel);
        txtMarketDepthLabel.setTextColorRscID("sys_font_color");
        ttlTextView txtAskLabel = findViewById(R.id.txtAskLabel);
        txtAskLabel.setTextColor(WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(Side.SELL));
        ttlTextView txtBidLabel = findViewById(R.id.txtBidLabel);
        txtBidLabel.setTextColor(WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(Side.BUY));

        transactionTicksLabel.setTextColorRscID("sys_font_color");
        // This end drawable marks the ticks label as clickable. initData removes it again for VA
        // and KREX markets.
        transactionTicksLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_more"), null);
        ttlTextView txtTimeLabel = findViewById(R.id.txtTimeLabel);
        txtTimeLabel.setTextColorRscID("sys_list_header_font_color");
        ttlTextView txtPriceLabel = findViewById(R.id.txtPriceLabel);
        txtPriceLabel.setTextColorRscID("sys_list_header_font_color");
        ttlTextView txtVolumeLabel = findViewById(R.id.txtVolumeLabel);
        txtVolumeLabel.setTextColorRscID("sys_list_header_font_color");
        ttlTextView txtBSLabel = findViewById(R.id.txtBSLabel);
        txtBSLabel.setTextColorRscID("sys_list_header_font_color");

        ttlTextView txtDividend = findViewById(R.id.txtDividend);
        txtDividend.setBackgroundColorRscID("sys_separate_bg_color");

        ttlTextView txtSellBrokerLabel = findViewById(R.id.txtSellBrokerLabel);
        txtSellBrokerLabel.setTextColorRscID("sys_font_color");
        ttlTextView txtBuyBrokerLabel = findViewById(R.id.txtBuyBrokerLabel);
        txtBuyBrokerLabel.setTextColorRscID("sys_font_color");

        ttlTextView txtStatsLabel = findViewById(R.id.txtStatsLabel);
        txtStatsLabel.setTextColorRscID("sys_font_color");
        ttlTextView txtDayLowLabel = findViewById(R.id.txtDayLowLabel);
        txtDayLowLabel.setTextColorRscID("sys_label_text_font_color");
        dayLowText.setTextColorRscID("sys_value_text_font_color");
        ttlTextView txtDayHighLabel = findViewById(R.id.txtDayHighLabel);
        txtDayHighLabel.setTextColorRscID("sys_label_text_font_color");
        dayHighText.setTextColorRscID("sys_value_text_font_color");

        ttlTextView txtWeekLowLabel = findViewById(R.id.txtWeekLowLabel);
        txtWeekLowLabel.setTextColorRscID("sys_label_text_font_color");
        weekLowText.setTextColorRscID("sys_value_text_font_color");
        ttlTextView txtWeekHighLabel = findViewById(R.id.txtWeekHighLabel);
        txtWeekHighLabel.setTextColorRscID("sys_label_text_font_color");
        weekHighText.setTextColorRscID("sys_value_text_font_color");

        ttlTextView txtDividend2 = findViewById(R.id.txtDividend2);
        txtDividend2.setBackgroundColorRscID("sys_separate_bg_color");
        showMoreText.setTextColorRscID("sys_font_sub_color");
        showMoreText.setLabelID("label_unfold_all_stocks");
        showMoreText.changeLanguage();
        showMoreText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);

        ttlTextView txtCapitalTendLabel = findViewById(R.id.txtCapitalTendLabel);
        txtCapitalTendLabel.setTextColorRscID("sys_font_color");
        ttlTextView txtCapitalDistributionLabel = findViewById(R.id.txtCapitalDistributionLabel);
        txtCapitalDistributionLabel.setTextColorRscID("sys_font_color");
        outFlowText.setTextColorRscID("sys_font_color");
        inFlowText.setTextColorRscID("sys_font_color");
        ttlTextView txtLargeLabel = findViewById(R.id.txtLargeLabel);
        txtLargeLabel.setTextColorRscID("sys_label_text_font_color");
        largeOutFlowText.setTextColorRscID("sys_value_text_font_color");
        largeInFlowText.setTextColorRscID("sys_value_text_font_color");
        ttlTextView txtMediumLabel = findViewById(R.id.txtMediumLabel);
        txtMediumLabel.setTextColorRscID("sys_label_text_font_color");
        mediumOutFlowText.setTextColorRscID("sys_value_text_font_color");
        mediumInFlowText.setTextColorRscID("sys_value_text_font_color");
        ttlTextView txtSmallLabel = findViewById(R.id.txtSmallLabel);
        txtSmallLabel.setTextColorRscID("sys_label_text_font_color");
        smallOutFlowText.setTextColorRscID("sys_value_text_font_color");
        smallInFlowText.setTextColorRscID("sys_value_text_font_color");

        ttlTextView txtDividendLabel = findViewById(R.id.txtDividendLabel);
        txtDividendLabel.setTextColorRscID("sys_font_color");
        ttlTextView txtExDateLabel = findViewById(R.id.txtExDateLabel);
        txtExDateLabel.setTextColorRscID("sys_label_text_font_color");
        exDateText.setTextColorRscID("sys_value_text_font_color");
        ttlTextView txtPerShareLabel = findViewById(R.id.txtPerShareLabel);
        txtPerShareLabel.setTextColorRscID("sys_label_text_font_color");
        perShareText.setTextColorRscID("sys_value_text_font_color");

        // Language and theme are refreshed on the container once, after all children have their
        // resource IDs.
        layoutQuoteInfoDetail.changeLanguage();
        layoutQuoteInfoDetail.onThemeChanged();

        dayStatsView.setRectColor(SkinEngineManager.getInstance().getColorByRscId("state_view_bg"));
        dayStatsView.setDotColor(SkinEngineManager.getInstance().getColorByRscId("state_view_seek"));

        weekStatsView.setRectColor(SkinEngineManager.getInstance().getColorByRscId("state_view_bg"));
        weekStatsView.setDotColor(SkinEngineManager.getInstance().getColorByRscId("state_view_seek"));
    }

    /**
     * Runs on lazy load. It refreshes the quote meter and drops old ticks so the list refills from
     * live data.
     */
    public void lazyData() {
        mvBidAskPageView.refreshQuoteMeter();
        clearTradeTickers();
    }

    /**
     * Pull-to-refresh entry. If queue detail is not tied to level 2, the request uses the market's
     * default level. Otherwise the detail is hidden again when quotes are delayed or level 2 is
     * not the default, and the request follows the current toggle state.
     */
    @Override
    public void putUploadData() {
        if (!MDSManager.getInstance().isQueueDetailControlLv2(mvCurrentAccCategory, mvMarketID)) {
            this.controller.getQuoteDetail(mvCurrentAccCategory, mvMarketID, mvSymbolCode, MDSManager.getInstance().isDefaultLv2(mvCurrentAccCategory, mvMarketID));
        } else {
            if (this.mvBidAskPageView != null) {
                if (MDSManager.getInstance().getQuoteType(mvCurrentAccCategory, mvMarketID).getQuoteServicesType() == QuoteServicesType.DelayedQuote || !MDSManager.getInstance().isDefaultLv2(mvCurrentAccCategory, mvMarketID))
                    this.mvBidAskPageView.setHideQuoteDetail();
            }
            // Unlike the branch above, mvBidAskPageView is dereferenced here without the null
            // check.
            this.controller.getQuoteDetail(mvCurrentAccCategory, mvMarketID, mvSymbolCode, mvBidAskPageView.isShowQuetoDetail());
        }
        if (mActivity instanceof BaseNewActivity) {
            ((BaseNewActivity) mActivity).notifyRefreshListener();
        }
        clearTradeTickers();
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> data) {
        super.loginNotifiable(data);

        // Login messages can arrive before the fragment is attached or with no payload. Both cases
        // are ignored.
        if (!isAdded() || data == null) {
            return;
        }

        updateMarketDepthVisibility();

        if (mvBidAskPageView != null) {
            mvBidAskPageView.loginNotifiable(data);
        }

        // 退出登录时隐藏我的持仓
        if (data.getMessageType() == MessageType.TOPIC_LOGIN && myPositionLayout != null && !isLogin()) {
            myPositionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void appendTradeTicker(MdsTradeTickerResp ticker) {
        if (mvMarketID.isVAMarket()) {
            tradeTickerAdapter.appendData(ticker, true);
        } else if (tradeTickerAdapter.getDataCount() == 0) {
            tradeTickerAdapter.appendData(ticker, true);
        } else if (ticker.getId().compareTo(tradeTickerAdapter.getData(0).getId()) > 0) {
            // 只追加比当前最新一笔更新的成交
            tradeTickerAdapter.appendData(ticker, true);
        }
        updateTickerVisibility();
    }

    @Override
    protected void setBrokerQueue(Side side, List<MdsBrokerBidAskQueueResp> list) {
        boolean hasBrokerQueue = MDSManager.getInstance().hasBrokerQueue(mvCurrentAccCategory, mvMarketID);
        brokerQueueLayout.setVisibility(hasBrokerQueue ? View.VISIBLE : View.GONE);
        if (!hasBrokerQueue) {
            return;
        }
        if (side == Side.BUY) {
            if (bidBrokerAdapter == null) {
                bidBrokerAdapter = new BrokerQueueAdapter(mActivity, Side.BUY);
                bidBrokerQueueList.setAdapter(bidBrokerAdapter);
                bidBrokerQueueList.setItemAnimator(null);
            }
            bidBrokerAdapter.updateData(list);
        } else {
            if (askBrokerAdapter == null) {
                askBrokerAdapter = new BrokerQueueAdapter(mActivity, Side.SELL);
                askBrokerQueueList.setAdapter(askBrokerAdapter);
                askBrokerQueueList.setItemAnimator(null);
            }
            askBrokerAdapter.updateData(list);
        }
    }

    /**
     * Hides the ticks section while the adapter holds no rows, or when the adapter does not exist
     * yet.
     */
    private void updateTickerVisibility() {
        if (transactionTicksLayout == null) {
            return;
        }
        int count = tradeTickerAdapter != null ? tradeTickerAdapter.getDataCount() : 0;
        transactionTicksLayout.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
    }

    private void clearTradeTickers() {
        if (tradeTickerAdapter != null) {
            tradeTickerAdapter.clearData();
        }
    }

    /**
     * Shows the loading state, then picks one of three ways to get chart data. With no URL yet,
     * the chart page is loaded from the market config, keyed by stockChartType, falling back to
     * the default link when that key has none. With a finished page, chart data is requested
     * directly. With a page still loading, it is reloaded. In the first and last cases, data
     * arrives later through the page-load listener.
     */
    private void loadChart() {
        if (kitWebView == null) {
            return;
        }
        setChartVisible(false);
        webStateView.showSimpleTextLoadView();

        String url = kitWebView.getUrl();
        if (Utils.isNullOrEmpty(url)) {
            MarketDataInfo marketDataInfo = mvAppInstance.getMarketDataInfo(mvCurrentAccCategory, mvMarketID);
            String chartType = marketDataInfo.getStockChartLink(stockChartType);
            if (Utils.isNullOrEmpty(chartType)) {//没有对应的类型时使用默认的图表类型
                chartType = marketDataInfo.getStockChartLink();
            }
            this.kitWebView.loadUrl(chartType);
        } else if (kitWebView.getPageLoadFinish()) {
            this.controller.setQuoteChart(mvCurrentAccCategory, mvMarketID, mvSymbolCode, mvChartType.getCode());
        } else {
            kitWebView.reload();
        }
    }

    /**
     * Runs after each controller request. It ends the swipe refresh, closes the dialog and clears
     * quoteRefreshing whatever the result. Failures are routed by response type. A failed quote
     * marks the chart, money-flow and distribution areas as failed, and shows a toast when the
     * message mode is not Non and there is a message. A failed chart, money-flow or distribution
     * reply marks only its own area.
     */
    public void afterSubmit(final UIModelBase mode) {
        if (mActivity != null && mActivity instanceof BaseNewActivity) {
            ((BaseNewActivity) mActivity).finishSwipeRefresh();
        }

        hideDialog();

        quoteRefreshing = false;
        if (mode != null) {
            ResponseStatus status = mode.getResponseStatus();
            if (status != ResponseStatus.Success) {
                if (mode instanceof MdsQuoteResp) {
                    if (webStateView != null) {
                        webStateView.showErrorView(mode);
                    }

                    if (moneyFlowChartUtil != null) {
                        moneyFlowChartUtil.setChartTips(WinvestServicesValidatorManager.getStatusErrorMessage(mode));
                    }

                    if (distributionChart != null) {
                        distributionChart.setError(WinvestServicesValidatorManager.getStatusErrorMessage(mode));
                    }

                    if (mode.getMsgMode() != MsgMode.Non && !Utils.isNullOrEmpty(mode.getErrorMessage())) {
                        ToastUtils.showToast(mode.getErrorMessage());
                    }
                } else if (mode instanceof MdsQuoteChartResp) {
                    if (this.webStateView != null) {
                        this.webStateView.showErrorView(mode);
                    }
                } else if (mode instanceof MdsMoneyFlowResp) {
                    if (moneyFlowChartUtil != null) {
                        moneyFlowChartUtil.setChartTips(WinvestServicesValidatorManager.getStatusErrorMessage(mode));
                    }
                } else if (mode instanceof MdsTradeDistributionResp) {
                    if (distributionChart != null) {
                        distributionChart.setError(WinvestServicesValidatorManager.getStatusErrorMessage(mode));
                    }
                }
            }
        }
    }

    /**
     * Receives the main quote snapshot. Null or failed replies are dropped before anything is
     * stored.
     */
    public void setMdsQuoteInfo(MdsQuoteResp mvLastQuoteInfo) {
        hideDialog();
        if (mvLastQuoteInfo == null || mvLastQuoteInfo.getResponseStatus() != ResponseStatus.Success)
            return;

        MdsQuoteResp lastQuote = this.mvLastQuoteInfo;
        if (lastQuote != null && lastQuote.getQuote() != null) {
            MdsQuoteInfoResp lastQuoteInfo = lastQuote.getQuote();
            MdsQuoteInfoResp newQuoteInfo = mvLastQuoteInfo.getQuote();
            if (lastQuoteInfo.getSymbol().equals(newQuoteInfo.getSymbol()) && lastQuoteInfo.getMarketID() == newQuoteInfo.getMarketID()
                    && newQuoteInfo.getQuoteType() == MdsQuoteType.Snapshot && newQuoteInfo.getReal() == 0) {

            }
        }
        this.mvLastQuoteInfo = mvLastQuoteInfo;

        MdsQuoteInfoResp quoteResp = mvLastQuoteInfo.getQuote();

        // A missing or NONE symbol type is stored back into the quote as Stock, so later readers
        // of the quote see the same type.
        SymbolType newSymbolType = quoteResp.getSymbolType();
        if (newSymbolType == null || newSymbolType == SymbolType.NONE) {
            newSymbolType = SymbolType.Stock;
            quoteResp.setSymbolType(newSymbolType);
        }
        if (symbolType != newSymbolType) {
            symbolType = newSymbolType;
            baseInfoView.setViewByStockTypeWithoutHeader(symbolType, mvMarketID);
        }


        if (mActivity instanceof BaseNewActivity) {
            ((BaseNewActivity) mActivity).notifyQuoteInfo(mvLastQuoteInfo);
        }

        // Secondary data is loaded on each successful snapshot, except during a level-2 toggle
        // refresh.
        if (!this.quoteRefreshing) {
            Logr.e("##controllRequest");
            refreshQuoteData();
        }
        if (quoteDisclaimerLayout != null) {
            quoteDisclaimerLayout.setQuoteType(quoteResp.getMarketID(), quoteResp.getReal(), DateUtility.formatDate(quoteResp.getLastUpdate(), "yyyy-MM-dd HH:mm:ss"));
        }

    }


    /**
     * Applies a quote update to the shared detail model and the views. It does nothing when the
     * fragment is not attached or the reply failed. The stored internal market status is always
     * stamped on the quote. The trading session status is stamped only on non-snapshot quotes, so
     * a snapshot keeps its own.
     */
    public void setQuoteInfo(MdsQuoteResp mvLastQuoteInfo) {
        if (mvLastQuoteInfo != null && isAdded()) {
            if (mvLastQuoteInfo.getResponseStatus() == ResponseStatus.Success) {
                MdsQuoteInfoResp quoteResp = mvLastQuoteInfo.getQuote();
                quoteResp.setInternalMarketStatus(this.mvInternalMarketStatus);
                if (quoteResp.getQuoteType() != MdsQuoteType.Snapshot)
                    quoteResp.setTradingSecStatus(this.mvTradingSecStatus);
                lastPrice = quoteResp.getLastPrice();

                // The position is repriced only while its layout is visible, which also requires
                // that a position was set.
                if (myPositionLayout != null && myPositionLayout.getVisibility() == View.VISIBLE && myPosition != null) {
                    myPosition.setLastPrice(quoteResp.getLastPriceStr());
                    updateMyPositionValues(myPosition);
                }

                mvStockDetailModel.setLastPrice(quoteResp.getLastPrice());
                mvStockDetailModel.setOpenPrice(quoteResp.getOpenPrice());
                mvStockDetailModel.setPreClosePrice(quoteResp.getPrevClosePrice());
                mvStockDetailModel.setVolume(quoteResp.getVolume());
                mvStockDetailModel.setTurnover(quoteResp.getTurnover());
                mvStockDetailModel.setAmplitude(quoteResp.getHLPercent());
                mvStockDetailModel.setMinPriceDiff(quoteResp.getMinPriceDiff());
                mvStockDetailModel.setLotSize(quoteResp.getLotSize());
                mvStockDetailModel.setVolumeRatio(quoteResp.getVolumeRate());
                mvStockDetailModel.setTurnOverRate(quoteResp.getTurnoverRate());
                mvStockDetailModel.setHighestPrice(quoteResp.getHighestPrice());
                mvStockDetailModel.setLowestPrice(quoteResp.getLowestPrice());

                // A 52-week value is overwritten only when the quote carries one, so a partial
                // update keeps the earlier figure.
                if (!Utils.isNullOrEmpty(quoteResp.getWeekHigh52W()))
                    mvStockDetailModel.setW52Hight(Utils.parseBigDecimal(quoteResp.getWeekHigh52W()));
                if (!Utils.isNullOrEmpty(quoteResp.getWeekLow52W()))
                    mvStockDetailModel.setW52Low(Utils.parseBigDecimal(quoteResp.getWeekLow52W()));
                BigDecimal weiBi = FormatManager.PriceQtyFormatter.WinvestServletStringtoBigDecimal(quoteResp.getRateRatio());
                mvStockDetailModel.setWeiBi(weiBi);

                // Bid/ask rows are pushed only while the depth view is visible.
                if (mvBidAskPageView.getVisibility() == View.VISIBLE) {
                    mvBidAskPageView.setBidAskQuote(quoteResp);
                }

                // Update types in this list carry no derivative, financial or relatives data.
                // Skipping them keeps those fields from being overwritten with empties. Every
                // other type, including snapshots, goes through the else branch.
                if (quoteResp.getQuoteType() == MdsQuoteType.Statistics || quoteResp.getQuoteType() == MdsQuoteType.Queue
                        || quoteResp.getQuoteType() == MdsQuoteType.Definition || quoteResp.getQuoteType() == MdsQuoteType.ReferencePrice
                        || quoteResp.getQuoteType() == MdsQuoteType.OrderImBalance || quoteResp.getQuoteType() == MdsQuoteType.NominalPrice
                        || quoteResp.getQuoteType() == MdsQuoteType.SecurityStatus
                        || quoteResp.getQuoteType() == MdsQuoteType.VCMTrigger
                        || quoteResp.getQuoteType() == MdsQuoteType.EquilibriumPrice) {
                    // 这些行情类型不带衍生品及财务数据
                } else {
                    if (quoteResp.getDerivativeResp() != null) {
                        DerivativeResp drivativeInfo = quoteResp.getDerivativeResp();
                        mvStockDetailModel.setStreetRatio(drivativeInfo.getStreetRatio());
                        mvStockDetailModel.setExercisePrice(drivativeInfo.getStrike());
                        mvStockDetailModel.setExercisePriceUpperLimit(drivativeInfo.getStrike());
                        mvStockDetailModel.setExercisePriceLowerLimit(drivativeInfo.getLowerStrike());
                        mvStockDetailModel.setLeverageRatio(drivativeInfo.getLeverRatio());
                        mvStockDetailModel.setExpiryDate(drivativeInfo.getExpDate());
                        mvStockDetailModel.setConversionRatio(drivativeInfo.getEntitleRatio());
                        mvStockDetailModel.setLastTradingDate(drivativeInfo.getLastDate());
                        mvStockDetailModel.setRecoveryPrice(drivativeInfo.getCall());
                        mvStockDetailModel.setRecoveryPriceRatio(drivativeInfo.getToCall());
                        mvStockDetailModel.setPriceInOutRatio(drivativeInfo.getMoneyness());
                        mvStockDetailModel.setBreakevenPoint(drivativeInfo.getBreakEven());
                        mvStockDetailModel.setInlineProfit(drivativeInfo.getITRPayment());
                        mvStockDetailModel.setOutlineProfit(drivativeInfo.getOTRPayment());
                        mvStockDetailModel.setImpliedVolatility(Utils.parseBigDecimal(drivativeInfo.getAmplitudeExp()));
                        mvStockDetailModel.setDelta(drivativeInfo.getDelta());
                        mvStockDetailModel.setEffectiveLeverage(drivativeInfo.getEffLeverRatio());
                        mvStockDetailModel.setPremiumRatio(drivativeInfo.getPremium());
                        mvStockDetailModel.setBullBearType(quoteResp.getBullBearType());
                        final String underlyingCode = drivativeInfo.getUnderlyingCode();
                        final MarketID underlyingMarket = drivativeInfo.getUnderlyingMarket();
                        // The underlying price is fetched asynchronously: as a stock quote when
                        // the underlying is a stock, otherwise as an index quote where the first
                        // index returned is used. Each callback writes the price into the shared
                        // model and redraws the info view, so it can land after the synchronous
                        // redraw below.
                        if (underlyingMarket != null && !Utils.isNullOrEmpty(underlyingCode)) {
                            if (drivativeInfo.flagUnderlyingTypeIsStock()) {
                                MDSManager.getInstance().getQuote(mvCurrentAccCategory, underlyingMarket, underlyingCode, false, new MdsSnapshotCallback() {
                                    @Override
                                    protected void onSnapshotQuote(MdsQuoteResp result) {
                                        super.onSnapshotQuote(result);
                                        if (WinvestServicesValidatorManager.isSuccessStatus(result)) {
                                            NBigDecimal underlyingLastPrice = Utils.parseBigDecimal(result.getQuote().getLastPrice());
                                            mvStockDetailModel.setUnderlyingLastPrice(underlyingLastPrice);
                                            baseInfoView.setMarketStockDetail(mvStockDetailModel);
                                        }
                                    }
                                });
                            } else {
                                List<String> codes = new ArrayList();
                                codes.add(underlyingCode);
                                MDSManager.getInstance().getIndexQuotes(underlyingMarket, codes, new MdsSnapshotCallback() {
                                    @Override
                                    protected void onSnapshotIndexs(MdsIndexResp result) {
                                        super.onSnapshotIndexs(result);
                                        if (WinvestServicesValidatorManager.isSuccessStatus(result)) {
                                            NBigDecimal underlyingLastPrice = Utils.parseBigDecimal(result.getIndexes().get(0).getLastFig());
                                            mvStockDetailModel.setUnderlyingLastPrice(underlyingLastPrice);
                                            baseInfoView.setMarketStockDetail(mvStockDetailModel);
                                        }
                                    }
                                });
                            }
                        }
                    }

                    if (quoteResp.getFinancialData() != null) {
                        MdsFinancialDataInfoResp financial = quoteResp.getFinancialData();
                        mvStockDetailModel.setSMA20(Utils.parseBigDecimal(financial.getMa20()));
                        mvStockDetailModel.setSMA10(Utils.parseBigDecimal(financial.getMa10()));
                        mvStockDetailModel.setPERatio(Utils.parseBigDecimal(financial.getPeratio()));
                        mvStockDetailModel.set1MthHigh(Utils.parseBigDecimal(financial.getMonthHigh()));
                        mvStockDetailModel.set1MthLow(Utils.parseBigDecimal(financial.getMonthLow()));
                        mvStockDetailModel.setDividendYield(Utils.parseBigDecimal(financial.getDividendYield()));
                        // Market value from the financial block is used only for USEX.
                        if (mvMarketID == MarketID.USEX) {
                            mvStockDetailModel.setMarketValue((financial.getMarketCapitalization()));
                        }
                        mvStockDetailModel.setMA50(Utils.parseBigDecimal(financial.getMa50()));
                        mvStockDetailModel.setPBRatio(Utils.parseBigDecimal(financial.getPbratio()));
                        mvStockDetailModel.setEarnPerShare(Utils.parseBigDecimal(financial.getEarnPerShare()));
                    }

                    if (quoteResp.getRelativesResp() != null) {
                        MdsRelativesResp mdsRelatives = quoteResp.getRelativesResp();
                        handleRelatives(mdsRelatives);
                    }
                }
                // Redraws from the model even for the quote types skipped above, because the price
                // and volume fields were always updated.
                baseInfoView.setMarketStockDetail(mvStockDetailModel);
                updateStatsViews();
                if (quoteDisclaimerLayout != null) {
                    quoteDisclaimerLayout.setQuoteType(quoteResp.getMarketID(), quoteResp.getReal(), DateUtility.formatDate(quoteResp.getLastUpdate(), "yyyy-MM-dd HH:mm:ss"));
                }
            }
        }
    }

    private void handleRelatives(MdsRelativesResp mdsRelatives) {
    }

    /**
     * Feeds the money-flow line chart one point per entry, with a null entry drawn as 0. An empty
     * or null list sends an empty series. When valueFromMoneyFlow is set, the last entry's ask and
     * bid sums also fill the inflow and outflow labels, each with its amount coloured. A null sum
     * leaves its label unchanged.
     */
    public void setMoneyFlowData(List<MdsMoneyFlowLoopResp> model) {
        List<Float> data = new ArrayList<Float>();
        if (!Utils.isNullOrEmpty(model)) {
            if (valueFromMoneyFlow) {
                MdsMoneyFlowLoopResp endModel = model.get(model.size() - 1);
                if (endModel != null) {
                    final BigDecimal sumOut = endModel.getAskSum();
                    final BigDecimal sumIn = endModel.getBidSum();
                    if (sumOut != null) {
                        int color = SkinEngineManager.getInstance().getColorByRscId("market_rise_fall_green_color");
                        String money = AppUtils.formatLongBigDecimal(sumOut, FormatterUtils.PATTERN_PRICE3);
                        String moneyText = String.format("%s %s", getLabelString("label_inflow"), money);
                        inFlowText.setText(buildColoredText(moneyText, money, color));
                    }

                    if (sumIn != null) {
                        int color = SkinEngineManager.getInstance().getColorByRscId("market_rise_fall_red_color");
                        String money = AppUtils.formatLongBigDecimal(sumIn, FormatterUtils.PATTERN_PRICE3);
                        String moneyText = String.format("%s %s", getLabelString("label_outflow"), money);
                        outFlowText.setText(buildColoredText(moneyText, money, color));
                    }
                }
            }

            for (MdsMoneyFlowLoopResp moneyFlow : model) {
                data.add(moneyFlow == null ? 0.0f : new BigDecimal(Utils.trim(Float.valueOf(moneyFlow.getValue()))).floatValue());
            }
        }
        moneyFlowChartUtil.setData(data);
    }

    /**
     * Draws the distribution pie and flow bars. When valueFromMoneyFlow is off, it also sums bull
     * turnover into the inflow label and bear turnover into the outflow label, skipping null
     * turnovers. Any exception, for example from a null model or a null list in the summing loops,
     * is logged and leaves the labels as they were.
     */
    public void getTradeDistributionData(MdsTradeDistributionResp model) {
        try {
            List<MdsBullBearItemResp> bullContainer = model.getBullList();//买
            List<MdsBullBearItemResp> bearContainer = model.getBearList();//卖
            updateTradeDistributionChart(bullContainer, bearContainer);

            if (!valueFromMoneyFlow) {
                BigDecimal sumIn = new BigDecimal(0);
                // As in the chart summation, null turnovers are skipped here.
                for (MdsBullBearItemResp bull : bullContainer) {
                    BigDecimal v = bull.getTurnover();
                    if (null == v) {
                        continue;
                    }
                    sumIn = sumIn.add(v);
                }

                BigDecimal sumOut = new BigDecimal(0);
                for (MdsBullBearItemResp bear : bearContainer) {
                    BigDecimal v = bear.getTurnover();
                    if (null == v) {
                        continue;
                    }
                    sumOut = sumOut.add(v);
                }

                int green = SkinEngineManager.getInstance().getColorByRscId("market_rise_fall_green_color");
                int red = SkinEngineManager.getInstance().getColorByRscId("market_rise_fall_red_color");
                String money = AppUtils.formatLongBigDecimal(sumIn, FormatterUtils.PATTERN_PRICE3);
                String moneyText = String.format("%s %s", getLabelString("label_inflow"), money);
                SpannableStringBuilder builder = buildColoredText(moneyText, money, green);
                inFlowText.setText(builder);

                money = AppUtils.formatLongBigDecimal(sumOut, FormatterUtils.PATTERN_PRICE3);
                moneyText = String.format("%s %s", getLabelString("label_outflow"), money);
                builder = buildColoredText(moneyText, money, red);
                outFlowText.setText(builder);
            }
        } catch (Exception e) {
            Logr.d("**********************MarketQutFragment getTradeDistributionData Exception ************************ : " + e.getMessage());

        }
    }

    /**
     * Despite the parameter names, color is the substring to highlight and resId is a colour int.
     * The span covers the first occurrence of the substring. For "In 1,200" with amount "1,200" it
     * covers indexes 3 to 8. Callers build the text from the amount, so the substring is always
     * present.
     */
    private SpannableStringBuilder buildColoredText(String text, String color, int resId) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int start = text.indexOf(color);
        int end = start + color.length();
        builder.setSpan(new ForegroundColorSpan(resId), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Snapshot of the whole scroll view content, used when sharing the page as an image.
     */
    public Bitmap getTargetViewBitmap() {
        return ViewUtils.getBitmapByCanvas(scrollView);
    }

    @Override
    public int getTargetViewHeight() {
        int screenHeight = Utils.getScreenHeight(mContext);
        if (mActivity instanceof BaseNewActivity) {
            screenHeight -= ((BaseNewActivity) mActivity).getHeaderHeight();
        }
        // 获取状态栏高度
        Rect rectangle = new Rect();
        Window window = getActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        int statusBarHeight = rectangle.top;
        return screenHeight - statusBarHeight;
    }

    @Override
    public void beforeSubmit() {
        if (mActivity != null && mActivity instanceof BaseNewActivity) {
            ((BaseNewActivity) mActivity).startSwipeRefresh();
        }
    }

    /**
     * Applies the fundamentals reply to the shared model and redraws the info grid and range bars.
     * A null reply is ignored, and empty 52-week strings keep their earlier values.
     */
    public void setFinancialData(MdsFinancialDataResp data) {
        if (data != null) {
            mvStockDetailModel.setF10PERatio(Utils.parseBigDecimal(data.getPeratio()));
            mvStockDetailModel.setF10PBRatio(Utils.parseBigDecimal(data.getPbratio()));
            if (!Utils.isNullOrEmpty(data.getW52High()))
                mvStockDetailModel.setF10W52Hight(Utils.parseBigDecimal(data.getW52High()));
            if (!Utils.isNullOrEmpty(data.getW52Low()))
                mvStockDetailModel.setF10W52Low(Utils.parseBigDecimal(data.getW52Low()));
            mvStockDetailModel.setTotalCapital(data.getTotalCapitalization());
            mvStockDetailModel.setHKTotalCapital(data.getCircCapital());
            mvStockDetailModel.setDividend(Utils.parseBigDecimal(data.getDividend()));
            mvStockDetailModel.setF10DividendYield(Utils.parseBigDecimal(data.getDividendYield()));
            mvStockDetailModel.setF10EarnPerShare(Utils.parseBigDecimal(data.getEarnPerShare()));
            mvStockDetailModel.setNetAssetPerShare(Utils.parseBigDecimal(data.getNetAssetps()));
            mvStockDetailModel.setReportCurrency(data.getReportCurrency());
            baseInfoView.setMarketStockDetail(mvStockDetailModel);
            updateStatsViews();
        }
    }

    /**
     * The chart icon opens the enlarged chart with market, symbol and account category. The ticks
     * label opens the tick list from the newest tick id and does nothing while the list is empty.
     * The show-more text flips the Boolean tag, expands or collapses the info grid, and swaps its
     * label and arrow to match.
     */
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.imgBigKLine) {
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentValue(mvMarketID);
            argument.setArgumentValue2(mvSymbolCode);
            argument.setArgumentValue4(mvCurrentAccCategory);
            startActivity("400019", argument);
        } else if (v.getId() == transactionTicksLabel.getId()) {
            if (Utils.isNullOrEmpty(tradeTickerAdapter.getData())) {
                return;
            }
            MdsTradeTickerResp ticker = tradeTickerAdapter.getData(0);

            ActivityLaunchArgument launchArgument = new ActivityLaunchArgument(this.mvMarketID, this.mvSymbolCode, ticker.getId());
            startActivity("400046", launchArgument);
        } else if (v.getId() == showMoreText.getId()) {
            boolean show = !Utils.parseBoolean(showMoreText.getTag());
            showMoreText.setTag(show);
            baseInfoView.showMore(show);
            showMoreText.setLabelID(show ? "label_fold_3_stocks" : "label_unfold_all_stocks");
            showMoreText.changeLanguage();
            showMoreText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable(show ? "icon_uparr" : "icon_downarr"), null);
        }
    }

    //根布局刷新
    private void refreshQuoteData() {

        loadChart();

        if (mvMarketID != null && !mvMarketID.isVAMarket()) {
            if (MDSManager.getInstance().isQuoteAnalysisEnable(mvCurrentAccCategory, mvMarketID)) {
                this.controller.getDividend(mvMarketID, mvSymbolCode);
            }
            this.controller.getFinancialData(mvMarketID, mvSymbolCode);
        }

        if (capitalDistributionLayout != null && capitalDistributionLayout.getVisibility() == View.VISIBLE) {
            controller.setTradeDistribution(mvMarketID, mvSymbolCode);
        }
        if (capitalTendLayout != null && capitalTendLayout.getVisibility() == View.VISIBLE) {
            controller.getMoneyFlow(mvMarketID, mvSymbolCode);
        }
    }

    @Override
    public void onQueueItemClickListener(final Side side, final BigDecimal price) {
        bringToTrade(side, price);
    }

    /**
     * Paints one flow row as a two-layer bar sized to this item's share of its side's turnover,
     * and sets its amount and a 10 dp colour dot. For a bull row of 100 out of 400 on a 200 px
     * view, percent is 1 - 0.25 = 0.75. The inflow-coloured progress layer is then inset 150 px
     * from the right, leaving 50 px coloured on the left. For a bear row with the same numbers,
     * percent is 0.25. The default-coloured top layer is inset 50 px, so the outflow colour shows
     * on the right 50 px.
     */
    private void updateFlowBar(ttlTextView textView, BigDecimal sumAll, BigDecimal sum, int resId, boolean bull) {
        if (textView == null) {
            return;
        }
        float percent = bull ? 1.0f : 0.0f;
        // A null or non-positive total, or a null item sum, leaves percent at 1 for bull or 0 for
        // bear. In both cases no share colour shows.
        if (sumAll != null && sumAll.compareTo(BigDecimal.ZERO) > 0 && sum != null) {
            percent = bull ?
                    new BigDecimal(1).subtract(sum.divide(sumAll, mvAppInstance.getDefaultDivideScale(), RoundingMode.HALF_UP)).floatValue() :
                    sum.divide(sumAll, mvAppInstance.getDefaultDivideScale(), RoundingMode.HALF_UP).floatValue();
        }

        // getWidth is zero before layout, which gives a zero inset.
        int width = (int) (textView.getWidth() * percent);

        int defaultColor = SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color");
        int outFlowColor = bull ? defaultColor : SkinEngineManager.getInstance().getColorByRscId("outflow_view_bg");
        int inFlowColor = !bull ? defaultColor : SkinEngineManager.getInstance().getColorByRscId("inflow_view_bg");
        ShapeDrawable outFlowDrawable = new ShapeDrawable(new RectShape());
        outFlowDrawable.getPaint().setColor(outFlowColor);
        ShapeDrawable inFlowDrawable = new ShapeDrawable(new RectShape());
        inFlowDrawable.getPaint().setColor(inFlowColor);

        LayerDrawable flowdrawable = new LayerDrawable(new Drawable[]{
                outFlowDrawable, inFlowDrawable
        });
        flowdrawable.setId(0, android.R.id.background);
        flowdrawable.setId(1, android.R.id.progress);
        flowdrawable.setLayerInset(1, 0, 0, width, 0);

        textView.setBackground(flowdrawable);

        String text = AppUtils.formatLongBigDecimal(sum, FormatterUtils.PATTERN_PRICE3);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setShape(new OvalShape());
        shapeDrawable.getPaint().setColor(resId);
        // setCompoundDrawables draws with the drawable's own bounds, so the 10 dp bounds must be
        // set first. Bull rows put the dot on the left and bear rows on the right.
        shapeDrawable.setBounds(0, 0, Utils.dip2px(mContext, 10f), Utils.dip2px(mContext, 10f));
        textView.setText(text);

        if (bull) {
            textView.setCompoundDrawables(shapeDrawable, null, null, null);
        } else {
            textView.setCompoundDrawables(null, null, shapeDrawable, null);
        }
    }

    /**
     * Returns null for a null or empty list or an index past the end, so callers can skip a
     * missing tier.
     */
    private MdsBullBearItemResp getBullBearItem(List<MdsBullBearItemResp> container, int index) {
        if (Utils.isNullOrEmpty(container) || container.size() <= index) {
            return null;
        }

        return container.get(index);
    }

    // 计算筹码分布状态
    private float calculatePercent(BigDecimal sumOut, BigDecimal sumIn) {
        // Called as (total, part). It returns part / total × 100 and rounds HALF_UP at the default
        // divide scale before multiplying. For example, total 400 and part 100 give 25.0. A zero
        // total or a missing part returns 0 instead of dividing.
        if (sumIn != null && sumOut.compareTo(BigDecimal.ZERO) != 0) {
            return sumIn.divide(sumOut, mvAppInstance.getDefaultDivideScale(), RoundingMode.HALF_UP).multiply(new BigDecimal(100)).floatValue();
        }
        return 0f;
    }

    // 当获取筹码分布的数据的时候，更新筹码分布的视图
    private void updateTradeDistributionChart(List<MdsBullBearItemResp> bullContainer, List<MdsBullBearItemResp> bearContainer) {
        BigDecimal sumOut = new BigDecimal(0);
        BigDecimal sumIn = new BigDecimal(0);
        BigDecimal allSum = new BigDecimal(0);
        if (bearContainer != null) {
            for (MdsBullBearItemResp bear : bearContainer) {
                if (bear != null) {
                    // A null turnover or volume is skipped, as in the totals code.
                    if (bear.getTurnover() != null) sumIn = sumIn.add(bear.getTurnover());
                    if (bear.getVol() != null) allSum = allSum.add(bear.getVol());
                }
            }
        }
        if (bullContainer != null) {
            for (MdsBullBearItemResp bull : bullContainer) {
                if (bull != null) {
                    if (bull.getTurnover() != null) sumOut = sumOut.add(bull.getTurnover());
                    if (bull.getVol() != null) allSum = allSum.add(bull.getVol());
                }
            }
        }
        List<PieChartBean> data = new ArrayList<PieChartBean>();
        MdsBullBearItemResp bearItem;
        bearItem = getBullBearItem(bearContainer, 0);
        if (bearItem != null) {
            int bigOutColor = Color.parseColor("#AF0C0C");
            data.add(new PieChartBean(calculatePercent(allSum, bearItem.getVol()), bigOutColor));
            updateFlowBar(largeOutFlowText, sumIn, bearItem.getTurnover(), bigOutColor, false);
        }
        bearItem = getBullBearItem(bearContainer, 1);
        if (bearItem != null) {
            int bigMidColor = Color.parseColor("#F74747");
            data.add(new PieChartBean(calculatePercent(allSum, bearItem.getVol()), bigMidColor));
            updateFlowBar(mediumOutFlowText, sumIn, bearItem.getTurnover(), bigMidColor, false);
        }
        bearItem = getBullBearItem(bearContainer, 2);
        if (bearItem != null) {
            int bigSmallColor = Color.parseColor("#FCCFCF");
            data.add(new PieChartBean(calculatePercent(allSum, bearItem.getVol()), bigSmallColor));
            updateFlowBar(smallOutFlowText, sumIn, bearItem.getTurnover(), bigSmallColor, false);
        }
        bearItem = getBullBearItem(bullContainer, 2);
        if (bearItem != null) {
            int smallSmallColor = Color.parseColor("#B5F4CA");
            data.add(new PieChartBean(calculatePercent(allSum, bearItem.getVol()), smallSmallColor));
            updateFlowBar(smallInFlowText, sumOut, bearItem.getTurnover(), smallSmallColor, true);
        }
        bearItem = getBullBearItem(bullContainer, 1);
        if (bearItem != null) {
            int smallMidColor = Color.parseColor("#1AB74E");
            data.add(new PieChartBean(calculatePercent(allSum, bearItem.getVol()), smallMidColor));
            updateFlowBar(mediumInFlowText, sumOut, bearItem.getTurnover(), smallMidColor, true);
        }
        bearItem = getBullBearItem(bullContainer, 0);
        if (bearItem != null) {
            int smallBigColor = Color.parseColor("#0F682C");
            data.add(new PieChartBean(calculatePercent(allSum, bearItem.getVol()), smallBigColor));
            updateFlowBar(largeInFlowText, sumOut, bearItem.getTurnover(), smallBigColor, true);
        }
        // The pie is drawn counter-clockwise in the order the slices were added.
        distributionChart.setUseClockwise(false);
        distributionChart.setData(data);
        distributionChart.setContentDescription(getLabelString("talkback_chart"));
    }

    /**
     * The web view becomes INVISIBLE rather than GONE when hidden, so it keeps its layout size
     * while the state view covers it.
     */
    private void setChartVisible(boolean visible) {
        if (visible) {
            webStateView.setVisibility(View.GONE);
            kitWebView.setVisibility(View.VISIBLE);
        } else {
            webStateView.setVisibility(View.VISIBLE);
            kitWebView.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Fills the day and 52-week range bars and their labels from the shared model, prefixed with
     * the currency from setCurrencyCode. With no currency the prefix is empty, so a low of 12.30
     * is shown as " 12.30".
     */
    private void updateStatsViews() {
        String currentID = currencyCode;
        if (Utils.isNullOrEmpty(currentID)) {
            currentID = "";
        } else {
            currentID = MarketIDExchange.getCurrencyBy(currentID);
        }

        final BigDecimal lastPrice = mvStockDetailModel.getLastPrice();
        final BigDecimal lowestPrice = mvStockDetailModel.getLowestPrice();
        final BigDecimal highestPrice = mvStockDetailModel.getHighestPrice();
        dayStatsView.setLowAndHigh(lowestPrice, highestPrice);
        dayStatsView.setCurrentValue(lastPrice);
        dayLowText.setText(String.format("%s %s", currentID, FormatManager.PriceQtyFormatter.formatPrice(lowestPrice, mvPriceFormat)));
        dayHighText.setText(String.format("%s %s", currentID, FormatManager.PriceQtyFormatter.formatPrice(highestPrice, mvPriceFormat)));

        final BigDecimal w52Low = mvStockDetailModel.getW52Low();
        final BigDecimal w52High = mvStockDetailModel.getW52Hight();
        weekStatsView.setLowAndHigh(w52Low, w52High);
        weekStatsView.setCurrentValue(lastPrice);
        weekLowText.setText(String.format("%s %s", currentID, FormatManager.PriceQtyFormatter.formatPrice(w52Low, mvPriceFormat)));
        weekHighText.setText(String.format("%s %s", currentID, FormatManager.PriceQtyFormatter.formatPrice(w52High, mvPriceFormat)));
    }

    /**
     * When logged in, depth needs an enabled market data config and a quote type that is not
     * delayed. When logged out, it depends only on streaming support. Without the layout there is
     * nothing to do.
     */
    private void updateMarketDepthVisibility() {
        if (this.marketDepthLayout == null)
            return;

        boolean enable;
        if (isLogin()) {
            BaseConfigInfo marketDataInfo = mvAppInstance.getMarketDataInfo(mvCurrentAccCategory, mvMarketID);
            if (marketDataInfo == null || !marketDataInfo.isEnable()) {
                enable = false;
            } else {
                enable = MDSManager.getInstance().getQuoteType(mvCurrentAccCategory, mvMarketID).getQuoteServicesType() != QuoteServicesType.DelayedQuote;
            }
        } else {
            enable = MDSManager.getInstance().isSupportStreaming(mvCurrentAccCategory, mvMarketID);
        }

        this.marketDepthLayout.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * Redraws market value and P/L for the position. The amount format starts from the company
     * AmountFormat and is then adjusted per currency by the runtime data. Rounding follows the
     * currency. Market value uses the ledger figure when the portfolio config enables it. P/L can
     * carry a percentage, and its colour follows the percentage when shown, otherwise the amount.
     */
    private void updateMyPositionValues(PortfolioInstrumentInfoResp myPosition) {
        String currencyID = myPosition.getCurrencyID();
        String currency = Utils.isNullOrEmpty(currencyID) ? "" : MarketIDExchange.getCurrencyBy(currencyID);
        RoundingMode roundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(currencyID);
        String format = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");
        format = RuntimeData.getInstance().getAmountFormat(currencyID, format);

        BigDecimal marketValue = myPosition.calculateMarketValue(false);
        PortfoliosInfo portfoliosInfo = (PortfoliosInfo) mvAppInstance.getCompanyProperty("PortfoliosInfo");
        if (portfoliosInfo.getLedgerMarketValueEnable()) {
            marketValue = myPosition.getLedgerMarketValue();
        }
        marketValueText.setText(String.format("%s %s", currency, FormatManager.PriceQtyFormatter.formatDecimal(marketValue, format, roundingMode)));

        BigDecimal pl = myPosition.calculatePL();
        BigDecimal displayAmount;
        if (portfoliosInfo.isPositionPLPercentEnable()) {
            displayAmount = myPosition.calculatePLPercent();
            totalPLText.setText(String.format("%s %s(%s)", currency, FormatManager.PriceQtyFormatter.formatDecimal(pl, format, roundingMode, false),
                    FormatManager.PriceQtyFormatter.formatPercentage(displayAmount, precision, percentPlus)));
        } else {
            displayAmount = pl;
            totalPLText.setText(String.format("%s %s", currency, FormatManager.PriceQtyFormatter.formatDecimal(pl, format, roundingMode, false)));
        }
        totalPLText.setTextColor(mvPreferenceInstance.getProfitLossColor(displayAmount));
    }

    /**
     * The position is always stored, but drawn only when attached and non-null. initData calls
     * this again, so a position set earlier is drawn then. The position is seeded with lastPrice,
     * which is still ZERO before the first quote.
     */
    public void setMyPosition(PortfolioInstrumentInfoResp myPosition) {
        this.myPosition = myPosition;
        if (isAdded() && myPosition != null) {
            myPositionLayout.setVisibility(View.VISIBLE);
            this.myPosition.setLastPrice(Utils.trim(lastPrice));
            String currencyID = myPosition.getCurrencyID();
            String currency = Utils.isNullOrEmpty(currencyID) ? "" : MarketIDExchange.getCurrencyBy(currencyID);
            RoundingMode roundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(currencyID);

            updateMyPositionValues(myPosition);

            avgCostText.setText(String.format("%s %s", currency, FormatManager.PriceQtyFormatter.formatDecimal(myPosition.getTotalAverageCost(), false, roundingMode)));

            qtyText.setText(FormatManager.PriceQtyFormatter.formatDecimal(myPosition.getTradableQty(), false, roundingMode));
        }
    }

    //========================行情变化回调start =========================

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;

        if (baseInfoView != null) {
            baseInfoView.setCurrency(currencyCode);
            baseInfoView.setMarketStockDetail(mvStockDetailModel);
        }

        if (tradeTickerAdapter != null) {
            tradeTickerAdapter.setCurrentID(currencyCode);
        }
    }

    /**
     * Hides the section only when both values are empty or "-". If either is usable, both are
     * shown as received.
     */
    public void setDividendDate(String exDate, String perShare) {
        if (Utils.isNullOrEmpty(exDate) || "-".equals(exDate)) {
            if (Utils.isNullOrEmpty(perShare) || "-".equals(perShare)) {
                dividendLayout.setVisibility(View.GONE);
                return;
            }
        }

        dividendLayout.setVisibility(View.VISIBLE);
        exDateText.setText(exDate);
        perShareText.setText(perShare);
    }

    /**
     * Replies for a chart type other than the currently selected one are dropped, since the user
     * may have switched tabs before the reply arrived. Empty data shows a no-data tip. Otherwise
     * the data goes to the page through the JS helper.
     */
    public void getQuoteChartData(MdsQuoteChartResp chartData) {
        if (chartData.getChartType() != mvChartType) {
            return;
        }
        String data = chartData.getChartData();
        if (Utils.isNullOrEmpty(data)) {
            setChartVisible(false);
            webStateView.showSimpleTextTipsView(getLabelString("label_no_data"));
        } else {
            kitWebView.setInterceptParentScroll(true);
            if (chartJsHelper != null) {
                chartJsHelper.updateChartView(mvMarketID, mvChartType, chartData.getChartType(), data, useTradingViewChart);
            }
        }
    }

    /**
     * Replaces the quantity format and passes the decimal count to the info grid, depth view and
     * tick adapter, each only if it exists.
     */
    public void setQtyDecimal(int qtyDecimal) {
        if (!Utils.isNullOrEmpty(qtyDecimal)) {
            mvQtyFormat = FormatManager.PriceQtyFormatter.getDecimalFormat(qtyDecimal);
        }

        if (baseInfoView != null) {
            baseInfoView.setQtyFormat(mvQtyFormat);
        }

        if (mvBidAskPageView != null) {
            mvBidAskPageView.setQtyDecimal(qtyDecimal);
        }

        if (tradeTickerAdapter != null) {
            tradeTickerAdapter.setQtyDecimal(qtyDecimal);
        }
    }

    /**
     * Price counterpart of setQtyDecimal. It also affects updateStatsViews and the trading-view
     * digit count sent when the chart page loads.
     */
    public void setPriceDecimal(int priceDecimal) {
        if (!Utils.isNullOrEmpty(priceDecimal)) {
            mvPriceFormat = FormatManager.PriceQtyFormatter.getDecimalFormat(priceDecimal);
        }

        if (baseInfoView != null) {
            baseInfoView.setPriceFormat(mvPriceFormat);
        }

        if (mvBidAskPageView != null) {
            mvBidAskPageView.setPriceDecimal(priceDecimal);
        }

        if (tradeTickerAdapter != null) {
            tradeTickerAdapter.setPriceDecimal(priceDecimal);
        }
    }
}
