/*
 * Shows one tab of the market watchlist screen: a swipeable strip of market indices with a status
 * and update time, a bulletin ticker, and a sortable list of watchlist quotes kept live by
 * streaming. initData reads the tab's watchlist type and group from the launch argument, narrows
 * the index markets, builds the list adapter with its footers and fills the index section, and
 * setListener then wires clicks, paging, sorting and page changes onto those built objects.
 * Requests go through MarketWatchlistController, whose results return through the
 * MarketWatchlistView callbacks such as setWatchlist, setMarketStatus and afterSubmit. Each
 * market's status label and update time share one "label=time" string in marketStatusMap, which
 * refreshUpdateTimeText reads back for the selected page. Settings, message and login
 * notifications restyle, relabel or reload the views, and streaming quotes are subscribed only
 * between onResume and onPause.
 */
package ttl.android.winvest.ui.market;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.utility.PagingUtil;
import ttl.android.view.ViewUtil;
import ttl.android.view.advertview.AdvertView;
import ttl.android.view.pageRecyclerView.PageIndicatorView;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.controller.market.MarketWatchlistController;
import ttl.android.winvest.controller.view.market.MarketWatchlistView;
import ttl.android.winvest.custom_control.listHeaderSort.HeaderSortListener;
import ttl.android.winvest.custom_control.listHeaderSort.ttlHeaderChangeSortView;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.custom_control.ttlRefreshRecyclerViewDecoration;
import ttl.android.winvest.custom_control.ttlVerticalAdvertView;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.PriceQuoteChangedListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.EDDSMessageType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MarketWatchlistType;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.db.MessageInfo;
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
import ttl.android.winvest.ui.market.adapter.MarketWatchlistAdapter;
import ttl.android.winvest.ui.market.imp.StockDetailSkipImp;

/**
 * Serves as the controller's view, the header's sort listener, a settings and message subscriber,
 * and the list adapter's quote-change listener, so all four paths update the same fields below.
 */
@SuppressLint("ValidFragment")
public class MarketWatchlistTabFragment extends BaseLazyInitFragment implements MarketWatchlistView, HeaderSortListener, INotifiable, PriceQuoteChangedListener {
    /**
     * Resolved in applyTheme rather than findViewById; the language and theme refreshes null-check
     * it before use.
     */
    private ttlLinearLayout headerLayout;
    private ttlLinearLayout indexLayout;
    private AppBarLayout appBarLayout;
    private ttlVerticalAdvertView advertView;
    private ttlImageView marketIconView;
    private ttlTextView marketNameView;
    private ttlTextView updateTimeView;
    private ttlViewPager indexViewPager;
    private PageIndicatorView marketIndicator;
    private ttlRecyclerView watchlistRecycler;
    private ttlHeaderChangeSortView headerSortView;
    /**
     * Only created in setupWatchlistAdapter when the quote disclaimer is enabled by config, so it
     * stays null otherwise and every use checks for that.
     */
    private ttlQuoteDisclaimerLayout quoteDisclaimerLayout;
    /**
     * Footer row that launches the add screen; built only for non-Portfolio watchlists, so it is
     * null for Portfolio.
     */
    private ttlTextView addTextView;
    /**
     * Footer text that is always built; it holds message Msg646 and, for Portfolio, the hold tips
     * label.
     */
    private ttlTextView bottomMessageText;
    private ttlTextView separatorView;

    private MarketWatchlistAdapter watchlistAdapter;
    private IndexViewPagerAdapter indexPagerAdapter;
    /**
     * Index markets in page order. onPageSelected maps a ViewPager position straight to an entry
     * here, and initData may narrow the list to one market or none.
     */
    private List marketIdList = new ArrayList();
    /**
     * Maps a MarketID to "statusLabel=updateTime". Both halves are read back by splitting on '=',
     * and updates replace only the halves they supply.
     */
    private HashMap marketStatusMap;
    /**
     * Holds the full watchlist; the adapter is only ever given getCurrentPageList, both on load
     * and on load-more.
     */
    private PagingUtil pagingUtil;
    /**
     * lazyData and setFavoriteWatchList load by groupNameId when this is null or UNKNOW;
     * updateWatchlist does so only when it is null.
     */
    private MarketWatchlistType watchlistType;
    private String groupNameId;
    private NoticeItemAdapter noticeAdapter = null;
    /**
     * Stays HKEX only when no index market is supported; otherwise the first list entry, and later
     * whichever index page is selected.
     */
    private MarketID currentMarketId = MarketID.HKEX;
    /**
     * Last language applied by refreshLanguageText; it starts empty, so the first call with any
     * non-empty language ID runs the full relabel.
     */
    private String languageId = "";
    private MarketWatchlistController controller;

    /**
     * Creates the controller with this fragment as its view and picks the first supported index
     * market as the current one, before any views exist.
     */
    public MarketWatchlistTabFragment() {
        controller = new MarketWatchlistController(this);
        marketIdList = mvAppInstance.getWatchListSupportIndexMarket();
        if (!Utils.isNullOrEmpty(marketIdList))
            currentMarketId = (MarketID) marketIdList.get(0);
        mvRootLayoutID = R.id.rootLayoutMarketWatchlistTab;
    }

