/*
 * Shows a pull-to-refresh, load-more list of news for one message category, gathered from every
 * market whose configuration enables quote news. A map holds one date cursor per market: initData
 * seeds each cursor with tomorrow's date, loadNews sends one NewController request per market with
 * that cursor, and setNewInfo fills the adapter and moves a market's cursor to the datetime of its
 * item flagged last. Refresh, MDS login and a language change reset the list, while load-more
 * reuses the moved cursors. afterSubmit turns no-record and failed responses into empty, error or
 * no-more states on the refresh view. findViewById must run before initData, and initData before
 * setListener, because each uses what the previous one created.
 */
package ttl.android.winvest.ui.news;

import android.annotation.SuppressLint;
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
import ttl.android.winvest.controller.cms.news.NewController;
import ttl.android.winvest.controller.view.cms.news.NewView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.MarketDataCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MsgNewCategory;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.cms.community.BookMarkInfo;
import ttl.android.winvest.model.ui.comm.AdvertisementInfo;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsNewsInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.news.adapter.NewItemAdapter;

@SuppressLint("ValidFragment")
public class NewRecommendFragment extends BaseLazyInitFragment implements NewView {

    private NewItemAdapter adapter;
    private CustomRefreshView refreshView;

    /**
     * Maps each market category to the Date cursor for that market's next request. It uses raw
     * types, so keys are cast to MarketDataCategory and values to Date when read. It stays null
     * until initData runs, which is why every user checks it.
     */
    private Map dates;

    /**
     * Category requested for every market; initData replaces it when the launch argument carries a
     * category string.
     */
    private MsgNewCategory newCategory = MsgNewCategory.StockNewsReport;

    private NewController controller = new NewController(this);

    /**
     * Only records the root layout id; views and data are built later in findViewById and
     * initData.
     */
    public NewRecommendFragment(){
        mvRootLayoutID = R.id.rootLayoutNewsrecomm;
    }

    private void applyTheme() {
        // The root view must be a ttlLinearLayout, or this cast fails.
        ttlLinearLayout ttlLinearLayout = (ttlLinearLayout) getRootView();
        ttlLinearLayout.setBackgroundColorRscID("sys_bg_color");
        ttlLinearLayout.onThemeChanged();
    }

    /**
     * Returns true only for a successful response. A no-record code shows the empty view when the
     * list holds nothing yet, or the no-more footer after earlier pages. Any other failure
     * likewise chooses between the full error view and an inline error, depending on whether items
     * are already shown.
     */
    private boolean checkResponse(UIModelBase response) {
        if (response.getReturnCode().equals(ResponseStatus.NoRecord.getResponseStatusValue())) {
            //No record
            if (adapter.getDataCount() < 1) {
                refreshView.setEmptyView();
            } else {
                refreshView.onNoMore();
            }
            return false;
        } else if (!WinvestServicesValidatorManager.isSuccessStatus(response)) {
            if (adapter.getDataCount() < 1) {
                refreshView.setErrorView(response);
            } else {
                refreshView.onError(response);
            }
            return false;
        }
        return true;
    }

    private void loadNews(){
        // Sends one request per market with quote news, and each answer arrives separately through
        // setNewInfo, so one load can fill the list over several calls.
        if(dates != null){
            for (Object o : dates.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                MarketDataCategory marketDataCategory = (MarketDataCategory) entry.getKey();
                Date date = (Date)entry.getValue();
                controller.getNewBySymbol(marketDataCategory, newCategory, MarketID.UNKNOW, date);
            }
        }
    }

    @Override
    public void afterSubmit(UIModelBase response) {
        // Ends the refresh or load-more state for every response, successful or not; the status
        // check then decides which placeholder, if any, to show.
        if (refreshView != null) {
            refreshView.complete();
        }
        this.checkResponse(response);
    }

    @Override
    public void changeTheme() {
        super.changeTheme();
        doThemeChange();
    }

