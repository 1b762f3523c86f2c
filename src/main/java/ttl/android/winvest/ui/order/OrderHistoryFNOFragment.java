/*
 * Shows the order history list for futures and options accounts, starting in the IndexFutures
 * category, with a status filter and a date-range filter. A pull-to-refresh or a login event calls
 * mvController.getOrderHistory, and the rows come back through setOrderHistory into showOrders.
 * Changing the date range clears the list and fetches again. Changing the status only re-filters
 * data the controller already holds, through getOrderByStatus. beforeSubmit and afterSubmit drive
 * the refresh spinner and the error view around each request. The subscriptions added in initData
 * are removed in onDestroy.
 */
package ttl.android.winvest.ui.order;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;
import com.welnerix.utility.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.WinvestTopicTaskManager;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.CombineDialogInfo;
import ttl.android.winvest.model.ui.config.CombineFilterInfo;
import ttl.android.winvest.model.ui.config.CommFling;
import ttl.android.winvest.model.ui.order.CancelOrderResp;
import ttl.android.winvest.model.ui.order.OrderConfirmResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.model.ui.order.OrderJournalResp;
import ttl.android.winvest.model.ui.order.OrderListResp;
import ttl.android.winvest.model.ui.order.TransactionHistoryItemResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.dialog.CommSelectPopup;
import ttl.android.winvest.ui.order.adapter.OrderHistoryItemAdapter;

@SuppressLint("ValidFragment")
public class OrderHistoryFNOFragment extends AbsOrderHistoryFragment {

	/**
	 * Created in initData. Methods that use it without a null check assume initData has already
	 * run.
	 */
	private OrderHistoryItemAdapter orderAdapter = null;

	private ttlLinearLayout stateLayout;
	private ttlLinearLayout allStatusLayout;
	private ttlLinearLayout lastDateLayout;

	private ttlTextView allStatusText;
	private ttlTextView lastDateText;

	private CustomRefreshView refreshView;

	/**
	 * Current filters, sent with every history request and shown as the labels of the two
	 * drop-down headers.
	 */
	private CommSelectType statusFilter = CommSelectType.StatusALL;
	private CommSelectType dateFilter = CommSelectType.Day7;

	/**
	 * Status options for the status popup, built in initData from the "OrderBook" combine-dialog
	 * config. It stays empty when that config or its filter list is missing.
	 */
	private List filterItems = new ArrayList();
	
	/**
	 * Set when a manual refresh arrives while the fragment is not attached. onResume then sends
	 * the deferred request.
	 */
	private boolean refreshPending = false;

	public OrderHistoryFNOFragment() {
		mvCurrentAccCategory = AccountCategory.IndexFutures;
	}

	/**
	 * Stops the spinner after any request. The error view replaces the list only when no rows are
	 * loaded, the response is an OrderJournalResp and it failed, so rows already shown survive a
	 * failed reload.
	 */
	@Override
	public void afterSubmit(UIModelBase o) {
		refreshView.complete();
		hideDialog();
		if (orderAdapter.getDataCount() < 1 && o instanceof OrderJournalResp
				&& !WinvestServicesValidatorManager.isSuccessStatus(o)) {
			refreshView.setErrorView(o);
		}
	}

	@Override
	public void beforeSubmit() {
		refreshView.showRefreshing();
	}

	@Override
	public void findViewById() {
		super.findViewById();
		lastDateLayout = (ttlLinearLayout) findViewById(R.id.layout_last_date);
		allStatusLayout = (ttlLinearLayout) findViewById(R.id.layout_all_status);

		stateLayout = (ttlLinearLayout) findViewById(R.id.llyt_state);
		lastDateText = (ttlTextView) findViewById(R.id.tv_last_date);
		allStatusText = (ttlTextView) findViewById(R.id.tv_all_status);
		refreshView = (CustomRefreshView) findViewById(R.id.rlvOrderBook);
		refreshView.setLoadMoreEnable(false);
		refreshView.setHeaderStick(true);
		// Must run after allStatusText has been assigned above, because applyTheme colours it.
		applyTheme();
	}

