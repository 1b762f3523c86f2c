/*
 * Shows the detail screen for one market index: a header with code, name and a delay or suspension
 * badge, the last price and change, a trading-status line, tab pages built from enabled functions,
 * and an optional data-provider disclaimer. initData reads the market, instrument code and symbol
 * type from the launch arguments. It then loads number formats, draws the symbol row, builds the
 * tabs and asks MarketQuoteController for the market status. The controller and the quote feed
 * call back through the MarketQuoteView methods: notifyIndexQuoteInfo copies the first index
 * record into shared fields (code, name, delayState, lastUpdate) and redraws the header, price,
 * status text and market icons. Price and quantity decimals, currency and login changes are passed
 * on to each BaseFragment tab.
 */
package ttl.android.winvest.ui.market.activity;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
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
import ttl.android.winvest.controller.market.MarketQuoteController;
import ttl.android.winvest.controller.view.market.MarketQuoteView;
import ttl.android.winvest.custom_control.HomeNestedScrollView;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.custom_control.ttlDynamicImgView;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.custom_control.ttlViewPagerControl;
import ttl.android.winvest.listener.IAfterSearchStockListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.InternalMarketStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.config.MarketQuoteDisclaimerInfo;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.trace.TraceServiceManager;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.MarketQuoteMarkPup;
import ttl.android.winvest.ui.dialog.MarketQuoteTypeDialog;
import ttl.android.winvest.ui.market.OpenQuoteDetailManager;

/**
 * Acts as both the quote view for its controller and the after-search listener held by
 * RuntimeData; the listener is registered at construction and removed again in finish and
 * onDestroy.
 */
public class MarketIndexQuoteDetailiActivity extends BaseNewActivity  implements MarketQuoteView, IAfterSearchStockListener {

    private ttlConstraintLayout headerLayout;
    private ttlConstraintLayout quoteInfoLayout;
    private ttlQuoteDisclaimerLayout disclaimerLayout;
    private ttlImageView backImage;
    private ttlImageView shareImage;
    private ttlImageView searchImage;
    private ttlLinearLayout symbolNameLayout;

    private ttlTextView symbolCodeText;
    private ttlTextView symbolCodeNameText;
    private ttlTextView lastPriceText;
    private ttlTextView priceChangeText;
    private ttlTextView currencyText;
    private ttlTextView quoteSymbolNameText;
    private ttlTextView lastQuotePriceText;
    private ttlTextView quotePriceChangeText;
    private ttlTextView tradeStateText;

    private ttlDynamicImgView dynamicImgView;

    private ttlSimpleTabLayout tabLayout;
    private ttlViewPagerControl viewPagerControl;

    /**
     * Holds only tabs that have a page, in tab order. The warrants/CBBCs tab is always added last
     * and has no fragment, so the fragment indexes line up with the tabs before it. The list is
     * raw, which is why every loop below checks instanceof BaseFragment.
     */
    private List fragments = new ArrayList();
    private BaseFragmentPagerAdapter pagerAdapter;//tab切换pager

    private String instrumentCode = "";
    private String instrumentName;
    private String currencyCode = "";
    private MarketID marketID = MarketID.HKEX;
    private SymbolType symbolType = SymbolType.Stock;
    /**
     * Insertion-ordered, so a market icon, when present, comes before the tips icon. The keys are
     * the spoken descriptions. The map is rebuilt on each index update, and while it is empty
     * showMarkPopup does nothing.
     */
    private Map iconMap = new LinkedHashMap();

    private MarketQuoteMarkPup markPopup; // 标识弹窗
    /**
     * Passed as is to the mark popup or dialog; no shown method assigns it.
     */
    private boolean showMarkFlag = false;

    /**
     * Stays UNKNOW until the controller reports a status; updateMarketStatusText shows its display
     * label.
     */
    private InternalMarketStatus marketStatus = InternalMarketStatus.UNKNOW;

    /**
     * Empty until setBoardID is called; used by the refresh and re-query calls, while the first
     * query in initData sends only the market.
     */
    private String boardId = "";

    /**
     * Set from the feed's last-update time and printed after the status label.
     */
    private Date lastUpdate;
    private boolean suspended = false;//停牌
    /**
     * Is -1 until the first feed record arrives. Only the value 0 shows the delay badge, so -1 and
     * any other value show none.
     */
    private int delayState = -1;

