/*
 * Shows a disclaimer page in a web view and records whether the user accepts it, either during
 * login or when opened from elsewhere. initData picks the URL and flags from the launch arguments,
 * and setListener then installs a certificate-checking web view client and starts the load, so it
 * needs the fields set in initData and the views bound in findViewById. Scrolling to the end, or a
 * load error, reveals either accept/reject buttons or two checkboxes that must both be ticked
 * before confirm. Accepting goes through DisclaimerController.updateDisclaimer, whose outcome
 * reaches setResult, which may run a status enquiry whose reply in setBcanStatus chooses the next
 * screen. A shared loading dialog is shown in beforeSubmit and hidden by afterSubmit, setResult or
 * setBcanStatus.
 */
package ttl.android.winvest.ui.admin;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlButton;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlScrollWebView;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestTimerTaskManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.admin.DisclaimerController;
import ttl.android.winvest.controller.view.admin.DisclaimerView;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.BcanConsentResp;
import ttl.android.winvest.model.ui.admin.BcanStatusResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.ActivityManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.baseui.CertificateWebViewClient;
import ttl.android.winvest.ui.dialog.CommentDialog;
import ttl.android.winvest.ui.dialog.ExtendPWExpiryDialog;

public class DisclaimerActivity extends BaseNewActivity implements DisclaimerView, CompoundButton.OnCheckedChangeListener {

    /**
     * Message code used by both handlers below: the polling task posts it to timeoutHandler and
     * onReceivedError posts it to errorHandler.
     */
    private static final int TIMEOUT_ALERT = 1;

    private ttlLinearLayout loadingLayout;
    private ttlScrollWebView webView;

    private ttlLinearLayout actionLayout;
    private ttlButton rejectButton;
    private ttlButton acceptButton;

    private ttlLinearLayout optionLayout;
    private ttlCheckBox option1CheckBox;
    private ttlCheckBox option2CheckBox;
    private ttlButton cancelButton;
    private ttlButton confirmButton;

    /**
     * Set by onReceivedError; read by onPageFinished and revealActionLayout, which clears it once
     * the loading overlay is gone.
     */
    private boolean pageErrorOccurred = false;
    /**
     * Taken from the second launch argument and false when that argument is absent; it decides
     * where the URL comes from, whether the back button shows, what rejecting does and where
     * navigateAfterDisclaimer goes.
     */
    private boolean loginFlow = false;
    /**
     * Chooses the checkbox layout over the accept/reject buttons; it is only read from company
     * properties in the login flow, so elsewhere the buttons are used.
     */
    private boolean optionalDisclaimerEnabled = false;
    /**
     * Stays empty when no URL is resolved, in which case setListener loads nothing and the overlay
     * stays hidden.
     */
    private String disclaimerUrl = "";
    /**
     * Together with certPinningEnabled, this is passed to the CertificateWebViewClient constructor
     * in setListener, so both must be set before it runs; both are only set in the login flow.
     */
    private boolean disclaimerBypass = false;
    private boolean certPinningEnabled = false;
    /**
     * Created lazily in beforeSubmit, so the hide paths check for null before using it.
     */
    private CommentDialog loadingDialog;

    /**
     * Built in setListener and dereferenced unconditionally in onDestroy.
     */
    private CertificateWebViewClient webViewClient;

