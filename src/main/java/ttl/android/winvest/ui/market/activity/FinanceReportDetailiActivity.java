/*
 * Shows one stock's financial reports as a table, with four report tabs and a dropdown of channels
 * for the selected tab. Launch arguments give the market, the stock code and the starting tab. A
 * refresh asks the controller for the report. setFinancialReport or a dropdown choice then runs
 * prepareChannels, which reads the rows for the selected channel from the controller and converts
 * them with the manager that matches the selected tab. Picking a tab rebuilds the dropdown from
 * app config through loadReportTabs before redrawing. A failed load on an empty table sets a flag
 * that blocks redraws until a successful response clears it.
 */
package ttl.android.winvest.ui.market.activity;

import android.view.Gravity;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.welnerix.android.view.HVListItemContainerView;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.market.MarketFinancialDetailController;
import ttl.android.winvest.controller.view.market.MarketFinancialDetailView;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.formTable.CustomHorizontalScrollView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.config.FinalncialReportInfo;
import ttl.android.winvest.model.ui.market.MarketBalanceStatementManager;
import ttl.android.winvest.model.ui.market.MarketCashFlowStatementManager;
import ttl.android.winvest.model.ui.market.MarketFinanceRatioManager;
import ttl.android.winvest.model.ui.market.MarketFinanceReportDetialModel;
import ttl.android.winvest.model.ui.market.MarketIncomeStatementManager;
import ttl.android.winvest.model.ui.mds.MdsFinancialReportResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialReportSInfoLoopResp;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.AbsTypeSelectedDialog;
import ttl.android.winvest.ui.market.adapter.FinanceReportDetailItemAdapter;

public class FinanceReportDetailiActivity extends BaseNewActivity implements MarketFinancialDetailView {
    private ttlSimpleTabLayout layoutReportTab;
    private ttlTextView txtStatus, txtReportTitle;
    private CustomHorizontalScrollView horizontalScrollView;
    private HVListItemContainerView listItemContainerView;

    private CustomRefreshView rlvFinanceReport;
    private FinanceReportDetailItemAdapter mAdapter = null;


    /**
     * Built in the constructor with this activity as its view. It makes the report request and
     * later hands back per-type row lists from what it received.
     */
    private MarketFinancialDetailController mController;
    /**
     * Dropdown entries for the current tab, rebuilt by loadReportTabs. The same list instance is
     * kept and cleared on each rebuild rather than replaced.
     */
    private List<TabLayoutInfo> mChanelList = null;
    /**
     * Selected dropdown entry; its tab tag chooses which row list prepareChannels reads. It is
     * null when no config entry fits the current tab and market, and then prepareChannels draws
     * nothing.
     */
    private TabLayoutInfo mCurrentChannel;
    private MarketID mvMarketID;
    private String mvStockCode;

    private MarketFinanceRatioManager financeRatioManager;
    private MarketIncomeStatementManager profitStatementManager;
    private MarketBalanceStatementManager balanceStatementManager;
    private MarketCashFlowStatementManager cashFlowStatementManager;

    /**
     * Selected tab. It starts at the ratio report unless the third launch argument is another
     * CommSelectType, and it decides which of the four managers converts rows.
     */
    private CommSelectType mvCommSelectType = CommSelectType.FinanceFinancialRatio;
    private CustomHorizontalScrollView.ScrollViewObserver mvScrollViewObserver;
    /**
     * Set when a request fails while the table is empty. While it is true prepareChannels returns
     * at once, so the error view stays put; setFinancialReport clears it.
     */
    private boolean isErrorGetDataResponse=false;

    public FinanceReportDetailiActivity() {
        super(true);
        mController = new MarketFinancialDetailController(this);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_finance_report_detail_i;
    }


