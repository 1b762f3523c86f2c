/*
 * Shows the current account's orders in a pull-to-refresh list, filtered by a status and a date
 * range picked from two drop-down popups. Every server refresh first asks the controller for task
 * status. getTaskStatusResult then either shows a day-end tip or requests order history with the
 * current filters, and the reply reaches setOrderHistory, which fills the adapter. Changing the
 * date fetches from the server again, while changing the status re-filters the orders the
 * controller already holds. findViewById must run before initData, and initData before
 * setListener, because each uses views or the adapter that the earlier step creates.
 */
package ttl.android.winvest.ui.order;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;
import com.welnerix.utility.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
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
public class OrderBookFragment extends AbsOrderHistoryFragment {

    /**
     * refresh View
     */
    private CustomRefreshView refreshView;
    /**
     * Order book adapter
     */
    private OrderBookItemAdapter adapter = null;

    /**
     * Last Date
     */
    private ttlTextView lastDateText;
    /**
     * Tap target that opens the date popup; its x-position also sets where that popup is placed.
     */
    private ttlLinearLayout lastDateLayout;

    /**
     * All status
     */
    private ttlTextView allStatusText;
    /**
     * Tap target that opens the status popup; its x-position also sets where that popup is placed.
     */
    private ttlLinearLayout allStatusLayout;

    /**
     * Row that both popups drop down beneath.
     */
    private ttlLinearLayout stateLayout;

    /**
     * default status
     */
    private CommSelectType selectedStatus = CommSelectType.StatusALL;
    /**
     * default date
     */
    private CommSelectType selectedDate = CommSelectType.TODAY;

    /**
     * filter items for the status dialog
     */
    private List filterItems = new ArrayList();
    /**
     * Set by manualRefreshOrders. It is cleared at once if the fragment is attached; otherwise it
     * stays set so that onResume sends the request later.
     */
    private boolean pendingRefresh = false;

    /**
     * Read once in the constructor and handed to the adapter in initData.
     */
    private boolean expandFirstGroup;

    public OrderBookFragment() {
        // The value is unboxed into a primitive field, so if the property yields null this throws
        // NullPointerException.
        expandFirstGroup = (Boolean) WinvestConfig.getInstance().getCompanyProperty("supportOrderHistoryDefaultExpand");
    }

