/*
 * Shows the market data agreement page in a WebView inside a dialog and lets the user sign a
 * market streaming service. The constructor builds the disclaimer URL from config plus the current
 * language, client ID, session ID and account sequence. It also reads the bypass and pinning
 * flags, sets up the views and WebView, and creates the controller with this dialog as its view.
 * show() loads the URL before displaying the dialog. The page reports completion by navigating to
 * a URL with the authority marketServiceSign: a true signStatus fetches account details, and the
 * dialog then closes. Confirm disables itself and asks the controller to sign for the market given
 * through setMarket. The controller's callbacks drive the progress dialog and re-enable Confirm
 * after a failed streaming response. dismiss destroys the WebView, so the dialog cannot load the
 * page again afterwards.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlScrollWebView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.admin.SignDocumentController;
import ttl.android.winvest.controller.view.admin.SignDocumentView;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.model.enums.DocumentIDType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.admin.StreamingServiceResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.CertificateWebViewClient;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class SignDocumentDialog extends BaseDialog implements SignDocumentView {

    private ttlTextView titleText;
    private ttlScrollWebView webView;
    private ttlStateView stateView;
    private ttlTextView cancelText;
    private ttlTextView confirmText;
    private ttlImageView closeImage;

    private CertificateWebViewClient webViewClient;
    /**
     * Both flags are read in the constructor before configureWebView passes them to the
     * CertificateWebViewClient, so that order must be kept.
     */
    private boolean bypassDisclaimer = false;
    private boolean certPinning = false;
    private String disclaimerUrl;
    /**
     * The market is passed as-is to signMarketStreamService, so setMarket should be called before
     * Confirm is tapped.
     */
    private MarketID market;
    private DocumentIDType documentIDType;

    private SignDocumentController controller;
    /**
     * The progress dialog is created lazily by ensureProgressDialog and reused after that.
     */
    private CusProgressDialog progressDialog;

    public SignDocumentDialog(Context context) {
        // The dialog takes 80% of both screen dimensions: a 1080 by 1920 screen gives an 864 by
        // 1536 dialog.
        super(context, (int) (Utils.getScreenWidth(context) * 0.8), (int) (Utils.getScreenHeight(context) * 0.8));

        String disclaimerInfo = WinvestConfig.getInstance().getDisclaimerInfoUrl("MarketDataAgreementInfo");
        // The array order is the order in which the values are handed to Utils.resolveMsg along
        // with the configured template.
        String[] disclaimerParams = new String[]{LanguageManager.getInstance().getCurrentLanguageID(),
                LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getCurrentTradingClientID(false),
                LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getSessionID(),
                LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getCurrentTradingAccSeq()};

        // All three config lookups use the same agreement key.
        bypassDisclaimer = WinvestConfig.getInstance().getDisclaimerBypass("MarketDataAgreementInfo");
        certPinning = WinvestConfig.getInstance().getDisclaimerCertPinning("MarketDataAgreementInfo");
        disclaimerUrl = Utils.resolveMsg(disclaimerInfo, disclaimerParams);

        // configureWebView uses the webView found here, and the controller is created last.
        findViewById();
        configureWebView();

        controller = new SignDocumentController(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_sign_document;
    }

    private void findViewById() {
        titleText = (ttlTextView) findViewById(R.id.txtTitle);
        webView = (ttlScrollWebView) findViewById(R.id.dialogWebView);
        stateView = (ttlStateView) findViewById(R.id.stateView);
        cancelText = (ttlTextView) findViewById(R.id.btnCancel);
        confirmText = (ttlTextView) findViewById(R.id.btnConfirm);
        closeImage = (ttlImageView) findViewById(R.id.ttlImgClose);
        initTheme();

        closeImage.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
    }

    /**
     * This method only creates the progress dialog when none exists, so repeated submits share one
     * instance.
     */
    private void ensureProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new CusProgressDialog(getContext(), false);
        }
    }

    private void configureWebView() {
        WebSettings mSettings = webView.getSettings();
        mSettings.setJavaScriptEnabled(true);
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mSettings.setAllowFileAccess(true);
        mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mSettings.setSupportZoom(true);
        mSettings.setDisplayZoomControls(false);
        mSettings.setBuiltInZoomControls(true);
        mSettings.setDatabaseEnabled(true);
        mSettings.setDomStorageEnabled(true);
        mSettings.setGeolocationEnabled(true);
        mSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Cached content is used when available and the network otherwise.
        mSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mSettings.setUseWideViewPort(true);
        mSettings.setLoadWithOverviewMode(true);
        // Loading insecure resources inside secure pages is blocked.
        mSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // The anonymous client uses this dialog's stateView, controller and dismiss method
        // directly.
        webViewClient = new CertificateWebViewClient(certPinning, bypassDisclaimer) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri mUri = Uri.parse(url);
                String authority = mUri.getAuthority();

                if ("marketServiceSign".equals(authority)) {
                    String signStatus = Utils.getQueryString(mUri, "signStatus");
                    Logr.d("####web call back:" + signStatus + ",Type:" + Utils.getQueryString(mUri, "type"));

                    // Only a true signStatus triggers the account detail fetch. The dialog is
                    // dismissed either way, and returning true keeps the WebView from loading the
                    // callback URL.
                    if (Utils.parseBoolean(signStatus)) {
                        controller.getAccountDetailInfo(null);
                    }
                    dismiss();
                    return true;
                }

                // Any other URL is left to the certificate-aware base client.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri mUri = Uri.parse(request.getUrl().toString());
                String authority = mUri.getAuthority();

                if ("marketServiceSign".equals(authority)) {
                    String signStatus = Utils.getQueryString(mUri, "signStatus");
                    Logr.d("####web call back:" + signStatus + ",Type:" + Utils.getQueryString(mUri, "type"));

                    if (Utils.parseBoolean(signStatus)) {
                        controller.getAccountDetailInfo(null);
                    }
                    dismiss();
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The loading view is hidden only once progress reaches 100. A finish event below
                // 100 leaves it showing.
                if (view.getProgress() == 100) {
                    stateView.setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPinningPrevented() {
                // When pinning blocks a load, the loading view is hidden so the user is not left
                // on the spinner.
                super.onPinningPrevented();
                stateView.setVisibility(View.GONE);
            }
        };

        webView.setWebViewClient(webViewClient);
    }

    private void initTheme() {
        ttlLinearLayout mainLayout = (ttlLinearLayout) findViewById(R.id.dialogLayout);
        mainLayout.setBackgroundColorRscID("sys_section_bg_color");
        titleText.setTextColorRscID("sys_font_color");

        cancelText.setTextColorRscID("sys_font_sub_color");
        cancelText.setBackgroundDrawableResID("bg_btn_back_theme");

        confirmText.setTextColorRscID("sys_comment_btn_font_color");
        confirmText.setBackgroundDrawableResID("bg_btn_radius_theme");

        closeImage.setDrawableRscID("icon_close");

        mainLayout.changeLanguage();
        mainLayout.onThemeChanged();
    }

    @Override
    public void afterSubmit(UIModelBase afterResult) {
        // The progress dialog is hidden on every result, whether it succeeded or failed.
        hideLoadingDialog();
        // Confirm is re-enabled only after a failed StreamingServiceResp and only while the button
        // is still visible. After a success, setStreamServiceInfo hides the button instead.
        if (!WinvestServicesValidatorManager.isSuccessStatus(afterResult)
                && afterResult instanceof StreamingServiceResp) {
            if (confirmText != null && confirmText.getVisibility() == View.VISIBLE) {
                confirmText.setEnabled(true);
            }
        }
    }

    @Override
    public void beforeSubmit() {
        showLoadingDialog();
    }

    @Override
    public void dismiss() {
        // The client is torn down before the WebView. The WebView is then set to null, so later
        // calls to loadDisclaimer skip loading.
        if (webViewClient != null) {
            webViewClient.onWebViewClientDestroy();
        }

        if (webView != null) {
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        // The base dismissal runs only after the web content has been released.
        super.dismiss();
    }

    protected void hideLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClickEvent(View v) {
        // The base click handling runs before the ids are checked here.
        super.onClickEvent(v);
        int viewId = v.getId();

        if (viewId == R.id.btnCancel || viewId == R.id.ttlImgClose) {
            dismiss();
        } else if (viewId == R.id.btnConfirm) {
            // Confirm is disabled so repeated taps cannot send duplicate sign requests, until
            // afterSubmit re-enables it on failure.
            confirmText.setEnabled(false);
            controller.signMarketStreamService(market);
        }
    }

    @Override
    public void setReturnMessage(UIModelBase resultData) {

    }

    public void setDocumentIDType(DocumentIDType documentIDType) {
        this.documentIDType = documentIDType;
    }

    public void setMarket(MarketID market) {
        this.market = market;
    }

    @Override
    public void setStreamServiceInfo(MarketID market, StreamingServiceResp streamingServiceResp) {
        // Hiding Confirm once streaming info arrives also stops afterSubmit from re-enabling it,
        // because that check requires the button to be visible.
        if (confirmText != null && confirmText.getVisibility() == View.VISIBLE) {
            confirmText.setVisibility(View.GONE);
        }
    }

    public void setTitleTxt(String titleTxt) {
        // A null or empty title leaves the title view unchanged.
        if (!Utils.isNullOrEmpty(titleTxt)) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(titleTxt);
        }
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void show() {
        // The page is reloaded on every show, before the dialog becomes visible.
        loadDisclaimer();
        super.show();
    }

    private void loadDisclaimer() {
        // The loading view is shown only while the state view is still visible. Once a finished
        // page has hidden it, it stays hidden on later shows.
        if (stateView != null && stateView.getVisibility() == View.VISIBLE) {
            stateView.showLoadingView();
        }
        // An empty URL, or a WebView already destroyed by dismiss, skips the load.
        if (webView != null && webViewClient != null && !Utils.isNullOrEmpty(disclaimerUrl)) {
            webViewClient.loadUrl(webView, disclaimerUrl);
        }
    }

    protected void showLoadingDialog() {
        ensureProgressDialog();
        // The progress dialog is not shown again if it is already showing, so overlapping submits
        // do not stack it.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
}
