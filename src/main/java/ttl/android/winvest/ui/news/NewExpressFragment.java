/*
 * Shows a date-grouped feed of news flashes merged from every market whose quote news is enabled,
 * with pull-to-refresh and load-more. initData builds a per-market query cursor map and a
 * newest-first date map; a refresh resets both, and requestNews sends one controller query per
 * market with that market's cursor. Answers arrive through setNewInfo, which drops repeats and
 * items outside the current date window, rebuilds the adapter groups through refreshNewsList, and
 * moves the answering market's cursor. afterSubmit ends the refreshing state and shows errors,
 * while theme, language and login messages restyle or reload the list.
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
import ttl.android.winvest.ui.news.adapter.NewExpressItemAdapter;

@SuppressLint("ValidFragment")
public class NewExpressFragment extends BaseLazyInitFragment implements NewView {

    private CustomRefreshView refreshView;
    private NewExpressItemAdapter adapter;
    /**
     * Ids of news already placed in newsByDate; setNewInfo uses it to skip repeats across markets
     * and pages, and its size before and after a batch tells whether anything new arrived. It is
     * cleared only in onRefresh.
     */
    private ArrayList newsIds = new ArrayList();

    private ttlQuoteDisclaimerLayout quoteDisclaimerLayout;
    /**
     * Per-market query cursor, passed to the controller as the last query date. It starts at
     * tomorrow's date on each reset and moves to the datetime of the item flagged last in each
     * answer, so the next load-more continues from there; its keys decide which markets
     * requestNews queries.
     */
    private Map categoryDates;
    /**
     * Category sent with every request; the launch argument in initData may replace this default.
     */
    private MsgNewCategory category = MsgNewCategory.StockNewsFlash;
    /**
     * Maps a yyyy-MM-dd day key to that day's news. Only keys created by resetNewsMap are filled,
     * so the key set also acts as the window of accepted days.
     */
    private TreeMap newsByDate;
    private NewController controller = new NewController(this);

    public NewExpressFragment() {
        mvRootLayoutID = R.id.rootLayoutNews;
    }

    public int layout() {
        return R.layout.wv_fragment_new724;
    }

    public void findViewById() {
        refreshView = (CustomRefreshView) findViewById(R.id.rlvNew724);
        quoteDisclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);
        // The disclaimer is shown only when the app says quote disclaimers apply; initData later
        // removes targets for markets without news.
        quoteDisclaimerLayout.setVisibility(mvAppInstance.checkShowQuoteDisclaimer() ? View.VISIBLE : View.GONE);
        quoteDisclaimerLayout.setQuoteType(0);
        applyRootTheme();
        // With load-more enabled, reaching the end of the list calls onLoadMore, which requests
        // the next page using the current cursors.
        refreshView.setLoadMoreEnable(true);
        refreshView.setHeaderStick(true);
    }

    private void applyRootTheme() {
        ttlLinearLayout rootLayout = (ttlLinearLayout) getRootView();
        rootLayout.setBackgroundColorRscID("sys_bg_color");
        rootLayout.onThemeChanged();
    }

    @Override
    protected void doThemeChange() {
        // Both are null until findViewById and initData have run, so a theme change that arrives
        // earlier is ignored.
        if (refreshView != null && adapter != null) {
            adapter.refreshStateTheme();
            refreshView.onThemeChanged();
        }
    }

    public void initData() {
        super.initData();
        categoryDates = new HashMap();
        Iterator iterator = WinvestConfig.getInstance().getMarketDataInfoMap().values().iterator();
        while (iterator.hasNext()) {
            MarketDataInfo mdi = (MarketDataInfo) iterator.next();
            // Markets with quote news disabled are dropped from the disclaimer and get no cursor,
            // so requestNews never queries them.
            if (!mdi.getQuoteNewsEnable()) {
                quoteDisclaimerLayout.removeTargetView(mdi);
                continue;
            }
            MarketDataCategory marketDataCategory = MarketDataCategory.getMarketCategory(mdi.getMarketDataName());
            // Tomorrow's date is the starting cursor, the same value resetNewsMap and
            // loginNotifiable restore.
            categoryDates.put(marketDataCategory, DateUtility.getTomorrowDate());
        }
        if (mvArgumentValue.getArgumentValue() != null) {
            // When present, the launch argument is read as a category string and replaces the
            // default.
            category = MsgNewCategory.getMsgNewCategoryBy((String) mvArgumentValue.getArgumentValue());
        }
        // The adapter must exist before setListener runs, because that method registers the item
        // click listener on it.
        adapter = new NewExpressItemAdapter(mActivity);
        refreshView.setAdapter(adapter);
        // Keys are yyyy-MM-dd strings, whose text order matches day order; comparing s2 to s1
        // reverses it, so iteration, and therefore the adapter groups, run from the latest day to
        // the earliest.
        newsByDate = new TreeMap(new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareReverse((String) o1, (String) o2);
            }
            public int compareReverse(String s1, String s2) {
                return s2.compareTo(s1);
            }
        });
    }

    @Override
    protected void lazyData() {
        // Only puts the list into its refreshing state; the reset and request code lives in
        // onRefresh, registered in setListener.
        refreshView.setRefreshing(true);
    }

    @Override
    public void beforeSubmit() {

    }

    @Override
    public void afterSubmit(UIModelBase viewModel) {
        // Every reply ends the refreshing state first. On failure, an empty list gets the full
        // error view, while a list that already has content keeps it and only reports the error.
        refreshView.complete();
        if (!WinvestServicesValidatorManager.isSuccessStatus(viewModel)) {
            if (adapter.getDataCount() < 1) {
                refreshView.setErrorView(viewModel);
            } else {
                refreshView.onError(viewModel);
            }
        }
    }

    public void changeTheme() {
        super.changeTheme();
        doThemeChange();
    }

    public void onClickEvent(View v) {

    }

    @Override
    public void setListener() {
        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            public void onLoadMore() {
                requestNews();
            }

            // A refresh clears the id set, the adapter map and the date map and resets every
            // cursor before requesting, so the feed is rebuilt from scratch; load-more skips all
            // of this and reuses the advanced cursors.
            public void onRefresh() {
                newsIds.clear();
                if (adapter != null) {
                    adapter.clearMap();
                }
                resetNewsMap();
                requestNews();
            }
        });
        adapter.setOnItemEventClickListener(new NewExpressItemAdapter.OnItemEventClickListener() {
            @Override
            public void onItemClick(List list) {
                // Each non-null view is drawn to a bitmap and the set is handed to the activity's
                // share; nothing happens outside a BaseNewActivity.
                if (Utils.isNullOrEmpty(list))
                    return;
                if (mActivity instanceof BaseNewActivity) {
                    List<Bitmap> bitmaps = new ArrayList<>();
                    for (Object view : list) {
                        if (view != null) {
                            bitmaps.add(ViewUtils.getBitmapByCanvas((View) view));
                        }
                    }
                    ((BaseNewActivity) mActivity).shareScreen(bitmaps);
                }
            }
        });
    }

    /**
     * The keys of categoryDates are kept and only their values go back to tomorrow, so the queried
     * markets stay those chosen in initData. The date map is refilled with one empty list per date
     * string from the current week range, which decides the days setNewInfo accepts.
     */
    private void resetNewsMap() {
        if (categoryDates != null) {
            Set newsKeys = categoryDates.keySet();
            for (Iterator i = newsKeys.iterator(); i.hasNext(); ) {
                MarketDataCategory market = (MarketDataCategory) i.next();
                categoryDates.put(market, DateUtility.getTomorrowDate());
            }
        }
        newsByDate.clear();
        String[] dateRanges = DateUtility.getCurrentFromWeekDate();
        for (int i = 0; i < dateRanges.length; i++) {
            newsByDate.put(dateRanges[i], new ArrayList());
        }
    }

    public void loginNotifiable(IMessage<Boolean> object) {
        super.loginNotifiable(object);
        if (isAdded() && object != null) {
            // Only a successful MDS login triggers anything: cursors return to the start and news
            // is requested again, while newsIds and newsByDate are kept, so items already shown
            // are dropped as repeats and only new ones are added.
            if (object.getMessageType() == MessageType.TOPIC_LOGIN_MDS) {
                if (object.getMessageObject()) {
                    if (categoryDates != null) {
                        Set newsKeys = categoryDates.keySet();
                        for (Iterator i = newsKeys.iterator(); i.hasNext(); ) {
                            MarketDataCategory market = (MarketDataCategory) i.next();
                            categoryDates.put(market, DateUtility.getTomorrowDate());
                        }
                    }
                    requestNews();
                }
            }
        }
    }

    @Override
    public void setNewInfo(MarketDataCategory market, List<MdsNewsInfoResp> mdsNewsInfoResp) {
        if (!Utils.isNullOrEmpty(mdsNewsInfoResp)) {
            int lastItemIndex = newsIds.size();
            for (int i = 0; i < mdsNewsInfoResp.size(); i++) {
                MdsNewsInfoResp newsInfo = mdsNewsInfoResp.get(i);
                if (newsInfo != null) {
                    Date newsTime = newsInfo.getDatetime();
                    if (newsByDate.containsKey(DateUtility.formatDate(newsTime, "yyyy-MM-dd"))) {
                        String newsId = newsInfo.getNewsid();
                        String key = DateUtility.formatDate(newsTime, "yyyy-MM-dd");
                        if (newsByDate.containsKey(key)) {
                            if (!newsIds.contains(newsId)) {
                                newsIds.add(newsId);
                                ((List) newsByDate.get(key)).add(newsInfo);
                            }
                        }
                    }
                }
            }
            if (newsIds.size() > lastItemIndex) {
                refreshNewsList();
            }
            // The answering market's cursor moves to the datetime of the item flagged last; a
            // market missing from categoryDates is not added.
            for (MdsNewsInfoResp info : mdsNewsInfoResp) {
                if (info != null && info.isLast()) {
                    if (categoryDates != null && categoryDates.containsKey(market)) {
                        categoryDates.put(market, info.getDatetime());
                    }
                }
            }
        }
        // An empty adapter shows the empty view; otherwise the list is told there is no more to
        // load after each answer.
        if (adapter.getDataCount() < 1) {
            refreshView.setEmptyView();
        } else {
            refreshView.onNoMore();
        }
    }

    private void refreshNewsList() {
        if (newsByDate != null && adapter != null) {
            List datatrees = new ArrayList();

            // Walks the days newest first and turns each non-empty day into a DataTree, sorting
            // that day's list in place by the items' natural order; days without news are left
            // out.
            Set checkSet = newsByDate.entrySet();
            for (Iterator i = checkSet.iterator(); i.hasNext(); ) {
                Map.Entry entry = (Map.Entry) i.next();
                List transactionForAdd = (List) entry.getValue();
                if (transactionForAdd != null && transactionForAdd.size() > 0) {
                    Collections.sort(transactionForAdd);
                    datatrees.add(new DataTree((String) entry.getKey(), transactionForAdd));
                }
            }
            // When no day holds news, the empty view is shown only if the adapter has no items
            // either, so existing content is not hidden here.
            if (datatrees.size() < 1) {
                if (adapter.getItemCount() < 1) {
                    refreshView.setEmptyView();
                }
            } else {
                adapter.updateData(datatrees);
            }
        }
    }

    /**
     * Sends one controller request per market key, each with that market's own cursor, the current
     * category and MarketID.UNKNOW; each answer reaches setNewInfo separately with its market.
     */
    private void requestNews() {
        if (categoryDates != null) {
            Set checkSet = categoryDates.entrySet();
            for (Iterator i = checkSet.iterator(); i.hasNext(); ) {
                Map.Entry entry = (Map.Entry) i.next();
                MarketDataCategory market = (MarketDataCategory) entry.getKey();
                Date lastQueryDate = (Date) entry.getValue();
                controller.getNewBySymbol(market, category, MarketID.UNKNOW, lastQueryDate);
            }
        }
    }

    @Override
    public void setResult(boolean result) {

    }

    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> list) {

    }

    @Override
    public void createCustomGroup(WatchlistGroupInfo groupInfo) {

    }

    @Override
    public void setChangeWatchlistState(MarketID marketId, String symbol, boolean watched) {

    }

    @Override
    public void deleteCustomGroup(boolean success) {

    }

    @Override
    public void setFavoriteNewList(List<BookMarkInfo> info) {

    }

    @Override
    public void setBanner(List<AdvertisementInfo> advertisementInfo) {

    }

    @Override
    public void updateWatchlist() {

    }

    @Override
    public void setMarketStatus(MarketID marketId, MarketStatusInfoResp contentInfo) {

    }

    @Override
    public void onRefreshSettings(MessageType message) {
        super.onRefreshSettings(message);
        if (MessageType.CHANGE_THEME == message) {
            doThemeChange();
        } else if (MessageType.CHANGE_LANGUAGE == message) {
            if (refreshView != null && adapter != null) {
                refreshView.changeLanguage();
                adapter.clearData();
                adapter.refreshStateTheme();
                refreshView.setRefreshing(true);
            }
        }
    }
}