	private void applyTheme() {
		ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById(R.id.layoutRoot);
		layoutRoot.setBackgroundColorRscID("sys_section_bg_color");
		ttlTextView divider1 = (ttlTextView) findViewById(R.id.divider1);
		ttlTextView divider2 = (ttlTextView) findViewById(R.id.divider2);
		divider1.setBackgroundColorRscID("sys_separate_bg_color");
		divider2.setBackgroundColorRscID("sys_separate_bg_color");
		ttlImageView iv_last_date = (ttlImageView) findViewById(R.id.iv_last_date);
		iv_last_date.setDrawableRscID("icon_downarr");
		ttlImageView iv_all_status = (ttlImageView) findViewById(R.id.iv_all_status);
		iv_all_status.setDrawableRscID("icon_downarr");
		lastDateText = (ttlTextView) findViewById(R.id.tv_last_date);
		lastDateText.setTextColorRscID("sys_font_color");
		allStatusText.setTextColorRscID("sys_font_color");
		layoutRoot.onThemeChanged();
	}

	@Override
	public void initData() {
		super.initData();
		// Header labels come from the filters' label ids, so they match the initial StatusALL and
		// Day7 values.
		allStatusText.setText(getLabelString(statusFilter.getLabelID()));
		lastDateText.setText(getLabelString(dateFilter.getLabelID()));

		orderAdapter = new OrderHistoryItemAdapter(mActivity);
		orderAdapter.setAccountCategory(mvCurrentAccCategory);
		refreshView.setAdapter(orderAdapter);

		// Registers with both order feeds. onDestroy removes both registrations with the same
		// arguments.
		WinvestTopicTaskManager.getInstance().addOrderSubscriber(this);
		RuntimeData.getInstance().addOrderSubscriber(ServerChannel.Stock, this);

		CombineDialogInfo combineDialogInfo = mvAppInstance.getCombineDialogInfo("OrderBook");
		if (combineDialogInfo != null) {
			if (!Utils.isNullOrEmpty(combineDialogInfo.getFilterItemList())) {
				// Each configured filter's operator type becomes one selectable CommFling in the
				// status popup.
				for (CombineFilterInfo combineFilterInfo : combineDialogInfo.getFilterItemList()) {
					filterItems.add(new CommFling(combineFilterInfo.getOperatorType()));
				}
			}
		}
	}

	@Override
	public int layout() {
		return R.layout.wv_fragment_order_history_fno;
	}

	@Override
	protected void lazyData() {
		refreshView.setRefreshing(true);
	}

	@Override
	public void loginNotifiable(IMessage<Boolean> message) {
		super.loginNotifiable(message);
		// Refreshes only for an attached fragment on a TOPIC_LOGIN message whose payload is true,
		// meaning a successful login.
		if (isAdded() && message != null && message.getMessageObject() && message.getMessageType() == MessageType.TOPIC_LOGIN) {
			refreshView.setRefreshing(true);
		}
	}

	@Override
	public void manualRefreshOrders(CommSelectType tradeType) {
		// The flag is cleared at once when the fragment is attached and the request goes out now.
		// Otherwise it stays set until onResume.
		refreshPending = true;
		if (isAdded()) {
			refreshPending = false;
			mvController.getOrderHistory(mvCurrentAccCategory, statusFilter, dateFilter, mvCurrentClientID, mvCurrentTradingAcc);
		}
	}

	@Override
	public void notifyOrders(CommSelectType feedType, List<String> orderIds) {
		// Pushed order changes are only logged. The list is not reloaded here.
		if(isAdded()){
			Logr.d("****DN notify****");
		}
	}

	@Override
	public void onAccountCategoryChanged(AccountCategory category) {
		super.onAccountCategoryChanged(category);
		mvCurrentAccCategory = category;
		// The adapter is null if this runs before initData, so only the field is updated then.
		if (orderAdapter != null) {
			orderAdapter.setAccountCategory(category);
		}
	}

