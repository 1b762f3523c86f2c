/*
 * Shows one stock's financial report as a tabbed chart plus four value sections (ratios, profit
 * and loss, balance sheet, cash flow). The constructor reads company switches, and lazyData reads
 * the market and stock code from the launch argument, builds the chart helper and the period list,
 * builds the report tabs and sends the request through MarketAnalysisController. The controller
 * was given this fragment as its view. When report entries reach setFinancialReportList, they are
 * handed back to the controller, and the chart and sections are filled from them. Tab clicks and
 * the period dialog change reportType and selectType, and the chart is redrawn from the
 * controller's stored data without a new request.
 */
package ttl.android.winvest.ui.market;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;

import com.github.mikephil.charting.charts.CombinedChart;
import com.google.android.material.tabs.TabLayout;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlFrameLayout;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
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
import ttl.android.utility.qutLinechart.FinancePointerCombinedChartUtil;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.market.MarketAnalysisController;
import ttl.android.winvest.controller.view.market.MarketAnalysisView;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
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
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.dialog.AbsTypeSelectedDialog;

/**
 * Fragment implementing MarketAnalysisView; only the report-related callbacks, the submit hooks
 * and the stock-switch hook do work here.
 */
@SuppressLint("ValidFragment")
public class MarketQuoteFinanceFragment extends BaseLazyInitFragment implements MarketAnalysisView {
    /**
     * View references bound in findViewById. The *Report and *Currency fields head each section
     * with the shown entry's announcement date, report type and currency, and the other txt fields
     * hold values written by the show* methods.
     */
    private ttlSimpleTabLayout layoutReportTab;
    private ttlTextView txtQuarterSelect;
    private CombinedChart indicatorChartView;
    private ttlTextView txtFinancialReport;
    private ttlTextView txtFinancialCurrency;
    private ttlTextView txtEPS;
    private ttlTextView txtNAPS;
    private ttlTextView txtDAR;
    private ttlTextView txtROE;
    private ttlTextView txtROA;
    private ttlTextView txtProfitReport;
    private ttlTextView txtProfitCurrency;
    private ttlTextView txtTurnover;
    private ttlTextView txtOPL;
    private ttlTextView txtPLBT;
    private ttlTextView txtPTPC;
    private ttlTextView txtUEPS;
    private ttlTextView txtBalanceSheetReport;
    private ttlTextView txtBalanceSheetCurrency;
    private ttlTextView txtTotalAssets;
    private ttlTextView txtTotalDebt;
    private ttlTextView txtETPC;
    private ttlTextView txtCashFlowReport;
    private ttlTextView txtCashFlowCurrency;
    private ttlTextView txtNCFFO;
    private ttlTextView txtNCFFI;
    private ttlTextView txtNCFFF;
    private ttlQuoteDisclaimerLayout layoutQuoteDisclaimer;

    /**
     * Stays null until lazyData creates it around indicatorChartView, so refreshChart and the
     * no-data tip depend on lazyData having run first; afterSubmit checks for null before using
     * it.
     */
    private FinancePointerCombinedChartUtil chartUtil = null;

    /**
     * Defaults to HKEX until the launch argument or a stock search replaces it; the constructor
     * builds marketDataInfo from this default.
     */
    private MarketID currentMarket = MarketID.HKEX;
    /**
     * Null until set from the launch argument or a stock search; requestFinancialReport sends
     * nothing while it is null or empty.
     */
    private String currentStockCode;

    /**
     * Created with this fragment as its view; setFinanceMap stores the report entries, and
     * getFinanceReport later answers per report type and period for the chart and for tab pruning.
     */
    private MarketAnalysisController controller;

    /**
     * Recomputed whenever the market or account category changes; initReportTabs reads it to
     * decide whether tabs flagged by isDeter are added.
     */
    private MarketDataInfo marketDataInfo;

    /**
     * Report type drawn in the chart; reset to the first tab by initReportTabs and
     * removeEmptyTabs, and changed by tab selection.
     */
    private FinanceReportType reportType = FinanceReportType.OperatingProfitLoss;
    /**
     * Raw list of CommFling items offered in the period dialog; filled from config in lazyData, or
     * from the response in setFinancialReport when dynamicEnable is set. Its first item gives the
     * default selectType.
     */
    private List flingList = new ArrayList<>();//季度/期间
    /**
     * Current period passed with reportType to controller.getFinanceReport; stays All unless
     * flingList or the dialog supplies another.
     */
    private CommSelectType selectType = CommSelectType.All;
    /**
     * When true, lazyData leaves flingList empty and setFinancialReport rebuilds it from the
     * report groups present in the response.
     */
    private boolean dynamicEnable = false;//Report动态
    /**
     * When true, setFinancialReportList fills every section from entry 0 via showLatestReport
     * instead of searching for complete entries.
     */
    private boolean lastestReportEnable = false;//Report是否显示仅最新一筆数据，false显示全部
    /**
     * When true, updateChart calls removeEmptyTabs after storing new data.
     */
    private boolean hideEmptyDataView = false;//是否隐藏无数据的Report Tab
    /**
     * Checked by setMoreText after the sections are filled.
     */
    private boolean moreTxtNotChange = false;//是否显示更多按钮或文字
    /**
     * Container whose content description carries the spoken summary that refreshChart builds.
     */
    private ttlFrameLayout chartViewLayout;

    /**
     * Tab descriptors shared with layoutReportTab; created on first use in initReportTabs, rebuilt
     * there and pruned by removeEmptyTabs.
     */
    private List tabLayoutInfos;

    /**
     * Runs before any launch argument is read, so marketDataInfo here reflects the default market
     * and whatever account category is current; lazyData recomputes both. Each company property
     * read below is cast straight to boolean, so it must hold a Boolean.
     */
    public MarketQuoteFinanceFragment() {
        controller = new MarketAnalysisController(this);
        marketDataInfo = mvAppInstance.getMarketDataInfo(mvCurrentAccCategory, currentMarket);
        // 後台公司開關
        dynamicEnable = (boolean) mvAppInstance.getCompanyProperty("FinancialReportTab".concat("DynamicEnable"));//Report动态
        // Read once here; a change to these company switches takes effect only in a newly created
        // fragment.
        lastestReportEnable = (boolean) mvAppInstance.getCompanyProperty("FinancialReportTab".concat("LastestReportEnable"));//Report是否显示仅最新一筆数据，false显示全部
        hideEmptyDataView = (boolean) mvAppInstance.getCompanyProperty("HideEmptyDataView");//是否隐藏无数据的Report Tab
        moreTxtNotChange = (boolean) mvAppInstance.getCompanyProperty("FinancialReportMoreTxtNotChange");//是否显示更多文字
    }

    /**
     * Layout resource inflated for this fragment; findViewById below depends on the ids it
     * contains.
     */
    @Override
    public int layout() {
        return R.layout.wv_fragment_quote_finance;
    }

