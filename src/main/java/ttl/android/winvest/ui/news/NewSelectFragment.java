/*
 * Shows a news list for one message category across every market with quote news enabled, with an
 * optional promotion banner as the adapter's header. Per-market date cursors drive paging:
 * initData seeds each cursor with tomorrow's date, loadNews shows the adapter's loading state and
 * sends one NewController request per market, and setNewInfo fills the adapter and advances a
 * market's cursor to its item flagged last. The adapter's status view draws the loading, empty and
 * error states, and its reload action calls loadNews again. Refresh and language changes also
 * request advertisement banners, which arrive through setBanner.
 */
package ttl.android.winvest.ui.news;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;

import com.welnerix.android.view.theme.SkinEngineManager;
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
import ttl.android.winvest.listener.IReLoadListener;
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
public class NewSelectFragment extends BaseLazyInitFragment implements NewView {

    private NewItemAdapter adapter = null;
    private CustomRefreshView refreshView;

    private NewBannerPageLayout bannerLayout;
    /**
     * Raw map from market category to the Date cursor used for that market's next request; it
     * stays null until initData runs.
     */
    private Map dates;
    /**
     * Only its Enable entry is read, to decide whether the banner header is created.
     */
    private Map promotionConfig = null;

    private MsgNewCategory newCategory = MsgNewCategory.StockNewsFocus;

    private NewController controller = new NewController(this);

    public NewSelectFragment() {
        // Loaded during construction so that initData can read the Enable flag.
        promotionConfig = (Map)mvAppInstance.getCompanyProperty("PromotionPlat");
        mvRootLayoutID = R.id.rlvSelectNew;
    }

    private boolean checkResponse(UIModelBase response) {
        // Comparing from the constant side means a null return code falls through to the success
        // validator instead of throwing. No-record shows the adapter's empty view when nothing is
        // listed and the no-more footer otherwise. Any other failure always shows the adapter's
        // error view, even over items that are already loaded.
        if (ResponseStatus.NoRecord.getResponseStatusValue().equals(response.getReturnCode())) {
            if (adapter.getDataCount() <= 0){
                adapter.setEmptyView();
            }else {
                refreshView.onNoMore();
            }
            return false;
        } else if (!WinvestServicesValidatorManager.isSuccessStatus(response)) {
            adapter.setErrorView(response);
            return false;
        }
        return true;
    }

    private void loadNews(){
        if(adapter != null){
            // Sets the adapter's loading state before the requests go out; a later response sets
            // items, empty or error.
            adapter.setLoadingView();
        }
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
        if (refreshView != null) {
            // Ends the refresh or load-more state for every response before the status check picks
            // a view.
            refreshView.complete();
        }
        checkResponse(response);
    }

    @Override
    public void changeTheme() {
        super.changeTheme();
        doThemeChange();
    }

    @Override
    protected void doThemeChange() {
        // The banner exists only when promotion is enabled, hence its separate null check.
        if (bannerLayout != null)
            bannerLayout.onThemeChanged();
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
        // The root view itself is the CustomRefreshView, so the layout's root must be that type or
        // this cast fails.
        refreshView = (CustomRefreshView) getRootView();
        refreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_section_bg_color"));
    }

    @Override
    public void initData() {
        // Creates one cursor per enabled market, each starting at tomorrow, so that refresh and
        // login restore exactly this starting point.
        dates = new HashMap();
        for(MarketDataInfo dataInfo : WinvestConfig.getInstance().getMarketDataInfoMap().values()){
            if(!dataInfo.getQuoteNewsEnable() ){
                continue;
            }
            MarketDataCategory marketCategory = MarketDataCategory.getMarketCategory(dataInfo.getMarketDataName());
            dates.put(marketCategory, DateUtility.getTomorrowDate());
        }

        // When present, the launch argument must be a String naming a MsgNewCategory; other types
        // fail the cast.
        if (mvArgumentValue.getArgumentValue() != null){
            String newCategoryValue = (String) mvArgumentValue.getArgumentValue();
            newCategory = MsgNewCategory.getMsgNewCategoryBy(newCategoryValue);
        }

        adapter = new NewItemAdapter(mActivity);
        // Turns on the adapter's own loading, empty and error views, which loadNews, checkResponse
        // and setNewInfo drive.
        adapter.setShowStatusView(true);

        // The banner is built only when the Enable entry parses as true. Otherwise bannerLayout
        // stays null and every banner call below is skipped.
        final boolean PROMOTION_ENABLE = Utils
                .parseBoolean(promotionConfig.get("Enable"));

        if (PROMOTION_ENABLE) {
            bannerLayout = new NewBannerPageLayout(mContext);
            bannerLayout.setActivity(mActivity);
            // The banner is full width, and its height wraps its content.
            LinearLayout.LayoutParams paramsPage = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            bannerLayout.setLayoutParams(paramsPage);
            adapter.addHeaderView(bannerLayout);
        }

        refreshView.setAdapter(adapter);
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_new_select;
    }

