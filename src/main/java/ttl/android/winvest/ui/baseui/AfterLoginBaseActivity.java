/*
 * Runs the checks that follow a successful login and then routes the user onward. The order is
 * disclaimer, forced password change, password expiry, BCAN consent, then iToken status, and the
 * app then goes to the home function or back to an earlier screen. Each step either stops on a
 * dialog, opens another function and finishes, or calls the next step. Steps that wait on the
 * server resume through the BCANView, ITokenView and OTP callbacks, which the three controllers
 * built in initConstructor deliver back to this activity. Company properties from the app instance
 * choose the branch at each step, and one shared loading dialog is hidden when the flow pauses.
 */
package ttl.android.winvest.ui.baseui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextLinkChangeView;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.controller.admin.BCANController;
import ttl.android.winvest.controller.admin.ITokenController;
import ttl.android.winvest.controller.admin.OTPController;
import ttl.android.winvest.controller.view.admin.BCANView;
import ttl.android.winvest.controller.view.admin.ITokenView;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.listener.OnCancelsListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.AuthLoginAction;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.GetTokenInfoActionType;
import ttl.android.winvest.model.enums.ITokenActiveStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OTPPinCodeType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.BcanConsentResp;
import ttl.android.winvest.model.ui.admin.BcanStatusResp;
import ttl.android.winvest.model.ui.admin.LoginInfoResp;
import ttl.android.winvest.model.ui.admin.OTPDeviceEnquiryResp;
import ttl.android.winvest.model.ui.config.AccountCategoryInfo;
import ttl.android.winvest.model.ui.config.DisclaimerInfo;
import ttl.android.winvest.model.ui.otp.OTPRegResp;
import ttl.android.winvest.model.ui.v1auth.ActivationCompletedTokenInfoResp;
import ttl.android.winvest.model.ui.v1auth.ActivationTokenInfoResp;
import ttl.android.winvest.model.ui.v1auth.ActivationTokenInstanceInfoResp;
import ttl.android.winvest.model.ui.v1auth.ActivationTokenLicenseInfoResp;
import ttl.android.winvest.model.ui.v1auth.ChangeTokenPinInfoResp;
import ttl.android.winvest.model.ui.v1auth.TokenInstanceInfoResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;
import ttl.android.winvest.ui.dialog.CommentDialog;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.dialog.ExtendPWExpiryDialog;
import ttl.android.winvest.ui.dialog.OtpSecurityFirstDialog;

/**
 * Implements BCANView and ITokenView so the BCAN and iToken controllers can hand their results
 * back into this login sequence; subclasses supply the typed login input by overriding the
 * getInput methods.
 */
public class AfterLoginBaseActivity extends AbsLoginBaseActivity implements BCANView, ITokenView {

    protected boolean mvIsDoCompleted = false;
    /**
     * Defaults to true and is replaced by a Boolean launch argument in initData;
     * redirectAfterTokenCheck sends the user home whenever it is true, and under ThemeMode.Mode2
     * it alone decides that.
     */
    protected boolean mvIsMainActivity = true;
    /**
     * Both scheme values come from the launch argument in initData: the hash from the fourth value
     * when it is a String, the token from the argument type when that is non-empty.
     */
    protected String mvSchemeHash = "";
    protected String mvSchemeToken = "";
    protected boolean mvForceLogin = true;
    /**
     * Filled by setOTPRegStatus and read back in onAfterDismiss for a ticket-based OTP login, so
     * they hold whatever the most recent registration status carried.
     */
    protected String mvOtpClientID = "";
    protected String mvOtpTicket = "";
    /**
     * Stays null until beforeSubmit creates it, which is why every show and hide call first checks
     * for null.
     */
    protected CommentDialog mvLoadingDialog;
    public OTPController mvOTPController;

    protected BCANController mvBcanController;
    public ITokenController mvITokenController;
    /**
     * Copied from the TFAEnable and TFAEnableITokenEnable company properties; setOtpRegSuccess
     * uses them to decide whether a failed OTP registration should still continue the post-login
     * checks.
     */
    public boolean mv2FAEnable = false, mvTFATokenEnable;

    /**
     * Turns off the app-wide upgrade popup and then runs initConstructor, so each instance gets
     * its three controllers and company flags at construction time.
     */
    public AfterLoginBaseActivity(boolean isRegFilter) {
        super(isRegFilter);
        mvAppInstance.setUpgradePopupAlert(false);
        initConstructor();
    }

