/*
 * Hosts a web view that loads a funds information page, building its URL from app settings plus
 * the current language, trading client, session, trading account and skin theme. Every navigation
 * first goes through handleWebUrl. Recognised authorities open native screens or start a
 * sign-agreement query, HTTP links with a file suffix open a file screen, and everything else
 * loads in the web view. A loading spinner follows WebChromeClient progress. The fragment
 * subscribes to setting messages in doRegister, unsubscribes in doUnRegister, and reloads the page
 * on language or theme changes.
 */
package ttl.android.winvest.ui.market;

import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.log.Logr;
import com.welnerix.utility.FileUtils;
import com.welnerix.utility.Utils;

import java.util.Map;

import ttl.android.winvest.R;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.market.MarketStatusQueryController;
import ttl.android.winvest.controller.view.market.MarketStatusQueryView;
import ttl.android.winvest.custom_control.KitWebView;
import ttl.android.winvest.custom_control.ttlCusLoadingView;
import ttl.android.winvest.model.enums.MarketActiveStepStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.EnableMarketBoardLoopResp;
import ttl.android.winvest.model.ui.admin.EnableMarketResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.CertificateWebViewClient;

public class MarketFundsInfoWebFragment extends BaseLazyInitFragment implements INotifiable, MarketStatusQueryView {
    private KitWebView webView;
    private ttlCusLoadingView loadingView;
    private CertificateWebViewClient certificateClient;
    /**
     * Only handleWebUrl uses this controller, to query the fund market sign agreement.
     */
    private MarketStatusQueryController statusController = new MarketStatusQueryController(this);

    @Override
    public int layout() {
        return R.layout.wv_view_web_comment;
    }

    @Override
    public void beforeSubmit() {

    }

    @Override
    public void afterSubmit(UIModelBase uiModelBase) {

    }

    @Override
    public void findViewById() {
        super.findViewById();

        webView = (KitWebView) findViewById(R.id.webView);
        loadingView = (ttlCusLoadingView) findViewById(R.id.loadingView);
    }

    @Override
    public void initData() {
        super.initData();

        // Both flags are read from settings under the "MarketFundsInfo" key and passed straight to
        // the CertificateWebViewClient.
        boolean certPinning = mvAppInstance.getDisclaimerCertPinning("MarketFundsInfo");
        boolean byPassMode = mvAppInstance.getDisclaimerBypass("MarketFundsInfo");
        certificateClient = new CertificateWebViewClient(byPassMode, certPinning) {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both overloads follow the same order. A link the app handled is blocked by
                // returning true. An HTTP or HTTPS link is blocked only when openFileUrl launches
                // a screen for it; otherwise false lets the web view load it. Anything else goes
                // to the superclass.
                if (!handleWebUrl(url)) {
                    return true;
                }
                if (isHttpUrl(url)) {
                    return openFileUrl(url);
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The request overload only extracts the URL string and then applies the same
                // rules.
                String url = request.getUrl().toString();
                if (!handleWebUrl(url)) {
                    return true;
                }
                if (isHttpUrl(url)) {
                    return openFileUrl(url);
                } else {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }

            @Override
            public void onPinningPrevented() {
                // Besides the superclass handling, the spinner is hidden when pinning prevents the
                // load.
                super.onPinningPrevented();
                hideLoading();
            }
        };
        webView.setWebViewClient(certificateClient);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Every progress update shows the spinner and only 100 or more hides it, so a page
                // at 60 keeps it visible.
                showLoading();
                if (newProgress >= 100) {
                    hideLoading();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        loadDisclaimerPage();
    }

    private boolean openFileUrl(String url) {
        // A non-empty URL with a suffix accepted by FileUtils.checkFileUrlSuffix is passed as the
        // argument type to screen "600020" and counts as handled. Any other URL returns false.
        if (!Utils.isNullOrEmpty(url) && FileUtils.checkFileUrlSuffix(url)) {
            ActivityLaunchArgument arg = new ActivityLaunchArgument();
            arg.setArgumentType(url);
            startActivity("600020", arg);
            return true;
        }
        return false;
    }

    private void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.startRotate();
        }
    }