    @Override
    protected void lazyData() {

    }

    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        // Only a successful MDS login, with a message object of true, restarts the list, and
        // isAdded keeps a detached fragment from reloading.
        if (isAdded() && message!=null && message.getMessageType() == MessageType.TOPIC_LOGIN_MDS && message.getMessageObject()) {
            if(dates != null){
                // Replacing the values of existing keys during keySet iteration does not change
                // the HashMap's structure.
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
        // A language change reloads both the banners and the list. The data is cleared and the
        // theme state refreshed, and the refreshing state makes the next result replace the list
        // rather than extend it.
        if (MessageType.CHANGE_THEME == messageType || MessageType.CHANGE_LANGUAGE == messageType) {
            if (MessageType.CHANGE_THEME == messageType) {
                doThemeChange();
            } else {
                if (adapter != null && refreshView != null) {
                    controller.getAdvertBanner(); // refresh promotion
                    adapter.clearData();
                    adapter.refreshStateTheme(); //refresh theme before refresh list
                    refreshView.setRefreshing(true);  //setRefresh reload News list
                }
            }
        }
    }

    @Override
    public void setBanner(List<AdvertisementInfo> data) {
        // Toggles the banner's first child, so the banner layout needs at least one child; a null
        // or empty list hides it.
        if(bannerLayout != null) {
            if (!Utils.isNullOrEmpty(data)) {

                bannerLayout.getChildAt(0).setVisibility(View.VISIBLE);
                bannerLayout.setBannerData(data);
            } else {
                bannerLayout.getChildAt(0).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setFavoriteNewList(List<BookMarkInfo> list) {

    }

    @Override
    public void setListener() {
        // A reload from the adapter's error or empty view repeats the load with the current
        // cursors and does not reset them.
        adapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                loadNews();
            }
        });

        // Opens the detail screen with the tapped item as its launch argument; position and view
        // go unused.
        adapter.setItemClickCallback(new ItemClickCallback<MdsNewsInfoResp>() {
            private void openNewsDetail(int position, MdsNewsInfoResp newsInfoResp, View view) {
                ActivityLaunchArgument activityLaunchArgument = new ActivityLaunchArgument();
                activityLaunchArgument.setArgumentValue(newsInfoResp);
                NewSelectFragment.this.startActivity("800006", activityLaunchArgument);
            }

            @Override
            public void onItemClick(int position, MdsNewsInfoResp item, View view) {
                openNewsDetail(position, item, view);
            }
        });

        // Refresh resets the cursors, reloads news and banners together, and refreshes the
        // banner's sub-news. Load-more only pages the news with the moved cursors.
        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                if(dates != null){
                    for(Object mv_marketId : dates.keySet()){
                        dates.put(mv_marketId, DateUtility.getTomorrowDate());
                    }
                }
                loadNews();
                controller.getAdvertBanner();
                if (bannerLayout != null) {
                    bannerLayout.refreshSubNew();
                }
            }

            @Override
            public void onLoadMore() {
                loadNews();
            }
        });
        // Starts in the refreshing state; the adapter from initData must already exist, since the
        // listeners above use it.
        refreshView.setRefreshing(true);
    }

    @Override
    public void setMarketStatus(MarketID marketid, MarketStatusInfoResp status) {

    }

    @Override
    public void setNewInfo(MarketDataCategory marketCategory, List<MdsNewsInfoResp> list) {
        if(!Utils.isNullOrEmpty(list)){
            refreshView.showListView();
            // The list is replaced while refreshing or empty and appended to otherwise. For
            // example, a refresh batch of 20 items replaces the list, while a load-more batch is
            // added after the current items.
            if(refreshView.isRefreshing() || adapter.getDataCount() < 1){
                adapter.updateData(list);
            }else {
                adapter.appendData(list);
            }
            // The item flagged last sets its market's cursor to its own datetime. If that item is
            // dated 10:05, the next loadNews asks that market with 10:05 rather than tomorrow.
            for (MdsNewsInfoResp mdsNewsInfoResp : list) {
                if (mdsNewsInfoResp.isLast()) {
                    if(dates!=null && dates.containsKey(marketCategory))
                        dates.put(marketCategory, mdsNewsInfoResp.getDatetime());
                }
            }
        }

        // This also runs when the list is null or empty, so a market with no news shows the empty
        // view whenever nothing is listed.
        if (adapter.getDataCount() < 1) {
            adapter.setEmptyView();//set empty view
        }
    }

    /**
     * The result, watchlist and market status callbacks of NewView need no handling here and are
     * left empty.
     */
    @Override
    public void setResult(boolean result) {

    }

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
