/*
 * Shows a redirection disclaimer page before the user leaves the app for an external link.
 * initData takes the link from the launch argument. The disclaimer page URL comes from
 * mvAppInstance under the key "MessageDisclaimerInfo" and is loaded through a
 * CertificateWebViewClient. That client's pinning and bypass flags are read from WinvestConfig
 * under the same key. The loading indicator is hidden when a page finishes at full progress or
 * when pinning stops the load. The open-link button passes the link to ACTION_VIEW and closes this
 * screen, and the header's right close icon also closes it.
 */
package ttl.android.winvest.ui.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlScrollWebView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.ttlButtonMaskView;
import ttl.android.winvest.ui.baseui.AbsKitWebViewActivity;
import ttl.android.winvest.ui.baseui.CertificateWebViewClient;

public class MessageDisclaimerActivity extends AbsKitWebViewActivity {

    private ttlScrollWebView disclaimerWebView;
    private Uri linkUri;

    private ttlButtonMaskView openLinkButton;

    /**
     * Both flags stay false until setupWebView reads them from configuration.
     */
    private boolean bypassEnabled = false;
    private boolean certPinningEnabled = false;

    private CertificateWebViewClient webViewClient;

    public MessageDisclaimerActivity() {
        super(true);
        // Set in the constructor, so the root layout id is in place before any lifecycle method
        // runs.
        mvRootLayoutID = R.id.layoutRoot;
    }

    private void setupWebView() {
        WebSettings webSettings = disclaimerWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        WebView.setWebContentsDebuggingEnabled(false);
        disclaimerWebView.clearCache(true);
        disclaimerWebView.clearHistory();
        disclaimerWebView.clearFormData();

        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        webSettings.setDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setBuiltInZoomControls(true);
        webSettings.setDefaultFontSize(14);

        // The flags must be read before the client is built, because they are passed to its
        // constructor. They use the same key as the page URL loaded below.
        bypassEnabled = WinvestConfig.getInstance().getDisclaimerBypass("MessageDisclaimerInfo");
        certPinningEnabled = WinvestConfig.getInstance().getDisclaimerCertPinning("MessageDisclaimerInfo");

        webViewClient = new CertificateWebViewClient(certPinningEnabled, bypassEnabled) {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The indicator is hidden only when the view reports progress 100; a finish
                // callback at lower progress leaves it showing.
                if (view.getProgress() == 100) {
                    hideLoding();
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPinningPrevented() {
                super.onPinningPrevented();
                hideLoding();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri.parse(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
        disclaimerWebView.setWebViewClient(webViewClient);
        // The page is loaded through the client's own loadUrl rather than the WebView's, with the
        // URL looked up under the same key as the flags.
        webViewClient.loadUrl(disclaimerWebView, mvAppInstance.getDisclaimerInfoUrl("MessageDisclaimerInfo"));
    }

    /**
     * Uses disclaimerWebView and openLinkButton, so findViewById must assign both before calling
     * it, as it does.
     */
    private void applyTheme(){
        ttlLinearLayout rootView = findViewById(R.id.layoutRoot);
        rootView.setBackgroundColorRscID("sys_section_bg_color");
        ((ttlTextView) findViewById(R.id.txtLeaveApp)).setTextColorRscID("sys_font_light_color");
        ((ttlTextView) findViewById(R.id.txtRedirectedTo)).setTextColorRscID("sys_font_color");
        ((ttlTextView) findViewById(R.id.txtWebsite)).setTextColorRscID("sys_font_color");
        ((ttlTextView) findViewById(R.id.divider)).setBackgroundColorRscID("sys_separate_bg_color");

        disclaimerWebView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        openLinkButton.setText(getLabelString("label_open_link"));
        rootView.onThemeChanged();
        // Applies the current language to the root's views after the theme colors are set.
        rootView.changeLanguage();
    }

    @Override
    public void findViewById() {
        super.findViewById();
        disclaimerWebView = findViewById(R.id.webViewDisclaimer);
        openLinkButton = findViewById(R.id.btnOpenLink);

        applyTheme();

        setupWebView();
        // The WebView is handed to the base class only after its client is installed and its first
        // load has started.
        setWebView(disclaimerWebView);

        openLinkButton.setEnabled(true);
    }

    @Override
    protected void hideLoding() {
        if (mvLoadingView != null) {
            mvLoadingView.clearAnimation();
            mvLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        super.initData();
        if(mvHeaderControl != null) {
            mvHeaderControl.showBackBtn(true);
            mvHeaderControl.setTitle(getLabelString("redirection_title"));
            // Replaces the right header icon with a close icon. Its accessibility description
            // joins the close label and the button label.
            mvHeaderControl.getImageRight().setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_close"));
            mvHeaderControl.getImageRight().setContentDescription(getLabelString("label_close") + getLabelString("talkback_button"));
            mvHeaderControl.setRightImp(new PageHeaderControl.RightImp() {
                @Override
                public void right() {
                    finish();
                }
            });
        }

        // The argument is expected to hold a String. When the argument is empty, linkUri stays
        // null and the open-link button does nothing.
        if (!Utils.isNullOrEmpty(mvArgumentValue)) {
            linkUri = Uri.parse((String) mvArgumentValue.getArgumentValue());
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_message_disclaimer;
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        // After starting the external view, finish removes the disclaimer, so going back does not
        // return to it.
        if (view.getId() ==  R.id.btnOpenLink) {
            if (!Utils.isNullOrEmpty(linkUri)) {
                Intent webIntent = new Intent(Intent.ACTION_VIEW, linkUri);
                startActivity(webIntent);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView's history and child views are cleared before the base class tears down the
        // activity.
        disclaimerWebView.clearHistory();
        disclaimerWebView.removeAllViews();
        super.onDestroy();
    }

    @Override
    public void setListener() {
        super.setListener();
        openLinkButton.setOnClickListener(this);
    }

    @Override
    protected void showLoading() {
        if (mvLoadingView != null) {
            mvLoadingView.setVisibility(View.VISIBLE);
            mvLoadingView.startRotate();
        }
    }
}
