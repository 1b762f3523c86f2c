/*
 * Shows a disclaimer page in a web view and reveals either accept/reject buttons or a two-checkbox
 * confirm section only once the page has been scrolled to its end or a load error has been
 * handled. Accepting sends the update through DisclaimerController, whose answer arrives in
 * setResult and leads on to password checking. Rejecting in main mode either hands control to the
 * scheme connector's home action (when SDKEnable is set) or logs out and relaunches function
 * "000002" while finishing all other activities; outside main mode it just finishes. setListener
 * reads the URL, bypass and pinning values that initData sets, so initData must run first.
 */
package ttl.android.winvest.ui.admin;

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
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.admin.DisclaimerController;
import ttl.android.winvest.controller.view.admin.DisclaimerView;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.ActivityManager;
import ttl.android.winvest.ui.baseui.AfterLoginBaseActivity;
import ttl.android.winvest.ui.baseui.CertificateWebViewClient;

public class LoginDisclaimerActivity extends AfterLoginBaseActivity implements DisclaimerView, CompoundButton.OnCheckedChangeListener {

    /**
     * reloadPending is set by a load error and makes the next visibility check count the page as
     * read; optionalEnabled picks the checkbox section over the plain buttons; disclaimerBypass
     * and certPinning are only passed to the certificate web view client.
     */
    private boolean reloadPending = false, optionalEnabled = false, disclaimerBypass = false, certPinning = false;
    private String disclaimerUrl = "";
    private DisclaimerController controller;

