/*
 * Shows a pull-to-refresh list of news flashes grouped under day headings, newest day first.
 * initData builds one date cursor per market data category that has quote news enabled. loadNews
 * asks the controller for every category's news from its cursor. setNewInfo files each returned
 * item under its day, skips ids already seen, and moves that category's cursor to the time of the
 * item flagged as last, so load-more continues from there. A refresh clears the seen ids, resets
 * every cursor and rebuilds the day buckets before loading. findViewById must run before initData,
 * which uses the views it binds.
 */
package ttl.android.winvest.ui.news;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;
import com.welnerix.utility.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.cms.news.NewController;
import ttl.android.winvest.controller.view.cms.news.NewView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.enums.MarketDataCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MsgNewCategory;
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
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.news.adapter.New724ItemAdapter;

@SuppressLint("ValidFragment")
public class New724Fragment extends BaseLazyInitFragment implements NewView {

    private CustomRefreshView refreshView;
    private ttlQuoteDisclaimerLayout quoteDisclaimerLayout;

    private New724ItemAdapter itemAdapter;
    /**
     * Maps a yyyy-MM-dd day key to that day's items. The reversed comparator set in initData sorts
     * keys descending, which for this fixed-width format puts the newest day first. Null until
     * initData.
     */
    private TreeMap<String, List<MdsNewsInfoResp>> newsByDate;
    /**
     * Ids of every item already filed, across all categories, so an item returned twice (by
     * another category or a repeated page) is shown once. Cleared on refresh.
     */
    private ArrayList<String> newsIds = new ArrayList<>();
    /**
     * Raw map from MarketDataCategory to the Date the next request for that category starts from.
     * It is null until initData, so every reader checks for null first.
     */
    private Map categoryDates;
    /**
     * Category sent with every request. initData replaces it when the fragment is launched with a
     * string argument.
     */
    private MsgNewCategory newsCategory = MsgNewCategory.StockNewsFlash;

    private NewController controller = new NewController(this);

    public New724Fragment() {
        this.mvRootLayoutID = R.id.rootLayoutNews;
    }

    /**
     * Rewinds every category cursor to tomorrow's date, the same seed initData uses. Then replaces
     * the day buckets with one empty list per date from DateUtility.getCurrentFromWeekDate.
     * setNewInfo later keeps only items dated on one of those days. Requires initData to have
     * created newsByDate.
     */
    private void resetNewsDates() {
        if (categoryDates != null) {
            for (MarketDataCategory category : (Set<MarketDataCategory>) categoryDates.keySet()) {
                categoryDates.put(category, DateUtility.getTomorrowDate());
            }
        }
        newsByDate.clear();
        String[] arrDates = DateUtility.getCurrentFromWeekDate();
        for (int i = 0; i < arrDates.length; i++) {
            newsByDate.put(arrDates[i], new ArrayList<MdsNewsInfoResp>());
        }
    }

    /**
     * Sets the theme background key on the root layout, then asks the layout to reapply its theme.
     */
    private void updateBackground() {
        ttlLinearLayout rootView = (ttlLinearLayout) getRootView();
        rootView.setBackgroundColorRscID("sys_bg_color");
        rootView.onThemeChanged();
    }

    /**
     * Sends one controller request per category, with that category's cursor as the start date;
     * replies arrive per category in setNewInfo. Does nothing before initData.
     */
    private void loadNews() {
        if (categoryDates != null) {
            for (Iterator<Map.Entry<MarketDataCategory, Date>> iterator = ((Map<MarketDataCategory, Date>) categoryDates).entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<MarketDataCategory, Date> item = iterator.next();
                MarketDataCategory category = item.getKey();
                Date startDate = item.getValue();
                controller.getNewBySymbol(category, newsCategory, MarketID.UNKNOW, startDate);
            }
        }
    }

