/*
 * Shows a home screen with a three-column menu grid and a paged, pull-to-refresh list of orders
 * waiting for approval. Refresh and load-more both ask the order book controller for page
 * currentPage with ApprovalActionType.Pending. Results arrive in setApproveOrders: a refresh
 * replaces the rows and updates the waiting text and red dot, while a load-more appends rows. The
 * refreshing, loadingMore and skipStaleResponse flags coordinate requests that overlap, and
 * updateLoadMore advances currentPage after each accepted response. On a language change it
 * re-renders; on an approval-status message it starts a refresh; and an item tap opens either a
 * client page or an order detail page.
 */
package ttl.android.winvest.ui.home.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.order.OrderBookController;
import ttl.android.winvest.controller.view.order.OrderBookView;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.ApprovalActionType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.SearchResultMapResp;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.home.MoreFunctionControl;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.model.ui.order.OrderListResp;
import ttl.android.winvest.model.ui.order.TransactionHistoryItemResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.home.adapter.GridMenusAdapter;
import ttl.android.winvest.ui.home.adapter.PendingApproveItemAdapter;

/**
 * Home page showing the menu grid and the pending approval orders.
 *
 */
public class ApproveHomeFragment extends BaseLazyInitFragment implements OrderBookView, INotifiable {
    private PageHeaderControl header;
    private CustomRefreshView refreshView;
    private PendingApproveItemAdapter pendingAdapter;
    private ttlRecyclerView menuGridView;
    private GridMenusAdapter gridMenusAdapter;
    private ttlLinearLayout mainFunLayout;
    /**
     * Page total from the last refresh response; load-more responses never change it.
     */
    private int totalPages = 1;
    /**
     * Row total from the last refresh response, shown in the waiting text and used to hide or show
     * the dot.
     */
    private int totalCount = 0;
    /**
     * Page sent with the next query. onRefresh resets it to 1, and updateLoadMore moves it forward
     * after each accepted response while more pages remain.
     */
    private int currentPage = 1;
    private ttlTextView waitingText;
    private ttlImageView dotView;
    private OrderBookController orderBookController = null;
    /**
     * Set by onRefresh and cleared when the refresh response is applied; it decides whether
     * setApproveOrders replaces or appends rows.
     */
    private boolean refreshing = false;
    /**
     * True while a load-more request is outstanding. onRefresh reads it to decide whether a stale
     * response must be dropped.
     */
    private boolean loadingMore = false;
    /**
     * When set, the next setApproveOrders call is discarded. This assumes the older load-more
     * response arrives before the refresh response.
     */
    private boolean skipStaleResponse = false;

    public ApproveHomeFragment() {
        // The controller is given this fragment as its view, so query results come back through
        // the OrderBookView callbacks below.
        orderBookController = new OrderBookController(this);
    }

    /**
     * Example with totalPages 3: after the refresh, 1<3 enables load-more and currentPage becomes
     * 2. The next response gives 2<3, so currentPage becomes 3. The one after gives 3<3, which is
     * false, so load-more is disabled and currentPage stays 3.
     */
    private void updateLoadMore() {
        boolean isLoadMore = currentPage < this.totalPages;
        if (refreshView != null) {
            refreshView.setLoadMoreEnable(isLoadMore);
        }
        if (isLoadMore) {
            currentPage++;
        }
    }

    private void applyTheme() {

        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        rootLayout.setBackgroundColorRscID("sys_bg_color");

        ttlTextView txtServiceTerminal = (ttlTextView) findViewById(R.id.txServiceTerminal);
        txtServiceTerminal.setTextColorRscID("sys_font_light_color");

        ttlTextView txtApprovalCenter = (ttlTextView) findViewById(R.id.txtApprovalCenter);
        txtApprovalCenter.setTextColorRscID("sys_font_light_color");

        mainFunLayout.setBackground(SkinEngineManager.getInstance().getDrawable("agent_pic_bg"));

        ttlTextView viewDivider = (ttlTextView) findViewById(R.id.divider);
        viewDivider.setBackgroundColorRscID("sys_separate_bg_color");

        waitingText.setTextColorRscID("sys_font_color");

        rootLayout.changeLanguage();
        rootLayout.onThemeChanged();

        Drawable drawable = SkinEngineManager.getInstance().getDrawable("icon_user");
        header.setTxtBackDrawable(drawable);

        // The unread dot is a red oval built by setCircleDrawable; setApproveOrders controls
        // whether it is visible.
        dotView.setImageDrawable(setCircleDrawable(Color.RED));
    }

