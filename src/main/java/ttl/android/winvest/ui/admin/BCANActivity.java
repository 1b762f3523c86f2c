/*
 * Drives the BCAN consent screen: a disclaimer page in a web view, plus accept, reject and
 * accept-next buttons. findViewById binds and themes the views and loads the disclaimer; initData
 * then reads two launch flags, backEnabled (default false) and skipAllowed (default true). When
 * backEnabled is set, a status enquiry runs and setBcanStatus hides buttons according to whether
 * consent may be amended. Accept and reject send registerBcan with "Y" or "N", and a successful
 * setBcanConsent either finishes or opens function "000001" and closes the other activities. When
 * backEnabled is false, the back key leaves through the SDK home, "000001", or logout to "000002".
 */
package ttl.android.winvest.ui.admin;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlButton;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlScrollWebView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.BcanConsentResp;
import ttl.android.winvest.model.ui.admin.BcanStatusResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.ActivityManager;
import ttl.android.winvest.ui.baseui.CertificateWebViewClient;

public class BCANActivity extends BcanBaseActivity{
    private ttlLinearLayout buttonLayout;
    private ttlTextView consentText;
    private ttlButton acceptButton,rejectButton,acceptNextButton;
    private ttlScrollWebView webView;
    /**
     * When true, the header shows a back button, a status enquiry runs, accept-next is hidden, and
     * finishing returns to the caller instead of opening "000001".
     */
    private boolean backEnabled = false;
    /**
     * When false, accept-next is hidden and the back key logs out instead of going on to "000001".
     */
    private boolean skipAllowed = true;
    /**
     * Every registration and status request in this screen uses this market.
     */
    private MarketID marketId = MarketID.HKEX;
    private ttlLinearLayout loadingLayout;
    /**
     * Kept so onDestroy can release the client created in loadDisclaimerView.
     */
    private CertificateWebViewClient webViewClient;

    public BCANActivity(){
        super(true);
    }

