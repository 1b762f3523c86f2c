/*
 * Runs one instrument's detail screen: a header with code, name, marker icons, price and trading
 * status, an optional A/H premium row, a tabbed pager of feature fragments, and buy, sell, share,
 * search and watchlist actions. initData reads the launch arguments, derives formats and account
 * category, builds the quote tab and starts controller queries. Results come back through the view
 * callbacks, which update the header and pass data on to the pager fragments. The first quote in
 * notifyQuoteInfo adds the remaining tabs and marker icons once, guarded by quoteInitialized.
 * Linked-line streaming quotes run from onResume to onPause or finish, while trading-session
 * updates run from construction to onDestroy.
 */
package ttl.android.winvest.ui.market.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;
import com.welnerix.utility.ViewUtils;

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
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.controller.market.MarketStockDetailController;
import ttl.android.winvest.controller.view.market.MarketStockDetailView;
import ttl.android.winvest.custom_control.HomeNestedScrollView;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.custom_control.ttlDynamicImgView;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.custom_control.ttlViewPagerControl;
import ttl.android.winvest.listener.IAfterSearchStockListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.InternalMarketStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.MsgNewCategory;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.enums.TradingSecSessionStatus;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.InstrumentMasterEnquiryResp;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.config.PortfoliosInfo;
import ttl.android.winvest.model.ui.fno.CommodityInfo;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsTradingSessionStatusResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.runtime.WatchListRuntimeData;
import ttl.android.winvest.trace.TraceServiceManager;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.dialog.MarketQuoteMarkPup;
import ttl.android.winvest.ui.dialog.MarketQuoteTypeDialog;
import ttl.android.winvest.ui.dialog.WatchlistSelfGroupDialog;
import ttl.android.winvest.ui.event.TradePageManager;
import ttl.android.winvest.ui.market.OpenQuoteDetailManager;
import ttl.android.winvest.ui.market.ttlPOSCASVCMLayout;

/**
 * 股票详情
 */
