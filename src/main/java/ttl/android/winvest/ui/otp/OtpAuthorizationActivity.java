/*
 * Takes the six-character one-time code that a login asks for and sends it for validation.
 * initData reads the client id, OTP ticket and mobile number from a LoginInfoResp launch argument.
 * It uses txtTips1 and verifingLayout, so findViewById must have run first. The input listener
 * calls doOtpValidLogin once the code is complete. A loading dialog is shown in beforeSubmit and
 * hidden in afterSubmit. setLoginSuccess then either closes every activity except the one
 * registered for function "000001", or clears the code so the user can try again.
 */
package ttl.android.winvest.ui.otp;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.admin.OTPController;
import ttl.android.winvest.controller.view.admin.BCANView;
import ttl.android.winvest.custom_control.ttlVerifyCodeInputView;
import ttl.android.winvest.model.ui.admin.BcanConsentResp;
import ttl.android.winvest.model.ui.admin.BcanStatusResp;
import ttl.android.winvest.model.ui.admin.LoginInfoResp;
import ttl.android.winvest.ui.baseui.AbsLoginBaseActivity;
import ttl.android.winvest.ui.baseui.ActivityManager;

/**
 * Both BCANView callbacks are left empty, so BCAN results that reach this screen are ignored.
 */
public class OtpAuthorizationActivity extends AbsLoginBaseActivity implements BCANView {
    /**
     * Stays null until initData finds a LoginInfoResp. While this or clientId is empty, the input
     * listener never submits a code.
     */
    private String otpTicket;
    private String clientId = "";

    private OTPController otpController;

    private ttlLinearLayout verifingLayout;
    private ttlImageView verifingImage;
    private ttlVerifyCodeInputView verifyCodeInput;
    private ttlTextView txtTips1;
    private ttlTextView txtTips2;
    private ttlTextView txtTips3;
    private ttlTextView txtVerifing;

    /**
     * The controller gets this activity as its view, so beforeSubmit, afterSubmit and
     * setLoginSuccess below are called back on this instance.
     */
    public OtpAuthorizationActivity() {
        super(false);
        otpController = new OTPController(this);
    }

    /**
     * Uses verifingLayout, verifingImage and the tip fields, so it must only run after
     * findViewById has assigned them. It does, as the last step of that method.
     */
    private void applyTheme() {
        ttlLinearLayout logoutLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        logoutLayout.setBackgroundColorRscID("sys_section_bg_color");
        // The layout gets a press-state background: the section colour at rest and the separator
        // colour when pressed.
        verifingLayout.setBackground(BtnClickStateChange.btnClickColor(
                SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color")));
        verifingImage.setDrawableRscID("itoken_pic_verifing");
        ((ttlTextView) findViewById(R.id.txtOtpAuthorization)).setTextColorRscID("sys_font_color");
        txtTips1.setTextColorRscID("sys_font_color");
        txtTips2.setTextColorRscID("sys_font_color");
        txtTips3.setTextColorRscID("sys_font_color");
        txtVerifing.setTextColorRscID("sys_font_color");

        logoutLayout.changeLanguage();
        logoutLayout.onThemeChanged();
    }

    @Override
    public void afterSubmit(UIModelBase model) {
        super.afterSubmit(model);
        // Closes the dialog that beforeSubmit opened with showLoadingDialog.
        hideDialog();
    }

    @Override
    public void beforeSubmit() {
        super.beforeSubmit();
        showLoadingDialog();
    }

    @Override
    public void findViewById() {
        super.findViewById();

        verifingLayout = (ttlLinearLayout) findViewById(R.id.verifingLayout);
        verifingImage = (ttlImageView) findViewById(R.id.imgVerifing);
        verifyCodeInput = (ttlVerifyCodeInputView) findViewById(R.id.verCodeInputView);
        // Left enabled so the user types the code directly, with no custom keypad feeding it.
        verifyCodeInput.setEnabled(true);
        // Each box gets a 1dp outline over the section colour. Idle boxes use the separator colour
        // and the selected box uses the light font colour. refreshDrawLayout comes after both
        // setters so the input redraws with the new drawables.
        GradientDrawable strokeDrawable = new GradientDrawable();
        strokeDrawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        strokeDrawable.setStroke(Utils.dip2px(context, 1f), SkinEngineManager.getInstance().getColorByRscId(
                "sys_separate_bg_color"));
        verifyCodeInput.setStrokeDrawable(strokeDrawable);
        GradientDrawable selectedDrawable = new GradientDrawable();
        selectedDrawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        selectedDrawable.setStroke(Utils.dip2px(context, 1f),
                SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
        verifyCodeInput.setSelectedDrawable(selectedDrawable);
        verifyCodeInput.refreshDrawLayout();

        txtTips1 = (ttlTextView) findViewById(R.id.txtEnterTip);
        txtTips2 = (ttlTextView) findViewById(R.id.txtRemaining);
        txtTips3 = (ttlTextView) findViewById(R.id.txtResendOTP);
        txtVerifing = (ttlTextView) findViewById(R.id.txtVerifing);

        applyTheme();
    }

    @Override
    public void initData() {
        super.initData();

        // The instanceof check accepts only a LoginInfoResp. With any other argument, or none,
        // clientId stays "" and otpTicket stays null, so no code can be submitted.
        if (this.mvArgumentValue != null && this.mvArgumentValue.getArgumentValue() != null
                && this.mvArgumentValue.getArgumentValue() instanceof LoginInfoResp) {
            LoginInfoResp resp = (LoginInfoResp) this.mvArgumentValue.getArgumentValue();
            clientId = resp.getClientId();
            otpTicket = resp.getOtpTicket();
            // The label is a format string, and the mobile number fills its placeholder.
            txtTips1.setText(String.format(getLabelString("label_sent_otp_to"), resp.getMobile()));
        }

        verifingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_otp_authorization;
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);

        // Tapping the verifying area simply closes the screen, with no request sent.
        if (v.getId() == R.id.verifingLayout) {
            finish();
        }
    }

    @Override
    public void setBcanConsent(BcanConsentResp info) {
    }

    @Override
    public void setBcanStatus(BcanStatusResp info) {
    }

    @Override
    public void setListener() {
        super.setListener();
        verifingLayout.setOnClickListener(this);
        verifyCodeInput.setInputFinishListener(new ttlVerifyCodeInputView.InputFinishListener() {
            @Override
            public void onInputFinish(String code, boolean isFill) {
                if (isFill) {
                    // Two checks apply: the input must report itself full, and the code must be
                    // exactly six characters long. For example, "123456" with a client id and a
                    // ticket is sent. A five-character code, or a missing ticket, sends nothing.
                    if (code.length() == 6
                            && !Utils.isNullOrEmpty(clientId)
                            && !Utils.isNullOrEmpty(otpTicket)) {
                        otpController.doOtpValidLogin(clientId, otpTicket, code);
                    }
                }
            }
        });
    }

    @Override
    public void setLoginSuccess(boolean isSuccess) {
        super.setLoginSuccess(isSuccess);
        if (isSuccess) {
            // On success, the activity class registered for function "000001" is looked up and
            // every other activity is finished.
            Class targetClass = mvAppInstance.getTargetFunctionClass("000001");
            ActivityManager.getInstance().finishAllActivityExcept(targetClass);
        } else {
            // Clearing the text empties the input. The next complete entry fires the finish
            // listener again and resubmits.
            verifyCodeInput.setText("");
        }
    }

}