    /**
     * Decimal places for the percent change, read from the company property Precision.
     */
    private int precision;
    /**
     * Used only for the percent in the quote row; the header percent is always formatted without a
     * plus sign.
     */
    private boolean percentPlus; // 涨跌幅百分比是否带+号

    /**
     * When true, the symbol code uses sys_font_color instead of stock_code_font_color.
     */
    private boolean contrastFontColor = false; //是否需要文字对比度颜色

    /**
     * Set only when the 140012 quote tab is created; putUploadData forwards to it, and it stays
     * null if that function is disabled.
     */
    private BaseFragment currentFragment = null;

    private MarketQuoteController marketQuoteController;//控制器

    /**
     * Runs before any view exists, so it only creates the controller, registers the search
     * listener and reads ContrastFontColor. The cast unboxes, so that property must be a non-null
     * Boolean.
     */
    public MarketIndexQuoteDetailiActivity() {
        super(false);
        marketQuoteController = new MarketQuoteController(this);
        RuntimeData.getInstance().setAfterSearchStockListener(this);
        contrastFontColor = (boolean) mvAppInstance.getCompanyProperty("ContrastFontColor");
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_market_stock_quote_detail_i;
    }

    @Override
    public int getListenerID() {
        return OpenQuoteDetailManager.LISTENER_ID_INDEX;
    }

