/*
 * Shows a paged news list for one market and symbol, as one page of the news pager. It is the view
 * of a NewController. A pull-to-refresh or load-more on the CustomRefreshView calls loadNews,
 * which queries by market alone when no category was given, or by category, market and symbol list
 * otherwise. Both queries start at queryDate. Results come back through setNewInfo, which replaces
 * or appends rows and moves queryDate to the entry flagged last, so the next load-more continues
 * from there. afterSubmit stops the indicator and turns no-record or failed responses into the
 * adapter's empty, no-more or error state.
 */
package ttl.android.winvest.ui.market;

import android.view.View;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.cms.news.NewController;
import ttl.android.winvest.controller.view.cms.news.NewView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.MarketDataCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MsgNewCategory;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.cms.community.BookMarkInfo;
import ttl.android.winvest.model.ui.comm.AdvertisementInfo;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsNewsInfoResp;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.news.adapter.NewItemAdapter;

public class MarketQuoteNewItemiFragment extends BaseLazyInitFragment implements NewView {
    private NewController newController;

    private MarketID marketId = MarketID.HKEX;
    /**
     * Holds at most one symbol, taken from the launch argument. When it is empty, loadNews shows
     * the empty view and sends no request.
     */
    private ArrayList symbols = new ArrayList();

    private NewItemAdapter adapter;
    private CustomRefreshView refreshView;

    private MsgNewCategory newCategory;
    private String newsType = "N";
    /**
     * Paging cursor. It is null until the first refresh, is reset by each pull-to-refresh, and
     * then moves to the datetime of the entry flagged last.
     */
    private Date queryDate;

    public MarketQuoteNewItemiFragment() {
        newController = new NewController(this);
    }

    private void initTheme() {
        ttlLinearLayout llyt_root = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        llyt_root.setBackgroundColorRscID("sys_section_bg_color");

        llyt_root.onThemeChanged();
        llyt_root.changeLanguage();
    }

    /**
     * When the code is NoRecord, it shows the empty view if no rows are loaded, or otherwise tells
     * the refresh view there are no more pages. Any other unsuccessful status shows the error
     * view. It returns true only for a successful response.
     */
    private boolean checkResponse(UIModelBase response) {
        if (response.getReturnCode().equals(ResponseStatus.NoRecord.getResponseStatusValue())) {
            if (adapter.getDataCount() < 1)
                adapter.setEmptyView();
            else
                refreshView.onNoMore();
            return false;
        } else if (!WinvestServicesValidatorManager.isSuccessStatus(response)) {
            adapter.setErrorView(response);
            return false;
        }

        return true;
    }

    private void loadNews() {
        // Without a market or a symbol, no request is sent. The refresh indicator is stopped and
        // the empty view is shown.
        if (Utils.isNullOrEmpty(marketId) || Utils.isNullOrEmpty(symbols)) {
            refreshView.complete();
            adapter.setEmptyView();
            return;
        }

        // With no category, the query is made by market alone and the symbols list is not used.
        if (Utils.isNullOrEmpty(newCategory))
            newController.getNewByMarket(marketId, queryDate);
        else
            newController.getNewBySymbol(newCategory, marketId, symbols, queryDate);
    }

    @Override
    public void afterSubmit(UIModelBase response) {
        // The indicator is completed before the response is checked, so it stops even on an error.
        refreshView.complete();
        checkResponse(response);
    }

    @Override
    public void beforeSubmit() {

    }

    @Override
    public void createCustomGroup(WatchlistGroupInfo newGroupInfo) {

    }

    @Override
    public void deleteCustomGroup(boolean isSuccess) {

    }

    @Override
    public void findViewById() {
        super.findViewById();

        refreshView = (CustomRefreshView) findViewById(R.id.rlvStockNew);
        refreshView.setRefreshEnable(true);
        refreshView.setLoadMore(true);
        initTheme();
    }

