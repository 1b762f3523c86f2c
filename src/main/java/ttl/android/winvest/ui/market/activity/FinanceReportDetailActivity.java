/*
 * Shows one financial statement (ratio, income, balance sheet or cash flow) for one market and
 * report period, split into tabs, with a fixed label column beside horizontally scrolling data
 * rows. initData reads the launch arguments, builds one manager per statement with its hide list
 * from app config, wires the adapter and scroll observer, then calls setupTabs, which builds the
 * tabs and calls refreshList. Pull-to-refresh calls loadReport to ask the controller, which holds
 * this activity as its view; setFinancialReport and afterSubmit are the callbacks that redraw the
 * list or show an error. Picking another statement from the header popup rebuilds the tabs from
 * data already held, and errorShown blocks redraws until new data arrives.
 */
package ttl.android.winvest.ui.market.activity;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.HVListItemContainerView;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.market.MarketFinancialDetailController;
import ttl.android.winvest.controller.view.market.MarketFinancialDetailView;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.formTable.CustomHorizontalScrollView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.custom_control.ttlRadioTabView;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.CommFling;
import ttl.android.winvest.model.ui.config.FinalncialReportInfo;
import ttl.android.winvest.model.ui.market.MarketBalanceStatementManager;
import ttl.android.winvest.model.ui.market.MarketCashFlowStatementManager;
import ttl.android.winvest.model.ui.market.MarketFinanceRatioManager;
import ttl.android.winvest.model.ui.market.MarketFinanceReportDetialModel;
import ttl.android.winvest.model.ui.market.MarketIncomeStatementManager;
import ttl.android.winvest.model.ui.mds.MdsFinancialReportResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialReportSInfoLoopResp;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CommSelectPopup;
import ttl.android.winvest.ui.market.adapter.FinanceReportDetailItemAdapter;

public class FinanceReportDetailActivity extends BaseNewActivity implements MarketFinancialDetailView {

    private ttlRadioTabView tabView;
	private ttlTextView titleText;//financial indicator name
	private CustomHorizontalScrollView horizontalScrollView;
	private HVListItemContainerView listItemContainer;//vertical financial label

	private CustomRefreshView refreshView;
    private FinanceReportDetailItemAdapter adapter = null;

	/**
	 * Start value only; setupTabs overwrites it with the first tab, or Unknow, before the first
	 * refreshList.
	 */
	private CommSelectType currentTabType=CommSelectType.All;
	/**
	 * The statement on screen; it stays the ratio statement unless the third launch argument or
	 * the header popup changes it.
	 */
	private CommSelectType selectedType=CommSelectType.FinanceFinancialRatio;

    private MarketID marketId;
    private String reportPeriod;

    /**
     * Cleared only in setFinancialReport, so tab clicks and statement switches after a failed load
     * change nothing on screen.
     */
    private boolean errorShown=false;//set once the error view is shown, blocks list refresh

    private MarketFinancialDetailController controller;
    private MarketFinanceRatioManager ratioManager;
    private MarketIncomeStatementManager incomeStatementManager;
    private MarketBalanceStatementManager balanceStatementManager;
    private MarketCashFlowStatementManager cashFlowStatementManager;

	private CustomHorizontalScrollView.ScrollViewObserver scrollObserver;

	private CommSelectPopup commSelectPopup;

	public FinanceReportDetailActivity() {
		super(true);
		// The controller gets this activity as its view before any view exists, so its callbacks
		// must not run until initData has built the adapter and managers.
		controller = new MarketFinancialDetailController(this);
	}


	/**
	 * Returns the hide items of the first config entry whose tag equals reportTag and which
	 * supports marketCode, or null if the list is empty or nothing matches. For example, with
	 * entries tagged ratio and income, asking for the income code skips the ratio entry and
	 * returns the income entry's list only if that entry supports the market. reportTag must be
	 * non-null, since equals is called on it.
	 */
	private List filterHideItems(List<FinalncialReportInfo> reportinfoList, String reportTag, String marketCode){
		if(!Utils.isNullOrEmpty(reportinfoList)){
			for (FinalncialReportInfo item:reportinfoList) {
				if(item==null)continue;
				if(!reportTag.equals(item.getTag()))continue;//match type
				if(item.checkSupportMarket(marketCode)){
					return item.getHideItems();
				}
			}
		}
		return null;
	}

