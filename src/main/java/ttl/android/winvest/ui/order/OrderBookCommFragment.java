/*
 * Shows the current trading account's orders in a pull-to-refresh list, with three dropdown
 * headers that choose the status, date range and buy/sell side. The three CommSelectType fields
 * hold the current choices and are passed together to every mvController request. Popup choices
 * come back through onAfterDismiss: a date choice clears the adapter and reloads, while a status
 * or buy/sell choice takes a list from getOrderByBuySell. New rows reach showOrders through
 * setOrderHistory, and failures reach afterSubmit. Login and account-switch messages compare the
 * login manager's IDs with the cached mvCurrentClientID and mvCurrentTradingAcc, and reload only
 * when they differ. setListener uses orderAdapter, so it depends on initData having run first.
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
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CommSelectPopup;
import ttl.android.winvest.ui.order.adapter.OrderBookCommItemAdapter;

/**
 * This class displays the order book, filtered by status, date and buy/sell type.
 * The order list is loaded from the server on login, account switch, manual refresh
 * or date change; status and buy/sell changes filter the loaded orders.
 */
@SuppressLint("ValidFragment")
public class OrderBookCommFragment extends AbsOrderHistoryFragment {

    /**
     * Created in initData and null before that, which is why loadOrderHistory, afterSubmit,
     * onAccountCategoryChanged and onRefreshSettings check it for null.
     */
    private OrderBookCommItemAdapter orderAdapter = null;

    private ttlLinearLayout lastDateLayout;

    private ttlTextView lastDateText;

    private ttlLinearLayout buySellLayout;

    private ttlTextView buySellText;

    private ttlLinearLayout allStatusLayout;

    private ttlTextView allStatusText;

    private ttlRelativeLayout stateLayout;

    /**
     * Current status choice, sent with dateType and buySellType on every getOrderHistory and
     * getOrderByBuySell call; the constructor starts it at StatusALL.
     */
    private CommSelectType statusType = null;

    /**
     * Current date range; only TODAY, Day7, Day30 or Day90 are assigned to it, and changing it
     * triggers a reload rather than a local filter.
     */
    private CommSelectType dateType = null;

    private CommSelectType buySellType = null;

    /**
     * Status options for the status popup, appended in initData from the "OrderBook" combine
     * dialog config; it stays empty when that config has no filter items.
     */
    private List filterItems = null;

    private CustomRefreshView orderRefreshView;

    /**
     * True only while a manualRefreshOrders call arrived when the fragment was not added; onResume
     * then sends the request and clears it.
     */
    private boolean pendingRefresh;

    /**
     * Sets defaults so the header labels and the first request use all statuses, today and both
     * sides, until the user picks otherwise.
     */
    public OrderBookCommFragment() {
        mvRootLayoutID = R.id.rootLayoutOrderBookComm;
        statusType = CommSelectType.StatusALL;
        dateType = CommSelectType.TODAY;
        buySellType = CommSelectType.BUYSELL;
        filterItems = new ArrayList();
        pendingRefresh = false;
    }

