/*
 * Shows the VA risk profile questionnaire in the in-app KitWebView or an external browser,
 * depending on the disclaimer entry. initData installs a CertificateWebViewClient configured from
 * the VA_RISK_PROFILE_QUESTIONNAIRE entry. It builds the URL in two passes: positional values
 * through Utils.resolveMsg, then named ${...} placeholders replaced with client, session, account,
 * theme and token values. Links are screened by checkActionUrl, which treats a URL whose authority
 * is close as the end of the questionnaire. A Y result in irpqResult is sent to fragment
 * subscribers as TO_IRPQ, and the screen then finishes.
 */
package ttl.android.winvest.ui.admin;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.custom_control.KitWebView;
import ttl.android.winvest.custom_control.ttlCusLoadingView;
import ttl.android.winvest.model.enums.TmoNodeType;
import ttl.android.winvest.model.ui.config.UrlInfo;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginCMSManager;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.AbsKitWebViewActivity;
import ttl.android.winvest.ui.baseui.CertificateWebViewClient;

public class VARiskProfileQuestionnaireWebActivity extends AbsKitWebViewActivity {

    private KitWebView kitWebView;
    private CertificateWebViewClient certificateClient;

    public VARiskProfileQuestionnaireWebActivity() {
        super(true);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_va_risk_profile_questionnaire_web;
    }

    private void applyRootTheme() {
        ttlLinearLayout rootView = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        rootView.setBackgroundColorRscID("sys_bg_color");
        rootView.onThemeChanged();
        rootView.changeLanguage();

    }

    @Override
    public void findViewById() {
        super.findViewById();

        if (mvHeaderControl != null)
            mvHeaderControl.setTitle(getLabelString("va_risk_profile_questionnaire_title"));

        kitWebView = (KitWebView) findViewById(R.id.webView);
        mvLoadingView = (ttlCusLoadingView) findViewById(R.id.loadingView);
        setWebView(kitWebView);

        applyRootTheme();
    }

    @Override
    public void initData() {
        super.initData();


        boolean CertPinning = mvAppInstance.getDisclaimerCertPinning(TmoNodeType.VA_RISK_PROFILE_QUESTIONNAIRE.getCode());
        boolean bypassSSLAuthErr = mvAppInstance.getDisclaimerBypass(TmoNodeType.VA_RISK_PROFILE_QUESTIONNAIRE.getCode());
        // Each overload screens the URL with checkActionUrl first, so a close link ends the screen
        // before any download or default handling.
        certificateClient = new CertificateWebViewClient(CertPinning, bypassSSLAuthErr) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();

                if (!checkActionUrl(url))
                    return true;

                // handle download result, e.g., <a href="http://xxxx">pls click here</a>
                if (checkUrlWithHttpStart(url)) {
                    return skipToDownloadPage(url);
                }

                return super.shouldOverrideUrlLoading(view, request);
            }

