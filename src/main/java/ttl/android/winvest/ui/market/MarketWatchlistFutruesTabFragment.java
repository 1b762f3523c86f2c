/*
 * Shows the user's watchlist quotes in a sortable list and keeps them live with streamed quote
 * updates. The watchlist type is Market_FUTURES unless the launch argument carries another
 * MarketWatchlistType. lazyData, refreshWatchlist and updateWatchlist ask the controller for data,
 * and its results arrive in setWatchlist. setWatchlist stops the old per-market streams, passes
 * the rows to the adapter and starts one stream per distinct market. Streamed quotes arrive
 * through streamingCallback, which is subscribed only between onResume and onPause. findViewById
 * must run before initData, because setupAdapter needs recyclerView, and setListener needs the
 * adapter that initData creates.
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

import java.util.ArrayList;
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
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MarketRandomStockInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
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
public class MarketWatchlistFutruesTabFragment extends BaseLazyInitFragment implements MarketWatchlistView, HeaderSortListener, INotifiable {
    private ttlRecyclerView recyclerView;
    private ttlHeaderChangeSortView headerSortView;
    private MarketWatchlistType watchlistType = MarketWatchlistType.Market_FUTURES;
    private MarketWatchlistAdapter adapter;

    private ttlTextView addTextView;
    private ttlTextView emptyHintView;
    /**
     * Raw set of the MarketID values whose streams are currently started. It stays null until the
     * first setWatchlist call and is the only record of which streams must be stopped later.
     */
    private Set streamingMarkets;

    /**
     * Drops any response that fails the status check, arrives while the fragment is detached, has
     * no quotes, or comes before the adapter exists. Otherwise it passes each quote to the
     * adapter, one at a time and in response order.
     */
    MdsStreamingCallback streamingCallback = new MdsStreamingCallback() {
        @Override
        protected void onStreamingQuotes(MdsQuotesResp mdsQuotesResp) {
            super.onStreamingQuotes(mdsQuotesResp);
            if(WinvestServicesValidatorManager.isSuccessStatus(mdsQuotesResp)) {
                if(isAdded()) {
                    if(!Utils.isNullOrEmpty(mdsQuotesResp.getQuotes())) {
                        if(adapter != null) {
                            for (MdsQuoteInfoResp mdsQuoteInfoResp : mdsQuotesResp.getQuotes()) {
                                adapter.onRefreshStreamingQuote(mdsQuoteInfoResp);
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * The controller is given this fragment as its MarketWatchlistView, so its results come back
     * through the view methods implemented below.
     */
    private MarketWatchlistController controller = new MarketWatchlistController(this);

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_watchlist_oop_tab;
    }

    @Override
    public void setListener() {
        headerSortView.setSortListener(this);
        // A null row is ignored. Any other row opens the quote detail page for its market ID and
        // symbol. mActivity must be a BaseNewActivity, or the cast throws ClassCastException.
        adapter.setItemClickCallback(new ItemClickCallback<MdsWatchListQuoteInfoResp>() {
            @Override
            public void onItemClick(int position, MdsWatchListQuoteInfoResp mdsWatchListQuoteInfoResp, View view) {
                if(mdsWatchListQuoteInfoResp==null){
                    return;
                }
                OpenQuoteDetailManager.openQuoteDetailPage((BaseNewActivity)mActivity,mdsWatchListQuoteInfoResp.getMarketID(),mdsWatchListQuoteInfoResp.getSymbol());
            }
        });
    }

    @Override
    public void findViewById() {
        super.findViewById();
        headerSortView = (ttlHeaderChangeSortView) findViewById(R.id.stockListHeaderView);

        //register change layout header for stock short list screen
        headerSortView.setViewLayoutID(mvAppInstance.getSimpleListQuoteStyle().getHeaderLayout(), new ttlHeaderChangeSortView.InitView() {
            @Override
            public void init(ttlHeaderChangeSortView parent, View headerLayout) {
                // All three header labels get the list-header font colour and are registered as
                // clickable on the sort view. setListener makes this fragment that view's sort
                // listener, so sort choices reach onSortType.
                ttlTextView groupTypeLabel = (ttlTextView) headerLayout.findViewById(R.id.txtNameIDLabel);
                groupTypeLabel.setTextColorRscID("sys_list_header_font_color");

                ttlTextView currentPriceLabel = (ttlTextView) headerLayout.findViewById(R.id.txtCurrentPriceLabel);
                currentPriceLabel.setTextColorRscID("sys_list_header_font_color");

                ttlTextView riseFallLabel = (ttlTextView) headerLayout.findViewById(R.id.txtRiseFallLabel);
                riseFallLabel.setTextColorRscID("sys_list_header_font_color");

                parent.registerClick(groupTypeLabel, true);
                parent.registerClick(currentPriceLabel, true);
                parent.registerClick(riseFallLabel, true);
            }
        });

        recyclerView = (ttlRecyclerView) findViewById(R.id.rlvWatchlish);
        // Each separator takes its colour from the current skin's separator colour resource.
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        //re-init refresh layout
        initSwipeRefreshLayout();
        //apply theme
        applyTheme();
    }

    @Override
    public void initData() {
        super.initData();
        ActivityLaunchArgument launchArgument = mvArgumentValue;
        if(launchArgument != null) {
            // The instanceof test also rejects null. A value of any other type leaves
            // watchlistType at its Market_FUTURES default.
            if(launchArgument.getArgumentValue() != null && launchArgument.getArgumentValue() instanceof MarketWatchlistType) {
                this.watchlistType = (MarketWatchlistType) launchArgument.getArgumentValue();
            }
        }

        //init for adapter
        setupAdapter(this.watchlistType);
    }

    /**
     * load data for the 1st time.
     */
    @Override
    protected void lazyData() {
        // When logged out, no request is made and an empty list goes through setWatchlist, which
        // also stops any streams left from an earlier list.
        if(isLogin()) {
            controller.getWatchlist(watchlistType);
        } else {
            setWatchlist(watchlistType, new ArrayList<MdsWatchListQuoteInfoResp>());
        }
    }

    /**
     * call API to get watchlist
     */
    private void refreshWatchlist() {
        // Unlike lazyData, this calls the controller's getWatchlist with no type argument. In the
        // logged-out branch no request is sent, so the swipe refresh is finished here.
        if(controller != null) {
            if(isLogin()) {
                controller.getWatchlist();
            } else {
                finishSwipeRefresh();
                setWatchlist(watchlistType, new ArrayList<MdsWatchListQuoteInfoResp>());
            }
        }
    }

    //****************************apply theme********************************//
    private void applyTheme() {
        // Colour resource IDs are set first, then changeLanguage and onThemeChanged are called on
        // the root after all of them are in place.
        ttlLinearLayout root = (ttlLinearLayout) findViewById(R.id.layoutOOP);
        root.setBackgroundColorRscID("sys_bg_color");

        headerSortView.setBackgroundColorRscID("sys_section_bg_color");

        ((ttlTextView) findViewById(R.id.divider1)).setBackgroundColorRscID("sys_separate_bg_color");

        root.changeLanguage();
        root.onThemeChanged();
    }

    //****************************adapter setup********************************//
    private void setupAdapter(MarketWatchlistType watchlistType) {
        // A new adapter is built on each call, and recyclerView must already have been found. Two
        // footers are added in order: the add button, then the empty-hint text.
        adapter = new MarketWatchlistAdapter(mActivity);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView();

        ttlLinearLayout footerRoot = new ttlLinearLayout(mContext);
        footerRoot.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        //Add view
        addTextView = new ttlTextView(mContext);
        addTextView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // Vertical padding is dp8 above and below, and the text size is taken in raw pixels from
        // the sp_14 dimension.
        addTextView.setGravity(Gravity.CENTER);
        addTextView.setPadding(0,
                (int) mContext.getResources().getDimension(R.dimen.dp8), 0,
                (int) mContext.getResources().getDimension(R.dimen.dp8));

        addTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                mContext.getResources().getDimension(R.dimen.sp_14));
        addTextView.setTextColorRscID("sys_font_color");
        addTextView.setLabelID("label_addtext");
        addTextView.setCompoundDrawablePadding((int) mContext.getResources().getDimension(R.dimen.dp20));
        addTextView.setBackgroundDrawable(
                BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color")));
        addTextView.changeLanguage();
        addTextView.onThemeChanged();

        // Opens function "400009" with a STOCK argument, which is the same launch the main tab's
        // search icon uses.
        addTextView.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                ActivityLaunchArgument value = new ActivityLaunchArgument(Boolean.FALSE,
                        OpenQuoteDetailManager.LISTENER_ID_STOCK);
                value.setArgumentType("STOCK");
                startActivity("400009", value);
            }
        });

        footerRoot.addView(addTextView);
        adapter.addFootView(footerRoot);

        // Create emptyText
        emptyHintView = new ttlTextView(mContext);
        emptyHintView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));


        // dp5 padding on all four sides. No text is set on this hint here.
        int emptyHintPadding = (int)mContext.getResources().getDimension(R.dimen.dp5);
        emptyHintView.setPadding(emptyHintPadding, emptyHintPadding, emptyHintPadding, emptyHintPadding);
        emptyHintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp_10));
        emptyHintView.setTextColorRscID("sys_font_sub_color");
        emptyHintView.onThemeChanged();
        adapter.addFootView(emptyHintView);
    }

    //****************************base class method********************************//
    @Override
    public void beforeSubmit() {
        startSwipeRefresh();
    }

    @Override
    public void afterSubmit(UIModelBase rs) {
        // The result is always passed to setErrorView, whatever its status, once the refresh
        // indicator is stopped.
        finishSwipeRefresh();
        if(adapter != null) {
            adapter.setErrorView(rs);
        }
    }

    @Override
    public void doRegister() {
        super.doRegister();
        // Subscribes to settings updates; doUnRegister removes this subscription again.
        RuntimeData.getInstance().addSettingSubscriber(this);
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();
        RuntimeData.getInstance().removeSettingSubscriber(this);
        //un-registry streaming for MarketWatchListQuote
        if(streamingMarkets != null) {
            // Stops every remembered market stream but does not clear the set, so a later
            // setWatchlist stops the same markets again before it clears them.
            for (MarketID streamingMarket : (Set<MarketID>)streamingMarkets) {
                adapter.stopStreamingQuotes(streamingMarket);
            }
        }
    }

    @Override
    public void putUploadData() {
        super.putUploadData();
        // Each upload trigger re-fetches the watchlist through refreshWatchlist.
        refreshWatchlist();
    }


    //****************************view controller********************************//
    @Override
    public void setWatchlist(MarketWatchlistType type, List<MdsWatchListQuoteInfoResp> data) {
        // Old streams are stopped before the set is cleared, because the set is the only record of
        // them. The HashSet removes duplicate markets. For example, rows in markets A, A and B
        // give the set {A, B}, so two streams start. For null or empty data, the set stays empty,
        // the adapter gets that data, and the empty view is shown. Nothing happens at all while
        // the fragment is detached.
        if(isAdded()) {

            if(streamingMarkets == null) {
                streamingMarkets = new HashSet();
            }

            for (MarketID streamingMarket : (Set<MarketID>)streamingMarkets) {
                adapter.stopStreamingQuotes(streamingMarket);
            }
            streamingMarkets.clear();
            if(!Utils.isNullOrEmpty(data)) {
                for (MdsWatchListQuoteInfoResp marketWatchListQuoteInfoResp : data) {
                    streamingMarkets.add(marketWatchListQuoteInfoResp.getMarketID());
                }
                Logr.i("#########################Watchlist markets ################### : "+ streamingMarkets);
            }

            this.adapter.updateData(data);

            // Show the empty view when there is no data.
            if(Utils.isNullOrEmpty(data)) {
                this.adapter.setEmptyView();
            }
            //registry streaming for MarketWatchListQuote
            for (MarketID streamingMarket : (Set<MarketID>)streamingMarkets) {
                adapter.startStreamingQuotes(streamingMarket);
            }
        }
    }

    @Override
    public void deleteCustomGroup(boolean isDeleteSuccess) {

    }

    @Override
    public void createCustomGroup(WatchlistGroupInfo watchlistGroupInfo) {

    }

    @Override
    public void setIndexs(List<MdsIndexInfoResp> indices) {
    }

    @Override
    public void setRandoms(TopRankType type, List<MarketRandomStockInfo> data) {

    }

    @Override
    public void setMarketStatus(MarketID marketID, MarketStatusInfoResp marketStatus) {

    }

    @Override
    public void setFavoriteWatchList(List<MdsWatchListQuoteInfoResp> data) {
        // The incoming data is not shown directly. Once rootView exists, the whole watchlist of
        // this fragment's type is fetched again.
        super.setFavoriteWatchList(data);
        //at this fragment, favorite watchlist is a normal watchlist.
        if(rootView != null) {
            //refresh all watchlist.
            controller.getWatchlist(watchlistType);
        }
    }

    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> data) {

    }

    @Override
    public void setChangeWatchlistState(MarketID marketId, String userName, boolean isStockOptionsDocSigned) {

    }

    @Override
    public void setStockOptionsDocSigned(AccountCategory securitiesTypeName, boolean callAPIStockOptionsDocSigned) {

    }

    @Override
    public void setPriceAlerts(List<MdsPriceAlertInfoResp> priceAlertInfoResps) {

    }

    @Override
    public void updateWatchlist() {
        //refresh all watchlist.
        if(controller != null) {
            // Fetches by the stored watchlistType, as setFavoriteWatchList does.
            controller.getWatchlist(watchlistType);
        }
    }

    @Override
    public void setMessage(IMessage msg) {
        // Only CHANGE_LANGUAGE messages are handled. They re-label the header and the add button
        // and refresh the adapter's state theme.
        if(msg.getMessageType() == MessageType.CHANGE_LANGUAGE) {
            if(headerSortView != null) {
                headerSortView.changeLanguage();
            }
            if(addTextView!= null) {
                addTextView.changeLanguage();
            }
            if(adapter != null) {
                adapter.refreshStateTheme();
            }
        }

    }

    @Override
    public void loginNotifiable(IMessage<Boolean> msg) {
        super.loginNotifiable(msg);
        if(isAdded()) {
            if(msg != null) {
                if(msg.getMessageType() == MessageType.TOPIC_LOGIN) {
                    // For TOPIC_LOGIN the Boolean is a logout flag, so the list is refreshed only
                    // when it is false. For TOPIC_LOGIN_CMS the list is refreshed only when the
                    // flag is true.
                    boolean isLogout = msg.getMessageObject();
                    if(!isLogout) {
                        //Re-call API get Watchlist
                        refreshWatchlist();
                    }
                } else if(msg.getMessageType() == MessageType.TOPIC_LOGIN_CMS) {
                    boolean isCmsActive = msg.getMessageObject();
                    if(isCmsActive) {
                        //Re-call API get Watchlist
                        refreshWatchlist();
                    }
                }
            }
        }
    }

    //****************************events********************************//

    //set event sort
    @Override
    public void onSortType(CombineSortType sortType) {
        if(adapter != null && sortType != null) {
            // Sorting is left to the adapter. A null sort type, or a call before the adapter
            // exists, is ignored.
            adapter.sort(sortType);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same callback instance is subscribed here and unsubscribed in onPause, so streamed
        // quotes reach the list only while the fragment is resumed.
        MDSManager.getInstance().subscribeStreamQuotes(streamingCallback);
    }

    @Override
    public void onPause() {
        super.onPause();
        MDSManager.getInstance().unSubscribeStreamQuotes(streamingCallback);
    }
}