    @Override
    protected void initConstructor() {
        super.initConstructor();
        mvOTPController = new OTPController(this);
        mvBcanController = new BCANController<>(this);
        mvITokenController = new ITokenController(this);

        // Each property comes back as an Object and is unboxed by the boolean cast, so a property
        // that is not configured (null) would throw NullPointerException here; the concatenated
        // key reads "TFAEnableITokenEnable".
        mvForceLogin = (boolean) mvAppInstance.getCompanyProperty("ForceLoginEnable");
        mv2FAEnable = (boolean) mvAppInstance.getCompanyProperty("TFAEnable");
        mvTFATokenEnable = (boolean) mvAppInstance.getCompanyProperty("TFAEnable" + "ITokenEnable");
    }

    @Override
    public void initData() {
        super.initData();

        // With no launch argument, every field keeps its default. Otherwise each value is applied
        // only when its type matches: a Boolean first value sets the main-activity flag, a String
        // second value the redirect function code, an ActivityLaunchArgument third value the
        // redirect argument, and a String fourth value the scheme hash.
        if (null != this.mvArgumentValue) {
            if (!Utils.isNullOrEmpty(this.mvArgumentValue.getArgumentType())) {
                this.mvSchemeToken = this.mvArgumentValue.getArgumentType();
            }
            if (null != this.mvArgumentValue.getArgumentValue() && this.mvArgumentValue.getArgumentValue() instanceof Boolean) {
                this.mvIsMainActivity = (boolean) this.mvArgumentValue.getArgumentValue();
            }
            if (null != this.mvArgumentValue.getArgumentValue2() && this.mvArgumentValue.getArgumentValue2() instanceof String) {
                this.mvRedirectFunctionCode = (String) this.mvArgumentValue.getArgumentValue2();
            }
            if (null != this.mvArgumentValue.getArgumentValue3() && this.mvArgumentValue.getArgumentValue3() instanceof ActivityLaunchArgument) {
                this.mvRedirectFunctionArgument = (ActivityLaunchArgument) this.mvArgumentValue.getArgumentValue3();
            }
            if (null != this.mvArgumentValue.getArgumentValue4() && this.mvArgumentValue.getArgumentValue4() instanceof String) {
                this.mvSchemeHash = (String) this.mvArgumentValue.getArgumentValue4();
            }
        }

    }

    @Override
    public void finish() {
        // Hides the loading indicator before the activity closes so it does not outlive the screen
        // that showed it.
        dismissLoading();
        super.finish();
    }

    @Override
    public void beforeSubmit() {
        // The dialog is created once and reused on later submits; showDialogLoading then does
        // nothing if it is already showing.
        if (mvLoadingDialog == null) {
            mvLoadingDialog = new CommentDialog(activity);
        }
        showDialogLoading();
    }

    /**
     * The base version returns an empty string. The value feeds OTP login and registration and the
     * same-account test in redirectAfterTokenCheck, so subclasses with a login form return the
     * typed ID.
     */
    public String getInputLoginID() {
        return "";
    }

    public String getInputLoginPw() {
        return "";
    }

    public String getInputCaptchaID() {
        return "";
    }

    public String getInputCaptchaCode() {
        return "";
    }

    protected void doAfterLoginChecking() {
        // Does nothing unless LoginManager reports an active session on the default channel.
        if (!LoginManager.Instance(mvAppInstance.getDefaultChannel()).isLogin()) {
            return;
        }
        Logr.d("#########doAfterLoginChecking");
        // Any one of the three flags takes this branch, and the inner chain gives the disclaimer
        // priority, then password change, then expiry. For example, with both need-change and
        // expired set, only the change-password path runs, and it passes the expired flag on to
        // function 110032.
        if (LoginManager.Instance(mvAppInstance.getDefaultChannel()).isNeedChangePassword()
                || LoginManager.Instance(mvAppInstance.getDefaultChannel()).isPasswordExpired()
                || LoginManager.Instance(mvAppInstance.getDefaultChannel()).isShowDisclaimer()) {
            if (mvLoadingDialog != null) {
                mvLoadingDialog.hideLoading();
            }
            if (LoginManager.Instance(mvAppInstance.getDefaultChannel()).isShowDisclaimer()) {
                doDisclaimerChecking();
            } else if (LoginManager.Instance(mvAppInstance.getDefaultChannel()).isNeedChangePassword()) {
                doChangePasswordChecking();
            } else if (LoginManager.Instance(mvAppInstance.getDefaultChannel()).isPasswordExpired()) {
                doPasswordExpiredChecking();
            }
        } else {
            // With no pending disclaimer or password issue, the chain moves straight to the BCAN
            // consent step.
            doBcanChecking();
        }
    }

