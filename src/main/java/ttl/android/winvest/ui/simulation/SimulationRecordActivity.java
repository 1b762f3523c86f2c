/*
 * Shows the signed-in user's simulated order history for a selectable period in a pull-to-refresh
 * list, and opens an order's detail screen when a row is tapped. Views are bound in findViewById,
 * filled in initData and wired in setListener. Pulls, period changes from the popup, market
 * changes and manualRefreshOrders all call OrderHistoryController with the period parsed from
 * selectType. The outcome comes back through beforeSubmit, setHistoryOrders and afterSubmit, which
 * drive the refresh view's spinner, rows, empty view and error view. While the screen is alive it
 * stays registered with RuntimeData as a CMS order subscriber.
 */
package ttl.android.winvest.ui.simulation;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;
import com.welnerix.utility.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.cms.order.OrderHistoryController;
import ttl.android.winvest.controller.view.order.SimulationOrderHistoryView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.listener.IOrderNotifyListener;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.cms.community.CompetitionRelatedResp;
import ttl.android.winvest.model.ui.config.CommFling;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.runtime.LoginCMSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.dialog.CommSelectPopup;
import ttl.android.winvest.ui.dialog.MarketSelectPopup;
import ttl.android.winvest.ui.simulation.adapter.RecordAdapter;

/**
 * Serves as the view of OrderHistoryController and as a CMS order listener, so a
 * manualRefreshOrders callback can reload the list.
 */
public class SimulationRecordActivity extends SimulationBaseActivity implements SimulationOrderHistoryView, IOrderNotifyListener {
    private ttlTextView holdAccountText;
    private ttlRelativeLayout typeLayout;
    private ttlImageView marketIcon;
    private ttlTextView holdGameText;
    private ttlLinearLayout queryTimeLayout;
    private ttlTextView queryTimeText;
    private ttlLinearLayout listHeader;
    private CustomRefreshView refreshView;

    private RecordAdapter adapter;

    /**
     * Sets both the label shown in queryTimeText and the period sent to the controller; it is
     * replaced when a choice comes back from the period popup.
     */
    private CommSelectType selectType = CommSelectType.Day30;  // 預設查詢30天
    private List orders = new ArrayList();
    private MarketSelectPopup marketPopup = null;
    private OrderHistoryController orderHistoryController = new OrderHistoryController(this);
    private CompetitionRelatedResp contest;
    /**
     * Overwritten in initData with the login's default market, and again when the market selector
     * returns a choice.
     */
    private MarketFling marketFling = WinvestConfig.getInstance().getMarketFling(mvPreferenceInstance.getMarketID().getCode());

    public SimulationRecordActivity() {
        super(true);
    }

    /**
     * Assigns skin colour resource names to the header labels, account strip, period selector and
     * divider, and puts the skin's drop-down arrow beside the period text. It uses holdGameText,
     * queryTimeText, holdAccountText and queryTimeLayout, so it can only run after findViewById
     * has assigned them.
     */
    private void applyTheme() {
        ttlLinearLayout contentLayout = (ttlLinearLayout) findViewById(R.id.llyt_root);
        ttlTextView accountText = (ttlTextView) findViewById(R.id.tv_simulation_account);
        ttlTextView stockNameText = (ttlTextView) findViewById(R.id.tv_stockName);
        ttlTextView qtyPriceText = (ttlTextView) findViewById(R.id.tv_qty_price);
        ttlTextView orderStateText = (ttlTextView) findViewById(R.id.tv_order_state);
        ttlTextView tradeDateText = (ttlTextView) findViewById(R.id.tv_trade_date);
        ttlLinearLayout accountLayout = (ttlLinearLayout) findViewById(R.id.llyt_user);
        ttlTextView divider = (ttlTextView) findViewById(R.id.divider);

        accountText.setTextColorRscID("simulation_user_text_color");
        stockNameText.setTextColorRscID("sys_list_simulation_header_font_color");
        qtyPriceText.setTextColorRscID("sys_list_simulation_header_font_color");
        orderStateText.setTextColorRscID("sys_list_simulation_header_font_color");
        tradeDateText.setTextColorRscID("sys_list_simulation_header_font_color");

        holdGameText.setTextColorRscID("sys_simulation_font_color");
        queryTimeText.setTextColorRscID("sys_list_simulation_header_font_color");
        holdAccountText.setTextColorRscID("simulation_user_text_color");

        contentLayout.setBackgroundColorRscID("sys_simulation_section_bg_color");
        accountLayout.setBackgroundColorRscID("simulation_user_bg_color");
        queryTimeLayout.setBackgroundColorRscID("sys_simulation_bg_color");
        divider.setBackgroundColorRscID("sys_simulation_separate_bg_color");

        Drawable dropDownDrawable = SkinEngineManager.getInstance().getDrawable("icon_downarr");
        // Uses the relative end slot, so the arrow follows the text in both left-to-right and
        // right-to-left layouts.
        queryTimeText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, dropDownDrawable, null);

