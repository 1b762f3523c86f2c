/*
 * Shows a list of past orders for a chosen date range and status, and redraws it when either
 * filter changes. findViewById binds and themes the views; initData reads launch arguments, builds
 * the adapter and the status choices, and subscribes to order topics; setListener wires the two
 * pickers, row taps and pull-to-refresh. Each server fetch goes through
 * mvController.getOrderHistory with the current account category, status, date range, client and
 * trading account, and its results return through setOrderHistory. beforeSubmit and afterSubmit
 * drive the refresh view around each call, while a status change uses the list
 * mvController.getOrderByStatus returns at once, without a new fetch.
 */
package ttl.android.winvest.ui.order;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import androidx.recyclerview.widget.LinearLayoutManager;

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
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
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
import ttl.android.winvest.ui.dialog.CommSelectPopup;
import ttl.android.winvest.ui.order.adapter.OrderBookTSItemAdapter;

@SuppressLint("ValidFragment")
public class OrderBookTSFragment extends AbsOrderHistoryFragment
{

	private  ttlLinearLayout		lastDateLayout;
	private  ttlTextView			lastDateText;
	private  ttlLinearLayout		allStatusLayout;
	private  ttlTextView			allStatusText;
	private  ttlLinearLayout		stateLayout;
	private CustomRefreshView mRefreshView;
	private OrderBookTSItemAdapter adapter = null;

	/**
	 * Status filter sent with every fetch and used for local filtering. It starts as all statuses
	 * and is replaced by any non-date choice from the selector popup.
	 */
	private CommSelectType statusType = CommSelectType.StatusALL;
	/**
	 * Date range sent with every fetch. It starts at seven days and can be pinned by a launch
	 * argument in initData.
	 */
	private CommSelectType dateType = CommSelectType.Day7;
	/**
	 * Status choices for the status popup, filled in initData from the "OrderBook" dialog config;
	 * the list stays empty if that config is missing.
	 */
	private List filterItems = new ArrayList();
	private MarketID	marketId = MarketID.HKEX;
	/**
	 * Set when manualRefreshOrders runs while the fragment is not added, so that onResume performs
	 * the skipped fetch later.
	 */
	private boolean refreshPending = false;

