/*
 * Shows one stock's financial report: a period selector, a grid of indicator types, a combined
 * chart for the chosen indicator, and four value sections (main ratios, profit statement, balance
 * sheet, cash flow). lazyData reads the market and instrument, builds the period options and
 * indicator labels, then asks MarketAnalysisController for the report. The controller answers
 * through setFinancialReport, which can rebuild the period options, and setFinancialReportList,
 * which hands the report list back to the controller and fills the chart and sections. Later
 * period or indicator choices redraw only the chart, using the shared fields commSelectType and
 * reportType. Company properties read in the constructor decide dynamic tabs, latest-report mode,
 * hiding empty indicators and fixed "more" texts.
 */
package ttl.android.winvest.ui.market;

import android.annotation.SuppressLint;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.github.mikephil.charting.charts.CombinedChart;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlFrameLayout;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.FormatterUtils;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ttl.android.utility.AccessibilityUtils;
import ttl.android.utility.AppUtils;
import ttl.android.utility.TextViewUtils;
import ttl.android.utility.qutLinechart.FinancePointerCombinedChartUtil;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.market.MarketAnalysisController;
import ttl.android.winvest.controller.view.market.MarketAnalysisView;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.CommFling;
import ttl.android.winvest.model.ui.config.FinalncialReportInfo;
import ttl.android.winvest.model.ui.config.FinanceGroupInfo;
import ttl.android.winvest.model.ui.config.FinanceGroupItemInfo;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.market.FinanceReportType;
import ttl.android.winvest.model.ui.market.FinanceReportTypeGroup;
import ttl.android.winvest.model.ui.market.MarketFinanceReportModel;
import ttl.android.winvest.model.ui.mds.MdsBalanceSheetResp;
import ttl.android.winvest.model.ui.mds.MdsBasicInformationResp;
import ttl.android.winvest.model.ui.mds.MdsCashFlowInfoResp;
import ttl.android.winvest.model.ui.mds.MdsCompanyInfoResp;
import ttl.android.winvest.model.ui.mds.MdsDetailIndustryRankResp;
import ttl.android.winvest.model.ui.mds.MdsDividendResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialDataResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialRatioResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialReportMapResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialReportResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialReportSInfoLoopResp;
import ttl.android.winvest.model.ui.mds.MdsProfitLossResp;
import ttl.android.winvest.model.ui.mds.MdsShareChangeResp;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.dialog.CommSelectPopup;
import ttl.android.winvest.ui.market.adapter.CommentIndexSelectItemAdapter;

/**
 * Implements MarketAnalysisView so the controller built with this instance can deliver results
 * through afterSubmit and the set* callbacks. The callbacks for company info, industry rank,
 * dividends, financial data, short name and share change are left empty, so this screen reacts
 * only to financial report data.
 */
@SuppressLint("ValidFragment")
public class FinancialReportFragment extends BaseLazyInitFragment implements MarketAnalysisView {

    //<editor-fold desc="UI" defaultstate="collapsed">
    private ttlRecyclerView indicatorTypeList;                  // 指标的选择列表
    /**
     * Created in initData, attached to the grid in loadReportTypes and filled with indicator
     * labels there; its item click callback in setListener is what changes reportType.
     */
    private CommentIndexSelectItemAdapter indexAdapter = null;
    /**
     * Shows the label of commSelectType; clicking it opens a popup listing commFlingList, and the
     * choice comes back through onAfterDismiss.
     */
    private ttlTextView quarterSelect;                          // 季报的筛选
    //</editor-fold>

    //<editor-fold desc="FinancialChart" defaultstate="collapsed">
    private FinancePointerCombinedChartUtil chartUtil = null;
    /**
     * Drawn through chartUtil, which lazyData creates around this view; setFinancialReportList
     * also writes the no-data or error tip through chartUtil.
     */
    private CombinedChart indicatorChart;         // 指标Chart
    /**
     * Assigned in applySkin rather than findViewById; showFinanceChart sets its content
     * description to a spoken summary of the chart.
     */
    private ttlFrameLayout chartLayout;
    //</editor-fold>

    //<editor-fold desc="主要指标" defaultstate="collapsed">
    private ttlTextView financialCurrency;
    /**
     * Header text of the ratio section: report currency goes into financialCurrency, and this view
     * gets the announced date plus the report type label, unless applyMoreLabels replaces it with
     * a fixed label. Clicking it opens the ratio detail page.
     */
    private ttlTextView financialMore;
    private ttlTextView eps;               // 每股盈利
    private ttlTextView naps;              // 每股净资产
    private ttlTextView debtAssetRatio;    // 负债比率
    private ttlTextView returnOnEquity;    // 股本回报率
    private ttlTextView returnOnAssets;    // 总资产收益率
    //</editor-fold>

    //<editor-fold desc="利润表" defaultstate="collapsed">
    private ttlTextView profitCurrency;
    /**
     * Same role as financialMore for the profit statement section; the date shown can come from a
     * different report than the other sections, since each section picks its own report.
     */
    private ttlTextView profitMore;
    private ttlTextView turnover;           // 营业额
    private ttlTextView operatingProfitLoss; //经营溢利
    private ttlTextView profitLossBeforeTax; //除税前溢利 profit before taxation
    private ttlTextView netProfitLoss;      // 纯利
    private ttlTextView basicEarnPerShare;  // 每股基本盈利
    //</editor-fold>

    //<editor-fold desc="资金负债表" defaultstate="collapsed">
    private ttlTextView balanceSheetCurrency;
    /**
     * Balance sheet header and link; filled by the balance sheet loop in setFinancialReportList or
     * by showLatestReport.
     */
    private ttlTextView balanceSheetMore;
    private ttlTextView totalAssets;        // 总资产 total assets
    private ttlTextView totalDebt;          // 总债务 Total debt
    private ttlTextView shareholdersEquity; // 股本权益总额 Total shareholders equity
    //</editor-fold>

    //<editor-fold desc="现金流量表" defaultstate="collapsed">
    private ttlTextView cashFlowCurrency;
    /**
     * Cash flow header and link; filled by the cash flow loop in setFinancialReportList or by
     * showLatestReport.
     */
    private ttlTextView cashFlowMore;
    private ttlTextView netCashFromOperating; // NCFO 经营活动的现金流量净额 Net cash flow from operating
    private ttlTextView netCashFromInvesting; // NCFI 投资活动的现金流量净额 Net cash flow from investing
    private ttlTextView netCashFromFinancing; // NCFF 融资活动的现金流量净额 Net cash flow from financing
    //</editor-fold>

    private CommSelectType commSelectType = CommSelectType.All;

    /**
     * Defaults to HKEX until lazyData reads the launch argument or afterSearchStock supplies a new
     * market; it also filters period tabs and indicator labels by market code.
     */
    private MarketID marketId = MarketID.HKEX;
    /**
     * Stays null until lazyData or afterSearchStock sets it; requestFinancialReport does nothing
     * while it is null or empty.
     */
    private String instrumentCode;
    //季报数据
    private List commFlingList = new ArrayList<>();
    /**
     * showReportList passes the received report list to this controller with setFinanceMap;
     * showFinanceChart and removeEmptyReportTypes then query it with getFinanceReport for a type
     * and period.
     */
    private MarketAnalysisController marketAnalysisController = new MarketAnalysisController(this);

    /**
     * Indicator drawn by the chart. It changes when a grid item is chosen, and
     * removeEmptyReportTypes resets it to the first label still in the grid.
     */
    private FinanceReportType reportType = FinanceReportType.OperatingProfitLoss;

