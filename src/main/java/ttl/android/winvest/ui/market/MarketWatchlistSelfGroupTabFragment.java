/*
 * Shows one watchlist tab: a sortable header, a recycler list of quote rows, and footer rows for
 * adding a stock, an optional quote disclaimer and a bottom message. It also keeps those rows live
 * from market-data streaming. initData reads the launch argument into watchlistType, an initial
 * list and nameId. lazyData and later login, account-switch or upload events ask the controller
 * for data, which comes back through setWatchlist. setWatchlist records the markets in the list,
 * gives pagingUtil's current page to the adapter and restarts streaming for each market.
 * streamingCallback pushes every streamed quote into the adapter while the fragment is added.
 */
package ttl.android.winvest.ui.market;

import android.annotation.SuppressLint;
import android.content.Context;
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
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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
 * The class implements MarketWatchlistView, so the controller built in the constructor reports
 * loading state, errors and lists back through the overrides below.
 */
@SuppressLint("ValidFragment")
public class MarketWatchlistSelfGroupTabFragment extends BaseLazyInitFragment implements MarketWatchlistView, HeaderSortListener, INotifiable, PriceQuoteChangedListener {

    /**
     * Its three column labels are registered as sort triggers in findViewById, and clicks arrive
     * in onSortType.
     */
    private ttlHeaderChangeSortView headerSortView;
    private MarketWatchlistController controller;
    private ttlRecyclerView recyclerView;
    private MarketWatchlistiAdapter adapter;
    private ttlQuoteDisclaimerLayout disclaimerLayout;
    private ttlTextView addTextView;
    private ttlTextView footerTextView;
    /**
     * Set only from the third launch argument, and it is the single source of nameId.
     */
    private WatchlistGroupInfo groupInfo;
    private MarketWatchlistType watchlistType;
    /**
     * Checked for the text "optional_stock_title" to decide whether a logged-out user still gets a
     * list from the controller.
     */
    private String nameId;
    /**
     * Holds the full list given to setWatchlist; the adapter and load-more requests only ever take
     * its current page list.
     */
    private PagingUtil pagingUtil;
    /**
     * Raw set of MarketID values, cast back on each use. A HashSet keeps one entry per market,
     * however many rows share it. It stays null until the first setWatchlist.
     */
    private Set marketIds;

    /**
     * Registered for multi-quote streaming from onAttach to onDetach, and for single-quote
     * streaming from onResume to onPause.
     */
    MdsStreamingCallback streamingCallback = new MdsStreamingCallback() {
        @Override
        public void onStreamingQuote(MdsQuoteResp resp) {
            super.onStreamingQuote(resp);
            // Responses that fail the service status check are dropped before any row is touched.
            if (!WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                return;
            }
            // isAdded keeps quotes that arrive after the fragment is removed from reaching the
            // adapter; a null or empty quote is ignored.
            if (isAdded() && !Utils.isNullOrEmpty(resp.getQuote())) {
                if (adapter != null) {
                    adapter.onRefreshStreamingQuote(resp.getQuote());
                }
            }
        }

        @Override
        protected void onStreamingQuotes(MdsQuotesResp resp) {
            super.onStreamingQuotes(resp);
            if (!WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                return;
            }
            if (isAdded() && !Utils.isNullOrEmpty(resp.getQuotes())) {
                if (adapter != null) {
                    // Each quote in a batch goes through the same adapter refresh as a single
                    // streamed quote.
                    for (MdsQuoteInfoResp quoteInfo : resp.getQuotes()) {
                        adapter.onRefreshStreamingQuote(quoteInfo);
                    }
                }
            }
        }
    };

    /**
     * The root layout id is set here, before any view exists, because the base fragment reads
     * mvRootLayoutID. The controller gets this fragment as its view.
     */
    public MarketWatchlistSelfGroupTabFragment() {
        mvRootLayoutID = R.id.layoutWatchlist;
        controller = new MarketWatchlistController(this);
    }

    /**
     * Group creation and deletion cause no change in this tab.
     */
    @Override
    public void deleteCustomGroup(boolean isDelete) {

    }

