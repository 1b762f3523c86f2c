/*
 * Drives a PIN keypad screen whose behaviour is chosen by the OTPPinCodeType in the launch
 * argument. In Setup and Register modes it asks for the PIN twice, stores it, then may enroll
 * biometrics and start a token or two-factor login. In the other modes it checks the PIN against
 * the stored one and then opens a target function, stops 2FA or biometrics, validates a QR ticket,
 * or logs in. initData fills the account fields from an OTPRegResp, and setListener routes keypad
 * taps into the input view, whose completion calls onPinInputFinished. Dialog dismissals
 * (onAfterDismiss) and controller callbacks (setLoginSuccess, loginNotifiable,
 * setValidateTokenPin, setOtpTicketVerSuccess) carry each flow on and usually end with finish().
 */
package ttl.android.winvest.ui.otp;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.GridLayoutManager;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.biometric.BiometricMessage;
import com.welnerix.biometric.BiometricStatus;
import com.welnerix.biometric.IBiometricIdentifyCallback;
import com.welnerix.log.Logr;
import com.welnerix.utility.Base32String;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import ttl.android.winvest.AlertMessageManager;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.custom_control.ttlVerifyCodeInputView;
import ttl.android.winvest.itoken.ITokenInfo;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.AuthLoginAction;
import ttl.android.winvest.model.enums.AuthLoginCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.OTPPinCodeType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.otp.OTPRegResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.baseui.ActivityManager;
import ttl.android.winvest.ui.baseui.AfterLoginBaseActivity;
import ttl.android.winvest.ui.dialog.CommentDialog;
import ttl.android.winvest.ui.dialog.OtpSettingSuccessDialog;
import ttl.android.winvest.ui.otp.adapter.OTPPswKeyBoardAdapter;

public class SetUpOtpPswActivity extends AfterLoginBaseActivity {
    private ttlVerifyCodeInputView verifyCodeInputView;//密码输入框的自定义控件
    private ttlImageView imgBack;
    private ttlTextView txtPswTips;
    private ttlRecyclerView pswKeyGridView;
    private OTPPswKeyBoardAdapter keyBoardAdapter;//数字键盘
    /**
     * These start as empty strings rather than null and are only replaced when the launch argument
     * carries an OTPRegResp.
     */
    private String loginID = ""; //loginID
    private String clientID = ""; //clientID;
    private String tradingAccSeq = ""; //tradingAccSEQ
    /**
     * Stays null without an OTPRegResp; it is passed to otpVerification in the QRCodeVerify flows.
     */
    private String otpTicket;//otpTicket
    /**
     * In iToken mode it is handed to setITokenDan as the token DAN when a PIN is set up.
     */
    private String authKey;//authKey
    private String seed;//seed
    private AuthLoginCategory authLoginCategory = AuthLoginCategory.ClientLogin;
    private String authID = ""; //authID
    /**
     * Read by doTwoFactorLogin and also sent as the message body when biometrics are enrolled
     * after setup.
     */
    private String aif = ""; //AIF（Base32 编码的 clientID:password）
    private String agentID = ""; // agentID if agent login
    private String agentTradingAccSeq = ""; // agentTradingAccSeq
    private String idNumber = ""; //用户身份证号码
    /**
     * Replaced in initData through OTPPinCodeType.valueOf, which throws IllegalArgumentException
     * if the argument type matches no constant name.
     */
    private OTPPinCodeType pinCodeType = OTPPinCodeType.Setup;
    private String targetFunctionCode = ""; //验证成功后要跳转的功能代码
    /**
     * In Setup and Register an empty firstPin means the first entry is still awaited; a mismatch
     * leaves firstPin set, so the next full entry is compared with it again.
     */
    private String firstPin = ""; //First time input token PIN
    private String secondPin = ""; //Second time input token PIN
    /**
     * Keeps loginNotifiable from running the after-login steps more than once; it is reset to
     * false when a login fails and before an iToken login starts.
     */
    private boolean loginHandled = false;
    /**
     * Launch argument 3 sets it to false when the login is finished here; only then does
     * loginNotifiable act and do both back paths clear the LoginManager cache.
     */
    private boolean alreadyLoggedIn = true;