    /**
     * Relabels every language-dependent view after a CHANGE_LANGUAGE message. It returns at once
     * when the current language equals languageId, so repeated messages for one language do
     * nothing. Optional views are null-checked because they exist only in some configurations, and
     * any exception is logged instead of reaching the message sender.
     */
    private void refreshLanguageText() {
        try {
            String languageID = mvLanguageManager.getCurrentLanguageID();
            if (languageID.equals(languageId))
                return;
            languageId = languageID;
            headerSortView.changeLanguage();
            if (headerLayout != null) {
                headerLayout.changeLanguage();
            }
            if (indexPagerAdapter != null) {
                indexPagerAdapter.updateTheme();
            }
            if (quoteDisclaimerLayout != null) {
                quoteDisclaimerLayout.changeLanguage();
            }
            if (addTextView != null) {
                addTextView.changeLanguage();
            }
            // Rebuilds the update-time text so its status label is looked up again in the new
            // language.
            refreshUpdateTimeText();

            // MAMK and SZMK both show the shared market_SHSZ_title label instead of an exchange
            // name; refreshIndexSection and onPageSelected apply the same rule.
            if (currentMarketId == MarketID.MAMK || currentMarketId == MarketID.SZMK) {
                marketNameView.setText(getLabelString("market_SHSZ_title"));
            } else {
                marketNameView.setText(MarketIDExchange.getMarketExchangeBy(currentMarketId));
            }
            if (watchlistAdapter != null) {
                watchlistAdapter.refreshStateTheme();
            }
            // Refills the bottom footer from message Msg646 so it follows the new language as
            // well.
            getBottomMessage(bottomMessageText, MessageNo.Msg646);
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("########market watchlist changeViewLanguage exception:" + e.getMessage());
        }
    }