	/**
	 * Reads allStatusText from its field rather than looking it up, so it must run after
	 * findViewById has assigned that field.
	 */
	private void applyTheme()
	{
		ttlLinearLayout layoutRoot = (ttlLinearLayout) this.findViewById(R.id.layoutRoot);
		layoutRoot.setBackgroundColorRscID("sys_section_bg_color");
		((ttlTextView) this.findViewById(R.id.divider1)).setBackgroundColorRscID("sys_separate_bg_color");
		((ttlTextView) this.findViewById(R.id.divider2)).setBackgroundColorRscID("sys_separate_bg_color");

		((ttlImageView) this.findViewById(R.id.iv_last_date)).setDrawableRscID("icon_downarr");
		((ttlImageView) this.findViewById(R.id.iv_all_status)).setDrawableRscID("icon_downarr");
		lastDateText = (ttlTextView) this.findViewById(R.id.tv_last_date);
		lastDateText.setTextColorRscID("sys_font_color");
		allStatusText.setTextColorRscID("sys_font_color");
		layoutRoot.onThemeChanged();
	}
	/**
	 * A non-empty list replaces the adapter's rows (clear, then set) and shows the list. A null or
	 * empty list only switches to the empty view. Any exception is printed and swallowed, so it
	 * does not reach the caller.
	 */
	private void showOrders(List models){
		try{
			if(!Utils.isNullOrEmpty(models)) {
				adapter.clearData();
				mRefreshView.showListView();
				adapter.setOrders(models);
			}else{
				mRefreshView.setEmptyView();
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	@Override
	public void afterSubmit(UIModelBase responseResult) {
		mRefreshView.complete();

		hideDialog();
		// The error view appears only when no rows are shown and a failed OrderJournalResp
		// arrives; a list already on screen stays visible after a failed refresh.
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
		lastDateLayout = (ttlLinearLayout) this.findViewById(R.id.layout_last_date);
		allStatusLayout = (ttlLinearLayout) this.findViewById(R.id.layout_all_status);
		stateLayout = (ttlLinearLayout) this.findViewById(R.id.llyt_state);
		lastDateText = (ttlTextView) this.findViewById(R.id.tv_last_date);
		allStatusText = (ttlTextView) this.findViewById(R.id.tv_all_status);
		mRefreshView  = (CustomRefreshView) this.findViewById(R.id.rlvOrderBook);
		// Load-more is off, so the empty onLoadMore set in setListener is never needed, and the
		// header stays pinned while scrolling.
		mRefreshView.setLoadMoreEnable(false);
		mRefreshView.setHeaderStick(true);
		// The recycler needs a layout manager before it can lay out any rows.
		mRefreshView.getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));

		// Runs last because applyTheme depends on allStatusText having been bound above.
		applyTheme();
	}

	@Override
	public void initData() {
		super.initData();
		if (this.mvArgumentValue != null) {
            Object argValue3 = this.mvArgumentValue.getArgumentValue3();
			// A CommSelectType in argument 3 pins the date range and hides stateLayout, which is
			// also the anchor for both picker popups.
			if (argValue3 instanceof CommSelectType) {
				this.dateType = (CommSelectType) argValue3;
				this.stateLayout.setVisibility(View.GONE);
			}
            Object argValue4 = this.mvArgumentValue.getArgumentValue4();
            if (argValue4 instanceof MarketID){
				this.marketId= (MarketID) argValue4;
            }
		}

		allStatusText.setText(getLabelString(statusType.getLabelID()));
		lastDateText.setText(getLabelString(this.dateType.getLabelID()));

		adapter = new OrderBookTSItemAdapter(mActivity);
		adapter.setAccountCategory(mvCurrentAccCategory);
		mRefreshView.setAdapter(adapter);
		// Both subscriptions are undone in onDestroy.
		WinvestTopicTaskManager.getInstance().addOrderSubscriber(this);
		RuntimeData.getInstance().addOrderSubscriber(ServerChannel.Stock,this);

		CombineDialogInfo dialog = mvAppInstance.getCombineDialogInfo("OrderBook");
		if (dialog != null && !Utils.isNullOrEmpty(dialog.getFilterItemList())) {
			for(CombineInfo info: dialog.getFilterItemList()){
				// Each config entry is cast to CombineFilterInfo; any other CombineInfo subtype
				// would throw a ClassCastException here.
				CombineFilterInfo combineFilterInfo = (CombineFilterInfo)info;
				filterItems.add(new CommFling(combineFilterInfo.getOperatorType()));
			}
		}
	}

	@Override
	public int layout()
	{
		return R.layout.wv_fragment_order_book;
	}

	@Override
	protected void lazyData() {
		this.mRefreshView.setRefreshing(true);
	}

	@Override
	public void loginNotifiable(IMessage<Boolean> msg) {
		super.loginNotifiable(msg);
		// Only a TOPIC_LOGIN message whose Boolean payload is true, received while the fragment is
		// attached, starts a refresh.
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
		// The flag is set before the isAdded check, so a detached fragment keeps it and fetches in
		// onResume. The orderDate argument is ignored; the fetch uses this fragment's own
		// statusType and dateType.
		this.refreshPending = true;
		Logr.d("****manualRefreshOrders****");
		if (this.isAdded()){
			this.refreshPending = false;
			mvController.getOrderHistory(mvCurrentAccCategory,this.statusType, this.dateType,mvCurrentClientID ,mvCurrentTradingAcc);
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
		this.mvCurrentAccCategory = accCategory;
		if (adapter != null) {
			adapter.setAccountCategory(accCategory);
		}
	}

	@Override
	public void onAfterDismiss(DialogType dialogId, Object arg) {
		super.onAfterDismiss(dialogId, arg);
		if (DialogType.COMM_SELECTOR_DIALOG == dialogId) {
			if (arg instanceof CommFling) {
				CommSelectType type = ((CommFling) arg).getSelectType();
				// Only the date popup offers Day7, Day30 and Day90, so any other type is taken as
				// a status choice. For example, picking Day30 sets dateType, relabels, clears the
				// rows and refetches, whereas picking a status keeps dateType and filters locally.
				if(type == CommSelectType.Day7 || type == CommSelectType.Day30 || type == CommSelectType.Day90){
					this.dateType = type;
					lastDateText.setText(getLabelString(type.getLabelID()));
					adapter.clearData();
					mvController.getOrderHistory(mvCurrentAccCategory,this.statusType, this.dateType,mvCurrentClientID ,mvCurrentTradingAcc);
				}else{
					this.statusType = type;
					allStatusText.setText(getLabelString(type.getLabelID()));
					showOrders(mvController.getOrderByStatus(statusType, this.dateType));
				}
			}
		}else if((DialogType.ORDER_CONFIRM_DIALOG == dialogId) && (arg!=null) && (arg instanceof CancelOrderResp)) {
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
		int id = target.getId();
		switch (id) {
			// 点击 取出配置
			case R.id.layout_all_status:
				CommSelectPopup popup = new CommSelectPopup(mContext);
				popup.setWidthAndHeight(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				popup.setDismissListener(this);
				popup.setItems(this.filterItems, new CommFling(this.statusType));
				// The popup drops below stateLayout, shifted by the first coordinate
				// getViewLocation returns for the tapped layout, with the current status
				// preselected.
				popup.showAsDropDown(this.stateLayout, ViewUtils.getViewLocation(allStatusLayout)[0], 0, Gravity.START);
				break;
			case R.id.layout_last_date:

				CommSelectPopup popup1 = new CommSelectPopup(mContext);
				popup1.setWidthAndHeight(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				popup1.setDismissListener(this);
				// These three ranges must match the check in onAfterDismiss that decides between
				// refetching and local filtering.
				List<CommFling> itemList = new ArrayList<>();
				itemList.add(new CommFling(CommSelectType.Day7));
				itemList.add(new CommFling(CommSelectType.Day30));
				itemList.add(new CommFling(CommSelectType.Day90));
				popup1.setItems(itemList, new CommFling(this.dateType));
				popup1.showAsDropDown(this.stateLayout, ViewUtils.getViewLocation(lastDateLayout)[0], 0, Gravity.START);
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		WinvestTopicTaskManager.getInstance().removeOrderSubscriber(this);
		RuntimeData.getInstance().removeOrderSubscriber(ServerChannel.Stock,this);
		Logr.d("****onDestroy****");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Performs the fetch that manualRefreshOrders deferred while the fragment was detached,
		// then clears the flag.
		if (this.refreshPending){
			mvController.getOrderHistory(mvCurrentAccCategory,this.statusType, this.dateType,mvCurrentClientID ,mvCurrentTradingAcc);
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

		lastDateLayout.setOnClickListener(this);
		allStatusLayout.setOnClickListener(this);

		adapter.setItemClickCallback(new ItemClickCallback<OrderInfoResp>() {
			@Override
			public void onItemClick(int position, OrderInfoResp orderInfo, View view) {
				openOrderDetail(position,orderInfo,view);
			}

			private void openOrderDetail(int position, OrderInfoResp orderInfo, View view){
				// Only a tap on the order code opens the detail screen "200003" with the order and
				// the account category code; taps on any other view are ignored.
				if (view.getId()==R.id.tvOrderCode) {
					ActivityLaunchArgument value = new ActivityLaunchArgument();
					value.setArgumentType(mvCurrentAccCategory.getCode());
					value.setArgumentValue(orderInfo);
					startActivity("200003", value);
				}
			}
		});


		mRefreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
			@Override
			public void onRefresh() {
				// statusType and dateType are read when the refresh fires, so the latest picker
				// choices apply.
				mvController.getOrderHistory(mvCurrentAccCategory,statusType, dateType,mvCurrentClientID ,mvCurrentTradingAcc);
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