    @Override
    public void createCustomGroup(WatchlistGroupInfo groupInfo) {

    }

    /**
     * Streaming for every recorded market is stopped and then started again, so subscriptions
     * follow the rows now in the adapter. For example, rows from two markets give two stops and
     * then two starts. Nothing happens while the adapter has no data or no market is recorded.
     */
    private void refreshStreamingQuotes() {
        {
            if (adapter != null && !Utils.isNullOrEmpty(adapter.getData()) && !Utils.isNullOrEmpty(marketIds)) {
                for (Object marketId : marketIds) {
                    adapter.stopStreamingQuotes((MarketID) marketId);
                }
                for (Object marketId : marketIds) {
                    adapter.startStreamingQuotes((MarketID) marketId);
                }
            }
        }
    }

    /**
     * Used for login messages with false and for putUploadData with true. When logged in, a
     * Portfolio tab always reloads by type, and other tabs reload with the no-argument request
     * only when isLoadMarket is true. When logged out, only a nameId containing the marker loads;
     * otherwise the spinner stops and an empty list is shown.
     */
    private void loadWatchlist(boolean isLoadMarket) {
        if (controller != null) {
            if (isLogin()) {
                if (watchlistType != null && watchlistType == MarketWatchlistType.Portfolio) {
                    controller.getWatchlist(watchlistType);
                } else if (isLoadMarket) {
                    controller.getWatchlist();
                }
            } else {
                if (!Utils.isNullOrEmpty(nameId) && nameId.contains("optional_stock_title")) {
                    controller.getWatchlist();
                } else {
                    finishSwipeRefresh();
                    setWatchlist(watchlistType, new ArrayList<>());
                }
            }
        }
    }

    /**
     * A known, non-UNKNOW type loads by type. Anything else, including a null type, loads by
     * nameId, which may itself be null.
     */
    @Override
    public void updateWatchlist() {
        if (controller != null) {
            if (watchlistType != null && MarketWatchlistType.UNKNOW != watchlistType) {
                controller.getWatchlist(watchlistType);
            } else {
                controller.getWatchlistInfoListByNameId(nameId);
            }
        }
    }

    /**
     * Needs headerSortView, so it runs at the end of findViewById. The colours come from the
     * skin's resource ids.
     */
    private void applyTheme() {
        ttlLinearLayout layoutWatchlist = (ttlLinearLayout) findViewById(R.id.layoutWatchlist);
        layoutWatchlist.setBackgroundColorRscID("sys_bg_color");
        headerSortView.setBackgroundColorRscID("sys_section_bg_color");
        ((ttlTextView) findViewById(R.id.divider1)).setBackgroundColorRscID("sys_separate_bg_color");
        layoutWatchlist.changeLanguage();
        layoutWatchlist.onThemeChanged();
    }