    /**
     * Turns the non-empty day buckets into DataTree rows in the TreeMap's newest-first order,
     * after sorting each bucket by the items' natural order. Empty buckets are skipped, so news on
     * only two days gives two groups.
     */
    private void updateNewsList() {
        if (newsByDate != null && itemAdapter != null) {
            List newsItems = new ArrayList<>();
            Iterator<Map.Entry<String, List<MdsNewsInfoResp>>> iterator = newsByDate.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<MdsNewsInfoResp>> item = iterator.next();
                List<MdsNewsInfoResp> value = item.getValue();
                if (value != null && value.size() > 0) {
                    Collections.sort(value);
                    newsItems.add(new DataTree(item.getKey(), value));
                }
            }

            // When there is nothing to show, the empty view replaces the list only if the adapter
            // holds no rows; existing rows stay untouched.
            if (newsItems.size() < 1) {
                if (itemAdapter.getItemCount() < 1) {
                    refreshView.setEmptyView();
                }
            } else {
                itemAdapter.updateData(newsItems);
            }
        }
    }

    @Override
    public void afterSubmit(UIModelBase uiModelBase) {
        // Ends the refreshing or load-more state after every reply. On failure, the full error
        // view is used only when no items are shown; otherwise onError reports the failure and
        // keeps the current list.
        refreshView.complete();
        if (!WinvestServicesValidatorManager.isSuccessStatus(uiModelBase)) {
            if (itemAdapter.getDataCount() < 1) {
                refreshView.setErrorView(uiModelBase);
            } else {
                refreshView.onError(uiModelBase);
            }
        }
    }

    @Override
    public void beforeSubmit() {
    }

    @Override
    public void createCustomGroup(WatchlistGroupInfo groupInfo) {
    }

    @Override
    public void deleteCustomGroup(boolean success) {
    }

    @Override
    public void findViewById() {
        this.refreshView = (CustomRefreshView) this.findViewById(R.id.rlvNew724);
        quoteDisclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);
        // The quote disclaimer is visible only when the app setting asks for it.
        quoteDisclaimerLayout.setVisibility(mvAppInstance.checkShowQuoteDisclaimer() ? View.VISIBLE : View.GONE);
        quoteDisclaimerLayout.setQuoteType(0);

        updateBackground();

        // Enables load-more, which calls loadNews with the cursors set by the previous replies.
        refreshView.setLoadMoreEnable(true);
        refreshView.setHeaderStick(true);
    }

    @Override
    public void initData() {
        super.initData();

        // Markets with quote news disabled are removed from the disclaimer and get no cursor, so
        // they are never requested. Markets that map to the same category share a single map
        // entry.
        categoryDates = new HashMap();
        for (MarketDataInfo data : WinvestConfig.getInstance().getMarketDataInfoMap().values()) {
            if(!data.getQuoteNewsEnable()) {
                quoteDisclaimerLayout.removeTargetView(data);
                continue;
            }
            MarketDataCategory marketCategory = MarketDataCategory.getMarketCategory(data.getMarketDataName());
            categoryDates.put(marketCategory, DateUtility.getTomorrowDate());
        }

        if (mvArgumentValue.getArgumentValue() != null) {
            newsCategory = MsgNewCategory.getMsgNewCategoryBy((String) mvArgumentValue.getArgumentValue());
        }

        itemAdapter = new New724ItemAdapter(mActivity);
        refreshView.setAdapter(itemAdapter);
        // Compares rhs to lhs, so later yyyy-MM-dd keys sort first.
        newsByDate = new TreeMap(new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return rhs.compareTo(lhs);
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_new724;
    }

    @Override
    protected void lazyData() {
        // Lazy first load only puts the list into its refreshing state; the fragment sends no
        // request from here itself.
        this.refreshView.setRefreshing(true);
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        // Ignored once the fragment is detached or when no message is given.
        if (!isAdded() || message == null) return;

        if (message.getMessageType() == MessageType.TOPIC_LOGIN_MDS) {
            boolean isLogin = message.getMessageObject();
            if (isLogin) {
                // After an MDS login every cursor is rewound and all categories are reloaded. Day
                // buckets and seen ids are kept, so items already shown are skipped by the id
                // check instead of being added twice.
                if (categoryDates != null) {
                    for (MarketDataCategory category : (Set<MarketDataCategory>) categoryDates.keySet()) {
                        categoryDates.put(category, DateUtility.getTomorrowDate());
                    }
                }
                loadNews();
            }
        }
    }

    @Override
    public void onClickEvent(View v) {
    }

    @Override
    public void onRefreshSettings(MessageType msgType) {
        super.onRefreshSettings(msgType);

        if (MessageType.CHANGE_THEME == msgType || MessageType.CHANGE_LANGUAGE == msgType) {
            if (itemAdapter != null) {
                itemAdapter.refreshStateTheme();
                refreshView.onThemeChanged();
                refreshView.changeLanguage();

                // A language change also drops the news on screen and starts a new refresh.
                if (MessageType.CHANGE_LANGUAGE == msgType) {
                    itemAdapter.clearData();
                    itemAdapter.refreshStateTheme();
                    refreshView.setRefreshing(true);
                }
            }
        }
    }

    @Override
    public void setBanner(List<AdvertisementInfo> list) {
    }

    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> quoteList) {
    }

    @Override
    public void setChangeWatchlistState(MarketID marketId, String symbol, boolean state) {
    }

    @Override
    public void setFavoriteNewList(List<BookMarkInfo> list) {
    }

    @Override
    public void setListener() {
        this.refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onLoadMore() {
                loadNews();
            }

            @Override
            public void onRefresh() {
                // Order matters here. The seen ids must be cleared and the buckets rebuilt before
                // loadNews; otherwise every reloaded item would be rejected as already seen.
                newsIds.clear();
                if (itemAdapter != null) {
                    itemAdapter.clearMap();
                }
                resetNewsDates();
                loadNews();
            }
        });
        itemAdapter.setOnItemEventClickListener(new New724ItemAdapter.OnItemEventClickListener() {
            @Override
            public void onItemClick(List<View> views) {
                // Sharing needs a BaseNewActivity host. Each non-null view is drawn to a bitmap,
                // and the bitmaps go to shareScreen together.
                if (!Utils.isNullOrEmpty(views) && mActivity instanceof BaseNewActivity) {
                    List<Bitmap> listBitmap = new ArrayList<>();
                    for(View view : views) {
                        if(view != null) {
                            Bitmap bitmap = ViewUtils.getBitmapByCanvas(view);
                            listBitmap.add(bitmap);
                        }
                    }
                    ((BaseNewActivity) mActivity).shareScreen(listBitmap);
                }
            }
        });
    }

    @Override
    public void setMarketStatus(MarketID marketId, MarketStatusInfoResp statusInfo) {
    }

    @Override
    public void setNewInfo(MarketDataCategory category, List<MdsNewsInfoResp> list) {
        // A null or empty list skips filing and cursor updates, but still updates the empty or
        // no-more state below.
        if (!Utils.isNullOrEmpty(list)) {
            int preCountNewsIds = newsIds.size();
            for (int i = 0; i < list.size(); i++) {
                MdsNewsInfoResp mdsNewsInfoResp = list.get(i);
                if (mdsNewsInfoResp == null) continue;

                Date dateTime = mdsNewsInfoResp.getDatetime();
                String datetime = DateUtility.formatDate(dateTime, "yyyy-MM-dd");
                // Items whose day is not one of the bucket keys made by resetNewsDates are
                // dropped, so news outside those days never appears.
                if (!newsByDate.containsKey(datetime)) continue;

                String newsid = mdsNewsInfoResp.getNewsid();
                String date = DateUtility.formatDate(dateTime, "yyyy-MM-dd");
                // The id check keeps each newsid once. The contains lookup is linear in the number
                // of ids seen.
                if (newsByDate.containsKey(date) && !newsIds.contains(newsid)) {
                    newsIds.add(newsid);
                    List<MdsNewsInfoResp> childNews = newsByDate.get(date);
                    childNews.add(mdsNewsInfoResp);
                }
            }

            // The list is rebuilt only when this reply added at least one new id. For example,
            // with 10 ids seen before and 3 new ones in the reply, the count reaches 13 and
            // updateNewsList runs.
            if (newsIds.size() > preCountNewsIds) {
                updateNewsList();
            }

            // The time of the item marked as last becomes the start date of the next request for this category
            for(MdsNewsInfoResp resp : list) {
                if (resp != null && resp.isLast()) {
                    // Only a category that already has a cursor is moved, so a reply cannot add a
                    // new category to the map.
                    if(categoryDates != null && categoryDates.containsKey(category)) {
                        categoryDates.put(category, resp.getDatetime());
                    }
                }
            }
        }

        // After every reply, the empty view is shown if the adapter has no rows; otherwise
        // onNoMore ends loading.
        if(itemAdapter.getDataCount() < 1) {
            refreshView.setEmptyView();
        } else {
            refreshView.onNoMore();
        }
    }

    @Override
    public void setResult(boolean result) {
    }

    @Override
    public void updateWatchlist() {
    }
}
