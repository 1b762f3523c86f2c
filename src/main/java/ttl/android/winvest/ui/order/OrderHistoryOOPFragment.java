/*
 * Shows order history for securities-options accounts, with the same date-range and status filters
 * as the stock order book, but each refresh calls mvController.getOrderHistory directly, with no
 * task-status step. Results arrive in setOrderHistory and go through showOrders into an
 * OrderHistoryItemAdapter, whose row-click listener does nothing. Changing the date range clears
 * the list and queries again, while changing the status shows the controller's getOrderByStatus
 * result. Requests made while detached wait in pendingRefresh until onResume, and the two order
 * notifier registrations made in initData are removed in onDestroy.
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
public class OrderHistoryOOPFragment extends AbsOrderHistoryFragment {

    private ttlLinearLayout lastDateLayout;
    private ttlTextView lastDateText;
    private ttlLinearLayout allStatusLayout;
    private ttlTextView allStatusText;
    private CustomRefreshView refreshView;
    /**
     * Created in initData; setListener, showOrders and afterSubmit use it without a null check.
     */
    private OrderHistoryItemAdapter orderAdapter = null;

    private CommSelectType statusType = CommSelectType.StatusALL;
    /**
     * Only onAfterDismiss changes this, and only to Day7, Day30 or Day90.
     */
    private CommSelectType dateType = CommSelectType.Day7;

    /**
     * Built in initData from the "OrderBook" config entry; it stays empty when that entry is
     * missing or has no filter items.
     */
    private List filterItems = new ArrayList();

    private ttlLinearLayout stateLayout;

    /**
     * True while a manual refresh waits for the fragment to be added; onResume consumes it.
     */
    private boolean pendingRefresh = false;

    public OrderHistoryOOPFragment() {
        // Sets the default category before initData, so the adapter starts with SecuritiesOptions
        // unless onAccountCategoryChanged replaces it.
        mvCurrentAccCategory = AccountCategory.SecuritiesOptions;
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_order_history_oop;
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

        // Must stay after the lookups above, because applyTheme uses allStatusText.
        applyTheme();
    }

    @Override
    public void initData() {
        super.initData();
        allStatusText.setText(getLabelString(statusType.getLabelID()));
        lastDateText.setText(getLabelString(dateType.getLabelID()));
        orderAdapter = new OrderHistoryItemAdapter(mActivity);
        orderAdapter.setAccountCategory(mvCurrentAccCategory);
        refreshView.setAdapter(orderAdapter);

        WinvestTopicTaskManager.getInstance().addOrderSubscriber(this);
        RuntimeData.getInstance().addOrderSubscriber(ServerChannel.Stock, this);

        // Each CombineFilterInfo becomes a CommFling of its operator type, in config order, with
        // duplicates kept.
        CombineDialogInfo cdi = mvAppInstance.getCombineDialogInfo("OrderBook");
        if (cdi != null && !Utils.isNullOrEmpty(cdi.getFilterItemList())) {
            for (CombineFilterInfo s : cdi.getFilterItemList()) {
                filterItems.add(new CommFling(s.getOperatorType()));
            }
        }
    }

    /**
     * The argument is not used. When the fragment is added, the history query runs at once with
     * the current filters; otherwise the flag stays set and onResume runs it.
     */
    @Override
    public void manualRefreshOrders(CommSelectType commSelectType) {
        pendingRefresh = true;
        if (isAdded()) {
            // add manual refresh flag to make sure inner code is executed
            pendingRefresh = false;

            mvController.getOrderHistory(mvCurrentAccCategory, statusType, dateType, mvCurrentClientID, mvCurrentTradingAcc);
        }
    }

    @Override
    public void notifyOrders(CommSelectType commSelectType, List<String> list) {
        // Only logs; the list is not read.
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
        if(dialogType == DialogType.COMM_SELECTOR_DIALOG) {
            if(o instanceof CommFling) {
                CommSelectType type = ((CommFling)o).getSelectType();
                // Any type other than the three day ranges is treated as a status choice.
                if(type == CommSelectType.Day7 || type == CommSelectType.Day30 || type == CommSelectType.Day90) {
                    dateType = type;
                    lastDateText.setText(getLabelString(dateType.getLabelID()));
                    // Cleared before the new query, so rows from the old range do not remain.
                    orderAdapter.clearData();
                    mvController.getOrderHistory(mvCurrentAccCategory, statusType, dateType, mvCurrentClientID, mvCurrentTradingAcc);
                } else {
                    statusType = type;
                    allStatusText.setText(getLabelString(statusType.getLabelID()));
                    showOrders(mvController.getOrderByStatus(statusType,dateType));
                }

            }
        } else if(DialogType.ORDER_CONFIRM_DIALOG == dialogType) {
            // Only a successful CancelOrderResp opens screen "200005", with the account category
            // code as its argument type.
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

    @Override
    public void setApproveOrdersResult(List<OrderListResp> orders) {
    }

    @Override
    public void setOrderHistory(List<OrderInfoResp> orders) {
        showOrders(orders);
    }

    /**
     * A non-empty list replaces the rows: with 3 orders, the adapter is cleared, the list shown
     * and 3 rows set. A null or empty list only switches to the empty view, and the adapter is not
     * cleared on that path. Any exception thrown here is printed and not passed on.
     */
    private void showOrders(List<OrderInfoResp> orders) {
        try {
            if(orders != null && orders.size() > 0){
                orderAdapter.clearData();
                refreshView.showListView();
                orderAdapter.setOrders(orders);
            } else {
                refreshView.setEmptyView();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setTransactionHistory(List<TransactionHistoryItemResp> transactions) {
    }

    @Override
    public void setListener() {
        super.setListener();
        lastDateLayout.setOnClickListener(this);
        allStatusLayout.setOnClickListener(this);
        // The listener body is empty, so tapping a row has no effect here.
        orderAdapter.setOnItemEventClickListener(new OrderHistoryItemAdapter.OnItemEventClickListener() {
            @Override
            public void onItemClick(View v, OrderInfoResp data) {
            }
        });
        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh queries history directly with the current filters and account.
                mvController.getOrderHistory(mvCurrentAccCategory, statusType, dateType, mvCurrentClientID, mvCurrentTradingAcc);
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    public void beforeSubmit() {
        // Paired with afterSubmit: the spinner shows while a request is running.
        refreshView.showRefreshing();
    }

    @Override
    public void afterSubmit(UIModelBase model) {
        refreshView.complete();
        hideDialog();
        // The error view is shown only when the list is empty and the model is an OrderJournalResp
        // whose status check fails.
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
        // Runs the history query that manualRefreshOrders deferred.
        if(pendingRefresh) {
            pendingRefresh = false;
            mvController.getOrderHistory(mvCurrentAccCategory, statusType, dateType, mvCurrentClientID, mvCurrentTradingAcc);
        }
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        // Both popups open below stateLayout, moved sideways by the first value ViewUtils returns
        // for the tapped layout, with the current choice passed in. This fragment receives the
        // dismissal in onAfterDismiss.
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
            // The date popup always lists the same three ranges.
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
        // Only sets the refreshing state; no query is issued here directly.
        refreshView.setRefreshing(true);
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        if(isAdded()) {
            // Acts only on a TOPIC_LOGIN message whose Boolean payload is true, and only while
            // added.
            if(message != null && message.getMessageObject()) {
                if(message.getMessageType() == MessageType.TOPIC_LOGIN) {
                    refreshView.setRefreshing(true);
                }
            }
        }
    }

    /**
     * Applies theme resource ids to the background, dividers, arrow icons and labels, then calls
     * onThemeChanged on the root so they take effect.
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
