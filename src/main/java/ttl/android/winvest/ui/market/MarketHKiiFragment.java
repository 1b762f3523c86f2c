/*
 * Shows a market overview page for the HKEX market: a horizontally paged strip of index quotes, a
 * grid of shortcut entries that open ranking and other screens, and three tabbed ranking lists
 * hosted as child fragments. View lookup and theming run in findViewById, the index adapter is
 * built in initData, and the tabs and first index request wait for lazyData. Index quotes arrive
 * through the adapter and the streaming callback; market status comes back from the
 * WatchlistController through setMarketStatus and drives the delay label. Streaming is stopped in
 * onPause and reconnected in onResume. Language and colour notifications arrive through
 * setMessage, and login notifications are forwarded to the child fragments.
 */
package ttl.android.winvest.ui.market;

import android.annotation.SuppressLint;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlNestedScrollView;
import com.welnerix.android.view.ttlSwipeRefreshLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ttl.android.view.pageRecyclerView.HorPageRecyclerView;
import ttl.android.view.pageRecyclerView.PageIndicatorView;
import ttl.android.view.pageRecyclerView.PagingScrollHelper;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.controller.market.WatchlistController;
import ttl.android.winvest.controller.view.market.WatchlistView;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlAutoLineLinearLayout;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.PriceQuoteChangedListener;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MarketIndexType;
import ttl.android.winvest.model.enums.MarketStatus;
import ttl.android.winvest.model.enums.ProductType;
import ttl.android.winvest.model.enums.QuoteServicesType;
import ttl.android.winvest.model.enums.StockQuoteType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.caseview.MaskManager;
import ttl.android.winvest.ui.market.adapter.AbsMarketIndexSimpleAdapter;
import ttl.android.winvest.ui.market.adapter.BeaStockListAdapter;

/**
 * Serves as the WatchlistView for its own WatchlistController, but only setMarketStatus and
 * setLastUpdateTime do any work. The other watchlist callbacks are left empty.
 */
public class MarketHKiiFragment extends BaseLazyInitFragment implements PriceQuoteChangedListener, INotifiable, WatchlistView {
    private ttlLinearLayout stockToolLayout;

    private ttlLinearLayout mainLayout;
    private ttlNestedScrollView scrollView;

    private ttlTextView yearHighText;
    private ttlTextView quarterGainersText;
    private ttlTextView tradingIncreaseText;
    private ttlTextView stockYieldText;
    private ttlTextView warrantText;
    private ttlTextView ipoText;

    private ttlLinearLayout selection52Layout;
    private ttlAutoLineLinearLayout stockPickerLayout;
    private ttlLinearLayout selectionQuarterLayout;
    private ttlLinearLayout selectionTurnoverLayout;
    private ttlLinearLayout selectionInterestRateLayout;
    private ttlLinearLayout selectionWarrantsLayout;
    private ttlLinearLayout selectionIpoLayout;

    private ttlQuoteDisclaimerLayout quoteDisclaimerLayout;
    private ttlTextView delayText;

    // header list
    private HorPageRecyclerView stockListView;
    /**
     * Created in initData and used by most later callbacks. onResume dereferences it without a
     * null check, so initData must have run before the fragment resumes.
     */
    private BeaStockListAdapter stockListAdapter;
    private PageIndicatorView pageIndicator;

    //this marketID data
    private MarketID marketId = MarketID.HKEX;

    private ttlViewPager viewPager;
    private ttlSimpleTabLayout tabLayout;
    private BaseFragmentPagerAdapter pagerAdapter;
    /**
     * Filled by setupTabs in tab order and shared with the pager adapter. loginNotifiable and
     * uploadChildData also iterate it to reach the child fragments.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private int defaultTabIndex = 0;

    // Customized Watchlist Controller.
    private WatchlistController watchlistController;
    private SkinEngineManager skinEngineManager;
    /**
     * Set by a CHANGE_LANGUAGE message and consumed on the next onResume. This defers the
     * relabelling until the page is visible again.
     */
    private boolean languageChanged = false;
    /**
     * Last page index reported by the paging helper, so loadIndexQuotes can reselect the same
     * indicator dot after it rebuilds the indicator.
     */
    private int currentPage = 0;