    /**
     * Each launch argument is checked for null and type separately, so a missing or wrongly typed
     * value keeps its default (HKEX, empty code, Stock). The arguments must be read first because
     * the formats, tabs and disclaimer all depend on marketID.
     */
    @Override
    public void initData() {
        super.initData();
        if (null != mvArgumentValue) {
            if(null != mvArgumentValue.getArgumentValue() && mvArgumentValue.getArgumentValue() instanceof MarketID){
                marketID = (MarketID) mvArgumentValue.getArgumentValue();
            }
            if(null != mvArgumentValue.getArgumentValue2() && mvArgumentValue.getArgumentValue2() instanceof String){
                instrumentCode = (String) mvArgumentValue.getArgumentValue2();
            }
            if(null != mvArgumentValue.getArgumentValue3() && mvArgumentValue.getArgumentValue3() instanceof SymbolType){
                symbolType = (SymbolType) mvArgumentValue.getArgumentValue3();
            }
        }

        // Default currency for the market; setCurrencyCode may replace it later.
        currencyCode = marketID.getCurrencyCode();

        // Formats for the securities category of this market; setPriceDecimal may later replace
        // mvPriceFormat.
        mvPriceFormat = WinvestConfig.getInstance().getPriceFormat(marketID, AccountCategory.Securities, true);
        mvAvgPriceFormat = WinvestConfig.getInstance().getAvgPriceFormat(marketID, AccountCategory.Securities, true);
        mvAmountFormat = WinvestConfig.getInstance().getAmountFormat(marketID, AccountCategory.Securities, true);

        // Both casts unbox, so Precision must be an Integer and PercentPlus a Boolean.
        precision = (int) WinvestConfig.getInstance().getCompanyProperty("Precision");
        percentPlus = (boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus");

        // First draw with delayState -1 and suspended false, so no badge shows until a feed record
        // arrives.
        updateSymbolInfo(delayState, suspended);
        setupTabs();
        updateDisclaimer();
        // First status query, sent without a board id.
        marketQuoteController.queryMarketStatus(marketID);
    }

    /**
     * setupViews uses the fields looked up above it, so it must stay after them.
     */
    @Override
    public void findViewById() {
        super.findViewById();
        headerLayout = findViewById(R.id.layoutQuoteBaseInfo);
        symbolCodeText = findViewById(R.id.txtQuoteSymbolCode);

        symbolNameLayout = findViewById(R.id.layoutSymbolName);
        symbolCodeNameText = findViewById(R.id.txtSymbolCodeName);
        lastPriceText = findViewById(R.id.txtLastPrice);
        priceChangeText = findViewById(R.id.txtPriceChangeAndPercent);
        backImage = findViewById(R.id.imgBack);
        searchImage = findViewById(R.id.imgSearch);
        shareImage = findViewById(R.id.imgShare);
        quoteInfoLayout = findViewById(R.id.layoutQuoteInfo);
        quoteSymbolNameText = findViewById(R.id.txtQuoteSymbolName);
        currencyText = findViewById(R.id.txtCurrency);
        lastQuotePriceText = findViewById(R.id.txtLastQuotePrice);
        quotePriceChangeText = findViewById(R.id.txtQuotePriceChangeAndPercent);
        tradeStateText = findViewById(R.id.txtTradeState);
        dynamicImgView = findViewById(R.id.dynamicImgView);

        disclaimerLayout = findViewById(R.id.layoutIndexQuoteDisclaimer);

        tabLayout = findViewById(R.id.quoteTabLayout);
        viewPagerControl = findViewById(R.id.vpMarketStockQuote);
        // Swiping is turned off, so pages change only through the tabs or setCurrentItem.
        viewPagerControl.setNoScroll(true);//禁止滑动

        setupViews();//设置基本信息
        initSwipeRefreshLayout();//初始化刷新控件
    }

    @Override
    public void setListener() {
        super.setListener();

        shareImage.setOnClickListener(this);
        backImage.setOnClickListener(this);
        searchImage.setOnClickListener(this);
        dynamicImgView.setOnClickListener(this);

        // Marks the warrants/CBBCs tab as having no pager page behind it.
        tabLayout.setUnSupportTabViewPager("label_warrants_cbbcs");
        // Runs when a tab is pressed. Pull-to-refresh is turned off first and turned back on only
        // for the quote tab. For the warrants tab, a separate screen (function 400024, symbol type
        // Index) opens only when checkCurrentUnSameTab reports a change, and the method returns
        // true; every other case returns false.
        tabLayout.setDispatchHandleWithDownListener(new ttlSimpleTabLayout.DispatchHandleWithDownListener() {
            @Override
            public boolean dispatchHandleWithDown(View currentChildView) {
                getSwipeRefreshLayout().setEnabled(false);

                if(null != currentChildView){
                    // A tab without a tag leaves refresh off and the layouts unchanged.
                    if (Utils.isNullOrEmpty(currentChildView.getTag())) {
                        return false;
                    }
                    //获取 Tab 选中的 tag
                    String tabTag = Utils.trim(currentChildView.getTag());

                    if ("label_warrants_cbbcs".equals(tabTag)) {//warrants & CBBCs
                        if(tabLayout.checkCurrentUnSameTab()){
                            ActivityLaunchArgument activityLaunchArgument = new ActivityLaunchArgument();
                            activityLaunchArgument.setArgumentValue(marketID);
                            activityLaunchArgument.setArgumentValue2(instrumentCode);
                            activityLaunchArgument.setArgumentValue3(SymbolType.Index);
                            startActivity("400024", activityLaunchArgument);
                        }
                        return true;
                    }
                    //展示基础信息
                    headerLayout.setVisibility(View.VISIBLE);
                    quoteInfoLayout.setVisibility(View.GONE);
                    shareImage.setVisibility(View.GONE);
                    if ("marketQuote_title".equals(tabTag)) {
                        getSwipeRefreshLayout().setEnabled(true);
                        headerLayout.setVisibility(View.INVISIBLE);
                        quoteInfoLayout.setVisibility(View.VISIBLE);
                        shareImage.setVisibility(View.VISIBLE);
                    }
                }
                return false;
            }
        });

        // Keeps the tab highlight in step when the pager page changes in code, for example when
        // share jumps to page 0.
        viewPagerControl.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        int i = v.getId();
        // If the idle-kick check returns true, no click is handled, even though super has already
        // run.
        if (doIdleKickChecking()){
            return;
        }

        if (i == R.id.imgBack) {
            finish();
        }else if (i == R.id.imgShare) {
            // Share always captures page 0, switching there first. For example, from page 1 it
            // moves to 0 and then shares the first fragment.
            int currentPosition = viewPagerControl.getCurrentItem();
            if (0 != currentPosition) {
                viewPagerControl.setCurrentItem(0);
                currentPosition = 0;
            }

            if (this.pagerAdapter != null && this.pagerAdapter.getItem(currentPosition) instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) this.pagerAdapter.getItem(currentPosition);
                if (baseFragment != null) {
                    // The header height passed on is the tab layout's bottom edge, together with
                    // the fragment's target view height.
                    setHeaderHeight(tabLayout.getBottom());
                    shareScreen(baseFragment.getTargetViewHeight());
                }
            }
        } else if (i == R.id.imgSearch) {
            // Opens function 400009 with Boolean.TRUE, this screen's listener ID and the argument
            // type STOCK.
            ActivityLaunchArgument activityLaunchArgument = new ActivityLaunchArgument(Boolean.TRUE, getListenerID());
            activityLaunchArgument.setArgumentType("STOCK");

            startActivity("400009", activityLaunchArgument);
        } else if (i == R.id.dynamicImgView) {
            showMarkPopup();
        }
    }

