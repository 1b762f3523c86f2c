/*
 * Shows one account's order book as a pull-to-refresh list that can be filtered by date range,
 * buy/sell side and order status. Views are bound in findViewById, and initData then builds the
 * adapter and the status choices. setListener comes after that, because it uses the adapter. A
 * fetch goes to mvController.getOrderHistory, and the results come back through setOrderHistory
 * into showOrders. Selector dialogs report back in onAfterDismiss. A date change triggers a new
 * fetch, while a side or status change is filtered through mvController.getOrderByBuySell. Account
 * switches, login changes, order-update topics and manual refresh requests all end in the same
 * fetch, using the cached client ID and trading account.
 */
package ttl.android.winvest.ui.order;

import android.annotation.SuppressLint;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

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
import ttl.android.winvest.model.enums.EndUserNewStatus;
import ttl.android.winvest.model.enums.OrderConfirmType;
import ttl.android.winvest.model.enums.TradeCommand;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.OrderBookStatus;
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
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CommSelectV3Dialog;
import ttl.android.winvest.ui.order.adapter.OrderBookCommItemiAdapter;

@SuppressLint("ValidFragment")
public class OrderBookCommiFragment extends AbsOrderHistoryFragment implements INotifiable {
    /**
     * Created in initData rather than here, so anything that touches it before initData runs, such
     * as setListener, needs initData to have run first.
     */
    private OrderBookCommItemiAdapter orderAdapter = null;

    private CustomRefreshView refreshView;

    private ttlLinearLayout lastDateLayout;
    private ttlLinearLayout buySellLayout;
    private ttlLinearLayout allStatusLayout;
    private ttlRelativeLayout stateLayout;

    private ttlTextView lastDateText, buySellText, allStatusText;

    /**
     * Current status filter; it is replaced by the OrderBookStatus the user picks from the status
     * dialog, and its status label drives allStatusText.
     */
    private OrderBookStatus selectedStatus = new OrderBookStatus();
    private CommSelectType selectedDateType = CommSelectType.TODAY;
    private CommSelectType selectedBuySellType = CommSelectType.BUYSELL;
    /**
     * Holds OrderBookStatus entries that initData rebuilds from the "OrderBook" filter
     * configuration; the status dialog offers these choices.
     */
    private List statusList = new ArrayList();

    /**
     * Set when manualRefreshOrders is called while the fragment is not added, so that onResume can
     * run the deferred fetch.
     */
    private boolean manualRefresh = false;

    public OrderBookCommiFragment() {
        // Gives the base class the id of this fragment's root layout.
        mvRootLayoutID = R.id.rootLayoutOrderBookComm;
    }

    /**
     * Used as the computeIfAbsent factory in initData; the status key is ignored and each new
     * group starts with an empty list.
     */
    private static List createStatusList(EndUserNewStatus statuscode) {
        return new ArrayList();
    }

