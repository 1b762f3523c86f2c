/*
 * Builds the US market screen. It has a horizontally paged strip of index quotes, a set of
 * shortcut tiles that open ranking screens, and a tabbed pager of three top-rank lists. The hooks
 * depend on each other in order: findViewById binds and themes the views, initData creates the
 * index adapter and the rank pages, and setListener wires clicks, paging and scrolling onto both.
 * loadIndexes fills the strip after a successful streaming login or a refresh, and a streaming
 * callback pushes live index quotes into the adapter. Colour and language settings messages redraw
 * the adapters and relabel the text, and marketId feeds every lookup and launch argument.
 */
package ttl.android.winvest.ui.market;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlNestedScrollView;
import com.welnerix.android.view.ttlSwipeRefreshLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.log.Logr;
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
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlAutoLineLinearLayout;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.PriceQuoteChangedListener;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MarketIndexType;
import ttl.android.winvest.model.enums.ProductType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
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
import ttl.android.winvest.ui.market.adapter.BeaStockListAdapter;

/**
 * Subscribes to settings changes in doRegister and unsubscribes in doUnRegister, so setMessage
 * only gets colour and language messages between those two calls.
 */
public class MarketUSiiFragment extends BaseLazyInitFragment implements PriceQuoteChangedListener, INotifiable {
    /**
     * These six labels are bound in setupSkinViews, not in findViewById. If updateLanguage runs
     * before binding, the resulting exception is caught and logged there.
     */
    private ttlTextView yearHighText;
    private ttlTextView quarterGainersText;
    private ttlTextView tradingIncreaseText;
    private ttlTextView stockYieldText;
    private ttlTextView warrantText;
    private ttlTextView ipoText;

    private ttlNestedScrollView scrollView;
    private ttlLinearLayout contentLayout;
    /**
     * The warrants and IPO tiles are hidden in findViewById but still get click listeners in
     * setListener.
     */
    private ttlLinearLayout yearHighLayout, quarterLayout, turnoverLayout, interestRateLayout, warrantsLayout,ipoLayout;
    private ttlAutoLineLinearLayout stockPickerLayout;


    private HorPageRecyclerView stockListView;
    private BeaStockListAdapter stockListAdapter;
    private PageIndicatorView pageIndicator;
    private ttlSimpleTabLayout tabLayout;
    private ttlViewPager viewPager;

    private BaseFragmentPagerAdapter pagerAdapter;

    /**
     * Holds the three rank-page fragments built by setupViewPager. The refresh, login and scroll
     * handlers walk it and act only on entries of the expected fragment type.
     */
    private List fragments = new ArrayList();

    /**
     * Fixed to the US market; used for the index list lookup, the quote market code and the launch
     * arguments of the tiles and rank pages.
     */
    private MarketID marketId = MarketID.USEX;

    private int currentIndex = 0;

    

    public MarketUSiiFragment() {
        // Tells the base class the root layout is the swipe-refresh container; setupSkinViews
        // later casts getRootView() to ttlSwipeRefreshLayout on that basis.
        mvRootLayoutID = R.id.swipeRefresh;

    }

    /**
     * Re-reads the six tile labels for the current language and asks the content layout and tab
     * strip to relabel. Runs on every resume and on CHANGE_LANGUAGE while the fragment is added.
     */
    private void updateLanguage() {
        try {
            yearHighText.setText(getLabelString("label_52week"));
            quarterGainersText.setText(getLabelString("label_quarter_gainers"));
            tradingIncreaseText.setText(getLabelString("label_trading_increase"));
            stockYieldText.setText(getLabelString("label_stock_yield"));
            warrantText.setText(getLabelString("label_warrant"));
            ipoText.setText(getLabelString("ipo_title"));

            contentLayout.changeLanguage();
            tabLayout.changeLanguage();
        } catch (Exception ex) {
            ex.printStackTrace();
            Logr.d("########MarketHKFragment changeViewLanguage exception:" + ex.getMessage());
        }
    }