	/**
	 * Skins are looked up by resource key strings; onThemeChanged and changeLanguage on the root
	 * run last so they act on the colours and texts set above.
	 */
	private void applyTheme() {

		ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.layoutRoot);
		rootLayout.setBackgroundColorRscID("sys_section_bg_color");

		tabView.setItemBackgroundDrawableResID("bg_left_tab_item_theme2", "bg_middle_tab_item_theme2", "bg_right_tab_item_theme2");

		tabView.setItemTextSize(getResources().getDimensionPixelSize(R.dimen.sp_13));
		tabView.setTabFontNormalColor(SkinEngineManager.getInstance().getColorByRscId("item_normal_font_color"));
		tabView.setTabFontSelectedColor(SkinEngineManager.getInstance().getColorByRscId("item_checked_font_color"));

		titleText.setTextColorRscID("sys_label_text_font_color");
		listItemContainer.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		((ttlTextView) findViewById(R.id.divider)).setBackgroundColorRscID("sys_separate_bg_color");
		((ttlTextView) findViewById(R.id.txtReportTips)).setTextColorRscID("sys_font_sub_color");

		rootLayout.onThemeChanged();
		rootLayout.changeLanguage();
	}

	@Override
	public void findViewById() {
		super.findViewById();

		// The header title works as a drop-down: the arrow icon marks it, and a click opens the
		// statement selector.
		if (mvHeaderControl != null) {
			ttlTextView tvHeaderTitle = mvHeaderControl.getTitleTv();
			Drawable headerIcon = SkinEngineManager.getInstance().getDrawable("quote_icon_downdrop");
			tvHeaderTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, headerIcon, null);
			tvHeaderTitle.setOnClickListener(new OnMultiClickListener() {
				@Override
				protected void onMulticlick(View v) {
					showSelectorPopup();
				}
			});
		}

		tabView = (ttlRadioTabView) findViewById(R.id.rgpQuarter);

		titleText = (ttlTextView) findViewById(R.id.txtReportTitle);

		horizontalScrollView = (CustomHorizontalScrollView) findViewById(R.id.horizontalScrollView);
		listItemContainer = (HVListItemContainerView) findViewById(R.id.listItemContainerView);
		// Right alignment keeps the label column next to the horizontally scrolling values.
		listItemContainer.setGravity(Gravity.RIGHT);

		refreshView = (CustomRefreshView) findViewById(R.id.rlvFinanceReport);
		// All data arrives in one response, so paging is off and onLoadMore below is left empty.
		refreshView.setLoadMoreEnable(false);

		applyTheme();

	}

	@Override
	public int layout() {
		return R.layout.wv_activity_finance_report_detail;
	}

	@Override
	public void initData() {
		super.initData();

		// One observer is shared by this scroll view and the adapter, which receives it below;
		// onDestroy clears it.
		this.scrollObserver = new CustomHorizontalScrollView.ScrollViewObserver();
		this.horizontalScrollView.setScrollViewObserver(this.scrollObserver);
		this.scrollObserver.addHorizontalScrollView(this.horizontalScrollView);

		// Argument 1 is the market, 2 the report period, 3 the statement type; a missing or
		// wrongly typed value leaves the field at its default, and without a market and period
		// loadReport sends nothing.
		ActivityLaunchArgument launchArgument = mvArgumentValue;
		if (launchArgument != null) {
			if (launchArgument.getArgumentValue() != null && launchArgument.getArgumentValue() instanceof MarketID) {
				marketId = (MarketID) launchArgument.getArgumentValue();
			}
			if (launchArgument.getArgumentValue2() != null && launchArgument.getArgumentValue2() instanceof String) {
				this.reportPeriod = (String) launchArgument.getArgumentValue2();
			}
			if (launchArgument.getArgumentValue3() != null && launchArgument.getArgumentValue3() instanceof CommSelectType) {
				selectedType = (CommSelectType) launchArgument.getArgumentValue3();
			}
		}

		// With no market the code is empty, and entries are matched against that empty code.
		String marketCode = "";
		if(marketId!=null) marketCode = marketId.getCode();
		List<FinalncialReportInfo> reportinfoList =  mvAppInstance.getFinancialReportHideInfos();//get hide list
		// Each manager gets the hide list keyed by its own statement code, or null when no config
		// entry matches.
		ratioManager = new MarketFinanceRatioManager(marketId,mvCurrentAccCategory);
		ratioManager.setHideItems(filterHideItems(reportinfoList, CommSelectType.FinanceFinancialRatio.getCode(),marketCode));
		incomeStatementManager = new MarketIncomeStatementManager(marketId,mvCurrentAccCategory);
		incomeStatementManager.setHideItems(filterHideItems(reportinfoList, CommSelectType.FinanceProfitStatement.getCode(),marketCode));
		balanceStatementManager = new MarketBalanceStatementManager(marketId,mvCurrentAccCategory);
		balanceStatementManager.setHideItems(filterHideItems(reportinfoList, CommSelectType.FinancelBalanceSheet.getCode(),marketCode));
		cashFlowStatementManager = new MarketCashFlowStatementManager(marketId,mvCurrentAccCategory);
		cashFlowStatementManager.setHideItems(filterHideItems(reportinfoList, CommSelectType.FinanceCashFlowStatement.getCode(),marketCode));

        // The adapter must exist before setupTabs, since setupTabs calls refreshList, which writes
        // to the adapter.
        adapter = new FinanceReportDetailItemAdapter(activity);
		refreshView.setAdapter(adapter);
		adapter.setScrollViewObserver(this.scrollObserver);

		setupTabs();

	}

    private void loadReport(){
        // Skips the request silently when the market or period is missing.
        if (marketId != null && !Utils.isNullOrEmpty(this.reportPeriod)) {
            controller.getFinancialReport(marketId, this.reportPeriod);
        }
    }

	@Override
	public void setListener() {
		super.setListener();

		tabView.setRadioTabCheckedListener(new ttlRadioTabView.RadioTabClickListener() {

			@Override
			public void onTabClick(Object o, int position) {
				if (o != null && o instanceof CommSelectType) {
					CommSelectType type = (CommSelectType)o;
					// Clicking the tab already shown does nothing; a new tab redraws from the
					// controller's data without a new request.
					if (type != currentTabType) {
						currentTabType = type;
						refreshList();
					}
				}
			}
		});

		refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
			@Override
			public void onRefresh() {
				loadReport();
			}

			@Override
			public void onLoadMore() {

			}
		});
		// Puts the view into its refreshing state on opening; the report request itself goes out
		// only through loadReport in onRefresh.
		refreshView.setRefreshing(true);
	}

	private void setupTabs() {

		if (mvHeaderControl != null) {
			// The header shows the selected statement's name, and its spoken description fills the
			// name into the "chose option" label.
			String title = getLabelString(selectedType.getLabelID());
            mvHeaderControl.setTitle(title);
			mvHeaderControl.setContentDescription(String.format(getLabelString("label_VoiceOver_chose_option"), title));
		}

		List<TabLayoutInfo> tabs = new ArrayList<>();

		String marketCode = "";
		if(marketId!=null) marketCode = marketId.getCode();
		// Tabs follow the order of this config list; null entries are skipped.
		List<FinalncialReportInfo> configList = mvAppInstance.getFinancialReportTabs();//get tab order
		if(!Utils.isNullOrEmpty(configList)){
			for (FinalncialReportInfo reportinfoItem:configList) {
				if(reportinfoItem==null) continue;//skip
				boolean isSupported = reportinfoItem.checkSupportMarket(marketCode);
				// The page id is passed as written; an entry that lists it as unsupported gives no
				// tab here.
				boolean isUnSupportPage = reportinfoItem.checkUnSupportPage("140008");
				if (isSupported && !isUnSupportPage){ //add the tab only if the market is supported and this page is not excluded
					// An entry can also exclude itself for the selected statement, which is why
					// tabs are rebuilt whenever the statement changes.
					boolean isUnSupportReport = reportinfoItem.getUnSupportReportType(selectedType.getCode());
					if(!isUnSupportReport){//if not unsupport report type
						CommSelectType commSelectType = CommSelectType.getCommSelectTypeByCode(reportinfoItem.getTag());
						tabs.add(new TabLayoutInfo(commSelectType.getLabelID(), commSelectType));
					}
				}
			}
		}

		tabView.setTabTexts(tabs);

		// Defaults to the first tab; with no tabs, Unknow is used and refreshList asks the
		// controller for that type.
		currentTabType = CommSelectType.Unknow;
		if (!Utils.isNullOrEmpty(tabs)) {
			currentTabType = (CommSelectType) tabs.get(0).getTabTag();
		}
		refreshList();
	}

    @Override
    public void beforeSubmit() {

	}

    @Override
    public void afterSubmit(UIModelBase result) {
        // The refresh indicator stops on every reply, success or failure.
        refreshView.complete();
		if (!WinvestServicesValidatorManager.isSuccessStatus(result)) {
			// On failure the error view replaces the list only when nothing is shown yet; rows
			// from an earlier load stay on screen.
			if (adapter != null && adapter.getDataCount() < 1) {
				errorShown = true;
				refreshView.setErrorView(result);
			}
		}
    }

	/**
     * whenever update result, always reset error to false
     */
	@Override
	public void setFinancialReport(MdsFinancialReportResp result) {
		errorShown = false;
		refreshList();
	}

	/**
	 * Takes the controller's items for the current tab and turns them into rows through the
	 * manager of the selected statement, so the same tab data is shaped differently per statement.
	 * Returns at once while errorShown is set.
	 */
	private void refreshList() {

		if (errorShown) {
			return;
		}

		List<MdsFinancialReportSInfoLoopResp> itemList = controller.getFinanceReportDetailListBy(currentTabType);
		// An empty tab clears the rows, the title and the label column before showing the empty
		// view, so no earlier data is left behind.
		if (itemList.isEmpty()) {
			adapter.clearData();

			titleText.setText("");

			listItemContainer.setReset();

			refreshView.setEmptyView();

			return;
		}

		refreshView.showListView();
		List<MarketFinanceReportDetialModel> modelList = null;
		// Only these four statement types map to a manager; any other type leaves modelList null
		// and nothing below is updated.
		if(selectedType == CommSelectType.FinanceFinancialRatio){
			modelList = ratioManager.setData(itemList);
		} else if(selectedType == CommSelectType.FinanceProfitStatement){
			modelList = incomeStatementManager.setData(itemList);
		} else if(selectedType == CommSelectType.FinancelBalanceSheet){
			modelList = balanceStatementManager.setData(itemList);
		} else if(selectedType == CommSelectType.FinanceCashFlowStatement){
			modelList = cashFlowStatementManager.setData(itemList);
		}
		if(modelList != null && modelList.size() > 0){
			MarketFinanceReportDetialModel floatLabel = modelList.get(0);//first item supplies the title and the label column
			titleText.setText(floatLabel.getLabel());
			listItemContainer.setTvTextContent(floatLabel.getSimpleList());
			adapter.updateData(modelList);//set total data
		}
	}

	private void showSelectorPopup() {
		// create the popup on first use
		if (commSelectPopup == null) {
			commSelectPopup = new CommSelectPopup(context);
			commSelectPopup.setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			commSelectPopup.setDismissListener(this);
		}

		// The item list is rebuilt on each open, with the current statement passed in as the
		// selected item.
		List<CommFling> fingerFlingList = new ArrayList<>();
		fingerFlingList.add(new CommFling(CommSelectType.FinanceFinancialRatio));
		fingerFlingList.add(new CommFling(CommSelectType.FinanceProfitStatement));
		fingerFlingList.add(new CommFling(CommSelectType.FinancelBalanceSheet));
		fingerFlingList.add(new CommFling(CommSelectType.FinanceCashFlowStatement));

		commSelectPopup.setItems(fingerFlingList, new CommFling(selectedType));
		// Drops the popup down from the header, aligned to its left edge.
		commSelectPopup.showAsDropDown(mvHeaderControl, 0, 0, Gravity.BOTTOM | Gravity.LEFT);
	}

	@Override
	public void onAfterDismiss(DialogType dialogType, Object selectedValue) {
		super.onAfterDismiss(dialogType, selectedValue);
		// Reacts only to the statement selector returning a CommFling; choosing the statement
		// already shown does nothing.
		if (dialogType == DialogType.COMM_SELECTOR_DIALOG && selectedValue instanceof CommFling) {
			if (this.selectedType != ((CommFling) selectedValue).getSelectType()) {
				this.selectedType = ((CommFling) selectedValue).getSelectType();
				// Rebuilds the tabs, resets to the first tab and redraws from data already held;
				// no new request is sent.
				setupTabs();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the shared observer so the scroll views registered in it are released before the
		// activity goes.
		if (this.scrollObserver != null) {
			this.scrollObserver.clear();
		}
		super.onDestroy();
	}
}