    /**
     * Shows the disclaimer footer only when config enables it and the adapter also reports it
     * visible; with no adapter it hides. Called after the Portfolio empty view is set.
     */
    private void refreshQuoteDisclaimerVisibility() {
        boolean isShow = mvAppInstance.checkShowQuoteDisclaimer();
        boolean visibility = watchlistAdapter != null && isShow ? watchlistAdapter.checkQuoteDisclaimerVisibleWithVA(true) : false;
        if (quoteDisclaimerLayout != null) {
            quoteDisclaimerLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * With no index markets the whole section hides. Otherwise it shows the current market's icon
     * and name and builds the indicator, pager adapter and listeners once; later calls only ask
     * the existing adapter to refresh, so the indicator's page count stays at the list size from
     * the first build. Example: with three markets the indicator is built for three pages with
     * page 0 selected.
     */
    private void refreshIndexSection() {
        if (Utils.isNullOrEmpty(marketIdList)) {
            indexLayout.setVisibility(View.GONE);
        } else {
            indexLayout.setVisibility(View.VISIBLE);
            marketIconView.setImageDrawable(MarketIDExchange.getMarketDrawable4List(currentMarketId));
            if (currentMarketId == MarketID.MAMK || currentMarketId == MarketID.SZMK) {
                marketNameView.setText(getLabelString("market_SHSZ_title"));
            } else {
                marketNameView.setText(MarketIDExchange.getMarketExchangeBy(currentMarketId));
            }
            if (indexPagerAdapter == null) {
                marketIndicator.initIndicator(marketIdList.size());
                marketIndicator.setSelectedPage(0);

                indexPagerAdapter = new IndexViewPagerAdapter(mContext, marketIdList);
                // From the index pager only setLastUpdateTime matters; the rise, flat and fall
                // callbacks take no action here.
                indexPagerAdapter.setQuoteChangedListener(new PriceQuoteChangedListener() {
                    @Override
                    public void onRise(int colorIndex) {

                    }

                    @Override
                    public void onNoRiseFall(int colorIndex) {

                    }

                    @Override
                    public void onFall(int colorIndex) {

                    }

                    @Override
                    public void setLastUpdateTime(MarketID marketID, String symbol, int id, Date lastUpdateTime) {
                        // Writes the index's formatted update time into marketStatusMap; the empty
                        // label argument leaves the stored status label as it is.
                        updateMarketStatusEntry(marketID, "", DateUtility.formatDate(lastUpdateTime, "yyyy-MM-dd HH:mm:ss"));
                    }
                });
                indexPagerAdapter.setItemClickEvent(new StockDetailSkipImp() {
                    @Override
                    public void onStockSkipPage(MarketID marketID, String symbol) {
                        Logr.d("####onStockSkipPage:" + symbol);
                        if ((Utils.isNullOrEmpty(marketID)) || (Utils.isNullOrEmpty(symbol)))
                            return;

                        ActivityLaunchArgument arg = new ActivityLaunchArgument();
                        arg.setArgumentValue(marketID);
                        arg.setArgumentValue2(symbol);
                        // MAMK or SZMK gives SHSZIndex, USEX gives USIndex, and any other market
                        // gives Index.
                        if (marketID == MarketID.SZMK || marketID == MarketID.MAMK) {
                            arg.setArgumentValue3(SymbolType.SHSZIndex);
                        } else if (marketID == MarketID.USEX) {
                            arg.setArgumentValue3(SymbolType.USIndex);
                        } else {
                            arg.setArgumentValue3(SymbolType.Index);
                        }
                        MarketWatchlistTabFragment.this.startActivity("140011", arg);
                    }

                    @Override
                    public String getListenerKey() {
                        // Returns this fragment's function code as the listener key.
                        return mvFunctionCode;
                    }
                });
                // The adapter is attached only after both listeners are set, so the first pages
                // already carry them.
                indexViewPager.setAdapter(indexPagerAdapter);
            } else {
                // Pager already exists, so its data is refreshed in place instead of rebuilding
                // adapter and indicator.
                indexPagerAdapter.notifyData();
            }
        }
    }

    /**
     * These three view callbacks take no action in this tab; index quotes reach the screen through
     * the pager adapter instead.
     */
    @Override
    public void setIndexs(List<MdsIndexInfoResp> infoResps) {
    }

    @Override
    public void setRandoms(TopRankType rankType, List<MarketRandomStockInfo> randomStockList) {
    }

    @Override
    public void createCustomGroup(WatchlistGroupInfo group) {
    }

    /**
     * Loads the watchlist and every index market's status. Logged in, a known type (not null and
     * not UNKNOW) loads by type and anything else loads by group name ID. Logged out, no request
     * is sent and an empty list goes straight to setWatchlist.
     */
    @Override
    protected void lazyData() {
        if (isLogin()) {
            if (watchlistType != null && watchlistType != MarketWatchlistType.UNKNOW) {
                controller.getWatchlist(watchlistType);
            } else {
                controller.getWatchlistInfoListByNameId(groupNameId);
            }
        } else {
            // Passing the tab's type matters: for Portfolio setWatchlist shows the empty view, for
            // other types it pages an empty list.
            this.setWatchlist(watchlistType, new ArrayList<MdsWatchListQuoteInfoResp>());
        }
        // One status query per index market; each answer arrives in setMarketStatus and updates
        // only that market's entry.
        if (!Utils.isNullOrEmpty(marketIdList)) {
            for (Object marketId : marketIdList) {
                controller.queryMarketStatus((MarketID) marketId);
            }
        }
    }

    /**
     * Subscribes to settings changes (theme) and messages (language, rise/fall colour, bulletins);
     * doUnRegister removes both subscriptions again.
     */
    @Override
    public void doRegister() {
        super.doRegister();
        RuntimeData.getInstance().addSettingSubscriber(this);
        MessageManager.getInstance().addMessageSubscriber(this);
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();
        RuntimeData.getInstance().removeSettingSubscriber(this);
        MessageManager.getInstance().removeMessageSubscriber(this);
        // Streaming for the list also stops here, so quote updates end together with the
        // notification subscriptions.
        if (watchlistAdapter != null) {
            watchlistAdapter.stopStreamingQuotes();
        }
    }

    /**
     * Binds the views, sets the list header from the configured list quote style and applies the
     * theme. initData and setListener use these views without null checks, so this must run first.
     */
    @Override
    public void findViewById() {
        super.findViewById();
        indexLayout = (ttlLinearLayout) findViewById(R.id.layoutIndex);
        advertView = (ttlVerticalAdvertView) findViewById(R.id.verAdvertView);
        marketIconView = (ttlImageView) findViewById(R.id.imgMarketIcon);
        marketNameView = (ttlTextView) findViewById(R.id.txtMarketName);
        updateTimeView = (ttlTextView) findViewById(R.id.txtUpdateTime);
        appBarLayout = (AppBarLayout) findViewById(R.id.layoutAppBar);
        headerSortView = (ttlHeaderChangeSortView) findViewById(R.id.stockListHeaderView);
        headerSortView.setViewLayoutID(mvAppInstance.getSimpleListQuoteStyle().getHeaderLayout(), new ttlHeaderChangeSortView.InitView() {
            @Override
            public void init(ttlHeaderChangeSortView parentView, View v) {
                ttlTextView view = (ttlTextView) v.findViewById(R.id.txtNameIDLabel);
                view.setTextColorRscID("sys_list_header_font_color");
                ttlTextView lastPrice = (ttlTextView) v.findViewById(R.id.txtCurrentPriceLabel);
                lastPrice.setTextColorRscID("sys_list_header_font_color");
                ttlTextView change = (ttlTextView) v.findViewById(R.id.txtRiseFallLabel);
                change.setTextColorRscID("sys_list_header_font_color");
                parentView.registerClick(view, true);
                parentView.registerClick(lastPrice, true);
                parentView.registerClick(change, true);
            }
        });
        indexViewPager = (ttlViewPager) findViewById(R.id.indexViewPager);
        marketIndicator = (PageIndicatorView) findViewById(R.id.piv_market_indicator);
        marketIndicator.setHasIndictor(true);
        watchlistRecycler = (ttlRecyclerView) findViewById(R.id.rlvWatchlish);
        CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(mContext);
        watchlistRecycler.setLayoutManager(customLinearLayoutManager);
        // The divider colour is resolved to a value here, so onRefreshSettings must push a new
        // colour on theme change.
        watchlistRecycler.addItemDecoration(new ttlRefreshRecyclerViewDecoration(mContext, SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color")));
        separatorView = (ttlTextView) findViewById(R.id.divider3);
        // Swipe refresh is set up before applyTheme, which also resolves headerLayout.
        initSwipeRefreshLayout();
        applyTheme();
    }

    /**
     * Reads the launch argument, seeds marketStatusMap, narrows the index markets, then builds the
     * list adapter, index section and bulletin ticker in that order.
     */
    @Override
    public void initData() {
        super.initData();
        pagingUtil = new PagingUtil();
        marketStatusMap = new HashMap<>();
        if (!Utils.isNullOrEmpty(marketIdList)) {
            for (Object marketID : marketIdList) {
                // Every market starts with the placeholder "- = -", so splitting on '=' gives two
                // parts before any status arrives. Markets later removed by narrowing keep their
                // entries but are never shown.
                marketStatusMap.put(marketID, "- = -");
            }
        }

        if (mvArgumentValue != null) {
            // The instanceof checks also reject null, so a missing or differently typed value
            // leaves watchlistType or groupNameId null.
            if (mvArgumentValue.getArgumentValue() != null && mvArgumentValue.getArgumentValue() instanceof MarketWatchlistType) {
                watchlistType = (MarketWatchlistType) mvArgumentValue.getArgumentValue();
            }
            if (mvArgumentValue.getArgumentValue3() != null && mvArgumentValue.getArgumentValue3() instanceof WatchlistGroupInfo) {
                groupNameId = ((WatchlistGroupInfo) mvArgumentValue.getArgumentValue3()).getNameID();
            }
        }

        // The watchlist type narrows the index markets, and the list is cleared and refilled in
        // place. ALL keeps every market and UNKNOW empties the list, which hides the index
        // section. SHSZ keeps MAMK if present, otherwise SZMK, and leaves the list untouched if
        // neither is there. Any other market keeps only itself, or empties the list if it is not
        // supported. A null watchlistType skips narrowing and keeps every market.
        if (!Utils.isNullOrEmpty(marketIdList) && watchlistType != null) {
            MarketID marketID = watchlistType.getMarketID();
            if (marketID != MarketID.ALL) {
                if (MarketID.UNKNOW == marketID) {
                    marketIdList.clear();
                } else {
                    if (MarketID.SHSZ == marketID) {
                        if (marketIdList.contains(MarketID.MAMK)) {
                            marketIdList.clear();
                            marketIdList.add(MarketID.MAMK);
                        } else if (marketIdList.contains(MarketID.SZMK)) {
                            marketIdList.clear();
                            marketIdList.add(MarketID.SZMK);
                        }
                    } else {
                        if (marketIdList.contains(marketID)) {
                            marketIdList.clear();
                            marketIdList.add(marketID);
                        } else {
                            marketIdList.clear();
                        }
                    }
                    // After narrowing, the single remaining market becomes current; when the list
                    // ends up empty, currentMarketId keeps its earlier value.
                    if (!Utils.isNullOrEmpty(marketIdList))
                        currentMarketId = (MarketID) marketIdList.get(0);
                }
            }
        }
        // The adapter is created before the index section and ticker; setListener later uses
        // watchlistAdapter without a null check.
        setupWatchlistAdapter(watchlistType);
        refreshIndexSection();
        loadBulletinNotice();
    }

    /**
     * Colours the root, advert ticker, market labels, header and separator from skin resource IDs;
     * the root view must be a ttlLinearLayout for these casts.
     */
    private void applyTheme() {
        ((ttlLinearLayout) getRootView()).setBackgroundColorRscID("sys_bg_color");
        ((ttlLinearLayout) getRootView()).onThemeChanged();

        advertView.setBackgroundColorRscID("sys_section_bg_color");
        advertView.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_notice"));
        marketNameView.setTextColorRscID("sys_font_color");
        updateTimeView.setTextColorRscID("sys_font_sub_color");

        // headerLayout is looked up only here, so it stays null until the theme is first applied.
        headerLayout = (ttlLinearLayout) findViewById(R.id.layoutHeader);
        headerLayout.setBackgroundColorRscID("sys_section_bg_color");
        ((ttlTextView) findViewById(R.id.divider2)).setBackgroundColorRscID("sys_separate_bg_color");
        headerLayout.changeLanguage();
        headerLayout.onThemeChanged();
        headerSortView.setBackgroundColorRscID("sys_section_bg_color");
        headerSortView.changeLanguage();
        headerSortView.onThemeChanged();

        // Uses a resolved colour value rather than a resource ID, which is why onRefreshSettings
        // sets it again.
        separatorView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
    }

    /**
     * Creates a new adapter each call and attaches it to the recycler, then adds footers: the add
     * row for non-Portfolio types, the disclaimer when config enables it, and the bottom message
     * for every type.
     */
    private void setupWatchlistAdapter(MarketWatchlistType type) {
        watchlistAdapter = new MarketWatchlistAdapter(mActivity);
        watchlistAdapter.setRecyclerScrollListener(watchlistRecycler);
        watchlistRecycler.setAdapter(watchlistAdapter);

        // The per-row status view is shown only for Portfolio; a null type counts as not
        // Portfolio.
        watchlistAdapter.setShowStatusView(type != null && type == MarketWatchlistType.Portfolio ? true : false);
        if ((type == null) || (type != MarketWatchlistType.Portfolio)) {
            //add text view
            LinearLayout.LayoutParams linearLayoutParamsWW = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            ttlLinearLayout addLayout = new ttlLinearLayout(mContext);
            addLayout.setLayoutParams(linearLayoutParamsWW);
            addTextView = new ttlTextView(mContext);
            addTextView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            addTextView.setGravity(Gravity.CENTER);
            addTextView.setPadding(0, (int) mContext.getResources().getDimension(R.dimen.dp8), 0, (int) mContext.getResources().getDimension(R.dimen.dp8));
            addTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp_14));
            addTextView.setTextColorRscID("sys_font_color");
            addTextView.setLabelID("label_addtext");
            addTextView.setCompoundDrawablePadding((int) mContext.getResources().getDimension(R.dimen.dp20));
            // The pressed-state background is built from a resolved colour, so onRefreshSettings
            // rebuilds it on theme change.
            addTextView.setBackgroundDrawable(BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color")));
            addTextView.changeLanguage();
            addTextView.onThemeChanged();
            addTextView.setOnClickListener(new OnMultiClickListener() {
                @Override
                protected void onMulticlick(View view) {
                    // Launches the "400009" activity with a STOCK-typed argument carrying
                    // OpenQuoteDetailManager's stock listener ID.
                    ActivityLaunchArgument arg = new ActivityLaunchArgument(false, OpenQuoteDetailManager.LISTENER_ID_STOCK);
                    arg.setArgumentType("STOCK");
                    MarketWatchlistTabFragment.this.startActivity("400009", arg);
                }
            });
            addLayout.addView(addTextView);
            watchlistAdapter.addFootView(addLayout);
        }

        if (mvAppInstance.checkShowQuoteDisclaimer()) {
            //quote disclaimer
            LinearLayout.LayoutParams linearLayoutParamsWW = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            quoteDisclaimerLayout = new ttlQuoteDisclaimerLayout(mContext);
            quoteDisclaimerLayout.setLayoutParams(linearLayoutParamsWW);
            quoteDisclaimerLayout.setPadding((int) mContext.getResources().getDimension(R.dimen.dp5), (int) mContext.getResources().getDimension(R.dimen.dp5), (int) mContext.getResources().getDimension(R.dimen.dp5), (int) mContext.getResources().getDimension(R.dimen.dp5));
            // Quote type starts at 0, the same value setWatchlist resets it to before each load.
            quoteDisclaimerLayout.setQuoteType(0);
            quoteDisclaimerLayout.changeLanguage();
            quoteDisclaimerLayout.onThemeChanged();
            quoteDisclaimerLayout.showLastUpdateTime(true);
            quoteDisclaimerLayout.setFunctionCode(mvFunctionCode);
            quoteDisclaimerLayout.setDelayIconVisible();
            quoteDisclaimerLayout.setShowMarketQuoteType();
            quoteDisclaimerLayout.setMarketIDQuoteTypeByConfig();
            watchlistAdapter.addFootView(quoteDisclaimerLayout);
        }

        // bottom message footer
        LinearLayout.LayoutParams linearLayoutParamsWW = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bottomMessageText = new ttlTextView(mContext);
        bottomMessageText.setLayoutParams(linearLayoutParamsWW);
        bottomMessageText.setPadding((int) mContext.getResources().getDimension(R.dimen.dp5), (int) mContext.getResources().getDimension(R.dimen.dp5), (int) mContext.getResources().getDimension(R.dimen.dp5), (int) mContext.getResources().getDimension(R.dimen.dp5));
        bottomMessageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp_10));
        bottomMessageText.setTextColorRscID("sys_font_sub_color");
        bottomMessageText.onThemeChanged();
        watchlistAdapter.addFootView(bottomMessageText);
        if (type != null && type == MarketWatchlistType.Portfolio) {
            // For Portfolio the hold tips label is appended after a newline to the footer's
            // current text, before Msg646 is requested.
            String text = bottomMessageText.getText() + "\n" + getLabelString("label_quote_hold_tips");
            bottomMessageText.setText(text);
        }
        getBottomMessage(bottomMessageText, MessageNo.Msg646);
    }

    /**
     * Runs only while the fragment is attached. The Bulletins property's Enable flag chooses
     * Bulletin or Important messages, which are sorted in MessageInfo's natural order; the ticker
     * hides when there are none. Each non-empty title contributes only its first line, and empty
     * titles are skipped.
     */
    private void loadBulletinNotice() {
        if (isAdded()) {
            final Map bulletinAP = (Map) mvAppInstance.getCompanyProperty("Bulletins");
            boolean isEnableBulletin = Utils.parseBoolean(bulletinAP.get("Enable"));
            List importantMessages = MessageManager.getInstance().getMessages(isEnableBulletin ? EDDSMessageType.Bulletin : EDDSMessageType.Important);
            if (importantMessages != null) {
                Collections.sort(importantMessages);
            }
            if (advertView != null) {
                advertView.setVisibility(Utils.isNullOrEmpty(importantMessages) ? View.GONE : View.VISIBLE);
                if (!Utils.isNullOrEmpty(importantMessages)) {
                    List<String> bulletins = new ArrayList<>();
                    for (MessageInfo importantInfo : (List<MessageInfo>) importantMessages) {
                        if (!Utils.isNullOrEmpty(importantInfo.getTitle())) {
                            // Example: a title "A\nB" adds just "A" to the ticker.
                            String title = importantInfo.getTitle().split("\n")[0];
                            bulletins.add(title);
                        }
                    }
                    noticeAdapter = new NoticeItemAdapter(mContext, bulletins);
                    advertView.setAdapter(noticeAdapter);
                }
            }
        }
    }

    /**
     * Shows the current market's entry as its translated status label, a space, then the time
     * part. Example: "L=T" shows getLabelString("L") + " " + "T". A market missing from the map or
     * an entry without '=' leaves the text unchanged.
     */
    private void refreshUpdateTimeText() {
        if (marketStatusMap.containsKey(currentMarketId)) {
            String value = (String) marketStatusMap.get(currentMarketId);
            if (value.contains("=")) {
                String updateTime[] = value.split("=");
                updateTimeView.setText(getLabelString(updateTime[0]) + " " + updateTime[1]);
            }
        }
    }

    /**
     * Merges one update into a market's entry, replacing only the halves given as non-empty, so
     * status and time updates can arrive in either order without erasing each other. Example: "- =
     * -" with label L and empty time becomes "L= -", and then time T with empty label gives "L=T".
     * Null markets and markets not in the map are ignored.
     */
    private void updateMarketStatusEntry(MarketID marketId, String marketStatusLabel, String updateTime) {
        if (marketId == null) return;
        if (marketStatusMap.containsKey(marketId)) {
            String value = (String) marketStatusMap.get(marketId);
            if (value.contains("=")) {
                String marketStatus[] = value.split("=");
                if (!Utils.isNullOrEmpty(marketStatusLabel)) {
                    marketStatus[0] = marketStatusLabel;
                }
                if (!Utils.isNullOrEmpty(updateTime)) {
                    marketStatus[1] = updateTime;
                }
                // Halves are only ever overwritten with non-empty text, so the entry keeps text on
                // both sides of '='.
                marketStatusMap.put(marketId, marketStatus[0] + "=" + marketStatus[1]);
            }
            // The refresh runs for any known market, but the text always shows currentMarketId, so
            // updates for other pages take effect once those pages are selected.
            refreshUpdateTimeText();
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_watchlist_tab;
    }

    /**
     * Wires every listener onto objects built earlier; watchlistAdapter and the views are used
     * without null checks, so findViewById and initData must have run.
     */
    @Override
    public void setListener() {
        headerSortView.setSortListener(this);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // AppBarLayout reports offset 0 when fully expanded and negative values while
                // collapsing, so swipe refresh can only start with the header fully shown.
                if (verticalOffset >= 0) {
                    getSwipeRefreshLayout().setEnabled(true);
                } else {
                    getSwipeRefreshLayout().setEnabled(false);
                }
            }
        });
        advertView.setOnItemClickListener(new AdvertView.OnAdvertItemClickListener() {
            @Override
            public void onAdvertItemClick(Object clickObj) {
                // The Bulletins config is read at click time: Enable true launches "150004" with
                // Bulletin, otherwise "150003" with Important, matching the message type
                // loadBulletinNotice shows.
                Map bulletinAP = (Map) mvAppInstance.getCompanyProperty("Bulletins");
                boolean isEnableBulletin = Utils.parseBoolean(bulletinAP.get("Enable"));
                if (isEnableBulletin) {
                    MarketWatchlistTabFragment.this.startActivity("150004", new ActivityLaunchArgument(EDDSMessageType.Bulletin));
                } else {
                    MarketWatchlistTabFragment.this.startActivity("150003", new ActivityLaunchArgument(EDDSMessageType.Important));
                }
            }
        });

