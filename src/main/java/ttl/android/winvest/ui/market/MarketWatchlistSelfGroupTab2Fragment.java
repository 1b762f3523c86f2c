/*
 * Shows one watchlist tab as a sortable list of stock quotes with live price updates, an add-stock
 * footer, an optional quote disclaimer and a bottom message line. Launch arguments read in
 * initData give the watchlist type, an optional preloaded list and the group whose name ID picks
 * the list to load. Loads go through MarketWatchlistController, which reports back through the
 * MarketWatchlistView callbacks beforeSubmit, setWatchlist and afterSubmit. setWatchlist pages the
 * rows with PagingUtil and restarts the adapter's quote streaming, while streamingCallback feeds
 * pushed quotes to the adapter between initData/onResume and onPause. findViewById and initData
 * must run before setListener and onResume, which use the views and adapter without null checks.
 */
package ttl.android.winvest.ui.market;

import android.annotation.SuppressLint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.utility.PagingUtil;
import ttl.android.view.ViewUtil;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.controller.market.MarketWatchlistController;
import ttl.android.winvest.controller.view.market.MarketWatchlistView;
import ttl.android.winvest.custom_control.listHeaderSort.HeaderSortListener;
import ttl.android.winvest.custom_control.listHeaderSort.ttlHeaderChangeSortView;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.PriceQuoteChangedListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MarketWatchlistType;
import ttl.android.winvest.model.enums.MessageNo;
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
import ttl.android.winvest.ui.market.adapter.MarketWatchlistiAdapter;

/**
 * Suppresses Android Lint's fragment-validity check for this class.
 */
@SuppressLint("ValidFragment")
public class MarketWatchlistSelfGroupTab2Fragment extends BaseLazyInitFragment implements MarketWatchlistView, HeaderSortListener, INotifiable, PriceQuoteChangedListener {
    private ttlHeaderChangeSortView sortHeaderView;
    private ttlTextView addStockTextView;
    private ttlTextView footerTextView;
    private ttlQuoteDisclaimerLayout disclaimerLayout;
    private ttlRecyclerView recyclerView;
    private MarketWatchlistiAdapter adapter;
    private WatchlistGroupInfo groupInfo;
    private MarketWatchlistType watchlistType;
    private String groupNameId;
    private PagingUtil pagingUtil;
    private ttlLinearLayout contentLayout;
    /**
     * Receives pushed quotes from MDSManager. Both handlers pass quotes on only when the response
     * status is successful, the fragment is attached, there is at least one quote and the adapter
     * exists; the adapter stays null until initData runs. The same instance is passed to every
     * subscribe and unsubscribe call, so it must not be replaced.
     */
    MdsStreamingCallback streamingCallback = new MdsStreamingCallback() {
        @Override
        public void onStreamingQuote(MdsQuoteResp resp) {
            super.onStreamingQuote(resp);
            if (WinvestServicesValidatorManager.isSuccessStatus(resp) && isAdded() && !Utils.isNullOrEmpty(resp.getQuote()) && adapter != null) {
                adapter.onRefreshStreamingQuote(resp.getQuote());
            }
        }

        @Override
        protected void onStreamingQuotes(MdsQuotesResp resp) {
            super.onStreamingQuotes(resp);
            if (WinvestServicesValidatorManager.isSuccessStatus(resp) && isAdded() && !Utils.isNullOrEmpty(resp.getQuotes()) && adapter != null) {
                // A batch is applied one quote at a time, so the adapter matches each quote to its
                // row separately.
                for (MdsQuoteInfoResp quote : resp.getQuotes()) {
                    adapter.onRefreshStreamingQuote(quote);
                }
            }
        }
    };
    private MarketWatchlistController controller;
    /**
     * Read once from the company properties when the fragment is constructed.
     */
    public boolean mvChartDisplay;

