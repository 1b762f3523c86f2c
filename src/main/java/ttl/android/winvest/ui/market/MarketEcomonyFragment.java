/*
 * Shows a paged list of market news for the fixed USEX market in a pull-to-refresh list, and opens
 * a detail screen when an item is tapped. The newsDate field is the paging cursor. A refresh or a
 * successful MDS login sets it to tomorrow and asks the NewController for news. Each later page
 * moves it to the date of the item flagged as last. Results come back through the NewView
 * callbacks: setNewInfo fills or extends the adapter, and afterSubmit turns the status into an
 * empty, error or no-more state. Language and theme messages redraw the list without reloading it.
 */
package ttl.android.winvest.ui.market;

import android.annotation.SuppressLint;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.Date;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.cms.news.NewController;
import ttl.android.winvest.controller.view.cms.news.NewView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.MarketDataCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.cms.community.BookMarkInfo;
import ttl.android.winvest.model.ui.comm.AdvertisementInfo;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsNewsInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.news.adapter.NewItemAdapter;

@SuppressLint("ValidFragment")
public class MarketEcomonyFragment extends BaseLazyInitFragment implements NewView,
        INotifiable {
    private MarketID marketID;
    private CustomRefreshView refreshView;
    private NewItemAdapter adapter;
    private NewController newController;
    /**
     * Paging cursor for the next query. It is set to tomorrow on refresh or login, then moved to
     * the datetime of the item flagged isLast in each loaded page, and it stays null until one of
     * those happens.
     */
    private Date newsDate;

    public MarketEcomonyFragment() {
        super();
        mvRootLayoutID = R.id.rootLayoutMarketEco;
        this.marketID = MarketID.USEX;
        // The controller is given this fragment as its NewView, which is how its results reach the
        // callbacks below.
        this.newController = new NewController(this);
    }

    @Override
    public void findViewById() {
        refreshView = (CustomRefreshView) findViewById(R.id.rlvEconomyNew);
        // The separator colour is read once here, and onRefreshSettings pushes a new colour when
        // the theme changes.
        refreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        applyTheme();
    }

    private void applyTheme() {
        // The cast assumes the layout's root view is a ttlLinearLayout; any other root throws
        // ClassCastException.
        ttlLinearLayout rootLayout = (ttlLinearLayout) getRootView();
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        rootLayout.onThemeChanged();
    }

    @Override
    public void initData() {
        super.initData();
        // refreshView must already be set by findViewById, and setListener relies on this adapter,
        // so initData has to run between them.
        adapter = new NewItemAdapter(mActivity);
        refreshView.setAdapter(adapter);
    }

    @Override
    public void doRegister() {
        super.doRegister();
        // Paired with the removal in doUnRegister, so settings messages only arrive between the
        // two calls.
        RuntimeData.getInstance().addSettingSubscriber(this);
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();
        RuntimeData.getInstance().removeSettingSubscriber(this);
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_ecomony;
    }

    @Override
    public void setListener() {
        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // A refresh resets the cursor to tomorrow's date, while load more reuses the date
                // left by the previous page.
                newsDate = DateUtility.getTomorrowDate();
                loadNews();
            }

            @Override
            public void onLoadMore() {
                loadNews();
            }
        });

        // setNewInfo reads isRefreshing to decide between replacing and appending, so this first
        // load replaces the list.
        refreshView.setRefreshing(true);
        adapter.setItemClickCallback(new ItemClickCallback() {
            @Override
            public void onItemClick(int index, Object data, View v) {
                openNewsDetail(index, (MdsNewsInfoResp) data, v);
            }

            public void openNewsDetail(int index, MdsNewsInfoResp data, View view) {
                ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
                // The tapped news item is passed whole as the launch argument.
                launchArgument.setArgumentValue(data);
                startActivity("800006", launchArgument);
            }
        });
    }

    @Override
    public void beforeSubmit() {

    }

    @Override
    public void afterSubmit(UIModelBase model) {
        // The refresh or load indicator is stopped before the status is examined, whatever the
        // outcome.
        if (refreshView != null) {
            refreshView.complete();
        }
        handleResponse(model);
    }

    /**
     * The return value is unused by afterSubmit. For example, "no record" with an empty adapter
     * shows the empty view, while "no record" on load more after 20 items only shows the no-more
     * footer and keeps the list.
     */
    private boolean handleResponse(UIModelBase model) {
        if (model.getReturnCode().equals(ResponseStatus.NoRecord.getResponseStatusValue())) {//接口返回：no record
            if (adapter.getDataCount() < 1) {//当加载过数据以后，加载更多没有数据则不改变显示，反之没有加载过数据则显示空页面
                refreshView.setEmptyView();
            } else {
                refreshView.onNoMore();
            }
            return false;
        } else if (!WinvestServicesValidatorManager.isSuccessStatus(model)) {
            if (adapter.getDataCount() < 1) {
                refreshView.setErrorView(model);
            } else {
                refreshView.onError(model);
            }
            return false;
        }
        return true;
    }

    @Override
    public void setMessage(IMessage message) {
        if (message.getMessageType() == MessageType.CHANGE_LANGUAGE) {//切换语言
            // Skipped while the fragment is detached, and also before initData has created the
            // adapter.
            if (isAdded()) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onRefreshSettings(MessageType messageType) {
        super.onRefreshSettings(messageType);
        if (MessageType.CHANGE_THEME == messageType) {
            // Both are null until the views and adapter are set up, so an early theme change is
            // ignored.
            if (refreshView != null && adapter != null) {
                refreshView.notifyItemDecorationTheme(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
                adapter.refreshStateTheme();
            }
        }
    }

    @Override
    public void updateWatchlist() {
    }

    @Override
    public void setResult(boolean isSuccess) {
    }

    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> watchlist) {
    }

    @Override
    public void setChangeWatchlistState(MarketID marketIDs, String realTimeMarketCode, boolean canRealTime) {

    }

    @Override
    public void setBanner(List<AdvertisementInfo> bannerList) {

    }

    /**
     * 设置新闻列表
     **/
    @Override
    public void setNewInfo(MarketDataCategory marketDataCategory, List<MdsNewsInfoResp> newInfoList) {
        if (!Utils.isNullOrEmpty(newInfoList)) {
            refreshView.showListView();
            // For example, a refresh with 10 items shown and 10 received leaves the new 10, while
            // a load more leaves 20.
            if (refreshView.isRefreshing() || adapter.getDataCount()<1){
                adapter.updateData(newInfoList);
            }else {
                adapter.appendData(newInfoList);
            }

            // If several items are flagged isLast, the final one wins. If none are, newsDate is
            // unchanged and the next load repeats the same query.
            for (MdsNewsInfoResp resp : newInfoList) {
                if (resp.isLast()) {//获取当页的最后一条新闻的日期作为查询条件
                    newsDate = resp.getDatetime();
                }
            }
        }
        // This also runs for a null or empty list. It shows the empty view only when nothing was
        // loaded before, and otherwise leaves the current items in place.
        if (adapter.getDataCount() < 1) {
            refreshView.setEmptyView();
        }
    }

    @Override
    public void setFavoriteNewList(List<BookMarkInfo> bookMarkInfos) {

    }

    @Override
    public void createCustomGroup(WatchlistGroupInfo selectGroup) {

    }

    @Override
    public void deleteCustomGroup(boolean isSuccess) {

    }

    @Override
    public void setMarketStatus(MarketID marketIDs, MarketStatusInfoResp marketStatusInfoResp) {

    }

    @Override
    protected void lazyData() {
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        // Only a TOPIC_LOGIN_MDS message whose Boolean is true reloads. A null Boolean would throw
        // when unboxed at the next check.
        if (isAdded() && message!=null && message.getMessageType() == MessageType.TOPIC_LOGIN_MDS) {
            if (message.getMessageObject()) {
                newsDate = DateUtility.getTomorrowDate();
                if (adapter != null) {
                    // Clearing first makes setNewInfo see a count of 0 and replace rather than
                    // append.
                    adapter.clearData();
                }
                loadNews();
            }
        }
    }

    private void loadNews() {
        newController.getNewByMarket(marketID, newsDate);
    }
}
