/*
 * Drives the phone-based OTP setup screen. findViewById binds and themes the views and starts the
 * resend countdown, initData limits the code field and shows the resend control only when
 * resending is allowed, and setListener wires the clicks and input watchers. Submit sends the
 * trimmed code, with the inherited login ID, account sequence and auth ID, to
 * mvOTPController.otpRegVerification, and tapping the countdown text calls requestVerCode. Going
 * back clears the login cache of the default channel unless mvSettings is set.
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
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.config.UrlInfo;
import ttl.android.winvest.runtime.LoginManager;

public class SetUpOtpiActivity extends SetUpOtpBaseActivity {
    private ttlTextView areaCodeText;
    private ttlClearableEditText phoneNumEdit;
    private ttlEditText verifyCodeEdit;
    private ttlButtonMaskView submitButton;
    private ttlTextLinkChangeView agreementView;

    @Override
    public int layout() {
        return R.layout.wv_activity_setup_otp_i;
    }

    @Override
    public void findViewById() {
        // The parent binding runs first, so mvHeaderControl is already looked up (or still null)
        // before its title is set.
        super.findViewById();
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("set_up_otp_title"));
        }
        areaCodeText = findViewById(R.id.txtAreaCode);
        phoneNumEdit = findViewById(R.id.txtPhoneNum);
        verifyCodeEdit = findViewById(R.id.etVerifyCode);
        mvTxtCountDown = findViewById(R.id.txtSendCountDown);
        submitButton = findViewById(R.id.btnSubmit);
        submitButton.setText(getLabelString("label_otp_btn_submit"));
        agreementView = findViewById(R.id.txtAgreement);
        // The company property is cast to Boolean and unboxed, so it must be present and hold a
        // Boolean, or this throws.
        agreementView.setVisibility(((Boolean) mvAppInstance.getCompanyProperty("TFAAgreementEnable")).booleanValue() ?
                View.VISIBLE : View.GONE);
        // The link label is both the format argument and the only clickable substring, so the two
        // must render identically for the link to be found.
        agreementView.setLinkText(String.format(getLabelString("label_otp_agreem"),
                getLabelString("label_otp_agreem_link")), new String[]{getLabelString("label_otp_agreem_link")},
                false, true, SkinEngineManager.getInstance().getColorByRscId("sys_link_font_light_color"));
        // applyTheme reads areaCodeText, phoneNumEdit, verifyCodeEdit and mvTxtCountDown, so it
        // must run after all of them are assigned above.
        applyTheme();
        startCountDown();
    }

    private void applyTheme() {
        ttlLinearLayout rootLayout = findViewById(R.id.layoutRoot);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        ttlLinearLayout layoutPhoneNum = findViewById(R.id.layoutPhoneNum);
        layoutPhoneNum.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView txtPhoneNumLabel = findViewById(R.id.txtPhoneNumLabel);
        txtPhoneNumLabel.setTextColorRscID("sys_font_color");
        areaCodeText.setTextColorRscID("sys_font_color");
        phoneNumEdit.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId(
                "sys_inputbox_hints_font_color"));
        phoneNumEdit.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_font_color"));
        phoneNumEdit.setHint(getLabelString("label_fill_in"));
        findViewById(R.id.divider).setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId(
                "sys_separate_bg_color"));
        ttlLinearLayout layoutVerifyCode = findViewById(R.id.layoutVerifyCode);
        layoutVerifyCode.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView txtVerifyCodeLabel = findViewById(R.id.txtVerifyCodeLabel);
        txtVerifyCodeLabel.setTextColorRscID("sys_font_sub_color");
        ttlTextView labelhits = findViewById(R.id.labelhits);
        labelhits.setTextColorRscID("text_tips_equired_asterisk_color");
        ttlTextView txtVerifyCodeDescLabel = findViewById(R.id.txtVerifyCodeDescLabel);
        txtVerifyCodeDescLabel.setTextColorRscID("sys_font_color");
        verifyCodeEdit.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId(
                "sys_inputbox_hints_font_color"));
        verifyCodeEdit.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_font_color"));
        verifyCodeEdit.setHint(getLabelString("label_fill_in"));
        mvTxtCountDown.setTextColorRscID("sys_font_sub_color");
        // Mode2 gets its own resend background; every other theme mode shares the cancel-style
        // drawable.
        mvTxtCountDown.setBackgroundDrawableResID(mvAppInstance.getThemeMode() == ThemeMode.Mode2 ?
                "otp_resend_bg_btn_radius_mas" : "bg_btn_radius_theme_cancel");
        ((ttlLinearLayout) findViewById(R.id.layoutInputCode)).setBackgroundDrawableResID("bg_login_accpsw_edit");
        // The root layout refreshes theme and language after all resource IDs above are set, so
        // the refresh picks them up.
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    @Override
    public void initData() {
        // This uses verifyCodeEdit and mvTxtCountDown, so findViewById must have run first or
        // these are null.
        super.initData();
        if (mvVerifyCodeLenghtEnable) {
            // Typing is capped at mvVerifyCodeLenghtMax characters only when
            // mvVerifyCodeLenghtEnable is true; otherwise any length can be typed.
            verifyCodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mvVerifyCodeLenghtMax)});
        }
        // Hiding the countdown also removes the only way to reach requestVerCode from this screen.
        mvTxtCountDown.setVisibility(mvCanResend ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setListener() {
        super.setListener();
        submitButton.setOnClickListener(this);
        mvTxtCountDown.setOnClickListener(this);
        // Both fields share the inherited mvWatcher.
        phoneNumEdit.addTextChangedListener(mvWatcher);
        verifyCodeEdit.addTextChangedListener(mvWatcher);
        agreementView.setListener(new ttlTextLinkChangeView.LinkClickCallBack() {
            @Override
            public void onLinkClick(String linkString) {
                // The disclaimer entry is looked up on every link tap, under the key
                // SMSOtpUrlInfo.
                UrlInfo disclaimerInfo = mvAppInstance.getDisclaimerInfo("SMSOtpUrlInfo");
                openWebView(getLabelString("label_otp_agreem_link"), disclaimerInfo.getFileName(),
                        disclaimerInfo.getCertBypass());
            }
        });
        mvHeaderControl.setBackImp(new PageHeaderControl.BackImp() {
            @Override
            public void back() {
                // When mvSettings is false, the default channel's login cache is cleared before
                // the activity finishes.
                if (!mvSettings) {
                    LoginManager.Instance(mvAppInstance.getDefaultChannel()).clearCache();
                }
                finishActivity();
            }
        });
    }

    @Override
    protected void checkBtnConfirmEnable() {
        Utils.trim(phoneNumEdit.getText());
        String verifyCode = Utils.trim(verifyCodeEdit.getText());
        // Example with min 4 and max 6: with the flag false only a 6-character code enables
        // submit; with it true any length from 4 to 6 does.
        if (!mvVerifyCodeLenghtEnable) {
            submitButton.setEnabled((verifyCode.length() == mvVerifyCodeLenghtMax));
        } else {
            submitButton.setEnabled(verifyCode.length() <= mvVerifyCodeLenghtMax && verifyCode.length() >=
                    mvVerifyCodeLenghtMin);
        }
    }

    @Override
    public void onClickEvent(View v) {
        // The parent handler runs for every click before this screen's own button checks.
        super.onClickEvent(v);
        if (v.getId() == R.id.btnSubmit) {
            String verifyCode = Utils.trim(verifyCodeEdit.getText());
            // The code is trimmed first, so a code of only spaces counts as empty and shows the
            // LOGIN016 toast instead of calling the controller.
            if (Utils.isNullOrEmpty(verifyCode)) {
                ToastUtils.showToast(getLabelString("LOGIN016"));
            } else {
                mvOTPController.otpRegVerification(mvLoginID, mvTradingAccSeq, mvAuthID, verifyCode);
            }
        } else if (v.getId() == R.id.txtSendCountDown) {
            requestVerCode();
        }
    }
}
