/*
 * Shows the order book for index-futures accounts, with three filters: date range, order status
 * and buy/sell. Changing the date range sends a new back-end enquiry through
 * mvController.getOrderEnquiry. Changing the status or buy/sell filter only re-filters the
 * controller's cached orders through getOrderByBuySell. Results reach the list through
 * setOrderHistory and showOrders, and afterSubmit ends the refresh state for every response. The
 * fragment subscribes for order updates on the account category's server channel in initData and
 * unsubscribes in onDestroy. The needsRefresh flag carries a requested refresh into onResume when
 * the fragment is not attached.
 */
package ttl.android.winvest.ui.order;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;
import com.welnerix.utility.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.order.OrderTimeCheckTaskManager;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.TradeCommand;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.CombineDialogInfo;
import ttl.android.winvest.model.ui.config.CombineFilterInfo;
import ttl.android.winvest.model.ui.config.CommFling;
import ttl.android.winvest.model.ui.order.ActiveOrderResp;
import ttl.android.winvest.model.ui.order.CancelOrderResp;
import ttl.android.winvest.model.ui.order.OrderConfirmResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.model.ui.order.OrderJournalResp;
import ttl.android.winvest.model.ui.order.OrderListResp;
import ttl.android.winvest.model.ui.order.TransactionHistoryItemResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CommSelectPopup;
import ttl.android.winvest.ui.dialog.OrderDialog;
import ttl.android.winvest.ui.dialog.trade.AbsOrderPreviewDialog;
import ttl.android.winvest.ui.order.adapter.OrderBookCommFNOItemAdapter;

@SuppressLint("ValidFragment")
public class OrderBookFNOiFragment extends AbsOrderHistoryFragment {

	private ttlLinearLayout lastDateLayout;
	private ttlTextView lastDateText;
	private ttlLinearLayout statusLayout;
	private ttlLinearLayout buySellLayout;
	private ttlRelativeLayout stateLayout;
	private ttlTextView allStatusText;
	private ttlTextView buySellText;
	private CustomRefreshView refreshView;
	private OrderBookCommFNOItemAdapter adapter = null;

	/**
	 * Default filters: status is StatusALL, the date range is TODAY and buy/sell is BUYSELL.
	 * initData copies each one's label into its filter text, and every enquiry or cache filter
	 * uses all three.
	 */
	private CommSelectType statusType = CommSelectType.StatusALL;
	private CommSelectType dateType = CommSelectType.TODAY;
	private CommSelectType buySellType = CommSelectType.BUYSELL; // default all

	/**
	 * Holds one CommFling per operator type in the "OrderBook" combine-dialog config and serves as
	 * the status popup's options. It stays empty if that config is missing or has no filter items.
	 */
	private List filterItems = new ArrayList<>();
	{
		// The instance initializer runs before the constructor body, so the root layout id and the
		// IndexFutures category are set before any base-class lifecycle call reads them.
		mvRootLayoutID = R.id.rootLayoutOrderBookFno;
		// FNO
		mvCurrentAccCategory = AccountCategory.IndexFutures;
	}

	/**
	 * Set by manualRefreshOrders and cleared once an enquiry is sent, either right away when
	 * attached or later in onResume.
	 */
	private boolean needsRefresh = false; // for manual refresh

	public OrderBookFNOiFragment() {
		super();
	}

	/**
	 * apply theme
	 */
	private void applyTheme() {
		// Uses lastDateText, buySellText and allStatusText, so it must run after findViewById has
		// assigned them, which is why it is called last there.
		ttlLinearLayout rootView = (ttlLinearLayout) getRootView();
		rootView.setBackgroundColorRscID("sys_section_bg_color");
		ttlTextView divider1 = (ttlTextView) findViewById(R.id.divider1);
		divider1.setBackgroundColorRscID("sys_separate_bg_color");
		ttlImageView dateImg = (ttlImageView) findViewById(R.id.iv_last_date);
		dateImg.setDrawableRscID("icon_downarr");

		ttlTextView divider2 = (ttlTextView) findViewById(R.id.divider2);
		divider2.setBackgroundColorRscID("sys_separate_bg_color");
		ttlImageView statusImg = (ttlImageView) findViewById(R.id.iv_all_status);
		statusImg.setDrawableRscID("icon_downarr");
		
		ttlImageView sellBuyImg = (ttlImageView) findViewById(R.id.imgBuySell);
		sellBuyImg.setDrawableRscID("icon_downarr");

		lastDateText.setTextColorRscID("sys_font_color");
		buySellText.setTextColorRscID("sys_font_color");
		allStatusText.setTextColorRscID("sys_font_color");
		rootView.onThemeChanged();
	}

