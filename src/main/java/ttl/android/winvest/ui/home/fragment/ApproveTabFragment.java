/*
 * Shows a paged list of orders for one ApprovalActionType, lets the user filter it by client ID,
 * check rows and approve or reject them in bulk. initData reads the mode from the launch argument,
 * and only Pending turns on row selection and the bottom action bar. Loads go through the refresh
 * view, whose listeners call requestOrders on the OrderBookController; results come back through
 * setApproveOrders, setApproveOrdersResult and afterSubmit. currentPage, pageCount and
 * replaceOnUpdate are shared by those callbacks to choose between replacing and appending.
 * allOrders keeps every unfiltered row received, so the search box filters locally without a new
 * query.
 */
package ttl.android.winvest.ui.home.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.order.OrderBookController;
import ttl.android.winvest.controller.view.order.OrderBookView;
import ttl.android.winvest.custom_control.SearchView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.ApprovalActionType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.req.order.OrderListReq;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.SearchResultMapResp;
import ttl.android.winvest.model.ui.order.OrderConfirmResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.model.ui.order.OrderListResp;
import ttl.android.winvest.model.ui.order.TransactionHistoryItemResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.dialog.ApprovalDialog;
import ttl.android.winvest.ui.dialog.ApprovalResultDialog;
import ttl.android.winvest.ui.home.adapter.ApproveItemAdapter;

/**
 * Approval Center - Approve Tab
 */
public class ApproveTabFragment extends BaseLazyInitFragment implements OrderBookView, INotifiable {

    /** The approval order adapter **/
    private ApproveItemAdapter adapter;

    /** Search box for filter order **/
    private SearchView searchView;

    /** Refresh view for display approval orders **/
    private CustomRefreshView refreshView;

    /** Bottom button layout **/
    private ttlLinearLayout bottomLayout;
    /** The select all text **/
    private ttlTextView allSelectText;
    /** The total selected items text **/
    private ttlTextView selectedNumText;
    /** The select approve button **/
    private ttlTextView approvalButton;
    /** The select reject button **/
    private ttlTextView rejectButton;

    /** The flag of select all orders **/
    private boolean allSelected = false;
    /** The flag of replace current displayed orders **/
    private boolean replaceOnUpdate = false;
    /** The total page count **/
    private int pageCount = 1;
    /** The current page number **/
    private int currentPage = 1;
    /** In memory cache of orders(use to filter order) **/
    private List allOrders;

    /** The order book controller **/
    private OrderBookController orderBookController = null;

    /** The action type of the approval function **/
    private ApprovalActionType actionType = ApprovalActionType.UnKnow;

    /** The total number of selected items **/
    private int selectedCount = 0;

    /**
     * Default Constructor
     */
    public ApproveTabFragment() {
        super();
        // The controller gets this fragment as its OrderBookView, so its query and approval
        // results arrive through the OrderBookView callbacks below.
        this.orderBookController = new OrderBookController(this);
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_approve_tab;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        // applyTheme, called at the end, uses searchView, bottomLayout and the bar's text views,
        // so it must stay after these lookups.
        this.searchView = (SearchView) findViewById(R.id.svOrder);

        this.refreshView = (CustomRefreshView) findViewById(R.id.rlvApproval);
        // Rows are separated by a 5 dp gap in the theme's sys_bg_color, converted to pixels for
        // the screen density.
        this.refreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"),
                Utils.dip2px(mContext, 5.0F));

        this.bottomLayout = (ttlLinearLayout) findViewById(R.id.layoutBottom);
        this.allSelectText = (ttlTextView) findViewById(R.id.txtAllSelect);
        this.selectedNumText = (ttlTextView) findViewById(R.id.txtSelectedNum);
        this.approvalButton = (ttlTextView) findViewById(R.id.txtBtnApproval);
        this.rejectButton = (ttlTextView) findViewById(R.id.txtBtnReject);

