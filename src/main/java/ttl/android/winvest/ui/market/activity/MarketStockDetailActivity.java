/*
 * Shows one instrument's quote detail screen: a header with code, name, market badges, trading
 * status and a last-price line, above a swipeable pager of function fragments. initData reads the
 * launch arguments, installs a pager holding only the main quote fragment, and asks the controller
 * for symbol info. The controller answers through the MarketQuoteView setters and notifyQuoteInfo.
 * The first quote adds the remaining tabs and badges, and every quote is forwarded to each
 * fragment. Market and session status come from controller replies and from a streaming
 * subscription; both feed one status line and the fragments.
 */
package ttl.android.winvest.ui.market.activity;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;
import com.welnerix.utility.ViewUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import ttl.android.utility.AccessibilityUtils;
import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.controller.market.MarketQuoteController;
import ttl.android.winvest.controller.view.market.MarketQuoteView;
import ttl.android.winvest.custom_control.ttlDynamicImgView;
import ttl.android.winvest.custom_control.ttlViewPagerControl;
import ttl.android.winvest.listener.IAfterSearchStockListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.InternalMarketStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.MsgNewCategory;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.TradingSecSessionStatus;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.InstrumentMasterEnquiryResp;
import ttl.android.winvest.model.ui.admin.InstrumentMasterInfoResp;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.fno.CommodityInfo;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsTradingSessionStatusResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.trace.TraceServiceManager;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.MarketQuoteMarkPup;
import ttl.android.winvest.ui.market.OpenQuoteDetailManager;

/**
 * 股票行情详情
 */
public class MarketStockDetailActivity extends BaseNewActivity implements MarketQuoteView, IAfterSearchStockListener {

    private boolean isInitialized = true;

    private ttlImageView backImage;
    private ttlImageView shareImage;

    private ttlImageView searchImage;

    private ttlLinearLayout tabLayout;
    private ttlTextView quoteButton;
    private ttlTextView summaryButton;
    private ttlTextView infoButton;
    private ttlTextView analysisButton;
    private ttlTextView stockOptionButton;

    private ttlTextView currencyText; // 币种
    private ttlTextView symbolCodeText; // symbol
    private ttlTextView symbolNameText; // symbol name
    private ttlTextView tradeStateText; // 交易状态
    private ttlTextView quoteInfoText; // 最新价、涨跌、涨跌幅
    private ttlViewPagerControl quotePager;

    private BaseFragmentPagerAdapter pagerAdapter;
    /**
     * Pages in pager order. setupPager adds the main quote fragment first, and initTabs appends
     * the rest once the first quote arrives. The same list object is handed to the adapter, and
     * the setters below loop over it to push values into each BaseFragment.
     */
    private List fragmentList = new ArrayList();

    /**
     * Starts as the launch argument, but notifyQuoteInfo and setInstrumentCode overwrite it with
     * the symbol the server returns. Later symbol-info requests, the popup, tracking and option
     * lookups therefore use the server's form.
     */
    private String stockCode = "";
    private String currencyCode = "";
    /**
     * Stays HKEX when the launch argument holds no MarketID; setMarketID can replace it after
     * launch.
     */
    private MarketID marketId = MarketID.HKEX;
    private SymbolType symbolType = SymbolType.Stock;

    /**
     * 初始显示的标签索引值
     */
    private int initialPosition = 0;

    /**
     * Set by the first quote that reaches notifyQuoteInfo, so tabs and market badges are built
     * once even though quotes keep streaming in.
     */
    private volatile boolean quoteInitialized = false; // 是否已加载过报价
    /**
     * Badge images for dynamicImageView, keyed by their spoken description. LinkedHashMap keeps
     * insertion order, so badges show as market, then Stock Connect, then the
     * professional-investor badge.
     */
    private Map markerDrawables = new LinkedHashMap();
    /**
     * Badges found by queryRiskPiFlag. notifyQuoteInfo clears markerDrawables before rebuilding it
     * on the first quote, so a badge added earlier would be lost; merging this map back in after
     * the rebuild keeps it whichever reply comes first.
     */
    private Map pendingMarkerDrawables = new LinkedHashMap();
    private boolean isStockConnect = false;
    private boolean isPiProduct = false;

    private MarketQuoteController quoteController;

    /**
     * VA markets are preset to continuous trading in initData and setMarketStatus. Other markets
     * stay UNKNOW until a status reply or a stream update arrives.
     */
    private InternalMarketStatus marketStatus = InternalMarketStatus.UNKNOW;
    private TradingSecSessionStatus tradingSessionStatus = TradingSecSessionStatus.UnKnown;
    private String boardId = "";
    /**
     * Only snapshot quotes change this. While true, both the status line and the header show the
     * suspended label instead of market status.
     */
    private boolean isTradeSuspended = false; // 是否停牌
    /**
     * Time printed after the status label; replaced only when a quote says its last-update time
     * should be refreshed.
     */
    private Date lastUpdateDate;
    private String shortName;

    private ttlLinearLayout symbolCodeLayout;
    private ttlLinearLayout tradeStatusLayout; // 交易状态布局
    private ttlLinearLayout searchLayout;
    private ttlRelativeLayout stockInfoLayout;
    private ttlImageView refreshImage;
    private ttlLinearLayout newInfoLayout;  //最新资讯布局
    private ttlTextView commentButton;  //评论
    /**
     * Read from company properties in initData and passed with percentPlus to the percent-change
     * formatter for each quote.
     */
    private int precision; // 价格精度
    private boolean percentPlus;
    private ttlLinearLayout tabContainer;
    private MarketQuoteMarkPup markPopup;
    private ttlDynamicImgView dynamicImageView;

    /**
     * Loaded from the label talkback_selected_NumOfNum and filled with an empty string, the
     * 1-based tab position and lastTabIndex to build each tab's spoken description.
     */
    private String numOfNumFormat = ""; //选中标签第几个，共几个
    private ttlImageView dotView;

    /**
     * Incremented once per visible tab in every bindTabClicks call and never reset. bindTabClicks
     * runs from setupPager and again from initTabs, so the value ends as -1 plus the visible
     * counts of both calls; for example, 1 then 3 visible tabs gives 3.
     */
    private int lastTabIndex = -1;
    private boolean contrastFontColor = false;
    /**
     * Stays -1 until the first quote, then holds the quote's real flag; only 0 makes the header
     * show the delayed-quote icon.
     */
    private int realTimeStatus = -1;//是否延迟行情

