/*
 * Shows the user's bookmarked news. A refresh asks the controller for the favourite list, and
 * setFavoriteNewList groups the bookmarked comment IDs by provider and asks for the news of each
 * group. Results come back through setNewInfo, which fills the adapter, and afterSubmit handles
 * each response's status. Callbacks use refreshView and newsAdapter, which are created in
 * findViewById and initData. The activity subscribes to runtime setting messages in its
 * constructor and unsubscribes in onDestroy, and a CANCEL_BOORMARK message refreshes the list.
 */
package ttl.android.winvest.ui.admin;

import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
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
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.MarketDataCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.cms.community.BookMarkInfo;
import ttl.android.winvest.model.ui.cms.community.BookMarkResp;
import ttl.android.winvest.model.ui.comm.AdvertisementInfo;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsNewsInfoResp;
import ttl.android.winvest.model.ui.mds.MdsNewsResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.news.adapter.NewItemAdapter;

public class BookMarkActivity extends BaseNewActivity implements NewView, INotifiable<Boolean>

{
    private NewController newController;
    private CustomRefreshView refreshView;
    private NewItemAdapter newsAdapter;


    public BookMarkActivity()
    {
        super(true);
        // The subscription is made at construction and removed in onDestroy, so setting messages
        // can arrive for the whole life of the activity.
        RuntimeData.getInstance().addSettingSubscriber(this);
        newController = new NewController(this);
    }

    @Override
    public int layout()
    {
        return R.layout.wv_activity_bookmark;
    }

    @Override
    public void setBanner(List<AdvertisementInfo> advertisementList)
    {

    }

    @Override
    public void beforeSubmit()
    {
        refreshView.showRefreshing();
    }

    @Override
    public void afterSubmit(UIModelBase base)
    {
        // A successful BookMarkResp needs no work here. A failure stops the spinner and shows the
        // error view only when the list is empty, so bookmarks already on screen stay visible.
        if (base instanceof BookMarkResp)
        {
            if (!WinvestServicesValidatorManager.isSuccessStatus(base))
            {
                refreshView.complete();
                if (newsAdapter.getDataCount() < 1)
                {
                    refreshView.setErrorView(base);
                }
            }
        }
        else if (base instanceof MdsNewsResp)
        {
            // handleResponse reads isRefreshing, so it runs before complete().
            handleResponse(base);
            refreshView.complete();
        }
    }

    /**
     * Returns true only for a success status. NoRecord clears the list during a pull refresh and
     * shows the empty view when nothing is left. Any other failure shows the error view only if
     * the list is empty.
     */
    private boolean handleResponse(UIModelBase baseResp)
    {
        boolean success = false;

        if (baseResp.getReturnCode().equals(ResponseStatus.NoRecord.getResponseStatusValue()))
        {
            if (refreshView.isRefreshing()){
                newsAdapter.clearData();
            }
            if (newsAdapter.getDataCount() < 1){
                refreshView.setEmptyView();
            }
        }
        else if (WinvestServicesValidatorManager.isSuccessStatus(baseResp))
        {
            success = true;
        }
        else
        {
            if (newsAdapter.getDataCount() < 1)
            {
                refreshView.setErrorView(baseResp);
            }
        }

        return success;
    }


    @Override
    public void setNewInfo(MarketDataCategory marketID, List<MdsNewsInfoResp> newsInfoList)
    {
        if (!Utils.isNullOrEmpty(newsInfoList))
        {
            refreshView.showListView();
            // During a refresh, or while the adapter is empty, the new items replace the list;
            // otherwise they are appended. The empty view is checked afterwards, so a null or
            // empty list with no prior data still shows it.
            if (refreshView.isRefreshing() || newsAdapter.getDataCount() < 1){
                newsAdapter.updateData(newsInfoList);
            }else{
                newsAdapter.appendData(newsInfoList);
            }
        }
        if (newsAdapter.getDataCount() < 1){
            refreshView.setEmptyView();
        }
    }


