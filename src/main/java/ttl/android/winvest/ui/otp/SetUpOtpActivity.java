/*
 * Shows the screen where a user enters the SMS verification code to set up OTP, built on the
 * shared flow in SetUpOtpBaseActivity. findViewById binds the views, applies theme colours and
 * labels, shows the agreement link only when the company property allows it, and starts the resend
 * countdown. setListener then wires clicks and the shared text watcher, which calls
 * checkBtnConfirmEnable on each edit to gate the submit button. Submitting sends the trimmed code
 * for verification, and tapping the countdown label asks for a new code once the timer has
 * re-enabled it.
 */
package ttl.android.winvest.ui.otp;

import android.text.InputFilter;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlClearableEditText;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextLinkChangeView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.ttlButtonMaskView;
import ttl.android.winvest.model.ui.config.UrlInfo;
import ttl.android.winvest.runtime.LoginManager;

public class SetUpOtpActivity extends SetUpOtpBaseActivity {

    private ttlTextView areaCodeLabel;
    private ttlClearableEditText phoneNumInput;
    private ttlEditText verifyCodeInput;
    private ttlButtonMaskView submitButton;
    private ttlTextLinkChangeView agreementView;

    @Override
    public int layout() {
        return R.layout.wv_activity_setup_otp;
    }

    /**
     * Enables submit only for an allowed code length. With the length range off, the code must be
     * exactly mvVerifyCodeLenghtMax long: with the default 8, "1234567" leaves the button disabled
     * and "12345678" enables it. With the range on, any trimmed length from min to max inclusive
     * passes, so min 4 and max 6 accept "12345".
     */
    @Override
    protected void checkBtnConfirmEnable() {
        Utils.trim(phoneNumInput.getText());
        String verifyCode = Utils.trim(verifyCodeInput.getText());

        boolean confirmEnable = false;
        if (!mvVerifyCodeLenghtEnable) {
            confirmEnable = verifyCode.length() == mvVerifyCodeLenghtMax;
        } else {
            confirmEnable = verifyCode.length() <= mvVerifyCodeLenghtMax
                    && verifyCode.length() >= mvVerifyCodeLenghtMin;
        }
        submitButton.setEnabled(confirmEnable);
    }

    /**
     * Colours both input sections from skin resource IDs and sets the shared fill-in hint. It uses
     * areaCodeLabel, phoneNumInput, verifyCodeInput and mvTxtCountDown, so it must run after
     * findViewById has assigned them. The last two calls on the root layout push the theme and
     * language down to its children.
     */
    private void applyTheme() {
        ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        layoutRoot.setBackgroundColorRscID("sys_bg_color");

        // phone num
        ttlLinearLayout layoutPhoneNum = (ttlLinearLayout) findViewById(R.id.layoutPhoneNum);
        layoutPhoneNum.setBackgroundColorRscID("sys_section_bg_color");
        ((ttlTextView) findViewById(R.id.txtPhoneNumLabel))
                .setTextColorRscID("sys_font_color");
        areaCodeLabel.setTextColorRscID("sys_font_color");
        phoneNumInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        phoneNumInput.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_font_color"));

        phoneNumInput.setHint(getLabelString("label_fill_in"));
        findViewById(R.id.divider).setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

        // verification code
        ttlLinearLayout layoutVerifyCode = (ttlLinearLayout) findViewById(R.id.layoutVerifyCode);
        layoutVerifyCode.setBackgroundColorRscID("sys_section_bg_color");
        ((ttlTextView) findViewById(R.id.txtVerifyCodeLabel))
                .setTextColorRscID("sys_simulation_font_color");
        ((ttlTextView) findViewById(R.id.txtVerifyCodeDescLabel))
                .setTextColorRscID("sys_font_color");

        verifyCodeInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        verifyCodeInput.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_font_color"));

        verifyCodeInput.setHint(getLabelString("label_fill_in"));

        mvTxtCountDown.setTextColorRscID("sys_font_light_color");

        layoutRoot.onThemeChanged();
        layoutRoot.changeLanguage();
    }

