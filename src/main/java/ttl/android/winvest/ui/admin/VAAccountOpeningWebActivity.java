/*
 * Opens the VA account opening page, either in the in-app KitWebView or in an external browser.
 * findViewById binds the web view and the loading view and hands the web view to the base class.
 * initData installs a CertificateWebViewClient with pinning and bypass flags from the
 * SETTING_VA_ACCOUNT_OPENING entry and builds the URL from the launch argument. It then either
 * loads the URL or opens a browser and finishes. Back asks for confirmation before leaving, and an
 * idle timeout passes the renewed session ID into the page's script.
 */
package ttl.android.winvest.ui.admin;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.KitWebView;
import ttl.android.winvest.custom_control.ttlCusLoadingView;
import ttl.android.winvest.listener.OnCancelsListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.enums.TmoNodeType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.UrlInfo;
import ttl.android.winvest.ui.baseui.AbsKitWebViewActivity;
import ttl.android.winvest.ui.baseui.CertificateWebViewClient;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.event.EventUriManager;

public class VAAccountOpeningWebActivity extends AbsKitWebViewActivity {

    private KitWebView kitWebView;
    private CertificateWebViewClient certificateClient;

    public VAAccountOpeningWebActivity() {
        super(true);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_va_account_opening_web;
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

        if (mvHeaderControl != null) {
            // Theme Mode2 shows an empty title instead of the translated one.
            mvHeaderControl.setTitle(mvAppInstance.getThemeMode() == ThemeMode.Mode2 ? "" : getLabelString("va_accountOpen_title"));
        }

        kitWebView = (KitWebView) findViewById(R.id.webView);
        mvLoadingView = (ttlCusLoadingView) findViewById(R.id.loadingView);
        setWebView(kitWebView);

        applyRootTheme();
    }

    @Override
    public void initData() {
        super.initData();

        // Falls back to the argument stored in the launching intent when the base class has not
        // set one.
        if (mvArgumentValue == null) {
            mvArgumentValue = (ActivityLaunchArgument) getIntent().getSerializableExtra(ActivityLaunchArgument.class.getName());
        }


        boolean CertPinning = mvAppInstance.getDisclaimerCertPinning(TmoNodeType.SETTING_VA_ACCOUNT_OPENING.getCode());
        boolean bypassSSLAuthErr = mvAppInstance.getDisclaimerBypass(TmoNodeType.SETTING_VA_ACCOUNT_OPENING.getCode());
        // Both shouldOverrideUrlLoading overloads apply the same checks, since the web view calls
        // the request version on newer platforms and the string version on older ones.
        certificateClient = new CertificateWebViewClient(CertPinning, bypassSSLAuthErr) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();

                // When checkActionUrl returns false, returning true stops the web view from
                // loading the URL.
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
                // Hides the loading view, since a page blocked by pinning never finishes loading.
                hideLoding();
            }
        };

        kitWebView.setWebViewClient(certificateClient);


        // set the url
        String vaOpeningArgument = Utils.isNullOrEmpty(mvArgumentValue) ? "" : (String) mvArgumentValue.getArgumentValue();
        // An empty string is passed when there is no launch argument; otherwise the argument value
        // is cast to String.
        String vaAccountOpeningUrl = EventUriManager.parseVAAccountOpeningUrl(vaOpeningArgument);
        Logr.i("*********************VA Account Opening Web url************:" + vaAccountOpeningUrl);

        UrlInfo disclaimerInfo = mvAppInstance.getDisclaimerInfo(TmoNodeType.SETTING_VA_ACCOUNT_OPENING.getCode());

        // A missing disclaimer entry, or one without external enabled, keeps the page in the web
        // view.
        if (disclaimerInfo != null && disclaimerInfo.isExternalEnable()) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(vaAccountOpeningUrl));
            startActivity(browserIntent);
            // Finished right after the browser starts, so this empty screen is not left behind it.
            finish();
        } else {
            loadUrl(vaAccountOpeningUrl);
        }
    }

    /**
     * Back goes through a confirm dialog; only the exit button finishes the screen, and cancel
     * leaves the page as it was.
     */
    @Override
    protected void clickBack() {
        //need to show confirm dialog to remind user to exit the page
        CustomDialog.confirm(this, mvLanguageManager.getLabel("label_exit_vaaccount_open_warning"), mvLanguageManager.getLabel("label_exit"), mvLanguageManager.getLabel("label_cancel"), new OnConfirmListener() {
            @Override
            public void onConfirmListener() {
                finish();
            }
        }, new OnCancelsListener() {
            @Override
            public void onCancelListener() {
                //do nothing
            }
        });
    }

    @Override
    protected boolean checkActionUrl(String url) {
        return super.checkActionUrl(url);
    }

    /**
     * The empty body means the base class's close-button handling does not run for this screen.
     */
    @Override
    protected void checkShowCloseButton() {
    }

    @Override
    protected void onIdleTimeoutAlert(String newSessionID) {
        // The base handling runs first; the page is then given the new session ID through its
        // onRenewSession function.
        super.onIdleTimeoutAlert(newSessionID);

        Logr.i("newSessionID received");
        // The web view is still null if a timeout arrives before findViewById has run.
        if (kitWebView != null) {
            // pass the renewed session to the page's script
            kitWebView.loadUrl("javascript:onRenewSession('" + newSessionID + "')");
        }
    }
}
