/*
 * Shows a sortable list of watchlist quotes for one watchlist type, token by default, and keeps
 * the rows updated from streamed quotes. initData reads the type from the launch argument, builds
 * the adapter with its footers and subscribes the shared streaming callback. loadWatchlist runs
 * from lazyData, putUploadData and login messages. It either asks the controller for the list or,
 * when the user is not logged in, pushes an empty list. The controller answers through
 * setWatchlist, beforeSubmit and afterSubmit. doUnRegister undoes the subscriptions, and
 * setMessage refreshes texts on a language change.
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
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.utility.OnMultiClickListener;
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
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.market.adapter.MarketCryptoItemAdapter;

/**
 * Acts as the controller's view, the sort header's listener and a receiver of setting
 * notifications, so results, sort choices and language changes all arrive through the overridden
 * methods below.
 */
@SuppressLint("ValidFragment")
public class MarketWatchlistTokenTabFragment extends BaseLazyInitFragment implements MarketWatchlistView, HeaderSortListener, INotifiable {
    private ttlRecyclerView watchlistRecyclerView;
    private MarketCryptoItemAdapter adapter;
    private ttlHeaderChangeSortView sortHeaderView;
    private ttlTextView addStockTextView;
    private ttlQuoteDisclaimerLayout quoteDisclaimerLayout;
    /**
     * Used when the launch argument is missing or of another type; initData may replace it before
     * the first load.
     */
    private MarketWatchlistType watchlistType = MarketWatchlistType.Market_TOKEN;

    /**
     * One instance handles both single and batch quote pushes, and the same reference is passed to
     * subscribe and unsubscribe, so doUnRegister removes exactly what initData added.
     */
    MdsStreamingCallback streamingCallback = new MdsStreamingCallback() {

        @Override
        public void onStreamingQuote(MdsQuoteResp mdsQuoteResp) {
            super.onStreamingQuote(mdsQuoteResp);
            // Pushes with a failed status are dropped before their payload is read.
            if (!WinvestServicesValidatorManager.isSuccessStatus(mdsQuoteResp)) {
                return;
            }
            // Updates that arrive while the fragment is not added are ignored, so the adapter is
            // not touched then.
            if (!isAdded()) {
                return;
            }
            MdsQuoteInfoResp quoteInfoResp = mdsQuoteResp.getQuote();
            // The adapter stays null until setupAdapter runs in initData, so early pushes are
            // skipped.
            if (Utils.isNullOrEmpty(quoteInfoResp) || adapter == null) {
                return;
            }
            adapter.onRefreshStreamingQuote(quoteInfoResp);
        }

        @Override
        protected void onStreamingQuotes(MdsQuotesResp mdsQuoteResp) {
            super.onStreamingQuotes(mdsQuoteResp);
            if (!WinvestServicesValidatorManager.isSuccessStatus(mdsQuoteResp)) {
                return;
            }
            if (!isAdded()) {
                return;
            }
            List<MdsQuoteInfoResp> quoteInfoResp = mdsQuoteResp.getQuotes();
            if (Utils.isNullOrEmpty(quoteInfoResp) || adapter == null) {
                return;
            }
            // Each quote in a batch takes the same per-item refresh as a single push; a batch of
            // three quotes gives three adapter refresh calls.
            for (MdsQuoteInfoResp item : quoteInfoResp) {
                adapter.onRefreshStreamingQuote(item);
            }
        }
    };
    /**
     * Built with this fragment as its view, so its results come back through setWatchlist,
     * beforeSubmit and afterSubmit.
     */
    private MarketWatchlistController controller = new MarketWatchlistController(this);

    @Override
    public void setWatchlist(MarketWatchlistType type, List<MdsWatchListQuoteInfoResp> list) {
        // Streaming is stopped before the rows are replaced and started again afterwards, so it
        // runs on the new rows; the empty list used for a logged-out user goes through the same
        // path.
        adapter.stopStreamingQuotes();
        adapter.updateData(list);
        adapter.startStreamingQuotes();
    }