    /**
     * Order matters here: the fields are assigned before applyTheme uses them, and mvTxtCountDown
     * is assigned before startCountDown, which returns without starting when that view is null.
     * The countdown therefore starts as soon as the screen is built, with the resend label
     * disabled.
     */
    @Override
    public void findViewById() {
        super.findViewById();

        if (null != mvHeaderControl) {
            mvHeaderControl.setTitle(getLabelString("set_up_otp_title"));
        }

        areaCodeLabel = (ttlTextView) findViewById(R.id.txtAreaCode);
        phoneNumInput = (ttlClearableEditText) findViewById(R.id.txtPhoneNum);

        verifyCodeInput = (ttlEditText) findViewById(R.id.etVerifyCode);
        mvTxtCountDown = (ttlTextView) findViewById(R.id.txtSendCountDown);
        submitButton = (ttlButtonMaskView) findViewById(R.id.btnSubmit);
        submitButton.setText(getLabelString("label_otp_btn_submit"));

        agreementView = (ttlTextLinkChangeView) findViewById(R.id.txtAgreement);
        // The property is cast straight to boolean, so it must be present as a Boolean; unboxing a
        // missing value would throw.
        boolean TFAAgreementEnable = (boolean) mvAppInstance.getCompanyProperty("TFAAgreementEnable");
        agreementView.setVisibility(TFAAgreementEnable ? View.VISIBLE : View.GONE);
        // The agreement text is built by inserting the link label into the format label, and the
        // same link label is passed as the only entry in the link texts, coloured with the light
        // font colour.
        agreementView.setLinkText(
                String.format(getLabelString("label_otp_agreem"), getLabelString("label_otp_agreem_link")),
                new String[]{getLabelString("label_otp_agreem_link")}, false,
                SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));

        applyTheme();

        startCountDown();
    }

    @Override
    public void setListener() {
        super.setListener();

        // Both clicks reach onClickEvent, with this activity as the listener.
        submitButton.setOnClickListener(this);
        mvTxtCountDown.setOnClickListener(this);

        // Edits in either field re-run checkBtnConfirmEnable through the shared watcher.
        phoneNumInput.addTextChangedListener(mvWatcher);
        verifyCodeInput.addTextChangedListener(mvWatcher);

        agreementView.setListener(new ttlTextLinkChangeView.LinkClickCallBack() {
            @Override
            public void onLinkClick(String linkName) {
                // The link opens the file named by the SMSOtpUrlInfo disclaimer entry, titled with
                // the link label.
                UrlInfo disclaimerInfo = mvAppInstance.getDisclaimerInfo("SMSOtpUrlInfo");
                openWebView(getLabelString("label_otp_agreem_link"), disclaimerInfo.getFileName(), disclaimerInfo.getCertBypass());
            }
        });

        // Header back mirrors the hardware back handling in onKeyDown: outside the settings flow
        // (mvSettings false), the login cache is cleared before leaving.
        mvHeaderControl.setBackImp(new PageHeaderControl.BackImp() {
            @Override
            public void back() {
                if (!mvSettings) {
                    LoginManager.Instance(mvAppInstance.getDefaultChannel()).clearCache();
                }
                finishActivity();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        // When a length range is in use, input is capped at the maximum so the user cannot type
        // past it; without the range, no filter is set here.
        if (mvVerifyCodeLenghtEnable) {
            verifyCodeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mvVerifyCodeLenghtMax)});
        }
        // The resend label is shown only when the company property allows resending.
        mvTxtCountDown.setVisibility(mvCanResend ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        // An empty trimmed code only shows the LOGIN016 message. Otherwise the code is verified
        // with the IDs taken from the registration response in the base initData, and the outcome
        // arrives in setOtpVerSuccess.
        if (v.getId() == R.id.btnSubmit) {
            String verCode = Utils.trim(verifyCodeInput.getText());
            if (Utils.isNullOrEmpty(verCode)) {
                ToastUtils.showToast(getLabelString("LOGIN016"));
            } else {
                mvOTPController.otpRegVerification(mvLoginID, mvTradingAccSeq, mvAuthID, verCode);
            }
        } else if (v.getId() == R.id.txtSendCountDown) {
            requestVerCode();
        }
    }
}