    private void loadIndexes() {
        // A null list leaves the strip and indicator untouched; an empty list still resets the
        // indicator.
        List<String> indexList = MDSManager.getInstance().getIndexListBy(marketId, 0);
        if (indexList != null) {
            // Each placeholder carries only symbol and market code. The adapter requests quotes
            // for them, and streaming updates arrive through streamingCallback.
            List<MdsIndexInfoResp> quotes = new ArrayList<>();
            for (String index : indexList) {
                MdsIndexInfoResp quote = new MdsIndexInfoResp();
                quote.setSymbol(index);
                quote.setMarketID(marketId.getCode());
                quotes.add(quote);
            }
            // Pad to an even count so every page shows two items
            if (quotes.size() % 2 != 0) {
                quotes.add(new MdsIndexInfoResp());
            }
            stockListAdapter.requestIndexQuotes(quotes, false);
            // After padding the size is always even, so the division is exact and the rounding
            // changes nothing. For example, 5 indexes pad to 6, giving 3 pages, with the first
            // page selected.
            pageIndicator.initIndicator(Math.round(1.0F * quotes.size() / 2));
            pageIndicator.setSelectedPage(0);
        }
    }

    /**
     * Rebuilds the three rank pages. Old pages are unregistered before the list is cleared so they
     * stop receiving notifications once dropped.
     */
    private void setupViewPager() {
        if (fragments != null) {
            for (Object object : fragments) {
                if (object instanceof BaseFragment) {
                    BaseFragment baseFragment = (BaseFragment) object;
                    baseFragment.doUnRegister();
                }
            }
            fragments.clear();
        }

        // Tab order must match the fragment order below: net gain maps to PerGainer, net loss to
        // PerLoser, turnover to Turnover.
        TabLayoutInfo[] tabLayoutInfo = {new TabLayoutInfo("label_rank_netGain", ""), new TabLayoutInfo("label_rank_netLoss", ""), new TabLayoutInfo("label_rank_turnover", "")};
        tabLayout.setTabLayouts(tabLayoutInfo);


        // Each page argument carries product type, rank type and market; only the rank type
        // differs between the three.
        ActivityLaunchArgument argument1 = new ActivityLaunchArgument();
        argument1.setArgumentValue(ProductType.Stock);
        argument1.setArgumentValue2(TopRankType.PerGainer);
        argument1.setArgumentValue3(marketId);

        ActivityLaunchArgument argument2 = new ActivityLaunchArgument();
        argument2.setArgumentValue(ProductType.Stock);
        argument2.setArgumentValue2(TopRankType.PerLoser);
        argument2.setArgumentValue3(marketId);

        ActivityLaunchArgument argument3 = new ActivityLaunchArgument();
        argument3.setArgumentValue(ProductType.Stock);
        argument3.setArgumentValue2(TopRankType.Turnover);
        argument3.setArgumentValue3(marketId);
        // All three pages come from the same function code, so the argument alone decides what
        // each page lists.
        fragments.add(WinvestConfig.getInstance().createFragmentFunction("400069", argument1));
        fragments.add(WinvestConfig.getInstance().createFragmentFunction("400069", argument2));
        fragments.add(WinvestConfig.getInstance().createFragmentFunction("400069", argument3));

        // A first build starts at tab 0. A rebuild keeps the tab the user was on, read before the
        // adapter is given the new list.
        int currentIndex = 0;
        if (pagerAdapter == null) {
            pagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments);
        } else {
            currentIndex = viewPager.getCurrentItem();

            pagerAdapter.setPagerItems(fragments);
        }

