/*
 * Joint-account holder authorization screen that repeats the login with an extra ID number typed
 * by the user. The login ID, password, captcha code, captcha ID, trading client ID and account
 * sequence arrive as six launch arguments. On confirm, loginWithInput picks which
 * mvOTPController.login call to make, based on two-factor registration and the last login action.
 * The input getters give the base class these stored values. loginNotifiable starts post-login
 * work once all three logins have completed. Both setLoginSuccess overloads clear the done flag
 * when the user is still not logged in, so a retry can run the work again. Back leads to function
 * 000002.
 */
package ttl.android.winvest.ui.home;

import android.view.KeyEvent;
import android.view.View;

import com.welnerix.android.view.ttlButton;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import ttl.android.utility.TextViewUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.model.enums.AuthLoginAction;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.otp.OTPRegResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.baseui.ActivityManager;
import ttl.android.winvest.ui.baseui.AfterLoginBaseActivity;

public class AuthHolderActivity extends AfterLoginBaseActivity {

    private String loginId;
    private String loginPassword;
    private String captchaCode;
    /**
     * Defaults to an empty string; the other credential fields stay null unless a matching launch
     * argument is found.
     */
    private String captchaId = "";
    private String tradingClientId;
    private String tradingAccSeq;
    private ttlEditText idNumEdit;
    private ttlButton confirmButton;

    public AuthHolderActivity() {
        super(true);
    }

    /**
     * Opens function 000002 and closes every other activity except that screen's class.
     */
    private void returnToHome() {
        startActivity("000002", new ActivityLaunchArgument(true));
        Class cls = mvAppInstance.getTargetFunctionClass("000002");
        ActivityManager.getInstance().finishAllActivityExcept(cls);
    }

    private void setupViews() {
        ttlLinearLayout root = (ttlLinearLayout) this.findViewById(R.id.rootLayout);

        // Theme
        root.setBackgroundColorRscID("sys_section_bg_color");
        // Pressed, normal and disabled button states each take their fill and stroke from one
        // colour resource.
        confirmButton.setBackground(TextViewUtils.buttonStateBackground(TextViewUtils.ButtonState.StatePressed.setBackGroundColor("bg_step_unselect_color").setStrokeColor("bg_step_unselect_color")
                , TextViewUtils.ButtonState.StateNormal.setBackGroundColor("sys_comment_btn_bg_color").setStrokeColor("sys_comment_btn_bg_color")
                , TextViewUtils.ButtonState.StateNotEnable.setBackGroundColor("sys_btn_uneable_bg_color").setStrokeColor("sys_btn_uneable_bg_color")));

        ttlTextView tips = (ttlTextView) findViewById(R.id.txtTips);
        // The tips text shows only when the company property TFAAgreementEnable is true; the cast
        // expects a Boolean value.
        tips.setVisibility(((boolean) mvAppInstance.getCompanyProperty("TFAAgreementEnable")) ? View.VISIBLE : View.GONE);

        root.onThemeChanged();
        root.changeLanguage();
    }

    private void loginWithInput(String input) {
        //finish login before do join acc auth.
        Logr.e("###finish login before do join acc login");
        // Cleared so that loginNotifiable treats the coming round of login completions as new and
        // runs the post-login work again.
        mvIsDoCompleted = false;

        String clientId = loginId;
        // Three cases: TFA registered and last action not JAPin logs in with the stored token code
        // and no password; TFA registered after JAPin logs in with password and captcha; not
        // registered passes the fifth flag as true with password and captcha. In every case the
        // typed ID number is the last argument.
        if (mvOTPController.isTFAReg(tradingClientId, tradingAccSeq)) {
            if (mvAppInstance.getLastLoginAction() != AuthLoginAction.JAPin) {
                String tfa = mvITokenController.getITokenInfo(tradingClientId, tradingAccSeq).getTFADAN();
                mvOTPController.login(clientId, "", true, "", false, "", "", tfa, input);
            } else {
                //do join acc login.
                mvOTPController.login(clientId, loginPassword, false, "", false, captchaId, captchaCode, "", input);
            }
        } else {
            //do join acc register login.
            mvOTPController.login(clientId, loginPassword, false, "", true, captchaId, captchaCode, "", input);
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_auth_holder;
    }

    @Override
    public void findViewById() {
        super.findViewById();

        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("label_joint_auth_title"));
        }

        idNumEdit = (ttlEditText) findViewById(R.id.edtIdNum);
        confirmButton = (ttlButton) findViewById(R.id.btn_confirm);

