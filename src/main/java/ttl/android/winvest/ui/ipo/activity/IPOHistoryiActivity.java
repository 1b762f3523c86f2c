/*
 * Shows the user's IPO application records in a pull-to-refresh list, with the status filter
 * chosen from a drop-down dialog opened by statusText. tabList holds the filter options read from
 * the "IPOHistoryOption" company property, and selectedTab holds the current option, which starts
 * as the first one. A refresh calls controller.getIPOAppStatus(). getIPOAppStatusEnquiry caches
 * the result, and refreshList filters it by selectedTab's tag. Choosing an option in the dialog
 * updates selectedTab and the label, then filters the cached records again without a new request.
 * Only a tap on a row's txtDetail view opens the detail screen.
 */
package ttl.android.winvest.ui.ipo.activity;

import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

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
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.DialogType;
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
import ttl.android.winvest.ui.dialog.AbsTypeSelectedDialog;
import ttl.android.winvest.ui.ipo.adapter.IPOHistoryItemAdapter;

public class IPOHistoryiActivity extends BaseNewActivity implements
		IPOControllerView {
	private ttlTextView statusText;
	private CustomRefreshView refreshView;
	private IPOHistoryItemAdapter itemAdapter;
	/**
	 * Filter options in configured order. It also supplies the items listed in the status dialog.
	 */
	private ArrayList tabList;
	/**
	 * Null when the configuration yields no recognised tag. refreshList then filters with an empty
	 * string.
	 */
	private TabLayoutInfo selectedTab;
	private IPOController controller = new IPOController(this);
	private List records;
	private boolean hasError = false;

	public IPOHistoryiActivity() {
		super(true);
	}

	public void findViewById() {
		super.findViewById();
		if( null != mvHeaderControl ){
			mvHeaderControl.setTitle(getLabelString("confirmHistory_title"));
		}
		statusText = (ttlTextView) findViewById(R.id.txtStatus);
		refreshView = (CustomRefreshView) findViewById(R.id.rlvIpoRecord);
		refreshView.addItemDecoration(SkinEngineManager.getInstance()
				.getColorByRscId("sys_separate_bg_color"));
		refreshView.setLoadMoreEnable(false);
		applyTheme();
	}

	private void applyTheme() {
		ttlLinearLayout rootLayout = (ttlLinearLayout) this
				.findViewById(R.id.rootLayout);
		rootLayout
				.setBackgroundColorRscID("sys_section_bg_color");
		// The txtDividend view takes the separator colour rather than the section background.
		findViewById(R.id.txtDividend).setBackgroundColor(SkinEngineManager
				.getInstance().getColorByRscId("sys_separate_bg_color"));
		
		statusText.setTextColorRscID("sys_label_text_font_color");
		// The third argument is the end position, so the drop-down icon sits after the status
		// text.
		statusText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,SkinEngineManager.getInstance().getDrawable("icon_dropdown"), null);
		rootLayout.onThemeChanged();
	}

	@Override
	public void initData() {
		super.initData();
		tabList = new ArrayList<TabLayoutInfo>();
		String ipoTabHeader = (String) WinvestConfig.getInstance()
				.getCompanyProperty("IPOHistoryOption"); //$NON-NLS-1$

		String[] tagRecords = ipoTabHeader.split(","); //$NON-NLS-1$
		if (tagRecords.length > 0) {
			for (String tag : tagRecords) {
				// Only exact matches of these five tags add an option. For example, "Buy,Cancel"
				// gives two options, while "Pending" or " Buy" gives none.
				if (tag.equals("All")) {
					tabList.add(new TabLayoutInfo("all_title", "All"));
				} else if (tag.equals("Fail"))
					tabList.add(new TabLayoutInfo("label_ipo_status_H", "Fail"));
				else if (tag.equals("Buy"))
					tabList.add(new TabLayoutInfo("label_ipo_status_Accept", "Buy"));
				else if (tag.equals("Success"))
					tabList.add(new TabLayoutInfo("label_ipo_status_D", "Success"));
				else if (tag.equals("Cancel"))
					tabList.add(new TabLayoutInfo("label_ipo_status_X", "Cancel"));
			}

			// The first configured option becomes the initial filter. For example, with "Buy,All"
			// the list first shows Buy records.
			if (!tabList.isEmpty())
				selectedTab = (TabLayoutInfo) tabList.get(0);
		}

		// The label shows the localised text for the option's title key, not its tag.
		if (selectedTab != null)
			statusText.setText(this.getLabelString(selectedTab.getTitle()));
		// The adapter is created here so that setListener can attach the row click callback to it.
		itemAdapter = new IPOHistoryItemAdapter(activity);
		refreshView.setAdapter(itemAdapter);
	}

	@Override
	public void setListener() {
		super.setListener();
		itemAdapter.setItemClickCallback(itemClickCallback);

		// Clicks on the status text are handled by the txtStatus case in onClickEvent.
		statusText.setOnClickListener(this);
		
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
		return R.layout.wv_activity_ipo_history_i;
	}

	@Override
	public void getIPOAppStatusEnquiry(IPOAppStatusEnquiryResp resp) {
		try {
			hasError = false;
			List<IPOStockCType> lstData = resp.getStatusEnquiryList();
			if (records == null) {
				records = new ArrayList<IPOStockCType>();
			}
			// Clearing before adding makes each response replace the previous one. A null list
			// leaves records empty, so refreshList shows the empty view.
			records.clear();
			if (lstData != null) {
				records.addAll(lstData);
			}
			refreshList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("rawtypes")
	private void refreshList() {
		// While hasError is set the error view stays on screen and is not replaced by the list or
		// the empty view.
		if (!hasError) {
			refreshView.showListView();
			String filter = "";
			if (selectedTab != null) {
				// The tag is trimmed before use. With no selected option the filter stays "".
				filter = Utils.trim(selectedTab.getTabTag());
			}
			List<IPOStockCType> data = controller.getIPORecord(records, filter);
			itemAdapter.updateData(data);

			if (itemAdapter.getDataCount() < 1) {
				refreshView.setEmptyView();
			}
		}
	}

	@SuppressWarnings("rawtypes")
	private ItemClickCallback itemClickCallback = new ItemClickCallback() {

		@Override
		public void onItemClick(int pos, Object obj, View v) {
			IPOStockCType item = (IPOStockCType) obj;
			openDetail(pos, item, v);

		}

		private void openDetail(int pos, IPOStockCType item, View v) {
			// A null row is ignored. Otherwise, only a tap on the row's txtDetail view opens the
			// detail screen, and taps elsewhere in the row do nothing.
			if (item == null)
				return;

			if (v.getId() == R.id.txtDetail) {

				ActivityLaunchArgument data = new ActivityLaunchArgument();
				// The entitlement ID and subscription ID identify the record for the screen opened
				// with the fixed code "600015".
				data.setArgumentValue(item.getEntitlementID());
				data.setArgumentValue2(item.getSubscriptionID());

				startActivity("600015",
						data);
			}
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

	public void beforeSubmit() {
		refreshView.showRefreshing();
	}

	public void afterSubmit(UIModelBase requestModel) {
		refreshView.complete();
		// The error view is only set when the adapter holds no rows. If earlier rows are on
		// screen, a failed refresh keeps them.
		if (itemAdapter.getDataCount() < 1) {
			if (!WinvestServicesValidatorManager.isSuccessStatus(requestModel)) {
				hasError = true;
				refreshView.setErrorView(requestModel);
			}
		}
	}

	@Override
	public void setNewInfo(List<MdsNewsInfoResp> lstInfo) {

	}

	public void onClickEvent(View v) {
		super.onClickEvent(v);
		switch (v.getId()) {
		case R.id.txtStatus: {
			// Dialog listing the filter options. onBindItemData fills each row from one
			// TabLayoutInfo and the current selection.
			AbsTypeSelectedDialog dialog = new AbsTypeSelectedDialog(this) {
				public void onBindItemData(View[] viewHolders, Object ItemValue,
						Object selectedItem) {
					bindTabItem(viewHolders, (TabLayoutInfo) ItemValue,
							(TabLayoutInfo) selectedItem);
				}

				public void bindTabItem(View[] viewHolders,
						TabLayoutInfo itemValue, TabLayoutInfo selectedItem) {
					String colorID;
					// Slot 0 holds the option text and slot 1 a second text that is hidden here.
					// Slot 2, read below, holds the image shown on the selected row.
					ttlTextView item = (ttlTextView) viewHolders[0];
					ttlTextView item2 = (ttlTextView) viewHolders[1];
					if (item2 != null)
						item2.setVisibility(View.GONE);

					ttlImageView img = (ttlImageView) viewHolders[2];
					String title = itemValue.getTitle();
					String parentItemID = Utils
							.trim(itemValue.getTabTag());
					if (selectedItem != null
							&& parentItemID == Utils
									.trim(selectedItem.getTabTag())) {
						// A row judged to be the current selection gets the selection colour and a
						// visible image. Other rows use the default font colour.
						colorID = "sys_item_select_text_color";
						img.setVisibility(View.VISIBLE);
					} else {
						colorID = "sys_font_color";
					}

					item.setTextColor(SkinEngineManager.getInstance()
							.getColorByRscId(colorID));
					item.setText(getLabelString(title));
				}
			};
			dialog.setDialogType(DialogType.IPO_HISTORY_STATUS_TYPE_DIALOG);
			// Passes every configured option and the current one, so that the dialog can mark
			// which is selected.
			dialog.setItems(tabList, selectedTab);

			dialog.setDismissListener(new IDialogDismissListener() {

				@Override
				public void onAfterDismiss(DialogType dialogType,
						Object returnObj) {
					// Only a TabLayoutInfo result changes the filter. Any other result leaves the
					// selection, label and list as they were.
					if (returnObj != null && returnObj instanceof TabLayoutInfo) {
						selectedTab = (TabLayoutInfo) returnObj;
						if (selectedTab != null)
							statusText.setText(getLabelString(selectedTab.getTitle()));
						// Filters the cached records again for the new option, without sending a
						// new request.
						refreshList();
					}

				}
			});

			dialog.show();
			break;
		}

		}

	}
}
