/*
 * Shows a paged news list on the home screen for one news category, fetched per market-data
 * category through HomeController, which reports back through the HomeView callbacks.
 * dateByCategory is a per-category paging cursor: it starts at tomorrow's date, each request
 * passes the current cursor, and setNewInfo moves it to the datetime of the item flagged last.
 * putUploadData and the refresh listener reset every cursor to tomorrow before reloading;
 * load-more and reload reuse the saved cursors. The refreshing flag, set in putUploadData and
 * cleared in afterSubmit, decides whether incoming news replaces the list or extends it.
 */
package ttl.android.winvest.ui.news;

import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.home.HomeController;
import ttl.android.winvest.controller.view.home.HomeView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.MarketDataCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MsgNewCategory;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.comm.AdvertisementInfo;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsNewsInfoResp;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioEnquiryResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.news.adapter.NewItemAdapter;

public class HomeMainNewsFragment extends BaseFragment implements HomeView {
    private CustomRefreshView refreshView;
    private NewItemAdapter newsAdapter;
    private HomeController controller;
    /**
     * Keys are only categories whose market data has quote news enabled; the map is null until
     * initData runs, so the loaders send no requests before then.
     */
    private Map<MarketDataCategory, Date> dateByCategory;
    /**
     * A default that the constructor overwrites from the HomeNewsType company property, and that
     * initData overwrites again when a launch argument is present.
     */
    private MsgNewCategory newsCategory = MsgNewCategory.StockNewsReport;

    private boolean refreshing = false;

    public HomeMainNewsFragment() {
        String publicNewsType = (String) mvAppInstance.getCompanyProperty("HomeNewsType");
        newsCategory = MsgNewCategory.getMsgNewCategoryBy(publicNewsType);
        this.controller = new HomeController(this);
    }

    @Override
    public void afterSubmit(UIModelBase response) {
        // With the flag cleared, setNewInfo appends to a non-empty list instead of replacing it.
        refreshing = false;

        if (refreshView != null) {
            refreshView.complete();
        }

        // Only the status views change here; news rows arrive through setNewInfo.
        checkResponse(response);
    }

    @Override
    public void beforeSubmit() {

    }

    private void applyTheme() {
        ttlLinearLayout mMainLayout = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        mMainLayout.setBackgroundColorRscID("sys_bg_color");
        mMainLayout.onThemeChanged();
    }

    @Override
    public void findViewById() {
        super.findViewById();
        refreshView = (CustomRefreshView) findViewById(R.id.rlvHomeNews);
        // Pull-to-refresh is off and load-more is on, so in this state onLoadMore and the
        // adapter's reload are the listener paths that trigger loadNews.
        refreshView.setRefreshEnable(false);
        refreshView.setLoadMoreEnable(true);
        refreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        applyTheme();
    }

    @Override
    public void initData() {
        super.initData();

        dateByCategory = new HashMap<>();
        for (MarketDataInfo marketDataInfo : WinvestConfig.getInstance().getMarketDataInfoMap().values()) {
            if (!marketDataInfo.getQuoteNewsEnable()) {
                continue;
            }

            MarketDataCategory marketCategory = MarketDataCategory.getMarketCategory(marketDataInfo.getMarketDataName());
            // Each enabled category starts with tomorrow's date as its cursor, the same value that
            // putUploadData and onRefresh reset to.
            dateByCategory.put(marketCategory, DateUtility.getTomorrowDate());
        }

        // When present, the launch argument is cast to String and replaces the category chosen in
        // the constructor.
        if (mvArgumentValue.getArgumentValue() != null) {
            newsCategory = MsgNewCategory.getMsgNewCategoryBy((String) mvArgumentValue.getArgumentValue());
        }

        newsAdapter = new NewItemAdapter(mActivity);
        newsAdapter.setShowStatusView(true);
        refreshView.setAdapter(newsAdapter);
        // The loading view is set before the first request goes out.
        newsAdapter.setLoadingView();

        loadNews();
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_home_main_news;
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> msg) {
        super.loginNotifiable(msg);
        // Only an MDS login topic whose payload is true triggers a reload; other topics and a
        // false payload only reach the base handler.
        if (isAdded() && msg != null && msg.getMessageType() == MessageType.TOPIC_LOGIN_MDS) {
            if (msg.getMessageObject()) {
                //login now, retry get data
                putUploadData();
            }
        }
    }

