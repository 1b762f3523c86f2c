/*
 * Shows a market-specific consent document (the Hong Kong or mainland BCAN page, or the US W-8BEN
 * page) in a web view inside a dialog, and lets the user accept, reject, skip or close it. The
 * constructor creates the controller, then findViewById finds the views, applies the theme, works
 * out the title and URL from config for the market, sets up the web view and starts loading. The
 * web client catches custom-authority links that report a signing result or switch the title to
 * the US market data agreement, and it opens PDF links in a separate PDFDialog. Controller results
 * come back through the DisclaimerView callbacks, which may dismiss the dialog. usMdaFlag is
 * shared between the web client and the click handling.
 */
package ttl.android.winvest.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlButton;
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
import ttl.android.winvest.controller.admin.DisclaimerController;
import ttl.android.winvest.controller.view.admin.DisclaimerView;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.listener.OnCancelsListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.admin.BcanConsentResp;
import ttl.android.winvest.model.ui.admin.BcanStatusResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.CertificateWebViewClient;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

/**
 * Acts as the DisclaimerView for its own DisclaimerController, so the controller's responses
 * arrive in the set* callbacks below.
 */
public class BcanW8BENDocumentDialog extends BaseDialog implements DisclaimerView {

    private DisclaimerController controller;

    private MarketID marketId;
    private ttlImageView backImageView;
    private ttlImageView closeImageView;
    private ttlTextView titleTextView;
    private ttlButton acceptButton;
    private ttlButton rejectButton;
    private ttlButton acceptNextButton;
    private ttlLinearLayout buttonLayout;
    private ttlScrollWebView webView;
    private ttlStateView stateView;
    private CommentDialog confirmDialog;

    private String documentUrl;
    private String documentTitle;
    private CusProgressDialog progressDialog;
    private CertificateWebViewClient webViewClient;
    /**
     * Both flags are read from config in initData and passed to the CertificateWebViewClient
     * constructor, so they must be set before setupWebView runs.
     */
    private boolean bypassFlag = false;
    private boolean certPinningFlag = false;
    /**
     * True while the page has switched to the US market data agreement; it picks the PDF title,
     * the close-confirmation text and what the back button does.
     */
    private boolean usMdaFlag = false;
    /**
     * Kept so it can be cast to Activity for the confirm dialog, so the dialog must be built with
     * an Activity context.
     */
    private Context dialogContext;

    public BcanW8BENDocumentDialog(Context context, MarketID marketID) {
        // Sizes the dialog to 80% of the screen on each axis; a 1080x1920 screen gives 864x1536,
        // with the fractions truncated by the int cast.
        super(context, (int) (Utils.getScreenWidth(context) * 0.8), (int) (Utils.getScreenHeight(context) * 0.8));
        this.documentTitle = "";
        this.dialogContext = context;
        controller = new DisclaimerController(this);
        this.marketId = marketID;
        // The Hong Kong title is the default; initData replaces it for mainland and US markets.
        this.documentTitle = mvLanguageManager.getLabel("reg_bcan_hk_title");
        // Everything else runs from here in a fixed order: views, theme, data, then the web view.
        findViewById();
    }

    private void findViewById() {
        backImageView = (ttlImageView) findViewById(R.id.imageBack);
        buttonLayout = (ttlLinearLayout) findViewById(R.id.btnLayout);
        titleTextView = (ttlTextView) findViewById(R.id.txtTitle);
        webView = (ttlScrollWebView) findViewById(R.id.dialogWebView);
        stateView = (ttlStateView) findViewById(R.id.stateView);
        rejectButton = (ttlButton) findViewById(R.id.btnReject);
        acceptButton = (ttlButton) findViewById(R.id.btnAccept);
        acceptNextButton = (ttlButton) findViewById(R.id.btnAcceptNext);
        closeImageView = findViewById(R.id.ttlImgClose);
        // The theme is applied only after every view field has been found, because initTheme uses
        // them.
        initTheme();

        backImageView.setOnClickListener(this);
        closeImageView.setOnClickListener(this);
        rejectButton.setOnClickListener(this);
        acceptButton.setOnClickListener(this);
        acceptNextButton.setOnClickListener(this);
        initData();
        // setupWebView must come after initData because it reads the pinning and bypass flags and
        // then loads documentUrl.
        setupWebView();
    }