    /**
     * Receives a TIMEOUT_ALERT from each polling tick started in onPageStarted and only logs the
     * progress while it is below 100.
     */
    Handler timeoutHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TIMEOUT_ALERT) {
                if (webView.getProgress() < 100) {
                    Logr.d("*********************mvTimeoutHandler************Progress :" + webView.getProgress());
                }
            }

            super.handleMessage(msg);
        }

    };

    /**
     * Turns a load error into visible feedback: the error description from onReceivedError is
     * replaced by the SYSTEM001 label when there is no network, the action layout is offered, and
     * a short toast is shown.
     */
    private Handler errorHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TIMEOUT_ALERT) { // Make toast error.
                String errorMsg = (String) msg.obj;

                if (!isNetworkAvailable()) {
                    errorMsg = getLabelString("SYSTEM001");
                }

                // Because pageErrorOccurred is already true, revealActionLayout forces a reveal
                // here, but only if the overlay is gone; otherwise onPageFinished repeats the call
                // later.
                revealActionLayout(0);
                Toast.makeText(DisclaimerActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }
    };

    private DisclaimerController disclaimerController;

    public DisclaimerActivity() {
        super(true);
        // The activity itself is passed as the controller's view, so results come back through the
        // DisclaimerView methods below.
        disclaimerController = new DisclaimerController(this);
    }

    /**
     * Binds the views and registers this activity for clicks, which are routed to onClickEvent.
     */
    @Override
    public void findViewById() {
        super.findViewById();

        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("disclaimer_title"));
        }

        loadingLayout = findViewById(R.id.first_loading_layout);
        // The overlay starts hidden; setListener shows it only when there is a URL to load.
        loadingLayout.setVisibility(View.GONE);

        actionLayout = findViewById(R.id.btnLayout);
        webView = findViewById(R.id.webViewDisclaimer);

        rejectButton = findViewById(R.id.btnReject);
        rejectButton.setOnClickListener(this);

        acceptButton = findViewById(R.id.btnAccept);
        acceptButton.setOnClickListener(this);

        optionLayout = findViewById(R.id.layoutOption);
        option1CheckBox = findViewById(R.id.cbOption1);
        option2CheckBox = findViewById(R.id.cbOption2);
        cancelButton = findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this);
        confirmButton = findViewById(R.id.btnConfirm);
        confirmButton.setOnClickListener(this);

        // Theming runs before the checkbox listeners are attached, so its setChecked(false) calls
        // do not trigger onCheckedChanged.
        applyThemeToViews();

        option1CheckBox.setOnCheckedChangeListener(this);
        option2CheckBox.setOnCheckedChangeListener(this);

        configureWebView();

    }

    /**
     * Styles the views by resource names from the skin engine and resets both checkboxes; the
     * root's onThemeChanged and changeLanguage calls then re-apply colours and labels across the
     * tree.
     */
    private void applyThemeToViews() {
        ttlLinearLayout layoutRoot = findViewById(R.id.layoutRoot);

        layoutRoot.setBackgroundColorRscID("sys_bg_color");

        rejectButton.setTextColorRscID("sys_comment_btn_font_color");
        acceptButton.setTextColorRscID("sys_comment_btn_font_color");
        rejectButton.setBackgroundDrawableResID("bg_btn_radius_theme");
        acceptButton.setBackgroundDrawableResID("bg_btn_radius_theme");

        optionLayout.setBackgroundColorRscID("sys_section_bg_color");

        option1CheckBox.setChecked(false);
        option1CheckBox.setBackgroundDrawable(null);
        option1CheckBox.setDrawableRscID("check_box_state_selector");
        option1CheckBox.setTextColorRscID("sys_font_color");
        option1CheckBox.setLabelID("label_login_option1");

        option2CheckBox.setChecked(false);
        option2CheckBox.setBackgroundDrawable(null);
        option2CheckBox.setDrawableRscID("check_box_state_selector");
        option2CheckBox.setTextColorRscID("sys_font_color");
        option2CheckBox.setLabelID("label_login_option2");

        cancelButton.setTextColorRscID("sys_font_sub_color");
        cancelButton.setBackgroundDrawableResID("bg_btn_back_theme");
        confirmButton.setTextColorRscID("sys_font_sub_color");
        confirmButton.setBackgroundDrawableResID("bg_btn_radius_theme");
        // Confirm starts disabled and is only enabled by onCheckedChanged once both options are
        // ticked.
        confirmButton.setEnabled(false);

        layoutRoot.onThemeChanged();
        layoutRoot.changeLanguage();
    }

    /**
     * Removes the web view's stored databases before any page is loaded, then enables JavaScript
     * and script-opened windows; because zoom support is off, the built-in zoom controls setting
     * has no visible effect.
     */
    private void configureWebView() {
        deleteDatabase("webview.db");
        deleteDatabase("webviewCache.db");

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    @Override
    public void afterSubmit(UIModelBase model) {
        // Skips hiding when the activity is finishing, since its window may already be going away.
        if (loadingDialog != null && !isFinishing()) {
            loadingDialog.hideLoading();
        }
    }

    @Override
    public void beforeSubmit() {
        if (loadingDialog == null) {
            loadingDialog = new CommentDialog(activity);
        }
        loadingDialog.showLoading();
    }

    /**
     * The first launch argument is the disclaimer type, a String used as the key for every URL and
     * flag lookup.
     */
    @Override
    public void initData() {
        super.initData();
        String disclaimerType = (String) mvArgumentValue.getArgumentValue();

        if (mvArgumentValue.getArgumentValue2() != null) {
            loginFlow = (boolean) mvArgumentValue.getArgumentValue2();
        }

        // Login flow reads the URL, bypass and pinning flags per disclaimer type; otherwise only a
        // CMS URL is fetched and the other flags keep their false defaults.
        if (loginFlow) {
            optionalDisclaimerEnabled = (boolean) mvAppInstance.getCompanyProperty("LoginDisclaimerOptionalEnable");
            disclaimerUrl = mvAppInstance.getDisclaimerInfoUrl(disclaimerType);
            disclaimerBypass = mvAppInstance.getDisclaimerBypass(disclaimerType);
            certPinningEnabled = mvAppInstance.getDisclaimerCertPinning(disclaimerType);
        } else {
            disclaimerUrl = mvAppInstance.getUrlFromCms(disclaimerType);
        }

        if (mvHeaderControl != null) {
            // The back button is hidden during login, where leaving must go through the reject
            // path instead.
            mvHeaderControl.showBackBtn(!loginFlow);
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_disclaimer;
    }

    /**
     * Re-evaluated on every tick or untick of either box; for example, option1 ticked with option2
     * unticked leaves confirm disabled with the sub font colour, and ticking option2 enables it
     * with the button font colour.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        boolean complete = option1CheckBox.isChecked() && option2CheckBox.isChecked();
        confirmButton.setEnabled(complete);
        String textColorRscId = complete ? "sys_comment_btn_font_color" : "sys_font_sub_color";
        confirmButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId(textColorRscId));
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);

        // Accept and confirm lead to the same update, differing only in which layout showed them.
        if (v.getId() == R.id.btnAccept || v.getId() == R.id.btnConfirm) {
            disclaimerController.updateDisclaimer(true, loginFlow);
        } else if (v.getId() == R.id.btnReject || v.getId() == R.id.btnCancel) {
            // In the login flow, rejecting either hands control to the app scheme home when
            // SDKEnable is set, or logs out, opens function 000002 and closes every other activity
            // except its class.
            if (loginFlow) {
                Logr.d("#########need ShowDisclaimer reject");
                if ((boolean) mvAppInstance.getCompanyProperty("SDKEnable")) {
                    mvSchemeConnector.onAppSchemeHome("", "", "");
                    finish();
                } else {
                    LoginManager.Instance(mvAppInstance.getDefaultChannel()).logout();
                    startActivity("000002", new ActivityLaunchArgument(true));
                    Class targetClazz = mvAppInstance.getTargetFunctionClass("000002");
                    ActivityManager.getInstance().finishAllActivityExcept(targetClazz);
                }
            } else {
                // Outside login, rejecting simply closes the page with nothing recorded.
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        webView.clearHistory();
        webView.removeAllViews();
        webViewClient.onWebViewClientDestroy();
        // Polling is stopped here too, covering pages that never reached full progress.
        WinvestTimerTaskManager.getInstance().stopPolling();
        super.onDestroy();
    }

    /**
     * Back in the login flow runs the same reject routing as the reject button, then the key is
     * still passed to the base class.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (((KeyEvent.KEYCODE_BACK == keyCode))) {
            if (loginFlow) {
                Logr.d("#########need ShowDisclaimer reject");
                if ((boolean) mvAppInstance.getCompanyProperty("SDKEnable")) {
                    mvSchemeConnector.onAppSchemeHome("", "", "");
                } else {
                    LoginManager.Instance(mvAppInstance.getDefaultChannel()).logout();
                    startActivity("000002", new ActivityLaunchArgument(true));
                    Class targetClazz = mvAppInstance.getTargetFunctionClass("000002");
                    ActivityManager.getInstance().finishAllActivityExcept(targetClazz);
                }
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void setBcanConsent(BcanConsentResp consentResp) {

    }

    /**
     * Called with the status enquiry result started from setResult; the dialog is hidden first
     * because every branch below leaves this screen or shows another dialog.
     */
    @Override
    public void setBcanStatus(final BcanStatusResp status) {
        if (loadingDialog != null && !isFinishing()) {
            loadingDialog.hideLoading();
        }
        if (status != null) {
            // Only a "Y" for first consent reply sends the user towards function 110039; any other
            // value, or a null status, uses the normal navigation.
            if ("Y".equals(status.getRequireFirstConsentReply())) {
                // A required password change goes to 110032 when that function is enabled,
                // otherwise straight to the consent screen with its skippable flag and
                // MarketID.HKEX.
                if (LoginManager.Instance(mvAppInstance.getDefaultChannel()).isNeedChangePassword()) {
                    if (mvAppInstance.isFunctionEnable("110032")) {
                        startActivity("110032", new ActivityLaunchArgument(true, "", LoginManager.Instance(mvAppInstance.getDefaultChannel()).isPasswordExpired()));
                    } else {
                        startActivity("110039", new ActivityLaunchArgument(false, status.isBcanConsentSkippable(), MarketID.HKEX));
                    }
                } else if (LoginManager.Instance(mvAppInstance.getDefaultChannel()).isPasswordExpired()) {
                    // With the external expiry property set, a non-cancellable message with the
                    // expiry day count is shown, and the return skips the finish below so this
                    // activity stays until confirm is pressed.
                    if ((boolean) WinvestConfig.getInstance().getCompanyProperty("PasswordExpired" + "External")) {

                        Integer[] arguments = new Integer[1];
                        arguments[0] = mvAppInstance.getClientPasswordExpiryDay();
                        String msg = Utils.resolveMsg(getLabelString("label_password_expired"), arguments);

                        final CommentDialog dialog = new CommentDialog(context);
                        dialog.setUseIosMode(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog.showDialog("", msg, getLabelString("label_confirm"), "");
                        dialog.setConfirmListener(new OnConfirmListener() {
                            @Override
                            public void onConfirmListener() {
                                dialog.dismiss();
                                startActivity("110039", new ActivityLaunchArgument(false, status.isBcanConsentSkippable(), MarketID.HKEX));
                                finish();
                            }
                        });
                        dialog.show();
                        return;
                    }

                    // The extend-expiry dialog reports a choice: 2 records a skip through the
                    // controller then opens consent, 3 opens consent without recording, and any
                    // other value opens the password change screen.
                    if ((boolean) mvAppInstance.getCompanyProperty("SupportPasswordExpiredDelay")) {
                        ExtendPWExpiryDialog dialog = new ExtendPWExpiryDialog(activity);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog.setDismissListener(new IDialogDismissListener() {

                            @Override
                            public void onAfterDismiss(DialogType dialogType, Object objInfo) {
                                int choice = (int) objInfo;
                                if (choice == 2) // Skip
                                {
                                    disclaimerController.passwordExpireSkip(true);
                                    startActivity("110039", new ActivityLaunchArgument(false, status.isBcanConsentSkippable(), MarketID.HKEX));
                                    finish();
                                } else if (choice == 3)
                                {
                                    startActivity("110039", new ActivityLaunchArgument(false, status.isBcanConsentSkippable(), MarketID.HKEX));
                                    finish();
                                } else {
                                    startActivity("110032", new ActivityLaunchArgument(false, "", LoginManager.Instance(mvAppInstance.getDefaultChannel()).isPasswordExpired()));
                                    finish();
                                }
                            }
                        });
                        dialog.show();
                        return;
                    }

                    // Expired password with neither dialog enabled goes straight to the change
                    // screen.
                    startActivity("110032", new ActivityLaunchArgument(false, "", LoginManager.Instance(mvAppInstance.getDefaultChannel()).isPasswordExpired()));
                    finish();
                } else {
                    startActivity("110039", new ActivityLaunchArgument(false, status.isBcanConsentSkippable(), MarketID.HKEX));
                }

                // Reached by every branch of this consent case that does not return early.
                finish();
            } else {
                navigateAfterDisclaimer();
            }

        } else {
            Logr.d("#####disclaimer setBcanStatus null");
            navigateAfterDisclaimer();
        }
    }

    @Override
    public void setListener() {
        super.setListener();

        // Created here rather than in findViewById because the constructor needs
        // certPinningEnabled and disclaimerBypass from initData.
        webViewClient = new CertificateWebViewClient(certPinningEnabled, disclaimerBypass) {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Only a callback at full progress hides the overlay and stops polling; if an
                // error arrived while the overlay was still up, the deferred reveal happens here.
                if (view.getProgress() == 100) {
                    loadingLayout.setVisibility(View.GONE);
                    WinvestTimerTaskManager.getInstance().stopPolling();
                    if (pageErrorOccurred) {
                        revealActionLayout(0);
                    }
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Polling is started with an argument of 2 and runs until onPageFinished sees full
                // progress or the activity is destroyed.
                WinvestTimerTaskManager.getInstance().startPolling(new Runnable() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = TIMEOUT_ALERT;
                        timeoutHandler.sendMessage(msg);
                    }
                }, 2);
            }

            @Override
            public void onPinningPrevented() {
                super.onPinningPrevented();
                // Hides the overlay after a blocked pinning check; no reveal is attempted here.
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The flag is set before the message is sent so that revealActionLayout, run later
                // by errorHandler, takes the forced path.
                pageErrorOccurred = true;
                view.stopLoading();
                view.clearView();
                Message m = errorHandler.obtainMessage();
                m.obj = description;
                m.what = TIMEOUT_ALERT;
                errorHandler.sendMessage(m);
            }
        };

        webView.setWebViewClient(webViewClient);
        webView.setOnScrollChangeListener(new ttlScrollWebView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(int scrollY, int newScrollX, int newScrollY) {
                // Passes the new vertical offset in; revealActionLayout also reads the current
                // offset from the web view itself.
                revealActionLayout(scrollY);
            }
        });

        // Nothing is loaded for an empty or null URL, so the overlay stays hidden and no page
        // callbacks run.
        if (!Utils.isNullOrEmpty(disclaimerUrl)) {
            loadingLayout.setVisibility(View.VISIBLE);
            webViewClient.loadUrl(webView, disclaimerUrl);
        }
    }

    @Override
    public void setRefreshAccountDetail(boolean isRefresh) {

    }

    /**
     * Called with the outcome of updateDisclaimer; on success with 110039 enabled the dialog stays
     * up until setBcanStatus hides it, while on failure the user stays on this page to try again.
     */
    @Override
    public void setResult(boolean complete) {
        if (complete) {
            if (mvAppInstance.isFunctionEnable("110039")) {
                disclaimerController.bcanStatusEnquiry(MarketID.HKEX);
            } else {
                if (loadingDialog != null) {
                    loadingDialog.hideLoading();
                }
                navigateAfterDisclaimer();
            }
        } else {
            if (loadingDialog != null) {
                loadingDialog.hideLoading();
            }
        }
    }

    // Shows the action buttons (or the option checkboxes) once the page has been read to the end or failed to load.
    private void revealActionLayout(int scrollOffset) {
        // Content height is scaled to screen pixels so it can be compared with the scroll position
        // plus the visible height.
        float webViewContentHeight = webView.getContentHeight() * webView.getScale();
        float webViewOffset = webView.getScrollY();
        float webViewCurrentHeight = webViewOffset + webView.getHeight();

        boolean reveal;
        // A load error forces the buttons to appear. The flag is cleared here once the loading
        // overlay is hidden, so only the first call after that gets this override.
        if (pageErrorOccurred) {
            reveal = true;
            pageErrorOccurred = loadingLayout.getVisibility() != View.GONE;
        } else {
            // Once scrolled, the bottom counts as reached within 10 pixels: content 2000, scrollY
            // 1195 and height 800 give 2000 − 1995 = 5, so it reveals.
            if (webViewOffset != 0) {
                reveal = (webViewContentHeight - webViewCurrentHeight) < 10;
            } else {
                // At the top, a reveal needs a reported offset over 80 and no vertical scrollbar,
                // which covers a page short enough to fit without scrolling.
                reveal = scrollOffset > 80 && !webView.hasVerticalScrollbar();
            }
        }
        // Nothing is revealed while the loading overlay is still visible, whatever the scroll
        // position.
        if (loadingLayout.getVisibility() == View.GONE && reveal) {
            if (optionalDisclaimerEnabled) {
                if (optionLayout.getVisibility() == View.GONE) {
                    optionLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (actionLayout.getVisibility() == View.GONE) {
                    actionLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Outside login this only finishes; in login it picks the next screen from the password state,
     * sending an up-to-date password to function 000001 and clearing the other activities.
     */
    private void navigateAfterDisclaimer() {
        if (loginFlow) {
            if (LoginManager.Instance(mvAppInstance.getDefaultChannel()).isNeedChangePassword()) {
                // After opening the change screen this branch falls through to the finish at the
                // end.
                startActivity("110032", new ActivityLaunchArgument(true, "", LoginManager.Instance(mvAppInstance.getDefaultChannel()).isPasswordExpired()));
            } else if (!LoginManager.Instance(mvAppInstance.getDefaultChannel()).isPasswordExpired()) {
                startActivity("000001", new ActivityLaunchArgument());
                Class targetClazz = mvAppInstance.getTargetFunctionClass("000001");
                ActivityManager.getInstance().finishAllActivityExcept(targetClazz);
                return;
            } else {
                // Same expiry dialogs as in setBcanStatus, but confirming, skipping or choosing 3
                // leads to function 000001 instead of the consent screen.
                if ((boolean) WinvestConfig.getInstance().getCompanyProperty("PasswordExpired" + "External")) {

                    Integer[] arguments = new Integer[1];
                    arguments[0] = mvAppInstance.getClientPasswordExpiryDay();
                    String msg = Utils.resolveMsg(getLabelString("label_password_expired"), arguments);

                    final CommentDialog dialog = new CommentDialog(context);
                    dialog.setUseIosMode(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.showDialog("", msg, getLabelString("label_confirm"), "");
                    dialog.setConfirmListener(new OnConfirmListener() {
                        @Override
                        public void onConfirmListener() {
                            dialog.dismiss();
                            startActivity("000001", new ActivityLaunchArgument());
                            Class targetClazz = mvAppInstance.getTargetFunctionClass("000001");
                            ActivityManager.getInstance().finishAllActivityExcept(targetClazz);
                            finish();
                        }
                    });
                    dialog.show();
                    return;
                }

                if ((boolean) mvAppInstance.getCompanyProperty("SupportPasswordExpiredDelay")) {
                    ExtendPWExpiryDialog dialog = new ExtendPWExpiryDialog(activity);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.setDismissListener(new IDialogDismissListener() {

                        @Override
                        public void onAfterDismiss(DialogType dialogType, Object objInfo) {
                            int choice = (int) objInfo;
                            if (choice == 2) // Skip
                            {
                                disclaimerController.passwordExpireSkip(true);
                                startActivity("000001", new ActivityLaunchArgument());
                                Class targetClazz = mvAppInstance.getTargetFunctionClass("000001");
                                ActivityManager.getInstance().finishAllActivityExcept(targetClazz);
                                finish();
                            } else if (choice == 3)
                            {
                                startActivity("000001", new ActivityLaunchArgument());
                                Class targetClazz = mvAppInstance.getTargetFunctionClass("000001");
                                ActivityManager.getInstance().finishAllActivityExcept(targetClazz);
                                finish();
                            } else {
                                startActivity("110032", new ActivityLaunchArgument(false, "", LoginManager.Instance(mvAppInstance.getDefaultChannel()).isPasswordExpired()));
                                finish();
                            }
                        }
                    });
                    dialog.show();
                    return;
                }
                startActivity("110032", new ActivityLaunchArgument(false, "", LoginManager.Instance(mvAppInstance.getDefaultChannel()).isPasswordExpired()));
                finish();
            }
        }

        // Reached outside login, after a required password change, and when neither expiry dialog
        // is enabled, where finish is then called a second time.
        finish();
    }

}