    /**
     * Binds all views, then applies skin colors and swipe refresh. styleChange must stay after the
     * bindings because it reads txtQuarterSelect and the section header fields.
     */
    @Override
    public void findViewById() {
        super.findViewById();
        layoutReportTab = (ttlSimpleTabLayout) findViewById(R.id.layoutReportTab);
        chartViewLayout = (ttlFrameLayout) findViewById(R.id.chartViewLayout);
        txtQuarterSelect = (ttlTextView) findViewById(R.id.txtQuarterSelect);
        indicatorChartView = (CombinedChart) findViewById(R.id.indicatorChartView);
        txtFinancialCurrency = (ttlTextView) findViewById(R.id.txtFinancialCurrency);
        txtFinancialReport = (ttlTextView) findViewById(R.id.txtFinancialReport);
        txtEPS = (ttlTextView) findViewById(R.id.txtEPS);
        txtNAPS = (ttlTextView) findViewById(R.id.txtNAPS);
        txtDAR = (ttlTextView) findViewById(R.id.txtDAR);
        txtROE = (ttlTextView) findViewById(R.id.txtROE);
        txtROA = (ttlTextView) findViewById(R.id.txtROA);

        txtProfitCurrency = (ttlTextView) findViewById(R.id.txtProfitCurrency);
        txtProfitReport = (ttlTextView) findViewById(R.id.txtProfitReport);
        txtTurnover = (ttlTextView) findViewById(R.id.txtTurnover);
        txtOPL = (ttlTextView) findViewById(R.id.txtOPL);
        txtPLBT = (ttlTextView) findViewById(R.id.txtPLBT);
        txtPTPC = (ttlTextView) findViewById(R.id.txtPTPC);
        txtUEPS = (ttlTextView) findViewById(R.id.txtUEPS);

        txtBalanceSheetCurrency = (ttlTextView) findViewById(R.id.txtBalanceSheetCurrency);
        txtBalanceSheetReport = (ttlTextView) findViewById(R.id.txtBalanceSheetReport);
        txtTotalAssets = (ttlTextView) findViewById(R.id.txtTotalAssets);
        txtTotalDebt = (ttlTextView) findViewById(R.id.txtTotalDebt);
        txtETPC = (ttlTextView) findViewById(R.id.txtETPC);

        txtCashFlowCurrency = (ttlTextView) findViewById(R.id.txtCashFlowCurrency);
        txtCashFlowReport = (ttlTextView) findViewById(R.id.txtCashFlowReport);
        txtNCFFO = (ttlTextView) findViewById(R.id.txtNCFFO);
        txtNCFFI = (ttlTextView) findViewById(R.id.txtNCFFI);
        txtNCFFF = (ttlTextView) findViewById(R.id.txtNCFFF);

        layoutQuoteDisclaimer = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);
        // The disclaimer is shown without its last-update time.
        layoutQuoteDisclaimer.showLastUpdateTime(false);

