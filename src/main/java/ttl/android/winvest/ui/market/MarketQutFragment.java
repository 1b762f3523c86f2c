/*
 * Shows the quote detail page for one market symbol inside a host activity: price and statistics,
 * bid/ask and broker queues, a trade ticker, a web-rendered price chart, a capital distribution
 * pie, a money flow line chart, dividend, A/H and ADR figures, and trade, alert, watchlist and
 * shortcut actions. The framework calls findViewById and then initData, which reads the market and
 * symbol from the launch argument, decides which sections apply and asks the controller for the
 * quote detail. The controller reports back through the MarketStockDetailView overrides:
 * setMdsQuoteInfo caches the quote in quoteResp and fires the secondary requests, and setQuoteInfo
 * copies the quote into the shared stockDetailModel and the views. While the fragment is resumed,
 * streamingCallback merges live updates into the cached quote and pushes broker queue and ticker
 * rows straight into their adapters.
 */
package ttl.android.winvest.ui.market;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewStub;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;

import com.github.mikephil.charting.charts.LineChart;
import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlFrameLayout;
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
import java.util.List;

import ttl.android.utility.AccessibilityUtils;
import ttl.android.utility.AppUtils;
import ttl.android.utility.qutLinechart.MoneyFlowChartUtil;
import ttl.android.winvest.R;
import ttl.android.winvest.WinCenterConsoleManager;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.MsgMode;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.controller.market.MarketStockDetailController;
import ttl.android.winvest.controller.view.market.MarketStockDetailView;
import ttl.android.winvest.custom_control.KitWebView;
import ttl.android.winvest.custom_control.MarketStockDetailControlView;
import ttl.android.winvest.custom_control.PieChartView;
import ttl.android.winvest.custom_control.ttlChartTimeTypeSelectView;
import ttl.android.winvest.custom_control.ttlExpandTextView;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.model.PieChartBean;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.ChartType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.InternalMarketStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.enums.QuoteServicesType;
import ttl.android.winvest.model.enums.ServerChannelGroup;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.StockQuoteType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.TabType;
import ttl.android.winvest.model.enums.TradingSecSessionStatus;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.home.MoreFunctionControl;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MarketStockDetailModel;
import ttl.android.winvest.model.ui.market.MarketTradeDistributionModel;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.CASPOSImbInfoResp;
import ttl.android.winvest.model.ui.mds.DerivativeResp;
import ttl.android.winvest.model.ui.mds.MdsBidAskQueueResp;
import ttl.android.winvest.model.ui.mds.MdsBrokerQueueResp;
import ttl.android.winvest.model.ui.mds.MdsBullBearItemResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialDataInfoResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialDataResp;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.model.ui.mds.MdsMoneyFlowLoopResp;
import ttl.android.winvest.model.ui.mds.MdsMoneyFlowResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertInfoResp;
import ttl.android.winvest.model.ui.mds.MdsProductListLoopResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteChartResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.model.ui.mds.MdsRelativesResp;
import ttl.android.winvest.model.ui.mds.MdsRelativesStockResp;
import ttl.android.winvest.model.ui.mds.MdsTradeDistributionResp;
import ttl.android.winvest.model.ui.mds.MdsTradeTickerResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.runtime.WatchListRuntimeData;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.dialog.WatchlistSelfGroupDialog;
import ttl.android.winvest.ui.event.TradePageManager;
import ttl.android.winvest.ui.market.adapter.BrokerQueueAdapter;
import ttl.android.winvest.ui.market.adapter.MarketTradeDistributionAdapter;
import ttl.android.winvest.ui.market.adapter.TradeTickerAdapter;

/**
 * The constructor builds the controller with this fragment as its view, so every controller result
 * arrives through one of the view overrides below. Bid/ask queue row clicks come in through
 * onQueueItemClickListener, and notification messages through setMessage and loginNotifiable.
 */
@SuppressLint("ValidFragment")
public class MarketQutFragment extends BaseLazyInitFragment implements MarketStockDetailView, BidAskQueueItemClickListener, INotifiable {
    /**
     * Taken from the second launch argument value in initData. Together with marketID it keys
     * every controller request, the stream filters, and the watchlist, shortcut and price alert
     * lookups.
     */
    private String symbolCode;
    /**
     * Stays HKEX unless the launch argument's first value is a MarketID. Many sections are
     * switched per market, and the A/H label and the ADR label both pick their text from it.
     */
    private MarketID marketID = MarketID.HKEX;
    /**
     * The chart period currently shown. It starts from chartTypeSelectView in initData and changes
     * when the chart type dialog is dismissed with a ChartType. getQuoteChartData drops any
     * response whose type differs from this value.
     */
    private ChartType chartType = ChartType.Time;
    /**
     * NONE until the first quote arrives. setMdsQuoteInfo updates it and rebuilds the
     * type-specific views only when the value actually changes, so repeated quotes of the same
     * type cost nothing.
     */
    private SymbolType symbolType = SymbolType.NONE;
    /**
     * Set from each quote in setQuoteInfo. It is the price used by the trade button and the last
     * price label, and it is one side of the A/H premium in setAHQuoteInfo.
     */
    private BigDecimal lastPrice = BigDecimal.ZERO;
    /**
     * Parsed from the quote's rate ratio in setQuoteInfo. setFinancialData writes it into the
     * model again, so a later financial data response keeps the most recent value.
     */
    private BigDecimal weiBiRatio = BigDecimal.ZERO;
    /**
     * Decided once in initData from the MDS A/H product lookup. It shows the A/H row and lets
     * requestStockDetails ask for the paired quote.
     */
    private boolean hasAHProducts = false;
    /**
     * Set by the bid/ask layout's detail refresh listener and cleared in afterSubmit. While true,
     * setMdsQuoteInfo skips requestStockDetails, so a queue-detail refresh does not reload the
     * chart and every other section.
     */
    private boolean detailRefreshing = false;
    /**
     * Starts at ONE and is replaced by setExchangeRate once the CNY rate requested in the
     * constructor comes back. setAHQuoteInfo multiplies one leg's price by it before comparing.
     */
    private BigDecimal exchangeRate = BigDecimal.ONE;
    private MarketStockDetailController stockDetailController;
    private BidAskPageLayout bidAskLayout;
    private ttlImageView bigKLineImage;
    private ttlTextView stockAPriceChange, premiumText, canMortgageText, financingRateText, exemptionDateText,
            indexCodeText, indexNameText, indexChangeText, flowLeftLabel, flowRightLabel,
            roundEvidenceText, remindText, addSelectText, addShortCutText, chartModeLabel, transLogMoreText,
            stockALabel, adrLabel, adrPriceChange;
    private ttlExpandTextView earnDividendText;
    private ttlLinearLayout ahLayout, indexInfoLayout, adrLayout, posCasVcmLayout, capitalDistributionLayout,
            brokerQueueLayout, dividendLayout, ratioLayout, transLogLayout, capitalTendLayout, chartControlLayout,
            klineLayout, bottomNavLayout, exemptionDateLayout;
    private ttlTextView tradeButton, casDividerBottom, flowLeftText, flowRightText, divider;
    private KitWebView webView;
    private ttlStateView webStateView;
    private ttlRecyclerView transLogRecycler, distributionRecycler, bidBrokerRecycler, askBrokerRecycler;
    private LineChart capitalTendChart;
    private WebChartViewJsHelper webChartHelper;
    private MarketStockDetailControlView stockDetailView;
    private ttlNestedScrollView scrollView;
    private ttlQuoteDisclaimerLayout quoteDisclaimerLayout;
    private ttlChartTimeTypeSelectView chartTypeSelectView;
    private MarketStockDetailModel stockDetailModel;
    private TradeTickerAdapter tradeTickerAdapter;
    private BrokerQueueAdapter bidBrokerAdapter, askBrokerAdapter;
    private MoneyFlowChartUtil moneyFlowChart;
    /**
     * The last successful quote response. The streaming handlers mutate its inner quote in place,
     * and setInternalMarketStatus replays it through setQuoteInfo when the market status changes.
     */
    private MdsQuoteResp quoteResp = null;
    private MarketTradeDistributionAdapter tradeDistributionAdapter;
    private PieChartView distributionPieChart;
    /**
     * The two enable flags are read from company properties in the constructor and gate the
     * capital distribution and money flow sections. chartControlExpanded holds the market's
     * initial chart fold state.
     */
    private boolean chartControlExpanded = true, tradeDistributionEnable = true, moneyFlowEnable = true;
    /**
     * Both statuses start as unknown so that setInternalMarketStatus can tell a first assignment
     * from a real change.
     */
    private InternalMarketStatus internalMarketStatus = InternalMarketStatus.UNKNOW;
    private TradingSecSessionStatus tradingSecSessionStatus = TradingSecSessionStatus.UnKnown;
    private ttlPOSCASVCMLayout posCasVcmView;
    /**
     * The default is replaced in the constructor by the MDS setting, and findViewById uses it as
     * the span count of both broker queue grids.
     */
    private int brokerQueueColumn = 4;
    /**
     * When true, the inflow and outflow figures come from the last money flow entry in
     * setMoneyFlowData, and getTradeDistributionData draws only the pie.
     */
    private boolean valueFromMoneyFlow = false;
    /**
     * Set once an order page is opened from here; onDetach then leaves the symbol's stream quote
     * running instead of stopping it.
     */
    private boolean tradeLaunched = false;
    /**
     * Picks the side layout of the flow figures. When true, inflow (bull) is on the left and gets
     * the red palette; when false, the two sides swap.
     */
    private boolean inflowLeftEnable = false;
    /**
     * Read from the company properties. When true, the watchlist icon state uses isExist2 without
     * a login check, and this fragment subscribes to watchlist changes.
     */
    private boolean watchlistIconChangeEnable;
    /**
     * The key for the market's chart link. It is replaced by the console manager's chart type when
     * that is non-empty, and loadChart falls back to the market's default link when this key has
     * none.
     */
    private String stockChartType = "DEF";
    /**
     * True only when the console manager's chart type is exactly "TV". It selects the
     * trading-chart setup on page load and is passed to every chart update.
     */
    private boolean tvChartEnabled = false;

