/*
 * Shows the stock order book as a list that can be filtered by date range and by status. A refresh
 * takes two steps: refreshOrders asks the controller for task status, then getTaskStatusResult
 * either shows a day-end tip or requests order history, and setOrderHistory passes the rows to
 * showOrders. Changing the date range clears the list and runs that refresh again, while changing
 * the status shows whatever the controller's getOrderByStatus returns. Row taps open detail,
 * cancel or modify flows, and the fragment registers with two order notifiers in initData and
 * removes itself in onDestroy. findViewById, initData and setListener must run in that order,
 * because each uses fields the one before it sets.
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
public class OrderHistoryFragment extends AbsOrderHistoryFragment {

    private ttlLinearLayout lastDateLayout;
    private ttlTextView lastDateText;
    private ttlLinearLayout allStatusLayout;
    private ttlTextView allStatusText;
    private CustomRefreshView refreshView;
    /**
     * Stays null until initData runs; setListener, showOrders and afterSubmit use it without a
     * null check, and only onAccountCategoryChanged checks it.
     */
    private OrderBookItemAdapter orderAdapter = null;

    /**
     * Current status filter. It starts at StatusALL and goes with dateType into both the history
     * query and getOrderByStatus.
     */
    private CommSelectType statusType = CommSelectType.StatusALL;
    /**
     * Only onAfterDismiss changes this, and only to Day7, Day30 or Day90, so it always holds one
     * of those three.
     */
    private CommSelectType dateType = CommSelectType.Day7;

    /**
     * Status choices for the status popup, built once in initData from config; it stays empty when
     * the config entry is missing or has no items.
     */
    private List filterItems = new ArrayList();

    private ttlLinearLayout stateLayout;

    /**
     * Set when manualRefreshOrders is called while the fragment is not added; onResume clears it
     * and runs the deferred refresh.
     */
    private boolean pendingRefresh = false;

    @Override
    public int layout() {
        return R.layout.wv_fragment_order_history;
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
        // Only pull-to-refresh is used; the onLoadMore callback in setListener is empty.
        refreshView.setLoadMoreEnable(false);
        refreshView.setHeaderStick(true);

        // Must stay after the lookups above, because applyTheme sets the text colour on
        // allStatusText.
        applyTheme();
    }

    @Override
    public void initData() {
        super.initData();
        // The two header labels start from the default filters, StatusALL and Day7.
        allStatusText.setText(getLabelString(statusType.getLabelID()));
        lastDateText.setText(getLabelString(dateType.getLabelID()));
        orderAdapter = new OrderBookItemAdapter(mActivity);
        orderAdapter.setAccountCategory(mvCurrentAccCategory);
        refreshView.setAdapter(orderAdapter);

        // Both registrations are undone in onDestroy; add or remove them as a pair.
        WinvestTopicTaskManager.getInstance().addOrderSubscriber(this);
        RuntimeData.getInstance().addOrderSubscriber(ServerChannel.Stock, this);

        // Each CombineFilterInfo under the "OrderBook" entry becomes one CommFling of its operator
        // type, kept in config order, with duplicates kept.
        CombineDialogInfo cdi = mvAppInstance.getCombineDialogInfo("OrderBook");
        if (cdi != null && !Utils.isNullOrEmpty(cdi.getFilterItemList())) {
            for (CombineFilterInfo s : cdi.getFilterItemList()) {
                filterItems.add(new CommFling(s.getOperatorType()));
            }
        }
    }

    /**
     * The argument is not used. If the fragment is added, the refresh runs at once. Otherwise
     * pendingRefresh stays true, so the next onResume runs it: called while detached, the flag
     * becomes true, and the following onResume resets it and calls refreshOrders.
     */
    @Override
    public void manualRefreshOrders(CommSelectType commSelectType) {
        pendingRefresh = true;
        if (isAdded()) {
            // add manual refresh flag to make sure inner code is executed
            pendingRefresh = false;
            refreshOrders();
        }
    }

    @Override
    public void notifyOrders(CommSelectType commSelectType, List<String> list) {
        // Only logs; the list of ids is not read.
        if(isAdded()) {
            Logr.d("****DN notify****");
        }
    }

    @Override
    public void onAccountCategoryChanged(AccountCategory accountCategory) {
        super.onAccountCategoryChanged(accountCategory);
        this.mvCurrentAccCategory = accountCategory;
        // Null check needed because this can run before initData creates the adapter.
        if (orderAdapter != null) {
            orderAdapter.setAccountCategory(accountCategory);
        }
    }

    @Override
    public void onAfterDismiss(final DialogType dialogType, final Object o) {
        super.onAfterDismiss(dialogType,o);
        // A selector dismissal carries the chosen CommFling. A date choice such as Day30 sets
        // dateType, clears the list and queries the server again. Any other type is taken as a
        // status: it sets statusType and shows the controller's getOrderByStatus result directly,
        // with no refreshOrders call.
        if(dialogType == DialogType.COMM_SELECTOR_DIALOG) {
            if(o instanceof CommFling) {
                CommSelectType type = ((CommFling)o).getSelectType();
                if(type == CommSelectType.Day7 || type == CommSelectType.Day30 || type == CommSelectType.Day90) {
                    dateType = type;
                    lastDateText.setText(getLabelString(dateType.getLabelID()));
                    // Cleared first so rows from the old range are not shown while the new query
                    // runs.
                    orderAdapter.clearData();
                    refreshOrders();
                } else {
                    statusType = type;
                    allStatusText.setText(getLabelString(statusType.getLabelID()));
                    showOrders(mvController.getOrderByStatus(statusType,dateType));
                }

            }
        } else if(DialogType.ORDER_CONFIRM_DIALOG == dialogType) {
            // Only a successful CancelOrderResp opens screen "200005", with the current account
            // category code as its argument type; any other result is ignored.
            if(o != null && o instanceof CancelOrderResp) {
                OrderConfirmResp data = (CancelOrderResp) o;
                if(data.getIsSuccess()) {
                    ActivityLaunchArgument argument = new ActivityLaunchArgument(data);
                    argument.setArgumentType(mvCurrentAccCategory.getCode());
                    startActivity("200005",argument);
                }
            }
        }

    }

    /**
     * Asks only for task status; the actual history query happens in getTaskStatusResult once that
     * answer arrives.
     */
    private void refreshOrders() {
        mvController.queryTaskStatus(mvCurrentClientID,mvCurrentTradingAcc);
    }

    @Override
    public void setApproveOrdersResult(List<OrderListResp> orders) {
    }

    @Override
    public void setOrderHistory(List<OrderInfoResp> orders) {
        showOrders(orders);
    }

    /**
     * The empty view depends on the adapter's count after setOrders, not on the list passed in.
     */
    private void showOrders(List<OrderInfoResp> orders) {
        refreshView.showListView();
        orderAdapter.setOrders(orders);
        if(orderAdapter.getDataCount() < 1) {
            refreshView.setEmptyView();
        }
    }

    @Override
    public void setTransactionHistory(List<TransactionHistoryItemResp> transactions) {
    }

    @Override
    public void getTaskStatusResult(boolean dayEnd){
        // On day end only a tip is shown and no history is requested; otherwise history is queried
        // with the current status, date range, client and trading account.
        if(dayEnd){
            refreshView.showTips("label_dayend_message");
        }else{
            mvController.getOrderHistory(true,mvCurrentAccCategory,null,statusType,dateType,mvCurrentClientID,mvCurrentTradingAcc);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        lastDateLayout.setOnClickListener(this);
        allStatusLayout.setOnClickListener(this);
        // Each row has three clickable views, told apart by view id: the order code opens
        // "200003", cancel goes through cancelOrder, and modify opens "200002" with the row as
        // argument.
        orderAdapter.setOnItemEventClickListener(new AbsOrderBookItemAdapter.OnItemEventClickListener() {
            @Override
            public void onItemClick(View v, OrderInfoResp orderInfoResp) {
                if(v.getId() == R.id.txtOrderCode) {
                    ActivityLaunchArgument order = new ActivityLaunchArgument();
                    order.setArgumentValue(orderInfoResp);
                    startActivity("200003",order);
                } else if(v.getId() == R.id.txtCancel) {
                        // The block check runs only for a non-null row; a blocked market returns
                        // before the cancel dialog.
                        if(orderInfoResp != null){
                            BaseNewActivity activity = (BaseNewActivity) mActivity;
                            if(activity.checkDaBlocked(orderInfoResp.getMarketID()))
                                return;
                        }
                        cancelOrder(orderInfoResp);
                } else if(v.getId() == R.id.txtModify) {
                    // Same block check as cancel, applied before the modify screen opens.
                    if(orderInfoResp != null){
                        BaseNewActivity activity = (BaseNewActivity) mActivity;
                        if(activity.checkDaBlocked(orderInfoResp.getMarketID()))
                            return;
                    }
                    ActivityLaunchArgument mod = new ActivityLaunchArgument();
                    mod.setArgumentValue(orderInfoResp);
                    startActivity("200002",mod);
                }
            }
        });
        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                refreshOrders();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    private void cancelOrder(OrderInfoResp orderInfoResp) {

        // Cancelling needs a login; without one, a login alert with label "SYSTEM0114" is shown
        // and the row is left as it is.
        if (!isLogin()) {
            ((BaseNewActivity) mActivity).showLoginAlert(getLabelString("SYSTEM0114"));
            return;
        }

        // Marks the row as a cancel command and passes this fragment as the dialog listener, so
        // the confirm result can come back through onAfterDismiss.
        orderInfoResp.setCommand(TradeCommand.CancelOrder);
        OrderDialogFactory.showOrderDialog(mActivity,mvCurrentAccCategory,orderInfoResp,this);
    }

    @Override
    public void beforeSubmit() {
        // Paired with afterSubmit: the refresh spinner shows while a controller request is
        // running.
        refreshView.showRefreshing();
    }

    @Override
    public void afterSubmit(UIModelBase model) {
        refreshView.complete();
        hideDialog();
        // The error view replaces the list only when no rows are shown and the model is an
        // OrderJournalResp with a failed status; otherwise rows already on screen stay visible.
        if (orderAdapter.getDataCount() < 1) {
            if (model instanceof OrderJournalResp
                    && !WinvestServicesValidatorManager
                    .isSuccessStatus(model)) {
                refreshView.setErrorView(model);
            }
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
        // Runs a refresh that manualRefreshOrders deferred while the fragment was detached.
        if(pendingRefresh) {
            pendingRefresh = false;
            refreshOrders();
        }
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        // Both popups open below stateLayout, moved sideways by the first value ViewUtils returns
        // for the tapped layout. The current choice is passed in as a CommFling, and this fragment
        // is the dismiss listener, so the pick arrives in onAfterDismiss.
        if (v.getId() == R.id.layout_all_status) {// status filter dialog
            CommSelectPopup dialog = new CommSelectPopup(mContext);
            dialog.setWidthAndHeight(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            dialog.setDismissListener(this);
            dialog.setItems(filterItems, new CommFling(statusType));
            int[] w = ViewUtils.getViewLocation(allStatusLayout);
            dialog.showAsDropDown(stateLayout, w[0], 0, Gravity.START);
        }  else if (v.getId() == R.id.layout_last_date) {// date range filter dialog
            CommSelectPopup dialog = new CommSelectPopup(mContext);
            dialog.setWidthAndHeight(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            dialog.setDismissListener(this);
            // The date popup always offers the same three ranges, unlike the status popup, which
            // uses the config-built filterItems.
            List dataS = new ArrayList();
            dataS.add(new CommFling(CommSelectType.Day7));
            dataS.add(new CommFling(CommSelectType.Day30));
            dataS.add(new CommFling(CommSelectType.Day90));
            dialog.setItems(dataS, new CommFling(dateType));
            int[] w = ViewUtils.getViewLocation(lastDateLayout);
            dialog.showAsDropDown(stateLayout, w[0], 0, Gravity.START);
        }
    }

    @Override
    protected void lazyData() {
        // Only puts the refresh view into its refreshing state; no controller call is made here.
        refreshView.setRefreshing(true);
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        if(isAdded()) {
            // Acts only on a TOPIC_LOGIN message whose Boolean payload is true, and only while the
            // fragment is added.
            if(message != null && message.getMessageObject()) {
                if(message.getMessageType() == MessageType.TOPIC_LOGIN) {
                    refreshView.setRefreshing(true);
                }
            }
        }
    }

    /**
     * Sets theme resource ids on the background, the dividers, both arrow icons and both labels,
     * then calls onThemeChanged on the root so they take effect.
     */
    private void applyTheme() {
        ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        layoutRoot.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView divider1 = (ttlTextView) findViewById(R.id.divider1);
        divider1.setBackgroundColorRscID("sys_separate_bg_color");
        ttlTextView divider2 = (ttlTextView) findViewById(R.id.divider2);
        divider2.setBackgroundColorRscID("sys_separate_bg_color");

        ((ttlImageView)findViewById(R.id.iv_last_date)).setDrawableRscID("icon_downarr");
        ((ttlImageView)findViewById(R.id.iv_all_status)).setDrawableRscID("icon_downarr");

        lastDateText = (ttlTextView) findViewById(R.id.tv_last_date);
        lastDateText.setTextColorRscID("sys_font_color");
        allStatusText.setTextColorRscID("sys_font_color");

        layoutRoot.onThemeChanged();
    }

}