    /**
     * This tab has no behaviour for the index, random ranking, custom group, market status, alert,
     * option and change-state callbacks, so those overrides are empty.
     */
    @Override
    public void setIndexs(List<MdsIndexInfoResp> model) {

    }

    @Override
    public void setRandoms(TopRankType type, List<MarketRandomStockInfo> list) {

    }

    @Override
    public void createCustomGroup(WatchlistGroupInfo watchlistGroup) {

    }

    @Override
    public void deleteCustomGroup(boolean isSuccess) {

    }

    @Override
    public void beforeSubmit() {
        // Called before a controller request, so the refresh indicator shows while the list loads.
        startSwipeRefresh();
    }

    @Override
    public void afterSubmit(UIModelBase modelBase) {
        // The indicator stops whatever the result, and the result model is then passed to the
        // adapter's error view.
        finishSwipeRefresh();
        if (adapter != null) {
            adapter.setErrorView(modelBase);
        }
    }

    @Override
    public void doRegister() {
        super.doRegister();
        // Lets setMessage receive setting messages such as language changes; doUnRegister removes
        // this subscription.
        RuntimeData.getInstance().addSettingSubscriber(this);
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();
        RuntimeData.getInstance().removeSettingSubscriber(this);
        // Both subscriptions made in initData are removed and adapter streaming is stopped, so no
        // quote updates reach this fragment after it unregisters.
        MDSManager.getInstance().unSubscribeStreamQuotes(streamingCallback);
        MDSManager.getInstance().unSubscribeStreamQuote(streamingCallback);
        if (adapter != null) {
            adapter.stopStreamingQuotes();
        }
    }

    @Override
    public void findViewById() {
        super.findViewById();
        sortHeaderView = (ttlHeaderChangeSortView) findViewById(R.id.stockListHeaderView);
        // init ttlHeaderChangeSortView
        int layoutShow = mvAppInstance.getSimpleListQuoteStyle().getHeaderLayout();
        // The header layout comes from the app's quote style, and the init callback colours three
        // labels and registers them for clicks; sort choices come back through onSortType.
        sortHeaderView.setViewLayoutID(layoutShow, new ttlHeaderChangeSortView.InitView() {
            @Override
            public void init(ttlHeaderChangeSortView headerView, View layoutHeader) {
                //NameID
                final ttlTextView textViewNameIDSort = (ttlTextView) layoutHeader.findViewById(R.id.txtNameIDLabel);
                textViewNameIDSort.setTextColorRscID("sys_list_header_font_color");
                //CurrentPrice
                final ttlTextView textViewCurrentPriceLabel = (ttlTextView) layoutHeader.findViewById(R.id.txtCurrentPriceLabel);
                textViewCurrentPriceLabel.setTextColorRscID("sys_list_header_font_color");
                //RiseFall
                final ttlTextView textViewRiseFallLabel = (ttlTextView) layoutHeader.findViewById(R.id.txtRiseFallLabel);
                textViewRiseFallLabel.setTextColorRscID("sys_list_header_font_color");

                headerView.registerClick(textViewNameIDSort, true);
                headerView.registerClick(textViewCurrentPriceLabel, true);
                headerView.registerClick(textViewRiseFallLabel, true);
            }
        });
        //recycler view
        watchlistRecyclerView = (ttlRecyclerView) findViewById(R.id.rlvWatchlish);
        CustomLinearLayoutManager mvLayoutManager = new CustomLinearLayoutManager(mContext);
        watchlistRecyclerView.setLayoutManager(mvLayoutManager);
        watchlistRecyclerView.setHasFixedSize(true);
        // Row separators use the theme's separator colour.
        watchlistRecyclerView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

        initSwipeRefreshLayout();

        applyTheme();
    }