    /**
     * Java runs field initializers before the constructor body, so tradingSessionCallback, though
     * declared at the end of the class, is already set when it is subscribed here. onDestroy
     * removes both registrations, and finish also removes the search listener.
     */
    public MarketStockDetailActivity() {
        super(false);
        mvRootLayoutID = R.id.llytRoot;
        quoteController = new MarketQuoteController(this);
        RuntimeData.getInstance().setAfterSearchStockListener(this);
        MDSManager.getInstance().subscribeTradingSessionStatusChanged(tradingSessionCallback);
        // The property is unboxed into a primitive boolean, so it must be present as a Boolean; a
        // missing value would throw a NullPointerException here.
        contrastFontColor = (boolean) mvAppInstance.getCompanyProperty("ContrastFontColor");
    }

    /**
     * 初始化基础数据
     */
    @Override
    public void initData() {
        super.initData();
        if (mvArgumentValue != null) {
            // Each launch value is taken only when it has the expected type; otherwise the field
            // defaults (HKEX, empty code, Stock) stay.
            if (mvArgumentValue.getArgumentValue() != null && mvArgumentValue.getArgumentValue() instanceof MarketID) {
                marketId = (MarketID) mvArgumentValue.getArgumentValue();
            }
            if (mvArgumentValue.getArgumentValue2() != null && mvArgumentValue.getArgumentValue2() instanceof String) {
                stockCode = (String) mvArgumentValue.getArgumentValue2();
            }
            if (mvArgumentValue.getArgumentValue3() != null && mvArgumentValue.getArgumentValue3() instanceof SymbolType) {
                symbolType = (SymbolType) mvArgumentValue.getArgumentValue3();
            }

            // An argument type of "news" opens on the second page and "analysis" on the third; any
            // other value keeps the quote page. The value is a pager position, so it only shows
            // the intended page if initTabs creates enough pages.
            if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentType())) {
                if ("news".equals(mvArgumentValue.getArgumentType())) {
                    initialPosition = 1;
                } else if ("analysis".equals(mvArgumentValue.getArgumentType())) {
                    initialPosition = 2;
                }
            }
        }

        // Worked out from market and code before any request, because the symbol-info query and
        // the news and analysis checks in addStockTabs depend on it.
        mvCurrentAccCategory = AppUtils.getAccountCategoryBy(marketId, stockCode);

        // VA markets get fixed open statuses here; setMarketStatus later overrides their reply
        // with the same continuous-trading status.
        if (marketId.isVAMarket()) {
            marketStatus = InternalMarketStatus.MarketStatus_CT;
            tradingSessionStatus = TradingSecSessionStatus.Open;
        }

        // 初始化交易状态、code
        tradeStatusLayout.setVisibility(View.VISIBLE);
        // By default the header shows trade status and hides the separate code line. FUND shows
        // the code line because its name header omits the code. BOND hides status, search and
        // share and relabels the quote tab.
        symbolCodeLayout.setVisibility(View.GONE);
        if (marketId != null && (marketId == MarketID.FUND || marketId == MarketID.BOND)) {
            tradeStatusLayout.setVisibility(View.GONE);
            if (marketId == MarketID.BOND) {
                searchImage.setVisibility(View.GONE);
                shareImage.setVisibility(View.GONE);
                quoteButton.setLabelID("label_bond_QuoteDetail_title");
                quoteButton.changeLanguage();
            } else if (marketId == MarketID.FUND) {
                symbolCodeLayout.setVisibility(View.VISIBLE);
            }
        }

        // These formats are per market and are also used by the price line in notifyQuoteInfo.
        mvPriceFormat = WinvestConfig.getInstance().getPriceFormat(marketId);
        mvAvgPriceFormat = WinvestConfig.getInstance().getAvgPriceFormat(marketId);
        mvAmountFormat = WinvestConfig.getInstance().getAmountFormat(marketId);
        precision = (int) WinvestConfig.getInstance().getCompanyProperty("Precision");
        percentPlus = (boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus");
        // Draws the header from the launch values before any reply. No delay or suspended icon
        // appears yet, because realTimeStatus is -1 and isTradeSuspended is false.
        updateSymbolHeader(realTimeStatus, isTradeSuspended);
        // 初始化Tabs
        setupPager();
        // setupPager leaves pagerAdapter null only when it redirected to login and finished the
        // activity, so no requests are sent in that case.
        if (pagerAdapter == null) {
            return;
        }
        // 获取SymbolInfo信息
        quoteController.getSymbolInfo(mvCurrentAccCategory, marketId, formatStockCodeByMarket(stockCode, marketId));
        //查询是否是专业投资者
        queryRiskPiFlag();
    }

    /**
     * Adds the pages after the main quote fragment, using the symbolType the first quote reported.
     * A null type or SHSZIndex keeps the single quote page. It is called from notifyQuoteInfo only
     * while quoteInitialized is still false.
     */
    private void initTabs() {
        if (symbolType == null || symbolType == SymbolType.SHSZIndex) {
            return;
        }

        ActivityLaunchArgument arg = new ActivityLaunchArgument();
        arg.setArgumentValue(marketId);
        arg.setArgumentValue2(stockCode);

        // When this function is enabled, its fragment comes straight after the quote page, and the
        // comment tab is made visible for it.
        if (mvAppInstance.isFunctionEnable("180002")) {
            BaseFragment summaryFragment = mvAppInstance.createFragmentFunction("180002", arg);
            commentButton.setVisibility(View.VISIBLE);
            fragmentList.add(summaryFragment);
        }

        // Stock gets the fund-event, news, analysis and option pages; types other than Stock and
        // Token get news and introduction.
        if (symbolType == SymbolType.Stock) {
            // 添加股票相关Tab
            addStockTabs(arg);
        } else if (symbolType == SymbolType.Token) {
            addTokenTabs(arg);
        } else {
            // 添加最新资讯和简介Tab
            addNewsAndInfoTabs(arg);
        }

        // 绑定tab事件
        bindTabClicks();

        adjustTabContainerLayout();

        // Replaces the adapter's pages with the full list.
        pagerAdapter.setPagerItems(fragmentList);
        // When no news or analysis page was requested, a position remembered by the pager is
        // reused if it fits the new page count. For example, a restore position of 2 opens the
        // third page when there are 3 pages, but stays on the first when there are only 2.
        int index = quotePager.getRestorePosition();
        if (initialPosition == 0 && index != 0) {
            if (index < quotePager.getAdapter().getCount()) {
                initialPosition = index;
            }
        }
        // Set again here because setupPager applied it while only the quote page existed.
        quotePager.setCurrentItem(initialPosition);
        updateTabSelection(initialPosition);

        // lastTabIndex is passed as the "of N" count in each spoken description.
        updateTabDescriptions(lastTabIndex);
    }

    /**
     * 循环获取标签所有子view，设置事件
     */
    private void bindTabClicks() {
        // Gives each visible tab view a 0-based tag counting only visible tabs; a click selects
        // the pager page with that index, and updateTabSelection compares the same value. Hidden
        // views lose their listener but keep any tag from an earlier call.
        int count = tabLayout.getChildCount();
        int visibleIndex = -1;
        for (int i = 0; i < count; i++) {
            View tabView = tabLayout.getChildAt(i);
            // Clearing first means a tab hidden since a previous call stops responding.
            tabView.setOnClickListener(null);
            if (tabView.getVisibility() == View.VISIBLE) {
                visibleIndex++;
                lastTabIndex++;
                tabView.setTag(visibleIndex);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                // Only the last child by layout index loses the right margin, whether or not it is
                // the last visible one.
                params.setMargins(0, 0, i == count - 1 ? 0 : (int) getResources().getDimension(R.dimen.dp12), 0);
                tabView.setPadding((int) getResources().getDimension(R.dimen.dp4), 0, (int) getResources().getDimension(R.dimen.dp4), 0);
                tabView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Share is offered only after the quote tab is clicked; clicking any other
                        // tab hides it.
                        if (v.getId() == R.id.txtBtnQuote) {
                            shareImage.setVisibility(View.VISIBLE);
                        } else {
                            shareImage.setVisibility(View.GONE);
                        }

                        if (v.getTag() != null && v.getTag() instanceof Integer) {
                            int index = (Integer) v.getTag();
                            // Ignores a tag at or beyond the adapter's page count, for example a
                            // visible tab without a created fragment.
                            if (index < quotePager.getAdapter().getCount()) {
                                quotePager.setCurrentItem(index);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 标签容器放不下时占满返回键与搜索区之间的区域，否则居中显示
     */
    private void adjustTabContainerLayout() {
        // Posted so it runs after layout, when the edges and the container's measured width are
        // known. The space is the gap between the back icon's right edge and the search area's
        // left edge. If the tabs plus 2dp exceed it, the container is stretched across the gap;
        // otherwise it is centred. Example: with a gap of 300px and tabs of 298px at density 2,
        // 298 + 4 = 302 > 300, so it is stretched.
        tabContainer.post(new Runnable() {
            @Override
            public void run() {
                int width = searchLayout.getLeft() - backImage.getRight();
                if (tabContainer.getMeasuredWidth() + Utils.dip2px(context, 2) > width) {
                    RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    rl.addRule(RelativeLayout.CENTER_VERTICAL);
                    rl.addRule(RelativeLayout.RIGHT_OF, R.id.iv_back);
                    rl.addRule(RelativeLayout.LEFT_OF, R.id.layoutSearch);
                    tabContainer.setLayoutParams(rl);
                } else {
                    RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    rl.addRule(RelativeLayout.CENTER_IN_PARENT);
                    tabContainer.setLayoutParams(rl);
                }
            }
        });
    }

    /**
     * Hides every optional tab view, creates only the main quote fragment and installs the
     * adapter. initTabs adds the other pages after the first quote.
     */
    private void setupPager() {
        ActivityLaunchArgument arg = new ActivityLaunchArgument();

        arg.setArgumentValue(marketId);
        arg.setArgumentValue2(stockCode);

        newInfoLayout.setVisibility(View.GONE);
        summaryButton.setVisibility(View.GONE);
        commentButton.setVisibility(View.GONE);
        analysisButton.setVisibility(View.GONE);
        stockOptionButton.setVisibility(View.GONE);

        // The main page's function code depends on the market: one each for FUND, BOND and VA
        // markets, and the default for all others or a null market.
        String functionCode = "140002";
        if (marketId != null) {
            if (marketId == MarketID.FUND) {
                functionCode = "140016";
            } else if (marketId == MarketID.BOND) {
                functionCode = "140029";
            } else if (marketId.isVAMarket()) {
                functionCode = "140020";
            } else {
                functionCode = "140002";
            }
        }

        // If that function needs login and the user is not logged in, this opens login with the
        // activity's own function code and argument, then finishes and leaves pagerAdapter null.
        FunctionInfo func = mvAppInstance.getActiveFunctionInfo(functionCode);
        if (func != null && func.getIsLoginrequire() && !isLogin()) {
            redirectToLoginPage(mvFunctionCode, arg);
            finish();
            return;
        }

        // 添加股票行情Tab
        Fragment stockFragment = WinvestConfig.getInstance().createFragmentFunction(functionCode, arg);
        fragmentList.add(stockFragment);

        bindTabClicks();

        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        pagerAdapter.setUserFragmentHasCode(true);
        quotePager.setAdapter(pagerAdapter);
        // Only one page exists now, so a requested news or analysis position is applied again by
        // initTabs.
        quotePager.setCurrentItem(initialPosition);
        updateTabSelection(initialPosition);
    }

    /**
     * 初始化页面布局
     */
    @Override
    public int layout() {
        return R.layout.wv_activity_market_stock_detail;
    }

    /**
     * 查找当前页面所有控件
     */
    @Override
    public void findViewById() {
        super.findViewById();
        symbolCodeLayout = (ttlLinearLayout) findViewById(R.id.layoutSymbolCode);
        tradeStatusLayout = (ttlLinearLayout) findViewById(R.id.layoutTradeStatus);
        backImage = (ttlImageView) findViewById(R.id.iv_back);
        searchImage = (ttlImageView) findViewById(R.id.imgSearch);
        shareImage = (ttlImageView) findViewById(R.id.iv_share);
        tabLayout = (ttlLinearLayout) findViewById(R.id.layoutTab);
        quoteButton = (ttlTextView) findViewById(R.id.txtBtnQuote);
        summaryButton = (ttlTextView) findViewById(R.id.txtBtnSummary);
        commentButton = (ttlTextView) findViewById(R.id.txtBtnComment);
        newInfoLayout = (ttlLinearLayout) findViewById(R.id.layoutNewInfo);
        infoButton = (ttlTextView) findViewById(R.id.txtBtnInfo);
        analysisButton = (ttlTextView) findViewById(R.id.txtBtnAnalysis);
        stockOptionButton = (ttlTextView) findViewById(R.id.txtBtnSOption);
        dotView = (ttlImageView) findViewById(R.id.viewDot);
        dynamicImageView = (ttlDynamicImgView) findViewById(R.id.dynamicImgView);
        currencyText = (ttlTextView) findViewById(R.id.txtCurrency);
        symbolCodeText = (ttlTextView) findViewById(R.id.txtSymbolCode);
        symbolNameText = (ttlTextView) findViewById(R.id.txtSymbolName);
        refreshImage = (ttlImageView) findViewById(R.id.imgDetailRefresh);
        tradeStateText = (ttlTextView) findViewById(R.id.txtTradeState);
        quoteInfoText = (ttlTextView) findViewById(R.id.txtQuetoinfo);
        quotePager = (ttlViewPagerControl) findViewById(R.id.vpMarketStockQuote);

        // Besides theming, applyTheme fetches tabContainer and searchLayout, which
        // adjustTabContainerLayout and the share handler use.
        applyTheme();
    }

    /**
     * 应用主题
     */
    private void applyTheme() {
        ttlLinearLayout rootlayout = (ttlLinearLayout) findViewById(R.id.llytRoot);
        rootlayout.setBackgroundColorRscID("sys_bg_color");

        ttlRelativeLayout headerLayout = (ttlRelativeLayout) findViewById(R.id.rlyt_header);
        headerLayout.setBackgroundColorRscID("sys_header_bg");
        tabContainer = (ttlLinearLayout) findViewById(R.id.layoutTabContainer);

        searchLayout = (ttlLinearLayout) findViewById(R.id.layoutSearch);

        stockInfoLayout = (ttlRelativeLayout) findViewById(R.id.layoutStockInfo);
        stockInfoLayout.setBackgroundColorRscID("sys_section_bg_color");

        backImage.setDrawableRscID("icon_back");
        backImage.setContentDescLabelID("talkback_back");

        shareImage.setDrawableRscID("icon_share");
        shareImage.setContentDescLabelID("talkback_share");

        refreshImage.setDrawableRscID("trading_icon_refresh_red");
        refreshImage.setContentDescLabelID("talkback_refresh");

        searchImage.setDrawableRscID("nav_icon_search_white");
        searchImage.setContentDescLabelID("talkback_search");
        // Each tab gets its own ColorStateList; setSelectedRecursive switches the selected state
        // that picks the colour.
        quoteButton.setTextColor(createTabTextColors());
        summaryButton.setTextColor(createTabTextColors());
        commentButton.setTextColor(createTabTextColors());
        infoButton.setTextColor(createTabTextColors());
        analysisButton.setTextColor(createTabTextColors());
        stockOptionButton.setTextColor(createTabTextColors());

        // Lets a company property swap the status text colour for the contrast font colour.
        if (contrastFontColor) {
            tradeStateText.setTextColorRscID("sys_font_sub_color");
        } else {
            tradeStateText.setTextColorRscID("sys_label_text_font_color");
        }

        symbolNameText.setTextColorRscID("sys_font_color");

        // The dot is a filled GradientDrawable in the themed colour rather than an image resource.
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(SkinEngineManager.getInstance().getColorByRscId("analyse_message_dot_bg_color"));
        dotView.setBackground(gd);

        //头部分割线颜色
        ttlTextView headerLine = (ttlTextView) findViewById(R.id.marketdetail_header_divider);
        headerLine.setBackgroundColorRscID("sys_top_header_separate_color");

        // Read here, so spoken tab descriptions depend on the theme being applied before initTabs
        // runs.
        numOfNumFormat = getLabelString("talkback_selected_NumOfNum");

        // Applies theme and language to the whole tree once all resource IDs above have been
        // assigned.
        rootlayout.onThemeChanged();
        rootlayout.changeLanguage();
    }

    /**
     * 更新标签选中状态及交易状态/行情信息的显示
     *
     * @param position：选中项索引
     */
    private void updateTabSelection(int position) {
        // 更新标签的选中状态
        int count = tabLayout.getChildCount();
        // Marks each visible tagged tab as selected when its tag equals the pager position, and
        // all others as unselected.
        for (int i = 0; i < count; i++) {
            View v = tabLayout.getChildAt(i);
            if (v.getVisibility() != View.VISIBLE) {
                continue;
            }

            if (v.getTag() != null && v.getTag() instanceof Integer) {
                int tag = (Integer) v.getTag();
                setSelectedRecursive(v, position == tag);
            }
        }

        // This lookup uses the position as a layout child index, not as a tag. The quote tab shows
        // the trade-status line; any other tab shows the price line. A null child leaves both
        // lines unchanged.
        View tag = tabLayout.getChildAt(position);

        if (tag == null) {
            return;
        }

        if (tag.getId() == R.id.txtBtnQuote) {
            tradeStateText.setVisibility(View.VISIBLE);
            quoteInfoText.setVisibility(View.GONE);
        } else {
            tradeStateText.setVisibility(View.GONE);
            quoteInfoText.setVisibility(View.VISIBLE);
        }
    }

    private ColorStateList createTabTextColors() {
        // Order matters because ColorStateList takes the first entry that matches: the unselected
        // colour is listed first, then the selected one.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_selected}, // not selected
                new int[]{android.R.attr.state_selected}, // selected
        };
        int[] colors = new int[]{
                SkinEngineManager.getInstance().getColorByRscId("sys_header_tab_unselect_font_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_header_tab_select_font_color")
        };
        return new ColorStateList(states, colors);
    }

    /**
     * 遍历子view，设置选中状态
     */
    private void setSelectedRecursive(View v, boolean selected) {
        // Only text views get the state. Containers are walked so that a tab built as a layout
        // still marks the text inside it.
        if (v instanceof ttlTextView) {
            v.setSelected(selected);
        } else if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                setSelectedRecursive(group.getChildAt(i), selected);
            }
        }
    }

    /**
     * 添加最新资讯和简介Tab
     */
    private void addNewsAndInfoTabs(ActivityLaunchArgument arg) {

        // The news page is added when WarrantEnable is "true" or the type is not CBBC, Warrant or
        // DW. For example, a Warrant with WarrantEnable false gets only the introduction page.
        if (WinvestConfig.getInstance().getCompanyProperty("WarrantEnable").toString().equals("true")
                || !(symbolType == SymbolType.CBBC || symbolType == SymbolType.Warrant || symbolType == SymbolType.DW)) {
            // Set on the shared argument before the news fragment is created; the introduction
            // fragment below receives the same argument with this value.
            arg.setArgumentValue3(MsgNewCategory.StockNewsFocus);
            // 最新资讯
            if (mvAppInstance.isFunctionEnable("140014")) {
                Fragment fragment = WinvestConfig.getInstance().createFragmentFunction("140014", arg);
                newInfoLayout.setVisibility(View.VISIBLE);
                fragmentList.add(fragment);
            }
        }
        // 简介
        if (mvAppInstance.isFunctionEnable("140013")) {
            Fragment fragment = WinvestConfig.getInstance().createFragmentFunction("140013", arg);
            // The introduction page reuses the analysis tab view under a different label, so the
            // analysis slot reads as introduction for these types.
            analysisButton.setVisibility(View.VISIBLE);
            analysisButton.setText(getLabelString("label_introduction"));
            fragmentList.add(fragment);
        }
    }

    /**
     * 添加股票相关Tab
     */
    private void addStockTabs(ActivityLaunchArgument arg) {
        // 添加基金大事件Tab
        if (marketId != null && marketId == MarketID.FUND) {
            // The fund-events page exists only for FUND and uses the summary tab.
            if (mvAppInstance.isFunctionEnable("140017")) {
                Fragment fragment = mvAppInstance.createFragmentFunction("140017", arg);
                summaryButton.setVisibility(View.VISIBLE);
                fragmentList.add(fragment);
            }
        }

        // 添加最新资讯
        if (mvAppInstance.isFunctionEnable("140003")
                && MDSManager.getInstance().isQuoteNewsEnable(mvCurrentAccCategory, marketId)
                && MDSManager.getInstance().isMarketSupport(mvCurrentAccCategory, marketId)) {

            Fragment fragment = WinvestConfig.getInstance().createFragmentFunction("140003", arg);
            newInfoLayout.setVisibility(View.VISIBLE);
            fragmentList.add(fragment);

        }

        // 股票行情分析
        if (marketId != null && marketId != MarketID.FUND
                && mvAppInstance.isFunctionEnable("140004")
                && MDSManager.getInstance().isQuoteAnalysisEnable(mvCurrentAccCategory, marketId)) {
            Fragment fragment = WinvestConfig.getInstance().createFragmentFunction("140004", arg);
            analysisButton.setVisibility(View.VISIBLE);
            analysisButton.setText(getLabelString("analysis_title"));
            fragmentList.add(fragment);
        }

        // 股票期权
        boolean stockOptionEnable = (boolean) mvAppInstance.getCompanyProperty("StockOptionEnable");
        List<CommodityInfo> optionList = RuntimeData.getInstance().getStockOptions(stockCode);
        boolean hasOption = !(Utils.isNullOrEmpty(optionList));

        if (stockOptionEnable && hasOption && mvAppInstance.isFunctionEnable("400037")) {

            // The same argument object used for the earlier pages is changed here to the OOP
            // series code, the SOption type, the first option's values, and "<code>|<market code>"
            // as the fifth value.
            arg.setArgumentType(SeriesType.OOP.getCode());
            arg.setArgumentValue3(SymbolType.SOption);
            arg.setArgumentValue4(optionList.get(0).getValues());
            arg.setArgumentValue5(stockCode.concat("|").concat(marketId.getCode()));

            Fragment fragment = WinvestConfig.getInstance().createFragmentFunction("400037", arg);
            stockOptionButton.setVisibility(View.VISIBLE);
            fragmentList.add(fragment);
        }
    }

    /**
     * 添加Token Tab
     */
    private void addTokenTabs(ActivityLaunchArgument arg) {
    }

    @Override
    public void setBondMaturityDate(String date) {
        // ignore
    }

    @Override
    public void setBondCouponFrequency(String frequency) {
        // ignore
    }

    @Override
    public void setBondCouponRate(BigDecimal couponRate) {
        // ignore
    }

    @Override
    public void setPriceDecimal(int decimal) {
        // 现价精度
        List fragmentList = this.fragmentList;
        if (fragmentList != null) {
            for (Fragment fragment : (List<Fragment>) fragmentList) {
                if (fragment != null && fragment instanceof BaseFragment) {
                    BaseFragment baseFragment = (BaseFragment) fragment;
                    baseFragment.setPriceDecimal(decimal);
                }
            }
        }

    }

    @Override
    public void setQtyDecimal(int decimal) {
        List fragmentList = this.fragmentList;
        if (fragmentList != null) {
            for (Fragment fragment : (List<Fragment>) fragmentList) {
                if (fragment != null && fragment instanceof BaseFragment) {
                    BaseFragment baseFragment = (BaseFragment) fragment;
                    baseFragment.setQtyDecimal(decimal);
                }
            }
        }
    }

    @Override
    public void setLotSize(BigDecimal lotSize) {
        // ignore
    }

    @Override
    public void setMinDenomination(BigDecimal minDeno) {
        // ignore
    }

    @Override
    public void setExchangeRate(BigDecimal rate) {
        // ignore
    }

    @Override
    public void setMarginPercent(BigDecimal percent) {
        // ignore
    }

    @Override
    public void createCustomGroup(WatchlistGroupInfo gpInfo) {

    }

    @Override
    public void updateWatchlist() {

    }

    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> group) {

    }

    @Override
    public void setChangeWatchlistState(MarketID marketID, String stockCode, boolean isInWatchlist) {

    }

    @Override
    public void deleteCustomGroup(boolean isDeleteWl) {

    }

    @Override
    public void setInstrumentCode(String instrumentCode, String cookieStr) {
        // cookieStr is not used; the header is redrawn with the new code.
        this.stockCode = instrumentCode;
        updateSymbolHeader(realTimeStatus, isTradeSuspended);
    }

    @Override
    public int getListenerID() {
        return OpenQuoteDetailManager.LISTENER_ID_STOCK;
    }

    @Override
    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;

        // For FUND the currency badge gets its text and a 1dp stroke in the currency's colour,
        // with 4dp corners on a transparent fill.
        if (marketId != null && marketId == MarketID.FUND) {
            int color = MarketIDExchange.getColorByCurrency(currencyCode);
            currencyText.setTextColor(color);
            currencyText.setText(MarketIDExchange.getCurrencyBy(currencyCode));
            currencyText.setBackground(BtnClickStateChange.setStrokeRadiusBg(
                    Color.TRANSPARENT, Utils.dip2px(this, 4), Utils.dip2px(this, 1), color));
        }

        // Only fragments already added receive the code here. The first notifyQuoteInfo pass sends
        // it again to every fragment, including those initTabs has just created.
        List fragmentList = this.fragmentList;
        if (fragmentList != null) {
            for (Fragment fragment : (List<Fragment>) fragmentList) {
                if (fragment instanceof BaseFragment) {
                    BaseFragment baseFragment = (BaseFragment) fragment;
                    if (baseFragment.isAdded()) {
                        baseFragment.setCurrencyCode(currencyCode);
                    }
                }
            }
        }
    }

    @Override
    public void setInstrumentShortName(String instrumentShortName) {
        // Redraws the header with the name and records a tracking event with asset class, code and
        // name every time this is called.
        this.shortName = instrumentShortName;
        updateSymbolHeader(realTimeStatus, isTradeSuspended);
        HashMap<String, String> trackParams = new HashMap<>();
        trackParams.put("asset_class", marketId.getCode());
        trackParams.put("stock_code", stockCode);
        trackParams.put("product_name", instrumentShortName);
        TraceServiceManager.getInstance().addTrack("Stock_Quote", trackParams);
    }

    @Override
    public void setInstrumentIssuerName(String issuerName) {
        // ignore
    }

    @Override
    public void setMarketStatus(MarketID marketID, MarketStatusInfoResp marketStatusResp) {
        // A null reply is ignored and keeps the previous status.
        if (marketStatusResp == null) {
            return;
        }

        // MARKET状态
        marketStatus = marketStatusResp.getStatus();

        // VA markets always show continuous trading, whatever status the reply carries.
        if (marketID.isVAMarket()) {
            marketStatus = InternalMarketStatus.MarketStatus_CT;
        }

        updateTradeStatusText();
    }

    @Override
    public void setInternalMarketStatus(InternalMarketStatus marketStatus) {
        this.marketStatus = marketStatus;
        // An UNKNOW or NULL status triggers a new status query with the current boardId, which
        // stays empty until setBoardID is called.
        if (marketStatus == InternalMarketStatus.UNKNOW || marketStatus == InternalMarketStatus.MarketStatus_NULL) {
            quoteController.queryMarketStatus(marketId, boardId);
        }

        updateTradeStatusText();
    }

    /**
     * The visible text and the spoken description differ. Only the visible text gets the device
     * default time zone's short standard-time name appended, and only when
     * MarketDisplayTimeZoneEnable is true.
     */
    private void updateTradeStatusText() {
        if (tradeStateText != null) {
            if (isTradeSuspended) {
                tradeStateText.setText(getLabelString("label_trade_status_suspended"));
            } else {
                String label = getLabelString(marketStatus.getMarketStatus().getDisplayNameLabelID());
                String status = label.concat(" " + AppUtils.formatMarketDate(marketId, lastUpdateDate, "yyyy-MM-dd HH:mm:ss", true));
                tradeStateText.setContentDescription(status);
                tradeStateText.setText(((Boolean) WinvestConfig.getInstance().getCompanyProperty("MarketDisplayTimeZoneEnable") ?
                        status.concat(" " + TimeZone.getDefault().getDisplayName(false, 0)) : status));
            }
        }
    }

    /**
     * Builds the header as a styled string. For example, code 700 and name ABC give "700 ABC  " (9
     * chars): a colour span over chars 0 to 3, and an image span replacing the final space at 8 to
     * 9 when a status icon applies.
     */
    private void updateSymbolHeader(int real, boolean isTradeSuspend) {
        String symbol = Utils.trim(stockCode, true);
        String name = Utils.trim(shortName, true);
        Drawable statusDrawable = null;
        String statusText = "";
        if (isTradeSuspend) {
            // The English icon is used only when the language ID is exactly en_US. Suspension
            // takes precedence, so the delay icon appears only for a trading instrument with real
            // equal to 0.
            statusDrawable = SkinEngineManager.getInstance().getDrawable(mvLanguageManager.getCurrentLanguageID().equals("en_US") ? "icon_susp_en" : "icon_susp");
            statusText = getLabelString("label_trade_status_suspended");
        } else {
            if (real == 0) {
                statusDrawable = SkinEngineManager.getInstance().getDrawable(mvLanguageManager.getCurrentLanguageID().equals("en_US") ? "icon_delay_en" : "icon_delay");
                statusText = getLabelString("label_quote_delay");
            }
        }
        boolean showColor = true;
        int textColor = SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color");
        if (contrastFontColor) {
            textColor = SkinEngineManager.getInstance().getColorByRscId("sys_font_color");
        }
        // The title ends with two spaces so the image span can replace the last one and still
        // leave a gap before the icon.
        String strTitle = String.format("%s %s  ", symbol, name);
        // FUND titles omit the code, so the colour span is skipped and the code goes to its own
        // text view instead.
        if (marketId != null && marketId == MarketID.FUND) {
            strTitle = String.format("%s  ", name);
            showColor = false;
            symbolCodeText.setTextColor(textColor);
            symbolCodeText.setText(symbol);
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(strTitle);
        int start = 0;
        int end = symbol.length();
        if (showColor) {
            ForegroundColorSpan colorSpanRed = new ForegroundColorSpan(textColor);
            builder.setSpan(colorSpanRed, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (statusDrawable != null) {
            statusDrawable.setBounds(0, 0, statusDrawable.getIntrinsicWidth(), statusDrawable.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(statusDrawable, ImageSpan.ALIGN_CENTER);
            builder.setSpan(span, strTitle.length() - 1, strTitle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        symbolNameText.setText(builder);
        // The spoken text is the name plus the status label; the code is left out.
        symbolNameText.setContentDescription(name + "," + statusText);
    }

    @Override
    public void setBoardID(String boardId) {
        this.boardId = boardId;
    }

    @Override
    public void setMarketID(MarketID marketID) {
        this.marketId = marketID;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the idle check handles back, the key is consumed without passing it on.
        if (keyCode == KeyEvent.KEYCODE_BACK && doIdleKickChecking()) {
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RuntimeData.getInstance().removeAfterSearchStockListener(this);
        MDSManager.getInstance().unSubscribeTradingSessionStatusChanged(tradingSessionCallback);

    }

    @Override
    public void finish() {
        super.finish();
        // Removing the listener here as well as in onDestroy stops a finishing instance from
        // receiving search results.
        RuntimeData.getInstance().removeAfterSearchStockListener(this);
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        int viewId = view.getId();

        // The idle check runs before any click action; a true result ignores the click.
        if (doIdleKickChecking()) {
            return;
        }
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.iv_share) {
            // Share sends two bitmaps in order: the stock info header, then the current page's
            // target view.
            if (pagerAdapter != null) {
                if (pagerAdapter.getItem(quotePager.getCurrentItem()) instanceof BaseFragment) {
                    BaseFragment baseFragment = (BaseFragment) pagerAdapter.getItem(quotePager.getCurrentItem());
                    if (baseFragment != null) {
                        List<Bitmap> list = new ArrayList<>();
                        list.add(ViewUtils.getBitmapByCanvas(stockInfoLayout));
                        list.add(baseFragment.getTargetViewBitmap());
                        shareScreen(list);
                    }
                }
            }
        } else if (viewId == R.id.imgSearch) {
            // The argument carries Boolean.TRUE and this screen's listener ID; the chosen stock
            // comes back through onAfterSearchStock.
            final ActivityLaunchArgument arg = new ActivityLaunchArgument(Boolean.TRUE, getListenerID());
            arg.setArgumentType("STOCK");
            startActivity("400009", arg);
        } else if (viewId == R.id.dynamicImgView) {
            showMarkPopup();
        } else if (viewId == R.id.imgDetailRefresh) {
            // Re-requests symbol info and spins the icon 0 to 360 degrees around its centre for
            // 500ms. fillAfter leaves it at 360, which looks the same as the start.
            quoteController.getSymbolInfo(mvCurrentAccCategory, marketId, formatStockCodeByMarket(stockCode, marketId));
            RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setFillAfter(true);
            animation.setDuration(500);
            animation.setInterpolator(new AccelerateInterpolator());
            refreshImage.startAnimation(animation);
        }

    }

    private void showMarkPopup() {
        // Opens nothing when there are no badges. The popup is created once and reused, and gets
        // the flags set by the first quote and the professional-investor query.
        if (markerDrawables.size() < 1) {
            return;
        }

        if (markPopup == null) {
            markPopup = new MarketQuoteMarkPup(activity);
        }
        markPopup.setData(marketId, stockCode, isStockConnect, isPiProduct);
        markPopup.showAsDropDown(stockInfoLayout);
    }

    /**
     * 设置组件之间的监听
     */
    @Override
    public void setListener() {
        super.setListener();
        shareImage.setOnClickListener(this);
        backImage.setOnClickListener(this);
        searchImage.setOnClickListener(this);
        refreshImage.setOnClickListener(this);
        dynamicImageView.setOnClickListener(this);

        // Both swipes and tab clicks, which call setCurrentItem, end here to refresh the tab
        // highlight.
        quotePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void notifyRefreshListener() {
        // Re-queries market status with the current market and board.
        quoteController.queryMarketStatus(marketId, boardId);
    }

    /**
     * 行情基本信息相应内容
     *
     * @param resp
     */
    @Override
    public void notifyQuoteInfo(MdsQuoteResp resp) {
        // A null reply or a reply without a quote is ignored.
        if (resp != null) {
            if (resp.getQuote() != null) {
                SkinEngineManager skinEngineManager = SkinEngineManager.getInstance();
                MdsQuoteInfoResp quote = resp.getQuote();

                quote.getMarketID();
                // The screen's own statuses are stamped onto the quote before it is forwarded.
                // Session status is set only on non-snapshot quotes, so snapshots keep their own.
                quote.setInternalMarketStatus(marketStatus);
                if (quote.getQuoteType() != MdsQuoteType.Snapshot) {
                    quote.setTradingSecStatus(tradingSessionStatus);
                }

                // 如果返回的数据中包含symbol，取该值赋予stockCode；否则说明暂时无法取到symbol值，维持使用stockCode值
                String returnQuoteSymbol = quote.getSymbol();
                if (!Utils.isNullOrEmpty(returnQuoteSymbol)) {
                    stockCode = returnQuoteSymbol;
                }

                // 更新报价点差行的相关颜色
                BigDecimal change = quote.getPriceChange();

                if (quote.isRefreshLastUpdate()) {
                    lastUpdateDate = quote.getLastUpdate();
                }

                // Updated on every quote, but only the first quote's type decides which pages
                // initTabs creates.
                symbolType = quote.getSymbolType();

                // Colour follows the sign of the change. The three parts are joined by full-width
                // spaces; the spoken version adds the price label and reformats the two changes.
                quoteInfoText.setTextColor(WinvestPreferenceManager.getInstance().getRiseFallColor(change));
                String lastPrice = FormatManager.PriceQtyFormatter.formatPrice(quote.getLastPrice(), mvPriceFormat);
                String priceChange = FormatManager.PriceQtyFormatter.formatPrice(change, mvPriceFormat, false, false, percentPlus);
                String percentChange = quote.getPricePercentChange(percentPlus, precision);
                quoteInfoText.setText(lastPrice + "　" + priceChange + "　" + percentChange);
                quoteInfoText.setContentDescription(getLabelString("label_price") + lastPrice + "　" +
                        AccessibilityUtils.formatPriceContentDesc(priceChange) + "　" + AccessibilityUtils.formatPriceContentDesc(percentChange));

                // Suspension is read only from snapshot quotes; other quote types keep the last
                // snapshot's value.
                if (quote.getQuoteType() == MdsQuoteType.Snapshot) {
                    isTradeSuspended = quote.getIsTradeSuspend();
                }

                // Uses the name in the current preference language and keeps the previous name
                // when it is empty.
                String name = quote.getDesc(mvPreferenceInstance.getLanguage());
                if (!Utils.isNullOrEmpty(name)) {
                    shortName = name;
                }

                realTimeStatus = quote.getReal();
                updateSymbolHeader(realTimeStatus, isTradeSuspended);

                if (!quoteInitialized) {

                    quoteInitialized = true;

                    //加载tab
                    initTabs();

                    Drawable marketDr = null;
                    // Rebuilds the badges from the market. HK and US use talkback labels as keys,
                    // other markets use the MarketIDExchange description, and VA markets take
                    // their image from MarketIDExchange.
                    markerDrawables.clear();
                    MarketID currentMarketID = marketId;
                    if (currentMarketID == MarketID.HKEX) {
                        marketDr = skinEngineManager.getDrawable("market_detail_hkex");
                    } else if (currentMarketID == MarketID.MAMK) {
                        marketDr = skinEngineManager.getDrawable("market_detail_mamk");
                    } else if (currentMarketID == MarketID.SZMK) {
                        marketDr = skinEngineManager.getDrawable("market_detail_szmk");
                    } else if (currentMarketID == MarketID.USEX) {
                        marketDr = skinEngineManager.getDrawable("market_detail_usex");
                    } else if (currentMarketID == MarketID.SGEX) {
                        marketDr = skinEngineManager.getDrawable("market_detail_sgex");
                    }else if (currentMarketID == MarketID.KREX || currentMarketID == MarketID.KOEX) {
                        marketDr = skinEngineManager.getDrawable("market_detail_krex");
                    }else if (currentMarketID.isVAMarket()) {
                        marketDr = MarketIDExchange.getMarketDrawable(marketId);
                    }

                    if (marketDr != null) {
                        if (MarketID.HKEX == currentMarketID) {
                            markerDrawables.put(getLabelString("talkback_market_HK"), marketDr);
                        } else if (MarketID.USEX == currentMarketID) {
                            markerDrawables.put(getLabelString("talkback_market_US"), marketDr);
                        } else {
                            markerDrawables.put(MarketIDExchange.getContentDescriptionBy(currentMarketID), marketDr);
                        }
                    }

                    // Stock Connect adds its own badge and sets the flag passed to the popup.
                    if (quote.isStockConnect()) {
                        Drawable stockConnectDr = skinEngineManager.getDrawable("market_detail_ahmk");
                        String stockconnectContentDesc = LanguageManager.getInstance().getLabel("talkback_stock_StockConnect");
                        markerDrawables.put(stockconnectContentDesc, stockConnectDr);
                        isStockConnect = true;
                    }

                    // Restores any professional-investor badge that queryRiskPiFlag found before
                    // this first quote.
                    markerDrawables.putAll(pendingMarkerDrawables);
                    dynamicImageView.setImagesWithDescription(markerDrawables);

                    // Sends the currency again to all fragments, because pages created by initTabs
                    // above did not exist when setCurrencyCode first ran.
                    if (!Utils.isNullOrEmpty(currencyCode)) {
                        if (fragmentList != null) {
                            //传递币种
                            for (Fragment f : (List<Fragment>) fragmentList) {
                                if (f instanceof BaseFragment) {
                                    BaseFragment baseFragment = (BaseFragment) f;
                                    baseFragment.setCurrencyCode(currencyCode);
                                }
                            }
                        }
                    }
                }

                // Every quote goes to every BaseFragment in the list, whether or not it is
                // attached yet.
                if (fragmentList != null) {
                    for (Fragment f : (List<Fragment>) fragmentList) {
                        if (f instanceof BaseFragment) {
                            BaseFragment baseFragment = (BaseFragment) f;
                            baseFragment.setQuoteInfo(resp);
                        }
                    }
                }

                // Refreshed last, so it uses the suspension flag and update time taken from this
                // quote.
                updateTradeStatusText();
            }
        }
    }

    /**
     * Tab重新赋值语音
     */
    private void updateTabDescriptions(int tabIndex) {
        // Positions count visible tabs from 1. For example, the second visible tab with
        // lastTabIndex 3 is formatted with ("", 2, 3).
        int count = tabLayout.getChildCount();
        int checkVisibleIndex = 0;
        for (int i = 0; i < count; i++) {
            View v = tabLayout.getChildAt(i);
            if (v.getVisibility() == View.VISIBLE) {
                checkVisibleIndex++;
                applyTabDescription(v, checkVisibleIndex, tabIndex);
            }
        }
    }

    private void applyTabDescription(View v, int checkVisibleIndex, int tabIndex) {
        if (v instanceof ttlTextView) {
            // The description is the tab text plus the formatted suffix. Recursing gives text
            // views inside a layout tab the same position.
            v.setContentDescription(((ttlTextView) v).getText().toString() + String.format(numOfNumFormat, "", checkVisibleIndex, tabIndex));
        }
        if (v instanceof ViewGroup) {
            ViewGroup vgroup = (ViewGroup) v;
            for (int j = 0; j < vgroup.getChildCount(); j++) {
                View cv = vgroup.getChildAt(j);
                applyTabDescription(cv, checkVisibleIndex, tabIndex);
            }
        }
    }

    @Override
    public boolean onAfterSearchStock(ActivityLaunchArgument arg) {
        // Replaces this screen: it finishes and then starts function 140001 with the search
        // result's argument. It returns true even when already finishing.
        if (!isFinishing()) {
            finish();
            startActivity("140001", arg);
        }
        return true;
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);

        // Login changes reach only fragments already added.
        for (Fragment ff : (List<Fragment>) fragmentList) {
            if (ff instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) ff;
                if (baseFragment.isAdded()) {
                    baseFragment.loginNotifiable(message);
                }
            }
        }
    }


    /**
     * Stream updates override both statuses, including the VA preset. Unsuccessful replies are
     * dropped. The new statuses are pushed to added fragments together with the current market.
     */
    MdsStreamingCallback tradingSessionCallback = new MdsStreamingCallback() {

        @Override
        protected void onTradingSessionStatusChanged(MdsTradingSessionStatusResp resp) {
            super.onTradingSessionStatusChanged(resp);
            if (!WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                return;
            }

            tradingSessionStatus = resp.getTradingSecStatus();
            marketStatus = resp.getTradingStatus();
            updateTradeStatusText();
            Logr.d("###TradingSession:" + marketStatus.name());

            if (fragmentList != null) {
                for (Fragment f : (List<Fragment>) fragmentList) {
                    if (f instanceof BaseFragment && f.isAdded()) {
                        BaseFragment baseFragment = ((BaseFragment) f);
                        baseFragment.setInternalMarketStatus(marketId, marketStatus, tradingSessionStatus);
                    }
                }
            }
        }
    };

    //是否专业投资者
    private void queryRiskPiFlag() {
        // Cleared first so a badge from an earlier query does not carry over. Only VA markets are
        // queried, and only the first instrument's flag is checked; "Y" adds the PI badge to both
        // maps, so it shows whether the reply comes before or after the first quote.
        pendingMarkerDrawables.clear();
        if (marketId.isVAMarket()) {
            quoteController.queryInstrumentMaster(marketId, stockCode, new RequestCallback() {
                @Override
                protected void onSuccess(UIModelBase uiBase) {
                    InstrumentMasterEnquiryResp resp = (InstrumentMasterEnquiryResp) uiBase;
                    if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                        if (!Utils.isNullOrEmpty(resp.getInstrumentList())) {
                            InstrumentMasterInfoResp info = resp.getInstrumentList().get(0);
                            if ("Y".equals(info.getRiskPIProductFlag())) {
                                Drawable pi = SkinEngineManager.getInstance().getDrawable("market_detail_pi");
                                pendingMarkerDrawables.put(LanguageManager.getInstance().getLabel("label_market_pi"), pi);
                                markerDrawables.putAll(pendingMarkerDrawables);
                                dynamicImageView.setImagesWithDescription(markerDrawables);
                                isPiProduct = true;
                            }
                        }
                    }
                }
            });
        }
    }
}
