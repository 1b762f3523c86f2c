/*
 * Runs the US market tab: a grid of top-rank menu entries, a sortable list of hot instruments with
 * live quotes, and a footer with the quote disclaimer and a bottom message. findViewById binds
 * views and initData creates the adapters, which setListener then wires, so that order must hold;
 * addDisclaimerFootView in initData needs watchlistAdapter to exist already. lazyData and
 * putUploadData call loadHotInstruments, which asks MarketDataControllerExt for hot instruments;
 * the controller answers through setHotInstruments and afterSubmit. setHotInstruments turns the
 * result into watchlist rows paged by PagingUtil, and streamingCallback pushes quote updates into
 * the adapter while the fragment is resumed. Language, theme, rise/fall colour and MDS login
 * messages re-style or refresh the views built here.
 */
package ttl.android.winvest.ui.market;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import ttl.android.utility.PagingUtil;
import ttl.android.view.ViewUtil;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.controller.market.MarketDataControllerExt;
import ttl.android.winvest.controller.view.market.MarketDataViewExt;
import ttl.android.winvest.custom_control.listHeaderSort.HeaderSortListener;
import ttl.android.winvest.custom_control.listHeaderSort.ttlHeaderChangeSortView;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.PriceQuoteChangedListener;
import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.cms.admin.SearchHotResp;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsMarketSentimentResp;
import ttl.android.winvest.model.ui.mds.MdsProductListLoopResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankResp;
import ttl.android.winvest.model.ui.mds.MdsWarrantBullBearResp;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.market.adapter.IndexViewPagerAdapter;
import ttl.android.winvest.ui.market.adapter.MarketWatchlistAdapter;
import ttl.android.winvest.ui.market.adapter.TopRankMenuAdapter;
import ttl.android.winvest.ui.market.imp.StockDetailSkipImp;

/**
 * Acts as the controller's view, as the list's rise/fall and sort listeners, and as a subscriber
 * for setting messages.
 */
public class MarketUSFragmentV2 extends BaseLazyInitFragment implements MarketDataViewExt, PriceQuoteChangedListener, HeaderSortListener, INotifiable {
    /**
     * Built in the constructor with this fragment as its view, so every request result comes back
     * through the MarketDataViewExt callbacks below.
     */
    private MarketDataControllerExt dataController;
    private AppBarLayout appBarLayout;
    private ttlViewPager indexViewPager;
    private ttlLinearLayout sectionLayout;
    private ttlRecyclerView topRankRecycler;
    private ttlTextView hotTitleView;
    private ttlTextView divider3View;
    private ttlHeaderChangeSortView headerSortView;
    private ttlRecyclerView usListRecycler;
    private ttlQuoteDisclaimerLayout quoteDisclaimerLayout;
    private ttlTextView bottomMessageView;

    private IndexViewPagerAdapter indexPagerAdapter;
    private TopRankMenuAdapter topRankAdapter;
    private MarketWatchlistAdapter watchlistAdapter;

    /**
     * Page number sent with each hot-instrument request; in this class it is only ever set to 1.
     * Paging of the list on screen is handled separately by pagingUtil.
     */
    private int pageNo = 1;
    /**
     * Holds the whole converted hot list from setHotInstruments and serves getCurrentPageList to
     * both the first load and load-more.
     */
    private PagingUtil pagingUtil;
    /**
     * Fixed to USEX; it picks the top-rank entries, the market code of the hot-list request and
     * the disclaimer's market.
     */
    private MarketID marketId = MarketID.USEX;

    /**
     * Subscribed in onResume and removed in onPause, so quotes only reach the list while the
     * fragment is resumed. Updates are dropped when the response is not a success, the fragment is
     * detached, the quote is empty or the adapter is not yet created.
     */
    MdsStreamingCallback streamingCallback = new MdsStreamingCallback() {
        @Override
        public void onStreamingQuote(MdsQuoteResp quoteResp) {
            super.onStreamingQuote(quoteResp);
            if (WinvestServicesValidatorManager.isSuccessStatus(quoteResp)) {
                if(isAdded() && !Utils.isNullOrEmpty(quoteResp.getQuote())) {
                    if(watchlistAdapter != null) {
                        watchlistAdapter.onRefreshStreamingQuote(quoteResp.getQuote());
                    }
                }
            }
        }

        @Override
        protected void onStreamingQuotes(MdsQuotesResp quotesResp) {
            super.onStreamingQuotes(quotesResp);
            if (WinvestServicesValidatorManager.isSuccessStatus(quotesResp)) {
                if(isAdded() && !Utils.isNullOrEmpty(quotesResp.getQuotes())) {
                    if(watchlistAdapter != null) {
                        for(MdsQuoteInfoResp infoResp : quotesResp.getQuotes()) {
                            watchlistAdapter.onRefreshStreamingQuote(infoResp);
                        }
                    }
                }
            }
        }
    };