	// simply request back end data
	private void requestOrders() {
		// Records the chosen day range for this category with the time-check manager before each
		// enquiry.
		OrderTimeCheckTaskManager.getInstance().setOrderDay(mvCurrentAccCategory, dateType);

		// Shows the loading view only when the list is empty, so a refresh over existing rows
		// keeps them visible. Before initData the adapter is null and this step is skipped.
		if(adapter != null && adapter.getDataCount() < 1){
			refreshView.setLoadingView();
		}
		
		if(mvController != null){
			mvController.getOrderEnquiry(mvCurrentAccCategory, buySellType, statusType, dateType, mvCurrentClientID,
					mvCurrentTradingAcc);
		}

	}

	// Display from local cache data
	private void showOrders(List orders) {
		// Switches to the list view first, then falls back to the empty view when the new list has
		// zero rows.
		refreshView.showListView();
		adapter.setOrders(orders);
		if (adapter.getDataCount() < 1) {
			refreshView.setEmptyView();
		}
	}

	@Override
	public void afterSubmit(UIModelBase model) {
		// Every response stops the refresh animation and hides any loading dialog, including the
		// one shown after switching an inactive order.
		refreshView.complete();
		hideDialog();
		// The error view replaces the list only when no rows are shown and a failed
		// OrderJournalResp arrives. A failure with rows on screen leaves them displayed.
		if (adapter.getDataCount() < 1 && model instanceof OrderJournalResp) {

			if (!WinvestServicesValidatorManager.isSuccessStatus(model)) // when failed to get data
			{
				refreshView.setErrorView(model);
			}
		}
	}

	private void cancelOrder(OrderInfoResp order) {
		// When not logged in, the user sees a login alert and the order is left unchanged, because
		// the return comes before the command is set.
		if (!isLogin()) {
			((BaseNewActivity) mActivity).showLoginAlert(getLabelString("SYSTEM0114"));
			return ;
		}
		
		// Marks the order itself with the cancel command. The dialog's outcome comes back through
		// onAfterDismiss as ORDER_CONFIRM_DIALOG.
		order.setCommand(TradeCommand.CancelOrder);
		OrderDialogFactory.showOrderDialog(mActivity, mvCurrentAccCategory, order, this);
	}

	@Override
	public void findViewById() {
		super.findViewById();

		statusLayout = (ttlLinearLayout) findViewById(R.id.layout_all_status);
		buySellLayout = (ttlLinearLayout) findViewById(R.id.buySellLayout);
		stateLayout = (ttlRelativeLayout) findViewById(R.id.llyt_state);
		allStatusText = (ttlTextView) findViewById(R.id.tv_all_status);
		refreshView = (CustomRefreshView) findViewById(R.id.rlvOrderBook);
		// Load-more is turned off; only pull-to-refresh is used, and onLoadMore is empty.
		refreshView.setLoadMoreEnable(false);
		refreshView.setHeaderStick(true);
		lastDateLayout = (ttlLinearLayout) findViewById(R.id.layout_last_date);
		lastDateText = (ttlTextView) findViewById(R.id.tv_last_date);
		buySellText = (ttlTextView) findViewById(R.id.txtBuySell);
		applyTheme(); // apply theme
	}

	@Override
	public void initData() {
		super.initData();

		// Filter labels come from the current filter values, so they match the defaults on first
		// display.
		lastDateText.setLabelID(dateType.getLabelID());
		lastDateText.changeLanguage();

		buySellText.setLabelID(buySellType.getLabelID());
		buySellText.changeLanguage();
		allStatusText.setLabelID(statusType.getLabelID());
		allStatusText.changeLanguage();

		// The adapter is created here, so setListener, showOrders and afterSubmit depend on
		// initData having run first.
		adapter = new OrderBookCommFNOItemAdapter(mActivity);
		adapter.setAccountCategory(mvCurrentAccCategory);
		refreshView.setAdapter(adapter);
		// Registers for order updates; onDestroy removes the subscription using the channel of the
		// category current at that time.
		RuntimeData.getInstance().addOrderSubscriber(WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory), this);