    public SetUpOtpPswActivity() {
        super(false);
    }

    /**
     * Always ends with finish(), whatever the result; a failure only resets loginHandled first.
     */
    @Override
    public void setLoginSuccess(boolean islogin) {
        Logr.d("****2fa login :" + islogin);
        super.setLoginSuccess(islogin);

        dismissLoading();

        if (!isLogin()) {
            Logr.d("****2fa login in faild");
            loginHandled = false;
        }
        finish();
    }

    /**
     * On failure the activity stays open until the dialog is confirmed, which opens function
     * "160007" and then finishes; on success it finishes at once.
     */
    @Override
    public void setLoginSuccess(boolean isLogin, boolean isOtpLogin) {
        super.setLoginSuccess(isLogin, isOtpLogin);
        Logr.d("****2fa login :" + isLogin);
        dismissLoading();
        if (!isLogin()) {
            Logr.d("****2fa login in faild");
            loginHandled = false;
            final CommentDialog dialog = new CommentDialog(this.context);
            dialog.setUseIosMode(false);
            dialog.setButtonClose(true);
            dialog.showDialog(getLabelString("label_touch_id_changed"), getLabelString("label_enable_otp_again_tips"), getLabelString("label_confirm"), "");
            dialog.setConfirmListener(new OnConfirmListener() {
                @Override
                public void onConfirmListener() {
                    dialog.dismiss();
                    ActivityLaunchArgument argumentValue = new ActivityLaunchArgument();
                    startActivity("160007", argumentValue);
                    finish();
                }
            });
            dialog.show();
        } else {
            finish();
        }
    }

    /**
     * 解码 AIF 得到 clientID 和密码，进行 2FA 登录
     */
    private void doTwoFactorLogin() {
        // An empty AIF stops the login with a toast and no request is sent.
        if (Utils.isNullOrEmpty(aif)) {
            ToastUtils.showToast(getLabelString("label_client_id_password_empty"));
            return;
        }
        // new String(byte[]) decodes the Base32 result with the platform default charset.
        String decodedAif = new String(Base32String.decode(aif));
        // A limit of 2 keeps any ':' inside the password, e.g. "C1:pa:ss" gives ["C1", "pa:ss"]; a
        // string with no ':' gives one element and fails the check below.
        String[] split = decodedAif.split(":", 2);
        if (split.length < 2) {
            ToastUtils.showToast(getLabelString("label_client_id_password_empty_or"));
            return;
        }
        if (Utils.isNullOrEmpty(split[0])) {
            ToastUtils.showToast(getLabelString("label_client_id_is_empty"));
            return;
        }
        if (Utils.isNullOrEmpty(split[1])) {
            ToastUtils.showToast(getLabelString("label_password_is_empty"));
            return;
        }
        // Closes whichever activity class is mapped to function code "000002" before the login
        // request is made.
        Class targetFunctionClass = mvAppInstance.getTargetFunctionClass("000002");
        ActivityManager.getInstance().finishActivity(targetFunctionClass);
        Logr.e("###finish login before doToFaLogin");
        mvOTPController.toFALogin(split[0], split[1], authID, agentID, agentTradingAccSeq);
    }


