/*
 * Requests an SMS verification code as soon as the screen appears, lets the user type it, and
 * submits it to confirm the OTP registration. findViewById looks up and themes the views, and it
 * also assigns rootLayout. initData then posts requestVerCode on that layout, so findViewById has
 * to run first. requestVerCode decodes the stored AIF and passes its two parts to
 * OTPController.otpTicketReg; setOtpRegSuccess unlocks the code field and keeps a successful
 * reply. Submitting sends the typed code with a client and auth ID to otpTicketRegVerification,
 * and a successful setOtpVerSuccess opens the next screen and closes this one.
 */
package ttl.android.winvest.ui.otp;

import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextLinkChangeView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.Base32String;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.admin.OTPController;
import ttl.android.winvest.custom_control.safeKeyboard.SecurityEditTextLayout;
import ttl.android.winvest.custom_control.ttlButtonMaskView;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.UrlInfo;
import ttl.android.winvest.model.ui.otp.OTPRegResp;
import ttl.android.winvest.model.ui.otp.OTPRegVerResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.AbsLoginBaseActivity;

public class OtpMigrationActivity extends AbsLoginBaseActivity {
    private ttlTextView phoneNumText;
    private EditText verifyCodeInput;
    private ttlTextView sendCountDownText;
    private ttlTextLinkChangeView termsLinkView;
    private ttlButtonMaskView submitButton;
    private ttlLinearLayout rootLayout;

    /**
     * Holds the last successful registration reply, stored by setOtpRegSuccess. It stays null
     * until then, and onClickEvent prefers its client and auth IDs over locally derived ones.
     */
    private OTPRegResp regResponse;

    private final int resendIntervalMillis = 60 * 1000;
    private CountDownTimer countDownTimer;

    private OTPController otpController = new OTPController(this);

    public OtpMigrationActivity() {
        super(true);
    }

    @Override
    public int layout() {
        return R.layout.activity_otp_migration;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        if (null != mvHeaderControl) {
            mvHeaderControl.setTitle(getLabelString("otp_sms_2fa_title"));
        }
        phoneNumText = (ttlTextView) findViewById(R.id.txtPhoneNum);
        // The code field sits inside a SecurityEditTextLayout; the plain EditText is taken from it
        // below and set up for numeric input.
        SecurityEditTextLayout v = (SecurityEditTextLayout) findViewById(R.id.etVerifyCode);
        // The company setting is read and cast to Boolean; when it is true, the layout's keyboard
        // model is switched before the field is configured.
        boolean securityKeypadEnable = (Boolean)
                WinvestConfig.getInstance().getCompanyProperty("SecurityKeypadEnable" + "OnlyPswEnable");
        if (securityKeypadEnable) {
            v.setKeyboardModel(0);
        }
        verifyCodeInput = v.getSecurityEditText();
        verifyCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter caps the code at eight characters, so extra typed digits are dropped.
        verifyCodeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        v.setRandom(false);
        v.setKeyboardType(1);
        sendCountDownText = (ttlTextView) findViewById(R.id.txtSendCountDown);

        termsLinkView = (ttlTextLinkChangeView) findViewById(R.id.txtTermsAndConditions);
        submitButton = (ttlButtonMaskView) findViewById(R.id.btnSubmit);
        // This call must come after the lookups above, because applyThemeColors styles
        // phoneNumText, verifyCodeInput, sendCountDownText, termsLinkView and submitButton. It
        // also assigns rootLayout, which initData posts the first code request on.
        applyThemeColors();

        // disable the submit button and code input until the code request has succeeded
        submitButton.setEnabled(false);
        verifyCodeInput.setEnabled(false);
    }

