/*
 * Shows one watchlist (a built-in watchlist type or a custom group) as a sortable list of live
 * quotes. Launch arguments choose the source and whether the list can collapse to its first three
 * rows. The controller loads the rows and hands them back through setWatchlist, which rebuilds the
 * set of markets and swaps the adapter data. Streaming quotes for those markets are stopped and
 * restarted whenever the visible rows or the fragment's visibility change, and updates go to the
 * adapter while the fragment is resumed. The content height is posted over RxBus so the enclosing
 * HomeNestedScrollView can size itself while this tab is selected.
 */
package ttl.android.winvest.ui.market;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.PriceQuoteChangedListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MarketWatchlistType;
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
import ttl.android.winvest.ui.market.adapter.MarketWatchlistiAdapter;

/**
 * Also acts as the controller's view, the adapter's price listener, the header's sort listener and
 * a settings subscriber, so callbacks arrive here from several sources.
 */
@SuppressLint("ValidFragment")
public class MarketWatchlistSelfGroupTabiFragment extends BaseLazyInitFragment implements MarketWatchlistView,
        PriceQuoteChangedListener, HeaderSortListener, INotifiable {

    // region variables

    private ttlSwipeRefreshLayout swipeRefreshLayout;
    private ttlHeaderChangeSortView headerSortView;
    private ttlRecyclerView recyclerView;
    private MarketWatchlistiAdapter adapter;
    private ttlQuoteDisclaimerLayout quoteDisclaimerLayout;
    private MarketWatchlistController controller;
    private ttlLinearLayout mainLayout, footLayout;
    private ttlLinearLayout bottomTipLayout;
    private ttlTextView tipTextView, footView, addWatchlistButton;
    private WatchlistGroupInfo groupInfo;
    private MarketWatchlistType watchlistType;
    private String groupNameId;
    /*
     *现在只用于自定义分组展开和收起
     */
    private boolean expanded = false;
    /**
     * Set by onFragmentSelected; the layout listener posts heights only while this is true, so
     * hidden tabs don't resize the shared scroll view.
     */
    private boolean fragmentSelected = false;
    /**
     * Last height measured by the layout listener, kept so it can be posted again when the tab is
     * reselected without a new layout pass.
     */
    private int lastLayoutHeight = 0;
    /**
     * Row count shown when collapsed; the fold label "label_fold_3_stocks" assumes this stays at
     * 3.
     */
    private int previewSize = 3;
    public boolean mvChartDisplay;
    private ttlTextView bottomPlaceholder;

    /**
     * fullList holds every row from the last load; collapsedList is a copy of at most the first
     * previewSize rows, and the expand toggle switches the adapter between them.
     */
    private List fullList, collapsedList;
    /**
     * Distinct markets in the last loaded list; streaming is started and stopped once per market,
     * not once per row.
     */
    private Set<MarketID> marketIds;

    MdsStreamingCallback streamingCallback = new MdsStreamingCallback() {
        @Override
        public boolean isVisible() {
            // Reports visible only in the RESUMED state, so quote pushes are treated as visible
            // just between onResume and onPause.
            return (MarketWatchlistSelfGroupTabiFragment.this != null)
                    && MarketWatchlistSelfGroupTabiFragment.this.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED;
        }

        @Override
        public void onStreamingQuote(MdsQuoteResp resp) {
            super.onStreamingQuote(resp);
            // Drops failed responses, pushes that arrive after the fragment is detached, and empty
            // quotes before anything touches the adapter.
            if (WinvestServicesValidatorManager.isSuccessStatus(resp) && isAdded() && !Utils.isNullOrEmpty(resp.getQuote())) {
                if (adapter != null) {
                    adapter.onRefreshStreamingQuote(resp.getQuote());
                }
            }
        }

        @Override
        protected void onStreamingQuotes(MdsQuotesResp resp) {
            super.onStreamingQuotes(resp);
            if (WinvestServicesValidatorManager.isSuccessStatus(resp) && isAdded() && !Utils.isNullOrEmpty(resp.getQuotes())) {
                if (adapter != null) {
                    // A batch push is applied one quote at a time through the same adapter method
                    // as a single push.
                    for (MdsQuoteInfoResp quoteInfoResp : resp.getQuotes()) {
                        adapter.onRefreshStreamingQuote(quoteInfoResp);
                    }
                }
            }
        }
    };

    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
                                   int oldBottom) {
            // Uses the layout's own height unless the bottom placeholder is shown; then the
            // placeholder's bottom edge is the content height, e.g. top 0, bottom 900 but
            // placeholder bottom 1200 gives 1200.
            int height = Math.abs(bottom - top);
            if (bottomPlaceholder != null && bottomPlaceholder.getVisibility() == View.VISIBLE) {
                height = bottomPlaceholder.getBottom();
            }
            lastLayoutHeight = height;
            if (fragmentSelected) {
                RxBus.getInstance().post(HomeNestedScrollView.class, height);
            }
        }
    };

    // endregion

    // region constructors

    public MarketWatchlistSelfGroupTabiFragment() {
        super();
        // The base fragment uses this id as its root layout, which is the swipe-refresh container.
        mvRootLayoutID = R.id.swipeRefresh;
        controller = new MarketWatchlistController(this);
        // The company property is cast straight to Boolean, so the configured value must be a
        // Boolean.
        mvChartDisplay = (Boolean) mvAppInstance.getCompanyProperty("WatchlistTabChartEnable");
    }

    //endregion

    //region private functions

    // Re-subscribes streaming quotes for every market in the current watchlist
    private void restartStreamingQuotes() {
        // Does nothing until rows are shown and markets are known. Every market is stopped before
        // any is started, so each subscription restarts once and picks up the current rows.
        if (adapter != null && !Utils.isNullOrEmpty(adapter.getData()) && !Utils.isNullOrEmpty(marketIds)) {
            for (MarketID marketId : marketIds) {
                adapter.stopStreamingQuotes(marketId);
            }
            for (MarketID marketId : marketIds) {
                adapter.startStreamingQuotes(marketId);
            }
        }
    }

    private void initViewTheme() {
        mainLayout.setBackgroundColorRscID("sys_bg_color");
        headerSortView.setBackgroundColorRscID("sys_section_bg_color");
        footLayout.setBackgroundColorRscID("sys_bg_color");
        tipTextView.setTextColorRscID("sys_font_color");
        if (!Utils.isNullOrEmpty(tipTextView))
            tipTextView.getPaint().setFakeBoldText(true);

        // Builds a pill-shaped button: a 105dp radius is larger than the button's height, so the
        // ends come out fully rounded, with a 1dp outline in the separator color.
        addWatchlistButton.setText("Add Stocks");
        GradientDrawable backgroundGradientDrawable = new GradientDrawable();
        backgroundGradientDrawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));

        backgroundGradientDrawable.setCornerRadius(Utils.dip2px(mContext, 105f));
        backgroundGradientDrawable.setStroke(Utils.dip2px(mContext, 1f),
                SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        addWatchlistButton.setBackgroundDrawable(backgroundGradientDrawable);
        addWatchlistButton.setTextColorRscID("sys_font_color");
        addWatchlistButton.getPaint().setFakeBoldText(true);
        // The swipeRefreshLayout field is first assigned here; setFavoriteWatchList treats a
        // non-null value as a sign that the views exist.
        swipeRefreshLayout = (ttlSwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        swipeRefreshLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        ((ttlTextView) findViewById(R.id.txtDivider1)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.txtDivider2)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.txtDivider3)).setBackgroundColorRscID("sys_separate_bg_color");

        // Applies the current theme and language to the refresh layout right after it is set up.
        swipeRefreshLayout.onThemeChanged();
        swipeRefreshLayout.changeLanguage();
    }

    private void updateAdapterData(List list) {
        if (adapter != null) adapter.updateData(list);
    }

    private void initFootView() {
        if (!Utils.isNullOrEmpty(groupNameId)) {
            // The expanded state is saved per group id, so each custom group reopens the way the
            // user left it; with no id the field keeps its current value.
            expanded = WinvestPreferenceManager.getInstance().getWatchlistExpand(groupNameId);
        }
        footLayout.setVisibility(View.VISIBLE);
        footView.setTextColorRscID("sys_font_sub_color");
        // The tag holds the current state so the click handler can read it and flip it.
        footView.setTag(expanded);
        footView.setLabelID(expanded ? "label_fold_3_stocks" : "label_unfold_all_stocks");
        final Drawable upArrow = SkinEngineManager.getInstance().getDrawable("icon_uparr");
        final Drawable downArrow = SkinEngineManager.getInstance().getDrawable("icon_downarr");
        footView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, expanded ? upArrow : downArrow, null);
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles from the tag rather than the field, then writes the new state back to
                // both so they stay in step.
                expanded = !(boolean) footView.getTag();
                footView.setLabelID(expanded ? "label_fold_3_stocks" : "label_unfold_all_stocks");
                footView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                        expanded ? upArrow : downArrow, null);
                footView.setTag(expanded);

                // Swapping between the full and collapsed lists changes which rows are on screen,
                // so streaming is restarted at the end of the handler.
                updateAdapterData(expanded ? fullList : collapsedList);

                if (!Utils.isNullOrEmpty(groupNameId)) {
                    WinvestPreferenceManager.getInstance().setWatchlistExpand(groupNameId, expanded);
                }
                footView.changeLanguage();
                restartStreamingQuotes();
            }
        });
        footView.changeLanguage();
        footView.onThemeChanged();
    }

    private void changeViewLanguage() {
        // Any exception during the language refresh is logged and swallowed, so one failing view
        // can't break the whole settings update.
        try {
            headerSortView.changeLanguage();
            quoteDisclaimerLayout.changeLanguage();
            footView.changeLanguage();
            if (adapter != null) adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("########market watchlist changeViewLanguage exception:" + e.getMessage());
        }
    }

    private void changeViewTheme() {
        // Recolors the button's existing GradientDrawable in place, keeping the shape built in
        // initViewTheme; another background type is left alone.
        if (addWatchlistButton != null && addWatchlistButton.getBackground() != null
                && (addWatchlistButton.getBackground() instanceof GradientDrawable)) {
            GradientDrawable backgroundDrawable = (GradientDrawable) addWatchlistButton.getBackground();
            backgroundDrawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
            backgroundDrawable.setStroke(Utils.dip2px(mContext, 1f),
                    SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        }
        // The item dividers take a fixed color when they are added, so they are recolored here and
        // the rows redrawn.
        recyclerView.refreshItemDecorationColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        if (adapter != null) adapter.notifyDataSetChanged();

        mainLayout.onThemeChanged();
        headerSortView.onThemeChanged();
        quoteDisclaimerLayout.onThemeChanged();
        bottomTipLayout.onThemeChanged();
        footView.onThemeChanged();
    }

    // endregion

    // region protected override methods

    @Override
    public void afterSubmit(UIModelBase results) {
        // The controller calls beforeSubmit and afterSubmit around each request, so the refresh
        // spinner shows for exactly that span; the adapter decides from the result whether to show
        // an error view.
        finishSwipeRefresh();
        if (adapter != null) adapter.setErrorView(results);
    }

    @Override
    public void beforeSubmit() {
        startSwipeRefresh();
    }

    /**
     * Group creation and deletion results need no action on this list.
     */
    @Override
    public void createCustomGroup(WatchlistGroupInfo result) {

    }

    @Override
    public void deleteCustomGroup(boolean isSuccess) {

    }

    @Override
    public void doRegister() {
        super.doRegister();
        RuntimeData.getInstance().addSettingSubscriber(this);
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();
        // Undoes the listener added in setListener, stops the per-quote stream and stops every
        // market started by setWatchlist or restartStreamingQuotes.
        if (mainLayout != null)
            mainLayout.removeOnLayoutChangeListener(layoutChangeListener);
        RuntimeData.getInstance().removeSettingSubscriber(this);
        MDSManager.getInstance().unSubscribeStreamQuote(streamingCallback);
        if (marketIds != null && adapter != null) {
            for (MarketID marketID : marketIds) {
                adapter.stopStreamingQuotes(marketID);
            }
        }
    }

    @Override
    public void findViewById() {
        super.findViewById();
        mainLayout = (ttlLinearLayout) findViewById(R.id.layoutMain);
        footLayout = (ttlLinearLayout) findViewById(R.id.layoutFootView);

        headerSortView = (ttlHeaderChangeSortView) findViewById(R.id.stockListHeaderView);
        // The header layout comes from the app's list quote style; the InitView callback binds the
        // three column labels inside whichever layout that is.
        int viewLayoutID = mvAppInstance.getSimpleListQuoteStyle().getHeaderLayout();
        headerSortView.setViewLayoutID(viewLayoutID, new ttlHeaderChangeSortView.InitView() {
            @Override
            public void init(ttlHeaderChangeSortView ttlHeaderView, View view) {

                final ttlTextView txtSymbol = (ttlTextView) view.findViewById(R.id.txtNameIDLabel);
                txtSymbol.setLabelID("label_symbolID_Name");
                txtSymbol.setTextColorRscID("sys_list_header_font_color");
                txtSymbol.changeLanguage();

                final ttlTextView txtPrice = (ttlTextView) view.findViewById(R.id.txtCurrentPriceLabel);
                txtPrice.setLabelID("label_lastPrice");
                txtPrice.setTextColorRscID("sys_list_header_font_color");
                txtPrice.changeLanguage();

                final ttlTextView txtChangePercent = (ttlTextView) view.findViewById(R.id.txtRiseFallLabel);
                txtChangePercent.setLabelID("label_riseFall");
                txtChangePercent.setTextColorRscID("sys_list_header_font_color");
                txtChangePercent.changeLanguage();

                // Registering each label lets a tap on it choose a sort column; the result comes
                // back through onSortType.
                ttlHeaderView.registerClick(txtSymbol, true);
                ttlHeaderView.registerClick(txtPrice, true);
                ttlHeaderView.registerClick(txtChangePercent, true);
            }
        });
        headerSortView.setInvert(true);

        bottomTipLayout = (ttlLinearLayout) findViewById(R.id.ttlBottomTip);
        tipTextView = (ttlTextView) findViewById(R.id.txtTip);
        footView = (ttlTextView) findViewById(R.id.tvFootView);
        addWatchlistButton = (ttlTextView) findViewById(R.id.txtAddWatchlish);
        recyclerView = (ttlRecyclerView) findViewById(R.id.rlvWatchlish);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        // With nested scrolling off, the recycler leaves scroll gestures to its parent, which is
        // why the content height is reported upward.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

        quoteDisclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);
        quoteDisclaimerLayout.showLastUpdateTime(true);
        quoteDisclaimerLayout.setDelayIconVisible();
        quoteDisclaimerLayout.setFunctionCode(mvFunctionCode);
        quoteDisclaimerLayout.setShowMarketQuoteType();
        quoteDisclaimerLayout.setMarketIDQuoteTypeByConfig();
        // The placeholder looked up here changes how the layout listener measures height when it
        // is visible.
        bottomPlaceholder = (ttlTextView) findViewById(R.id.txtBottomPlaceholder);
        initSwipeRefreshLayout();
        initViewTheme();
    }

    @Override
    public String getListenerKey() {
        return String.valueOf(mvListenerID);
    }

    @Override
    public void initData() {
        super.initData();
        // Needs recyclerView, so findViewById must run before this; the adapter is given the
        // recycler so it can follow its scrolling.
        adapter = new MarketWatchlistiAdapter(mActivity);
        adapter.setRecyclerScrollListener(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int layout() {
        return R.layout.bea_fragment_market_watchlist_tab;
    }

    @Override
    protected void lazyData() {
        // The launch argument slots are: 1 a watchlist type, 2 rows to show right away, 3 the
        // custom group, and 4 a marker whose presence turns on the collapsible footer.
        boolean isEnablePullToRefresh = true;
        if (mvArgumentValue != null) {
            if (mvArgumentValue.getArgumentValue() != null
                    && mvArgumentValue.getArgumentValue() instanceof MarketWatchlistType) {
                watchlistType = (MarketWatchlistType) mvArgumentValue.getArgumentValue();
            }
            if (mvArgumentValue.getArgumentValue2() != null) {
                List marketWatchlistiInfos = (List) mvArgumentValue.getArgumentValue2();
                updateAdapterData(marketWatchlistiInfos);
                // Rows passed in arrive with the launch, so the empty-list tip is hidden before
                // any load.
                bottomTipLayout.setVisibility(View.GONE);
            }
            if (mvArgumentValue.getArgumentValue3() != null
                    && mvArgumentValue.getArgumentValue3() instanceof WatchlistGroupInfo) {
                groupInfo = (WatchlistGroupInfo) mvArgumentValue.getArgumentValue3();
                groupNameId = groupInfo.getNameID();
            }
            if (mvArgumentValue.getArgumentValue4() != null) {
                // A collapsible group is shown inside another screen, so pull-to-refresh is turned
                // off for it.
                initFootView();
                isEnablePullToRefresh = false;
            } else {
                // Without the footer, expanded is forced true, so setWatchlist always shows the
                // full list.
                expanded = true;
            }

        }
        SwipeRefreshLayout swipeRefreshLayout = getSwipeRefreshLayout();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(isEnablePullToRefresh);
        }
        // A known watchlist type wins over the group id; when neither is set, no load starts.
        if (watchlistType != null && watchlistType != MarketWatchlistType.UNKNOW) {
            controller.getWatchlist(watchlistType);
        } else if (!Utils.isNullOrEmpty(groupNameId)) {
            controller.getWatchlistInfoListByNameId(groupNameId);
        }
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        if (quoteDisclaimerLayout != null) quoteDisclaimerLayout.loginNotifiable(message);
        // Reloads only when the market data login message carries true, so a failed or logged-out
        // login leaves the list as it is.
        if (isAdded() && message != null && message.getMessageType() == MessageType.TOPIC_LOGIN_MDS) {
            if (message.getMessageObject()) {
                if (watchlistType != null && watchlistType != MarketWatchlistType.UNKNOW) {
                    controller.getWatchlist(watchlistType);
                } else {
                    controller.getWatchlistInfoListByNameId(groupNameId);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The batch-quote subscription lives from attach to detach, while the single-quote one is
        // tied to resume and pause.
        MDSManager.getInstance().subscribeStreamQuotes(streamingCallback);
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.txtAddWatchlish) {
            // Opens the stock search screen by its function code; the stock listener id and
            // argument type "STOCK" tell it what to return.
            ActivityLaunchArgument activityLaunchArgument = new ActivityLaunchArgument(false, OpenQuoteDetailManager.LISTENER_ID_STOCK);
            activityLaunchArgument.setArgumentType("STOCK");
            startActivity("400009", activityLaunchArgument);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        MDSManager.getInstance().unSubscribeStreamQuotes(streamingCallback);
    }

    /**
     * Rise, fall and unchanged counts from the adapter are not shown here.
     */
    @Override
    public void onFall(int count) {

    }

    @Override
    public void onFragmentSelected(boolean isFragSelected) {
        super.onFragmentSelected(isFragSelected);
        fragmentSelected = isFragSelected;
        if (isFragSelected) {
            // Reselection restarts the streams and re-posts the stored height, since no new layout
            // pass may come to trigger the listener.
            restartStreamingQuotes();
            if (lastLayoutHeight > 0)
                RxBus.getInstance().post(HomeNestedScrollView.class, lastLayoutHeight);
        }
    }

    @Override
    public void onNoRiseFall(int count) {

    }

    @Override
    public void onPause() {
        super.onPause();
        MDSManager.getInstance().unSubscribeStreamQuote(streamingCallback);
    }

    @Override
    public void onRefreshSettings(MessageType msgType) {
        super.onRefreshSettings(msgType);
        if (isAdded()) {
            if (MessageType.CHANGE_LANGUAGE == msgType) {
                changeViewLanguage();
            } else if (MessageType.CHANGE_THEME == msgType) {
                changeViewTheme();
            } else if (MessageType.CHANGE_RISE_FALL_COLOR == msgType) {
                if (adapter != null) adapter.notifyDataSetChanged();
            } else if (MessageType.TOPIC_SWITCH_ACCOUNT == msgType) {
                // A switched account reloads with the controller's no-argument call instead of the
                // type or group request used elsewhere.
                controller.getWatchlist();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Subscribes the single-quote stream for the resumed period, then restarts market streams
        // that onPause or a previous screen may have stopped.
        MDSManager.getInstance().subscribeStreamQuote(streamingCallback);
        restartStreamingQuotes();
    }

    @Override
    public void onRise(int count) {

    }

    @Override
    public void onSortType(CombineSortType sortType) {
        // Sorting is done in the adapter on its current rows; a null sort type from the header is
        // ignored.
        if (adapter != null && sortType != null) adapter.sort(sortType);
    }

    @Override
    public void putUploadData() {
        super.putUploadData();
        controller.getWatchlist();
    }

    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> watchlistList) {

    }

    @Override
    public void setChangeWatchlistState(MarketID marketId, String symbol, boolean isRemove) {

    }

    @Override
    public void setFavoriteWatchList(List<MdsWatchListQuoteInfoResp> watchlist) {
        // The given list is not used; the watchlist is fetched again, and only once the views
        // exist.
        if (swipeRefreshLayout != null) {
            if (watchlistType != null && watchlistType != MarketWatchlistType.UNKNOW) {
                controller.getWatchlist(watchlistType);
            } else {
                controller.getWatchlistInfoListByNameId(groupNameId);
            }
        }
    }

    @Override
    public void setIndexs(List<MdsIndexInfoResp> startEngine) {

    }

    @Override
    public void setLastUpdateTime(MarketID marketID, String marketCode, final int quoteFlag, Date currentDate) {
        // Always shows the delayed-snapshot label with flag 0; the date appears as yyyy-MM-dd
        // HH:mm:ss, e.g. 2020-01-02 09:30:00.
        if (quoteDisclaimerLayout != null)
            quoteDisclaimerLayout.setMultipleQuotesType(marketID, marketCode, 0, "label_delayed_snapshot_quotes_last15",
                    DateUtility.formatDate(currentDate, "yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    public void setListener() {
        // Must run after initData, because the adapter is used here without a null check.
        mainLayout.addOnLayoutChangeListener(layoutChangeListener);
        adapter.setPriceQuoteChangedListener(this);
        addWatchlistButton.setOnClickListener(this);
        headerSortView.setSortListener(this);
        adapter.setItemClickCallback(new ItemClickCallback<MdsWatchListQuoteInfoResp>() {

            @Override
            public void onItemClick(int pos, MdsWatchListQuoteInfoResp object, View view) {
                handleItemClick(pos, object, view);
            }

            public void handleItemClick(int pos, MdsWatchListQuoteInfoResp quoteInfoResp, View view) {
                if (quoteInfoResp == null) {
                    return;
                }

                // Stock options open their own screen, given market, symbol and the SOption type;
                // every other row opens the common quote detail page.
                if (quoteInfoResp.getStockType() == SymbolType.SOption) {
                    ActivityLaunchArgument activityLaunchArgument = new ActivityLaunchArgument();
                    activityLaunchArgument.setArgumentValue(quoteInfoResp.getMarketID());
                    activityLaunchArgument.setArgumentValue2(quoteInfoResp.getSymbol());
                    activityLaunchArgument.setArgumentValue3(SymbolType.SOption);
                    startActivity("140015", activityLaunchArgument);
                    return;
                }

                OpenQuoteDetailManager.openQuoteDetailPage((BaseNewActivity) getActivity(), quoteInfoResp.getMarketID(), quoteInfoResp.getSymbol());
            }
        });
    }

    @Override
    public void setMarketStatus(MarketID marketID, MarketStatusInfoResp result) {

    }

    @Override
    public void setMessage(IMessage message) {
        // Handles the same language, theme and color changes as onRefreshSettings for messages
        // sent directly; an account switch is not handled here.
        if (isAdded() && message != null) {
            if (MessageType.CHANGE_RISE_FALL_COLOR == message.getMessageType()) {
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            } else if (MessageType.CHANGE_LANGUAGE == message.getMessageType()) {
                changeViewLanguage();
            } else if (MessageType.CHANGE_THEME == message.getMessageType()) {
                changeViewTheme();
            }
        }
    }

    @Override
    public void setPriceAlerts(List<MdsPriceAlertInfoResp> priceAlertList) {

    }

    @Override
    public void setRandoms(TopRankType type, List<MarketRandomStockInfo> result) {

    }

    @Override
    public void setStockOptionsDocSigned(AccountCategory accountCategory, boolean isSigned) {

    }

    @Override
    public void setWatchlist(MarketWatchlistType type, List<MdsWatchListQuoteInfoResp> marketWatchlistiInfos) {
        // Streams for the previous markets are stopped before the set is cleared, otherwise
        // subscriptions for markets no longer in the list would stay open.
        if (marketIds == null) {
            marketIds = new HashSet<>();
        }
        if (adapter != null) {
            for (MarketID marketId : marketIds) {
                adapter.stopStreamingQuotes(marketId);
            }
        }
        marketIds.clear();
        if (!Utils.isNullOrEmpty(marketWatchlistiInfos)) {
            for (MdsWatchListQuoteInfoResp quoteInfoResp : marketWatchlistiInfos) {
                marketIds.add(quoteInfoResp.getMarketID());
            }
            Logr.i("#########################Watchlist markets ################### : tab fragment " + marketIds);
        }
        // An empty portfolio shows the adapter's empty view and returns before the lists, footer
        // and restart are touched.
        if (type == MarketWatchlistType.Portfolio && Utils.isNullOrEmpty(marketWatchlistiInfos)) {
            adapter.setEmptyView();
            return;
        }

        // With 5 rows, previewLength is 3, the collapsed list holds rows 0 to 2 and the footer
        // shows; with 2 rows, previewLength is 2 and the footer hides, since 2 <= 2.
        int previewLength = marketWatchlistiInfos.size() > previewSize ? previewSize : marketWatchlistiInfos.size();
        fullList = marketWatchlistiInfos;
        // The sublist is copied into a new ArrayList so the collapsed list is its own list and not
        // a view onto fullList.
        collapsedList = new ArrayList(marketWatchlistiInfos.subList(0, previewLength));
        updateAdapterData(expanded ? fullList : collapsedList);

        int totalSize = fullList.size();
        // An empty list hides the disclaimer and shows the add-stocks tip; otherwise the
        // disclaimer also depends on the app's quote disclaimer setting.
        quoteDisclaimerLayout.setVisibility(totalSize == 0 || !mvAppInstance.checkShowQuoteDisclaimer() ? View.GONE : View.VISIBLE);
        bottomTipLayout.setVisibility(totalSize == 0 ? View.VISIBLE : View.GONE);

        footView.setVisibility(totalSize <= previewLength ? View.GONE : View.VISIBLE);
        restartStreamingQuotes();
    }

    @Override
    public void updateWatchlist() {
        // Only a custom group reloads here; a built-in watchlist type is left unchanged.
        if (!Utils.isNullOrEmpty(groupNameId))
            controller.getWatchlistInfoListByNameId(groupNameId);
    }

    //endregion
}
