/*
 * Shows the user's watchlist as a list of quotes, with tabs that split the current page into All,
 * Stocks, Fund, Bond and Crypto. A load starts in lazyData, putUploadData, setFavoriteWatchList or
 * reloadWatchlist, which ask the MarketWatchlistController for a watchlist. The controller answers
 * through setWatchlist, which records the list's markets for streaming and pages the list through
 * PagingUtil. It then hands the current page to getFilterData, which groups the items and builds
 * one tab per non-empty group. Streaming quote callbacks are subscribed across the attach/detach
 * and resume/pause pairs and are fed into the adapter. Theme, language and rise/fall colour
 * changes arrive through both setMessage and onRefreshSettings.
 */
package ttl.android.winvest.ui.market;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.appbar.AppBarLayout;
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
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.utility.PagingUtil;
import ttl.android.utility.TextStyleUtils;
import ttl.android.view.ViewUtil;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.adapter.AbsRecyclerAdapter;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.controller.market.MarketWatchlistController;
import ttl.android.winvest.controller.view.market.MarketWatchlistView;
import ttl.android.winvest.custom_control.listHeaderSort.HeaderSortListener;
import ttl.android.winvest.custom_control.listHeaderSort.ttlHeaderChangeSortView;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.custom_control.ttlSimpleNavTabViewControl;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.PriceQuoteChangedListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.EDDSMessageType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MarketType;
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
import ttl.android.winvest.runtime.MessageManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.home.adapter.NoticeItemAdapter;
import ttl.android.winvest.ui.market.adapter.IndexViewPagerAdapter;
import ttl.android.winvest.ui.market.adapter.MarketWatchlistiAdapter;

/**
 * Serves as the controller's MarketWatchlistView, as the header's sort listener and as a message
 * subscriber. Most view callbacks that do not apply to a plain watchlist are left empty.
 */
@SuppressLint("ValidFragment")
public class MarketWatchlistTabFilterFragment extends BaseLazyInitFragment implements MarketWatchlistView, HeaderSortListener, INotifiable, PriceQuoteChangedListener {

    private AppBarLayout appBarLayout;
    private ttlHeaderChangeSortView headerSortView;
    private ttlRecyclerView watchlistRecyclerView;
    private ttlTextView dividerView;
    private ttlLinearLayout rootLayout;
    private ttlLinearLayout bottomLayout;
    private ttlTextView disclaimerTextView;
    private ttlQuoteDisclaimerLayout quoteDisclaimerLayout;
    private MarketWatchlistiAdapter watchlistAdapter;
    private ttlTextView addTextView;
    private IndexViewPagerAdapter indexPagerAdapter;
    /**
     * Replaced in the constructor by the app's supported index markets. initData may narrow it in
     * place to one market or empty it. Each remaining market gets a status label and a
     * queryMarketStatus call.
     */
    private List<MarketID> supportMarkets = new ArrayList<MarketID>();

    private MarketWatchlistType watchlistType;
    private String groupNameId;
    private NoticeItemAdapter noticeAdapter = null;
    /**
     * Stays HKEX unless supportMarkets has at least one entry, in which case its first entry is
     * used.
     */
    private MarketID currentMarketId = MarketID.HKEX;
    /**
     * Raw map from MarketID to a "statusLabel=matchCode" string. Only markets seeded in initData
     * are ever updated.
     */
    private HashMap marketStatusLabels;
    private PagingUtil paging;
    /**
     * Language id last applied by refreshLanguage, so a repeat notification for the same language
     * does nothing.
     */
    private String languageId = "";

    private ttlSimpleNavTabViewControl filterNavTab;
    /**
     * Rebuilt by each getFilterData call. ALL maps to the whole current page and every other type
     * maps to its own subset.
     */
    private Map<MarketType, List<MdsWatchListQuoteInfoResp>> marketDataMap = new HashMap<>();
    /**
     * Market types that currently have a tab, in tab order, so a tab position indexes straight
     * into this list.
     */
    private List<MarketType> availableMarketTypes = new ArrayList<>();

    /**
     * Null until the first setWatchlist call. After that it holds the distinct market ids of the
     * last list, which decide which streams are stopped and started.
     */
    private Set<MarketID> streamingMarkets;

    /**
     * Runs before any view exists. It only picks the default market and sets the root layout id
     * that the base fragment uses.
     */
    public MarketWatchlistTabFilterFragment() {
        this.supportMarkets = mvAppInstance.getWatchListSupportIndexMarket();
        if(!Utils.isNullOrEmpty(supportMarkets)){
            this.currentMarketId = supportMarkets.get(0);
        }
        mvRootLayoutID = R.id.rootLayoutMarketWatchlistFilter;
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_watchlist_tab_filter;

    }