    @SuppressLint("CheckResult")
    @Override
    public void initData() {
        super.initData();

        // Pull-to-refresh stays on unless the launch argument's second type is a non-empty string
        // that Utils.parseBoolean reads as false.
        boolean fadeEnabled = true;
        if (mvArgumentValue != null && !Utils.isNullOrEmpty(mvArgumentValue.getArgumentType2())) {
            fadeEnabled = Utils.parseBoolean(mvArgumentValue.getArgumentType2());
        }
        // Relies on findViewById having already assigned refreshView; otherwise this dereference
        // fails.
        refreshView.setRefreshEnable(fadeEnabled);

        allStatusText.setLabelID(selectedStatus.getStatus().getLabel());
        allStatusText.changeLanguage();

        lastDateText.setLabelID(selectedDateType.getLabelID());
        lastDateText.changeLanguage();

        buySellText.setLabelID(selectedBuySellType.getLabelID());
        buySellText.changeLanguage();

        orderAdapter = new OrderBookCommItemiAdapter(mActivity);
        orderAdapter.setAccountCategory(mvCurrentAccCategory);
        refreshView.setAdapter(orderAdapter);
        // Registers for order topics on two channels; onDestroy removes both registrations.
        WinvestTopicTaskManager.getInstance().addOrderSubscriber(this);
        RuntimeData.getInstance().addOrderSubscriber(ServerChannel.Stock, this);

        // Generate Status period List
        CombineDialogInfo combineDialogInfo = mvAppInstance.getCombineDialogInfo("OrderBook");
        if (combineDialogInfo != null && !Utils.isNullOrEmpty(combineDialogInfo.getFilterItemList())) {
            // A LinkedHashMap keeps the statuses in the order they first appear in the
            // configuration, so the dialog lists them in that order.
            LinkedHashMap<EndUserNewStatus, List<CommSelectType>> map = new LinkedHashMap<>();

            // Emptied before it is rebuilt, so repeated initData calls do not duplicate statuses.
            if (!Utils.isNullOrEmpty(statusList))
                statusList.clear();

            // Group the operator types by end user status
            for (CombineFilterInfo combineFilterInfo : combineDialogInfo.getFilterItemList()) {
                // Groups operator types by end-user status, and items with an empty group are
                // skipped. For example, filter items with groups A, A, B and operators X, Y, Z
                // give A→[X, Y] and B→[Z].
                if (!Utils.isNullOrEmpty(combineFilterInfo.getEndUserGroup()))
                    map.computeIfAbsent(EndUserNewStatus.getEndUserStatus(combineFilterInfo.getEndUserGroup()), (Function<? super EndUserNewStatus, ? extends List<CommSelectType>>) OrderBookCommiFragment::createStatusList).add(combineFilterInfo.getOperatorType());
            }

            Iterator<Map.Entry<EndUserNewStatus, List<CommSelectType>>> iterator = map.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<EndUserNewStatus, List<CommSelectType>> entry = iterator.next();

                // Each group becomes one OrderBookStatus that carries its operator types as an
                // array.
                OrderBookStatus status = new OrderBookStatus();
                status.setStatus(entry.getKey());
                status.setCommentSelectTypeList(entry.getValue().toArray(new CommSelectType[0]));
                statusList.add(status);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the fetch that manualRefreshOrders deferred while the fragment was detached, then
        // clears the flag so later resumes do not fetch again.
        if (manualRefresh) {
            mvController.getOrderHistory(mvCurrentAccCategory, selectedBuySellType,
                    selectedStatus, selectedDateType, mvCurrentClientID,
                    mvCurrentTradingAcc);
            manualRefresh = false;
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        lastDateLayout.setOnClickListener(this);
        buySellLayout.setOnClickListener(this);
        allStatusLayout.setOnClickListener(this);
        // Pull-to-refresh performs a full fetch; onLoadMore does nothing because findViewById
        // turns load-more off.
        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                fetchOrders();
            }

            @Override
            public void onLoadMore() {
            }
        });

