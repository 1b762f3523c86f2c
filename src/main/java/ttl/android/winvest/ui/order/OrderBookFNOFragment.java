/*
 * Shows an order book for the futures server channel in a pull-to-refresh list, filtered by a
 * status picked from a dropdown popup. A refresh calls mvController.getOrderEnquiry with the
 * current status filter and CommSelectType.TODAY. The results come back through setOrderHistory
 * and reach the adapter via showOrders. Picking a new status re-filters through
 * mvController.getOrderByStatus, with no enquiry call. Taps on rows open detail or modify screens,
 * or cancel and switch-inactive dialogs. Order subscriptions are added in initData and removed in
 * onDestroy, and setListener needs the adapter that initData creates.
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
import ttl.android.winvest.model.ui.order.ActiveOrderResp;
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
import ttl.android.winvest.ui.dialog.OrderDialog;
import ttl.android.winvest.ui.dialog.trade.AbsOrderPreviewDialog;
import ttl.android.winvest.ui.order.adapter.AbsOrderBookItemAdapter;
import ttl.android.winvest.ui.order.adapter.OrderBookFNOItemAdapter;

@SuppressLint("ValidFragment")
public class OrderBookFNOFragment extends AbsOrderHistoryFragment {

    /**
     * Clickable area that opens the status popup; its x position also sets the popup's horizontal
     * offset.
     */
    private ttlLinearLayout layoutAllStatus;
    /**
     * Anchor view that the status popup drops down beneath.
     */
    private ttlLinearLayout layoutState;
    private ttlTextView allStatusText;

    private OrderBookFNOItemAdapter orderAdapter = null;
    private CustomRefreshView refreshView;
    /**
     * Starts at StatusALL and is used by every enquiry and local filter; it is replaced only when
     * the popup is dismissed with a CommFling.
     */
    private CommSelectType statusFilter = CommSelectType.StatusALL;
    /**
     * Options for the status popup, built from the "OrderBook" dialog config in initData; it stays
     * empty when that config has no filter items.
     */
    private List commFlings = new ArrayList();
    /**
     * Set when a manual refresh is requested, so that a detached fragment can repeat the enquiry
     * in onResume.
     */
    private boolean pendingRefresh = false;


    /**
     * Sets the category before initData, which passes it to the adapter; onAccountCategoryChanged
     * may replace it later.
     */
    public OrderBookFNOFragment() {
        mvCurrentAccCategory = AccountCategory.IndexFutures;
    }

    /**
     * Colours and icons are set by resource name, and allStatusText must already be bound, which
     * is why findViewById calls this last.
     */
    private void applyTheme() {
        ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        layoutRoot.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView divider1 = (ttlTextView) findViewById(R.id.divider1);
        divider1.setBackgroundColorRscID("sys_separate_bg_color");

        ttlTextView divider2 = (ttlTextView) findViewById(R.id.divider2);
        divider2.setBackgroundColorRscID("sys_separate_bg_color");

        ttlImageView tvImage = (ttlImageView) findViewById(R.id.iv_all_status);
        tvImage.setDrawableRscID("icon_downarr");
        allStatusText.setTextColorRscID("sys_font_color");

        layoutRoot.onThemeChanged();
    }


    /**
     * Switches the refresh view to its list before handing over the data, so an empty result can
     * then replace it with the empty placeholder.
     */
    private void showOrders(List orders) {
        refreshView.showListView();
        orderAdapter.setOrders(orders);

        if (orderAdapter.getDataCount() < 1) {
            refreshView.setEmptyView();
        }
    }

    /**
     * Without a login only an alert with label SYSTEM0114 is shown. Otherwise the order is marked
     * CancelOrder and a dialog opens with this fragment as listener, so its result returns to
     * onAfterDismiss.
     */
    private void cancelOrder(OrderInfoResp order) {
        if (!isLogin()) {
            String content = getLabelString("SYSTEM0114");
            ((BaseNewActivity) mActivity).showLoginAlert(content);
        } else {
            order.setCommand(TradeCommand.CancelOrder);
            OrderDialogFactory.showOrderDialog(mActivity, mvCurrentAccCategory, order, this);
        }
    }

    /**
     * Stops the refresh indicator and hides any dialog. The error view appears only when the list
     * is empty and a failed OrderJournalResp arrives, so rows already shown stay visible after a
     * failed refresh.
     */
    @Override
    public void afterSubmit(UIModelBase response) {
        refreshView.complete();
        hideDialog();

        if (orderAdapter.getDataCount() < 1) {
            if (response instanceof OrderJournalResp && !WinvestServicesValidatorManager.isSuccessStatus(response)) {
                refreshView.setErrorView(response);
            }
        }
    }

    @Override
    public void beforeSubmit() {
        refreshView.showRefreshing();
    }

    /**
     * Load-more is turned off because each enquiry asks for today's orders at once.
     */
    @Override
    public void findViewById() {
        super.findViewById();
        layoutAllStatus = (ttlLinearLayout) findViewById(R.id.layout_all_status);
        layoutState = (ttlLinearLayout) findViewById(R.id.llyt_state);
        allStatusText = (ttlTextView) findViewById(R.id.tv_all_status);

        refreshView = (CustomRefreshView) findViewById(R.id.rlvOrderBook);
        refreshView.setLoadMoreEnable(false);
        refreshView.setHeaderStick(true);

        applyTheme();
    }

    /**
     * Needs the views bound by findViewById. It creates orderAdapter, which setListener then uses,
     * so this must run before setListener.
     */
    @Override
    public void initData() {

        super.initData();

        allStatusText.setText(getLabelString(statusFilter.getLabelID()));

        orderAdapter = new OrderBookFNOItemAdapter(mActivity);
        orderAdapter.setAccountCategory(mvCurrentAccCategory);


        refreshView.setAdapter(orderAdapter);


        // Subscribes to order updates from two sources; onDestroy removes both.
        WinvestTopicTaskManager.getInstance().addOrderSubscriber(this);
        RuntimeData.getInstance().addOrderSubscriber(ServerChannel.Future, this);


        // Each filter entry is cast to CombineFilterInfo, and its operator type becomes one
        // selectable CommFling option.
        CombineDialogInfo dialogInfo = mvAppInstance.getCombineDialogInfo("OrderBook");
        if (dialogInfo != null) {
            if (!Utils.isNullOrEmpty(dialogInfo.getFilterItemList())) {
                for (CombineInfo info : dialogInfo.getFilterItemList()) {
                    CombineFilterInfo cfi = (CombineFilterInfo) info;
                    CommFling commFling = new CommFling(cfi.getOperatorType());

                    commFlings.add(commFling);
                }
            }
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_order_book_fno;
    }

    /**
     * On the first lazy load, puts the list into its refreshing state.
     */
    @Override
    protected void lazyData() {
        refreshView.setRefreshing(true);
    }

    /**
     * Refreshes only when the fragment is attached, the message carries true, and its type is
     * TOPIC_LOGIN.
     */
    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        if (this.isAdded()) {
            if (message != null && message.getMessageObject()) {
                if (message.getMessageType() == MessageType.TOPIC_LOGIN) {
                    refreshView.setRefreshing(true);
                }
            }
        }
    }


    /**
     * The status argument is not used; the enquiry uses the fragment's own statusFilter. The flag
     * is set first and cleared only when attached, so a detached call leaves it for onResume.
     */
    @Override
    public void manualRefreshOrders(CommSelectType status) {
        pendingRefresh = true;
        Logr.d("****manualRefreshOrders****");
        if (isAdded()) {
            pendingRefresh = false;
            mvController.getOrderEnquiry(mvCurrentAccCategory, statusFilter, CommSelectType.TODAY, mvCurrentClientID, mvCurrentTradingAcc);
        }
    }

    /**
     * Only logs, and only when attached; the list is not changed here.
     */
    @Override
    public void notifyOrders(CommSelectType status, List<String> orderCodes) {
        if (isAdded()) {
            Logr.d("****DN notify****");
        }
    }

    /**
     * The adapter may not exist yet if this arrives before initData, hence the null check.
     */
    @Override
    public void onAccountCategoryChanged(AccountCategory curCategory) {
        super.onAccountCategoryChanged(curCategory);
        mvCurrentAccCategory = curCategory;
        if (orderAdapter != null) {
            orderAdapter.setAccountCategory(curCategory);
        }
    }

    /**
     * A popup choice updates the filter and its label, then re-filters locally. A confirm dialog
     * that returns a successful CancelOrderResp opens screen "200005" with the category code and
     * the response.
     */
    @Override
    public void onAfterDismiss(DialogType dialogType, Object data) {
        super.onAfterDismiss(dialogType, data);
        if (dialogType == DialogType.COMM_SELECTOR_DIALOG) {
            if (data instanceof CommFling) {
                statusFilter = ((CommFling) data).getSelectType();
                allStatusText.setText(getLabelString(statusFilter.getLabelID()));
                List<OrderInfoResp> orders = mvController.getOrderByStatus(statusFilter, CommSelectType.TODAY);
                showOrders(orders);
            }
        } else if (DialogType.ORDER_CONFIRM_DIALOG == dialogType && data != null) {
            if (data instanceof CancelOrderResp) {//for cancel order only
                OrderConfirmResp orderRes = (CancelOrderResp) data;
                if (orderRes.getIsSuccess()) {
                    ActivityLaunchArgument alArgument = new ActivityLaunchArgument(orderRes);
                    alArgument.setArgumentType(mvCurrentAccCategory.getCode());
                    startActivity("200005", alArgument);
                }
            }
        }
    }

    /**
     * Opens the popup under layoutState, offset by layoutAllStatus's x location, with the current
     * filter marked. Its dismiss listener sends the choice to onAfterDismiss.
     */
    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.layout_all_status) {
            CommSelectPopup popup = new CommSelectPopup(mContext);
            popup.setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setDismissListener(this);
            popup.setItems(commFlings, new CommFling(statusFilter));
            popup.showAsDropDown(layoutState, ViewUtils.getViewLocation(layoutAllStatus)[0], 0, Gravity.START);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WinvestTopicTaskManager.getInstance().removeOrderSubscriber(this);
        RuntimeData.getInstance().removeOrderSubscriber(ServerChannel.Future, this);
    }

    /**
     * Runs the enquiry postponed by manualRefreshOrders while the fragment was detached, then
     * clears the flag.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (pendingRefresh) {
            mvController.getOrderEnquiry(mvCurrentAccCategory, statusFilter, CommSelectType.TODAY, mvCurrentClientID, mvCurrentTradingAcc);
            pendingRefresh = false;
        }
    }

    /**
     * Approval results are not shown in this list.
     */
    @Override
    public void setApproveOrdersResult(List<OrderListResp> orders) {

    }

    /**
     * Row clicks are routed by view id: order code opens "200003", modify opens "200002", cancel
     * goes through cancelOrder, and the switch icon opens a preview dialog.
     */
    @Override
    public void setListener() {
        super.setListener();

        layoutAllStatus.setOnClickListener(this);
        /*
         *  onOrderClicked
         */
        orderAdapter.setOnItemEventClickListener(new AbsOrderBookItemAdapter.OnItemEventClickListener() {
            @Override
            public void onItemClick(View view, OrderInfoResp order) {
                if (view.getId() == R.id.txtOrderCode) {
                    ActivityLaunchArgument alArgument = new ActivityLaunchArgument();
                    alArgument.setArgumentType(mvCurrentAccCategory.getCode());
                    alArgument.setArgumentValue(order);
                    startActivity("200003", alArgument);

                } else if (view.getId() == R.id.txtCancel) {
                    // A null order is ignored for cancel only.
                    if (order == null)
                        return;
                    cancelOrder(order);
                } else if (view.getId() == R.id.txtModify) {
                    ActivityLaunchArgument alArgument = new ActivityLaunchArgument();
                    alArgument.setArgumentType(mvCurrentAccCategory.getCode());
                    alArgument.setArgumentValue(order);
                    startActivity("200002", alArgument);
                } else if (view.getId() == R.id.ivSwitchInactiveOrder) {
                    order.setCommand(TradeCommand.SwitchInactive);

                    // The preview dialog is shown with ViewPart(false, true) and a callback that
                    // receives the confirmation result.
                    OrderDialogFactory.showOrderDialog(mActivity, mvCurrentAccCategory,
                            order, new AbsOrderPreviewDialog.ViewPart(false, true), OrderBookFNOFragment.this, new OrderDialog.OnActionCallBack() {

                                @Override
                                public void onComfirmResult(Object result) {

                                    // The switch-inactive result is expected to be an
                                    // ActiveOrderResp; a success restarts the list refresh.
                                    onConfirmOrder((ActiveOrderResp) result);
                                }

                                @Override
                                public void onCancel() {
                                }

                                private void onConfirmOrder(ActiveOrderResp result) {
                                    if (result.isSuccess())
                                        refreshView.setRefreshing(true);
                                }
                            });
                }
            }
        });

        // Each pull-to-refresh issues a new enquiry, and its result comes back through
        // setOrderHistory; onLoadMore does nothing because load-more is disabled.
        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                mvController.getOrderEnquiry(mvCurrentAccCategory, statusFilter, CommSelectType.TODAY, mvCurrentClientID, mvCurrentTradingAcc);
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    /**
     * Enquiry results replace the adapter's rows through showOrders.
     */
    @Override
    public void setOrderHistory(List<OrderInfoResp> orders) {
        showOrders(orders);
    }

    /**
     * Transaction history is not shown by this fragment.
     */
    @Override
    public void setTransactionHistory(List<TransactionHistoryItemResp> transactions) {

    }

}