    @Override
    public void findViewById() {
        super.findViewById();
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("analysis_title"));
        }
        layoutReportTab = findViewById(R.id.layoutReportTab);
        txtStatus = findViewById(R.id.txtStatus);
        txtReportTitle = findViewById(R.id.txtReportTitle);
        horizontalScrollView = findViewById(R.id.horizontalScrollView);
        listItemContainerView = findViewById(R.id.listItemContainerView);
        listItemContainerView.setGravity(Gravity.RIGHT);
        rlvFinanceReport = findViewById(R.id.rlvFinanceReport);
        // Only pull-to-refresh is used here; the load-more callback below does nothing.
        rlvFinanceReport.setLoadMoreEnable(false);
        applyTheme();
    }

    @Override
    public void initData() {
        super.initData();
        // The header scroll view and the adapter share this one observer, and onDestroy clears it.
        mvScrollViewObserver = new CustomHorizontalScrollView.ScrollViewObserver();
        horizontalScrollView.setScrollViewObserver(mvScrollViewObserver);

        mvScrollViewObserver.addHorizontalScrollView(horizontalScrollView);

        // The first argument is the MarketID, the second the stock code and the third the starting
        // CommSelectType. A missing or wrongly typed value leaves the field at its current value.
        if (mvArgumentValue != null) {
            if (mvArgumentValue.getArgumentValue() != null) {
                if(mvArgumentValue.getArgumentValue() instanceof MarketID){
                    mvMarketID = (MarketID) mvArgumentValue.getArgumentValue();
                }
            }
            if (mvArgumentValue.getArgumentValue2() != null) {
                if(mvArgumentValue.getArgumentValue2() instanceof String){
                    mvStockCode = (String)mvArgumentValue.getArgumentValue2();
                }
            }
            if (mvArgumentValue.getArgumentValue3() != null) {
                if(mvArgumentValue.getArgumentValue3() instanceof CommSelectType){
                    mvCommSelectType = (CommSelectType) mvArgumentValue.getArgumentValue3();
                }
            }
        }

        // Tab order is fixed, and the selected tab is the one whose type equals mvCommSelectType.
        // For example, a FinancelBalanceSheet argument gives index 2, while an unmatched type
        // leaves index 0.
        List<CommSelectType> channelList = new ArrayList<>();
        channelList.add(CommSelectType.FinanceFinancialRatio);
        channelList.add(CommSelectType.FinanceProfitStatement);
        channelList.add(CommSelectType.FinancelBalanceSheet);
        channelList.add(CommSelectType.FinanceCashFlowStatement);

        List<TabLayoutInfo> tabLayouts = new ArrayList<>();
        int currentTabIndex = 0;
        for (int i = 0; i < channelList.size(); i++) {
            CommSelectType type = channelList.get(i);
            TabLayoutInfo info = new TabLayoutInfo(type.getLabelID(), type);
            info.setTypefaceStyle("Medium");
            if (mvCommSelectType != null) {
                if (mvCommSelectType == type) {
                    currentTabIndex = i;
                }
            }
            tabLayouts.add(info);
        }
        layoutReportTab.setTabLayouts(tabLayouts);
        layoutReportTab.addTabs();
        layoutReportTab.setCurrentItem(currentTabIndex);
        if (mvCommSelectType == null) {
            // 如果沒有指定預設 Channel
            mvCommSelectType = (CommSelectType) tabLayouts.get(0).getTabTag();
        }

        // With no market the config lookups use an empty code instead.
        String marketID = "";
        if (mvMarketID != null) {
            marketID = mvMarketID.getCode();
        }
        // Each manager receives the hide list of the first config entry that is tagged with its
        // report code and supports this market, or null when no entry matches.
        List<FinalncialReportInfo> reportInfos = mvAppInstance.getFinancialReportHideInfos();
        financeRatioManager = new MarketFinanceRatioManager(mvMarketID, mvCurrentAccCategory);
        financeRatioManager.setHideItems(findHideItems(
                reportInfos, CommSelectType.FinanceFinancialRatio.getCode(), marketID));
        profitStatementManager = new MarketIncomeStatementManager(mvMarketID, mvCurrentAccCategory);
        profitStatementManager.setHideItems(findHideItems(
                reportInfos, CommSelectType.FinanceProfitStatement.getCode(), marketID));
        balanceStatementManager = new MarketBalanceStatementManager(mvMarketID, mvCurrentAccCategory);
        balanceStatementManager.setHideItems(findHideItems(
                reportInfos, CommSelectType.FinancelBalanceSheet.getCode(), marketID));
        cashFlowStatementManager = new MarketCashFlowStatementManager(mvMarketID, mvCurrentAccCategory);
        cashFlowStatementManager.setHideItems(findHideItems(
                reportInfos, CommSelectType.FinanceCashFlowStatement.getCode(), marketID));


        mAdapter = new FinanceReportDetailItemAdapter(activity);
        rlvFinanceReport.setAdapter(mAdapter);
        mAdapter.setScrollViewObserver(mvScrollViewObserver);
        // Builds the dropdown for the starting tab and draws whatever rows the controller already
        // holds for it.
        loadReportTabs();
    }

    /**
     * Applies skin colours, fonts, the tab indicator and the dropdown arrow icon. It then calls
     * onThemeChanged and changeLanguage on the root layout.
     */
    private void applyTheme() {
        layoutReportTab.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        layoutReportTab.setTabSelectedIndicatorStyle(true);
        layoutReportTab.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_header_tab_indicator_color"));
        layoutReportTab.setTextFontSizePX(getResources().getDimension(R.dimen.sp_16));
        layoutReportTab.setTabItemTypefaceStyle("Bold", "Medium");

        ttlLinearLayout layoutRoot = findViewById(R.id.layoutRoot);
        layoutRoot.setBackgroundColorRscID("sys_section_bg_color");
        txtStatus.setTextColorRscID("sys_label_text_font_color");
        txtStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                SkinEngineManager.getInstance().getDrawable("icon_search_downarr"), null);
        txtReportTitle.setTextColorRscID("sys_list_header_font_color");
        listItemContainerView.setTextColor(SkinEngineManager.getInstance().
                getColorByRscId("sys_list_header_font_color"));
        ((ttlTextView)findViewById(R.id.txtDividend)).setBackgroundColorRscID("sys_separate_bg_color");
        layoutRoot.onThemeChanged();
        layoutRoot.changeLanguage();
    }

    @Override
    public void setListener() {
        super.setListener();
        txtStatus.setOnClickListener(this);
        // Switching tabs changes the report type and rebuilds the dropdown, which resets the
        // channel to its first entry. No new request is made, because the controller already holds
        // the report.
        layoutReportTab.addTabListener(new ttlSimpleTabLayout.PageSelectedListener() {
            @Override
            public void onPageSelected(TabLayout.Tab tab) {
                if (tab != null) {
                    if (tab.getTag() instanceof CommSelectType) {
                        mvCommSelectType = (CommSelectType) tab.getTag();
                        loadReportTabs();
                    }
                }
            }
        });

        // Pull-to-refresh is the only path that calls getReportDetail.
        rlvFinanceReport.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                getReportDetail();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Puts the list into its refreshing state at start-up; the request itself comes from
        // onRefresh.
        rlvFinanceReport.setRefreshing(true);
    }

    /**
     * Rows come from the controller for the selected channel's tag. The conversion is done by the
     * manager for the selected tab, so the two selections work together.
     */
    private void prepareChannels() {
        if(isErrorGetDataResponse){
            return;
        }
        if (mCurrentChannel != null) {
            List<MdsFinancialReportSInfoLoopResp> reportList =
                    mController.getFinanceReportDetailListBy((CommSelectType) mCurrentChannel.getTabTag());
            // An empty list clears the adapter, the title and the header strip, then shows the
            // empty view.
            if (reportList.isEmpty()) {
                mAdapter.clearData();
                txtReportTitle.setText("");
                listItemContainerView.setReset();
                rlvFinanceReport.setEmptyView();
            } else {
                rlvFinanceReport.showListView();

                List<MarketFinanceReportDetialModel>reportDetialModels = null;
                if(mvCommSelectType == CommSelectType.FinanceFinancialRatio){
                    reportDetialModels = financeRatioManager.setData(reportList);
                }else if(mvCommSelectType == CommSelectType.FinanceProfitStatement){
                    reportDetialModels = profitStatementManager.setData(reportList);
                }else if(mvCommSelectType == CommSelectType.FinancelBalanceSheet){
                    reportDetialModels = balanceStatementManager.setData(reportList);
                }else if(mvCommSelectType == CommSelectType.FinanceCashFlowStatement){
                    reportDetialModels = cashFlowStatementManager.setData(reportList);
                }

                // The first model supplies the title and the header strip values, and all models,
                // the first included, go to the adapter. A null or empty result leaves the
                // previous title, header and rows on screen.
                if (reportDetialModels != null && reportDetialModels.size() > 0) {
                    txtReportTitle.setText(reportDetialModels.get(0).getLabel());
                    listItemContainerView.setTvTextContent(reportDetialModels.get(0).getSimpleList());
                    mAdapter.updateData(reportDetialModels);
                }
            }
        }

    }

    /**
     * Does nothing when the market or the stock code is missing. Otherwise one call covers all
     * tabs, and the answer comes back through afterSubmit and setFinancialReport.
     */
    private void getReportDetail() {
        if (mvMarketID == null || Utils.isNullOrEmpty(mvStockCode)) {
            return;
        }
        mController.getFinancialReport(mvMarketID, mvStockCode);
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.txtStatus) {
            // The dialog lists mChanelList with the current channel marked. A choice made in it
            // replaces mCurrentChannel and redraws the table.
            AbsTypeSelectedDialog newDialog = new AbsTypeSelectedDialog(this) {
                @Override
                public void onBindItemData(View[] views, Object position, Object item) {
                    // Both arguments are cast to TabLayoutInfo: the first is the row being drawn
                    // and the second is the selected channel.
                    renderTabItem(views, (TabLayoutInfo) position, (TabLayoutInfo) item);
                }

                public void renderTabItem(View[] views, TabLayoutInfo itemData, TabLayoutInfo currentItem) {
                    // Row views: index 0 holds the name, index 1 a secondary label that is hidden
                    // here, and index 2 the tick.
                    ttlTextView tv = (ttlTextView) views[0];
                    ttlTextView tvLabel = (ttlTextView) views[1];
                    if (tvLabel != null) {
                        tvLabel.setVisibility(View.GONE);
                    }
                    ttlImageView tick = (ttlImageView) views[2];
                    String itemName = itemData.getTitle();
                    CommSelectType tabTag = (CommSelectType) itemData.getTabTag();
                    String colorKey = "sys_font_color";
                    // Only the row whose tag equals the selected channel's tag gets the tick and
                    // the highlight colour.
                    if (currentItem != null) {
                        if (tabTag == (CommSelectType) currentItem.getTabTag()) {
                            tick.setVisibility(View.VISIBLE);
                            colorKey = "sys_item_select_text_color";
                        }
                    }
                    tv.setTextColor(SkinEngineManager.getInstance().getColorByRscId(colorKey));
                    tv.setText(getLabelString(itemName));
                }
            };
            newDialog.setDialogType(DialogType.IPO_HISTORY_STATUS_TYPE_DIALOG);
            newDialog.setItems(mChanelList, mCurrentChannel);
            newDialog.setDismissListener(new IDialogDismissListener() {
                @Override
                public void onAfterDismiss(DialogType dialogTypeToken, Object resp) {
                    // Only a TabLayoutInfo result changes the selection. The label is updated and
                    // the table redrawn from data already held, without a new request.
                    if (resp != null) {
                        if (resp instanceof TabLayoutInfo) {
                            mCurrentChannel = (TabLayoutInfo) resp;
                            if (mCurrentChannel != null) {
                                txtStatus.setLabelID(mCurrentChannel.getTitle());
                                txtStatus.changeLanguage();
                            }
                            prepareChannels();
                        }
                    }
                }
            });
            newDialog.show();
        }
    }

    /**
     * Rebuilds the dropdown for the current tab from config, selects its first entry and redraws
     * the table.
     */
    private void loadReportTabs() {

        if (mChanelList == null) {
            mChanelList = new ArrayList<>();
        }

        mChanelList.clear();
        String marketID = "";
        if (mvMarketID != null) {
            marketID = mvMarketID.getCode();
        }

        List<FinalncialReportInfo> reportInfos = mvAppInstance.getFinancialReportTabs();
        if (!Utils.isNullOrEmpty(reportInfos)) {
            Iterator<FinalncialReportInfo> itFinInfo = reportInfos.iterator();
            while (itFinInfo.hasNext()) {
                FinalncialReportInfo reportInfo = itFinInfo.next();
                if (reportInfo == null) {
                    continue;
                }

                // An entry is kept only if it supports this market, is not excluded for the fixed
                // page code passed here, and does not exclude the current tab's report code. Its
                // tag is then mapped back to a CommSelectType for the label.
                boolean isSupportMarket = reportInfo.checkSupportMarket(marketID);
                boolean isUnSupportPage = reportInfo.checkUnSupportPage("140008");

                if (isSupportMarket && !isUnSupportPage
                        && !reportInfo.getUnSupportReportType(mvCommSelectType.getCode())) {
                    CommSelectType type = CommSelectType.getCommSelectTypeByCode(reportInfo.getTag());
                    TabLayoutInfo tabLayoutInfo = new TabLayoutInfo(type.getLabelID(),type);
                    mChanelList.add(tabLayoutInfo);
                }
            }
        }

        // The selection is reset on every rebuild. With no entries it stays null and the label
        // keeps its old text.
        mCurrentChannel = null;
        if (!Utils.isNullOrEmpty(mChanelList)) {
            mCurrentChannel = mChanelList.get(0);
            txtStatus.setLabelID(mCurrentChannel.getTitle());
            txtStatus.changeLanguage();
        }
        prepareChannels();
    }

    /**
     * Returns the hide list of the first non-null entry whose tag equals reportType and that
     * supports the market, so later duplicates are ignored. It returns null for a null or empty
     * list or when nothing matches.
     */
    private List<String> findHideItems(List<FinalncialReportInfo> infos, String reportType, String marketID) {
        if (!Utils.isNullOrEmpty(infos)) {
            Iterator<FinalncialReportInfo> itFinInfo = infos.iterator();
            while (itFinInfo.hasNext()) {
                FinalncialReportInfo reportInfo = itFinInfo.next();
                if (reportInfo == null) {
                    continue;
                }
                if (reportType.equals(reportInfo.getTag())) {
                    if (reportInfo.checkSupportMarket(marketID)) {
                        return reportInfo.getHideItems();
                    }
                }
            }
        }
        return null;
    }


    @Override
    public void beforeSubmit() {
    }

    /**
     * Ends the refresh spinner first. A failure only shows the error view when the table has no
     * rows; otherwise the old rows stay on screen.
     */
    @Override
    public void afterSubmit(UIModelBase result) {
        rlvFinanceReport.complete();
        if (!WinvestServicesValidatorManager.isSuccessStatus(result)) {
            if (mAdapter != null) {
                if (mAdapter.getDataCount() < 1) {
                    isErrorGetDataResponse=true;
                    rlvFinanceReport.setErrorView(result);
                }
            }
        }
    }

    /**
     * Clears the shared observer before the base class tears the activity down.
     */
    @Override
    protected void onDestroy() {
        if (mvScrollViewObserver != null) {
            mvScrollViewObserver.clear();
        }
        super.onDestroy();
    }

    /**
     * The response is not read here, since prepareChannels pulls the lists from the controller.
     * Clearing the flag first is needed, or prepareChannels would return at once.
     */
    @Override
    public void setFinancialReport(MdsFinancialReportResp result) {
        isErrorGetDataResponse=false;
        prepareChannels();
    }

    @Override
    public void onAfterDismiss(DialogType dialogTypeToken, Object resp) {
        super.onAfterDismiss(dialogTypeToken, resp);
    }

}