    private void applyThemeColors() {
        rootLayout = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        rootLayout.setBackgroundColorRscID("sys_bg_color");

        ttlLinearLayout totpCode = (ttlLinearLayout) findViewById(R.id.layoutOtpCode);
        totpCode.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView totpLabel = (ttlTextView) findViewById(R.id.txtPhoneNumLabel);
        totpLabel.setTextColorRscID("sys_font_color");

        // phone number
        phoneNumText.setTextColorRscID("sys_font_color");
        // verify code
        ttlTextView txtVerifyCodeLabel = (ttlTextView) findViewById(R.id.txtVerifyCodeLabel);
        txtVerifyCodeLabel.setTextColorRscID("sys_font_sub_color");

        verifyCodeInput.setHint(getLabelString("label_fill_in"));
        verifyCodeInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        verifyCodeInput.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        Drawable bottomLine = SkinEngineManager.getInstance().getDrawable("bg_btn_layer_bottom_theme");
        verifyCodeInput.setBackground(bottomLine);

        sendCountDownText.setTextColorRscID("sys_font_light_color");

        rootLayout.changeLanguage();
        rootLayout.onThemeChanged();

        submitButton.setLabelID("label_submit");
        // The agreement template is filled with the link label, and the same label is passed to
        // setLinkText as the clickable part, so the link matches the words inside the sentence
        // exactly.
        String terms = String.format(getLabelString("label_otp_agreem"), getLabelString("label_otp_agreem_link"));
        termsLinkView.setLinkText(terms, new String[]{getLabelString("label_otp_agreem_link")}, false, SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));

    }

    @Override
    public void initData() {
        super.initData();
        // request the code shortly after the page is shown
        rootLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestVerCode();
            }
        }, 200);
    }

    @Override
    public void setListener() {
        super.setListener();
        submitButton.setOnClickListener(this);
        sendCountDownText.setOnClickListener(this);
        termsLinkView.setListener(new ttlTextLinkChangeView.LinkClickCallBack() {
            @Override
            public void onLinkClick(String defaultColorText) {
                UrlInfo urlinfo = mvAppInstance.getDisclaimerInfo("SMSOtpUrlInfo");
                openWebView(getLabelString("label_otp_agreem_link"), urlinfo.getFileName(), urlinfo.getCertBypass());
            }
        });
        verifyCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit re-reads the whole field. The button is enabled when the trimmed text
                // is non-empty and disabled again when it becomes empty.
                String verifyCode = Utils.trim(verifyCodeInput.getText());
                submitButton.setEnabled(!Utils.isNullOrEmpty(verifyCode));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void requestVerCode() {
        // The AIF comes from the login manager of the default channel. When none is stored, the
        // user sees the SYSTEM002 message and no request is sent.
        String aif = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getAIF();
        if (Utils.isNullOrEmpty(aif)) {
            Logr.d("########AIF is empty");
            ToastUtils.showToast(getLabelString("SYSTEM002"));
            return;
        }
        // The decoded text is split at the first colon only, so later colons stay in the second
        // part; for example "A:B:C" gives "A" and "B:C". With no colon there is one part, and the
        // request is abandoned with the same message.
        String[] aifSpt = new String(Base32String.decode(aif)).split(":", 2);
        if (aifSpt.length < 2) {
            Logr.d("#####Client ID or password is empty!");
            ToastUtils.showToast(getLabelString("SYSTEM002"));
            return;
        }
        // Both parts are passed in order, with an empty string as the third argument.
        otpController.otpTicketReg(aifSpt[0], aifSpt[1], "");
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.btnSubmit) { // submit
            String otpCode = getTexRawValue(verifyCodeInput);
            if (Utils.isNullOrEmpty(otpCode)) {
                return; // no way to submit an empty otp value
            }
            // use the server returned data, or the current client ID and its SHA256 hash
            String clientId, authId;
            // The code field only becomes editable after a successful code request, so the stored
            // reply is normally present here. The SHA-256 fallback is used only when no reply was
            // kept.
            if (regResponse != null) {
                clientId = Utils.trim(regResponse.getClientID());
                authId = Utils.trim(regResponse.getAuthID());
            } else {
                clientId = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentClientID(false);
                authId = Utils.getSHA256String(clientId);
            }
            otpController.otpTicketRegVerification(clientId, authId, otpCode);
        } else if (v.getId() == R.id.txtSendCountDown) {
            // Tapping the countdown text requests a new code through the same path as the first
            // request, including its AIF checks.
            requestVerCode();
        }
    }

    @Override
    public void afterSubmit(UIModelBase result) {
        // Dismisses the loading dialog opened in beforeSubmit before the base class handles the
        // result.
        hideDialog();
        super.afterSubmit(result);
    }

    @Override
    public void beforeSubmit() {
        showLoadingDialog();
        super.beforeSubmit();
    }

    @Override
    public void setOtpRegSuccess(boolean done, OTPRegResp result) {
        // The field follows the latest outcome: a failed request disables it again even after an
        // earlier success. regResponse still keeps the last successful reply.
        verifyCodeInput.setEnabled(done);
        if (done) {
            regResponse = result;
        }
    }

    @Override
    public void setOtpVerSuccess(boolean done, OTPRegVerResp result) {
        // Only success leaves the screen: activity code 160009 is launched with an empty argument
        // and this activity is finished. On failure the user stays here and can retry.
        if (done) {
            startActivity("160009", new ActivityLaunchArgument());
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