            ;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!checkActionUrl(url))
                    return true;

                // handle download result, e.g., <a href="http://xxxx">pls click here</a>
                if (checkUrlWithHttpStart(url)) {
                    return skipToDownloadPage(url);
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            ;

            @Override
            public void onPinningPrevented() {
                super.onPinningPrevented();
                // Hides the loading view because a page blocked by pinning never reaches a
                // finished state.
                hideLoding();
            }
        };

        kitWebView.setWebViewClient(certificateClient);

        UrlInfo disclaimerInfo = mvAppInstance.getDisclaimerInfo(TmoNodeType.VA_RISK_PROFILE_QUESTIONNAIRE.getCode());

        // set the url
        String vaRiskProfileQuestionnaireUrl;
        // The encrypted session ID fills ${sessionID}, while the positional pass below uses the
        // plain session ID from LoginManager.
        String sessionID = mvAppInstance.getEncryptSessionIdToWeb();
        String tradingAccSeq = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq();
        String clientID = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false);
        String theme = SkinEngineManager.getInstance().getConstantByRscId("cms_webpage_theme");

        String baseUrl = mvAppInstance.getDisclaimerInfoUrl(TmoNodeType.VA_RISK_PROFILE_QUESTIONNAIRE.getCode());
        String deviceType = "mobile";
        String env = "mtrade";
        String language = LanguageManager.getInstance().getCurrentLanguageID();
        // Positional values go in this order: language, device type, environment, trading client
        // ID, session ID, trading account sequence, webpage theme.
        baseUrl = Utils.resolveMsg(baseUrl, new String[] {language, deviceType, env, LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false), LoginManager.Instance(mvAppInstance.getDefaultChannel()).getSessionID(), LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq(), SkinEngineManager.getInstance().getConstantByRscId("cms_webpage_theme")});

        // The CMS channel's LoginManager is cast to LoginCMSManager to read its token; a null or
        // empty token becomes an empty string below.
        String tokenStorage = ((LoginCMSManager) LoginManager.Instance(ServerChannel.CMS)).getCMSToken();

        // Each replace swaps every occurrence of its placeholder. For example,
        // ?c=${clientID}&va=${hasVaAccount} becomes ?c=C1&va=Y for client C1 holding a VA trading
        // account, and ?c=C1&va=N without one.
        vaRiskProfileQuestionnaireUrl = baseUrl
                .replace("${clientID}", clientID)
                .replace("${sessionID}", sessionID)
                .replace("${tradingAccSeq}", tradingAccSeq)
                .replace("${theme}", theme)
                .replace("${devicetype}", deviceType)
                .replace("${env}", env)
                .replace("${token}", Utils.isNullOrEmpty(tokenStorage) ? "" : tokenStorage)
                .replace("${hasVaAccount}",
                        LoginManager.Instance(mvAppInstance.getDefaultChannel()).hasVATradingAccount() ? "Y" : "N");

        // Only a fixed message is logged here, not the resolved URL.
        Logr.i("*********************VA Risk Profile Questionnaire Web url resolved************");

        // Without a disclaimer entry, or with external disabled, the page loads in the web view.
        if (disclaimerInfo != null && disclaimerInfo.isExternalEnable()) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(vaRiskProfileQuestionnaireUrl));
            startActivity(browserIntent);
            finish();
        } else
            loadUrl(vaRiskProfileQuestionnaireUrl);
    }

    @Override
    protected boolean checkActionUrl(String url) {

        // Reports an empty URL as not handled, leaving it to the rest of the loading logic.
        if (Utils.isNullOrEmpty(url))
            return true;

        Uri uri = Uri.parse(url);
        if ("close".equalsIgnoreCase(Utils.trim(uri.getAuthority()))) {
            String irpqResult = "";
            try {
                // A failure leaves the result empty and a missing parameter gives null; both
                // compare false against Y below.
                irpqResult = uri.getQueryParameter("irpqResult");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if ( "Y".equalsIgnoreCase(irpqResult)) {
                Logr.d("#########web pass Risk: " + irpqResult);
                // Relies on mvArgumentValue being non-null; the Y result is stored as its second
                // value before subscribers are notified.
                mvArgumentValue.setArgumentValue2(irpqResult);
                RuntimeData.getInstance().notifyFragmentSubscribers(MessageType.TO_IRPQ, mvArgumentValue);
            }

            // Finishes for any close URL, whether or not the questionnaire was passed.
            finish();
            return false;
        } else {
            // URLs that are not close URLs get the base class check.
            return super.checkActionUrl(url);
        }
    }

    @Override
    protected void onIdleTimeoutAlert(String newSessionID) {
        super.onIdleTimeoutAlert(newSessionID);

        Logr.i("newSessionID received");
        // After the base handling, the renewed session ID is handed to the page's onRenewSession
        // script function when the web view exists.
        if (kitWebView != null) {
            // pass the renewed session to the page's script
            kitWebView.loadUrl("javascript:onRenewSession('" + newSessionID + "')");
        }
    }

}