    /**
     * mvRootLayoutID tells the base fragment which view in the layout is the root; the controller
     * is built here so it exists before any lifecycle callback asks it to load.
     */
    public MarketUSFragmentV2() {
        super();
        mvRootLayoutID = R.id.rootLayoutMarketUSv2;
        this.dataController = new MarketDataControllerExt(this);
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_us_v2;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        appBarLayout = findViewById(R.id.layoutAppBar);
        indexViewPager = findViewById(R.id.indexViewPager);
        // Hidden from the start, which makes setupIndexViewPager skip all of its work; nothing in
        // this class makes the pager visible again.
        indexViewPager.setVisibility(View.GONE);
        sectionLayout = findViewById(R.id.layout1);
        topRankRecycler = findViewById(R.id.rvTopRankMenu);
        hotTitleView = findViewById(R.id.txtTopHot);
        divider3View = findViewById(R.id.txtDivider3);
        headerSortView = findViewById(R.id.stockListHeaderView);
        // The header layout comes from the app's simple-list quote style. The InitView callback
        // labels the name, last price and rise/fall columns and registers all three as sortable,
        // so a tap on them reaches onSortType.
        int layoutID = mvAppInstance.getSimpleListQuoteStyle().getHeaderLayout();
        headerSortView.setViewLayoutID(layoutID, new ttlHeaderChangeSortView.InitView() {
            @Override
            public void init(ttlHeaderChangeSortView headerSortView, View header) {
                ttlTextView txtNameIDLabel = header.findViewById(R.id.txtNameIDLabel);
                txtNameIDLabel.setLabelID("label_symbolID_Name");
                txtNameIDLabel.setTextColorRscID("sys_list_header_font_color");
                txtNameIDLabel.changeLanguage();

                ttlTextView txtCurrentPriceLabel = header.findViewById(R.id.txtCurrentPriceLabel);
                txtCurrentPriceLabel.setLabelID("label_lastPrice");
                txtCurrentPriceLabel.setTextColorRscID("sys_list_header_font_color");
                txtCurrentPriceLabel.changeLanguage();

                ttlTextView txtRiseFallLabel = header.findViewById(R.id.txtRiseFallLabel);
                txtRiseFallLabel.setLabelID("label_riseFall");
                txtRiseFallLabel.setTextColorRscID("sys_list_header_font_color");
                txtRiseFallLabel.changeLanguage();

                headerSortView.registerClick(txtNameIDLabel, true);
                headerSortView.registerClick(txtCurrentPriceLabel, true);
                headerSortView.registerClick(txtRiseFallLabel, true);
            }
        });
        headerSortView.setInvert(true);
        usListRecycler = findViewById(R.id.rvUsList);
        usListRecycler.setLayoutManager(new CustomLinearLayoutManager(mContext));
        usListRecycler.setHasFixedSize(true);
        // The separator colour is read once here; a theme change must push the new colour in
        // again, which onRefreshSettings does.
        usListRecycler.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        applyTheme();
        initSwipeRefreshLayout();
        // The whole stock-tool section stays hidden, even though applyTheme still styles it.
        sectionLayout.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
        // Created before any data arrives so setHotInstruments and load-more can rely on it.
        pagingUtil = new PagingUtil();
        watchlistAdapter = new MarketWatchlistAdapter(mActivity);
        watchlistAdapter.setShowStatusView(true);
        watchlistAdapter.setRecyclerScrollListener(usListRecycler);
        usListRecycler.setAdapter(watchlistAdapter);
        topRankAdapter = new TopRankMenuAdapter(mActivity);
        // The top-rank entries are read once for USEX, and the same list sets both the grid's span
        // count and the adapter data.
        List<TopRankType> topRanks = topRankAdapter.getTopRankList(marketId);
        topRankRecycler.setLayoutManager(new GridLayoutManager(mContext, getTopRankSpanCount(topRanks)));
        topRankRecycler.setAdapter(topRankAdapter);
        topRankAdapter.updateData(topRanks);
        // Must stay after the watchlistAdapter is created, since the footer is added to that
        // adapter; it also creates bottomMessageView, which loadHotInstruments needs.
        addDisclaimerFootView();
    }