    /**
     * 启用 iToken 时用 iToken 登录，否则用 AIF 进行 2FA 登录
     */
    private void doTokenLogin() {
        // The iToken path is taken only when iToken is enabled and the mode is Login, TALogin or
        // Setup; every other case falls through to doTwoFactorLogin at the end.
        if (mvTFATokenEnable
                && (pinCodeType == OTPPinCodeType.Login || pinCodeType == OTPPinCodeType.TALogin || pinCodeType == OTPPinCodeType.Setup)) {
            if (Utils.isNullOrEmpty(clientID)) {
                ToastUtils.showToast(getLabelString("label_client_id_is_empty"));
                return;
            }
            Class targetFunctionClass = mvAppInstance.getTargetFunctionClass("000002");
            ActivityManager.getInstance().finishActivity(targetFunctionClass);
            Logr.e("###finish login before doToFaLogin");
            ITokenInfo iTokenInfo = mvITokenController.getITokenInfo(clientID, tradingAccSeq);
            String userAccountNo = iTokenInfo.getUserAccountNo();
            String dan = iTokenInfo.getTFADAN();
            // The registration check uses the account number and sequence from the token info, not
            // clientID, and returns silently if the account is not registered.
            if (!mvOTPController.isTFAReg(userAccountNo, iTokenInfo.getTradingAccSeq())) {//检查是否已注册，否则直接退出
                return;
            }
            loginHandled = false;
            String loginAccount = clientID;
            // Rewrites the last login action by category so the login result is recorded as an
            // iToken login of the same kind.
            AuthLoginAction authLoginAction = mvAppInstance.getLastLoginAction();
            if (authLoginAction.getCategory() == AuthLoginCategory.AgentLogin) {
                mvAppInstance.setLastLoginAction(AuthLoginAction.AGIToken);
            } else if (authLoginAction.getCategory() == AuthLoginCategory.JoinAccLogin) {
                mvAppInstance.setLastLoginAction(AuthLoginAction.JAIToken);
                // The cast unboxes the property; when ClientIDLoginEnable is false, client and
                // joint logins use loginID instead of clientID, while agent login keeps clientID.
                if (!(boolean) WinvestConfig.getInstance().getCompanyProperty("ClientIDLoginEnable")) {
                    loginAccount = loginID;
                }
            } else {
                mvAppInstance.setLastLoginAction(AuthLoginAction.IToken);
                if (!(boolean) WinvestConfig.getInstance().getCompanyProperty("ClientIDLoginEnable")) {
                    loginAccount = loginID;
                }
            }
            // Login mode still records the action above but then logs in with the AIF, so the
            // DAN-based login below serves only TALogin and Setup.
            if (pinCodeType == OTPPinCodeType.Login) {
                doTwoFactorLogin();
                return;
            }
            if (Utils.isNullOrEmpty(dan)) {
                Logr.e("###doToFaLogin dan is empty");
                return;
            }
            // Logs in with the stored DAN and the ID number; no password is passed.
            mvOTPController.login(loginAccount, "", true, "", false, "",
                    "", dan, idNumber);
        }
        else doTwoFactorLogin();
    }

