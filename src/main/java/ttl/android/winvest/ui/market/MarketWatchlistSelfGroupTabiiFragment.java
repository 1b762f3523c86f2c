/*
 * Shows the quotes of one watchlist group as a sortable list, optionally folded to a short
 * preview, and keeps the prices live through streaming quotes. lazyData reads the launch arguments
 * and asks the controller for the list. The controller answers through setWatchlist, which records
 * the markets involved, builds the preview, fills the adapter, sets the footer, tip and disclaimer
 * visibility, and restarts per-market streaming. Batched quote streaming stays subscribed from
 * onAttach to onDetach, while single-quote streaming is subscribed in onResume and dropped in
 * onPause. Language and theme changes are flagged when settings messages arrive and applied on the
 * next onResume.
 */
package ttl.android.winvest.ui.market;

import android.annotation.SuppressLint;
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
import java.util.LinkedHashMap;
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
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.market.adapter.BeaMarketWatchlistAdapter;
import ttl.android.winvest.ui.market.imp.CustomWatchlistChangeImp;

/**
 * The fragment is its own view for the controller, its own price-change listener and its own
 * header sort listener, so controller results and sort clicks come back through the overridden
 * methods below.
 */
@SuppressLint("ValidFragment")
public class MarketWatchlistSelfGroupTabiiFragment extends BaseLazyInitFragment implements MarketWatchlistView, PriceQuoteChangedListener, CustomWatchlistChangeImp, HeaderSortListener {
    /**
     * Created in the constructor with this fragment as its view; request results come back through
     * setWatchlist and setLastUpdateTime.
     */
    private MarketWatchlistController controller;
    private BeaMarketWatchlistAdapter watchlistAdapter;
    private ttlRecyclerView watchlistRecyclerView;
    private ttlHeaderChangeSortView headerSortView;
    private ttlQuoteDisclaimerLayout quoteDisclaimerLayout;
    private ttlLinearLayout bottomTipLayout, footLayout;
    private ttlTextView tipText, addWatchlistText, footViewText;
    private ttlLinearLayout mainLayout;
    private MarketWatchlistType watchlistType;
    private WatchlistGroupInfo watchlistGroupInfo;

    /**
     * Set by onRefreshSettings and cleared by refreshLanguage or refreshTheme when onResume
     * applies the change.
     */
    private boolean languageChanged;
    private boolean themeChanged;
    /**
     * Updated by onFragmentSelected; the layout listener reports height to the outer scroll view
     * only while this is true.
     */
    private boolean fragmentSelected = false;
    private String watchlistNameId;
    /**
     * Raw set of MarketID holding the distinct markets in the last loaded list; streaming is
     * stopped and started per entry, so it must be rebuilt before new quotes stream.
     */
    private Set marketIds;
    private List allQuotes;
    /**
     * A separate copy of the first previewCount entries of allQuotes, shown while the list is
     * folded.
     */
    private List previewQuotes;
    /**
     * With 5 quotes the preview holds 3 and the footer toggle shows; with 2 quotes the preview
     * holds 2 and the footer text is hidden.
     */
    private int previewCount = 3;
    /**
     * Starts false; lazyData sets it true when no fold toggle is requested, otherwise it is read
     * from preferences for the group name id.
     */
    private boolean expanded = false;
    /**
     * Last content height measured by the layout listener, kept so it can be posted again when the
     * tab is reselected.
     */
    private int scrollOffset = 0;

    MdsStreamingCallback quoteStreamingCallback = new MdsStreamingCallback() {

        @Override
        public boolean isVisible() {
            // Reports visible only while the lifecycle is RESUMED.
            return (MarketWatchlistSelfGroupTabiiFragment.this != null && MarketWatchlistSelfGroupTabiiFragment.this.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED);
        }

        @Override
        public void onStreamingQuote(MdsQuoteResp mdsQuoteResp) {
            super.onStreamingQuote(mdsQuoteResp);
            // Quotes are forwarded only when the response has a success status, the fragment is
            // still added and a quote is present; the adapter matches and refreshes the row.
            if (WinvestServicesValidatorManager.isSuccessStatus(mdsQuoteResp) && isAdded() && !Utils.isNullOrEmpty(mdsQuoteResp.getQuote())) {

                if (watchlistAdapter != null)
                    watchlistAdapter.onRefreshStreamingQuote(mdsQuoteResp.getQuote());
            }
        }

        @Override
        protected void onStreamingQuotes(MdsQuotesResp resp) {
            super.onStreamingQuotes(resp);
            // Batched variant: each quote in a successful, non-empty response is passed to the
            // adapter one by one.
            if (WinvestServicesValidatorManager.isSuccessStatus(resp) && isAdded() && !Utils.isNullOrEmpty(resp.getQuotes()) && watchlistAdapter != null) {
                for (MdsQuoteInfoResp quoteinfo : resp.getQuotes()) {
                    watchlistAdapter.onRefreshStreamingQuote(quoteinfo);
                }
            }
        }
    };