    @Override
    public void setListener() {
        super.setListener();
        // verticalOffset is 0 when the app bar is fully expanded and negative while it collapses.
        // Pull-to-refresh is therefore allowed only with the bar fully open, so it doesn't take
        // over scrolls meant to collapse the bar.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset >= 0) {
                    getSwipeRefreshLayout().setEnabled(true);
                } else {
                    getSwipeRefreshLayout().setEnabled(false);
                }
            }
        });

        headerSortView.setSortListener(this);
        // The adapter's retry action repeats the hot-instrument request with the current pageNo
        // and market code.
        watchlistAdapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                dataController.getHotInstruments(pageNo, marketId.getCode());
            }
        });
        watchlistAdapter.setPriceQuoteChangedListener(this);
        watchlistAdapter.setItemClickCallback(new ItemClickCallback<MdsWatchListQuoteInfoResp>() {
            @Override
            public void onItemClick(int position, MdsWatchListQuoteInfoResp info, View view) {
                if (info == null) return;
                // Casts the host activity to BaseNewActivity, so this fragment must be hosted by
                // one for row clicks to work.
                OpenQuoteDetailManager.openQuoteDetailPage((BaseNewActivity) getActivity(), info.getMarketID(), info.getSymbol());
            }
        });

        topRankAdapter.setItemClickCallback(new ItemClickCallback<TopRankType>() {
            @Override
            public void onItemClick(int position, TopRankType rankType, View view) {
                // Passes the chosen rank type as the first argument and USEX as the second to the
                // activity started for function string 400022.
                ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
                launchArgument.setArgumentValue(rankType);
                launchArgument.setArgumentValue2(marketId);
                startActivity("400022", launchArgument);
            }
        });

        // On each load-more the adapter is asked to quote pagingUtil's current page with the flag
        // false, unlike the first load in setHotInstruments, which uses true. Empty pages are
        // skipped.
        ViewUtil.addOnScrollListener(usListRecycler, 2, new ViewUtil.LoadMoreCallback() {
            @Override
            public void onLoadMore() {
                List<MdsWatchListQuoteInfoResp> infoResps = pagingUtil.getCurrentPageList();
                if (watchlistAdapter != null && !Utils.isNullOrEmpty(infoResps)) {
                    watchlistAdapter.sendQuestQuote(infoResps, false);
                }
            }
        });
    }

    @Override
    protected void lazyData() {
        loadHotInstruments();
    }

    private void applyTheme() {
        hotTitleView.setBackgroundColorRscID("sys_section_bg_color");
        hotTitleView.setTextColorRscID("sys_font_color");
        hotTitleView.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("market_icon_hot"), null, null, null);
        hotTitleView.changeLanguage();
        hotTitleView.onThemeChanged();
        // The layout's root view must be a ttlLinearLayout, or this cast throws.
        ttlLinearLayout rootView = (ttlLinearLayout) getRootView();
        rootView.setBackgroundColorRscID("sys_bg_color");
        rootView.onThemeChanged();
        sectionLayout.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView stockTool = findViewById(R.id.tv_stock_tool);
        stockTool.setTextColorRscID("sys_font_color");
        stockTool.setLabelID("label_stock_tool");
        ttlTextView divider1 = findViewById(R.id.divider1);
        divider1.setBackgroundColorRscID("sys_separate_bg_color");
        ttlTextView divider2 = findViewById(R.id.divider2);
        divider2.setBackgroundColorRscID("sys_separate_bg_color");
        // The company property is cast to Boolean. When it is false, the stock-tool title and
        // divider1 are hidden; divider2 stays visible.
        boolean visible = (Boolean) mvAppInstance.getCompanyProperty("StockPickerTitleShowEnable");
        if (!visible) {
            stockTool.setVisibility(View.GONE);
            findViewById(R.id.divider1).setVisibility(View.GONE);
        }
        sectionLayout.changeLanguage();
        sectionLayout.onThemeChanged();
        divider3View.setBackgroundColorRscID("sys_separate_bg_color");
        divider3View.onThemeChanged();
        headerSortView.setBackgroundColorRscID("sys_section_bg_color");
        headerSortView.onThemeChanged();
    }

    /**
     * Three steps with no ordering between them: request the hot list, refresh the index pager (a
     * no-op while it is hidden), and load message Msg646 into the footer's bottomMessageView.
     */
    private void loadHotInstruments() {
        dataController.getHotInstruments(pageNo, marketId.getCode());
        setupIndexViewPager();
        getBottomMessage(bottomMessageView, MessageNo.Msg646);
    }

    private void setupIndexViewPager() {
        // The adapter is built on first use and only re-notified on later loads, so click handling
        // is attached once.
        if(indexViewPager != null && indexViewPager.getVisibility() != View.GONE) {
            if (indexPagerAdapter == null) {
                indexPagerAdapter = new IndexViewPagerAdapter(mContext, Arrays.asList(MarketID.USEX));
                indexPagerAdapter.setItemClickEvent(new StockDetailSkipImp() {
                    @Override
                    public String getListenerKey() {
                        return mvFunctionCode;
                    }

                    @Override
                    public void onStockSkipPage(MarketID marketID, String instrumentSymbol) {
                        Logr.d("####onStockSkipPage:" + instrumentSymbol);
                        if (!Utils.isNullOrEmpty(marketID) && !Utils.isNullOrEmpty(instrumentSymbol)) {
                            ActivityLaunchArgument argument = new ActivityLaunchArgument();
                            argument.setArgumentValue(marketID);
                            argument.setArgumentValue2(instrumentSymbol);

                            // The symbol type for the detail screen depends on the market: SZMK or
                            // MAMK give SHSZIndex, USEX gives USIndex, and any other market gives
                            // Index. This pager lists only USEX, so a tap here would send USIndex.
                            if (marketID == MarketID.SZMK || marketID == MarketID.MAMK)
                                argument.setArgumentValue3(SymbolType.SHSZIndex);
                            else if (marketID == MarketID.USEX)
                                argument.setArgumentValue3(SymbolType.USIndex);
                            else
                                argument.setArgumentValue3(SymbolType.Index);
                            startActivity("140011", argument);
                        }

                    }
                });
                indexViewPager.setAdapter(indexPagerAdapter);
            } else {
                indexPagerAdapter.notifyData();
            }
        }
    }

    /**
     * The refresh spinner stops for every response, including null. Only a failed SearchHotResp
     * turns into the list's error view; other failures just end the spinner.
     */
    @Override
    public void afterSubmit(UIModelBase resp) {
        finishSwipeRefresh();
        if (resp != null && !WinvestServicesValidatorManager.isSuccessStatus(resp)) {
            if (watchlistAdapter != null && resp instanceof SearchHotResp) {
                watchlistAdapter.setErrorView(resp);
            }
        }
    }

    @Override
    public void beforeSubmit() {
        startSwipeRefresh();
    }

    /**
     * Returns the column count for the top-rank grid: 4 when the list is empty, the item count for
     * 2 or 3 items, and 4 otherwise. For example, 3 entries give a 3-column row, 1 entry still
     * gets 4 columns, and 6 entries wrap into two rows of 4.
     */
    private int getTopRankSpanCount(List<TopRankType> topRankTypes) {
        if (Utils.isNullOrEmpty(topRankTypes))
            return 4;
        int itemCount = topRankTypes.size();
        if (itemCount > 1 && itemCount < 4)
            return itemCount;
        return 4;
    }

    @Override
    public void setTopRankData(MdsTopRankResp mdsTopRankResp) {
        quoteDisclaimerLayout.setQuoteType(marketId, mdsTopRankResp.getReal(), "",
                DateUtility.formatDate(mdsTopRankResp.getTimeStamp(), "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * Market sentiment, bull/bear, margin and IPO data are part of the controller's view contract
     * but are not shown on this screen, so these callbacks do nothing.
     */
    @Override
    public void setMarketSentimentData(MdsMarketSentimentResp mdsMarketSentimentResp) {

    }

    @Override
    public void setWarrantBullBearData(MdsWarrantBullBearResp mdsWarrantBullBearResp) {

    }

    @Override
    public void setMarginTradingListData(List<MdsProductListLoopResp> list) {

    }

    @Override
    public void setIPOTypeCount(int inApplying, int drawn, int listed) {

    }

    /**
     * The rise, fall and no-change callbacks from the list's PriceQuoteChangedListener are
     * accepted but have no effect here.
     */
    @Override
    public void onRise(int i) {

    }

    @Override
    public void onFall(int i) {

    }

    @Override
    public void onNoRiseFall(int i) {

    }

    @Override
    public void onSortType(CombineSortType sortType) {
        if (watchlistAdapter != null && sortType != null) {
            watchlistAdapter.sort(sortType);
        }
    }

    /**
     * Reapplies language to each built view and reloads the bottom message in the new language.
     * Any exception is logged and swallowed, so a failure part way through skips the remaining
     * steps without crashing the screen.
     */
    private void changeViewLanguage() {
        try {
            if (watchlistAdapter != null) {
                watchlistAdapter.notifyDataSetChanged();
            }
            if (topRankAdapter != null) {
                topRankAdapter.notifyDataSetChanged();
            }
            if (indexPagerAdapter != null) {
                indexPagerAdapter.updateTheme();
            }
            if (sectionLayout != null) {
                sectionLayout.changeLanguage();
            }
            if (hotTitleView != null) {
                hotTitleView.changeLanguage();
            }
            //headerView
            if (headerSortView != null) {
                headerSortView.changeLanguage();
            }
            if (quoteDisclaimerLayout != null) {
                quoteDisclaimerLayout.changeLanguage();
            }
            getBottomMessage(bottomMessageView, MessageNo.Msg646);
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("########MarketHKFragment changeViewLanguage exception:" + e.getMessage());
        }
    }

    /**
     * Builds the list footer: a vertical container with 10dp side margins that holds the quote
     * disclaimer and the bottom message text.
     */
    private void addDisclaimerFootView() {
        ttlLinearLayout linearLayout = new ttlLinearLayout(requireContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ttlLinearLayout.LayoutParams params = new ttlLinearLayout.LayoutParams(ttlLinearLayout.LayoutParams.MATCH_PARENT, ttlLinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = Utils.dip2px(requireContext(), 10);
        params.setMargins(margin, 0, margin, 0);
        linearLayout.setLayoutParams(params);

        quoteDisclaimerLayout = new ttlQuoteDisclaimerLayout(requireContext());
        int padding = Utils.dip2px(requireContext(), 5);
        quoteDisclaimerLayout.setPadding(padding, padding, padding, padding);
        quoteDisclaimerLayout.setMarketID(mvCurrentAccCategory, marketId);
        // MDSManager decides from the account category and market whether the disclaimer is shown.
        // Quote type 0 holds until setTopRankData or setLastUpdateTime supplies real values.
        quoteDisclaimerLayout.setVisibility(MDSManager.getInstance().isShowMDSDisclaimer(mvCurrentAccCategory, marketId) ? View.VISIBLE : View.GONE);
        quoteDisclaimerLayout.setQuoteType(0);
        quoteDisclaimerLayout.showLastUpdateTime(true);

        bottomMessageView = new ttlTextView(requireContext());
        bottomMessageView.setTextColorRscID("sys_font_sub_color");
        bottomMessageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, requireContext().getResources().getDimension(R.dimen.sp_11));
        bottomMessageView.onThemeChanged();
        ttlLinearLayout.LayoutParams textParams = new ttlLinearLayout.LayoutParams(ttlLinearLayout.LayoutParams.MATCH_PARENT, ttlLinearLayout.LayoutParams.WRAP_CONTENT);
        int textMargin = Utils.dip2px(requireContext(), 18);
        // The bottom message gets 18dp side and bottom margins and a 20dp top margin, separating
        // it from the disclaimer above.
        textParams.setMargins(textMargin, Utils.dip2px(requireContext(), 20), textMargin, textMargin);
        bottomMessageView.setLayoutParams(textParams);

        linearLayout.addView(quoteDisclaimerLayout);
        linearLayout.addView(bottomMessageView);
        // Added as an adapter footer so it scrolls in after the last row instead of staying fixed
        // on screen.
        watchlistAdapter.addFootView(linearLayout);
        getBottomMessage(bottomMessageView, MessageNo.Msg646);
    }

    @Override
    public void setLastUpdateTime(MarketID marketID, String languageCode, int i, Date date) {
        if (quoteDisclaimerLayout != null)
            quoteDisclaimerLayout.setQuoteType(marketID, i, "", DateUtility.formatDate(date, "yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    public void doRegister() {
        super.doRegister();
        // Registers for setting messages, which reach onRefreshSettings through setMessage.
        RuntimeData.getInstance().addSettingSubscriber(this);
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();
        // Removes both the watchlist and the setting subscriptions; doRegister here adds only the
        // setting one.
        RuntimeData.getInstance().removeWatchListSubscriber(this);
        RuntimeData.getInstance().removeSettingSubscriber(this);
    }

    @Override
    public void onRefreshSettings(MessageType settingType) {
        super.onRefreshSettings(settingType);
        if (settingType != null && isAdded()) {
            if (settingType == MessageType.CHANGE_LANGUAGE) {
                changeViewLanguage();
            } else if (MessageType.CHANGE_THEME == settingType) {
                if (indexPagerAdapter != null) {
                    indexPagerAdapter.notifyData();
                    indexPagerAdapter.updateTheme();
                }
                if (usListRecycler != null) {
                    // The item decoration was given its colour in findViewById, so it has to be
                    // recoloured explicitly.
                    usListRecycler.refreshItemDecorationColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
                }
                if (topRankAdapter != null) {
                    topRankAdapter.notifyDataSetChanged();
                }
                if (watchlistAdapter != null) {
                    watchlistAdapter.refreshStateTheme();
                }
                if (sectionLayout != null) {
                    sectionLayout.changeLanguage();
                }
                if (hotTitleView != null) {
                    // The hot icon drawable is fetched again because it belongs to the skin.
                    hotTitleView.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("market_icon_hot"), null, null, null);
                    hotTitleView.onThemeChanged();
                }
                if (divider3View != null) {
                    divider3View.onThemeChanged();
                }
                if (headerSortView != null) {
                    headerSortView.onThemeChanged();
                }
                if (quoteDisclaimerLayout != null) {
                    quoteDisclaimerLayout.onThemeChanged();
                }
                if (bottomMessageView != null) {
                    bottomMessageView.onThemeChanged();
                }
            } else if (settingType == MessageType.CHANGE_RISE_FALL_COLOR) {
                if (watchlistAdapter != null) {
                    watchlistAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void setMessage(IMessage message) {
        this.onRefreshSettings(message.getMessageType());
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        if (!isAdded()) return;
        MessageType messageType = message == null ? null : message.getMessageType();
        if (messageType == null) return;
        if (messageType == MessageType.TOPIC_LOGIN_MDS) {
            Boolean isMdsLogin = message.getMessageObject();
            if (isMdsLogin) {
                if (watchlistAdapter != null) {
                    watchlistAdapter.refreshQuote();
                    if (watchlistAdapter != null) {
                        watchlistAdapter.startStreamingQuotes();
                    }
                }
                if (indexPagerAdapter != null) {
                    indexPagerAdapter.notifyData();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MDSManager.getInstance().subscribeStreamQuotes(streamingCallback);
        MDSManager.getInstance().subscribeStreamQuote(streamingCallback);
    }

    @Override
    public void onPause() {
        super.onPause();
        MDSManager.getInstance().unSubscribeStreamQuotes(streamingCallback);
        MDSManager.getInstance().unSubscribeStreamQuote(streamingCallback);
    }

    @Override
    public void putUploadData() {
        super.putUploadData();
        pageNo = 1;
        loadHotInstruments();
    }

    @Override
    public void setHotInstruments(List<InstrumentInfoResp> instrumentInfoResps) {
        List<MdsWatchListQuoteInfoResp> aHKInfoResps = new ArrayList<>();
        if (!Utils.isNullOrEmpty(instrumentInfoResps)) {
            watchlistAdapter.stopStreamingQuotes();
            List<MdsWatchListQuoteInfoResp> mdsWatchListQuoteInfoResps = new ArrayList<>();
            for (InstrumentInfoResp infoResp : instrumentInfoResps) {
                MdsWatchListQuoteInfoResp respInfoResp = new MdsWatchListQuoteInfoResp();
                respInfoResp.setSymbol(infoResp.getInstrumentCode());
                respInfoResp.setMarketID(infoResp.getMarketID().getCode());
                respInfoResp.setDesp(infoResp.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
                mdsWatchListQuoteInfoResps.add(respInfoResp);
            }
            pagingUtil.setAllData(mdsWatchListQuoteInfoResps);
            aHKInfoResps = pagingUtil.getCurrentPageList();
        }
        watchlistAdapter.sendQuestQuote(aHKInfoResps, true);
        watchlistAdapter.startStreamingQuotes();
        if (watchlistAdapter.getDataCount() < 1) {
            watchlistAdapter.setEmptyView();
        }
    }
}