    @Override
    public void initData() {
        super.initData();

        // Only a MarketWatchlistType argument overrides the default; a null argument or one of
        // another type leaves Market_TOKEN in place.
        if (mvArgumentValue != null && mvArgumentValue.getArgumentValue() != null && mvArgumentValue.getArgumentValue() instanceof MarketWatchlistType){
            watchlistType = (MarketWatchlistType) mvArgumentValue.getArgumentValue();
        }

        // setupAdapter calls watchlistRecyclerView, so findViewById must have run before initData.
        setupAdapter(watchlistType);

        // Subscribed only after the adapter exists, so the first pushes have somewhere to go.
        MDSManager.getInstance().subscribeStreamQuotes(streamingCallback);
        MDSManager.getInstance().subscribeStreamQuote(streamingCallback);
    }

    @Override
    public void putUploadData() {
        super.putUploadData();
        // Each upload pass reloads the list through the same login-aware path as lazyData.
        loadWatchlist();
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_watchlist_token_tab;
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        if (isAdded() && message != null) {
            // Only the two login topics trigger a reload; other login messages are ignored.
            if (message.getMessageType() == MessageType.TOPIC_LOGIN || message.getMessageType() == MessageType.TOPIC_LOGIN_CMS) {
                loadWatchlist();
            }
        }
    }

    private void loadWatchlist() {
        // neu user chua login thi hien thi no data
        if (controller != null) {
            if (isLogin()) {
                controller.getWatchlist(watchlistType);
            } else {
                // The empty list clears the rows through setWatchlist, which restarts streaming on
                // no rows.
                setWatchlist(watchlistType, new ArrayList<>());
            }
        }
    }

    private void applyTheme() {
        ttlLinearLayout layout = (ttlLinearLayout) findViewById(R.id.layoutOOP);
        layout.setBackgroundColorRscID("sys_bg_color");
        sortHeaderView.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView viewDivider1 = (ttlTextView) findViewById(R.id.divider1);
        viewDivider1.setBackgroundColorRscID("sys_separate_bg_color");

        // Runs after the colour ids above are set, so the language and theme refresh uses them.
        layout.changeLanguage();
        layout.onThemeChanged();
    }