    /**
     * The controller is built with this fragment as its view, so every result of a controller
     * request comes back to this instance's callbacks.
     */
    public MarketWatchlistSelfGroupTab2Fragment() {
        mvRootLayoutID = R.id.layoutWatchlist;
        controller = new MarketWatchlistController(this);
        mvChartDisplay = (boolean) mvAppInstance.getCompanyProperty("WatchlistTabChartEnable");
    }

    /**
     * Reload used after login changes and uploads. When logged in, the Portfolio type asks for the
     * portfolio list, and every other type, including null, calls the no-argument getWatchlist
     * rather than the group lookup used by lazyData. When logged out, it stops the refresh
     * indicator itself, since no request runs, and shows an empty list through setWatchlist, which
     * needs pagingUtil and adapter from initData.
     */
    private void refreshWatchlist() {
        if (controller != null) {
            if (this.isLogin()) {
                if (watchlistType != null && watchlistType == MarketWatchlistType.Portfolio) {
                    controller.getWatchlist(MarketWatchlistType.Portfolio);
                } else {
                    controller.getWatchlist();
                }
            }else{
                finishSwipeRefresh();
                setWatchlist(watchlistType, new ArrayList<MdsWatchListQuoteInfoResp>());
            }
        }
    }

    /**
     * Called from findViewById after sortHeaderView is assigned. The resource IDs are set first so
     * that the following changeLanguage and onThemeChanged calls apply them.
     */
    private void initLayoutTheme() {
        contentLayout = (ttlLinearLayout) findViewById(R.id.layoutWatchlist);
        contentLayout.setBackgroundColorRscID("sys_bg_color");
        sortHeaderView.setBackgroundColorRscID("sys_section_bg_color");
        final ttlTextView divider1 = (ttlTextView) findViewById(R.id.divider1);
        divider1.setBackgroundColorRscID("sys_separate_bg_color");
        contentLayout.changeLanguage();
        contentLayout.onThemeChanged();
    }