    /**
     * 初始化控件基本信息
     */
    private void setupViews(){
        HomeNestedScrollView mvScrollView = findViewById(R.id.layoutScrollView);
        mvScrollView.disableDynamicHeight();

        ttlLinearLayout mainLayout = findViewById(R.id.layoutQuoteDetail);
        mainLayout.setBackgroundColorRscID("sys_section_bg_color");

        ttlLinearLayout titleLayout = findViewById(R.id.layoutHeader);
        titleLayout.setBackgroundColorRscID("sys_header_bg");

        backImage.setDrawableRscID("icon_back");
        backImage.setContentDescLabelID("talkback_back");

        shareImage.setDrawableRscID("icon_share");
        shareImage.setContentDescLabelID("talkback_share");

        searchImage.setDrawableRscID("nav_icon_search_white");
        searchImage.setContentDescLabelID("talkback_search");

        symbolCodeText.setTextColorRscID("sys_font_color");
        symbolCodeNameText.setTextColorRscID("sys_font_color");
        lastPriceText.setTextColorRscID("sys_font_sub_color");
        quoteSymbolNameText.setTextColorRscID("sys_font_color");
        currencyText.setTextColorRscID("sys_font_color");
        lastQuotePriceText.setTextColorRscID("sys_font_color");

        ttlTextView ttlTextView = findViewById(R.id.txtDividend);
        ttlTextView.setBackgroundColorRscID("sys_separate_bg_color");

        ttlTextView = findViewById(R.id.txtDividend2);
        ttlTextView.setBackgroundColorRscID("sys_separate_bg_color");

        mainLayout.onThemeChanged();
        mainLayout.changeLanguage();
        tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        tabLayout.setTabSelectedIndicatorStyle(true);
        tabLayout.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_header_tab_indicator_color"));
        tabLayout.setTextFontSizePX(getResources().getDimension(R.dimen.sp_16));
        tabLayout.setTabItemTypefaceStyle("Bold", "Medium");
        // When the tabs stick to the top during scrolling, the big header is hidden; otherwise it
        // is shown.
        mvScrollView.setScrollToStickTabListener(new HomeNestedScrollView.ScrollToStickTabListener() {
            @Override
            public void onScrollToStickTab(boolean scrollToStickTab) {
                headerLayout.setVisibility(scrollToStickTab ? View.INVISIBLE : View.VISIBLE);
            }
        });
    }

