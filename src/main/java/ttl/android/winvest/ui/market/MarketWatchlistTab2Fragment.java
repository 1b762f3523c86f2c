/*
 * Shows a user's watchlist of quotes, with a swipeable pager of market indices above it and a
 * notice banner at the top. initData reads the launch arguments and narrows the market list used
 * by the index pager. It also builds the list adapter and its footers. Lists arrive from the
 * controller through setWatchlist, which pages the rows and restarts streaming for every market
 * found in the list. Market status and last-update times are merged into marketSubtitles as
 * "status=time" strings and shown for the page currently selected. Language, theme, login and
 * bulletin notifications reach the fragment through its subscriber callbacks and re-apply text,
 * colours or data.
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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
import ttl.android.winvest.ui.market.adapter.MarketWatchlistiAdapter;
import ttl.android.winvest.ui.market.imp.StockDetailSkipImp;

/***
 * 自选页面
 */
@SuppressLint("ValidFragment")
public class MarketWatchlistTab2Fragment extends BaseLazyInitFragment implements MarketWatchlistView, HeaderSortListener, INotifiable, PriceQuoteChangedListener {
    /**
     * Seeded by initData with "- = -" for each index market; the part before "=" is a label ID and
     * the part after it is a formatted time.
     */
    private HashMap marketSubtitles;// 各市场的状态与更新时间(市场,市场状态=更新时间)
    private ttlRecyclerView watchlistRecycler;
    /**
     * Markets whose quote streams were started for the current list; null until the first
     * setWatchlist call, and used to stop those streams before a new list replaces them.
     */
    private Set streamingMarkets;
    private PagingUtil pagingUtil;
    private ttlHeaderChangeSortView sortHeaderView;
    private NoticeItemAdapter noticeAdapter = null;
    private IndexViewPagerAdapter indexPagerAdapter;
    private MarketWatchlistiAdapter watchlistAdapter;
    private ttlVerticalAdvertView noticeAdvertView;
    private ttlTextView addTextView;
    private ttlTextView bottomMessageView;
    private ttlTextView dividerView;
    private ttlLinearLayout headerLayout;
    private ttlLinearLayout rootContainer;
    private ttlQuoteDisclaimerLayout quoteDisclaimerLayout;
    private AppBarLayout appBarLayout;
    private ttlLinearLayout indexLayout;
    private ttlImageView marketIconView;
    private ttlTextView marketNameView;
    private ttlTextView updateTimeView;
    private ttlViewPager indexViewPager;
    private PageIndicatorView pageIndicator;
    /**
     * Markets shown by the index pager, in page order, so a pager position indexes straight into
     * this list.
     */
    private List watchlistMarkets = new ArrayList();
    /**
     * Market of the index page now selected; stays HKEX when no supported market is returned.
     */
    private MarketID currentMarket = MarketID.HKEX;
    /**
     * Taken from the launch argument in initData; null or UNKNOW means the list is looked up by
     * watchlistNameId instead.
     */
    private MarketWatchlistType watchlistType;
    private String watchlistNameId;
    /**
     * Last language ID applied by refreshLanguage, compared on each call so an unchanged language
     * does no work.
     */
    private String currentLanguage = "";

    /**
     * When the app reports any supported index markets, the first one becomes the initial current
     * market; otherwise currentMarket keeps HKEX.
     */
    public MarketWatchlistTab2Fragment() {
        if (!Utils.isNullOrEmpty(watchlistMarkets = mvAppInstance.getWatchListSupportIndexMarket())) {
            currentMarket = (MarketID) watchlistMarkets.get(0);
        }
        mvRootLayoutID = R.id.rootLayoutMarketWatchlistTab;
    }