    private ttlTextView quoteTip;
    private ttlQuoteDisclaimerLayout quoteDisclaimer;
    /**
     * This initializer runs at construction, with whatever category is current and HKEX; lazyData
     * recomputes it once the real market and account category are known.
     */
    private MarketDataInfo marketDataInfo = mvAppInstance.getMarketDataInfo(mvCurrentAccCategory, marketId);
    
    /**
     * When true, period options come from the server response in setFinancialReport instead of
     * configured tabs in lazyData.
     */
    private boolean dynamicTabEnabled = false;  // 动态获取季报筛选数据
    /**
     * When true, setFinancialReportList fills all sections from the first report through
     * showLatestReport and skips the per-section search.
     */
    private boolean latestReportEnabled = false;// 上季报数据
    /**
     * When true, showReportList drops indicator labels whose data sums to zero before drawing the
     * chart.
     */
    private boolean hideEmptyData = false;      // 去除空数据
    /**
     * When true, applyMoreLabels overwrites the four date headers with a fixed "more" label.
     */
    private boolean moreTextUnchanged = false;

    /**
     * Each property is cast to Boolean and unboxed into a primitive, so each must be present as a
     * Boolean; a null value would throw NullPointerException here.
     */
    public FinancialReportFragment() {
        // The key is built by concatenation, so the property read is
        // "FinancialReportTabDynamicEnable"; the next line reads
        // "FinancialReportTabLastestReportEnable".
        dynamicTabEnabled = (Boolean) mvAppInstance.getCompanyProperty("FinancialReportTab".concat("DynamicEnable"));
        latestReportEnabled = (Boolean) mvAppInstance.getCompanyProperty("FinancialReportTab".concat("LastestReportEnable"));
        hideEmptyData = (Boolean) mvAppInstance.getCompanyProperty("HideEmptyDataView");
        moreTextUnchanged = (Boolean) mvAppInstance.getCompanyProperty("FinancialReportMoreTxtNotChange");
    }

    @Override
    public void afterSearchStock(MarketID vpMarketId, String vpInstrumentCode) {
        // Records a new search target only when both market and code are usable. The request is
        // made only while the fragment is attached; if it is not attached, no request is made from
        // here.
        super.afterSearchStock(vpMarketId, vpInstrumentCode);
        if (vpMarketId != null && !Utils.isNullOrEmpty(vpInstrumentCode)) {
            instrumentCode = vpInstrumentCode;
            marketId = vpMarketId;
            if (isAdded()) {
                requestFinancialReport();
            }
        }
    }

    @Override
    public void afterSubmit(UIModelBase pvUIModelBase) {
        finishSwipeRefresh();
        if (pvUIModelBase != null) {
            if (pvUIModelBase.getResponseStatus() != ResponseStatus.Success && pvUIModelBase instanceof MdsFinancialReportResp) {
                if (chartUtil != null) {
                    chartUtil.setChartTips(WinvestServicesValidatorManager.getStatusErrorMessage(pvUIModelBase));
                }
            }
        }
    }

    @Override
    public void beforeSubmit() {
        startSwipeRefresh();
    }


