/*
 * Shows a horizontally paged strip of index quotes for one market, with a quote disclaimer and a
 * delay or closed badge beneath it. initData picks the market and one of two adapters from the
 * launch argument, then reloadIndexList turns the index codes from MDSManager into bare quote
 * entries, sizes the page indicator and asks the adapter to fetch them. Streaming index updates
 * reach the adapter through streamingCallback, and the controller's market status and update-time
 * replies drive the badge and disclaimer. Login, MDS-login and settings messages set flags when
 * they cannot be applied at once, and onResume applies them.
 */
package ttl.android.winvest.ui.market;

import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ttl.android.utility.RxBus;
import ttl.android.view.pageRecyclerView.HorPageRecyclerView;
import ttl.android.view.pageRecyclerView.PageIndicatorView;
import ttl.android.view.pageRecyclerView.PagingScrollHelper;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.controller.market.MarketQuoteController;
import ttl.android.winvest.controller.view.market.MarketQuoteView;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.PriceQuoteChangedListener;
import ttl.android.winvest.model.enums.InternalMarketStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MarketStatus;
import ttl.android.winvest.model.enums.MarketWatchlistType;
import ttl.android.winvest.model.enums.QuoteServicesType;
import ttl.android.winvest.model.enums.StockQuoteType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.market.adapter.AbsMarketIndexSimpleAdapter;
import ttl.android.winvest.ui.market.adapter.BeaStockListAdapter;
import ttl.android.winvest.ui.market.adapter.SimpleIndexItemAdapter;

/**
 * Of the MarketQuoteView callbacks, only setLastUpdateTime and setMarketStatus act; the
 * PriceQuoteChangedListener callbacks and the other view setters are empty.
 */
public class HomeMarketHKFragment extends BaseLazyInitFragment implements INotifiable, PriceQuoteChangedListener, MarketQuoteView {

    /*****************
     * UI component
     *****************/
    private HorPageRecyclerView indexRecyclerView;
    /**
     * Shows one mark per page of indexQuotes; reloadIndexList rebuilds it and the page listener
     * moves its selection.
     */
    private PageIndicatorView pageIndicator;
    /**
     * Its layout changes trigger the height message posted on RxBus from initData.
     */
    private ttlTextView placeholderText;
    private ttlLinearLayout rootLayout;
    /**
     * Its visibility also gates market status queries in refreshMarketStatus.
     */
    private ttlQuoteDisclaimerLayout disclaimerLayout;
    /**
     * Badge whose text and visibility come from setMarketStatus.
     */
    private ttlTextView delayText;

    /*****************
     * Others
     *****************/
    // activity launch argument
    private String argumentType;
    /**
     * HKEX unless the launch argument selects another market; MAMK makes reloadIndexList merge the
     * MAMK and SZMK index lists.
     */
    private MarketID marketID = MarketID.HKEX;
    /**
     * May be null; then the disclaimer and badge start hidden and clicks open the default index
     * page.
     */
    private MarketDataInfo marketDataInfo;
    /**
     * Null until initData; the lifecycle and message handlers check it, but requestIndexQuotes and
     * reloadIndexList use it directly, so they must not run before initData.
     */
    private AbsMarketIndexSimpleAdapter adapter;

    /**
     * Entries carry only a symbol and a market code; reloadIndexList rebuilds the list, and an
     * empty list means no quote request is sent.
     */
    private List indexQuotes = new ArrayList();

    /**
     * Survives reloads so the strip stays on the same page, clamped when the list shrinks.
     */
    private int currentPage = 0;

    /**
     * Set by onRefreshSettings when a change arrives while not resumed; cleared once onResume
     * applies it.
     */
    private boolean languageChanged;
    private boolean themeChanged;
    private boolean riseFallColorChanged;

    /**
     * Holds an MDS login that arrived while the fragment was detached, so onResume can request
     * quotes then.
     */
    private boolean mdsLoggedIn = false;
    /**
     * Holds an account login or logout that arrived while detached, so onResume rebuilds the list
     * then.
     */
    private boolean loginChanged = false;