    /**
     * Builds up to three tabs in a fixed order: quote (140012), news (140014, which also needs
     * news enabled by MDS for this account category and market), and warrants/CBBCs. If the quote
     * tab is disabled, news becomes page 0 and currentFragment stays null.
     */
    private void setupTabs() {
        ActivityLaunchArgument activityLaunchArgument = new ActivityLaunchArgument();
        activityLaunchArgument.setArgumentValue(marketID);
        activityLaunchArgument.setArgumentValue2(instrumentCode);
        activityLaunchArgument.setArgumentValue3(symbolType);

        List<TabLayoutInfo> tabLayoutInfoList = new ArrayList<>();

        if (mvAppInstance.isFunctionEnable("140012")) {
            BaseFragment baseFragment = WinvestConfig.getInstance().createFragmentFunction("140012", activityLaunchArgument);
            currentFragment = baseFragment;
            fragments.add(baseFragment);
            TabLayoutInfo tabLayoutInfo = new TabLayoutInfo("marketQuote_title", "marketQuote_title");
            tabLayoutInfo.setTypefaceStyle("Medium");
            tabLayoutInfoList.add(tabLayoutInfo);
        }

        if (mvAppInstance.isFunctionEnable("140014")
                && MDSManager.getInstance().isQuoteNewsEnable(mvCurrentAccCategory, marketID, true)) {
            BaseFragment baseFragment = WinvestConfig.getInstance().createFragmentFunction("140014", activityLaunchArgument);
            fragments.add(baseFragment);
            TabLayoutInfo tabLayoutInfo = new TabLayoutInfo("focus_news_title", "focus_news_title");
            tabLayoutInfo.setTypefaceStyle("Medium");
            tabLayoutInfoList.add(tabLayoutInfo);
        }

        // This is a plain substring test, so any property text that contains the market code turns
        // the tab on. The cast needs the property to be a String.
        if(((String) mvAppInstance.getCompanyProperty("WarrantsCBBCsSupportMarket")).contains(marketID.getCode())){
            TabLayoutInfo tabLayoutInfo = new TabLayoutInfo("label_warrants_cbbcs", "label_warrants_cbbcs");
            tabLayoutInfo.setTypefaceStyle("Medium");
            tabLayoutInfoList.add(tabLayoutInfo);
        }

        tabLayout.setTabLayouts(tabLayoutInfoList);

        // The adapter gets only the fragment list. The pager is bound to the tab layout before the
        // tabs are added, and then page 0 is selected.
        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), this.fragments);
        pagerAdapter.setUserFragmentHasCode(true);
        viewPagerControl.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPagerControl);
        tabLayout.addTabs();
        viewPagerControl.setCurrentItem(0);
    }


    /**
     * Hidden by default and shown only when the app has disclaimer info under the key made of the
     * market code plus Index, together with this function code. Streaming text is always turned
     * off here.
     */
    private void updateDisclaimer() {
        disclaimerLayout.setVisibility(View.GONE);
        MarketQuoteDisclaimerInfo disclaimerInfo = mvAppInstance.getMarketDisclaimerInfoBy(marketID.getCode()+"Index", mvFunctionCode);
        if (null != disclaimerInfo) {
            disclaimerLayout.setVisibility(View.VISIBLE);
            String queryProvider = disclaimerInfo.getProviderLabelID();
            String queryProviderDesc = disclaimerInfo.getProviderDescLabelID();
            String iconResourceID = disclaimerInfo.getIconDrawableID();
            disclaimerLayout.setStreamingTextVisible(false);
            disclaimerLayout.setBaseDisclaimerInfo(queryProvider, disclaimerInfo.getDisclaimerLabelID(), queryProviderDesc, disclaimerInfo.checkDescPowerByEnable(), iconResourceID);
        }
    }

    /**
     * A suspended status wins over the market status. Otherwise the text is the status label, a
     * space, and lastUpdate formatted as yyyy-MM-dd HH:mm:ss.
     */
    private void updateMarketStatusText() {
        if (null != tradeStateText) {
            if (suspended) { //停牌
                tradeStateText.setText(getLabelString("label_trade_status_suspended"));
            } else { //市场状态
                String strTradingStatus = getLabelString(marketStatus.getMarketStatus().getDisplayNameLabelID()) .concat(" " + AppUtils.formatMarketDate(marketID, lastUpdate, "yyyy-MM-dd HH:mm:ss", true));
                // The content description is set before the time-zone suffix is added, so screen
                // readers hear no zone name. The suffix is the device default zone's short
                // standard-time name.
                tradeStateText.setContentDescription(strTradingStatus);
                strTradingStatus = (boolean) WinvestConfig.getInstance().getCompanyProperty("MarketDisplayTimeZoneEnable") ? strTradingStatus.concat(" " + TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)) : strTradingStatus;
                tradeStateText.setText(strTradingStatus);
            }
        }
    }

    /**
     * 更新报价信息
     * @param mdsIndexInfoResp
     */
    private void updatePriceInfo(MdsIndexInfoResp mdsIndexInfoResp) {
        if (null == mdsIndexInfoResp) {
            return;
        }

        int textColor;
        String lastPrice;
        String riseFallImgID;
        String currencySymbol;
        String priceChanged;

        RoundingMode roundingMode = RuntimeData.getInstance().getRoundingModeByCurrency("");

        lastPrice = FormatManager.PriceQtyFormatter.formatDecimal(mdsIndexInfoResp.getLastPrice(), mvPriceFormat, roundingMode);
        BigDecimal priceChangeValue = mdsIndexInfoResp.getBigDecimalPriceChange();
        // The colour and the up/down image both come from the sign of the price change, so the
        // header and the quote row share one colour.
        textColor = WinvestPreferenceManager.getInstance().getRiseFallColor(priceChangeValue);
        riseFallImgID = mvPreferenceInstance.getRiseFallImage2(priceChangeValue);
        Drawable rightDrawable = SkinEngineManager.getInstance().getDrawable(riseFallImgID);
        priceChanged = FormatManager.PriceQtyFormatter.formatDecimal(priceChangeValue,mvPriceFormat, roundingMode, false);
        // The header shows only the percent, without a plus sign. The quote row below repeats the
        // change with a percent that follows percentPlus.
        String percentChange = mdsIndexInfoResp.getPricePercentChange(precision, false);
        currencySymbol = Utils.isNullOrEmpty("") ? "" : MarketIDExchange.getCurrencyBy("");

        //最新价格
        lastPriceText.setText(String.format("%s %s", currencySymbol, lastPrice));
        priceChangeText.setTextColor(textColor);
        priceChangeText.setCompoundDrawablesRelativeWithIntrinsicBounds(rightDrawable, null, null, null);
        priceChangeText.setText(percentChange);
        // The spoken text is the price label, last price, change and percent, separated by
        // ideographic spaces (U+3000). The same builder is set on the header and on the quote
        // block.
        StringBuilder contentDescription = new StringBuilder(getLabelString("label_price"));
        contentDescription.append(lastPrice).append("\u3000");
        contentDescription.append(AccessibilityUtils.formatPriceContentDesc(priceChanged)).append("\u3000");
        contentDescription.append(AccessibilityUtils.formatPriceContentDesc(percentChange));
        headerLayout.setContentDescription(contentDescription);
        //货币代码
        currencyText.setText(currencySymbol);
        lastQuotePriceText.setText(lastPrice);
        quotePriceChangeText.setTextColor(textColor);
        quotePriceChangeText.setText(String.format("%s %s(%s)", currencySymbol,priceChanged,mdsIndexInfoResp.getPricePercentChange(precision, percentPlus)));
        quoteInfoLayout.setContentDescription(contentDescription);
    }

    /**
     * 更新产品信息
     * @param delayState
     * @param suspended
     */
    private void updateSymbolInfo(int delayState, boolean suspended) {
        String symbolCode = Utils.trim(instrumentCode, true);
        String symbolName = Utils.trim(instrumentName, true);
        //是否停牌，是否是实时行情
        String statusText = "";
        Drawable rightDrawable = null;
        if (suspended) {
            boolean isEnCountry = mvLanguageManager.getCurrentLanguageID().equals("en_US");
            rightDrawable = SkinEngineManager.getInstance().getDrawable(isEnCountry ? "icon_susp_en" : "icon_susp");
            statusText = getLabelString("label_trade_status_suspended");
        } else if (delayState == 0) {
            boolean isEnCountry = mvLanguageManager.getCurrentLanguageID().equals("en_US");
            rightDrawable = SkinEngineManager.getInstance().getDrawable(isEnCountry ? "icon_delay_en" : "icon_delay");
            statusText = getLabelString("label_quote_delay");
        }
        int fontColor = SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color");
        if (this.contrastFontColor) {
            fontColor = SkinEngineManager.getInstance().getColorByRscId("sys_font_color");
        }
        // The name is followed by two spaces, and the image span covers only the last one, so the
        // badge sits one space after the name. For example, "ABC" becomes "ABC  " (length 5), and
        // the span covers index 4 to 5.
        String showText = String.format("%s  ", symbolName);
        SpannableStringBuilder currentSpanBuilder = new SpannableStringBuilder(showText);
        if (null != rightDrawable) {
            rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());

            ImageSpan mInfoSpan2 = new ImageSpan(rightDrawable, ImageSpan.ALIGN_CENTER);
            currentSpanBuilder.setSpan(mInfoSpan2, showText.length() - 1, showText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        symbolCodeText.setText(symbolCode);
        symbolCodeText.setTextColor(fontColor);
        symbolCodeNameText.setText(currentSpanBuilder);
        // With no badge, statusText is empty, so the description ends in a comma.
        symbolCodeNameText.setContentDescription(symbolName + "," + statusText);
        symbolCodeNameText.setSelected(true);
        // The same spannable is shown in both the header and the quote block.
        quoteSymbolNameText.setText(currentSpanBuilder);
        quoteSymbolNameText.setContentDescription(symbolName + "," + statusText);
    }

    @Override
    public void notifyIndexQuoteInfo(MdsIndexResp resp) {
        super.notifyIndexQuoteInfo(resp);
        if(Utils.isNullOrEmpty(resp)){
            return;
        }

        MdsIndexInfoResp indexInfoResp = resp.getIndexes().get(0);
        //最后数据更新时间
        lastUpdate = indexInfoResp.getLastUpdate();
        //代码
        String tmpCode = indexInfoResp.getSymbol();
        // Code and name are replaced only by non-empty values, so an empty field keeps the last
        // known one.
        if(!Utils.isNullOrEmpty(tmpCode)){
            this.instrumentCode = tmpCode;
        }
        //描述
        String tmpName = indexInfoResp.getDesp(mvPreferenceInstance.getLanguage());
        if(!Utils.isNullOrEmpty(tmpName)){
            this.instrumentName = tmpName;
        }
        //数据是否实时
        this.delayState = indexInfoResp.getReal();
        // Redraws in order: symbol row with the new delay state, then price, then status text.
        updateSymbolInfo(delayState, suspended);
        //更新报价信息
        updatePriceInfo(indexInfoResp);

        updateMarketStatusText();

        this.iconMap.clear();

        // Picks a market drawable. KREX and KOEX share one, VA markets take theirs from
        // MarketIDExchange, and any other market gets none, leaving only the tips icon.
        Drawable acMarket = null;
        if(marketID == MarketID.HKEX){
            acMarket = SkinEngineManager.getInstance().getDrawable("market_detail_hkex");
        }else if(marketID == MarketID.MAMK){
            acMarket = SkinEngineManager.getInstance().getDrawable("market_detail_mamk");
        }else if(marketID == MarketID.SZMK){
            acMarket = SkinEngineManager.getInstance().getDrawable("market_detail_szmk");
        } else if (marketID == MarketID.USEX){
            acMarket = SkinEngineManager.getInstance().getDrawable("market_detail_usex");
        } else if (marketID == MarketID.SGEX){
            acMarket = SkinEngineManager.getInstance().getDrawable("market_detail_sgex");
        } else if (marketID == MarketID.KREX || marketID == MarketID.KOEX){
            acMarket = SkinEngineManager.getInstance().getDrawable("market_detail_krex");
        } else if(marketID.isVAMarket()){
            acMarket = MarketIDExchange.getMarketDrawable(marketID);
        }

        if(acMarket != null) {
            // HK and US use talkback labels as spoken keys; other markets use the exchange's
            // content description.
            if (MarketID.HKEX==marketID){
                iconMap.put(getLabelString("talkback_market_HK"),acMarket);
            } else if (MarketID.USEX==marketID) {
                iconMap.put(getLabelString("talkback_market_US"),acMarket);
            } else {
                iconMap.put(MarketIDExchange.getContentDescriptionBy(marketID),acMarket);
            }
        }

        Drawable icon_tips = SkinEngineManager.getInstance().getDrawable("market_detail_icon_tips");
        iconMap.put(LanguageManager.getInstance().getLabel("market_detail_icon_tips"),icon_tips);

        dynamicImgView.setImagesWithDescription(iconMap);
        // Sends a Market_Clk trace on each feed update, with the index code, market code and
        // product name.
        HashMap<String, String> attrMap = new HashMap<>();
        attrMap.put("Stock_index_code", instrumentCode);
        attrMap.put("asset_class", marketID.getCode());
        attrMap.put("product_name", instrumentName);
        TraceServiceManager.getInstance().addTrack("Market_Clk", attrMap);
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> loginMessage) {
        super.loginNotifiable(loginMessage);
        // Forwards the login message only to tab fragments that are currently added.
        for (Object fragment : fragments) {
            if (fragment == null || !(fragment instanceof BaseFragment)) {
                continue;
            }
            BaseFragment baseFragment = (BaseFragment) fragment;
            if (baseFragment.isAdded()) {
                baseFragment.loginNotifiable(loginMessage);
            }
        }
    }

    @Override
    public void createCustomGroup(WatchlistGroupInfo watchlistGroupInfo) {}

    @Override
    public void deleteCustomGroup(boolean isNeedRefresh) {}

    /**
     * Pull-to-refresh here only re-queries the market status, now including the board id.
     */
    @Override
    public void notifyRefreshListener() {
        marketQuoteController.queryMarketStatus(marketID, boardId);
    }

    /**
     * The new local price format takes effect on the next updatePriceInfo; each tab gets the same
     * decimal count.
     */
    @Override
    public void setPriceDecimal(int decimal) {
        mvPriceFormat = FormatManager.PriceQtyFormatter.getDecimalFormat(decimal);

        if(fragments != null) {
            for (Object fragment : fragments) {
                if(fragment == null || !(fragment instanceof BaseFragment)) {
                    continue;
                }
                BaseFragment baseFragment = (BaseFragment) fragment;
                baseFragment.setPriceDecimal(decimal);
            }
        }
    }

    /**
     * Keeps no quantity format of its own and only passes the decimal count to the tabs.
     */
    @Override
    public void setQtyDecimal(int decimal) {
        if(fragments != null) {
            for (Object fragment : fragments) {
                if(fragment == null || !(fragment instanceof BaseFragment)) {
                    continue;
                }
                BaseFragment baseFragment = (BaseFragment) fragment;
                baseFragment.setQtyDecimal(decimal);
            }
        }
    }

    @Override
    public void setInstrumentCode(String instrumentCode, String instrumentShortName) {
        this.instrumentCode = instrumentCode;
        updateSymbolInfo(delayState,suspended);
    }

    @Override
    public void setInstrumentShortName(String shortName) {
        this.instrumentName = shortName;
        updateSymbolInfo(delayState,suspended);
    }

    @Override
    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
        if(fragments != null){
            for (Object fragment : fragments) {
                if(fragment instanceof BaseFragment){
                    ((BaseFragment)fragment).setCurrencyCode(currencyCode);
                }
            }
        }
    }

    @Override
    public void setMarketStatus(MarketID marketID, MarketStatusInfoResp marketStatusInfoResp) {
        if(null != marketStatusInfoResp){
            marketStatus = marketStatusInfoResp.getStatus();
            if (marketID.isVAMarket()) {
                marketStatus = InternalMarketStatus.MarketStatus_CT;
            }
            updateMarketStatusText();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RuntimeData.getInstance().removeAfterSearchStockListener(this);
    }

    @Override
    public void finish() {
        super.finish();
        RuntimeData.getInstance().removeAfterSearchStockListener(this);
    }

    @Override
    public void setInternalMarketStatus(InternalMarketStatus marketStatus) {
        this.marketStatus = marketStatus;
        if (marketStatus == InternalMarketStatus.UNKNOW || marketStatus == InternalMarketStatus.MarketStatus_NULL) {
            marketQuoteController.queryMarketStatus(marketID,boardId);
        }
        updateMarketStatusText();
    }

    @Override
    public void setMarketID(MarketID marketID) {
        this.marketID = marketID;
    }

    @Override
    public void setBoardID(String boardId) {
        this.boardId = boardId;
    }

    @Override
    protected void putUploadData() {
        super.putUploadData();
        if (this.currentFragment != null) {
            this.currentFragment.putUploadData();
        }
    }

    @Override
    public boolean onAfterSearchStock(ActivityLaunchArgument activityLaunchArgument) {
        if (!isFinishing()) {
            finish();
            startActivity("140011", activityLaunchArgument);
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && doIdleKickChecking()) {
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Does nothing until a feed update has filled iconMap. The Mode2 theme builds a new dialog
     * each time; other themes create the popup once, reuse it, and anchor it below the symbol name
     * row.
     */
    private void showMarkPopup() {
        if (iconMap.size()<1){
            return;
        }

        if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
            MarketQuoteTypeDialog dialog = new MarketQuoteTypeDialog(this);
            dialog.setDataAndShow(marketID, instrumentCode, showMarkFlag,false);
        }else {
            if (markPopup == null) {
                markPopup = new MarketQuoteMarkPup(activity);
            }
            markPopup.setData(marketID, instrumentCode, showMarkFlag,false);
            markPopup.showAsDropDown(symbolNameLayout);
        }
    }
}