    @Override
    public int layout() {
        return R.layout.wv_fragment_financial_report;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        indicatorTypeList = (ttlRecyclerView) findViewById(R.id.rlvIndicatorTypeSelect);
        indicatorTypeList.setHasFixedSize(false);
        indicatorTypeList.setNestedScrollingEnabled(false);
        // Indicator labels are laid out four per row.
        indicatorTypeList.setLayoutManager(new GridLayoutManager(mContext, 4));
        quarterSelect = (ttlTextView) findViewById(R.id.txtQuarterSelect);
        //Finance Chart
        indicatorChart = (CombinedChart) findViewById(R.id.indicatorChartView);
      
        //主要指标
        financialCurrency = (ttlTextView) findViewById(R.id.txtFinancialCurrency);
        financialMore = (ttlTextView) findViewById(R.id.txtFinancialMore);
        eps = (ttlTextView) findViewById(R.id.txtEPS);
        naps = (ttlTextView) findViewById(R.id.txtNAPS);
        debtAssetRatio = (ttlTextView) findViewById(R.id.txtDAR);
        returnOnEquity = (ttlTextView) findViewById(R.id.txtROE);
        returnOnAssets = (ttlTextView) findViewById(R.id.txtROA);
        //利润表
        profitCurrency = (ttlTextView) findViewById(R.id.txtProfitCurrency);
        profitMore = (ttlTextView) findViewById(R.id.txtProfitMore);
        turnover = (ttlTextView) findViewById(R.id.txtTurnover);
        operatingProfitLoss = (ttlTextView) findViewById(R.id.txtOPL);
        profitLossBeforeTax = (ttlTextView) findViewById(R.id.txtPLBT);
        netProfitLoss = (ttlTextView) findViewById(R.id.txtPTPC);
        basicEarnPerShare = (ttlTextView) findViewById(R.id.txtUEPS);
        //资金负债表
        balanceSheetCurrency = (ttlTextView) findViewById(R.id.txtBalanceSheetCurrency);
        balanceSheetMore = (ttlTextView) findViewById(R.id.txtBalanceSheetMore);
        totalAssets = (ttlTextView) findViewById(R.id.txtTotalAssets);
        totalDebt = (ttlTextView) findViewById(R.id.txtTotalDebt);
        shareholdersEquity = (ttlTextView) findViewById(R.id.txtETPC);
        //现金流量表
        cashFlowCurrency = (ttlTextView) findViewById(R.id.txtCashFlowCurrency);
        cashFlowMore = (ttlTextView) findViewById(R.id.txtCashFlowMore);
        netCashFromOperating = (ttlTextView) findViewById(R.id.txtNCFFO);
        netCashFromInvesting = (ttlTextView) findViewById(R.id.txtNCFFI);
        netCashFromFinancing = (ttlTextView) findViewById(R.id.txtNCFFF);

        quoteDisclaimer = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);
        // The disclaimer is shown without its last update time; its market, visibility and quote
        // type are set later in lazyData.
        quoteDisclaimer.showLastUpdateTime(false);
        applySkin();
        initSwipeRefreshLayout();
    }

    @Override
    public void initData() {
        super.initData();
        indexAdapter = new CommentIndexSelectItemAdapter(mActivity, "bg_btn_select_item_theme");
        indexAdapter.setIndexFontSize(getResources().getDimensionPixelSize(R.dimen.sp_10));
    }

    @Override
    protected void lazyData() {
        // Argument value 1 is taken as the market and value 2 as the instrument code; a value of
        // another type is ignored and the current field is kept.
        if (mvArgumentValue != null) {
            if (mvArgumentValue.getArgumentValue() != null) {
                if (mvArgumentValue.getArgumentValue() instanceof MarketID) {
                    marketId = (MarketID) mvArgumentValue.getArgumentValue();
                }
            }
            if (mvArgumentValue.getArgumentValue2() != null) {
                if (mvArgumentValue.getArgumentValue2() instanceof String) {
                    instrumentCode = (String) mvArgumentValue.getArgumentValue2();
                }
            }
        }
        // The account category depends on market and code, so marketDataInfo is reloaded here to
        // replace the one built at construction.
        mvCurrentAccCategory = AppUtils.getAccountCategoryBy(marketId, instrumentCode);
        marketDataInfo = mvAppInstance.getMarketDataInfo(mvCurrentAccCategory, marketId);
        getBottomMessage(quoteTip, MessageNo.Msg647);
        // ExtractNum sets how many chart entries the helper uses and, in showFinanceChart, how
        // many are spoken; DragEnabled is unboxed and must be a non-null boolean.
        int larLineNum = Utils.parseInt(Utils.trim((String) WinvestConfig.getInstance().getCompanyProperty("FinancialReportTab".concat("ExtractNum"))));
        boolean enlarge = (boolean) WinvestConfig.getInstance().getCompanyProperty("FinancialReportTab".concat("DragEnabled"));
        chartUtil = new FinancePointerCombinedChartUtil(mContext, indicatorChart, larLineNum, enlarge);
        // Cleared first so that a repeated lazyData call does not append duplicate options.
        commFlingList.clear();
        // With dynamic tabs off, options come from configured tabs; with them on, the list stays
        // empty here and setFinancialReport fills it from the response.
        if (!dynamicTabEnabled) {
            List<FinalncialReportInfo> morePulls = mvAppInstance.getFinancialReportTabs();
            if (!Utils.isNullOrEmpty(morePulls)) {
                for (FinalncialReportInfo morePullInfo : morePulls) {
                    if (morePullInfo == null) {
                        continue;
                    }
                    // A null market is checked as an empty market code. Tabs for which
                    // checkUnSupportPage returns true for this page code are skipped even when the
                    // market matches.
                    boolean marketCheck = morePullInfo.checkSupportMarket(marketId != null ? marketId.getCode() : "");
                    boolean unSupportPage = morePullInfo.checkUnSupportPage("140007");

                    if (marketCheck && !unSupportPage) {
                        // The tab's tag is mapped to a CommSelectType; options keep the configured
                        // tab order.
                        CommSelectType type = CommSelectType.getCommSelectTypeByCode(morePullInfo.getTag());
                        commFlingList.add(new CommFling(type));
                    }
                }
            }
        }
        // The first option becomes the selection. With no options, commSelectType keeps its
        // current value, which is All on first load.
        if (!Utils.isNullOrEmpty(commFlingList)) {
            commSelectType = ((CommFling) commFlingList.get(0)).getSelectType();
        }
        quarterSelect.setText(getLabelString(commSelectType.getLabelID()));
        // The spoken description is the chose-option label formatted with the selector's current
        // text; the same pair is repeated wherever the selection changes.
        quarterSelect.setContentDescription(String.format(getLabelString("label_VoiceOver_chose_option"), quarterSelect.getText()));

        // Indicator labels are loaded before the request so they are in the grid when data
        // arrives.
        loadReportTypes();
        quoteDisclaimer.setMarketID(mvCurrentAccCategory, marketId);
        quoteDisclaimer.setVisibility(marketDataInfo != null && marketDataInfo.isShowDisclaimer() ? View.VISIBLE : View.GONE);
        quoteDisclaimer.setQuoteType(MDSManager.getInstance().getQuoteType(mvCurrentAccCategory, marketId));
        requestFinancialReport();
    }

    @Override
    public void onAfterDismiss(DialogType type, Object disDismissData) {
        super.onAfterDismiss(type, disDismissData);
        if (type == DialogType.COMM_SELECTOR_DIALOG && disDismissData instanceof  CommFling) {
            commSelectType = ((CommFling) disDismissData).getSelectType();
            quarterSelect.setText(getLabelString(commSelectType.getLabelID()));
            quarterSelect.setContentDescription(String.format(getLabelString("label_VoiceOver_chose_option"), quarterSelect.getText()));
            showFinanceChart();
        }
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        if (view.getId() == R.id.txtQuarterSelect) {
            showCommSelectPopup();
        } else if (view.getId() == R.id.txtFinancialMore) {
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentValue(marketId);
            argument.setArgumentValue2(instrumentCode);
            argument.setArgumentValue3(CommSelectType.FinanceFinancialRatio);
            startActivity("140008", argument);
        } else if (view.getId() == R.id.txtProfitMore) {
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentValue(marketId);
            argument.setArgumentValue2(instrumentCode);
            argument.setArgumentValue3(CommSelectType.FinanceProfitStatement);
            startActivity("140008", argument);
        } else if (view.getId() == R.id.txtBalanceSheetMore) {
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentValue(marketId);
            argument.setArgumentValue2(instrumentCode);
            argument.setArgumentValue3(CommSelectType.FinancelBalanceSheet);
            startActivity("140008", argument);
        } else if (view.getId() == R.id.txtCashFlowMore) {
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentValue(marketId);
            argument.setArgumentValue2(instrumentCode);
            argument.setArgumentValue3(CommSelectType.FinanceCashFlowStatement);
            startActivity("140008", argument);
        }
    }

    @Override
    public void putUploadData() {
        super.putUploadData();
        requestFinancialReport();
    }

    @Override
    public void setCompanyInfo(MdsCompanyInfoResp pvMdsCompanyInfoResp) {
    }

    @Override
    public void setDetailIndustryRank(MdsDetailIndustryRankResp pvMdsDetailIndustryRankResp) {
    }

    @Override
    public void setDividendRecord(MdsDividendResp pvMdsDividendResp) {
    }

    @Override
    public void setFinancialData(MdsFinancialDataResp pvMdsFinancialDataResp) {
    }

    @Override
    public void setFinancialReport(MdsFinancialReportResp pvMdsFinancialReportResp) {
        // A null or empty response, or one without a map, returns before clearing, so the previous
        // options and selection stay.
        if (!dynamicTabEnabled || Utils.isNullOrEmpty(pvMdsFinancialReportResp) ||  null == pvMdsFinancialReportResp.getFinancialReportMap()) {
            return;
        }
        // Cleared only after the checks pass; if all five lists are empty the options end up empty
        // and the selector text is left unchanged.
        commFlingList.clear();
        MdsFinancialReportMapResp financialReportMap = pvMdsFinancialReportResp.getFinancialReportMap();
        List<MdsFinancialReportSInfoLoopResp> s4InfoList_A = financialReportMap.getS4InfoList();
        List<MdsFinancialReportSInfoLoopResp> q4InfoList_4 = financialReportMap.getQ4InfoList();
        List<MdsFinancialReportSInfoLoopResp> s3InfoList_3 = financialReportMap.getS3InfoList();
        List<MdsFinancialReportSInfoLoopResp> s2InfoList_2 = financialReportMap.getS2InfoList();
        List<MdsFinancialReportSInfoLoopResp> s1InfoList_1 = financialReportMap.getS1InfoList();
        if (null != s4InfoList_A && s4InfoList_A.size() > 0) {
            commFlingList.add(new CommFling(CommSelectType.ReportAnnual));
        }
        if (null != q4InfoList_4 && q4InfoList_4.size() > 0) {
            commFlingList.add(new CommFling(CommSelectType.ReportFourth));
        }
        if (null != s3InfoList_3 && s3InfoList_3.size() > 0) {
            commFlingList.add(new CommFling(CommSelectType.ReportThree));
        }
        if (null != s2InfoList_2 && s2InfoList_2.size() > 0) {
            commFlingList.add(new CommFling(CommSelectType.ReportSecond));
        }
        if (null != s1InfoList_1 && s1InfoList_1.size() > 0) {
            commFlingList.add(new CommFling(CommSelectType.ReportFirst));
        }

        if (commFlingList != null && commFlingList.size() > 0) {
            // Selections are compared by enum name.
            String currentTag = commSelectType.name();
            boolean hasFound = false;
            for (Object pullInfo : commFlingList) {
                CommSelectType tag = ((CommFling)pullInfo).getSelectType();
                if (tag != null) {
                    if (currentTag.equals(tag.name())) {
                        hasFound = true;
                        break;
                    }
                }
            }
            if (!hasFound) {
                commSelectType = ((CommFling) commFlingList.get(0)).getSelectType();
            }
            quarterSelect.setText(getLabelString(commSelectType.getLabelID()));
            quarterSelect.setContentDescription(String.format(getLabelString("label_VoiceOver_chose_option"), quarterSelect.getText()));
        }

    }

    @Override
    public void setFinancialReportList(List<MdsFinancialReportSInfoLoopResp> pvMdsFinancialReportSInfoRespList) {
        try {        
            if (pvMdsFinancialReportSInfoRespList != null && pvMdsFinancialReportSInfoRespList.size() > 0) {
                // The selector is hidden in the layout until real data arrives.
                quarterSelect.setVisibility(View.VISIBLE);
                showReportList(pvMdsFinancialReportSInfoRespList);
                // In latest-report mode the method returns here; showLatestReport calls
                // applyMoreLabels itself.
                if (latestReportEnabled) {
                    showLatestReport(pvMdsFinancialReportSInfoRespList.get(0));
                    return;
                }
                for (int i = 0; i < pvMdsFinancialReportSInfoRespList.size(); i++) {
                    MdsFinancialReportSInfoLoopResp respData = pvMdsFinancialReportSInfoRespList.get(i);
                    MdsBalanceSheetResp mdsBalanceSheetResp = respData.getBalanceSheet();
                    MdsFinancialRatioResp financialRatioResp = respData.getFinancialRatio();
                    MdsBasicInformationResp basicInformationResp = respData.getBasicInformation();
                    // The ratio section needs both a ratio block and a balance sheet, because the
                    // debt ratio comes from the balance sheet. All five displayed values must pass
                    // hasInvalidDecimal.
                    if (financialRatioResp == null || mdsBalanceSheetResp == null || hasInvalidDecimal(financialRatioResp.getEarnPerShare(),
                            financialRatioResp.getNetAssetPerShare(),
                            mdsBalanceSheetResp.getDebtAssetRatio(),
                            financialRatioResp.getReturnOnEquity(),
                            financialRatioResp.getReturnOnTotalAssets())) {
                        // The fallback runs only when the last index also fails, so it happens at
                        // most once per section.
                        if (i == pvMdsFinancialReportSInfoRespList.size() - 1) {
                            MdsFinancialReportSInfoLoopResp lastRespData = pvMdsFinancialReportSInfoRespList.get(0);
                            MdsBalanceSheetResp lastMdsBalanceSheetResp = lastRespData.getBalanceSheet();
                            MdsFinancialRatioResp lastFinancialRatioResp = lastRespData.getFinancialRatio();
                            MdsBasicInformationResp lastBasicInformationResp = lastRespData.getBasicInformation();
                            if (lastBasicInformationResp != null) {
                                financialCurrency.setText(String.format(" (%s)", lastBasicInformationResp.getReportCurrency()));
                                // The header is the announced date text followed directly by the
                                // label of the report's type.
                                String lpsDate = lastBasicInformationResp.getReportAnnouncedDateFormat() + getLabelString(lastRespData.getReportType().getLabelID());
                                financialMore.setText(lpsDate);
                            }
                            showRatios(lastMdsBalanceSheetResp, lastFinancialRatioResp);
                        }
                        continue;
                    }
                    if (basicInformationResp != null) {
                        financialCurrency.setText(String.format(" (%s)", basicInformationResp.getReportCurrency()));
                        String dateString = basicInformationResp.getReportAnnouncedDateFormat() + getLabelString(respData.getReportType().getLabelID());
                        financialMore.setText(dateString);
                    }
                    showRatios(mdsBalanceSheetResp, financialRatioResp);
                    // Stops at the first valid report so later entries cannot overwrite the
                    // section.
                    break;
                }

                // The profit section searches separately, so it may show a different report than
                // the ratio section.
                for (int i = 0; i < pvMdsFinancialReportSInfoRespList.size(); i++) {
                    MdsFinancialReportSInfoLoopResp respData = pvMdsFinancialReportSInfoRespList.get(i);
                    MdsProfitLossResp mdsProfitLossResp = respData.getProfitLoss();
                    MdsBasicInformationResp basicInformationResp = respData.getBasicInformation();
                    if (mdsProfitLossResp == null || hasInvalidDecimal(mdsProfitLossResp.getTurnover(),
                            mdsProfitLossResp.getOperatingProfitLoss(),
                            mdsProfitLossResp.getProfitLossBeforeTaxation(),
                            mdsProfitLossResp.getNetProfitLoss(),
                            mdsProfitLossResp.getBasicEarnPerShare())) {
                        if (i == pvMdsFinancialReportSInfoRespList.size() - 1) {
                            MdsFinancialReportSInfoLoopResp lastRespData = pvMdsFinancialReportSInfoRespList.get(0);
                            MdsProfitLossResp mdsProfitLossResp1 = lastRespData.getProfitLoss();
                            MdsBasicInformationResp basicInformationResp1 = lastRespData.getBasicInformation();
                            if (basicInformationResp1 != null) {
                                profitCurrency.setText(String.format(" (%s)", basicInformationResp1.getReportCurrency()));
                                String lastDate = basicInformationResp1.getReportAnnouncedDateFormat() + getLabelString(lastRespData.getReportType().getLabelID());
                                profitMore.setText(lastDate);
                            }
                            showProfitLoss(mdsProfitLossResp1);
                        }
                        continue;
                    }
                    if (basicInformationResp != null) {
                        profitCurrency.setText(String.format(" (%s)", basicInformationResp.getReportCurrency()));
                        String dateString = basicInformationResp.getReportAnnouncedDateFormat() + getLabelString(respData.getReportType().getLabelID());
                        profitMore.setText(dateString);
                    }
                    showProfitLoss(mdsProfitLossResp);
                    break;
                }

                // The balance sheet section checks total assets, total debt and equity only; the
                // debt ratio was already checked for the ratio section.
                for (int i = 0; i < pvMdsFinancialReportSInfoRespList.size(); i++) {
                    MdsFinancialReportSInfoLoopResp respData = pvMdsFinancialReportSInfoRespList.get(i);
                    MdsBalanceSheetResp mdsBalanceSheetResp = respData.getBalanceSheet();
                    MdsBasicInformationResp basicInformationResp = respData.getBasicInformation();
                    if (mdsBalanceSheetResp == null || hasInvalidDecimal(mdsBalanceSheetResp.getTotalAssets(), mdsBalanceSheetResp.getTotalDebt(), mdsBalanceSheetResp.getShareHoldersEquity())) {
                        if (i == pvMdsFinancialReportSInfoRespList.size() - 1) {
                            MdsFinancialReportSInfoLoopResp lastRespData = pvMdsFinancialReportSInfoRespList.get(0);
                            MdsBalanceSheetResp lastMdsBalanceSheetResp = lastRespData.getBalanceSheet();
                            MdsBasicInformationResp lastBasicInformationResp = lastRespData.getBasicInformation();
                            if (lastBasicInformationResp != null) {
                                balanceSheetCurrency.setText(String.format(" (%s)", lastBasicInformationResp.getReportCurrency()));
                                String lastDate = lastBasicInformationResp.getReportAnnouncedDateFormat() + getLabelString(lastRespData.getReportType().getLabelID());
                                balanceSheetMore.setText(lastDate);
                            }
                            showBalanceSheet(lastMdsBalanceSheetResp);
                        }
                        continue;
                    }
                    if (basicInformationResp != null) {
                        balanceSheetCurrency.setText(String.format(" (%s)", basicInformationResp.getReportCurrency()));
                        String dateString = basicInformationResp.getReportAnnouncedDateFormat() + getLabelString(respData.getReportType().getLabelID());
                        balanceSheetMore.setText(dateString);
                    }
                    showBalanceSheet(mdsBalanceSheetResp);
                    break;
                }

                // The cash flow section checks its three net cash values with the same search and
                // fallback.
                for (int i = 0; i < pvMdsFinancialReportSInfoRespList.size(); i++) {
                    MdsFinancialReportSInfoLoopResp respData = pvMdsFinancialReportSInfoRespList.get(i);
                    MdsCashFlowInfoResp cashFlowInfoResp = respData.getCashFlowInfo();
                    MdsBasicInformationResp basicInformationResp = respData.getBasicInformation();
                    if (cashFlowInfoResp == null || hasInvalidDecimal(cashFlowInfoResp.getNetCashFlowFromOperating(), cashFlowInfoResp.getNetCashFlowFromInvesting(), cashFlowInfoResp.getNetCashFlowFromFinancing())) {
                        if (i == pvMdsFinancialReportSInfoRespList.size() - 1) {
                            MdsFinancialReportSInfoLoopResp lastRespData = pvMdsFinancialReportSInfoRespList.get(0);
                            MdsCashFlowInfoResp lastCashFlowInfoResp = lastRespData.getCashFlowInfo();
                            MdsBasicInformationResp lastBasicInformationResp = lastRespData.getBasicInformation();
                            if (lastBasicInformationResp != null) {
                                cashFlowCurrency.setText(String.format(" (%s)", lastBasicInformationResp.getReportCurrency()));
                                String lastDate = lastBasicInformationResp.getReportAnnouncedDateFormat() + getLabelString(lastRespData.getReportType().getLabelID());
                                cashFlowMore.setText(lastDate);
                            }
                            showCashFlow(lastCashFlowInfoResp);
                        }
                        continue;
                    }
                    if (basicInformationResp != null) {
                        cashFlowCurrency.setText(String.format(" (%s)", basicInformationResp.getReportCurrency()));
                        String dateString = basicInformationResp.getReportAnnouncedDateFormat() + getLabelString(respData.getReportType().getLabelID());
                        cashFlowMore.setText(dateString);
                    }
                    showCashFlow(cashFlowInfoResp);
                    break;
                }
                // Runs after all four headers are written, so a fixed "more" label, when enabled,
                // replaces each date while the currency views keep their text.
                applyMoreLabels();
            } else {
                // Empty or null data only changes the chart tip; sections and grid keep what they
                // showed before.
                chartUtil.setChartTips(getLabelString("label_no_data"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("*******************FinancialReportFragment setFinancialReportList ************************ " + e.getMessage());
        }
    }

    @Override
    public void setInstrumentShortName(String pvInstrumentShortName) {
    }

    @Override
    public void setListener() {
        super.setListener();
        quarterSelect.setOnClickListener(this);
        cashFlowMore.setOnClickListener(this);
        balanceSheetMore.setOnClickListener(this);
        profitMore.setOnClickListener(this);
        financialMore.setOnClickListener(this);
        indexAdapter.setItemClickCallback(new ItemClickCallback() {
            @Override
            public void onItemClick(int position, Object data, View view) {
                // Grid item data is the indicator label string placed there by loadReportTypes.
                this.onIndexItemSelected(position, (String) data, view);
            }

            public void onIndexItemSelected(int position, String data, View view) {
                // Only when setSelectItemIndex returns false are reportType and the chart updated;
                // a true result leaves both as they are.
                boolean result = indexAdapter.setSelectItemIndex(position);
                if (!result) {
                    // The label is mapped back to its FinanceReportType, the reverse of getLabel
                    // in loadReportTypes.
                    reportType = FinanceReportType.getReportByLabel(data);
                    showFinanceChart();
                }
            }
        });
    }

    @Override
    public void setShareChange(MdsShareChangeResp pvMdsShareChangeResp) {
    }

    //<editor-fold desc="Private Method" defaultstate="collapsed">

    private void showProfitLoss(MdsProfitLossResp profitLossResp) {
        // A null block leaves the section's previous values. Each value is formatted with
        // formatLongBigDecimal and PATTERN_PRICE, and the same text, passed through
        // formatUnitContentDesc, becomes the spoken description.
        if (profitLossResp != null) {
            // 营业额
            turnover.setText(AppUtils.formatLongBigDecimal(profitLossResp.getTurnover(), FormatterUtils.PATTERN_PRICE));
            turnover.setContentDescription(AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(profitLossResp.getTurnover(), FormatterUtils.PATTERN_PRICE)));
            // 经营溢利
            operatingProfitLoss.setText(AppUtils.formatLongBigDecimal(profitLossResp.getOperatingProfitLoss(), FormatterUtils.PATTERN_PRICE));
            operatingProfitLoss.setContentDescription(AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(profitLossResp.getOperatingProfitLoss(), FormatterUtils.PATTERN_PRICE)));
            // 除税前溢利 
            profitLossBeforeTax.setText(AppUtils.formatLongBigDecimal(profitLossResp.getProfitLossBeforeTaxation(), FormatterUtils.PATTERN_PRICE));
            profitLossBeforeTax.setContentDescription(AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(profitLossResp.getProfitLossBeforeTaxation(), FormatterUtils.PATTERN_PRICE)));
            // 纯利
            netProfitLoss.setText(AppUtils.formatLongBigDecimal(profitLossResp.getNetProfitLoss(), FormatterUtils.PATTERN_PRICE));
            netProfitLoss.setContentDescription(AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(profitLossResp.getNetProfitLoss(), FormatterUtils.PATTERN_PRICE)));
            // 每股基本盈利
            basicEarnPerShare.setText(AppUtils.formatLongBigDecimal(profitLossResp.getBasicEarnPerShare(), FormatterUtils.PATTERN_PRICE));
            basicEarnPerShare.setContentDescription(AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(profitLossResp.getBasicEarnPerShare(), FormatterUtils.PATTERN_PRICE)));
        }
    }

    /**
     * The popup lists commFlingList with the current selection marked. Because this fragment is
     * its dismiss listener, the choice comes back through onAfterDismiss, which handles it when
     * the type is COMM_SELECTOR_DIALOG.
     */
    private void showCommSelectPopup() {
        CommSelectPopup quotationPrefPopup = new CommSelectPopup(mContext);
        quotationPrefPopup.setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        quotationPrefPopup.setDismissListener(this);
        quotationPrefPopup.setItems(commFlingList, new CommFling(commSelectType));
        View quarterSelectView = quarterSelect;
        // The popup drops below the selector, shifted left by the selector's width, with END
        // gravity.
        quotationPrefPopup.showAsDropDown(quarterSelectView, -quarterSelectView.getWidth(), 0, Gravity.END);
    }

    /**
     * Draws the chart for reportType and commSelectType from the controller's data; a null result
     * leaves the chart and description unchanged. It walks the models from the last index down to
     * 0, so chart series run in reverse list order. Example: with 8 models and ExtractNum 4, the
     * chart receives indices 7 to 0, and only entries 3, 2, 1 and 0 are added to the spoken text.
     */
    private void showFinanceChart() {
        List<MarketFinanceReportModel> financeReport = marketAnalysisController.getFinanceReport(reportType, commSelectType);
        StringBuilder relationText = new StringBuilder();
        // Parsed on every redraw, the same ExtractNum value the chart helper got in lazyData.
        int morePullRatioNumStr = Utils.parseInt(Utils.trim((String) WinvestConfig.getInstance().getCompanyProperty("FinancialReportTab".concat("ExtractNum"))));
        if (financeReport != null) {
            List<Float> ratioList = new ArrayList<>();
            List<Float> relationList = new ArrayList<>();
            List<String> compareRatios = new ArrayList<>();
            for (int i = financeReport.size() -1; i >=0; i--) {
                MarketFinanceReportModel reportModel = financeReport.get(i);
                // The three lists stay index-aligned: current value, period rate, and a label made
                // of the description and the rate formatted as a percentage with two decimals on a
                // second line.
                relationList.add(Float.valueOf(reportModel.getCurrrentValue()));
                ratioList.add(Float.valueOf(reportModel.getComparePeriodRate()));
                compareRatios.add(reportModel.getDesp() + "\n" +
                        FormatManager.PriceQtyFormatter.formatPercentage(Float.valueOf(reportModel.getComparePeriodRate()), 2));
                // only the newest entries are read out for accessibility
                if (i < morePullRatioNumStr) {
                    relationText.append(reportModel.getDesp());
                    relationText.append("      ");
                    relationText.append(mvLanguageManager.getLabel(reportType.getLabel()));
                    relationText.append(AppUtils.formatLongBigDecimal(Utils.parseBigDecimal(Float.valueOf(reportModel.getCurrrentValue())), FormatterUtils.PATTERN_PRICE));
                    relationText.append("      ");
                    relationText.append(AccessibilityUtils.formatPriceContentDesc(String.valueOf(FormatManager.PriceQtyFormatter.formatPercentage(Float.valueOf(reportModel.getComparePeriodRate()), 2))) + "      ");
                }
            }
            // The rate series uses the yellow color and the "compare" label; the value series uses
            // the section background color from the skin; compareRatios supplies the per-entry
            // labels.
            chartUtil.showCombineChart(ratioList, getLabelString("label_compare"), mContext.getResources().getColor(R.color.yellow25), relationList,
                    reportType, SkinEngineManager.getInstance().getColorByRscId("analyse_section_bg_color"), compareRatios);
            // The description starts with the indicator label and the chart phrase, then the
            // per-entry text built above.
            chartLayout.setContentDescription(mvLanguageManager.getLabel(reportType.getLabel()) + getLabelString("talkback_ref_chart_img") + relationText);
        }
    }

    /**
     * Called after the headers are filled, so the fixed label overwrites the announced date text
     * rather than being overwritten by it.
     */
    private void applyMoreLabels() {
        if (moreTextUnchanged) {
            financialMore.setText(getLabelString("label_detail_more"));
            profitMore.setText(getLabelString("label_detail_more"));
            balanceSheetMore.setText(getLabelString("label_detail_more"));
            cashFlowMore.setText(getLabelString("label_detail_more"));
        }
    }

    /**
     * For each indicator label, it sums current value plus period rate over every model for the
     * current period and removes the label when the sum is exactly zero; a null result keeps the
     * label. Example: Turnover models (100, 0.1) and (0, 0) sum to 100.1 and stay. Afterwards the
     * grid is refreshed and reportType is set to the first remaining label.
     */
    private void removeEmptyReportTypes() {
        Iterator<String> labelIterator = indexAdapter.getData().iterator();
        while (labelIterator.hasNext()) {
            String label = labelIterator.next();
            // This local shadows the field; the field reportType is only changed after the loop.
            FinanceReportType reportType = FinanceReportType.getReportByLabel(label);
            List<MarketFinanceReportModel> financeReport = marketAnalysisController.getFinanceReport(reportType, commSelectType);
            if (financeReport != null) {
                float resultSum = 0;
                for (int i = financeReport.size() - 1; i >= 0; i--) {
                    MarketFinanceReportModel reportModel = financeReport.get(i);
                    // Both the value and the rate count, so a type with zero values but a non-zero
                    // rate is kept.
                    resultSum += reportModel.getCurrrentValue() + reportModel.getComparePeriodRate();
                }
                if (resultSum == 0) {
                    labelIterator.remove();
                }
            }
        }
        indexAdapter.notifyDataSetChanged();
        // Resets the drawn indicator to the first label left, since the previous one may have been
        // removed.
        reportType = FinanceReportType.getReportByLabel(indexAdapter.getData().get(0));
    }

    /**
     * Returns true when the array itself is null, when any NBigDecimal is NaN, or when any other
     * value is null or empty for Utils.isNullOrEmpty. A non-NaN NBigDecimal passes without the
     * empty check. A call with no arguments returns false.
     */
    private boolean hasInvalidDecimal(BigDecimal...numbers) {
        if (numbers != null) {
            for (BigDecimal number : numbers) {
                if (number instanceof NBigDecimal) {
                    if (((NBigDecimal) number).isNaN()) {
                        return true;
                    }
                } else if (Utils.isNullOrEmpty(number)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Fills the grid with indicator labels from the Finance group of the FinanceReportTypeInfo
     * property, keeping config order. Items must support the current market code. Items marked by
     * isDeter also need marketDataInfo to allow the profile gross margin. The grid stays invisible
     * until showReportList shows it with data.
     */
    private void loadReportTypes() {
        indicatorTypeList.setVisibility(View.INVISIBLE);
        indicatorTypeList.setAdapter(indexAdapter);
        Map<String, FinanceGroupInfo> reportTypeMap = (Map<String, FinanceGroupInfo>) mvAppInstance.getCompanyProperty("FinanceReportTypeInfo");
        FinanceGroupInfo typeGroup = reportTypeMap.get(FinanceReportTypeGroup.Finance.getLabel());
        List<FinanceGroupItemInfo> typeInfoList = typeGroup.getItemList();
        List<String> labels = new ArrayList<>();
        MarketID marketID2DetermineLabels = marketId;
        // A null market filters with an empty market code.
        String marketCode = Utils.isNullOrEmpty(marketID2DetermineLabels) ? "" : marketID2DetermineLabels.getCode();
        for (FinanceGroupItemInfo financeGroupItemInfo : typeInfoList) {
            boolean isSupportMarket = financeGroupItemInfo != null && financeGroupItemInfo.isSupportMarket(marketCode);
            if (isSupportMarket) {
                boolean isNeedShowTabByMarket = true;
                if (financeGroupItemInfo.isDeter()) {
                    // With no marketDataInfo such items are always left out.
                    isNeedShowTabByMarket = marketDataInfo != null && marketDataInfo.showProfileGrossMargin();
                }
                if (isNeedShowTabByMarket) {
                    // valueOf needs the configured enum value to match a FinanceReportType
                    // constant name exactly, or it throws IllegalArgumentException.
                    FinanceReportType financeReportType = FinanceReportType.valueOf(financeGroupItemInfo.getEnumValue());
                    labels.add(financeReportType.getLabel());
                }
            }
        }
        indexAdapter.updateData(labels);
    }

    /**
     * Binds skin color and drawable resource names to the section containers, titles, labels and
     * values. It also assigns quoteTip and chartLayout, which lazyData and showFinanceChart need,
     * so it must run from findViewById before those. It finishes by asking the root to apply the
     * theme and the language to its views.
     */
    private void applySkin() {
        ttlLinearLayout fragmentRoot = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        fragmentRoot.setBackgroundColorRscID("sys_bg_color");
        ttlLinearLayout mainIndicator = (ttlLinearLayout) findViewById(R.id.layoutMainIndicator);
        mainIndicator.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView txtMainIndicatorLabel = (ttlTextView) findViewById(R.id.txtMainIndicatorLabel);
        txtMainIndicatorLabel.setTextColorRscID("sys_font_color");
        quarterSelect.setTextColorRscID("sys_font_light_color");
        quarterSelect.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr_red"), null);
        ttlLinearLayout financeRate = (ttlLinearLayout) findViewById(R.id.layoutFinanceRate);
        financeRate.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView txtFinancialRateLabel = (ttlTextView) findViewById(R.id.txtFinancialRateLabel);
        txtFinancialRateLabel.setTextColorRscID("sys_font_color");
        financialMore.setTextColorRscID("sys_font_sub_color");
        financialMore.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_more"), null);
        financialCurrency.setTextColorRscID("sys_font_color");
        ttlTextView txtEPSLabel = (ttlTextView) findViewById(R.id.txtEPSLabel);
        txtEPSLabel.setTextColorRscID("sys_label_text_font_color");
        eps.setTextColorRscID("sys_value_text_font_color");
        ttlTextView txtNAPSLabel = (ttlTextView) findViewById(R.id.txtNAPSLabel);
        txtNAPSLabel.setTextColorRscID("sys_label_text_font_color");
        naps.setTextColorRscID("sys_value_text_font_color");
        ttlTextView txtDARLabel = (ttlTextView) findViewById(R.id.txtDARLabel);
        txtDARLabel.setTextColorRscID("sys_label_text_font_color");
        debtAssetRatio.setTextColorRscID("sys_value_text_font_color");
        ttlTextView txtROELabel = (ttlTextView) findViewById(R.id.txtROELabel);
        txtROELabel.setTextColorRscID("sys_label_text_font_color");
        returnOnEquity.setTextColorRscID("sys_value_text_font_color");
        ttlTextView txtROALabel = (ttlTextView) findViewById(R.id.txtROALabel);
        txtROALabel.setTextColorRscID("sys_label_text_font_color");
        returnOnAssets.setTextColorRscID("sys_value_text_font_color");
        ttlLinearLayout profit = (ttlLinearLayout) findViewById(R.id.layoutProfit);
        profit.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView txtProfitLabel = (ttlTextView) findViewById(R.id.txtProfitLabel);
        txtProfitLabel.setTextColorRscID("sys_font_color");
        profitMore.setTextColorRscID("sys_font_sub_color");
        profitMore.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_more"), null);
        profitCurrency.setTextColorRscID("sys_font_color");
        ttlTextView txtTurnoverLabel = (ttlTextView) findViewById(R.id.txtTurnoverLabel);
        txtTurnoverLabel.setTextColorRscID("sys_label_text_font_color");
        turnover.setTextColorRscID("sys_value_text_font_color");
        ttlTextView txtOPLLabel = (ttlTextView) findViewById(R.id.txtOPLLabel);
        txtOPLLabel.setTextColorRscID("sys_label_text_font_color");
        operatingProfitLoss.setTextColorRscID("sys_value_text_font_color");
        ttlTextView txtPLBTLabel = (ttlTextView) findViewById(R.id.txtPLBTLabel);
        txtPLBTLabel.setTextColorRscID("sys_label_text_font_color");
        profitLossBeforeTax.setTextColorRscID("sys_value_text_font_color");
        ttlTextView txtPTPCLabel = (ttlTextView) findViewById(R.id.txtPTPCLabel);
        txtPTPCLabel.setTextColorRscID("sys_label_text_font_color");
        netProfitLoss.setTextColorRscID("sys_value_text_font_color");
        ttlTextView txtUEPSLabel = (ttlTextView) findViewById(R.id.txtUEPSLabel);
        txtUEPSLabel.setTextColorRscID("sys_label_text_font_color");
        basicEarnPerShare.setTextColorRscID("sys_value_text_font_color");
        ttlLinearLayout balanceSheet = (ttlLinearLayout) findViewById(R.id.layoutBalanceSheet);
        balanceSheet.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView txtBalanceSheetLabel = (ttlTextView) findViewById(R.id.txtBalanceSheetLabel);
        txtBalanceSheetLabel.setTextColorRscID("sys_font_color");
        balanceSheetMore.setTextColorRscID("sys_font_sub_color");
        balanceSheetMore.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_more"), null);
        balanceSheetCurrency.setTextColorRscID("sys_font_color");
        ttlTextView txtTotalAssetsLabel = (ttlTextView) findViewById(R.id.txtTotalAssetsLabel);
        txtTotalAssetsLabel.setTextColorRscID("sys_label_text_font_color");
        totalAssets.setTextColorRscID("sys_value_text_font_color");
        ttlTextView txtTotalDebtLabel = (ttlTextView) findViewById(R.id.txtTotalDebtLabel);
        txtTotalDebtLabel.setTextColorRscID("sys_label_text_font_color");
        totalDebt.setTextColorRscID("sys_value_text_font_color");
        ttlTextView txtETPCLabel = (ttlTextView) findViewById(R.id.txtETPCLabel);
        txtETPCLabel.setTextColorRscID("sys_label_text_font_color");
        shareholdersEquity.setTextColorRscID("sys_value_text_font_color");
        ttlLinearLayout cashFlow = (ttlLinearLayout) findViewById(R.id.layoutCashFlow);
        cashFlow.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView txtCashFlowLabel = (ttlTextView) findViewById(R.id.txtCashFlowLabel);
        txtCashFlowLabel.setTextColorRscID("sys_font_color");
        cashFlowMore.setTextColorRscID("sys_font_sub_color");
        cashFlowMore.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_more"), null);
        cashFlowCurrency.setTextColorRscID("sys_font_color");
        ttlTextView txtNCFFOLabel = (ttlTextView) findViewById(R.id.txtNCFFOLabel);
        txtNCFFOLabel.setTextColorRscID("sys_label_text_font_color");
        netCashFromOperating.setTextColorRscID("sys_value_text_font_color");
        ttlTextView txtNCFFILabel = (ttlTextView) findViewById(R.id.txtNCFFILabel);
        txtNCFFILabel.setTextColorRscID("sys_label_text_font_color");
        netCashFromInvesting.setTextColorRscID("sys_value_text_font_color");
        ttlTextView txtNCFFFLabel = (ttlTextView) findViewById(R.id.txtNCFFFLabel);
        txtNCFFFLabel.setTextColorRscID("sys_label_text_font_color");
        netCashFromFinancing.setTextColorRscID("sys_value_text_font_color");
        quoteTip = (ttlTextView) findViewById(R.id.txtQuoteTip);
        quoteTip.setTextColorRscID("sys_font_sub_color");
        chartLayout = (ttlFrameLayout) findViewById(R.id.chartViewLayout);

        // Adds the colored title bar before bold styling; the bar's height is measured from the
        // first title's text.
        applyTitleDecoration(txtMainIndicatorLabel, txtFinancialRateLabel, txtProfitLabel, txtBalanceSheetLabel, txtCashFlowLabel);
        // Bold applies to the five titles and the value views, not to the field labels.
        if (mvBoldFontEnable) {
            setTextBold(txtMainIndicatorLabel);
            setTextBold(txtFinancialRateLabel);
            setTextBold(txtBalanceSheetLabel);
            setTextBold(txtProfitLabel);
            setTextBold(txtCashFlowLabel);
            setTextBold(eps);
            setTextBold(naps);
            setTextBold(debtAssetRatio);
            setTextBold(returnOnEquity);
            setTextBold(returnOnAssets);
            setTextBold(turnover);
            setTextBold(operatingProfitLoss);
            setTextBold(profitLossBeforeTax);
            setTextBold(netProfitLoss);
            setTextBold(basicEarnPerShare);
            setTextBold(totalAssets);
            setTextBold(totalDebt);
            setTextBold(shareholdersEquity);
            setTextBold(netCashFromOperating);
            setTextBold(netCashFromInvesting);
            setTextBold(netCashFromFinancing);
        }
        fragmentRoot.onThemeChanged();
        fragmentRoot.changeLanguage();
    }

    /**
     * Every request path goes through this guard, so nothing is sent until both a market and a
     * non-empty code are known.
     */
    private void requestFinancialReport() {
        if (marketId != null && !Utils.isNullOrEmpty(instrumentCode)) {
            marketAnalysisController.getFinancialReport(marketId, instrumentCode);
        }
    }

    /**
     * Null leaves the previous values; each value uses the same long-number format and spoken
     * description as the profit section.
     */
    private void showBalanceSheet(MdsBalanceSheetResp resp) {
        if (resp != null) {
            totalAssets.setText(AppUtils.formatLongBigDecimal(resp.getTotalAssets(), FormatterUtils.PATTERN_PRICE));
            totalAssets.setContentDescription(AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(resp.getTotalAssets(), FormatterUtils.PATTERN_PRICE)));
            totalDebt.setText(AppUtils.formatLongBigDecimal(resp.getTotalDebt(), FormatterUtils.PATTERN_PRICE));
            totalDebt.setContentDescription(AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(resp.getTotalDebt(), FormatterUtils.PATTERN_PRICE)));
            shareholdersEquity.setText(AppUtils.formatLongBigDecimal(resp.getShareHoldersEquity(), FormatterUtils.PATTERN_PRICE));
            shareholdersEquity.setContentDescription(AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(resp.getShareHoldersEquity(), FormatterUtils.PATTERN_PRICE)));
        }
    }

    /**
     * Null leaves the previous values; the three net cash figures are formatted like the profit
     * section.
     */
    private void showCashFlow(MdsCashFlowInfoResp resp) {
        if (resp != null) {
            netCashFromOperating.setText(AppUtils.formatLongBigDecimal(resp.getNetCashFlowFromOperating(), FormatterUtils.PATTERN_PRICE));
            netCashFromOperating.setContentDescription(AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(resp.getNetCashFlowFromOperating(), FormatterUtils.PATTERN_PRICE)));
            netCashFromInvesting.setText(AppUtils.formatLongBigDecimal(resp.getNetCashFlowFromInvesting(), FormatterUtils.PATTERN_PRICE));
            netCashFromInvesting.setContentDescription(AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(resp.getNetCashFlowFromInvesting(), FormatterUtils.PATTERN_PRICE)));
            netCashFromFinancing.setText(AppUtils.formatLongBigDecimal(resp.getNetCashFlowFromFinancing(), FormatterUtils.PATTERN_PRICE));
            netCashFromFinancing.setContentDescription(AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(resp.getNetCashFlowFromFinancing(), FormatterUtils.PATTERN_PRICE)));
        }
    }

    /**
     * Called by the ratio loop with one report's balance sheet and ratios, and by
     * showLatestReport.
     */
    private void showRatios(MdsBalanceSheetResp balanceSheetResp,
                            MdsFinancialRatioResp ratioResp) {
        // Only the ratio response decides whether the section is filled. The debt ratio is read
        // from the balance sheet, if present, and formatted with toPercentageString; ROE and ROA
        // use formatPercentage, all to two decimals.
        if (ratioResp != null) {
            // Per-share values use formatPrice with the screen's amount format.
            eps.setText(FormatManager.PriceQtyFormatter.formatPrice(ratioResp.getEarnPerShare(), mvAmountFormat));
            naps.setText(FormatManager.PriceQtyFormatter.formatPrice(ratioResp.getNetAssetPerShare(), mvAmountFormat));
            debtAssetRatio.setText(FormatManager.PriceQtyFormatter.toPercentageString(balanceSheetResp != null ? balanceSheetResp.getDebtAssetRatio() : null, 2));
            returnOnEquity.setText(FormatManager.PriceQtyFormatter.formatPercentage(ratioResp.getReturnOnEquity(), 2));
            returnOnAssets.setText(FormatManager.PriceQtyFormatter.formatPercentage(ratioResp.getReturnOnTotalAssets(), 2));
        }
    }

    /**
     * Gives each title a left bar 3dp wide and as tall as the first title's text, with 5dp
     * padding. The same drawable instance is set on every title, and at least one view must be
     * passed, since the first one is read for the height.
     */
    private void applyTitleDecoration(ttlTextView... titleViews) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(SkinEngineManager.getInstance().getColorByRscId("analyse_title_section_bg_color"));
        drawable.setSize(Utils.dip2px(requireContext(), 3.0F), TextViewUtils.measureTextHeight(titleViews[0]));
        int drawablePadding = Utils.dip2px(requireContext(), 5.0F);
        for (ttlTextView tv : titleViews) {
            tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tv.setCompoundDrawablePadding(drawablePadding);
        }
    }

    /**
     * Fills all four sections from one report without any validity check. All headers get the same
     * currency and date text, and each section method skips its own block when it is null.
     */
    private void showLatestReport(MdsFinancialReportSInfoLoopResp latestReportResp) {
        if (null == latestReportResp) {
            return;
        }
        MdsBalanceSheetResp lastMdsBalanceSheetResp = latestReportResp.getBalanceSheet();
        MdsFinancialRatioResp lastFinancialRatioResp = latestReportResp.getFinancialRatio();
        MdsBasicInformationResp lastBasicInformationResp = latestReportResp.getBasicInformation();
        MdsProfitLossResp lastProfitLossResp = latestReportResp.getProfitLoss();
        MdsCashFlowInfoResp lastCashFlowInfoResp = latestReportResp.getCashFlowInfo();

        if (lastBasicInformationResp != null) {
            String lastCurrency = String.format(" (%s)", lastBasicInformationResp.getReportCurrency());
            String lastDate = lastBasicInformationResp.getReportAnnouncedDateFormat() + getLabelString(latestReportResp.getReportType().getLabelID());
            financialCurrency.setText(lastCurrency);
            financialMore.setText(lastDate);
            profitCurrency.setText(lastCurrency);
            profitMore.setText(lastDate);
            balanceSheetCurrency.setText(lastCurrency);
            balanceSheetMore.setText(lastDate);
            cashFlowCurrency.setText(lastCurrency);
            cashFlowMore.setText(lastDate);
        }
        showRatios(lastMdsBalanceSheetResp, lastFinancialRatioResp);
        showProfitLoss(lastProfitLossResp);
        showBalanceSheet(lastMdsBalanceSheetResp);
        showCashFlow(lastCashFlowInfoResp);
        applyMoreLabels();
    }

    /**
     * setFinanceMap must come first because removeEmptyReportTypes and showFinanceChart both query
     * the controller. Removing empty types before drawing makes reportType point to a label still
     * in the grid.
     */
    private void showReportList(List<MdsFinancialReportSInfoLoopResp> pvMdsFinancialReportSInfoRespList) {
        indicatorTypeList.setVisibility(View.VISIBLE);
        marketAnalysisController.setFinanceMap(pvMdsFinancialReportSInfoRespList);
        if (hideEmptyData) {
            removeEmptyReportTypes();
        }
        showFinanceChart();
    }
    //</editor-fold>
}