    private void hideLoading() {
        if (loadingView != null) {
            loadingView.clearAnimation();
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void lazyData() {

    }

    private boolean isHttpUrl(String url) {
        return !Utils.isNullOrEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    // Returns false when the url was handled by the app, true when the web view should go on with it.
    private boolean handleWebUrl(String url) {
        Logr.d("web url : " + url);
        // A null or empty URL is left to the web view.
        if (Utils.isNullOrEmpty(url)) {
            return true;
        }
        String headTitle = "headtitle";
        String fundMarketSearch = "fundMarketSearch";
        String fundMarketHouse = "fundMarketHouse";
        String signStatus = "signStatus";
        String marketServiceSign = "marketServiceSign";
        String fundMarketQuotes = "fundMarketQuotes";
        String instrumentID = "instrumentID";
        String marketID = "marketID";
        Uri uri = Uri.parse(url);
        String title = uri.getQueryParameter(headTitle);
        String authority = Utils.trim(uri.getAuthority());
        if (fundMarketSearch.equals(authority)) {
            ActivityLaunchArgument arg = new ActivityLaunchArgument();
            arg.setArgumentType("");
            arg.setArgumentType2("MarketFundMarketSearch");
            arg.setArgumentValue3(title);
            startActivity("140021", arg);
        } else if (fundMarketHouse.equals(authority)) {
            ActivityLaunchArgument arg = new ActivityLaunchArgument();
            arg.setArgumentType("");
            arg.setArgumentType2("MarketFundMarketHouse");
            arg.setArgumentValue3(title);
            startActivity("140021", arg);
        } else if (marketServiceSign.equals(authority)) {
            // Only signStatus=Y triggers the fund agreement query. Any other value still counts as
            // handled, so the web view does not navigate.
            boolean isRedirect = "Y".equals(uri.getQueryParameter(signStatus));
            if (isRedirect && statusController != null) {
                statusController.queryMarketSignAgreement(MarketID.FUND, true);
            }
        } else if (fundMarketQuotes.equals(authority)) {
            String screenCode = uri.getQueryParameter(instrumentID);
            String id = uri.getQueryParameter(marketID);
            // The market defaults to HKEX when the marketID parameter is missing or empty. The
            // registered stock listener gets the argument first, and screen "140021" opens only
            // when that listener returns false.
            MarketID market = MarketID.HKEX;
            if (!Utils.isNullOrEmpty(id)) {
                market = MarketID.getMarketIDbyName(id);
            }
            ActivityLaunchArgument arg = new ActivityLaunchArgument();
            arg.setArgumentType("");
            arg.setArgumentType2("MarketFundsQuote");
            arg.setArgumentValue(market);
            arg.setArgumentValue2(screenCode);
            if (!RuntimeData.getInstance().onAfterSearchStockListener(OpenQuoteDetailManager.LISTENER_ID_STOCK, arg)) {
                startActivity("140021", arg);
            }
        } else {
            return true;
        }
        return false;
    }

    private void loadDisclaimerPage() {
        if (webView == null) {
            return;
        }

        // A non-empty "MarketFundsInfoCMS" setting wins, and its ${clientID}, ${sessionID},
        // ${tradingAccSeq} and ${theme} placeholders are replaced; it has no language placeholder.
        // Otherwise resolveMsg fills the "MarketFundsInfo" template from five values in order:
        // language ID, client ID, session ID, trading account sequence and theme constant.
        String sharedPrefValue = mvAppInstance.getDisclaimerInfoUrl("MarketFundsInfoCMS");
        String originalUrl;
        if (Utils.isNullOrEmpty(sharedPrefValue)) {
            originalUrl = Utils.resolveMsg(
                    mvAppInstance.getDisclaimerInfoUrl("MarketFundsInfo"),
                    new String[]{
                            LanguageManager.getInstance().getCurrentLanguageID(),
                            LoginManager.Instance(mvAppInstance.getDefaultChannel())
                                    .getCurrentTradingClientID(false),
                            LoginManager.Instance(mvAppInstance.getDefaultChannel()).getSessionID(),
                            LoginManager.Instance(mvAppInstance.getDefaultChannel())
                                    .getCurrentTradingAccSeq(),
                            SkinEngineManager.getInstance().getConstantByRscId("cms_webpage_theme")});
        } else {
            originalUrl = sharedPrefValue.replace("${clientID}",
                    LoginManager.Instance(mvAppInstance.getDefaultChannel())
                            .getCurrentTradingClientID(false));
            originalUrl = originalUrl.replace("${sessionID}",
                    LoginManager.Instance(mvAppInstance.getDefaultChannel()).getSessionID());
            originalUrl = originalUrl.replace("${tradingAccSeq}",
                    LoginManager.Instance(mvAppInstance.getDefaultChannel())
                            .getCurrentTradingAccSeq());
            originalUrl = originalUrl.replace("${theme}",
                    SkinEngineManager.getInstance().getConstantByRscId("cms_webpage_theme"));
        }

        // The url carries the session ID, so it is not written to the log.
        Logr.v("*********************Market Funds url************:");
        webView.loadUrl(originalUrl);
    }

    @Override
    public void setMessage(IMessage message) {
        // The URL is rebuilt rather than simply reloaded, so the new theme, and in the fallback
        // template the new language, reach the page. A message that arrives while the fragment is
        // detached is ignored.
        if (message.getMessageType() == MessageType.CHANGE_LANGUAGE || message.getMessageType() == MessageType.CHANGE_THEME) {
            if (isAdded()) {
                loadDisclaimerPage();
            }
        }
    }

    @Override
    public void doRegister() {
        super.doRegister();
        // Registration adds this fragment to the setting subscribers that call setMessage.
        // doUnRegister removes it, so the two must stay paired.
        RuntimeData.getInstance().addSettingSubscriber(this);
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();
        RuntimeData.getInstance().removeSettingSubscriber(this);
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client and web view are released after the base teardown, each null-checked in case
        // initData or findViewById never ran.
        if (certificateClient != null) {
            certificateClient.onWebViewClientDestroy();
        }
        if (webView != null) {
            webView.onDestroyWebView();
        }
    }

    @Override
    public void setMarketActiveStepStatus(MarketID marketID, MarketActiveStepStatus status) {

    }

    @Override
    public void setMarketActiveStepStatusMap(Map<MarketID, MarketActiveStepStatus> marketStatusMap) {

    }

    @Override
    public void setAgreementSigned(MarketID marketID, EnableMarketBoardLoopResp resp) {

    }

    @Override
    public void setCreateTradingAcc(boolean success) {

    }

    @Override
    public void setEnableMarket(EnableMarketResp enableMarketResp) {

    }

    @Override
    public void setBoardID(String BoardID) {

    }
}