    /**
     * Applies theme resource ids to the root, the dividers, the arrow icons and both filter
     * labels, then calls onThemeChanged on the root. It reads allStatusText, so it must run after
     * findViewById has assigned that field.
     */
    private void applyThemeColors() {
        ttlLinearLayout llytRoot = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        llytRoot.setBackgroundColorRscID("sys_section_bg_color");
        ((ttlTextView) findViewById(R.id.divider1)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.divider2)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlImageView) findViewById(R.id.iv_last_date)).setDrawableRscID("icon_downarr");
        ((ttlImageView) findViewById(R.id.iv_all_status)).setDrawableRscID("icon_downarr");
        lastDateText = ((ttlTextView) findViewById(R.id.tv_last_date));
        lastDateText.setTextColorRscID("sys_font_color");
        allStatusText.setTextColorRscID("sys_font_color");
        llytRoot.onThemeChanged();
    }
    /**
     * Approval results are not shown on this screen.
     */
    @Override
    public void setApproveOrdersResult(List<OrderListResp> result) {
    }

    /**
     * The controller delivers the order history reply here, and it replaces the adapter's rows.
     */
    @Override
    public void setOrderHistory(List<OrderInfoResp> data) {
        showOrderList(data);
    }

    @Override
    public void setTransactionHistory(List<TransactionHistoryItemResp> tradeData) {
    }

    /**
     * Refreshes never request order history directly. They start with this status query, and
     * getTaskStatusResult decides whether history is fetched.
     */
    private void requestTaskStatus() {
        mvController.queryTaskStatus(mvCurrentClientID,mvCurrentTradingAcc);
    }

    @Override
    public void getTaskStatusResult(boolean isDone) {
        // When the task is done, a day-end tip is shown and no history is requested. Otherwise
        // history is requested with the stored category, status, date, client and trading account.
        if (isDone)
        {
            refreshView.showTips("label_dayend_message");
        }else
        {
            mvController.getOrderHistory(mvCurrentAccCategory,
                    selectedStatus,
                    selectedDate,
                    mvCurrentClientID,
                    mvCurrentTradingAcc);
        }
    }

    /**
     * The list view is shown before the data is set. If the adapter then holds no rows (for
     * example, after an empty list), the empty placeholder is swapped in.
     */
    private void showOrderList(List data) {
        refreshView.showListView();
        adapter.setOrders(data);
        if (adapter.getDataCount() < 1) {
            refreshView.setEmptyView();
        }
    }

    private void cancelOrder(OrderInfoResp o) {

        // Cancelling requires a login. Without one, a login alert is shown and no dialog opens.
        if (!isLogin()) {
            ((BaseNewActivity) mActivity).showLoginAlert(getLabelString("SYSTEM0114"));
            return;
        }
        // Tags the order with the cancel command before handing it to the shared order dialog,
        // with this fragment as its callback.
        o.setCommand(TradeCommand.CancelOrder);
        OrderDialogFactory.showOrderDialog(
                mActivity,
                mvCurrentAccCategory,
                o,
                OrderBookFragment.this);
    }

    /**
     * Stops the refresh indicator and hides any dialog after every submission. The error view
     * appears only when no rows are loaded and the response is an OrderJournalResp with a failed
     * status, so rows that are already loaded stay visible after a failed refresh.
     */
    @Override
    public void afterSubmit(UIModelBase respModel) {
        refreshView.complete();
        hideDialog();
        if (adapter.getDataCount() < 1 && respModel instanceof OrderJournalResp
                && !WinvestServicesValidatorManager.isSuccessStatus(respModel)) {
            refreshView.setErrorView(respModel);
        }
    }

    @Override
    public void beforeSubmit() {
        // Shows the refreshing indicator while a request is in flight.
        refreshView.showRefreshing();
    }

    @Override
    public void findViewById() {
        super.findViewById();
        lastDateLayout = (ttlLinearLayout) findViewById(R.id.layout_last_date);
        allStatusLayout = (ttlLinearLayout) findViewById(R.id.layout_all_status);
        stateLayout = (ttlLinearLayout) findViewById(R.id.llyt_state);
        lastDateText = ((ttlTextView) findViewById(R.id.tv_last_date));
        allStatusText = ((ttlTextView) findViewById(R.id.tv_all_status));
        refreshView = (CustomRefreshView) findViewById(R.id.rlvOrderBook);
        // Load-more paging is off; the matching onLoadMore listener in setListener is empty.
        refreshView.setLoadMoreEnable(false);
        refreshView.setHeaderStick(true);
        // Called last because it reads the label views assigned above.
        applyThemeColors();
    }

    @Override
    public void initData() {
        super.initData();
        // Labels start from the default selections, StatusALL and TODAY.
        allStatusText.setText(getLabelString(selectedStatus.getLabelID()));
        lastDateText.setText(getLabelString(selectedDate.getLabelID()));
        adapter = new OrderBookItemAdapter(mActivity);
        // The adapter takes the company-configured first-group expand setting and the current
        // account category.
        adapter.setFirstGroupExpendIfNeedCanClose(expandFirstGroup);
        adapter.setAccountCategory(mvCurrentAccCategory);
        refreshView.setAdapter(adapter);
        //addOrderSubscriber
        WinvestTopicTaskManager.getInstance().addOrderSubscriber(this);

        // Subscribes to order topics and to Stock-channel order updates; onDestroy removes both
        // registrations.
        RuntimeData.getInstance().addOrderSubscriber(ServerChannel.Stock,this);
        // add filter items
        CombineDialogInfo dialogInfo = mvAppInstance.getCombineDialogInfo("OrderBook");
        // check Dialog has data null
        if (dialogInfo != null && !Utils.isNullOrEmpty(dialogInfo.getFilterItemList())) {
            // Each configured filter becomes one CommFling built from its operator type, in config
            // order. If there is no config or its list is empty, the status popup gets no items.
            Iterator<CombineFilterInfo> iterator = dialogInfo.getFilterItemList().iterator();
            while (iterator.hasNext()) {
                CombineFilterInfo info = iterator.next();
                filterItems.add(new CommFling(info.getOperatorType()));
            }
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_order_book;
    }

    @Override
    protected void lazyData() {
        refreshView.setRefreshing(true);
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        // Only a successful TOPIC_LOGIN message that arrives while the fragment is attached starts
        // a refresh. The message object must be non-null because booleanValue unboxes it.
        if (isAdded() && message != null && message.getMessageObject().booleanValue()
                && message.getMessageType() == MessageType.TOPIC_LOGIN) {
            refreshView.setRefreshing(true);
        }
    }

    @Override
    public void manualRefreshOrders(CommSelectType selecType) {
        // The selecType argument is ignored; the refresh uses the stored status and date.
        pendingRefresh = true;
        Logr.d("****manualRefreshOrders****");
        if (isAdded()) {
            pendingRefresh = false;
            requestTaskStatus();
        }

    }

    @Override
    public void notifyOrders(CommSelectType selectMode, List<String> orders) {
        // Order notifications are only logged here; the list is not changed.
        if (isAdded()) {
            Logr.d("****DN notify****");
        }
    }

    @Override
    public void onAccountCategoryChanged(
            AccountCategory newAccCat) {
        super.onAccountCategoryChanged(newAccCat);
        mvCurrentAccCategory = newAccCat;
        // The adapter is null until initData runs, so only the field is updated before then.
        if (adapter != null) {
            adapter.setAccountCategory(newAccCat);
        }
    }

    @Override
    public void onAfterDismiss(DialogType dialogType, Object arg) {
        super.onAfterDismiss(dialogType, arg);
        if (dialogType == DialogType.COMM_SELECTOR_DIALOG) {
            if (arg instanceof CommFling) {
                CommSelectType selectType = ((CommFling) arg).getSelectType();
                // Both popups report through the same dialog type, so the choice is classed by
                // value. These four values are treated as dates, and anything else as a status. A
                // date change clears the rows and goes to the server through the task-status
                // check. A status change filters the controller's held orders for the current date
                // range without a server call.
                if(selectType == CommSelectType.TODAY || selectType==CommSelectType.Day7 || selectType==CommSelectType.Day30 || selectType==CommSelectType.Day90){
                    selectedDate = selectType;
                    lastDateText.setText(getLabelString(selectType.getLabelID()));
                    adapter.clearData();
                    requestTaskStatus();
                }else {
                    selectedStatus = selectType;
                    allStatusText.setText(getLabelString(selectType.getLabelID()));
                    showOrderList(mvController.getOrderByStatus(selectedStatus, selectedDate));
                }
            }
        } else if (DialogType.ORDER_CONFIRM_DIALOG == dialogType) {
            // Only a successful cancel response opens screen "200005", passing the response and
            // the account category code.
            if (arg != null && arg instanceof CancelOrderResp) {
                CancelOrderResp resp = (CancelOrderResp) arg;
                if (resp.getIsSuccess()) {
                    ActivityLaunchArgument argument = new ActivityLaunchArgument(resp);
                    argument.setArgumentType(mvCurrentAccCategory.getCode());
                    startActivity("200005", argument);
                }
            }
        }
    }

    @Override
    public void onClickEvent(View v) {
        // Both popups wrap their content, use this fragment as the dismiss listener and preselect
        // the current choice. Each drops below stateLayout, shifted right by the x-coordinate
        // (index 0) of the layout that was tapped.
        CommSelectPopup selectPopup = null;
        super.onClickEvent(v);
        switch (v.getId()) {
            case R.id.layout_all_status:
                selectPopup = new CommSelectPopup(mContext);
                selectPopup.setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                selectPopup.setDismissListener(this);
                selectPopup.setItems(filterItems,
                        new CommFling(selectedStatus));
                selectPopup.showAsDropDown(stateLayout, ViewUtils.getViewLocation(allStatusLayout)[0], 0, Gravity.START);
                break;
            case R.id.layout_last_date:
                selectPopup = new CommSelectPopup(mContext);
                selectPopup.setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                selectPopup.setDismissListener(this);
                // The date options are fixed in code, not taken from config. They are exactly the
                // four values that onAfterDismiss treats as dates.
                List list = new ArrayList();
                list.add(new CommFling(CommSelectType.TODAY));
                list.add(new CommFling(CommSelectType.Day7));
                list.add(new CommFling(CommSelectType.Day30));
                list.add(new CommFling(CommSelectType.Day90));
                // today ,7day,30day,90day
                selectPopup.setItems(list,new CommFling(selectedDate));
                selectPopup.showAsDropDown(stateLayout, ViewUtils.getViewLocation(lastDateLayout)[0], 0, Gravity.START);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the same two subscriptions made in initData, including the Stock channel.
        WinvestTopicTaskManager.getInstance().removeOrderSubscriber(this);
        RuntimeData.getInstance().removeOrderSubscriber(ServerChannel.Stock,this);
        Logr.d("****onDestroy****");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the refresh that manualRefreshOrders deferred while the fragment was detached.
        if (pendingRefresh) {
            requestTaskStatus();
            pendingRefresh = false;
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        lastDateLayout.setOnClickListener(this);
        allStatusLayout.setOnClickListener(this);

        // Routes row taps by the id of the tapped view: order code, cancel or modify.
        adapter.setOnItemEventClickListener(new AbsOrderBookItemAdapter.OnItemEventClickListener() {

            @Override
            public void onItemClick(View v, OrderInfoResp orderInfo) {
                if (v.getId()
                        == R.id.txtOrderCode) {
                    // Opening order detail passes the account category code as the argument type
                    // and the order as the value.
                    ActivityLaunchArgument arg = new ActivityLaunchArgument();
                    arg.setArgumentType(mvCurrentAccCategory.getCode());
                    arg.setArgumentValue(orderInfo);
                    startActivity("200003", arg);
                } else if (v.getId()
                        == R.id.txtCancel) {
                    // Cancel and modify both stop when checkDaBlocked reports the order's market
                    // as blocked.
                    if (orderInfo != null && ((BaseNewActivity) mActivity).checkDaBlocked(orderInfo.getMarketID())) {
                        return;
                    }
                    if (orderInfo != null) {
                        cancelOrder(orderInfo);
                    }
                } else if (v.getId()
                        == R.id.txtModify) {
                    if (orderInfo != null && ((BaseNewActivity) mActivity).checkDaBlocked(orderInfo.getMarketID())) {
                        return;
                    }
                    ActivityLaunchArgument arg = new ActivityLaunchArgument();
                    arg.setArgumentType(mvCurrentAccCategory.getCode());
                    arg.setArgumentValue(orderInfo);
                    startActivity("200002", arg);
                }
            }
        });
        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onLoadMore() {
            }

            @Override
            public void onRefresh() {
                // Pull-to-refresh goes through the task-status check, the same as every other
                // server refresh here.
                requestTaskStatus();
            }
        });
    }
}