    /**
     * 密码输入完成后调用此方法。设置时比较两次输入，否则先验证 PIN，再进行相关操作
     */
    private void onPinInputFinished() {
        // Both entries must match before anything is stored; the other modes go to the PIN check
        // further down.
        if (pinCodeType == OTPPinCodeType.Setup || pinCodeType == OTPPinCodeType.Register) {
            if (!firstPin.equals(secondPin)) { //第二次输入须与第一次一样
                shakeInputView();
                return;
            }
            //设备指纹：deviceId + deviceModel
            String deviceFingerprint = mvAppInstance.getAppDeviceID().concat("|").concat(Build.MANUFACTURER.concat(" ").concat(Build.MODEL));
            String pin = "";
            // With iToken the PIN goes to the token controller and pin stays empty; without iToken
            // only the SHA-256 hash of the PIN is passed to updateAccountInfo.
            if (mvTFATokenEnable) {
                mvOTPController.setITokenDan(clientID, tradingAccSeq, authKey);
                mvITokenController.changeITokenPin(clientID, tradingAccSeq, firstPin);
            } else {
                pin = Utils.getSHA256String(firstPin);
            }
            mvOTPController.updateAccountInfo(clientID, tradingAccSeq, "Y", null, authID, seed, null, null, pin, deviceFingerprint);
            // Without biometrics the dialog leads to OTP_SET_UP_SUCCESS_DIALOG in onAfterDismiss;
            // with biometrics a confirm/skip dialog leads to biometric enrollment or, through
            // ALERT_NEGATIVE_DIALOG, straight to doTokenLogin.
            if (!getBiometricManager().isBiometricEnable()) {
                AlertMessageManager alertMessage = new AlertMessageManager(this);
                alertMessage.setDismissListener(this, DialogType.OTP_SET_UP_SUCCESS_DIALOG);
                alertMessage.showDialog(getLabelString("label_pin_success_unbiometric_tip"), getLabelString("label_confirm"));
            } else {
                AlertMessageManager alertMessage = new AlertMessageManager(this);
                alertMessage.setDismissListener(this, DialogType.OTP_SET_UP_SUCCESS_ALERT_DIALOG);
                alertMessage.showDialog(getLabelString("label_2faregistration_success"), getLabelString("label_confirm"), getLabelString("label_skip"), DialogType.OTP_SET_UP_SUCCESS_ALERT_DIALOG);
            }
            return;
        } //setup 和 register 分支
        // Every mode other than Setup and Register must pass this check against the stored PIN; a
        // wrong PIN keeps the screen open for another try.
        if (!mvOTPController.verifyPinCode(clientID, tradingAccSeq, firstPin)) {
            shakeInputView();
            ToastUtils.showToast(getLabelString("label_pin_code_error_re"));
            return;
        }
        if (pinCodeType == OTPPinCodeType.GenOtp  //下列情况处理后关闭当前activity（QRCodeVerify除外）
                || pinCodeType == OTPPinCodeType.Verify
                || pinCodeType == OTPPinCodeType.QRCodeVerify
                || pinCodeType == OTPPinCodeType.Stop2FA
                || pinCodeType == OTPPinCodeType.StopBiometric
                || pinCodeType == OTPPinCodeType.ChangePin) {
            if (pinCodeType == OTPPinCodeType.ChangePin || pinCodeType == OTPPinCodeType.GenOtp) {
                // Opens the requested function for this client and account; the activity then
                // finishes below.
                startActivity(targetFunctionCode, new ActivityLaunchArgument(clientID, tradingAccSeq));
            } else if (pinCodeType == OTPPinCodeType.Stop2FA || pinCodeType == OTPPinCodeType.StopBiometric) {
                // Stop2FA clears both flags, the stored token PIN and DAN, and the stored account
                // info, and unbinds this device on the server. StopBiometric only turns the
                // biometric flag off.
                if (pinCodeType == OTPPinCodeType.Stop2FA) {
                    mvOTPController.updateAccountInfo(clientID, tradingAccSeq, "N", "N", null, null,
                            null, null, null, null);
                    mvPreferenceInstance.setTokenPin(clientID, tradingAccSeq, "");
                    mvPreferenceInstance.setTokenDAN(clientID, tradingAccSeq, "");
                    mvOTPController.clearStoreAccountInfo(clientID, tradingAccSeq, true);
                    // Unbinds on the server using the LoginManager device ID and the device model.
                    mvITokenController.deactivateOtpDevice(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getAppDeviceID(), Build.MODEL);
                } else if (pinCodeType == OTPPinCodeType.StopBiometric) {
                    mvOTPController.updateAccountInfo(clientID, tradingAccSeq, null, "N", null, null,
                            null, null, null, null);
                }
            } else if (pinCodeType == OTPPinCodeType.QRCodeVerify) {
                // The result comes back in setValidateTokenPin, which starts otpVerification;
                // setOtpTicketVerSuccess then finishes the activity.
                mvITokenController.validateTokenPin(clientID, tradingAccSeq, firstPin);// validate Token PIN
            } else {
                // Verify mode reaches this branch: it only logs, then finishes.
                Logr.d("##########otp to empty function");
            }
            if (pinCodeType != OTPPinCodeType.QRCodeVerify) {
                finish();//QRCodeVerify情况在setOtpTicketVerSuccess()中finish()
            }
        } else if (pinCodeType == OTPPinCodeType.Login || pinCodeType == OTPPinCodeType.TALogin) {
            doTokenLogin();
        } else if (pinCodeType == OTPPinCodeType.OtpVerify) {
            // OtpVerify needs nothing beyond the PIN check, so the screen just closes.
            finish();
        }
    }

    /**
     * View shaking animation
     */
    private void shakeInputView() {
        // Moves the view from -10 to +10 pixels sideways; CycleInterpolator(2) repeats the swing
        // twice over 1000 ms.
        Animation translate = new TranslateAnimation(-10, 10, 0, 0);
        translate.setInterpolator(new CycleInterpolator(2));
        translate.setDuration(1000);
        verifyCodeInputView.startAnimation(translate);
    }

