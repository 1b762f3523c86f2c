/*
 * Shows one watchlist group, or the portfolio, as a list of quotes, using
 * MarketWatchlistController to fetch rows and MarketWatchlistiAdapter to render them. Each list
 * that arrives in setWatchlist is kept whole and as a preview of at most three rows, and the foot
 * toggle switches between the two. The set of markets in the list drives streaming: those markets
 * are stopped and restarted whenever the list, the toggle, resume or tab selection changes. Live
 * quotes come in through streamingCallback and are pushed into the adapter row by row. Layout
 * height is posted over RxBus to HomeNestedScrollView while the tab is selected.
 */
package ttl.android.winvest.ui.market;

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
import java.util.Iterator;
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
import ttl.android.winvest.ui.market.adapter.MarketWatchlistiAdapter;

public class MarketWatchlistTabiFragment extends BaseLazyInitFragment implements MarketWatchlistView, PriceQuoteChangedListener, INotifiable, HeaderSortListener {

    /**
     * Footer view showing quote type, delay icon and last update time; it is updated per market by
     * setLastUpdateTime.
     */
    private ttlQuoteDisclaimerLayout disclaimerLayout;

    private ttlSwipeRefreshLayout swipeRefreshLayout;
    private ttlRecyclerView recyclerView;
    private ttlHeaderChangeSortView headerSortView;
    private ttlLinearLayout bottomTipLayout;
    private ttlLinearLayout mainLayout;
    private ttlTextView tipsText;
    private ttlTextView addWatchlistText;
    private ttlTextView footToggleText;
    private ttlTextView bottomPlaceholder;
    private ttlLinearLayout footLayout;

    private MarketWatchlistiAdapter adapter;

    /**
     * The complete list from the latest setWatchlist call. It is shown when expanded is true.
     */
    private List<MdsWatchListQuoteInfoResp> fullQuotes;
    /**
     * A copy of the first maxPreviewCount rows of fullQuotes. It is shown while the list is
     * folded.
     */
    private List<MdsWatchListQuoteInfoResp> previewQuotes;

    /**
     * Raw set holding MarketID values taken from the current rows. It is null until the first
     * setWatchlist call, and every loop casts its elements back to MarketID.
     */
    private Set watchlistMarketIds;

    private MarketWatchlistType watchlistType;
    private WatchlistGroupInfo groupInfo;
    private String groupNameId;
    private List<MarketID> supportMarkets = new ArrayList<>();
    private MarketID defaultMarketId = MarketID.HKEX;
    /**
     * Row count of the folded preview. It matches the "fold 3 stocks" label used by the toggle.
     */
    private int maxPreviewCount = 3;

    /**
     * Last height measured by layoutChangeListener. It is kept so onFragmentSelected can post it
     * again without a new layout pass.
     */
    private int scrollHeight = 0;
    /**
     * True shows fullQuotes and false shows previewQuotes. lazyData forces it to true when no
     * fourth argument is given, so those tabs have no toggle and always show everything.
     */
    private boolean expanded = false;
    /**
     * Mirrors the tab's selection state. Only a selected tab posts its height, so a hidden tab
     * cannot resize the shared scroll view.
     */
    private boolean selected = false;

    /**
     * Receives streamed quotes from MDSManager. It is subscribed for batches from onAttach to
     * onDetach and for single quotes from onResume to onPause.
     */
    MdsStreamingCallback streamingCallback = new MdsStreamingCallback() {
        @Override
        public boolean isVisible() {

            // Visibility comes down to the lifecycle being RESUMED, so a paused fragment reports
            // itself hidden.
            return MarketWatchlistTabiFragment.this != null && getLifecycle().getCurrentState() == Lifecycle.State.RESUMED;
        }

        @Override
        public void onStreamingQuote(MdsQuoteResp currentPriceResp) {
            super.onStreamingQuote(currentPriceResp);
            // Unsuccessful responses are dropped, as are any that arrive after the fragment has
            // left its activity, before they can reach the adapter.
            if (WinvestServicesValidatorManager.isSuccessStatus(currentPriceResp)) {
                if (!isAdded()) {
                    return;
                }
                if (!Utils.isNullOrEmpty(currentPriceResp.getQuote()) && adapter != null) {
                    adapter.onRefreshStreamingQuote(currentPriceResp.getQuote());
                }
            }
        }

        @Override
        protected void onStreamingQuotes(MdsQuotesResp currentPriceResp) {
            super.onStreamingQuotes(currentPriceResp);
            if (WinvestServicesValidatorManager.isSuccessStatus(currentPriceResp)) {
                if (!isAdded()) {
                    return;
                }
                if (!Utils.isNullOrEmpty(currentPriceResp.getQuotes()) && adapter != null) {
                    // A batch is applied one quote at a time, through the same adapter path used
                    // for single quotes.
                    for (MdsQuoteInfoResp quote : currentPriceResp.getQuotes()) {
                        adapter.onRefreshStreamingQuote(quote);
                    }
                }
            }
        }
    };

