/*
 * Signs the user in with account, password and an optional captcha to re-register two-factor
 * authentication. The constructor reads the company "VerificateCode" map to decide whether a
 * captcha is shown. m_CheckCaptchaFlag marks captcha fetches, so beforeSubmit shows an inline
 * progress bar for them and a loading dialog for the login request. The login button checks both
 * fields and then calls otpRegistration. On success, the captcha id and the typed captcha go with
 * the response to function "160001" in Setup mode.
 */
package ttl.android.winvest.ui.otp;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.util.Map;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.admin.OTPController;
import ttl.android.winvest.custom_control.safeKeyboard.SecurityEditTextLayout;
import ttl.android.winvest.model.enums.OTPPinCodeType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.VerificationCodeResp;
import ttl.android.winvest.model.ui.otp.OTPRegResp;
import ttl.android.winvest.ui.baseui.AbsLoginBaseActivity;

public class OtpLoginActivity extends AbsLoginBaseActivity {
    /**
     * Set to true right before each getCaptcha call, and cleared by beforeSubmit once it picks the
     * progress bar. Example: the refresh tap sets it; beforeSubmit sees true, resets it and shows
     * the bar. afterSubmit then sees false and hides the bar again.
     */
    private boolean m_CheckCaptchaFlag = false;
    private Map<String, String> verificateCodeMap;
    /**
     * True only when the map's "Enable" value equals "Y".
     */
    private boolean enableCaptcha = false;
    private VerificationCodeResp mVerificationCodeResp;

    private ttlImageView codeImage;
    private ttlEditText captchaEditText;
    private EditText accountEditText;
    private EditText passwordEditText;
    private ProgressBar loadingProgressBar;
    private ttlTextView loginButton;
    private OTPController otpController;

    public OtpLoginActivity() {
        super(true);
        otpController = new OTPController(this);
        // The company map is read in the constructor and is expected to hold an "Enable" entry.
        verificateCodeMap = (Map<String, String>) mvAppInstance.getCompanyProperty("VerificateCode");
        enableCaptcha = verificateCodeMap.get("Enable").equals("Y");
    }

    private void applyTheme() {
        ttlLinearLayout logoutLayout = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        logoutLayout.setBackgroundColorRscID("sys_section_bg_color");

        ttlImageView view = (ttlImageView) findViewById(R.id.imglogo);
        // The current image is cleared first, and then the skinned logo is set.
        view.setImageDrawable(null);
        view.setDrawableRscID("company_logo");

        accountEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance()
                .getDrawable("login_icon_account"), null, null, null);
        accountEditText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        accountEditText
                .setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        accountEditText.setHint(getLabelString("label_input_acc"));
        ttlTextView accountDivider = (ttlTextView) findViewById(R.id.accountDivider);
        accountDivider.setBackgroundColorRscID("login_et_stroke_color");

        passwordEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance()
                .getDrawable("login_icon_password"), null, null, null);
        passwordEditText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        passwordEditText.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        passwordEditText.setHint(getLabelString("label_input_psw"));
        ttlTextView pwdDivider = (ttlTextView) findViewById(R.id.pswDivider);
        pwdDivider.setBackgroundColorRscID("login_et_stroke_color");

        captchaEditText.setHint(getLabelString("label_input_captcha"));
        captchaEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("login_security"),
                null, null, null);
        captchaEditText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        ttlTextView captchaDivider = (ttlTextView) findViewById(R.id.captchaDivider);
        captchaDivider.setBackgroundColorRscID("login_et_stroke_color");

        loginButton.setTextColorRscID("sys_comment_btn_font_color");
        loginButton.setBackgroundDrawableResID("bg_btn_radius_theme");

        logoutLayout.onThemeChanged();
        logoutLayout.changeLanguage();
    }

    @Override
    public void afterSubmit(UIModelBase model) {
        super.afterSubmit(model);
        hideDialog();
        // beforeSubmit has already cleared the flag for captcha fetches, so the bar is hidden here
        // after those requests too.
        if (!m_CheckCaptchaFlag) {
            loadingProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeSubmit() {
        // The indicator is chosen first, and only then is the base class's beforeSubmit called.
        if (m_CheckCaptchaFlag) {
            m_CheckCaptchaFlag = false;
            loadingProgressBar.setVisibility(View.VISIBLE);
        } else {
            showLoadingDialog();
        }
        super.beforeSubmit();
    }

    @Override
    public void findViewById() {
        super.findViewById();
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("label_re_register_2fa"));
        }
        loginButton = (ttlTextView) findViewById(R.id.btnLogin);
        SecurityEditTextLayout account = (SecurityEditTextLayout) findViewById(R.id.editTexName);
        Boolean isOnlyPasswordEnable = (Boolean) WinvestConfig.getInstance()
                .getCompanyProperty("SecurityKeypadEnable".concat("OnlyPswEnable"));
        // In this mode the account field is given keyboard model 0. The field then uses a
        // non-random keypad of type 0, as the password field does.
        if (isOnlyPasswordEnable) {
            account.setKeyboardModel(0);
        }
        accountEditText = account.getSecurityEditText();
        accountEditText.setInputType(97);
        account.setRandom(false);
        account.setKeyboardType(0);


        SecurityEditTextLayout psw = (SecurityEditTextLayout) findViewById(R.id.editTextPassword);
        passwordEditText = psw.getSecurityEditText();
        psw.setRandom(false);
        psw.setKeyboardType(0);


        captchaEditText = (ttlEditText) findViewById(R.id.editSecurityPassword);
        codeImage = (ttlImageView) findViewById(R.id.code_img);
        loadingProgressBar = (ProgressBar) findViewById(R.id.loadingView);
        ColorStateList color = ColorStateList.valueOf(SkinEngineManager.getInstance()
                .getColorByRscId("sys_font_light_color"));
        loadingProgressBar.setIndeterminateTintList(color);
        ttlImageView getCodeImage = (ttlImageView) findViewById(R.id.code_Refresh);
        ttlLinearLayout codeLayout = (ttlLinearLayout) findViewById(R.id.codeLayout);
        // The captcha row is hidden when the captcha is off, although the refresh icon still gets
        // its click listener.
        codeLayout.setVisibility(enableCaptcha ? View.VISIBLE : View.GONE);
        getCodeImage.setOnClickListener(this);
        applyTheme();
    }

    @Override
    public void initData() {
        super.initData();
        // The first captcha loads when the screen starts, and any captcha text already typed is
        // cleared.
        if (enableCaptcha) {
            m_CheckCaptchaFlag = true;
            otpController.getCaptcha("250", "50");
            if (captchaEditText.getText() != null) {
                captchaEditText.getText().clear();
            }
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_otp_login;
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);

        // Reload the captcha image
        if (v.getId() == R.id.code_Refresh) {
            m_CheckCaptchaFlag = true;
            otpController.getCaptcha("250", "50");
        }

        if (v.getId() == R.id.btnLogin) {
            String account = getTexRawValue(accountEditText);
            String psw = getTexRawValue(passwordEditText);

            // Empty account or password stops here with a toast. The captcha text is not checked
            // before sending.
            if (Utils.isNullOrEmpty(account)) {
                ToastUtils.showToast(getLabelString("LOGIN002"));
                return;
            }
            if (Utils.isNullOrEmpty(psw)) {
                ToastUtils.showToast(getLabelString("LOGIN003"));
                return;
            }
            otpController.otpRegistration(account, mvAppInstance.getClientTradingAccSeqIdentify(), psw, "");
        }
    }

    @Override
    public void setCaptcha(VerificationCodeResp bean) {
        mVerificationCodeResp = bean;
        // The image is rebuilt from the response's captcha string only when the captcha is on and
        // a response came back. The old background is cleared first.
        if (enableCaptcha && mVerificationCodeResp != null) {
            codeImage.setBackgroundDrawable(null);
            codeImage.setBackgroundDrawable(Utils.decodeDrawable(mVerificationCodeResp.getCaptcha()));
        }
        // After a captcha fetch the flag is already false by now, so the progress bar is hidden.
        if (!m_CheckCaptchaFlag) {
            loadingProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        loginButton.setOnClickListener(this);
    }

    @Override
    public void setOtpRegSuccess(boolean isSuccess, OTPRegResp Response) {
        if (isSuccess) {
            // The captcha id and the typed text are joined with a colon. Example: id "k9" and
            // typed "ab12" give "k9:ab12"; without a response the id is "", giving ":ab12".
            String verifyCode = Utils.trim(captchaEditText.getText());
            String captchaId = mVerificationCodeResp == null ? "" : mVerificationCodeResp.getCaptchaId();
            String captcha = String.format("%s:%s", captchaId, verifyCode);
            // A failed registration does nothing here, and the user stays on this screen.
            ActivityLaunchArgument args = new ActivityLaunchArgument(Response, OTPPinCodeType.Setup, captcha, Boolean.FALSE);
            startActivity("160001", args);
        }
    }

}