        styleChange();
        initSwipeRefreshLayout();
    }

    /**
     * Only defers to the base class; the actual loading happens in lazyData.
     */
    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Argument value 1 is taken as the MarketID and argument value 2 as the stock code; a missing
     * value or one of another type keeps the previous field value.
     */
    @Override
    protected void lazyData() {
        if (mvArgumentValue != null) {
            if (mvArgumentValue.getArgumentValue() != null && mvArgumentValue.getArgumentValue() instanceof MarketID) {
                currentMarket = (MarketID) mvArgumentValue.getArgumentValue();
            }

            if (mvArgumentValue.getArgumentValue2() != null && mvArgumentValue.getArgumentValue2() instanceof String) {
                currentStockCode = (String) mvArgumentValue.getArgumentValue2();
            }
        }
        // Account category and market data are recomputed from the real market and code before
        // initReportTabs, which depends on marketDataInfo.
        mvCurrentAccCategory = AppUtils.getAccountCategoryBy(currentMarket, currentStockCode);
        marketDataInfo = mvAppInstance.getMarketDataInfo(mvCurrentAccCategory, currentMarket);
        // The trimmed "ExtractNum" company string is parsed to an int; refreshChart reads the same
        // property again to limit how many entries go into the spoken summary.
        int extractNum = Utils.parseInt(Utils.trim((String) WinvestConfig.getInstance().getCompanyProperty("FinancialReportTab".concat("ExtractNum"))));
        boolean DragEnabled = (boolean) WinvestConfig.getInstance().getCompanyProperty("FinancialReportTab".concat("DragEnabled"));
        // A new chart helper is built on every lazyData call, then styled with dashed lines,
        // circle radius 6, hidden bar values and a 0.4 bar width ratio.
        chartUtil = new FinancePointerCombinedChartUtil(mContext, indicatorChartView, extractNum, DragEnabled);
        chartUtil.setEnableDashedLine(true);
        chartUtil.setCircleRadius(6);
        chartUtil.setShowBarValue(false);
        chartUtil.setBarWidthRatio(0.4f);

        // 動態
        flingList.clear();
        // Configured report tabs are kept only if they support the current market code (an empty
        // code when currentMarket is null) and are not excluded for page "140007"; each kept tag
        // becomes one CommFling. Example: three configured entries, one of which does not support
        // the market, give a two-item list.
        if (!dynamicEnable) {//非动态时使用配置的报表期间
            List<FinalncialReportInfo> reportInfoList = mvAppInstance.getFinancialReportTabs();
            if (!Utils.isNullOrEmpty(reportInfoList)) {
                for (FinalncialReportInfo info : reportInfoList) {
                    if (info == null) continue;
                    boolean isSupport = info.checkSupportMarket(currentMarket != null ? currentMarket.getCode() : "");
                    boolean unSupport = info.checkUnSupportPage("140007");
                    if (isSupport && !unSupport) {
                        String setType = info.getTag();
                        CommSelectType selType = CommSelectType.getCommSelectTypeByCode(setType);
                        flingList.add(new CommFling(selType));
                    }
                }
            }
        }

        // In dynamic mode the list is still empty here, so selectType keeps its earlier value (All
        // at first) until setFinancialReport picks one.
        if (!Utils.isNullOrEmpty(flingList)) {
            selectType = ((CommFling) flingList.get(0)).getSelectType();
        }
        // The spoken description wraps the visible period label in the
        // "label_VoiceOver_chose_option" template.
        txtQuarterSelect.setText(getLabelString(selectType.getLabelID()));
        txtQuarterSelect.setContentDescription(String.format(getLabelString("label_VoiceOver_chose_option"), txtQuarterSelect.getText()));

        // Tabs are built before the request so that reportType already names a valid tab when data
        // arrives.
        initReportTabs();
        requestFinancialReport();
    }

    /**
     * Reacts only to the period selector dialog returning a CommFling. The new period redraws only
     * the chart from data already held by the controller; the four value sections keep their
     * current text.
     */
    @Override
    public void onAfterDismiss(DialogType type, Object o) {
        super.onAfterDismiss(type, o);
        if (type == DialogType.COMM_SELECTOR_DIALOG && o instanceof CommFling) {
            CommFling f = (CommFling) o;
            selectType = f.getSelectType();
            txtQuarterSelect.setText(getLabelString(selectType.getLabelID()));
            txtQuarterSelect.setContentDescription(String.format(getLabelString("label_VoiceOver_chose_option"), txtQuarterSelect.getText()));
            refreshChart();
        }
    }

    /**
     * All four section labels open page "140008" with the same market and stock code; only the
     * CommSelectType in argument value 3 differs, naming which statement to show. The click
     * listeners are registered in styleChange and setListener.
     */
    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        if (view.getId() == R.id.txtQuarterSelect) {
            showQuarterSelectDialog();
        } else if (view.getId() == R.id.txtFinancialRateLabel) {
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentValue(currentMarket);
            argument.setArgumentValue2(currentStockCode);
            argument.setArgumentValue3(CommSelectType.FinanceFinancialRatio);
            startActivity("140008", argument);
        } else if (view.getId() == R.id.txtProfitLabel) {
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentValue(currentMarket);
            argument.setArgumentValue2(currentStockCode);
            argument.setArgumentValue3(CommSelectType.FinanceProfitStatement);
            startActivity("140008", argument);
        } else if (view.getId() == R.id.txtBalanceSheetLabel) {
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentValue(currentMarket);
            argument.setArgumentValue2(currentStockCode);
            argument.setArgumentValue3(CommSelectType.FinancelBalanceSheet);
            startActivity("140008", argument);
        } else if (view.getId() == R.id.txtCashFlowLabel) {
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentValue(currentMarket);
            argument.setArgumentValue2(currentStockCode);
            argument.setArgumentValue3(CommSelectType.FinanceCashFlowStatement);
            startActivity("140008", argument);
        }
    }

    @Override
    public void setDetailIndustryRank(MdsDetailIndustryRankResp value) {

    }

    @Override
    public void setShareChange(MdsShareChangeResp value) {

    }

    @Override
    public void setDividendRecord(MdsDividendResp value) {

    }

    @Override
    public void setCompanyInfo(MdsCompanyInfoResp value) {

    }

    @Override
    public void setFinancialData(MdsFinancialDataResp value) {

    }

    @Override
    public void setInstrumentShortName(String value) {

    }


    /**
     * 動態Report(季度報表)
     */
    @Override
    public void setFinancialReport(MdsFinancialReportResp value) {
        //动态（开）
        if (dynamicEnable) {
            // Acts only in dynamic mode and only when the response carries a report map; otherwise
            // flingList is left as it was. Each of the five groups adds its period only when its
            // list is non-empty, in a fixed order: annual, fourth, third, second, then first.
            if (!Utils.isNullOrEmpty(value) && value.getFinancialReportMap() != null) {
                flingList.clear();//清空
                MdsFinancialReportMapResp financialReportMap = value.getFinancialReportMap();
                List<MdsFinancialReportSInfoLoopResp> lstS4 = financialReportMap.getS4InfoList();//年报
                List<MdsFinancialReportSInfoLoopResp> lstQ4 = financialReportMap.getQ4InfoList();//第四季度
                List<MdsFinancialReportSInfoLoopResp> lstS3 = financialReportMap.getS3InfoList();//第三季度
                List<MdsFinancialReportSInfoLoopResp> lstS2 = financialReportMap.getS2InfoList();//第二季度
                List<MdsFinancialReportSInfoLoopResp> lstS1 = financialReportMap.getS1InfoList();//第一季度

                // This order matters, since the first item becomes the selection when the current
                // one is missing.
                if (lstS4 != null && lstS4.size() > 0) {
                    flingList.add(new CommFling(CommSelectType.ReportAnnual));
                }
                if (lstQ4 != null && lstQ4.size() > 0) {
                    flingList.add(new CommFling(CommSelectType.ReportFourth));
                }
                if (lstS3 != null && lstS3.size() > 0) {
                    flingList.add(new CommFling(CommSelectType.ReportThree));
                }
                if (lstS2 != null && lstS2.size() > 0) {
                    flingList.add(new CommFling(CommSelectType.ReportSecond));
                }
                if (lstS1 != null && lstS1.size() > 0) {
                    flingList.add(new CommFling(CommSelectType.ReportFirst));
                }

                // If all five groups are empty, the list stays empty and neither selectType nor
                // the label changes. Example: selectType is ReportThree and only the annual and
                // second groups have entries, so no match is found and selectType becomes
                // ReportAnnual. Nothing is redrawn here.
                if (flingList.size() > 0) {
                    String currentSel = selectType.name();
                    boolean found = false;
                    for (Object obj : flingList) {
                        CommSelectType item = ((CommFling) obj).getSelectType();
                        // Periods are matched by enum name.
                        if (item != null && currentSel.equals(item.name())) {
                            found = true;
                            break;
                        }
                    }
                    // 当前选择不在列表中时，取第一项
                    if (!found) {
                        selectType = ((CommFling) flingList.get(0)).getSelectType();
                    }
                    txtQuarterSelect.setText(getLabelString(selectType.getLabelID()));
                    txtQuarterSelect.setContentDescription(String.format(getLabelString("label_VoiceOver_chose_option"), txtQuarterSelect.getText()));
                }
            }
        }
    }

    /**
     * Entry 0 is treated as the newest: both the latest-only path and the fallbacks below read it.
     * An empty or null list only shows the no-data tip on the chart. Any exception is caught and
     * logged, so views updated before it keep their new text.
     */
    @Override
    public void setFinancialReportList(List<MdsFinancialReportSInfoLoopResp> values) {
        try {
            if (values != null && values.size() > 0) {
                // The period selector becomes visible only once report entries exist.
                txtQuarterSelect.setVisibility(View.VISIBLE);
                // The chart and tabs are updated before either display path, so latest-only mode
                // still redraws them.
                updateChart(values);
                //是否显示仅最新一筆数据
                if (lastestReportEnable) {
                    showLatestReport(values.get(0));
                    return;
                }

                // Each of the four loops below fills one section independently. It scans from
                // entry 0 and stops at the first entry whose section values are all present, so
                // sections can show different periods. Example: entry 0 has a NaN return on equity
                // and entry 1 is complete, so the ratio section shows entry 1 while the profit
                // section may still show entry 0.
                for (int i = 0; i < values.size(); i++) {
                    boolean missingData = false;
                    BigDecimal[] basicInformationBigs = new BigDecimal[5];
                    MdsFinancialReportSInfoLoopResp resp = values.get(i);

                    MdsBalanceSheetResp itemBalanceSheet = resp.getBalanceSheet();
                    MdsFinancialRatioResp itemFinancialRatio = resp.getFinancialRatio();
                    MdsBasicInformationResp itemBasicInformation = resp.getBasicInformation();

                    // The ratio section's completeness check uses four ratio values plus the
                    // debt-asset ratio, which comes from the balance sheet.
                    basicInformationBigs[0] = itemFinancialRatio.getEarnPerShare();
                    basicInformationBigs[1] = itemFinancialRatio.getNetAssetPerShare();
                    basicInformationBigs[2] = itemBalanceSheet.getDebtAssetRatio();
                    basicInformationBigs[3] = itemFinancialRatio.getReturnOnEquity();
                    basicInformationBigs[4] = itemFinancialRatio.getReturnOnTotalAssets();
                    missingData = hasEmptyValue(basicInformationBigs);

                    if (missingData) {
                        // When every entry is incomplete, the last index falls back to entry 0 and
                        // shows its values as they are. Example: with three incomplete entries, at
                        // i == 2 the section shows entry 0.
                        if (i == values.size() - 1) {//无数据，指定取最新一笔
                            MdsFinancialReportSInfoLoopResp newSInfoLoopResp = values.get(0);
                            MdsBalanceSheetResp newBalanceSheetResp = newSInfoLoopResp.getBalanceSheet();
                            MdsFinancialRatioResp newFinancialRatioResp = newSInfoLoopResp.getFinancialRatio();
                            MdsBasicInformationResp newBasicInformationResp = newSInfoLoopResp.getBasicInformation();
                            if (newBasicInformationResp != null) {
                                String sCurrency = String.format("%s: %s", getLabelString("label_currency"), newBasicInformationResp.getReportCurrency());
                                txtFinancialCurrency.setText(sCurrency);
                                txtFinancialReport.setText(newBasicInformationResp.getReportAnnouncedDateFormat() + getLabelString(newSInfoLoopResp.getReportType().getLabelID()));
                            }
                            showFinancialRatio(newBalanceSheetResp, newFinancialRatioResp);
                        }
                        continue;
                    }

                    // The header shows the currency label and currency joined by ": ", and the
                    // announcement date followed by the report type's label text.
                    if (itemBasicInformation != null) {
                        String sCurrency = String.format("%s: %s", getLabelString("label_currency"), itemBasicInformation.getReportCurrency());
                        txtFinancialCurrency.setText(sCurrency);
                        txtFinancialReport.setText(itemBasicInformation.getReportAnnouncedDateFormat() + getLabelString(resp.getReportType().getLabelID()));
                    }
                    showFinancialRatio(itemBalanceSheet, itemFinancialRatio);
                    // Stops at the first complete entry, so older entries never override it.
                    break;
                }
                // Profit and loss section: the entry must have turnover, operating profit/loss,
                // profit/loss before taxation, net profit/loss and basic earnings per share.
                for (int i = 0; i < values.size(); i++) {
                    boolean missingData = false;
                    BigDecimal[] profitLosssBigs = new BigDecimal[5];
                    MdsFinancialReportSInfoLoopResp resp = values.get(i);

                    MdsProfitLossResp itemProfitLoss = resp.getProfitLoss();
                    MdsBasicInformationResp itemBasicInformation = resp.getBasicInformation();

                    profitLosssBigs[0] = itemProfitLoss.getTurnover();
                    profitLosssBigs[1] = itemProfitLoss.getOperatingProfitLoss();
                    profitLosssBigs[2] = itemProfitLoss.getProfitLossBeforeTaxation();
                    profitLosssBigs[3] = itemProfitLoss.getNetProfitLoss();
                    profitLosssBigs[4] = itemProfitLoss.getBasicEarnPerShare();
                    missingData = hasEmptyValue(profitLosssBigs);

                    if (missingData) {
                        if (i == values.size() - 1) {//无数据，指定取最新一笔
                            MdsFinancialReportSInfoLoopResp newSInfoLoopResp = values.get(0);
                            MdsProfitLossResp newProfitLossResp = newSInfoLoopResp.getProfitLoss();
                            MdsBasicInformationResp basicInformationResp = newSInfoLoopResp.getBasicInformation();
                            if (basicInformationResp != null) {
                                String sCurrency = String.format("%s: %s", getLabelString("label_currency"), basicInformationResp.getReportCurrency());
                                txtProfitCurrency.setText(sCurrency);
                                txtProfitReport.setText(basicInformationResp.getReportAnnouncedDateFormat() + getLabelString(newSInfoLoopResp.getReportType().getLabelID()));
                            }
                            showProfitLoss(newProfitLossResp);
                        }
                        continue;
                    }

                    if (itemBasicInformation != null) {
                        String sCurrency = String.format("%s: %s", getLabelString("label_currency"), itemBasicInformation.getReportCurrency());
                        txtProfitCurrency.setText(sCurrency);
                        txtProfitReport.setText(itemBasicInformation.getReportAnnouncedDateFormat() + getLabelString(resp.getReportType().getLabelID()));
                    }
                    showProfitLoss(itemProfitLoss);
                    break;
                }
                // Balance sheet section: total assets, total debt and shareholders' equity must
                // all be present.
                for (int i = 0; i < values.size(); i++) {
                    boolean missingData = false;
                    BigDecimal[] balanceSheetBigs = new BigDecimal[3];
                    MdsFinancialReportSInfoLoopResp resp = values.get(i);

                    MdsBalanceSheetResp itemBalanceSheet = resp.getBalanceSheet();
                    MdsBasicInformationResp itemBasicInformation = resp.getBasicInformation();
                    balanceSheetBigs[0] = itemBalanceSheet.getTotalAssets();
                    balanceSheetBigs[1] = itemBalanceSheet.getTotalDebt();
                    balanceSheetBigs[2] = itemBalanceSheet.getShareHoldersEquity();
                    missingData = hasEmptyValue(balanceSheetBigs);

                    if (missingData) {
                        // Same fallback to entry 0 as the sections above once the last entry also
                        // proves incomplete.
                        if (i == values.size() - 1) {
                            MdsFinancialReportSInfoLoopResp newSInfoLoopResp = values.get(0);
                            MdsBalanceSheetResp newBalanceSheetResp = newSInfoLoopResp.getBalanceSheet();
                            MdsBasicInformationResp newBasicInformationResp = newSInfoLoopResp.getBasicInformation();
                            if (newBasicInformationResp != null) {
                                String sCurrency = String.format("%s: %s", getLabelString("label_currency"), newBasicInformationResp.getReportCurrency());
                                txtBalanceSheetCurrency.setText(sCurrency);
                                txtBalanceSheetReport.setText(newBasicInformationResp.getReportAnnouncedDateFormat() + getLabelString(newSInfoLoopResp.getReportType().getLabelID()));
                            }
                            showBalanceSheet(newBalanceSheetResp);
                        }
                        continue;
                    }

                    if (itemBasicInformation != null) {
                        String sCurrency = String.format("%s: %s", getLabelString("label_currency"), itemBasicInformation.getReportCurrency());
                        txtBalanceSheetCurrency.setText(sCurrency);
                        txtBalanceSheetReport.setText(itemBasicInformation.getReportAnnouncedDateFormat() + getLabelString(resp.getReportType().getLabelID()));
                    }
                    showBalanceSheet(itemBalanceSheet);
                    break;
                }
                // Cash flow section: operating, investing and financing net cash flows must all be
                // present.
                for (int i = 0; i < values.size(); i++) {
                    boolean missingData = false;
                    BigDecimal[] cashFlowInfoBigs = new BigDecimal[3];
                    MdsFinancialReportSInfoLoopResp resp = values.get(i);

                    MdsCashFlowInfoResp itemCashFlowInfo = resp.getCashFlowInfo();
                    MdsBasicInformationResp itemBasicInformation = resp.getBasicInformation();
                    cashFlowInfoBigs[0] = itemCashFlowInfo.getNetCashFlowFromOperating();
                    cashFlowInfoBigs[1] = itemCashFlowInfo.getNetCashFlowFromInvesting();
                    cashFlowInfoBigs[2] = itemCashFlowInfo.getNetCashFlowFromFinancing();
                    missingData = hasEmptyValue(cashFlowInfoBigs);

                    if (missingData) {
                        if (i == values.size() - 1) {
                            MdsFinancialReportSInfoLoopResp newSInfoLoopResp = values.get(0);
                            MdsCashFlowInfoResp newCashFlowInfoResp = newSInfoLoopResp.getCashFlowInfo();
                            MdsBasicInformationResp newBasicInformationResp = newSInfoLoopResp.getBasicInformation();
                            if (newBasicInformationResp != null) {
                                String sCurrency = String.format("%s: %s", getLabelString("label_currency"), newBasicInformationResp.getReportCurrency());
                                txtCashFlowCurrency.setText(sCurrency);
                                txtCashFlowReport.setText(newBasicInformationResp.getReportAnnouncedDateFormat() + getLabelString(newSInfoLoopResp.getReportType().getLabelID()));
                            }
                            showCashFlow(newCashFlowInfoResp);
                        }
                        continue;
                    }

                    if (itemBasicInformation != null) {
                        String sCurrency = String.format("%s: %s", getLabelString("label_currency"), itemBasicInformation.getReportCurrency());
                        txtCashFlowCurrency.setText(sCurrency);
                        txtCashFlowReport.setText(itemBasicInformation.getReportAnnouncedDateFormat() + getLabelString(resp.getReportType().getLabelID()));
                    }
                    showCashFlow(itemCashFlowInfo);
                    break;
                }
                // Runs last so that, when the flag is on, it overwrites the report date text just
                // written in each section.
                setMoreText();
            } else {
                // Only the chart tip changes; section values from an earlier load stay on screen.
                chartUtil.setChartTips(getLabelString("label_no_data"));
            }
        } catch (Exception e) {
            // The exception is logged together with its message.
            e.printStackTrace();
            Logr.d("*******************FinancialReportFragment setFinancialReportList ************************ " + e.getMessage());
        }
    }

    /**
     * 請求前
     */
    @Override
    public void beforeSubmit() {
        // Starts the refresh indicator before the controller sends a request.
        startSwipeRefresh();
    }

    /**
     * 請求後
     */
    @Override
    public void afterSubmit(UIModelBase base) {
        // The indicator is stopped for every response, successful or not.
        finishSwipeRefresh();
        // A null model or a successful status does nothing more. A failed report response puts the
        // service's error message on the chart as a tip, but only once chartUtil exists; other
        // failed responses just end the refresh.
        if (base != null && base.getResponseStatus() != ResponseStatus.Success) {
            if (base instanceof MdsFinancialReportResp && chartUtil != null) {
                chartUtil.setChartTips(WinvestServicesValidatorManager.getStatusErrorMessage(base));
            }
        }
    }

    /**
     * 切换股票
     */
    @Override
    public void afterSearchStock(MarketID market, String stockCode) {
        // A search with a null market or an empty code is ignored and the current stock stays.
        super.afterSearchStock(market, stockCode);
        if (market != null && !Utils.isNullOrEmpty(stockCode)) {
            currentStockCode = stockCode;
            currentMarket = market;
            // Category and market data are updated before the tabs are rebuilt, because tabs
            // flagged by isDeter depend on marketDataInfo for the new market.
            mvCurrentAccCategory = AppUtils.getAccountCategoryBy(currentMarket, currentStockCode);
            marketDataInfo = mvAppInstance.getMarketDataInfo(mvCurrentAccCategory, currentMarket);
            // The tabs are rebuilt and the request is sent only while the fragment is attached.
            // Otherwise the new market and code are stored and used by the next request.
            if (isAdded()) {
                initReportTabs();
                requestFinancialReport();
            }
        }
    }

    /**
     * The quarter label opens the period dialog through onClickEvent. Tab selection changes only
     * reportType and redraws the chart, keeping the current period.
     */
    @Override
    public void setListener() {
        super.setListener();
        txtQuarterSelect.setOnClickListener(this);
        layoutReportTab.addTabListener(new ttlSimpleTabLayout.PageSelectedListener() {
            @Override
            public void onPageSelected(TabLayout.Tab tab) {
                // Tabs whose tag is not a FinanceReportType are ignored.
                if (tab != null && tab.getTag() instanceof FinanceReportType) {
                    reportType = (FinanceReportType) tab.getTag();
                    refreshChart();
                }
            }
        });
    }

    /**
     * After the base class work, the report is requested again for the current market and code.
     */
    @Override
    public void putUploadData() {
        super.putUploadData();
        requestFinancialReport();
    }

    /**
     * The tab bar is hidden until updateChart shows it with data. Tabs come from the Finance group
     * of the "FinanceReportTypeInfo" company property, filtered by market code, and items flagged
     * by isDeter are added only when marketDataInfo allows profile gross margin. Example: one
     * supported item, one flagged item on a market without that setting and one unsupported item
     * give a single tab.
     */
    private void initReportTabs() {
        layoutReportTab.setVisibility(View.INVISIBLE);
        if (tabLayoutInfos == null) {
            tabLayoutInfos = new ArrayList<>();
        }
        tabLayoutInfos.clear();
        Map<String, FinanceGroupInfo> typeMap = (Map<String, FinanceGroupInfo>) mvAppInstance.getCompanyProperty("FinanceReportTypeInfo");
        FinanceGroupInfo financeInfo = typeMap.get(FinanceReportTypeGroup.Finance.getLabel());
        List<FinanceGroupItemInfo> lstFinance = financeInfo.getItemList();
        String mID = Utils.isNullOrEmpty(currentMarket) ? "" : currentMarket.getCode();
        for (FinanceGroupItemInfo obj : lstFinance) {
            if (obj == null) continue;
            if (obj.isSupportMarket(mID)) {
                // The item's enum value must name a FinanceReportType constant exactly, since
                // valueOf is used; the label is then mapped back to the type stored as the tab
                // tag.
                String tabName = FinanceReportType.valueOf(obj.getEnumValue()).getLabel();
                FinanceReportType type = FinanceReportType.getReportByLabel(tabName);
                TabLayoutInfo item = new TabLayoutInfo(tabName, type);
                item.setTypefaceStyle("Medium");
                if (obj.isDeter()) {
                    if (marketDataInfo != null && marketDataInfo.showProfileGrossMargin()) {
                        tabLayoutInfos.add(item);
                    }
                } else {
                    tabLayoutInfos.add(item);
                }
            }
        }
        layoutReportTab.setTabLayouts(tabLayoutInfos);
        layoutReportTab.addTabs();
        // The chart always restarts on the first tab after a rebuild, so the filtered list is
        // expected to hold at least one tab.
        reportType = (FinanceReportType) ((TabLayoutInfo) tabLayoutInfos.get(0)).getTabTag();
    }

    /**
     * For each tab, the current values and compare rates of all its entries for the selected
     * period are summed, and the tab is removed when the sum is 0. A null list keeps the tab.
     * Example: values 0 and 0 with rates 0 and 0 sum to 0, so the tab goes. Tabs are pruned
     * against the period selected at that moment and come back only when initReportTabs rebuilds
     * them.
     */
    private void removeEmptyTabs() {
        if (tabLayoutInfos == null) {
            return;
        }
        Iterator i = tabLayoutInfos.iterator();
        while (i.hasNext()) {
            TabLayoutInfo item = (TabLayoutInfo) i.next();
            String key = item.getTitle();
            FinanceReportType type = FinanceReportType.getReportByLabel(key);

            List<MarketFinanceReportModel> finan = controller.getFinanceReport(type, selectType);
            if (finan != null) {
                float depositTotal = 0;
                for (int j = finan.size() - 1; j >= 0; j--) {
                    MarketFinanceReportModel model = finan.get(j);
                    depositTotal += model.getCurrrentValue() + model.getComparePeriodRate();
                }

                if (depositTotal == 0) {
                    i.remove();
                }
            }
        }

        // The remaining tabs are pushed back to the tab bar, and reportType moves to the first tab
        // whenever any remain.
        layoutReportTab.setTabLayouts(tabLayoutInfos);
        layoutReportTab.addTabs();
        if (!tabLayoutInfos.isEmpty()) {
            reportType = (FinanceReportType) ((TabLayoutInfo) tabLayoutInfos.get(0)).getTabTag();
        }
    }

    /**
     * 请求数据
     */
    private void requestFinancialReport() {
        // Nothing is sent until both a market and a non-empty stock code are known.
        if (currentMarket != null && !Utils.isNullOrEmpty(currentStockCode)) {
            controller.getFinancialReport(currentMarket, currentStockCode);
        }
    }

    /**
     * 设置图表
     */
    private void updateChart(List<MdsFinancialReportSInfoLoopResp> values) {
        // The values are stored in the controller before pruning and drawing, because
        // removeEmptyTabs and refreshChart both read from it.
        layoutReportTab.setVisibility(View.VISIBLE);
        controller.setFinanceMap(values);
        if (hideEmptyDataView) {
            removeEmptyTabs();
        }
        refreshChart();
    }

    /**
     * chart
     */
    private void refreshChart() {
        // Draws the entries for the current reportType and selectType; a null list leaves the
        // chart and its description unchanged. The loop runs from the last entry to the first, so
        // for entries [A, B, C] the x axis reads C, B, A.
        List<MarketFinanceReportModel> finan = controller.getFinanceReport(reportType, selectType);
        StringBuilder sbReference = new StringBuilder();
        int extractNum = Utils.parseInt(Utils.trim((String) WinvestConfig.getInstance().getCompanyProperty("FinancialReportTab".concat("ExtractNum"))));
        if (finan != null) {
            List<Float> rightY = new ArrayList<>();
            List<Float> axisY = new ArrayList<>();
            List<String> axisX = new ArrayList<>();
            for (int j = finan.size() - 1; j >= 0; j--) {
                MarketFinanceReportModel model = finan.get(j);
                axisY.add(model.getCurrrentValue());
                rightY.add(model.getComparePeriodRate());
                // Each x label is the entry's description without " Report", then a new line and
                // the compare rate as a percentage with 2 decimals.
                String qs = model.getDesp().replace(" Report", "");
                axisX.add(qs + "\n" + FormatManager.PriceQtyFormatter.formatPercentage(model.getComparePeriodRate(), 2));
                // Only entries with index below extractNum go into the spoken summary. Example:
                // with extractNum 4 and six entries, indexes 3, 2, 1 and 0 are read, in that
                // order.
                if (j < extractNum) {
                    sbReference.append(qs);
                    sbReference.append("      ");
                    sbReference.append(mvLanguageManager.getLabel(reportType.getLabel()));
                    sbReference.append(AppUtils.formatLongBigDecimal(Utils.parseBigDecimal(model.getCurrrentValue()), FormatterUtils.PATTERN_PRICE));
                    sbReference.append("      ");
                    sbReference.append(AccessibilityUtils.formatPriceContentDesc(String.valueOf(FormatManager.PriceQtyFormatter.formatPercentage(model.getComparePeriodRate(), 2))));
                    sbReference.append("      ");
                }
            }

            // The compare rates are plotted against the right axis in a fixed orange color
            // labelled "label_compare", and the current values use the skin's bar color.
            chartUtil.showCombineChart(rightY, getLabelString("label_compare"), Color.parseColor("#FF5609"), axisY,
                    reportType, SkinEngineManager.getInstance().getColorByRscId("quote_finance_bar_chart_color"), axisX);
            // The spoken description is the report label, then the chart phrase, then the
            // per-period summary built above.
            chartViewLayout.setContentDescription(
                    mvLanguageManager.getLabel(reportType.getLabel())
                            + getLabelString("talkback_ref_chart_img") +
                            sbReference);
        }
    }

    /**
     * 季度/期间切换
     */
    private void showQuarterSelectDialog() {
        // Each dialog row uses three views: name, code (hidden) and check mark. The row whose
        // select type equals the current selection shows the check mark and the selected text
        // color; the others keep the normal font color.
        AbsTypeSelectedDialog dialog = new AbsTypeSelectedDialog(mActivity) {
            @Override
            public void onBindItemData(View[] itemView, Object newo, Object oldo) {
                CommFling n = (CommFling) newo;
                CommFling o = (CommFling) oldo;
                bindFlingItem(itemView, n, o);
            }

            public void bindFlingItem(View[] itemView, CommFling n, CommFling o) {
                ttlTextView dialogItemName = (ttlTextView) itemView[0];
                ttlTextView dialogItemCode = (ttlTextView) itemView[1];
                if (dialogItemCode != null) {
                    dialogItemCode.setVisibility(View.GONE);
                }
                ttlImageView dialogItemChecked = (ttlImageView) itemView[2];

                String labelID = n.getFlingLabelID();
                String rscId = "sys_font_color";
                if (o != null && o.getSelectType() == n.getSelectType()) {
                    dialogItemChecked.setVisibility(View.VISIBLE);
                    rscId = "sys_item_select_text_color";
                }
                dialogItemName.setTextColor(SkinEngineManager.getInstance().getColorByRscId(rscId));
                dialogItemName.setText(getLabelString(labelID));
            }
        };

        // Dismissing the dialog calls back onAfterDismiss with this dialog type and the chosen
        // item. With an empty flingList, as in dynamic mode before any response, the dialog has no
        // items.
        dialog.setDialogType(DialogType.COMM_SELECTOR_DIALOG);
        dialog.setItems(flingList, new CommFling(selectType));
        dialog.setDismissListener(this);
        dialog.show();
    }

    /**
     * 设置数据
     */
    private void showLatestReport(MdsFinancialReportSInfoLoopResp values) {
        // Latest-only path: every section gets entry 0's header and values, whether complete or
        // not, and setMoreText runs at the end.
        if (values == null) {
            return;
        }
        MdsBalanceSheetResp balanceSheetResp = values.getBalanceSheet();
        MdsFinancialRatioResp financialRatioResp = values.getFinancialRatio();
        MdsBasicInformationResp basicInformationResp = values.getBasicInformation();
        MdsProfitLossResp profitLossResp = values.getProfitLoss();
        MdsCashFlowInfoResp cashFlowInfoResp = values.getCashFlowInfo();

        if (basicInformationResp != null) {
            String sCurrency = String.format("%s: %s", getLabelString("label_currency"), basicInformationResp.getReportCurrency());
            String sReport = basicInformationResp.getReportAnnouncedDateFormat() + getLabelString(values.getReportType().getLabelID());
            txtFinancialCurrency.setText(sCurrency);
            txtFinancialReport.setText(sReport);
            txtProfitCurrency.setText(sCurrency);
            txtProfitReport.setText(sReport);
            txtBalanceSheetCurrency.setText(sCurrency);
            txtBalanceSheetReport.setText(sReport);
            txtCashFlowCurrency.setText(sCurrency);
            txtCashFlowReport.setText(sReport);
        }
        showFinancialRatio(balanceSheetResp, financialRatioResp);
        showProfitLoss(profitLossResp);
        showBalanceSheet(balanceSheetResp);
        showCashFlow(cashFlowInfoResp);
        setMoreText();
    }

    /**
     * Each amount goes through formatLongBigDecimal with the price pattern, and its spoken
     * description is built from the same formatted text. A null response leaves the previous texts
     * in place.
     */
    private void showBalanceSheet(MdsBalanceSheetResp balanceSheetResp) {
        if (balanceSheetResp != null) {
            txtTotalAssets.setText(AppUtils.formatLongBigDecimal(balanceSheetResp.getTotalAssets(), FormatterUtils.PATTERN_PRICE));
            txtTotalAssets.setContentDescription(AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(balanceSheetResp.getTotalAssets(), FormatterUtils.PATTERN_PRICE)));
            txtTotalDebt.setText(AppUtils.formatLongBigDecimal(balanceSheetResp.getTotalDebt(), FormatterUtils.PATTERN_PRICE));
            txtTotalDebt.setContentDescription(AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(balanceSheetResp.getTotalDebt(), FormatterUtils.PATTERN_PRICE)));
            txtETPC.setText(AppUtils.formatLongBigDecimal(balanceSheetResp.getShareHoldersEquity(), FormatterUtils.PATTERN_PRICE));
            txtETPC.setContentDescription(AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(balanceSheetResp.getShareHoldersEquity(), FormatterUtils.PATTERN_PRICE)));
        }
    }

    /**
     * Same formatting scheme as showBalanceSheet, applied to the three net cash flow values.
     */
    private void showCashFlow(MdsCashFlowInfoResp cashFlowInfoResp) {
        if (cashFlowInfoResp != null) {
            txtNCFFO.setText(AppUtils.formatLongBigDecimal(cashFlowInfoResp.getNetCashFlowFromOperating(), FormatterUtils.PATTERN_PRICE));
            txtNCFFO.setContentDescription(AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(cashFlowInfoResp.getNetCashFlowFromOperating(), FormatterUtils.PATTERN_PRICE)));
            txtNCFFI.setText(AppUtils.formatLongBigDecimal(cashFlowInfoResp.getNetCashFlowFromInvesting(), FormatterUtils.PATTERN_PRICE));
            txtNCFFI.setContentDescription(AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(cashFlowInfoResp.getNetCashFlowFromInvesting(), FormatterUtils.PATTERN_PRICE)));
            txtNCFFF.setText(AppUtils.formatLongBigDecimal(cashFlowInfoResp.getNetCashFlowFromFinancing(), FormatterUtils.PATTERN_PRICE));
            txtNCFFF.setContentDescription(AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(cashFlowInfoResp.getNetCashFlowFromFinancing(), FormatterUtils.PATTERN_PRICE)));
        }
    }

    /**
     * Per-share values use the account amount format; the debt-asset ratio uses toPercentageString
     * and the two return ratios use formatPercentage, each with 2 decimals. No spoken descriptions
     * are set for this section.
     */
    private void showFinancialRatio(MdsBalanceSheetResp balanceSheetResp, MdsFinancialRatioResp financialRatioResp) {
        if (financialRatioResp != null) {
            txtEPS.setText(FormatManager.PriceQtyFormatter.formatPrice(financialRatioResp.getEarnPerShare(), mvAmountFormat));
            txtNAPS.setText(FormatManager.PriceQtyFormatter.formatPrice(financialRatioResp.getNetAssetPerShare(), mvAmountFormat));
            txtDAR.setText(FormatManager.PriceQtyFormatter.toPercentageString(balanceSheetResp.getDebtAssetRatio(), 2));
            txtROE.setText(FormatManager.PriceQtyFormatter.formatPercentage(financialRatioResp.getReturnOnEquity(), 2));
            txtROA.setText(FormatManager.PriceQtyFormatter.formatPercentage(financialRatioResp.getReturnOnTotalAssets(), 2));
        }
    }

    /**
     * Same formatting scheme as showBalanceSheet, applied to the five profit and loss values.
     */
    private void showProfitLoss(MdsProfitLossResp profitLossResp) {
        if (profitLossResp != null) {
            txtTurnover.setText(AppUtils.formatLongBigDecimal(profitLossResp.getTurnover(), FormatterUtils.PATTERN_PRICE));
            txtTurnover.setContentDescription(AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(profitLossResp.getTurnover(), FormatterUtils.PATTERN_PRICE)));
            txtOPL.setText(AppUtils.formatLongBigDecimal(profitLossResp.getOperatingProfitLoss(), FormatterUtils.PATTERN_PRICE));
            txtOPL.setContentDescription(AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(profitLossResp.getOperatingProfitLoss(), FormatterUtils.PATTERN_PRICE)));
            txtPLBT.setText(AppUtils.formatLongBigDecimal(profitLossResp.getProfitLossBeforeTaxation(), FormatterUtils.PATTERN_PRICE));
            txtPLBT.setContentDescription(AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(profitLossResp.getProfitLossBeforeTaxation(), FormatterUtils.PATTERN_PRICE)));
            txtPTPC.setText(AppUtils.formatLongBigDecimal(profitLossResp.getNetProfitLoss(), FormatterUtils.PATTERN_PRICE));
            txtPTPC.setContentDescription(AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(profitLossResp.getNetProfitLoss(), FormatterUtils.PATTERN_PRICE)));
            txtUEPS.setText(AppUtils.formatLongBigDecimal(profitLossResp.getBasicEarnPerShare(), FormatterUtils.PATTERN_PRICE));
            txtUEPS.setContentDescription(AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(profitLossResp.getBasicEarnPerShare(), FormatterUtils.PATTERN_PRICE)));
        }
    }

    /**
     * Applies skin colors and icons to the tab bar and all section labels and values, and
     * registers the four section labels as click targets for onClickEvent. Tab text gets the sub
     * font color and the main font color, and the indicator uses the header tab color.
     */
    private void styleChange() {
        layoutReportTab.setTabTextColors(
                SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_font_color")
        );
        layoutReportTab.setTabSelectedIndicatorStyle(true);
        layoutReportTab.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_header_tab_indicator_color"));
        // The tab text size is the sp_14 dimension converted to pixels.
        layoutReportTab.setTextFontSizePX(getResources().getDimension(R.dimen.sp_14));
        ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        layoutRoot.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView txtMainIndicatorLabel = (ttlTextView) findViewById(R.id.txtMainIndicatorLabel);
        txtMainIndicatorLabel.setTextColorRscID("sys_font_color");

        txtQuarterSelect.setTextColorRscID("sys_font_color");
        txtQuarterSelect.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                null,
                SkinEngineManager.getInstance().getDrawable("icon_search_downarr"),
                null);
        ttlTextView txtFinancialRateLabel = (ttlTextView) findViewById(R.id.txtFinancialRateLabel);
        txtFinancialRateLabel.setTextColorRscID("sys_font_color");
        txtFinancialRateLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                null,
                SkinEngineManager.getInstance().getDrawable("icon_more"),
                null);
        txtFinancialRateLabel.setOnClickListener(this);
        txtFinancialReport.setTextColorRscID("sys_font_sub_color");
        txtFinancialCurrency.setTextColorRscID("sys_font_sub_color");

        ttlTextView txtEPSLabel = (ttlTextView) findViewById(R.id.txtEPSLabel);
        txtEPSLabel.setTextColorRscID("sys_label_text_font_color");
        txtEPS.setTextColorRscID("sys_value_text_font_color");

        ttlTextView txtNAPSLabel = (ttlTextView) findViewById(R.id.txtNAPSLabel);
        txtNAPSLabel.setTextColorRscID("sys_label_text_font_color");
        txtNAPS.setTextColorRscID("sys_value_text_font_color");

        ttlTextView txtDARLabel = (ttlTextView) findViewById(R.id.txtDARLabel);
        txtDARLabel.setTextColorRscID("sys_label_text_font_color");
        txtDAR.setTextColorRscID("sys_value_text_font_color");

        ttlTextView txtROELabel = (ttlTextView) findViewById(R.id.txtROELabel);
        txtROELabel.setTextColorRscID("sys_label_text_font_color");
        txtROE.setTextColorRscID("sys_value_text_font_color");

        ttlTextView txtROALabel = (ttlTextView) findViewById(R.id.txtROALabel);
        txtROALabel.setTextColorRscID("sys_label_text_font_color");
        txtROA.setTextColorRscID("sys_value_text_font_color");


        ttlTextView txtProfitLabel = (ttlTextView) findViewById(R.id.txtProfitLabel);
        txtProfitLabel.setTextColorRscID("sys_font_color");
        txtProfitLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                null,
                SkinEngineManager.getInstance().getDrawable("icon_more"),
                null);
        txtProfitLabel.setOnClickListener(this);
        txtProfitReport.setTextColorRscID("sys_font_sub_color");
        txtProfitCurrency.setTextColorRscID("sys_font_sub_color");

        ttlTextView txtTurnoverLabel = (ttlTextView) findViewById(R.id.txtTurnoverLabel);
        txtTurnoverLabel.setTextColorRscID("sys_label_text_font_color");
        txtTurnover.setTextColorRscID("sys_value_text_font_color");

        ttlTextView txtOPLLabel = (ttlTextView) findViewById(R.id.txtOPLLabel);
        txtOPLLabel.setTextColorRscID("sys_label_text_font_color");
        txtOPL.setTextColorRscID("sys_value_text_font_color");

        ttlTextView txtPLBTLabel = (ttlTextView) findViewById(R.id.txtPLBTLabel);
        txtPLBTLabel.setTextColorRscID("sys_label_text_font_color");
        txtPLBT.setTextColorRscID("sys_value_text_font_color");

        ttlTextView txtPTPCLabel = (ttlTextView) findViewById(R.id.txtPTPCLabel);
        txtPTPCLabel.setTextColorRscID("sys_label_text_font_color");
        txtPTPC.setTextColorRscID("sys_value_text_font_color");

        ttlTextView txtUEPSLabel = (ttlTextView) findViewById(R.id.txtUEPSLabel);
        txtUEPSLabel.setTextColorRscID("sys_label_text_font_color");
        txtUEPS.setTextColorRscID("sys_value_text_font_color");


        ttlTextView txtBalanceSheetLabel = (ttlTextView) findViewById(R.id.txtBalanceSheetLabel);
        txtBalanceSheetLabel.setTextColorRscID("sys_font_color");
        txtBalanceSheetLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                null,
                SkinEngineManager.getInstance().getDrawable("icon_more"),
                null);
        txtBalanceSheetLabel.setOnClickListener(this);
        txtBalanceSheetReport.setTextColorRscID("sys_font_sub_color");
        txtBalanceSheetCurrency.setTextColorRscID("sys_font_sub_color");

        ttlTextView txtTotalAssetsLabel = (ttlTextView) findViewById(R.id.txtTotalAssetsLabel);
        txtTotalAssetsLabel.setTextColorRscID("sys_label_text_font_color");
        txtTotalAssets.setTextColorRscID("sys_value_text_font_color");

        ttlTextView txtTotalDebtLabel = (ttlTextView) findViewById(R.id.txtTotalDebtLabel);
        txtTotalDebtLabel.setTextColorRscID("sys_label_text_font_color");
        txtTotalDebt.setTextColorRscID("sys_value_text_font_color");

        ttlTextView txtETPCLabel = (ttlTextView) findViewById(R.id.txtETPCLabel);
        txtETPCLabel.setTextColorRscID("sys_label_text_font_color");
        txtETPC.setTextColorRscID("sys_value_text_font_color");


        ttlTextView txtCashFlowLabel = (ttlTextView) findViewById(R.id.txtCashFlowLabel);
        txtCashFlowLabel.setTextColorRscID("sys_font_color");
        txtCashFlowLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                null,
                SkinEngineManager.getInstance().getDrawable("icon_more"),
                null);
        txtCashFlowLabel.setOnClickListener(this);
        txtCashFlowReport.setTextColorRscID("sys_font_sub_color");
        txtCashFlowCurrency.setTextColorRscID("sys_font_sub_color");

        ttlTextView txtNCFFOLabel = (ttlTextView) findViewById(R.id.txtNCFFOLabel);
        txtNCFFOLabel.setTextColorRscID("sys_label_text_font_color");
        txtNCFFO.setTextColorRscID("sys_value_text_font_color");

        ttlTextView txtNCFFILabel = (ttlTextView) findViewById(R.id.txtNCFFILabel);
        txtNCFFILabel.setTextColorRscID("sys_label_text_font_color");
        txtNCFFI.setTextColorRscID("sys_value_text_font_color");

        ttlTextView txtNCFFFLabel = (ttlTextView) findViewById(R.id.txtNCFFFLabel);
        txtNCFFFLabel.setTextColorRscID("sys_label_text_font_color");
        txtNCFFF.setTextColorRscID("sys_value_text_font_color");

        // The root is told to reapply theme and language resources after all color IDs above are
        // set.
        layoutRoot.onThemeChanged();
        layoutRoot.changeLanguage();

    }

    /**
     * 任一值为空或NaN时返回true
     */
    private boolean hasEmptyValue(BigDecimal... value) {
        // Returns true as soon as any value is missing: an NBigDecimal counts only when it is NaN
        // and skips the general emptiness check, while other values are tested with
        // Utils.isNullOrEmpty. A null array counts as missing, and an empty array returns false.
        // Example: [1.2, NaN, 3] returns true at the second item.
        if (value != null) {
            for (BigDecimal item : value) {
                if (item instanceof NBigDecimal) {
                    NBigDecimal bigDecimal = (NBigDecimal) item;
                    if (bigDecimal.isNaN()) {
                        return true;
                    } else {
                        continue;
                    }

                }
                if (Utils.isNullOrEmpty(item)) {
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * When the flag is on, the four report header texts become the "label_detail_more" text,
     * replacing the date and report type; the currency texts are left unchanged.
     */
    private void setMoreText() {
        if (moreTxtNotChange) {
            txtFinancialReport.setText(getLabelString("label_detail_more"));
            txtProfitReport.setText(getLabelString("label_detail_more"));
            txtBalanceSheetReport.setText(getLabelString("label_detail_more"));
            txtCashFlowReport.setText(getLabelString("label_detail_more"));
        }
    }
}
