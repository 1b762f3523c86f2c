/*
 * Shows fund quote, fund search and fund house web pages in a KitWebView, with a native bottom bar
 * for trading and for adding the fund to the watchlist. initData reads the launch argument into
 * the market, instrument code and page type. It then sets up the header and installs a web client.
 * Last, it loads either the given URL or one built from configured templates and login data. Links
 * the page opens are routed through checkActionUrl, which turns recognised authorities into native
 * actions. Watchlist state stays in sync through setMessage, loginNotifiable and the controller
 * callback setChangeWatchlistState, all of which end in updateWatchlistButton.
 */
package ttl.android.winvest.ui.market.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;
import com.welnerix.utility.ViewUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.controller.market.MarketStatusQueryController;
import ttl.android.winvest.controller.market.MarketStockDetailController;
import ttl.android.winvest.controller.view.market.MarketStatusQueryView;
import ttl.android.winvest.controller.view.market.MarketStockDetailView;
import ttl.android.winvest.custom_control.KitWebView;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.ttlCusLoadingView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.InternalMarketStatus;
import ttl.android.winvest.model.enums.MarketActiveStepStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.TabType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.EnableMarketBoardLoopResp;
import ttl.android.winvest.model.ui.admin.EnableMarketResp;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.config.UrlInfo;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialDataResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.model.ui.mds.MdsMoneyFlowLoopResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertInfoResp;
import ttl.android.winvest.model.ui.mds.MdsProductListLoopResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteChartResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsTradeDistributionResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.runtime.WatchListRuntimeData;
import ttl.android.winvest.ui.baseui.AbsKitWebViewActivity;
import ttl.android.winvest.ui.baseui.CertificateWebViewClient;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.dialog.WatchlistSelfGroupDialog;
import ttl.android.winvest.ui.event.TradePageManager;
import ttl.android.winvest.ui.market.OpenQuoteDetailManager;

public class MarketFundsWebActivity extends AbsKitWebViewActivity implements INotifiable, MarketStockDetailView, MarketStatusQueryView {

    /**
     * The only web view of the page; it is handed to the base class through setWebView and is also
     * what shareContent captures as a bitmap.
     */
    private KitWebView webView15;


    /**
     * Taken from the launch argument's type; when non-empty it is loaded as is and the
     * template-based URL building in loadQuoteUrl is skipped.
     */
    private String initialUrl = "";

    private boolean certPinningEnabled = false;
    private boolean certVerifyEnabled = false;

    private CertificateWebViewClient webViewClient;

    private ttlLinearLayout bottomNavLayout;
    private ttlTextView tradeButton;
    private ttlTextView addSelectButton;
    private String instrumentCode;
    private MarketID marketId = MarketID.HKEX;
    /**
     * Read from the company property in the constructor; when true this activity subscribes to
     * watchlist notifications, and in editable mode isInWatchlist consults isExist2.
     */
    private boolean watchlistIconChangeEnabled;
    private MarketStockDetailController stockDetailController;
    private MarketStatusQueryController marketStatusController;
    /**
     * Read once in the constructor and used only by isInWatchlist; onClickEvent reads the same
     * config value again instead of this field.
     */
    private boolean watchlistEditable = false;

    /**
     * One of MarketFundsQuote, MarketFundMarketSearch or MarketFundMarketHouse selects the page;
     * an empty value makes loadQuoteUrl finish the activity.
     */
    private String pageType = "";

    /**
     * Sent to the web page as the fourth positional value of the fallback URL format: quotes,
     * fundMarketSearch or fundMarketHouse.
     */
    private String pageKey = "";
    /**
     * Set by the pdfPreview action; while it is non-empty, sharing sends this link as text instead
     * of a screenshot.
     */
    private String pdfUrl;

