/*
 * Shows a terms page in a web view and returns the user's answer to the calling activity.
 * findViewById binds the buttons, themes them and configures the web view; initData then takes the
 * header title and page URL from the launch arguments and loads the page through a
 * CertificateWebViewClient. Accept and reject both set RESULT_OK with an "AppTC" extra of "Y" or
 * "N" and finish, so the caller tells them apart by the extra rather than by the result code.
 */
package ttl.android.winvest.ui.admin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welnerix.android.view.ttlButton;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlScrollWebView;

import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.ttlCusLoadingView;
import ttl.android.winvest.ui.baseui.AbsKitWebViewActivity;
import ttl.android.winvest.ui.baseui.CertificateWebViewClient;

public class AppTCWebActivity extends AbsKitWebViewActivity{
    /**
     * Neither flag is changed in this class, so the client is created with both false.
     */
    private boolean certPinning = false;
    private boolean certBypass = false;
    /**
     * Stays empty unless the second launch argument is non-null.
     */
    private String url ="";
    private ttlButton acceptButton, rejectButton;
    private ttlLinearLayout buttonLayout;
    private ttlScrollWebView webView3;
    public AppTCWebActivity(){
        super(true);
    }

    private void applyStatementTheme(){
        ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById(R.id.layoutRootStatement);
        layoutRoot.setBackgroundColorRscID("sys_bg_color");
        rejectButton.setTextColorRscID("sys_font_sub_color");
        rejectButton.setBackgroundDrawableResID("bg_btn_back_theme");
        acceptButton.setTextColorRscID("sys_comment_btn_font_color");
        acceptButton.setBackgroundDrawableResID("bg_btn_radius_theme");

        layoutRoot.onThemeChanged();
        layoutRoot.changeLanguage();
    }

    /**
     * Both shouldOverrideUrlLoading overloads follow the same rule. URLs failing checkActionUrl
     * are blocked by returning true. Accepted URLs starting with http go to skipToDownloadPage.
     * Everything else gets the client's default handling. Any exception during setup is printed
     * and swallowed, leaving the page unloaded.
     */
    private void loadStatementPage(){
        try {
            webView3.requestFocus();
            mvWebViewClient = new CertificateWebViewClient(certPinning, certBypass) {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (!checkActionUrl(url)) {
                        return true;
                    } else {
                        if (checkUrlWithHttpStart(url)) {
                            return skipToDownloadPage(url);
                        } else {
                            return super.shouldOverrideUrlLoading(view, url);
                        }
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    String url = request.getUrl().toString();
                    if (!checkActionUrl(url)) {
                        return true;
                    } else {
                        if (checkUrlWithHttpStart(url)) {
                            return skipToDownloadPage(url);
                        } else {
                            return super.shouldOverrideUrlLoading(view, request);
                        }
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The loading view is hidden both on a finished page and when pinning stops
                    // the load, so it never stays up after either outcome.
                    hideLoding();
                }

                @Override
                public void onPinningPrevented() {
                    super.onPinningPrevented();
                    hideLoding();
                }

            };
            webView3.setWebViewClient(mvWebViewClient);
            // Loading goes through the client rather than webView3.loadUrl, so its certificate
            // settings apply to the first request.
            mvWebViewClient.loadUrl(webView3, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void configureWebView(){
        try {
            // Invoked by reflection, so when the method is unavailable only a stack trace is
            // printed and configuration continues.
            StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
        } catch (Exception e){
            e.printStackTrace();
        }
        WebSettings webSettings = webView3.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        WebView.setWebContentsDebuggingEnabled(false);
        // Clear cached data
        webView3.clearCache(true);
        webView3.clearHistory();
        webView3.clearFormData();
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        // Pages may use file and content access, but scripts in file: URLs cannot read other files
        // or other origins.
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        webSettings.setDatabasePath(this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        // No cache is used, and the cache was cleared above, so each opening fetches the page
        // again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBuiltInZoomControls(true);
    }

    @Override
    public void findViewById() {
        super.findViewById();
        if(mvHeaderControl != null){
            mvHeaderControl.setTitle(getLabelString("disclaimer_title"));
        }

        buttonLayout = (ttlLinearLayout) findViewById(R.id.btnLayout);
        rejectButton = (ttlButton) findViewById(R.id.btnReject);
        rejectButton.setOnClickListener(this);

        acceptButton = (ttlButton) findViewById(R.id.btnAccept);
        acceptButton.setOnClickListener(this);

        // Assigned to the inherited loading view so hideLoding in the web client hides this
        // layout's indicator.
        mvLoadingView = (ttlCusLoadingView) findViewById(R.id.loadingView);
        webView3 = (ttlScrollWebView) findViewById(R.id.webViewStatement);
        setWebView(webView3);

        applyStatementTheme();
        configureWebView();
    }

    @Override
    public void initData() {
        super.initData();
        if(mvArgumentValue.getArgumentValue() != null){
            // Both launch arguments are cast to String, so any other type throws
            // ClassCastException here.
            String pagtTitle = (String) mvArgumentValue.getArgumentValue();
            mvHeaderControl.setTitle(pagtTitle);
        }
        if(mvArgumentValue.getArgumentValue2() != null){
            url = (String) mvArgumentValue.getArgumentValue2();
        }
        // Runs even when no URL argument was given, in which case the empty url is passed to the
        // client.
        loadStatementPage();
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_apptc;
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if(v.getId()==R.id.btnAccept){
            Intent returnIntent = new Intent();
            returnIntent.putExtra("AppTC","Y");
            setResult(Activity.RESULT_OK,returnIntent);
            finish();
        }else if(v.getId()==R.id.btnReject){
            Intent returnIntent = new Intent();
            returnIntent.putExtra("AppTC","N");
            setResult(Activity.RESULT_OK,returnIntent);
            finish();
        }
    }
}