    private void initData() {
        // This config key is used for Hong Kong and any market not matched below; only USEX
        // switches to the W-8BEN key.
        String disclaimerInfoName = "BcanDisclaimerInfo";
        if (marketId == MarketID.MAMK || marketId == MarketID.SZMK) {
            documentTitle = mvLanguageManager.getLabel("reg_bcan_cn_title");
        } else if (marketId == MarketID.USEX) {
            documentTitle = mvLanguageManager.getLabel("reg_bcan_us_title");
            disclaimerInfoName = "W8BENDisclaimerInfo";
        }
        titleTextView.setText(documentTitle);

        String disclaimerUrl = WinvestConfig.getInstance().getDisclaimerInfoUrl(disclaimerInfoName);
        bypassFlag = WinvestConfig.getInstance().getDisclaimerBypass(disclaimerInfoName);
        certPinningFlag = WinvestConfig.getInstance().getDisclaimerCertPinning(disclaimerInfoName);
        // The config URL is a template filled by Utils.resolveMsg: US gets client ID, session ID
        // and account sequence, and the BCAN markets also get a channel name. For any other market
        // documentUrl stays null and loadDocument loads nothing.
        if (MarketID.USEX == marketId) {
            documentUrl = Utils.resolveMsg(disclaimerUrl, new String[]{LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getCurrentTradingClientID(false), LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getSessionID(), LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getCurrentTradingAccSeq()});
        } else if (marketId == MarketID.HKEX || marketId == MarketID.MAMK || marketId == MarketID.SZMK) {
            // HKEX maps to "hkbcan"; MAMK and SZMK both map to "shbcan".
            String channelName = marketId == MarketID.HKEX ? "hkbcan" : "shbcan";
            documentUrl = Utils.resolveMsg(disclaimerUrl, new String[]{LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getCurrentTradingClientID(false), LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getSessionID(), LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getCurrentTradingAccSeq(), channelName});
        }
    }

    private void initTheme() {
        ttlLinearLayout datailLayout = (ttlLinearLayout) findViewById(R.id.dialogLayout);
        datailLayout.setBackgroundColorRscID("sys_section_bg_color");
        titleTextView.setTextColorRscID("sys_font_color");
        backImageView.setDrawableRscID("icon_back");
        acceptButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        rejectButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        acceptNextButton.setTextColorRscID("sys_font_sub_color");
        acceptNextButton.setBackgroundDrawableResID("bg_btn_back_theme");
        acceptButton.setBackgroundDrawableResID("bg_btn_radius_theme");
        rejectButton.setBackgroundDrawableResID("bg_btn_radius_theme");
        closeImageView.setDrawableRscID("icon_close");
        datailLayout.changeLanguage();
        datailLayout.onThemeChanged();
    }