        advertView.getImgFixAdvert().setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View view) {
                // The fixed ticker image routes exactly like an item click, using the same config
                // check.
                Map bulletinAP = (Map) mvAppInstance.getCompanyProperty("Bulletins");
                boolean isEnableBulletin = Utils.parseBoolean(bulletinAP.get("Enable"));
                if (isEnableBulletin) {
                    MarketWatchlistTabFragment.this.startActivity("150004", new ActivityLaunchArgument(EDDSMessageType.Bulletin));
                } else {
                    MarketWatchlistTabFragment.this.startActivity("150003", new ActivityLaunchArgument(EDDSMessageType.Important));
                }
            }
        });

        ViewUtil.addOnScrollListener(watchlistRecycler, 2, new ViewUtil.LoadMoreCallback() {
            @Override
            public void onLoadMore() {
                // Load-more only requests quotes when the list has rows, and sends the paging
                // helper's current page list to the adapter.
                if (watchlistAdapter != null && watchlistAdapter.getDataCount() > 0) {
                    List questData = pagingUtil.getCurrentPageList();
                    watchlistAdapter.sendQuestQuote(questData, false);
                }
            }
        });
        // Quote-change callbacks from the list come here; only setLastUpdateTime acts, feeding the
        // disclaimer.
        watchlistAdapter.setPriceQuoteChangedListener(this);
        watchlistAdapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                // Reload requests refetch only for Portfolio; other watchlist types ignore them.
                if (watchlistType != null && watchlistType == MarketWatchlistType.Portfolio) {
                    controller.getWatchlist(MarketWatchlistType.Portfolio);
                }
            }
        });
        watchlistAdapter.setItemClickCallback(new ItemClickCallback() {
            @Override
            public void onItemClick(int listenerID, Object object, View view) {
                onQuoteItemClick(listenerID, (MdsWatchListQuoteInfoResp) object, view);
            }

            public void onQuoteItemClick(int listenerID, MdsWatchListQuoteInfoResp info, View view) {
                // A null item is ignored; otherwise the quote detail opens for the row's market
                // and symbol, which requires mActivity to be a BaseNewActivity.
                if (info == null)
                    return;
                OpenQuoteDetailManager.openQuoteDetailPage((BaseNewActivity) mActivity, info.getMarketID(), info.getSymbol());
            }
        });
        indexViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page positions index marketIdList because the pager adapter was built from the
                // same list; the indicator, icon, name and update-time text all follow the
                // selected market.
                marketIndicator.setSelectedPage(position);
                currentMarketId = (MarketID) marketIdList.get(position);
                marketIconView.setImageDrawable(MarketIDExchange.getMarketDrawable4List(currentMarketId));
                if (currentMarketId == MarketID.MAMK || currentMarketId == MarketID.SZMK) {
                    marketNameView.setText(getLabelString("market_SHSZ_title"));
                } else {
                    marketNameView.setText(MarketIDExchange.getMarketExchangeBy(currentMarketId));
                }
                refreshUpdateTimeText();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void beforeSubmit() {
        // Starts the refresh spinner before a controller request.
        startSwipeRefresh();
    }

    @Override
    public void afterSubmit(UIModelBase result) {
        // Stops the spinner and lets the adapter show an error state for the result.
        finishSwipeRefresh();
        if (watchlistAdapter != null) {
            watchlistAdapter.setErrorView(result);
        }
    }

    @Override
    public void setMarketStatus(MarketID marketID, MarketStatusInfoResp status) {
        // Stores only the status label; the empty time argument keeps the stored update time.
        // status must be non-null.
        updateMarketStatusEntry(marketID, status.getMarketStatus().getDisplayNameLabelID(), "");
    }

    @Override
    public void setLastUpdateTime(MarketID marketID, String symbol, int id, Date lastUpdDate) {
        // The adapter reports each quote's update time; it reaches the disclaimer with the delayed
        // snapshot label and is formatted as "yyyy-MM-dd HH:mm:ss". Without a disclaimer nothing
        // happens.
        if (quoteDisclaimerLayout != null) {
            quoteDisclaimerLayout.setMultipleQuotesType(marketID, symbol, id, "label_delayed_snapshot_quotes_last15", DateUtility.formatDate(lastUpdDate, "yyyy-MM-dd HH:mm:ss"));
        }
    }

    /**
     * Rise, flat and fall notifications from the list take no action in this tab.
     */
    @Override
    public void onRise(int id) {

    }

    @Override
    public void onNoRiseFall(int id) {

    }

    @Override
    public void onFall(int id) {
    }

    @Override
    public void onSortType(CombineSortType sortType) {
        // Sorting is delegated to the adapter; a null sort type is ignored.
        if (watchlistAdapter != null && sortType != null) {
            watchlistAdapter.sort(sortType);
        }
    }

    /**
     * After the base handling, notices are ignored while detached or when null. A trading or CMS
     * login reloads only a Portfolio tab, and only when logged in. A successful MDS login
     * refreshes list quotes, restarts their streaming and refreshes the index pager; a failed one
     * changes nothing.
     */
    @Override
    public void loginNotifiable(IMessage<Boolean> notice) {
        super.loginNotifiable(notice);
        if (!isAdded() || notice == null)
            return;
        if (notice.getMessageType() == MessageType.TOPIC_LOGIN || notice.getMessageType() == MessageType.TOPIC_LOGIN_CMS) {
            if (isLogin()) {
                if (watchlistType != null && watchlistType == MarketWatchlistType.Portfolio) {
                    controller.getWatchlist(MarketWatchlistType.Portfolio);
                }
            }
        } else if (notice.getMessageType() == MessageType.TOPIC_LOGIN_MDS) {
            if (notice.getMessageObject()) {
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

    /**
     * On theme change every themed view redraws; the divider decoration, add row background and
     * separator hold resolved colour values, so their colours are read again from the skin.
     */
    @Override
    public void onRefreshSettings(MessageType type) {
        super.onRefreshSettings(type);
        if (MessageType.CHANGE_THEME == type) {
            if (headerLayout != null) {
                headerLayout.onThemeChanged();
            }
            if (watchlistRecycler != null) {
                watchlistRecycler.refreshItemDecorationColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
            }
            if (watchlistAdapter != null) {
                watchlistAdapter.refreshStateTheme();
            }
            if (indexPagerAdapter != null) {
                indexPagerAdapter.notifyData();
            }
            if (headerSortView != null) {
                headerSortView.onThemeChanged();
            }
            if (addTextView != null) {
                addTextView.setBackgroundDrawable(BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color")));
                addTextView.onThemeChanged();
            }
            if (bottomMessageText != null) {
                bottomMessageText.onThemeChanged();
            }
            if (quoteDisclaimerLayout != null) {
                quoteDisclaimerLayout.onThemeChanged();
            }
            if (separatorView != null) {
                separatorView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
            }
        }
    }

    @Override
    public void setMessage(IMessage msg) {
        if (isAdded() && msg != null) {
            // A rise/fall colour change only needs the rows redrawn, since the data is unchanged.
            if (msg.getMessageType() == MessageType.CHANGE_RISE_FALL_COLOR) {
                if (watchlistAdapter != null) {
                    watchlistAdapter.notifyDataSetChanged();
                }
            } else if (msg.getMessageType() == MessageType.CHANGE_LANGUAGE) {
                refreshLanguageText();
            } else if (msg.getMessageType() == MessageType.TOPIC_EDDS_MESSAGE) {
                // Bulletin messages go through messageHandler, which dispatches on the message
                // type and does not read what.
                Message message = new Message();
                message.obj = msg;
                message.what = 1;
                messageHandler.sendMessage(message);
            } else if (msg.getMessageType() == MessageType.TOPIC_CMS_BULLETIN_MESSAGE) {
                Message message = new Message();
                message.obj = msg;
                message.what = 1;
                messageHandler.sendMessage(message);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both the single-quote and multi-quote streams use one callback instance, and onPause
        // removes that same instance, so streaming only reaches the list while resumed.
        MDSManager.getInstance().subscribeStreamQuotes(streamingCallback);
        MDSManager.getInstance().subscribeStreamQuote(streamingCallback);
    }

    @Override
    public void onPause() {
        super.onPause();
        MDSManager.getInstance().unSubscribeStreamQuotes(streamingCallback);
        MDSManager.getInstance().unSubscribeStreamQuote(streamingCallback);
    }

    /**
     * Bound to the main looper, so ticker updates from bulletin messages run on the main thread
     * whatever thread setMessage was called on.
     */
    Handler messageHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            Object obj = msg.obj;
            if (obj instanceof IMessage) {
                IMessage message = (IMessage) obj;
                MessageType msgType = message.getMessageType();
                if (msgType == MessageType.TOPIC_CMS_BULLETIN_MESSAGE) {
                    if (isAdded()) {
                        // CMS bulletins carry their own list, whose titles are used whole, without
                        // the first-line cut or empty-title skip that loadBulletinNotice applies.
                        List<MessageInfo> list = (List<MessageInfo>) message.getMessageObject();
                        if (advertView != null) {
                            advertView.setVisibility(Utils.isNullOrEmpty(list) ? View.GONE : View.VISIBLE);
                            if (!Utils.isNullOrEmpty(list)) {
                                List<String> bulletins = new ArrayList<>();
                                for (MessageInfo importantInfo : list) {
                                    bulletins.add(importantInfo.getTitle());
                                }
                                noticeAdapter = new NoticeItemAdapter(mContext, bulletins);
                                advertView.setAdapter(noticeAdapter);
                            }
                        }
                    }
                } else if (msgType == MessageType.TOPIC_EDDS_MESSAGE) {
                    // EDDS messages trigger a fresh read of stored messages instead of using the
                    // message payload.
                    loadBulletinNotice();
                }
            }
        }
    };

    private MdsStreamingCallback streamingCallback = new MdsStreamingCallback() {
        @Override
        public void onStreamingQuote(MdsQuoteResp resp) {
            super.onStreamingQuote(resp);
            // Each streamed quote reaches the adapter only when the response status is success,
            // the fragment is attached, the quote is present and an adapter exists.
            if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                if (isAdded() && !Utils.isNullOrEmpty(resp.getQuote()) && watchlistAdapter != null) {
                    watchlistAdapter.onRefreshStreamingQuote(resp.getQuote());
                }
            }
        }

        @Override
        protected void onStreamingQuotes(MdsQuotesResp resp) {
            super.onStreamingQuotes(resp);
            if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                if (isAdded() && !Utils.isNullOrEmpty(resp.getQuotes()) && watchlistAdapter != null) {
                    // A batch is applied quote by quote through the same adapter call as a single
                    // streamed quote.
                    for (MdsQuoteInfoResp quote : resp.getQuotes()) {
                        watchlistAdapter.onRefreshStreamingQuote(quote);
                    }
                }
            }
        }
    };

    /**
     * Stops streaming first so the previous list's quotes stop updating, and resets the disclaimer
     * quote type to 0. A null or empty Portfolio list shows the empty view and rechecks the
     * disclaimer without restarting streaming. Any other list, including an empty non-Portfolio
     * one, is stored in the paging helper; the adapter receives its current page and streaming
     * starts.
     */
    @Override
    public void setWatchlist(MarketWatchlistType type, List<MdsWatchListQuoteInfoResp> list) {
        watchlistAdapter.stopStreamingQuotes();
        if (quoteDisclaimerLayout != null) {
            quoteDisclaimerLayout.setQuoteType(0);
        }
        if (type == MarketWatchlistType.Portfolio && Utils.isNullOrEmpty(list)) {
            watchlistAdapter.setEmptyView();
            refreshQuoteDisclaimerVisibility();
        } else {
            pagingUtil.setAllData(list);
            List list1 = pagingUtil.getCurrentPageList();
            watchlistAdapter.updateData(list1);
            watchlistAdapter.startStreamingQuotes();
        }
    }

    /**
     * These view callbacks take no action in this tab.
     */
    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> list) {

    }

    @Override
    public void setChangeWatchlistState(MarketID marketID, String symbol, boolean exists) {

    }

    @Override
    public void deleteCustomGroup(boolean success) {

    }

    @Override
    public void setStockOptionsDocSigned(AccountCategory category, boolean success) {

    }

    @Override
    public void setPriceAlerts(List<MdsPriceAlertInfoResp> list) {

    }

    @Override
    public void setFavoriteWatchList(List<MdsWatchListQuoteInfoResp> list) {
        // After the base handling, it acts only once the root view exists. Logged in,
        // non-Portfolio known types refetch by type, Portfolio is left alone, and a null or UNKNOW
        // type reloads by group name ID. Logged out, an empty list is shown.
        super.setFavoriteWatchList(list);
        if (rootView != null) {
            if (isLogin()) {
                if (watchlistType != null && watchlistType != MarketWatchlistType.UNKNOW) {
                    if (this.watchlistType != MarketWatchlistType.Portfolio) {
                        controller.getWatchlist(this.watchlistType);
                    }
                } else {
                    controller.getWatchlistInfoListByNameId(groupNameId);
                }
            } else {
                this.setWatchlist(watchlistType, new ArrayList<MdsWatchListQuoteInfoResp>());
            }
        }
    }

    @Override
    public void putUploadData() {
        // Refreshes the bottom message, the watchlist, every index market's status and the index
        // section.
        super.putUploadData();
        getBottomMessage(bottomMessageText, MessageNo.Msg646);
        requestWatchlist();
        if (!Utils.isNullOrEmpty(marketIdList)) {
            for (Object marketId : marketIdList) {
                controller.queryMarketStatus((MarketID) marketId);
            }
        }
        refreshIndexSection();
    }

    /**
     * Unlike lazyData there is no login check, and any non-null type, UNKNOW included, loads by
     * type; only a null type loads by group name ID.
     */
    @Override
    public void updateWatchlist() {
        if (controller == null)
            return;
        if (watchlistType != null) {
            controller.getWatchlist(watchlistType);
        } else {
            controller.getWatchlistInfoListByNameId(groupNameId);
        }
    }

    /**
     * Logged in, Portfolio loads by type and every other tab uses the controller's no-argument
     * getWatchlist. Logged out, the spinner is stopped and an empty list is shown without a
     * request.
     */
    private void requestWatchlist() {
        if (controller != null) {
            if (isLogin()) {
                if (watchlistType != null && watchlistType == MarketWatchlistType.Portfolio) {
                    controller.getWatchlist(MarketWatchlistType.Portfolio);
                } else {
                    controller.getWatchlist();
                }
            } else {
                this.finishSwipeRefresh();
                this.setWatchlist(watchlistType, new ArrayList<MdsWatchListQuoteInfoResp>());
            }
        }
    }
}