    @Override
    public void doLimitedLogin(LoginInfoResp lInfoResp) {
        // After the parent handles the limited login, a real trading account opens function 110081
        // with the login response. A mock trading account gets a notice, and confirming it logs
        // out and returns home.
        super.doLimitedLogin(lInfoResp);
        dismissLoading();
        if (!lInfoResp.isMockTradingAcc()) {
            startActivity("110081", new ActivityLaunchArgument(lInfoResp));

            finish();
        } else {
            CustomDialog.confirm(
                    AfterLoginBaseActivity.this, getLabelString("label_agent_no_tradingAccList"), getLabelString("label_noted_tip"), null,
                    new OnConfirmListener() {

                        @Override
                        public void onConfirmListener() {
                            // Logs out before opening home; finishAllActivityExcept then closes
                            // every other activity so only the home class remains.
                            LoginManager.Instance(mvAppInstance.getDefaultChannel()).logout();
                            startActivity("000001", new ActivityLaunchArgument());

                            Class<?> classIn = mvAppInstance.getTargetFunctionClass("000001");
                            ActivityManager.getInstance().finishAllActivityExcept(classIn);
                        }
                    }, null
            ).show();
        }
    }

    /**
     * Follows the same password order as doAfterLoginChecking but skips the login and disclaimer
     * tests and leaves the loading dialog as it is.
     */
    protected void doPasswordChecking() {
        Logr.d("#########doPasswordChecking");
        if (LoginManager.Instance(mvAppInstance.getDefaultChannel()).isNeedChangePassword()) {
            doChangePasswordChecking();
        } else if (LoginManager.Instance(mvAppInstance.getDefaultChannel()).isPasswordExpired()) {
            doPasswordExpiredChecking();
        } else {
            doBcanChecking();
        }
    }

    private void doChangePasswordChecking() {
        // When the common-style flag is off, the user is told to change the password on an
        // external site. Confirming opens the URL from the AppParamEnableUpgradeESite property,
        // clears the cached login and reports a failed login.
        if (!(boolean) mvAppInstance.getCompanyProperty("PasswordExpiredDialogCommonStyle")) {
            CustomDialog.confirm(
                    this, getLabelString("label_password_expired_tip"), null, getLabelString("OK"), null,
                    new OnConfirmListener() {

                        @Override
                        public void onConfirmListener() {
                            Uri uri = Uri.parse((String) mvAppInstance.getCompanyProperty(
                                    "AppParamEnable" + "UpgradeESite"));
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            // NEW_TASK starts the browser in its own task, separate from this
                            // activity's stack.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);

                            //need logout
                            LoginManager.Instance(mvAppInstance.getDefaultChannel()).clearCache();
                            // Passing false here means this class's setLoginSuccess does not go on
                            // to the iToken check.
                            setLoginSuccess(false);
                        }
                    }, new OnCancelsListener() {

                        @Override
                        public void onCancelListener() {
                        }
                    }, false, false
            );
        } else {
            Logr.d("#########doChangePasswordChecking");
            // With the common style, the in-app change-password function 110032 opens with the OTP
            // tick and the current expired flag, and this screen closes.
            startActivity("110032", new ActivityLaunchArgument(true, WinvestConfig.getInstance().getOtpTick(), LoginManager.Instance(mvAppInstance.getDefaultChannel()).isPasswordExpired()));
            finish();
        }
    }

