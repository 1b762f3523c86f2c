/*
 * Shows the orders for the StockOOP channel in a pull-to-refresh list, starting from the
 * SecuritiesOptions account category and offering only a status filter. Every request and every
 * local filter uses TODAY as the date. Refreshes call getOrderEnquiry directly, with no
 * task-status step, and the reply reaches setOrderHistory, which fills the adapter. Choosing a
 * status re-filters the controller's held orders without a server call. findViewById must run
 * before initData, and initData before setListener, because each uses views or the adapter that
 * the earlier step creates.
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
import ttl.android.winvest.ui.order.adapter.OrderBookOOPItemAdapter;

@SuppressLint("ValidFragment")
public class OrderBookOOPFragment extends AbsOrderHistoryFragment {


    /**
     * refresh View
     */
    private CustomRefreshView refreshView;
    /**
     * Order book adapter
     */
    private OrderBookOOPItemAdapter adapter = null;


    /**
     * All status
     */
    private ttlTextView allStatusText;
    /**
     * Tap target that opens the status popup; its x-position also sets where that popup is placed.
     */
    private ttlLinearLayout allStatusLayout;

    /**
     * Row the status popup drops down beneath.
     */
    private ttlLinearLayout stateLayout;

    /**
     * default status
     */
    private CommSelectType selectedStatus = CommSelectType.StatusALL;


    public OrderBookOOPFragment() {
        // The category is preset before any view exists. initData passes it to the adapter, and
        // onAccountCategoryChanged may replace it later.
        mvCurrentAccCategory = AccountCategory.SecuritiesOptions;
    }
    /**
     * filter items for the status dialog
     */
    private List filterItems = new ArrayList();
    /**
     * Set by manualRefreshOrders and cleared at once if the fragment is attached; otherwise
     * onResume sends the enquiry.
     */
    private boolean pendingRefresh = false;

    /**
     * Applies theme resource ids to the root, dividers, arrow icon and status label, then calls
     * onThemeChanged on the root. It reads allStatusText, so it must run after findViewById
     * assigns it.
     */
    private void applyThemeColors() {
        ttlLinearLayout llytRoot = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        llytRoot.setBackgroundColorRscID("sys_section_bg_color");
        ((ttlTextView) findViewById(R.id.divider1)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.divider2)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlImageView) findViewById(R.id.iv_all_status)).setDrawableRscID("icon_downarr");

        allStatusText.setTextColorRscID("sys_font_color");
        llytRoot.onThemeChanged();
    }
    @Override
    public void setApproveOrdersResult(List<OrderListResp> result) {
    }

    /**
     * The controller's order reply lands here and replaces the adapter's rows.
     */
    @Override
    public void setOrderHistory(List<OrderInfoResp> data) {
        showOrderList(data);
    }

    @Override
    public void setTransactionHistory(List<TransactionHistoryItemResp> tradeData) {

    }

    /**
     * Shows the list first, then swaps in the empty placeholder when the adapter holds no rows.
     */
    private void showOrderList(List data) {
        refreshView.showListView();
        adapter.setOrders(data);
        if (adapter.getDataCount() < 1) {
            refreshView.setEmptyView();
        }
    }

    private void cancelOrder(OrderInfoResp o) {

        // Without a login, an alert is shown and no cancel dialog opens.
        if (!isLogin()) {
            ((BaseNewActivity) mActivity).showLoginAlert(getLabelString("SYSTEM0114"));
            return;
        }
        // Tags the order with the cancel command before the shared dialog opens, with this
        // fragment as its callback.
        o.setCommand(TradeCommand.CancelOrder);
        OrderDialogFactory.showOrderDialog(
                mActivity,
                mvCurrentAccCategory,
                o,
                OrderBookOOPFragment.this);
    }

    @Override
    public void afterSubmit(UIModelBase respModel) {
        // Always stops the indicator and hides the dialog. The error view replaces the list only
        // when no rows are loaded and the response is an OrderJournalResp with a failed status.
        refreshView.complete();
        hideDialog();
        if (adapter.getDataCount() < 1 && respModel instanceof OrderJournalResp
                && !WinvestServicesValidatorManager.isSuccessStatus(respModel)) {
            refreshView.setErrorView(respModel);
        }
    }

    @Override
    public void beforeSubmit() {
        refreshView.showRefreshing();
    }

    @Override
    public void findViewById() {
        super.findViewById();

        allStatusLayout = (ttlLinearLayout) findViewById(R.id.layout_all_status);
        stateLayout = (ttlLinearLayout) findViewById(R.id.llyt_state);
        allStatusText = ((ttlTextView) findViewById(R.id.tv_all_status));
        refreshView = (CustomRefreshView) findViewById(R.id.rlvOrderBook);
        // Load-more paging is off; the matching onLoadMore listener is empty.
        refreshView.setLoadMoreEnable(false);
        refreshView.setHeaderStick(true);
        // Called last because it reads allStatusText, assigned above.
        applyThemeColors();
    }

    @Override
    public void initData() {
        super.initData();
        allStatusText.setText(getLabelString(selectedStatus.getLabelID()));
        // The adapter gets the current account category, which is SecuritiesOptions unless it has
        // been changed.
        adapter = new OrderBookOOPItemAdapter(mActivity);
        adapter.setAccountCategory(mvCurrentAccCategory);
        refreshView.setAdapter(adapter);

        //addOrderSubscriber
        WinvestTopicTaskManager.getInstance().addOrderSubscriber(this);

        // Subscribes on the StockOOP channel; onDestroy removes the same registration.
        RuntimeData.getInstance().addOrderSubscriber(ServerChannel.StockOOP, this);
        // add filter items
        CombineDialogInfo dialogInfo = mvAppInstance.getCombineDialogInfo("OrderBook");
        // check Dialog has data null
        if (dialogInfo != null && !Utils.isNullOrEmpty(dialogInfo.getFilterItemList())) {
            // Each configured "OrderBook" filter becomes one CommFling, in config order. If the
            // config is missing or empty, the popup gets no items.
            Iterator<CombineFilterInfo> iterator = dialogInfo.getFilterItemList().iterator();
            while (iterator.hasNext()) {
                CombineFilterInfo info = iterator.next();
                filterItems.add(new CommFling(info.getOperatorType()));
            }
        }

    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_order_book_oop;
    }

    @Override
    protected void lazyData() {
        refreshView.setRefreshing(true);
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        // Refreshes only on a successful TOPIC_LOGIN message while attached; the message object
        // must be non-null because it is unboxed.
        if (isAdded() && message != null && message.getMessageObject().booleanValue()
                && message.getMessageType() == MessageType.TOPIC_LOGIN) {
            refreshView.setRefreshing(true);
        }
    }

    @Override
    public void manualRefreshOrders(CommSelectType selecType) {

        // The selecType argument is ignored. If attached, the enquiry is sent now with the stored
        // status and TODAY; otherwise onResume sends it.
        pendingRefresh = true;
        Logr.d("****manualRefreshOrders****");
        if (isAdded()) {
            pendingRefresh = false;
            mvController.getOrderEnquiry(mvCurrentAccCategory, selectedStatus, CommSelectType.TODAY,
                    mvCurrentClientID, mvCurrentTradingAcc);
        }

    }

    @Override
    public void notifyOrders(CommSelectType selectMode, List<String> orders) {
        // Order notifications are only logged; the list is not updated.
        if (isAdded()) {
            Logr.d("****DN notify****");
        }
    }

    @Override
    public void onAccountCategoryChanged(
            AccountCategory newAccCat) {
        super.onAccountCategoryChanged(newAccCat);
        mvCurrentAccCategory = newAccCat;
        // The adapter is null before initData, so only the field changes then.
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
                // Every popup choice is treated as a status, since there is no date popup. The
                // controller's held orders are filtered for TODAY without a server call.
                selectedStatus = selectType;
                allStatusText.setText(getLabelString(selectType.getLabelID()));
                showOrderList(mvController.getOrderByStatus(selectedStatus, CommSelectType.TODAY));
            }
        }  else if (DialogType.ORDER_CONFIRM_DIALOG == dialogType) {
            // Only a successful cancel response opens screen "200005" with the response and the
            // account category code.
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
        // The popup wraps its content, reports back through this fragment as dismiss listener and
        // preselects the current status. It drops below stateLayout, shifted by the x-coordinate
        // of allStatusLayout.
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
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes both subscriptions made in initData, using the same StockOOP channel.
        WinvestTopicTaskManager.getInstance().removeOrderSubscriber(this);
        RuntimeData.getInstance().removeOrderSubscriber(ServerChannel.StockOOP, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the enquiry deferred by manualRefreshOrders while the fragment was detached.
        if (pendingRefresh) {
            mvController.getOrderEnquiry(mvCurrentAccCategory, selectedStatus, CommSelectType.TODAY,
                    mvCurrentClientID, mvCurrentTradingAcc);
            pendingRefresh = false;
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        allStatusLayout.setOnClickListener(this);

        // Routes row taps by the tapped view's id. Order code opens "200003"; cancel and modify
        // first stop if checkDaBlocked reports the order's market as blocked.
        adapter.setOnItemEventClickListener(new AbsOrderBookItemAdapter.OnItemEventClickListener() {

            @Override
            public void onItemClick(View v, OrderInfoResp orderInfo) {
                if (v.getId() == R.id.txtOrderCode) {
                    ActivityLaunchArgument arg = new ActivityLaunchArgument();
                    arg.setArgumentType(mvCurrentAccCategory.getCode());
                    arg.setArgumentValue(orderInfo);
                    startActivity("200003", arg);
                } else if (v.getId() == R.id.txtCancel) {
                    if (orderInfo != null
                            && ((BaseNewActivity) mActivity).checkDaBlocked(orderInfo.getMarketID())) {
                        return;
                    }
                    if (orderInfo != null) {
                        cancelOrder(orderInfo);
                    }
                } else if (v.getId() == R.id.txtModify) {
                    if (orderInfo != null
                            && ((BaseNewActivity) mActivity).checkDaBlocked(orderInfo.getMarketID())) {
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
                // Pull-to-refresh requests orders directly with the stored status and TODAY, with
                // no task-status step.
                mvController.getOrderEnquiry(mvCurrentAccCategory, selectedStatus, CommSelectType.TODAY,
                        mvCurrentClientID, mvCurrentTradingAcc);
            }
        });
    }
}