    /**
     * Builds the adapter and its footers, which are added in a fixed order: add-stock button,
     * optional disclaimer, then the bottom message text. recyclerView must already be set by
     * findViewById.
     */
    private void setupAdapter() {
        adapter = new MarketWatchlistiAdapter(mActivity);
        adapter.setRecyclerScrollListener(recyclerView);
        recyclerView.setAdapter(adapter);
        // set empty view;
        adapter.setEmptyView();

        final ttlLinearLayout addButtonLayout = new ttlLinearLayout(mContext);
        addButtonLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        addStockTextView = new ttlTextView(mContext);
        addStockTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addStockTextView.setGravity(Gravity.CENTER);
        addStockTextView.setPadding(0, (int) mContext.getResources().getDimension(R.dimen.dp8),
                0, (int) mContext.getResources().getDimension(R.dimen.dp8));
        addStockTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp_14));
        addStockTextView.setTextColorRscID("sys_font_color");
        addStockTextView.setLabelID("label_addtext");
        addStockTextView.setCompoundDrawablePadding((int) mContext.getResources().getDimension(R.dimen.dp20));
        // The pressed-state background is built from the section color as it is now, so
        // refreshTheme rebuilds it on a theme change.
        addStockTextView.setBackgroundDrawable(BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color")));
        addStockTextView.changeLanguage();
        addStockTextView.onThemeChanged();
        addStockTextView.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                // Opens the screen identified by "400009" with a STOCK argument bound to the stock
                // listener ID of OpenQuoteDetailManager.
                final ActivityLaunchArgument arguement = new ActivityLaunchArgument(false, OpenQuoteDetailManager.LISTENER_ID_STOCK);
                arguement.setArgumentType("STOCK");
                startActivity("400009", arguement);

            }
        });
        addButtonLayout.addView(addStockTextView);
        adapter.addFootView(addButtonLayout);
        // The disclaimer footer exists only when the app says quote disclaimers are shown;
        // otherwise disclaimerLayout stays null, which is why refreshTheme, setMessage and
        // setLastUpdateTime check it.
        if (mvAppInstance.checkShowQuoteDisclaimer()) {
            disclaimerLayout = new ttlQuoteDisclaimerLayout(mContext);
            disclaimerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            disclaimerLayout.setPadding((int) mContext.getResources().getDimension(R.dimen.dp5), (int) mContext.getResources().getDimension(R.dimen.dp5),
                    (int) mContext.getResources().getDimension(R.dimen.dp5), (int) mContext.getResources().getDimension(R.dimen.dp5));
            disclaimerLayout.changeLanguage();
            disclaimerLayout.onThemeChanged();
            disclaimerLayout.showLastUpdateTime(true);
            disclaimerLayout.setDelayIconVisible();
            disclaimerLayout.setShowMarketQuoteType();
            disclaimerLayout.setMarketIDQuoteTypeByConfig();
            adapter.addFootView(disclaimerLayout);

        }

        // Holds the bottom message Msg646, which getBottomMessage fills in lazyData, onResume,
        // putUploadData and on a language change.
        footerTextView = new ttlTextView(mContext);
        footerTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        footerTextView.setPadding((int) mContext.getResources().getDimension(R.dimen.dp5), (int) mContext.getResources().getDimension(R.dimen.dp5), (int) mContext.getResources().getDimension(R.dimen.dp5), (int) mContext.getResources().getDimension(R.dimen.dp5));
        footerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp_10));
        footerTextView.setTextColorRscID("sys_font_sub_color");
        footerTextView.onThemeChanged();
        adapter.addFootView(footerTextView);
    }


    /**
     * Reapplies the current theme to each view and to the adapter. Each is null-checked because
     * the call can come from a theme notification or onResume, and the disclaimer may never be
     * created.
     */
    private void refreshTheme() {
        if (contentLayout != null) {
            contentLayout.onThemeChanged();
        }
        if (recyclerView != null) {

            recyclerView.refreshItemDecorationColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        }
        if (adapter != null) {
            adapter.refreshStateTheme();
        }
        if (sortHeaderView != null) {
            sortHeaderView.onThemeChanged();
        }
        if (addStockTextView != null) {
            addStockTextView.setBackgroundDrawable(BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color")));
            addStockTextView.onThemeChanged();
        }
        if (footerTextView != null) {
            footerTextView.onThemeChanged();
        }
        if (disclaimerLayout != null) {
            disclaimerLayout.onThemeChanged();
        }
    }

    /**
     * Ends a controller request: stops the refresh indicator and lets the adapter show an error
     * view based on the response.
     */
    @Override
    public void afterSubmit(UIModelBase responseModel) {
        finishSwipeRefresh();

        if (adapter != null) {
            adapter.setErrorView(responseModel);
        }
    }

    /**
     * Paired with afterSubmit, which stops the indicator started here.
     */
    @Override
    public void beforeSubmit() {
        // show progress bar
        startSwipeRefresh();
    }

    /**
     * Group creation and deletion results need no handling in this tab.
     */
    @Override
    public void createCustomGroup(WatchlistGroupInfo watchlistGroups) {

    }


    @Override
    public void deleteCustomGroup(boolean isSuccess) {

    }

    /**
     * Subscribing to setting changes is what delivers the language and theme messages that
     * setMessage handles.
     */
    @Override
    public void doRegister() {
        super.doRegister();
        RuntimeData.getInstance().addSettingSubscriber(this);
    }

    /**
     * Besides dropping the settings subscription, stops the adapter's quote streaming; onPause
     * only unsubscribes the callback and leaves adapter streaming running.
     */
    @Override
    public void doUnRegister() {
        super.doUnRegister();
        RuntimeData.getInstance().removeSettingSubscriber(this);
        if (adapter != null) {
            adapter.stopStreamingQuotes();
        }
    }

    /**
     * The header layout comes from the app's simple-list quote style. Each of the three labels in
     * it is registered with the sort header as clickable, and those clicks lead to onSortType.
     */
    @Override
    public void findViewById() {
        super.findViewById();
        sortHeaderView = (ttlHeaderChangeSortView) findViewById(R.id.stockListHeaderView);
        int headerLayout = mvAppInstance.getSimpleListQuoteStyle().getHeaderLayout();
        sortHeaderView.setViewLayoutID(headerLayout, new ttlHeaderChangeSortView.InitView() {
            @Override
            public void init(ttlHeaderChangeSortView view, View headerView) {
                final ttlTextView txtNameIDLabel = (ttlTextView) headerView.findViewById(R.id.txtNameIDLabel);
                txtNameIDLabel.setTextColorRscID("sys_list_header_font_color");
                final ttlTextView txtCurrentPriceLabel =
                        (ttlTextView) headerView.findViewById(R.id.txtCurrentPriceLabel);
                txtCurrentPriceLabel.setTextColorRscID("sys_list_header_font_color");
                final ttlTextView txtRiseFallLabel = (ttlTextView) headerView.findViewById(R.id.txtRiseFallLabel);
                txtRiseFallLabel.setTextColorRscID("sys_list_header_font_color");
                view.registerClick(txtNameIDLabel, true);
                view.registerClick(txtCurrentPriceLabel, true);
                view.registerClick(txtRiseFallLabel, true);
            }
        });

        // The decoration is created with the current separator color; refreshTheme updates that
        // color on a theme change.
        recyclerView = (ttlRecyclerView) findViewById(R.id.rlvWatchlish);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

        initSwipeRefreshLayout();
        // Must stay after sortHeaderView is assigned, because initLayoutTheme colors it.
        initLayoutTheme();


    }

    /**
     * pagingUtil is created before setupAdapter so setWatchlist can use it as soon as results
     * arrive. Argument one, if it is a MarketWatchlistType, sets the tab type. Argument two is
     * cast unchecked to a quote list and shown at once, without going through pagingUtil. Argument
     * three, if it is a WatchlistGroupInfo, supplies groupNameId for group lookups.
     */
    @Override
    public void initData() {
        super.initData();
        this.pagingUtil = new PagingUtil();
        setupAdapter();
        if (mvArgumentValue != null) {
            if (mvArgumentValue.getArgumentValue() != null && mvArgumentValue.getArgumentValue() instanceof MarketWatchlistType) {
                watchlistType = (MarketWatchlistType) mvArgumentValue.getArgumentValue();
            }
            if (mvArgumentValue.getArgumentValue2() != null) {
                final List<MdsWatchListQuoteInfoResp> dataList = (List<MdsWatchListQuoteInfoResp>) mvArgumentValue.getArgumentValue2();
                adapter.updateData(dataList);
            }
            if (mvArgumentValue.getArgumentValue3() != null && mvArgumentValue.getArgumentValue3() instanceof WatchlistGroupInfo) {
                groupInfo = (WatchlistGroupInfo) mvArgumentValue.getArgumentValue3();
                groupNameId = groupInfo.getNameID();
            }
        }
        // Subscribes the one callback to both multi-quote and single-quote streams; onPause
        // removes both and onResume adds both again.
        MDSManager.getInstance().subscribeStreamQuotes(streamingCallback);
        MDSManager.getInstance().subscribeStreamQuote(streamingCallback);

    }

    /**
     * First data load once the tab is lazily initialised. A known type asks for that list; a null
     * or UNKNOW type falls back to the group lookup. For example, a custom group tab with type
     * UNKNOW and a group name ID calls getWatchlistInfoListByNameId with that ID. When logged out,
     * no request is made and an empty list is shown.
     */
    @Override
    protected void lazyData() {
        getBottomMessage(footerTextView, MessageNo.Msg646);
        if (this.isLogin()) {
            if (watchlistType != null && watchlistType != MarketWatchlistType.UNKNOW) {
                controller.getWatchlist(watchlistType);
            } else {
                controller.getWatchlistInfoListByNameId(groupNameId);
            }
        } else {
            setWatchlist(watchlistType, new ArrayList<MdsWatchListQuoteInfoResp>());
        }
    }

    // Reload the watchlist after a logout or after a CMS login.
    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        // The isAdded check keeps a detached fragment from touching its views. Both branches unbox
        // the message object, so each login message is expected to carry a Boolean.
        if (isAdded() && message != null) {
            if (message.getMessageType() == MessageType.TOPIC_LOGIN) {
                if (!message.getMessageObject().booleanValue()) {
                    refreshWatchlist();
                }
            } else if (message.getMessageType() == MessageType.TOPIC_LOGIN_CMS && message.getMessageObject().booleanValue()) {
                refreshWatchlist();
            }
        }
    }

    @Override
    public void onFall(int positionInList) {

    }

    @Override
    public void onNoRiseFall(int positionInList) {

    }

    /**
     * Stops receiving pushed quotes while paused; adapter streaming is stopped separately in
     * doUnRegister and setWatchlist.
     */
    @Override
    public void onPause() {
        super.onPause();
        MDSManager.getInstance().unSubscribeStreamQuotes(streamingCallback);
        MDSManager.getInstance().unSubscribeStreamQuote(streamingCallback);

    }

    /**
     * Reapplies the theme and bottom message in case they changed while paused, then restarts
     * adapter streaming and the callback subscriptions removed in onPause. adapter is used without
     * a null check, so initData must have run.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshTheme();

        getBottomMessage(footerTextView, MessageNo.Msg646);

        adapter.startStreamingQuotes();
        MDSManager.getInstance().subscribeStreamQuotes(streamingCallback);
        MDSManager.getInstance().subscribeStreamQuote(streamingCallback);

        Logr.e("########market watchlist onResume");

    }

    @Override
    public void onRise(int positionInList) {

    }

    /**
     * Sorting is done by the adapter on the rows it currently holds; a null sort type is ignored.
     */
    @Override
    public void onSortType(CombineSortType pSortType) {
        if (adapter != null && pSortType != null) {
            adapter.sort(pSortType);
        }

    }

    /**
     * Refreshes the footer message and then reloads through refreshWatchlist, which also handles
     * the logged-out case.
     */
    @Override
    public void putUploadData() {
        super.putUploadData();
        getBottomMessage(footerTextView, MessageNo.Msg646);
        refreshWatchlist();
    }

    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> list) {

    }

    @Override
    public void setChangeWatchlistState(MarketID marketID, String symbol, boolean needRefresh) {

    }

    /**
     * Reloads only once rootView exists, so a favorites update arriving before the views are built
     * triggers no load. The branches match lazyData.
     */
    @Override
    public void setFavoriteWatchList(List<MdsWatchListQuoteInfoResp> favoriteWatchList) {
        super.setFavoriteWatchList(favoriteWatchList);
        if (this.rootView != null) {
            if (this.isLogin()) {
                if (watchlistType != null && watchlistType != MarketWatchlistType.UNKNOW) {
                    controller.getWatchlist(watchlistType);
                } else {
                    controller.getWatchlistInfoListByNameId(groupNameId);
                }
            } else {
                setWatchlist(watchlistType, new ArrayList<MdsWatchListQuoteInfoResp>());
            }
        }
    }

    @Override
    public void setIndexs(List<MdsIndexInfoResp> list) {

    }


    /**
     * The time is formatted as year-month-day and 24-hour time to the second, and an empty string
     * is passed as the fourth argument. Nothing happens when the disclaimer footer was not
     * created.
     */
    @Override
    public void setLastUpdateTime(MarketID marketID, String symbol, int quoteType, Date lastUpdateTime) {
        if (disclaimerLayout != null) {
            disclaimerLayout.setMultipleQuotesType(marketID, symbol, quoteType, "", DateUtility.formatDate(lastUpdateTime, "yyyy-MM-dd HH:mm:ss"));
        }
    }

    /**
     * Needs sortHeaderView from findViewById and adapter from initData. Scrolling near the end
     * requests quotes only when the adapter already has rows, passing pagingUtil's current page
     * list with false.
     */
    @Override
    public void setListener() {
        sortHeaderView.setSortListener(this);
        adapter.setPriceQuoteChangedListener(this);
        ViewUtil.addOnScrollListener(recyclerView, 2, new ViewUtil.LoadMoreCallback() {
            @Override
            public void onLoadMore() {
                if (adapter != null && adapter.getDataCount() > 0) {
                    List<MdsWatchListQuoteInfoResp> items = pagingUtil.getCurrentPageList();
                    adapter.sendQuestQuote(items, false);
                }
            }
        });
        // Opens the quote detail page for the tapped row's market ID and symbol; a null item is
        // ignored. mActivity is cast to BaseNewActivity, so the host activity must be one.
        adapter.setItemClickCallback(new ItemClickCallback<MdsWatchListQuoteInfoResp>() {
            public void handleItemClick(int position, MdsWatchListQuoteInfoResp item, View view) {

                if (item == null) {
                    return;
                }
                OpenQuoteDetailManager.openQuoteDetailPage((BaseNewActivity) mActivity, item.getMarketID(), item.getSymbol());
            }

            @Override
            public void onItemClick(int position, MdsWatchListQuoteInfoResp item, View view) {
                handleItemClick(position, item, view);
            }

        });


    }

    @Override
    public void setMarketStatus(MarketID marketID, MarketStatusInfoResp responseModel) {

    }

    /**
     * A language change reloads the bottom message text and relabels the header, adapter rows and
     * footers. A theme change goes through refreshTheme. Any other message type is ignored.
     */
    @Override
    public void setMessage(IMessage notifyMessage) {
        if (notifyMessage != null) {
            if (notifyMessage.getMessageType() == MessageType.CHANGE_LANGUAGE) {
                getBottomMessage(footerTextView, MessageNo.Msg646);
                if (sortHeaderView != null) {
                    sortHeaderView.changeLanguage();
                }
                if (adapter != null) {
                    adapter.refreshStateTheme();
                }
                if (addStockTextView != null) {
                    addStockTextView.changeLanguage();
                }
                if (footerTextView != null) {
                    footerTextView.changeLanguage();
                }
                if (disclaimerLayout != null) {
                    disclaimerLayout.changeLanguage();
                }
            } else if (notifyMessage.getMessageType() == MessageType.CHANGE_THEME) {
                refreshTheme();
            }
        }
    }

    @Override
    public void setPriceAlerts(List<MdsPriceAlertInfoResp> priceAlerts) {

    }

    @Override
    public void setRandoms(TopRankType type, List<MarketRandomStockInfo> randoms) {

    }

    @Override
    public void setStockOptionsDocSigned(AccountCategory accountCategory, boolean isSigned) {

    }

    /**
     * Streaming is stopped before the data changes and started after updateData, so it runs for
     * the rows now shown. pagingUtil keeps the whole list and only its current page reaches the
     * adapter; an empty list leaves the adapter empty. adapter and pagingUtil must exist, so
     * initData must have run.
     */
    @Override
    public void setWatchlist(MarketWatchlistType watchlistType, List<MdsWatchListQuoteInfoResp> watchlist) {
        this.adapter.stopStreamingQuotes();
        this.pagingUtil.setAllData(watchlist);
        List<MdsWatchListQuoteInfoResp> items = pagingUtil.getCurrentPageList();
        this.adapter.updateData(items);
        this.adapter.startStreamingQuotes();
    }

    /**
     * Same type-or-group choice as lazyData, but it makes the request without checking login.
     */
    @Override
    public void updateWatchlist() {
        if (controller != null) {
            if (watchlistType != null && watchlistType != MarketWatchlistType.UNKNOW) {
                controller.getWatchlist(watchlistType);
            } else {
                controller.getWatchlistInfoListByNameId(groupNameId);
            }
        }
    }


    /**
     * Layout inflated for this tab; it must contain the layoutWatchlist, stockListHeaderView,
     * divider1 and rlvWatchlish views looked up here.
     */
    @Override
    public int layout() {
        return R.layout.wv_fragment_market_watchlist_self_group_tab;
    }
}