    /**
     * Binds the views and configures the header and the filter tabs. applyViewTheme must come last
     * because it dereferences headerSortView, dividerView and filterNavTab, which are found here.
     */
    @Override
    public void findViewById() {
        super.findViewById();
        appBarLayout = (AppBarLayout) findViewById(R.id.layoutAppBar);

        headerSortView = (ttlHeaderChangeSortView) findViewById(R.id.stockListHeaderView);
        // The header row's layout comes from the configured simple list quote style, so its three
        // label ids must exist in every such layout.
        int layoutId = mvAppInstance.getSimpleListQuoteStyle().getHeaderLayout();
        headerSortView.setViewLayoutID(layoutId, new ttlHeaderChangeSortView.InitView() {
            @Override
            public void init(ttlHeaderChangeSortView parentView, View view) {
                ttlTextView txtNameIDLabel = (ttlTextView) view.findViewById(R.id.txtNameIDLabel);
                txtNameIDLabel.setTextColorRscID("sys_list_header_font_color");

                ttlTextView txtCurrentPriceLabel = (ttlTextView) view.findViewById(R.id.txtCurrentPriceLabel);
                txtCurrentPriceLabel.setTextColorRscID("sys_list_header_font_color");

                ttlTextView txtRiseFallLabel = (ttlTextView) view.findViewById(R.id.txtRiseFallLabel);
                txtRiseFallLabel.setTextColorRscID("sys_list_header_font_color");
                
                // Registers the name, price and rise/fall labels as sort triggers. setListener
                // later connects the sort view to onSortType.
                parentView.registerClick(txtNameIDLabel, true);
                parentView.registerClick(txtCurrentPriceLabel, true);
                parentView.registerClick(txtRiseFallLabel, true);
            }
        });

        watchlistRecyclerView = (ttlRecyclerView) findViewById(R.id.rlvWatchlish);
        watchlistRecyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));

        filterNavTab = (ttlSimpleNavTabViewControl) findViewById(R.id.navFilterTabControl);

        filterNavTab.setCanScroll(true);

        // getDimension returns pixels as a float, and the cast truncates any fraction.
        filterNavTab.setTextSize((int) getResources().getDimension(R.dimen.sp_14));
        filterNavTab.setTypefaceStyle("Medium");

        dividerView = (ttlTextView) findViewById(R.id.divider3);

        bottomLayout = (ttlLinearLayout) findViewById(R.id.bottomRootLayout);

        initSwipeRefreshLayout();

        applyViewTheme();
    }

    /**
     * Casts the root view to ttlLinearLayout and keeps it in rootLayout, which refreshTheme later
     * null-checks because it is only set once this runs.
     */
    private void applyViewTheme() {
        rootLayout = (ttlLinearLayout) getRootView();
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        rootLayout.onThemeChanged();

        headerSortView.setBackgroundColorRscID("sys_section_bg_color");
        headerSortView.changeLanguage();
        headerSortView.onThemeChanged();

        dividerView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

        filterNavTab.setBackgroundColorRscID("sys_section_bg_color");
        filterNavTab.setItemStateRscID("bg_btn_tab_theme","text_font_color_light_theme");
        // Each tab gets 12dp of horizontal and 8dp of vertical padding.
        filterNavTab.setItemViewPadding((int) getResources().getDimension(R.dimen.dp12), (int) getResources().getDimension(R.dimen.dp8), (int) getResources().getDimension(R.dimen.dp12), (int) getResources().getDimension(R.dimen.dp8));

        ttlLinearLayout filterLayout = (ttlLinearLayout) findViewById(R.id.filterLayout);
        filterLayout.setBackgroundColorRscID("sys_section_bg_color");

    }

    /**
     * Creates a new adapter and attaches it to the recycler view, then builds the footer and the
     * bottom disclaimer area. It needs watchlistRecyclerView and bottomLayout from findViewById,
     * and each call adds another info block to bottomLayout.
     */
    private void setupWatchlistList(MarketWatchlistType watchlistType) {
        watchlistAdapter = new MarketWatchlistiAdapter(mActivity);
        watchlistAdapter.setRecyclerScrollListener(watchlistRecyclerView);
        watchlistRecyclerView.setAdapter(watchlistAdapter);

        // The per-row status view is shown only for the Portfolio type. A null type counts as
        // non-portfolio.
        watchlistAdapter.setShowStatusView(watchlistType != null && watchlistType == MarketWatchlistType.Portfolio);

        // Non-portfolio lists get an "add" footer that opens the stock search
        if (watchlistType == null || watchlistType != MarketWatchlistType.Portfolio) {
            ttlLinearLayout footerview = new ttlLinearLayout(mContext);
            footerview.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            addTextView = new ttlTextView(mContext);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param.setMargins(0, (int) getResources().getDimension(R.dimen.dp8), 0, (int) getResources().getDimension(R.dimen.dp8));
            addTextView.setLayoutParams(param);
            addTextView.setPadding(0, (int) mContext.getResources().getDimension(R.dimen.dp8), 0, (int) mContext.getResources().getDimension(R.dimen.dp8));
            addTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp_14));
            addTextView.setTextColorRscID("sys_font_color");
            addTextView.setLabelID("label_addtext");
            addTextView.setCompoundDrawablePadding((int) mContext.getResources().getDimension(R.dimen.dp20));
            addTextView.setBackgroundDrawable(BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color")));
            addTextView.changeLanguage();
            addTextView.onThemeChanged();

            // Opens the screen registered under that code, passing a STOCK-type argument that
            // carries OpenQuoteDetailManager's stock listener id.
            addTextView.setOnClickListener(new OnMultiClickListener() {
                @Override
                protected void onMulticlick(View v) {
                     ActivityLaunchArgument obj = new ActivityLaunchArgument(Boolean.FALSE, Integer.valueOf(OpenQuoteDetailManager.LISTENER_ID_STOCK));
                     obj.setArgumentType("STOCK");
                     startActivity("400009", obj);
                }
            });

            footerview.addView(addTextView);
            watchlistAdapter.addFootView(footerview);
        }

        // A vertical block under the list. It holds the optional quote disclaimer above the
        // disclaimer text, and both use the same 4dp vertical padding.
        ttlLinearLayout infoLayout = new ttlLinearLayout(mContext);
        infoLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        infoLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) mContext.getResources().getDimension(R.dimen.dp4);
        infoLayout.setPadding(0, padding, 0, padding);

        // This is the only place quoteDisclaimerLayout is created. When the app config hides the
        // disclaimer it stays null, which is why every later use null-checks it.
        if(mvAppInstance.checkShowQuoteDisclaimer()) {
            quoteDisclaimerLayout = new ttlQuoteDisclaimerLayout(mContext);
            quoteDisclaimerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            quoteDisclaimerLayout.setPadding((int) mContext.getResources().getDimension(R.dimen.dp7), padding, (int) mContext.getResources().getDimension(R.dimen.dp7), padding);
            quoteDisclaimerLayout.setQuoteType(0);
            quoteDisclaimerLayout.setBackgroundColorRscID("sys_bg_color");
            quoteDisclaimerLayout.changeLanguage();
            quoteDisclaimerLayout.onThemeChanged();
            quoteDisclaimerLayout.showLastUpdateTime(true);
            quoteDisclaimerLayout.setFunctionCode(mvFunctionCode);
            quoteDisclaimerLayout.setDelayIconVisible();

            quoteDisclaimerLayout.setShowMarketQuoteType();
            quoteDisclaimerLayout.setMarketIDQuoteTypeByConfig();
            infoLayout.addView(quoteDisclaimerLayout);
        }

        disclaimerTextView = new ttlTextView(mContext);
        disclaimerTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        disclaimerTextView.setPadding((int) mContext.getResources().getDimension(R.dimen.dp12), padding, (int) mContext.getResources().getDimension(R.dimen.dp12), padding);
        disclaimerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp_11));
        disclaimerTextView.setTextColorRscID("sys_font_disclaimertips_color");
        disclaimerTextView.setBackgroundColorRscID("sys_bg_color");
        TextStyleUtils.setTextViewLineSpacing(disclaimerTextView, R.dimen.dp4, 1.0F);
        disclaimerTextView.onThemeChanged();

        infoLayout.addView(disclaimerTextView);

        infoLayout.setBackgroundColorRscID("sys_bg_color");

        infoLayout.onThemeChanged();

        bottomLayout.addView(infoLayout);

        if (watchlistType != null && watchlistType == MarketWatchlistType.Portfolio) {
            // For Portfolio, the holding tips label is appended on a new line after the text the
            // view already has.
            String tips = disclaimerTextView.getText() + "\n" + getLabelString("label_quote_hold_tips");
            disclaimerTextView.setText(tips);
        }

        getBottomMessage(disclaimerTextView, MessageNo.Msg646);

    }

    /**
     * Bound to the main looper so that bulletin messages posted by setMessage from any thread are
     * handled on the UI thread. It does not check msg.what.
     */
    Handler messageHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            Object obj = msg.obj;
            if (obj instanceof IMessage) {
                IMessage msgObj = (IMessage) obj;
                MessageType type = msgObj.getMessageType();
                if (type == MessageType.TOPIC_CMS_BULLETIN_MESSAGE) {
                    if (isAdded()) {
                        List dtos = (List) msgObj.getMessageObject();
                    }
                } else if (type == MessageType.TOPIC_EDDS_MESSAGE) {
                    // An EDDS message reloads the bulletin data.
                    loadBulletins();
                }
            }
        }
    };

    /**
     * Does nothing once the fragment is detached. It reads the Bulletins company property and the
     * Important EDDS messages, then sorts those messages in place by their natural order, so the
     * elements must be Comparable.
     */
    private void loadBulletins() {
        if (isAdded()) {
            Map msgMap = (Map) mvAppInstance.getCompanyProperty("Bulletins");
            List elements = MessageManager.getInstance().getMessages(EDDSMessageType.Important);
            if (elements != null) {
                Collections.sort(elements);
            }
        }
    }

    /**
     * Order matters here. The arguments must be read before the markets are narrowed and before
     * setupWatchlistList, because both depend on watchlistType.
     */
    @Override
    public void initData() {
        super.initData();
        this.paging = new PagingUtil();
        this.marketStatusLabels = new HashMap();
        // Every supported market starts with the placeholder "- = -", which
        // updateMarketStatusLabel later splits on "=".
        if (!Utils.isNullOrEmpty(this.supportMarkets)) {
            for (MarketID mid : this.supportMarkets) {
                this.marketStatusLabels.put(mid, "- = -");
            }
        }

        if (mvArgumentValue != null) {
            // The first argument may carry the watchlist type and the third a WatchlistGroupInfo
            // whose name id selects a custom group. If either is missing, its field stays null.
            if (mvArgumentValue.getArgumentValue() != null && mvArgumentValue.getArgumentValue() instanceof MarketWatchlistType) {
                this.watchlistType = (MarketWatchlistType) mvArgumentValue.getArgumentValue();
            }

            if (mvArgumentValue.getArgumentValue3() != null && mvArgumentValue.getArgumentValue3() instanceof WatchlistGroupInfo) {
                this.groupNameId = ((WatchlistGroupInfo) mvArgumentValue.getArgumentValue3()).getNameID();
            }
        }

        // Narrow the supported markets to the one the watchlist type belongs to
        if (!Utils.isNullOrEmpty(supportMarkets) && watchlistType != null) {
            // ALL and UNKNOW leave the list untouched. For SHSZ, MAMK is preferred over SZMK:
            // support [HKEX, MAMK, SZMK] becomes [MAMK] with current MAMK, and with neither
            // present the list is unchanged. Any other market keeps only itself if supported,
            // otherwise the list is emptied and currentMarketId keeps its earlier value.
            MarketID marketIdForWatchlistType = watchlistType.getMarketID();
            if (marketIdForWatchlistType != MarketID.ALL && MarketID.UNKNOW != marketIdForWatchlistType) {
                if (MarketID.SHSZ == marketIdForWatchlistType) {
                    if (supportMarkets.contains(MarketID.MAMK)) {
                        supportMarkets.clear();
                        supportMarkets.add(MarketID.MAMK);
                    } else if (supportMarkets.contains(MarketID.SZMK)) {
                        supportMarkets.clear();
                        supportMarkets.add(MarketID.SZMK);
                    }

                } else if (supportMarkets.contains(marketIdForWatchlistType)) {
                    supportMarkets.clear();
                    supportMarkets.add(marketIdForWatchlistType);
                } else {
                    supportMarkets.clear();
                }

                if (!Utils.isNullOrEmpty(supportMarkets)) {
                    currentMarketId = supportMarkets.get(0);
                }
            }
        }

        setupWatchlistList(watchlistType);

        loadBulletins();
    }

    /**
     * Reapplies skin colours to each widget that exists. Any of them can still be null if views
     * are not bound yet or the feature is off.
     */
    private void refreshTheme() {
        if (rootLayout != null) {
            rootLayout.onThemeChanged();
        }

        if (watchlistRecyclerView != null) {
            watchlistRecyclerView.refreshItemDecorationColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        }

        if(watchlistAdapter != null){
            watchlistAdapter.refreshStateTheme();
        }

        if (indexPagerAdapter != null) {
            indexPagerAdapter.updateTheme();
        }

        if (headerSortView != null) {
            headerSortView.onThemeChanged();
        }

        if (addTextView != null) {
            // The pressed-state background is built from the colour current at that moment, so it
            // must be rebuilt rather than just refreshed.
            addTextView.setBackgroundDrawable(BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color")));
            addTextView.onThemeChanged();
        }

        if (disclaimerTextView != null) {
            disclaimerTextView.onThemeChanged();
        }

        if (quoteDisclaimerLayout != null) {
            quoteDisclaimerLayout.onThemeChanged();
        }

        if (dividerView != null) {
            dividerView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        }

        if (filterNavTab != null) {
            filterNavTab.changeLanguage();
            filterNavTab.setItemStateRscID("bg_btn_tab_theme","text_font_color_light_theme");
            filterNavTab.updateLayout();
        }
    }

    /**
     * Passes the market, code and error code to the disclaimer, with the update time formatted as
     * yyyy-MM-dd HH:mm:ss. It is ignored when no disclaimer was created.
     */
    @Override
    public void setLastUpdateTime(MarketID marketId, String marketCode, int errorCode, Date updateTime) {
        if (quoteDisclaimerLayout != null) {
            //update time
            quoteDisclaimerLayout.setMultipleQuotesType(marketId, marketCode, errorCode, "", DateUtility.formatDate(updateTime, "yyyy-MM-dd HH:mm:ss"));
        }
    }

    // Entries are kept as "statusLabel=matchCode"
    private void updateMarketStatusLabel(MarketID marketId, String marketStatusLabelID, String matchCode) {
        // Unknown or unseeded markets are ignored, and an empty argument keeps the old part. For
        // example, "- = -" splits into "- " and " -", so the label "X" with an empty match code
        // stores "X= -".
        if (marketId == null) {
            return;
        }

        if (marketStatusLabels.containsKey(marketId)) {
            String tmp = (String) marketStatusLabels.get(marketId);
            if (tmp.contains("=")) {
                String[] array = tmp.split("=");
                if (!Utils.isNullOrEmpty(marketStatusLabelID)) {
                    array[0] = marketStatusLabelID;
                }

                if (!Utils.isNullOrEmpty(matchCode)) {
                    array[1] = matchCode;
                }

                marketStatusLabels.put(marketId, array[0] + "=" + array[1]);
            }
        }
    }

    /**
     * Does nothing while detached. The account-switch check is separate from the theme and
     * language chain, and it triggers a full reload through putUploadData.
     */
    @Override
    public void onRefreshSettings(MessageType type) {
        super.onRefreshSettings(type);
        if(isAdded()){
            if (MessageType.CHANGE_LANGUAGE == type) {
                refreshLanguage();
            } else if (MessageType.CHANGE_THEME == type) {
                refreshTheme();
            } else if (MessageType.CHANGE_RISE_FALL_COLOR == type) {
                if (indexPagerAdapter != null) {
                    indexPagerAdapter.updateTheme();
                }
                if(watchlistAdapter != null){
                    watchlistAdapter.notifyDataSetChanged();
                }
            }

            if (MessageType.TOPIC_SWITCH_ACCOUNT == type) {
                putUploadData();
            }
        }
    }

    /**
     * Returns early when the current language is already applied. Any exception, including one
     * from a null id at equals, is caught and logged, and widgets after the failing step are then
     * left unrefreshed.
     */
    private void refreshLanguage() {
        try{
            String newLanguageId = mvLanguageManager.getCurrentLanguageID();
            if(newLanguageId.equals(languageId)){
                return;
            }

            languageId = newLanguageId;

            headerSortView.changeLanguage();

            if (indexPagerAdapter != null) {
                indexPagerAdapter.updateTheme();
            }

            if (quoteDisclaimerLayout != null) {
                quoteDisclaimerLayout.changeLanguage();
            }

            if (addTextView != null) {
                addTextView.changeLanguage();
            }

            if(watchlistAdapter != null){
                watchlistAdapter.refreshStateTheme();
            }

            if(filterNavTab != null) {
                filterNavTab.changeLanguage();
                filterNavTab.setItemStateRscID("bg_btn_tab_theme","text_font_color_light_theme");
                filterNavTab.updateLayout();
            }

            getBottomMessage(disclaimerTextView, MessageNo.Msg646);
        }catch (Exception e){
            e.printStackTrace();
            Logr.d("########market watchlist changeViewLanguage exception:"+e.getMessage());
        }
    }

    /**
     * Subscribes the single-quote stream, which onPause undoes, and restarts streams for the
     * recorded markets. The multi-quote stream is tied to attach and detach instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        MDSManager.getInstance().subscribeStreamQuote(streamingCallback);
        restartStreamingQuotes();
    }

    @Override
    public void onFragmentSelected(boolean isSelect) {
        super.onFragmentSelected(isSelect);

        // Only selection restarts streaming. Deselection leaves the streams as they are.
        if (isSelect) {
            restartStreamingQuotes();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MDSManager.getInstance().unSubscribeStreamQuote(streamingCallback);
    }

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
     * Both callbacks drop responses that fail the success-status check, arrive while detached, or
     * come before the adapter exists. Matching quotes are passed to the adapter one at a time.
     */
    MdsStreamingCallback streamingCallback = new MdsStreamingCallback() {
        @Override
        public void onStreamingQuote(MdsQuoteResp resp) {
            super.onStreamingQuote(resp);
            if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {

                if (isAdded()) {
                    if (!Utils.isNullOrEmpty(resp.getQuote())) {
                        if (watchlistAdapter != null) {
                            watchlistAdapter.onRefreshStreamingQuote(resp.getQuote());
                        }

                    }
                }

            }
        }

        @Override
        protected void onStreamingQuotes(MdsQuotesResp resp) {
            super.onStreamingQuotes(resp);
            if(WinvestServicesValidatorManager.isSuccessStatus(resp)){
                if (isAdded()) {
                    if (!Utils.isNullOrEmpty(resp.getQuotes())) {
                        if (watchlistAdapter != null) {
                            for (MdsQuoteInfoResp quote : resp.getQuotes()) {
                                watchlistAdapter.onRefreshStreamingQuote(quote);
                            }
                        }

                    }
                }
            }
        }
    };

    /**
     * Stops every recorded market before starting any of them, so each stream is restarted fresh.
     * It does nothing when the adapter has no data or setWatchlist has not recorded any markets.
     */
    private void restartStreamingQuotes() {
        AbsRecyclerAdapter adapter = watchlistAdapter;
        if (adapter != null && !Utils.isNullOrEmpty(adapter.getData())) {
            if(!Utils.isNullOrEmpty(streamingMarkets)){
                for(MarketID streamingMarket:streamingMarkets){
                    watchlistAdapter.stopStreamingQuotes(streamingMarket);
                }

                for(MarketID streamingMarket:streamingMarkets){
                    watchlistAdapter.startStreamingQuotes(streamingMarket);
                }
            }
        }
    }

    @Override
    public void onSortType(CombineSortType type) {
        // A null sort type is ignored, and sorting is left to the adapter.
        if(watchlistAdapter!=null && type!=null){
            watchlistAdapter.sort(type);
        }
    }

    @Override
    public void onRise(int count) {

    }

    @Override
    public void onFall(int count) {

    }

    @Override
    public void onNoRiseFall(int count) {

    }

    /**
     * Dereferences headerSortView, appBarLayout, filterNavTab and watchlistAdapter without null
     * checks, so findViewById and initData must already have run.
     */
    @Override
    public void setListener() {

        headerSortView.setSortListener(this);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An AppBarLayout offset is 0 when fully expanded and negative while collapsing,
                // so pull-to-refresh works only with the bar fully open.
                if (verticalOffset >= 0) {
                    getSwipeRefreshLayout().setEnabled(true);
                }else{
                    getSwipeRefreshLayout().setEnabled(false);
                }
            }
        });

        ViewUtil.addOnScrollListener(watchlistRecyclerView, 2, new ViewUtil.LoadMoreCallback() {
            @Override
            public void onLoadMore() {
                // Requests quotes for paging's current page, but only when the adapter already
                // holds rows.
                if (watchlistAdapter != null && watchlistAdapter.getDataCount() > 0) {
                    List<MdsWatchListQuoteInfoResp> list = (List<MdsWatchListQuoteInfoResp>) paging.getCurrentPageList();
                    watchlistAdapter.sendQuestQuote(list, false);
                }
            }
        });

        watchlistAdapter.setPriceQuoteChangedListener(this);

        watchlistAdapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                // The adapter's reload action refetches only the Portfolio list. Other types do
                // nothing.
                if (watchlistType != null) {
                    if (watchlistType == MarketWatchlistType.Portfolio) {
                        controller.getWatchlist(MarketWatchlistType.Portfolio);
                    }
                }
            }
        });

        watchlistAdapter.setItemClickCallback(new ItemClickCallback<MdsWatchListQuoteInfoResp>() {
            @Override
            public void onItemClick(int position, MdsWatchListQuoteInfoResp resp, View view) {
                // Null rows are ignored. Otherwise the quote detail page opens for the row's
                // market and symbol, which requires mActivity to be a BaseNewActivity.
                if(resp == null){
                    return;
                }
                OpenQuoteDetailManager.openQuoteDetailPage((BaseNewActivity) mActivity, resp.getMarketID(),resp.getSymbol());
            }
        });

        filterNavTab.setSelectedNavListener(new ttlSimpleNavTabViewControl.SelectedNavListener<String>() {
            @Override
            public void onSelectedNav(String name, int position) {
                if (Utils.isNullOrEmpty(watchlistAdapter)) {
                    return;
                }

                // The bounds check protects against a position outside availableMarketTypes, which
                // the tabs were built from. After swapping the data, streams are restarted.
                if (availableMarketTypes.size() > position) {
                    showMarketData(availableMarketTypes.get(position).getCode());
                    restartStreamingQuotes();
                }
            }
        });
    }

    /**
     * Maps the tab's code back to a MarketType and shows that group. A code with no entry in
     * marketDataMap passes null to updateData.
     */
    private void showMarketData(String code) {
        watchlistAdapter.updateData(marketDataMap.get(MarketType.getMarketTypebyCode(code)));
    }

    @Override
    public void setRandoms(TopRankType rankType, List<MarketRandomStockInfo> resp) {

    }

    @Override
    public void updateWatchlist() {
        // A set watchlist type takes precedence over the group name id.
        if(controller == null){
            return;
        }

        if (watchlistType != null) {
            this.controller.getWatchlist(watchlistType);
        } else {
            this.controller.getWatchlistInfoListByNameId(groupNameId);
        }
    }

    @Override
    public void setMarketStatus(MarketID marketID, MarketStatusInfoResp resp) {
        // Only the status label part changes. The empty match code keeps whatever match part is
        // stored.
        updateMarketStatusLabel(marketID, resp.getMarketStatus().getDisplayNameLabelID(), "");
    }

    @Override
    public void beforeSubmit() {
        startSwipeRefresh();
    }

    /**
     * The parameter shadows the field. Streams for the previous markets are stopped before the set
     * is cleared, so none stay running. A list with two HKEX rows and one MAMK row leaves {HKEX,
     * MAMK}.
     */
    @Override
    public void setWatchlist(MarketWatchlistType watchlistType, List<MdsWatchListQuoteInfoResp> list) {
        if (streamingMarkets == null) {
            streamingMarkets = new HashSet<>();
        } else {
            for (MarketID streamingMarket : streamingMarkets) {
                watchlistAdapter.stopStreamingQuotes(streamingMarket);
            }
            streamingMarkets.clear();
        }
        if (!Utils.isNullOrEmpty(list)) {
            for (MdsWatchListQuoteInfoResp resp : list) {
                streamingMarkets.add(resp.getMarketID());
            }
            Logr.i("#########################Watchlist markets ################### : " + streamingMarkets);
        }

        if (quoteDisclaimerLayout != null) {
            quoteDisclaimerLayout.setQuoteType(0);
        }

        // An empty Portfolio shows the empty view, updates the disclaimer's visibility and clears
        // the tabs through getFilterData(null). It also skips paging and streaming.
        if (watchlistType == MarketWatchlistType.Portfolio && Utils.isNullOrEmpty(list)) {
            watchlistAdapter.setData(null);
            watchlistAdapter.setEmptyView();
            updateDisclaimerVisibility();
            getFilterData(null);
            return;
        }

        // Paging keeps the whole list, and only its current page reaches the tabs and the adapter.
        this.paging.setAllData(list);

        getFilterData(this.paging.getCurrentPageList());

        restartStreamingQuotes();
    }

    /**
     * When logged in, the order is: Portfolio, then the custom group when the type is null or
     * UNKNOW and a group id exists, then the default watchlist. When logged out, it stops the
     * spinner and shows an empty list.
     */
    private void reloadWatchlist() {
        if (controller != null) {

            if (isLogin()) {
                if (watchlistType != null && watchlistType == MarketWatchlistType.Portfolio) {
                    this.controller.getWatchlist(MarketWatchlistType.Portfolio);
                } else if ((watchlistType == null || watchlistType == MarketWatchlistType.UNKNOW) && !Utils.isNullOrEmpty(groupNameId)) {
                    this.controller.getWatchlistInfoListByNameId(groupNameId);
                } else {
                    this.controller.getWatchlist();
                }
            } else {
                finishSwipeRefresh();
                setWatchlist(this.watchlistType, new ArrayList<MdsWatchListQuoteInfoResp>());
            }
        }
    }

    @Override
    public void createCustomGroup(WatchlistGroupInfo resp) {

    }

    @Override
    public void deleteCustomGroup(boolean success) {

    }

    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> list) {

    }

    @Override
    public void setChangeWatchlistState(MarketID marketId, String code, boolean isDelete) {

    }

    @Override
    public void setStockOptionsDocSigned(AccountCategory accountCategory, boolean isTradeable) {

    }

    @Override
    public void setIndexs(List<MdsIndexInfoResp> resp) {

    }

    @Override
    public void setPriceAlerts(List<MdsPriceAlertInfoResp> priceAlerts) {

    }

    @Override
    public void afterSubmit(UIModelBase response) {
        // Stops the spinner whatever the outcome and lets the adapter decide, from the response,
        // whether to show an error view.
        finishSwipeRefresh();
        if (watchlistAdapter != null) {
            watchlistAdapter.setErrorView(response);
        }
    }

    @Override
    public void doRegister() {
        // Subscribes to settings and message notifications, which doUnRegister removes again.
        super.doRegister();
        RuntimeData.getInstance().addSettingSubscriber(this);
        MessageManager.getInstance().addMessageSubscriber(this);
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();
        RuntimeData.getInstance().removeSettingSubscriber(this);
        MessageManager.getInstance().removeMessageSubscriber(this);

        // Also stops streaming for every recorded market.
        if(!Utils.isNullOrEmpty(streamingMarkets)){
            for(MarketID streamingMarket:streamingMarkets){
                watchlistAdapter.stopStreamingQuotes(streamingMarket);
            }
        }
    }

    /**
     * Built when the fragment is constructed, with this fragment as its view. All results come
     * back through the view callbacks above.
     */
    MarketWatchlistController controller = new MarketWatchlistController(this);

    @Override
    protected void lazyData() {
        if (isLogin()) {
            if (watchlistType != null && watchlistType != MarketWatchlistType.UNKNOW) {
                controller.getWatchlist(watchlistType);
            } else {
                controller.getWatchlistInfoListByNameId(groupNameId);
            }
        } else {
            setWatchlist(this.watchlistType, new ArrayList<MdsWatchListQuoteInfoResp>());
        }

        if (!Utils.isNullOrEmpty(supportMarkets)) {
            for (MarketID mid : supportMarkets) {
                this.controller.queryMarketStatus(mid);
            }
        }
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> msgObj) {
        // The disclaimer gets every login message before the attached and null checks below.
        super.loginNotifiable(msgObj);
        if (quoteDisclaimerLayout != null) {
            this.quoteDisclaimerLayout.loginNotifiable(msgObj);
        }

        if (!isAdded() || msgObj == null) {
            return;
        }

        MessageType type = msgObj.getMessageType();

        // Login, CMS login and account switch reload only the Portfolio list. Other types are
        // reloaded through other paths.
        if (type == MessageType.TOPIC_LOGIN || type == MessageType.TOPIC_LOGIN_CMS || type == MessageType.TOPIC_SWITCH_ACCOUNT) {
            if (isLogin()) {
                if (watchlistType != null && watchlistType == MarketWatchlistType.Portfolio) {
                    this.controller.getWatchlist(MarketWatchlistType.Portfolio);
                }
            }
        } else if (type == MessageType.TOPIC_LOGIN_MDS && msgObj.getMessageObject()) {
            if (watchlistAdapter != null) {
                watchlistAdapter.refreshQuote();
                watchlistAdapter.startStreamingQuotes();
            }
            if (indexPagerAdapter != null) {
                indexPagerAdapter.notifyData();
            }
        }
    }

    /**
     * The disclaimer is shown only when the config allows it and the adapter reports it should be
     * visible. In every other case it is set to GONE.
     */
    private void updateDisclaimerVisibility() {
        boolean visible = mvAppInstance.checkShowQuoteDisclaimer();
        boolean isShowDisclaimerVA = false;
        if(watchlistAdapter != null && visible){
            isShowDisclaimerVA = watchlistAdapter.checkQuoteDisclaimerVisibleWithVA(true);
        }

        if(quoteDisclaimerLayout != null){
            quoteDisclaimerLayout.setVisibility(isShowDisclaimerVA?View.VISIBLE:View.GONE);
        }
    }

    @Override
    public void setMessage(IMessage msgObj) {
        // Calls that arrive while detached or with a null message are ignored. The branches repeat
        // the handling in onRefreshSettings for notifications that come through the message
        // manager.
        if(!isAdded() || msgObj == null){
            return;
        }

        if (MessageType.CHANGE_RISE_FALL_COLOR == msgObj.getMessageType()) {

            if (indexPagerAdapter != null) {
                indexPagerAdapter.updateTheme();
            }
            if(watchlistAdapter != null){
                watchlistAdapter.notifyDataSetChanged();
            }

        } else if (MessageType.CHANGE_LANGUAGE == msgObj.getMessageType()) {
            refreshLanguage();
        } else if (MessageType.CHANGE_THEME == msgObj.getMessageType()) {
            refreshTheme();
        } else if(msgObj.getMessageType() == MessageType.TOPIC_EDDS_MESSAGE || msgObj.getMessageType() == MessageType.TOPIC_CMS_BULLETIN_MESSAGE) {
            // Bulletin handling runs on the main thread
            Message msg = new Message();
            msg.obj = msgObj;
            msg.what = 1;
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * Called on account switch. It refreshes the bottom message, reloads the list and queries each
     * market's status again.
     */
    @Override
    public void putUploadData() {
        super.putUploadData();
        getBottomMessage(disclaimerTextView, MessageNo.Msg646);
        reloadWatchlist();

        if (!Utils.isNullOrEmpty(supportMarkets)) {
            for (MarketID mid : supportMarkets) {
                this.controller.queryMarketStatus(mid);
            }
        }
    }

    @Override
    public void setFavoriteWatchList(List<MdsWatchListQuoteInfoResp> list) {
        super.setFavoriteWatchList(list);
        // A null rootView means views do not exist yet, so nothing is loaded.
        if (rootView == null) {
            return;
        }

        if (isLogin()) {
            if (watchlistType != null && watchlistType != MarketWatchlistType.UNKNOW) {
                // A Portfolio list is not reloaded when favourites change. Other typed lists and
                // group lists are.
                if (watchlistType != MarketWatchlistType.Portfolio)
                    controller.getWatchlist(watchlistType);
            } else {
                controller.getWatchlistInfoListByNameId(groupNameId);
            }
        } else {
            setWatchlist(this.watchlistType, new ArrayList<MdsWatchListQuoteInfoResp>());
        }
    }

    @SuppressWarnings("unchecked")
    public void getFilterData(List<MdsWatchListQuoteInfoResp> topRanks) {
        List<MarketType> marketTypes = new ArrayList<>();

        marketTypes.clear();
        availableMarketTypes.clear();
        marketDataMap.clear();
        // Everything is reset first so that tabs and groups from the previous page do not remain.
        filterNavTab.reset();
        // A null or empty page hides the tabs and shows the adapter's empty view.
        if (Utils.isNullOrEmpty(topRanks)) {
            filterNavTab.setVisibility(View.GONE);
            watchlistAdapter.setData(null);
            watchlistAdapter.setEmptyView();
            return;
        }

        filterNavTab.setVisibility(View.VISIBLE);

        marketTypes.add(MarketType.ALL);
        marketTypes.add(MarketType.STOCKS);
        marketTypes.add(MarketType.FUND);
        marketTypes.add(MarketType.BOND);
        marketTypes.add(MarketType.CRYPTO);

        // ALL holds the same list that was passed in, not a copy.
        marketDataMap.put(MarketType.ALL, topRanks);

        List<MdsWatchListQuoteInfoResp> stocksItems = new ArrayList<>();
        List<MdsWatchListQuoteInfoResp> fundsItems = new ArrayList<>();
        List<MdsWatchListQuoteInfoResp> bondItems = new ArrayList<>();
        List<MdsWatchListQuoteInfoResp> cryptoItems = new ArrayList<>();

        for (int i = 0; i < topRanks.size(); i++) {
            if (MarketType.STOCKS == MarketType.getMarketTypebyMarketID(topRanks.get(i).getMarketID())) {
                stocksItems.add(topRanks.get(i));
            } else if (MarketType.FUND == MarketType.getMarketTypebyMarketID(topRanks.get(i).getMarketID())) {
                fundsItems.add(topRanks.get(i));
            } else if (MarketType.BOND == MarketType.getMarketTypebyMarketID(topRanks.get(i).getMarketID())) {
                bondItems.add(topRanks.get(i));
            } else if (MarketType.CRYPTO == MarketType.getMarketTypebyMarketID(topRanks.get(i).getMarketID())) {
                cryptoItems.add(topRanks.get(i));
            }
        }

        marketDataMap.put(MarketType.STOCKS, stocksItems);
        marketDataMap.put(MarketType.FUND, fundsItems);
        marketDataMap.put(MarketType.BOND, bondItems);
        marketDataMap.put(MarketType.CRYPTO, cryptoItems);

        // Only market types that have items get a tab
        for (int i = 0; i < marketTypes.size(); i++) {
            if (!Utils.isNullOrEmpty(marketDataMap.get(marketTypes.get(i)))) {
                availableMarketTypes.add(marketTypes.get(i));
            }
        }

        List<String> navs = new ArrayList<>();
        for (MarketType type : availableMarketTypes) {
            navs.add(type.getLabelID());
        }

        // Each tab's text is a label id, which is then localised through changeLanguage.
        filterNavTab.setNavList(navs, new ttlSimpleNavTabViewControl.IOnBindItemViewData<String>() {
            @Override
            public void onBind(ttlTextView itemView, String data) {
                bindLabel(itemView, data);
            }

            private void bindLabel(ttlTextView textView, String data) {
                textView.setLabelID(data);
                textView.changeLanguage();
            }
        });

        // With a non-empty page, ALL is always available and first, so the first tab shows the
        // whole page.
        if (!Utils.isNullOrEmpty(availableMarketTypes)) {
            showMarketData(availableMarketTypes.get(0).getCode());
        }
    }

}
