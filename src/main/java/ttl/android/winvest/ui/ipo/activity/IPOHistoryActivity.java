/*
 * Shows the user's IPO application records in a pull-to-refresh list that is filtered by status
 * tabs. findViewById, initData and setListener must run in that order: initData uses the views
 * found first, and setListener uses the adapter that initData creates. A refresh calls
 * controller.getIPOAppStatus(). The response arrives in getIPOAppStatusEnquiry, which replaces the
 * cached records. refreshList then asks the controller to filter those records by the selected tab
 * tag and gives the result to the adapter. beforeSubmit and afterSubmit drive the refresh
 * indicator, and a failed request that leaves the list empty sets hasError.
 */
package ttl.android.winvest.ui.ipo.activity;

import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ipo.IPOController;
import ttl.android.winvest.controller.view.ipo.IPOControllerView;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.custom_control.ttlRadioTabView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.QueryAccountDetailsResp;
import ttl.android.winvest.model.ui.ipo.ApplyForIPOResp;
import ttl.android.winvest.model.ui.ipo.IPOAppStatusEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPODetailsEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPOFinancingPlanResp;
import ttl.android.winvest.model.ui.ipo.IPOMarginFinancingDetailResp;
import ttl.android.winvest.model.ui.ipo.IPOOpenListEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPOStockCType;
import ttl.android.winvest.model.ui.ipo.QueryIPOAllotmentResultResp;
import ttl.android.winvest.model.ui.mds.MdsNewsInfoResp;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.ipo.adapter.IPORecordAdapter;