    /**
     * 动态设置背景颜色
     */
    private void applyTheme() {
        // Colours and drawables are set by resource name, then the root is told to re-apply theme
        // and language so the new IDs take effect.
        ttlLinearLayout layoutRoot = findViewById(R.id.layoutRoot);
        layoutRoot.setBackgroundColorRscID("sys_section_bg_color");
        txtPswTips.setTextColorRscID("sys_font_color");
        imgBack.setDrawableRscID("icon_black_back");
        layoutRoot.onThemeChanged();
        layoutRoot.changeLanguage();
    }

    @Override
    public void findViewById() {
        super.findViewById();
        imgBack = findViewById(R.id.imgBack);
        txtPswTips = findViewById(R.id.txtPswTips);
        txtPswTips.setText(getLabelString("label_otp_psw_tips"));
        pswKeyGridView = findViewById(R.id.pswKeyGridView);
        // A three-column grid lays out the keypad items.
        pswKeyGridView.setLayoutManager(new GridLayoutManager(this.context, 3));
        verifyCodeInputView = findViewById(R.id.verCodeInputView);
        verifyCodeInputView.setEnabled(false);//设为不可编辑，只通过自定义键盘输入
        // TYPE_NULL, with the disabled state, keeps the system keyboard away, so only the in-app
        // keypad can enter digits.
        verifyCodeInputView.setInputType(InputType.TYPE_NULL);
        // Must run after imgBack and txtPswTips are assigned, since applyTheme dereferences both.
        applyTheme();
        //未填充的圆点：填充色和边框色
        verifyCodeInputView.setStrokeDrawable(BtnClickStateChange.setCircleDrawable(SkinEngineManager.getInstance().
                getColorByRscId("sys_dot_otp_unfill_color"), Utils.dip2px(this.context, 15),
                SkinEngineManager.getInstance().getColorByRscId("sys_dot_otp_border_color"), Utils.dip2px(this.context, 1)));
        //设置已填充的圆点颜色
        verifyCodeInputView.setSelectedDrawable(BtnClickStateChange.setCircleDrawable(SkinEngineManager.getInstance().
                getColorByRscId("sys_dot_otp_fill_color"), Utils.dip2px(this.context, 15)));
        verifyCodeInputView.refreshDrawLayout();
    }

    @Override
    public String getInputLoginID() {
        return Utils.trim(loginID);
    }

