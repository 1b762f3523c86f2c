/*
 * Sets up biometric login from an account and trading PIN. The login button checks both fields and
 * opens a disclaimer screen. Accepting it, or a successful OTP ticket verification, calls
 * registerOtpTicket, which builds an RSA-encrypted token and submits the registration through
 * OTPController. setOtpRegSuccess then decrypts the returned key and starts a biometric prompt
 * with an AuthCallback, and the success dialog's dismissal closes this screen. On start, a captcha
 * is fetched only when company settings enable captcha and disable biometric login.
 */
package ttl.android.winvest.ui.otp;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.biometric.BiometricMessage;
import com.welnerix.log.Logr;
import com.welnerix.utility.RSAUtils;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.security.interfaces.RSAPublicKey;
import java.util.Map;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.admin.OTPController;
import ttl.android.winvest.custom_control.safeKeyboard.SecurityEditTextLayout;
import ttl.android.winvest.keystore.LocalKeyStoreManager;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.AppParamInfoResp;
import ttl.android.winvest.model.ui.admin.VerificationCodeResp;
import ttl.android.winvest.model.ui.otp.OTPRegResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.thirdsdk.ThirdPartySDKManager;
import ttl.android.winvest.ui.baseui.AbsLoginBaseActivity;

public class BiometricLoginActivity extends AbsLoginBaseActivity
{

    private boolean captchaLoading = false;
    private boolean captchaEnabled = false;
    private boolean biometricLoginEnabled = false;
    /**
     * This field is package-private because AuthCallback and AlertDismissListener call
     * updateAccountInfo on it.
     */
    OTPController otpController = new OTPController(this);
    private EditText accountInput;
    private EditText passwordInput;
    private ttlEditText captchaInput;

    private ttlTextView loginButton;

    private ttlImageView captchaImage;

    private ProgressBar loadingProgress;
    /**
     * 构造函数
     */
    public BiometricLoginActivity()
    {
        super(true);
        // Both company properties are read once in the constructor, so they are fixed for the
        // activity's life. The casts need BiometricLoginEnable to be a Boolean and VerificateCode
        // a map whose "Enable" entry is a String.
        biometricLoginEnabled = (Boolean) mvAppInstance.getCompanyProperty("BiometricLoginEnable");
        verificateCodeMap = (Map) mvAppInstance.getCompanyProperty("VerificateCode");
        // Captcha counts as enabled only for exactly "Y"; for example "y" or "N" leaves it off.
        captchaEnabled = ((String) verificateCodeMap.get("Enable")).equals("Y");
    }

    @Override
    public int layout()
    {
        return R.layout.wv_activity_otp_login;
    }

    @Override
    public void beforeSubmit()
    {
        // A captcha request consumes the flag here and gets the inline progress bar; every other
        // request gets the loading dialog.
        if (captchaLoading)
        {
            captchaLoading = false;
            loadingProgress.setVisibility(View.VISIBLE);
        } else
        {
            showLoadingDialog();
        }

        super.beforeSubmit();

    }

    @Override
    public void afterSubmit(UIModelBase inUIModel)
    {

        super.afterSubmit(inUIModel);
        hideDialog();
        // When beforeSubmit ran for this request it has already cleared captchaLoading. So the bar
        // is hidden after each request unless another captcha request has set the flag again.
        if (!captchaLoading)
            loadingProgress.setVisibility(View.GONE);

    }

    @Override
    public void initData()
    {
        super.initData();

        // This is the same condition that shows the captcha row in findViewById. Clearing the
        // input drops a code typed for an earlier image.
        if (!biometricLoginEnabled && captchaEnabled)
        {
            captchaLoading = true;
            otpController.getCaptcha("250", "50");
            if (captchaInput.getText() != null)
                captchaInput.getText().clear();

        }

        // For a logged-in user the account field is filled with the current client ID and locked,
        // so setup applies to that client.
        if (this.isLogin())
        {
            String clientID = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentClientID(false);
            accountInput.setText(clientID);
            accountInput.setEnabled(false);
        }

    }

    private Map verificateCodeMap;