    // Tracks the visible content height and forwards it to the enclosing scroll view
    private View.OnLayoutChangeListener layoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
        // Starts from the container's own height, for example top 0 and bottom 800 gives 800; a
        // visible disclaimer, or else a visible bottom tip, replaces it with that view's bottom
        // edge within its parent.
        int offset = Math.abs(bottom - top);
        if (quoteDisclaimerLayout != null && quoteDisclaimerLayout.getVisibility() == View.VISIBLE)
            offset = quoteDisclaimerLayout.getBottom();
        else if (bottomTipLayout != null && bottomTipLayout.getVisibility() == View.VISIBLE)
            offset = bottomTipLayout.getBottom();
        this.scrollOffset = offset;
        // Hidden tabs only store the value, so they don't resize the shared scroll view;
        // onFragmentSelected posts the stored value later.
        if (this.fragmentSelected) {
            RxBus.getInstance().post(HomeNestedScrollView.class, offset);
        }
    };

    /**
     * The controller is built here so it already exists when lazyData and putUploadData issue
     * requests.
     */
    public MarketWatchlistSelfGroupTabiiFragment() {
        mvRootLayoutID = R.id.swipeRefresh;
        controller = new MarketWatchlistController(this);
    }

    @Override
    public int layout() {
        return R.layout.bea_fragment_market_watchlist_tab;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        mainLayout = (ttlLinearLayout) findViewById(R.id.layoutMain);

        footLayout = (ttlLinearLayout) findViewById(R.id.layoutFootView);

        headerSortView = (ttlHeaderChangeSortView) findViewById(R.id.stockListHeaderView);

        // Builds the header row from its own layout: three labels get text and colour ids, and
        // each one is registered as a sort column whose clicks reach onSortType.
        headerSortView.setViewLayoutID(R.layout.wv_view_stock_list_header_layout, new ttlHeaderChangeSortView.InitView() {
            @Override
            public void init(ttlHeaderChangeSortView headerSortView, View view) {
                ttlLinearLayout layoutHeader = (ttlLinearLayout) view.findViewById(R.id.layoutHeader);
                layoutHeader.setBackgroundColorRscID("sys_section_bg_color");

                ttlTextView tvNameID = (ttlTextView) view.findViewById(R.id.txtNameIDLabel);
                tvNameID.setLabelID("label_symbolID_Name");
                tvNameID.setTextColorRscID("sys_list_header_font_color");
                tvNameID.changeLanguage();

                ttlTextView tvCurrentPrice = (ttlTextView) view.findViewById(R.id.txtCurrentPriceLabel);
                tvCurrentPrice.setLabelID("label_lastPrice");
                tvCurrentPrice.setTextColorRscID("sys_list_header_font_color");
                tvCurrentPrice.changeLanguage();

                ttlTextView tvRiseFall = (ttlTextView) view.findViewById(R.id.txtRiseFallLabel);
                tvRiseFall.setLabelID("label_riseFall");
                tvRiseFall.setTextColorRscID("sys_list_header_font_color");
                tvRiseFall.changeLanguage();

                headerSortView.registerClick(tvNameID, true);
                headerSortView.registerClick(tvCurrentPrice, true);
                headerSortView.registerClick(tvRiseFall, true);
                layoutHeader.onThemeChanged();
                layoutHeader.changeLanguage();
            }
        });

        headerSortView.setInvert(true);

        bottomTipLayout = (ttlLinearLayout) findViewById(R.id.ttlBottomTip);
        tipText = (ttlTextView) findViewById(R.id.txtTip);

        footViewText = (ttlTextView) findViewById(R.id.tvFootView);

        addWatchlistText = (ttlTextView) findViewById(R.id.txtAddWatchlish);
        watchlistRecyclerView = (ttlRecyclerView) findViewById(R.id.rlvWatchlish);
        // Nested scrolling is turned off so the list doesn't scroll on its own and scrolling is
        // left to the enclosing container.
        watchlistRecyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));
        watchlistRecyclerView.setHasFixedSize(false);
        watchlistRecyclerView.setNestedScrollingEnabled(false);
        watchlistRecyclerView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        // The disclaimer shows the last update time, a delay icon and the quote type per market;
        // setLastUpdateTime fills it in later.
        quoteDisclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);
        quoteDisclaimerLayout.showLastUpdateTime(true);
        quoteDisclaimerLayout.setDelayIconVisible();
        quoteDisclaimerLayout.setShowMarketQuoteType();
        quoteDisclaimerLayout.setMarketIDQuoteTypeByConfig();
        initSwipeRefreshLayout();

        // Colours are applied after every view above is looked up, because applyTheme dereferences
        // them.
        applyTheme();
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter is created here, after view lookup; setListener and the streaming code rely
        // on it.
        watchlistAdapter = new BeaMarketWatchlistAdapter(mActivity);
        watchlistRecyclerView.setAdapter(watchlistAdapter);
    }

    @Override
    protected void lazyData() {
        // Argument slots: the first holds the watchlist type, the second a preloaded quote list,
        // the third the group info, and the fourth, when present, turns on the fold toggle.
        ActivityLaunchArgument argument = this.mvArgumentValue;
        if (argument != null) {
            if (argument.getArgumentValue() != null && argument.getArgumentValue() instanceof MarketWatchlistType) {
                watchlistType = (MarketWatchlistType) argument.getArgumentValue();
            }
            // Preloaded quote list
            if (argument.getArgumentValue2() != null) {
                // A preloaded list is shown at once, before any request returns, and the
                // empty-list tip is hidden.
                updateAdapterData((List) argument.getArgumentValue2());
                bottomTipLayout.setVisibility(View.GONE);
            }
            if (argument.getArgumentValue3() != null && argument.getArgumentValue3() instanceof WatchlistGroupInfo) {
                watchlistGroupInfo = (WatchlistGroupInfo) argument.getArgumentValue3();
                watchlistNameId = watchlistGroupInfo.getNameID();
            }
            // A fourth argument enables the fold/unfold footer; otherwise the full list is shown
            if (argument.getArgumentValue4() != null) {
                // This comes after the group info is read, because setupExpandToggle uses
                // watchlistNameId as its preference key.
                setupExpandToggle();
            } else {
                expanded = true;
            }
        }
        // A known watchlist type takes precedence; otherwise the group name id is used, and if
        // neither is set no request is made.
        if (watchlistType != null && watchlistType != MarketWatchlistType.UNKNOW) {
            controller.getWatchlist(watchlistType);
        } else if (!Utils.isNullOrEmpty(watchlistNameId)) {
            controller.getWatchlistInfoListByNameId(watchlistNameId);
        }
    }

    private void applyTheme() {
        footLayout.setBackgroundColorRscID("sys_separate_bg_color");
        tipText.setTextColorRscID("sys_font_color");
        if (!Utils.isNullOrEmpty(tipText)) tipText.getPaint().setFakeBoldText(true);

        addWatchlistText.setText("Add Stocks");
        GradientDrawable grd = new GradientDrawable();
        grd.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        // A 105dp corner radius on a short button rounds the ends fully into a pill shape, with a
        // 1dp separator-coloured border.
        grd.setCornerRadius((float) Utils.dip2px(mContext, 105));
        grd.setStroke(Utils.dip2px(mContext, 1), SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        addWatchlistText.setBackgroundDrawable(grd);
        addWatchlistText.setTextColorRscID("sys_font_color");
        addWatchlistText.getPaint().setFakeBoldText(true);
        (findViewById(R.id.swipeRefresh)).setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        bottomTipLayout.setBackgroundColorRscID("sys_section_bg_color");
        mainLayout.setBackgroundColorRscID("sys_section_bg_color");
        ((ttlTextView) findViewById(R.id.txtDivider1)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.txtDivider2)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.txtDivider3)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlSwipeRefreshLayout) findViewById(R.id.swipeRefresh)).onThemeChanged();
        ((ttlSwipeRefreshLayout) findViewById(R.id.swipeRefresh)).changeLanguage();
    }

    @Override
    public void setListener() {
        // Added here and removed in doUnRegister, so height reporting lasts only while the
        // fragment is registered.
        mainLayout.addOnLayoutChangeListener(layoutChangeListener);
        watchlistAdapter.setPriceQuoteChangedListener(this);
        // The fragment itself handles the click; onClickEvent matches the add button's id.
        addWatchlistText.setOnClickListener(this);

        headerSortView.setSortListener(this);
        watchlistAdapter.setItemClickCallback(new ItemClickCallback() {
            public void handleItemClick(int position, MdsWatchListQuoteInfoResp result, View view) {
                if (result == null) return;
                // Stock options open the screen with code "140015", passing market, symbol and
                // option type; every other type opens the normal quote detail page.
                if (result.getStockType() == SymbolType.SOption) {
                    ActivityLaunchArgument argument = new ActivityLaunchArgument();
                    argument.setArgumentValue(result.getMarketID());
                    argument.setArgumentValue2(result.getSymbol());
                    argument.setArgumentValue3(SymbolType.SOption);
                    startActivity("140015", argument);
                } else {
                    OpenQuoteDetailManager.openQuoteDetailPage((BaseNewActivity) getActivity(), result.getMarketID(), result.getSymbol());
                }
            }

            @Override
            public void onItemClick(int position, Object item, View view) {
                // The adapter passes items as Object, so they are cast to the watchlist quote type
                // before handling.
                handleItemClick(position, (MdsWatchListQuoteInfoResp) item, view);
            }
        });
    }

    @Override
    public void doRegister() {
        super.doRegister();
        RuntimeData.getInstance().addMarketListener(this);
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();
        if (mainLayout != null) mainLayout.removeOnLayoutChangeListener(layoutChangeListener);
        RuntimeData.getInstance().removeMarketListener(this);
        // Stops the single-quote stream and then per-market streaming for every recorded market;
        // the batched stream stays until onDetach.
        MDSManager.getInstance().unSubscribeStreamQuote(quoteStreamingCallback);
        if (marketIds != null && watchlistAdapter != null) {
            for (Object market : marketIds)
                watchlistAdapter.stopStreamingQuotes((MarketID) market);
        }
    }

    @Override
    public void afterSubmit(UIModelBase resp) {
        // Called when a request ends: it stops the refresh spinner and lets the adapter show an
        // error view that depends on the response.
        finishSwipeRefresh();
        if (watchlistAdapter != null) watchlistAdapter.setErrorView(resp);
    }

    @Override
    public void beforeSubmit() {
        startSwipeRefresh();
    }

    @Override
    public void onSortType(CombineSortType sortType) {
        // Sort clicks are ignored until the adapter exists or when no sort type is given.
        if (watchlistAdapter == null || sortType == null) return;
        watchlistAdapter.sort(sortType);
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.txtAddWatchlish) {
            // Opens the screen with code "400009" in stock mode to add stocks, passing the stock
            // listener id.
            ActivityLaunchArgument launchArgument = new ActivityLaunchArgument(false, OpenQuoteDetailManager.LISTENER_ID_STOCK);
            launchArgument.setArgumentType("STOCK");
            startActivity("400009", launchArgument);
        }
    }

    @Override
    public void putUploadData() {
        super.putUploadData();
        // Reload uses the same precedence as lazyData, but falls back to the group name id without
        // checking it.
        if (this.watchlistType != null && this.watchlistType != MarketWatchlistType.UNKNOW) {
            controller.getWatchlist(watchlistType);
        } else {
            controller.getWatchlistInfoListByNameId(watchlistNameId);
        }
    }

    @Override
    public String getListenerKey() {
        return String.valueOf(mvListenerID);
    }

    @Override
    public void setIndexs(List<MdsIndexInfoResp> result) {

    }

    @Override
    public void setWatchlist(MarketWatchlistType watchlistType, List<MdsWatchListQuoteInfoResp> quoteRespList) {
        // Streaming for markets from the previous list is stopped before the set is cleared;
        // otherwise those subscriptions would lose their only record.
        if (marketIds == null) marketIds = new HashSet<>();
        for (Object market : marketIds)
            watchlistAdapter.stopStreamingQuotes((MarketID) market);
        marketIds.clear();
        if (!Utils.isNullOrEmpty(quoteRespList)) {
            for (MdsWatchListQuoteInfoResp resp : quoteRespList) {
                // The set removes duplicates: four quotes from two markets give a set of two, so
                // each market streams once.
                marketIds.add(resp.getMarketID());
            }
            Logr.i("#########################Watchlist markets ################### : tab fragment " + marketIds);
        }
        // An empty portfolio shows the adapter's empty view and returns early, leaving the stored
        // lists, visibility and streaming unchanged.
        if (watchlistType == MarketWatchlistType.Portfolio && Utils.isNullOrEmpty(quoteRespList)) {
            watchlistAdapter.setEmptyView();
            return;
        }
        int previewSize = Math.min(quoteRespList.size(), previewCount);
        this.allQuotes = quoteRespList;
        // subList is copied into a new list so the preview doesn't stay a view backed by the full
        // list.
        this.previewQuotes = new ArrayList<>(quoteRespList.subList(0, previewSize));
        updateAdapterData(expanded ? allQuotes : previewQuotes);
        int size = this.allQuotes.size();

        // The disclaimer needs at least one quote and the app setting; the add tip shows only for
        // an empty list.
        quoteDisclaimerLayout.setVisibility((size == 0 || !mvAppInstance.checkShowQuoteDisclaimer()) ? View.GONE : View.VISIBLE);
        bottomTipLayout.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
        // The fold footer text is needed only when the list has more entries than the preview.
        footViewText.setVisibility(size <= previewSize ? View.GONE : View.VISIBLE);
        // Restarted last so streaming covers the markets just recorded and the rows just given to
        // the adapter.
        restartStreamingQuotes();
    }

    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> quoteRespList) {

    }

    @Override
    public void setChangeWatchlistState(MarketID marketID, String symbol, boolean isAdd) {

    }

    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        if (isAdded() && message != null) {
            if (message.getMessageType() == MessageType.TOPIC_LOGIN_MDS) {
                // A successful login to the market data service reloads the group by its name id.
                if (message.getMessageObject()) {
                    controller.getWatchlistInfoListByNameId(watchlistNameId);
                }
            }
        }
    }

    @Override
    public void deleteCustomGroup(boolean isPopBack) {

    }

    @Override
    public void createCustomGroup(WatchlistGroupInfo watchlistGroupInfo) {

    }

    @Override
    public void updateWatchlist() {
        if (!Utils.isNullOrEmpty(watchlistNameId))
            controller.getWatchlistInfoListByNameId(watchlistNameId);
    }

    @Override
    public void updateWatchlist(LinkedHashMap<WatchlistGroupInfo, List<MdsWatchListQuoteInfoResp>> watchlistHashMap) {
        // The map passed in isn't read; the group is requested again by name id, but only while
        // the fragment is added.
        if (isAdded() && !Utils.isNullOrEmpty(watchlistNameId)) {
            controller.getWatchlistInfoListByNameId(watchlistNameId);
        }
    }

    @Override
    public void setRandoms(TopRankType topRankType, List<MarketRandomStockInfo> resultList) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the single-quote stream follows pause and resume; onResume subscribes it again and
        // restarts per-market streaming.
        MDSManager.getInstance().unSubscribeStreamQuote(quoteStreamingCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pending language and theme changes are applied before quotes stream again, so refreshed
        // rows use the new settings.
        if (languageChanged) {
            refreshLanguage();
        }
        if (themeChanged) {
            refreshTheme();
        }
        MDSManager.getInstance().subscribeStreamQuote(quoteStreamingCallback);
        restartStreamingQuotes();
    }

    /**
     * Stops and then starts every recorded market so each has one fresh subscription; nothing
     * happens if the adapter has no rows or no markets are recorded.
     */
    private void restartStreamingQuotes() {
        if (watchlistAdapter != null && !Utils.isNullOrEmpty(watchlistAdapter.getData())) {
            if (!Utils.isNullOrEmpty(marketIds)) {
                for (Object market : marketIds)
                    watchlistAdapter.stopStreamingQuotes((MarketID) market);
                for (Object market : marketIds)
                    watchlistAdapter.startStreamingQuotes((MarketID) market);
            }
        }
    }

    @Override
    public void onFragmentSelected(boolean show) {
        super.onFragmentSelected(show);
        // Stored for the layout listener; on selection, streaming is restarted and the last
        // measured height is posted again when it is above zero.
        this.fragmentSelected = show;
        if (show) {
            restartStreamingQuotes();
            if (this.scrollOffset > 0) {
                RxBus.getInstance().post(HomeNestedScrollView.class, this.scrollOffset);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Batched quote streaming is tied to attachment, so it keeps running while the fragment is
        // paused but still attached.
        MDSManager.getInstance().subscribeStreamQuotes(quoteStreamingCallback);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        MDSManager.getInstance().unSubscribeStreamQuotes(quoteStreamingCallback);
    }

    @Override
    public void onRefreshSettings(MessageType type) {
        super.onRefreshSettings(type);
        // Both flags are consumed on the next onResume. Each settings message adds its flag and
        // leaves the other pending.
        languageChanged |= MessageType.CHANGE_LANGUAGE == type;
        themeChanged |= MessageType.CHANGE_THEME == type;
    }

    private void updateAdapterData(List dataList) {
        if (watchlistAdapter != null) {
            watchlistAdapter.updateData(dataList);
        }
    }

    /**
     * Shows the fold footer, restores the saved fold state for the group and wires the toggle; an
     * empty name id leaves expanded at its current value and skips persistence.
     */
    private void setupExpandToggle() {
        if (!Utils.isNullOrEmpty(watchlistNameId)) {
            expanded = WinvestPreferenceManager.getInstance().getWatchlistExpand(watchlistNameId);
        }
        footLayout.setVisibility(View.VISIBLE);
        footViewText.setBackgroundColorRscID("sys_separate_bg_color");
        footViewText.setTextColorRscID("sys_font_sub_color");
        // The view tag holds the current state; the click handler reads it, inverts it and writes
        // it back.
        footViewText.setTag(expanded);
        footViewText.setLabelID(expanded ? "label_fold_3_stocks" : "label_unfold_all_stocks");
        Drawable up = SkinEngineManager.getInstance().getDrawable("icon_uparr");
        Drawable down = SkinEngineManager.getInstance().getDrawable("icon_downarr");
        footViewText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, expanded ? up : down, null);
        footViewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                expanded = !(Boolean) footViewText.getTag();

                footViewText.setLabelID(expanded ? "label_fold_3_stocks" : "label_unfold_all_stocks");
                footViewText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, expanded ? up : down, null);
                footViewText.setTag(expanded);
                // Swaps the adapter between full and preview lists without a new request, then
                // saves the new state under the group name id.
                updateAdapterData(expanded ? allQuotes : previewQuotes);
                if (!Utils.isNullOrEmpty(watchlistNameId)) {
                    WinvestPreferenceManager.getInstance().setWatchlistExpand(watchlistNameId, expanded);
                }
                footViewText.changeLanguage();
            }
        });
        footViewText.changeLanguage();
        footViewText.onThemeChanged();
    }

    private void refreshLanguage() {
        try {
            headerSortView.changeLanguage();
            quoteDisclaimerLayout.changeLanguage();
            footViewText.changeLanguage();
            if (watchlistAdapter != null) watchlistAdapter.notifyDataSetChanged();
            // The flag is cleared only when every call succeeds; after an exception it stays set,
            // so the next onResume tries again.
            languageChanged = false;
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("########market watchlist changeViewLanguage exception:" + e.getMessage());
        }
    }

    private void refreshTheme() {
        if (!Utils.isNullOrEmpty(addWatchlistText)) {
            GradientDrawable grd = new GradientDrawable();
            grd.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
            grd.setCornerRadius((float) Utils.dip2px(mContext, 105));
            grd.setStroke(Utils.dip2px(mContext, 1), SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
            addWatchlistText.setBackgroundDrawable(grd);
            addWatchlistText.setTextColorRscID("sys_font_color");
        }
        if (watchlistRecyclerView != null) {
            // Adds a separator decoration in the current theme colour before the list re-themes
            // itself.
            watchlistRecyclerView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
            watchlistRecyclerView.onThemeChanged();
        }
        if (footViewText != null) {
            footViewText.onThemeChanged();
        }
        if (watchlistAdapter != null) watchlistAdapter.notifyDataSetChanged();
        // Cleared after the refresh so later resumes skip it until another theme message arrives.
        themeChanged = false;

    }

    @Override
    public void onFall(int postion) {

    }

    @Override
    public void onNoRiseFall(int postion) {

    }

    @Override
    public void onRise(int postion) {

    }

    @Override
    public void setMarketStatus(MarketID marketId, MarketStatusInfoResp marketStatus) {

    }

    @Override
    public void setStockOptionsDocSigned(AccountCategory accountCategory, boolean isSigned) {

    }

    @Override
    public void setPriceAlerts(List<MdsPriceAlertInfoResp> list) {

    }

    @Override
    public void setLastUpdateTime(MarketID marketID, String marketCode, int delayTime, Date updateTime) {
        if (quoteDisclaimerLayout != null) {
            // Formats the update time as "yyyy-MM-dd HH:mm:ss" and passes it to the disclaimer for
            // that market, with a fixed delay of 0 and the delayed-snapshot label.
            quoteDisclaimerLayout.setMultipleQuotesType(marketID, marketCode, 0, "label_delayed_snapshot_quotes_last15", DateUtility.formatDate(updateTime, "yyyy-MM-dd HH:mm:ss"));
        }
    }
}