    // widgets
    private ttlLinearLayout firstLoadingLayout, buttonLayout, optionLayout;
    private ttlButton rejectButton, acceptButton, cancelButton, confirmButton;
    private ttlCheckBox option1CheckBox, option2CheckBox;
    private CertificateWebViewClient certificateWebViewClient;
    private ttlScrollWebView disclaimerWebView;
    /**
     * Carries load errors from the web view client as what 1 with the description in obj, swapping
     * in the SYSTEM001 label when there is no network. It then runs the visibility check with
     * reloadPending still set and shows the text as a toast.
     */
    private Handler messageHandler4 = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                String pError = (String) msg.obj;
                if (!isNetworkAvailable())
                    pError = getLabelString("SYSTEM001");
                updateOptionLayoutVisibility(0);
                Toast.makeText(LoginDisclaimerActivity.this, pError, Toast.LENGTH_SHORT).show();
            }
        };
    };

    public LoginDisclaimerActivity() {
        super(true);
        // Built in the constructor so the controller exists before any lifecycle callback or click
        // can reach it.
        controller = new DisclaimerController(this);
    }

    @Override
    public void afterSubmit(UIModelBase pResponseModel) {
        // Skips hiding when the activity is finishing or no loading dialog exists.
        if (null != mvLoadingDialog && !isFinishing())
            mvLoadingDialog.hideLoading();
    }

    @Override
    public void findViewById() {
        super.findViewById();

        ttlLinearLayout linearLayout;
        if (null != mvHeaderControl) {
            mvHeaderControl.setTitle(getLabelString("disclaimer_title"));
            // The right header icon becomes a close icon; what it does is set in initData.
            mvHeaderControl.getImageRight().setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_close"));
        }

        firstLoadingLayout = (ttlLinearLayout) findViewById(R.id.first_loading_layout);
        // Starts hidden; setListener shows it only while a URL is loading, and the action sections
        // stay hidden until it is gone again.
        firstLoadingLayout.setVisibility(View.GONE);

        buttonLayout = (ttlLinearLayout) findViewById(R.id.btnLayout);
        disclaimerWebView = (ttlScrollWebView) findViewById(R.id.webViewDisclaimer);

        rejectButton = (ttlButton) findViewById(R.id.btnReject);
        rejectButton.setOnClickListener(this);
        acceptButton = (ttlButton) findViewById(R.id.btnAccept);
        acceptButton.setOnClickListener(this);

        optionLayout = (ttlLinearLayout) findViewById(R.id.layoutOption);
        option1CheckBox = (ttlCheckBox) findViewById(R.id.cbOption1);
        option2CheckBox = (ttlCheckBox) findViewById(R.id.cbOption2);
        cancelButton = (ttlButton) findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this);
        confirmButton = (ttlButton) findViewById(R.id.btnConfirm);
        confirmButton.setOnClickListener(this);

        linearLayout = (ttlLinearLayout) findViewById(R.id.layoutRoot);

        // Runs before the checkbox listeners are attached, so the setChecked(false) calls in
        // applyTheme do not trigger onCheckedChanged.
        applyTheme(linearLayout);

        option1CheckBox.setOnCheckedChangeListener(this);
        option2CheckBox.setOnCheckedChangeListener(this);

        configureWebView();
    }

    @Override
    public void initData() {
        super.initData();
        String pCategory = "";

        // The category comes from the second launch argument and stays empty when it is null or
        // not a String.
        if (null != mvArgumentValue.getArgumentValue2() && mvArgumentValue.getArgumentValue2() instanceof String)
            pCategory = (String) mvArgumentValue.getArgumentValue2();

        // In main mode the company and category settings decide the URL, bypass, pinning and
        // checkbox mode; otherwise the URL comes from the CMS and the three flags keep their false
        // defaults.
        if (mvIsMainActivity) {
            // The cast unboxes the property, so the LoginDisclaimerOptionalEnable property must be
            // present as a Boolean.
            optionalEnabled = (Boolean) mvAppInstance.getCompanyProperty("LoginDisclaimerOptionalEnable");
            disclaimerUrl = mvAppInstance.getDisclaimerInfoUrl(pCategory);
            disclaimerBypass = mvAppInstance.getDisclaimerBypass(pCategory);
            certPinning = mvAppInstance.getDisclaimerCertPinning(pCategory);
        } else
            disclaimerUrl = mvAppInstance.getUrlFromCms(pCategory);

        if (null != mvHeaderControl) {
            // The back button appears only outside main mode.
            mvHeaderControl.showBackBtn(!mvIsMainActivity);

            mvHeaderControl.setRightImp(new PageHeaderControl.RightImp() {
                @Override
                public void right() {
                    // Same reject handling as the Reject and Cancel buttons in onClickEvent.
                    if (mvIsMainActivity) {
                        Logr.d("#########need ShowDisclaimer reject");
                        Boolean pSDKEnable = (Boolean) mvAppInstance.getCompanyProperty("SDKEnable");
                        if (pSDKEnable) {
                            mvSchemeConnector.onAppSchemeHome("", "", "");
                            finish();
                        } else {
                            LoginManager.Instance(mvAppInstance.getDefaultChannel()).logout();
                            startActivity("000002", new ActivityLaunchArgument(Boolean.TRUE));
                            Class pNewClass = mvAppInstance.getTargetFunctionClass("000002");
                            ActivityManager.getInstance().finishAllActivityExcept(pNewClass);
                        }
                    } else {
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_login_disclaimer;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Confirm is enabled only when both boxes are ticked; ticking option 1 alone leaves it
        // disabled and sub-coloured.
        boolean enabled = option1CheckBox.isChecked() && option2CheckBox.isChecked();

        confirmButton.setEnabled(enabled);
        confirmButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId(enabled ? "sys_comment_btn_font_color" : "sys_font_sub_color"));
    }

    @Override
    public void onClickEvent(View pView) {
        super.onClickEvent(pView);

        if (pView.getId() == R.id.btnAccept || pView.getId() == R.id.btnConfirm) {
            // Accept and Confirm both send true; the controller's outcome comes back through
            // setResult.
            controller.updateDisclaimer(true, mvIsMainActivity);
        } else if (pView.getId() == R.id.btnReject || pView.getId() == R.id.btnCancel) {
            if (mvIsMainActivity) {
                Logr.d("#########need ShowDisclaimer reject");
                Boolean pSDKEnable = (Boolean) mvAppInstance.getCompanyProperty("SDKEnable");
                if (pSDKEnable) {
                    mvSchemeConnector.onAppSchemeHome("", "", "");
                    finish();
                } else {
                    LoginManager.Instance(mvAppInstance.getDefaultChannel()).logout();
                    startActivity("000002", new ActivityLaunchArgument(Boolean.TRUE));
                    Class pNewClass = mvAppInstance.getTargetFunctionClass("000002");
                    ActivityManager.getInstance().finishAllActivityExcept(pNewClass);
                }
            } else
                finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is cleared and emptied, its client is told to release its state, and only
        // then is the view destroyed, all before the base class tears down.
        disclaimerWebView.clearHistory();
        disclaimerWebView.removeAllViews();
        certificateWebViewClient.onWebViewClientDestroy();
        disclaimerWebView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (mvIsMainActivity) {
                Logr.d("#########need ShowDisclaimer reject");
                Boolean pSDKEnable = (Boolean) mvAppInstance.getCompanyProperty("SDKEnable");
                if (pSDKEnable) {
                    // Unlike the click and header handlers, this branch does not call finish
                    // itself; the key is then passed on to super.onKeyUp in every case.
                    mvSchemeConnector.onAppSchemeHome("", "", "");
                } else {
                    LoginManager.Instance(mvAppInstance.getDefaultChannel()).logout();
                    startActivity("000002", new ActivityLaunchArgument(Boolean.TRUE));
                    Class pNewClass = mvAppInstance.getTargetFunctionClass("000002");
                    ActivityManager.getInstance().finishAllActivityExcept(pNewClass);
                }
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void setListener() {
        super.setListener();

        // Created here rather than in findViewById because it needs certPinning and
        // disclaimerBypass, which initData sets.
        certificateWebViewClient = new CertificateWebViewClient(certPinning, disclaimerBypass) {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Only a full load (progress 100) hides the loading layout and, after an error,
                // reveals the actions.
                if (view.getProgress() == 100) {
                    firstLoadingLayout.setVisibility(View.GONE);

                    if (reloadPending)
                        updateOptionLayoutVisibility(0);
                }

                super.onPageFinished(view, url);
            }

            @Override
            public void onPinningPrevented() {
                super.onPinningPrevented();
                firstLoadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The page is stopped and blanked, and the description goes through the handler so
                // that the toast and layout changes happen there.
                reloadPending = true;
                view.stopLoading();
                view.clearView();
                Message msg = messageHandler4.obtainMessage();
                msg.obj = description;
                msg.what = 1;
                messageHandler4.sendMessage(msg);
            }
        };

        disclaimerWebView.setWebViewClient(certificateWebViewClient);
        disclaimerWebView.setOnScrollChangeListener(new ttlScrollWebView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(int scrollY, int newScrollX, int newScrollY) {
                // Every scroll event rechecks whether the end of the page has been reached.
                updateOptionLayoutVisibility(scrollY);
            }
        });

        // With an empty URL nothing is loaded and the loading layout stays hidden.
        if (!Utils.isNullOrEmpty(disclaimerUrl)) {
            firstLoadingLayout.setVisibility(View.VISIBLE);
            certificateWebViewClient.loadUrl(disclaimerWebView, disclaimerUrl);
        }
    }

    @Override
    public void setRefreshAccountDetail(boolean pAccountBalance) {
    }

    @Override
    public void setResult(boolean pSuccess) {
        // Both outcomes dismiss the loading dialog; only success moves on to password checking.
        if (pSuccess) {
            dismissLoading();
            doPasswordChecking();
        } else
            dismissLoading();
    }

    private void applyTheme(ttlLinearLayout pRootLayout) {
        pRootLayout.setBackgroundColorRscID("sys_bg_color");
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
        // Confirm starts disabled until onCheckedChanged sees both boxes ticked.
        confirmButton.setEnabled(false);

        pRootLayout.onThemeChanged();
        pRootLayout.changeLanguage();
    }

    private void configureWebView() {
        // The two named app databases are deleted before the web view is configured.
        deleteDatabase("webview.db");
        deleteDatabase("webviewCache.db");

        WebSettings pSettings = disclaimerWebView.getSettings();
        pSettings.setJavaScriptEnabled(true);
        pSettings.setSupportZoom(false);
        pSettings.setBuiltInZoomControls(true);
        pSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    // Shows the option or button layout once the disclaimer has been scrolled to the end, or after a load error
    private void updateOptionLayoutVisibility(int scrollOffset) {
        // Page height is scaled to on-screen pixels; the second value is the bottom edge of the
        // visible area in the same units.
        float contentHeight = disclaimerWebView.getContentHeight() * disclaimerWebView.getScale();
        float webViewHeight = disclaimerWebView.getScrollY() + disclaimerWebView.getHeight();
        boolean reachedBottom = true;

        // A pending error counts as reaching the bottom once and clears the flag, so the next call
        // measures scrolling again.
        if (reloadPending)
            reloadPending = false;
        else {
            // Once scrolled, less than 10 pixels must remain: content 2000, scrollY 1195 and
            // height 800 leave 5, which counts as the bottom.
            if (disclaimerWebView.getScrollY() != 0)
                reachedBottom = (contentHeight - webViewHeight) < 10f;
            else
                reachedBottom = scrollOffset > 80 && !disclaimerWebView.hasVerticalScrollbar();
        }

        // Nothing is shown while the loading layout is visible, and sections are only ever made
        // visible here, never hidden again.
        if (firstLoadingLayout.getVisibility() == View.GONE && reachedBottom)
            if (optionalEnabled) {
                if (optionLayout.getVisibility() == View.GONE)
                    optionLayout.setVisibility(View.VISIBLE);
            } else {
                if (buttonLayout.getVisibility() == View.GONE)
                    buttonLayout.setVisibility(View.VISIBLE);
            }
    }
}