    private void doPasswordExpiredChecking() {
        Logr.d("#########doPasswordExpiredChecking");
        // Three modes are tried in order. PasswordExpiredExternal shows a plain notice whose
        // confirm continues to BCAN. SupportPasswordExpiredDelay offers the extend-expiry dialog.
        // Otherwise function 110032 opens at once.
        if ((boolean) WinvestConfig.getInstance().getCompanyProperty(
                "PasswordExpired" + "External")) {
            CommentDialog commentDialog;
            // The client's expiry day count is the single template argument resolveMsg puts into
            // the label_password_expired text.
            Integer arrgs[] = {mvAppInstance.getClientPasswordExpiryDay()};
            String content = Utils.resolveMsg(getLabelString("label_password_expired"), arrgs);

            commentDialog = new CommentDialog(context);
            commentDialog.setUseIosMode(false);
            commentDialog.setCanceledOnTouchOutside(false);
            commentDialog.setCancelable(false);
            commentDialog.showDialog("", content, getLabelString("label_confirm"), "");
            CommentDialog finalCommentDialog = commentDialog;
            commentDialog.setConfirmListener(
                    new OnConfirmListener() {

                        @Override
                        public void onConfirmListener() {
                            finalCommentDialog.dismiss();
                            doBcanChecking();
                        }
                    }
            );
            commentDialog.show();
        } else if ((boolean) mvAppInstance.getCompanyProperty(
                "SupportPasswordExpiredDelay")) {
            ExtendPWExpiryDialog extendPWExpiryDialog = new ExtendPWExpiryDialog(activity);
            extendPWExpiryDialog.setCanceledOnTouchOutside(false);
            extendPWExpiryDialog.setCancelable(false);
            extendPWExpiryDialog.setDismissListener(
                    new IDialogDismissListener() {

                        @Override
                        public void onAfterDismiss(DialogType dialogType, Object returnData) {
                            // returnData must be an Integer, or this cast throws
                            // ClassCastException. Code 2 records a skip through
                            // passwordExpireSkip(true) before continuing to BCAN, code 3 continues
                            // without recording anything, and any other code makes the user change
                            // the password now.
                            int actionType = (int) returnData;
                            if (actionType == 2) {
                                mvOTPController.passwordExpireSkip(true);
                                doBcanChecking();
                            } else if (actionType == 3) {
                                doBcanChecking();
                            } else {
                                // This external-site branch finishes the activity but, unlike
                                // doChangePasswordChecking, does not clear the cached login.
                                if (!(boolean) mvAppInstance.getCompanyProperty(
                                        "PasswordExpiredDialogCommonStyle")) {
                                    Uri uri = Uri.parse((String) mvAppInstance.getCompanyProperty(
                                            "AppParamEnable" + "UpgradeESite"));
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    startActivity("110032", new ActivityLaunchArgument(false, "", LoginManager.Instance(mvAppInstance.getDefaultChannel()).isPasswordExpired()));
                                    finish();
                                }

                            }
                        }
                    }
            );
            extendPWExpiryDialog.show();
        } else {
            startActivity("110032", new ActivityLaunchArgument(false, "", LoginManager.Instance(mvAppInstance.getDefaultChannel()).isPasswordExpired()));
            finish();
        }
    }