        pagerAdapter.setUserFragmentHasCode(true);
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setViewPager(viewPager);
        tabLayout.setUpTabView();
        // Selected last, after the adapter and tab strip are bound, so the remembered tab is the
        // one shown.
        viewPager.setCurrentItem(currentIndex);

    }

    /**
     * Applies skin colours and icons to the tabs, tiles and labels. It also binds the six label
     * views, so it must run before updateLanguage can set their text; findViewById calls it after
     * binding contentLayout and tabLayout.
     */
    private void setupSkinViews() {
        int[] intArray;
        // Two skin colours, looked up by resource key, passed as the selected-indicator style.
        intArray = new int[]{
                SkinEngineManager.getInstance().getColorByRscId("activate_pl_end_bg"),
                SkinEngineManager.getInstance().getColorByRscId("sys_bottom_tab_select_font_color")
        };

        tabLayout.setTabMode(0);
        tabLayout.setTabSelectedIndicatorStyle(true, intArray);
        tabLayout.setTextFontSize(16.0F);
        tabLayout.setTabTextColors(
                SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
        tabLayout.setSelectedTabIndicatorColor(
                SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));

        contentLayout.setBackgroundColorRscID("sys_bg_color");
        ttlImageView year_high_icon = (ttlImageView) findViewById(R.id.iv_year_high);
        ttlImageView qurater_gainers_icon = (ttlImageView) findViewById(R.id.iv_qurater_gainers);
        ttlImageView trading_increase_icon = (ttlImageView) findViewById(R.id.iv_trading_increase);
        ttlImageView stock_rate_icon = (ttlImageView) findViewById(R.id.iv_stock_rate);
        ttlImageView warrants_icon = (ttlImageView) findViewById(R.id.iv_warrants);
        ttlImageView ipo_icon = (ttlImageView) findViewById(R.id.iv_ipo);
        year_high_icon.setDrawableRscID("market_icon_52");
        qurater_gainers_icon.setDrawableRscID("market_icon_weibi");
        trading_increase_icon.setDrawableRscID("market_icon_deal");
        stock_rate_icon.setDrawableRscID("market_icon_lunzheng");
        warrants_icon.setDrawableRscID("market_icon_lunzheng");
        ipo_icon.setDrawableRscID("market_icon_ipo");
        yearHighText = (ttlTextView) findViewById(R.id.tv_yearHigh);
        quarterGainersText = (ttlTextView) findViewById(R.id.tv_qurater_gainers);
        tradingIncreaseText = (ttlTextView) findViewById(R.id.tv_trading_increase);
        stockYieldText = (ttlTextView) findViewById(R.id.tv_stock_rate);
        warrantText = (ttlTextView) findViewById(R.id.tv_warrants);
        ipoText = (ttlTextView) findViewById(R.id.tv_ipo);

        // Sets the initial labels using the same keys as updateLanguage, which re-applies them
        // later.
        yearHighText.setText(getLabelString("label_52week"));
        quarterGainersText.setText(getLabelString("label_quarter_gainers"));
        tradingIncreaseText.setText(getLabelString("label_trading_increase"));
        stockYieldText.setText(getLabelString("label_stock_yield"));
        warrantText.setText(getLabelString("label_warrant"));
        ipoText.setText(getLabelString("ipo_title"));


        yearHighText.setTextColorRscID("sys_font_color");
        quarterGainersText.setTextColorRscID("sys_font_color");
        tradingIncreaseText.setTextColorRscID("sys_font_color");
        stockYieldText.setTextColorRscID("sys_font_color");
        warrantText.setTextColorRscID("sys_font_color");
        ipoText.setTextColorRscID("sys_font_color");

        // The cast relies on the root being the swipe-refresh container set as mvRootLayoutID. It
        // lets that container re-theme and relabel itself.
        ttlSwipeRefreshLayout layout = (ttlSwipeRefreshLayout) getRootView();
        layout.onThemeChanged();
        layout.changeLanguage();
    }

    /**
     * Asks each rank page to reload its data; putUploadData calls this during a refresh.
     */
    private void uploadFragmentsData() {
        for (Object object : fragments) {
            if (object instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) object;
                baseFragment.putUploadData();
            }
        }
    }

    @Override
    public void doRegister() {
        super.doRegister();
        // Registration is what routes CHANGE_RISE_FALL_COLOR and CHANGE_LANGUAGE messages to
        // setMessage.
        RuntimeData.getInstance().addSettingSubscriber(this);
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();
        RuntimeData.getInstance().removeSettingSubscriber(this);
    }

    @Override
    public void findViewById() {
        super.findViewById();
        contentLayout = (ttlLinearLayout) findViewById(R.id.layout1);
        scrollView = (ttlNestedScrollView) findViewById(R.id.ttlScrollView);
        stockPickerLayout = (ttlAutoLineLinearLayout) findViewById(R.id.stockPicker);
        yearHighLayout = (ttlLinearLayout) findViewById(R.id.selection52);
        quarterLayout = (ttlLinearLayout) findViewById(R.id.selectionQuarter);
        turnoverLayout = (ttlLinearLayout) findViewById(R.id.selectionTurnover);
        interestRateLayout = (ttlLinearLayout) findViewById(R.id.selectionInterestRate);
        warrantsLayout = (ttlLinearLayout) findViewById(R.id.selectionWarrants);
        ipoLayout = (ttlLinearLayout) findViewById(R.id.selectionIpo);
        // The warrants and IPO tiles are hidden on this screen.
        warrantsLayout.setVisibility(View.GONE);
        ipoLayout.setVisibility(View.GONE);



        stockListView = (HorPageRecyclerView) findViewById(R.id.hprStockList);
        // Horizontal layout; page snapping and page-change events come from HorPageRecyclerView,
        // reported in setListener.
        stockListView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        pageIndicator = (PageIndicatorView) findViewById(R.id.piv_market_indicator);

        tabLayout = (ttlSimpleTabLayout) findViewById(R.id.selectTab);
        tabLayout.setVisibility(View.VISIBLE);

        viewPager = (ttlViewPager) findViewById(R.id.selectViewPager);
        viewPager.setVisibility(View.VISIBLE);

        // Must follow the bindings above, because setupSkinViews uses contentLayout and tabLayout.
        setupSkinViews();
        initSwipeRefreshLayout();
    }

    @Override
    public void initData() {
        super.initData();
        // Depends on stockListView already being bound by findViewById. The list's own side
        // padding is passed to the adapter as its horizontal margin.
        stockListAdapter = new BeaStockListAdapter(mActivity);
        stockListAdapter.setStreamingCallback(streamingCallback);
        stockListAdapter.setHorMargin(stockListView.getPaddingLeft(), stockListView.getPaddingRight());
        stockListView.setAdapter(stockListAdapter);
        // Builds the pages after the strip adapter exists; pagerAdapter is null here on the first
        // call, so a new adapter is created.
        setupViewPager();
    }

    @Override
    public int layout() {
        return R.layout.bea_fragment_market_us;
    }

    /**
     * Nothing is deferred here; data arrives through loginNotifiable and putUploadData instead.
     */
    @Override
    protected void lazyData() {

    }

    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        // Skips the work when detached, so that views and child fragment managers are not touched.
        if (isAdded() && message != null) {
            // Only a successful MDS streaming login, with a true message object, loads the index
            // strip and is forwarded to the rank pages. Other messages go only to the base class.
            if (message.getMessageType() == MessageType.TOPIC_LOGIN_MDS && message.getMessageObject()) {
                loadIndexes();
                for (Object object : fragments) {
                    if (object instanceof BaseFragment) {
                        BaseFragment baseFragment = (BaseFragment) object;
                        baseFragment.loginNotifiable(message);
                    }
                }
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClickEvent(View view) {
        // Each ranking tile opens the same screen code with a rank type and marketId: 52-week tile
        // to YearHigh, quarter tile to QuarterRise, turnover tile to VolRatio, interest-rate tile
        // to DividendYield.
        int id = view.getId();
        if (id == R.id.selection52) {
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentValue(TopRankType.YearHigh);
            argument.setArgumentValue2(marketId);
            startActivity("400022", argument);
        }
        if (id == R.id.selectionQuarter) {
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentValue(TopRankType.QuarterRise);
            argument.setArgumentValue2(marketId);
            startActivity("400022", argument);
        }

        if (id == R.id.selectionTurnover) {
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentValue(TopRankType.VolRatio);
            argument.setArgumentValue2(marketId);
            startActivity("400022", argument);
        }

        if (id == R.id.selectionInterestRate) {
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentValue(TopRankType.DividendYield);
            argument.setArgumentValue2(marketId);
            startActivity("400022", argument);
        }

        if (id == R.id.selectionWarrants) {
            // Warrants open only when the config supports them, and they always use HKEX with the
            // HSI index code, regardless of marketId.
            if (!WinvestConfig.getInstance().isSupportRoundEvidence()) return;
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentValue(MarketID.HKEX);
            argument.setArgumentValue2(MarketIndexType.HSI.getIndexCode());
            argument.setArgumentValue3(SymbolType.Index);
            startActivity("400024", argument);
        }
        if(id == R.id.selectionIpo) {
            // The IPO screen gets a default tab index: 1 for layoutBeListed, 2 for layoutListed,
            // otherwise 0.
            int defaultTab = 0;
            if (view.getId() == R.id.layoutBeListed || view.getId() == R.id.layoutListed) {
                defaultTab = view.getId() == R.id.layoutBeListed ? 1 : 2;
            }

            startActivity("600001", new ActivityLaunchArgument(Integer.valueOf(defaultTab)));
        }

    }



    /**
     * Rise and fall callbacks are no-ops here; colour changes are handled through setMessage.
     */
    @Override
    public void onRise(int instanceId) {

    }

    @Override
    public void onFall(int instanceId) {

    }

    @Override
    public void onNoRiseFall(int instanceId) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Relabels on every resume so that a language change made elsewhere is shown.
        updateLanguage();
    }

    @Override
    public void putUploadData() {
        super.putUploadData();
        // Refresh path: reload the index strip, ask each rank page to reload, then stop the
        // spinner. The spinner stops once the requests are issued, not when responses arrive.
        loadIndexes();
        uploadFragmentsData();
        finishSwipeRefresh();

    }

    @Override
    public void setLastUpdateTime(MarketID mktId, String symbol, int symbolType, Date time) {

    }

    @Override
    public void setListener() {
        super.setListener();
        yearHighLayout.setOnClickListener(this);
        quarterLayout.setOnClickListener(this);
        turnoverLayout.setOnClickListener(this);
        interestRateLayout.setOnClickListener(this);
     warrantsLayout.setOnClickListener(this);

        ipoLayout.setOnClickListener(this);
        // Keeps the page indicator in step with the page the strip snapped to.
        stockListView.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {
            @Override
            public void onPageChange(int index) {
                pageIndicator.setSelectedPage(index);
            }
        });

        stockListAdapter.setItemClickCallback(new ItemClickCallback() {
            @Override
            public void onItemClick(int position, Object object, View v) {
                openIndexDetail(position, (MdsIndexInfoResp) object, v);
            }

            // The padding entry added in loadIndexes has no symbol or market, so tapping it
            // returns here without launching anything.
            public void openIndexDetail(int position, MdsIndexInfoResp object, View v) {
                MdsIndexInfoResp quote = object;
                if (Utils.isNullOrEmpty(quote.getMarketID()) || Utils.isNullOrEmpty(quote.getSymbol())) {
                    return;
                }
                ActivityLaunchArgument argument = new ActivityLaunchArgument();
                argument.setArgumentValue(quote.getMarketID());
                argument.setArgumentValue2(quote.getSymbol());

                SymbolType symbolType;
                // The symbol type depends on the market: SZMK or MAMK opens as SHSZIndex, USEX as
                // USIndex, any other market as Index.
                if (quote.getMarketID() == MarketID.SZMK || quote.getMarketID() == MarketID.MAMK) {
                    symbolType = SymbolType.SHSZIndex;
                } else if (quote.getMarketID() == MarketID.USEX) {
                    symbolType = SymbolType.USIndex;
                } else {
                    symbolType = SymbolType.Index;
                }

                argument.setArgumentValue3(symbolType);
                MarketUSiiFragment.this.startActivity("140011", argument);
            }
        });

        // One Rect is allocated once and reused on every scroll event.
        Rect hitRect = new Rect();
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fills hitRect with the scroll view's bounds. getLocalVisibleRect then overwrites
                // it with the pager's visible part and returns true if any of the pager is
                // visible.
                scrollView.getHitRect(hitRect);
                // Load the rank lists once the pager scrolls into view
                if (viewPager.getLocalVisibleRect(hitRect)) {
                    for (Object object : fragments) {
                        if (object instanceof MarketTopRankiiFragment) {
                            MarketTopRankiiFragment baseFragment = (MarketTopRankiiFragment) object;
                            // Only pages whose mvIsVisible flag is false are told to load, with
                            // putUploadData(true). This stops repeated scroll events from
                            // reloading pages that are already visible.
                            if (!baseFragment.mvIsVisible) {
                                baseFragment.putUploadData(true);
                            }
                        }
                    }
                }
            }
        });
    }


    @Override
    public void setMessage(IMessage message) {
        // A colour change redraws both the index strip and the rank pages so the rise and fall
        // colours update. A language change relabels the views only while added, then redraws the
        // strip.
        if (message.getMessageType() == MessageType.CHANGE_RISE_FALL_COLOR) {
            if (stockListAdapter != null) {
                stockListAdapter.notifyDataSetChanged();
            }
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
        } else if (message.getMessageType() == MessageType.CHANGE_LANGUAGE) {
            if (isAdded()) {
                updateLanguage();
            }
            if (stockListAdapter != null) {
                stockListAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Set on the strip adapter in initData. It receives streaming index responses for the quotes
     * the adapter requested.
     */
    MdsStreamingCallback streamingCallback = new MdsStreamingCallback() {
        @Override
        protected void onStreamingIndex(MdsIndexResp response) {
            super.onStreamingIndex(response);
            // Ignores failed responses and any that arrive after the fragment is detached.
            if (WinvestServicesValidatorManager.isSuccessStatus(response) && MarketUSiiFragment.this.isAdded()) {
                if (Utils.isNullOrEmpty(response.getIndexes())) return;
                if (stockListAdapter == null) return;
                // Only the first index in each response is applied; the adapter matches it to its
                // row.
                MdsIndexInfoResp resp = response.getIndexes().get(0);
                stockListAdapter.onRefreshStreamingQuote(resp);
            }
        }
    };

}