        orderAdapter.setOnItemEventClickListener(new OrderBookCommItemiAdapter.OnItemEventClickListener() {
            @Override
            public void onItemClick(View view, int groupPosition, int childPosition, OrderInfoResp bean) {
                // Tapping a row toggles its expanded state. The other buttons open detail
                // ("200003"), cancel or modify ("200002"), passing the account category code and
                // the order.
                if (view.getId() == R.id.subLayoutRoot) {
                    orderAdapter.changeExpendIndex(groupPosition, childPosition);
                } else if (view.getId() == R.id.txtDetail) {
                    ActivityLaunchArgument argument = new ActivityLaunchArgument();
                    argument.setArgumentType(mvCurrentAccCategory.getCode());
                    argument.setArgumentValue(bean);
                    startActivity("200003", argument);
                } else if (view.getId() == R.id.txtCancel) {
                    if (bean != null
                            && ((BaseNewActivity) mActivity).checkDaBlocked(bean.getMarketID())) {
                        return;
                    } else {
                        if (bean != null) {
                            showCancelOrderDialog(bean);
                        }
                    }
                } else if (view.getId() == R.id.txtModify) {
                    if (bean != null
                            && ((BaseNewActivity) mActivity).checkDaBlocked(bean.getMarketID())) {
                        return;
                    } else {
                        ActivityLaunchArgument argument = new ActivityLaunchArgument();
                        argument.setArgumentType(mvCurrentAccCategory.getCode());
                        argument.setArgumentValue(bean);
                        startActivity("200002", argument);
                    }
                }
            }
        });
    }

    private void fetchOrders() {
        // The loading view appears only when the list is empty, so existing rows stay visible
        // during a refresh.
        if (orderAdapter != null && orderAdapter.getDataCount() < 1)
            refreshView.setLoadingView();

        if (mvController != null) {
            mvController.getOrderHistory(mvCurrentAccCategory, selectedBuySellType,
                    selectedStatus, selectedDateType, mvCurrentClientID, mvCurrentTradingAcc);
        }
    }

    @Override
    public void onRefreshSettings(MessageType type) {
        super.onRefreshSettings(type);
        if (type == MessageType.TOPIC_SWITCH_ACCOUNT) {
            if (isAdded()) {
                // Refetches only when the LoginManager's current client ID or trading account
                // differs from the cached pair, so a switch to the same account does nothing.
                if (!LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false).equals(mvCurrentClientID)
                        || !LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq().equals(mvCurrentTradingAcc)) {
                    mvCurrentClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
                    mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
                    fetchOrders();
                }
            } else {
                // While the fragment is detached it only updates the cached IDs, so the next fetch
                // queries the new account.
                mvCurrentClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
                mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
            }
        } else if (type == MessageType.CHANGE_LANGUAGE) {
            if (orderAdapter != null)
                orderAdapter.refreshStateTheme();
            if (refreshView != null)
                refreshView.changeLanguage();
        } else if (type == MessageType.CHANGE_THEME) {
            if (orderAdapter != null) {
                orderAdapter.refreshStateTheme();
            }
            if (refreshView != null) {
                refreshView.onThemeChanged();
                // The divider colour is read again from the current skin so the item separators
                // follow the new theme.
                refreshView.notifyItemDecorationTheme(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
            }
        }
    }

    private void applyTheme() {
        // Adds the item divider once, using the separator colour of the current skin;
        // onRefreshSettings later recolours it on theme change.
        refreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        ttlLinearLayout root = (ttlLinearLayout) getRootView();
        root.setBackgroundColorRscID("sys_section_bg_color");

        ((ttlTextView) findViewById(R.id.divider2)).setBackgroundColorRscID("sys_separate_bg_color");

        ((ttlImageView) findViewById(R.id.iv_last_date)).setDrawableRscID("icon_dropdown");
        ((ttlImageView) findViewById(R.id.imgBuySell)).setDrawableRscID("icon_dropdown");
        ((ttlImageView) findViewById(R.id.iv_all_status)).setDrawableRscID("icon_dropdown");

        lastDateText.setTextColorRscID("sys_list_header_font_color");
        buySellText.setTextColorRscID("sys_list_header_font_color");
        allStatusText.setTextColorRscID("sys_list_header_font_color");

        root.onThemeChanged();
    }

    @Override
    public void findViewById() {
        super.findViewById();
        lastDateLayout = (ttlLinearLayout) findViewById(R.id.layout_last_date);
        buySellLayout = (ttlLinearLayout) findViewById(R.id.buySellLayout);
        allStatusLayout = (ttlLinearLayout) findViewById(R.id.layout_all_status);
        stateLayout = (ttlRelativeLayout) findViewById(R.id.llyt_state);

        lastDateText = (ttlTextView) findViewById(R.id.tv_last_date);
        buySellText = (ttlTextView) findViewById(R.id.txtBuySell);
        allStatusText = (ttlTextView) findViewById(R.id.tv_all_status);
        refreshView = (CustomRefreshView) findViewById(R.id.rlvOrderBook);
        // Paging is disabled, so each fetch returns the full list for the chosen filters.
        refreshView.setLoadMoreEnable(false);
        // Runs after the views above are bound, because applyTheme dereferences them.
        applyTheme();
    }

    private void showOrders(List orders) {
        // The list view is shown before the data is set, and the empty view replaces it only when
        // the adapter ends up with no rows.
        refreshView.showListView();
        orderAdapter.setOrders(orders);
        if (orderAdapter.getDataCount() < 1)
            refreshView.setEmptyView();
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        int id = v.getId();
        if (id == R.id.layout_all_status) {
            CommSelectV3Dialog dialog = new CommSelectV3Dialog(mContext);
            // Offers the statuses built in initData, with the current selection marked.
            dialog.setItems(statusList, selectedStatus);
            dialog.setDismissListener(this);
            dialog.show();
        } else if (id == R.id.layout_last_date) {
            CommSelectV3Dialog dialog = new CommSelectV3Dialog(mContext);
            dialog.setDismissListener(this);
            List list = new ArrayList();
            list.add(new CommFling(CommSelectType.TODAY));
            list.add(new CommFling(CommSelectType.Day7));
            list.add(new CommFling(CommSelectType.Day30));
            list.add(new CommFling(CommSelectType.Day90));
            // The current date range is wrapped in a new CommFling so the dialog can mark it as
            // selected.
            dialog.setItems(list, new CommFling(selectedDateType));
            dialog.show();
        } else if (id == R.id.buySellLayout) {
            CommSelectV3Dialog dialog = new CommSelectV3Dialog(mContext);
            // Tagging this dialog lets onAfterDismiss tell a side choice apart from a date choice,
            // since both return a CommFling.
            dialog.setDialogType(DialogType.ORDER_MAX_BUYSELL_DIALOG);
            dialog.setDismissListener(this);
            List list = new ArrayList();
            list.add(new CommFling(CommSelectType.BUYSELL));
            list.add(new CommFling(CommSelectType.BUY));
            list.add(new CommFling(CommSelectType.SELL));
            dialog.setItems(list, new CommFling(selectedBuySellType));
            dialog.show();
        }
    }

    @Override
    public void onAfterDismiss(DialogType type, Object data) {
        super.onAfterDismiss(type, data);
        if (type == DialogType.COMM_SELECTOR_DIALOG) {
            if (data instanceof CommFling) {
                CommSelectType selectType = ((CommFling) data).getSelectType();
                // Only the four date ranges are accepted here, and any other CommFling type is
                // ignored.
                if (selectType == CommSelectType.TODAY ||
                        selectType == CommSelectType.Day7 ||
                        selectType == CommSelectType.Day30 ||
                        selectType == CommSelectType.Day90) {
                    selectedDateType = selectType;
                    lastDateText.setLabelID(selectType.getLabelID());
                    lastDateText.changeLanguage();
                    // The date range is part of the server query, so the old rows are cleared and
                    // a new fetch is made.
                    orderAdapter.clearData();
                    fetchOrders();
                }
            }
            if (data instanceof OrderBookStatus) {
                selectedStatus = (OrderBookStatus) data;
                allStatusText.setLabelID(selectedStatus.getStatus().getLabel());
                allStatusText.changeLanguage();
                // A status change re-filters through getOrderByBuySell with all three current
                // selections, without calling getOrderHistory.
                List orders = mvController.getOrderByBuySell(selectedBuySellType, selectedStatus, selectedDateType);
                showOrders(orders);
            }
        } else if (DialogType.ORDER_CONFIRM_DIALOG == type) {

            if (data instanceof CancelOrderResp) {

                OrderConfirmResp orderResp = (CancelOrderResp) data;
                // After a successful cancel, modes other than Mode3 open the result screen
                // "200005". Mode3 refreshes the list in place.
                if (orderResp.getIsSuccess()) {
                    if (WinvestConfig.getInstance().getOrderConfirmMode() != OrderConfirmType.Mode3) {

                        ActivityLaunchArgument argument = new ActivityLaunchArgument(orderResp);
                        argument.setArgumentType(mvCurrentAccCategory.getCode());
                        startActivity("200005", argument);

                    } else {
                        putUploadData();
                    }
                }
            }
        } else if (DialogType.ORDER_MAX_BUYSELL_DIALOG == type) {
            if (data instanceof CommFling) {
                CommSelectType selectType = ((CommFling) data).getSelectType();
                selectedBuySellType = selectType;
                buySellText.setLabelID(selectType.getLabelID());
                buySellText.changeLanguage();
                // A side change also re-filters through getOrderByBuySell, not getOrderHistory.
                List orders = mvController.getOrderByBuySell(selectedBuySellType, selectedStatus, selectedDateType);
                showOrders(orders);
            }
        }
    }

    @Override
    public void onAccountCategoryChanged(AccountCategory newAccCategory) {
        super.onAccountCategoryChanged(newAccCategory);
        // The adapter is told as well, so rows render for the new category.
        mvCurrentAccCategory = newAccCategory;
        if (orderAdapter != null) {
            orderAdapter.setAccountCategory(newAccCategory);
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_order_book_comm_v3;
    }

    @Override
    public void putUploadData() {
        // Every update path ends in a full fetch with the current filters.
        fetchOrders();
    }

    @Override
    public void manualRefreshOrders(CommSelectType type) {
        // The flag is set first and cleared only when the fetch can run at once. A detached
        // fragment keeps it set for onResume.
        manualRefresh = true;
        Logr.d("****manualRefreshOrders****");
        if (isAdded()) {
            manualRefresh = false;
            mvController.getOrderHistory(mvCurrentAccCategory, selectedBuySellType,
                    selectedStatus, selectedDateType, mvCurrentClientID,
                    mvCurrentTradingAcc);
        }
    }

    @Override
    public void notifyOrders(CommSelectType type, List<String> orderIDs) {
        // Only logs; the listed order IDs do not change the list here.
        if (isAdded()) {
            Logr.d("****DN notify****");
        }
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        if (message != null && message.getMessageType() == MessageType.TOPIC_LOGIN) {
            if (isAdded()) {
                // When logged in, it refetches only if the client ID or trading account changed.
                // When not logged in, the cached IDs are left as they are.
                if (isLogin()) {
                    if (!LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false).equals(mvCurrentClientID)
                            || !LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq().equals(mvCurrentTradingAcc)) {
                        mvCurrentClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
                        mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
                        fetchOrders();
                    }
                }

            } else {
                // While the fragment is detached it only updates the cached IDs from LoginManager,
                // as onRefreshSettings does.
                mvCurrentClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
                mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
            }
        }
    }

    @Override
    public void setMessage(IMessage message) {
        // Only order-update messages trigger a refetch, and other types are ignored.
        if (message.getMessageType() == MessageType.TOPIC_ORDER_UPDATE) {
            putUploadData();
        }
    }

    @Override
    public void afterSubmit(UIModelBase baseJsonResp) {
        // Stops the refresh indicator whatever the response is.
        if (refreshView != null)
            refreshView.complete();
        // An error view appears only for a failed order journal response when the list is empty. A
        // failure on top of existing rows leaves them shown.
        if ((baseJsonResp instanceof OrderJournalResp) && !WinvestServicesValidatorManager.isSuccessStatus(baseJsonResp)) {
            if (orderAdapter != null && orderAdapter.getDataCount() < 1) {
                refreshView.setErrorView(baseJsonResp);
            }
        }
    }

    @Override
    public void setOrderHistory(List<OrderInfoResp> orderBeans) {
        showOrders(orderBeans);
    }

    private void showCancelOrderDialog(OrderInfoResp orderBean) {
        // A user who is not logged in gets a login alert and no cancel dialog.
        if (!isLogin()) {
            ((BaseNewActivity) mActivity).showLoginAlert(getLabelString("SYSTEM0114"));
        } else {
            // Marking the order as a cancel command makes the dialog factory build a cancel
            // confirmation. This fragment is passed as the listener for the result.
            orderBean.setCommand(TradeCommand.CancelOrder);
            OrderDialogFactory.showOrderDialog(mActivity, mvCurrentAccCategory, orderBean, this);
        }
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();
        RuntimeData.getInstance().removeSettingSubscriber(this);
        RuntimeData.getInstance().removeFragmentSubscriber(this);
    }

    @Override
    public void doRegister() {
        super.doRegister();
        // Setting and fragment subscriptions pair with doUnRegister. The fragment subscription is
        // also removed in onDestroy.
        RuntimeData.getInstance().addSettingSubscriber(this);
        RuntimeData.getInstance().addFragmentSubscriber(this);
    }

    @Override
    protected void lazyData() {

        // The first fetch happens here, with the default filters of today, both sides and the
        // initial status.
        fetchOrders();
    }

    @Override
    public void setTransactionHistory(List<TransactionHistoryItemResp> transactionBeans) {

    }

    @Override
    public void setApproveOrdersResult(List<OrderListResp> orderBeans) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the order subscriptions added in initData.
        WinvestTopicTaskManager.getInstance().removeOrderSubscriber(this);
        RuntimeData.getInstance().removeOrderSubscriber(ServerChannel.Stock, this);
        RuntimeData.getInstance().removeFragmentSubscriber(this);
        Logr.d("****onDestroy****");
    }
}