    /**
     * Must run before initData applies the initial list and before setListener, since both use the
     * adapter it creates. Footers are added in a fixed order: the add-stock row, then the
     * disclaimer when enabled, then the bottom message.
     */
    private void initFooterViews() {
        adapter = new MarketWatchlistiAdapter(mActivity);
        adapter.setRecyclerScrollListener(recyclerView);
        recyclerView.setAdapter(adapter);
        // The empty view is shown until the first data arrives.
        adapter.setEmptyView();

        // The add-stock text sits inside its own full-width layout, and that layout is what the
        // adapter receives as the footer.
        ttlLinearLayout linearAddWatch = new ttlLinearLayout(mContext);
        linearAddWatch.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        addTextView = new ttlTextView(mContext);
        addTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addTextView.setGravity(Gravity.CENTER);
        addTextView.setPadding(0, (int) mContext.getResources().getDimension(R.dimen.dp8),
                0, (int) mContext.getResources().getDimension(R.dimen.dp8));
        addTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp_14));
        addTextView.setTextColorRscID("sys_font_color");
        addTextView.setLabelID("label_addtext");
        addTextView.setCompoundDrawablePadding((int) mContext.getResources().getDimension(R.dimen.dp20));
        // The pressed-state background is built from the current section colour, and setMessage
        // builds it again when the theme changes.
        addTextView.setBackgroundDrawable(BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color")));
        addTextView.changeLanguage();
        addTextView.onThemeChanged();
        // A click opens the screen registered under function code "400009" in stock mode, with
        // OpenQuoteDetailManager.LISTENER_ID_STOCK as its listener id.
        addTextView.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View view) {
                ActivityLaunchArgument arg = new ActivityLaunchArgument(false, OpenQuoteDetailManager.LISTENER_ID_STOCK);
                arg.setArgumentType("STOCK");
                startActivity("400009", arg);
            }
        });
        linearAddWatch.addView(addTextView);
        adapter.addFootView(linearAddWatch);

        // The disclaimer exists only when the app reports it should be shown. Otherwise
        // disclaimerLayout stays null, which is why every later use checks it.
        if (mvAppInstance.checkShowQuoteDisclaimer()) {
            disclaimerLayout = new ttlQuoteDisclaimerLayout(mContext);
            disclaimerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            disclaimerLayout.setPadding((int) mContext.getResources().getDimension(R.dimen.dp5),
                    (int) mContext.getResources().getDimension(R.dimen.dp5),
                    (int) mContext.getResources().getDimension(R.dimen.dp5),
                    (int) mContext.getResources().getDimension(R.dimen.dp5));
            disclaimerLayout.changeLanguage();
            disclaimerLayout.onThemeChanged();
            disclaimerLayout.showLastUpdateTime(true);
            disclaimerLayout.setDelayIconVisible();
            disclaimerLayout.setFunctionCode(mvFunctionCode);
            disclaimerLayout.setShowMarketQuoteType();
            disclaimerLayout.setMarketIDQuoteTypeByConfig();
            adapter.addFootView(disclaimerLayout);
        }
        // Holds the bottom message that getBottomMessage fills in lazyData, onResume,
        // putUploadData and after a language change.
        footerTextView = new ttlTextView(mContext);
        footerTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        footerTextView.setPadding((int) mContext.getResources().getDimension(R.dimen.dp5),
                (int) mContext.getResources().getDimension(R.dimen.dp5),
                (int) mContext.getResources().getDimension(R.dimen.dp5),
                (int) mContext.getResources().getDimension(R.dimen.dp5));
        footerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp_10));
        footerTextView.setTextColorRscID("sys_font_sub_color");
        footerTextView.onThemeChanged();
        adapter.addFootView(footerTextView);
    }

    /**
     * Unlike loadWatchlist, a logged-in user always gets a request here, by type or else by
     * nameId. A logged-out user gets one only for a nameId containing the marker. The empty-list
     * branch does not stop the swipe spinner.
     */
    private void loadWatchlistData() {
        if (isLogin()) {
            if (watchlistType != null && watchlistType != MarketWatchlistType.UNKNOW) {
                controller.getWatchlist(watchlistType);
            } else {
                controller.getWatchlistInfoListByNameId(nameId);
            }
        } else {
            if (!Utils.isNullOrEmpty(nameId) && nameId.contains("optional_stock_title")) {
                controller.getWatchlistInfoListByNameId(nameId);
            } else {
                setWatchlist(watchlistType, new ArrayList<>());
            }
        }
    }

    /**
     * Ends the spinner started in beforeSubmit, and lets the adapter pick an error view from the
     * response.
     */
    @Override
    public void afterSubmit(UIModelBase resp) {
        finishSwipeRefresh();
        if (adapter != null) {
            adapter.setErrorView(resp);
        }
    }

    @Override
    public void beforeSubmit() {
        startSwipeRefresh();
    }

    /**
     * The settings subscription is what delivers onRefreshSettings.
     */
    @Override
    public void doRegister() {
        super.doRegister();
        RuntimeData.getInstance().addSettingSubscriber(this);
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();
        RuntimeData.getInstance().removeSettingSubscriber(this);
        // Streaming is stopped for every market recorded by the last setWatchlist.
        if (marketIds != null) {
            for (Object marketId : marketIds) {
                adapter.stopStreamingQuotes((MarketID) marketId);
            }
        }
    }

    @Override
    public void findViewById() {
        super.findViewById();
        headerSortView = (ttlHeaderChangeSortView) findViewById(R.id.stockListHeaderView);
        // The header layout comes from the app's simple-list quote style, so the label ids looked
        // up below must exist in every such layout.
        int headerLayout = mvAppInstance.getSimpleListQuoteStyle().getHeaderLayout();
        // This callback runs on the inflated header. It colours the three labels and makes each
        // one clickable for sorting.
        headerSortView.setViewLayoutID(headerLayout, new ttlHeaderChangeSortView.InitView() {
            @Override
            public void init(ttlHeaderChangeSortView headerView, View rootView) {
                ttlTextView lbStock = (ttlTextView) rootView.findViewById(R.id.txtNameIDLabel);
                lbStock.setTextColorRscID("sys_list_header_font_color");
                ttlTextView lbLast = (ttlTextView) rootView.findViewById(R.id.txtCurrentPriceLabel);
                lbLast.setTextColorRscID("sys_list_header_font_color");
                ttlTextView lbChg = (ttlTextView) rootView.findViewById(R.id.txtRiseFallLabel);
                lbChg.setTextColorRscID("sys_list_header_font_color");
                headerView.registerClick(lbStock, true);
                headerView.registerClick(lbLast, true);
                headerView.registerClick(lbChg, true);
            }
        });
        recyclerView = (ttlRecyclerView) findViewById(R.id.rlvWatchlish);
        // The item divider takes its colour from the skin, and setMessage recolours it when the
        // theme changes.
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        // applyTheme goes last because it uses headerSortView, which is assigned above.
        initSwipeRefreshLayout();
        applyTheme();
    }

    /**
     * The launch argument carries up to three values: the watchlist type, an initial list, and the
     * group info that supplies nameId. Footer views and the adapter are built before these are
     * read, as the initial list goes into the adapter.
     */
    @Override
    public void initData() {
        super.initData();
        pagingUtil = new PagingUtil();
        initFooterViews();
        // Each of the three values is optional. The type and group are taken only when they have
        // the expected class, and the list is passed to the adapter as given, without checking its
        // elements.
        if (mvArgumentValue != null) {
            if (mvArgumentValue.getArgumentValue() != null && mvArgumentValue.getArgumentValue() instanceof MarketWatchlistType) {
                watchlistType = (MarketWatchlistType) mvArgumentValue.getArgumentValue();
            }
            if (mvArgumentValue.getArgumentValue2() != null) {
                List watchlist = (List) mvArgumentValue.getArgumentValue2();
                adapter.updateData(watchlist);
            }
            if (mvArgumentValue.getArgumentValue3() != null && mvArgumentValue.getArgumentValue3() instanceof WatchlistGroupInfo) {
                groupInfo = (WatchlistGroupInfo) mvArgumentValue.getArgumentValue3();
                nameId = groupInfo.getNameID();
            }
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_watchlist_self_group_tab;
    }

    /**
     * This is the first load when the tab is lazily shown. The bottom message is filled before the
     * request goes out.
     */
    @Override
    protected void lazyData() {
        getBottomMessage(footerTextView, MessageNo.Msg646);
        loadWatchlistData();
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> msg) {
        super.loginNotifiable(msg);
        // The disclaimer is forwarded every message, before the isAdded check, so it follows login
        // state even while the fragment is detached.
        if (disclaimerLayout != null) {
            disclaimerLayout.loginNotifiable(msg);
        }
        if (isAdded() && msg != null) {
            if (msg.getMessageType() == MessageType.TOPIC_LOGIN) {
                // On the main login topic, a false value reloads the list. On the CMS login topic,
                // a true value reloads it. Both reload with isLoadMarket false.
                if (!msg.getMessageObject()) {
                    loadWatchlist(false);
                }
            } else if (msg.getMessageType() == MessageType.TOPIC_LOGIN_CMS) {
                if (msg.getMessageObject()) {
                    loadWatchlist(false);
                }

            }
        }

    }

    /**
     * The multi-quote subscription spans attach to detach, unlike the single-quote one handled in
     * onResume and onPause.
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
     * Rise, fall and no-change signals need no action in this tab.
     */
    @Override
    public void onFall(int delayMin) {

    }


    @Override
    public void onFragmentSelected(boolean isSelected) {
        super.onFragmentSelected(isSelected);
        // When the tab becomes selected, streaming is rebuilt for the markets already recorded.
        if (isSelected) {
            refreshStreamingQuotes();
        }
    }

    @Override
    public void onNoRiseFall(int delayMin) {

    }

    @Override
    public void onPause() {
        super.onPause();
        MDSManager.getInstance().unSubscribeStreamQuote(streamingCallback);
    }

    @Override
    public void onRefreshSettings(MessageType settingsArg) {
        super.onRefreshSettings(settingsArg);
        // Switching account reloads through loadWatchlistData. setMessage does the same for that
        // topic.
        if (MessageType.TOPIC_SWITCH_ACCOUNT == settingsArg) {
            loadWatchlistData();
        }
    }

    /**
     * The single-quote subscription and the per-market streams are restored here after onPause.
     * The bottom message is also filled again.
     */
    @Override
    public void onResume() {
        super.onResume();
        getBottomMessage(footerTextView, MessageNo.Msg646);
        MDSManager.getInstance().subscribeStreamQuote(streamingCallback);
        refreshStreamingQuotes();
        Logr.e("########market watchlist onResume");
    }

    @Override
    public void onRise(int delayMin) {

    }

    /**
     * A null sort type is ignored.
     */
    @Override
    public void onSortType(CombineSortType type) {
        if (adapter != null) {

            if (type != null) {
                adapter.sort(type);
            }
        }
    }

    @Override
    public void putUploadData() {
        super.putUploadData();
        getBottomMessage(footerTextView, MessageNo.Msg646);
        // Passes true, so a logged-in tab that is not a Portfolio tab also sends the no-argument
        // watchlist request.
        loadWatchlist(true);
    }

    @Override
    public void setFavoriteWatchList(List<MdsWatchListQuoteInfoResp> mdsWatchListQuoteInfoResps) {
        super.setFavoriteWatchList(mdsWatchListQuoteInfoResps);
        // The reload is skipped until rootView has been set, so an early call does not touch views
        // that are not built yet.
        if (rootView != null) {
            loadWatchlistData();
        }
    }

    @Override
    public void setIndexs(List<MdsIndexInfoResp> indexInfos) {

    }

    @Override
    public void setLastUpdateTime(MarketID marketID, String symbol, int mtsID, Date updateTime) {
        if (disclaimerLayout != null) {
            // The update time is formatted as "yyyy-MM-dd HH:mm:ss" before it goes to the
            // disclaimer with the market, symbol and mts id.
            disclaimerLayout.setMultipleQuotesType(marketID, symbol, mtsID, "", DateUtility.formatDate(updateTime, "yyyy-MM-dd HH:mm:ss"));
        }
    }

    @Override
    public void setListener() {
        // This needs headerSortView and the adapter already built, by findViewById and
        // initFooterViews.
        headerSortView.setSortListener(this);
        adapter.setPriceQuoteChangedListener(this);
        // When the scroll helper asks for more, quotes for pagingUtil's current page list are
        // requested. The request is skipped while the adapter holds no rows.
        ViewUtil.addOnScrollListener(recyclerView, 2, new ViewUtil.LoadMoreCallback() {
            @Override
            public void onLoadMore() {
                if (adapter != null && adapter.getDataCount() > 0) {
                    List moreData = pagingUtil.getCurrentPageList();
                    adapter.sendQuestQuote(moreData, false);
                }
            }
        });
        adapter.setItemClickCallback(new ItemClickCallback<MdsWatchListQuoteInfoResp>() {

            @Override
            public void onItemClick(int i, MdsWatchListQuoteInfoResp model, View view) {
                openDetail(i, model, view);
            }

            // A null model is ignored. Otherwise the detail page opens by market and symbol, with
            // mActivity cast to BaseNewActivity.
            public void openDetail(int position, MdsWatchListQuoteInfoResp model, View view) {
                if (model == null) {
                    return;
                }
                OpenQuoteDetailManager.openQuoteDetailPage((BaseNewActivity) mActivity, model.getMarketID(), model.getSymbol());
            }
        });
    }

    /**
     * Watchlist add and remove state changes need no action here.
     */
    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> watchlistQuoteInfoResps) {

    }

    @Override
    public void setChangeWatchlistState(MarketID marketId, String symbol, boolean add) {

    }

    @Override
    public void setMarketStatus(MarketID market, MarketStatusInfoResp model) {

    }

    @Override
    public void setMessage(IMessage msg) {
        // Messages are ignored while the fragment is not added. Rise and fall colour changes only
        // redraw rows.
        if (isAdded() && msg != null) {
            if (MessageType.CHANGE_RISE_FALL_COLOR == msg.getMessageType()) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else if (msg.getMessageType() == MessageType.CHANGE_LANGUAGE) {
                getBottomMessage(footerTextView, MessageNo.Msg646);
                if (headerSortView != null) {
                    headerSortView.changeLanguage();
                }
                if (adapter != null) {
                    adapter.refreshStateTheme();
                }
                if (addTextView != null) {
                    addTextView.changeLanguage();
                }
                if (footerTextView != null) {
                    footerTextView.changeLanguage();
                }
                if (disclaimerLayout != null) {
                    disclaimerLayout.changeLanguage();
                }

            } else if (msg.getMessageType() == MessageType.CHANGE_THEME) {
                if (headerSortView != null) {
                    headerSortView.onThemeChanged();
                }
                if (recyclerView != null) {
                    recyclerView.refreshItemDecorationColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
                }
                if (adapter != null) {
                    adapter.refreshStateTheme();
                }
                if (addTextView != null) {
                    addTextView.setBackgroundDrawable(BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color")));
                    addTextView.onThemeChanged();
                }
                if (footerTextView != null) {
                    footerTextView.onThemeChanged();
                }
            } else if (msg.getMessageType() == MessageType.TOPIC_SWITCH_ACCOUNT) {
                loadWatchlistData();
            }
        }
    }

    @Override
    public void setStockOptionsDocSigned(AccountCategory categorys, boolean hasSign) {

    }

    /**
     * Streams for the previous markets are stopped and the set is cleared before the new list is
     * read. An empty or null list clears the adapter, shows the empty view and returns without
     * touching pagingUtil or restarting streaming. Otherwise the distinct markets are collected;
     * for example, three rows from two markets record two ids. Then the current page goes to the
     * adapter, and refreshStreamingQuotes starts streaming for those markets.
     */
    @Override
    public void setWatchlist(MarketWatchlistType watchlistType, List<MdsWatchListQuoteInfoResp> watchlistQuoteInfoResps) {
        if (marketIds == null) {
            marketIds = new HashSet();
        } else {
            for (Object marketId : marketIds) {
                adapter.stopStreamingQuotes((MarketID) marketId);
            }
            marketIds.clear();
        }
        if (Utils.isNullOrEmpty(watchlistQuoteInfoResps)) {
            adapter.setData(null);
            adapter.setEmptyView();
            return;
        } else {
            for (MdsWatchListQuoteInfoResp resp : watchlistQuoteInfoResps) {
                marketIds.add(resp.getMarketID());
            }
            Logr.i("#########################Watchlist markets ################### : " + marketIds);
        }
        pagingUtil.setAllData(watchlistQuoteInfoResps);
        List currentList = pagingUtil.getCurrentPageList();
        adapter.updateData(currentList);
        refreshStreamingQuotes();
    }

    @Override
    public void setPriceAlerts(List<MdsPriceAlertInfoResp> priceAlertInfoResps) {

    }

    @Override
    public void setRandoms(TopRankType rankType, List<MarketRandomStockInfo> models) {

    }
}
