/*
 * Shows a list of option quotes in a recycler view with sortable column headers and live price
 * updates from MDSManager. initData takes the watchlist type from the launch argument, builds the
 * adapter with two footer rows and subscribes streamingCallback. lazyData and putUploadData ask
 * the controller whether the options document is signed. The answer comes back in
 * setStockOptionsDocSigned, which stores docSigned and requests the watchlist. setWatchlist then
 * fills the adapter and restarts streaming for each market found. docSigned gates the rows passed
 * to the adapter, batch streaming updates and streaming start, while streamingMarkets holds the
 * markets that doUnRegister stops. Many MarketWatchlistView callbacks are left empty here.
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
import com.welnerix.utility.Utils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.controller.market.MarketWatchlistController;
import ttl.android.winvest.controller.view.market.MarketWatchlistView;
import ttl.android.winvest.custom_control.listHeaderSort.HeaderSortListener;
import ttl.android.winvest.custom_control.listHeaderSort.ttlHeaderChangeSortView;
import ttl.android.winvest.listener.ItemClickCallback;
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
import ttl.android.winvest.ui.market.adapter.MarketWatchlistAdapter;

@SuppressLint("ValidFragment")
public class MarketWatchlistOOPTabFragment extends BaseLazyInitFragment implements MarketWatchlistView, HeaderSortListener, INotifiable {

    private MarketWatchlistAdapter watchlistAdapter;
    private ttlRecyclerView watchlistRecyclerView;
    /**
     * Raw set of MarketID taken from the last watchlist; null until the first setWatchlist, which
     * doUnRegister checks before stopping streams.
     */
    private Set streamingMarkets;
    /**
     * Built with this fragment as its view, so query results return through the
     * MarketWatchlistView methods below.
     */
    private MarketWatchlistController controller;
    private ttlTextView addTextView;
    private ttlHeaderChangeSortView headerSortView;
    /**
     * Kept unless the launch argument's value is a MarketWatchlistType.
     */
    private MarketWatchlistType watchlistType = MarketWatchlistType.Market_OPTIONS;
    private ttlTextView bottomMessageView;
    /**
     * True until setStockOptionsDocSigned reports otherwise; decides whether rows stream and
     * whether batch updates are applied.
     */
    private boolean docSigned = true;

    /**
     * The same object is subscribed for single and batch quotes in initData and unsubscribed from
     * both in doUnRegister.
     */
    MdsStreamingCallback streamingCallback = new MdsStreamingCallback() {

        @Override
        public void onStreamingQuote(MdsQuoteResp result) {
            super.onStreamingQuote(result);
            // Applies an update only for a success status, while the fragment is attached, with a
            // non-empty quote and an existing adapter.
            if (WinvestServicesValidatorManager.isSuccessStatus(result) && isAdded() && !Utils.isNullOrEmpty(result.getQuote())) {
                if (watchlistAdapter != null)
                    watchlistAdapter.onRefreshStreamingQuote(result.getQuote());
            }
        }

        @Override
        protected void onStreamingQuotes(MdsQuotesResp result) {
            super.onStreamingQuotes(result);
            // Batch updates also require docSigned; each quote in the batch is applied in turn.
            if (WinvestServicesValidatorManager.isSuccessStatus(result) && isAdded() && docSigned) {
                if (!Utils.isNullOrEmpty(result.getQuotes())) {
                    if (watchlistAdapter != null) {
                        for (MdsQuoteInfoResp quote : result.getQuotes())
                            watchlistAdapter.onRefreshStreamingQuote(quote);
                    }
                }
            }
        }
    };


    public MarketWatchlistOOPTabFragment() {
        // Created at construction so the controller exists before lazyData or putUploadData query
        // it.
        controller = new MarketWatchlistController(this);
    }

    /*
     * Theme
     */
    private void applyLayoutTheme() {
        // Uses headerSortView, which findViewById assigns before calling this.
        ttlLinearLayout rooList = (ttlLinearLayout) findViewById(R.id.layoutOOP);
        rooList.setBackgroundColorRscID("sys_bg_color");
        headerSortView.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView divider = (ttlTextView) findViewById(R.id.divider1);
        divider.setBackgroundColorRscID("sys_separate_bg_color");
        rooList.changeLanguage();
        rooList.onThemeChanged();
    }

    private void setupAdapter(MarketWatchlistType watchlistType) {
        // Each call replaces the adapter and shows the empty view until setWatchlist supplies
        // rows; footers are added in order: the add row, then the bottom message.
        watchlistAdapter = new MarketWatchlistAdapter(mActivity);
        watchlistRecyclerView.setAdapter(watchlistAdapter);
        watchlistAdapter.setEmptyView();
        //addText
        ttlLinearLayout linearLayout = new ttlLinearLayout(mContext);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addTextView = new ttlTextView(mContext);
        addTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addTextView.setGravity(Gravity.CENTER);
        // getDimension returns pixels as a float, cast to int here; the padding applies to top and
        // bottom only.
        addTextView.setPadding(0, (int) mContext.getResources().getDimension(R.dimen.dp8), 0, (int) mContext.getResources().getDimension(R.dimen.dp8));
        // Size is given in pixels because getDimension has already converted the sp value.
        addTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp_14));
        addTextView.setTextColorRscID("sys_font_color");
        addTextView.setLabelID("label_addtext");
        addTextView.setCompoundDrawablePadding((int) mContext.getResources().getDimension(R.dimen.dp20));
        int clickStateColorId = SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color");
        // Pressed-state background built from the section color of the current skin.
        addTextView.setBackgroundDrawable(BtnClickStateChange.btnClickColor(clickStateColorId));
        addTextView.changeLanguage();
        addTextView.onThemeChanged();
        addTextView.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                // Opens the stock search screen with the same arguments the parent watchlist
                // header uses.
                ActivityLaunchArgument mvArgumentValue = new ActivityLaunchArgument(false, OpenQuoteDetailManager.LISTENER_ID_STOCK);
                mvArgumentValue.setArgumentType("STOCK");
                startActivity("400009", mvArgumentValue);
            }
        });
        linearLayout.addView(addTextView);
        watchlistAdapter.addFootView(linearLayout);
        //bottoomMessageView
        bottomMessageView = new ttlTextView(mContext);
        bottomMessageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        bottomMessageView.setPadding((int) mContext.getResources().getDimension(R.dimen.dp5), (int) mContext.getResources().getDimension(R.dimen.dp5), (int) mContext.getResources().getDimension(R.dimen.dp5), (int) mContext.getResources().getDimension(R.dimen.dp5));
        bottomMessageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp_10));
        bottomMessageView.setTextColorRscID("sys_font_sub_color");
        bottomMessageView.onThemeChanged();
        watchlistAdapter.addFootView(bottomMessageView);
    }

    @Override
    public void afterSubmit(UIModelBase base) {
        // Stops the refresh spinner and hands the result to the adapter's error view; the adapter
        // exists only after setupAdapter.
        finishSwipeRefresh();
        if (watchlistAdapter != null) watchlistAdapter.setErrorView(base);
    }

    @Override
    public void beforeSubmit() {
        startSwipeRefresh();
    }

    @Override
    public void createCustomGroup(WatchlistGroupInfo watchlistGroupInfo) {
    }

    @Override
    public void deleteCustomGroup(boolean isUpdata) {
    }

    @Override
    public void doRegister() {
        super.doRegister();
        // Subscribes to settings so setMessage receives language changes; undone in doUnRegister.
        RuntimeData.getInstance().addSettingSubscriber(this);
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();
        // Drops both quote subscriptions, then stops streaming for each market recorded by the
        // last setWatchlist.
        MDSManager.getInstance().unSubscribeStreamQuotes(streamingCallback);
        MDSManager.getInstance().unSubscribeStreamQuote(streamingCallback);
        RuntimeData.getInstance().removeSettingSubscriber(this);
        if (streamingMarkets != null) {
            for (Object mdk : streamingMarkets) {
                watchlistAdapter.stopStreamingQuotes((MarketID) mdk);
            }
        }
    }

    @Override
    public void findViewById() {
        super.findViewById();
        headerSortView = (ttlHeaderChangeSortView) findViewById(R.id.stockListHeaderView);
        // The header layout comes from the app's list quote style; the three labels registered as
        // clickable sort columns lead to onSortType.
        int layout = mvAppInstance.getSimpleListQuoteStyle().getHeaderLayout();
        headerSortView.setViewLayoutID(layout, new ttlHeaderChangeSortView.InitView() {
            @Override
            public void init(ttlHeaderChangeSortView _this, View headerView) {
                ttlTextView textview = (ttlTextView) headerView.findViewById(R.id.txtNameIDLabel);
                textview.setTextColorRscID("sys_list_header_font_color");
                ttlTextView txtCurrentPriceLabel = (ttlTextView) headerView.findViewById(R.id.txtCurrentPriceLabel);
                txtCurrentPriceLabel.setTextColorRscID("sys_list_header_font_color");
                ttlTextView txtRiseFallLabel = (ttlTextView) headerView.findViewById(R.id.txtRiseFallLabel);
                txtRiseFallLabel.setTextColorRscID("sys_list_header_font_color");
                _this.registerClick(textview, true);
                _this.registerClick(txtCurrentPriceLabel, true);
                _this.registerClick(txtRiseFallLabel, true);
            }
        });

        watchlistRecyclerView = (ttlRecyclerView) findViewById(R.id.rlvWatchlish);
        watchlistRecyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));
        // Rows are drawn with separators in the skin's separator color.
        watchlistRecyclerView.setHasFixedSize(true);
        watchlistRecyclerView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        initSwipeRefreshLayout();
        applyLayoutTheme();
    }

    @Override
    public void initData() {
        super.initData();
        // Only a MarketWatchlistType value is accepted; any other value keeps the default
        // Market_OPTIONS.
        if (mvArgumentValue != null && mvArgumentValue.getArgumentValue() != null && mvArgumentValue.getArgumentValue() instanceof MarketWatchlistType) {
            watchlistType = (MarketWatchlistType) mvArgumentValue.getArgumentValue();
        }
        setupAdapter(watchlistType);
        // Subscribed after setupAdapter, so incoming quotes can reach an existing adapter.
        MDSManager.getInstance().subscribeStreamQuotes(streamingCallback);
        MDSManager.getInstance().subscribeStreamQuote(streamingCallback);
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_watchlist_oop_tab;
    }

    @Override
    protected void lazyData() {
        // Only the document query starts here; its answer in setStockOptionsDocSigned is what
        // loads the watchlist.
        controller.queryStockOptionsDocSigned(AccountCategory.SecuritiesOptions);
        getBottomMessage(bottomMessageView, MessageNo.MsgOOPNOTE);
    }

    @Override
    public void onSortType(CombineSortType sortType) {
        if (watchlistAdapter != null && sortType != null) {
            watchlistAdapter.sort(sortType);
        }
    }

    @Override
    public void putUploadData() {
        super.putUploadData();
        // Same two requests as lazyData, in the opposite order.
        getBottomMessage(bottomMessageView, MessageNo.MsgOOPNOTE);
        controller.queryStockOptionsDocSigned(AccountCategory.SecuritiesOptions);
    }

    @Override
    public void setChangeWatchlistState(
            List<MdsWatchListQuoteInfoResp> watchlish) {
    }

    @Override
    public void setFavoriteWatchList(
            List<MdsWatchListQuoteInfoResp> favoriteWatchlist) {
        super.setFavoriteWatchList(favoriteWatchlist);
        // Reloads the watchlist on favorite changes only once the view exists.
        if (rootView != null) {
            controller.getWatchlist(watchlistType);
        }
    }

    @Override
    public void setIndexs(List<MdsIndexInfoResp> indexs) {
    }

    @Override
    public void setListener() {
        headerSortView.setSortListener(this);
        // setListener needs the adapter, so initData must run first; item clicks are cast to
        // MdsWatchListQuoteInfoResp, null items are ignored and the rest open the quote detail by
        // market and symbol.
        watchlistAdapter.setItemClickCallback(new ItemClickCallback() {
            public void openQuoteDetail(int position, MdsWatchListQuoteInfoResp item, View view) {
                if (item == null) return;
                OpenQuoteDetailManager.openQuoteDetailPage((BaseNewActivity) mActivity, item.getMarketID(), item.getSymbol());
            }

            @Override
            public void onItemClick(int position, Object item, View view) {
                openQuoteDetail(position, (MdsWatchListQuoteInfoResp) item, view);
            }
        });
    }

    @Override
    public void setMarketStatus(MarketID mdsKey, MarketStatusInfoResp info) {
    }

    @Override
    public void setMessage(IMessage t) {
        // Only language changes are handled: the note is fetched again and the header, the add row
        // and the adapter state text are relabeled.
        if (t.getMessageType() == MessageType.CHANGE_LANGUAGE) {
            getBottomMessage(bottomMessageView, MessageNo.MsgOOPNOTE);
            if (headerSortView != null) headerSortView.changeLanguage();
            if (addTextView != null) addTextView.changeLanguage();
            if (watchlistAdapter != null) watchlistAdapter.refreshStateTheme();
        }
    }

    @Override
    public void setPriceAlerts(List<MdsPriceAlertInfoResp> priceAlerts) {
    }

    @Override
    public void setRandoms(TopRankType type, List<MarketRandomStockInfo> randoms) {
    }

    @Override
    public void setStockOptionsDocSigned(AccountCategory category, boolean docSigned) {
        // Stored before the request so setWatchlist reads the new value.
        this.docSigned = docSigned;
        controller.getWatchlist(watchlistType);
    }

    @Override
    public void setWatchlist(MarketWatchlistType type, List<MdsWatchListQuoteInfoResp> watchListQuote) {
        // Every previously started market is stopped and the set cleared before the new list is
        // read, so no old market keeps streaming.
        if (streamingMarkets == null) streamingMarkets = new HashSet();
        for (Object mdk : streamingMarkets) {
            watchlistAdapter.stopStreamingQuotes((MarketID) mdk);
        }
        streamingMarkets.clear();
        if (!Utils.isNullOrEmpty(watchListQuote)) {
            for (MdsWatchListQuoteInfoResp wcInfo : watchListQuote) {
                // get the market keys that watchlist contain

                MarketID key = wcInfo.getMarketID();
                // The set drops duplicates: five rows spread over two markets leave two entries,
                // each started once below.
                streamingMarkets.add(key);
            }
            Logr.i("#########################Watchlist markets ################### : " + streamingMarkets);
        }
        // The adapter gets docSigned together with the rows; a null or empty list falls back to
        // the empty view.
        watchlistAdapter.updateData(watchListQuote, docSigned);
        if (Utils.isNullOrEmpty(watchListQuote)) {
            watchlistAdapter.setEmptyView();
        }
        for (Object mdk : streamingMarkets) {
            // Markets are recorded even when the document is unsigned, but streaming starts only
            // when docSigned is true.
            if (docSigned) {
                watchlistAdapter.startStreamingQuotes((MarketID) mdk);
            }
        }
    }

    @Override
    public void updateWatchlist() {
    }

    @Override
    public void setChangeWatchlistState(MarketID marketID, String breakpoint, boolean recovery) {
    }
}