    /**
     * Reject's text colour is left unchanged; only the two accept buttons switch to the sub colour
     * when disabled.
     */
    private void setButtonsEnabled(boolean enabled){
        rejectButton.setEnabled(enabled);
        acceptButton.setEnabled(enabled);
        acceptNextButton.setEnabled(enabled);
        acceptButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId(enabled?"sys_comment_btn_font_color":"sys_font_sub_color"));
        acceptNextButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId(enabled?"sys_comment_btn_font_color":"sys_font_sub_color"));
    }

    private void applyTheme(){
        ttlLinearLayout layoutRoot= (ttlLinearLayout) findViewById(R.id.layoutRoot);

        layoutRoot.setBackgroundColorRscID("sys_bg_color");

        consentText.setTextColorRscID("sys_font_light_color");

        acceptButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_comment_btn_font_color"));
        acceptNextButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_comment_btn_font_color"));

        rejectButton.setTextColorRscID("sys_comment_btn_font_color");

        rejectButton.setBackgroundDrawableResID("bg_btn_back_theme");
        acceptButton.setBackgroundDrawableResID("bg_btn_radius_theme");
        acceptNextButton.setBackgroundDrawableResID("bg_btn_radius_theme");

        layoutRoot.onThemeChanged();
        layoutRoot.changeLanguage();

    }

    /**
     * The URL and both certificate flags are read under the "BcanDisclaimerInfo" key, so one
     * configuration entry controls the page.
     */
    private void loadDisclaimerView(){
        String url = mvAppInstance.getDisclaimerInfoUrl("BcanDisclaimerInfo");
        boolean certBypass = mvAppInstance.getDisclaimerBypass("BcanDisclaimerInfo");
        boolean certPin = mvAppInstance.getDisclaimerCertPinning("BcanDisclaimerInfo");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webViewClient = new CertificateWebViewClient(certPin,certBypass){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String pageStr) {
                // onPageFinished can fire before all content is in, so the loading layout is
                // hidden and the buttons enabled only at progress 100.
                if(view.getProgress() == 100){
                    loadingLayout.setVisibility(View.GONE);
                    setButtonsEnabled(true);
                }
                super.onPageFinished(view, pageStr);
            }

            @Override
            public void onPinningPrevented() {
                super.onPinningPrevented();
                loadingLayout.setVisibility(View.GONE);
            }

            // Stops and blanks the page, then posts the error description to messageHandler3 with
            // what 1, which shows it and enables the buttons.
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, final String failingUrl) {
                webView.stopLoading();
                webView.clearView();
                final Message message = messageHandler3.obtainMessage();
                message.obj = description;
                message.what = 1;
                messageHandler3.sendMessage(message);
            }
        };
        webView.setWebViewClient(webViewClient);
        webViewClient.loadUrl(webView,url);
    }

    /**
     * Handles only what 1. With no network the raw description is replaced by the "SYSTEM001"
     * label. Buttons are enabled so the user can still answer after a failed page.
     */
    private Handler messageHandler3 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                String errorMessage = (String) msg.obj;
                if (!isNetworkAvailable())  // The device has no network
                    errorMessage = getLabelString("SYSTEM001");
                setButtonsEnabled(true);
                Toast.makeText(BCANActivity.this,errorMessage,Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Does not call super; the loading dialog opened in beforeSubmit is simply closed after every
     * controller response.
     */
    @Override
    public void afterSubmit(UIModelBase apiObject) {
        hideDialog();
    }

    @Override
    public void beforeSubmit() {
        showLoadingDialog();
    }

    @Override
    public void findViewById() {
        super.findViewById();
        if(mvHeaderControl != null){
            mvHeaderControl.setTitle(getLabelString("reg_bcan_title"));
        }
        loadingLayout=(ttlLinearLayout) findViewById(R.id.first_loading_layout);
        // Hidden at once; the loading layout is only ever hidden in this class, never shown.
        loadingLayout.setVisibility(View.GONE);

        consentText = (ttlTextView) findViewById(R.id.txtBcanConsentMsg);

        buttonLayout = (ttlLinearLayout) findViewById(R.id.btnLayout);
        webView = (ttlScrollWebView) findViewById(R.id.webViewBcan);

        rejectButton = (ttlButton) findViewById(R.id.btnReject);
        rejectButton.setOnClickListener(this);
        // Reject starts hidden, and setBcanStatus also hides it in both branches.
        rejectButton.setVisibility(View.GONE);

        acceptButton = (ttlButton) findViewById(R.id.btnAccept);
        acceptButton.setOnClickListener(this);

        acceptNextButton = (ttlButton) findViewById(R.id.btnAcceptNext);
        acceptNextButton.setOnClickListener(this);

        consentText.setOnClickListener(this);

        applyTheme();
        loadDisclaimerView();
    }

    @Override
    public void initData() {
        super.initData();
        // A null first argument gives false and a null second argument gives true. For example, a
        // launch with no arguments shows no back button, skips the enquiry, and shows accept-next.
        backEnabled = mvArgumentValue.getArgumentValue() == null ? false : Utils.parseBoolean(mvArgumentValue.getArgumentValue());
        skipAllowed = mvArgumentValue.getArgumentValue2() == null ? true : Utils.parseBoolean(mvArgumentValue.getArgumentValue2());

        if(mvHeaderControl != null){
            mvHeaderControl.showBackBtn(backEnabled);
        }
        if (backEnabled) {
            mvBcanController.bcanStatusEnquiry(marketId);
        }
        // Accept-next is visible only when backEnabled is false and skipAllowed is true.
        acceptNextButton.setVisibility(backEnabled || !skipAllowed?View.GONE:View.VISIBLE);

        // The company property is cast and unboxed, so it must be present and Boolean.
        boolean consentEnable = (Boolean) mvAppInstance.getCompanyProperty("BcanConsentInfoEnable");
        consentText.setVisibility(consentEnable?View.VISIBLE:View.GONE);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_bcan;
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if(v.getId()== R.id.btnAccept){
            mvBcanController.registerBcan(marketId, "Y");
        } else if(v.getId() == R.id.btnReject){
            mvBcanController.registerBcan(marketId, "N");
        } else if(v.getId() == R.id.btnAcceptNext){
            if (backEnabled) {
                finish();
            } else {
                startActivity("000001", new ActivityLaunchArgument());
                Class classToClear = mvAppInstance.getTargetFunctionClass("000001");
                ActivityManager.getInstance().finishAllActivityExcept(classToClear);
            }
        } else if(v.getId() == R.id.txtBcanConsentMsg){
            String url = mvAppInstance.getDisclaimerInfoUrl("BcanConsentInfo");
            boolean certBypass = mvAppInstance.getDisclaimerBypass("BcanConsentInfo");
            boolean certPinning = mvAppInstance.getDisclaimerCertPinning("BcanConsentInfo");
            openWebView(Utils.trim(consentText.getText()),url,certBypass,certPinning);
        }
    }

    @Override
    protected void onDestroy() {
        webView.clearHistory();
        webView.removeAllViews();
        webViewClient.onWebViewClientDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(KeyEvent.KEYCODE_BACK == keyCode){
            if (!backEnabled) {
                if((Boolean)mvAppInstance.getCompanyProperty("SDKEnable")){
                    mvSchemeConnector.onAppSchemeHome("", "", "");
                } else {
                    if (skipAllowed) {
                        startActivity("000001", new ActivityLaunchArgument());
                        Class classToClear = mvAppInstance.getTargetFunctionClass("000001");
                        ActivityManager.getInstance().finishAllActivityExcept(classToClear);
                    } else {
                        LoginManager.Instance(mvAppInstance.getDefaultChannel()).logout();
                        startActivity("000002", new ActivityLaunchArgument(Boolean.TRUE));
                        Class classToClear = mvAppInstance.getTargetFunctionClass("000002");
                        ActivityManager.getInstance().finishAllActivityExcept(classToClear);
                    }
                }
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void setBcanConsent(BcanConsentResp apiObject) {
        if(WinvestServicesValidatorManager.isSuccessStatus(apiObject)){
            if (backEnabled) {
                finish();
            } else {
                startActivity("000001", new ActivityLaunchArgument());
                Class classToClear = mvAppInstance.getTargetFunctionClass("000001");
                ActivityManager.getInstance().finishAllActivityExcept(classToClear);
            }
        }
    }

    @Override
    public void setBcanStatus(BcanStatusResp apiObject) {
        if(apiObject != null){
            if ("Y".equals(apiObject.getAllowAmendConsent())) {
                rejectButton.setEnabled(false);
                rejectButton.onThemeChanged();
                rejectButton.setVisibility(View.GONE);
            } else {
                acceptButton.setEnabled(false);
                acceptButton.onThemeChanged();
                rejectButton.setEnabled(false);
                rejectButton.onThemeChanged();
                rejectButton.setVisibility(View.GONE);
                acceptButton.setVisibility(View.GONE);
            }
        }
    }
}
