/*
 * Shows a paged feed of news items for IPO stocks, fetched per market, with pull-to-refresh and
 * load-more. Loading needs the IPO symbols grouped by market: while ipoSymbolsGroupMap is empty,
 * loadData first asks for the open IPO list, and setIpoOpens stores its map and then requests news
 * for each market. The field date is a paging cursor: a refresh resets it to tomorrow, and each
 * news response moves it to its last item's time for the next load-more. setNewInfo replaces the
 * rows during a refresh and appends them otherwise, while afterSubmit and checkResult choose
 * between the empty, no-more and error states.
 */
package ttl.android.winvest.ui.ipo;

import android.annotation.SuppressLint;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.utility.DateUtility;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ipo.IPOController;
import ttl.android.winvest.controller.view.ipo.IPOControllerView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.QueryAccountDetailsResp;
import ttl.android.winvest.model.ui.ipo.ApplyForIPOResp;
import ttl.android.winvest.model.ui.ipo.IPOAppStatusEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPODetailsEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPOFinancingPlanResp;
import ttl.android.winvest.model.ui.ipo.IPOMarginFinancingDetailResp;
import ttl.android.winvest.model.ui.ipo.IPOOpenListEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPOStockCType;
import ttl.android.winvest.model.ui.ipo.QueryIPOAllotmentResultResp;
import ttl.android.winvest.model.ui.mds.MdsNewsInfoResp;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.ipo.adapter.IPONewItemAdapter;
import ttl.android.winvest.ui.market.OpenQuoteDetailManager;

@SuppressLint("ValidFragment")
public class IPONewFragment extends BaseLazyInitFragment implements IPOControllerView {
    /**
     * The map starts empty, so the first load fetches the open IPO list before any news. After
     * that the map is reused for refresh and load-more without asking again.
     */
    private HashMap<MarketID, List<String>> ipoSymbolsGroupMap = new HashMap<>();
    private IPOController controller = new IPOController(this);
    private CustomRefreshView refreshView;
    private IPONewItemAdapter adapter;
    /**
     * Paging cursor passed to each news request; it stays null until the first refresh sets it.
     */
    private Date date;

    @Override
    public int layout() {
        return R.layout.wv_fragment_ipo_new;
    }

    @Override
    public void initData() {
        super.initData();
        adapter = new IPONewItemAdapter(mActivity);
        refreshView.setAdapter(adapter);
    }

    @Override
    public void findViewById() {
        super.findViewById();
        refreshView = findViewById(R.id.rlvIpONew);
        refreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        applyTheme();
        // Load-more stays on because news arrives in pages keyed by the date cursor.
        refreshView.setLoadMoreEnable(true);
    }

    private void applyTheme() {
        ttlLinearLayout llytRoot = findViewById(R.id.llytRoot);
        llytRoot.setBackgroundColorRscID("sys_bg_color");
        llytRoot.onThemeChanged();
    }

    @Override
    public void setListener() {
        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Resetting the cursor to tomorrow makes a refresh start from the top of the feed
                // instead of from the last loaded item.
                date = DateUtility.getTomorrowDate();
                loadData();
            }