    private void loadPendingOrders() {
        // Sends currentPage unchanged, so callers must set it first: onRefresh resets it, and
        // load-more relies on the increment already done in updateLoadMore.
        orderBookController.queryApproveOrders(mvCurrentAccCategory, true, currentPage, ApprovalActionType.Pending);
    }

    @Override
    public void afterSubmit(UIModelBase uiModel) {
        // The refresh indicator is completed whether the call succeeded or failed.
        if (refreshView != null) {
            refreshView.complete();
        }
        // On failure, both flags are cleared so that no outstanding state makes a later response
        // get dropped or treated as a load-more.
        if (!WinvestServicesValidatorManager.isSuccessStatus(uiModel)) {
            loadingMore = false;
            skipStaleResponse = false;
        }
        // The error view replaces the list only when no rows are shown; rows already on screen
        // stay visible after a failed request.
        if (!WinvestServicesValidatorManager.isSuccessStatus(uiModel) && pendingAdapter != null
                && pendingAdapter.getDataCount() < 1 && refreshView != null) {
            refreshView.onError(uiModel);
        }
    }

    @Override
    public void beforeSubmit() {

    }

    @Override
    public void doRegister() {
        super.doRegister();
        RuntimeData.getInstance().addSettingSubscriber(this);
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();
        RuntimeData.getInstance().removeSettingSubscriber(this);
    }