    /**
     * Reused by isViewVisible, so a layout pass does not allocate a new Rect.
     */
    private Rect visibleRect = new Rect();

    /**
     * Hands streaming index updates to the adapter; isVisible reports true only in the RESUMED
     * state.
     */
    MdsStreamingCallback streamingCallback = new MdsStreamingCallback() {
        @Override
        public boolean isVisible() {
            return getLifecycle().getCurrentState() == Lifecycle.State.RESUMED;
        }

        @Override
        protected void onStreamingIndex(MdsIndexResp mdsQuoteResponse) {
            // The base handling runs first, even for responses the checks below reject.
            super.onStreamingIndex(mdsQuoteResponse);
            if (!WinvestServicesValidatorManager.isSuccessStatus(mdsQuoteResponse)) {
                return;
            }
            if (!isAdded()) {
                return;
            }

            // A response that passed the status check but holds no indexes is dropped.
            if (Utils.isNullOrEmpty(mdsQuoteResponse.getIndexes())) {
                return;
            }

            if (adapter == null) {
                return;
            }

            // Only the first index of each response is applied; the adapter finds the matching row
            // itself.
            MdsIndexInfoResp respObj = mdsQuoteResponse.getIndexes().get(0);
            adapter.onRefreshStreamingQuote(respObj);

        }
    };
    /**
     * Built with this fragment as its view, so queryMarketStatus answers return through
     * setMarketStatus and setLastUpdateTime.
     */
    private MarketQuoteController marketQuoteController = new MarketQuoteController(this);


    /*****************
     * Constructors
     *****************/
    /**
     * Constructor
     */
    public HomeMarketHKFragment() {
        super();
        // Gives the base fragment the id of the root layout in the inflated view.
        mvRootLayoutID = R.id.rootLayoutHomeMarket;
    }

    /*****************
     * Private
     *****************/

    private void refreshMarketStatus() {
        // Status is queried only while the disclaimer shows, so with it hidden (MarketIndex2, or
        // no disclaimer in the market data) the badge is never updated from market status.
        if (disclaimerLayout != null && disclaimerLayout.getVisibility() == View.VISIBLE) {
            marketQuoteController.queryMarketStatus(marketID);
        }
    }

    private void refreshIndexData() {
        // Status first, then a forced quote refresh through the adapter.
        refreshMarketStatus();
        if (adapter != null) {
            adapter.refreshIndexQuotes(true);
        }
    }

    private void requestIndexQuotes() {
        // With no index codes for the market nothing is requested, so the strip stays empty.
        if (!Utils.isNullOrEmpty(indexQuotes)) {
            adapter.requestIndexQuotes(indexQuotes, true);
        }
    }

    private void refreshAdapter() {
        if (adapter != null) {
            // Rebinding the rows redraws prices in the new rise and fall colours.
            adapter.notifyDataSetChanged();
        }
        // Cleared even without an adapter, so onResume does not retry.
        riseFallColorChanged = false;
    }