public class MarketStockDetailiActivity extends BaseNewActivity implements MarketStockDetailView, INotifiable,
        IAfterSearchStockListener {
    /**
     * 底部tab、顶部tab吸顶基础信息
     */
    private ttlConstraintLayout baseInfoLayout;
    /**
     * Header code text; every title refresh resets its color from the skin, using the system font
     * color instead when the ContrastFontColor property is on.
     */
    private ttlTextView symbolCodeText;
    private ttlLinearLayout symbolNameLayout;
    private ttlTextView symbolCodeNameText;
    private ttlTextView lastPriceText;
    private ttlTextView priceChangeText;

    private ttlImageView backImage;
    private ttlImageView shareImage;
    private ttlImageView watchlistImage;
    private ttlImageView searchImage;


    /**
     * 底部tab、非吸顶时
     */
    private ttlConstraintLayout quoteInfoLayout;
    private ttlTextView quoteSymbolNameText;
    private ttlTextView currencyText;
    private ttlTextView lastQuotePriceText;
    private ttlTextView quotePriceChangeText;
    private ttlTextView tradeStateText;
    /**
     * Shows the entries of markerDrawables, each icon with its label as description; a click opens
     * the quote-mark popup or dialog.
     */
    private ttlDynamicImgView dynamicImageView;// 标签图标
    /**
     * Besides separating sections, this divider is shown or hidden together with the POS/CAS/VCM
     * block in updateCasVcmLayout.
     */
    private ttlTextView dividendText;// 分隔线

    //Tab + ViewPager
    private ttlSimpleTabLayout quoteTabLayout;
    /**
     * Swiping is turned off in findViewById, so pages change only through the tab strip, and the
     * page listener keeps the tab in step.
     */
    private ttlViewPagerControl quoteViewPager;

    // POS/CAS/VCM 信息
    private ttlLinearLayout casVcmLayout;
    /**
     * Null until the POS/CAS/VCM ViewStub is inflated on the first quote for a market whose data
     * info reports CAS/VCM.
     */
    private ttlPOSCASVCMLayout posCasVcmLayout;
    private ttlTextView casDividerBottomText;

    // 买、卖
    private ttlTextView sellButton;
    private ttlTextView buyButton;
    /**
     * Shown only when the portfolio config enables trade orders and the app supports trading this
     * market for the current account category.
     */
    private ttlLinearLayout buySellLayout;

    /**
     * Row for the linked A/H line; initData shows it only for HKEX, MAMK or SZMK instruments that
     * MDSManager lists AH products for.
     */
    private ttlLinearLayout ahLayout;
    private ttlTextView stockALabelText; // A股/H股标签
    private ttlTextView stockAPriceChangeText; // 对应A/H股行情
    /**
     * Displays the premium computed in updatePercentChange, or "-" when it cannot be computed.
     */
    private ttlTextView premiumText;


    /**
     * Set by setInstrumentShortName or by each quote's description in the current language; an
     * empty description keeps the previous name.
     */
    private String instrumentName;
    /**
     * Built during field initialization with this screen as its view, so controller results arrive
     * through the MarketStockDetailView methods below.
     */
    private MarketStockDetailController stockDetailController = new MarketStockDetailController(this);
    /**
     * Created on the first popup request and reused after that.
     */
    private MarketQuoteMarkPup quoteMarkPopup;
    /**
     * Null until initFragments runs; it wraps fragmentList, so fragments added later become pages
     * after setPagerItems.
     */
    private BaseFragmentPagerAdapter pagerAdapter;
    /**
     * Time shown in the trade status line; only quotes that report isRefreshLastUpdate replace it.
     */
    private Date lastUpdateDate;
    private int decimalPrecision;// 涨跌幅小数位
    private boolean percentPlus;// 底部报价，是否加正号（+)
    /**
     * Pager fragments in tab order; index 0 is the quote fragment from initFragments, which the
     * share action depends on.
     */
    private List fragmentList = new ArrayList<>();
    private String instrumentCode = "";
    private String portfolioCode = "";
    /**
     * Empty means the price header uses each quote's own currency; a value from setCurrencyCode
     * overrides it.
     */
    private String currencyCode = "";
    /**
     * HKEX until initData reads a MarketID from the launch argument.
     */
    private MarketID marketId = MarketID.HKEX;
    /**
     * Seeded from the launch argument, then overwritten by every quote before the first-quote tab
     * build reads it.
     */
    private SymbolType symbolType = SymbolType.Stock;
    /**
     * Set by the first quote so addFragmentTabs and the marker icon build run once per screen
     * instance.
     */
    private volatile boolean quoteInitialized = false;
    /**
     * Marker icons keyed by their spoken label; insertion order is display order, and an equal
     * label replaces the earlier icon.
     */
    private Map markerDrawables = new LinkedHashMap<>();
    /**
     * Icons that survive the clearing of markerDrawables, such as tips and PI marks; they are
     * merged back whenever markers are rebuilt.
     */
    private Map extraMarkerDrawables = new LinkedHashMap<>();
    /**
     * Read from the first quote; passed with piProduct to the quote-mark popup or dialog.
     */
    private boolean stockConnect = false;
    private boolean piProduct = false;
    /**
     * Kept current by the trading-session stream, setInternalMarketStatus and setMarketStatus; VA
     * markets start at MarketStatus_CT in initData.
     */
    private InternalMarketStatus internalMarketStatus = InternalMarketStatus.UNKNOW;
    private TradingSecSessionStatus tradingSessionStatus = TradingSecSessionStatus.UnKnown;
    /**
     * Board used with marketId for market status queries; empty until setBoardID.
     */
    private String boardId = "";
    /**
     * Changed only by Snapshot quotes, so streaming updates keep the last snapshot's suspension
     * state.
     */
    private boolean tradeSuspended = false;
    private boolean contrastFontColor = false; //代码名称字体颜色与底部基础字体颜色一致
    /**
     * Stays -1 until the first quote; updateStockTitle treats only exactly 0 as delayed, so -1
     * shows no delay icon.
     */
    private int realFlag = -1;// 是否实时行情(0=延时行情)
    /**
     * Used when formatting header prices; setCurrencyCode replaces it with the mode for the
     * currency.
     */
    private RoundingMode roundingMode = RoundingMode.HALF_UP;
    /**
     * The quote fragment created in initFragments; putUploadData forwards refresh to it.
     */
    private BaseFragment currentFragment = null;
    private PortfolioInstrumentInfoResp myPosition;//查询持仓更新icon
    /**
     * Stays 1 until setExchangeRate, so a premium computed earlier compares prices without
     * conversion.
     */
    private BigDecimal exchangeRate = BigDecimal.ONE;//H/CNY汇率

    /**
     * True when the instrument has AH products; gates queryAhQuote.
     */
    private boolean ahAvailable = false;
    /**
     * Latest quote of the linked A/H line; the streaming callback updates it only for a matching
     * symbol, market and Statistics type.
     */
    private MdsQuoteInfoResp ahQuoteInfo = null;
    /**
     * Zero until the first quote; updatePercentChange uses it as one side of the premium.
     */
    private BigDecimal lastPrice = BigDecimal.ZERO;// 本股的最新价

    /**
     * Listener registrations happen at construction; finish and onDestroy undo them, checking the
     * same WatchlistIconChangeEnable property so each add has a matching remove.
     */
    public MarketStockDetailiActivity() {
        super(false);
        RuntimeData.getInstance().setAfterSearchStockListener(this);
        // tradingSessionCallback is already assigned here, because Java runs field initializers
        // before the rest of the constructor body.
        MDSManager.getInstance().subscribeTradingSessionStatusChanged(tradingSessionCallback);
        contrastFontColor = (boolean) mvAppInstance.getCompanyProperty("ContrastFontColor");
        if ((Boolean) mvAppInstance.getCompanyProperty("WatchlistIconChangeEnable")) {
            RuntimeData.getInstance().addWatchListSubscriber(this);
        }
    }

    /**
     * 设置证券标题
     */
    private void updateStockTitle(int real, boolean suspended) {
        // Rebuilds both title views from the current code, name and delay or suspension state;
        // called whenever any of those change.
        String showIcon;
        Drawable iconDrawable;
        String code = Utils.trim(instrumentCode, true);
        String name = Utils.trim(instrumentName, true);

        // Suspension wins over delay: a suspended delayed quote shows only the suspension icon and
        // label.
        if (suspended) {
            String iconID = "icon_susp";
            // The en_US language picks the English icon variant; any other language uses the
            // default icon.
            if (mvLanguageManager.getCurrentLanguageID().equals("en_US")) {
                iconID = "icon_susp_en";
            }
            iconDrawable = SkinEngineManager.getInstance().getDrawable(iconID);
            showIcon = getLabelString("label_trade_status_suspended");
        } else if (real == 0) {
            String iconID = "icon_delay";
            if (mvLanguageManager.getCurrentLanguageID().equals("en_US")) {
                iconID = "icon_delay_en";
            }
            iconDrawable = SkinEngineManager.getInstance().getDrawable(iconID);
            showIcon = getLabelString("label_quote_delay");
        } else {
            iconDrawable = null;
            showIcon = "";
        }
        int codeColor = SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color");
        if (contrastFontColor) {
            codeColor = SkinEngineManager.getInstance().getColorByRscId("sys_font_color");
        }
        symbolCodeText.setTextColor(codeColor);

        // The pattern adds two trailing spaces and the icon span replaces the last one. Example:
        // name ABC becomes ABC plus two spaces, length 5, and the span covers index 4 to 5.
        String sf = "%s  ";
        String stockName = String.format(sf, name);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(stockName);
        if (iconDrawable != null) {
            iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(iconDrawable, ImageSpan.ALIGN_CENTER);
            spannableStringBuilder.setSpan(span, stockName.length() - 1, stockName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        symbolCodeText.setText(code);
        symbolCodeNameText.setText(spannableStringBuilder);
        // Screen readers hear the name, a comma and the icon's meaning; with no icon the
        // description ends in a bare comma.
        symbolCodeNameText.setContentDescription(name + "," + showIcon);
        symbolCodeNameText.setSelected(true);

        // The quote-info block reuses the same spannable, so both titles show the same icon.
        quoteSymbolNameText.setText(spannableStringBuilder);
        quoteSymbolNameText.setContentDescription(name + "," + showIcon);
    }

    /**
     * With no marker icons nothing opens. Theme Mode2 builds a fresh dialog per click; other
     * themes reuse one popup, refreshing its data before anchoring it below the name row.
     */
    private void showQuoteMarkPopup() {
        if (markerDrawables.size() < 1) {
            return;
        }
        if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
            // 小V模式，显示Dialog
            new MarketQuoteTypeDialog(this).setDataAndShow(marketId, instrumentCode, stockConnect, piProduct);
            return;
        }
        if (quoteMarkPopup == null) {
            quoteMarkPopup = new MarketQuoteMarkPup(activity);
        }
        quoteMarkPopup.setData(marketId, instrumentCode, stockConnect, piProduct);
        quoteMarkPopup.showAsDropDown(symbolNameLayout);
    }

    /**
     * 计算并显示A/H股溢价
     */
    private void updatePercentChange(MdsQuoteInfoResp ahQuoteInfoResp) {
        // Stays "-" unless a linked quote exists and the price it divides by is non-zero.
        String riseFallText = "-";

        if (ahQuoteInfoResp != null) {
            BigDecimal priceChange;
            BigDecimal zero = BigDecimal.ZERO;
            BigDecimal ahLastPrice = ahQuoteInfoResp.getLastPrice();

            BigDecimal divider;//除数
            BigDecimal multiplier;//被除数
            // When the linked quote is on HKEX its price is multiplied by the rate and this page's
            // price divides; otherwise the roles swap and this page's price is the converted one.
            if (ahQuoteInfoResp.getMarketID() == MarketID.HKEX) {
                divider = lastPrice;
                multiplier = ahLastPrice;
            } else {
                multiplier = lastPrice;
                divider = ahLastPrice;
            }

            // Example: converted price 10 at rate 0.9 gives 9; other price 12 gives (9 − 12) ÷ 12
            // = −0.25, which goes to the percentage formatter with 3.
            priceChange = multiplier.multiply(exchangeRate).subtract(divider);
            // A zero divisor, such as lastPrice before the first quote, leaves "-"; division keeps
            // 10 decimals with HALF_UP before formatting.
            if (0 != divider.compareTo(zero) && priceChange != null) {
                try {
                    BigDecimal divide = priceChange.divide(divider, 10, RoundingMode.HALF_UP);//相除
                    riseFallText = FormatManager.PriceQtyFormatter.toPercentageString(divide, 3);
                } catch (Exception e) {
                    e.printStackTrace();
                    riseFallText = "-";
                }
            }

        }
        if (premiumText != null) {
            premiumText.setText(riseFallText);
        }
    }

    /**
     * 强制刷新"右上角"的价格、涨跌幅，其中涨跌幅用来比较A股
     */
    private void updateQuoteHeader(MdsQuoteInfoResp quoteInfoResp) {
        // Fills the linked-line row with currency symbol, last price and percent change, colored
        // by rise or fall, then recomputes the premium against that quote.
        if (quoteInfoResp != null) {
            BigDecimal priceChange = quoteInfoResp.getPriceChange();
            int color = WinvestPreferenceManager.getInstance().getRiseFallColor(priceChange);
            stockAPriceChangeText.setTextColor(color);
            String lastPriceTextValue = FormatManager.PriceQtyFormatter.formatPrice(quoteInfoResp.getLastPrice(), mvPriceFormat);
            String priceChangeTextValue = FormatManager.PriceQtyFormatter.formatPrice(priceChange, mvPriceFormat);
            // Percent text follows the Precision and PercentPlus settings read in initData.
            String pricePercentChange = quoteInfoResp.getPricePercentChange(percentPlus, decimalPrecision);
            String riseFallText = String.format("%s %s(%s)",
                    MarketIDExchange.getCurrencyBy(quoteInfoResp.getCurrency()),
                    lastPriceTextValue,
                    pricePercentChange);

            stockAPriceChangeText.setText(riseFallText);

            updatePercentChange(quoteInfoResp);
        } else {
            stockAPriceChangeText.setText("-");
            premiumText.setText("-");
        }
    }

    /**
     * Runs once, from the first quote, after symbolType has been taken from that quote; SHSZIndex
     * and a null type keep only the quote tab.
     */
    private void addFragmentTabs() {
        if (null == symbolType || symbolType == SymbolType.SHSZIndex) {
            return;
        }
        // One argument object carries market and code to every tab; the type-specific builders
        // change it further before creating their own fragments.
        ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
        launchArgument.setArgumentValue(marketId);
        launchArgument.setArgumentValue2(instrumentCode);

        // Tab infos are appended in the same order as fragments so tab and page indexes line up,
        // apart from tabs with no page such as the warrants entry.
        if (mvAppInstance.isFunctionEnable("180002")) {
            //股票评论
            Fragment fragment1 = mvAppInstance.createFragmentFunction("180002", launchArgument);
            fragmentList.add(fragment1);
            addTabLayoutInfo("comment_title");
        }

        if (symbolType == SymbolType.Stock) {
            addStockFragments(launchArgument);
        } else if (symbolType == SymbolType.Token) {
            addTokenFragments(launchArgument);
        } else {
            addInstrumentFragments(launchArgument);
        }
        // The adapter and tab strip are refreshed only after every fragment and tab info has been
        // collected.
        pagerAdapter.setPagerItems(fragmentList);
        quoteTabLayout.addTabs();

        // A restored non-zero page is reselected only if it still exists among the new pages.
        int index = quoteViewPager.getRestorePosition();
        if (0 != index && index < quoteViewPager.getAdapter().getCount()) {
            quoteViewPager.setCurrentItem(index);
        }
        // Replays a position received before these fragments existed, so the new pages get it too.
        setMyPosition(myPosition);
    }

    /**
     * 刷新标记图标
     */
    private void refreshMarkerIcons() {
        // Adds the tips icon to the persistent extras and merges all extras into the visible
        // markers; an existing label is replaced rather than duplicated on repeated calls.
        Drawable tipsDrawable = SkinEngineManager.getInstance().getDrawable("market_detail_icon_tips");
        extraMarkerDrawables.put(LanguageManager.getInstance().getLabel("market_detail_icon_tips"), tipsDrawable);
        markerDrawables.putAll(extraMarkerDrawables);
        dynamicImageView.setImagesWithDescription(markerDrawables);
    }


    /**
     * Appends a tab whose key and label ID are the same string; nothing is drawn until addTabs
     * runs, which addFragmentTabs calls once all tabs are added.
     */
    private void addTabLayoutInfo(String str) {
        if (quoteTabLayout == null) {
            return;
        }
        List<TabLayoutInfo> tabLayoutInfos = quoteTabLayout.getTabInfos();

        if (null == tabLayoutInfos) {
            tabLayoutInfos = new ArrayList<>();
        }

        TabLayoutInfo tabLayoutInfo = new TabLayoutInfo(str, str);
        tabLayoutInfo.setTypefaceStyle("Medium");
        tabLayoutInfos.add(tabLayoutInfo);
    }

    private boolean canAddToWatchlist() {
        // The property is plain text checked with contains, so a symbol type name appearing
        // anywhere in it hides the watchlist icon; for example, Warrant is blocked by the text
        // Warrant,CBBC.
        String symbolTypeName = Utils.trim(AppUtils.getSymbolType(marketId, instrumentCode).name());
        String disableString = (String) WinvestConfig.getInstance().getCompanyProperty("DisableAddWatchlistSymbolType");
        return !disableString.contains(symbolTypeName);
    }

    private void updateTradeButtonVisibility() {
        // Missing portfolio config hides trading; otherwise both the company trade flag and market
        // support for the account category are required.
        PortfoliosInfo info = (PortfoliosInfo) mvAppInstance.getCompanyProperty("PortfoliosInfo");
        boolean tradeAvailable = false;
        if (null != info) {
            tradeAvailable = info.isTradeOrderEnable() && mvAppInstance.isTradeSupported(mvCurrentAccCategory, marketId);
        }
        buySellLayout.setVisibility(tradeAvailable ? View.VISIBLE : View.GONE);
    }

    private void queryAhQuote() {
        // Only instruments that initData found to have AH products query the linked quote;
        // putUploadData repeats the query on refresh.
        if (ahAvailable) {
            stockDetailController.getAHQuoteInfo(mvCurrentAccCategory, marketId, instrumentCode);
        }
    }

    /**
     * Creates the single quote tab and its fragment, then the adapter, pager and tab strip;
     * addFragmentTabs appends the other tabs later.
     */
    private void initFragments() {
        // 行情 默认 添加
        ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
        launchArgument.setArgumentValue(marketId);
        launchArgument.setArgumentValue2(instrumentCode);

        // FUND and BOND markets get their own quote function code; every other market, and a null
        // market, uses the default.
        String funcCode = "140002";
        if (marketId != null) {
            if (marketId == MarketID.FUND) {
                funcCode = "140016";
            } else if (marketId == MarketID.BOND) {
                funcCode = "140029";
            } else {
                funcCode = "140002";
            }
        }

        FunctionInfo functionInfo = mvAppInstance.getActiveFunctionInfo(funcCode);
        // If the chosen function needs login and the user is logged out, the screen goes to the
        // login page and closes before any pager setup.
        if (null != functionInfo && functionInfo.getIsLoginrequire()) {
            if (!isLogin()) {
                redirectToLoginPage(mvFunctionCode, launchArgument);
                finish();
                return;
            }
        }
        TabLayoutInfo tabLayoutInfo = new TabLayoutInfo("marketQuote_title", "marketQuote_title");
        tabLayoutInfo.setTypefaceStyle("Medium");


        // Replaces any tab infos with the one quote tab, so the tab list and fragmentList both
        // start with one entry.
        quoteTabLayout.setTabLayouts(new TabLayoutInfo[]{tabLayoutInfo});
        //行情 默认 只能有1个
        currentFragment = WinvestConfig.getInstance().createFragmentFunction(funcCode, launchArgument);

        fragmentList.add(currentFragment);
        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        pagerAdapter.setUserFragmentHasCode(true);
        quoteViewPager.setAdapter(pagerAdapter);
        quoteTabLayout.setViewPager(quoteViewPager);
        quoteTabLayout.addTabs();
        quoteViewPager.setCurrentItem(0);
    }

    /**
     * Applies skin colors, drawables, talkback labels and tab styling; it reads the view fields,
     * so findViewById calls it only after binding them.
     */
    private void setupTheme() {
        HomeNestedScrollView layoutScrollView = (HomeNestedScrollView) findViewById(R.id.layoutScrollView);
        layoutScrollView.disableDynamicHeight();

        ttlLinearLayout quoteDetailLayout = (ttlLinearLayout) findViewById(R.id.layoutQuoteDetail);
        quoteDetailLayout.setBackgroundColorRscID("sys_section_bg_color");
        ttlLinearLayout headLayout = (ttlLinearLayout) findViewById(R.id.layoutHeader);
        headLayout.setBackgroundColorRscID("sys_header_bg");

        quoteInfoLayout.setBackgroundColorRscID("sys_section_bg_color");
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

        dividendText.setBackgroundColorRscID("sys_separate_bg_color");
        ttlTextView dividendText2 = (ttlTextView) findViewById(R.id.txtDividend2);
        dividendText2.setBackgroundColorRscID("sys_separate_bg_color");

        sellButton.setLabelID("label_sell");
        sellButton.setTextColorRscID("sys_comment_btn_font_color");
        sellButton.setBackgroundDrawableResID(WinvestPreferenceManager.getInstance().getBuySellBGDrawableBySide(Side.SELL));
        buyButton.setLabelID("label_buy");
        buyButton.setTextColorRscID("sys_comment_btn_font_color");
        buyButton.setBackgroundDrawableResID(WinvestPreferenceManager.getInstance().getBuySellBGDrawableBySide(Side.BUY));

        // Refreshes theme and language for the whole detail container once its children have their
        // resource IDs assigned above.
        quoteDetailLayout.onThemeChanged();
        quoteDetailLayout.changeLanguage();

        quoteTabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"), SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        quoteTabLayout.setTabSelectedIndicatorStyle(true);
        quoteTabLayout.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_header_tab_indicator_color"));
        quoteTabLayout.setTextFontSizePX(getResources().getDimension(R.dimen.sp_16));
        quoteTabLayout.setTabItemTypefaceStyle("Bold", "Medium");
        // When the scroll view reports the tab strip stuck at the top, the base header becomes
        // INVISIBLE, which keeps its space; otherwise it is shown.
        layoutScrollView.setScrollToStickTabListener(new HomeNestedScrollView.ScrollToStickTabListener() {
            @Override
            public void onScrollToStickTab(boolean stickTab) {
                baseInfoLayout.setVisibility(stickTab ? View.INVISIBLE : View.VISIBLE);
            }
        });

        quoteTabLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
    }

    /**
     * 非股票、非Token类产品
     */
    private void addInstrumentFragments(ActivityLaunchArgument launchArgument) {
        // The news tab is added unless the instrument is a CBBC, Warrant or DW while the
        // WarrantEnable property is off.
        if ((boolean) WinvestConfig.getInstance().getCompanyProperty("WarrantEnable")
                || !((symbolType == SymbolType.CBBC || symbolType == SymbolType.Warrant || symbolType == SymbolType.DW))) {
            //重点新闻->股票新闻
            launchArgument.setArgumentValue3(MsgNewCategory.StockNewsFocus);
            if (mvAppInstance.isFunctionEnable("140014")) {
                BaseFragment newsFragment = WinvestConfig.getInstance().createFragmentFunction("140014", launchArgument);
                fragmentList.add(newsFragment);
                addTabLayoutInfo("focus_news_title");
            }
        }

        //更多资讯
        if (mvAppInstance.isFunctionEnable("140013")) {
            // Added whenever the function is enabled, whatever the instrument type.
            Fragment fragment2 = WinvestConfig.getInstance().createFragmentFunction("140013", launchArgument);
            fragmentList.add(fragment2);
            addTabLayoutInfo("label_introduction");
        }
    }

    /**
     * 股票类产品
     */
    private void addStockFragments(ActivityLaunchArgument launchArgument) {
        //概要
        if (marketId != null && marketId == MarketID.FUND) {
            // The summary tab exists only for FUND instruments.
            if (mvAppInstance.isFunctionEnable("140017")) {
                Fragment fragment0 = mvAppInstance.createFragmentFunction("140017", launchArgument);
                fragmentList.add(fragment0);
                addTabLayoutInfo("summary_title");
            }
        }

        //股票新闻
        if (mvAppInstance.isFunctionEnable("140003")
                && MDSManager.getInstance().isQuoteNewsEnable(mvCurrentAccCategory, marketId)
                && MDSManager.getInstance().isMarketSupport(mvCurrentAccCategory, marketId)) {
            // Argument type Y is set on the shared argument; the option tab below overwrites the
            // type if it is added.
            launchArgument.setArgumentType("Y");
            Fragment fragment3 = WinvestConfig.getInstance().createFragmentFunction("140003", launchArgument);
            fragmentList.add(fragment3);
            addTabLayoutInfo("focus_news_title");
        }

        // Only a tab info is added here, with no fragment; setListener registers this tab with
        // setUnSupportTabViewPager and opens another screen when it is tapped. The market code is
        // matched as a substring of the property text.
        if (((String) mvAppInstance.getCompanyProperty("WarrantsCBBCsSupportMarket")).contains(marketId.getCode())) {
            addTabLayoutInfo("label_warrants_cbbcs");
        }

        //分析 (基金除外)
        if (marketId != null && marketId != MarketID.FUND) {
            // 分析
            if (mvAppInstance.isFunctionEnable("140004")
                    && MDSManager.getInstance().isQuoteAnalysisEnable(mvCurrentAccCategory, marketId)) {
                // Analysis needs both the function switch and MDS analysis support, and FUND
                // instruments skip it.
                BaseFragment fragment5 = WinvestConfig.getInstance().createFragmentFunction("140004", launchArgument);
                fragmentList.add(fragment5);
                addTabLayoutInfo("analysis_title");
            }
        }

        boolean companyEnable = (boolean) mvAppInstance.getCompanyProperty("StockOptionEnable");
        List<CommodityInfo> commodityList = RuntimeData.getInstance().getStockOptions(instrumentCode); // 根据标的获取系列
        // productEnable is true when no option series exist, so the option tab requires it to be
        // false.
        boolean productEnable = Utils.isNullOrEmpty(commodityList);

        //正股期权
        if (companyEnable && !productEnable && mvAppInstance.isFunctionEnable("400037")) {
            // The option fragment receives the OOP series type, the SOption symbol type, the first
            // series' values, and the instrument code joined to the market code with a pipe.
            launchArgument.setArgumentType(SeriesType.OOP.getCode());
            launchArgument.setArgumentValue3(SymbolType.SOption);
            launchArgument.setArgumentValue4(commodityList.get(0).getValues());
            launchArgument.setArgumentValue5(instrumentCode.concat("|").concat(marketId.getCode()));
            BaseFragment optionFragment = WinvestConfig.getInstance().createFragmentFunction("400037", launchArgument);
            fragmentList.add(optionFragment);
            addTabLayoutInfo("options_title");
        }
    }

    /**
     * Token instruments get no tabs beyond the quote tab and the optional comment tab.
     */
    private void addTokenFragments(ActivityLaunchArgument launchArgument) {
        // 空方法
    }

    /**
     * Clears visible markers; for VA markets the instrument master is asked whether the product
     * carries the PI flag before redrawing, other markets redraw at once. Errors and non-success
     * responses still redraw, without the PI icon.
     */
    private void queryInstrumentMasterAndRefresh() {
        markerDrawables.clear();
        if (marketId.isVAMarket()) {
            stockDetailController.queryInstrumentMaster(marketId, instrumentCode, new RequestCallback() {
                @Override
                protected void onError(UIModelBase uiModel) {
                    super.onError(uiModel);
                    refreshMarkerIcons();
                }

                @Override
                protected void onSuccess(UIModelBase uiModel) {
                    InstrumentMasterEnquiryResp enquiryResp = (InstrumentMasterEnquiryResp) uiModel;
                    if (WinvestServicesValidatorManager.isSuccessStatus(enquiryResp) && !Utils.isNullOrEmpty(enquiryResp.getInstrumentList())) {
                        // Only the first returned instrument's flag is checked; Y adds the PI icon
                        // to the persistent extras and sets piProduct for the popup.
                        if ("Y".equals(enquiryResp.getInstrumentList().get(0).getRiskPIProductFlag())) { // PI标
                            Drawable piDrawable = SkinEngineManager.getInstance().getDrawable("market_detail_pi");
                            extraMarkerDrawables.put(LanguageManager.getInstance().getLabel("label_market_pi"), piDrawable);
                            piProduct = true;
                        }
                    }
                    refreshMarkerIcons();
                }
            });
        } else {
            refreshMarkerIcons();
        }
    }

    private void queryPortfolio() {
        // Needs a logged-in user; loginNotifiable calls it again after a login.
        if (isLogin()) {
            String defaultClientID = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false);
            String defaultTradingAccSeq = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq();
            stockDetailController.getPortfolioEnquiry(marketId, instrumentCode, portfolioCode, defaultClientID, defaultTradingAccSeq);
        }
    }

    private void updateTradeStatusText() {
        if (tradeStateText != null) {
            String labelId;
            // Suspension shows only the suspended label, with no time, and leaves the content
            // description as it was.
            if (tradeSuspended) {
                labelId = "label_trade_status_suspended";
                tradeStateText.setText(getLabelString(labelId));
            } else {
                labelId = internalMarketStatus.getMarketStatus().getDisplayNameLabelID();
                // Other states show the status label plus the last update time in yyyy-MM-dd
                // HH:mm:ss as formatted for the market.
                String statusText = getLabelString(labelId).concat(" " + AppUtils.formatMarketDate(marketId, lastUpdateDate, "yyyy-MM-dd HH:mm:ss", true));
                // The spoken description is taken before any time zone suffix is appended.
                tradeStateText.setContentDescription(statusText);
                if ((Boolean) WinvestConfig.getInstance().getCompanyProperty("MarketDisplayTimeZoneEnable")) {
                    // The suffix is the device's default zone short name, not one derived from the
                    // market.
                    statusText = statusText.concat(" " + TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
                }
                tradeStateText.setText(statusText);
            }
        }
    }

    /**
     * POS/CAS/VCM 信息
     */
    private void updateCasVcmLayout(MdsQuoteInfoResp quoteInfo) {
        // A null quote, or a market and account category without CAS/VCM support, leaves the block
        // untouched.
        if (quoteInfo == null) {
            return;
        }
        if (!mvAppInstance.getMarketDataInfo(mvCurrentAccCategory, marketId).hasCASVCM()) {//行情是否有POS,CAS,VCM
            return;
        }
        if (casVcmLayout == null) {
            // The stub inflates once; after that casVcmLayout is set and later quotes skip this
            // block. The dividers are themed here because they did not exist during setupTheme.
            ViewStub stubImport = (ViewStub) findViewById(R.id.viewStubPosCasVcm);
            casVcmLayout = (ttlLinearLayout) stubImport.inflate();
            ttlTextView casDividerTopText = (ttlTextView) findViewById(R.id.txtCasDividerTop);
            casDividerTopText.setBackgroundColorRscID("sys_separate_bg_color");
            casDividerTopText.onThemeChanged();
            posCasVcmLayout = (ttlPOSCASVCMLayout) findViewById(R.id.layoutPosCasVcm);
            casDividerBottomText = (ttlTextView) findViewById(R.id.txtCasDividerBotton);
            casDividerBottomText.setBackgroundColorRscID("sys_separate_bg_color");
            casDividerBottomText.onThemeChanged();
        }
        if (casVcmLayout == null) {
            return;
        }

        boolean isPos = Utils.parseBoolean(quoteInfo.getIsPOS());
        boolean isCAS = Utils.parseBoolean(quoteInfo.getIsCAS());
        boolean isVCM = Utils.parseBoolean(quoteInfo.getIsVCM());
        posCasVcmLayout.setQuoteInfo(quoteInfo);
        // The block and its divider show when any of POS, CAS or VCM is flagged and hide when none
        // is.
        boolean show = isPos | isCAS | isVCM;
        dividendText.setVisibility(show ? View.VISIBLE : View.GONE);
        casVcmLayout.setVisibility(show ? View.VISIBLE : View.GONE);

    }

    /**
     * Updates the sticky header and the quote-info block from one quote.
     */
    private void updatePriceDisplay(MdsQuoteInfoResp quoteInfo) {
        if (null == quoteInfo) {
            return;
        }
        // Caching the price lets the premium be recomputed at the end of this method and again
        // when a rate or linked quote arrives.
        lastPrice = quoteInfo.getLastPrice();
        // A currency set by setCurrencyCode wins over the quote's own currency.
        String currency = Utils.isNullOrEmpty(currencyCode) ? quoteInfo.getCurrency() : currencyCode;

        String lastPriceTextValue = FormatManager.PriceQtyFormatter.formatDecimal(lastPrice, mvPriceFormat, roundingMode);
        BigDecimal priceChange = quoteInfo.getPriceChange();
        int color = WinvestPreferenceManager.getInstance().getRiseFallColor(priceChange);
        String image = mvPreferenceInstance.getRiseFallImage2(priceChange);
        Drawable drawable = SkinEngineManager.getInstance().getDrawable(image);
        String priceChangeTextValue = FormatManager.PriceQtyFormatter.formatDecimal(priceChange, mvPriceFormat, roundingMode, false);
        // The header percent is requested without a plus sign, while the quote-info block follows
        // the PercentPlus setting.
        String pricePercentChange = quoteInfo.getPricePercentChange(false, decimalPrecision);
        String currencyBy = MarketIDExchange.getCurrencyBy(currency);
        lastPriceText.setText(String.format("%s %s", currencyBy, lastPriceTextValue));// ¥ 3.51

        priceChangeText.setTextColor(color);
        priceChangeText.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        priceChangeText.setText(pricePercentChange);
        // Descriptions join label, price, change and percent with ideographic spaces (U+3000),
        // each price part run through the accessibility formatter.
        baseInfoLayout.setContentDescription(getLabelString("label_price")
                + lastPriceTextValue + "\u3000"
                + AccessibilityUtils.formatPriceContentDesc(priceChangeTextValue) + "\u3000"
                + AccessibilityUtils.formatPriceContentDesc(pricePercentChange));

        currencyText.setText(currencyBy);
        lastQuotePriceText.setText(lastPriceTextValue);

        quotePriceChangeText.setTextColor(color);
        quotePriceChangeText.setText(String.format("%s %s(%s)",
                currencyBy, priceChangeTextValue, quoteInfo.getPricePercentChange(percentPlus, decimalPrecision)));
        quoteInfoLayout.setContentDescription(getLabelString("label_price")
                + lastPriceTextValue + "\u3000"
                + AccessibilityUtils.formatPriceContentDesc(priceChangeTextValue)
                + "\u3000" + AccessibilityUtils.formatPriceContentDesc(pricePercentChange));
        // Recomputes the premium with the new lastPrice against the cached linked quote.
        updatePercentChange(ahQuoteInfo);
    }

    private void updateWatchlistIcon() {
        if (watchlistImage == null) {
            return;
        }

        boolean isExist;
        // With WatchlistIconChangeEnable, membership is checked regardless of login; otherwise a
        // logged-out user always sees the follow icon.
        boolean isChange = (boolean) mvAppInstance.getCompanyProperty("WatchlistIconChangeEnable");
        if (isChange) {
            isExist = WatchListRuntimeData.getInstance().isExist2(marketId, instrumentCode);
        } else {
            isExist = LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLogin()
                    && WatchListRuntimeData.getInstance().isExist(marketId, instrumentCode);
        }
        // An instrument already in the watchlist shows the unfollow icon.
        String iconRes = isExist ? "stockdetail_icon_unfollow" : "stockdetail_icon_follow";
        watchlistImage.setDrawableRscID(iconRes);
        watchlistImage.onThemeChanged();
        watchlistImage.setContentDescription(getLabelString("talkback_add_watchlist") + getLabelString("talkback_button"));
    }

    //======
    //- Controller CallBack

    MdsStreamingCallback tradingSessionCallback = new MdsStreamingCallback() {
        // Subscribed in the constructor and removed in onDestroy, so it keeps receiving updates
        // while the screen is paused.
        @Override
        protected void onTradingSessionStatusChanged(MdsTradingSessionStatusResp response) {
            super.onTradingSessionStatusChanged(response);
            if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
                // Both statuses are stored first because the text update and the fragments read
                // them.
                tradingSessionStatus = response.getTradingSecStatus();
                internalMarketStatus = response.getTradingStatus();
                updateTradeStatusText();
                Logr.d("###TradingSession:" + internalMarketStatus.name());
                // Only fragments already attached get the new status; the loop variable shadows
                // the currentFragment field.
                for (Fragment currentFragment : (List<Fragment>) fragmentList) {
                    if (currentFragment instanceof BaseFragment && currentFragment.isAdded()) {
                        ((BaseFragment) currentFragment).setInternalMarketStatus(marketId, internalMarketStatus, tradingSessionStatus);
                    }
                }
            }
        }
    };

    /**
     * Subscribed in onResume and removed in onPause and finish, so linked-line prices stream only
     * while the screen is in front.
     */
    private MdsStreamingCallback streamingQuoteCallback = new MdsStreamingCallback() {
        @Override
        protected void onStreamingQuote(MdsQuoteResp response) {
            super.onStreamingQuote(response);
            if (WinvestServicesValidatorManager.isSuccessStatus(response) && !isFinishing()) {
                if (response != null && response.getQuote() != null) {
                    MdsQuoteInfoResp newQuoteInfo = response.getQuote();
                    // Only Statistics quotes for the same symbol and market as the cached linked
                    // quote are used; this page's own quote is not handled here.
                    if (ahQuoteInfo != null
                            && ahQuoteInfo.getSymbol().equals(newQuoteInfo.getSymbol())
                            && ahQuoteInfo.getMarketID() == newQuoteInfo.getMarketID()
                            && newQuoteInfo.getQuoteType() == MdsQuoteType.Statistics) { //数据正确

                        // Only the last price is copied into the cached linked quote; its other
                        // fields keep earlier values before the row and premium are redrawn.
                        ahQuoteInfo.setLastPrice(Utils.trim(newQuoteInfo.getLastPrice()));
                        updateQuoteHeader(ahQuoteInfo);
                    }
                }
            }
        }
    };

    //======
    //- UIController CallBack
    @Override
    public void notifyQuoteInfo(MdsQuoteResp response) {
        // Main quote path: updates state and header, builds tabs and markers on the first quote,
        // then forwards the response to the BaseFragment pages.
        if (null == response || null == response.getQuote()) {
            return;
        }
        SkinEngineManager engineManager = SkinEngineManager.getInstance();
        MdsQuoteInfoResp quoteInfo = response.getQuote();

        // The screen's statuses are stamped onto the quote; Snapshot quotes keep their own trading
        // session status.
        quoteInfo.setInternalMarketStatus(internalMarketStatus);
        if (quoteInfo.getQuoteType() != MdsQuoteType.Snapshot) {
            quoteInfo.setTradingSecStatus(tradingSessionStatus);
        }

        String code = quoteInfo.getSymbol();
        // A non-empty symbol from the quote replaces the code from the launch argument.
        if (!Utils.isNullOrEmpty(code)) {
            instrumentCode = code;
        }

        if (quoteInfo.isRefreshLastUpdate()) {
            lastUpdateDate = quoteInfo.getLastUpdate();
        }
        // The quote decides the symbol type that the one-time tab build below uses.
        symbolType = quoteInfo.getSymbolType();
        updatePriceDisplay(quoteInfo);
        updateCasVcmLayout(quoteInfo);
        // Only Snapshot quotes change the suspension flag, which the title refresh below uses.
        if (quoteInfo.getQuoteType() == MdsQuoteType.Snapshot) {
            tradeSuspended = quoteInfo.getIsTradeSuspend();
        }
        String newInstrumentName = quoteInfo.getDesc(mvPreferenceInstance.getLanguage());
        if (!Utils.isNullOrEmpty(newInstrumentName)) {
            instrumentName = newInstrumentName;
        }
        realFlag = quoteInfo.getReal();
        updateStockTitle(realFlag, tradeSuspended);

        // The flag is set before the work so the block runs for the first quote only.
        if (!this.quoteInitialized) {
            this.quoteInitialized = true;

            // Tabs wait for the first quote because they depend on its symbol type.
            addFragmentTabs();

            // Markers are rebuilt from scratch; extras such as tips or PI are merged back at the
            // end.
            markerDrawables.clear();//图标标志
            Drawable marketDrawable = null;//市场图标，港交所、美交所
            // HKEX, MAMK, SZMK, USEX, SGEX and KREX or KOEX use skin drawables; other VA markets
            // take their drawable from MarketIDExchange, and any other market gets no market icon.
            if (marketId == MarketID.HKEX) {
                // 港交所
                marketDrawable = engineManager.getDrawable("market_detail_hkex");
            } else if (marketId == MarketID.MAMK) {
                marketDrawable = engineManager.getDrawable("market_detail_mamk");
            } else if (marketId == MarketID.SZMK) {
                marketDrawable = engineManager.getDrawable("market_detail_szmk");
            } else if (marketId == MarketID.USEX) {
                // 美交所
                marketDrawable = engineManager.getDrawable("market_detail_usex");
            } else if (marketId == MarketID.SGEX) {
                // 新加坡交易所
                marketDrawable = engineManager.getDrawable("market_detail_sgex");
            } else if (marketId == MarketID.KREX || marketId == MarketID.KOEX) {
                // 韩交所
                marketDrawable = engineManager.getDrawable("market_detail_krex");
            } else if (marketId.isVAMarket()) {
                // 其它 VA 市场
                marketDrawable = MarketIDExchange.getMarketDrawable(marketId);
            }
            if (marketDrawable != null) {
                // HKEX and USEX use their own talkback labels; other markets take their
                // description from MarketIDExchange.
                if (MarketID.HKEX == marketId) {
                    markerDrawables.put(getLabelString("talkback_market_HK"), marketDrawable);
                } else if (MarketID.USEX == marketId) {
                    markerDrawables.put(getLabelString("talkback_market_US"), marketDrawable);
                } else {
                    markerDrawables.put(MarketIDExchange.getContentDescriptionBy(marketId), marketDrawable);
                }
            }
            stockConnect = quoteInfo.isStockConnect();
            // Stock Connect quotes add a connect icon after the market icon.
            if (stockConnect) {
                Drawable drawable = engineManager.getDrawable("market_detail_ahmk");
                markerDrawables.put(LanguageManager.getInstance().getLabel("talkback_stock_StockConnect"), drawable);
            }
            // Extras go last, so they appear after the market and connect icons.
            markerDrawables.putAll(extraMarkerDrawables);

            dynamicImageView.setImagesWithDescription(markerDrawables);

            // Tabs just created missed any earlier setCurrencyCode, so a stored currency is pushed
            // to them here.
            if (!Utils.isNullOrEmpty(currencyCode)) {
                if (fragmentList != null) {
                    for (Object currentFragment : fragmentList) {
                        if (currentFragment instanceof BaseFragment) {
                            ((BaseFragment) currentFragment).setCurrencyCode(currencyCode);
                        }
                    }
                }
            }

        }
        // Every quote, not just the first, goes to all BaseFragment pages, attached or not.
        for (Object currentFragment : fragmentList) {
            if (currentFragment instanceof BaseFragment) {
                ((BaseFragment) currentFragment).setQuoteInfo(response);
            }
        }
        // Refreshed last so the text uses any lastUpdateDate and suspension values taken from this
        // quote.
        updateTradeStatusText();
    }

    @Override
    public void setInstrumentCode(String code, String portfolio) {
        // Code and portfolio are stored before the portfolio query, which reads both.
        instrumentCode = code;
        portfolioCode = portfolio;
        queryPortfolio();
        updateStockTitle(realFlag, tradeSuspended);
    }

    @Override
    public void setMarketID(MarketID marketID) {
        this.marketId = marketID;
    }

    @Override
    public void setBoardID(String id) {
        // Stored for later market status queries.
        this.boardId = id;
    }

    @Override
    public void notifyRefreshListener() {
        // Pull-to-refresh hook: re-queries market status for the current market and board.
        stockDetailController.queryMarketStatus(marketId, boardId);
    }

    @Override
    public void setCurrencyCode(String currency) {
        // The rounding mode for this currency is used by later header formatting.
        this.currencyCode = currency;

        roundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(this.currencyCode);

        // FUND instruments show the currency as a colored badge with a stroke border, its 4 dp and
        // 1 dp sizes converted to pixels.
        if (null != marketId && marketId == MarketID.FUND) {
            int color = MarketIDExchange.getColorByCurrency(currency);//获取币种颜色
            currencyText.setTextColor(color);
            currencyText.setText(MarketIDExchange.getCurrencyBy(currency));
            currencyText.setBackground(BtnClickStateChange.setStrokeRadiusBg(0, Utils.dip2px(this, 4.0f), Utils.dip2px(this, 1.0f), color));
        }
        // Each BaseFragment page gets the currency now; pages added later get it in the
        // first-quote block of notifyQuoteInfo.
        if (null != fragmentList) {
            for (Object currentFragment : fragmentList) {
                if (currentFragment instanceof BaseFragment) {
                    ((BaseFragment) currentFragment).setCurrencyCode(currency);
                }
            }
        }
    }

    @Override
    public void setExchangeRate(BigDecimal rate) {
        // A new rate recomputes the premium at once. Example: linked price 10, rate 0.9 and other
        // price 12 give −25% as soon as the rate arrives.
        this.exchangeRate = rate;
        updatePercentChange(ahQuoteInfo);
    }

    @Override
    public void setAHQuoteInfo(MdsQuoteInfoResp quoteInfo) {
        // A linked quote is cached for streaming matches and drawn; a null result shows dashes but
        // keeps any earlier cached quote.
        if (quoteInfo != null) {
            ahQuoteInfo = quoteInfo;
            updateQuoteHeader(quoteInfo);
        } else {
            stockAPriceChangeText.setText("-");
            premiumText.setText("-");
        }
    }

    @Override
    public void createCustomGroup(WatchlistGroupInfo newGroupInfo) {
        //空方法
    }

    @Override
    public void deleteCustomGroup(boolean isSuccess) {
        //空方法
    }

    @Override
    public void setChangeWatchlistState(MarketID marketID, String symbolCode, boolean exist) {
        // After a watchlist add or remove: shows the result alert, redraws the icon, then tells
        // watchlist subscribers about this symbol.
        CustomDialog.alertSectionState(this, exist, marketID, symbolCode);
        updateWatchlistIcon();
        RuntimeData.getInstance().notifyWatchListSubscribers(marketID, symbolCode);
    }

    @Override
    public void setInstrumentShortName(String name) {
        // Stores the name, redraws the title and records a Stock_Quote tracking event with market
        // code, stock code and name.
        instrumentName = name;
        updateStockTitle(realFlag, tradeSuspended);

        HashMap<String, String> trackMap = new HashMap<>();
        trackMap.put("asset_class", marketId.getCode());
        trackMap.put("stock_code", instrumentCode);
        trackMap.put("product_name", name);
        TraceServiceManager.getInstance().addTrack("Stock_Quote", trackMap);
    }

    @Override
    public void setInternalMarketStatus(InternalMarketStatus internalMarketStatus) {
        this.internalMarketStatus = internalMarketStatus;
        // An UNKNOW or MarketStatus_NULL status triggers a fresh market status query with the
        // stored board.
        if (internalMarketStatus == InternalMarketStatus.UNKNOW || internalMarketStatus == InternalMarketStatus.MarketStatus_NULL) {
            stockDetailController.queryMarketStatus(marketId, this.boardId);
        }
        updateTradeStatusText();
    }

    @Override
    public void setMarketStatus(MarketID marketID, MarketStatusInfoResp response) {
        if (response != null) {
            // VA markets are shown as MarketStatus_CT whatever the response holds; a null response
            // changes nothing.
            internalMarketStatus = response.getStatus();
            if (marketID.isVAMarket()) {
                internalMarketStatus = InternalMarketStatus.MarketStatus_CT;
            }
            updateTradeStatusText();
        }
    }

    @Override
    public void setPriceDecimal(int priceDecimal) {
        // The new price format only affects formatting done after this call.
        if (!Utils.isNullOrEmpty(priceDecimal)) {
            mvPriceFormat = FormatManager.PriceQtyFormatter.getDecimalFormat(priceDecimal);
        }
        if (null != fragmentList) {
            for (Object currentFragment : fragmentList) {
                if (currentFragment instanceof BaseFragment) {
                    ((BaseFragment) currentFragment).setPriceDecimal(priceDecimal);
                }
            }
        }
    }

    @Override
    public void setQtyDecimal(int qtyDecimal) {
        // Quantity decimals are only passed on to the pages; this screen stores none.
        if (null != fragmentList) {
            for (Object currentFragment : fragmentList) {
                if (currentFragment instanceof BaseFragment) {
                    ((BaseFragment) currentFragment).setQtyDecimal(qtyDecimal);
                }
            }
        }
    }

    @Override
    public void setMyPosition(PortfolioInstrumentInfoResp instrumentInfoResp) {
        // Cached so addFragmentTabs can replay it to tabs created after it arrived.
        myPosition = instrumentInfoResp;
        if (instrumentInfoResp != null) {
            // With a position, sell shows only when tradable quantity is above zero: ZERO compared
            // with 100 is negative, so it shows; with 0 the result is 0 and it stays hidden. A
            // null position leaves the button as it is.
            sellButton.setVisibility(View.GONE);
            //持有仓位为0则不显示
            if (BigDecimal.ZERO.compareTo(instrumentInfoResp.getTradableQty()) < 0) {
                sellButton.setVisibility(View.VISIBLE);
            }
        }
        // Every BaseFragment page receives the position, null included.
        for (Object currentFragment : fragmentList) {
            if (null != currentFragment && currentFragment instanceof BaseFragment) {
                ((BaseFragment) currentFragment).setMyPosition(instrumentInfoResp);
            }
        }
    }

    //======
    //- BaseSubActivity
    @Override
    public int layout() {
        return R.layout.wv_activity_market_stock_quote_detail_i;
    }

    @Override
    public void findViewById() {
        // Binds the views; setupTheme relies on the fields bound here, and initSwipeRefreshLayout
        // runs after theming.
        super.findViewById();
        baseInfoLayout = (ttlConstraintLayout) findViewById(R.id.layoutQuoteBaseInfo);
        symbolCodeText = (ttlTextView) findViewById(R.id.txtQuoteSymbolCode);
        symbolNameLayout = (ttlLinearLayout) findViewById(R.id.layoutSymbolName);

        symbolCodeNameText = (ttlTextView) findViewById(R.id.txtSymbolCodeName);
        lastPriceText = (ttlTextView) findViewById(R.id.txtLastPrice);
        priceChangeText = (ttlTextView) findViewById(R.id.txtPriceChangeAndPercent);

        backImage = (ttlImageView) findViewById(R.id.imgBack);
        watchlistImage = (ttlImageView) findViewById(R.id.imgWatchlist);
        searchImage = (ttlImageView) findViewById(R.id.imgSearch);
        shareImage = (ttlImageView) findViewById(R.id.imgShare);


        quoteInfoLayout = (ttlConstraintLayout) findViewById(R.id.layoutQuoteInfo);

        quoteSymbolNameText = (ttlTextView) findViewById(R.id.txtQuoteSymbolName);
        currencyText = (ttlTextView) findViewById(R.id.txtCurrency);
        lastQuotePriceText = (ttlTextView) findViewById(R.id.txtLastQuotePrice);
        quotePriceChangeText = (ttlTextView) findViewById(R.id.txtQuotePriceChangeAndPercent);
        tradeStateText = (ttlTextView) findViewById(R.id.txtTradeState);
        dynamicImageView = (ttlDynamicImgView) findViewById(R.id.dynamicImgView);
        dividendText = (ttlTextView) findViewById(R.id.txtDividend);

        quoteTabLayout = (ttlSimpleTabLayout) findViewById(R.id.quoteTabLayout);
        quoteViewPager = (ttlViewPagerControl) findViewById(R.id.vpMarketStockQuote);
        // Swipe paging is off; pages change only through the tab strip.
        quoteViewPager.setNoScroll(true);
        buySellLayout = (ttlLinearLayout) findViewById(R.id.layoutBS);
        sellButton = (ttlTextView) findViewById(R.id.txtBtnSell);
        // Sell stays hidden until setMyPosition finds a tradable quantity.
        sellButton.setVisibility(View.GONE);
        buyButton = (ttlTextView) findViewById(R.id.txtBtnBuy);
        ahLayout = (ttlLinearLayout) findViewById(R.id.layoutAH);
        stockALabelText = (ttlTextView) findViewById(R.id.txtStockALabel);
        stockALabelText.setTextColorRscID("sys_label_text_font_color");
        stockAPriceChangeText = (ttlTextView) findViewById(R.id.txtStockAPriceChange);
        premiumText = (ttlTextView) findViewById(R.id.txtPremium);
        premiumText.setTextColorRscID("sys_value_text_font_color");
        ttlTextView premiumLabel = (ttlTextView) findViewById(R.id.txtPremiumLabel);
        premiumLabel.setTextColorRscID("sys_label_text_font_color");

        setupTheme();

        initSwipeRefreshLayout();
    }

    @Override
    public void setListener() {
        super.setListener();
        shareImage.setOnClickListener(this);
        backImage.setOnClickListener(this);
        watchlistImage.setOnClickListener(this);
        searchImage.setOnClickListener(this);

        dynamicImageView.setOnClickListener(this);

        sellButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);

        //特殊处理权证等TAB
        quoteTabLayout.setUnSupportTabViewPager("label_warrants_cbbcs");
        // The warrants tab has no page and is registered as unsupported just above; this listener
        // turns a tap on it into a screen launch and sets header visibility for the other tabs.
        quoteTabLayout.setDispatchHandleWithDownListener(new ttlSimpleTabLayout.DispatchHandleWithDownListener() {
            @Override
            public boolean dispatchHandleWithDown(View view) {
                // Pull-to-refresh is disabled on any tab touch and turned back on only for the
                // quote tab.
                getSwipeRefreshLayout().setEnabled(false);
                String focusText = Utils.trim(view.getTag());
                if ("label_warrants_cbbcs".equals(focusText)) {
                    // Launches the warrants screen with this market and code only when the touched
                    // tab differs from the current one; the warrants tab returns true either way.
                    if (quoteTabLayout.checkCurrentUnSameTab()) {

                        ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
                        launchArgument.setArgumentValue(marketId);
                        launchArgument.setArgumentValue2(instrumentCode);
                        launchArgument.setArgumentValue3(SymbolType.Stock);
                        startActivity("400024", launchArgument);
                    }
                    return true;
                }

                // Other tabs show the compact base header and hide the quote block and share icon;
                // the quote tab reverses this, with the base header INVISIBLE rather than GONE.
                baseInfoLayout.setVisibility(View.VISIBLE);
                quoteInfoLayout.setVisibility(View.GONE);
                shareImage.setVisibility(View.GONE);
                if ("marketQuote_title".equals(focusText)) {
                    getSwipeRefreshLayout().setEnabled(true);
                    baseInfoLayout.setVisibility(View.INVISIBLE);
                    quoteInfoLayout.setVisibility(View.VISIBLE);
                    shareImage.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });

        quoteViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int pos) {
                // Keeps the tab strip in step when the page changes in code, such as the share
                // action jumping to page 0.
                quoteTabLayout.setCurrentItem(pos);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        int id = view.getId();
        // 闲置超时检查
        if (doIdleKickChecking()) {
            // When the idle check triggers, the click is not handled.
            return;
        }

        if (id == R.id.imgBack) {
            finish();
        } else if (id == R.id.imgWatchlist) {
            // For markets that require login, the trading account check runs but does not stop the
            // steps below.
            if (MDSManager.getInstance().getLoginRequire(mvCurrentAccCategory, marketId)) {
                // 是否需要登录
                checkTradingAccount("400002");
            }

            // 未登录且无本地自选时，跳转登录
            if (!(LoginManager.Instance(mvAppInstance.getDefaultChannel()).isLogin()
                    || WatchListRuntimeData.getInstance().checkHadDefaultLocal())) {
                // A user who is neither logged in nor has a local default watchlist goes to login
                // instead.
                redirectToLoginPage("");
                return;
            }

            // Editable watchlists open a group picker; otherwise a loading dialog shows while the
            // controller toggles the watchlist state.
            if (WinvestConfig.getInstance().isMarketWatchlistEditable()) {
                new WatchlistSelfGroupDialog(this, marketId, instrumentCode, symbolType).show();
            } else {
                showLoadingDialog();
                stockDetailController.setChangeWatchlistState(marketId, instrumentCode);
            }
        }  else if (id == R.id.imgShare) {
           int index = quoteViewPager.getCurrentItem();
            // 分享时切换至第一个TAB（行情）
            if (index != 0) {
                // Sharing always captures the quote page, so the pager jumps to page 0 first.
                quoteViewPager.setCurrentItem(0);
                index = 0;
            }
            if (pagerAdapter != null && pagerAdapter.getItem(index) instanceof BaseFragment) {
                BaseFragment fragment = (BaseFragment) pagerAdapter.getItem(index);
                if (fragment != null) {
                    // The shared images are, in order, the quote-info block, the tab strip and the
                    // fragment's target view.
                    List<Bitmap> list = new ArrayList<>();
                    list.add(ViewUtils.getBitmapByCanvas(quoteInfoLayout));
                    list.add(ViewUtils.getBitmapByCanvas(quoteTabLayout));
                    list.add(fragment.getTargetViewBitmap());
                    shareScreen(list);
                }
            }
        } else if (id == R.id.imgSearch) {
            // The argument carries true and this screen's listener ID, and type STOCK marks the
            // search as started from stock detail.
            ActivityLaunchArgument launchArgs = new ActivityLaunchArgument(Boolean.TRUE, Integer.valueOf(getListenerID()));
            launchArgs.setArgumentType("STOCK");//从股票详情页面调转至股票搜索页面
            startActivity("400009", launchArgs);
        } else if (id == R.id.dynamicImgView) {
            showQuoteMarkPopup();
        } else if (view.getId() == R.id.txtBtnSell
                || view.getId() == R.id.txtBtnBuy) {
            // Buy and sell open the securities trade page prefilled with code and market; sell
            // also prefills the tradable quantity when a position is cached.
            OrderInfoResp orderInfo = new OrderInfoResp();
            orderInfo.setSymbolCode(this.instrumentCode);
            orderInfo.setMarketID(marketId.getCode());
            Side side = Side.BUY;
            if (view.getId() == R.id.txtBtnSell) {
                side = Side.SELL;
                if (null != myPosition) {
                    orderInfo.setQty(Utils.trim(myPosition.getTradableQty()));
                }
            }
            orderInfo.setSide(side);
            TradePageManager.bringToTrade(this, AccountCategory.Securities, orderInfo, true);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Each launch value is used only when present and of the expected type; otherwise the
        // field defaults stay.
        if (mvArgumentValue != null) {
            if (mvArgumentValue.getArgumentValue() != null
                    && mvArgumentValue.getArgumentValue() instanceof MarketID) {
                this.marketId = (MarketID) mvArgumentValue.getArgumentValue();
            }
            if (mvArgumentValue.getArgumentValue2() != null
                    && mvArgumentValue.getArgumentValue2() instanceof String) {
                instrumentCode = (String) mvArgumentValue.getArgumentValue2();
            }
            if (mvArgumentValue.getArgumentValue3() != null
                    && mvArgumentValue.getArgumentValue3() instanceof SymbolType) {
                symbolType = (SymbolType) mvArgumentValue.getArgumentValue3();
            }
        }

        // Account category and the three formats derive from market and code, so they follow the
        // argument parsing.
        mvCurrentAccCategory = AppUtils.getAccountCategoryBy(marketId, instrumentCode);
        mvPriceFormat = mvAppInstance.getPriceFormat(marketId, mvCurrentAccCategory);
        mvAmountFormat = mvAppInstance.getAmountFormat(marketId, mvCurrentAccCategory);
        mvAvgPriceFormat = mvAppInstance.getAvgPriceFormat(marketId, mvCurrentAccCategory);

        // VA markets start as continuous trading with an open session, without waiting for a
        // status.
        if (marketId.isVAMarket()) {
            internalMarketStatus = InternalMarketStatus.MarketStatus_CT;
            tradingSessionStatus = TradingSecSessionStatus.Open;
        }
        decimalPrecision = (Integer) WinvestConfig.getInstance().getCompanyProperty("Precision");
        percentPlus = (boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus");

        // The title is drawn from launch data before any quote; realFlag is still -1, so no delay
        // icon shows.
        updateStockTitle(realFlag, tradeSuspended);
        // The watchlist icon starts hidden and appears only for symbol types the config does not
        // disable.
        watchlistImage.setVisibility(View.GONE);
        if (canAddToWatchlist()) {
            watchlistImage.setVisibility(View.VISIBLE);
            updateWatchlistIcon();
        }
        updateTradeButtonVisibility();

        // The quote tab is built before any data query starts.
        initFragments();

        // Symbol info is requested with the code formatted for the market.
        stockDetailController.getSymbolInfo(mvCurrentAccCategory, marketId, formatStockCodeByMarket(instrumentCode, marketId));
        // For HKEX, MAMK and SZMK: fetch the HKEX-to-CNY rate and use MDSManager's AH product list
        // to decide whether the A/H row shows; its label names the other line, A shares on HKEX
        // and H shares elsewhere.
        if (MarketID.HKEX == marketId || MarketID.MAMK == marketId || MarketID.SZMK == marketId) {
            stockDetailController.getCurrencyRate(MarketID.HKEX, "CNY");
            boolean ahAvailableFlag = Utils.isNullOrEmpty(MDSManager.getInstance().getAHProducts(marketId, instrumentCode));
            ahAvailable = !ahAvailableFlag;
            ahLayout.setVisibility(ahAvailableFlag ? View.GONE : View.VISIBLE);
            stockALabelText.setText(getLabelString(marketId == MarketID.HKEX ? "a_shares" : "h_shares"));
        }

        // Marker icons and the linked quote are requested after all the state above is set.
        queryInstrumentMasterAndRefresh();
        queryAhQuote();
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        // Login topics refresh the position and watchlist icon; every message, login or not, goes
        // to the attached pages.
        if (message.getMessageType() == MessageType.TOPIC_LOGIN || message.getMessageType() == MessageType.TOPIC_LOGIN_CMS) {
            queryPortfolio();
            updateWatchlistIcon();
        }
        for (Object currentFragment : fragmentList) {
            if (currentFragment != null && currentFragment instanceof BaseFragment) {
                BaseFragment fragment = (BaseFragment) currentFragment;
                if (fragment.isAdded()) {
                    fragment.loginNotifiable(message);
                }
            }
        }
    }

    // IAfterSearchStockListener implement start
    @Override
    public boolean onAfterSearchStock(ActivityLaunchArgument actArgs) {
        // A search result closes this screen and opens a new detail screen with the chosen
        // arguments; the result is reported handled even when already finishing.
        if (!isFinishing()) {
            finish();
            startActivity("140001", actArgs);
        }
        return true;
    }

    // IAfterSearchStockListener implement end

    @Override
    public void setMessage(IMessage _message) {
        // Only watchlist-changed messages matter here; they redraw the follow icon.
        if (_message != null && _message.getMessageType() == MessageType.TOPIC_WATCHLIST_CHANGED) {
            updateWatchlistIcon();
        }
    }

    @Override
    public int getListenerID() {
        // Identifies this screen as the stock detail listener; the same ID is sent with the search
        // launch.
        return OpenQuoteDetailManager.LISTENER_ID_STOCK;
    }

    @Override
    public void finish() {
        // Listener removal runs when finishing and again in onDestroy for the listeners both
        // remove.
        super.finish();
        RuntimeData.getInstance().removeAfterSearchStockListener(this);
        if ((Boolean) mvAppInstance.getCompanyProperty("WatchlistIconChangeEnable")) {
            RuntimeData.getInstance().removeWatchListSubscriber(this);
        }
        // Stops linked-quote streaming even if onPause has not run yet.
        MDSManager.getInstance().unSubscribeStreamQuote(streamingQuoteCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The trading-session subscription made in the constructor ends only here.
        RuntimeData.getInstance().removeAfterSearchStockListener(this);
        // 如果是通过 addXX注册的事件监听，必须removeXX取消
        MDSManager.getInstance().unSubscribeTradingSessionStatusChanged(tradingSessionCallback);

        if ((Boolean) mvAppInstance.getCompanyProperty("WatchlistIconChangeEnable")) {
            RuntimeData.getInstance().removeWatchListSubscriber(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back returns false, skipping default handling, when the idle check triggers.
            if (doIdleKickChecking()) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume so linked-quote streaming runs only while the screen is in front.
        MDSManager.getInstance().unSubscribeStreamQuote(streamingQuoteCallback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MDSManager.getInstance().subscribeStreamQuote(streamingQuoteCallback);
    }

    @Override
    protected void putUploadData() {
        super.putUploadData();
        // Refresh hook: the quote fragment refreshes its data and the linked A/H quote is queried
        // again.
        if (currentFragment != null) {
            currentFragment.putUploadData();
        }
        queryAhQuote();
    }
}
