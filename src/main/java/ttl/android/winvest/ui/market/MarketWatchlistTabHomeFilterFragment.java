/*
 * Shows one watchlist, either the portfolio or a named group, as a list of quote rows split into
 * market-type tabs (all, stocks, fund, bond, crypto). lazyData reads the launch arguments and asks
 * the controller for data. The controller answers through setWatchlist, which rebuilds the set of
 * markets to stream and passes the list to updateAdapterData. That in turn calls getFilterData,
 * which fills marketQuotesMap and the tabs, and showMarketQuotes feeds the selected tab's rows to
 * the adapter, cut to previewCount rows while folded. MDSManager streaming callbacks are
 * subscribed and unsubscribed with the attach and resume lifecycle, and each change of data or
 * visibility stops and restarts per-market streaming. Layout height changes are posted over RxBus
 * to HomeNestedScrollView.
 */
package ttl.android.winvest.ui.market;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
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
import ttl.android.winvest.custom_control.quoteAdapter.AbsNewQuotesRecyclerAdapter;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.custom_control.ttlSimpleNavTabViewControl;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.PriceQuoteChangedListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MarketType;
import ttl.android.winvest.model.enums.MarketWatchlistType;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.ThemeMode;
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
 * Serves as the controller's view callback, the adapter's price-change listener, a RuntimeData
 * subscriber for watchlist and settings messages, and the header's sort listener, so most public
 * methods are entry points called from outside rather than by this class.
 */
public class MarketWatchlistTabHomeFilterFragment extends BaseLazyInitFragment implements MarketWatchlistView, PriceQuoteChangedListener, INotifiable, HeaderSortListener {

    private MarketWatchlistiAdapter adapter;
    private List<MdsWatchListQuoteInfoResp> watchlistQuotes;
    private ttlLinearLayout mainLayout;
    private ttlLinearLayout footViewLayout;
    private ttlLinearLayout bottomTipLayout;
    private ttlRecyclerView recyclerView;
    private ttlSwipeRefreshLayout swipeRefreshLayout;
    private ttlTextView tipsText;
    private ttlTextView footViewText;
    private ttlTextView addWatchlistText;
    private ttlTextView bottomPlaceholderText;
    private ttlHeaderChangeSortView headerSortView;
    private ttlQuoteDisclaimerLayout quoteDisclaimerLayout;
    private MarketWatchlistController controller;

    private List<MarketID> supportedIndexMarkets;
    private MarketID defaultMarketId;
    /**
     * Markets present in the last list passed to setWatchlist, held as MarketID values in a raw
     * set so duplicates collapse. It stays null until the first setWatchlist, so every loop over
     * it checks for null first.
     */
    private Set streamingMarketIds;
    /**
     * The first previewCount rows of the latest list; setWatchlist only uses its size to decide
     * whether the fold footer is shown.
     */
    private List<MdsWatchListQuoteInfoResp> previewQuotes;
    /**
     * Number of rows shown per tab while folded; set to 3 in the constructor and not changed
     * afterwards.
     */
    private int previewCount;
    /**
     * Last height measured by layoutChangeListener, posted again when this page becomes selected
     * so the scroll host receives it without waiting for a new layout pass.
     */
    private int scrollOffset;
    /**
     * When false, showMarketQuotes truncates each tab to previewCount rows. lazyData sets it to
     * true when no fourth launch argument is given, so the full list is shown in that mode.
     */
    private boolean expanded;
    /**
     * Mirrors onFragmentSelected; layout heights are broadcast immediately only while this is
     * true.
     */
    private boolean fragmentSelected;
    private MarketWatchlistType watchlistType;
    private WatchlistGroupInfo groupInfo;
    private String groupNameId;
    /**
     * Read once in the constructor from the "WatchlistTabChartEnable" company property.
     */
    public boolean mvChartDisplay;

    private ttlSimpleNavTabViewControl navTabControl;
    /**
     * Market types that currently have a tab, in tab order, so a tab position indexes directly
     * into this list.
     */
    private List<MarketType> navMarketTypes;
    private int navIndex = 0;
    /**
     * Quotes grouped by market type, rebuilt on every getFilterData call; the ALL entry holds the
     * full list passed in.
     */
    private Map<MarketType, List<MdsWatchListQuoteInfoResp>> marketQuotesMap;

    /**
     * Sets defaults before any view exists, creates the controller and reads configuration, so
     * none of this depends on inflation.
     */
    public MarketWatchlistTabHomeFilterFragment() {
        this.supportedIndexMarkets = new ArrayList<>();
        this.defaultMarketId = MarketID.HKEX;
        this.previewCount = 3;
        this.scrollOffset = 0;
        this.expanded = false;
        this.fragmentSelected = false;
        this.marketQuotesMap = new HashMap<>();
        this.navMarketTypes = new ArrayList<>();

        // The assignment inside the condition replaces the empty list with the app's configured
        // markets. Only when that result has entries does the first one become the default market;
        // otherwise HKEX remains the default.
        if (!Utils.isNullOrEmpty((supportedIndexMarkets = mvAppInstance.getWatchListSupportIndexMarket()))) {
            defaultMarketId = supportedIndexMarkets.get(0);
        }

        controller = new MarketWatchlistController(this);
        mvRootLayoutID = R.id.swipeRefresh;

        mvChartDisplay = (boolean) mvAppInstance.getCompanyProperty("WatchlistTabChartEnable");
    }