        // Apply theme
        applyTheme();
    }

    @Override
    public void initData() {
        super.initData();

        // The mode is taken from the launch argument only when it holds an ApprovalActionType;
        // otherwise actionType keeps UnKnow.
        if (this.mvArgumentValue != null
                && (this.mvArgumentValue.getArgumentValue() != null)
                && (this.mvArgumentValue.getArgumentValue() instanceof ApprovalActionType)) {
            this.actionType = (ApprovalActionType) this.mvArgumentValue.getArgumentValue();
        }

        // Only Pending lets rows be checked. In every other mode the bottom bar is hidden, and
        // updateSelectionUi then returns early because the bar is not visible.
        final boolean checkSelect = (this.actionType != null) ? (this.actionType == ApprovalActionType.Pending) : false;
        this.adapter = new ApproveItemAdapter(mActivity);
        this.adapter.checkCanSelect(checkSelect);
        // This uses refreshView, so findViewById must have run first; setListener in turn needs
        // the adapter created here.
        this.refreshView.setAdapter(this.adapter);

        this.bottomLayout.setVisibility(checkSelect ? View.VISIBLE : View.GONE);
        updateSelectionUi();
    }

    @Override
    protected void lazyData() {
        // The first load is started through the refresh view rather than by calling requestOrders
        // here, so it shares the refresh path used by pull-to-refresh and by setMessage.
        if (this.refreshView != null) {
            this.refreshView.setRefreshing(true);
        }
    }

    @Override
    public void setListener() {
        super.setListener();

        this.allSelectText.setOnClickListener(this);
        this.approvalButton.setOnClickListener(this);
        this.rejectButton.setOnClickListener(this);

        // Typing filters only the rows cached in allOrders once input has been idle for 500 ms; no
        // server query is made.
        this.searchView.searchWithDebounce(new SearchView.SearchImp() {
            @Override
            public void searchContent(View v, String content) {
                applySearchFilter(content);
            }
        }, 500);

        this.adapter.setItemClickCallback(new ItemClickCallback() {

            public void handleItemClick(int position, OrderInfoResp itemData, View v) {
                if (itemData == null) {
                    return;
                }

                // A client ID tap opens screen 190009 with the account category code, client ID
                // and trading account sequence. The select icon flips the row's own flag and
                // redraws that row and the bar. Any other tap opens screen 190004 with the order
                // and the current actionType.
                if (v.getId() == R.id.txtClientID) {
                    // Direct to customer detail page
                    ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
                    launchArgument.setArgumentType(mvCurrentAccCategory.getCode());
                    launchArgument.setArgumentValue(itemData.getClientID());
                    launchArgument.setArgumentValue2(itemData.getTradingAccSeq());
                    startActivity("190009", launchArgument);
                }
                else if (v.getId() == R.id.imgApproval) {
                    // Select or unselect an order
                    itemData.setSelect(!itemData.getSelect());
                    adapter.notifyItemChanged(position);
                    updateSelectionUi();
                }
                else {
                    // Direct to order approval page
                    startActivity("190004",
                            new ActivityLaunchArgument(itemData, actionType));
                }
            }

            @Override
            public void onItemClick(int position, Object data, View v) {
                // The adapter hands back untyped data; the cast assumes every row is an
                // OrderInfoResp.
                handleItemClick(position, (OrderInfoResp) data, v);
            }
        });

        this.refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onLoadMore() {
                // currentPage was already advanced by updateLoadMore after the previous answer, so
                // this asks for the next page.
                requestOrders();
            }

            @Override
            public void onRefresh() {
                // replaceOnUpdate forces the next answer to replace the list instead of appending,
                // whatever currentPage holds when it arrives.
                replaceOnUpdate = true;
                currentPage = 1;
                requestOrders();
            }
        });
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        if (view.getId() == R.id.txtAllSelect) {
            // The toggle starts from the current flag, which updateSelectionUi then recomputes
            // from real counts, so on an empty list it falls back to false.
            allSelected = !allSelected;

            // Select or unselect all orders
            for (int i = 0, count = adapter.getData().size(); i < count; i++) {
                OrderInfoResp data = adapter.getData().get(i);
                data.setSelect(allSelected);
            }
            adapter.notifyDataSetChanged();
            updateSelectionUi();
        }
        else if (view.getId() == R.id.txtBtnApproval) {
            // Show approval dialog
            ApprovalDialog ad = new ApprovalDialog(mContext);
            // Selected rows are read when the dialog closes, not when it opens. A null or
            // non-APPROVAL dismissal sends nothing.
            ad.setDismissListener(new IDialogDismissListener() {

                @Override
                public void onAfterDismiss(DialogType type, Object rtnValue) {
                    if (type == null || type != DialogType.APPROVAL) {
                        return;
                    }

                    final String remark = Utils.trim(rtnValue);

                    // Start approve orders
                    List<OrderListReq> selectedItems = new ArrayList<OrderListReq>();
                    OrderConfirmResp mobNum = null;
                    // Each selected order becomes one request with approve flag Y and the shared
                    // trimmed remark. All of them go in a single ApproveOrders call.
                    for (Iterator iterator = adapter.getSelectedItemList().iterator(); iterator.hasNext();) {
                        mobNum = (OrderInfoResp) iterator.next();
                        OrderListReq req = new OrderListReq();
                        req.setOrderID(mobNum.getOrderID());
                        req.setApprove("Y");
                        req.setApprovalRemark(remark);
                        selectedItems.add(req);
                    }

                    orderBookController.ApproveOrders(mvCurrentAccCategory, selectedItems);
                }
            });
            // The tip label is a format string filled with the number of selected rows at the
            // moment the dialog opens.
            ad.setApprovalNumText(String.format(getLabelString("label_approve_tip"),
                    adapter.getSelectedItemList().size()));
            ad.show();
        }
        else if (view.getId() == R.id.txtBtnReject) {
            // Show approval dialog
            ApprovalDialog ad = new ApprovalDialog(mContext);
            // Same flow as approve, except that each request carries N as the approve flag.
            ad.setDismissListener(new IDialogDismissListener() {

                @Override
                public void onAfterDismiss(DialogType type, Object rtnValue) {
                    if (type == null || type != DialogType.APPROVAL) {
                        return;
                    }

                    final String remark = Utils.trim(rtnValue);

                    // Start reject orders
                    List<OrderListReq> selectedItems = new ArrayList<OrderListReq>();
                    OrderConfirmResp mobNum = null;
                    for (Iterator iterator = adapter.getSelectedItemList().iterator(); iterator.hasNext();) {
                        mobNum = (OrderInfoResp) iterator.next();
                        OrderListReq req = new OrderListReq();
                        req.setOrderID(mobNum.getOrderID());
                        req.setApprove("N");
                        req.setApprovalRemark(remark);
                        selectedItems.add(req);
                    }
                    orderBookController.ApproveOrders(mvCurrentAccCategory, selectedItems);
                }
            });
            ad.setApprovalNumText(String.format(getLabelString("label_reject_tip"),
                    adapter.getSelectedItemList().size()));
            ad.show();
        }
    }

    @Override
    public void setOrderHistory(List<OrderInfoResp> resultList) {
        // do nothing
    }

    @Override
    public void setApproveOrders(List<OrderInfoResp> resultList, int totalPage, int pendingSecondLineNum) {
        // The current search text is read so that a newly arrived page is filtered the same way as
        // the cached rows.
        final String searchtext = (searchView != null) ? Utils.trim(searchView.getText()) : "";
        if (adapter != null) {
            if (allOrders == null) {
                allOrders = new ArrayList();
            }

            refreshView.showListView();

            // Apply filter
            List source = resultList;
            if (!Utils.isNullOrEmpty(searchtext)) {
                source = filterOrders(searchtext, resultList);
            }

            // A page 1 answer replaces the list: a tab that resumes refreshes twice (its first load and
            // the queued status change), and the second answer would otherwise repeat the rows.
            if (replaceOnUpdate || currentPage == 1) {
                // Replace with new data
                this.pageCount = totalPage;

                // pageCount was just taken from this replacing answer only; appended pages keep
                // it. In Pending mode the server's pendingSecondLineNum is also published to
                // RuntimeData under the Pending name.
                if (actionType != null && (actionType == ApprovalActionType.Pending)) {
                    RuntimeData.getInstance().onUpdateNum(ApprovalActionType.Pending.name(), pendingSecondLineNum);
                }

                // Remove old data first
                allOrders.clear();
                // The display gets the possibly filtered rows, while allOrders, cleared just
                // above, receives the full unfiltered answer further down.
                adapter.updateData(source);

                // Only the first answer after onRefresh is forced to replace; later pages append
                // unless currentPage is 1.
                replaceOnUpdate = false;
            }
            else {
                // Append new data
                adapter.appendData(source);
            }

            // Cache data here
            allOrders.addAll(resultList);

            updateSelectionUi();
            updateLoadMore();

            // The displayed count is checked, so a filter that matches nothing also shows the
            // empty view.
            if (adapter.getDataCount() < 1) {
                refreshView.setEmptyView();
            }
        }
    }

    @Override
    public void setApproveOrdersResult(List<OrderListResp> rtnResult) {
        final StringBuilder builder = new StringBuilder();
        // A null or empty result list shows no dialog at all.
        if (!Utils.isNullOrEmpty(rtnResult)) {
            for (Iterator iterator = rtnResult.iterator(); iterator.hasNext();) {
                OrderListResp resp = (OrderListResp) iterator.next();
                // Null entries and entries whose success flag parses true are skipped. Each
                // failure adds a line such as "<order id label> 1001:<server message>".
                if (resp == null || Utils.parseBoolean(resp.getIsSuccess())) {
                    continue;
                }

                builder.append(String.format("%s %s:%s", getLabelString("label_buy_sell_order_id"),
                        resp.getOrderID(), resp.getReturnMessage()));
                builder.append("\n");
            }

            final String rtnMsg = Utils.trim(builder.toString());
            // An empty message means no entry reported a failure. Only then is
            // APPROVAL_STATUS_CHANGED broadcast, a type that setMessage answers by restarting the
            // refresh.
            if (Utils.isNullOrEmpty(rtnMsg)) {
                // Notify success
                RuntimeData.getInstance().notifySettingSubscribers(MessageType.APPROVAL_STATUS_CHANGED);
                showApprovalResult(true, getLabelString("label_order_approved"), "");
            }
            else {
                // Notify fail
                showApprovalResult(false, getLabelString("label_order_approval_fail"), rtnMsg);
            }
        }
    }

    @Override
    public void setSearchClientResult(List<SearchResultMapResp> resultList) {
        // do nothing
    }

    @Override
    public void setTransactionHistory(List<TransactionHistoryItemResp> mvTransHisList) {
        // do nothing
    }

    /**
     * Get status of check status task
     *
     * @param processed whether the task is processed
     */
    @Override
    public void getTaskStatusResult(boolean processed) {

    }

    @Override
    public void beforeSubmit() {

    }

    @Override
    public void afterSubmit(UIModelBase base) {
        // Always stop refresh
        if (this.refreshView != null) {
            // The spinner stops on success and failure alike, so a failed load does not leave the
            // view stuck refreshing.
            this.refreshView.complete();
        }

        // A failed call shows the error view only when no rows are displayed; otherwise the
        // existing rows stay visible.
        if (!WinvestServicesValidatorManager.isSuccessStatus(base)) {
            if (this.adapter != null) {
                // No data found
                if (this.adapter.getDataCount() < 1) {
                    // Allow error handling
                    if (this.refreshView != null) {
                        this.refreshView.onError(base);
                    }
                }
            }
        }
    }

    /**
     * Case-insensitive substring match on client ID: searching "ab" keeps an order whose ID is
     * "XAB12". Null orders and orders without a client ID are dropped, and a null or empty input
     * gives a new empty list.
     */
    private List filterOrders(String searchTxt, List orders) {
        final List filter = new ArrayList();
        if (!Utils.isNullOrEmpty(orders)) {
            for (Iterator iterator = orders.iterator(); iterator.hasNext();) {
                OrderInfoResp order = (OrderInfoResp) iterator.next();
                if (order == null) {
                    continue;
                }

                final String clientID = order.getClientID();
                if (!Utils.isNullOrEmpty(clientID) && clientID.toUpperCase().contains(searchTxt.toUpperCase())) {
                    filter.add(order);
                }
            }
        }

        return filter;
    }

    private void requestOrders() {
        // Requests the page in currentPage for this tab's actionType under the current account
        // category.
        orderBookController.queryApproveOrders(mvCurrentAccCategory, true, currentPage, actionType);
    }

    private void updateLoadMore() {
        // Example with pageCount 3: after page 1, currentPage becomes 2 and load more stays on.
        // After page 2 it becomes 3. After page 3 it stays 3 and load more is turned off.
        final boolean canLoad = (currentPage < pageCount);
        if (refreshView != null) {
            refreshView.setLoadMoreEnable(canLoad);
        }

        if (canLoad) {
            currentPage++;
        }
    }

    /**
     * Select items, number of selected items
     */
    private void updateSelectionUi() {
        // Does nothing while the bar is hidden (every mode but Pending) or before initData has
        // created the adapter.
        if (this.bottomLayout == null || (this.bottomLayout.getVisibility() != View.VISIBLE) || this.adapter == null) {
            return;
        }

        // Kept in a field so that onRefreshSettings can rebuild the label without asking the
        // adapter.
        selectedCount = adapter.getSelectedItemList().size();

        // allSelected is true only when at least one row is selected and the selection covers the
        // whole displayed list: 3 of 3 gives true, 2 of 3 gives false, and 0 of 0 gives false.
        final int count = this.adapter.getDataCount();
        // All selected only when every order is selected
        allSelected = (selectedCount <= 0) ? false : (selectedCount < count) ? false : true;

        // Approve and reject stay disabled until at least one row is selected.
        boolean canUpdate = (selectedCount > 0) ? true : false;
        this.approvalButton.setEnabled(canUpdate);
        this.rejectButton.setEnabled(canUpdate);

        final Drawable icon = SkinEngineManager.getInstance().getDrawable(allSelected ? "icon_select" : "icon_default");
        this.allSelectText.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);

        final String text = String.format(getLabelString("label_select_order"), selectedCount);
        this.selectedNumText.setText(text);
    }

    /**
     * Show approval result by dialog
     *
     * @param isSuccess flag of success or not
     * @param title title
     * @param message content
     */
    private void showApprovalResult(boolean isSuccess, String title, String message) {
        final ApprovalResultDialog dialog = new ApprovalResultDialog(mContext);
        // The icon follows the outcome. The message is empty on success and lists the failed
        // orders otherwise.
        dialog.setResult(SkinEngineManager.getInstance().getDrawable((isSuccess ? "pic_succeed" : "pic_fail")), title, message);
        dialog.show();
    }

    @Override
    public void doRegister() {
        super.doRegister();
        // Subscribes so that setMessage and onRefreshSettings receive broadcasts; doUnRegister
        // removes the same subscription.
        RuntimeData.getInstance().addSettingSubscriber(this);
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();
        RuntimeData.getInstance().removeSettingSubscriber(this);
    }

    @Override
    public void setMessage(IMessage message) {
        // Reacts only while attached to an activity and only to approval status changes, reloading
        // through the refresh view as lazyData does.
        if (this.isAdded() && (message != null)
                && (message.getMessageType() == MessageType.APPROVAL_STATUS_CHANGED)) {
            if (this.refreshView != null) {
                this.refreshView.setRefreshing(true);
            }
        }
    }

    private void applySearchFilter(String searchtext) {
        // An empty query restores every cached row, including pages appended by load more.
        if (Utils.isNullOrEmpty(searchtext)) {
            refreshView.showListView();
            adapter.updateData(allOrders);
        }
        else {
            // Filters the local cache only; no request is sent.
            List ordersFilp = filterOrders(searchtext, allOrders);
            refreshView.showListView();
            adapter.updateData(ordersFilp);
        }

        if (adapter.getDataCount() < 1) {
            refreshView.setEmptyView();
        }
    }

    /**
     * The apply theme color
     */
    private void applyTheme() {
        // Relies on searchView, bottomLayout and the bar's text views already being bound by
        // findViewById.
        this.searchView.setHintText(getLabelString("label_search_client_id"));

        ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        layoutRoot.setBackgroundColorRscID("sys_bg_color");

        this.bottomLayout.setBackgroundColorRscID("sys_section_bg_color");
        this.allSelectText.setTextColorRscID("sys_font_sub_color");
        this.selectedNumText.setTextColorRscID("sys_font_sub_color");

        this.approvalButton.setTextColorRscID("sys_comment_btn_font_color");
        this.approvalButton.setBackgroundDrawableResID("bg_btn_radius14_theme");
        this.rejectButton.setTextColorRscID("sys_comment_btn_font_color");
        this.rejectButton.setBackgroundDrawableResID("bg_btn_radius14_theme");

        // Pushes the newly set colors and the current language to the bar and the root layout.
        this.bottomLayout.changeLanguage();
        this.bottomLayout.onThemeChanged();
        layoutRoot.onThemeChanged();
        layoutRoot.changeLanguage();
    }

    @Override
    public void onRefreshSettings(MessageType type) {
        super.onRefreshSettings(type);

        // Only language changes are handled here. The count label is rebuilt from the stored
        // selectedCount using the new language's format string.
        if (MessageType.CHANGE_LANGUAGE == type) {
            if (!Utils.isNullOrEmpty(this.refreshView)) {
                this.refreshView.changeLanguage();
                this.refreshView.onThemeChanged();
            }
            if (!Utils.isNullOrEmpty(this.adapter)) {
                this.adapter.notifyDataSetChanged();
            }
            if (!Utils.isNullOrEmpty(this.bottomLayout)) {
                this.bottomLayout.changeLanguage();
                this.bottomLayout.onThemeChanged();
            }
            if (!Utils.isNullOrEmpty(this.selectedNumText)) {
                String text = String.format(getLabelString("label_select_order"), selectedCount);
                this.selectedNumText.setText(text);
            }
            if (!Utils.isNullOrEmpty(this.searchView)) {
                this.searchView.setHintText(getLabelString("label_search_client_id"));
            }
        }
    }

}