    /**
     * Precision and percentPlus come from the company properties and control how percent changes
     * are formatted for the stock and its underlying.
     */
    private int precision;
    private boolean percentPlus;

    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> states) {
    }

    @Override
    public void setChangeWatchlistState(MarketID marketID, String symbolCode, boolean sectionState) {
        CustomDialog.alertSectionState(mActivity, sectionState, marketID, symbolCode);
        setSelectionView(sectionState);
        RuntimeData.getInstance().notifyWatchListSubscribers(marketID, symbolCode);
    }

    @Override
    public void setInternalMarketStatus(InternalMarketStatus status) {

    }

    @Override
    public void setInternalMarketStatus(MarketID marketID, InternalMarketStatus internalMarketStatus, TradingSecSessionStatus tradingSecSessionStatus) {
        super.setInternalMarketStatus(marketID, internalMarketStatus, tradingSecSessionStatus);
        boolean refreshQuoteDetail = false;
        if (this.internalMarketStatus != InternalMarketStatus.UNKNOW && this.internalMarketStatus != internalMarketStatus) {
            refreshQuoteDetail = true;
        }
        if (this.tradingSecSessionStatus != TradingSecSessionStatus.UnKnown && this.tradingSecSessionStatus != tradingSecSessionStatus) {
            refreshQuoteDetail = true;
        }
        this.internalMarketStatus = internalMarketStatus;
        this.tradingSecSessionStatus = tradingSecSessionStatus;
        // isAdded guards against the fragment being detached; setQuoteInfo repeats the check and
        // also returns on a null quoteResp, so a status change before the first quote does
        // nothing.
        if (refreshQuoteDetail && this.isAdded()) {
            setQuoteInfo(quoteResp);
        }
    }

    /**
     * Returns false when the symbol's type name appears in the company property
     * DisableAddWatchlistSymbolType. initData then makes the watchlist button INVISIBLE, which
     * keeps its slot in the bottom bar.
     */
    private boolean checkAddWatchlist(){
        String symbolType=Utils.trim(AppUtils.getSymbolType(marketID,symbolCode).name());
        String disableWatchlist =(String)WinvestConfig.getInstance().getCompanyProperty("DisableAddWatchlistSymbolType");
        // contains is a plain substring test on the configured text, so the property can list
        // several type names in one string.
        if (disableWatchlist.contains(symbolType)) {
            return false;
        }
        return true;
    }

    /**
     * Opens the securities order page prefilled with this symbol, its market and the given price:
     * the last price from the trade button or the last price label, or the clicked queue row's
     * price. It does nothing when the market has no trade support for the current account category
     * or when the host is not a BaseNewActivity.
     */
    private void openTrade(BigDecimal price) {
        if (!mvAppInstance.isTradeSupported(mvCurrentAccCategory, marketID)) {
            Logr.d("####market quote function do not support market trade:" + marketID.getCode());
            return;
        }
        if (mActivity instanceof BaseNewActivity) {
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            OrderInfoResp orderInfo = new OrderInfoResp();
            orderInfo.setSymbolCode(symbolCode);
            orderInfo.setMarketID(marketID.getCode());
            orderInfo.setPrice(Utils.trim(price));
            argument.setArgumentValue(orderInfo);
            argument.setArgumentType(TabType.TabTradeOrder.getCode());
            argument.setArgumentType2(AccountCategory.Securities.getCode());
            BaseNewActivity baseNewActivity = (BaseNewActivity) mActivity;
            // The host's trading account check gets the launch argument and decides whether to
            // proceed. Only after it passes is tradeLaunched set, which onDetach reads to leave
            // the stream quote running.
            if (baseNewActivity.checkTradingAccount("100001", argument)) {
                tradeLaunched = true;
                TradePageManager.bringToTrade(baseNewActivity, AccountCategory.Securities, orderInfo, true);
            }
        } else {
            Logr.e("******can not cast to BaseNewActivity :" + getClass());
        }
    }

    /**
     * Called from setMdsQuoteInfo after each successful quote detail unless a detail refresh is in
     * progress. It reloads the chart, then fires the secondary requests; because the controller
     * holds this fragment as its view, every result returns through this class's view overrides.
     */
    private void requestStockDetails() {
        loadChart();
        stockDetailController.getMarginPercent(marketID, symbolCode);
        stockDetailController.getDividend(marketID, symbolCode);
        // The A/H quote is requested only when initData found paired products; otherwise the A/H
        // row stays hidden and its text is never set.
        if (hasAHProducts) {
            stockDetailController.getAHQuoteInfo(mvCurrentAccCategory, marketID, symbolCode);
        }
        stockDetailController.getFinancialData(marketID, symbolCode);
        // Trade distribution is requested only when initData left that section visible, which
        // needs both the feature flag and the market in the supported list.
        if (capitalDistributionLayout != null && capitalDistributionLayout.getVisibility() == View.VISIBLE) {
            stockDetailController.setTradeDistribution(marketID, symbolCode);
        }
        if (moneyFlowEnable) {
            stockDetailController.getMoneyFlow(marketID, symbolCode);
        }
    }

    /**
     * The POS/CAS/VCM block sits in a ViewStub and is inflated only for markets whose data info
     * reports CAS/VCM support. The null check keeps inflate to one call, because the stub is
     * replaced by its layout once inflated. The block starts GONE and setQuoteInfo shows it when a
     * quote carries any of the three flags. In other markets posCasVcmLayout and casDividerBottom
     * stay null, and their users check for that.
     */
    private void inflateCasVcmView() {
        MarketDataInfo dataInfo = mvAppInstance.getMarketDataInfo(mvCurrentAccCategory, marketID);
        if (dataInfo.hasCASVCM()) {
            if (posCasVcmLayout == null) {
                posCasVcmLayout = (ttlLinearLayout) ((ViewStub) findViewById(R.id.viewStubPosCasVcm)).inflate();
                ttlTextView txtCasDividerTop = (ttlTextView) findViewById(R.id.txtCasDividerTop);
                txtCasDividerTop.setBackgroundColorRscID("sys_separate_bg_color");
                txtCasDividerTop.onThemeChanged();
                posCasVcmView = (ttlPOSCASVCMLayout) findViewById(R.id.layoutPosCasVcm);
                casDividerBottom = (ttlTextView) findViewById(R.id.txtCasDividerBotton);
                casDividerBottom.setBackgroundColorRscID("sys_separate_bg_color");
                casDividerBottom.onThemeChanged();
            }
            posCasVcmLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Assigns the skin resource ids to every section and then calls onThemeChanged and
     * changeLanguage on the root so the ids take effect. It runs at the end of findViewById
     * because it touches many fields set there.
     */
    private void applyColorTheme() {
        // Root Layout
        ttlLinearLayout root = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        root.setBackgroundColorRscID("sys_bg_color");
        // Stock info
        ttlLinearLayout stockBaseInfoLayout = (ttlLinearLayout) findViewById(R.id.layoutStockInfo);
        stockBaseInfoLayout.setBackgroundColorRscID("sys_section_bg_color");

        // stockALabel is assigned here rather than in findViewById. initData later sets its text,
        // so this method must run first.
        stockALabel = (ttlTextView) findViewById(R.id.txtStockALabel);
        stockALabel.setTextColorRscID("sys_label_text_font_color");
        // stockAPriceChange, premiumText, the ADR and index views and the other fields styled
        // below were already looked up in findViewById; calling this earlier would hit null
        // fields.
        stockAPriceChange.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.txtPremiumLabel)).setTextColorRscID("sys_label_text_font_color");
        premiumText.setTextColorRscID("sys_value_text_font_color");

        adrLabel.setTextColorRscID("sys_label_text_font_color");
        adrPriceChange.setTextColorRscID("sys_value_text_font_color");

        indexCodeText.setTextColorRscID("stock_code_font_color");
        indexNameText.setTextColorRscID("sys_font_color");
        // dividend
        dividendLayout.setBackgroundColorRscID("sys_section_bg_color");
        canMortgageText.setTextColorRscID("quote_can_mortgage_font_color");
        financingRateText.setTextColorRscID("sys_font_color");
        ((ttlTextView) findViewById(R.id.txtExemptionDateLabel)).setTextColorRscID("sys_label_text_font_color");
        exemptionDateText.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.txtDividendLabel)).setTextColorRscID("sys_label_text_font_color");
        earnDividendText.setTextColorRscID("sys_value_text_font_color");
        earnDividendText.setContentTextFontColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        earnDividendText.setExpandTextFontColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
        // The collapse label is shown as-is, while the expand label is prefixed with an ellipsis
        // so the cut-off dividend text reads as continuing.
        earnDividendText.setExpandCollapseText("..." + getLabelString("label_expand"), getLabelString("label_collapse"));
        earnDividendText.setExpandIconMode(false);
        // Divider color
        divider = (ttlTextView) findViewById(R.id.divider1);
        divider.setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.chartDivider)).setBackgroundColorRscID("sys_bg_color");
        // Chart
        klineLayout.setBackgroundColorRscID("sys_section_bg_color");
        chartControlLayout.setBackgroundColorRscID("sys_section_bg_color");
        chartModeLabel.setTextColorRscID("sys_font_sub_color");
        bigKLineImage.setDrawableRscID("stockdetail_icon_fullscreen");
        bigKLineImage.setContentDescLabelID("talkback_enlarge");
        ((ttlTextView) findViewById(R.id.label_chartdetail)).setTextColorRscID("sys_label_text_font_color");
        // capital distribution
        capitalDistributionLayout.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView txtCapitalDistributionLabel = (ttlTextView) findViewById(R.id.txtCapitalDistributionLabel);
        txtCapitalDistributionLabel.setTextColorRscID("sys_font_color");
        ttlTextView txtUnitLabel = (ttlTextView) findViewById(R.id.txtUnitLabel);
        txtUnitLabel.setTextColorRscID("sys_font_sub_color");
        txtUnitLabel.setContentDescLabelID("label_VoiceOver_TenThousand_unit");
        // The two flow labels are always opposite: with inflowLeftEnable the left shows inflow and
        // the right outflow, otherwise they swap. The figures written later follow the same rule.
        flowLeftLabel.setLabelID(inflowLeftEnable ? "label_inflow" : "label_outflow");
        flowLeftLabel.setTextColorRscID("sys_label_text_font_color");
        flowRightLabel.setLabelID(!inflowLeftEnable ? "label_inflow" : "label_outflow");
        flowRightLabel.setTextColorRscID("sys_label_text_font_color");
        // capital trend
        capitalTendLayout.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView txtCapitalTendLabel = (ttlTextView) findViewById(R.id.txtCapitalTendLabel);
        txtCapitalTendLabel.setTextColorRscID("sys_font_color");
        ttlTextView txtUnitMillionLabel = (ttlTextView) findViewById(R.id.txtUnitMillionLabel);
        txtUnitMillionLabel.setTextColorRscID("sys_font_sub_color");
        txtUnitMillionLabel.setContentDescLabelID("label_VoiceOver_TenThousand_unit");
        // trade log and broker queue
        ttlTextView txtTransLog = (ttlTextView) findViewById(R.id.txtTransLog);
        ttlTextView bidBrokerLabel = (ttlTextView) findViewById(R.id.bidBrokerLabel);
        ttlTextView askBrokerLabel = (ttlTextView) findViewById(R.id.askBrokerLabel);
        txtTransLog.setTextColorRscID("sys_label_text_font_color");
        bidBrokerLabel.setTextColorRscID("sys_label_text_font_color");
        askBrokerLabel.setTextColorRscID("sys_label_text_font_color");
        transLogLayout.setBackgroundColorRscID("sys_section_bg_color");
        transLogMoreText.setTextColorRscID("sys_font_light_color");
        brokerQueueLayout.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView txtQuoteTip = (ttlTextView) findViewById(R.id.txtQuoteTip);
        txtQuoteTip.setTextColorRscID("sys_font_sub_color");
        // The quote tip text comes from the message table entry passed here, not from a layout
        // string.
        getBottomMessage(txtQuoteTip, MessageNo.Msg647);
        // bottom nav
        bottomNavLayout = (ttlLinearLayout) findViewById(R.id.layoutBottomNav);
        bottomNavLayout.setBackgroundColorRscID("quote_bottom_now_bg_color");
        tradeButton.setTextColorRscID("sys_comment_btn_font_color");
        tradeButton.setBackgroundDrawableResID("bg_btn_theme");
        tradeButton.setContentDescription(getLabelString("label_trade_right_now"));
        roundEvidenceText.setTextColorRscID("sys_font_color");
        roundEvidenceText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, SkinEngineManager.getInstance().getDrawable("stockdetail_icon_lunzheng"), null, null);
        roundEvidenceText.setContentDescription(getLabelString("label_round_evidence")+" "+ getLabelString("talkback_button"));
        remindText.setTextColorRscID("sys_font_color");
        remindText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, SkinEngineManager.getInstance().getDrawable("stockdetail_icon_alerts"), null, null);
        remindText.setContentDescription(getLabelString("talkback_price_alert") + getLabelString("talkback_button"));
        addSelectText.setTextColorRscID("sys_font_color");
        addShortCutText.setTextColorRscID("sys_font_color");
        addShortCutText.setContentDescription(getLabelString("label_shortcut") + getLabelString("talkback_button"));
        ((ttlFrameLayout) findViewById(R.id.webLayout)).setContentDescription(getLabelString("talkback_chart"));
        // The resource ids set above are only applied when the root handles a theme change, and
        // changeLanguage resolves the label ids set on child views.
        root.onThemeChanged();
        root.changeLanguage();

        final int greenColor = SkinEngineManager.getInstance().getColorByRscId("market_rise_fall_green_color");
        final int redColor = SkinEngineManager.getInstance().getColorByRscId("market_rise_fall_red_color");
        // The left flow figure is always red and the right always green, whichever side
        // inflowLeftEnable places inflow on.
        flowLeftText.setTextColor(redColor);
        flowRightText.setTextColor(greenColor);

        if (mvBoldFontEnable) {
            setTextBold(tradeButton);
            setTextBold(txtTransLog);
            setTextBold(txtCapitalTendLabel);
            setTextBold(txtCapitalDistributionLabel);
        }
    }

    /**
     * Called before every quote detail request so the ticker list is rebuilt from the streamed
     * rows that follow; onStreamingTradeTicker treats an empty adapter as the signal to accept the
     * first row.
     */
    private void clearTradeTickerData() {
        if (tradeTickerAdapter != null) {
            tradeTickerAdapter.clearData();
        }
    }

    /**
     * Brings the web chart up to date. With no page loaded yet it loads the market's chart link;
     * with a finished page it asks the controller for chart data; with a page still loading it
     * reloads. The page-load listener in setListener then requests the data, so the first two
     * paths meet at the same controller call.
     */
    private void loadChart() {
        // Skips when the web view was destroyed in doUnRegister or the chart section is folded or
        // disabled. toggleChartControl calls this again when the section is opened.
        if (webView == null || klineLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        // The state view covers the chart with a loading message until data arrives and
        // setChartVisible(true) is called from the page callback.
        setChartVisible(false);
        webStateView.showSimpleTextLoadView();
        if (Utils.isNullOrEmpty(webView.getUrl())) {
            MarketDataInfo dataInfo = mvAppInstance.getMarketDataInfo(mvCurrentAccCategory, marketID);
            String defaultLink = dataInfo.getStockChartLink(stockChartType);
            // A market may have no link for the chosen chart type key; then the market's default
            // chart link is used.
            String url = Utils.isNullOrEmpty(defaultLink) ? dataInfo.getStockChartLink() : defaultLink;
            webView.loadUrl(url);
        } else {
            if (webView.getPageLoadFinish()) {
                stockDetailController.setQuoteChart(mvCurrentAccCategory, marketID, symbolCode, chartType.getCode());
            } else {
                webView.reload();
            }
        }
    }

    /**
     * Shows the paired listing's price line when the quote carries a relative ADR entry, or hides
     * the row when it doesn't. The price is fetched by an asynchronous snapshot, so the row first
     * appears with its label and the figures arrive in the callback.
     */
    private void updateRelativesADR(MdsRelativesResp resp) {
        MdsRelativesStockResp relativesADR = resp.getRelativesADR();
        if (relativesADR != null) {
            // The price pattern comes from the relative's market, not this fragment's, so the
            // paired listing is formatted with its own decimals.
            String pricePattern = WinvestConfig.getInstance().getPriceFormat(MarketID.getMarketIDbyName(relativesADR.getRelativeMarketID()));
            adrLayout.setVisibility(View.VISIBLE);
            MarketID tMarketID = marketID;
            // The label names the other market: a USEX symbol's relative is labelled as the HKEX
            // stock, and any other market's relative as the USEX stock.
            adrLabel.setText(getLabelString(tMarketID == MarketID.USEX ? "label_stock_HKEX" : "label_stock_USEX"));
            MDSManager.getInstance().getQuote(mvCurrentAccCategory, MarketID.getMarketIDbyName(relativesADR.getRelativeMarketID()), relativesADR.getRelativeSymbol(), new MdsSnapshotCallback() {
                @Override
                protected void onSnapshotQuote(MdsQuoteResp resp) {
                    super.onSnapshotQuote(resp);
                    // A failed snapshot leaves a single dash instead of stale figures.
                    if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                        MdsQuoteInfoResp quote = resp.getQuote();
                        BigDecimal lastPrice = quote.getLastPrice();
                        BigDecimal priceChange = quote.getPriceChange();
                        int color = WinvestPreferenceManager.getInstance().getRiseFallColor(priceChange);
                        adrPriceChange.setTextColor(color);
                        final String lastPriceString = FormatManager.PriceQtyFormatter.formatPrice(lastPrice, pricePattern);
                        final String priceChangeString = FormatManager.PriceQtyFormatter.formatPrice(priceChange, pricePattern);
                        final String pricePercentChange = quote.getPricePercentChange();
                        // The three parts are separated by ideographic spaces, matching the A/H
                        // and index rows.
                        String priceString = lastPriceString + "\u3000" + priceChangeString + "\u3000" + pricePercentChange;
                        adrPriceChange.setText(priceString);
                    } else {
                        adrPriceChange.setText("-");
                    }
                }
            });
        } else {
            adrLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Folds or unfolds the chart section and flips the control label and arrow. When unfolding a
     * chart that has never loaded a page, it starts loadChart, so a market that starts folded
     * loads its chart on first open.
     */
    private void toggleChartControl(boolean show) {
        Drawable arrow = SkinEngineManager.getInstance().getDrawable(show ? "icon_uparr" : "icon_downarr");
        if (arrow != null) {
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to the drawable's minimum size first.
            arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
        }
        chartModeLabel.setText(getLabelString(show ? "label_chartFold" : "label_chartView"));
        chartModeLabel.setCompoundDrawables(null, null, arrow, null);
        klineLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show && Utils.isNullOrEmpty(webView.getUrl())) {
            loadChart();
        }
    }

    /**
     * Builds the capital distribution pie and its legend from the bull (inflow) and bear (outflow)
     * lists, up to three tiers each labelled big, middle and small by index. Slice sizes use
     * volume and legend values use turnover. The legend is filled tier by tier, two entries per
     * tier, which lines up with the two-column grid set on distributionRecycler in findViewById.
     */
    private void updateTradeDistributionChart(List bullList, List bearList) {
        int[] greenColors = new int[]{Color.parseColor("#3B6953"), Color.parseColor("#478A5E"), Color.parseColor("#5BA452")};
        int[] redColors = new int[]{Color.parseColor("#B00A32"), Color.parseColor("#BF3C3F"), Color.parseColor("#EC6567")};
        String[] titles = new String[]{getLabelString("label_order_big"), getLabelString("label_order_middle"), getLabelString("label_order_small")};
        List<MarketTradeDistributionModel> list = new ArrayList<>();
        // The total sums the volume of both lists, skipping null items, so each slice is a share
        // of all traded volume. Tiers past the third still count in the total even though they get
        // no slice.
        BigDecimal totalDistribution = new BigDecimal(0);
        if (bearList != null) {
            for (Object object : bearList) {
                MdsBullBearItemResp booLishItem = (MdsBullBearItemResp) object;
                if (booLishItem == null) {
                    continue;
                }
                totalDistribution = totalDistribution.add(booLishItem.getVol());
            }
        }
        if (bullList != null) {
            for (Object object : bullList) {
                MdsBullBearItemResp booLishItem = (MdsBullBearItemResp) object;
                if (booLishItem == null) {
                    continue;
                }
                totalDistribution = totalDistribution.add(booLishItem.getVol());
            }
        }
        List<PieChartBean> beanList = new ArrayList<>();
        // With inflow on the left, bull tiers take the red palette first in order 0..2, then bear
        // tiers in reverse 2..0 with the green palette. The reverse order sets the small ends of
        // both sides next to each other on the counter-clockwise pie.
        if (inflowLeftEnable) {
            if (bullList != null) {
                for (int i = 0; i < bullList.size(); i++) {
                    if (i < 3) {
                        MdsBullBearItemResp booLishItem = (MdsBullBearItemResp) bullList.get(i);
                        if (booLishItem == null) {
                            continue;
                        }
                        // A zero total gives zero-sized slices instead of dividing by zero.
                        // Example: a volume of 300 out of a total of 1200 divides to 0.25 at the
                        // app's default scale, times 100 gives 25.0.
                        float scale = totalDistribution.compareTo(BigDecimal.ZERO) == 0 ? 0f : booLishItem.getVol().divide(totalDistribution, mvAppInstance.getDefaultDivideScale(), RoundingMode.HALF_UP).multiply(new BigDecimal(100)).floatValue();
                        beanList.add(new PieChartBean(scale, redColors[i]));
                    }
                }
            }
            if (bearList != null) {
                for (int i = bearList.size() - 1; i >= 0; i--) {
                    if (i < 3) {
                        MdsBullBearItemResp booLishItem = (MdsBullBearItemResp) bearList.get(i);
                        if (booLishItem == null) {
                            continue;
                        }
                        float scale = totalDistribution.compareTo(BigDecimal.ZERO) == 0 ? 0f : booLishItem.getVol().divide(totalDistribution, mvAppInstance.getDefaultDivideScale(), RoundingMode.HALF_UP).multiply(new BigDecimal(100)).floatValue();
                        beanList.add(new PieChartBean(scale, greenColors[i]));
                    }
                }
            }
            // Each tier adds the bull entry then the bear entry, so the grid row for tier i reads
            // inflow then outflow; a side with fewer tiers just leaves that cell out and shifts
            // the rest.
            for (int i = 0; i < 3; i++) {
                if (bullList != null && i < bullList.size()) {
                    MarketTradeDistributionModel model = new MarketTradeDistributionModel();
                    model.setColor(redColors[i]);
                    model.setLabel(titles[i]);
                    model.setValue(((MdsBullBearItemResp) bullList.get(i)).getTurnover());
                    model.setTradeType(0);
                    model.setTypeName(getLabelString("label_inflow"));
                    list.add(model);
                }
                if (bearList != null && i < bearList.size()) {
                    MarketTradeDistributionModel model = new MarketTradeDistributionModel();
                    model.setColor(greenColors[i]);
                    model.setLabel(titles[i]);
                    model.setValue(((MdsBullBearItemResp) bearList.get(i)).getTurnover());
                    model.setTradeType(1);
                    model.setTypeName(getLabelString("label_outflow"));
                    list.add(model);
                }
            }
        } else {
            if (bearList != null) {
                for (int i = 0; i < bearList.size(); i++) {
                    if (i < 3) {
                        MdsBullBearItemResp booLishItem = (MdsBullBearItemResp) bearList.get(i);
                        if (booLishItem == null) {
                            continue;
                        }
                        float scale = totalDistribution.compareTo(BigDecimal.ZERO) == 0 ? 0f : booLishItem.getVol().divide(totalDistribution, mvAppInstance.getDefaultDivideScale(), RoundingMode.HALF_UP).multiply(new BigDecimal(100)).floatValue();
                        beanList.add(new PieChartBean(scale, redColors[i]));
                    }
                }
            }
            if (bullList != null) {
                for (int i = bullList.size() - 1; i >= 0; i--) {
                    if (i < 3) {
                        MdsBullBearItemResp booLishItem = (MdsBullBearItemResp) bullList.get(i);
                        if (booLishItem == null) {
                            continue;
                        }
                        float scale = totalDistribution.compareTo(BigDecimal.ZERO) == 0 ? 0f : booLishItem.getVol().divide(totalDistribution, mvAppInstance.getDefaultDivideScale(), RoundingMode.HALF_UP).multiply(new BigDecimal(100)).floatValue();
                        beanList.add(new PieChartBean(scale, greenColors[i]));
                    }
                }
            }
            for (int i = 0; i < 3; i++) {
                if (bearList != null && i < bearList.size()) {
                    MarketTradeDistributionModel model = new MarketTradeDistributionModel();
                    model.setColor(redColors[i]);
                    model.setLabel(titles[i]);
                    model.setValue(((MdsBullBearItemResp) bearList.get(i)).getTurnover());
                    model.setTradeType(1);
                    model.setTypeName(getLabelString("label_outflow"));
                    list.add(model);
                }
                if (bullList != null && i < bullList.size()) {
                    MarketTradeDistributionModel model = new MarketTradeDistributionModel();
                    model.setColor(greenColors[i]);
                    model.setLabel(titles[i]);
                    model.setValue(((MdsBullBearItemResp) bullList.get(i)).getTurnover());
                    model.setTradeType(0);
                    model.setTypeName(getLabelString("label_inflow"));
                    list.add(model);
                }
            }
        }
        // The center text is set again on every update, along with counter-clockwise drawing and
        // the accessibility description, before the new slices and legend are handed over.
        distributionPieChart.setCenterText(getLabelString("label_deal_local"));
        distributionPieChart.setUseClockwise(false);
        distributionPieChart.setData(beanList);
        distributionPieChart.setContentDescription(getLabelString("talkback_chart"));
        tradeDistributionAdapter.updateData(list);
    }

    /**
     * Shows the shortcut button as added or not. The text and icon pair is the same one used for
     * the watchlist button.
     */
    private void updateShortCutState(boolean show) {
        if (show) {
            addShortCutText.setText(getLabelString("label_added"));
            addShortCutText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, SkinEngineManager.getInstance().getDrawable("stockdetail_icon_unfollow"), null, null);
        } else {
            addShortCutText.setText(getLabelString("label_shortcut"));
            addShortCutText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, SkinEngineManager.getInstance().getDrawable("stockdetail_icon_follow"), null, null);
        }
    }

    /**
     * Hiding the chart uses INVISIBLE rather than GONE so the web view keeps its layout size while
     * the state view covers the area.
     */
    private void setChartVisible(boolean show) {
        if (show) {
            webStateView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        } else {
            webStateView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Enables the trade button only when the market supports trading for the current account
     * category. The button is hidden only when trading is unsupported and the company property
     * asks for unsupported buttons to be hidden. It runs in initData and again on every onResume.
     */
    private void updateTradeButtonState() {
        boolean enabled = mvAppInstance.isTradeSupported(mvCurrentAccCategory, marketID);
        tradeButton.setEnabled(enabled);
        // hide when unsupport
        boolean hideButtonEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("HideUnsupportTradeButtonEnable");
        if (!enabled && hideButtonEnable) {
            tradeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the underlying stock or index row of a derivative. The BigDecimal arguments are
     * converted to NBigDecimal for the colour lookup and formatting, and the row is made visible
     * here because updateStockTypeViews hides it for every type.
     */
    private void updateIndexInfo(String code, String desc, BigDecimal lastFigString, BigDecimal priceChangeString, String pricePercentChange) {
        indexInfoLayout.setVisibility(View.VISIBLE);
        indexCodeText.setText(code);
        indexNameText.setText(desc);
        NBigDecimal lastFig = Utils.parseBigDecimal(lastFigString);
        NBigDecimal priceChange = Utils.parseBigDecimal(priceChangeString);
        int color = WinvestPreferenceManager.getInstance().getRiseFallColor(priceChange);
        indexChangeText.setTextColor(color);
        String lastPriceString = FormatManager.PriceQtyFormatter.formatPrice(lastFig, mvPriceFormat);
        // Only the change figure gets the sign option from percentPlus; the last price is
        // formatted plainly.
        String priceChangeStr =
                FormatManager.PriceQtyFormatter.formatPrice(priceChange, mvPriceFormat, false, false, percentPlus);
        String priceString = lastPriceString + "\u3000" + priceChangeStr + "\u3000" + pricePercentChange;
        // Screen readers get the same three parts, with the change and percent run through the
        // accessibility formatter instead of the raw signs.
        String contentDesc = lastPriceString + "\u3000" + AccessibilityUtils.formatPriceContentDesc(priceChangeStr) + "\u3000" + AccessibilityUtils.formatPriceContentDesc(pricePercentChange);
        indexChangeText.setText(priceString);
        indexChangeText.setContentDescription(contentDesc);
    }

    /**
     * Hides the exemption date when quote analysis is off for the market. SGEX always hides it and
     * also hides the dividend section when the ratio section is gone, since the section would be
     * empty. Other markets with analysis on show it.
     */
    private void updateQuoteAnalysisVisibility(){
        boolean enable = MDSManager.getInstance().isQuoteAnalysisEnable(mvCurrentAccCategory,marketID);
        if (!enable) {
            exemptionDateLayout.setVisibility(View.GONE);
        } else if(marketID == MarketID.SGEX){
            exemptionDateLayout.setVisibility(View.GONE);
            if(ratioLayout.getVisibility() == View.GONE){
                dividendLayout.setVisibility(View.GONE);
            }
        } else {
            exemptionDateLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets the type-dependent sections on each symbol type change: the dividend section is shown
     * only for stocks and ETFs and the index row is hidden until a derivative quote fills it.
     */
    private void updateStockTypeViews() {
        dividendLayout.setVisibility(View.GONE);
        indexInfoLayout.setVisibility(View.GONE);
        if (symbolType == SymbolType.Stock || symbolType == SymbolType.ETF) {
            dividendLayout.setVisibility(View.VISIBLE);
        }
        updateQuoteAnalysisVisibility();
    }

    /**
     * Sets the watchlist button to its added or add state. The accessibility text is the same in
     * both states.
     */
    private void setSelectionView(boolean hasAdd) {
        if (hasAdd) {
            addSelectText.setText(getLabelString("label_added"));
            addSelectText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, SkinEngineManager.getInstance().getDrawable("stockdetail_icon_unfollow"), null, null);
        } else {
            addSelectText.setText(getLabelString("label_add_select"));
            addSelectText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, SkinEngineManager.getInstance().getDrawable("stockdetail_icon_follow"), null, null);
        }
        addSelectText.setContentDescription(getLabelString("talkback_add_watchlist") + getLabelString("talkback_button"));
    }

    @Override
    public void afterSubmit(UIModelBase resp) {
        finishSwipeRefresh();
        hideDialog();
        detailRefreshing = false;
        if (resp != null && resp.getResponseStatus() != ResponseStatus.Success) {
            // A failed quote detail leaves every section without data, so the chart, money flow
            // and distribution areas all show the status error, and a toast appears unless the
            // message mode is Non or the message is empty.
            if (resp instanceof MdsQuoteResp) {    // quote error is shown on every section
                if (webStateView != null) {
                    webStateView.showErrorView(resp);
                }
                if (moneyFlowChart != null) {
                    moneyFlowChart.setChartTips(WinvestServicesValidatorManager.getStatusErrorMessage(resp));
                }
                if (distributionPieChart != null) {
                    distributionPieChart.setError(WinvestServicesValidatorManager.getStatusErrorMessage(resp));
                }
                if (resp.getMsgMode() != MsgMode.Non && !Utils.isNullOrEmpty(resp.getErrorMessage())) {
                    ToastUtils.showToast(resp.getErrorMessage());
                }
            } else {
                // Failures of a chart, money flow or distribution request only mark their own
                // section. Each check runs only when the view exists, so a missing view lets the
                // later checks be tried.
                if (resp instanceof MdsQuoteChartResp) {
                    if (webStateView != null) {
                        webStateView.showErrorView(resp);
                        return;
                    }
                }
                if (resp instanceof MdsMoneyFlowResp) {
                    if (moneyFlowChart != null) {
                        moneyFlowChart.setChartTips(WinvestServicesValidatorManager.getStatusErrorMessage(resp));
                        return;
                    }
                }
                if (resp instanceof MdsTradeDistributionResp) {
                    if (distributionPieChart != null) {
                        distributionPieChart.setError(WinvestServicesValidatorManager.getStatusErrorMessage(resp));
                    }
                }
            }
        }
    }

    @Override
    public void beforeSubmit() {
        startSwipeRefresh();
    }

    @Override
    public void createCustomGroup(WatchlistGroupInfo tGroupInfo) {

    }

    @Override
    public void deleteCustomGroup(boolean tResult) {

    }

    @Override
    public void doRegister() {
        super.doRegister();
        watchlistIconChangeEnable = (Boolean) mvAppInstance.getCompanyProperty("WatchlistIconChangeEnable");
        if(watchlistIconChangeEnable){
            RuntimeData.getInstance().addWatchListSubscriber(this);
        }
        RuntimeData.getInstance().addSettingSubscriber(this);
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();
        // The web view is destroyed and nulled here, which is why the chart callbacks,
        // getQuoteChartData and the streaming chart update all check webView for null before using
        // it.
        if (webView != null) {
            webView.onDestroyWebView();
            webView = null;
        }
        // The flag is read again so the watchlist subscriber is removed under the same rule it was
        // added.
        watchlistIconChangeEnable = (Boolean) mvAppInstance.getCompanyProperty("WatchlistIconChangeEnable");
        RuntimeData.getInstance().removeSettingSubscriber(this);
        if(watchlistIconChangeEnable){
            RuntimeData.getInstance().removeWatchListSubscriber(this);
        }
    }

    @Override
    public void findViewById() {
        super.findViewById();
        scrollView = (ttlNestedScrollView) findViewById(R.id.layoutScrollView);
        stockDetailView = (MarketStockDetailControlView) findViewById(R.id.marketDetailView);
        indexInfoLayout = (ttlLinearLayout) findViewById(R.id.layoutIndexInfo);
        indexCodeText = (ttlTextView) findViewById(R.id.txtIndexCode);
        indexCodeText.setNumSpaceEnable(true);
        indexNameText = (ttlTextView) findViewById(R.id.txtIndexName);
        indexChangeText = (ttlTextView) findViewById(R.id.txtIndexChange);
        ahLayout = (ttlLinearLayout) findViewById(R.id.layoutAH);
        adrLayout = (ttlLinearLayout) findViewById(R.id.layoutADR);
        adrLabel = (ttlTextView) findViewById(R.id.txtStockADRLabel);
        adrPriceChange = (ttlTextView) findViewById(R.id.txtStockADRPriceChange);
        stockAPriceChange = (ttlTextView) findViewById(R.id.txtStockAPriceChange);
        premiumText = (ttlTextView) findViewById(R.id.txtPremium);
        dividendLayout = (ttlLinearLayout) findViewById(R.id.layoutDividend);
        ratioLayout = (ttlLinearLayout) findViewById(R.id.layoutRatio);
        canMortgageText = (ttlTextView) findViewById(R.id.txtCanMortgage);
        financingRateText = (ttlTextView) findViewById(R.id.txtFinancingRate);
        exemptionDateLayout = (ttlLinearLayout) findViewById(R.id.layoutExemptionDate);
        exemptionDateText = (ttlTextView) findViewById(R.id.txtExemptionDate);
        earnDividendText = (ttlExpandTextView) findViewById(R.id.txtEarnDividend);
        // The dividend text and the watchlist button are tagged with the "Currency" content type,
        // which their views use when building spoken descriptions.
        earnDividendText.getContentView().setContentDescType("Currency");
        chartTypeSelectView = (ttlChartTimeTypeSelectView) findViewById(R.id.chartTypeSelectView);
        webView = (KitWebView) findViewById(R.id.webView);
        // The web view is set to intercept http url loads before any page is opened.
        webView.setInterceptHttpUrlLoad(true);
        webStateView = (ttlStateView) findViewById(R.id.webStateView);
        bigKLineImage = (ttlImageView) findViewById(R.id.imgBigKLine);
        // quote
        bidAskLayout = (BidAskPageLayout) findViewById(R.id.bidAskLayout);
        // Capital distribution
        capitalDistributionLayout = (ttlLinearLayout) findViewById(R.id.layoutCapitalDistribution);
        distributionPieChart = (PieChartView) findViewById(R.id.pcvDistribution);
        // The pie draws without animation and shows its status text instead of a default
        // placeholder when it has no data.
        distributionPieChart.setAnimDuration(0);
        distributionPieChart.setShowDefaultViewWhenEmpty(false);
        distributionPieChart.setShowStatus(true);
        distributionPieChart.setCenterText(getLabelString("label_deal_local"));
        distributionRecycler = (ttlRecyclerView) findViewById(R.id.rlvDistribution);
        // Two columns so each distribution tier forms one row of inflow and outflow entries.
        distributionRecycler.setLayoutManager(new GridLayoutManager(mContext, 2));
        distributionRecycler.setHasFixedSize(true);
        distributionRecycler.setNestedScrollingEnabled(false);
        flowLeftLabel = (ttlTextView) findViewById(R.id.txtFlowLeftLabel);
        flowLeftText = (ttlTextView) findViewById(R.id.txtFlowLeft);
        flowRightLabel = (ttlTextView) findViewById(R.id.txtFlowRightLabel);
        flowRightText = (ttlTextView) findViewById(R.id.txtFlowRight);
        // Capital trend
        capitalTendChart = (LineChart) findViewById(R.id.lineChartCapticalTend);
        capitalTendChart.setFocusable(true);
        capitalTendChart.setContentDescription(getLabelString("talkback_ref_chart_img"));
        // Trade button
        tradeButton = (ttlTextView) findViewById(R.id.txtBtnTrade);
        roundEvidenceText = (ttlTextView) findViewById(R.id.txtRoundEvidence);
        remindText = (ttlTextView) findViewById(R.id.txtRemind);
        addSelectText = (ttlTextView) findViewById(R.id.txtAddSelect);
        addSelectText.setContentDescType("Currency");
        addShortCutText = (ttlTextView) findViewById(R.id.txtAddShortCut);
        quoteDisclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);
        quoteDisclaimerLayout.showLastUpdateTime(true);
        chartControlLayout = (ttlLinearLayout) findViewById(R.id.layoutChartControl);
        klineLayout = (ttlLinearLayout) findViewById(R.id.layoutKLine);
        chartModeLabel = (ttlTextView) findViewById(R.id.label_chartMode);
        transLogLayout = (ttlLinearLayout) findViewById(R.id.layoutTransLog);
        brokerQueueLayout = (ttlLinearLayout) findViewById(R.id.layoutBrokerQueue);
        transLogMoreText = (ttlTextView) findViewById(R.id.txtTransLogMore);
        transLogRecycler = (ttlRecyclerView) findViewById(R.id.rvTransLog);
        bidBrokerRecycler = (ttlRecyclerView) findViewById(R.id.rvBidBrokerQueue);
        askBrokerRecycler = (ttlRecyclerView) findViewById(R.id.rvAskBrokerQueue);
        capitalTendLayout = (ttlLinearLayout) findViewById(R.id.layoutCapitalTend);
        CustomLinearLayoutManager transLogLayoutManager = new CustomLinearLayoutManager(mContext);
        transLogRecycler.setLayoutManager(transLogLayoutManager);
        transLogRecycler.setNestedScrollingEnabled(false);
        tradeTickerAdapter = new TradeTickerAdapter(mActivity, false);
        transLogRecycler.setAdapter(tradeTickerAdapter);
        transLogRecycler.setItemAnimator(null);
        // Both broker queue grids use the column count read in the constructor.
        bidBrokerRecycler.setLayoutManager(new GridLayoutManager(mContext, brokerQueueColumn));
        bidBrokerRecycler.setNestedScrollingEnabled(false);
        askBrokerRecycler.setLayoutManager(new GridLayoutManager(mContext, brokerQueueColumn));
        askBrokerRecycler.setNestedScrollingEnabled(false);
        transLogMoreText.setOnClickListener(this);
        // The same function code gates this link here and is the page opened when it is clicked.
        transLogMoreText.setVisibility(WinvestConfig.getInstance().isFunctionEnable("400046") ? View.VISIBLE : View.GONE);
        // inflateCasVcmView must run before applyColorTheme and setQuoteInfo, because those read
        // the views it may create.
        inflateCasVcmView();
        applyColorTheme();
        webChartHelper = new WebChartViewJsHelper(webView);
        initSwipeRefreshLayout();
        // The bid/ask layout needs the host as a BaseNewActivity; the cast fails for any other
        // host activity.
        bidAskLayout.setBaseActivity((BaseNewActivity) mActivity);
        bidAskLayout.setShowQuoteDetailVibrate(true);
    }

    @Override
    public void getQuoteChartData(MdsQuoteChartResp resp) {
        if (resp.getChartType() != chartType) {
            return;
        }
        if (webView == null) return;
        String chartValue = resp.getChartData();
        // Empty chart data keeps the chart hidden and shows a no-data tip in the state view.
        if (Utils.isNullOrEmpty(chartValue)) {
            setChartVisible(false);
            webStateView.showSimpleTextTipsView(getLabelString("label_no_data"));
        } else {
            // Once real data is shown, the web view takes scroll gestures away from the parent
            // scroll view.
            webView.setInterceptParentScroll(true);
            if (webChartHelper != null) {
                webChartHelper.updateChartView(marketID, chartType, resp.getChartType(), chartValue, tvChartEnabled);
            }
        }
    }

    @Override
    public Bitmap getTargetViewBitmap() {
        return ViewUtils.getBitmapByCanvas(scrollView);
    }

    @Override
    public int getTargetViewHeight() {
        int height = Utils.getScreenHeight(mContext);
        if (mActivity instanceof BaseNewActivity) {
            height = height - ((BaseNewActivity) mActivity).getHeaderHeight();
        }
        Rect rect = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusHeight = rect.top;
        return height - statusHeight - bottomNavLayout.getHeight();
    }

    @Override
    public void getTradeDistributionData(MdsTradeDistributionResp resp) {
        try {
            List<MdsBullBearItemResp> bullList = resp.getBullList();
            List<MdsBullBearItemResp> bearList = resp.getBearList();
            updateTradeDistributionChart(bullList, bearList);

            if (valueFromMoneyFlow) {
                return;
            }

            BigDecimal totalBull = new BigDecimal(0);
            // Null lists become empty and null items or turnovers are skipped. Example: bull
            // turnovers 1,000,000 and 250,000 give 1,250,000, divided by 10000 at six decimals is
            // 125.000000, which is then formatted with the price pattern.
            for (MdsBullBearItemResp bullItem : bullList == null ? new ArrayList<MdsBullBearItemResp>() : bullList) {
                BigDecimal bull = bullItem == null ? null : bullItem.getTurnover();
                if (bull == null) {
                    continue;
                }
                totalBull = totalBull.add(bull);
            }
            BigDecimal totalBear = new BigDecimal(0);
            for (MdsBullBearItemResp bearItem : bearList == null ? new ArrayList<MdsBullBearItemResp>() : bearList) {
                BigDecimal bear = bearItem == null ? null : bearItem.getTurnover();
                if (bear == null) {
                    continue;
                }
                totalBear = totalBear.add(bear);
            }
            // The bull total goes on the left when inflow is left-aligned, otherwise on the right,
            // matching the labels set in applyColorTheme.
            if (inflowLeftEnable) {
                flowLeftText.setText(FormatManager.PriceQtyFormatter.formatPrice(totalBull.divide(new BigDecimal(10000), 6, RoundingMode.HALF_UP), FormatterUtils.PATTERN_PRICE));
                flowRightText.setText(FormatManager.PriceQtyFormatter.formatPrice(totalBear.divide(new BigDecimal(10000), 6, RoundingMode.HALF_UP), FormatterUtils.PATTERN_PRICE));
            } else {
                flowRightText.setText(FormatManager.PriceQtyFormatter.formatPrice(totalBull.divide(new BigDecimal(10000), 6, RoundingMode.HALF_UP), FormatterUtils.PATTERN_PRICE));
                flowLeftText.setText(FormatManager.PriceQtyFormatter.formatPrice(totalBear.divide(new BigDecimal(10000), 6, RoundingMode.HALF_UP), FormatterUtils.PATTERN_PRICE));
            }
        } catch (Exception e) {
            Logr.d("**********************MarketQutFragment getTradeDistributionData Exception ************************ : " + e.getMessage());
        }
    }

    @Override
    public void initData() {
        super.initData();
        if (mvArgumentValue != null) {
            if (mvArgumentValue.getArgumentValue() != null && mvArgumentValue.getArgumentValue() instanceof MarketID) {
                marketID = (MarketID) mvArgumentValue.getArgumentValue();
            }
            if (mvArgumentValue.getArgumentValue2() != null && mvArgumentValue.getArgumentValue2() instanceof String) {
                symbolCode = (String) mvArgumentValue.getArgumentValue2();
            }
        }
        // The account category is derived from the market and symbol and is passed to nearly every
        // MDS and config lookup that follows.
        mvCurrentAccCategory = AppUtils.getAccountCategoryBy(marketID, symbolCode);
        stockDetailView.setAccountCategory(mvCurrentAccCategory, marketID);
        String defaultStockType = WinCenterConsoleManager.getInstance().getStockChartType();
        if (!Utils.isNullOrEmpty(defaultStockType)) {
            stockChartType = defaultStockType;
        }
        // The TV flag is tested on the console value itself, so a missing console value leaves it
        // false while stockChartType keeps its default.
        tvChartEnabled = "TV".equals(defaultStockType);
        chartTypeSelectView.initChartSelectTab(marketID);
        // The initial chart type is whatever the selector picks after being set up for this
        // market.
        chartType = chartTypeSelectView.getCurrentChartType();
        // The chart starts hidden behind a loading message until the page callback shows it.
        setChartVisible(false);
        webStateView.showSimpleTextLoadView();
        valueFromMoneyFlow = mvAppInstance.getMarketDataInfo(mvCurrentAccCategory, marketID).enableValueFromMoneyFlow();
        String roundList = (String) mvAppInstance.getCompanyProperty("WarrantsCBBCsSupportMarket");
        if (WinvestConfig.getInstance().isSupportRoundEvidence()) {
            // The market code must appear in the company's supported-market text; contains is a
            // substring test.
            if (roundList.contains(marketID.getCode())) {
                roundEvidenceText.setVisibility(View.VISIBLE);
            } else {
                roundEvidenceText.setVisibility(View.GONE);
            }
        } else {
            roundEvidenceText.setVisibility(View.GONE);
        }
        // Both chart sections start hidden and are shown only when their feature flag is on and
        // the market code appears in the matching "SupportMarket" company property.
        capitalDistributionLayout.setVisibility(View.GONE);
        if (tradeDistributionEnable && marketID != null) {
            String markets = (String) mvAppInstance.getCompanyProperty("TradeDistributionChartEnable".concat("SupportMarket"));
            String market = marketID.getCode();
            if (!Utils.isNullOrEmpty(markets) && markets.contains(market)) {
                capitalDistributionLayout.setVisibility(View.VISIBLE);
            }
        }
        capitalTendLayout.setVisibility(View.GONE);
        if (moneyFlowEnable && marketID != null) {
            String markets = (String) mvAppInstance.getCompanyProperty("MoneyFlowChartEnable".concat("SupportMarket"));
            String market = marketID.getCode();
            if (!Utils.isNullOrEmpty(markets) && markets.contains(market)) {
                capitalTendLayout.setVisibility(View.VISIBLE);
            }
        }
        // The ratio section and its divider share one function switch, and the price alert button
        // has its own.
        ratioLayout.setVisibility(mvAppInstance.isFunctionEnable("300002") ? View.VISIBLE : View.GONE);
        divider.setVisibility(mvAppInstance.isFunctionEnable("300002") ? View.VISIBLE : View.GONE);
        remindText.setVisibility(mvAppInstance.isFunctionEnable("500001") ? View.VISIBLE : View.GONE);
        // Disclaimer
        quoteDisclaimerLayout.setMarketID(mvCurrentAccCategory, marketID);
        boolean needShowDisclaimer = MDSManager.getInstance().isShowMDSDisclaimer(mvCurrentAccCategory, marketID);
        quoteDisclaimerLayout.setVisibility(needShowDisclaimer ? View.VISIBLE : View.GONE);
        // The disclaimer starts with quote type 0; setMdsQuoteInfo and the streaming handlers
        // update it with the real flag and last update time.
        quoteDisclaimerLayout.setQuoteType(0);
        quoteDisclaimerLayout.setShowMarketLabel(mvAppInstance.getMarketDataInfo(mvCurrentAccCategory, marketID)
                .isDisclaimerMarketEnable());
        if (MoreFunctionControl.getInstance().enableQuoteShortCut()) {
            addShortCutText.setVisibility(View.VISIBLE);
            // With shortcuts enabled, the button's initial state comes from the saved shortcut
            // preferences for this symbol.
            boolean exist = WinvestPreferenceManager.getInstance().isExitQuoteShortCut(marketID, symbolCode);
            updateShortCutState(exist);
        } else {
            addShortCutText.setVisibility(View.GONE);
        }
        stockDetailModel = new MarketStockDetailModel();
        boolean inWatchList=false;
        // Without icon switching, the watchlist is checked only for a logged-in user; with it,
        // isExist2 is used regardless of login.
        if(!watchlistIconChangeEnable){
            if(LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLogin()){
                inWatchList = WatchListRuntimeData.getInstance().isExist(marketID, symbolCode);
            }
        } else {
            inWatchList = WatchListRuntimeData.getInstance().isExist2(marketID, symbolCode);
        }
        setSelectionView(inWatchList);
        addSelectText.setVisibility(checkAddWatchlist()?View.VISIBLE:View.INVISIBLE);
        // The A/H row appears only when MDS lists paired products for this symbol, and the label
        // names the other share class: A shares for an HKEX symbol, H shares otherwise.
        hasAHProducts = !Utils.isNullOrEmpty(MDSManager.getInstance().getAHProducts(marketID, symbolCode));
        ahLayout.setVisibility(hasAHProducts ? View.VISIBLE : View.GONE);
        stockALabel.setText(getLabelString(marketID == MarketID.HKEX ? "a_shares" : "h_shares"));
        moneyFlowChart = new MoneyFlowChartUtil(mContext, capitalTendChart);
        tradeDistributionAdapter = new MarketTradeDistributionAdapter(mActivity);
        distributionRecycler.setAdapter(tradeDistributionAdapter);
        // Delayed quotes and markets without default level-2 data start with the queue detail
        // hidden.
        if (MDSManager.getInstance().getQuoteType(mvCurrentAccCategory, marketID).getQuoteServicesType() == QuoteServicesType.DelayedQuote || !MDSManager.getInstance().isDefaultLv2(mvCurrentAccCategory, marketID)) {
            bidAskLayout.setHideQuoteDetail();
        }
        bidAskLayout.setMarketID(marketID);
        bidAskLayout.setSymbolCode(symbolCode);
        transLogLayout.setVisibility(MDSManager.getInstance().hasTradeTicker(mvCurrentAccCategory, marketID) ? View.VISIBLE : View.GONE);
        boolean quoteChartEnable = mvAppInstance.getMarketDataInfo(mvCurrentAccCategory, marketID).checkQuoteChartEnable();
        klineLayout.setVisibility(quoteChartEnable ? View.VISIBLE : View.GONE);
        chartControlLayout.setVisibility(View.GONE);
        // The fold control appears only when the chart is enabled and the market has chart
        // control; its initial fold state comes from the market data info and is applied at once.
        if (quoteChartEnable && MDSManager.getInstance().hasChartControl(mvCurrentAccCategory, marketID)) {
            chartControlLayout.setVisibility(View.VISIBLE);
            chartControlExpanded = mvAppInstance.getMarketDataInfo(mvCurrentAccCategory, marketID).checkChartControlExpand();
            toggleChartControl(chartControlExpanded);
        }

        updateTradeButtonState();
        // This request starts the data chain; its answer reaches setMdsQuoteInfo, which fires the
        // rest.
        stockDetailController.getQuoteDetail(mvCurrentAccCategory, marketID, symbolCode, MDSManager.getInstance().isDefaultLv2(mvCurrentAccCategory, marketID));
        // Run again after all the section setup above so the quote analysis rules have the last
        // word on the exemption date and dividend sections.
        updateQuoteAnalysisVisibility();
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_qut;
    }

    @Override
    protected void lazyData() {
        bidAskLayout.refreshQuoteMeter();
        stockDetailController.getPriceAlertList();
        clearTradeTickerData();
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> tMessage) {
        super.loginNotifiable(tMessage);
        if (!this.isAdded() || tMessage == null) {
            return;
        }
        if (bidAskLayout != null) {
            bidAskLayout.loginNotifiable(tMessage);
        }
        if (tMessage.getMessageType() == MessageType.TOPIC_LOGIN|| tMessage.getMessageType()==MessageType.TOPIC_LOGIN_CMS) {
            boolean inWatchList = false;
            if (!watchlistIconChangeEnable) {
                if (LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLogin()) {
                    inWatchList = WatchListRuntimeData.getInstance().isExist(marketID, symbolCode);
                }
            } else {
                inWatchList = WatchListRuntimeData.getInstance().isExist2(marketID, symbolCode);
            }
            setSelectionView(inWatchList);
        }
    }

    @Override
    public void onAfterDismiss(DialogType t, Object object) {
        super.onAfterDismiss(t, object);
        if (t == DialogType.CHART_TYPE_SELECT && object != null && object instanceof ChartType) {
            chartType = (ChartType) object;
            loadChart();
        }
    }

    @Override
    public void onAttach(Context context) {
        // The multi-quote stream subscription lives from attach to detach, while the single-quote,
        // broker queue and ticker streams follow resume and pause.
        super.onAttach(context);
        MDSManager.getInstance().subscribeStreamQuotes(streamingCallback);
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        int tId = v.getId();
        if (tId == R.id.imgBigKLine) {
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentValue(marketID);
            argument.setArgumentValue2(symbolCode);
            argument.setArgumentValue4(mvCurrentAccCategory);
            startActivity("400019", argument);
        } else if (tId == R.id.label_chartMode) {
            toggleChartControl(klineLayout.getVisibility() != View.VISIBLE);
        } else if (((BaseNewActivity) mActivity).doIdleKickChecking()) {
            return;
        } else if (tId == R.id.txtLastPrice) {
            openTrade(lastPrice);
        } else if (tId == R.id.txtBtnTrade) {
            openTrade(lastPrice);
        } else if (tId == R.id.txtRoundEvidence) {
            if (!WinvestConfig.getInstance().isSupportRoundEvidence()) {
                return;
            }
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentValue(marketID);
            argument.setArgumentValue2(symbolCode);
            startActivity("400024", argument);
        } else if (tId == R.id.txtRemind) {
            if (mActivity instanceof BaseNewActivity) {
                BaseNewActivity baseNewActivity = (BaseNewActivity) mActivity;
                if(baseNewActivity.checkTradingAccount("500005")){
                    // An existing alert for this symbol is opened for editing; without one the
                    // page opens with market, symbol and type for a new alert.
                    MdsPriceAlertInfoResp alertInfo = stockDetailController.getPriceAlert(marketID, symbolCode);
                    if (alertInfo == null) {
                        startActivity("500005", new ActivityLaunchArgument(marketID, symbolCode, symbolType));
                    } else {
                        startActivity("500005", new ActivityLaunchArgument(alertInfo, symbolType));
                    }
                }
            } else {
                Logr.e("******can not cast to BaseNewActivity :" + getClass());
            }
        } else if (tId == R.id.txtAddSelect) {
            // start login activity check
            if (mActivity instanceof BaseNewActivity) {
                // The trading account check runs only when MDS requires login for this market;
                // otherwise the flow continues at once.
                boolean succ=MDSManager.getInstance().getLoginRequire(mvCurrentAccCategory, marketID)? (((BaseNewActivity) mActivity).checkTradingAccount("400002")):true;
                if (succ) {
                    // A guest without a default local watchlist has nowhere to store the symbol,
                    // so the login page opens instead.
                    if(!LoginManager.Instance(mvAppInstance.getDefaultChannel()).isLogin()
                            && !WatchListRuntimeData.getInstance().checkHadDefaultLocal()){
                        ((BaseNewActivity) mActivity).redirectToLoginPage("");
                        return;
                    }
                    // When watchlists cannot be edited per market, the controller toggles the
                    // symbol directly and the result comes back through setChangeWatchlistState;
                    // otherwise the user picks groups in a dialog.
                    if (!WinvestConfig.getInstance().isMarketWatchlistEditable()) {
                        showLoadingDialog();
                        stockDetailController.setChangeWatchlistState(marketID, symbolCode);
                    } else {
                        new WatchlistSelfGroupDialog(mActivity, marketID, symbolCode, symbolType).show();
                    }
                }
            } else {
                Logr.e("******can not cast to BaseNewActivity :" + getClass());
            }
        } else if (tId == R.id.txtAddShortCut) {
            // addQuoteShortCut returns false when it does not add the shortcut, and the shortcut
            // is then removed, so the button toggles. Either way the dialog and icon show the
            // resulting state.
            boolean isAdded = MoreFunctionControl.getInstance().addQuoteShortCut(marketID, symbolCode);
            if (isAdded == false) {
                MoreFunctionControl.getInstance().removeQuoteShortCut(marketID, symbolCode, true);
            }
            CustomDialog.alertShortCutState(mActivity, isAdded);
            updateShortCutState(isAdded);
        } else if (tId == R.id.txtTransLogMore) {
            // With an empty ticker there is no starting row, so nothing opens; otherwise the page
            // starts from the newest row's id, which onStreamingTradeTicker keeps at index 0.
            if (Utils.isNullOrEmpty(tradeTickerAdapter.getData())) {
                return;
            }
            MdsTradeTickerResp resp = tradeTickerAdapter.getData(0);
            startActivity("400046", new ActivityLaunchArgument(marketID, symbolCode, resp.getId()));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        MDSManager.getInstance().unSubscribeStreamQuotes(streamingCallback);
        if (!tradeLaunched) {
            MDSManager.getInstance().stopStreamQuote(mvCurrentAccCategory, marketID, symbolCode, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MDSManager.getInstance().unSubscribeStreamQuote(streamingCallback);
        MDSManager.getInstance().unSubscribeStreamBrokerQueue(streamingCallback);
        MDSManager.getInstance().unSubscribeStreamTradeTicker(streamingCallback);
    }

    @Override
    public void onQueueItemClickListener(Side side, final BigDecimal price) {
        openTrade(price);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTradeButtonState();
        MDSManager.getInstance().subscribeStreamQuote(streamingCallback);
        MDSManager.getInstance().subscribeStreamBrokerQueue(streamingCallback);
        MDSManager.getInstance().subscribeStreamTradeTicker(streamingCallback);
    }

    @Override
    public void putUploadData() {
        if (!MDSManager.getInstance().isQueueDetailControlLv2(mvCurrentAccCategory, marketID)) {
            stockDetailController.getQuoteDetail(mvCurrentAccCategory, marketID, symbolCode, MDSManager.getInstance().isDefaultLv2(mvCurrentAccCategory, marketID));
        } else {
            if (bidAskLayout != null && (MDSManager.getInstance().getQuoteType(mvCurrentAccCategory, marketID).getQuoteServicesType() == QuoteServicesType.DelayedQuote || !MDSManager.getInstance().isDefaultLv2(mvCurrentAccCategory, marketID))) {
                bidAskLayout.setHideQuoteDetail();
            }
            stockDetailController.getQuoteDetail(mvCurrentAccCategory, marketID, symbolCode, bidAskLayout.isShowQuetoDetail());
        }
        stockDetailController.getPriceAlertList();
        // The host is told about the refresh, and the ticker is cleared so it is rebuilt from new
        // streamed rows.
        if (mActivity instanceof BaseNewActivity) {
            ((BaseNewActivity) mActivity).notifyRefreshListener();
        }
        clearTradeTickerData();
    }

    @Override
    public void setAHQuoteInfo(MdsQuoteInfoResp resp) {
        String priceString = "-";
        if (resp != null) {
            BigDecimal aPrice = resp.getLastPrice();
            BigDecimal aChange = resp.getPriceChange();
            int color = WinvestPreferenceManager.getInstance().getRiseFallColor(aChange);
            stockAPriceChange.setTextColor(color);
            String aChangeString = FormatManager.PriceQtyFormatter.formatPrice(aPrice, mvPriceFormat);
            String priceChangeString = FormatManager.PriceQtyFormatter.formatPrice(aChange, mvPriceFormat);
            String pricePercentChange = resp.getPricePercentChange();
            priceString = aChangeString + "\u3000" + priceChangeString + "\u3000" + pricePercentChange;
            String contentDesc = aChangeString + "\u3000" + AccessibilityUtils.formatPriceContentDesc(priceChangeString) + "\u3000" + AccessibilityUtils.formatPriceContentDesc(pricePercentChange);
            stockAPriceChange.setText(priceString);
            stockAPriceChange.setContentDescription(contentDesc);
            // premium of the converted price over the H share price
            priceString = "-";
            BigDecimal hPrice;
            BigDecimal aPriceByE;
            // The leg from the HKEX market is taken as the H price. Example: response market HKEX,
            // this symbol's last price 10, response price 10 and an exchange rate of 1.1: ahChange
            // = 10 × 1.1 − 10 = 1, divided by 10 gives 0.1, shown through the percentage formatter
            // with three digits.
            if (resp.getMarketID() == MarketID.HKEX) {
                hPrice = lastPrice;
                aPriceByE = aPrice;
            } else {
                hPrice = aPrice;
                aPriceByE = lastPrice;
            }
            BigDecimal ahChange = aPriceByE.multiply(exchangeRate).subtract(hPrice);
            // A zero H price would divide by zero, so the premium then stays a dash; a failing
            // divide or format is only printed.
            if (hPrice.compareTo(BigDecimal.ZERO) != 0 && ahChange != null) {
                BigDecimal percentChange;
                try {
                    percentChange = ahChange.divide(hPrice, 10, RoundingMode.HALF_UP);
                    priceString = FormatManager.PriceQtyFormatter.toPercentageString(percentChange, 3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            premiumText.setText(priceString);
        } else {
            stockAPriceChange.setText(priceString);
            premiumText.setText(priceString);
        }
    }

    @Override
    public void setBoardID(String boardID) {

    }

    @Override
    public void setBondCouponFrequency(String couponFrequency) {

    }

    @Override
    public void setBondCouponRate(BigDecimal couponRate) {

    }

    @Override
    public void setBondMaturityDate(String bondMaturityDate) {

    }

    @Override
    public void setConstituentStockList(List<MdsProductListLoopResp> list) {

    }

    @Override
    public void setCurrencyCode(String currencyCode) {
        if (stockDetailView != null) {
            stockDetailView.setCurrency(currencyCode);
            stockDetailView.setMarketStockDetail(stockDetailModel);
        }
    }

    @Override
    public void setDividendDate(String exemptionDate, String dividendDate) {
        exemptionDateText.setText(exemptionDate);
        earnDividendText.setText(dividendDate);
    }

    @Override
    public void setExchangeRate(BigDecimal rate) {
        exchangeRate = rate;
    }

    @Override
    public void setFinancialData(MdsFinancialDataResp resp) {
        if (resp == null) {
            return;
        }
        stockDetailModel.setF10PERatio(Utils.parseBigDecimal(resp.getPeratio()));
        stockDetailModel.setF10PBRatio(Utils.parseBigDecimal(resp.getPbratio()));
        if (!Utils.isNullOrEmpty(resp.getW52High())) {
            stockDetailModel.setF10W52Hight(Utils.parseBigDecimal(resp.getW52High()));
        }
        if (!Utils.isNullOrEmpty(resp.getW52Low())) {
            stockDetailModel.setF10W52Low(Utils.parseBigDecimal(resp.getW52Low()));
        }
        stockDetailModel.setTotalCapital(resp.getTotalCapitalization());
        stockDetailModel.setHKTotalCapital(resp.getCircCapital());
        stockDetailModel.setDividend(Utils.parseBigDecimal(resp.getDividend()));
        stockDetailModel.setF10DividendYield(Utils.parseBigDecimal(resp.getDividendYield()));
        stockDetailModel.setF10EarnPerShare(Utils.parseBigDecimal(resp.getEarnPerShare()));
        stockDetailModel.setNetAssetPerShare(Utils.parseBigDecimal(resp.getNetAssetps()));
        stockDetailModel.setWeiBi(weiBiRatio);
        stockDetailModel.setReportCurrency(resp.getReportCurrency());
        stockDetailView.setMarketStockDetail(stockDetailModel);
    }

    @Override
    public void setIndexQuoteInfo(MdsIndexResp resp) {
        if (resp == null) {
            return;
        }
        MdsIndexInfoResp indexInfo = resp.getIndexes().get(0);
        indexNameText.setText(indexInfo.getDesp());
        NBigDecimal aPrice = Utils.parseBigDecimal(indexInfo.getLastFig());
        NBigDecimal aChange = Utils.parseBigDecimal(indexInfo.getPriceChange());
        int color = WinvestPreferenceManager.getInstance().getRiseFallColor(aChange);
        indexChangeText.setTextColor(color);
        String aChangeString = FormatManager.PriceQtyFormatter.formatPrice(aPrice, mvPriceFormat);
        String priceChangeString = FormatManager.PriceQtyFormatter.formatPrice(aChange, mvPriceFormat);
        String pricePercentChange = indexInfo.getPricePercentChange();
        String priceString = aChangeString + "\u3000" + priceChangeString + "\u3000" + pricePercentChange;
        String contentDesc = aChangeString + "\u3000" + AccessibilityUtils.formatPriceContentDesc(priceChangeString) + "\u3000" + AccessibilityUtils.formatPriceContentDesc(pricePercentChange);
        indexChangeText.setText(priceString);
        indexChangeText.setContentDescription(contentDesc);
    }

    @Override
    public void setInstrumentCode(String instrumentCode, String instrumentStatus) {

    }

    @Override
    public void setInstrumentIssuerName(String instrumentIssuerName) {

    }

    @Override
    public void setInstrumentShortName(String instrumentShortName) {

    }

    @Override
    public void setListener() {
        super.setListener();
        bigKLineImage.setOnClickListener(this);
        chartTypeSelectView.setDismissListener(this);
        tradeButton.setOnClickListener(this);
        roundEvidenceText.setOnClickListener(this);
        remindText.setOnClickListener(this);
        addSelectText.setOnClickListener(this);
        addShortCutText.setOnClickListener(this);
        chartModeLabel.setOnClickListener(this);
        bidAskLayout.setDetailQuoteLv2Listener(new BidAskDetailQuoteLv2Listener() {
            @Override
            public void onChangedQueueState(boolean isVisibility) {
                // Only level-3 real-time quotes have broker queues; the section follows the detail
                // toggle when the market supports them.
                if (MDSManager.getInstance().getQuoteType(mvCurrentAccCategory, marketID) == StockQuoteType.RealTimeSnapshotLv3) {
                    boolean isBrokerQueue = MDSManager.getInstance().hasBrokerQueue(mvCurrentAccCategory, marketID);
                    brokerQueueLayout.setVisibility(isBrokerQueue && isVisibility ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onDetailQuoteRefresh(boolean refresh) {
                detailRefreshing = true;
                showLoadingDialog();
                stockDetailController.getQuoteDetail(mvCurrentAccCategory, marketID, symbolCode, bidAskLayout.isShowQuetoDetail());
                clearTradeTickerData();
            }
        });
        bidAskLayout.setQueueItemClickListener(this);
        bidAskLayout.setBaseActivity((BaseNewActivity) mActivity);
        webStateView.setOnReLodListener(new ttlStateView.OnReLodListener() {
            @Override
            public void onReLoad() {
                loadChart();
            }
        });
        // The web page calls back when it is ready or needs data. Any non-empty value reveals the
        // chart first.
        webView.setPageLoadFinishListener(new KitWebView.ReloadListener() {
            @Override
            public void onReload(String value, final String functionName, final String... values) {
                if (webView == null) return;
                setChartVisible(true);
                if (!Utils.isNullOrEmpty(value)) {
                    // A value other than "true" forwards the page's call back into JavaScript
                    // after 200 ms, checking again that the web view still exists; "true" together
                    // with "initParams" requests chart data.
                    if (!"true".equals(value)) {
                        webView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (webView != null) webView.javaCallJs(functionName, values);
                            }
                        }, 200);
                    } else if ("initParams".equals(functionName)) {
                        stockDetailController.setQuoteChart(mvCurrentAccCategory, marketID, symbolCode, chartType.getCode());
                    }
                }
            }

            @Override
            public void onWebLoadFinish() {
                if (webView == null || !webView.getPageLoadFinish()) return;
                if (tvChartEnabled) {
                    if (webChartHelper != null) {
                        int priceDigits = FormatManager.PriceQtyFormatter.getDigit(mvPriceFormat);
                        int volDigits = FormatManager.PriceQtyFormatter.getDigit(mvQtyFormat);
                        webChartHelper.initTradingChart(priceDigits, volDigits, marketID.getTimeZoneID());
                    }
                } else {
                    stockDetailController.setQuoteChart(mvCurrentAccCategory, marketID, symbolCode, chartType.getCode());
                }
            }
        });
    }

    @Override
    public void setLotSize(BigDecimal lotSize) {

    }

    @Override
    public void setMarginPercent(BigDecimal marginPercent) {
        String value = getLabelString("label_financing_ratio") + " " + FormatManager.PriceQtyFormatter.formatPercentage(marginPercent, 2);
        financingRateText.setText(value);
    }

    @Override
    public void setMarketID(MarketID marketID) {

    }

    @Override
    public void setMarketStatus(final MarketID rm, final MarketStatusInfoResp resp) {

    }

    @Override
    public void setMdsQuoteInfo(MdsQuoteResp resp) {
        hideDialog();
        if (resp == null || resp.getResponseStatus() != ResponseStatus.Success) {
            return;
        }
        if (quoteResp != null && quoteResp.getQuote() != null) {
            MdsQuoteInfoResp oldQuote = quoteResp.getQuote();
            MdsQuoteInfoResp newQuote = resp.getQuote();
            if (oldQuote.getSymbol().equals(newQuote.getSymbol()) && oldQuote.getMarketID() == newQuote.getMarketID() && newQuote.getQuoteType() == MdsQuoteType.Snapshot
                    && newQuote.getReal() == 0) {

            }
        }
        quoteResp = resp;
        MdsQuoteInfoResp quote = resp.getQuote();
        SymbolType temp = quote.getSymbolType();
        // A quote without a symbol type is treated and stored as Stock, so the later type checks
        // never see NONE.
        if (temp == null || temp == SymbolType.NONE) {
            temp = SymbolType.Stock;
            quote.setSymbolType(temp);
        }
        if (symbolType != temp) {
            symbolType = temp;
            stockDetailView.setViewByStockType(symbolType, marketID);
            updateStockTypeViews();
        }
        if (MDSManager.getInstance().getQuoteType(mvCurrentAccCategory, marketID) == StockQuoteType.RealTimeSnapshotLv3) {
            boolean isBrokerQueue = MDSManager.getInstance().hasBrokerQueue(mvCurrentAccCategory, marketID);
            // Hidden when broker queue is unsupported, the quote detail is collapsed, or both
            // broker queues are empty. Otherwise it is shown.
            brokerQueueLayout.setVisibility((Utils.isNullOrEmpty(quote.getAskBrokerQueue()) && Utils.isNullOrEmpty(quote.getBidBrokerQueue())) || !isBrokerQueue
                    || !bidAskLayout.isShowQuetoDetail() ? View.GONE : View.VISIBLE);
        }
        if (this.mActivity instanceof BaseNewActivity) {
            ((BaseNewActivity) this.mActivity).notifyQuoteInfo(quoteResp);
        }
        // Skipped during a queue-detail refresh so the chart and secondary sections are not
        // reloaded for it.
        if (!detailRefreshing) {
            Logr.e("##controllRequest");
            requestStockDetails();
        }
        // The disclaimer shows the quote's real-time flag and its last update in year-month-day
        // hour:minute:second form.
        quoteDisclaimerLayout.setQuoteType(quote.getMarketID(), quote.getReal(), DateUtility.formatDate(quote.getLastUpdate(), "yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    public void setMessage(IMessage tMessage) {
        if (tMessage.getMessageType() == MessageType.CHANGE_PRICE_ALERT_STATE) {
            stockDetailController.getPriceAlertList();
        }
        if(tMessage.getMessageType() == MessageType.TOPIC_WATCHLIST_CHANGED){
            boolean inWatchList=false;
            if(!watchlistIconChangeEnable){
                if(LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLogin()){
                    inWatchList = WatchListRuntimeData.getInstance().isExist(marketID, symbolCode);
                }
            } else {
                inWatchList = WatchListRuntimeData.getInstance().isExist2(marketID, symbolCode);
            }
            setSelectionView(inWatchList);
        }
    }

    @Override
    public void setMinDenomination(BigDecimal minDenomination) {

    }

    @Override
    public void setMoneyFlowData(List<MdsMoneyFlowLoopResp> list) {
        List<Float> flowList = new ArrayList<>();
        if (!Utils.isNullOrEmpty(list)) {
            if (valueFromMoneyFlow) {
                // Only the last entry, the latest total, feeds the inflow and outflow figures. Its
                // ask sum goes to the left figure when inflow is left-aligned, otherwise to the
                // right, and a null sum leaves that figure unchanged.
                MdsMoneyFlowLoopResp value = list.get(list.size() - 1);
                if (value != null) {
                    BigDecimal left = value.getAskSum();
                    BigDecimal right = value.getBidSum();
                    if (inflowLeftEnable) {
                        if (left != null) {
                            flowLeftText.setText(FormatManager.PriceQtyFormatter.formatPrice(left.divide(new BigDecimal(10000), 6, RoundingMode.HALF_UP), FormatterUtils.PATTERN_PRICE));
                        }
                        if (right != null) {
                            flowRightText.setText(FormatManager.PriceQtyFormatter.formatPrice(right.divide(new BigDecimal(10000), 6, RoundingMode.HALF_UP), FormatterUtils.PATTERN_PRICE));
                        }
                    } else {
                        if (left != null) {
                            flowRightText.setText(FormatManager.PriceQtyFormatter.formatPrice(left.divide(new BigDecimal(10000), 6, RoundingMode.HALF_UP), FormatterUtils.PATTERN_PRICE));
                        }
                        if (right != null) {
                            flowLeftText.setText(FormatManager.PriceQtyFormatter.formatPrice(right.divide(new BigDecimal(10000), 6, RoundingMode.HALF_UP), FormatterUtils.PATTERN_PRICE));
                        }
                    }
                }
            }
            for (MdsMoneyFlowLoopResp item : list) {
                float value = item == null ? 0f : new BigDecimal(Utils.trim(item.getValue())).divide(new BigDecimal(10000), 6, RoundingMode.HALF_UP).floatValue();
                flowList.add(value);
            }
        }
        moneyFlowChart.setData(flowList);
    }

    @Override
    public void setPriceAlerts(List<MdsPriceAlertInfoResp> list) {
        if (list == null) return;
        remindText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, SkinEngineManager.getInstance().getDrawable("stockdetail_icon_alerts"), null, null);
        for (MdsPriceAlertInfoResp item : list) {
            String symbolID = item.getMarketID().getCode() + item.getSymbolID();
            // The match compares market code plus symbol, ignoring case, so each alert's market
            // and symbol are concatenated the same way.
            if (marketID.getCode().concat(symbolCode).equalsIgnoreCase(symbolID)) {
                remindText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, SkinEngineManager.getInstance().getDrawable("stockdetail_icon_setalerts"), null, null);
            }
        }
    }

    @Override
    public void setPriceDecimal(int decimal) {
        if (bidAskLayout != null) {
            bidAskLayout.setPriceDecimal(decimal);
        }
        if (tradeTickerAdapter != null) {
            tradeTickerAdapter.setPriceDecimal(decimal);
        }
    }

    @Override
    public void setQtyDecimal(int decimal) {
        if (bidAskLayout != null) {
            bidAskLayout.setQtyDecimal(decimal);
        }
        if (tradeTickerAdapter != null) {
            tradeTickerAdapter.setQtyDecimal(decimal);
        }
    }

    @Override
    public void setQuoteInfo(MdsQuoteResp resp) {
        if (resp == null || !this.isAdded() || resp.getResponseStatus() != ResponseStatus.Success) {
            return;
        }
        final MdsQuoteInfoResp quote = resp.getQuote();
        quote.setInternalMarketStatus(internalMarketStatus);
        if (quote.getQuoteType() != MdsQuoteType.Snapshot) {
            quote.setTradingSecStatus(tradingSecSessionStatus);
        }
        // POS/CAS/VCM
        if (posCasVcmLayout != null) {
            boolean hasPos = Utils.parseBoolean(quote.getIsPOS()), hasCas = Utils.parseBoolean(quote.getIsCAS()),
                    hasVcm = Utils.parseBoolean(quote.getIsVCM());
            boolean show = hasPos || hasCas || hasVcm;
            posCasVcmLayout.setVisibility(!show ? View.GONE : View.VISIBLE);
            posCasVcmView.setQuoteInfo(quote);
        }
        // last price and basic info
        lastPrice = quote.getLastPrice();
        stockDetailModel.setLastPrice(quote.getLastPrice());
        stockDetailModel.setOpenPrice(quote.getOpenPrice());
        stockDetailModel.setPreClosePrice(quote.getPrevClosePrice());
        stockDetailModel.setVolume(quote.getVolume());
        stockDetailModel.setTurnover(quote.getTurnover());
        stockDetailModel.setAmplitude(quote.getHLPercent());
        stockDetailModel.setMinPriceDiff(quote.getMinPriceDiff());
        stockDetailModel.setLotSize(quote.getLotSize());
        stockDetailModel.setVolumeRatio(quote.getVolumeRate());
        stockDetailModel.setTurnOverRate(quote.getTurnoverRate());
        stockDetailModel.setHighestPrice(quote.getHighestPrice());
        stockDetailModel.setLowestPrice(quote.getLowestPrice());
        if (!Utils.isNullOrEmpty(quote.getWeekHigh52W())) {
            stockDetailModel.setW52Hight(Utils.parseBigDecimal(quote.getWeekHigh52W()));
        }
        if (!Utils.isNullOrEmpty(quote.getWeekLow52W())) {
            stockDetailModel.setW52Low(Utils.parseBigDecimal(quote.getWeekLow52W()));
        }
        // The percent change is formatted with the company's sign and precision settings.
        stockDetailView.setLastPriceInfo(lastPrice, quote.getPriceChange(), quote.getPricePercentChange(percentPlus, precision));
        weiBiRatio = FormatManager.PriceQtyFormatter.WinvestServletStringtoBigDecimal(quote.getRateRatio());
        stockDetailModel.setWeiBi(weiBiRatio);
        // Queue
        if (bidAskLayout.getVisibility() == View.VISIBLE) {
            bidAskLayout.setBidAskQuote(quote);
        }
        // Broker queue
        if (MDSManager.getInstance().getQuoteType(mvCurrentAccCategory, marketID) == StockQuoteType.RealTimeSnapshotLv3) {
            // Bid broker
            if (!Utils.isNullOrEmpty(quote.getBidBrokerQueue())) {
                if (bidBrokerAdapter == null) {
                    bidBrokerAdapter = new BrokerQueueAdapter(mActivity, Side.BUY);
                    bidBrokerRecycler.setAdapter(bidBrokerAdapter);
                }
                bidBrokerAdapter.updateData(quote.getBidBrokerQueue());
            }
            // Ask broker queue
            if (!Utils.isNullOrEmpty(quote.getAskBrokerQueue())) {
                if (askBrokerAdapter == null) {
                    askBrokerAdapter = new BrokerQueueAdapter(mActivity, Side.SELL);
                    askBrokerRecycler.setAdapter(askBrokerAdapter);
                }
                askBrokerAdapter.updateData(quote.getAskBrokerQueue());
            }
        }
        // derivative
        if (quote.getQuoteType() != MdsQuoteType.Statistics && quote.getQuoteType() != MdsQuoteType.Queue
                && quote.getQuoteType() != MdsQuoteType.Definition && quote.getQuoteType() != MdsQuoteType.ReferencePrice&& quote.getQuoteType() != MdsQuoteType.OrderImBalance &&
                quote.getQuoteType() != MdsQuoteType.NominalPrice && quote.getQuoteType() != MdsQuoteType.SecurityStatus && quote.getQuoteType() != MdsQuoteType.VCMTrigger
                && quote.getQuoteType() != MdsQuoteType.EquilibriumPrice) {
            if (quote.getDerivativeResp() != null) {
                DerivativeResp deri = quote.getDerivativeResp();
                stockDetailModel.setStreetRatio(deri.getStreetRatio());
                stockDetailModel.setExercisePrice(deri.getStrike());
                stockDetailModel.setExercisePriceUpperLimit(deri.getStrike());
                stockDetailModel.setExercisePriceLowerLimit(deri.getLowerStrike());
                stockDetailModel.setLeverageRatio(deri.getLeverRatio());
                stockDetailModel.setExpiryDate(deri.getExpDate());
                stockDetailModel.setConversionRatio(deri.getEntitleRatio());
                stockDetailModel.setLastTradingDate(deri.getLastDate());
                stockDetailModel.setRecoveryPrice(deri.getCall());
                stockDetailModel.setRecoveryPriceRatio(deri.getToCall());
                stockDetailModel.setPriceInOutRatio(deri.getMoneyness());
                stockDetailModel.setBreakevenPoint(deri.getBreakEven());
                stockDetailModel.setInlineProfit(deri.getITRPayment());
                stockDetailModel.setOutlineProfit(deri.getOTRPayment());
                stockDetailModel.setImpliedVolatility(Utils.parseBigDecimal(deri.getAmplitudeExp()));
                stockDetailModel.setDelta(deri.getDelta());
                stockDetailModel.setEffectiveLeverage(deri.getEffLeverRatio());
                stockDetailModel.setPremiumRatio(deri.getPremium());
                stockDetailModel.setBullBearType(quote.getBullBearType());
                // Underlying stock or index
                String code = deri.getUnderlyingCode();
                MarketID tmpId = deri.getUnderlyingMarket();
                // With no underlying market or code, the divider under the CAS block is hidden.
                if (tmpId == null || Utils.isNullOrEmpty(code)) {
                    if (casDividerBottom != null) {
                        casDividerBottom.setVisibility(View.GONE);
                    }
                } else {
                    // The underlying price arrives asynchronously: a stock through a snapshot
                    // quote, anything else through an index quote. Each callback stores the price
                    // in the model, redraws the detail view and fills the index row.
                    if (deri.flagUnderlyingTypeIsStock()) {
                        MDSManager.getInstance().getQuote(mvCurrentAccCategory, tmpId, code, false, new MdsSnapshotCallback() {
                            @Override
                            protected void onSnapshotQuote(MdsQuoteResp resp) {
                                super.onSnapshotQuote(resp);
                                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                                    MdsQuoteInfoResp quote = resp.getQuote();
                                    NBigDecimal lastPrice = Utils.parseBigDecimal(quote.getLastPrice());
                                    stockDetailModel.setUnderlyingLastPrice(lastPrice);
                                    stockDetailView.setMarketStockDetail(stockDetailModel);
                                    updateIndexInfo(quote.getSymbol(), quote.getDesc(mvPreferenceInstance.getLanguage()),
                                            quote.getLastPrice(), quote.getPriceChange(), quote.getPricePercentChange(percentPlus, precision));
                                }
                            }
                        });
                    } else {
                        List<String> symbols = new ArrayList<>();
                        symbols.add(code);
                        MDSManager.getInstance().getIndexQuotes(tmpId, symbols, new MdsSnapshotCallback() {
                            @Override
                            protected void onSnapshotIndexs(MdsIndexResp resp) {
                                super.onSnapshotIndexs(resp);
                                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                                    MdsIndexInfoResp indexInfo = resp.getIndexes().get(0);
                                    NBigDecimal lastPrice = Utils.parseBigDecimal(indexInfo.getLastFig());
                                    stockDetailModel.setUnderlyingLastPrice(lastPrice);
                                    stockDetailView.setMarketStockDetail(stockDetailModel);
                                    updateIndexInfo(indexInfo.getSymbol(), indexInfo.getDesp(),
                                            Utils.parseBigDecimal(indexInfo.getLastFig()), Utils.parseBigDecimal(indexInfo.getPriceChange()), indexInfo.getPricePercentChange(precision,percentPlus));
                                }
                            }
                        });
                    }
                }
            }
            // financial data
            if (quote.getFinancialData() != null) {
                MdsFinancialDataInfoResp financialData = quote.getFinancialData();
                stockDetailModel.setSMA20(Utils.parseBigDecimal(financialData.getMa20()));
                stockDetailModel.setSMA10(Utils.parseBigDecimal(financialData.getMa10()));
                stockDetailModel.setPERatio(Utils.parseBigDecimal(financialData.getPeratio()));
                stockDetailModel.set1MthHigh(Utils.parseBigDecimal(financialData.getMonthHigh()));
                stockDetailModel.set1MthLow(Utils.parseBigDecimal(financialData.getMonthLow()));
                stockDetailModel.setDividendYield(Utils.parseBigDecimal(financialData.getDividendYield()));
                // Market value, total capitalization and dividend are taken from the quote only
                // for USEX; other markets get them from setFinancialData.
                if (marketID == MarketID.USEX) {
                    stockDetailModel.setMarketValue(financialData.getMarketCapitalization());
                    stockDetailModel.setTotalCapital(financialData.getTotalCapitalization());
                    stockDetailModel.setDividend(Utils.parseBigDecimal(financialData.getDividend()));
                }
                stockDetailModel.setMA50(Utils.parseBigDecimal(financialData.getMa50()));
                stockDetailModel.setPBRatio(Utils.parseBigDecimal(financialData.getPbratio()));
                stockDetailModel.setEarnPerShare(Utils.parseBigDecimal(financialData.getEarnPerShare()));
            }
            // ADR
            if (quote.getRelativesResp() != null) {
                updateRelativesADR(quote.getRelativesResp());
            }
        }
        // The detail view is redrawn once with every field set above; the underlying and ADR
        // callbacks redraw again when their data arrives.
        stockDetailView.setMarketStockDetail(stockDetailModel);
    }

    @Override
    public void updateWatchlist() {

    }

    /**
     * Receives the stream updates. isVisible reports the fragment as visible only while it is
     * resumed.
     */
    MdsStreamingCallback streamingCallback = new MdsStreamingCallback() {

        @Override
        public boolean isVisible() {
            return getLifecycle().getCurrentState() == Lifecycle.State.RESUMED;
        }

        @Override
        protected void onStreamingQuotes(MdsQuotesResp resp) {
            super.onStreamingQuotes(resp);
            if (!WinvestServicesValidatorManager.isSuccessStatus(resp) || Utils.isNullOrEmpty(resp.getQuotes())) {
                return;
            }
            if (quoteResp == null || quoteResp.getQuote() == null) {
                return;
            }
            MdsQuoteInfoResp oldQuote = quoteResp.getQuote();
            List<MdsQuoteInfoResp> list = resp.getQuotes();
            MdsQuoteInfoResp newQuote = null;
            for (MdsQuoteInfoResp item : list) {
                if (oldQuote.getSymbol().equals(item.getSymbol()) && oldQuote.getMarketID() == item.getMarketID()) {
                    newQuote = item;
                    break;
                }
            }
            if (newQuote == null) {
                return;
            }
            oldQuote.setQuoteType(newQuote.getQuoteType());// need update quote type in time.
            // A nominal price update replaces the last price and real-time flag; a security status
            // update replaces the trade status.
            if (newQuote.getQuoteType() == MdsQuoteType.NominalPrice) {
                oldQuote.setLastPrice(Utils.trim(newQuote.getLastPrice()));
                oldQuote.setReal(newQuote.getReal());
            } else if (newQuote.getQuoteType() == MdsQuoteType.SecurityStatus) {
                oldQuote.setTradeStatus(newQuote.getTradeStatus());
            }
            oldQuote.setRefreshLastUpdate(newQuote.isRefreshLastUpdate());
            oldQuote.setLastUpdate(newQuote.getLastUpdate());
            // The stream's last request time is moved to the quote's update time.
            ServletFactoryManager.getInstance().updateRequestTime(ServerChannel.StreamQuote, oldQuote.getLastUpdate().getTime());
            if (quoteDisclaimerLayout != null) {
                quoteDisclaimerLayout.setQuoteType(oldQuote.getMarketID(), oldQuote.getReal(), DateUtility.formatDate(oldQuote.getLastUpdate(),
                        "yyyy-MM-dd HH:mm:ss"));
            }
            if (mActivity instanceof BaseNewActivity) {
                ((BaseNewActivity) mActivity).notifyQuoteInfo(quoteResp);
            }
        }

        @Override
        protected void onStreamingQuote(MdsQuoteResp resp) {
            super.onStreamingQuote(resp);
            if (!WinvestServicesValidatorManager.isSuccessStatus(resp) || !isAdded()) {
                return;
            }
            if (resp == null || resp.getQuote() == null) {
                return;
            }
            MdsQuoteInfoResp newQuote = resp.getQuote();
            if (quoteResp == null || quoteResp.getQuote() == null) {
                return;
            }
            MdsQuoteInfoResp oldQuote = quoteResp.getQuote();
            if (!oldQuote.getSymbol().equals(newQuote.getSymbol()) || oldQuote.getMarketID() != newQuote.getMarketID()) {
                return;
            }
            // quote type
            oldQuote.setQuoteType(newQuote.getQuoteType());
            if (newQuote.getQuoteType() == MdsQuoteType.Statistics) {
                // Statistics updates the last price only for the FNO channel group or when the
                // market ignores nominal prices; otherwise the last price keeps its nominal price
                // value.
                if (mvCurrentAccCategory.getChannelGroup() == ServerChannelGroup.FNOChannel) {
                    oldQuote.setLastPrice(Utils.trim(newQuote.getLastPrice()));
                }
                // nominal price ignore
                boolean nominalPriceIgnore = MDSManager.getInstance().isNominalPriceIgnore(mvCurrentAccCategory,
                        newQuote.getMarketID());
                if (nominalPriceIgnore) {
                    oldQuote.setLastPrice(Utils.trim(newQuote.getLastPrice()));
                }
                oldQuote.setOpenPrice(newQuote.getOpenPrice());
                oldQuote.setHighestPrice(Utils.trim(newQuote.getHighestPrice()));
                oldQuote.setLowestPrice(Utils.trim(newQuote.getLowestPrice()));
                oldQuote.setTurnover(Utils.trim(newQuote.getTurnover()));
                oldQuote.setVolume(Utils.trim(newQuote.getVolume()));
                oldQuote.setLevel(newQuote.getLevel());
                oldQuote.setReal(newQuote.getReal());
            } else if (newQuote.getQuoteType() == MdsQuoteType.Queue) {
                oldQuote.setAskQueue(newQuote.getAskQueue());
                oldQuote.setBidQueue(newQuote.getBidQueue());
                oldQuote.setLevel(newQuote.getLevel());
                oldQuote.setReal(newQuote.getReal());
            } else if (newQuote.getQuoteType() == MdsQuoteType.BestBidAsk) {
                // Best bid/ask updates are merged into the existing queues rather than replacing
                // them; see mergeBidAskQueue.
                List<MdsBidAskQueueResp> bidQueue = mergeBidAskQueue(oldQuote.getBidQueue(), newQuote.getBidQueue());
                List<MdsBidAskQueueResp> askQueue = mergeBidAskQueue(oldQuote.getAskQueue(), newQuote.getAskQueue());
                oldQuote.setBidQueue(bidQueue);
                oldQuote.setAskQueue(askQueue);
                oldQuote.setLevel(newQuote.getLevel());
                oldQuote.setReal(newQuote.getReal());
            } else if (newQuote.getQuoteType() == MdsQuoteType.Definition) {
                oldQuote.setPrevClosePrice(Utils.trim(newQuote.getPrevClosePrice()));
                oldQuote.setIsPOS(newQuote.getIsPOS());
                oldQuote.setIsCAS(newQuote.getIsCAS());
                oldQuote.setIsVCM(newQuote.getIsVCM());
                oldQuote.setPosLowerLimit(Utils.trim(newQuote.getPosLowerLimit()));
                oldQuote.setPosUpperLimit(Utils.trim(newQuote.getPosUpperLimit()));
            }
            else if (newQuote.getQuoteType() == MdsQuoteType.ReferencePrice) {
                oldQuote.setFloorPrice(Utils.trim(newQuote.getFloorPrice()));
                oldQuote.setCeilingPrice(Utils.trim(newQuote.getCeilingPrice()));
                oldQuote.setReferencePrice(Utils.trim(newQuote.getReferencePrice()));
            }else if (newQuote.getQuoteType() == MdsQuoteType.OrderImBalance) {
                // The order imbalance is stored as a new info object holding the quantity and
                // direction.
                CASPOSImbInfoResp info=new CASPOSImbInfoResp();
                info.setOrderImbalanceQuantity(Utils.trim(newQuote.getOrderImbalanceQuantity()));
                info.setOrderImbalanceDirection(Utils.trim(newQuote.getOrderImbalanceDirection()));
                oldQuote.setCASPOSImbInfoResp(info);
                oldQuote.setReal(newQuote.getReal());
            }
            else if (newQuote.getQuoteType() == MdsQuoteType.VCMTrigger) {
                oldQuote.setVCMInfoResp(newQuote.getVCMInfoResp());
                oldQuote.setReal(newQuote.getReal());
            }
            else if (newQuote.getQuoteType() == MdsQuoteType.EquilibriumPrice) {
                oldQuote.setIEV(newQuote.getIEV());
                oldQuote.setIEP(newQuote.getIEP());
                oldQuote.setReal(newQuote.getReal());
            }
            // time
            oldQuote.setRefreshLastUpdate(newQuote.isRefreshLastUpdate());
            oldQuote.setLastUpdate(newQuote.getLastUpdate());
            // update last req time
            ServletFactoryManager.getInstance().updateRequestTime(ServerChannel.StreamQuote, oldQuote.getLastUpdate().getTime());
            if (quoteDisclaimerLayout != null) {
                quoteDisclaimerLayout.setQuoteType(newQuote.getMarketID(), newQuote.getReal(), DateUtility.formatDate(newQuote.getLastUpdate(),"yyyy-MM-dd HH:mm:ss"));
            }
            // The chart gets the merged quote only for Statistics updates, and only when the
            // page's scripts are injected and the state view isn't covering the chart.
            if (webView != null && webView.isInjectCompleted() && !webStateView.isVisible()
                    && newQuote.getQuoteType() == MdsQuoteType.Statistics) {
                if (webChartHelper != null) {
                    webChartHelper.updateLastData(chartType, newQuote.getExChangeID(), oldQuote, tvChartEnabled);
                }
            }
            if (mActivity instanceof BaseNewActivity) {
                ((BaseNewActivity) mActivity).notifyQuoteInfo(quoteResp);
            }
        }

        // Stream broker queue.
        @Override
        protected void onStreamingBrokerQueue(MdsBrokerQueueResp resp) {
            super.onStreamingBrokerQueue(resp);
            if (!WinvestServicesValidatorManager.isSuccessStatus(resp) || !isAdded()) {
                return;
            }
            if (resp.getSymbol().equals(symbolCode) && resp.getMarketID() == marketID) {
                boolean isBrokerQueue = MDSManager.getInstance().hasBrokerQueue(mvCurrentAccCategory, marketID);
                brokerQueueLayout.setVisibility(isBrokerQueue ? View.VISIBLE : View.GONE);
                if (!isBrokerQueue) {
                    return;
                }
                if (resp.getSide() == Side.BUY) {
                    if (bidBrokerAdapter == null) {
                        bidBrokerAdapter = new BrokerQueueAdapter(mActivity, Side.BUY);
                        bidBrokerRecycler.setAdapter(bidBrokerAdapter);
                    }
                    bidBrokerAdapter.updateData(resp.getBidAskQueue());
                } else {
                    if (askBrokerAdapter == null) {
                        askBrokerAdapter = new BrokerQueueAdapter(mActivity, Side.SELL);
                        askBrokerRecycler.setAdapter(askBrokerAdapter);
                    }
                    askBrokerAdapter.updateData(resp.getBidAskQueue());
                }
            }
        }

        // Overlays the new levels onto the old list in place. When the new list is at least as
        // long, it replaces the old one; when shorter, it overwrites the top levels and keeps the
        // deeper ones. Example: old [a, b, c, d, e] with new [x, y] becomes [x, y, c, d, e]. A
        // null or empty new list keeps the old one unchanged.
        private List mergeBidAskQueue(List oldList, List reqList) {
            if (oldList == null) {
                oldList = new ArrayList();
            }
            if (!Utils.isNullOrEmpty(reqList)) {
                if (oldList.isEmpty()) {
                    oldList.addAll(reqList);
                } else {
                    if (reqList.size() >= oldList.size()) {
                        oldList.clear();
                        oldList.addAll(reqList);
                    } else {
                        for (int i = 0; i < reqList.size(); i++) {
                            MdsBidAskQueueResp reqItem = (MdsBidAskQueueResp) reqList.get(i);
                            oldList.set(i, reqItem);
                        }
                    }
                }
            }
            return oldList;
        }

        // Stream trade ticker.
        @Override
        protected void onStreamingTradeTicker(MdsTradeTickerResp resp) {
            super.onStreamingTradeTicker(resp);
            if (!WinvestServicesValidatorManager.isSuccessStatus(resp) || resp.getResponseStatus() == ResponseStatus.NoRecord || !isAdded()) {
                return;
            }
            if (resp.getSymbol().equals(symbolCode) && resp.getMarketID() == marketID) {
                if (tradeTickerAdapter.getDataCount() == 0) {
                    tradeTickerAdapter.appendData(resp, true);
                } else if (resp.getId().compareTo(tradeTickerAdapter.getData(0).getId()) > 0) {
                    tradeTickerAdapter.appendData(resp, true);
                }
            }
        }

    };

    /**
     * Reads the company settings for the chart sections, broker columns, percent format, flow side
     * and watchlist icons, then builds the controller with this fragment as its view. These values
     * are read before any lifecycle call because findViewById and initData use them.
     */
    public MarketQutFragment() {
        super();
        tradeDistributionEnable = (Boolean) mvAppInstance.getCompanyProperty("TradeDistributionChartEnable");
        moneyFlowEnable = (Boolean) mvAppInstance.getCompanyProperty("MoneyFlowChartEnable");
        brokerQueueColumn = MDSManager.getInstance().getBrokerQueueColumn();
        precision = (Integer)mvAppInstance.getCompanyProperty("Precision");
        percentPlus = (Boolean)mvAppInstance.getCompanyProperty("PercentPlus");
        inflowLeftEnable = (Boolean) mvAppInstance.getCompanyProperty("TradeDistributionChartEnable".concat("InFlowLeftEnable"));
        watchlistIconChangeEnable = (Boolean) mvAppInstance.getCompanyProperty("WatchlistIconChangeEnable");
        stockDetailController = new MarketStockDetailController(this);
        MarketID currencyMarketID = MarketID.HKEX;
        // The CNY rate is requested for HKEX at construction, so exchangeRate is normally set
        // before the first A/H premium is worked out.
        stockDetailController.getCurrencyRate(currencyMarketID, "CNY");
    }
}