    /**
     * Applies skin colours and the pill background to views found in findViewById. It must run
     * after every view lookup there, because it dereferences footViewLayout, bottomTipLayout,
     * mainLayout and navTabControl without null checks.
     */
    private void applyViewColors() {
        footViewLayout.setBackgroundColorRscID("sys_section_bg_color");

        if (!Utils.isNullOrEmpty(tipsText)) {
            tipsText.getPaint().setFakeBoldText(true);
        }

        // Builds the add-watchlist button background: a section-coloured fill with a 1dp
        // separator-coloured stroke. The 105dp corner radius is larger than the button height, so
        // the ends come out fully rounded. refreshTheme rebuilds the same drawable, so a change
        // here must be repeated there.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        drawable.setCornerRadius(Utils.dip2px(mContext, 105.0F));
        drawable.setStroke(Utils.dip2px(mContext, 1.0F), SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        addWatchlistText.setBackgroundDrawable(drawable);
        addWatchlistText.setTextColorRscID("sys_font_color");
        addWatchlistText.getPaint().setFakeBoldText(true);

        // The swipeRefreshLayout field is first assigned here, and refreshLanguage later relies on
        // it.
        swipeRefreshLayout = (ttlSwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        swipeRefreshLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));

        ((ttlTextView)findViewById(R.id.txtDivider1)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView)findViewById(R.id.txtDivider2)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView)findViewById(R.id.txtDivider3)).setBackgroundColorRscID("sys_separate_bg_color");

        bottomTipLayout.setBackgroundColorRscID("sys_section_bg_color");
        mainLayout.setBackgroundColorRscID("sys_section_bg_color");
        ((ttlLinearLayout) findViewById(R.id.filterLayout)).setBackgroundColorRscID("sys_section_bg_color");
        navTabControl.setBackgroundColorRscID("sys_section_bg_color");
        navTabControl.setItemStateRscID("bg_btn_tab_theme", "text_font_color_light_theme");
        navTabControl.setItemViewPadding((int)getResources().getDimension(R.dimen.dp12), (int)getResources().getDimension(R.dimen.dp8), (int)getResources().getDimension(R.dimen.dp12), (int)getResources().getDimension(R.dimen.dp8));

        swipeRefreshLayout.onThemeChanged();
        swipeRefreshLayout.changeLanguage();
    }

    /**
     * Joins RuntimeData's watchlist and settings subscriber lists; those messages arrive through
     * setMessage and onRefreshSettings, and doUnRegister leaves both lists again.
     */
    @Override
    public void doRegister() {
        super.doRegister();
        RuntimeData.getInstance().addWatchListSubscriber(this);
        RuntimeData.getInstance().addSettingSubscriber(this);
    }

    /**
     * Undoes what registration and initData set up: the layout listener, both subscriber lists,
     * the single-quote streaming subscription, and per-market streaming in the adapter.
     */
    @Override
    public void doUnRegister() {
        super.doUnRegister();
        if (mainLayout != null) {
            mainLayout.removeOnLayoutChangeListener(layoutChangeListener);
        }
        RuntimeData.getInstance().removeWatchListSubscriber(this);
        RuntimeData.getInstance().removeSettingSubscriber(this);
        // Only the single-quote subscription is dropped here; the multi-quote subscription is tied
        // to attach and detach instead.
        MDSManager.getInstance().unSubscribeStreamQuote(streamingCallback);
        // Null means setWatchlist has never run, so no market streaming was ever started.
        if (streamingMarketIds != null) {
            for (Object marketId : streamingMarketIds) {
                adapter.stopStreamingQuotes((MarketID) marketId);
            }
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_watchlist_tab_home_filter;
    }

    /**
     * Binds every view and configures the header, list and disclaimer. It ends by calling
     * initSwipeRefreshLayout and then applyViewColors, which needs all the lookups above to have
     * finished.
     */
    @Override
    public void findViewById() {
        super.findViewById();

        mainLayout = (ttlLinearLayout) findViewById(R.id.layoutMain);
        footViewLayout = (ttlLinearLayout) findViewById(R.id.layoutFootView);

        headerSortView = (ttlHeaderChangeSortView) findViewById(R.id.stockListHeaderView);
        // The header layout comes from the app's list quote style. The init callback colours the
        // name, price and rise/fall labels and registers them as sortable, and their clicks come
        // back through onSortType.
        final int headerLayout = mvAppInstance.getSimpleListQuoteStyle().getHeaderLayout();
        headerSortView.setViewLayoutID(headerLayout, new ttlHeaderChangeSortView.InitView() {
            @Override
            public void init(ttlHeaderChangeSortView view, View layout) {
                ttlLinearLayout headerLayout = (ttlLinearLayout) layout.findViewById(R.id.layoutHeader);
                headerLayout.setBackgroundColorRscID("sys_section_bg_color");
                ttlTextView nameIDLabel = (ttlTextView) layout.findViewById(R.id.txtNameIDLabel);
                nameIDLabel.setTextColorRscID("sys_list_header_font_color");
                ttlTextView currentPriceLabel = (ttlTextView) layout.findViewById(R.id.txtCurrentPriceLabel);
                currentPriceLabel.setTextColorRscID("sys_list_header_font_color");
                ttlTextView riseFallLabel = (ttlTextView) layout.findViewById(R.id.txtRiseFallLabel);
                riseFallLabel.setTextColorRscID("sys_list_header_font_color");

                view.registerClick(nameIDLabel, true);
                view.registerClick(currentPriceLabel, true);
                view.registerClick(riseFallLabel, true);
                headerLayout.onThemeChanged();
                headerLayout.changeLanguage();
            }
        });
        headerSortView.setInvert(true);

        bottomTipLayout = (ttlLinearLayout) findViewById(R.id.ttlBottomTip);
        tipsText = (ttlTextView) findViewById(R.id.txtTips);
        footViewText = (ttlTextView) findViewById(R.id.tvFootView);
        addWatchlistText = (ttlTextView) findViewById(R.id.txtAddWatchlish);
        recyclerView = (ttlRecyclerView) findViewById(R.id.rlvWatchlish);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));
        // With nested scrolling off, the RecyclerView does not take part in nested scroll dispatch
        // with the container around it.
        recyclerView.setNestedScrollingEnabled(false);
        quoteDisclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);
        quoteDisclaimerLayout.showLastUpdateTime(true);
        quoteDisclaimerLayout.setFunctionCode(mvFunctionCode);
        quoteDisclaimerLayout.setDelayIconVisible();
        quoteDisclaimerLayout.setShowMarketQuoteType();
        quoteDisclaimerLayout.setMarketIDQuoteTypeByConfig();
        quoteDisclaimerLayout.setBackgroundColorRscID("sys_bg_color");
        // The bottom tip starts hidden; updateBottomTipVisibility and setWatchlist decide later
        // whether it appears.
        bottomTipLayout.setVisibility(View.GONE);

        bottomPlaceholderText = (ttlTextView) findViewById(R.id.txtBottomPlaceholder);
        bottomPlaceholderText.setBackgroundColorRscID("sys_bg_color");

        navTabControl = (ttlSimpleNavTabViewControl) findViewById(R.id.navFilterTabControl);
        navTabControl.setCanScroll(true);
        navTabControl.setTextSize((int)getResources().getDimension(R.dimen.sp_14));
        navTabControl.setTypefaceStyle("Medium");

        initSwipeRefreshLayout();
        applyViewColors();
    }

    /**
     * Creates the adapter and attaches the height listener. Calls that check adapter for null do
     * nothing until this has run.
     */
    @Override
    public void initData() {
        super.initData();
        adapter = new MarketWatchlistiAdapter(getActivity());
        adapter.setRecyclerScrollListener(recyclerView);
        mainLayout.addOnLayoutChangeListener(layoutChangeListener);
    }

    /**
     * Runs on first lazy display. The launch argument slots mean: value 1 is the watchlist type,
     * value 2 is an initial quote list to show at once, value 3 is the group, and a non-null value
     * 4 turns on the fold toggle and disables pull-to-refresh. Without value 4 the list is always
     * expanded and refresh stays enabled.
     */
    @Override
    protected void lazyData() {
        recyclerView.setAdapter(adapter);

        SwipeRefreshLayout refreshLoadLayout;
        boolean swipeRefreshLoadFlag = true;

        if (mvArgumentValue != null) {
            if (mvArgumentValue.getArgumentValue() != null && mvArgumentValue.getArgumentValue() instanceof MarketWatchlistType) {
                watchlistType = (MarketWatchlistType) mvArgumentValue.getArgumentValue();
                if (watchlistType != null)
                    adapter.setShowStatusView(watchlistType == MarketWatchlistType.Portfolio);
            }

            if (mvArgumentValue.getArgumentValue2() != null) {
                // Shows any quotes handed over at launch before the controller's fetch returns;
                // the unchecked cast assumes the slot holds that list type.
                updateAdapterData((List<MdsWatchListQuoteInfoResp>) mvArgumentValue.getArgumentValue2());
            }

            if (mvArgumentValue.getArgumentValue3() != null && mvArgumentValue.getArgumentValue3() instanceof WatchlistGroupInfo) {
                groupInfo = (WatchlistGroupInfo) mvArgumentValue.getArgumentValue3();
                if (groupInfo != null)
                    groupNameId = groupInfo.getNameID();
            }
            if (mvArgumentValue.getArgumentValue4() != null) {
                // initExpandToggle reads groupNameId to restore the saved fold state, so argument
                // 3 must be processed before this line.
                initExpandToggle();
                swipeRefreshLoadFlag = false;
            } else {
                expanded = true;
            }


        }
        refreshLoadLayout = getSwipeRefreshLayout();
        if (refreshLoadLayout != null)
            refreshLoadLayout.setEnabled(swipeRefreshLoadFlag);

        // Reads adapter.getData(), so it relies on the adapter having been set up above.
        updateBottomTipVisibility();
        quoteDisclaimerLayout.setVisibility(View.VISIBLE);

        // Portfolio is fetched by type and every other type by group name id; when no type
        // argument was supplied, nothing is fetched here.
        if (watchlistType != null) {
            if (watchlistType == MarketWatchlistType.Portfolio) {
                controller.getWatchlist(MarketWatchlistType.Portfolio);
            } else {
                controller.getWatchlistInfoListByNameId(groupNameId);
            }
        }

        if (!Utils.isNullOrEmpty(supportedIndexMarkets)) {
            for (MarketID marketId : supportedIndexMarkets) {
                controller.queryMarketStatus(marketId);
            }
        }
    }

    /**
     * Passes the header's sort choice to the adapter; it does nothing if the adapter isn't created
     * yet or no sort type is given.
     */
    @Override
    public void onSortType(CombineSortType sortType) {
        AbsNewQuotesRecyclerAdapter adapter = this.adapter;

        if (adapter == null || sortType == null)
            return;

        adapter.sort(sortType);
    }

    /**
     * Connects the adapter, header, add button and tabs to this fragment. It uses adapter, so it
     * must run after initData.
     */
    @Override
    public void setListener() {
        super.setListener();
        adapter.setPriceQuoteChangedListener(this);
        addWatchlistText.setOnClickListener(this);
        headerSortView.setSortListener(this);
        // The adapter's reload action, from its error view, refetches through loadWatchlist.
        adapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                loadWatchlist();
            }
        });
        adapter.setItemClickCallback(new ItemClickCallback<MdsWatchListQuoteInfoResp>() {
            @Override
            public void onItemClick(int position, MdsWatchListQuoteInfoResp item, View view) {
                openItem(position, item, view);
            }

            private void openItem(int position, MdsWatchListQuoteInfoResp item, View view) {
                if (item == null)
                    return;
                // Stock-option rows open function "140015" with the market, symbol and SOption
                // type in the argument slots; all other rows go to the quote detail page.
                if (item.getStockType() == SymbolType.SOption) {
                    ActivityLaunchArgument route = new ActivityLaunchArgument();
                    route.setArgumentValue(item.getMarketID());
                    route.setArgumentValue2(item.getSymbol());
                    route.setArgumentValue3(SymbolType.SOption);
                    startActivity("140015", route);
                } else {
                    OpenQuoteDetailManager.openQuoteDetailPage((BaseNewActivity) getActivity(), item.getMarketID(), item.getSymbol());
                }
            }
        });
        navTabControl.setSelectedNavListener(new ttlSimpleNavTabViewControl.SelectedNavListener<String>() {
            @Override
            public void onSelectedNav(String item, int position) {
                selectNav(item, position);
            }

            private void selectNav(String item, int position) {
                // The guard keeps the position inside navMarketTypes. Tabs are built from that
                // list, so position 1 with tabs ALL, FUND selects FUND.
                if (!Utils.isNullOrEmpty(adapter) && navMarketTypes.size() > position) {
                    showMarketQuotes(navMarketTypes.get(position).getCode());
                }
            }
        });
    }

    /**
     * Records selection for layoutChangeListener. On becoming selected it restarts streaming and
     * reposts the last height, so the scroll host can size itself to this page.
     */
    @Override
    public void onFragmentSelected(boolean isSelected) {
        super.onFragmentSelected(isSelected);
        fragmentSelected = isSelected;
        if (isSelected) {
            restartStreamingQuotes();
            if (scrollOffset > 0) {
                RxBus.getInstance().post(HomeNestedScrollView.class, scrollOffset);
            }
        }
    }

    /**
     * Stops every market before starting any, so each market ends with one fresh stream. With two
     * markets the order is stop, stop, start, start. It does nothing without rows or without a
     * known market set.
     */
    private void restartStreamingQuotes() {
        if (adapter != null && !Utils.isNullOrEmpty(adapter.getData()) && !Utils.isNullOrEmpty(streamingMarketIds)) {
            for (Object marketId : streamingMarketIds) {
                adapter.stopStreamingQuotes((MarketID) marketId);
            }
            for (Object marketId : streamingMarketIds) {
                adapter.startStreamingQuotes((MarketID) marketId);
            }
        }
    }

    /**
     * Receives MDS streaming pushes and forwards each quote to the adapter, which updates the
     * matching row.
     */
    MdsStreamingCallback streamingCallback = new MdsStreamingCallback() {
        @Override
        public boolean isVisible() {
            Fragment fragment = MarketWatchlistTabHomeFilterFragment.this;
            return fragment != null && fragment.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED;
        }

        @Override
        public void onStreamingQuote(MdsQuoteResp response) {
            super.onStreamingQuote(response);
            // Failed responses and pushes after the fragment is removed are dropped, and so are
            // empty quotes or a missing adapter.
            if (WinvestServicesValidatorManager.isSuccessStatus(response) && isAdded()) {
                if (!Utils.isNullOrEmpty(response.getQuote()) && adapter != null) {
                    adapter.onRefreshStreamingQuote(response.getQuote());
                }
            }
        }

        @Override
        protected void onStreamingQuotes(MdsQuotesResp response) {
            super.onStreamingQuotes(response);
            if (WinvestServicesValidatorManager.isSuccessStatus(response) && isAdded()) {
                if (!Utils.isNullOrEmpty(response.getQuotes()) && adapter != null) {
                    for (MdsQuoteInfoResp data : response.getQuotes()) {
                        adapter.onRefreshStreamingQuote(data);
                    }
                }
            }
        }
    };

    /**
     * The multi-quote subscription lasts from attach to detach, longer than the single-quote one
     * tied to resume and pause.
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
     * Unsubscribes single-quote streaming while paused; onResume subscribes it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        MDSManager.getInstance().unSubscribeStreamQuote(streamingCallback);
    }

    /**
     * Reloads the bottom tip text for Msg646, subscribes single-quote streaming again and restarts
     * per-market streams that were stopped while away.
     */
    @Override
    public void onResume() {
        super.onResume();

        getBottomMessage(tipsText, MessageNo.Msg646);
        MDSManager.getInstance().subscribeStreamQuote(streamingCallback);
        restartStreamingQuotes();
    }

    /**
     * Called after a controller request; it ends the refresh spinner and lets the adapter choose
     * an error or normal view from the response.
     */
    @Override
    public void afterSubmit(UIModelBase responseModel) {
        finishSwipeRefresh();
        if (adapter != null)
            adapter.setErrorView(responseModel);
    }

    @Override
    public void beforeSubmit() {
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);

        // The add-watchlist button opens function "400009" with a STOCK argument type and the
        // stock listener id.
        if (v.getId() == R.id.txtAddWatchlish) {
            ActivityLaunchArgument route = new ActivityLaunchArgument(false, OpenQuoteDetailManager.LISTENER_ID_STOCK);
            route.setArgumentType("STOCK");
            startActivity("400009", route);
        }
    }

    /**
     * The adapter's price-direction callbacks need no action on this page; these three methods are
     * left empty on purpose.
     */
    @Override
    public void onNoRiseFall(int direction) {

    }

    @Override
    public void onRise(int direction) {
    }

    @Override
    public void onFall(int direction) {

    }

    /**
     * Forwards login messages to the disclaimer first. Account login, CMS login or account switch
     * refetch only a portfolio watchlist, and only while logged in. An MDS login whose payload is
     * true refetches any typed watchlist.
     */
    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);

        if (isAdded()) {
            quoteDisclaimerLayout.loginNotifiable(message);
            if (message != null) {
                if (message.getMessageType() == MessageType.TOPIC_LOGIN || message.getMessageType() == MessageType.TOPIC_LOGIN_CMS || message.getMessageType() == MessageType.TOPIC_SWITCH_ACCOUNT) {
                    if (isLogin()) {
                        if (watchlistType != null) {
                            if (watchlistType == MarketWatchlistType.Portfolio) {
                                controller.getWatchlist(MarketWatchlistType.Portfolio);
                            }
                        }
                    }
                } else if (message.getMessageType() == MessageType.TOPIC_LOGIN_MDS) {
                    // The payload is unboxed as a Boolean, so an MDS login message must carry a
                    // non-null Boolean object.
                    if ((boolean) message.getMessageObject() && watchlistType != null) {
                        if (watchlistType == MarketWatchlistType.Portfolio) {
                            controller.getWatchlist(MarketWatchlistType.Portfolio);
                        } else {
                            controller.getWatchlistInfoListByNameId(groupNameId);
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles settings broadcasts while the fragment is added. An account switch also runs the
     * full reload in putUploadData, separately from the language, theme and colour branches.
     */
    @Override
    public void onRefreshSettings(MessageType messageType) {
        super.onRefreshSettings(messageType);

        if (isAdded()) {
            if (MessageType.CHANGE_LANGUAGE == messageType) {
                refreshLanguage();
            } else if (MessageType.CHANGE_THEME == messageType) {
                refreshTheme();
            } else if (MessageType.CHANGE_RISE_FALL_COLOR == messageType) {
                // A new rise/fall colour scheme only needs every row rebound so the colours are
                // recomputed from settings.
                RecyclerView.Adapter adapter = this.adapter;

                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }

            if (MessageType.TOPIC_SWITCH_ACCOUNT == messageType) {
                putUploadData();
            }
        }
    }

    /**
     * Reapplies theme resources to views that don't follow theme changes by themselves: the add
     * button pill (without the bold set in applyViewColors), list dividers, rows, footer and tabs.
     */
    private void refreshTheme() {
        if (!Utils.isNullOrEmpty(addWatchlistText)) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
            drawable.setCornerRadius(Utils.dip2px(mContext, 105.0F));
            drawable.setStroke(Utils.dip2px(mContext, 1.0F), SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
            addWatchlistText.setBackgroundDrawable(drawable);
            addWatchlistText.setTextColorRscID("sys_font_color");
        }

        recyclerView.refreshItemDecorationColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (footViewText != null) {
            footViewText.onThemeChanged();
        }

        if (navTabControl != null) {
            navTabControl.changeLanguage();
            navTabControl.setItemStateRscID("bg_btn_tab_theme", "text_font_color_light_theme");
            navTabControl.updateLayout();
        }
    }

    /**
     * Main data callback from the controller. It swaps the streaming market set, stores the list,
     * rebuilds the tabs and rows, sets the footer, disclaimer and tip visibility, and finally
     * restarts streaming for the new markets.
     */
    @Override
    public void setWatchlist(MarketWatchlistType watchlistType, List<MdsWatchListQuoteInfoResp> watchlistQuotes) {
        finishSwipeRefresh();

        if (this.streamingMarketIds == null) {
            this.streamingMarketIds = new HashSet();
        }
        // Old markets must be stopped before the set is cleared; after clearing their ids are gone
        // and those streams could no longer be stopped.
        if (adapter != null) {
            for (Object marketId : this.streamingMarketIds) {
                adapter.stopStreamingQuotes((MarketID) marketId);
            }
        }
        this.streamingMarketIds.clear();
        if (!Utils.isNullOrEmpty(watchlistQuotes)) {
            for (MdsWatchListQuoteInfoResp data : watchlistQuotes) {
                this.streamingMarketIds.add(data.getMarketID());
            }
            Logr.i("#########################Watchlist markets ################### : " + this.streamingMarketIds);
        }

        this.watchlistQuotes = watchlistQuotes;

        // An empty portfolio stops early: rows are cleared, the footer is hidden and the
        // disclaimer follows configuration, and streaming is not restarted.
        if (watchlistType == MarketWatchlistType.Portfolio && Utils.isNullOrEmpty(watchlistQuotes)) {
            updateAdapterData(this.watchlistQuotes);
            footViewText.setVisibility(View.GONE);
            quoteDisclaimerLayout.setVisibility(mvAppInstance.checkShowQuoteDisclaimer() ? View.VISIBLE : View.GONE);
            return;
        }
        // Copies at most previewCount rows: 5 quotes give the first 3, and 2 quotes give both.
        previewQuotes = new ArrayList<>(watchlistQuotes.subList(0, Math.min(watchlistQuotes.size(), previewCount)));

        updateAdapterData(this.watchlistQuotes);
        int watchlistSize = this.watchlistQuotes.size();

        // The disclaimer shows only when there are rows and the app's disclaimer check allows it.
        quoteDisclaimerLayout.setVisibility(watchlistSize == 0 || !mvAppInstance.checkShowQuoteDisclaimer() ? View.GONE : View.VISIBLE);
        bottomTipLayout.setVisibility(watchlistSize == 0 ? View.VISIBLE : View.GONE);
        // Runs after updateAdapterData set the footer for the first tab, and overrides it with the
        // whole list: 5 quotes against 3 preview rows show the footer, 3 hide it.
        footViewText.setVisibility(watchlistSize <= previewQuotes.size() ? View.GONE : View.VISIBLE);

        // Runs after the line above, so for non-portfolio types the tip is finally decided by the
        // adapter's row count.
        updateBottomTipVisibility();
        restartStreamingQuotes();
    }

    @Override
    public void setIndexs(List<MdsIndexInfoResp> indexs) {
    }

    @Override
    public void setRandoms(TopRankType topRankType, List<MarketRandomStockInfo> randomStocks) {
    }

    @Override
    public void setPriceAlerts(List<MdsPriceAlertInfoResp> priceAlerts) {
    }

    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> watchlist) {
    }

    @Override
    public void setChangeWatchlistState(MarketID marketId, String symbol, boolean state) {
    }

    @Override
    public void setMarketStatus(MarketID marketId, MarketStatusInfoResp marketStatus) {
    }

    /**
     * Passes the market's update time, delay and the realtime time formatted as "yyyy-MM-dd
     * HH:mm:ss" to the disclaimer, which also receives a fixed delayed-quote label id.
     */
    @Override
    public void setLastUpdateTime(MarketID marketId, String lastUpdateTime, int delayInSecond, Date realtimeUpdateTime) {
        if (quoteDisclaimerLayout != null)
            quoteDisclaimerLayout.setMultipleQuotesType(marketId, lastUpdateTime, delayInSecond, "label_delayed_snapshot_quotes_last15", DateUtility.formatDate(realtimeUpdateTime, "yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    public void setStockOptionsDocSigned(AccountCategory accType, boolean isSigned) {
    }

    /**
     * Refetches by type when one is known, otherwise by group name id; it does nothing before the
     * constructor has created the controller.
     */
    @Override
    public void updateWatchlist() {
        if (controller == null)
            return;

        if (watchlistType != null)
            controller.getWatchlist(watchlistType);
        else
            controller.getWatchlistInfoListByNameId(groupNameId);

    }

    /**
     * Only in Mode2 themes: the disclaimer loses its bottom padding when the selected tab has more
     * than 5 quotes, and gets dp22 otherwise. For example, 6 quotes give 0 and 4 give dp22. The
     * count is the tab's full size, not the rows shown while folded.
     */
    private void applyFooterPadding(int totalCount) {
        if (mvAppInstance.getThemeMode() == ThemeMode.Mode2) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) quoteDisclaimerLayout.getLayoutParams();
            quoteDisclaimerLayout.setLayoutParams(lp);
            quoteDisclaimerLayout.setPadding(quoteDisclaimerLayout.getPaddingLeft(), quoteDisclaimerLayout.getPaddingTop(), quoteDisclaimerLayout.getPaddingRight(), (int) (totalCount > 5 ? 0 : getResources().getDimension(R.dimen.dp22)));
        }
    }

    /**
     * With no adapter yet this does nothing. A null or empty list clears the rows, shows the empty
     * view and lets getFilterData hide the tabs; any other list is split by getFilterData.
     */
    private void updateAdapterData(List<MdsWatchListQuoteInfoResp> watchlistQuotes) {
        if (adapter != null) {
            if (Utils.isNullOrEmpty(watchlistQuotes)) {
                adapter.setData(null);
                adapter.setEmptyView();
                getFilterData(null);
                return;
            }
            getFilterData(watchlistQuotes);
        }
    }

    /**
     * 获取不同市场数据
     */
    public void getFilterData(List<MdsWatchListQuoteInfoResp> watchlistQuotes) {

        // Fixed tab order; only types that end up with quotes are kept as tabs.
        List<MarketType> marketTypes = new ArrayList<>();
        marketTypes.clear();
        navMarketTypes.clear();
        marketQuotesMap.clear();
        // Every call starts from empty tabs, buckets and tab types, so no tab from an earlier list
        // survives.
        navTabControl.reset();

        if (Utils.isNullOrEmpty(watchlistQuotes)) {
            navTabControl.setVisibility(View.GONE);
            adapter.setData(null);
            adapter.setEmptyView();
            return;
        }

        navTabControl.setVisibility(View.VISIBLE);
        marketTypes.add(MarketType.ALL);
        marketTypes.add(MarketType.STOCKS);
        marketTypes.add(MarketType.FUND);
        marketTypes.add(MarketType.BOND);
        marketTypes.add(MarketType.CRYPTO);
        marketQuotesMap.put(MarketType.ALL, watchlistQuotes);

        List<MdsWatchListQuoteInfoResp> quoteInfoRespListA = new ArrayList<>();
        List<MdsWatchListQuoteInfoResp> quoteInfoRespListF = new ArrayList<>();
        List<MdsWatchListQuoteInfoResp> quoteInfoRespListB = new ArrayList<>();
        List<MdsWatchListQuoteInfoResp> quoteInfoRespListC = new ArrayList<>();

        // Each quote goes into the bucket of the market type derived from its market ID. A quote
        // whose market maps to none of the four types appears only under ALL.
        for (int i = 0; i < watchlistQuotes.size(); i++) {
            if (MarketType.STOCKS == MarketType.getMarketTypebyMarketID(watchlistQuotes.get(i).getMarketID())) {
                quoteInfoRespListA.add(watchlistQuotes.get(i));
            } else if (MarketType.FUND == MarketType.getMarketTypebyMarketID(watchlistQuotes.get(i).getMarketID())) {
                quoteInfoRespListF.add(watchlistQuotes.get(i));
            } else if (MarketType.BOND == MarketType.getMarketTypebyMarketID(watchlistQuotes.get(i).getMarketID())) {
                quoteInfoRespListB.add(watchlistQuotes.get(i));
            } else if (MarketType.CRYPTO == MarketType.getMarketTypebyMarketID(watchlistQuotes.get(i).getMarketID())) {
                quoteInfoRespListC.add(watchlistQuotes.get(i));
            }
        }

        marketQuotesMap.put(MarketType.STOCKS, quoteInfoRespListA);
        marketQuotesMap.put(MarketType.FUND, quoteInfoRespListF);
        marketQuotesMap.put(MarketType.BOND, quoteInfoRespListB);
        marketQuotesMap.put(MarketType.CRYPTO, quoteInfoRespListC);

        // Only non-empty buckets become tabs, and ALL is always first because the list is
        // non-empty here. Two stock quotes and one fund quote give tabs ALL, STOCKS, FUND.
        for (int i = 0; i < marketTypes.size(); i++) {
            if (!Utils.isNullOrEmpty(marketQuotesMap.get(marketTypes.get(i)))) {
                navMarketTypes.add(marketTypes.get(i));
            }
        }

        final List<String> showTabs = new ArrayList<>();
        for (MarketType type : navMarketTypes) {
            showTabs.add(type.getLabelID());
        }

        navTabControl.setNavList(showTabs, new ttlSimpleNavTabViewControl.IOnBindItemViewData<String>() {
            @Override
            public void onBind(ttlTextView itemView, String item) {
                bindNavItem(itemView, item);
            }

            private void bindNavItem(ttlTextView itemView, String item) {
                itemView.setLabelID(item);
                itemView.changeLanguage();
            }
        });

        // Fills the list with the first tab's quotes, which is the ALL bucket.
        if (!Utils.isNullOrEmpty(navMarketTypes)) {
            showMarketQuotes(navMarketTypes.get(0).getCode());
        }
    }

    /**
     * Takes a market type code, looks up that bucket and shows it, treating a missing bucket as
     * empty. It also sets the footer, the padding and the adapter rows to match the bucket's size.
     */
    private void showMarketQuotes(String marketID) {
        List<MdsWatchListQuoteInfoResp> filterData = marketQuotesMap.get(MarketType.getMarketTypebyCode(marketID));
        if (filterData == null) {
            filterData = new ArrayList<>();
        }

        int watchlistSize = filterData.size();

        // While folded, a bucket larger than previewCount is cut: 7 quotes show 3, with the footer
        // visible; 3 quotes show all 3, with the footer hidden.
        if (!expanded && watchlistSize > previewCount) {
            filterData = filterData.subList(0, previewCount);
        }

        applyFooterPadding(watchlistSize);
        footViewText.setVisibility(watchlistSize <= previewCount ? View.GONE : View.VISIBLE);
        adapter.updateData(filterData);
    }

    /**
     * Sets up the fold footer. For a named group the saved expand state is restored from
     * preferences. The footer's tag holds the current state, the click handler reads it back, and
     * the label and arrow icon follow it.
     */
    private void initExpandToggle() {
        if (!Utils.isNullOrEmpty(groupNameId)) {
            expanded = WinvestPreferenceManager.getInstance().getWatchlistExpand(groupNameId);
        }

        footViewLayout.setVisibility(View.VISIBLE);
        if (mvAppInstance.getThemeMode() == ThemeMode.Mode2) {
            footViewText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp_13));
        }
        footViewText.setTextColorRscID("sys_font_sub_color");
        footViewText.setTag(expanded);

        footViewText.setLabelID(expanded ? "label_fold_3_stocks" : "label_unfold_all_stocks");

        final Drawable upDrawable = SkinEngineManager.getInstance().getDrawable("icon_uparr");
        final Drawable downDrawable = SkinEngineManager.getInstance().getDrawable("icon_downarr");
        footViewText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, expanded ? upDrawable : downDrawable, null);

        footViewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the state held in the tag; the field and the tag are then updated together
                // so the next click reads the new value.
                expanded = !(boolean) footViewText.getTag();
                footViewText.setLabelID(expanded ? "label_fold_3_stocks" : "label_unfold_all_stocks");
                footViewText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, expanded ? upDrawable : downDrawable, null);
                footViewText.setTag(expanded);
                // Redraws the current tab under the new fold state. The tab index maps into
                // navMarketTypes because both were built in the same getFilterData pass.
                showMarketQuotes(navMarketTypes.get(navTabControl.getCurrentNavIndex()).getCode());
                if (!Utils.isNullOrEmpty(groupNameId)) {
                    // Saves the choice per group, so the next initExpandToggle for this group
                    // restores it.
                    WinvestPreferenceManager.getInstance().setWatchlistExpand(groupNameId, expanded);
                }
                footViewText.changeLanguage();
                // The visible rows have changed, so streaming is restarted.
                restartStreamingQuotes();
            }
        });
        footViewText.changeLanguage();
        footViewText.onThemeChanged();
    }

    /**
     * Used by the adapter's reload action and putUploadData. Non-portfolio types call the
     * controller's no-argument getWatchlist, not the group name id lookup used by updateWatchlist.
     */
    private void loadWatchlist() {
        if (watchlistType != null && watchlistType == MarketWatchlistType.Portfolio) {
            controller.getWatchlist(MarketWatchlistType.Portfolio);
        } else {
            controller.getWatchlist();
        }
    }

    /**
     * The tip shows only for non-portfolio lists whose adapter holds no rows; an empty portfolio
     * keeps it hidden.
     */
    private void updateBottomTipVisibility() {
        bottomTipLayout.setVisibility(watchlistType != MarketWatchlistType.Portfolio && adapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void createCustomGroup(WatchlistGroupInfo watchlistGroupInfo) {
    }

    @Override
    public void deleteCustomGroup(boolean isDeleted) {
    }


    /**
     * Full refresh after an account switch: it reloads the tip text, the watchlist and each
     * supported market's status.
     */
    @Override
    public void putUploadData() {
        super.putUploadData();
        getBottomMessage(tipsText, MessageNo.Msg646);
        // 1.load data
        loadWatchlist();

        // 2.market status
        if (!Utils.isNullOrEmpty(supportedIndexMarkets)) {
            for (MarketID marketId : supportedIndexMarkets) {
                controller.queryMarketStatus(marketId);
            }
        }
    }

    /**
     * A watchlist-changed message refetches typed non-portfolio lists by type, or, without a type,
     * by group name id; portfolio lists ignore it. The rootView check skips this before views
     * exist. Theme, language and colour messages are handled as in onRefreshSettings.
     */
    @Override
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
        if (isAdded()) {
            if (MessageType.CHANGE_RISE_FALL_COLOR == message.getMessageType()) {
                RecyclerView.Adapter adapter = this.adapter;

                if (adapter != null)
                    adapter.notifyDataSetChanged();
            } else if (MessageType.CHANGE_LANGUAGE == message.getMessageType()) {
                refreshLanguage();
            } else if (MessageType.CHANGE_THEME == message.getMessageType()) {
                refreshTheme();
            }
        }
    }

    /**
     * Reapplies language to each view. If one call throws, the exception is logged and the views
     * after it in the block are skipped.
     */
    private void refreshLanguage() {
        try {
            swipeRefreshLayout.changeLanguage();
            headerSortView.changeLanguage();
            quoteDisclaimerLayout.changeLanguage();
            bottomTipLayout.changeLanguage();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (navTabControl != null) {
                navTabControl.changeLanguage();
                navTabControl.setItemStateRscID("bg_btn_tab_theme", "text_font_color_light_theme");
                navTabControl.updateLayout();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("########market watchlist changeViewLanguage exception:" + e.getMessage());
        }
    }

    /**
     * Publishes mainLayout's height. When the bottom placeholder is visible, its bottom edge
     * replaces the height, so the published height ends at the placeholder. The value is always
     * stored in scrollOffset, but is posted to HomeNestedScrollView at once only while the page is
     * selected.
     */
    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            int height = Math.abs(bottom - top);
            if (bottomPlaceholderText != null && bottomPlaceholderText.getVisibility() == View.VISIBLE) {
                height = bottomPlaceholderText.getBottom();
            }
            scrollOffset = height;
            if (fragmentSelected) {
                RxBus.getInstance().post(HomeNestedScrollView.class, height);
            }
        }
    };

}