    private void doDisclaimerChecking() {
        Logr.d("#########doDisclaimerChecking");

        final String labelString;

        labelString = getLabelString("label_securities_terms");
        // A missing entry or a disabled popup sends the user to the full-screen disclaimer
        // function 110054 keyed by LoginDisclaimerInfo; otherwise an in-place dialog with accept
        // and decline buttons is shown.
        final DisclaimerInfo disclaimerInfo = mvAppInstance.getDisclaimerInfo(
                "LoginDisclaimerInfo");

        if (disclaimerInfo == null || !disclaimerInfo.isPopupEnable()) {
            startActivity("110054", new ActivityLaunchArgument(true, "LoginDisclaimerInfo"));
            finish();
        } else {
            final CommentDialog disclaimerDialog;
            disclaimerDialog = new CommentDialog(activity);
            disclaimerDialog.setCanceledOnTouchOutside(false);

            disclaimerDialog.setContent(getLabelString("label_important_notes"));
            // The template's %s becomes an anchor whose href is the disclaimer file name and whose
            // text is the terms label. For example, a file "t.html" gives <a
            // href="t.html">label</a>, and that label is drawn as a link in the light font colour.
            disclaimerDialog.setSubContent(String.format(getLabelString("template_scheme_agree"), "<a href=\"" + disclaimerInfo.getFileName() + "\">" + labelString + "</a>"), new String[]{labelString}, SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
            disclaimerDialog.setLeftBtnContent(getLabelString("label_dealine"));
            disclaimerDialog.setRightBtnContent(getLabelString("label_accept"));
            // Declining closes the dialog. In SDK mode it hands control back to the host app's
            // home through the scheme connector with empty arguments; otherwise it logs out.
            disclaimerDialog.setCancelListener(
                    new OnCancelsListener() {

                        @Override
                        public void onCancelListener() {
                            Logr.d("#########need ShowDisclaimer reject");
                            disclaimerDialog.dismiss();
                            if ((boolean) mvAppInstance.getCompanyProperty("SDKEnable")) {
                                mvSchemeConnector.onAppSchemeHome("", "", "");
                            } else {
                                LoginManager.Instance(mvAppInstance.getDefaultChannel()).logout();
                            }
                        }
                    }
            );
            disclaimerDialog.setConfirmListener(
                    new OnConfirmListener() {

                        @Override
                        public void onConfirmListener() {
                            // Accepting only records the disclaimer on the server. The chain
                            // carries on when the result reaches setUpdateDisclaimerSuccess.
                            mvOTPController.updateDisclaimer(true, true);
                            disclaimerDialog.dismiss();
                        }
                    }
            );
            disclaimerDialog.setLinkClickListener(
                    new ttlTextLinkChangeView.LinkClickCallBack() {

                        @Override
                        public void onLinkClick(String page) {
                            // Opens the clicked link in a web view titled with the terms label,
                            // using the disclaimer's certificate bypass and pinning settings.
                            openWebView(
                                    labelString, page, disclaimerInfo.getCertBypass(),
                                    disclaimerInfo.isCertPinning()
                            );
                        }
                    }
            );
            disclaimerDialog.setOnKeyListener(
                    new DialogInterface.OnKeyListener() {

                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Back is handled on key release, so each press triggers the reject
                            // action once. Unlike the decline button, this path does not dismiss
                            // the dialog itself, and returning false lets the dialog's default key
                            // handling still run.
                            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                                Logr.d("#########need ShowDisclaimer reject");
                                if ((boolean) mvAppInstance.getCompanyProperty("SDKEnable")) {
                                    mvSchemeConnector.onAppSchemeHome("", "", "");
                                } else {
                                    LoginManager.Instance(mvAppInstance.getDefaultChannel()).logout();
                                }

                            }
                            return false;
                        }
                    }
            );
            disclaimerDialog.show();
        }
    }

    @Override
    public void onAfterDismiss(DialogType dialogViewType, Object returnData) {
        super.onAfterDismiss(dialogViewType, returnData);
        // Handles the dialogs opened by setOTPRegStatus. When the user exits or skips the OTP
        // dialog, the AfterLogin flag resumes the post-login checks. Otherwise an OTPREG status
        // logs in again, and any other status just hides the loading indicator.
        if (dialogViewType == DialogType.OTP_CODE_EXIT_SKIP_DIALOG) {
            if ((boolean) mvAppInstance.getCompanyProperty("TFAEnable" + "AfterLogin")) {
                doAfterLoginChecking();
            } else if ((ResponseStatus) returnData == ResponseStatus.SpecialError_OTPREG) {
                if ((boolean) mvAppInstance.getCompanyProperty("TFAEnable" + "OverrideReg")) {
                    String loginID = Utils.trim(getInputLoginID());
                    String loginPw = getInputLoginPw();
                    // The full login is repeated only when both the trimmed ID and the password
                    // are non-empty; otherwise nothing is sent.
                    if (!Utils.isNullOrEmpty(loginID) && !Utils.isNullOrEmpty(loginPw)) {
                        mvOTPController.login(loginID, loginPw, false, false, "", "");
                    }
                } else {
                    String loginID = Utils.trim(getInputLoginID());
                    // Reuses the last login action together with the client ID and ticket saved by
                    // setOTPRegStatus, so the ticket login follows the same method as the first
                    // attempt.
                    AuthLoginAction actionType = mvAppInstance.getLastLoginAction();
                    mvOTPController.otpLoginByTicket(actionType, loginID, mvOtpClientID, mvOtpTicket);
                }
            } else {
                Logr.d("********do otp reg skip************");
                dismissLoading();
            }
        } else if (dialogViewType == DialogType.OTP_SET_UP_DIALOG) {
            // The set-up dialog registers OTP with the typed ID and password and the client's
            // trading account sequence from the app instance; completion arrives in
            // setOtpRegSuccess.
            String loginID = Utils.trim(getInputLoginID());
            String tradingSeq = mvAppInstance.getClientTradingAccSeqIdentify();
            String loginPw = getInputLoginPw();
            mvOTPController.otpRegistration(loginID, tradingSeq, loginPw, "");
        }
    }


    @Override
    public void setOTPRegStatus(ResponseStatus responseStatus, String clientID, String otpTicket) {
        // The client ID and ticket are stored for every status, but only the two OTP registration
        // errors open the security dialog. That dialog reports back through this activity's
        // onAfterDismiss.
        mvOtpClientID = clientID;
        mvOtpTicket = otpTicket;
        if (responseStatus == ResponseStatus.SpecialError_OTPREG || responseStatus == ResponseStatus.SpecialError_OTPE00003) {
            //show dialog for otp
            dismissLoading();
            BaseDialog otpDialog = new OtpSecurityFirstDialog(this, responseStatus);
            otpDialog.setDismissListener(this);
            otpDialog.show();
        }
    }

    @Override
    public void setOtpRegSuccess(boolean isResult, OTPRegResp resp) {
        dismissLoading();
        // On success, function 160001 opens in Setup mode with a policy name built as
        // "captchaID:captchaCode". For example, "A1" and "9876" give "A1:9876", while the base
        // getters give ":".
        if (isResult) {
            String strOTPPolicyName = String.format("%s:%s", getInputCaptchaID(), getInputCaptchaCode());
            startActivity(
                    "160001",
                    new ActivityLaunchArgument(resp, OTPPinCodeType.Setup, strOTPPolicyName, false)
            );
        } else {
            // On failure, the post-login checks resume only when 2FA is on, token-based 2FA is
            // off, the account is not yet TFA-registered and the AfterLogin flag is set.
            if (mv2FAEnable && !mvTFATokenEnable && !mvITokenController.isTFAReg(resp.getClientID(), resp.getTradingAccSeq())
                    && (boolean) mvAppInstance.getCompanyProperty("TFAEnable" + "AfterLogin")) {
                doAfterLoginChecking();
            }
        }
    }

    @Override
    public void getDevicesList(OTPDeviceEnquiryResp resp) {

    }

    @Override
    public void setChangeOTPPrimaryDeviceSuccess(boolean isResult) {

    }

    @Override
    public void setDeviceDeregistrationSuccess(boolean result) {

    }

    protected void showDialogLoading() {
        // Does nothing when the dialog has not been created yet or is already visible, so repeated
        // submits do not stack indicators.
        if (mvLoadingDialog != null && !mvLoadingDialog.isShowing()) {
            mvLoadingDialog.showLoading();
        }
    }

    protected void dismissLoading() {
        if (mvLoadingDialog != null) {
            mvLoadingDialog.hideLoading();
        }
    }

    @Override
    public void setUpdateDisclaimerSuccess(boolean result) {
        // Resumes the chain after the disclaimer is recorded, using the same password branches as
        // doPasswordChecking, with expiry handled as in doPasswordExpiredChecking. A false result
        // stops here with the loading indicator hidden.
        if (mvLoadingDialog != null) {
            mvLoadingDialog.hideLoading();
        }
        if (result) {
            if (LoginManager.Instance(mvAppInstance.getDefaultChannel()).isNeedChangePassword()) {
                doChangePasswordChecking();
            } else if (LoginManager.Instance(mvAppInstance.getDefaultChannel()).isPasswordExpired()) {
                if ((boolean) WinvestConfig.getInstance().getCompanyProperty(
                        "PasswordExpired" + "External")) {
                    Integer arrgs[] = {mvAppInstance.getClientPasswordExpiryDay()};
                    String content = Utils.resolveMsg(getLabelString("label_password_expired"), arrgs);

                    // Declared final so the confirm listener below can capture it and dismiss it
                    // directly.
                    final CommentDialog commentDialog = new CommentDialog(context);
                    commentDialog.setUseIosMode(false);
                    commentDialog.setCanceledOnTouchOutside(false);
                    commentDialog.setCancelable(false);
                    commentDialog.showDialog("", content, getLabelString("label_confirm"), "");
                    commentDialog.setConfirmListener(
                            new OnConfirmListener() {

                                @Override
                                public void onConfirmListener() {
                                    commentDialog.dismiss();
                                    doBcanChecking();
                                }
                            }
                    );
                    commentDialog.show();
                } else if ((boolean) mvAppInstance.getCompanyProperty(
                        "SupportPasswordExpiredDelay")) {
                    ExtendPWExpiryDialog extendPWExpiryDialog = new ExtendPWExpiryDialog(activity);
                    extendPWExpiryDialog.setCanceledOnTouchOutside(false);
                    extendPWExpiryDialog.setCancelable(false);
                    extendPWExpiryDialog.setDismissListener(
                            new IDialogDismissListener() {

                                @Override
                                public void onAfterDismiss(DialogType dialogType, Object returnData) {
                                    int actionType = (int) returnData;
                                    if (actionType == 2) {
                                        mvOTPController.passwordExpireSkip(true);
                                        doBcanChecking();
                                    } else if (actionType == 3) {
                                        doBcanChecking();
                                    } else {
                                        if (!(boolean) mvAppInstance.getCompanyProperty(
                                                "PasswordExpiredDialogCommonStyle")) {
                                            Uri uri = Uri.parse((String) mvAppInstance.getCompanyProperty(
                                                    "AppParamEnable" + "UpgradeESite"));
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            startActivity("110032", new ActivityLaunchArgument(false, "", LoginManager.Instance(mvAppInstance.getDefaultChannel()).isPasswordExpired()));
                                            finish();
                                        }

                                    }
                                }
                            }
                    );
                    extendPWExpiryDialog.show();
                } else {
                    startActivity("110032", new ActivityLaunchArgument(false, "", LoginManager.Instance(mvAppInstance.getDefaultChannel()).isPasswordExpired()));
                    finish();
                }
            } else {
                doBcanChecking();
            }
        }
    }

    public String getClientIDByInputID(String loginid) {
        // Looks up the client ID that the preference store keeps for the given login ID.
        return WinvestPreferenceManager.getInstance().getClientIDBy(loginid);
    }

    protected void doBcanChecking() {
        Logr.d("#########doBcanChecking");
        // The HKEX BCAN status enquiry runs only when function 110039 is enabled, the session is
        // live and BcanCheckEnable is set; its answer arrives in setBcanStatus. Otherwise the
        // login is reported now, and if the session is gone that report is false, so no iToken
        // check follows.
        boolean bcanEnable = (boolean) mvAppInstance.getCompanyProperty("BcanCheckEnable");
        if (mvAppInstance.isFunctionEnable("110039") && isLogin() && bcanEnable) {
            mvBcanController.bcanStatusEnquiry(MarketID.HKEX);
        } else {
            setLoginSuccess(isLogin());
        }
    }

    @Override
    public void setBcanConsent(BcanConsentResp resp) {

    }

    @Override
    public void setBcanStatus(BcanStatusResp resp) {
        if (resp != null) {
            // "Y" means first consent is still required, so consent function 110039 opens with the
            // skippable flag and this screen closes. Any other value, or a null response, is
            // treated as no consent needed.
            if ("Y".equals(resp.getRequireFirstConsentReply())) {
                startActivity("110039", new ActivityLaunchArgument(false, resp.isBcanConsentSkippable(), MarketID.HKEX));
                dismissLoading();
                finish();
            } else {
                setLoginSuccess(isLogin());
            }
        } else {
            // set login success
            Logr.d("#####login setBcanStatus null");
            setLoginSuccess(isLogin());
        }
    }

    ///
    /// Interface for iToken.
    /// @{
    @Override
    public void setIndex(String index) {
    }

    @Override
    public void setLoginSuccess(boolean result) {
        // The parent records the result first. Only a successful login then moves on to the iToken
        // step.
        super.setLoginSuccess(result);
        if (result) {
            doITokenChecking();
        }
    }

    protected void doITokenChecking() {
        Logr.d("#########doITokenChecking");
        // A joint account with function 000006 enabled goes to that function instead. It passes
        // the main-activity flag, the redirect code and the typed ID, and skips the token check
        // entirely.
        if (LoginManager.Instance(mvAppInstance.getDefaultChannel()).isJoinAccount() && mvAppInstance.isFunctionEnable("000006")) {
            startActivity(
                    "000006", new ActivityLaunchArgument(mvIsMainActivity, mvRedirectFunctionCode, getInputLoginID())
            );
            finish();
            return;
        }

        boolean isEnable = (boolean) mvAppInstance.getCompanyProperty("ITokenEnable");
        boolean isTFAReg = (boolean) mvAppInstance.getCompanyProperty("TFAEnable");
        boolean isTFAIToken = (boolean) mvAppInstance.getCompanyProperty("TFAEnable" + "ITokenEnable");

        // The token status is queried when ITokenEnable is set, or when both TFA flags are set.
        // For example, ITokenEnable false, TFAEnable true and TFAEnableITokenEnable false skips
        // the query and redirects at once; otherwise the result comes back through
        // setITokenActivateStatus.
        if (isEnable || (isTFAReg && isTFAIToken)) {
            mvITokenController.queryITokenStatusByAcc(
                    GetTokenInfoActionType.Action_AccountNumber, mvAppInstance.getClientIdentify(),
                    mvAppInstance.getClientTradingAccSeqIdentify(), "", "", false
            );
        } else {
            redirectAfterTokenCheck();
        }
    }

    @Override
    public void setCompleteTokenInstanceInfo(ActivationCompletedTokenInfoResp esApp) {
    }

    @Override
    public void setActivationTokenInstanceInfo(ActivationTokenInstanceInfoResp reqStatus) {
    }

    @Override
    public void setChangeTokenPinInfo(ChangeTokenPinInfoResp reqStatus) {
    }

    @Override
    public void setDeactivateOtherITokenList(List<TokenInstanceInfoResp> initTokenActivateRegResp) {
    }

    @Override
    public void setInitRegTokenInfoResp(ActivationTokenInfoResp initTokenActivateRegResp) {
    }

    @Override
    public void setInitTokenLicenseInfoResp(ActivationTokenLicenseInfoResp initNewTokenLicenseRenewalResp) {
    }

    @Override
    public void setValidateTokenPin(boolean isSuc) {
    }

    @Override
    public void setITokenActivateStatus(ITokenActiveStatus activateEnum, TokenInstanceInfoResp resp) {
        // An activated token, or token-based 2FA being on, lets the user continue. Otherwise the
        // token activation function 160011 opens with the token response and this screen closes.
        if (activateEnum == ITokenActiveStatus.Activated) {
            redirectAfterTokenCheck();
        } else {
            boolean isTFAReg = (boolean) mvAppInstance.getCompanyProperty("TFAEnable");
            boolean isTFAIToken = (boolean) mvAppInstance.getCompanyProperty("TFAEnable" + "ITokenEnable");
            if (isTFAReg && isTFAIToken) {
                redirectAfterTokenCheck();
            } else {
                // The document details are copied only when no temporary document ID is held yet,
                // so an earlier value is not overwritten.
                if (resp != null && Utils.isNullOrEmpty(WinvestConfig.getInstance().getTmpRegDocId())) {
                    // The client's ID document, which 160011 and 160013 read through LoginManager
                    WinvestConfig.getInstance().setTmpRegDocId(resp.getRegDocId());
                    WinvestConfig.getInstance().setTmpRegDocType(resp.getRegDocType());
                    WinvestConfig.getInstance().setTmpRegDocIssueCountry(resp.getRegDocIssueCountry());
                }
                startActivity("160011", new ActivityLaunchArgument(false, resp));
                finish();
            }
        }
    }

    @Override
    public void setValidateClientIdentity(boolean isValidClient, String clientId) {

    }
    ///
    /// @}

    private void redirectAfterTokenCheck() {
        // Decides where to go once every check has passed. A login ID that differs from the last
        // recorded account clears the current trading sequence and account, either on every
        // channel in the multiple-account category list or only on the default channel.
        Logr.d("#####afterTokenChecking");
        String lastLoginAccNo = RuntimeData.getInstance().getLoginAccountNumber();
        boolean isSameAcc = getInputLoginID().equals(lastLoginAccNo);
        if (!isSameAcc) {
            if ((boolean) WinvestConfig.getInstance().getCompanyProperty("MultipleTradingAccountCategory" + "Enable")) {
                List<AccountCategoryInfo> accs = (List<AccountCategoryInfo>) (WinvestConfig.getInstance().getCompanyProperty("MultipleTradingAccountCategory"));
                if (accs != null) {
                    for (AccountCategoryInfo info : accs) {
                        LoginManager.Instance(info.getChannel()).setCurrentTradingSeq("");
                        LoginManager.Instance(info.getChannel()).setCurrentTradingAcc("");
                    }
                }
            } else {
                LoginManager.Instance(mvAppInstance.getDefaultChannel()).setCurrentTradingSeq("");
                LoginManager.Instance(mvAppInstance.getDefaultChannel()).setCurrentTradingAcc("");
            }
        }
        // Goes home if this is the main activity, or if it is not, has no redirect code and the
        // account changed. For example, main false, redirect "", last account "A" and typed "B"
        // goes home; the same case with "A" typed returns to the last activity instead.
        boolean isToMain = (!mvIsMainActivity && Utils.isNullOrEmpty(this.mvRedirectFunctionCode) && !isSameAcc) || mvIsMainActivity;

        // Under ThemeMode.Mode2, the account change and redirect code are ignored and the
        // main-activity flag alone decides.
        if (mvAppInstance.getThemeMode() == ThemeMode.Mode2) {
            isToMain = mvIsMainActivity;
        }
        if (isToMain) {
            Logr.d(
                    "#####afterTokenChecking to main:" + mvIsMainActivity + ",SameAcc:" + isSameAcc + ",Redirect:" + this.mvRedirectFunctionCode
            );
            startActivity("000001", new ActivityLaunchArgument());
            Class<?> classIn = mvAppInstance.getTargetFunctionClass("000001");
            ActivityManager.getInstance().finishAllActivityExcept(classIn);
        } else {
            // If no earlier activity can be restored and this is the only one on the stack without
            // the home class, home is started so the app still has a screen when this one
            // finishes.
            if (!doStartLastActivity()) {
                Class<?> classIn = mvAppInstance.getTargetFunctionClass("000001");
                if (ActivityManager.getInstance().getActivityList().size() == 1 && !
                        ActivityManager.getInstance().containActivity(classIn)) {
                    startActivity("000001", new ActivityLaunchArgument());
                }
            }
        }
        // Records the typed ID as the last login account, ready for the next same-account
        // comparison.
        RuntimeData.getInstance().setLoginAccountNumber(getInputLoginID());
        finish();
    }
}