    /**
     * Built with this fragment as its MarketWatchlistView.
     */
    private MarketWatchlistController controller = new MarketWatchlistController(this);

    public boolean mvChartDisplay;

    /**
     * When the app lists watchlist index markets, the first one becomes defaultMarketId; otherwise
     * HKEX stays. supportMarkets takes the returned value even when it is null or empty, so later
     * loops check it with isNullOrEmpty before iterating.
     */
    public MarketWatchlistTabiFragment() {
        if (!Utils.isNullOrEmpty(supportMarkets = mvAppInstance.getWatchListSupportIndexMarket())) {
            defaultMarketId = supportMarkets.get(0);
        }
        mvRootLayoutID = R.id.swipeRefresh;
        mvChartDisplay = (boolean) mvAppInstance.getCompanyProperty("WatchlistTabChartEnable");
    }


    /**
     * Every market in the set is stopped before any is started again. For example, with {HKEX, US}
     * both are stopped, then both are started. If the adapter has no rows or no markets are known,
     * nothing is touched.
     */
    private void restartStreaming() {
        if (adapter != null && !Utils.isNullOrEmpty(adapter.getData()) && !Utils.isNullOrEmpty(watchlistMarketIds)) {

            for (Object marketId : watchlistMarketIds) {
                adapter.stopStreamingQuotes((MarketID) marketId);
            }

            for (Object marketId : watchlistMarketIds) {
                adapter.startStreamingQuotes((MarketID) marketId);
            }

        }
    }


    /**
     * Called at the end of findViewById, so every view it styles must already be looked up there.
     * The add button gets a pill-shaped background with a 105dp corner radius and a 1dp
     * separator-coloured stroke.
     */
    private void applyThemeColors() {
        footLayout.setBackgroundColorRscID("sys_bg_color");
        if (!Utils.isNullOrEmpty(tipsText))
            tipsText.getPaint().setFakeBoldText(true);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        gd.setCornerRadius(Utils.dip2px(mContext, 105));
        gd.setStroke(Utils.dip2px(mContext, 1), SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

        addWatchlistText.setBackgroundDrawable(gd);
        addWatchlistText.setTextColorRscID("sys_font_color");
        addWatchlistText.getPaint().setFakeBoldText(true);

        // swipeRefreshLayout is assigned here, not in findViewById itself. refreshLanguage relies
        // on this having run first.
        swipeRefreshLayout = findViewById(R.id.swipeRefresh);
        swipeRefreshLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));