    /**
     * Creates the progress dialog on first use only, so every later show and hide works on the
     * same instance.
     */
    private void ensureProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new CusProgressDialog(getContext(), false);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        // JavaScript is needed because the page reports back by navigating to the custom-authority
        // URLs handled below.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setSupportZoom(true);
        settings.setDisplayZoomControls(false);
        webView.getSettings().setBuiltInZoomControls(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // A wide viewport together with overview mode zooms the page out to fit the dialog's
        // width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webViewClient = new CertificateWebViewClient(certPinningFlag, bypassFlag) {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // This String overload clears the flag on every navigation before checking the
                // URL, so the agreement title state lasts only until the next link handled here.
                usMdaFlag = false;
                // A "marketServiceSign" link carries the signing result. A true signStatus
                // refreshes account details, which ends in setRefreshAccountDetail; any other
                // value closes the dialog. Returning true stops the web view from trying to load
                // the callback URL.
                if ("marketServiceSign".equals(uri.getAuthority())) {
                    String signStatus = Utils.getQueryString(uri, "signStatus");
                    String Type = Utils.getQueryString(uri, "type");
                    Logr.d("####web call back:" + signStatus + ",Type:" + Type);
                    if (Utils.parseBoolean(signStatus)) {
                        controller.refreshAccountDetailInfo();
                    } else {
                        dismiss();
                    }
                    return true;
                } else if ("w8bcan".equals(uri.getAuthority())) {
                    String isShowHeadTantile = Utils.getQueryString(uri, "usMDA");
                    // Only usMDA=true is consumed here; any other value of this link falls through
                    // to the default handling.
                    if ("true".equals(isShowHeadTantile)) {
                        if (titleTextView != null) {
                            usMdaFlag = true;
                            titleTextView.setText(mvLanguageManager.getLabel("us_market_data_agreement_title"));
                        }
                        return true;
                    }
                } else if (url.contains(".pdf")) {
                    if (usMdaFlag) {
                        PDFDialog pdfDialog = new PDFDialog(dialogContext, mvLanguageManager.getLabel("us_market_data_agreement_title"), url);
                        pdfDialog.show();
                    } else {
                        PDFDialog pdfDialog = new PDFDialog(dialogContext, documentTitle, url);
                        pdfDialog.show();
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                Uri uri = Uri.parse(request.getUrl().toString());

                if ("marketServiceSign".equals(uri.getAuthority())) {

                    String signStatus = Utils.getQueryString(uri, "signStatus");
                    String Type = Utils.getQueryString(uri, "type");
                    Logr.d("####web call back:" + signStatus + ",Type:" + Type);
                    if (Utils.parseBoolean(signStatus)) {
                        controller.refreshAccountDetailInfo();
                    } else {
                        dismiss();
                    }
                    return true;
                }

                if (uri.toString().contains(".pdf")) {

                    if (usMdaFlag) {
                        PDFDialog pdfDialog = new PDFDialog(dialogContext, mvLanguageManager.getLabel("us_market_data_agreement_title"), uri.toString());
                        pdfDialog.show();
                    } else {
                        PDFDialog pdfDialog = new PDFDialog(dialogContext, documentTitle, uri.toString());
                        pdfDialog.show();
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can fire before the page has fully loaded, so the loading view is
                // hidden only once progress reaches 100.
                if (view.getProgress() == 100) {
                    stateView.setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPinningPrevented() { // Pinning failed! <-- Callback
                super.onPinningPrevented();
                stateView.setVisibility(View.GONE);

            }
        };
        webView.setWebViewClient(webViewClient);
        loadDocument();
    }

    private void loadDocument() {
        if (stateView != null) {
            // The loading animation starts only while stateView is still visible; after a finished
            // page has set it to GONE, a later call leaves it hidden.
            if (stateView.getVisibility() == View.VISIBLE) {
                stateView.showLoadingView();
            }
        }
        // Nothing loads when documentUrl is null or empty, which happens for unmatched markets or
        // an empty config URL.
        if (webView != null && webViewClient != null && !Utils.isNullOrEmpty(documentUrl)) {
            webViewClient.loadUrl(webView, documentUrl);
        }
    }


    @Override
    public void afterSubmit(UIModelBase returnObj) {
        // Closes the progress dialog that beforeSubmit opened.
        hideLoadingDialog();
    }

    @Override
    public void beforeSubmit() {
        showLoadingDialog();
    }


    @Override
    public void dismiss() {

        if (webViewClient != null) webViewClient.onWebViewClientDestroy();
        if (webView != null) {
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
            //WebView destroy/remove
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

        if (mvListener != null) {
            mvListener.onAfterDismiss(DialogType.BCAN_SELECT_DIALOG, "");
        }
        super.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_bcanw8ben_layout;
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    protected void hideLoadingDialog() {
        // Safe to call even if the dialog was never created or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        // Skip and close both ask for confirmation first, and only OK dismisses; the tip text
        // depends on whether the market data agreement is showing.
        if (view.getId() == R.id.btnAcceptNext || view.getId() == R.id.ttlImgClose) {
            confirmDialog = CustomDialog.confirm((Activity) dialogContext, LanguageManager.getInstance().getLabel("label_quit_msg"), LanguageManager.getInstance().getLabel(usMdaFlag ? "label_close_USMDA_tip" : "label_close_W8BEN_tip"), LanguageManager.getInstance().getLabel("label_ok"), LanguageManager.getInstance().getLabel("label_cancel"), new OnConfirmListener() {
                @Override
                public void onConfirmListener() {
                    dismiss();
                }
            }, new OnCancelsListener() {
                @Override
                public void onCancelListener() {
                    confirmDialog.dismiss();
                }
            }, true);
        } else if (view.getId() == R.id.btnAccept) {
            // Both accept and reject disable the accept button until setBcanConsent runs; they
            // send consent as "Y" or "N".
            acceptButton.setEnabled(false);
            controller.registerBcan(marketId, "Y");
        } else if (view.getId() == R.id.btnReject) {
            acceptButton.setEnabled(false);
            controller.registerBcan(marketId, "N");
        } else if (view.getId() == R.id.imageBack) {
            // Back goes through the web history. On the agreement page, or when there is no
            // history to go back to, it closes the dialog instead.
            if (this.webView != null && this.webView.canGoBack()) {
                if (usMdaFlag == true) {
                    dismiss();
                    return;
                }
                this.webView.goBack();
                return;
            }
            dismiss();
        }
    }


    @Override
    public void setBcanConsent(BcanConsentResp returnObj) {
        // The button is re-enabled whatever the outcome; only a success status fetches account
        // details and closes the dialog.
        acceptButton.setEnabled(true);

        if (WinvestServicesValidatorManager.isSuccessStatus(returnObj)) {
            controller.getAccountDetailInfo(null);
            this.dismiss();
        }
    }

    @Override
    public void setBcanStatus(BcanStatusResp returnObj) {
        // A null response leaves the buttons as they are. The accept/reject row shows only when
        // getAllowAmendConsent is "Y", and the skip button only when the consent can be skipped.
        if (returnObj != null) {
            boolean showSkipButton = returnObj.isBcanConsentSkippable();
            boolean showButtonLayout = "Y".equals(returnObj.getAllowAmendConsent());

            if (showButtonLayout) {
                buttonLayout.setVisibility(View.VISIBLE);
            } else {
                buttonLayout.setVisibility(View.GONE);
            }
            acceptNextButton.setVisibility(showSkipButton ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setRefreshAccountDetail(boolean result) {
        // Only a successful refresh tells the listener with BCANW8BEN_DOCUMENT; the dialog closes
        // either way.
        if (result == true)
        {
            if (mvListener != null) {
                mvListener.onAfterDismiss(DialogType.BCANW8BEN_DOCUMENT, result);
            }
        }
        dismiss();
    }


    /**
     * Left empty; this dialog does nothing with the result.
     */
    @Override
    public void setResult(boolean result) {

    }

    /**
     * Left empty; return messages are not shown here.
     */
    @Override
    public void setReturnMessage(UIModelBase returnObj) {

    }

    protected void showLoadingDialog() {
        ensureProgressDialog();
        // Checks isShowing so repeated calls do not show the same dialog twice.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

}