    @Override
    protected void doThemeChange() {
        // The adapter and the refresh view are created in different steps, so a theme change
        // before initData does nothing.
        if(adapter != null && refreshView != null) {
            refreshView.notifyItemDecorationTheme(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
            adapter.refreshStateTheme();
        }
    }

    @Override
    public void beforeSubmit() {

    }

    @Override
    public void findViewById() {
        refreshView = (CustomRefreshView) findViewById(R.id.rlvRecommendNew);
        refreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_section_bg_color"));

        applyTheme();
    }

    @Override
    public void initData() {
        super.initData();

        dates = new HashMap();
        // Only markets with quote news enabled get a cursor, so with none enabled loadNews sends
        // no request at all.
        for(MarketDataInfo dataInfo : WinvestConfig.getInstance().getMarketDataInfoMap().values()){
            if(!dataInfo.getQuoteNewsEnable() ){
                continue;
            }
            MarketDataCategory marketCategory = MarketDataCategory.getMarketCategory(dataInfo.getMarketDataName());
            // Every cursor starts at tomorrow, the same value that refresh and login restore, so
            // the first page and every reload start from the same point.
            dates.put(marketCategory, DateUtility.getTomorrowDate());
        }

        // When present, the launch argument must be a String naming a MsgNewCategory; any other
        // type fails the cast.
        if (mvArgumentValue.getArgumentValue() != null){
            String newCategoryValue = (String) mvArgumentValue.getArgumentValue();
            newCategory = MsgNewCategory.getMsgNewCategoryBy(newCategoryValue);
        }

        // The adapter is created here, after findViewById, so setListener and doThemeChange depend
        // on initData having run.
        adapter = new NewItemAdapter(mActivity);
        refreshView.setAdapter(adapter);
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_recommend;
    }

    @Override
    protected void lazyData() {

    }

    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        // Only a successful MDS login, with a message object of true, restarts the list; other
        // topics and false payloads are ignored, and isAdded keeps a detached fragment from
        // reloading.
        if (isAdded() && message!=null && message.getMessageType() == MessageType.TOPIC_LOGIN_MDS && message.getMessageObject()) {
            if(dates != null){
                // Putting an existing key while iterating its keySet only replaces values, so the
                // HashMap iteration is not disturbed.
                for(Object mv_marketId : dates.keySet()){
                    dates.put(mv_marketId, DateUtility.getTomorrowDate());
                }
            }
            if (adapter != null) {
                adapter.clearData();
            }
            loadNews();
        }
    }

    @Override
    public void onRefreshSettings(MessageType messageType) {
        super.onRefreshSettings(messageType);
        if (MessageType.CHANGE_THEME == messageType) {
            doThemeChange();
        } else if (MessageType.CHANGE_LANGUAGE == messageType) {
            // Empties the list and enters the refreshing state, so the next non-empty result
            // replaces the content instead of appending to it.
            if (adapter != null && refreshView != null) {
                adapter.clearData();
                adapter.refreshStateTheme();
                refreshView.setRefreshing(true);
            }
        }
    }

    /**
     * Banner and favourite callbacks have no use on this list, so they are left empty.
     */
    @Override
    public void setBanner(List<AdvertisementInfo> data) {

    }

    @Override
    public void setFavoriteNewList(List<BookMarkInfo> list) {

    }

    @Override
    public void setListener() {
        // Refresh resets every cursor before loading, so its results replace the list; load-more
        // keeps the cursors that setNewInfo moved and appends.
        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                if(dates != null){
                    for(Object mv_marketId : dates.keySet()){
                        dates.put(mv_marketId, DateUtility.getTomorrowDate());
                    }
                }
                loadNews();
            }

            @Override
            public void onLoadMore() {
                loadNews();
            }
        });
        // Starts the screen in the refreshing state; this needs the adapter built in initData.
        refreshView.setRefreshing(true);

        adapter.setItemClickCallback(new ItemClickCallback<MdsNewsInfoResp>() {
            // Opens the detail screen with the tapped item as its launch argument; position and
            // view are not used.
            private void openNewsDetail(int position, MdsNewsInfoResp newsInfoResp, View view) {
                ActivityLaunchArgument activityLaunchArgument = new ActivityLaunchArgument();
                activityLaunchArgument.setArgumentValue(newsInfoResp);
                NewRecommendFragment.this.startActivity("800006", activityLaunchArgument);
            }

            @Override
            public void onItemClick(int position, MdsNewsInfoResp item, View view) {
                openNewsDetail(position, item, view);
            }
        });
    }

    @Override
    public void setMarketStatus(MarketID marketid, MarketStatusInfoResp status) {

    }

    @Override
    public void setNewInfo(MarketDataCategory marketCategory, List<MdsNewsInfoResp> list) {
        // The list is replaced while refreshing or empty and appended to otherwise. For example,
        // right after a refresh a market's 20-item batch replaces the list, and on load-more the
        // next batch goes after it.
        if(!Utils.isNullOrEmpty(list)){
            refreshView.showListView();
            if(refreshView.isRefreshing() || adapter.getDataCount() < 1){
                adapter.updateData(list);
            }else {
                adapter.appendData(list);
            }
            // A batch item flagged last moves that market's cursor. If that item is dated 10:05,
            // the next loadNews asks that market with 10:05 instead of tomorrow. Categories
            // without a cursor entry are left untouched.
            for (MdsNewsInfoResp mdsNewsInfoResp : list) {
                if (mdsNewsInfoResp.isLast()) {
                    if(dates!=null && dates.containsKey(marketCategory))
                        dates.put(marketCategory, mdsNewsInfoResp.getDatetime());
                }
            }
        }
        // This check also runs for a null or empty list, so a market that answers with nothing
        // while the list is empty shows the empty view.
        if (adapter.getDataCount() <= 0){
            refreshView.setEmptyView();
        }
    }

    @Override
    public void setResult(boolean result) {

    }

    /**
     * Watchlist callbacks from NewView have no effect on this screen.
     */
    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> watchListStateList) {

    }

    @Override
    public void setChangeWatchlistState(MarketID marketID, String object, boolean addMarket ) {

    }

    @Override
    public void createCustomGroup(WatchlistGroupInfo resp) {

    }

    @Override
    public void updateWatchlist() {

    }

    @Override
    public void deleteCustomGroup(boolean isSuccess) {

    }
}