    @Override
    public void findViewById()
    {
        super.findViewById();
        if (mvHeaderControl != null)
        {
            mvHeaderControl.setBackgroundColorRscID("sys_section_bg_color");
            mvHeaderControl.setTitle(getLabelString("label_login_touch_id"));
        }


        loginButton = findViewById(R.id.btnLogin);

        final SecurityEditTextLayout editTexName = (SecurityEditTextLayout) findViewById(R.id.editTexName);
        // The property key is the concatenation "SecurityKeypadEnableOnlyPswEnable"; when it is
        // true the account keypad gets model 0.
        if ((Boolean) WinvestConfig.getInstance().getCompanyProperty("SecurityKeypadEnable"
                + "OnlyPswEnable"))
        {
            editTexName.setKeyboardModel(0);
        }
        accountInput = editTexName.getSecurityEditText();
        accountInput.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        editTexName.setRandom(false);
        editTexName.setKeyboardType(0);

        final SecurityEditTextLayout editTextPassword = (SecurityEditTextLayout) findViewById(R.id.editTextPassword);
        passwordInput = editTextPassword.getSecurityEditText();
        editTextPassword.setRandom(false);
        editTextPassword.setKeyboardType(0);

        captchaInput = findViewById(R.id.editSecurityPassword);
        
        captchaImage = findViewById(R.id.code_img);

        loadingProgress = findViewById(R.id.loadingView);
        ColorStateList colorStateList = ColorStateList.valueOf(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
        loadingProgress.setIndeterminateTintList(colorStateList);

        ttlImageView codeRefresh = findViewById(R.id.code_Refresh);

        ttlLinearLayout codeLayout = findViewById(R.id.codeLayout);

        // The row is hidden when biometric login is enabled or captcha is off. For example,
        // BiometricLoginEnable true hides it even when captcha "Enable" is "Y".
        codeLayout.setVisibility(biometricLoginEnabled || !captchaEnabled ? View.GONE : View.VISIBLE);

        codeRefresh.setOnClickListener(this);

        // applyTheme dereferences accountInput, passwordInput, captchaInput and loginButton, so it
        // must run after they are looked up above.
        applyTheme();

    }

    @Override
    public void setListener()
    {
        super.setListener();
        loginButton.setOnClickListener(this);
    }

    private void applyTheme()
    {
        ttlLinearLayout layoutRoot = findViewById(R.id.layoutRoot);
        layoutRoot.setBackgroundColorRscID("sys_section_bg_color");

        ttlImageView logo = findViewById(R.id.imglogo);
        logo.setImageDrawable(null);
        logo.setDrawableRscID("company_logo");
        logo.setVisibility(View.GONE);

        accountInput.setCompoundDrawablesRelativeWithIntrinsicBounds(
                SkinEngineManager.getInstance().getDrawable("login_icon_account"), null, null, null);
        accountInput.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        accountInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        accountInput.setHint(getLabelString("label_input_acc"));

        ttlTextView divider = findViewById(R.id.accountDivider);
        divider.setBackgroundColorRscID("login_et_stroke_color");

        //密码 输入框
        passwordInput.setCompoundDrawablesRelativeWithIntrinsicBounds(
                SkinEngineManager.getInstance().getDrawable("login_icon_password"), null, null, null);
        passwordInput.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        passwordInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        passwordInput.setHint(getLabelString("label_input_psw"));

        ttlTextView pswDivider = findViewById(R.id.pswDivider);
        pswDivider.setBackgroundColorRscID("login_et_stroke_color");

        //验证码 输入框
        captchaInput.setHint(getLabelString("label_input_captcha"));
        captchaInput.setCompoundDrawablesRelativeWithIntrinsicBounds(
                SkinEngineManager.getInstance().getDrawable("login_security"), null, null, null);
        captchaInput.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        ttlTextView captchaDivider = findViewById(R.id.captchaDivider);
        captchaDivider.setBackgroundColorRscID("login_et_stroke_color");


        loginButton.setTextColorRscID("sys_comment_btn_font_color");
        loginButton.setBackgroundDrawableResID("bg_btn_radius_theme");

        layoutRoot.onThemeChanged();
        layoutRoot.changeLanguage();
    }

    @Override
    public void onClickEvent(View view)
    {
        super.onClickEvent(view);

        // An empty account shows LOGIN002 and an empty PIN shows LOGIN003, and either stops before
        // the disclaimer opens. Registration itself only starts from onActivityResult or
        // setOtpTicketVerSuccess.
        if (view.getId() == R.id.btnLogin)
        {
            String account = getTexRawValue(accountInput);
            String password = getTexRawValue(passwordInput);

            if (Utils.isNullOrEmpty(account))
            {
                ToastUtils.showToast(getLabelString("LOGIN002"));
                return;
            }
            if (Utils.isNullOrEmpty(password))
            {
                ToastUtils.showToast(getLabelString("LOGIN003"));
                return;
            }

            String biometricDisclaimerInfoUrl = WinvestConfig.getInstance().getDisclaimerInfoUrl(
                    "BiometricDisclaimerInfo");

            ActivityLaunchArgument arg = new ActivityLaunchArgument();
            arg.setArgumentValue2(biometricDisclaimerInfoUrl);

            // onActivityResult matches this request code to resume registration when the
            // disclaimer screen returns.
            arg.setRequestCode(9963);

            startActivityForResult("110063", arg);


        }
        // Setting the flag makes the new image load with the inline bar instead of the loading
        // dialog.
        if (view.getId() == R.id.code_Refresh)
        {
            captchaLoading = true;
            otpController.getCaptcha("250", "50");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {


        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9963)
        {

            if (resultCode == RESULT_OK)
            {
                // Registration continues only for RESULT_OK with the "AppTC" extra equal to "Y";
                // any other result leaves the form as it is. The account and PIN are read again
                // from the fields.
                if ("Y".equals(data.getStringExtra("AppTC")))
                {
                    String account = getTexRawValue(accountInput);
                    String password = getTexRawValue(passwordInput);
                    registerOtpTicket(account, password);
                }
            }

        } else if (requestCode == 9995)
        {
            // For the SMS consent result, the OTP extracted from the message by
            // ThirdPartySDKManager is passed to the controller. A refusal or cancel is only
            // logged.
            if (resultCode == RESULT_OK && data != null)
            {
                String smsMsg = data.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
                Logr.d("SMS received");
                otpController.onSmsOtpRetrieved(ThirdPartySDKManager.getInstance().getSmsOTP(smsMsg));
            } else
            {
                Logr.d("User denied SMS consent or cancelled.");
            }
        }

    }

    @Override
    public void onAfterDismiss(DialogType inDialogType, Object inObject)
    {
        super.onAfterDismiss(inDialogType, inObject);

        // AuthCallback registers this activity as the success dialog's dismiss listener with this
        // type, so closing that dialog ends the screen.
        if (inDialogType == DialogType.OTP_SET_UP_SUCCESS_DIALOG)
        {
            finish();
        }

    }


    @Override
    public void setOtpTicketVerSuccess(boolean resp, String clientId)
    {
        super.setOtpTicketVerSuccess(resp, clientId);

        // A verified ticket reruns registration with the current field values, the same as
        // accepting the disclaimer.
        if (resp)
        {
            String account = getTexRawValue(accountInput);
            String password = getTexRawValue(passwordInput);
            registerOtpTicket(account, password);
        }

    }


    private void registerOtpTicket(String clientId, String tradingPin)
    {
        // The button stays disabled until setOtpRegSuccess re-enables it, whatever the outcome.
        loginButton.setEnabled(false);

        String outToken = "";

        AppParamInfoResp appParamInfoResp = WinvestConfig.getInstance().getAppParamInfo();

        if (appParamInfoResp != null)
        {
            // The plaintext is clientId|deviceId|public key hex, for example "A123|dev9|<key
            // hex>". It is encrypted with the RSA modulus and exponent from the app parameters.
            StringBuilder builder = new StringBuilder("");
            builder.append(clientId);
            builder.append("|");
            String syssAKeyCryptoPublicKey = LocalKeyStoreManager.getInstance().getABPublicKeyHex("abKeyCrypto");
            builder.append(LoginManager.Instance(
                    mvAppInstance.getDefaultChannel()).getAppDeviceID());
            builder.append("|");
            builder.append(syssAKeyCryptoPublicKey);

            RSAPublicKey publicKey = RSAUtils.getPublicKey(appParamInfoResp.getRSAModulus(),
                    appParamInfoResp.getRSAExponents());

            try
            {
                outToken = RSAUtils.encryptByPublicKey(builder.toString(), publicKey);

            } catch (Exception e)
            {
                e.printStackTrace();
            }

            // With company-side encryption the PIN is replaced by encryptPIN's result; otherwise
            // it is sent as entered.
            boolean isEncryptMethodByCompany = appParamInfoResp.getEncryptMethodByCompany();
            if (isEncryptMethodByCompany)
            {
                tradingPin = mvAppInstance.encryptPIN(clientId, tradingPin);
            }
        }

        // When app parameters are absent, this request carries an empty token and the PIN as
        // entered.
        otpController.otpTicketReg(clientId, tradingPin, LoginManager.Instance(
                mvAppInstance.getDefaultChannel()).getAppDeviceID(), "Dummy", "", "", outToken);

    }
 
    
    @Override
    public void setCaptcha(VerificationCodeResp captchaResp)
    {

        // The image is decoded from the response's captcha field after the old background is
        // cleared.
        if (captchaEnabled && captchaResp != null)
        {
            //验证码图片
            captchaImage.setBackgroundDrawable(null);
            captchaImage.setBackgroundDrawable(Utils.decodeDrawable(captchaResp.getCaptcha()));

        }
        if (!captchaLoading)
            loadingProgress.setVisibility(View.GONE);

    }

    @Override
    public void setOtpRegSuccess(boolean resp, OTPRegResp tokenResp)
    {
        super.setOtpRegSuccess(resp, tokenResp);
        // The button is re-enabled on failure too, so the user can try again.
        loginButton.setEnabled(true);
        if (resp)
        {
            // The auth key is decrypted under the "abKeyCrypto" alias, whose public key went into
            // the registration token. An empty result ends the flow without a prompt.
            String publicKey = LocalKeyStoreManager.getInstance().decrypt("abKeyCrypto", tokenResp.getAuthKey());
            if (!Utils.isNullOrEmpty(publicKey))
            {
                String clientId = Utils.trim(tokenResp.getClientID());
                String tradingAccSeq = Utils.trim(tokenResp.getTradingAccSeq());

                BiometricMessage biometricMessage = new BiometricMessage();
                biometricMessage.setMsgID("RegBiometricLogin");
                biometricMessage.setPurpose(1);
                // The body is clientId|decrypted key, for example "A123|<key>"; AuthCallback
                // stores it with the IV the authentication returns.
                biometricMessage.setMessageBody(clientId.concat("|").concat(publicKey));
                getBiometricManager().authenticate(biometricMessage, new AuthCallback(this, clientId, tradingAccSeq));
            }

        }
    }


}
