/*
 * Shows today's orders with a status filter and per-row cancel and modify actions. Every refresh,
 * whether pulled, manual or deferred to onResume, first calls requestTaskStatus.
 * getTaskStatusResult then either shows the day-end tip or fetches TODAY history through
 * mvController.getOrderHistory, and setOrderHistory passes the result to showOrders. A status
 * change filters locally through mvController.getOrderByStatus for TODAY. A cancel opens a confirm
 * dialog from OrderDialogFactory with this fragment as listener, and the subscriptions added in
 * initData are removed in onDestroy.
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
import ttl.android.winvest.model.enums.TradeCommand;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.CombineDialogInfo;
import ttl.android.winvest.model.ui.config.CombineFilterInfo;
import ttl.android.winvest.model.ui.config.CombineInfo;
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
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CommSelectPopup;
import ttl.android.winvest.ui.order.adapter.AbsOrderBookItemAdapter;
import ttl.android.winvest.ui.order.adapter.OrderBookItemAdapter;

@SuppressLint("ValidFragment")
public class OrderDayFragment extends AbsOrderHistoryFragment
{

	private CustomRefreshView mRefreshView;
	private ttlLinearLayout		allStatusLayout;
	private ttlTextView			allStatusText;
	private ttlLinearLayout		stateLayout;

	private OrderBookItemAdapter adapter = null;

	/**
	 * Status filter sent with each TODAY fetch and reused for local filtering; it starts as all
	 * statuses.
	 */
	private CommSelectType statusType = CommSelectType.StatusALL;
	/**
	 * Status choices for the popup, built in initData from the "OrderBook" dialog config.
	 */
	private List filterItems = new ArrayList();

	/**
	 * Holds a manual refresh requested while the fragment was detached, until onResume runs it.
	 */
	private boolean refreshPending = false;

	/**
	 * Uses the allStatusText field directly, so findViewById must bind it before this runs.
	 */
	private void applyTheme()
	{
		ttlLinearLayout layoutRoot = (ttlLinearLayout) this.findViewById(R.id.layoutRoot);
		layoutRoot.setBackgroundColorRscID("sys_section_bg_color");
		((ttlTextView) this.findViewById(R.id.divider1)).setBackgroundColorRscID("sys_separate_bg_color");
		((ttlTextView) this.findViewById(R.id.divider2)).setBackgroundColorRscID("sys_separate_bg_color");

		((ttlImageView) this.findViewById(R.id.iv_all_status)).setDrawableRscID("icon_downarr");

		allStatusText.setTextColorRscID("sys_font_color");
		layoutRoot.onThemeChanged();
	}

	/**
	 * Fetches only the task status; getTaskStatusResult decides whether any orders are loaded
	 * afterwards.
	 */
	private void requestTaskStatus(){
        this.mvController.queryTaskStatus(mvCurrentClientID ,mvCurrentTradingAcc);
	}

	/**
	 * The list view is shown first, so an empty result then replaces it with the empty view
	 * instead of leaving stale rows on screen.
	 */
	private void showOrders(List<OrderInfoResp> orderList)
	{
		mRefreshView.showListView();
		adapter.setOrders(orderList);

		if (adapter.getDataCount()<1) {
			mRefreshView.setEmptyView();
		}
	}

	private void cancelOrder(OrderInfoResp model)
	{
		// Without a login the alert labelled "SYSTEM0114" is shown, and no dialog opens.
		if(!this.isLogin()){
			((BaseNewActivity) mActivity).showLoginAlert(getLabelString("SYSTEM0114"));
			return;
		}

		// The command marks the order as a cancel before OrderDialogFactory builds the confirm
		// dialog for it.
		model.setCommand(TradeCommand.CancelOrder);

		OrderDialogFactory.showOrderDialog(mActivity, mvCurrentAccCategory,model, this);
	}

	@Override
	public void afterSubmit(UIModelBase responseResult) {
		mRefreshView.complete();
		hideDialog();
		// A failed OrderJournalResp shows the error view only when there are no rows; any existing
		// rows stay visible.
		if (adapter.getDataCount()<1 && responseResult instanceof  OrderJournalResp) {
			if (!WinvestServicesValidatorManager.isSuccessStatus(responseResult))
				mRefreshView.setErrorView(responseResult);
		}
	}

	@Override
	public void beforeSubmit() {
		mRefreshView.showRefreshing();
	}

	@Override
	public void findViewById() {
		super.findViewById();
		allStatusLayout = (ttlLinearLayout) this.findViewById(R.id.layout_all_status);
		stateLayout = (ttlLinearLayout) this.findViewById(R.id.llyt_state);
		allStatusText = (ttlTextView) this.findViewById(R.id.tv_all_status);
		mRefreshView = (CustomRefreshView) this.findViewById(R.id.rlvOrderBook);
		mRefreshView.setLoadMoreEnable(false);
		mRefreshView.setHeaderStick(true);

		applyTheme();
	}

	@Override
	public void getTaskStatusResult(boolean taskStatusResult) {
		// True shows the day-end tip and skips the fetch; false loads TODAY orders with the
		// current status filter.
		if (taskStatusResult){
			mRefreshView.showTips("label_dayend_message");
		}else{
			mvController.getOrderHistory(mvCurrentAccCategory, this.statusType, CommSelectType.TODAY, mvCurrentClientID ,mvCurrentTradingAcc);
		}
	}

	@Override
	public void initData() {
		super.initData();
		allStatusText.setText(getLabelString(statusType.getLabelID()));

		adapter = new OrderBookItemAdapter(mActivity);
		mRefreshView.setAdapter(adapter);
		WinvestTopicTaskManager.getInstance().addOrderSubscriber(this);
		RuntimeData.getInstance().addOrderSubscriber(ServerChannel.Stock,this);

		CombineDialogInfo dialog = mvAppInstance.getCombineDialogInfo("OrderBook");
		if (dialog != null && !Utils.isNullOrEmpty(dialog.getFilterItemList())) {
			for(CombineInfo info: dialog.getFilterItemList()){
				// Every config entry must be a CombineFilterInfo, or this cast throws.
				CombineFilterInfo combineFilterInfo = (CombineFilterInfo)info;
				filterItems.add(new CommFling(combineFilterInfo.getOperatorType()));
			}
		}
	}

	@Override
	public int layout()
	{
		return R.layout.wv_fragment_order_day;
	}

	@Override
	protected void lazyData() {
		this.mRefreshView.setRefreshing(true);
	}

	@Override
	public void loginNotifiable(IMessage<Boolean> msg) {
		super.loginNotifiable(msg);
		if (this.isAdded() && msg!=null) {
			if (msg.getMessageObject()) {
                if(msg.getMessageType() == MessageType.TOPIC_LOGIN){
                    this.mRefreshView.setRefreshing(true);
                }
			}
		}
	}

	@Override
	public void manualRefreshOrders(CommSelectType orderDate)
	{
		// Set before the isAdded check so a detached fragment keeps the request for onResume;
		// orderDate is not used.
		this.refreshPending = true;
		Logr.d("****manualRefreshOrders****");
		if (this.isAdded()){
			this.refreshPending = false;
			requestTaskStatus();
		}
	}

	@Override
	public void notifyOrders(CommSelectType orderDate, List<String> orderIds)
	{
		if (this.isAdded()){
			Logr.d("****DN notify****");
		}
	}

	@Override
	public void onAccountCategoryChanged(AccountCategory accCategory) {
		super.onAccountCategoryChanged(accCategory);
		// Only the stored category changes; the adapter is not updated.
		this.mvCurrentAccCategory = accCategory;
	}

	@Override
	public void onAfterDismiss(DialogType dialogId, Object arg) {
		super.onAfterDismiss(dialogId, arg);
		if (DialogType.COMM_SELECTOR_DIALOG == dialogId) {
			if (arg instanceof CommFling) {
				// Every choice from this popup is a status, and the chained assignment updates the
				// field and the local variable together.
				CommSelectType type = this.statusType = ((CommFling) arg).getSelectType();
				allStatusText.setText(getLabelString(type.getLabelID()));
				showOrders(mvController.getOrderByStatus(statusType, CommSelectType.TODAY));
			}
		}else if((DialogType.ORDER_CONFIRM_DIALOG == dialogId) && (arg!=null) && (arg instanceof CancelOrderResp)) {
			// A successful cancel result opens screen "200005" tagged with the account category
			// code.
			OrderConfirmResp model = (CancelOrderResp) arg;
			if (model.getIsSuccess()){
				ActivityLaunchArgument value = new ActivityLaunchArgument(model);
				value.setArgumentType(mvCurrentAccCategory.getCode());
				this.startActivity("200005", value);
			}
		}
	}

	@Override
	public void onClickEvent(View target)
	{
		super.onClickEvent(target);
		if (target.getId() == R.id.layout_all_status) {
			CommSelectPopup popup = new CommSelectPopup(mContext);
			popup.setWidthAndHeight(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			popup.setDismissListener(this);
			popup.setItems(this.filterItems,new CommFling(this.statusType));
			// The popup is anchored under stateLayout and shifted by the status layout's first
			// location coordinate.
			popup.showAsDropDown(this.stateLayout, ViewUtils.getViewLocation(allStatusLayout)[0],
					0, Gravity.START);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		WinvestTopicTaskManager.getInstance().removeOrderSubscriber(this);
		RuntimeData.getInstance().removeOrderSubscriber(ServerChannel.Stock,this);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (this.refreshPending){
			requestTaskStatus();
			this.refreshPending = false;
		}
	}

	@Override
	public void setApproveOrdersResult(List<OrderListResp> results) {
	}

	@Override
	public void setListener()
	{
		super.setListener();

		allStatusLayout.setOnClickListener(this);

		adapter.setOnItemEventClickListener(new AbsOrderBookItemAdapter.OnItemEventClickListener() {
			@Override
			public void onItemClick(View v, OrderInfoResp model) {
				// The order code opens the detail screen "200003" without an account category
				// type.
				if ( v.getId() == R.id.txtOrderCode) {
					ActivityLaunchArgument value = new ActivityLaunchArgument();
					value.setArgumentValue(model);
					startActivity("200003", value);
				}else if (v.getId() == R.id.txtCancel) {
					// A market that checkDaBlocked reports for the order stops the cancel; a null
					// model skips the check.
					if (null!=model &&
							((BaseNewActivity) mActivity).checkDaBlocked(model.getMarketID()))
							return;

					cancelOrder(model);
				}else if (v.getId() == R.id.txtModify) {
					if (null!=model  &&
							((BaseNewActivity) mActivity).checkDaBlocked(model.getMarketID()))
						return;

					ActivityLaunchArgument value = new ActivityLaunchArgument();
					value.setArgumentValue(model);
					startActivity("200002", value);
				}
			}
		});

		mRefreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh also checks the task status first and never fetches orders
				// directly.
				requestTaskStatus();
			}

			@Override
			public void onLoadMore() {

			}
		});
	}

	@Override
	public void setOrderHistory(List<OrderInfoResp> orders) {
		showOrders(orders);
	}

	@Override
	public void setTransactionHistory(
			List<TransactionHistoryItemResp> transactionResp) {
	}
}