    @Override
    public void initData() {
        super.initData();

        // Stays empty when no String symbol is given, and is still passed to getAccountCategoryBy.
        String symbol = "";
        ActivityLaunchArgument argument = mvArgumentValue;
        if (argument != null) {
            newsType = argument.getArgumentType();
            if (argument.getArgumentValue() != null && argument.getArgumentValue() instanceof MarketID) {
                marketId = (MarketID) argument.getArgumentValue();
            }

            if (argument.getArgumentValue2() != null && argument.getArgumentValue2() instanceof String) {
                symbol = (String) argument.getArgumentValue2();
                symbols.add(symbol);
            }

            if (argument.getArgumentValue3() != null && argument.getArgumentValue3() instanceof MsgNewCategory) {
                newCategory = (MsgNewCategory) argument.getArgumentValue3();
            }
        }
        // Replaces the inherited account category with one derived from this page's market and
        // symbol.
        mvCurrentAccCategory = AppUtils.getAccountCategoryBy(marketId, symbol);
        // The adapter is created here. setListener dereferences it, so it depends on initData
        // having run first.
        adapter = new NewItemAdapter(mActivity);
        adapter.setShowStatusView(true);
        refreshView.setAdapter(adapter);
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_quote_new_item_i;
    }

    @Override
    protected void lazyData() {
        // Only puts the refresh view into its refreshing state. No query is sent directly here.
        refreshView.setRefreshing(true);
    }

    @Override
    public void setBanner(List<AdvertisementInfo> advertisementInfos) {

    }

    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> complexList) {

    }

    @Override
    public void setChangeWatchlistState(MarketID marketID, String quoteCode, boolean isAddWL) {

    }

    @Override
    public void setFavoriteNewList(List<BookMarkInfo> bookMarkInfoList) {

    }

    @Override
    public void setListener() {
        super.setListener();

        adapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                // After an error view, the reload goes through the same refreshing state as a
                // pull-to-refresh.
                refreshView.setRefreshing(true);
            }
        });
        adapter.setItemClickCallback(new ItemClickCallback() {
            public void openNewsDetail(int position, MdsNewsInfoResp data, View view) {
                ActivityLaunchArgument argument = new ActivityLaunchArgument();
                argument.setArgumentValue(data);

                // Opens the screen registered under this code, with the clicked news item as the
                // argument value.
                MarketQuoteNewItemiFragment.this.startActivity("800006", argument);
            }

            @Override
            public void onItemClick(int position, Object data, View view) {
                openNewsDetail(position, (MdsNewsInfoResp) data, view);
            }
        });
        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onLoadMore() {
                loadNews();
            }

            @Override
            public void onRefresh() {
                // Resets the cursor so a pull-to-refresh starts over rather than continuing after
                // the last loaded entry.
                queryDate = DateUtility.getTomorrowDate();
                loadNews();
            }
        });
    }

    @Override
    public void setMarketStatus(MarketID marketID, MarketStatusInfoResp info) {

    }

    /**
     * Rows are replaced while refreshing or when the list is empty, and appended otherwise. For
     * example, a refresh returning 20 items shows 20, and a following load-more of 20 shows 40. If
     * several entries are flagged last, the one latest in list order sets queryDate. An empty
     * batch leaves the cursor unchanged and shows the empty view only if no rows are loaded.
     */
    @Override
    public void setNewInfo(MarketDataCategory newType, List<MdsNewsInfoResp> entries) {
        if (!Utils.isNullOrEmpty(entries)) {
            if (refreshView.isRefreshing() || adapter.getDataCount() < 1)
                adapter.updateData(entries);
            else
                adapter.appendData(entries);
            for (MdsNewsInfoResp news : entries) {
                if (news.isLast()) {
                    queryDate = news.getDatetime();
                }
            }
        }
        if (adapter.getDataCount() < 1)
            adapter.setEmptyView();
    }

    @Override
    public void setResult(boolean isSuccess) {

    }

    @Override
    public void updateWatchlist() {

    }
}