    @Override
    public void onRefreshSettings(MessageType messageType) {
        super.onRefreshSettings(messageType);

        if ((MessageType.CHANGE_THEME == messageType || MessageType.CHANGE_LANGUAGE == messageType) && newsAdapter != null && refreshView != null) {
            refreshView.notifyItemDecorationTheme(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
            newsAdapter.refreshStateTheme();
            if (MessageType.CHANGE_LANGUAGE == messageType) {
                // A language change empties the list and reloads from reset cursors, while a theme
                // change only recolors the decoration and row states.
                newsAdapter.clearData();
                newsAdapter.refreshStateTheme();

                putUploadData();
            }
        }
    }

    @Override
    public void putUploadData() {
        refreshing = true;

        // The loading view is shown only when the list is empty; rows already shown stay visible
        // during the reload.
        if (newsAdapter != null && newsAdapter.getDataCount() < 1) {
            newsAdapter.setLoadingView();
        }

        if (this.dateByCategory != null) {
            // Every cursor is reset to tomorrow before any request is sent, so each category
            // starts again from its first page.
            for (MarketDataCategory category : dateByCategory.keySet()) {
                dateByCategory.put(category, DateUtility.getTomorrowDate());
            }

            for (Map.Entry<MarketDataCategory, Date> entry : dateByCategory.entrySet()) {
                MarketDataCategory key = entry.getKey();
                Date date = entry.getValue();
                controller.getNewBySymbol(key, newsCategory, MarketID.UNKNOW, date);
            }
        }
    }

    private void loadNews() {
        if (dateByCategory != null) {
            for (Map.Entry<MarketDataCategory, Date> entry : dateByCategory.entrySet()) {
                MarketDataCategory key = entry.getKey();
                Date date = entry.getValue();
                controller.getNewBySymbol(key, newsCategory, MarketID.UNKNOW, date);
            }
        }

    }

    private boolean checkResponse(UIModelBase uiVO) {
        // For NoRecord, an empty adapter gets the empty view; otherwise onNoMore marks the end of
        // paging, because earlier pages already filled the list.
        if (uiVO.getReturnCode().equals(ResponseStatus.NoRecord.getResponseStatusValue())) {
            if (newsAdapter.getDataCount() < 1) {
                newsAdapter.setEmptyView();
            } else {
                refreshView.onNoMore();
            }
            return false;
        }

        // Any other non-success status shows the error view, whose reload action calls loadNews
        // with the current cursors.
        if (!WinvestServicesValidatorManager.isSuccessStatus(uiVO)) {
            newsAdapter.setErrorView(uiVO);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void setBanner(List<AdvertisementInfo> advertisementInfoList) {

    }

    @Override
    public void setWatchList(List<MdsWatchListQuoteInfoResp> watchListQuoteInfo) {

    }

    @Override
    public void setNewInfo(MarketDataCategory category, List<MdsNewsInfoResp> newsInfo) {
        if (!Utils.isNullOrEmpty(newsInfo)) {
            refreshView.showListView();
            // While refreshing, or when the list is empty, the page replaces the adapter data;
            // otherwise it is appended as the next page.
            if ((refreshing) || newsAdapter.getDataCount() < 1) {
                newsAdapter.updateData(newsInfo);
            } else {
                newsAdapter.appendData(newsInfo);
            }

            for (MdsNewsInfoResp newsInfoResp : newsInfo) {
                // Only the item flagged last moves the cursor, and only for a category already in
                // the map. If an HK page's last-flagged item has datetime 10:15, the HK cursor
                // becomes 10:15, and the next loadNews for HK passes 10:15.
                if (newsInfoResp.isLast() && dateByCategory != null && dateByCategory.containsKey(category)) {
                    dateByCategory.put(category, newsInfoResp.getDatetime());
                }
            }

        }

        // This also runs when newsInfo is empty, so an empty response with no earlier rows ends in
        // the empty view.
        if (newsAdapter.getDataCount() <= 0) {
            newsAdapter.setEmptyView();
        }
    }

    @Override
    public void setAccountBalance(AccountBalanceEnquiryResp response) {

    }

    @Override
    public void setPortfolioOverview(PortfolioEnquiryResp response) {

    }

    @Override
    public void setBankBalance(AccountBalanceEnquiryResp response) {

    }

    @Override
    public void setListener() {
        // onRefresh resets the cursors and loads but does not set refreshing, so its results are
        // appended unless the adapter is empty; onLoadMore continues from the saved cursors.
        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                if (dateByCategory != null) {
                    for (MarketDataCategory category : dateByCategory.keySet()) {
                        dateByCategory.put(category, DateUtility.getTomorrowDate());
                    }
                }

                loadNews();
            }

            @Override
            public void onLoadMore() {
                loadNews();
            }
        });

        // Relies on newsAdapter having been created in initData.
        newsAdapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                loadNews();
            }
        });

        newsAdapter.setItemClickCallback(new ItemClickCallback<MdsNewsInfoResp>() {
            @Override
            public void onItemClick(final int position, final MdsNewsInfoResp item, View view) {
                openNewsDetail(position, item, view);
            }

            private void openNewsDetail(int position, MdsNewsInfoResp item, View view) {
                ActivityLaunchArgument arg = new ActivityLaunchArgument();
                arg.setArgumentValue(item);
                // Opens the screen registered under "800006" and passes the tapped news item as
                // its argument value.
                startActivity("800006", arg);
            }
        });
    }
}