    /********************
     *                    *
     *    Constructor     *
     *                    *
     *********************/
    public MarketHKiiFragment() {
        // applyTheme later uses this root id to look up the swipe refresh layout so it can
        // re-theme it.
        mvRootLayoutID = R.id.swipeRefresh;
        // The controller is given this fragment as its view, so market-status answers come back to
        // setMarketStatus.
        watchlistController = new WatchlistController<>(this);
        skinEngineManager = SkinEngineManager.getInstance();
    }
    /********************
     *                    *
     *  Override Method   *
     *                    *
     *********************/

    @Override
    public int layout() {
        return R.layout.bea_fragment_market_hk;
    }

    @Override
    public void findViewById() {
        // The superclass lookup runs first, and the rest of the method depends on the layout it
        // inflated.
        super.findViewById();

        mainLayout = (ttlLinearLayout) findViewById(R.id.layout1);

        scrollView = (ttlNestedScrollView) findViewById(R.id.ttlScrollView);
        stockToolLayout = (ttlLinearLayout) findViewById(R.id.ll_stock_tool);

        stockPickerLayout = (ttlAutoLineLinearLayout) findViewById(R.id.stockPicker);
        selection52Layout = (ttlLinearLayout) findViewById(R.id.selection52);
        selectionQuarterLayout = (ttlLinearLayout) findViewById(R.id.selectionQuarter);
        selectionTurnoverLayout = (ttlLinearLayout) findViewById(R.id.selectionTurnover);
        selectionInterestRateLayout = (ttlLinearLayout) findViewById(R.id.selectionInterestRate);
        selectionWarrantsLayout = (ttlLinearLayout) findViewById(R.id.selectionWarrants);
        // When the config flag is off, the warrants entry is hidden. onClickEvent checks the same
        // flag again before acting.
        selectionWarrantsLayout.setVisibility(WinvestConfig.getInstance().isSupportRoundEvidence() ? View.VISIBLE : View.GONE);
        selectionIpoLayout = (ttlLinearLayout) findViewById(R.id.selectionIpo);

        quoteDisclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);
        quoteDisclaimerLayout.showLastUpdateTime(true);
        delayText = (ttlTextView) findViewById(R.id.txtDelay);

        stockListView = (HorPageRecyclerView) findViewById(R.id.hprStockList);
        stockListView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // The indicator is built with two indexes per page in loadIndexQuotes. The divisor given
        // here is the same 2.
        stockListView.setPageIndexOffsetDivisor(2);
        pageIndicator = (PageIndicatorView) findViewById(R.id.piv_market_indicator);

        tabLayout = (ttlSimpleTabLayout) findViewById(R.id.selectTab);
        tabLayout.setVisibility(View.VISIBLE);
        viewPager = (ttlViewPager) findViewById(R.id.selectViewPager);
        viewPager.setVisibility(View.VISIBLE);

        // applyTheme needs tabLayout, mainLayout and delayText, so it must stay after those
        // lookups. It also assigns the six label text views that refreshLanguage later writes to.
        applyTheme();

        initSwipeRefreshLayout();