public class IPOHistoryActivity extends BaseNewActivity implements
		IPOControllerView {
	private ttlRadioTabView tabView;
	private CustomRefreshView refreshView;
	private IPORecordAdapter recordAdapter;
	/**
	 * Tab tag passed to controller.getIPORecord. It starts as "All" even when the configured tabs
	 * include no "All" entry.
	 */
	private String selectedFilter = "All";
	private IPOController controller = new IPOController(this);
	/**
	 * Full, unfiltered result of the last enquiry. It stays null until the first response arrives,
	 * and each filter change reuses it without a new request.
	 */
	private List records;
	/**
	 * Set by afterSubmit when a request fails with no rows shown. It keeps refreshList from
	 * replacing the error view until the next response clears it.
	 */
	private boolean hasError = false;

	public IPOHistoryActivity() {
		super(true);
	}

	public void findViewById() {
		super.findViewById();
		if( null != mvHeaderControl ){
			mvHeaderControl.setTitle(getLabelString("confirmHistory_title"));
		}
		tabView = (ttlRadioTabView) findViewById(R.id.rgpRecordTab);
		refreshView = (CustomRefreshView) findViewById(R.id.rlvIpoRecord);
		refreshView.addItemDecoration(SkinEngineManager.getInstance()
				.getColorByRscId("sys_separate_bg_color"));
		applyTheme();
		// Load-more is turned off because one refresh fetches the whole list, so onLoadMore has
		// nothing to do.
		refreshView.setLoadMoreEnable(false);
	}

	private void applyTheme() {
		ttlLinearLayout rootLayout = (ttlLinearLayout) this
				.findViewById(R.id.rootLayout);
		rootLayout
				.setBackgroundColorRscID("sys_bg_color");
		tabView.setBackgroundColorRscID("sys_section_bg_color");

		tabView.setItemTextSize(
				(int) getResources().getDimension(R.dimen.sp_12));
		
		tabView.setTabFontNormalColor(SkinEngineManager.getInstance()
				.getColorByRscId("item_normal_font_color"));
		tabView.setTabFontSelectedColor(SkinEngineManager.getInstance()
				.getColorByRscId("item_checked2_font_color"));
		
		// Three backgrounds, one each for the left, middle and right tab positions.
		tabView.setItemBackgroundDrawableResID(
				"bg_left_tab_item_theme",
				"bg_middle_tab_item_theme",
				"bg_right_tab_item_theme");

		// Applies the colour and text resource IDs set above to the root layout and its children.
		rootLayout.onThemeChanged();
		rootLayout.changeLanguage();

	}

	@Override
	public void initData() {
		super.initData();
		ArrayList<TabLayoutInfo> lstTitles = new ArrayList<TabLayoutInfo>();
		String ipoTabHeader = (String) WinvestConfig.getInstance()
				.getCompanyProperty("IPOHistoryOption");

		// Each comma-separated tag becomes one tab, in the order given. For example,
		// "All,Buy,Success" gives three tabs. Matching is exact, so a tag such as " Buy" or
		// "Pending" adds no tab.
		String[] tagRecords = ipoTabHeader.split(",");
		if (tagRecords.length > 0) {
			for (String tag : tagRecords) {
				if (tag.equals("All")) {
					// The first argument is the label key shown on the tab, and the second is the
					// tag returned on click and used as the filter.
					lstTitles.add(new TabLayoutInfo("all_title", "All"));
				} else if (tag.equals("Fail"))
					lstTitles.add(new TabLayoutInfo("label_ipo_status_H", "Fail"));
				else if (tag.equals("Buy"))
					lstTitles.add(new TabLayoutInfo("label_ipo_status_Accept", "Buy"));
				else if (tag.equals("Success"))
					lstTitles.add(new TabLayoutInfo("label_ipo_status_D", "Success"));
				else if (tag.equals("Cancel"))
					lstTitles.add(new TabLayoutInfo("label_ipo_status_X","Cancel"));
			}
		}
		tabView.setTabTexts(lstTitles);
		// The adapter is created here so that setListener can attach the row click callback to it.
		recordAdapter = new IPORecordAdapter(activity);
		refreshView.setAdapter(recordAdapter);
	}

	@Override
	public void setListener() {
		super.setListener();
		recordAdapter.setItemClickCallback(itemClickCallback);
		tabView.setRadioTabCheckedListener(new ttlRadioTabView.RadioTabClickListener() {
			@Override
			public void onTabClick(Object obj, int pos) {
				// Only a String tag changes the filter, which every tab built in initData
				// supplies. The cached records are then filtered again locally, with no new
				// request.
				if (obj instanceof String) {
					selectedFilter = (String) obj;
					refreshList();
				}
			}
		});
		
		refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener(){

			@Override
			public void onRefresh() {
				controller.getIPOAppStatus();
			}

			@Override
			public void onLoadMore() {
			}});
		
		// Puts the list into its refreshing state as the screen opens. Rows appear once the
		// enquiry result reaches getIPOAppStatusEnquiry.
		refreshView.setRefreshing(true, true);

	}

	@Override
	public int layout() {
		return R.layout.wv_activity_ipohistory;
	}

	@Override
	public void getIPOAppStatusEnquiry(IPOAppStatusEnquiryResp resp) {
		try {
			hasError = false;
			List<IPOStockCType> lstData = resp.getStatusEnquiryList();
			if (records == null) {
				records = new ArrayList<IPOStockCType>();
			}
			// Clearing before adding makes each response replace the previous one instead of
			// appending duplicates. A null list leaves records empty, so refreshList shows the
			// empty view.
			records.clear();
			if (lstData != null) {
				records.addAll(lstData);
			}
			refreshList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void refreshList() {
		// While hasError is set the error view stays on screen, and neither filtering nor the
		// empty view replaces it.
		if (!hasError) {
			refreshView.showListView();
			List<IPOStockCType> data = controller
					.getIPORecord(records, selectedFilter);
			recordAdapter.updateData(data);

			// If the filter matches nothing, the empty view is shown in place of the list.
			if (recordAdapter.getDataCount() < 1) {
				refreshView.setEmptyView();
			}
		}
	}

	@SuppressWarnings("rawtypes")
	private ItemClickCallback itemClickCallback = new ItemClickCallback() {

		@Override
		public void onItemClick(int pos, Object obj, View v) {
			// Assumes that the adapter passes IPOStockCType rows as the clicked object.
			IPOStockCType item = (IPOStockCType) obj;
			openDetail(pos, item, v);

		}

		private void openDetail(int pos, IPOStockCType item, View v) {
			ActivityLaunchArgument data = new ActivityLaunchArgument();
			// The entitlement ID and subscription ID identify the record for the screen that
			// startActivity opens with the fixed code "600015".
			data.setArgumentValue(item.getEntitlementID());
			data.setArgumentValue2(item.getSubscriptionID());
			startActivity("600015", data);
		}
	};

	/**
	 * This screen only uses the status enquiry, so these controller callbacks are left empty.
	 */
	public void setIPOStatusEnquiry(IPOStockCType enquiry) {
	}

	@Override
	public void getApplyResult(ApplyForIPOResp resp) {

	}

	@Override
	public void getIPODetailData(IPODetailsEnquiryResp resp) {
	}

	@Override
	public void setAccountDetailDetailInfo(QueryAccountDetailsResp resp) {

	}

	@Override
	public void setResult(boolean result, String bankUrl) {

	}

	public void setIPOAllotmentResult(QueryIPOAllotmentResultResp resp) {
	}

	@Override
	public void setBuyingPower(String accNo, BigDecimal buyingPower) {

	}

	@SuppressWarnings("rawtypes")
	public void setIpoOpens(IPOOpenListEnquiryResp enquiry) {
	}

	@Override
	public void setIPOMarginDetail(IPOMarginFinancingDetailResp res) {

	}

	@Override
	public void setIPOMarginPlan(IPOFinancingPlanResp res) {

	}

	@Override
	public void setNewInfo(List<MdsNewsInfoResp> lstInfo) {

	}

	@Override
	public void beforeSubmit() {
		refreshView.showRefreshing();
	}

	@Override
	public void afterSubmit(UIModelBase requestModel) {
		// The error view is only set when the adapter holds no rows. If earlier rows are on
		// screen, a failed refresh keeps them.
		refreshView.complete();
		if (recordAdapter.getDataCount() < 1) {
			if (!WinvestServicesValidatorManager.isSuccessStatus(requestModel)) {
				hasError = true;
				refreshView.setErrorView(requestModel);
			}
		}

	}
}