    @Override
    public void findViewById() {
        super.findViewById();
        this.header = (PageHeaderControl) findViewById(R.id.page_header);
        menuGridView = (ttlRecyclerView) findViewById(R.id.menu_grid_view);
        // The menu grid has three columns.
        menuGridView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mainFunLayout = (ttlLinearLayout) findViewById(R.id.layoutMainFun);
        waitingText = (ttlTextView) findViewById(R.id.txtWaitingApprove);
        dotView = (ttlImageView) findViewById(R.id.viewDot);
        refreshView = (CustomRefreshView) findViewById(R.id.rlvPandingApproval);
        refreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"),
                Utils.dip2px(this.mContext, 5.0F));
        // applyTheme reads views bound above, including mainFunLayout, waitingText and dotView, so
        // it must stay after these lookups.
        applyTheme();
    }

    @Override
    public void getTaskStatusResult(boolean status) {

    }

    @Override
    public void initData() {
        super.initData();
        // Both adapters are created here, and setListener dereferences pendingAdapter, so it
        // depends on initData having run first.
        gridMenusAdapter = new GridMenusAdapter(getActivity());
        menuGridView.setAdapter(gridMenusAdapter);
        pendingAdapter = new PendingApproveItemAdapter(this.mActivity);
        refreshView.setAdapter(pendingAdapter);

        List<FunctionInfo> gridMenus = MoreFunctionControl.getInstance().getHomeFun(false);
        gridMenusAdapter.update(gridMenus);
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_approve_home;
    }

    @Override
    protected void lazyData() {
        if (refreshView != null) {
            // Only the refreshing state is set here; this method issues no query directly.
            refreshView.setRefreshing(true);
        }
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);

    }

    @Override
    public void onRefreshSettings(MessageType msgType) {
        super.onRefreshSettings(msgType);
        if (MessageType.CHANGE_LANGUAGE == msgType) {
            if (Utils.isNullOrEmpty(refreshView) == false) {
                refreshView.changeLanguage();
                refreshView.onThemeChanged();
            }
            if (Utils.isNullOrEmpty(pendingAdapter) == false) {
                pendingAdapter.notifyDataSetChanged();
            }

            if (Utils.isNullOrEmpty(gridMenusAdapter) == false) {
                gridMenusAdapter.notifyDataSetChanged();
            }

            if (Utils.isNullOrEmpty(waitingText) == false) {
                // Rebuilds the text from totalCount, which the last refresh stored.
                String text = String.format(getLabelString("label_waitting_approve"), totalCount);
                waitingText.setText(text);
            }
        }
    }

    @Override
    public void setApproveOrders(List<OrderInfoResp> orders, int totalPage, int totalRow) {
        // A load-more response that was still pending when a refresh started is dropped.
        if (skipStaleResponse) {
            skipStaleResponse = false;
            return;
        }
        // Any accepted response ends the load-more state, even one that answers a refresh.
        loadingMore = false;
        if (pendingAdapter != null) {
            refreshView.showListView();
            if (refreshing) {
                // Totals, the waiting text and the dot are updated only on a refresh; a load-more
                // page only appends rows.
                this.totalPages = totalPage;
                this.totalCount = totalRow;
                this.pendingAdapter.updateData(orders);
                refreshing = false;
                String text = String.format(getLabelString("label_waitting_approve"), totalCount);
                waitingText.setText(text);
                // A total of zero or less hides the dot.
                dotView.setVisibility(totalCount <= 0 ? View.GONE : View.VISIBLE);
            } else {
                pendingAdapter.appendData(orders);
            }
            // Runs after both paths, so each accepted response moves currentPage forward at most
            // one page.
            updateLoadMore();
            // The empty view shows when, after replacing or appending, the adapter holds no rows.
            if (this.pendingAdapter.getDataCount() < 1) {
                this.refreshView.setEmptyView();
            }
        }
    }

    @Override
    public void setApproveOrdersResult(List<OrderListResp> orders) {

    }

    /**
     * Each call builds a new oval filled with the given colour.
     */
    public Drawable setCircleDrawable(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }

    @Override
    public void setListener() {
        super.setListener();
        header.setBackImp(new PageHeaderControl.BackImp() {
            @Override
            public void back() {
                // The header's back button, which applyTheme gives the user icon, opens function
                // "110001".
                ApproveHomeFragment.this.startActivity("110001", new ActivityLaunchArgument());
            }
        });
        pendingAdapter.setItemClickCallback(new ItemClickCallback() {

            @Override
            public void onItemClick(int position, Object item, View v) {
                // The item is cast to OrderInfoResp, so the adapter must hand over that type.
                handleItemClick(position, (OrderInfoResp) item, v);
            }

            public void handleItemClick(int position, OrderInfoResp item, View v) {
                if (item == null) {
                    return;
                }
                // A tap on the client ID view opens "190009" with the account category code,
                // client ID and trading account sequence. A tap on any other view opens "190004"
                // with the order and the Pending action.
                if (v.getId() == R.id.txtClientID) {
                    ActivityLaunchArgument argument = new ActivityLaunchArgument();
                    argument.setArgumentType(mvCurrentAccCategory.getCode());
                    argument.setArgumentValue(item.getClientID());
                    argument.setArgumentValue2(item.getTradingAccSeq());
                    ApproveHomeFragment.this.startActivity("190009", argument);
                } else {
                    ApproveHomeFragment.this.startActivity("190004",
                            new ActivityLaunchArgument(item, ApprovalActionType.Pending));
                }
            }
        });
        this.refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onLoadMore() {
                // currentPage was already advanced by updateLoadMore, so this requests the next
                // page.
                loadingMore = true;
                loadPendingOrders();
            }

            @Override
            public void onRefresh() {
                // Example: with a load-more still pending, skipStaleResponse becomes true. The
                // load-more reply is then dropped, and the following reply is applied as the
                // refresh.
                skipStaleResponse = loadingMore;
                loadingMore = false;
                refreshing = true;
                // A refresh always restarts from page 1, so the adapter is reloaded from the top.
                currentPage = 1;
                loadPendingOrders();
            }
        });

    }

    @Override
    public void setMessage(IMessage message) {
        // Messages are ignored while the fragment is not attached.
        if (isAdded() == false || message == null) {
            return;
        }

        // Only APPROVAL_STATUS_CHANGED starts a refresh; all other message types are ignored.
        if (message.getMessageType() == MessageType.APPROVAL_STATUS_CHANGED) {
            if (this.refreshView != null) {
                this.refreshView.setRefreshing(true);
            }
        }
    }

    @Override
    public void setOrderHistory(List<OrderInfoResp> orders) {

    }

    @Override
    public void setSearchClientResult(List<SearchResultMapResp> items) {

    }

    @Override
    public void setTransactionHistory(List<TransactionHistoryItemResp> list) {

    }
}