    /**
     * Resolves colours and drawables by resource name; it reads lastDateText, buySellText and
     * allStatusText, so it must run after findViewById has assigned them.
     */
    private void applyTheme() {
        ttlLinearLayout rlytContent = (ttlLinearLayout) getRootView();
        rlytContent.setBackgroundColorRscID("sys_section_bg_color");
        ((ttlTextView) findViewById(R.id.divider2)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlImageView) findViewById(R.id.iv_last_date)).setDrawableRscID("icon_downarr");
        ((ttlImageView) findViewById(R.id.imgBuySell)).setDrawableRscID("icon_downarr");
        ((ttlImageView) findViewById(R.id.iv_all_status)).setDrawableRscID("icon_downarr");
        lastDateText.setTextColorRscID("sys_font_color");
        buySellText.setTextColorRscID("sys_font_color");
        allStatusText.setTextColorRscID("sys_font_color");
        // Called after all the resource IDs above are set on the root and its children.
        rlytContent.onThemeChanged();
    }

    /**
     * Shows the loading placeholder only when the adapter exists and holds no rows. For example,
     * with 0 rows the loading view appears, but with 5 rows the old list stays visible during the
     * reload.
     */
    private void loadOrderHistory() {
        if (orderAdapter != null && orderAdapter.getDataCount() < 1) {
            orderRefreshView.setLoadingView();
        }
        // When mvController is null no request is sent, and a loading view set above stays until
        // something else replaces it.
        if (mvController != null) {
            mvController.getOrderHistory(mvCurrentAccCategory, buySellType, statusType, dateType,
                    mvCurrentClientID, mvCurrentTradingAcc);
        }
    }

    /**
     * Display the order list.
     *
     * @param orders the filtered order list.
     */
    private void showOrders(List orders) {
        // The list view is shown first, then replaced by the empty view if no rows remain; for
        // example, a status filter that matches none of the loaded orders ends on the empty view.
        orderRefreshView.showListView();
        orderAdapter.setOrders(orders);
        if (orderAdapter.getDataCount() < 1) {
            orderRefreshView.setEmptyView();
        }
    }

    /**
     * Display order cancel dialog
     */
    private void showCancelDialog(OrderInfoResp order) {
        // Without a login, an alert with label SYSTEM0114 is shown and the order object is left
        // unchanged.
        if (!isLogin()) {
            ((BaseNewActivity) mActivity).showLoginAlert(getLabelString("SYSTEM0114"));
            return;
        }
        // Marks the adapter's own OrderInfoResp as a cancel before the dialog opens, with this
        // fragment passed as the listener.
        order.setCommand(TradeCommand.CancelOrder);
        OrderDialogFactory.showOrderDialog(mActivity, mvCurrentAccCategory, order, this);
    }

    @Override
    public void afterSubmit(UIModelBase result) {
        // The pull-to-refresh indicator is ended for every result type, not only OrderJournalResp.
        if (orderRefreshView != null) {
            orderRefreshView.complete();
        }
        if (result instanceof OrderJournalResp) {
            // A failed order journal reply shows the error view only when the list is empty, so a
            // failed refresh over existing rows keeps them on screen.
            if (!WinvestServicesValidatorManager.isSuccessStatus(result)) {
                if (orderAdapter != null && orderAdapter.getDataCount() < 1) {
                    orderRefreshView.setErrorView(result);
                }
            }
        }
    }

    @Override
    public void findViewById() {
        // The base lookup runs first; applyTheme is called last because it needs the text views
        // assigned here.
        super.findViewById();
        lastDateLayout = (ttlLinearLayout) findViewById(R.id.layout_last_date);
        buySellLayout = (ttlLinearLayout) findViewById(R.id.buySellLayout);
        allStatusLayout = (ttlLinearLayout) findViewById(R.id.layout_all_status);
        stateLayout = (ttlRelativeLayout) findViewById(R.id.llyt_state);
        lastDateText = (ttlTextView) findViewById(R.id.tv_last_date);
        buySellText = (ttlTextView) findViewById(R.id.txtBuySell);
        allStatusText = (ttlTextView) findViewById(R.id.tv_all_status);
        orderRefreshView = (CustomRefreshView) findViewById(R.id.rlvOrderBook);
        // Load-more is turned off because each request returns the whole list; the onLoadMore
        // callback in setListener does nothing.
        orderRefreshView.setLoadMoreEnable(false);
        applyTheme();
    }

    @Override
    public void initData() {
        super.initData();
        // Header labels come from the current filter values, so they match the constructor
        // defaults on first display.
        allStatusText.setLabelID(statusType.getLabelID());
        allStatusText.changeLanguage();
        lastDateText.setLabelID(dateType.getLabelID());
        lastDateText.changeLanguage();
        buySellText.setLabelID(buySellType.getLabelID());
        buySellText.changeLanguage();

        orderAdapter = new OrderBookCommItemAdapter(mActivity);
        // The adapter starts with the current account category; onAccountCategoryChanged keeps it
        // up to date later.
        orderAdapter.setAccountCategory(mvCurrentAccCategory);
        orderRefreshView.setAdapter(orderAdapter);

        // Registers for order updates from two sources; onDestroy removes both registrations.
        WinvestTopicTaskManager.getInstance().addOrderSubscriber(this);
        RuntimeData.getInstance().addOrderSubscriber(ServerChannel.Stock, this);

        CombineDialogInfo mvCombineDialogInfo = mvAppInstance.getCombineDialogInfo("OrderBook");

        // Each configured item becomes a CommFling of its operator type and is appended to
        // filterItems.
        if (mvCombineDialogInfo != null) {
            if (!Utils.isNullOrEmpty(mvCombineDialogInfo.getFilterItemList())) {
                for (CombineInfo item : mvCombineDialogInfo.getFilterItemList()) {
                    filterItems.add(new CommFling(item.getOperatorType()));
                }
            }
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_order_book_comm;
    }

    /**
     * The first load runs from the lazy-data hook rather than from initData.
     */
    @Override
    protected void lazyData() {
        loadOrderHistory();
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> msg) {
        // The base handler runs first; a null message is ignored.
        super.loginNotifiable(msg);
        if (msg == null) {
            return;
        }

        if (msg.getMessageType() == MessageType.TOPIC_LOGIN) {
            // When added and logged in, the fresh IDs are compared with the cached ones, and the
            // list reloads only if the client or account changed. For example, logging in again to
            // the same account sends no request, but a different account sequence does. When not
            // added, the IDs are only cached, so the next load uses them.
            if (isAdded()) {
                if (isLogin()) {
                    String tempClientID = LoginManager.Instance(
                            mvAppInstance.getServerChannel(mvCurrentAccCategory))
                            .getCurrentTradingClientID(false);
                    String tempAccount = LoginManager.Instance(
                            mvAppInstance.getServerChannel(mvCurrentAccCategory))
                            .getCurrentTradingAccSeq();
                    if (!tempClientID.equals(mvCurrentClientID)
                            || !tempAccount.equals(mvCurrentTradingAcc)) {

                        mvCurrentClientID = LoginManager.Instance(
                                mvAppInstance.getServerChannel(mvCurrentAccCategory))
                                .getCurrentTradingClientID(false);
                        mvCurrentTradingAcc = LoginManager.Instance(
                                mvAppInstance.getServerChannel(mvCurrentAccCategory))
                                .getCurrentTradingAccSeq();
                        loadOrderHistory();
                    }
                }
            } else {
                mvCurrentClientID = LoginManager.Instance(
                        mvAppInstance.getServerChannel(mvCurrentAccCategory))
                        .getCurrentTradingClientID(false);
                mvCurrentTradingAcc = LoginManager.Instance(
                        mvAppInstance.getServerChannel(mvCurrentAccCategory))
                        .getCurrentTradingAccSeq();
            }
        }
    }

    @Override
    public void manualRefreshOrders(CommSelectType statusFilter) {

        // The flag is set before the isAdded check, so it stays true only when the fragment is
        // detached. The request uses the fragment's own filter fields and goes to mvController
        // directly, without the loading view or null check that loadOrderHistory has.
        pendingRefresh = true;
        Logr.d("****manualRefreshOrders****");
        if (isAdded()) {
            pendingRefresh = false;
            mvController.getOrderHistory(mvCurrentAccCategory, buySellType, statusType, dateType,
                    mvCurrentClientID, mvCurrentTradingAcc);
        }
    }

    @Override
    public void notifyOrders(CommSelectType type, List<String> tradeRefs) {
        // Only logs the notification; the list is not changed here.
        if (isAdded()) {
            Logr.d("****DN notify****");
        }
    }

    @Override
    public void onAccountCategoryChanged(AccountCategory accCat) {
        // The base class handles the change first; the adapter then gets the new category so its
        // rows use it.
        super.onAccountCategoryChanged(accCat);
        this.mvCurrentAccCategory = accCat;
        if (orderAdapter != null) {
            orderAdapter.setAccountCategory(accCat);
        }
    }

    @Override
    public void onAfterDismiss(DialogType type, Object obj) {
        super.onAfterDismiss(type, obj);
        // The status and date popups both arrive here. The chosen value decides which filter
        // changes: the four date values go to dateType, and any other value is taken as a status.
        if (type == DialogType.COMM_SELECTOR_DIALOG) {
            /**
             * Do the filtering after the status text changed
             */
            if (obj instanceof CommFling) {
                CommSelectType selectType = ((CommFling) obj).getSelectType();
                if (selectType == CommSelectType.TODAY || selectType == CommSelectType.Day7
                        || selectType == CommSelectType.Day30 || selectType == CommSelectType.Day90) {
                    // For example, picking Day7 sets dateType and clears the adapter, so
                    // loadOrderHistory then finds 0 rows and shows the loading view.
                    dateType = selectType;
                    lastDateText.setLabelID(selectType.getLabelID());
                    lastDateText.changeLanguage();
                    // Clean the data list of adapter.
                    orderAdapter.clearData();
                    // Re-get data from server
                    this.loadOrderHistory();
                } else {
                    // No server call is made; the list is filtered again with the unchanged date
                    // and buy/sell values.
                    statusType = selectType;
                    allStatusText.setLabelID(selectType.getLabelID());
                    allStatusText.changeLanguage();
                    // Do the filtering after the all status text changed and
                    // with same date
                    List orders = mvController.getOrderByBuySell(buySellType, statusType, dateType);
                    this.showOrders(orders);
                }
            }
        }
        else if (DialogType.ORDER_CONFIRM_DIALOG == type) {
            // Only a successful cancel reply opens screen "200005", with the reply and the account
            // category code as its argument.
            if (obj != null && obj instanceof CancelOrderResp) {
                OrderConfirmResp order = (CancelOrderResp) obj;
                if (order.getIsSuccess()) {
                    ActivityLaunchArgument argument = new ActivityLaunchArgument(order);
                    argument.setArgumentType(mvCurrentAccCategory.getCode());
                    startActivity("200005", argument);
                }
            }
        } else if (DialogType.ORDER_MAX_BUYSELL_DIALOG == type && obj instanceof CommFling) {
            // Buy/sell choices are told apart from the other popups by the
            // ORDER_MAX_BUYSELL_DIALOG type set in onClickEvent, and they filter locally like
            // status choices.
            buySellType = ((CommFling) obj).getSelectType();
            buySellText.setLabelID(buySellType.getLabelID());
            buySellText.changeLanguage();
            // Do the filtering after the buy/sell text changed and
            // with same date
            List orders = mvController.getOrderByBuySell(buySellType, statusType, dateType);
            this.showOrders(orders);
        }
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);

        // Each header opens a CommSelectPopup under stateLayout, shifted horizontally to the
        // header's on-screen x position. The current value is preselected, and this fragment
        // receives the choice in onAfterDismiss.
        int nIds = v.getId();
        if (nIds == R.id.layout_all_status) {
            CommSelectPopup selector = new CommSelectPopup(mContext);
            selector.setWidthAndHeight(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            selector.setDismissListener(this);
            // Uses the configured filterItems, so the status popup has no options when the config
            // gave none.
            selector.setItems(filterItems, new CommFling(statusType));
            selector.showAsDropDown(stateLayout, ViewUtils.getViewLocation(allStatusLayout)[0], 0,
                    Gravity.START);
        } else if (nIds == R.id.layout_last_date) {
            CommSelectPopup selector = new CommSelectPopup(mContext);
            selector.setWidthAndHeight(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            selector.setDismissListener(this);
            // The same four date values that onAfterDismiss checks to tell a date choice from a
            // status choice.
            List listItems = new ArrayList();
            listItems.add(new CommFling(CommSelectType.TODAY));
            listItems.add(new CommFling(CommSelectType.Day7));
            listItems.add(new CommFling(CommSelectType.Day30));
            listItems.add(new CommFling(CommSelectType.Day90));
            selector.setItems(listItems, new CommFling(dateType));
            selector.showAsDropDown(stateLayout, ViewUtils.getViewLocation(lastDateLayout)[0], 0,
                    Gravity.START);
        } else if (nIds == R.id.buySellLayout) {
            CommSelectPopup selector = new CommSelectPopup(mContext);
            // Tagging the popup with this type sends its result to the buy/sell branch of
            // onAfterDismiss, not the status/date branch.
            selector.setDialogType(DialogType.ORDER_MAX_BUYSELL_DIALOG);
            selector.setWidthAndHeight(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            selector.setDismissListener(this);
            List listItems = new ArrayList();
            listItems.add(new CommFling(CommSelectType.BUYSELL));
            listItems.add(new CommFling(CommSelectType.BUY));
            listItems.add(new CommFling(CommSelectType.SELL));

            selector.setItems(listItems, new CommFling(buySellType));
            selector.showAsDropDown(stateLayout, ViewUtils.getViewLocation(buySellLayout)[0], 0,
                    Gravity.START);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the two order subscriptions added in initData.
        WinvestTopicTaskManager.getInstance().removeOrderSubscriber(this);
        RuntimeData.getInstance().removeOrderSubscriber(ServerChannel.Stock, this);
        Logr.d("****onDestroy****");
    }

    @Override
    public void onRefreshSettings(MessageType type) {
        super.onRefreshSettings(type);
        // Same compare-and-reload rule as loginNotifiable, but without the isLogin check: when
        // added, a changed client or account reloads; when not added, the IDs are only cached.
        if (type == MessageType.TOPIC_SWITCH_ACCOUNT) {
            if (isAdded()) {
                String tempClientID = LoginManager.Instance(
                        mvAppInstance.getServerChannel(mvCurrentAccCategory))
                        .getCurrentTradingClientID(false);
                String tempAccount = LoginManager.Instance(
                        mvAppInstance.getServerChannel(mvCurrentAccCategory))
                        .getCurrentTradingAccSeq();
                if (!tempClientID.equals(mvCurrentClientID)
                        || !tempAccount.equals(mvCurrentTradingAcc)) {

                    mvCurrentClientID = LoginManager.Instance(
                            mvAppInstance.getServerChannel(mvCurrentAccCategory))
                            .getCurrentTradingClientID(false);
                    mvCurrentTradingAcc = LoginManager.Instance(
                            mvAppInstance.getServerChannel(mvCurrentAccCategory))
                            .getCurrentTradingAccSeq();
                    loadOrderHistory();
                }
            } else {
                mvCurrentClientID = LoginManager.Instance(
                        mvAppInstance.getServerChannel(mvCurrentAccCategory))
                        .getCurrentTradingClientID(false);
                mvCurrentTradingAcc = LoginManager.Instance(
                        mvAppInstance.getServerChannel(mvCurrentAccCategory))
                        .getCurrentTradingAccSeq();
            }
        } else if (type == MessageType.CHANGE_LANGUAGE) {
            // Language and theme changes both refresh the adapter's state styling; only the call
            // on the refresh view differs.
            if (orderAdapter != null) {
                orderAdapter.refreshStateTheme();
            }
            if (orderRefreshView != null) {
                orderRefreshView.changeLanguage();
            }
        } else if (type == MessageType.CHANGE_THEME) {
            if (orderAdapter != null) {
                orderAdapter.refreshStateTheme();
            }
            if (orderRefreshView != null) {
                orderRefreshView.onThemeChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends a refresh that manualRefreshOrders deferred while the fragment was detached, then
        // clears the flag so it is sent only once.
        if (pendingRefresh) {
            mvController.getOrderHistory(mvCurrentAccCategory, buySellType, statusType, dateType,
                    mvCurrentClientID, mvCurrentTradingAcc);

            pendingRefresh = false;
        }
    }

    @Override
    public void putUploadData() {
        // Upload requests reload through loadOrderHistory, so the loading view rule applies.
        loadOrderHistory();
    }

    @Override
    public void setApproveOrdersResult(List<OrderListResp> order) {
        // Not used by this fragment
    }

    @Override
    public void setListener() {
        super.setListener();
        lastDateLayout.setOnClickListener(this);
        buySellLayout.setOnClickListener(this);
        allStatusLayout.setOnClickListener(this);

        // Pull-to-refresh reloads through loadOrderHistory; the indicator is stopped in
        // afterSubmit.
        orderRefreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefresh() {
                loadOrderHistory();
            }
        });
        // Dereferences orderAdapter, which exists only once initData has run.
        orderAdapter
                .setOnItemEventClickListener(new OrderBookCommItemAdapter.OnItemEventClickListener() {
                    @Override
                    public void onItemClick(View view, int groupIndex, int childIndex, OrderInfoResp data) {
                        // Toggles the expanded row for that group and child position.
                        if (view.getId() == R.id.expandLayout) {
                            orderAdapter.changeExpendIndex(groupIndex, childIndex);
                        } else if (view.getId() == R.id.txtDetail) {
                            // Opens screen "200003" for the order, with the account category code
                            // as the argument type.
                            ActivityLaunchArgument argument1 = new ActivityLaunchArgument();
                            argument1.setArgumentType(mvCurrentAccCategory.getCode());
                            argument1.setArgumentValue(data);
                            startActivity("200003", argument1);
                        } else if (view.getId() == R.id.txtCancel) {
                            // Cancel and modify both stop when checkDaBlocked reports the order's
                            // market as blocked; cancel also needs a non-null order.
                            if (data != null && ((BaseNewActivity) mActivity)
                                    .checkDaBlocked((data.getMarketID()))) {
                                return;
                            }
                            if (data != null) {
                                showCancelDialog(data);
                            }
                        } else if (view.getId() == R.id.txtModify) {
                            if (data != null && ((BaseNewActivity) mActivity)
                                    .checkDaBlocked((data.getMarketID()))) {
                                return;
                            }
                            // Opens screen "200002" for the order with the account category code,
                            // the same argument layout as the detail screen.
                            ActivityLaunchArgument argument = new ActivityLaunchArgument();
                            argument.setArgumentType(mvCurrentAccCategory.getCode());
                            argument.setArgumentValue(data);
                            startActivity("200002", argument);
                        }
                    }
                });
    }

    @Override
    public void setOrderHistory(List<OrderInfoResp> orders) {
        // Replaces the adapter's rows with the given list, so an empty list ends on the empty
        // view.
        this.showOrders(orders);
    }

    @Override
    public void setTransactionHistory(List<TransactionHistoryItemResp> transactionHistoryList) {
        // Not used by this fragment
    }

}
