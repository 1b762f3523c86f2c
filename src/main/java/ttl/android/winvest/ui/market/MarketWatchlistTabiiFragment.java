/*
 * Shows one watchlist group, or the portfolio, as a stock list on a home tab, with a collapsible
 * footer, a quote disclaimer and an empty-list tip. The controller fetches data and calls back
 * into setWatchlist, which rebuilds the full and collapsed lists, sets the footer, disclaimer and
 * tip visibility, and restarts streaming for every market in the list. The streaming callback
 * feeds live quotes into the adapter only while the fragment is attached. A layout listener caches
 * the list's bottom edge and posts it over RxBus to the outer nested scroll view while this tab is
 * selected. Language and theme changes arrive through onRefreshSettings as pending flags and are
 * applied in onResume.
 */
package ttl.android.winvest.ui.market;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlSwipeRefreshLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ttl.android.utility.RxBus;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.controller.market.MarketWatchlistController;
import ttl.android.winvest.controller.view.market.MarketWatchlistView;
import ttl.android.winvest.custom_control.HomeNestedScrollView;
import ttl.android.winvest.custom_control.listHeaderSort.HeaderSortListener;
import ttl.android.winvest.custom_control.listHeaderSort.ttlHeaderChangeSortView;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.custom_control.ttlRefreshRecyclerViewDecoration;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.PriceQuoteChangedListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MarketWatchlistType;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MarketRandomStockInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.market.adapter.BeaMarketWatchlistAdapter;

/**
 * @描述: 首页-自选或组合Tab
 */