    @Override
    public void initData() {
        super.initData();
        // With no launch argument the defaults are kept: Setup mode, empty IDs and the generic
        // prompt set in findViewById.
        if (mvArgumentValue != null) {
            if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentType())) {
                pinCodeType = OTPPinCodeType.valueOf(mvArgumentValue.getArgumentType());
            }
            if (mvArgumentValue.getArgumentValue() instanceof OTPRegResp) {
                OTPRegResp otpRegResp = (OTPRegResp) mvArgumentValue.getArgumentValue();
                loginID = otpRegResp.getLoginID();
                idNumber = otpRegResp.getIDNumber();
                clientID = otpRegResp.getClientID();
                tradingAccSeq = otpRegResp.getTradingAccSeq();
                authID = otpRegResp.getAuthID();

                authLoginCategory = otpRegResp.getAuthLoginCategory();
                otpTicket = otpRegResp.getOtpTicket();
                authKey = otpRegResp.getAuthKey();
                seed = otpRegResp.getSeed();
                aif = otpRegResp.getAIF();
            }
            // Argument slots 2 to 5 are read only when they have the expected type; any other
            // value is ignored.
            if (mvArgumentValue.getArgumentValue2() instanceof Boolean) {
                mvIsMainActivity = (Boolean) mvArgumentValue.getArgumentValue2();
            }
            if (mvArgumentValue.getArgumentValue3() instanceof Boolean) {
                alreadyLoggedIn = (Boolean) mvArgumentValue.getArgumentValue3();
            }
            if (mvArgumentValue.getArgumentValue4() instanceof String) {
                mvRedirectFunctionCode = (String) mvArgumentValue.getArgumentValue4();
            }
            if (mvArgumentValue.getArgumentValue5() instanceof String) {
                targetFunctionCode = (String) mvArgumentValue.getArgumentValue5();
            }
            // The prompt shown here changes to the re-confirm text after the first Setup or
            // Register entry.
            if (pinCodeType == OTPPinCodeType.Setup || pinCodeType == OTPPinCodeType.Register) {
                txtPswTips.setText(getLabelString("label_set_security_psw_tips"));
            } else {
                txtPswTips.setText(getLabelString("label_enter_security_psw_tips"));
            }
        }
        // setListener dereferences keyBoardAdapter, so it relies on initData having run first.
        keyBoardAdapter = new OTPPswKeyBoardAdapter(this);
        pswKeyGridView.setAdapter(keyBoardAdapter);
    }

    @Override
    public int layout() {
        // Matches the status bar to the root background colour set in applyTheme.
        setStatusBarColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        return R.layout.wv_activity_otp_psw;
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        Logr.d(String.format("****2fa login in ws completed (%s)", LoginManager.Instance(mvAppInstance.getDefaultChannel()).isLoginCompleted()));
        Logr.d(String.format("****2fa login in cms completed (%s)", LoginManager.Instance(ServerChannel.CMS).isLoginCompleted()));
        Logr.d(String.format("****2fa login in mds completed (%s)", MDSManager.getInstance().isLoginCompleted()));
        Logr.d(String.format("****login do completed (%s)", loginHandled));
        // Acts only when this screen started the login, has not yet handled it, and the default
        // channel, CMS and MDS all report login completed.
        if (!alreadyLoggedIn && !loginHandled && LoginManager.Instance(mvAppInstance.getDefaultChannel()).isLoginCompleted() //alreadyLoggedIn默认为true，loginHandled默认为false
                && LoginManager.Instance(ServerChannel.CMS).isLoginCompleted() && MDSManager.getInstance().isLoginCompleted()) {
            loginHandled = true;
            Logr.d("****2fa login in all completed");

            if (isLogin()) {
                // On success starts background loading before the after-login checks; on failure
                // only the loading indicator is hidden.
                mvOTPController.doBackgroundLoading();
                doAfterLoginChecking();
            } else {
                dismissLoading();
            }
        }
    }

    @Override
    public void onAfterDismiss(DialogType dialogType, Object result) {
        super.onAfterDismiss(dialogType, result);
        if (dialogType == DialogType.OTP_SET_UP_SUCCESS_DIALOG) {//设置 otp成功
            // Register ends here; Setup continues to log in with the new PIN.
            if (pinCodeType == OTPPinCodeType.Register) {
                finish();
            } else if (pinCodeType == OTPPinCodeType.Setup) {
                doTokenLogin();
            }
        } else if (dialogType == DialogType.ALERT_NEGATIVE_DIALOG) {
            // Skipping biometric enrollment after setup goes straight to the login.
            if (result instanceof DialogType && (DialogType) result == DialogType.OTP_SET_UP_SUCCESS_ALERT_DIALOG) {
                doTokenLogin();
            }
        } else if (dialogType == DialogType.OTP_SET_UP_SUCCESS_ALERT_DIALOG) {
            // Purpose 1 with the AIF as body is the enrollment request; onResume uses purpose 2
            // with the stored IV and AIF to unlock.
            BiometricMessage message = new BiometricMessage();
            message.setMsgID(pinCodeType.name());
            message.setPurpose(1);
            message.setMessageBody(aif);
            getBiometricManager().authenticate(message, new IBiometricIdentifyCallback() {
                @Override
                public void onAuthenticationFail(BiometricStatus status, String errorMsg) {
                    Logr.d("#####onAuthenticationFail:" + errorMsg);
                    // Cancel and Lock still continue to the login without biometrics; of the other
                    // statuses only the three listed below show a dialog, and the rest do nothing.
                    if (status == BiometricStatus.Canceled) {
                        doTokenLogin();
                    } else if (status == BiometricStatus.Lock) {
                        ToastUtils.showToast(getLabelString("biometric_dialog_state_error"));
                        doTokenLogin();
                    }
                    // 如果生物识别出错的话弹窗提示
                    if (status == BiometricStatus.DetectedError || status == BiometricStatus.SecureError || status == BiometricStatus.EnrolledError) {
                        AlertMessageManager dialog = new AlertMessageManager(SetUpOtpPswActivity.this, 1);
                        dialog.setDismissListener(new IDialogDismissListener() {
                            @Override
                            public void onAfterDismiss(DialogType dialogType, Object o) {
                                // Only the positive button acts: it turns the biometric flag off,
                                // opens system settings and closes this screen; cancelling leaves
                                // the screen as it is.
                                if (DialogType.ALERT_POSITIVE_DIALOG == dialogType) {
                                    mvOTPController.updateAccountInfo(clientID, tradingAccSeq, null, "N", null, null,
                                            null, null, null, null);
                                    startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);// 跳转到系统设置页面
                                    finish();
                                }
                            }
                        });
                        dialog.showDialog(getLabelString("label_biometric_error"), getLabelString("Setting"), getLabelString("label_cancel"), false);
                    }
                }

                @Override
                public void onAuthenticationSucceeded(BiometricMessage message) {
                    Logr.d("#####onAuthenticationSucceeded Msgid:" + message.getMsgID());
                    // Stores the IV and message body returned by the biometric manager with both
                    // flags on; the success dialog then loops back through
                    // OTP_SET_UP_SUCCESS_DIALOG.
                    mvOTPController.updateAccountInfo(clientID, tradingAccSeq, "Y", "Y", null, null,
                            message.getIV(), message.getMessageBody(), null, null);
                    OtpSettingSuccessDialog otpSettingSuccessDialog = new OtpSettingSuccessDialog(SetUpOtpPswActivity.this.context);
                    otpSettingSuccessDialog.setDismissListener(SetUpOtpPswActivity.this, DialogType.OTP_SET_UP_SUCCESS_DIALOG);
                    otpSettingSuccessDialog.show(getLabelString("label_otp_success"));
                }
            });
        }
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        int id = v.getId();
        if (id == R.id.imgBack) {
            // Both back paths clear the default channel's LoginManager cache only when this screen
            // started the login.
            if (!alreadyLoggedIn) {
                LoginManager.Instance(mvAppInstance.getDefaultChannel()).clearCache();
            }
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !alreadyLoggedIn) {
            LoginManager.Instance(mvAppInstance.getDefaultChannel()).clearCache();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the screen offers biometrics again; it needs
        // both 2FA and biometric registration for this account.
        if ((pinCodeType == OTPPinCodeType.GenOtp || pinCodeType == OTPPinCodeType.Verify || pinCodeType == OTPPinCodeType.OtpVerify || pinCodeType == OTPPinCodeType.QRCodeVerify) && getBiometricManager().isBiometricEnable() && mvOTPController.isTFAReg(clientID, tradingAccSeq) && mvOTPController.isBiometricReg(clientID, tradingAccSeq)) {
            BiometricMessage message = new BiometricMessage(); // 请求展示生物识别窗口
            message.setMsgID(pinCodeType.name());// 届时回调的数据中会带有
            // Purpose 2 marks an unlock request, as opposed to the enrollment request (purpose 1)
            // in onAfterDismiss.
            message.setPurpose(2);
            message.setIV(mvOTPController.getIV(clientID, tradingAccSeq));
            message.setMessageBody(mvOTPController.getAIF(clientID, tradingAccSeq));
            getBiometricManager().authenticate(message, new IBiometricIdentifyCallback() {
                @Override
                public void onAuthenticationFail(BiometricStatus status, String errorMsg) {
                    // A failed or cancelled biometric prompt only logs, and the PIN keypad stays
                    // as the fallback.
                    Logr.d("#####onAuthenticationFail:" + errorMsg);
                }

                @Override
                public void onAuthenticationSucceeded(BiometricMessage message) {
                    Logr.d("#####onAuthenticationSucceeded Msgid:" + message.getMsgID());
                    // QRCodeVerify skips the PIN and goes straight to ticket verification;
                    // setOtpTicketVerSuccess finishes the activity later.
                    if (pinCodeType == OTPPinCodeType.QRCodeVerify) {
                        mvOTPController.otpVerification(clientID, tradingAccSeq, otpTicket, authLoginCategory);
                        return;
                    }
                    // An empty targetFunctionCode opens nothing, so OtpVerify and Verify simply
                    // close.
                    if (!Utils.isNullOrEmpty(targetFunctionCode)) {
                        startActivity(targetFunctionCode, new ActivityLaunchArgument(clientID, tradingAccSeq)); //跳转到指定的功能
                    }
                    finish();

                }
            });
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        imgBack.setOnClickListener(this);
        keyBoardAdapter.setOnPswKeyClickListener(new OTPPswKeyBoardAdapter.OnPSWKeyClickListener() {
            @Override
            public void onItemClick(String value, boolean isDelete) {
                // Empty key values are ignored; otherwise only the first character of the value is
                // appended.
                if (Utils.isNullOrEmpty(value)) {
                    return;
                }
                if (isDelete) {
                    verifyCodeInputView.removeLastChar();
                } else {
                    verifyCodeInputView.appendChar(value.charAt(0));
                }
            }
        });
        verifyCodeInputView.setInputFinishListener(new ttlVerifyCodeInputView.InputFinishListener() {
            @Override
            public void onInputFinish(String text, boolean isFinish) {
                // Acts only when the input view reports it is full; partial input is ignored.
                if (isFinish) {
                    if (OTPPinCodeType.Setup == pinCodeType || pinCodeType == OTPPinCodeType.Register) {
                        if (Utils.isNullOrEmpty(firstPin)) {
                            firstPin = text;
                            txtPswTips.setText(getLabelString("label_reconfirm_security_psw_tips"));
                            // Clears the dots so the same view can take the confirmation entry.
                            verifyCodeInputView.setText("");
                        } else {
                            secondPin = text;
                            onPinInputFinished();
                        }
                    } else {
                        // Single-entry modes fill both fields, so the equality check in
                        // onPinInputFinished cannot fail for them.
                        firstPin = text;
                        secondPin = text;
                        onPinInputFinished();
                    }
                }

            }
        });
    }

    // otp 注册状态通知
    @Override
    public void setOTPRegStatus(ResponseStatus responseStatus, String loginID, String clientID) {
        // Only this one status is handled; every other status is ignored here.
        if (responseStatus == ResponseStatus.SpecialError_HKSFOE00310) {
            dismissLoading();
            // A joint-account biometric login keeps its action; any other action is replaced by
            // the joint iToken action before function "110027" opens.
            if (mvAppInstance.getLastLoginAction() != AuthLoginAction.JABiometric) {
                mvAppInstance.setLastLoginAction(AuthLoginAction.JAIToken);
            }
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            // Uses the activity's own fields, not the loginID and clientID passed into this
            // method.
            argument.setArgumentValue(this.loginID);// userID
            argument.setArgumentValue5(this.clientID); // clientID
            argument.setArgumentValue6(tradingAccSeq); // acctSeq
            startActivity("110027", argument);
            finish();
        }
    }

    @Override
    public void setOtpTicketVerSuccess(boolean result, String errorMsg) {
        dismissLoading();
        Logr.d("###do otp scan ticket ver:" + result);
        // Only a successful QRCodeVerify sets RESULT_OK; in every other case the caller gets
        // Android's default RESULT_CANCELED, since the activity always finishes.
        if (result && pinCodeType == OTPPinCodeType.QRCodeVerify) {
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * Token PIN 验证结果
     */
    @Override
    public void setValidateTokenPin(boolean result) {
        super.setValidateTokenPin(result);
        dismissLoading();
        // A wrong token PIN keeps the screen open after the toast so the user can try again.
        if (!result) {
            ToastUtils.showToast(getLabelString("label_token_pin_error"));
            hideDialog();
            return;
        }
        // Only QRCodeVerify continues to ticket verification after the token PIN is accepted.
        if (pinCodeType == OTPPinCodeType.QRCodeVerify) {
            mvOTPController.otpVerification(clientID, tradingAccSeq, otpTicket, authLoginCategory);
        }
    }
}