    private void setupAdapter(MarketWatchlistType watchlistType) {
        // A new adapter is created on each call, and its empty view is set before the footers are
        // added.
        adapter = new MarketCryptoItemAdapter(mActivity);
        watchlistRecyclerView.setAdapter(adapter);
        adapter.setEmptyView();

        // stock list add foot view add stock
        ttlLinearLayout layoutStock = new ttlLinearLayout(mContext);
        layoutStock.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addStockTextView = new ttlTextView(mContext);
        addStockTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addStockTextView.setGravity(Gravity.CENTER);
        // getDimension returns pixels, so the 8dp value is used for both the top and bottom
        // padding.
        int paddingVertical = (int) mContext.getResources().getDimension(R.dimen.dp8);
        addStockTextView.setPadding(0, paddingVertical, 0, (int) mContext.getResources().getDimension(R.dimen.dp8));
        // COMPLEX_UNIT_PX is used because getDimension already converted the sp size to pixels;
        // passing an sp unit would scale it a second time.
        addStockTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp_14));
        addStockTextView.setTextColorRscID("sys_font_color");
        addStockTextView.setLabelID("label_addtext");
        addStockTextView.setCompoundDrawablePadding((int) mContext.getResources().getDimension(R.dimen.dp20));
        addStockTextView.setBackgroundDrawable(BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color")));
        addStockTextView.changeLanguage();
        addStockTextView.onThemeChanged();
        addStockTextView.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                // Opens another screen by its string id, passing a stock-type argument.
                ActivityLaunchArgument argument = new ActivityLaunchArgument(false, OpenQuoteDetailManager.LISTENER_ID_STOCK);
                argument.setArgumentType("STOCK");
                startActivity("400009", argument);
            }
        });
        layoutStock.addView(addStockTextView);
        adapter.addFootView(layoutStock);

        // disclaimer
        if (mvAppInstance.checkShowQuoteDisclaimer()) {
            quoteDisclaimerLayout = new ttlQuoteDisclaimerLayout(mContext);
            quoteDisclaimerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            quoteDisclaimerLayout.setPadding((int) mContext.getResources().getDimension(R.dimen.dp5), (int) mContext.getResources().getDimension(R.dimen.dp5), (int) mContext.getResources().getDimension(R.dimen.dp5), (int) mContext.getResources().getDimension(R.dimen.dp5));
            quoteDisclaimerLayout.setMarketID(mvCurrentAccCategory, MarketID.VAOS);
            quoteDisclaimerLayout.setQuoteType(0);
            quoteDisclaimerLayout.changeLanguage();
            quoteDisclaimerLayout.onThemeChanged();
            quoteDisclaimerLayout.showLastUpdateTime(true);
            adapter.addFootView(quoteDisclaimerLayout);
        }
    }

    @Override
    public void setStockOptionsDocSigned(AccountCategory accountCategory, boolean isChecked) {

    }

    @Override
    public void onSortType(CombineSortType mdSortType) {
        // A null sort type or a missing adapter is ignored.
        if (adapter != null && mdSortType != null) {
            adapter.sort(mdSortType);
        }
    }

    @Override
    public void setListener() {
        // Uses the adapter, so this must run after initData has called setupAdapter.
        sortHeaderView.setSortListener(this);

        adapter.setItemClickCallback(new ItemClickCallback() {
            private void onQuoteItemClick(int position, MdsWatchListQuoteInfoResp object, View view) {
                if (object == null) {
                    return;
                }
                // The host activity must be a BaseNewActivity for this cast; the detail page is
                // chosen by the row's market id and symbol.
                OpenQuoteDetailManager.openQuoteDetailPage((BaseNewActivity) getActivity(), object.getMarketID(), object.getSymbol());
            }

            @Override
            public void onItemClick(int position, Object object, View view) {
                // Row objects are cast to MdsWatchListQuoteInfoResp; a null passes the cast and is
                // dropped in onQuoteItemClick.
                onQuoteItemClick(position, (MdsWatchListQuoteInfoResp) object, view);
            }
        });
    }

    @Override
    protected void lazyData() {
        // Runs when the lazily created tab first loads its data.
        loadWatchlist();
    }

    @Override
    public void setMarketStatus(MarketID marketID, MarketStatusInfoResp marketStatusInfoResp) {

    }

    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> watchListQuoteInfoResps) {

    }

    @Override
    public void updateWatchlist() {
        // Unlike loadWatchlist, this asks the controller without checking whether the user is
        // logged in.
        controller.getWatchlist(watchlistType);
    }

    @Override
    public void setFavoriteWatchList(List<MdsWatchListQuoteInfoResp> watchListQuoteInfoResps) {
        super.setFavoriteWatchList(watchListQuoteInfoResps);
        // The refresh is skipped while rootView is null, because the views have not been created
        // yet.
        if (rootView != null) {
            controller.getWatchlist(watchlistType);
        }
    }

    @Override
    public void setChangeWatchlistState(MarketID marketID, String longName, boolean checkedChange) {

    }

    @Override
    public void setPriceAlerts(List<MdsPriceAlertInfoResp> priceAlertInfoResps) {

    }

    @Override
    public void setMessage(IMessage message) {
        // Only language changes are handled, and each part is null-checked because it may not be
        // built yet; the disclaimer may never be built at all.
        if (message.getMessageType() == MessageType.CHANGE_LANGUAGE) {
            if (sortHeaderView != null) {
                sortHeaderView.changeLanguage();
            }
            if (addStockTextView != null) {
                addStockTextView.changeLanguage();
            }
            if (adapter != null) {
                adapter.refreshStateTheme();
            }
            if (quoteDisclaimerLayout != null) {
                quoteDisclaimerLayout.changeLanguage();
            }
        }
    }
}