		CombineDialogInfo filterItem = mvAppInstance.getCombineDialogInfo("OrderBook");
		if (filterItem != null && !Utils.isNullOrEmpty(filterItem.getFilterItemList())) {
			for (CombineFilterInfo item : filterItem.getFilterItemList()) {
				filterItems.add(new CommFling(item.getOperatorType()));
			}
		}

	}

	@Override
	public int layout() {
		return R.layout.wv_fragment_i_order_book_fno;
	}

	@Override
	protected void lazyData() {
		// Runs the first enquiry when the fragment's data is loaded lazily.
		requestOrders();
	}

	@Override
	public void loginNotifiable(IMessage<Boolean> msg) {
		super.loginNotifiable(msg);
		// Only TOPIC_LOGIN messages are handled. When attached and logged in, it copies the
		// trading client ID and account sequence if they changed, then requests orders either way.
		// When detached, it only copies the IDs so the next request uses them.
		if (msg != null && msg.getMessageType() == MessageType.TOPIC_LOGIN) {
			if (isAdded()) {
				if (isLogin()) {
					// update current account
					String onlineClientCode = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory))
							.getCurrentTradingClientID(false);
					String onlineAccSeq = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory))
							.getCurrentTradingAccSeq();
					if (!onlineClientCode.equals(mvCurrentClientID) || !onlineAccSeq.equals(mvCurrentTradingAcc)) {
						mvCurrentClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory))
								.getCurrentTradingClientID(false);
						mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory))
								.getCurrentTradingAccSeq();
					}

					requestOrders();
				}
			} else {
				mvCurrentClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory))
						.getCurrentTradingClientID(false);
				mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory))
						.getCurrentTradingAccSeq();
			}
		}
	}

	/**
	 * A call is ignored when exactly one of the incoming and current ranges is TODAY. For example,
	 * TODAY while showing Day7 returns early, but Day30 while showing Day7, or a null range, goes
	 * ahead.
	 */
	@Override
	public void manualRefreshOrders(CommSelectType dateType) {
		// only refresh when the requested day range matches the current one (today vs. 7/30/90 days)
		if (dateType != null //
				&& (dateType == CommSelectType.TODAY && this.dateType != CommSelectType.TODAY
						|| dateType != CommSelectType.TODAY && this.dateType == CommSelectType.TODAY)
		) {
			return;
		}

		// will refresh when resume
		needsRefresh = true;
		Logr.d("****manualRefreshOrders****");

		// refresh directly
		if (isAdded()) {
			// When attached, it sends the enquiry at once with the fragment's own dateType rather
			// than the parameter, and clears the flag. When detached, the flag stays set for
			// onResume.
			needsRefresh = false;
			mvController.getOrderEnquiry(mvCurrentAccCategory, buySellType, statusType, this.dateType, mvCurrentClientID, mvCurrentTradingAcc);
		}
	}

	@Override
	public void notifyOrders(CommSelectType dateType, List<String> orderStatuses) {
		// Only logs; it does not reload or change the list.
		if (isAdded()) {
			Logr.d("****DN notify****");
		}
	}

	@Override
	public void onAccountCategoryChanged(AccountCategory oriAccCategory) {
		super.onAccountCategoryChanged(oriAccCategory);

		// Stores the passed category and hands it to the adapter if one exists, so later enquiries
		// and row rendering use it.
		mvCurrentAccCategory = oriAccCategory;
		if (adapter != null) {
			adapter.setAccountCategory(oriAccCategory);
		}
	}

	@Override
	public void onAfterDismiss(DialogType dialogType, Object result) {
		super.onAfterDismiss(dialogType, result);
		// Date and status choices both return here and are told apart by value. TODAY, Day7, Day30
		// and Day90 count as date ranges, and any other value is taken as a status.
		if (dialogType == DialogType.COMM_SELECTOR_DIALOG) { // status, date
			if (result instanceof CommFling) {
				CommSelectType selectType = ((CommFling) result).getSelectType();
				if (selectType == CommSelectType.TODAY //
						|| selectType == CommSelectType.Day7 //
						|| selectType == CommSelectType.Day30 //
						|| selectType == CommSelectType.Day90 //
				) {
					this.dateType = selectType;
					lastDateText.setLabelID(selectType.getLabelID());
					lastDateText.changeLanguage();

					// request again
					adapter.clearData();
					requestOrders();
				} else {
					this.statusType = selectType;
					allStatusText.setLabelID(selectType.getLabelID());
					allStatusText.changeLanguage();

					// refresh from cache
					List orders = mvController.getOrderByBuySell(buySellType, statusType, dateType);
					// Status filtering reuses cached orders, so no network call is made.
					showOrders(orders);
				}
			}
		} else if (DialogType.ORDER_CONFIRM_DIALOG == dialogType) {
			// Only a successful cancel opens screen "200005", passing the response and the
			// category code as the argument type.
			if (result != null && result instanceof CancelOrderResp) {
				OrderConfirmResp model = (CancelOrderResp) result;
				if (model.getIsSuccess()) {
					ActivityLaunchArgument orderBookIargument = new ActivityLaunchArgument(model);

					orderBookIargument.setArgumentType(mvCurrentAccCategory.getCode());

					startActivity("200005", orderBookIargument);
				}
			}
		} else if (DialogType.ORDER_MAX_BUYSELL_DIALOG == dialogType) {
			// Reached only from the buy/sell popup, which is the one popup that sets
			// ORDER_MAX_BUYSELL_DIALOG.
			if(result instanceof CommFling)
			{
			CommSelectType selectType = ((CommFling) result).getSelectType();

			this.buySellType = selectType;

			buySellText.setLabelID(this.buySellType.getLabelID());
			buySellText.changeLanguage();

			// filter local data, no need to call api
			List orders = mvController.getOrderByBuySell(this.buySellType, statusType, dateType);
			showOrders(orders);
			}
		}

	}

	@Override
	public void onClickEvent(View v) {
		super.onClickEvent(v);

		int id = v.getId();
		// Each popup drops below stateLayout, shifted to the x position of the tapped filter so it
		// lines up under it. The status and date popups keep their default dialog type and are
		// routed by value in onAfterDismiss.
		if (id == R.id.layout_all_status) {
			CommSelectPopup dialog = new CommSelectPopup(mContext);
			dialog.setWidthAndHeight(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			dialog.setDismissListener(this);
			// Preselects the current status among the configured options.
			dialog.setItems(filterItems, new CommFling(statusType));
			dialog.showAsDropDown(stateLayout, ViewUtils.getViewLocation(statusLayout)[0], 0, Gravity.START);
		} else if (id == R.id.layout_last_date) {
			CommSelectPopup dialog = new CommSelectPopup(mContext);
			dialog.setWidthAndHeight(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			dialog.setDismissListener(this);
			List<CommFling> datefilterItems = new ArrayList<CommFling>();

			datefilterItems.add(new CommFling(CommSelectType.TODAY));
			datefilterItems.add(new CommFling(CommSelectType.Day7));
			datefilterItems.add(new CommFling(CommSelectType.Day30));
			datefilterItems.add(new CommFling(CommSelectType.Day90));

			dialog.setItems(datefilterItems, new CommFling(dateType));
			dialog.showAsDropDown(stateLayout, ViewUtils.getViewLocation(lastDateLayout)[0], 0, Gravity.START);
		} else if (id == R.id.buySellLayout) {
			CommSelectPopup dialog = new CommSelectPopup(mContext);
			dialog.setDialogType(DialogType.ORDER_MAX_BUYSELL_DIALOG);
			dialog.setWidthAndHeight(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			dialog.setDismissListener(this);
			// Despite its name, this list holds the three buy/sell choices, and the current
			// buySellType is preselected.
			List<CommFling> datefilterItems = new ArrayList<CommFling>();

			datefilterItems.add(new CommFling(CommSelectType.BUYSELL));
			datefilterItems.add(new CommFling(CommSelectType.BUY));
			datefilterItems.add(new CommFling(CommSelectType.SELL));

			dialog.setItems(datefilterItems, new CommFling(buySellType));

			dialog.showAsDropDown(stateLayout, ViewUtils.getViewLocation(buySellLayout)[0], 0, Gravity.START);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the subscription made in initData.
		RuntimeData.getInstance().removeOrderSubscriber(WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory), this);
	}

	@Override
	public void onRefreshSettings(MessageType messageType) {
		super.onRefreshSettings(messageType);
		// On an account switch it requests orders only when the client ID or account sequence
		// actually changed, unlike the login path. When detached, it just stores the IDs.
		if (messageType == MessageType.TOPIC_SWITCH_ACCOUNT) {
			if (isAdded()) {
				String onlineClientCode = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory))
						.getCurrentTradingClientID(false);
				String onlineAccSeq = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory))
						.getCurrentTradingAccSeq();
				if ((!onlineClientCode.equals(mvCurrentClientID)) || (!onlineAccSeq.equals(mvCurrentTradingAcc))) {
					mvCurrentClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory))
							.getCurrentTradingClientID(false);
					mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory))
							.getCurrentTradingAccSeq();

					requestOrders();
				}
			} else {
				mvCurrentClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory))
						.getCurrentTradingClientID(false);
				mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory))
						.getCurrentTradingAccSeq();
			}
		} else if (messageType == MessageType.CHANGE_LANGUAGE) {
			// On a language change, the row state styling and the sticky header are refreshed
			// before the list's texts are relabelled.
			if (adapter != null) {
				adapter.refreshStateTheme();
			}
			if (refreshView != null) {
				refreshView.updateStickHeaderView();
			}
			if (refreshView != null) {
				refreshView.changeLanguage();
			}
		} else if (messageType == MessageType.CHANGE_THEME) {

			// On a theme change, rows and the sticky header are refreshed first, then the list's
			// own theme is reapplied.
			if (adapter != null) {
				adapter.refreshStateTheme();
			}

			// Handling sticky header view
			if (refreshView != null) {
				refreshView.updateStickHeaderView();
			}

			if (refreshView != null) {
				refreshView.onThemeChanged();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Refresh when return from order page
		if (needsRefresh) {
			// Sends the deferred enquiry with the current filters and then clears the flag, so
			// each manual request triggers at most one reload here.
			mvController.getOrderEnquiry(mvCurrentAccCategory, buySellType, statusType, dateType, mvCurrentClientID, mvCurrentTradingAcc);

			needsRefresh = false;
		}
	}

	@Override
	public void putUploadData() {
		// Reloads orders using the current filters.
		requestOrders();
	}

	/**
	 * Left empty; this screen does not display approve-order results.
	 */
	@Override
	public void setApproveOrdersResult(List<OrderListResp> result) {
	}

	@Override
	public void setListener() {
		super.setListener();
		lastDateLayout.setOnClickListener(this);
		buySellLayout.setOnClickListener(this);
		statusLayout.setOnClickListener(this);

		// Depends on the adapter that initData creates; it must exist before this runs.
		adapter.setOnItemEventClickListener(new OrderBookCommFNOItemAdapter.OnItemEventClickListener() {

			@Override
			public void onItemClick(View view, int groupPpsition, int childPpsition, OrderInfoResp model) {
				if (view.getId() == R.id.expandLayout) {
					// Toggles which group and child row is expanded.
					adapter.changeExpendIndex(groupPpsition, childPpsition);
				} else if (view.getId() == R.id.txtDetail) {
					ActivityLaunchArgument orderBookIargument = new ActivityLaunchArgument();

					orderBookIargument.setArgumentType(mvCurrentAccCategory.getCode());
					orderBookIargument.setArgumentValue(model);
					// Opens the order detail screen "200003" with the order and the category code.
					startActivity("200003", orderBookIargument);
				} else if (view.getId() == R.id.txtCancel) {
					// Cancel needs a non-null order, because cancelOrder writes a command onto it.
					if(model != null)
					{
					cancelOrder(model);
					}
				} else if (view.getId() == R.id.txtModify) {
					ActivityLaunchArgument orderBookIargument = new ActivityLaunchArgument();

					orderBookIargument.setArgumentType(mvCurrentAccCategory.getCode());
					orderBookIargument.setArgumentValue(model);
					// Opens the modify screen "200002" with the same argument layout as the detail
					// screen.
					startActivity("200002", orderBookIargument);
				} else if (R.id.ivSwitchInactiveOrder == view.getId()) {
					// Sets the switch-inactive command on the row's order and shows a preview
					// dialog with ViewPart(false, true).
					model.setCommand(TradeCommand.SwitchInactive);
					OrderDialogFactory.showOrderDialog(mActivity, mvCurrentAccCategory, model,
							new AbsOrderPreviewDialog.ViewPart(false, true), OrderBookFNOiFragment.this,
							new OrderDialog.OnActionCallBack() {
								@Override
								public void onComfirmResult(Object result) {
									// The confirm result is cast to ActiveOrderResp. Only a
									// successful switch shows the loading dialog and reloads;
									// afterSubmit hides the dialog again.
									onSwitchResult((ActiveOrderResp) result);
								}

								@Override
								public void onCancel() {
									// nothing to do
								}

								public void onSwitchResult(ActiveOrderResp result) {
									if (result.isSuccess()) {
										showLoadingDialog();
										requestOrders();
									}
								}
							});
				}
			}
		});
		// Pull-to-refresh reloads from the back end. It shows the loading view only when the list
		// is empty.
		refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {

			@Override
			public void onLoadMore() {
			}

			@Override
			public void onRefresh() {
				// refresh directly
				requestOrders();
			}
		});

	}

	@Override
	public void setOrderHistory(List<OrderInfoResp> result) {
		// The controller delivers enquiry results here, and they replace the list.
		showOrders(result);
	}

	@Override
	public void setTransactionHistory(List<TransactionHistoryItemResp> result) {
	}

}