        ((ttlTextView) findViewById(R.id.txtDivider1)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.txtDivider2)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.txtDivider3)).setBackgroundColorRscID("sys_separate_bg_color");
        bottomTipLayout.setBackgroundColorRscID("sys_section_bg_color");
        mainLayout.setBackgroundColorRscID("sys_section_bg_color");
        swipeRefreshLayout.onThemeChanged();
        swipeRefreshLayout.changeLanguage();
    }

    /**
     * The "add to watchlist" tip appears only for non-portfolio lists whose adapter holds no rows.
     * The adapter must exist when this runs.
     */
    private void updateEmptyView() {
        bottomTipLayout.setVisibility(watchlistType != MarketWatchlistType.Portfolio && adapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Null or empty input clears the adapter and shows its empty view. Anything else replaces the
     * adapter rows through updateData.
     */
    private void showQuotes(List<MdsWatchListQuoteInfoResp> quotes) {
        if (adapter == null) {
            return;
        }
        if (Utils.isNullOrEmpty(quotes)) {
            adapter.setData(null);
            adapter.setEmptyView();
            return;
        }

        adapter.updateData(quotes);
    }

    /**
     * Needs groupNameId to be set already, because it restores the saved fold state for that
     * group. The toggle's tag holds the same boolean as expanded and is read back on click.
     */
    private void setupFootToggle() {
        if (!Utils.isNullOrEmpty(groupNameId))
            expanded = WinvestPreferenceManager.getInstance().getWatchlistExpand(groupNameId);
        footLayout.setVisibility(View.VISIBLE);
        footToggleText.setTextColorRscID("sys_font_sub_color");
        footToggleText.setTag(expanded);
        footToggleText.setLabelID(expanded ? "label_fold_3_stocks" : "label_unfold_all_stocks");
        Drawable upArrow = SkinEngineManager.getInstance().getDrawable("icon_uparr");
        Drawable downArrow = SkinEngineManager.getInstance().getDrawable("icon_downarr");
        footToggleText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, expanded ? upArrow : downArrow, null);
        footToggleText.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View view) {

                // The click flips the tagged state. For example, a folded list showing 3 of 7 rows
                // becomes expanded: all 7 rows show, the arrow points up and the label offers to
                // fold back to 3.
                expanded = !(boolean) footToggleText.getTag();
                footToggleText.setLabelID(expanded ? "label_fold_3_stocks" : "label_unfold_all_stocks");
                footToggleText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, expanded ? upArrow : downArrow, null);
                footToggleText.setTag(expanded);
                List list = expanded ? fullQuotes : previewQuotes;
                showQuotes(list);

                // The new state is saved per group, so the same group reopens folded or unfolded
                // as it was left.
                if (!Utils.isNullOrEmpty(groupNameId)) {
                    WinvestPreferenceManager.getInstance().setWatchlistExpand(groupNameId, expanded);
                }
                footToggleText.changeLanguage();
                // Streaming restarts after the rows change, so the adapter streams for the list
                // now shown.
                restartStreaming();
            }
        });
        footToggleText.changeLanguage();
        footToggleText.onThemeChanged();
    }

    /**
     * Errors from any view are caught and logged, so one failing refresh does not crash the
     * settings notification.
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


        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("########market watchlist changeViewLanguage exception:" + e.getMessage());
        }
    }

    /**
     * Rebuilds the same pill background as applyThemeColors with the new theme colours, then
     * redraws list rows and separators.
     */
    private void refreshTheme() {
        if (!Utils.isNullOrEmpty(addWatchlistText)) {

            GradientDrawable gd = new GradientDrawable();
            gd.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
            gd.setCornerRadius(Utils.dip2px(mContext, 105));
            gd.setStroke(Utils.dip2px(mContext, 1), SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

            addWatchlistText.setBackgroundDrawable(gd);
            addWatchlistText.setTextColorRscID("sys_font_color");
        }

        recyclerView.refreshItemDecorationColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (footToggleText != null) {
            footToggleText.onThemeChanged();
        }
    }

    /**
     * Stops the pull-to-refresh spinner and lets the adapter show an error view built from the
     * response model.
     */
    public void afterSubmit(UIModelBase modelBase) {
        finishSwipeRefresh();
        if (adapter != null) {
            adapter.setErrorView(modelBase);
        }
    }

    public void beforeSubmit() {
    }

    public void createCustomGroup(WatchlistGroupInfo groupInfo) {
    }

    public void deleteCustomGroup(boolean ok) {
    }

    /**
     * Adds this fragment to the watchlist and settings subscribers of RuntimeData. doUnRegister
     * removes both again.
     */
    public void doRegister() {
        super.doRegister();
        RuntimeData.getInstance().addWatchListSubscriber(this);
        RuntimeData.getInstance().addSettingSubscriber(this);
    }

    /**
     * Undoes doRegister and also stops single-quote streaming for every known market. adapter is
     * used without a null check, but watchlistMarketIds only becomes non-null in setWatchlist,
     * which already needs the adapter.
     */
    public void doUnRegister() {
        super.doUnRegister();
        if (mainLayout != null) {
            mainLayout.removeOnLayoutChangeListener(layoutChangeListener);
        }
        RuntimeData.getInstance().removeWatchListSubscriber(this);
        RuntimeData.getInstance().removeSettingSubscriber(this);
        MDSManager.getInstance().unSubscribeStreamQuote(streamingCallback);
        if (watchlistMarketIds != null) {
            Iterator iterator = watchlistMarketIds.iterator();
            while (iterator.hasNext()) {
                MarketID key = (MarketID) iterator.next();
                adapter.stopStreamingQuotes(key);
            }
        }
    }

    public void findViewById() {
        super.findViewById();
        mainLayout = findViewById(R.id.layoutMain);
        footLayout = findViewById(R.id.layoutFootView);
        headerSortView = findViewById(R.id.stockListHeaderView);
        int headerLayoutId = mvAppInstance.getSimpleListQuoteStyle().getHeaderLayout();
        // The header layout comes from the app's list quote style. The name, price and change
        // labels are each registered as sort triggers, and sort choices reach onSortType.
        headerSortView.setViewLayoutID(headerLayoutId, new ttlHeaderChangeSortView.InitView() {
            public void init(ttlHeaderChangeSortView view, View rootView) {
                ttlLinearLayout headerLayout = rootView.findViewById(R.id.layoutHeader);
                headerLayout.setBackgroundColorRscID("sys_section_bg_color");
                ttlTextView txtNameIDLabel = rootView.findViewById(R.id.txtNameIDLabel);
                txtNameIDLabel.setTextColorRscID("sys_list_header_font_color");
                ttlTextView txtCurrentPriceLabel = rootView.findViewById(R.id.txtCurrentPriceLabel);
                txtCurrentPriceLabel.setTextColorRscID("sys_list_header_font_color");
                ttlTextView txtRiseFallLabel = rootView.findViewById(R.id.txtRiseFallLabel);
                txtRiseFallLabel.setTextColorRscID("sys_list_header_font_color");
                view.registerClick(txtNameIDLabel, true);
                view.registerClick(txtCurrentPriceLabel, true);
                view.registerClick(txtRiseFallLabel, true);
                headerLayout.onThemeChanged();
                headerLayout.changeLanguage();
            }
        });
        headerSortView.setInvert(true);

        bottomTipLayout = findViewById(R.id.ttlBottomTip);
        tipsText = findViewById(R.id.txtTips);
        footToggleText = findViewById(R.id.tvFootView);
        addWatchlistText = findViewById(R.id.txtAddWatchlish);
        recyclerView = findViewById(R.id.rlvWatchlish);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));
        // The list does not scroll on its own; its laid-out height is reported over RxBus by
        // layoutChangeListener instead.
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        disclaimerLayout = findViewById(R.id.layoutQuoteDisclaimer);
        disclaimerLayout.showLastUpdateTime(true);
        disclaimerLayout.setFunctionCode(mvFunctionCode);
        disclaimerLayout.setDelayIconVisible();
        disclaimerLayout.setShowMarketQuoteType();
        disclaimerLayout.setMarketIDQuoteTypeByConfig();
        disclaimerLayout.setBackgroundColorRscID("sys_section_bg_color");

        bottomTipLayout.setVisibility(View.GONE);
        bottomPlaceholder = findViewById(R.id.txtBottomPlaceholder);

        // The swipe layout is initialised before applyThemeColors, which calls onThemeChanged on
        // it.
        initSwipeRefreshLayout();

        applyThemeColors();

    }

    /**
     * The adapter is created here, so setListener and lazyData, which use it without checks,
     * depend on initData having run first.
     */
    public void initData() {
        super.initData();
        adapter = new MarketWatchlistiAdapter(getActivity());
        adapter.setRecyclerScrollListener(recyclerView);
        // Paired with the removal in doUnRegister.
        mainLayout.addOnLayoutChangeListener(layoutChangeListener);
    }

    public int layout() {
        return R.layout.bea_fragment_market_watchlist_tab;
    }

    /**
     * Reports the content height: the main layout's height, or the bottom edge of the placeholder
     * while that is visible. For example, with the layout spanning 0 to 1200 and a visible
     * placeholder ending at 900, 900 is stored and posted.
     */
    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {

            int currentHeight = Math.abs(bottom - top);
            if (bottomPlaceholder != null && bottomPlaceholder.getVisibility() == View.VISIBLE) {
                currentHeight = bottomPlaceholder.getBottom();
            }

            scrollHeight = currentHeight;
            if (selected)
                RxBus.getInstance().post(HomeNestedScrollView.class, currentHeight);
        }
    };

    /**
     * Reads the launch argument slots: the first is the list type, the second is rows to show at
     * once, the third is the group, and the fourth, if present, turns on the fold toggle. The
     * group is read before the toggle is set up because setupFootToggle needs groupNameId.
     */
    protected void lazyData() {
        recyclerView.setAdapter(adapter);
        boolean enableRefresh = true;
        if (mvArgumentValue != null) {
            if (mvArgumentValue.getArgumentValue() != null && (mvArgumentValue.getArgumentValue() instanceof MarketWatchlistType)) {
                watchlistType = (MarketWatchlistType) mvArgumentValue.getArgumentValue();
                if (watchlistType != null) {
                    adapter.setShowStatusView(watchlistType == MarketWatchlistType.Portfolio);
                }
            }
            if (mvArgumentValue.getArgumentValue2() != null) {
                List dataList = (List) mvArgumentValue.getArgumentValue2();
                showQuotes(dataList);

            }
            if (mvArgumentValue.getArgumentValue3() != null && (mvArgumentValue.getArgumentValue3() instanceof WatchlistGroupInfo)) {
                groupInfo = (WatchlistGroupInfo) mvArgumentValue.getArgumentValue3();
                if (groupInfo != null) {
                    groupNameId = groupInfo.getNameID();
                }
            }
            if (mvArgumentValue.getArgumentValue4() != null) {
                setupFootToggle();
                // Pull-to-refresh is turned off when the fold toggle is used.
                enableRefresh = false;
            } else {
                expanded = true;
            }
        }

        SwipeRefreshLayout swipeRefreshLayout = getSwipeRefreshLayout();
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setEnabled(enableRefresh);
        updateEmptyView();
        disclaimerLayout.setVisibility(View.VISIBLE);
        // With no list type, no list is requested here. Portfolio lists are fetched by type, and
        // other lists by group name ID.
        if (watchlistType != null) {
            if (watchlistType == MarketWatchlistType.Portfolio) {

                controller.getWatchlist(MarketWatchlistType.Portfolio);
            } else {

                controller.getWatchlistInfoListByNameId(groupNameId);
            }

        }

        // Market status is requested once for each supported market.
        if (!Utils.isNullOrEmpty(supportMarkets)) {
            for (MarketID marketID : supportMarkets) {

                controller.queryMarketStatus(marketID);
            }
        }

    }

    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        if (!isAdded()) {
            return;
        }
        disclaimerLayout.loginNotifiable(message);
        // After a successful market data login, the list is fetched again the same way lazyData
        // fetches it.
        if (message != null && message.getMessageType() == MessageType.TOPIC_LOGIN_MDS) {
            if (message.getMessageObject()) {
                if (watchlistType != null) {
                    if (watchlistType == MarketWatchlistType.Portfolio) {
                        controller.getWatchlist(MarketWatchlistType.Portfolio);
                    } else {
                        controller.getWatchlistInfoListByNameId(groupNameId);
                    }
                }
            }
        }
    }

    /**
     * Batch streaming stays subscribed for as long as the fragment is attached. Single-quote
     * streaming is tied to resume and pause.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        MDSManager.getInstance().subscribeStreamQuotes(streamingCallback);
    }

    public void onClickEvent(View view) {
        super.onClickEvent(view);
        if (view.getId() == R.id.txtAddWatchlish) {
            // Opens the stock search screen, with a flag set to FALSE, the stock listener ID and
            // the STOCK type.
            ActivityLaunchArgument argument = new ActivityLaunchArgument(Boolean.FALSE, Integer.valueOf(OpenQuoteDetailManager.LISTENER_ID_STOCK));
            argument.setArgumentType("STOCK");
            startActivity("400009", argument);
        }

    }

    public void onDetach() {
        super.onDetach();
        MDSManager.getInstance().unSubscribeStreamQuotes(streamingCallback);
    }

    public void onFall(int index) {
    }

    /**
     * On selection, streaming restarts and the stored height is posted again. A zero height means
     * no layout has been measured yet, so nothing is posted.
     */
    @Override
    public void onFragmentSelected(boolean selected) {
        super.onFragmentSelected(selected);
        this.selected = selected;
        if (selected) {
            restartStreaming();
            if (scrollHeight > 0)
                RxBus.getInstance().post(HomeNestedScrollView.class, scrollHeight);
        }
    }

    public void onNoRiseFall(int index) {
    }

    public void onPause() {
        super.onPause();
        MDSManager.getInstance().unSubscribeStreamQuote(streamingCallback);
    }

    /**
     * Language, theme and rise/fall colour changes only redraw. An account switch reloads the
     * whole list through putUploadData.
     */
    public void onRefreshSettings(MessageType messagetype) {
        super.onRefreshSettings(messagetype);
        if (isAdded()) {
            if (MessageType.CHANGE_LANGUAGE == messagetype) {
                refreshLanguage();
            } else if (MessageType.CHANGE_THEME == messagetype) {
                refreshTheme();
            } else if (messagetype == MessageType.CHANGE_RISE_FALL_COLOR) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            if (MessageType.TOPIC_SWITCH_ACCOUNT == messagetype) {
                //切换账号
                putUploadData();
            }
        }

    }

    /**
     * Refreshes the bottom tip message, then subscribes to single quotes and restarts per-market
     * streaming.
     */
    public void onResume() {
        super.onResume();
        getBottomMessage(tipsText, MessageNo.Msg646);
        MDSManager.getInstance().subscribeStreamQuote(streamingCallback);
        restartStreaming();
    }

    public void onRise(int index) {
    }

    /**
     * A null sort type is ignored. Otherwise the adapter reorders its own rows.
     */
    public void onSortType(CombineSortType sortType) {
        if (adapter != null && sortType != null) {
            adapter.sort(sortType);
        }
    }

    /**
     * Reloads after an account switch. Non-portfolio lists use the no-argument getWatchlist here
     * rather than the group lookup used in lazyData, and market status is queried again for each
     * supported market.
     */
    public void putUploadData() {
        super.putUploadData();
        getBottomMessage(tipsText, MessageNo.Msg646);
        if (watchlistType != null) {
            if (watchlistType == MarketWatchlistType.Portfolio) {

                controller.getWatchlist(MarketWatchlistType.Portfolio);
            } else {
                controller.getWatchlist();
            }

        } else {
            controller.getWatchlist();
        }

        if (!Utils.isNullOrEmpty(supportMarkets)) {
            for (MarketID marketID : supportMarkets) {

                controller.queryMarketStatus(marketID);
            }
        }
    }

    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> dataList) {
    }

    public void setChangeWatchlistState(MarketID marketID, String symbol, boolean watchlist) {
    }

    public void setIndexs(List<MdsIndexInfoResp> dataList) {
    }

    /**
     * Shows the market's quote type with the delayed snapshot label and the update time formatted
     * as yyyy-MM-dd HH:mm:ss.
     */
    public void setLastUpdateTime(MarketID marketID, String quoteType, int quoteType1, Date lastUpdateDatetime) {
        if (null != disclaimerLayout) {
            disclaimerLayout.setMultipleQuotesType(marketID, quoteType, quoteType1,
                    "label_delayed_snapshot_quotes_last15", DateUtility.formatDate(lastUpdateDatetime, "yyyy-MM-dd HH:mm:ss"));
        }
    }

    /**
     * Relies on initData having created the adapter. Row clicks are routed through the callback
     * below.
     */
    public void setListener() {
        super.setListener();
        adapter.setPriceQuoteChangedListener(this);
        addWatchlistText.setOnClickListener(this);
        headerSortView.setSortListener(this);

        adapter.setItemClickCallback(new ItemClickCallback() {
            public void onQuoteItemClick(int position, MdsWatchListQuoteInfoResp item, View v) {
                if (item == null) {
                    return;
                }
                // Stock option rows open function 140015 with market, symbol and option type. All
                // other rows open the normal quote detail page.
                if (item.getStockType() == SymbolType.SOption) {
                    ActivityLaunchArgument argument = new ActivityLaunchArgument();
                    argument.setArgumentValue(item.getMarketID());
                    argument.setArgumentValue2(item.getSymbol());
                    argument.setArgumentValue3(SymbolType.SOption);
                    MarketWatchlistTabiFragment.this.startActivity("140015", argument);
                    return;
                }

                OpenQuoteDetailManager.openQuoteDetailPage((BaseNewActivity) MarketWatchlistTabiFragment.this.getActivity(),
                        item.getMarketID(),
                        item.getSymbol());
            }

            @Override
            public void onItemClick(int position, Object item, View v) {
                onQuoteItemClick(position, (MdsWatchListQuoteInfoResp) item, v);
            }
        });
    }

    public void setMarketStatus(MarketID marketId, MarketStatusInfoResp marketStatusInfoResp) {
    }

    /**
     * A watchlist change reloads non-portfolio lists by type, or by group name ID when no type is
     * set. It is skipped until rootView exists, and portfolio lists are never reloaded here.
     */
    public void setMessage(IMessage message) {
        if (message.getMessageType() == MessageType.TOPIC_WATCHLIST_CHANGED && rootView != null) {
            if (watchlistType != null) {
                if (watchlistType != MarketWatchlistType.Portfolio) {
                    controller.getWatchlist(watchlistType);
                }
            } else {
                controller.getWatchlistInfoListByNameId(groupNameId);
            }
        }
        // Redraw messages are only handled while the fragment is added.
        if (isAdded()) {
            if (MessageType.CHANGE_RISE_FALL_COLOR == message.getMessageType()) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else if (MessageType.CHANGE_LANGUAGE == message.getMessageType()) {
                refreshLanguage();
            } else if (MessageType.CHANGE_THEME == message.getMessageType()) {
                refreshTheme();
            }
        }
    }

    public void setPriceAlerts(List<MdsPriceAlertInfoResp> dataList) {
    }

    public void setRandoms(TopRankType rankType, List<MarketRandomStockInfo> resultDataList) {
    }

    public void setStockOptionsDocSigned(AccountCategory type, boolean ok) {
    }

    public void setWatchlist(MarketWatchlistType watchlistType, List<MdsWatchListQuoteInfoResp> dataList) {

        finishSwipeRefresh();
        // The set is reused; its markets are stopped and it is cleared on every response, so
        // markets from an earlier list do not keep streaming. A market that appears in several rows is held once.
        if (watchlistMarketIds == null) {
            watchlistMarketIds = new HashSet();
        }
        for (Object marketId : watchlistMarketIds) {
            adapter.stopStreamingQuotes((MarketID) marketId);
        }
        watchlistMarketIds.clear();
        if (!Utils.isNullOrEmpty(dataList)) {

            for (MdsWatchListQuoteInfoResp infoResp : dataList) {
                watchlistMarketIds.add(infoResp.getMarketID());
            }

            Logr.i("#########################Watchlist markets ################### : " + watchlistMarketIds);
        }
        // An empty portfolio shows the adapter's empty view, hides the toggle and leaves the
        // disclaimer to configuration, then stops before the preview logic below.
        if (watchlistType == MarketWatchlistType.Portfolio && Utils.isNullOrEmpty(dataList)) {
            adapter.setData(null);
            adapter.setEmptyView();
            footToggleText.setVisibility(View.GONE);
            disclaimerLayout.setVisibility(!mvAppInstance.checkShowQuoteDisclaimer() ? View.GONE : View.VISIBLE);
            return;
        }

        // For example, 7 rows give a preview of 3 and a visible toggle. 2 rows give a preview of
        // 2, and the toggle is hidden because 2 is not more than 2.
        int previewCount = Math.min(dataList.size(), maxPreviewCount);

        fullQuotes = dataList;
        // The preview is copied into a new list, while fullQuotes keeps the list that was passed
        // in.
        previewQuotes = new ArrayList<>(dataList.subList(0, previewCount));

        showQuotes(expanded ? fullQuotes : previewQuotes);

        int totalCount = fullQuotes.size();
        disclaimerLayout.setVisibility(totalCount == 0 || !mvAppInstance.checkShowQuoteDisclaimer() ? View.GONE : View.VISIBLE);
        bottomTipLayout.setVisibility(totalCount == 0 ? View.VISIBLE : View.GONE);
        footToggleText.setVisibility(totalCount <= previewCount ? View.GONE : View.VISIBLE);
        // Runs last, so its rule (non-portfolio and no adapter rows) decides the final visibility
        // of the bottom tip.
        updateEmptyView();

        // Restarts streaming for the markets just collected, after the old ones were stopped
        // above.
        restartStreaming();

    }

    /**
     * Public reload entry point. Unlike putUploadData, any list type, including the portfolio, is
     * fetched by type, and a missing type falls back to the group name ID.
     */
    public void updateWatchlist() {
        if (controller == null) {
            return;
        }
        if (watchlistType != null) {
            controller.getWatchlist(watchlistType);
        } else {
            controller.getWatchlistInfoListByNameId(groupNameId);
        }
    }

}