            @Override
            public void onLoadMore() {
                // Load-more keeps the cursor left by the last response, so it continues after the
                // rows already shown.
                loadData();
            }
        });

        adapter.setItemClickCallback(new ItemClickCallback<MdsNewsInfoResp>() {
            @Override
            public void onItemClick(int position, MdsNewsInfoResp mdsNewsInfoResp, View view) {
                handleItemClick(position, mdsNewsInfoResp, view);
            }

            public void handleItemClick(int position, MdsNewsInfoResp mdsNewsInfoResp, View view) {
                // Only the up/down field opens the quote page for the item's market and
                // instrument. A tap anywhere else calls startActivity with the given code and the
                // news item as its launch argument.
                if (view.getId() == R.id.tv_up_down) {
                    OpenQuoteDetailManager.openQuoteDetailPage((BaseNewActivity) getActivity(), mdsNewsInfoResp.getMarketID()
                            , mdsNewsInfoResp.getInstrumentCode());
                } else {
                    ActivityLaunchArgument ala = new ActivityLaunchArgument();
                    ala.setArgumentValue(mdsNewsInfoResp);
                    startActivity("800006", ala);
                }
            }
        });
    }

    @Override
    protected void lazyData() {
        // Only the refreshing state is set; loading is started by the onRefresh listener.
        refreshView.setRefreshing(true);
    }

    @Override
    public void beforeSubmit() {
        refreshView.showRefreshing();
    }

    @Override
    public void afterSubmit(UIModelBase uiModelBase) {
        // The null check covers a result that arrives before findViewById has set refreshView.
        if (refreshView != null) {
            refreshView.complete();
        }
        // This runs after the spinner stops, so the empty, no-more or error view chosen here is
        // the final state.
        checkResult(uiModelBase);
    }

    /**
     * 判断请求是否成功
     */
    private boolean checkResult(UIModelBase uiModelBase) {
        // uiModelBase and its return code must not be null. A NoRecord code shows the empty view
        // when there are no rows; with rows it marks the list as having no more. For example, a
        // load-more after 20 rows that returns NoRecord ends with the list marked no more.
        if (uiModelBase.getReturnCode().equals(ResponseStatus.NoRecord.getResponseStatusValue())) {
            if (adapter.getDataCount() <= 0) {
                refreshView.setEmptyView();
            } else {
                refreshView.onNoMore();
            }
            return false;
        }

        // Other failures show the error view only when the list is empty, so rows already loaded
        // stay on screen.
        if (adapter.getDataCount() < 1 && !WinvestServicesValidatorManager.isSuccessStatus(uiModelBase)) {
            refreshView.setErrorView(uiModelBase);
            return false;
        }

        return true;
    }

    @Override
    public void setResult(boolean b, String s) {

    }

    @Override
    public void setNewInfo(List<MdsNewsInfoResp> resp) {
        // A null list changes nothing, not even the empty view.
        if (resp == null) {
            return;
        }
        if (resp.size() > 0) {
            // The cursor moves to the last item's time, and the next load-more starts from there.
            date = resp.get(resp.size() - 1).getDatetime();
            refreshView.showListView();
            // The refreshing flag tells whether this is the first page after a pull: if so it
            // replaces the rows, otherwise it is appended after them.
            if (refreshView.isRefreshing()) {
                adapter.updateData(resp);
            } else {
                adapter.appendData(resp);
            }
        }
        // An empty page leaves the current rows in place, and the empty view shows only if none
        // were loaded.
        if (adapter != null && adapter.getDataCount() < 1) {
            refreshView.setEmptyView();
        }
    }

    @Override
    public void getIPODetailData(IPODetailsEnquiryResp iPODetailsEnquiryResp) {

    }

    @Override
    public void getIPOAppStatusEnquiry(IPOAppStatusEnquiryResp resp) {

    }

    @Override
    public void setIPOStatusEnquiry(IPOStockCType iPOStockCType) {

    }

    @Override
    public void setBuyingPower(String s, BigDecimal bigDecimal) {

    }

    @Override
    public void setIpoOpens(IPOOpenListEnquiryResp iPOOpenListEnquiryResp) {
        if (iPOOpenListEnquiryResp == null) {
            return;
        }
        // The response's market-grouped symbols replace the stored map, and the adapter gets the
        // same map.
        ipoSymbolsGroupMap = iPOOpenListEnquiryResp.getIpoSymbolListGroupMap();
        if (adapter != null) {
            adapter.setIpoSymbolsMap(ipoSymbolsGroupMap);
        }
        // News requests start as soon as the map arrives, so the first refresh needs no second
        // pull.
        loadNewInfoByGroup();
    }

    @Override
    public void setIPOMarginPlan(IPOFinancingPlanResp iPOFinancingPlanResp) {

    }

    @Override
    public void getApplyResult(ApplyForIPOResp applyForIPOResp) {

    }

    @Override
    public void setIPOMarginDetail(IPOMarginFinancingDetailResp iPOMarginFinancingDetailResp) {

    }

    @Override
    public void setIPOAllotmentResult(QueryIPOAllotmentResultResp queryIPOAllotmentResultResp) {

    }

    @Override
    public void setAccountDetailDetailInfo(QueryAccountDetailsResp queryAccountDetailsResp) {

    }

    private void loadData() {
        if (ipoSymbolsGroupMap.size() < 1) {
            controller.getIPOOpenListEnquiry();
        } else {
            loadNewInfoByGroup();
        }
    }

    /**
     * 通过打包的市场列表获取新闻
     */
    private void loadNewInfoByGroup() {
        // Nothing is requested while no symbols are known.
        if (ipoSymbolsGroupMap.size() < 1) {
            return;
        }
        Set<? extends Map.Entry<MarketID, List<String>>> entrySet = ipoSymbolsGroupMap.entrySet();
        for (Map.Entry<MarketID, List<String>> entry : entrySet) {
            MarketID marketID = entry.getKey();
            List<String> symbolsList = entry.getValue();
            // Markets with a null key or no symbols are skipped; for example, a map of two markets
            // where one has an empty list sends one request. Every request uses the current date
            // cursor.
            if (marketID != null && symbolsList != null && symbolsList.size() > 0) {
                controller.getIPONewInfo(marketID, symbolsList, date);
            }
        }
    }
}