        // Called last, once every colour ID above is assigned, so the root layout re-applies theme
        // and language with the new IDs.
        contentLayout.onThemeChanged();
        contentLayout.changeLanguage();
    }

    /**
     * The order subscription registered here is removed in finish and again in onDestroy, so a
     * screen destroyed without finish is not called either.
     */
    @Override
    public void findViewById() {
        super.findViewById();
        // The header may be absent; the title and bar colour are set only when it exists.
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("label_simulation_record"));
            mvHeaderControl.getHeaderView().setBackgroundColorRscID("simulation_title_bar_color");
        }
        holdAccountText = (ttlTextView) findViewById(R.id.tv_simulationHoldAccount);
        typeLayout = (ttlRelativeLayout) findViewById(R.id.rlyt_simulation_type);
        listHeader = (ttlLinearLayout) findViewById(R.id.llyt_list_header);

        refreshView = (CustomRefreshView) findViewById(R.id.rlvOrderBook);
        refreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_simulation_separate_bg_color"));
        // Each request fetches the whole period with no paging, so only pull-to-refresh is used
        // and onLoadMore below stays empty.
        refreshView.setLoadMoreEnable(false);
        marketIcon = (ttlImageView) findViewById(R.id.iv_holdTradingIcon);
        holdGameText = (ttlTextView) findViewById(R.id.tv_simulationHoldGame);
        queryTimeLayout = (ttlLinearLayout) findViewById(R.id.llyt_queryTime);
        queryTimeText = (ttlTextView) findViewById(R.id.tv_queryTime);

        // Needs the view fields assigned just above.
        applyTheme();
        // 監聽委託狀態更新
        RuntimeData.getInstance().addOrderSubscriber(ServerChannel.CMS, this);
    }

    @Override
    public void finish() {
        super.finish();
        // 取消監聽委託狀態更新
        RuntimeData.getInstance().removeOrderSubscriber(ServerChannel.CMS, this);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy(), so the listener is gone before the base class tears
        // the screen down.
        RuntimeData.getInstance().removeOrderSubscriber(ServerChannel.CMS, this);
        super.onDestroy();
    }

    @Override
    public void initData() {
        // Depends on the views from findViewById, and setListener depends on the adapter built
        // here, so the call order must be findViewById, then initData, then setListener.
        super.initData();
        MarketID currentMarketID = LoginCMSManager.getInstance().getDefaultMarket();
        // Replaces the market picked at field initialisation with the login's default market.
        marketFling = WinvestConfig.getInstance().getMarketFling(currentMarketID.getCode());
        holdAccountText.setText(LoginCMSManager.getInstance().getClientName());
        queryTimeText.setText(getLabelString(selectType.getLabelID()));

        adapter = new RecordAdapter(activity);
        refreshView.setAdapter(adapter);

        // The launch argument is expected to carry a CompetitionRelatedResp. With no argument or a
        // null value, the game title keeps its laid-out text; an empty display name is shown as
        // blank.
        if (mvArgumentValue != null) {
            contest = (CompetitionRelatedResp) mvArgumentValue.getArgumentValue();
            if (contest != null) {
                holdGameText.setText(Utils.isNullOrEmpty(contest.getContestDisplay()) ? "" : contest.getContestDisplay());
            }
        }
    }

    @Override
    public int layout() {
        // Sets the status bar colour as a side effect of supplying the layout ID.
        setStatusBarColor(SkinEngineManager.getInstance().getColorByRscId("simulation_states_bar_color"));
        return R.layout.wv_activity_simulation_record;
    }

    @Override
    public void setListener() {
        // Uses adapter and the bound views, so initData and findViewById must already have run.
        super.setListener();
        queryTimeText.setOnClickListener(SimulationRecordActivity.this);
        //ItemClickCallback implement for itemClick event
        adapter.setItemClickCallback(new ItemClickCallback() {
            @Override
            public void onItemClick(int position, Object data, View itemView) {
                openOrderDetail(position, (OrderInfoResp) data, itemView);
            }

            public void openOrderDetail(int position, OrderInfoResp data, View itemView) {
                ActivityLaunchArgument argument = new ActivityLaunchArgument();
                argument.setArgumentValue(data);
                // Opens the detail screen registered under this code, with the tapped order as its
                // launch argument.
                SimulationRecordActivity.this.startActivity("130010", argument);
            }
        });
        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Each pull reloads the full history for the current period.
                loadOrderHistory();
            }

            @Override
            public void onLoadMore() {
            }
        });
        // Placed after the load listener is attached.
        refreshView.setRefreshing(true);
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        // Only the period selector is handled here; every click first goes through the base class.
        switch (v.getId()) {
            case R.id.tv_queryTime:
                CommSelectPopup popup = new CommSelectPopup(context);
                popup.setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The chosen period comes back through this activity's onAfterDismiss.
                popup.setDismissListener(this);
                // 這邊調整顯示的清單
                List<CommFling> flings = new ArrayList<>();
                flings.add(new CommFling(CommSelectType.Day7));
                flings.add(new CommFling(CommSelectType.Day30));
                flings.add(new CommFling(CommSelectType.Day90));

                // The second argument marks the current period as selected in the popup.
                popup.setItems(flings, new CommFling(selectType));
                popup.setBGColor(SkinEngineManager.getInstance().getColorByRscId("sys_simulation_section_bg_color"),
                        SkinEngineManager.getInstance().getColorByRscId("sys_simulation_separate_bg_color"));
                // Drops below the period row, shifted to the period text's on-screen x position
                // minus 10dp. For example, text at x=300px on a density-2.0 screen gives an offset
                // of 300-20=280px.
                popup.showAsDropDown(queryTimeLayout, ViewUtils.getViewLocation(queryTimeText)[0] - Utils.dip2px(context, 10), 0, Gravity.LEFT);

                break;
        }
    }

    @Override
    public void afterSubmit(UIModelBase uiModel) {
        // Always stops the spinner and hides any dialog. An error view replaces the list only when
        // no rows are shown yet, so a failed reload leaves earlier rows visible.
        refreshView.complete();
        hideDialog();
        if (adapter.getDataCount() < 1) {
            if (!WinvestServicesValidatorManager.isSuccessStatus(uiModel)) {
                refreshView.setErrorView(uiModel);
            }
        }
    }

    @Override
    public void beforeSubmit() {
        // Shows the spinner before a request goes out, so reloads started by a period or market
        // change display it too.
        refreshView.showRefreshing();
    }

    @Override
    public void onAfterDismiss(DialogType type, Object returnObject) {
        super.onAfterDismiss(type, returnObject);
        if (DialogType.MARKET_SELECTOR_DIALOG == type) {
            // The field is overwritten even with null; a null result leaves the icon and list
            // unchanged.
            marketFling = (MarketFling) returnObject;
            if (marketFling != null) {
                // update icon
                updateMarketIcon();
                loadOrderHistory();
            }
        } else if (type == DialogType.COMM_SELECTOR_DIALOG) {
            // Results other than CommFling are ignored, and the current period stays.
            if (returnObject instanceof CommFling) {
                selectType = (((CommFling) returnObject).getSelectType());
                queryTimeText.setText(getLabelString(selectType.getLabelID()));
                loadOrderHistory();
            }
        }
    }

    private void updateMarketIcon() {
        // The icon is the MarketIDExchange drawable for the selected market's ID.
        Drawable mdDrawable = MarketIDExchange.getMarketDrawable(marketFling.getMarketID());
        MarketIDExchange.getMarketExchangeBy(marketFling.getMarketID());
        marketIcon.setImageDrawable(mdDrawable);
    }

    private void loadOrderHistory() {
        // The period is selectType's code parsed as an integer and passed straight to the
        // controller.
        int period = Utils.parseInt(selectType.getCode());
        orderHistoryController.getOrderHistory(period);
    }


    @Override
    public void notifyOrders(CommSelectType type, List<String> ordersID) {

    }

    @Override
    public void manualRefreshOrders(CommSelectType type) {
        // The period comes from this screen's selectType; the type argument does not affect the
        // request.
        int period = Utils.parseInt(selectType.getCode());
        orderHistoryController.getOrderHistory(period);
    }

    @Override
    public void setHistoryOrders(List<OrderInfoResp> infoRespList) {
        // A non-empty result replaces the adapter's rows; a null or empty one shows the empty view
        // instead.
        if (!Utils.isNullOrEmpty(infoRespList)) {
            adapter.updateData(infoRespList);
        } else {
            refreshView.setEmptyView();
        }
    }
}