        // Runs only when the mask overlay may be shown for this function code. It scrolls the page
        // down by a quarter of the screen height once the first layout pass has finished.
        if (MaskManager.getInstance().canShowMaskView(mContext, mvFunctionCode)) {
            scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The scroll waits for layout because before layout the scroll view has no
                    // measured content to move within.
                    scrollView.scrollTo(0, Utils.getScreenHeight(mContext) / 4);
                    // The listener removes itself, so the scroll happens once and later layout
                    // passes do not pull the page back.
                    scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    @Override
    public void initData() {
        super.initData();

        //Header list
        stockListAdapter = new BeaStockListAdapter(mActivity);
        // The callback must be set before any index request, so streamed index updates reach
        // streamingCallback from the start.
        stockListAdapter.setStreamingCallback(streamingCallback);
        // Passes the recycler's left and right padding to the adapter, which can then size items
        // within that horizontal margin.
        stockListAdapter.setHorMargin(stockListView.getPaddingLeft(), stockListView.getPaddingRight());
        stockListView.setAdapter(stockListAdapter);
        // Passes the recycler to the adapter as its scroll listener target. This runs after
        // setAdapter.
        stockListAdapter.setRecyclerScrollListener(stockListView);

        // The disclaimer is visible only when MDSManager says this account category and market
        // need it.
        quoteDisclaimerLayout.setVisibility(
                MDSManager.getInstance().isShowMDSDisclaimer(mvCurrentAccCategory, marketId) ?
                        View.VISIBLE : View.GONE);
        quoteDisclaimerLayout.setQuoteType(0);
        quoteDisclaimerLayout.setMarketID(mvCurrentAccCategory, marketId);

    }

    @Override
    protected void lazyData() {
        // The tabs are built only at lazy-load time, not in initData, so the child fragments are
        // created only when this page is first loaded.
        setupTabs();
        //==== Request market status ====//
        loadIndexQuotes();
    }

    @Override
    public void setListener() {
        super.setListener();
        selection52Layout.setOnClickListener(this);
        selectionQuarterLayout.setOnClickListener(this);
        selectionTurnoverLayout.setOnClickListener(this);
        selectionInterestRateLayout.setOnClickListener(this);
        selectionWarrantsLayout.setOnClickListener(this);
        selectionIpoLayout.setOnClickListener(this);

        // Keeps currentPage and the dot indicator in step with the paging position.
        stockListView.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {
            @Override
            public void onPageChange(int index) {
                currentPage = index;
                pageIndicator.setSelectedPage(index);
            }
        });

        stockListAdapter.setPriceQuoteChangedListener(this);
        // Tapping an index opens its detail screen, but only when the item has both a market id
        // and a symbol.
        stockListAdapter.setItemClickCallback(new ItemClickCallback() {
            @Override
            public void onItemClick(int position, Object o, View linkedview) {
                openIndexDetail(position, (MdsIndexInfoResp) o, linkedview);
            }

            // The third launch argument picks the symbol type from the market. SZMK and MAMK map
            // to SHSZIndex, USEX maps to USIndex, and every other market maps to Index. For
            // example, an HKEX index is launched with SymbolType.Index.
            public void openIndexDetail(int position, MdsIndexInfoResp o, View linkedview) {
                if (!Utils.isNullOrEmpty(o.getMarketID()) && !Utils.isNullOrEmpty(o.getSymbol())) {
                    ActivityLaunchArgument args = new ActivityLaunchArgument();
                    args.setArgumentValue(o.getMarketID());
                    args.setArgumentValue2(o.getSymbol());
                    if (o.getMarketID() == MarketID.SZMK || o.getMarketID() == MarketID.MAMK)
                        args.setArgumentValue3(SymbolType.SHSZIndex);
                    else if (o.getMarketID() == MarketID.USEX)
                        args.setArgumentValue3(SymbolType.USIndex);
                    else
                        args.setArgumentValue3(SymbolType.Index);
                    startActivity("140011", args);
                }
            }
        });

        // The pull-to-refresh spinner is stopped when the adapter reports that its refresh has
        // finished.
        stockListAdapter.setFinishRefreshListener(new AbsMarketIndexSimpleAdapter.FinishRefreshListener() {
            @Override
            public void onFinish() {
                finishSwipeRefresh();
            }
        });

    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClickEvent(View view) {
        // The separate ifs behave like a switch because each branch tests a different view id. The
        // four ranking entries pass the same code and argument layout and differ only in the
        // TopRankType passed as the first value.
        int id = view.getId();
        if (id == R.id.selection52) {
            ActivityLaunchArgument arg = new ActivityLaunchArgument();
            arg.setArgumentValue(TopRankType.YearHigh);
            arg.setArgumentValue2(marketId);
            startActivity("400022", arg);
        }
        if (id == R.id.selectionQuarter) {
            ActivityLaunchArgument arg = new ActivityLaunchArgument();
            arg.setArgumentValue(TopRankType.QuarterRise);
            arg.setArgumentValue2(marketId);
            startActivity("400022", arg);
        }
        if (id == R.id.selectionTurnover) {
            ActivityLaunchArgument arg = new ActivityLaunchArgument();
            arg.setArgumentValue(TopRankType.VolRatio);
            arg.setArgumentValue2(marketId);
            startActivity("400022", arg);
        }
        if (id == R.id.selectionInterestRate) {
            ActivityLaunchArgument arg = new ActivityLaunchArgument();
            arg.setArgumentValue(TopRankType.DividendYield);
            arg.setArgumentValue2(marketId);
            startActivity("400022", arg);
        }
        if (id == R.id.selectionWarrants) {
            // This check repeats the visibility rule from findViewById, so a click cannot open the
            // warrants screen when the feature is off.
            if (!WinvestConfig.getInstance().isSupportRoundEvidence()) return;

            ActivityLaunchArgument arg = new ActivityLaunchArgument();
            // The warrants screen always receives HKEX and the HSI index code, whatever value
            // marketId holds.
            arg.setArgumentValue(MarketID.HKEX);
            arg.setArgumentValue2(MarketIndexType.HSI.getIndexCode());
            arg.setArgumentValue3(SymbolType.Index);
            startActivity("400024", arg);
        }
        if (id == R.id.selectionIpo) {
            ActivityLaunchArgument arg = new ActivityLaunchArgument();
            // The IPO entry passes an empty argument object.
            startActivity("600001", arg);
        }
    }

    @Override
    public void onResume() {
        // A pending language change is applied before streaming is reconnected. The reconnect
        // pairs with stopStreamingIndex in onPause.
        super.onResume();
        if (languageChanged) {
            refreshLanguage();
        }
        stockListAdapter.reConnectStream();
    }

    @Override
    public void onFragmentSelected() {
        // Re-queries market status and refreshes the index quotes whenever this page becomes the
        // selected one.
        refreshQuotes();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops index streaming while the fragment is not in the foreground. The null check covers
        // a pause before initData has created the adapter.
        if (stockListAdapter != null)
            stockListAdapter.stopStreamingIndex();
    }

    /**
     * Rise, fall and no-change events from the index adapter require no reaction on this page.
     */
    @Override
    public void onRise(int quoteState) {

    }

    @Override
    public void onFall(int quoteState) {

    }

    @Override
    public void onNoRiseFall(int quoteState) {

    }

    /********************
     *                    *
     *  Private Method    *
     *                    *
     *********************/

    /**
     * Method for refresh page when switching language.
     */
    private void refreshLanguage() {
        // Any exception is only logged. If it is thrown before the flag is cleared,
        // languageChanged stays true and the next onResume tries again.
        try {
            // These text views are assigned in applyTheme, so this method relies on findViewById
            // having run first.
            yearHighText.setText(getLabelString("label_52week"));
            quarterGainersText.setText(getLabelString("label_quarter_gainers"));
            tradingIncreaseText.setText(getLabelString("label_trading_increase"));
            stockYieldText.setText(getLabelString("label_stock_yield"));
            warrantText.setText(getLabelString("label_warrant"));
            ipoText.setText(getLabelString("ipo_title"));

            mainLayout.changeLanguage();
            tabLayout.changeLanguage();
            quoteDisclaimerLayout.changeLanguage();

            // Update market status
            watchlistController.queryMarketStatus(marketId);

            // The flag is cleared only after every step has succeeded.
            languageChanged = false;
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("########MarketHKFragment changeViewLanguage exception:" + e.getMessage());
        }
    }

    /**
     * Also re-queries market status, so the delay label is refreshed together with the index list.
     */
    private void loadIndexQuotes() {
        watchlistController.queryMarketStatus(marketId);

        // If there is no index list for this market, nothing is requested and the indicator is
        // left as it was.
        List<String> symbols = MDSManager.getInstance().getIndexListBy(marketId, 0);
        if (symbols != null) {
            List<MdsIndexInfoResp> indexes = new ArrayList<>();
            for (String index : symbols) {
                // Each placeholder item carries only the symbol and the market code. The adapter
                // fills in the quote data when it requests the quotes.
                MdsIndexInfoResp indexInfo = new MdsIndexInfoResp();
                indexInfo.setSymbol(index);
                indexInfo.setMarketID(marketId.getCode());
                indexes.add(indexInfo);
            }
            stockListAdapter.requestIndexQuotes(indexes, true);
            // two indexes per page
            pageIndicator.initIndicator(Math.round(indexes.size() / 2f));
            // Math.round turns an odd count into an extra page. For example, 3 indexes give 1.5,
            // which rounds to 2 pages, and 5 give 2.5, which rounds to 3. Math.round(0.5f) is 1,
            // so a single index gets one page.
            pageIndicator.setSelectedPage(currentPage);
        }
    }

    private void refreshQuotes() {

        // Unlike loadIndexQuotes, this does not rebuild the placeholder list. It asks the existing
        // adapter to refresh the quotes it already holds.
        watchlistController.queryMarketStatus(marketId);

        if (stockListAdapter != null)
            stockListAdapter.refreshIndexQuotes(true);
    }

    /**
     * Pass the upload request on to the ranking tab fragments.
     */
    private void uploadChildData() {
        // Only children that are BaseFragment instances receive the call. Any other fragment in
        // the list is skipped.
        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).putUploadData();
            }
        }
    }


    /**
     * update watch list.
     */
    @Override
    public void updateWatchlist() {
    }

    @Override
    public void setChangeWatchlistState(MarketID marketID, String symbol, boolean isPutUpWatchlist) {
    }

    @Override
    public void afterSubmit(UIModelBase response) {
    }

    @Override
    public void beforeSubmit() {
    }

    @Override
    public void deleteCustomGroup(boolean isExist) {
    }

    @Override
    public void doRegister() {
        // Subscribes to RuntimeData setting notifications on top of the superclass registration.
        // doUnRegister removes the subscription, so the two must stay paired.
        super.doRegister();
        // Add notification listener
        RuntimeData.getInstance().addSettingSubscriber(this);
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();
        // Remove notification listener
        RuntimeData.getInstance().removeSettingSubscriber(this);
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        // The login message is forwarded to every tab fragment first, even when this fragment is
        // no longer added.
        super.loginNotifiable(message);
        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).loginNotifiable(message);
            }
        }
        if (isAdded()) {
            // The indexes are reloaded only for an MDS login message whose payload is true, and
            // only while the fragment is attached.
            if (message != null && message.getMessageType() == MessageType.TOPIC_LOGIN_MDS && message.getMessageObject()) {
                loadIndexQuotes();
            }
        }
    }

    @Override
    public void createCustomGroup(WatchlistGroupInfo customGroup) {

    }

    @Override
    public void setLastUpdateTime(MarketID marketId, String symbol, int quoteType, Date lastUpdateDate) {
        // The date is formatted as yyyy-MM-dd HH:mm:ss before it is passed to the disclaimer. The
        // null check covers calls that arrive before findViewById.
        if (quoteDisclaimerLayout != null)
            quoteDisclaimerLayout.setMultipleQuotesType(marketId, symbol, quoteType, "", DateUtility.formatDate(lastUpdateDate, "yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> watchlistIndexes) {

    }

    @Override
    public void putUploadData() {
        // Reloads this page's indexes, then passes the same upload request to each tab fragment.
        super.putUploadData();
        loadIndexQuotes();
        uploadChildData();
    }

    /**
     * The three tab labels and the three fragment arguments are matched by position. Tab 0 is net
     * gain with PerGainer, tab 1 is net loss with PerLoser, and tab 2 is turnover with Turnover.
     * Reordering one list without the other would put the wrong list under a tab.
     */
    private void setupTabs() {
        // setup tabLayout info
        TabLayoutInfo[] tabLayoutInfos = new TabLayoutInfo[]{
                new TabLayoutInfo("label_rank_netGain", getLabelString("label_rank_netGain") + getLabelString("talkback_button"), ""),
                new TabLayoutInfo("label_rank_netLoss", getLabelString("label_rank_netLoss") + getLabelString("talkback_button"), ""),
                new TabLayoutInfo("label_rank_turnover", getLabelString("label_rank_turnover") + getLabelString("talkback_button"), ""),
        };
        // setup fragment
        ActivityLaunchArgument launchArgument1 = new ActivityLaunchArgument();
        // Each argument holds the product type, the rank type and this page's market id in the
        // first, second and third slots.
        launchArgument1.setArgumentValue(ProductType.Stock);
        launchArgument1.setArgumentValue2(TopRankType.PerGainer);
        launchArgument1.setArgumentValue3(marketId);
        ActivityLaunchArgument launchArgument2 = new ActivityLaunchArgument();
        launchArgument2.setArgumentValue(ProductType.Stock);
        launchArgument2.setArgumentValue2(TopRankType.PerLoser);
        launchArgument2.setArgumentValue3(marketId);
        ActivityLaunchArgument launchArgument3 = new ActivityLaunchArgument();
        launchArgument3.setArgumentValue(ProductType.Stock);
        launchArgument3.setArgumentValue2(TopRankType.Turnover);
        launchArgument3.setArgumentValue3(marketId);

        // All three child fragments are created through the same function code and differ only in
        // their launch argument.
        fragments.add(WinvestConfig.getInstance().createFragmentFunction("400069", launchArgument1));
        fragments.add(WinvestConfig.getInstance().createFragmentFunction("400069", launchArgument2));
        fragments.add(WinvestConfig.getInstance().createFragmentFunction("400069", launchArgument3));
        // setup tabLayout ui
        tabLayout.setTabLayouts(tabLayoutInfos);
        // getChildFragmentManager is used so the tab fragments belong to this fragment's
        // lifecycle, not the activity's.
        pagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments);
        pagerAdapter.setUserFragmentHasCode(true);
        viewPager.setAdapter(pagerAdapter);
        // The pager must have its adapter before it is bound to the tab layout, and binding comes
        // before setUpTabView builds the tab views.
        tabLayout.setViewPager(viewPager);
        tabLayout.setUpTabView();   // setupTabView
        // Selects the default tab, which is index 0, the net-gain list.
        viewPager.setCurrentItem(defaultTabIndex);
    }

    /**
     * Apply Theme
     */
    private void applyTheme() {
        // The two colours are passed as the selected-tab indicator style. The separate indicator
        // colour is set a few lines below.
        int[] tabColor = new int[]{
                skinEngineManager.getColorByRscId("activate_pl_end_bg"),
                skinEngineManager.getColorByRscId("sys_bottom_tab_select_font_color")};
        tabLayout.setTabMode(0);
        tabLayout.setTabSelectedIndicatorStyle(true, tabColor);
        tabLayout.setTextFontSize(16f);
        tabLayout.setTabTextColors(skinEngineManager.getColorByRscId("sys_header_tab_unselect_font_color"),
                skinEngineManager.getColorByRscId("sys_header_tab_select_font_color"));
        tabLayout.setSelectedTabIndicatorColor(skinEngineManager.getColorByRscId("sys_tab_indicator_color"));
        mainLayout.setBackgroundColorRscID("sys_section_bg_color");

        // Set delay View style
        GradientDrawable shape = new GradientDrawable();
        // The delay label gets a themed rounded background. The 5dp radius is converted to pixels
        // for the current screen density.
        shape.setColor(skinEngineManager.getColorByRscId("delay_btn_bg"));
        shape.setCornerRadius(Utils.dip2px(mContext, 5f));
        delayText.setBackground(shape);
        delayText.setTextColorRscID("sys_comment_btn_font_color");

        //stockTool TTLTextView
        ttlTextView tvStockTool = (ttlTextView) findViewById(R.id.tv_stock_tool);
        tvStockTool.setLabelID("label_stock_tool");
        tvStockTool.setText(getLabelString("label_stock_tool"));
        tvStockTool.setTextColorRscID("sys_font_color");

        // When the company property is false, the stock-tool title and its divider are hidden. The
        // cast assumes the property holds a Boolean value.
        if (!(Boolean) mvAppInstance.getCompanyProperty("StockPickerTitleShowEnable")) {
            tvStockTool.setVisibility(View.GONE);
            findViewById(R.id.divider1).setVisibility(View.GONE);
        }

        //ranking TTLTextView
        ttlTextView tvRanking = (ttlTextView) findViewById(R.id.tv_ranking);
        // The label id string is used as written, both as the label id and as the lookup key.
        tvRanking.setLabelID("lable_ranking");
        tvRanking.setText(getLabelString("lable_ranking"));
        tvRanking.setTextColorRscID("sys_font_color");

        //near52 TTLImageView
        ttlImageView ivNear52 = (ttlImageView) findViewById(R.id.iv_year_high);
        //quaterGainers TTLImageView
        ttlImageView ivQuaterGainers = (ttlImageView) findViewById(R.id.iv_qurater_gainers);
        //buyRatio TTLImageView
        ttlImageView ivBuyRatio = (ttlImageView) findViewById(R.id.iv_trading_increase);
        //interestIncome TTLImageView
        ttlImageView ivInterestIncome = (ttlImageView) findViewById(R.id.iv_stock_rate);
        //warrant TTLImageView
        ttlImageView ivWarrant = (ttlImageView) findViewById(R.id.iv_warrants);
        //ipo TTLImageView
        ttlImageView ivIpo = (ttlImageView) findViewById(R.id.iv_ipo);

        //Set Draw to TTLImageView
        ivNear52.setDrawableRscID("market_icon_52");
        // Each icon is set by a skin resource name, so the skin engine can resolve it for the
        // current theme.
        ivQuaterGainers.setDrawableRscID("market_icon_weibi");
        ivBuyRatio.setDrawableRscID("market_icon_deal");
        ivInterestIncome.setDrawableRscID("market_icon_percent_bea");
        ivWarrant.setDrawableRscID("market_icon_lunzheng");
        ivIpo.setDrawableRscID("market_icon_ipo");

        // Init yearhigh TTLTextView
        yearHighText = (ttlTextView) findViewById(R.id.tv_yearHigh);
        // These fields stay null until this method runs, and refreshLanguage writes to them later.
        quarterGainersText = (ttlTextView) findViewById(R.id.tv_qurater_gainers);
        tradingIncreaseText = (ttlTextView) findViewById(R.id.tv_trading_increase);
        stockYieldText = (ttlTextView) findViewById(R.id.tv_stock_rate);
        warrantText = (ttlTextView) findViewById(R.id.tv_warrants);
        ipoText = (ttlTextView) findViewById(R.id.tv_ipo);
        //Init String
        yearHighText.setText(getLabelString("label_52week"));
        quarterGainersText.setText(getLabelString("label_quarter_gainers"));
        tradingIncreaseText.setText(getLabelString("label_trading_increase"));
        stockYieldText.setText(getLabelString("label_stock_yield"));
        warrantText.setText(getLabelString("label_warrant"));
        ipoText.setText(getLabelString("ipo_title"));
        //Set TTLTextView font color
        yearHighText.setTextColorRscID("sys_font_color");
        quarterGainersText.setTextColorRscID("sys_font_color");
        tradingIncreaseText.setTextColorRscID("sys_font_color");
        stockYieldText.setTextColorRscID("sys_font_color");
        warrantText.setTextColorRscID("sys_font_color");
        ipoText.setTextColorRscID("sys_font_color");

        // The swipe layout is found through the root id set in the constructor. It is re-themed
        // and relabelled together with the stock picker grid.
        ttlSwipeRefreshLayout swipeRefreshLayout = (ttlSwipeRefreshLayout) findViewById(mvRootLayoutID);
        stockPickerLayout.onThemeChanged();
        stockPickerLayout.changeLanguage();
        swipeRefreshLayout.onThemeChanged();
        swipeRefreshLayout.changeLanguage();
    }

    /**
     * Streamed index updates are dropped unless the response succeeded, the fragment is attached,
     * the response has indexes and the adapter exists. Only the first index in a response is
     * applied.
     */
    MdsStreamingCallback streamingCallback = new MdsStreamingCallback() {
        @Override
        protected void onStreamingIndex(MdsIndexResp response) {
            super.onStreamingIndex(response);
            if (!WinvestServicesValidatorManager.isSuccessStatus(response) || !isAdded() || Utils.isNullOrEmpty(response.getIndexes()) || stockListAdapter == null)
                return;
            MdsIndexInfoResp index = response.getIndexes().get(0);
            stockListAdapter.onRefreshStreamingQuote(index);
        }
    };

    @Override
    public void setMarketStatus(MarketID marketId, MarketStatusInfoResp marketStatus) {
        // Three outcomes for the delay label. A Closed, DayEnd or Unkwon status shows that
        // status's own label. A streaming quote service hides the label. Any other known status
        // depends on the adapter's real-time flag.
        MarketStatus status = marketStatus.getMarketStatus();
        // The quote type is looked up for the market id passed in, not the fragment's field.
        StockQuoteType stockQuoteType = MDSManager.getInstance().getQuoteType(mvCurrentAccCategory, marketId);

        if (status != null) {
            if ((status == MarketStatus.Closed) || (status == MarketStatus.DayEnd) || (status == MarketStatus.Unkwon)) {
                delayText.setVisibility(View.VISIBLE);
                delayText.setText(getLabelString(status.getDisplayNameLabelID()));
            } else if (stockQuoteType.getQuoteServicesType() == QuoteServicesType.StreamingQuote) {
                delayText.setVisibility(View.GONE);
            } else {
                //realQuote
                int isRealTime = stockListAdapter != null ? stockListAdapter.getReal() : 0;

                if (isRealTime == 0) {
                    delayText.setVisibility(View.VISIBLE);
                    delayText.setText(getLabelString("label_quote_delay"));
                } else {
                    delayText.setVisibility(View.GONE);
                }
            }
        } else {
            // A null status is treated as a closed market.
            delayText.setVisibility(View.VISIBLE);
            delayText.setText(getLabelString("label_market_closed"));
        }

    }

    @Override
    public void setMessage(IMessage message) {
        // A colour change redraws both the index strip and the tab pages so they pick up the new
        // rise and fall colours.
        if (message.getMessageType() == MessageType.CHANGE_RISE_FALL_COLOR) {
            if (stockListAdapter != null) {
                stockListAdapter.notifyDataSetChanged();
            }
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
        } else if (message.getMessageType() == MessageType.CHANGE_LANGUAGE) {
            // Only the flag is set here. The labels are rewritten by refreshLanguage on the next
            // onResume, while the index items are redrawn at once.
            languageChanged = true;
            if (stockListAdapter != null) {
                stockListAdapter.notifyDataSetChanged();
            }
        }
    }
}