public class MarketWatchlistTabiiFragment extends BaseLazyInitFragment implements MarketWatchlistView,
        PriceQuoteChangedListener,
        INotifiable,
        HeaderSortListener {
    /**
     * Created in the constructor with this fragment as its view, so every fetch result comes back
     * through the MarketWatchlistView callbacks below.
     */
    private MarketWatchlistController controller;
    // 界面字段
    private ttlLinearLayout mainLayout;
    private ttlHeaderChangeSortView headerSortView;  // 标题
    private BeaMarketWatchlistAdapter adapter; // 列表

    private ttlQuoteDisclaimerLayout disclaimerLayout; // 底部报价免责声明
    private ttlRecyclerView recyclerView;
    private ttlSwipeRefreshLayout swipeRefreshLayout;
    private ttlTextView tipsText;
    private ttlTextView footViewText;
    private ttlTextView addWatchlistText;
    private ttlLinearLayout footLayout;
    private ttlLinearLayout bottomTipLayout;

    /**
     * Read from the first launch argument in lazyData; Portfolio loads the portfolio, any other
     * value loads the group by name id, and null skips the fetch in lazyData.
     */
    private MarketWatchlistType watchlistType;
    private WatchlistGroupInfo groupInfo;
    /**
     * Taken from the group info in lazyData; it is the key for the group fetch and for the saved
     * expand or collapse state.
     */
    private String groupNameId;
    private boolean needsLanguageRefresh;  // 是否需要语言刷新
    private boolean needsThemeRefresh;   // 是否需要主题刷新
    private List fullList;    // 自选-全部列表
    private List collapsedList;      // 自选-收缩列表
    private Set marketIds;           // 收集自选列表中所有市场Id，用于启动或停止Streaming
    /**
     * The fold label "label_fold_3_stocks" matches this default of 3 rows.
     */
    private int collapsedCount = 3;    // 自选列表默认显示的数量
    private int scrollBottom = 0;      // 列表到最底部的距离
    private boolean expanded = false;  // 自选列表是否展开全部
    private boolean selected = false;  // 当前fragment是否被选中

    // 指数信息
    private List indexMarkets = new ArrayList<MarketID>();
    /**
     * Becomes the first supported index market in the constructor when that list is not empty;
     * otherwise it stays HKEX.
     */
    private MarketID defaultMarketId = MarketID.HKEX;
    /**
     * Receives streaming quotes from MDSManager; the plural form is subscribed from onAttach to
     * onDetach and the single form from onResume to onPause.
     */
    MdsStreamingCallback streamingCallback = new MdsStreamingCallback() {

        @Override
        public boolean isVisible() {
            // Counts as visible only while the lifecycle is exactly RESUMED, so a paused or
            // stopped fragment reports false.
            return MarketWatchlistTabiiFragment.this != null &&
                    MarketWatchlistTabiiFragment.this.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED;
        }

        @Override
        public void onStreamingQuote(MdsQuoteResp mdsQuoteResp) {
            super.onStreamingQuote(mdsQuoteResp);
            // Quotes with a failed status, quotes arriving after the fragment is detached, and
            // empty quotes are dropped before they reach the adapter.
            if (WinvestServicesValidatorManager.isSuccessStatus(mdsQuoteResp)) {
                if (isAdded()) {
                    if (!Utils.isNullOrEmpty(mdsQuoteResp.getQuote()) && adapter != null) {
                        adapter.onRefreshStreamingQuote(mdsQuoteResp.getQuote());
                    }
                }
            }
        }

        @Override
        protected void onStreamingQuotes(MdsQuotesResp quotesResp) {
            super.onStreamingQuotes(quotesResp);
            if (WinvestServicesValidatorManager.isSuccessStatus(quotesResp)) {
                if (isAdded()) {
                    if (!Utils.isNullOrEmpty(quotesResp.getQuotes()) && adapter != null) {
                        // Each quote in a batch is passed to the adapter one at a time, the same
                        // way as the single-quote path above.
                        for (MdsQuoteInfoResp quoteInfo : quotesResp.getQuotes()) {
                            adapter.onRefreshStreamingQuote(quoteInfo);
                        }
                    }
                }
            }
        }
    };

    /**
     * 统计列表高度 用来触发滑动到最底部事件
     */
    private View.OnLayoutChangeListener layoutChangeListener =
            new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The default bottom is the main layout's height; a visible disclaimer, or
                    // else a visible bottom tip, overrides it with that view's bottom edge. For
                    // example, top 100 and bottom 900 give 800, but a visible disclaimer whose
                    // bottom is 760 gives 760.
                    int height = Math.abs(bottom - top);
                    int bottomResult = height;
                    if (null != disclaimerLayout && disclaimerLayout.getVisibility() == View.VISIBLE) {
                        bottomResult = disclaimerLayout.getBottom();
                    } else if (null != bottomTipLayout && bottomTipLayout.getVisibility() == View.VISIBLE) {
                        bottomResult = bottomTipLayout.getBottom();
                    }
                    // Cached even when the tab is not selected, so onFragmentSelected can post it
                    // later without waiting for another layout pass.
                    scrollBottom = bottomResult;
                    if (selected) {
                        RxBus.getInstance().post(HomeNestedScrollView.class, bottomResult);
                    }
                }

            };

    /**
     * The supported index markets are read once here; they drive the market status queries in
     * putUploadData and lazyData.
     */
    public MarketWatchlistTabiiFragment() {
        controller = new MarketWatchlistController(this);
        if (!Utils.isNullOrEmpty(indexMarkets = mvAppInstance.getWatchListSupportIndexMarket())) {
            defaultMarketId = (MarketID) indexMarkets.get(0);
        }
        // Marks the swipe-refresh view as the root layout for the base fragment.
        mvRootLayoutID = ttl.android.winvest.R.id.swipeRefresh;
    }


    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> list) {

    }

    @Override
    public void setChangeWatchlistState(MarketID marketID, String stockID, boolean result) {

    }

    @Override
    public void setIndexs(List<MdsIndexInfoResp> list) {

    }

    @Override
    public void setPriceAlerts(List<MdsPriceAlertInfoResp> list) {

    }

    @Override
    public void setRandoms(TopRankType topRankType, List<MarketRandomStockInfo> list) {

    }

    @Override
    public void setStockOptionsDocSigned(AccountCategory accountCategory, boolean result) {

    }

    /**
     * Subscribes to watchlist and settings notifications; doUnRegister removes the same two
     * subscriptions.
     */
    @Override
    public void doRegister() {
        super.doRegister();
        RuntimeData.getInstance().addWatchListSubscriber(this);
        RuntimeData.getInstance().addSettingSubscriber(this);
    }

    /**
     * Removes the layout listener and the subscriptions, drops the single-quote streaming
     * subscription, and stops streaming for every market collected by the last setWatchlist.
     */
    @Override
    public void doUnRegister() {
        super.doUnRegister();
        if (mainLayout != null) {
            mainLayout.removeOnLayoutChangeListener(layoutChangeListener);
        }
        RuntimeData.getInstance().removeWatchListSubscriber(this);
        RuntimeData.getInstance().removeSettingSubscriber(this);
        MDSManager.getInstance().unSubscribeStreamQuote(streamingCallback);
        if (marketIds != null) {
            for (MarketID id : (Set<MarketID>) marketIds) {
                adapter.stopStreamingQuotes(id);
            }
        }
    }

    @Override
    public void beforeSubmit() {

    }

    /**
     * Every fetch result ends the pull-to-refresh spinner and is handed to the adapter, which
     * decides whether to show its error view.
     */
    @Override
    public void afterSubmit(UIModelBase result) {
        finishSwipeRefresh();
        if (null != adapter) {
            adapter.setErrorView(result);
        }
    }

    @Override
    public int layout() {
        return R.layout.bea_fragment_market_watchlist_tab;
    }

    /**
     * Needs mainLayout already looked up, because the layout listener is attached to it here;
     * setListener then depends on the adapter created here.
     */
    @Override
    public void initData() {
        super.initData();
        adapter = new BeaMarketWatchlistAdapter(mActivity);
        mainLayout.addOnLayoutChangeListener(layoutChangeListener);
    }

    @Override
    public void findViewById() {
        super.findViewById();
        mainLayout = (ttlLinearLayout) findViewById(R.id.layoutMain);
        footLayout = (ttlLinearLayout) findViewById(R.id.layoutFootView);
        headerSortView = (ttlHeaderChangeSortView) findViewById(R.id.stockListHeaderView);
        // The header row is inflated from its own layout; the three column labels are registered
        // as sort targets, and sorting reaches onSortType through setSortListener.
        headerSortView.setViewLayoutID(R.layout.wv_view_stock_list_header_layout,
                new ttlHeaderChangeSortView.InitView() {
                    @Override
                    public void init(ttlHeaderChangeSortView v, View view) {
                        ttlLinearLayout layoutHeader = (ttlLinearLayout) view.findViewById(R.id.layoutHeader);
                        layoutHeader.setBackgroundColorRscID("sys_section_bg_color");

                        ttlTextView txtNameID = (ttlTextView) view.findViewById(R.id.txtNameIDLabel);
                        txtNameID.setTextColorRscID("sys_list_header_font_color");
                        ttlTextView txtCurrentPrice = (ttlTextView) view.findViewById(R.id.txtCurrentPriceLabel);
                        txtCurrentPrice.setTextColorRscID("sys_list_header_font_color");
                        ttlTextView txtRiseFall = (ttlTextView) view.findViewById(R.id.txtRiseFallLabel);
                        txtRiseFall.setTextColorRscID("sys_list_header_font_color");

                        v.registerClick(txtNameID, true);
                        v.registerClick(txtCurrentPrice, true);
                        v.registerClick(txtRiseFall, true);
                        layoutHeader.onThemeChanged();
                        layoutHeader.changeLanguage();
                    }
                });
        headerSortView.setInvert(true);
        bottomTipLayout = (ttlLinearLayout) findViewById(R.id.ttlBottomTip);
        tipsText = (ttlTextView) findViewById(R.id.txtTips);
        footViewText = (ttlTextView) findViewById(R.id.tvFootView);
        addWatchlistText = (ttlTextView) findViewById(R.id.txtAddWatchlish);
        recyclerView = (ttlRecyclerView) findViewById(R.id.rlvWatchlish);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));
        //关闭内层RecyclerView的嵌套滑动，由外层NestedScrollView控制滑动
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new ttlRefreshRecyclerViewDecoration(mContext,
                SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color")));

        disclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);
        disclaimerLayout.showLastUpdateTime(true);
        disclaimerLayout.setFunctionCode(mvFunctionCode);
        disclaimerLayout.setDelayIconVisible();
        disclaimerLayout.setShowMarketQuoteType();
        disclaimerLayout.setMarketIDQuoteTypeByConfig();
        disclaimerLayout.setBackgroundColorRscID("sys_section_bg_color");
        // The empty-list tip starts hidden; setWatchlist and updateBottomTip decide when it shows.
        bottomTipLayout.setVisibility(View.GONE);

        initSwipeRefreshLayout();
        // applyTheme also assigns swipeRefreshLayout, which refreshLanguage uses later.
        applyTheme();
    }

    @Override
    public void setListener() {
        // Uses the adapter, so initData must already have run.
        super.setListener();
        adapter.setPriceQuoteChangedListener(this);
        addWatchlistText.setOnClickListener(this);
        headerSortView.setSortListener(this);
        adapter.setItemClickCallback(new ItemClickCallback<MdsWatchListQuoteInfoResp>() {

            @Override
            public void onItemClick(int position, MdsWatchListQuoteInfoResp mdsWatchListQuoteInfoResp, View mView) {
                openItemDetail(position, mdsWatchListQuoteInfoResp, mView);
            }

            // Stock options open function "140015" with market, symbol and SOption as the three
            // arguments; every other symbol type opens the standard quote detail page.
            public void openItemDetail(int position, MdsWatchListQuoteInfoResp mdsWatchListQuoteInfoResp, View mView) {
                if (mdsWatchListQuoteInfoResp == null) return;
                if (mdsWatchListQuoteInfoResp.getStockType() == SymbolType.SOption) {
                    ActivityLaunchArgument arg = new ActivityLaunchArgument();
                    arg.setArgumentValue(mdsWatchListQuoteInfoResp.getMarketID());
                    arg.setArgumentValue2(mdsWatchListQuoteInfoResp.getSymbol());
                    arg.setArgumentValue3(SymbolType.SOption);
                    startActivity("140015", arg);
                } else {
                    OpenQuoteDetailManager.openQuoteDetailPage((BaseNewActivity) getActivity(),
                            mdsWatchListQuoteInfoResp.getMarketID(),
                            mdsWatchListQuoteInfoResp.getSymbol());
                }

            }
        });
    }

    /**
     * Old markets are stopped before the set is cleared, so markets that drop out of the new list
     * stop streaming. An empty portfolio shows the adapter's empty view instead of rows; every
     * other case splits the list into full and collapsed forms.
     */
    @Override
    public void setWatchlist(MarketWatchlistType marketWatchlistType, List<MdsWatchListQuoteInfoResp> list) {
        finishSwipeRefresh();
        if (marketIds == null) {
            marketIds = new HashSet<MarketID>();
        } else if (adapter != null) {
            for (MarketID id : (Set<MarketID>) marketIds) {
                adapter.stopStreamingQuotes(id);
            }
        }
        marketIds.clear();
        if (!Utils.isNullOrEmpty(list)) {
            for (MdsWatchListQuoteInfoResp resp : list) {
                marketIds.add(resp.getMarketID());
            }
            Logr.i("#########################Watchlist markets ################### : " + marketIds);
        }
        int visibleValue = View.VISIBLE;
        // For an empty portfolio the footer is hidden and the disclaimer shows only when the app
        // config allows it; fullList and collapsedList keep their previous contents.
        if (marketWatchlistType == MarketWatchlistType.Portfolio &&
                Utils.isNullOrEmpty(list)) {
            adapter.setEmptyView();
            footViewText.setVisibility(View.GONE);
            if (!mvAppInstance.checkShowQuoteDisclaimer()) {
                visibleValue = View.GONE;
            }
            disclaimerLayout.setVisibility(visibleValue);
        } else {
            // Example: with 5 rows and a count of 3, collapsedSize is 3, the first 3 rows are
            // copied, and the footer shows because 5 is more than 3; with 2 rows, collapsedSize is
            // 2 and the footer is hidden.
            int collapsedSize = Math.min(list.size(), collapsedCount);
            fullList = list;
            // Copied into a new ArrayList, so collapsedList does not change when the source list
            // changes structurally later.
            collapsedList = new ArrayList<MdsWatchListQuoteInfoResp>(list.subList(0, collapsedSize));
            updateAdapterData(expanded ? fullList : collapsedList);
            int size = fullList.size();
            // An empty list hides the disclaimer and shows the bottom tip, and updateBottomTip
            // then applies its own rule on top.
            if (size == 0 || !mvAppInstance.checkShowQuoteDisclaimer()) {
                visibleValue = View.GONE;
            }
            disclaimerLayout.setVisibility(visibleValue);
            bottomTipLayout.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
            footViewText.setVisibility(size > collapsedSize ? View.VISIBLE : View.GONE);
            updateBottomTip();
            //数据刷新时，重新触发Streaming
            restartStreamingQuotes();
        }
    }

    /**
     * Runs only when the adapter has rows and at least one market is known; every market is
     * stopped before any is started, so no market ends up streaming twice. For example, markets
     * {HKEX, X} give stop HKEX, stop X, start HKEX, start X.
     */
    private void restartStreamingQuotes() {
        if (adapter != null && !Utils.isNullOrEmpty(adapter.getData())
                && !Utils.isNullOrEmpty(marketIds)) {
            for (MarketID id : (Set<MarketID>) marketIds) {
                adapter.stopStreamingQuotes(id);
            }
            for (MarketID id : (Set<MarketID>) marketIds) {
                adapter.startStreamingQuotes(id);
            }
        }
    }

    @Override
    public void createCustomGroup(WatchlistGroupInfo customInfo) {

    }

    @Override
    public void deleteCustomGroup(boolean result) {

    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        // Opens function "400009" for a stock search, which is how the user adds a stock to the
        // watchlist.
        if (v.getId() == R.id.txtAddWatchlish) {
            ActivityLaunchArgument paramSearch = new ActivityLaunchArgument(false,
                    OpenQuoteDetailManager.LISTENER_ID_STOCK);
            paramSearch.setArgumentType("STOCK");
            startActivity("400009", paramSearch);
        }
    }

    /**
     * Refreshes the tip message, then re-fetches the portfolio by type; any other or null type
     * uses the controller's no-argument fetch, not the fetch by name id used in lazyData. It also
     * re-queries status for each index market.
     */
    @Override
    public void putUploadData() {
        super.putUploadData();
        getBottomMessage(tipsText, MessageNo.Msg646);

        if (null != watchlistType) {
            if (watchlistType == MarketWatchlistType.Portfolio) {
                controller.getWatchlist(MarketWatchlistType.Portfolio);
        } else {
            controller.getWatchlist();
            }
        } else {
            controller.getWatchlist();
        }

        if (!Utils.isNullOrEmpty(indexMarkets)) {
            for (MarketID id : (List<MarketID>) indexMarkets) {
                controller.queryMarketStatus(id);
            }
        }
    }

    /**
     * Launch arguments are read in order: 1 is the list type, 2 is the initial rows, 3 is the
     * group info, and 4 switches the footer on. Argument 3 is read before 4 so that
     * setupFooterView already has groupNameId when it restores the saved expand state.
     */
    @Override
    protected void lazyData() {
        recyclerView.setAdapter(adapter);
        if (null != mvArgumentValue) {
            if (null != mvArgumentValue.getArgumentValue()) {
                if (mvArgumentValue.getArgumentValue() instanceof MarketWatchlistType) {
                    watchlistType = (MarketWatchlistType) mvArgumentValue.getArgumentValue();
                    if (null != watchlistType) {
                        // The adapter shows its status view only for the portfolio list.
                        adapter.setShowStatusView(watchlistType == MarketWatchlistType.Portfolio);
                    }
                }
            }

            if (null != mvArgumentValue.getArgumentValue2()) {
                updateAdapterData((List) mvArgumentValue.getArgumentValue2()); //初始列表数据
            }

            if (null != mvArgumentValue.getArgumentValue3()) {
                if (mvArgumentValue.getArgumentValue3() instanceof WatchlistGroupInfo) {
                    groupInfo = (WatchlistGroupInfo) mvArgumentValue.getArgumentValue3();
                    if (null != groupInfo) {
                        groupNameId = groupInfo.getNameID();
                    }
                }
            }

            // With no fourth argument there is no footer to toggle, so the full list is always
            // shown.
            if (null != mvArgumentValue.getArgumentValue4()) {
                setupFooterView();
            } else {
                expanded = true; //无展开/折叠控件时显示全部列表数据
            }
        }
        updateBottomTip();
        // The disclaimer is shown here unconditionally; the next setWatchlist may hide it again.
        disclaimerLayout.setVisibility(View.VISIBLE);

        if (null != watchlistType) {
            if (watchlistType == MarketWatchlistType.Portfolio) {
            controller.getWatchlist(MarketWatchlistType.Portfolio);
        }else{
            controller.getWatchlistInfoListByNameId(groupNameId);
            }
        }

        if (!Utils.isNullOrEmpty(indexMarkets)) {
            for (MarketID id : (List<MarketID>) indexMarkets) {
                controller.queryMarketStatus(id);
            }
        }
    }

    /**
     * Streaming for batched quotes lasts from attach to detach, which is longer than the
     * single-quote subscription made in onResume.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        MDSManager.getInstance().subscribeStreamQuotes(streamingCallback);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        MDSManager.getInstance().unSubscribeStreamQuotes(streamingCallback);
    }

    /**
     * Fragment Selected
     */
    @Override
    public void onFragmentSelected(boolean isSelected) {
        // On selection, streaming restarts and the cached bottom edge is re-posted so the outer
        // scroll view uses this tab's height. It is posted only when it is above zero, meaning a
        // layout pass has already run.
        super.onFragmentSelected(isSelected);
        selected = isSelected;
        if (selected) {
            restartStreamingQuotes();
            if (scrollBottom > 0) {
                RxBus.getInstance().post(HomeNestedScrollView.class, scrollBottom);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the single-quote subscription ends here; the batched one stays until onDetach.
        MDSManager.getInstance().unSubscribeStreamQuote(streamingCallback);
    }

    @Override
    public void onResume() {
        // Pending language and theme changes are applied here, then the single-quote stream is
        // re-subscribed and restarted.
        super.onResume();
        if (needsLanguageRefresh) {
            refreshLanguage();
        }
        if (needsThemeRefresh) {
            refreshTheme();
        }
        getBottomMessage(tipsText, MessageNo.Msg646);
        MDSManager.getInstance().subscribeStreamQuote(streamingCallback);
        //每次回到前台都重新触发StreamingQuote
        restartStreamingQuotes();
    }

    @Override
    public void onRefreshSettings(MessageType messageType) {
        super.onRefreshSettings(messageType);
        // Each call adds its change to the pending flags, which stay set until applied in onResume.
        needsLanguageRefresh |= MessageType.CHANGE_LANGUAGE == messageType; // 设置刷新
        needsThemeRefresh |= MessageType.CHANGE_THEME == messageType;
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        // A successful MDS login re-fetches the list the same way lazyData does; a null list type
        // skips the fetch.
        super.loginNotifiable(message);
        if (isAdded()) {
            disclaimerLayout.loginNotifiable(message);
            if (null != message && message.getMessageType() == MessageType.TOPIC_LOGIN_MDS
                    && message.getMessageObject()) {
                if (null != watchlistType) {
                    if (watchlistType == MarketWatchlistType.Portfolio) {
                        controller.getWatchlist(MarketWatchlistType.Portfolio);
                    } else {
                        controller.getWatchlistInfoListByNameId(groupNameId);
                    }
                }
            }
        }
    }

    @Override
    public void setLastUpdateTime(MarketID marketId, String quoteSourceType, int quoteType, Date quoteUpdateTime) {
        if (disclaimerLayout != null) {
            // The update time is formatted as "yyyy-MM-dd HH:mm:ss" before it is passed to the
            // disclaimer.
            disclaimerLayout.setMultipleQuotesType(marketId, quoteSourceType, quoteType,
                    "label_delayed_snapshot_quotes_last15",
                    DateUtility.formatDate(quoteUpdateTime, "yyyy-MM-dd HH:mm:ss"));
        }
    }

    @Override
    public void setMarketStatus(MarketID marketId, MarketStatusInfoResp statusInfoResp) {

    }

    @Override
    public void setMessage(IMessage message) {
        // A watchlist change re-fetches a non-portfolio list by its type and a typeless one by
        // group name id; Portfolio is not re-fetched here. Nothing is fetched before the root view
        // exists.
        if (message.getMessageType() == MessageType.TOPIC_WATCHLIST_CHANGED) {
            if (rootView != null) {
                if (null != watchlistType) {
                    if (watchlistType != MarketWatchlistType.Portfolio) {
                        controller.getWatchlist(watchlistType);
                    }
                } else {
                    controller.getWatchlistInfoListByNameId(groupNameId);
                }
            }
        } else if (message.getMessageType() == MessageType.CHANGE_RISE_FALL_COLOR) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (message.getMessageType() == MessageType.CHANGE_LANGUAGE) {
            if (isAdded()) {
                refreshLanguage();
            }
        } else if (message.getMessageType() == MessageType.CHANGE_THEME) {
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSortType(CombineSortType combineSortType) {
        // A null sort type is ignored, and the adapter does the sorting itself.
        if (adapter != null && null != combineSortType) {
            adapter.sort(combineSortType);
        }
    }

    @Override
    public void onRise(int columnNo) {
    }

    @Override
    public void onFall(int columnNo) {

    }

    @Override
    public void onNoRiseFall(int columnNo) {

    }

    /**
     * Rebuilds the add button's background with the current skin colours: a 105dp corner radius
     * and a 1dp border in the separator colour. It redraws the list and clears the pending theme
     * flag.
     */
    private void refreshTheme() {
        if (!Utils.isNullOrEmpty(addWatchlistText)) {
            GradientDrawable mEditBg = new GradientDrawable();
            mEditBg.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
            mEditBg.setCornerRadius(Utils.dip2px(mContext, 105));
            mEditBg.setStroke(Utils.dip2px(mContext, 1), SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
            addWatchlistText.setBackgroundDrawable(mEditBg);
            addWatchlistText.setTextColorRscID("sys_font_color");
        }
        if (recyclerView != null) {
            recyclerView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
            recyclerView.onThemeChanged();
        }

        if (footViewText != null) {
            footViewText.onThemeChanged();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        needsThemeRefresh = false;
    }

    /**
     * Any exception is logged, and the flag is then left set, so the next onResume tries again.
     */
    private void refreshLanguage() {
        try {
            swipeRefreshLayout.changeLanguage();
            headerSortView.changeLanguage();
            disclaimerLayout.changeLanguage();
            bottomTipLayout.changeLanguage();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            needsLanguageRefresh = false;
        } catch (Exception ex) {
            ex.printStackTrace();
            Logr.d("########market watchlist changeViewLanguage exception:" + ex.getMessage());
        }
    }

    /**
     * The saved expand state for this group is restored when a name id exists, and the view's tag
     * holds the current state between clicks.
     */
    private void setupFooterView() {
        if (!Utils.isNullOrEmpty(groupNameId)) {
            expanded = WinvestPreferenceManager.getInstance().getWatchlistExpand(groupNameId);
        }
        footLayout.setVisibility(View.VISIBLE);
        footViewText.setBackgroundColorRscID("sys_separate_bg_color");
        footViewText.setTextColorRscID("sys_font_sub_color");
        footViewText.setTag(expanded);
        footViewText.setLabelID(expanded ? "label_fold_3_stocks" : "label_unfold_all_stocks");
        final Drawable upIcon = SkinEngineManager.getInstance().getDrawable("icon_uparr");
        final Drawable downIcon = SkinEngineManager.getInstance().getDrawable("icon_downarr");
        footViewText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                expanded ? upIcon : downIcon, null);
        footViewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //展开或折叠
                expanded = !(boolean) footViewText.getTag();
                footViewText.setLabelID(expanded ? "label_fold_3_stocks" : "label_unfold_all_stocks");
                footViewText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                        expanded ? upIcon : downIcon, null);
                footViewText.setTag(expanded);
                updateAdapterData(expanded ? fullList : collapsedList);
                if (!Utils.isNullOrEmpty(groupNameId)) {
                    WinvestPreferenceManager.getInstance().setWatchlistExpand(groupNameId, expanded);
                }
                footViewText.changeLanguage();
            }
        });
        footViewText.changeLanguage();
        footViewText.onThemeChanged();
    }

    private void updateAdapterData(List data) {
        if (adapter != null) {
            adapter.updateData(data);
        }
    }

    /**
     * The tip shows only for a non-portfolio list whose adapter has no rows; this needs the
     * adapter to exist.
     */
    private void updateBottomTip() {
        int visibleValue = View.GONE;
        if (watchlistType != MarketWatchlistType.Portfolio && adapter.getData().size() == 0) {
            visibleValue = View.VISIBLE;
        }
        bottomTipLayout.setVisibility(visibleValue);
    }

    /**
     * Applies skin colours to the footer, the add button, the dividers and the backgrounds; the
     * add button gets the same shape as in refreshTheme.
     */
    private void applyTheme() {
        footLayout.setBackgroundColorRscID("sys_separate_bg_color");
        if (!Utils.isNullOrEmpty(tipsText)) {
            tipsText.getPaint().setFakeBoldText(true);
        }
        GradientDrawable mEditBg = new GradientDrawable();
        mEditBg.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        mEditBg.setCornerRadius(Utils.dip2px(mContext, 105));
        mEditBg.setStroke(Utils.dip2px(mContext, 1), SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        addWatchlistText.setBackgroundDrawable(mEditBg);
        addWatchlistText.setTextColorRscID("sys_font_color");
        addWatchlistText.getPaint().setFakeBoldText(true);
        swipeRefreshLayout = (ttlSwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        swipeRefreshLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        ((ttlTextView) findViewById(R.id.txtDivider1)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.txtDivider2)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.txtDivider3)).setBackgroundColorRscID("sys_separate_bg_color");
        bottomTipLayout.setBackgroundColorRscID("sys_section_bg_color");
        mainLayout.setBackgroundColorRscID("sys_section_bg_color");

        swipeRefreshLayout.onThemeChanged();
        swipeRefreshLayout.changeLanguage();
    }
}