        setupViews();
    }

    @Override
    public void initData() {
        super.initData();

        // Each argument is taken only when it is a String; otherwise the field keeps its default.
        if (mvArgumentValue != null) {
            if (mvArgumentValue.getArgumentValue() instanceof String) {
                this.loginId = (String) mvArgumentValue.getArgumentValue();
            }
            if (mvArgumentValue.getArgumentValue2() instanceof String) {
                this.loginPassword = (String) mvArgumentValue.getArgumentValue2();
            }
            if (mvArgumentValue.getArgumentValue3() instanceof String) {
                this.captchaCode = (String) mvArgumentValue.getArgumentValue3();
            }
            if (mvArgumentValue.getArgumentValue4() instanceof String) {
                this.captchaId = (String) mvArgumentValue.getArgumentValue4();
            }
            if (mvArgumentValue.getArgumentValue5() instanceof String) {
                this.tradingClientId = (String) mvArgumentValue.getArgumentValue5();
            }
            if (mvArgumentValue.getArgumentValue6() instanceof String) {
                this.tradingAccSeq = (String) mvArgumentValue.getArgumentValue6();
            }
        }
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        Logr.d(String.format("****auth holder login in ws completed (%s)", LoginManager.Instance(this.mvAppInstance.getDefaultChannel()).isLoginCompleted()));
        Logr.d(String.format("****auth holder login in cms completed (%s)", LoginManager.Instance(ServerChannel.CMS).isLoginCompleted()));
        Logr.d(String.format("****auth holder login in mds completed (%s)", MDSManager.getInstance().isLoginCompleted()));
        Logr.d(String.format("****auth holder login do completed (%s)", mvIsDoCompleted));
        if (!mvIsDoCompleted && LoginManager.Instance(this.mvAppInstance.getDefaultChannel()).isLoginCompleted() && LoginManager.Instance(ServerChannel.CMS).isLoginCompleted() && MDSManager.getInstance().isLoginCompleted()) {
            mvIsDoCompleted = true;
            Logr.d("****auth holder login in all completed");
            if (isLogin()) {
                mvOTPController.doBackgroundLoading();
                doAfterLoginChecking();
            } else {
                dismissLoading();
            }
        }
    }

    @Override
    public void setListener() {
        super.setListener();

        confirmButton.setOnClickListener(this);

        mvHeaderControl.setBackImp(new PageHeaderControl.BackImp() {
            @Override
            public void back() {
                returnToHome();
            }
        });
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);

        if (v.getId() == R.id.btn_confirm) {
            // With no login ID, confirm does nothing except log.
            if (Utils.isNullOrEmpty(loginId)) {
                Logr.d("## do join acc holder login client id is empty");
                return;
            }

            String input = getTexRawValue(idNumEdit);

            // An empty ID number shows a prompt toast instead of starting a login.
            if (!Utils.isNullOrEmpty(input)) {
                loginWithInput(input);
            } else {
                ToastUtils.showToast(getLabelString("label_joint_auth_input_tip"));
            }
        }
    }

    // 增加返回按钮
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key returns home and reports the event as not handled, without calling the base
        // handler.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            returnToHome();
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public String getInputLoginID() {
        // These overrides return the values from the launch arguments, not anything typed on this
        // screen.
        return loginId;
    }

    @Override
    public String getInputLoginPw() {
        return loginPassword;
    }

    @Override
    public String getInputCaptchaCode() {
        return captchaCode;
    }

    @Override
    public String getInputCaptchaID() {
        return captchaId;
    }

    @Override
    public void setOtpRegSuccess(boolean isSuccess, OTPRegResp otpResp) {
        super.setOtpRegSuccess(isSuccess, otpResp);

        // The screen closes only on a successful registration.
        if (isSuccess) {
            finish();
        }
    }

    @Override
    public void setLoginSuccess(boolean isMobileTickLvl, boolean isSCO) {
        super.setLoginSuccess(isMobileTickLvl, isSCO);
        dismissLoading();

        // A failed login clears the done flag so the next confirm can complete the flow again.
        if (!isLogin()) {
            mvIsDoCompleted = false;
        }
    }

    @Override
    public void setLoginSuccess(boolean isSuccess) {
        super.setLoginSuccess(isSuccess);
        dismissLoading();

        // Same reset as the two-argument overload, for the single-result login callback.
        if (!isLogin()) {
            mvIsDoCompleted = false;
        }

    }
}