	@Override
	public void onAfterDismiss(DialogType type, Object obj) {
		super.onAfterDismiss(type, obj);
		if (type == DialogType.COMM_SELECTOR_DIALOG) {
			if (obj instanceof CommFling) {
				CommSelectType feedType = ((CommFling) obj).getSelectType();
				// Only the three date options cause a new server fetch with the new range, after
				// clearing the adapter. Any other selection is treated as a status and filtered
				// locally against the current dateFilter. Example: picking Day30 fetches again,
				// while picking a status reuses the cached orders.
				if (feedType == CommSelectType.Day7 || feedType == CommSelectType.Day30 || feedType == CommSelectType.Day90) {
					dateFilter = feedType;
					lastDateText.setText(getLabelString(feedType.getLabelID()));
					orderAdapter.clearData();
					mvController.getOrderHistory(mvCurrentAccCategory, statusFilter, dateFilter, mvCurrentClientID, mvCurrentTradingAcc);
				} else {
					statusFilter = feedType;
					allStatusText.setText(getLabelString(feedType.getLabelID()));
					List<OrderInfoResp> orderList = mvController.getOrderByStatus(statusFilter, dateFilter);
					showOrders(orderList);
				}
			}
		} else if (DialogType.ORDER_CONFIRM_DIALOG == type) {
			// After a successful cancel confirmation, opens screen "200005" with the response,
			// tagged with the current category code.
			if (obj != null && obj instanceof CancelOrderResp) {
				OrderConfirmResp resp = (CancelOrderResp) obj;
				if (resp.getIsSuccess()) {
					ActivityLaunchArgument argument = new ActivityLaunchArgument(resp);
					argument.setArgumentType(mvCurrentAccCategory.getCode());
					startActivity("200005", argument);
				}
			}

		}

	}

	/**
	 * A non-empty list replaces the adapter contents and shows the list view. A null or empty list
	 * shows the empty view instead. Exceptions are printed and not rethrown.
	 */
	private void showOrders(List<OrderInfoResp> orderList) {
		try {
			if (orderList != null && orderList.size() > 0) {
				orderAdapter.clearData();
				refreshView.showListView();
				orderAdapter.setOrders(orderList);
			} else {
				refreshView.setEmptyView();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClickEvent(View view) {
		super.onClickEvent(view);
		int viewId = view.getId();
		if (viewId == R.id.layout_all_status) {
			CommSelectPopup commDialog = new CommSelectPopup(mContext);
			commDialog.setWidthAndHeight(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			commDialog.setDismissListener(this);
			// The current filter is passed as a new CommFling so the popup can mark the active
			// option.
			commDialog.setItems(filterItems, new CommFling(statusFilter));
			// Both popups drop down from the shared state bar, offset horizontally by the first
			// coordinate of the tapped header's location so they line up under it.
			commDialog.showAsDropDown(stateLayout, ViewUtils.getViewLocation(allStatusLayout)[0], 0, Gravity.START);
		} else if (viewId == R.id.layout_last_date) {
			CommSelectPopup dialog = new CommSelectPopup(mContext);
			dialog.setWidthAndHeight(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			dialog.setDismissListener(this);
			// Date choices are fixed at 7, 30 and 90 days. These are the same three that
			// onAfterDismiss treats as date filters.
			List<CommFling> collection = new ArrayList<CommFling>();
			collection.add(new CommFling(CommSelectType.Day7));
			collection.add(new CommFling(CommSelectType.Day30));
			collection.add(new CommFling(CommSelectType.Day90));
			dialog.setItems(collection, new CommFling(dateFilter));
			dialog.showAsDropDown(stateLayout, ViewUtils.getViewLocation(lastDateLayout)[0], 0, Gravity.START);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		WinvestTopicTaskManager.getInstance().removeOrderSubscriber(this);
		RuntimeData.getInstance().removeOrderSubscriber(ServerChannel.Stock, this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Sends the request deferred by manualRefreshOrders while the fragment was detached.
		if (refreshPending) {
			refreshPending = false;
			mvController.getOrderHistory(mvCurrentAccCategory, statusFilter, dateFilter, mvCurrentClientID, mvCurrentTradingAcc);
		}
	}

	@Override
	public void setApproveOrdersResult(List<OrderListResp> errorList) {
	}

	@Override
	public void setListener() {
		super.setListener();
		lastDateLayout.setOnClickListener(this);
		allStatusLayout.setOnClickListener(this);
		// Needs orderAdapter, so it depends on initData having run first. Item clicks have no
		// action.
		orderAdapter.setOnItemEventClickListener(new OrderHistoryItemAdapter.OnItemEventClickListener() {
			@Override
			public void onItemClick(View view, OrderInfoResp order) {
			}
		});
		refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {

			@Override
			public void onLoadMore() {
			}

			@Override
			public void onRefresh() {
				mvController.getOrderHistory(mvCurrentAccCategory, statusFilter, dateFilter, mvCurrentClientID,
						mvCurrentTradingAcc);
			}
		});
	}

	@Override
	public void setOrderHistory(List<OrderInfoResp> data) {
		showOrders(data);
	}

	@Override
	public void setTransactionHistory(List<TransactionHistoryItemResp> transactionResp) {
	}

}