    /**
     * Field initializers run before the constructor body, so the controller already holds this
     * view when the constructor runs.
     */
    private MarketWatchlistController controller = new MarketWatchlistController(this);

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_watchlist_tab;
    }

    /**
     * Binds the views and configures the list and sort header; initTheme runs last because it
     * styles views found here.
     */
    @Override
    public void findViewById() {
        super.findViewById();
        indexLayout = (ttlLinearLayout) findViewById(R.id.layoutIndex);
        noticeAdvertView = (ttlVerticalAdvertView) findViewById(R.id.verAdvertView);
        marketIconView = (ttlImageView) findViewById(R.id.imgMarketIcon);
        marketNameView = (ttlTextView) findViewById(R.id.txtMarketName);
        updateTimeView = (ttlTextView) findViewById(R.id.txtUpdateTime);

        appBarLayout = (AppBarLayout) findViewById(R.id.layoutAppBar);
        sortHeaderView = (ttlHeaderChangeSortView) findViewById(R.id.stockListHeaderView);
        // The header layout comes from the configured quote style; the three labels inside it are
        // registered as sort triggers, and their clicks reach onSortType.
        int layout = mvAppInstance.getSimpleListQuoteStyle().getHeaderLayout();
        sortHeaderView.setViewLayoutID(layout, (view, labelLayout) -> {
            ttlTextView txtNameIDLabel = (ttlTextView) labelLayout.findViewById(R.id.txtNameIDLabel);
            txtNameIDLabel.setTextColorRscID("sys_list_header_font_color");
            ttlTextView txtCurrentPriceLabel = (ttlTextView) labelLayout.findViewById(R.id.txtCurrentPriceLabel);
            txtCurrentPriceLabel.setTextColorRscID("sys_list_header_font_color");
            ttlTextView txtRiseFallLabel = (ttlTextView) labelLayout.findViewById(R.id.txtRiseFallLabel);
            txtRiseFallLabel.setTextColorRscID("sys_list_header_font_color");
            view.registerClick(txtNameIDLabel, true);
            view.registerClick(txtCurrentPriceLabel, true);
            view.registerClick(txtRiseFallLabel, true);
        });

        indexViewPager = (ttlViewPager) findViewById(R.id.indexViewPager);
        pageIndicator = (PageIndicatorView) findViewById(R.id.piv_market_indicator);
        pageIndicator.setHasIndictor(true);

        watchlistRecycler = (ttlRecyclerView) findViewById(R.id.rlvWatchlish);
        // The item divider is given as a colour resolved now, so applyThemeChanges has to recolour
        // it when the theme changes.
        watchlistRecycler.setLayoutManager(new CustomLinearLayoutManager(mContext));
        watchlistRecycler.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        dividerView = (ttlTextView) findViewById(R.id.divider3);

        initSwipeRefreshLayout();
        initTheme();
    }

    /**
     * Applies colour resource IDs and current language to the static header parts; the divider
     * gets a resolved colour rather than an ID, which is why applyThemeChanges sets it again.
     */
    private void initTheme() {
        rootContainer = (ttlLinearLayout) getRootView();
        rootContainer.setBackgroundColorRscID("sys_bg_color");
        rootContainer.onThemeChanged();
        noticeAdvertView.setBackgroundColorRscID("sys_section_bg_color");
        noticeAdvertView.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_notice"));
        marketNameView.setTextColorRscID("sys_font_color");
        updateTimeView.setTextColorRscID("sys_font_sub_color");

        headerLayout = (ttlLinearLayout) findViewById(R.id.layoutHeader);
        headerLayout.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView divider = (ttlTextView) findViewById(R.id.divider2);
        divider.setBackgroundColorRscID("sys_separate_bg_color");
        headerLayout.changeLanguage();
        headerLayout.onThemeChanged();

        sortHeaderView.setBackgroundColorRscID("sys_section_bg_color");
        sortHeaderView.changeLanguage();
        sortHeaderView.onThemeChanged();
        dividerView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
    }

    @Override
    protected void lazyData() {
        if (isLogin()) {
            if (watchlistType != null && watchlistType != MarketWatchlistType.UNKNOW)
                controller.getWatchlist(watchlistType);
            else {
                controller.getWatchlistInfoListByNameId(watchlistNameId);
            }
        } else {
            setWatchlist(watchlistType, new ArrayList<>());
        }
        if (!Utils.isNullOrEmpty(watchlistMarkets)) {
            for (MarketID m : (List<MarketID>) watchlistMarkets)
                controller.queryMarketStatus(m);
        }
    }

    @Override
    public void initData() {
        super.initData();

        pagingUtil = new PagingUtil<>();
        marketSubtitles = new HashMap();
        // Each market starts with the placeholder "- = -" so that updateMarketTimeEntry, which
        // only edits entries containing "=", can fill in status and time later.
        if (!Utils.isNullOrEmpty(watchlistMarkets)) {
            for (MarketID m : (List<MarketID>) watchlistMarkets)
                marketSubtitles.put(m, "- = -");
        }

        if (mvArgumentValue != null) {
            // The list type comes from the primary argument, and the custom group's name ID comes
            // from the third argument; either may be absent.
            if (mvArgumentValue.getArgumentValue() != null && mvArgumentValue.getArgumentValue() instanceof MarketWatchlistType) {
                watchlistType = (MarketWatchlistType) mvArgumentValue.getArgumentValue();
            }
            if (mvArgumentValue.getArgumentValue3() != null && (mvArgumentValue.getArgumentValue3() instanceof WatchlistGroupInfo)) {
                watchlistNameId = ((WatchlistGroupInfo) mvArgumentValue.getArgumentValue3()).getNameID();
            }
        }
        if (watchlistType != null && !Utils.isNullOrEmpty(watchlistMarkets)) {
            // A null watchlistType skips this narrowing. Once a typed watchlist names
            // one market, the index pager is narrowed to that market alone. If that market is not
            // supported, the list is emptied and refreshIndexSection hides the index section.
            MarketID watchMarket = watchlistType.getMarketID();
            if (watchMarket != MarketID.ALL && MarketID.UNKNOW != watchMarket) {// 根据watchlistType获取到的市场
                // 添加判断是否已经存在该市场的watchList，不存在则移出
                if (MarketID.SHSZ == watchMarket) {
                    // An SHSZ watchlist prefers MAMK over SZMK. If neither is present, this branch
                    // leaves the list as it was, unlike the generic branch, which empties it.
                    if (watchlistMarkets.contains(MarketID.MAMK)) {
                        watchlistMarkets.clear();
                        watchlistMarkets.add(MarketID.MAMK);
                    } else if (watchlistMarkets.contains(MarketID.SZMK)) {
                        watchlistMarkets.clear();
                        watchlistMarkets.add(MarketID.SZMK);
                    }
                } else if (watchlistMarkets.contains(watchMarket)) {
                    watchlistMarkets.clear();
                    watchlistMarkets.add(watchMarket);
                } else {
                    watchlistMarkets.clear();
                }

                // After narrowing, the pager has at most one page, so the current market becomes
                // that page's market.
                if (!Utils.isNullOrEmpty(watchlistMarkets)) {
                    currentMarket = (MarketID) watchlistMarkets.get(0);
                }
            }
        }

        setupWatchlistAdapter(watchlistType);
        refreshIndexSection();
        loadBulletins();
    }

    /**
     * Hides the index block when there are no markets; otherwise it shows the current market's
     * icon and name. The pager adapter and indicator are built on the first call only, and later
     * calls just refresh the adapter's data.
     */
    private void refreshIndexSection() {
        if (Utils.isNullOrEmpty(watchlistMarkets)) {
            indexLayout.setVisibility(View.GONE);
        } else {
            indexLayout.setVisibility(View.VISIBLE);
            marketIconView.setImageDrawable(MarketIDExchange.getMarketDrawable(currentMarket));
            // MAMK and SZMK share one combined SHSZ title instead of their own exchange names.
            if (currentMarket == MarketID.MAMK || currentMarket == MarketID.SZMK) {
                marketNameView.setText(getLabelString("market_SHSZ_title"));
            } else {
                marketNameView.setText(MarketIDExchange.getMarketExchangeBy(currentMarket));
            }
            if (indexPagerAdapter == null) {
                // The indicator is sized from the market count at creation; later calls do not
                // resize it.
                pageIndicator.initIndicator(watchlistMarkets.size());
                pageIndicator.setSelectedPage(0);
                indexPagerAdapter = new IndexViewPagerAdapter(mContext, watchlistMarkets);
                // Only the time is forwarded, with an empty status, so updateMarketTimeEntry keeps
                // the status already stored for that market.
                indexPagerAdapter.setQuoteChangedListener(new PriceQuoteChangedListener() {
                    @Override
                    public void onRise(int theme) {}

                    @Override
                    public void onFall(int theme) {}

                    @Override
                    public void onNoRiseFall(int theme) {}

                    @Override
                    public void setLastUpdateTime(MarketID market, String marketState, int marketStatusResID, Date lastTradeTime) {
                        updateMarketTimeEntry(market, "",
                                DateUtility.formatDate(lastTradeTime, "yyyy-MM-dd HH:mm:ss"));// 更新市场更新时间
                    }
                });
                // Tapping an index opens function 140011 with the market, the index code and a
                // symbol type chosen by market.
                indexPagerAdapter.setItemClickEvent(new StockDetailSkipImp() {
                    @Override
                    public String getListenerKey() {
                        return mvFunctionCode;
                    }

                    @Override
                    public void onStockSkipPage(MarketID marketID, String stockCode) {
                        Logr.d("####onStockSkipPage:" + stockCode);
                        // Taps with no market or code do nothing.
                        if (!Utils.isNullOrEmpty(marketID) && !Utils.isNullOrEmpty(stockCode)) {
                            ActivityLaunchArgument activityArgument = new ActivityLaunchArgument();
                            activityArgument.setArgumentValue(marketID);
                            activityArgument.setArgumentValue2(stockCode);
                            // For example, MAMK passes SHSZIndex, USEX passes USIndex, and HKEX
                            // falls to the generic Index type.
                            if (marketID == MarketID.SZMK || marketID == MarketID.MAMK) {// 滬深指數
                                activityArgument.setArgumentValue3(SymbolType.SHSZIndex);
                            } else if (marketID == MarketID.USEX) {// 美國市場的指數
                                activityArgument.setArgumentValue3(SymbolType.USIndex);
                            } else {// 其他市场的指数
                                activityArgument.setArgumentValue3(SymbolType.Index);
                            }
                            startActivity("140011", activityArgument);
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
     * Creates a new adapter and adds its footers in this order: the add-stock row (non-Portfolio
     * lists only), the quote disclaimer (when configuration allows) and the bottom message.
     */
    private void setupWatchlistAdapter(MarketWatchlistType watchlistType) {
        watchlistAdapter = new MarketWatchlistiAdapter(mActivity);
        watchlistAdapter.setRecyclerScrollListener(watchlistRecycler);
        watchlistRecycler.setAdapter(watchlistAdapter);
        // The status view is shown only for the Portfolio list.
        watchlistAdapter.setShowStatusView((watchlistType != null && watchlistType == MarketWatchlistType.Portfolio));

        if (watchlistType == null || (watchlistType != MarketWatchlistType.Portfolio)) {
            // A null type also gets the add-stock row, because only Portfolio is excluded.
            ttlLinearLayout addLayout = new ttlLinearLayout(mContext);
            addLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));// 设置本身大小

            addTextView = new ttlTextView(mContext);
            addTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));// 设置本身大小
            addTextView.setGravity(Gravity.CENTER);
            addTextView.setPadding(0, (int) mContext.getResources().getDimension(R.dimen.dp8), 0, (int) mContext.getResources().getDimension(R.dimen.dp8));
            addTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp_14));
            addTextView.setTextColorRscID("sys_font_color");
            addTextView.setLabelID("label_addtext");
            addTextView.setCompoundDrawablePadding((int) mContext.getResources().getDimension(R.dimen.dp20));
            addTextView.setBackgroundDrawable(BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color")));
            addTextView.changeLanguage();
            addTextView.onThemeChanged();
            addTextView.setOnClickListener(new OnMultiClickListener() {
                @Override
                protected void onMulticlick(View view) {
                    // Opens function 400009 with a FALSE flag, the stock listener ID and argument
                    // type "STOCK".
                    ActivityLaunchArgument mActivityLaunchArgument = new ActivityLaunchArgument(Boolean.FALSE, Integer.valueOf(OpenQuoteDetailManager.LISTENER_ID_STOCK));
                    mActivityLaunchArgument.setArgumentType("STOCK");
                    startActivity("400009", mActivityLaunchArgument);
                }
            });

            addLayout.addView(addTextView);
            watchlistAdapter.addFootView(addLayout);
        }

        // quoteDisclaimerLayout stays null when the disclaimer is disabled, so later callers check
        // for null before using it.
        if (mvAppInstance.checkShowQuoteDisclaimer()) {
            quoteDisclaimerLayout = new ttlQuoteDisclaimerLayout(mContext);
            quoteDisclaimerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));// 设置本身大小
            quoteDisclaimerLayout.setPadding(
                    (int) mContext.getResources().getDimension(R.dimen.dp5),
                    (int) mContext.getResources().getDimension(R.dimen.dp5),
                    (int) mContext.getResources().getDimension(R.dimen.dp5),
                    (int) mContext.getResources().getDimension(R.dimen.dp5));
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
        // The bottom message footer is added for every list type.
        bottomMessageView = new ttlTextView(mContext);
        bottomMessageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));// 设置本身大小
        bottomMessageView.setPadding(
                (int) mContext.getResources().getDimension(R.dimen.dp5),
                (int) mContext.getResources().getDimension(R.dimen.dp5),
                (int) mContext.getResources().getDimension(R.dimen.dp5),
                (int) mContext.getResources().getDimension(R.dimen.dp5));
        bottomMessageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp_10));
        bottomMessageView.setTextColorRscID("sys_font_sub_color");
        bottomMessageView.onThemeChanged();
        watchlistAdapter.addFootView(bottomMessageView);

        if (watchlistType != null && watchlistType == MarketWatchlistType.Portfolio) {
            // For Portfolio, the hold tip is appended on a new line after whatever text the view
            // holds at this point, before getBottomMessage is called.
            String hold = bottomMessageView.getText() + "\n" + getLabelString("label_quote_hold_tips");
            bottomMessageView.setText(hold);
        }
        getBottomMessage(bottomMessageView, MessageNo.Msg646);
    }

    /**
     * 加载系统公告
     */
    private void loadBulletins() {
        // Skips the work when the fragment is not attached, since labels and adapters need the
        // context.
        if (isAdded()) {
            Map bulletins = (Map) mvAppInstance.getCompanyProperty("Bulletins");
            // Important messages are sorted in place by their natural order before their titles
            // are taken.
            List<MessageInfo> internalMessages = MessageManager.getInstance().getMessages(EDDSMessageType.Important);
            if (internalMessages != null) {
                Collections.sort(internalMessages);
            }
            if (noticeAdvertView != null) {
                // Visibility depends on whether there are messages, not on how many titles survive
                // the filter below.
                noticeAdvertView.setVisibility(Utils.isNullOrEmpty(internalMessages) ? View.GONE : View.VISIBLE);
                if (!Utils.isNullOrEmpty(internalMessages)) {
                    List<String> titles = new ArrayList<>();
                    for (MessageInfo msg : internalMessages) {
                        if (!Utils.isNullOrEmpty(msg.getTitle())) {
                            // Only the first line of each title is shown; for example, "A\nB"
                            // becomes "A". Messages with empty titles are dropped.
                            titles.add(msg.getTitle().split("\n")[0]);
                        }
                    }
                    noticeAdapter = new NoticeItemAdapter(mContext, titles);
                    noticeAdvertView.setAdapter(noticeAdapter);
                }
            }
        }
    }

    @Override
    public void setListener() {
        sortHeaderView.setSortListener(this);
        // An offset of 0 means the app bar is fully expanded; any collapse gives a negative
        // offset, which disables pull-to-refresh so a downward drag scrolls the header instead of
        // refreshing.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset >= 0)
                    getSwipeRefreshLayout().setEnabled(true);
                else
                    getSwipeRefreshLayout().setEnabled(false);
            }
        });

        // Opens function 150004 for bulletins when the company's Bulletins "Enable" flag parses
        // true, and otherwise opens 150003 for important messages.
        noticeAdvertView.setOnItemClickListener(new AdvertView.OnAdvertItemClickListener() {
            @Override
            public void onAdvertItemClick(Object itemData) {
                Map bulletins = (Map) mvAppInstance.getCompanyProperty("Bulletins");
                if (Utils.parseBoolean(bulletins.get("Enable"))) {
                    startActivity("150004", new ActivityLaunchArgument(EDDSMessageType.Bulletin));
                } else {
                    startActivity("150003", new ActivityLaunchArgument(EDDSMessageType.Important));
                }
            }
        });
        // The fixed notice icon uses the same routing as tapping a notice item.
        noticeAdvertView.getImgFixAdvert().setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View view) {
                Map bulletins = (Map) mvAppInstance.getCompanyProperty("Bulletins");
                if (Utils.parseBoolean(bulletins.get("Enable"))) {
                    startActivity("150004", new ActivityLaunchArgument(EDDSMessageType.Bulletin));
                } else {
                    startActivity("150003", new ActivityLaunchArgument(EDDSMessageType.Important));
                }
            }
        });
        ViewUtil.addOnScrollListener(watchlistRecycler, 2, new ViewUtil.LoadMoreCallback() {
            @Override
            public void onLoadMore() {
                // Load-more requests quotes only for the current page from pagingUtil, and only
                // when the list has rows.
                if (watchlistAdapter != null && watchlistAdapter.getDataCount() > 0) {
                    List pageDataList = pagingUtil.getCurrentPageList();
                    watchlistAdapter.sendQuestQuote(pageDataList, false);
                }
            }
        });

        watchlistAdapter.setPriceQuoteChangedListener(this);
        // Only the Portfolio list reloads from the adapter's reload request; other types ignore
        // it.
        watchlistAdapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                if (watchlistType != null && watchlistType == MarketWatchlistType.Portfolio) {
                    controller.getWatchlist(MarketWatchlistType.Portfolio);
                }
            }
        });
        watchlistAdapter.setItemClickCallback(new ItemClickCallback() {

            public void openQuote(int position, MdsWatchListQuoteInfoResp watchListQuoteInfo, View view) {
                // Rows without quote data are ignored; otherwise the quote detail page opens for
                // the row's market and symbol.
                if (watchListQuoteInfo == null) return;
                OpenQuoteDetailManager.openQuoteDetailPage((BaseNewActivity) mActivity,
                        watchListQuoteInfo.getMarketID(), watchListQuoteInfo.getSymbol());
            }
            @Override
            public void onItemClick(int position, Object argument, View view) {
                openQuote(position, (MdsWatchListQuoteInfoResp) argument, view);
            }
        });

        indexViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                pageIndicator.setSelectedPage(position);
                // The pager position indexes watchlistMarkets, the same list handed to
                // IndexViewPagerAdapter, so both stay in step.
                currentMarket = (MarketID) watchlistMarkets.get(position);
                marketIconView.setImageDrawable(MarketIDExchange.getMarketDrawable(currentMarket));
                if (currentMarket == MarketID.MAMK || currentMarket == MarketID.SZMK) {
                    marketNameView.setText(getLabelString("market_SHSZ_title"));
                } else {
                    marketNameView.setText(MarketIDExchange.getMarketExchangeBy(currentMarket));
                }
                // Shows the stored status and time of the newly selected market.
                refreshMarketTimeText();// 刷新更新时间
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    /**
     * Re-labels every view that holds a label ID, and re-sets the texts computed in code, such as
     * the market name and bottom message. Exceptions are logged and swallowed, so a failure here
     * does not end the notification callback.
     */
    private void refreshLanguage() {
        try {
            String currentLanguageId = mvLanguageManager.getCurrentLanguageID();
            if (currentLanguageId.equals(currentLanguage))
                return;
            else
                currentLanguage = currentLanguageId;

            sortHeaderView.changeLanguage();
            if (noticeAdvertView != null) noticeAdvertView.changeLanguage();
            if (headerLayout != null) headerLayout.changeLanguage();
            // The index adapter has no separate language hook here, so updateTheme is used to
            // redraw its labels.
            if (indexPagerAdapter != null) indexPagerAdapter.updateTheme();
            if (quoteDisclaimerLayout != null) quoteDisclaimerLayout.changeLanguage();
            if (addTextView != null) addTextView.changeLanguage();
            refreshMarketTimeText();// 刷新更新时间

            if (currentMarket == MarketID.MAMK || currentMarket == MarketID.SZMK) {
                marketNameView.setText(getLabelString("market_SHSZ_title"));
            } else {
                marketNameView.setText(MarketIDExchange.getMarketExchangeBy(currentMarket));
            }

            if (watchlistAdapter != null) watchlistAdapter.refreshStateTheme();

            getBottomMessage(bottomMessageView, MessageNo.Msg646); // 切换语言时刷新 bottomMessage
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("########market watchlist changeViewLanguage exception:" + e.getMessage());
        }
    }

    /**
     * 刷新当前市场的状态与更新时间
     */
    private void refreshMarketTimeText() {
        // Reads the current market's "status=time" entry, resolves the status as a label ID and
        // appends the time. Nothing changes when the market has no entry or the entry lacks "=".
        if (marketSubtitles.containsKey(currentMarket)) {
            String subtitle = (String) marketSubtitles.get(currentMarket);
            if (subtitle.contains("=")) {
                String[] parts = subtitle.split("=");
                updateTimeView.setText(getLabelString(parts[0]) + " " + parts[1]);
            }
        }
    }

    /**
     * 更新市场的状态与更新时间, 空值保留原值
     */
    private void updateMarketTimeEntry(MarketID market, String status, String time) {
        // Merges a new status or time into a market's entry, where an empty value keeps the old
        // part. For example, "- = -" with status S becomes "S= -", and a later time T gives "S=T".
        // Unknown markets are ignored.
        if (market == null) {
            return;
        }
        if (marketSubtitles.containsKey(market)) {
            String subtitle = (String) marketSubtitles.get(market);
            if (subtitle.contains("=")) {
                String[] parts = subtitle.split("=");
                if (!Utils.isNullOrEmpty(status)) {
                    parts[0] = status;
                }
                if (!Utils.isNullOrEmpty(time)) {
                    parts[1] = time;
                }
                // The rebuilt entry keeps the "status=time" shape that refreshMarketTimeText
                // splits on.
                marketSubtitles.put(market, parts[0] + "=" + parts[1]);
            }
            // The display is refreshed only when the updated market is the current one, because
            // refreshMarketTimeText reads currentMarket.
            refreshMarketTimeText();
        }
    }

    /**
     * Index data comes through IndexViewPagerAdapter, so this callback does nothing.
     */
    @Override
    public void setIndexs(List<MdsIndexInfoResp> indexs) {
    }

    /**
     * Replaces the list shown; this relies on watchlistAdapter, which setupWatchlistAdapter
     * creates in initData.
     */
    @Override
    public void setWatchlist(MarketWatchlistType type, List<MdsWatchListQuoteInfoResp> list) {
        // On the first call there is nothing to stop; later calls stop the previous list's streams
        // before recording the new markets.
        if (streamingMarkets == null) {
            streamingMarkets = new HashSet();
        } else {
            for (Object streamingMarket : streamingMarkets) {
                watchlistAdapter.stopStreamingQuotes((MarketID) streamingMarket);
            }
            streamingMarkets.clear();
        }
        if (!Utils.isNullOrEmpty(list)) {
            // The set removes duplicates, so a list with two HKEX rows and one USEX row streams
            // {HKEX, USEX}.
            for (MdsWatchListQuoteInfoResp watchlist : list) {
                streamingMarkets.add(watchlist.getMarketID());
            }
            Logr.i("#########################Watchlist markets ################### : " + streamingMarkets);
        }
        if (quoteDisclaimerLayout != null) {
            quoteDisclaimerLayout.setQuoteType(0);
        }
        // An empty Portfolio shows the empty view and re-checks the disclaimer. Every other case,
        // including an empty non-Portfolio list, goes through paging, so the add-stock footer
        // stays usable.
        if (type == MarketWatchlistType.Portfolio && Utils.isNullOrEmpty(list)) {
            watchlistAdapter.setData(null);
            watchlistAdapter.setEmptyView();
            refreshDisclaimerVisibility();
        } else {
            pagingUtil.setAllData(list);
            List pageDataList = pagingUtil.getCurrentPageList();
            watchlistAdapter.updateData(pageDataList);
            // Streams are started only after the adapter holds the new page, because
            // restartStreaming skips an empty adapter.
            restartStreaming();
        }
    }

    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> list) {
    }

    @Override
    public void setChangeWatchlistState(MarketID market, String symbol, boolean opreateType) {}

    /**
     * Unlike requestWatchlist, this passes UNKNOW through to getWatchlist and uses the name ID
     * only when the type is null.
     */
    @Override
    public void updateWatchlist() {
        if (controller == null) return;
        if (watchlistType != null) {
            controller.getWatchlist(watchlistType);
        } else {
            controller.getWatchlistInfoListByNameId(watchlistNameId);
        }
    }

    /**
     * Full reload: refreshes the bottom message, requests the list, queries every index market's
     * status and refreshes the index block.
     */
    @Override
    public void putUploadData() {
        super.putUploadData();
        getBottomMessage(bottomMessageView, MessageNo.Msg646); // 刷新 bottomMessage
        requestWatchlist();
        if (!Utils.isNullOrEmpty(watchlistMarkets)) {
            for (MarketID m : (List<MarketID>) watchlistMarkets)
                controller.queryMarketStatus(m);
        }
        refreshIndexSection();
    }

    /**
     * Only Portfolio is requested by type; other known types use the no-argument request. UNKNOW
     * uses the group name ID when one is set, and a null type falls back to the no-argument
     * request.
     */
    private void requestWatchlist() {
        if (controller != null) {
            if (isLogin()) {
                if (watchlistType != null && watchlistType != MarketWatchlistType.UNKNOW)
                    if (watchlistType == MarketWatchlistType.Portfolio)
                        controller.getWatchlist(watchlistType);
                    else
                        controller.getWatchlist();
                else if (watchlistType == MarketWatchlistType.UNKNOW && !Utils.isNullOrEmpty(watchlistNameId)) {
                    controller.getWatchlistInfoListByNameId(watchlistNameId);
                } else
                    controller.getWatchlist();
            } else {
                // Logged-out users get an empty list right away, so the refresh spinner is stopped
                // here rather than in afterSubmit.
                finishSwipeRefresh();
                setWatchlist(watchlistType, new ArrayList<>());
            }
        }
    }

    @Override
    public void setFavoriteWatchList(List<MdsWatchListQuoteInfoResp> list) {
        super.setFavoriteWatchList(list);
        // Ignored until the view exists. Portfolio is skipped because a favourites change does not
        // reload it.
        if (rootView != null) {
            if (isLogin()) {
                if (watchlistType != null && watchlistType != MarketWatchlistType.UNKNOW) {
                    if (watchlistType != MarketWatchlistType.Portfolio)
                        controller.getWatchlist(watchlistType);
                } else {
                    controller.getWatchlistInfoListByNameId(watchlistNameId);
                }
            } else {
                setWatchlist(watchlistType, new ArrayList<>());
            }
        }
    }

    @Override
    public void setPriceAlerts(List<MdsPriceAlertInfoResp> list) {}

    @Override
    public void setStockOptionsDocSigned(AccountCategory accountCategory, boolean signed) {}

    @Override
    public void setRandoms(TopRankType type, List<MarketRandomStockInfo> randoms) {}

    @Override
    public void createCustomGroup(WatchlistGroupInfo watchlistGroupInfo) {}

    @Override
    public void deleteCustomGroup(boolean isSuccess) {}

    /**
     * Only the status label is replaced; the empty time keeps the stored update time.
     */
    @Override
    public void setMarketStatus(MarketID marketID, MarketStatusInfoResp resp) {
        updateMarketTimeEntry(marketID, resp.getMarketStatus().getDisplayNameLabelID(), "");
    }

    /**
     * beforeSubmit and afterSubmit bracket each controller request with the swipe-refresh spinner;
     * afterSubmit also lets the adapter show an error view for the result model.
     */
    @Override
    public void beforeSubmit() {
        startSwipeRefresh();
    }

    @Override
    public void afterSubmit(UIModelBase model) {
        finishSwipeRefresh();
        if (watchlistAdapter != null) {
            watchlistAdapter.setErrorView(model);
        }
    }

    /**
     * Single-quote streaming is subscribed only while resumed, and the list streams are restarted
     * each time the fragment returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        MDSManager.getInstance().subscribeStreamQuote(streamCallback);
        restartStreaming();
    }

    @Override
    public void onPause() {
        super.onPause();
        MDSManager.getInstance().unSubscribeStreamQuote(streamCallback);
    }

    /**
     * Batch-quote streaming stays subscribed from attach to detach, through pause and resume,
     * using the same callback object as the single-quote subscription.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        MDSManager.getInstance().subscribeStreamQuotes(streamCallback);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        MDSManager.getInstance().unSubscribeStreamQuotes(streamCallback);
    }

    /**
     * Registers for settings and message notifications, which arrive through onRefreshSettings,
     * setMessage and loginNotifiable.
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
        // Stops every market stream started for the current list; this relies on watchlistAdapter
        // existing whenever streamingMarkets is set.
        if (streamingMarkets != null) {
            for (MarketID m : (Set<MarketID>) streamingMarkets)
                watchlistAdapter.stopStreamingQuotes(m);
        }
    }

    @Override
    public void onRefreshSettings(MessageType messageType) {
        super.onRefreshSettings(messageType);
        if (isAdded()) {
            // Language, theme and rise/fall colour changes are exclusive branches; the account
            // switch check below is separate and runs on its own.
            if (MessageType.CHANGE_LANGUAGE == messageType) {//刷新语言
                refreshLanguage();
            } else if (MessageType.CHANGE_THEME == messageType) {
                applyThemeChanges();
            } else if (MessageType.CHANGE_RISE_FALL_COLOR == messageType) {
                if (indexPagerAdapter != null) indexPagerAdapter.updateTheme();
                if (watchlistAdapter != null) watchlistAdapter.notifyDataSetChanged();
            }
            // Switching account reloads everything through putUploadData.
            if (MessageType.TOPIC_SWITCH_ACCOUNT == messageType) {
                putUploadData();
            }
        }
    }

    /**
     * Runs on the main looper, so bulletin updates posted by setMessage touch views on the UI
     * thread.
     */
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            Object messageObject = msg.obj;
            if (messageObject instanceof IMessage) {
                IMessage message = (IMessage) messageObject;
                MessageType messageType = message.getMessageType();
                if (messageType == MessageType.TOPIC_CMS_BULLETIN_MESSAGE) {// 公告
                    if (isAdded()) {
                        // CMS bulletins carry their message list with them, and their titles are
                        // shown whole, unlike loadBulletins, which keeps only the first line.
                        List<MessageInfo> messageInfos = (List<MessageInfo>) message.getMessageObject();
                        if (noticeAdvertView != null) {
                            noticeAdvertView.setVisibility((Utils.isNullOrEmpty(messageInfos)) ? View.GONE : View.VISIBLE);
                            if (!Utils.isNullOrEmpty(messageInfos)) {
                                List<String> titles = new ArrayList<>();
                                for (MessageInfo message1 : messageInfos) {
                                    titles.add(message1.getTitle());
                                }
                                noticeAdapter = new NoticeItemAdapter(mContext, titles);
                                noticeAdvertView.setAdapter(noticeAdapter);
                            }
                        }
                    }
                } else if (messageType == MessageType.TOPIC_EDDS_MESSAGE) {
                    // An EDDS message only signals a change; the important messages are read again
                    // from MessageManager.
                    loadBulletins();
                }
            }
        }
    };

    @Override
    public void setMessage(IMessage obj) {
        // Colour, language and theme changes are handled directly; bulletin messages are passed
        // through messageHandler. The value of what is not read by the handler.
        if (isAdded() && obj != null) {
            if (MessageType.CHANGE_RISE_FALL_COLOR == obj.getMessageType()) {
                if (indexPagerAdapter != null) indexPagerAdapter.updateTheme();
                if (watchlistAdapter != null) watchlistAdapter.notifyDataSetChanged();
            } else if (MessageType.CHANGE_LANGUAGE == obj.getMessageType()) {//刷新语言
                refreshLanguage();
            } else if (MessageType.CHANGE_THEME == obj.getMessageType()) {
                applyThemeChanges();
            } else if (obj.getMessageType() == MessageType.TOPIC_EDDS_MESSAGE//接收到系统公告
                    || obj.getMessageType() == MessageType.TOPIC_CMS_BULLETIN_MESSAGE) {//接收到系统重要公告
                Message message = new Message();
                message.obj = obj;
                message.what = 1;
                messageHandler.sendMessage(message);
            }
        }
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        // The disclaimer is told of every login message, even before the attached check below.
        if (quoteDisclaimerLayout != null) {
            quoteDisclaimerLayout.loginNotifiable(message);
        }
        if (isAdded() && message != null) {
            // After an app login, only Portfolio is reloaded.
            if (message.getMessageType() == MessageType.TOPIC_LOGIN || message.getMessageType() == MessageType.TOPIC_LOGIN_CMS) {// winvest 已經登錄完成
                if (isLogin()) {
                    if (watchlistType != null && watchlistType == MarketWatchlistType.Portfolio)
                        controller.getWatchlist(MarketWatchlistType.Portfolio);
                }
            } else if (message.getMessageType() == MessageType.TOPIC_LOGIN_MDS) {// mds 进行了登录操作
                // The message object is the login result; on success, quotes are refreshed and
                // streaming is restarted, and the index pages reload.
                if (message.getMessageObject()) {//mds 已經登錄成功
                    if (watchlistAdapter != null) {
                        watchlistAdapter.refreshQuote();
                        watchlistAdapter.startStreamingQuotes();
                    }
                    if (null != indexPagerAdapter) {
                        indexPagerAdapter.notifyData();
                    }
                }
            }
        }
    }

    /**
     * Re-applies theme colours. Views styled with colour resource IDs only need onThemeChanged,
     * but the add-stock background, the divider and the item decoration were given resolved
     * colours and have to be recomputed here.
     */
    private void applyThemeChanges() {
        if (null != rootContainer) rootContainer.onThemeChanged();
        if (null != headerLayout) headerLayout.onThemeChanged();
        if (null != watchlistRecycler)
            watchlistRecycler.refreshItemDecorationColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        if (null != watchlistAdapter) {
            watchlistAdapter.refreshStateTheme();
        }
        if (indexPagerAdapter != null) indexPagerAdapter.updateTheme();
        if (sortHeaderView != null) {
            sortHeaderView.onThemeChanged();
        }

        if (null != addTextView) {
            addTextView.setBackgroundDrawable(BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color")));
            addTextView.onThemeChanged();
        }
        if (null != bottomMessageView) {
            bottomMessageView.onThemeChanged();
        }
        if (null != quoteDisclaimerLayout) {
            quoteDisclaimerLayout.onThemeChanged();
        }
        if (null != dividerView) {
            dividerView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        }
        if (null != noticeAdvertView) {
            noticeAdvertView.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_notice"));
            noticeAdvertView.onThemeChanged();
        }

    }

    /**
     * On the first data load after selection, streaming is restarted so the list streams are
     * active for this page.
     */
    @Override
    public void onFragmentSelected(boolean isFirstInitData) {
        super.onFragmentSelected(isFirstInitData);
        if (isFirstInitData) {
            restartStreaming();//切换state, 重新开启streaming，确保在active状态
        }
    }

    /**
     * Sorting is done by the adapter on its own data; a null sort type is ignored.
     */
    @Override
    public void onSortType(CombineSortType combineSortType) {
        if (watchlistAdapter != null && combineSortType != null) {
            watchlistAdapter.sort(combineSortType);
        }
    }

    @Override
    public void onFall(int theme) {
    }

    @Override
    public void onNoRiseFall(int theme) {
    }

    @Override
    public void onRise(int theme) {
    }

    /**
     * Called by the list adapter, which gets this fragment as its quote listener; forwards the
     * quote time to the disclaimer with the delayed-snapshot label.
     */
    @Override
    public void setLastUpdateTime(MarketID marketID, String symbol, int id, Date lastUpdDate) {
        if (quoteDisclaimerLayout != null) {
            quoteDisclaimerLayout.setMultipleQuotesType(marketID, symbol, id, "label_delayed_snapshot_quotes_last15", DateUtility.formatDate(lastUpdDate, "yyyy-MM-dd HH:mm:ss"));
        }
    }


    /**
     * Streamed quotes are applied only when the response status is successful, the fragment is
     * attached, the quote data is not empty and the adapter exists.
     */
    MdsStreamingCallback streamCallback = new MdsStreamingCallback() {

        @Override
        public void onStreamingQuote(MdsQuoteResp quoteResp) {
            super.onStreamingQuote(quoteResp);
            if (WinvestServicesValidatorManager.isSuccessStatus(quoteResp) && isAdded() && !Utils.isNullOrEmpty(quoteResp.getQuote()) && watchlistAdapter != null) {
                watchlistAdapter.onRefreshStreamingQuote(quoteResp.getQuote());
            }
        }

        @Override
        protected void onStreamingQuotes(MdsQuotesResp quotesResp) {
            super.onStreamingQuotes(quotesResp);
            // A batch response updates the adapter one quote at a time.
            if (WinvestServicesValidatorManager.isSuccessStatus(quotesResp) && isAdded() && !Utils.isNullOrEmpty(quotesResp.getQuotes()) && watchlistAdapter != null) {
                for (MdsQuoteInfoResp quote : quotesResp.getQuotes()) {
                    watchlistAdapter.onRefreshStreamingQuote(quote);
                }
            }
        }
    };

    /**
     * The disclaimer is visible only when configuration allows it and the adapter reports that one
     * is needed; otherwise it is hidden, including when there is no adapter.
     */
    private void refreshDisclaimerVisibility() {
        boolean isValidation = mvAppInstance.checkShowQuoteDisclaimer();
        boolean visture = (watchlistAdapter != null && isValidation) ? watchlistAdapter.checkQuoteDisclaimerVisibleWithVA(true) : false;
        if (null != quoteDisclaimerLayout) {
            quoteDisclaimerLayout.setVisibility(visture ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Restarts by stopping every recorded market and then starting each one again. It does nothing
     * when the adapter has no data or no markets are recorded.
     */
    private void restartStreaming() {
        if (watchlistAdapter != null && !Utils.isNullOrEmpty(watchlistAdapter.getData()) && !Utils.isNullOrEmpty(streamingMarkets)) {
            for (Object streamingMarket : streamingMarkets) {
                watchlistAdapter.stopStreamingQuotes((MarketID) streamingMarket);
            }
            for (Object streamingMarket : streamingMarkets) {
                watchlistAdapter.startStreamingQuotes((MarketID) streamingMarket);
            }
        }
    }
}