    private void applyLanguageChange() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Adapter rows, disclaimer and badge each redraw their own text.
        if (disclaimerLayout != null) {
            disclaimerLayout.changeLanguage();
        }
        if (delayText != null) {
            delayText.changeLanguage();
        }
        // Cleared here so the next onResume does not repeat the work.
        languageChanged = false;
    }

    private void applyThemeChange() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (disclaimerLayout != null) {
            disclaimerLayout.onThemeChanged();
        }
        if (delayText != null) {
            delayText.onThemeChanged();
        }
        // Same rule as applyLanguageChange, for theme colours.
        themeChanged = false;
    }

    /**
     * Makes one entry per code with only symbol and market set; a null list gives an empty list,
     * and each element must be a String or the cast throws.
     */
    private List buildIndexList(MarketID marketID, List symbols){
        List indexList = new ArrayList();
        if(symbols != null){
            for(Object code : symbols){
                MdsIndexInfoResp ind = new MdsIndexInfoResp();
                ind.setSymbol((String) code);
                ind.setMarketID(marketID.getCode());
                indexList.add(ind);
            }
        }
        return indexList;
    }

    private void reloadIndexList() {
        // Cleared first so a login switch replaces the old entries rather than appending to them.
        indexQuotes.clear();

        // 特殊處理港交所滬深
        if (this.marketID == MarketID.MAMK) {
            List mamkIndexCodeList = buildIndexList(MarketID.MAMK, MDSManager.getInstance().getIndexListBy(MarketID.MAMK, 0));

            List szmkIndexCodeList = buildIndexList(MarketID.SZMK, MDSManager.getInstance().getIndexListBy(MarketID.SZMK, 0));
            // MAMK entries go in before SZMK ones, which fixes their order across pages.
            if (!Utils.isNullOrEmpty(mamkIndexCodeList)) {
                indexQuotes.addAll(mamkIndexCodeList);
            }
            if (!Utils.isNullOrEmpty(szmkIndexCodeList)) {
                indexQuotes.addAll(szmkIndexCodeList);
            }

        } else {
            List indexCodeList = buildIndexList(this.marketID, MDSManager.getInstance().getIndexListBy(this.marketID, 0));
            if (!Utils.isNullOrEmpty(indexCodeList)) {
                indexQuotes.addAll(indexCodeList);
            }
        }

        // Pages are rounded up to a whole number: with 4 quotes and a limit of 3, 4 / 3.0 = 1.33
        // becomes 2 pages. If the list shrank, the current page is pulled back to the last page,
        // or to 0 when there is none.
        int pageCount = (int) Math.ceil(indexQuotes.size() / (double)adapter.mvShowItemLimit);
        if (currentPage >= pageCount) {
            currentPage = Math.max(pageCount - 1, 0);
        }
        // The indicator is rebuilt each reload before the selection is restored; with no quotes
        // pageCount is 0 and currentPage 0.
        pageIndicator.initIndicator(pageCount);
        pageIndicator.setSelectedPage(currentPage);

        // Runs after the page setup, so the new entries are requested whether the list grew or
        // shrank.
        requestIndexQuotes();
    }

    private boolean isViewVisible(View view) {
        // getGlobalVisibleRect returns false when no part of the view shows on screen.
        return view.getGlobalVisibleRect(visibleRect);
    }


    @Override
    public void beforeSubmit() {
        // do nothing
    }

    @Override
    public void afterSubmit(UIModelBase targetReqObject) {
        // do nothing
    }

    @Override
    public void findViewById() {
        super.findViewById();
        indexRecyclerView = findViewById(R.id.hprStockList);
        // Items scroll horizontally; pages are driven by the paging helper behind
        // setOnPageChangeListener.
        indexRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        indexRecyclerView.setPageIndexOffsetDivisor(2);

        pageIndicator = findViewById(R.id.piv_market_indicator);

        placeholderText = findViewById(R.id.txtPlaceholder);

        rootLayout = (ttlLinearLayout) getRootView();

        ttlLinearLayout layoutDisclaimer = findViewById(R.id.layoutDisclaimer);
        // The whole disclaimer container is hidden in theme Mode2, whatever the market data says.
        layoutDisclaimer.setVisibility((mvAppInstance.getThemeMode() == ThemeMode.Mode2) ? View.GONE : View.VISIBLE);
        disclaimerLayout = findViewById(R.id.layoutQuoteDisclaimer);
        // Makes the disclaimer show the time that setLastUpdateTime later sends.
        disclaimerLayout.showLastUpdateTime(true);

        delayText = findViewById(R.id.txtDelay);

        // The badge gets a rounded background of 5dp radius in the skin's delay colour, built in
        // code, not from layout.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(SkinEngineManager.getInstance().getColorByRscId("delay_btn_bg"));
        drawable.setCornerRadius(Utils.dip2px(mContext,5));
        delayText.setBackground(drawable);
        delayText.setTextColorRscID("sys_comment_btn_font_color");

        // Applied once to the whole root after every child is found, so all of them take the
        // current theme and language.
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    @Override
    public void initData() {
        super.initData();

        // Without a launch argument the market stays HKEX and the standard adapter is used.
        if (mvArgumentValue != null) {
            argumentType = mvArgumentValue.getArgumentType();

            if (mvArgumentValue.getArgumentValue() != null) {
                // String codes map Market_HKEX to HKEX, Market_HZEX to MAMK and Market_USEX to
                // USEX; any other string keeps the default.
                if (mvArgumentValue.getArgumentValue() instanceof String) {
                    if (MarketWatchlistType.Market_HKEX.getCode().equals((mvArgumentValue.getArgumentValue()))) {
                        this.marketID = MarketID.HKEX;
                    } else if (MarketWatchlistType.Market_HZEX.getCode().equals((mvArgumentValue.getArgumentValue()))) {
                        this.marketID = MarketID.MAMK;
                    } else if (MarketWatchlistType.Market_USEX.getCode().equals((mvArgumentValue.getArgumentValue()))) {
                        this.marketID = MarketID.USEX;
                    }
                } else if (mvArgumentValue.getArgumentValue() instanceof MarketID) {
                    // A MarketID value is used as it stands.
                    this.marketID = (MarketID) mvArgumentValue.getArgumentValue();
                }
            }
        }

        // MarketIndex2 uses the simple adapter with no padding and no indicator marks, and later
        // also hides the disclaimer and badge.
        if ("MarketIndex2".equals(this.argumentType)) {
            indexRecyclerView.setPadding(0, 0, 0, 0);
            adapter = new SimpleIndexItemAdapter(mActivity);
            pageIndicator.setHasIndictor(false);
        } else {
            adapter = new BeaStockListAdapter(mActivity);
        }
        // The adapter is fully wired before setAdapter, so the first bind already has its scroll,
        // streaming, margin and price listeners.
        adapter.setRecyclerScrollListener(indexRecyclerView);
        adapter.setStreamingCallback(streamingCallback);
        // Passing the recycler's side paddings lets the adapter size its items; the paddings were
        // zeroed above for MarketIndex2.
        adapter.setHorMargin(indexRecyclerView.getPaddingLeft(), indexRecyclerView.getPaddingRight());
        adapter.setPriceQuoteChangedListener(this);
        indexRecyclerView.setAdapter(adapter);

        // Market data is looked up by account category and market, so the disclaimer can differ
        // between accounts.
        marketDataInfo = mvAppInstance.getMarketDataInfo(mvCurrentAccCategory, this.marketID);
        disclaimerLayout.setVisibility((marketDataInfo != null && marketDataInfo.isShowDisclaimer()) ? View.VISIBLE : View.GONE);
        delayText.setVisibility((marketDataInfo != null && marketDataInfo.isShowDisclaimer()) ? View.VISIBLE : View.GONE);
        // A quote type of 0 is set before the first status reply; setLastUpdateTime replaces it
        // with the real flag.
        disclaimerLayout.setQuoteType(0);
        disclaimerLayout.setMarketID(mvCurrentAccCategory, this.marketID);

        // Applied after the market-data rule so MarketIndex2 hides these views even where the
        // market would show them.
        if ("MarketIndex2".equals(this.argumentType)) {
            disclaimerLayout.setVisibility(View.GONE);
            delayText.setVisibility(View.GONE);
        }

        // While the placeholder is off screen, each layout pass posts the strip's height on RxBus,
        // keyed by function code plus market code.
        placeholderText.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (!isViewVisible(placeholderText)) {
                    // initIndicator 和其他操作 不会马上刷新，indicView的高度可能为0，所以要做容错
                    int pivHeight = pageIndicator.getHeight() > 0 ? pageIndicator.getHeight() : 50;
                    // For example, a 300 recycler, a 60 disclaimer and an indicator of height 0
                    // give 300 + 60 + 50, and 80 more is added when posting: 490.
                    int totalHeight = indexRecyclerView.getHeight() + disclaimerLayout.getHeight() + pivHeight;
                    RxBus.getInstance().post(getFunctionCode() + marketID.getCode(), totalHeight + 80);
                }
            }
        });

        // Runs last because it needs the adapter and the page indicator built above.
        reloadIndexList();
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_home_market_hk_index;
    }

    /**
     * @see INotifiable#loginNotifiable(IMessage)
     */
    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        // A null message is ignored after the base handling has seen it.
        if (message == null) {
            return;
        }

        if (message.getMessageType() == MessageType.TOPIC_LOGIN_MDS) {
            // If detached, the flag stays as received for onResume; if attached and true, quotes
            // are requested now and the flag cleared.
            mdsLoggedIn = message.getMessageObject();
            if (isAdded()) {
                if (message.getMessageObject()) {
                    requestIndexQuotes();
                    mdsLoggedIn = false;
                }
            }
        } else if (message.getMessageType() == MessageType.TOPIC_LOGIN
                || message.getMessageType() == MessageType.TOPIC_LOGOUT) {
            // An account login or logout stops streaming and rebuilds the list when attached;
            // otherwise the flag waits for onResume.
            loginChanged = true;
            if (isAdded()) {
                if (adapter != null) {
                    adapter.stopStreamingIndex();
                }
                reloadIndexList();
                loginChanged = false;
            }
        }
    }

    @Override
    public void onFragmentSelected() {
        // Selecting the fragment forces a full status and quote refresh, unlike putUploadData and
        // lazyData, which do not force it.
        refreshIndexData();
    }

    @Override
    public void putUploadData() {
        // Same steps as lazyData: status first, then quotes.
        super.putUploadData();
        refreshMarketStatus();
        requestIndexQuotes();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Settings changes deferred while paused are applied first, so rows are redrawn before
        // streaming restarts.
        if (languageChanged) {
            applyLanguageChange();
        }
        if (themeChanged) {
            applyThemeChange();
        }
        if (riseFallColorChanged) {
            refreshAdapter();
        }

        // The three cases are exclusive: a login change rebuilds the list, which also requests
        // quotes; a pending MDS login requests quotes; otherwise streaming reconnects.
        if (loginChanged) {
            loginChanged = false;
            if (adapter != null) {
                adapter.stopStreamingIndex();
            }
            reloadIndexList();
        } else if (mdsLoggedIn) {
            mdsLoggedIn = false;
            requestIndexQuotes();
        } else {
            if (adapter != null) {
                adapter.reConnectStream();
            }
        }

        // Page-view tracing happens only when logged in, in theme Mode2 and for the USEX market.
        if (isLogin() && WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
            if(this.marketID == MarketID.USEX) {
                marketQuoteController.doTracePageView("home", "US_INDEX_DJIA", "chart_api_success", this.marketID);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Streaming stops on every pause and is restarted by onResume, which matches isVisible
        // reporting false once the fragment leaves RESUMED.
        if (adapter != null) {
            adapter.stopStreamingIndex();
        }
    }

    @Override
    protected void lazyData() {
        // Called by the lazy-init base fragment; the same two steps as putUploadData.
        refreshMarketStatus();
        requestIndexQuotes();
    }

    @Override
    public void setListener() {
        super.setListener();

        // Keeps currentPage in step with swipes so reloadIndexList can restore the page.
        indexRecyclerView.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {

            @Override
            public void onPageChange(int page) {
                currentPage = page;
                pageIndicator.setSelectedPage(page);
            }
        });

        // The adapter must exist, so this must run after initData.
        adapter.setItemClickCallback(new ItemClickCallback<MdsIndexInfoResp>() {
            @Override
            public void onItemClick(int position, MdsIndexInfoResp item, View view) {
                // Rows without a market or symbol, such as entries still waiting for data, do not
                // open a page.
                if (Utils.isNullOrEmpty(item.getMarketID()) || Utils.isNullOrEmpty(item.getSymbol())) {
                    return;
                }

                ActivityLaunchArgument argument = new ActivityLaunchArgument();
                argument.setArgumentValue(item.getMarketID());
                argument.setArgumentValue2(item.getSymbol());

                // Page "140011" with type Index is the default; if the market data marks this
                // market's indexes as Stock, page "140001" is used.
                SymbolType symbolType = SymbolType.Index;
                String activityId = "140011";
                if (marketDataInfo != null) {
                    // The fragment's market decides the symbol type, so for MAMK the SZMK rows
                    // also use the MAMK setting.
                    symbolType = marketDataInfo.getIndexSymbolTypeBy(marketID);
                    if (SymbolType.Stock == symbolType) {
                        activityId = "140001";
                    }
                }
                argument.setArgumentValue3(symbolType);

                // The item's market and symbol go in the first two argument values and the symbol
                // type in the third.
                HomeMarketHKFragment.this.startActivity(activityId, argument);
            }
        });

    }

    @Override
    public void onRefreshSettings(MessageType type) {
        super.onRefreshSettings(type);
        // Settings changes that arrive while resumed are not deferred here. Each call only sets
        // the flag of its own type, so flags that are still pending are kept.
        boolean isResumed =getLifecycle().getCurrentState() == Lifecycle.State.RESUMED ? true:false;
        languageChanged = languageChanged || (MessageType.CHANGE_LANGUAGE == type && !isResumed);
        themeChanged = themeChanged || (MessageType.CHANGE_THEME == type && !isResumed);
        riseFallColorChanged = riseFallColorChanged || (MessageType.CHANGE_RISE_FALL_COLOR == type && !isResumed);
    }

    @Override
    public void setInstrumentIssuerName(String instrumentIssuerName) {

    }

    /**
     * @see MarketQuoteView#setBoardID(String)
     */
    @Override
    public void setBoardID(String boardID) {
        //DO NOTHING
    }

    /**
     * @see MarketQuoteView#setBondCouponFrequency(String)
     */
    @Override
    public void setBondCouponFrequency(String bondCouponFrequency) {
        //DO NOTHING
    }

    /**
     * @see MarketQuoteView#setBondCouponRate(BigDecimal)
     */
    @Override
    public void setBondCouponRate(BigDecimal bondCouponRate) {
        //DO NOTHING
    }

    /**
     * @see MarketQuoteView#setBondMaturityDate(String)
     */
    @Override
    public void setBondMaturityDate(String bondMaturityDate) {
        //DO NOTHING
    }

    /**
     * @see MarketQuoteView#setExchangeRate(BigDecimal)
     */
    @Override
    public void setExchangeRate(BigDecimal exchangeRate) {
        //DO NOTHING
    }

    /**
     * @see MarketQuoteView#setInstrumentCode(String, String)
     */
    @Override
    public void setInstrumentCode(String instrumentCode, String symbol) {
        //DO NOTHING
    }

    /**
     * @see MarketQuoteView#setInstrumentShortName(String)
     */
    @Override
    public void setInstrumentShortName(String instrumentShortName) {
        //DO NOTHING
    }

    /**
     * @see MarketQuoteView#setInternalMarketStatus(InternalMarketStatus)
     */
    @Override
    public void setInternalMarketStatus(InternalMarketStatus internalMarketStatus) {
        //DO NOTHING
    }

    /**
     * @see MarketQuoteView#setLastUpdateTime(MarketID, String, int, Date)
     */
    @Override
    public void setLastUpdateTime(MarketID marketId, String boardID, int isReal, Date date) {
        // Uses the fragment's marketID field, not the marketId parameter, and formats the time as
        // yyyy-MM-dd HH:mm:ss.
        if (disclaimerLayout != null) {
            disclaimerLayout.setQuoteType(marketID, isReal, "", DateUtility.formatDate(date, "yyyy-MM-dd HH:mm:ss"), true);
        }
    }

    /**
     * @see MarketQuoteView#setLotSize(BigDecimal)
     */
    @Override
    public void setLotSize(BigDecimal lotSize) {
        //DO NOTHING
    }

    /**
     * @see MarketQuoteView#setMarginPercent(BigDecimal)
     */
    @Override
    public void setMarginPercent(BigDecimal marginPercent) {
        //DO NOTHING
    }

    /**
     * @see MarketQuoteView#setMarketID(MarketID)
     */
    @Override
    public void setMarketID(MarketID marketId) {
        //DO NOTHING
    }

    /**
     * @see MarketQuoteView#setMarketStatus(MarketID, MarketStatusInfoResp)
     */
    @Override
    public void setMarketStatus(MarketID marketID, MarketStatusInfoResp marketStatusInfoResp) {
        // Closed or DayEnd show the badge with the status's own label; Unkwon shows the delay
        // label.
        MarketStatus marketStatus = marketStatusInfoResp.getMarketStatus();
        StockQuoteType stockQuoteType = MDSManager.getInstance().getQuoteType(mvCurrentAccCategory, marketID);
        if (delayText != null) {
            String labelId = "";
            if (marketStatus != null) {
                if (marketStatus == MarketStatus.Closed || marketStatus == MarketStatus.DayEnd ||
                        marketStatus == MarketStatus.Unkwon) {
                    delayText.setVisibility(View.VISIBLE);

                    if (marketStatus == MarketStatus.Unkwon) {
                        labelId = "label_quote_delay";
                    } else {
                        labelId = marketStatus.getDisplayNameLabelID();
                    }
                } else {
                    //Market is not closed
                    if (stockQuoteType.getQuoteServicesType() == QuoteServicesType.StreamingQuote) {
                        delayText.setVisibility(View.GONE);
                    } else if ((adapter == null ? 0 : adapter.getReal()) == 0) {
                        delayText.setVisibility(View.VISIBLE);
                        labelId = "label_quote_delay";
                    } else {
                        delayText.setVisibility(View.GONE);
                    }
                }
            } else {
                // no status: treated as closed
                delayText.setVisibility(View.VISIBLE);
                labelId = "label_market_closed";
            }
            // The label is set in every case, and is empty when the badge is hidden.
            delayText.setLabelID(labelId);
            // Redraws the text, because setLabelID alone only stores the id.
            delayText.changeLanguage();
        }
    }

    /**
     * @see MarketQuoteView#setMessage(IMessage)
     */
    @Override
    public void setMessage(IMessage message) {
        //DO NOTHING
    }

    /**
     * @see MarketQuoteView#setMinDenomination(BigDecimal)
     */
    @Override
    public void setMinDenomination(BigDecimal minDenomination) {
        //DO NOTHING
    }

    /**
     * @see MarketQuoteView#setPriceDecimal(int)
     */
    @Override
    public void setPriceDecimal(int priceDecimal) {
        //DO NOTHING
    }

    /**
     * @see MarketQuoteView#setQtyDecimal(int)
     */
    @Override
    public void setQtyDecimal(int qtyDecimal) {
        //DO NOTHING
    }

    /**
     * @see MarketQuoteView#setChangeWatchlistState(List)
     */
    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> codeArray){
        // DO NOTHING
    }

    /**
     * @see MarketQuoteView#setChangeWatchlistState(MarketID, String, boolean)
     */
    @Override
    public void setChangeWatchlistState(MarketID marketID, String quoteId, boolean status){
        // DO NOTHING
    }

    /**
     * @see MarketQuoteView#updateWatchlist()
     */
    @Override
    public void updateWatchlist(){
        // DO NOTHING
    }

    /**
     * @see PriceQuoteChangedListener#onRise(int)
     */
    @Override
    public void onRise(int viewId) {
        // DO NOTHING
    }

    /**
     * @see PriceQuoteChangedListener#onFall(int)
     */
    @Override
    public void onFall(int viewId) {
        // DO NOTHING
    }

    /**
     * @see PriceQuoteChangedListener#onNoRiseFall(int)
     */
    @Override
    public void onNoRiseFall(int viewId) {
        // DO NOTHING
    }

    /**
     * @see MarketQuoteView#deleteCustomGroup(boolean)
     */
    @Override
    public void deleteCustomGroup(boolean isSuccess){
        // DO NOTHING
    }
    /**
     * @see MarketQuoteView#createCustomGroup(WatchlistGroupInfo)
     */
    @Override
    public void createCustomGroup(WatchlistGroupInfo watchlistGroupInfo){
        // DO NOTHING
    }


}