    /**
     * Only TOPIC_WATCHLIST_CHANGED is handled, and it always uses isExist2, whatever the watchlist
     * mode. In the code shown, the subscription that delivers these messages is added only when
     * watchlistIconChangeEnabled is true.
     */
    @Override
    public void setMessage(IMessage message) {
        if (message != null) {
            if (message.getMessageType() == MessageType.TOPIC_WATCHLIST_CHANGED) {
                boolean isExist = WatchListRuntimeData.getInstance().isExist2(marketId, instrumentCode);
                updateWatchlistButton(isExist);
            }
        }
    }

    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> watchListQuoteList) {
    }

    /**
     * Called back by stockDetailController after onClickEvent asked it to toggle the watchlist. It
     * alerts the user, refreshes the button, and then notifies watchlist subscribers so other
     * screens learn of the change too.
     */
    @Override
    public void setChangeWatchlistState(MarketID marketID, String instrumentCode, boolean isInWatchlist) {
        CustomDialog.alertSectionState(this, isInWatchlist, marketID, instrumentCode);
        updateWatchlistButton(isInWatchlist);
        RuntimeData.getInstance().notifyWatchListSubscribers(marketID, instrumentCode);
    }

    /**
     * After a CMS login the page is reloaded through loadQuoteUrl so the new client ID, session ID
     * and account sequence reach the URL. This replaces a page first opened from initialUrl with
     * the template-built one. Either login topic re-evaluates the watchlist button, since
     * isInWatchlist depends on login state.
     */
    @Override
    public void loginNotifiable(IMessage<Boolean> msg) {
        super.loginNotifiable(msg);
        if (msg != null) {
            if (msg.getMessageType() == MessageType.TOPIC_LOGIN_CMS && isLogin()) {
                loadQuoteUrl();
            }
            if (msg.getMessageType() == MessageType.TOPIC_LOGIN
                    || msg.getMessageType() == MessageType.TOPIC_LOGIN_CMS) {
                //login update
                boolean isExist = isInWatchlist();
                updateWatchlistButton(isExist);
            }
        }
    }

    public MarketFundsWebActivity() {
        super(true);

        // Both flags come from configuration at construction time; the cast and unboxing require
        // the WatchlistIconChangeEnable property to be present and Boolean.
        watchlistEditable = WinvestConfig.getInstance().isMarketWatchlistEditable();
        //only if company support this feature then do it
        watchlistIconChangeEnabled = (boolean) WinvestConfig.getInstance().getCompanyProperty("WatchlistIconChangeEnable");

        if (watchlistIconChangeEnabled) {
            //notify
            RuntimeData.getInstance().addWatchListSubscriber(this);
        }


        // Both controllers receive this activity as their view, so their results arrive through
        // the MarketStockDetailView and MarketStatusQueryView methods below.
        stockDetailController = new MarketStockDetailController(this);
        marketStatusController = new MarketStatusQueryController(this);
    }

    @Override
    public void findViewById() {
        super.findViewById();
        webView15 = (KitWebView) findViewById(R.id.webView);
        mvLoadingView = (ttlCusLoadingView) findViewById(R.id.loadingView);
        setWebView(webView15);

        tradeButton = findViewById(R.id.txtBtnTrade);
        addSelectButton = findViewById(R.id.txtAddSelect);
        // Must run after tradeButton and addSelectButton are found, because it styles them; it
        // also assigns bottomNavLayout, which initData needs.
        initBottomNavTheme();
    }

    @Override
    public void setListener() {
        super.setListener();
        tradeButton.setOnClickListener(this);
        addSelectButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();

        String title = "";
        Drawable rightV2Drawable = null;
        Drawable rightDrawable = null;

        if (mvArgumentValue != null) {

            // Argument slots map as follows: type is the URL to load, type2 the page type, value
            // the MarketID, value2 the instrument code and value3 the title. A slot of another
            // type is ignored, so marketId keeps its HKEX default.
            initialUrl = mvArgumentValue.getArgumentType();
            pageType = mvArgumentValue.getArgumentType2();
            if (mvArgumentValue.getArgumentValue() != null) {
                if (mvArgumentValue.getArgumentValue() instanceof MarketID) {
                    marketId = (MarketID) mvArgumentValue.getArgumentValue();
                }
            }
            if (mvArgumentValue.getArgumentValue2() != null) {
                if (mvArgumentValue.getArgumentValue2() instanceof String) {
                    instrumentCode = (String) mvArgumentValue.getArgumentValue2();
                }
            }
            if (mvArgumentValue.getArgumentValue3() != null) {
                if (mvArgumentValue.getArgumentValue3() instanceof String) {
                    title = (String) mvArgumentValue.getArgumentValue3();
                }
            }

        }


        // Runs after the argument is read, because the symbol type depends on marketId and
        // instrumentCode. INVISIBLE keeps the button's space in the bar.
        addSelectButton.setVisibility(isAddWatchlistSupported() ? View.VISIBLE : View.INVISIBLE);
        // The bottom bar is hidden by default and shown again only for the quote page below.
        bottomNavLayout.setVisibility(View.GONE);

        // The quote page ignores any title passed in value3 and uses the label_quote text. It also
        // gets search and share icons, the bottom bar and freshly computed watchlist and trade
        // button states. The search page only gets the search icon and its page key. The house
        // page gets just its key, so it has no right icons and keeps the passed title.
        if ("MarketFundsQuote".equals(pageType)) {
            pageKey = "quotes";
            title = getLabelString("label_quote");
            rightV2Drawable = SkinEngineManager.getInstance().getDrawable("nav_icon_search_white");
            rightDrawable = SkinEngineManager.getInstance().getDrawable("icon_share");
            bottomNavLayout.setVisibility(View.VISIBLE);
            boolean isExist = isInWatchlist();
            updateWatchlistButton(isExist);
            updateTradeButtonState();
        } else if ("MarketFundMarketSearch".equals(pageType) ||
                "MarketFundMarketHouse".equals(pageType)) {
            if ("MarketFundMarketSearch".equals(pageType)) {
                pageKey = "fundMarketSearch";
                rightV2Drawable = SkinEngineManager.getInstance().getDrawable("nav_icon_search_white");
            } else if ("MarketFundMarketHouse".equals(pageType)) {
                pageKey = "fundMarketHouse";
            }
        }

        if (mvHeaderControl != null) {
            mvHeaderControl.setVisibility(View.VISIBLE);
            mvHeaderControl.setTitle(title);
            // Drawables stay null for pages that do not set them, which clears the icon images.
            mvHeaderControl.getImageRightV2().setImageDrawable(rightV2Drawable);
            mvHeaderControl.getImageRight().setImageDrawable(rightDrawable);
            // The header search icon opens screen 400009 for STOCK with Boolean.FALSE as the first
            // argument, while the search action in checkActionUrl uses Boolean.TRUE.
            mvHeaderControl.setRightV2Imp(new PageHeaderControl.RightV2Imp() {
                @Override
                public void rightV2() {
                    ActivityLaunchArgument argument = new ActivityLaunchArgument(Boolean.FALSE, OpenQuoteDetailManager.LISTENER_ID_STOCK);
                    argument.setArgumentType("STOCK");
                    startActivity("400009", argument);
                }
            });
            mvHeaderControl.setRightImp(new PageHeaderControl.RightImp() {
                @Override
                public void right() {
                    shareContent();
                }
            });
            mvHeaderControl.changeLanguage();
            mvHeaderControl.onThemeChanged();
        }

        // Both shouldOverrideUrlLoading overloads apply the same rule. If checkActionUrl returns
        // false, the link was handled natively and true cancels WebView navigation. Other http
        // URLs are decided by skipToDownloadPage, and anything else falls through to the
        // certificate client.
        webViewClient = new CertificateWebViewClient(certVerifyEnabled, certPinningEnabled) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (MarketFundsWebActivity.this.checkActionUrl(url) == false) {
                    return true;
                }

                if (MarketFundsWebActivity.this.checkUrlWithHttpStart(url)) {
                    return MarketFundsWebActivity.this.skipToDownloadPage(url);
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (MarketFundsWebActivity.this.checkActionUrl(url) == false) {
                    return true;
                }

                if (MarketFundsWebActivity.this.checkUrlWithHttpStart(url)) {
                    return MarketFundsWebActivity.this.skipToDownloadPage(url);
                }

                return super.shouldOverrideUrlLoading(view, request);
            }

            // Without hiding the loading view here, the spinner would stay up when pinning stops
            // the load.
            @Override
            public void onPinningPrevented() {
                super.onPinningPrevented();
                MarketFundsWebActivity.this.hideLoding();
            }
        };
        webView15.setWebViewClient(webViewClient);

        // An explicit URL from the launch argument wins; otherwise the URL is built from the page
        // type.
        if (!Utils.isNullOrEmpty(initialUrl)) {
            loadUrl(initialUrl);
        } else {
            loadQuoteUrl();
        }
    }

    /**
     * Hardware acceleration is switched on for the window before the layout is returned.
     * WebView.enableSlowWholeDocumentDraw has to take effect before any WebView exists. It makes
     * the WebView draw the whole document rather than only the visible part, which
     * ViewUtils.cutWebView relies on when capturing the page for sharing.
     */
    @Override
    public int layout() {
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebView.enableSlowWholeDocumentDraw();
        return R.layout.wv_view_web_funds_quote;
    }

    private void loadQuoteUrl() {
        // loginNotifiable can call this too, so it bails out if the web view has not been found
        // yet.
        if (webView15 == null) {
            return;
        }

        if (!Utils.isNullOrEmpty(pageType)) {
            String url = "";
            // A non-empty page type outside these three loads nothing and leaves the activity
            // open, unlike an empty one, which finishes it.
            if ("MarketFundsQuote".equals(pageType) ||
                    "MarketFundMarketHouse".equals(pageType) ||
                    "MarketFundMarketSearch".equals(pageType)) {

                // The external-open flag is always looked up under the MarketFundsQuote key, so it
                // applies to all three pages alike.
                UrlInfo urlInfo = mvAppInstance.getDisclaimerInfo("MarketFundsQuote");
                // The CMS template key is MarketFundsQuoteCMS for the quote page and the page type
                // itself for the search and house pages.
                String cmsUrl = mvAppInstance.getDisclaimerInfoUrl("MarketFundsQuote".equals(pageType) ? "MarketFundsQuoteCMS" : pageType);
                // Without a CMS template, the MarketFundsQuote format is filled positionally with
                // language, client ID, session ID, pageKey, account sequence, theme, market code,
                // instrument code and an empty value, in that order.
                if (Utils.isNullOrEmpty(cmsUrl)) {
                    String urlFormat = mvAppInstance.getDisclaimerInfoUrl("MarketFundsQuote");
                    url = Utils.resolveMsg(urlFormat, new String[]{
                            LanguageManager.getInstance().getCurrentLanguageID(),
                            LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false),
                            LoginManager.Instance(mvAppInstance.getDefaultChannel()).getSessionID(),
                            pageKey,
                            LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq(),
                            SkinEngineManager.getInstance().getConstantByRscId("cms_webpage_theme"),
                            marketId != null ? marketId.getCode() : "",
                            Utils.trim(instrumentCode),
                            ""
                    });

                } else {
                    // The CMS template uses named placeholders instead, and any placeholder absent
                    // from the template is left alone; language and pageKey are not substituted
                    // here. For example, a template ending in ?instrumentID=${instrumentID} with
                    // instrument code 00005 becomes ?instrumentID=00005.
                    url = cmsUrl.replace("${clientID}", LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false))
                            .replace("${sessionID}", LoginManager.Instance(mvAppInstance.getDefaultChannel()).getSessionID())
                            .replace("${tradingAccSeq}", LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq())
                            .replace("${theme}", SkinEngineManager.getInstance().getConstantByRscId("cms_webpage_theme"))
                            .replace("${marketID}", marketId != null ? marketId.getCode() : "")
                            .replace("${instrumentID}", Utils.trim(instrumentCode));

                }

                Logr.i("*********************Market Funds quote url************:" + url);
                // When the external flag is set, the URL opens in another app through ACTION_VIEW
                // and this screen closes instead of loading it.
                if (urlInfo.isExternalEnable()) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    finish();
                } else {
                    loadUrl(url);
                }
            }

        } else {
            finish();
        }
    }

    /**
     * Returns false when the URL was turned into a native action, which makes the web client
     * cancel navigation; an empty URL returns true and is left to the web view. The URL authority
     * picks the action, and unknown authorities go to the base class.
     */
    @Override
    protected boolean checkActionUrl(String url) {
        if (Utils.isNullOrEmpty(url)) {
            return true;
        }

        Uri uri = Uri.parse(url);
        String act = Utils.trim(uri.getAuthority());
        if ("trade".equals(act)) {
            String symbol = uri.getQueryParameter("symbol");
            String marketStr = uri.getQueryParameter("marketID");
            // This local marketId shadows the field, so a trade link for another market does not
            // change the market of the page itself.
            MarketID marketId = MarketID.HKEX;
            if (!Utils.isNullOrEmpty(marketStr)) {
                marketId = MarketID.getMarketIDbyName(marketStr);
            }
            openTradeOrder(marketId, symbol);
            return false;
        } else if ("search".equals(act)) {
            ActivityLaunchArgument argument = new ActivityLaunchArgument(Boolean.TRUE, OpenQuoteDetailManager.LISTENER_ID_STOCK);
            argument.setArgumentType("STOCK");
            startActivity("400009", argument);
            return false;
        } else if ("share".equals(act)) {
            shareContent();
            return false;
        } else if ("fundMarketQuotes".equals(act)) {
            String code = uri.getQueryParameter("instrumentID");
            String marketStr = uri.getQueryParameter("marketID");

            MarketID marketId = MarketID.HKEX;
            if (!Utils.isNullOrEmpty(marketStr)) {
                marketId = MarketID.getMarketIDbyName(marketStr);
            }
            // The argument is shaped as initData expects. The empty type forces URL building,
            // type2 is the quote page, value is the market and value2 is the code. A listener
            // registered under LISTENER_ID_STOCK gets the first chance, and only if none processes
            // it is screen 140021 started.
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentType("");
            argument.setArgumentType2("MarketFundsQuote");
            argument.setArgumentValue(marketId);
            argument.setArgumentValue2(code);
            boolean processed = RuntimeData.getInstance().onAfterSearchStockListener(OpenQuoteDetailManager.LISTENER_ID_STOCK, argument);
            if (!processed){
                startActivity("140021", argument);
            }

            return false;
        } else if ("close".equals(act)) {
            clickBack();
            return false;
        } else if ("marketServiceSign".equals(act)) {
            // R closes the page, and Y queries the sign agreement for the page's own market, not
            // one from the URL. Any other status is consumed without action.
            String status = uri.getQueryParameter("signStatus");
            if ("R".equals(status)) {
                finish();
            } else if ("Y".equals(status)) {
                if (marketStatusController != null) {
                    marketStatusController.queryMarketSignAgreement(marketId, true);
                }
            }

            return false;
        } else if ("pdfPreview".equals(act)) {
            // The PDF link is only recorded for a later share; the page does not navigate to it.
            String pdf = uri.getQueryParameter("url");
            pdfUrl = pdf;
            return false;
        }
        return super.checkActionUrl(url);
    }

    /**
     * A recorded PDF link is shared as plain text; otherwise a single bitmap of the whole web page
     * is shared.
     */
    private void shareContent() {
        if (!Utils.isNullOrEmpty(pdfUrl)) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, pdfUrl);
            intent.setType("text/plain");
            startActivity(intent);
        } else {
            List<Bitmap> bitmaps = new ArrayList<>();
            bitmaps.add(ViewUtils.cutWebView(webView15));
            shareScreen(bitmaps);
        }
    }


    /**
     * Returns silently when the account category cannot trade in the given market. Otherwise it
     * builds a securities order with an empty price, and it opens the trade page only if
     * checkTradingAccount accepts screen 100001 with that argument.
     */
    private void openTradeOrder(MarketID marketId, String symbol) {
        //check support
        if (!mvAppInstance.isTradeSupported(mvCurrentAccCategory, marketId)) {
            Logr.d("####market quote function do not support market trade:" + marketId.getCode());
            return;
        }


        ActivityLaunchArgument arg = new ActivityLaunchArgument();
        OrderInfoResp orderInfo = new OrderInfoResp();
        orderInfo.setSymbolCode(symbol);
        orderInfo.setMarketID(marketId.getCode());
        orderInfo.setPrice("");
        arg.setArgumentValue(orderInfo);
        arg.setArgumentType(TabType.TabTradeOrder.getCode());
        arg.setArgumentType2(AccountCategory.Securities.getCode());
        if (this.checkTradingAccount("100001", arg)) {
            AccountCategory accountCategory = AccountCategory.Securities;
            TradePageManager.bringToTrade(this, accountCategory, orderInfo, false);
        }
    }

    /**
     * The trade button trades the page's own market and code. The watchlist button may first
     * require a trading account check when MDS login is required for this market.
     */
    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.txtBtnTrade) {
            //trade
            openTradeOrder(marketId, instrumentCode);
        } else if (v.getId() == R.id.txtAddSelect) {
            //check trading account
            boolean acceptLogin = true;
            if (MDSManager.getInstance().getLoginRequire(mvCurrentAccCategory, marketId)) {
                acceptLogin = this.checkTradingAccount("400002");
            }
            if (acceptLogin) {
                // With a fixed watchlist, the user must be logged in. The toggle then goes through
                // the controller, and its result comes back in setChangeWatchlistState. With an
                // editable watchlist, a group dialog for a Fund symbol lets the user choose groups
                // instead.
                if (!WinvestConfig.getInstance().isMarketWatchlistEditable()) {
                    //check login
                    if (!LoginManager.Instance(mvAppInstance.getDefaultChannel()).isLogin()) {
                        //need login
                        redirectToLoginPage("");
                    } else {
                        showLoadingDialog();
                        stockDetailController.setChangeWatchlistState(marketId, instrumentCode);
                    }
                } else {
                    WatchlistSelfGroupDialog addSelfGroupDialog = new WatchlistSelfGroupDialog(this, marketId, instrumentCode, SymbolType.Fund);
                    addSelfGroupDialog.show();
                }
            }
        }
    }

    /**
     * The callbacks from here to setEnableMarket satisfy the two view interfaces but are left
     * empty; this page shows none of that data natively.
     */
    @Override
    public void updateWatchlist() {

    }

    @Override
    public void setBoardID(String boardID) {

    }

    @Override
    public void setMarketID(MarketID marketID) {

    }

    @Override
    public void setInstrumentCode(String instrumentCode, String symbolCode) {

    }

    @Override
    public void setBondMaturityDate(String date) {

    }

    @Override
    public void setInstrumentShortName(String instrumentShortName) {

    }

    @Override
    public void setMdsQuoteInfo(MdsQuoteResp resp) {

    }

    @Override
    public void setExchangeRate(BigDecimal exchangeRate) {

    }

    @Override
    public void setLotSize(BigDecimal lotSize) {

    }

    @Override
    public void setMinDenomination(BigDecimal minDenomination) {

    }

    @Override
    public void setMarginPercent(BigDecimal marginPercent) {

    }

    @Override
    public void setCurrencyCode(String currencyCode) {

    }

    @Override
    public void setConstituentStockList(List<MdsProductListLoopResp> list) {

    }

    @Override
    public void setPriceAlerts(List<MdsPriceAlertInfoResp> list) {

    }

    @Override
    public void setFinancialData(MdsFinancialDataResp resp) {

    }

    @Override
    public void setAHQuoteInfo(MdsQuoteInfoResp mdsQuoteInfoResp) {

    }

    @Override
    public void setIndexQuoteInfo(MdsIndexResp mdsIndexResp) {

    }

    @Override
    public void setQtyDecimal(int qtyDecimal) {

    }

    @Override
    public void setPriceDecimal(int priceDecimal) {

    }

    @Override
    public void setBondCouponRate(BigDecimal bondCouponRate) {

    }

    @Override
    public void setBondCouponFrequency(String bondCouponFrequency) {

    }

    @Override
    public void setInstrumentIssuerName(String issuerName) {

    }

    @Override
    public void getTradeDistributionData(MdsTradeDistributionResp mdsTrade) {

    }

    @Override
    public void getQuoteChartData(MdsQuoteChartResp resp) {

    }

    @Override
    public void setDividendDate(String dividendDate, String dividendPayableDate) {

    }

    @Override
    public void setMoneyFlowData(List<MdsMoneyFlowLoopResp> moneyFlows) {

    }

    @Override
    public void setMarketStatus(MarketID marketID, MarketStatusInfoResp resp) {

    }

    @Override
    public void setInternalMarketStatus(InternalMarketStatus internalMarketStatus) {

    }

    @Override
    public void setMarketActiveStepStatus(MarketID marketID, MarketActiveStepStatus activeStepStatus) {

    }

    @Override
    public void setMarketActiveStepStatusMap(Map<MarketID, MarketActiveStepStatus> statusMap) {

    }

    @Override
    public void setCreateTradingAcc(boolean createTradingAcc) {

    }

    @Override
    public void setAgreementSigned(MarketID marketId, EnableMarketBoardLoopResp enableMarketBoardLoopResp) {

    }

    @Override
    public void setEnableMarket(EnableMarketResp enableMarketResp) {

    }

    /**
     * Shows the added label with the unfollow icon when the symbol is in the watchlist, and the
     * add label with the follow icon otherwise. The drawable sits above the text in the top slot.
     */
    private void updateWatchlistButton(boolean isInWatchList) {
        if (isInWatchList) {
            addSelectButton.setText(getLabelString("label_added"));
            String src = "stockdetail_icon_unfollow";
            Drawable top = SkinEngineManager.getInstance().getDrawable(src);
            addSelectButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, top, null, null);
        } else {
            addSelectButton.setText(getLabelString("label_add_select"));
            String src = "stockdetail_icon_follow";
            Drawable top = SkinEngineManager.getInstance().getDrawable(src);
            addSelectButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, top, null, null);
        }
    }

    /**
     * Disables the button when trading is unsupported, and also hides it only if the
     * HideUnsupportTradeButtonEnable property is set. Nothing in this class makes the button
     * visible again afterwards.
     */
    private void updateTradeButtonState() {
        boolean isSupport = mvAppInstance.isTradeSupported(mvCurrentAccCategory, marketId);
        tradeButton.setEnabled(isSupport);
        boolean hideUnsupportTradeButton = (boolean) WinvestConfig.getInstance().getCompanyProperty("HideUnsupportTradeButtonEnable");
        if (isSupport == false && hideUnsupportTradeButton) {
            tradeButton.setVisibility(View.GONE);
        }
    }

    // the company config lists symbol types that may not be added to the watchlist
    private boolean isAddWatchlistSupported() {
        // The check is a substring match on the configured string. For example, with a property of
        // Fund,Bond and a symbol type of Fund, contains is true, so the method returns false and
        // the button becomes invisible.
        String symbolType = Utils.trim(AppUtils.getSymbolType(marketId, instrumentCode).name());
        return !((String) WinvestConfig.getInstance().getCompanyProperty("DisableAddWatchlistSymbolType")).contains(symbolType);
    }

    /**
     * A missing market or code always counts as not in the watchlist. A fixed watchlist needs a
     * login and uses isExist. An editable one uses isExist2 only when the icon change feature is
     * on, and otherwise stays false.
     */
    private boolean isInWatchlist() {
        if (marketId == null || Utils.isNullOrEmpty(instrumentCode)) {
            return false;
        }
        boolean isExist = false;
        if (!watchlistEditable) {
            if (LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLogin()) {
                isExist = WatchListRuntimeData.getInstance().isExist(marketId, instrumentCode);
            }
        } else if (watchlistIconChangeEnabled) {
            isExist = WatchListRuntimeData.getInstance().isExist2(marketId, instrumentCode);
        }

        return isExist;
    }

    private void initBottomNavTheme() {
        // Colours and backgrounds are set by skin resource names, and changeLanguage and
        // onThemeChanged then apply labels and theme to the whole bar.
        bottomNavLayout = findViewById(R.id.layoutBottomNav);
        //bottom nav
        bottomNavLayout.setBackgroundColorRscID("quote_bottom_now_bg_color");
        tradeButton.setTextColorRscID("sys_header_tab_select_font_color");
        tradeButton.setBackgroundDrawableResID("bg_btn_theme");

        addSelectButton.setTextColorRscID("sys_font_color");
        bottomNavLayout.changeLanguage();
        bottomNavLayout.onThemeChanged();
    }


    /**
     * The group callbacks from the watchlist view interface are left empty here.
     */
    @Override
    public void createCustomGroup(WatchlistGroupInfo watchlistGroupInfo) {

    }

    @Override
    public void deleteCustomGroup(boolean success) {

    }


}