    @Override
    public void setFavoriteNewList(List<BookMarkInfo> data)
    {
        // A null or empty bookmark list clears the screen and shows the empty view without making
        // any request.
        if (Utils.isNullOrEmpty(data))
        {
            newsAdapter.clearData();
            refreshView.complete();
            refreshView.setEmptyView();
            return;
        }
        // Bookmarks are grouped by provider so each provider needs only one request. For example,
        // (A,"1"), (B,"2"), (A,"3") gives A to ["1","3"] and B to ["2"], which makes two
        // getNewByIDs calls. HashMap order is unspecified, so the order of the requests is not
        // fixed.
        Map<MarketDataCategory, List<String>> newsIDs = new HashMap<>();
        for (BookMarkInfo info : data)
        {
            if (Utils.isNullOrEmpty(info.getCommentId()))
            {
                // Entries without a comment ID are skipped; if every entry is skipped, the screen
                // is handled the same as an empty list.
                continue;
            }
            MarketDataCategory marketID = info.getProviderID();
            String commentID = info.getCommentId();
            List<String> idList = newsIDs.get(marketID);
            if (null == idList)
            {
                idList = new ArrayList<>();
                newsIDs.put(marketID,idList);
            }
            idList.add(commentID);
        }
        if (newsIDs.size() > 0)
        {
            for (Map.Entry<MarketDataCategory, List<String>> entry : newsIDs.entrySet())
            {
                MarketDataCategory marketID = entry.getKey();
                List<String> commentID = entry.getValue();
                newController.getNewByIDs(marketID, commentID);
            }
        }
        else
        {
            newsAdapter.clearData();
            refreshView.complete();
            refreshView.setEmptyView();
        }


    }

    @Override
    public void updateWatchlist()
    {

    }

    @Override
    public void setResult(boolean refresh)
    {

    }

    @Override
    public void setMarketStatus(MarketID marketID, MarketStatusInfoResp marketStatusInfoResp)
    {

    }

    @Override
    public void setChangeWatchlistState(MarketID marketID, String mWatchListOption, boolean mIsRefresh)
    {

    }

    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> data)
    {

    }

    @Override
    public void setMessage(IMessage<Boolean> message)
    {
        // A cancelled bookmark puts the list back into the refreshing state, the same call
        // setListener makes to start the first load.
        if (message.getMessageType() == MessageType.CANCEL_BOORMARK)
        {
            if (this.refreshView != null)
            {
                refreshView.setRefreshing(true);
            }
        }
    }

    @Override
    public void createCustomGroup(WatchlistGroupInfo data)
    {

    }

    @Override
    public void deleteCustomGroup(boolean result)
    {

    }

    @Override
    public void findViewById()
    {
        super.findViewById();

        if (mvHeaderControl != null)
        {

            mvHeaderControl.setTitle(getLabelString("myFavorites_title"));
            mvHeaderControl.setContentDescription(getLabelString("myFavorites_title") + " " + getLabelString("talkback_heading"));

        }

        refreshView = (CustomRefreshView) findViewById(R.id.crvBookMark);
        // Theme Mode2 adds 16dp of top and bottom padding. Other themes instead separate items
        // with a 3dp divider in sys_bg_color.
        if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2)
        {
            refreshView.setPadding(0, Utils.dip2px(this, 16), 0, Utils.dip2px(this, 16));
        }
        else
        {
            refreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"), Utils.dip2px(context, 3));
        }

        // Load-more is turned off, which is why onLoadMore does nothing.
        refreshView.setLoadMoreEnable(false);

        applyThemeBackground();
    }

    private void applyThemeBackground()
    {

        ttlLinearLayout llytMain = (ttlLinearLayout) findViewById(R.id.llytRoot);
        // The base colour is set first; Mode2 replaces it with the section colour, and
        // onThemeChanged then applies whichever resource was set last.
        llytMain.setBackgroundColorRscID("sys_bg_color");
        if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2)
        {
            llytMain.setBackgroundColorRscID("sys_section_bg_color");
        }

        llytMain.onThemeChanged();

    }

    @Override
    public void initData()
    {
        super.initData();
        newsAdapter = new NewItemAdapter(activity);
        refreshView.setAdapter(newsAdapter);
    }

    @Override
    public void setListener()
    {
        super.setListener();
        newsAdapter.setItemClickCallback(new ItemClickCallback()
        {
            @Override
            public void onItemClick(int position, Object object, View view)
            {
                // The clicked object is cast to MdsNewsInfoResp and passed to screen "800006" as
                // its argument value.
                openNews(position, (MdsNewsInfoResp) object, view);
            }

            public void openNews(int position, MdsNewsInfoResp item, View view)
            {
                ActivityLaunchArgument args = new ActivityLaunchArgument();
                args.setArgumentValue(item);
                BookMarkActivity.this.startActivity("800006", args);
            }

        });

        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener()
        {
            @Override
            public void onRefresh()
            {
                // Each refresh starts again from the favourite list, and the news requests follow
                // from setFavoriteNewList.
                newController.getNewFavoriteList();
            }

            @Override
            public void onLoadMore()
            {

            }
        });

        // Set last, after the adapter callback and load listener are attached, to start the first
        // load.
        refreshView.setRefreshing(true);
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Removes the subscription made in the constructor, so this closed screen gets no further
        // setting messages.
        RuntimeData.getInstance().removeSettingSubscriber(this);
    }



}
