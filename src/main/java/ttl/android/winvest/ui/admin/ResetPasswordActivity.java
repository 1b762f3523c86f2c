/*
 * Resets a password after checking an email address and a captcha typed by the user, then sends
 * the account, passport number and email through ChangePasswordController. The activity is the
 * controller's view: beforeSubmit shows a loading dialog, and setResetPasswordSuccess hides it and
 * either closes the screen or clears the form. The submit button stays disabled from sending a
 * request until that result comes back. The other ChangePasswordView callbacks have empty bodies
 * here.
 */
package ttl.android.winvest.ui.admin;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlButton;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.utility.RegularUtils;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.controller.admin.ChangePasswordController;
import ttl.android.winvest.controller.view.admin.ChangePasswordView;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.RandomCaptchaView;
import ttl.android.winvest.model.ui.admin.BcanConsentResp;
import ttl.android.winvest.model.ui.admin.BcanStatusResp;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class ResetPasswordActivity extends BaseNewActivity implements ChangePasswordView {

    private ChangePasswordController changePasswordController;
    private ttlEditText accountInput, passportInput, emailInput, captchaInput;
    private RandomCaptchaView captchaView;
    private ttlButton submitButton;

    public ResetPasswordActivity() {
        super(true);
        // The controller is built in the constructor with this activity as its view, so results
        // come back through the ChangePasswordView methods below.
        changePasswordController = new ChangePasswordController(this);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_reset_password;
    }

    /**
     * Tapping the captcha image draws a new code. On submit the checks run in order: email format
     * first, then the captcha, and only if both pass is the request sent; any failure shows a
     * toast and returns.
     */
    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.captchaView) {
            captchaView.refresh();
        } else if (v.getId() == R.id.btnSubmit) {
            String email = Utils.trim(emailInput != null ? emailInput.getText() : "");
            if (!RegularUtils.isEmail(email)) {
                ToastUtils.showToast(getLabelString("label_email_error_tips"));
                return;
            }
            String captcha = Utils.trim(captchaInput != null ? captchaInput.getText() : "");
            // The typed text must exactly match the last generated captcha; String.equals is
            // case-sensitive. On a mismatch the input is cleared and a new code is drawn, so the
            // old code cannot be reused.
            if (!captcha.equals(captchaView.getLastCaptchaText())) {
                ToastUtils.showToast(getLabelString("label_captcha_error"));
                captchaInput.setText("");
                captchaView.refresh();
                return;
            }
            String account = Utils.trim(accountInput != null ? accountInput.getText() : "");
            String passport = Utils.trim(passportInput != null ? passportInput.getText() : "");
            // Disabled before sending, so repeated taps cannot send a second request;
            // setResetPasswordSuccess turns it back on.
            submitButton.setEnabled(false);
            changePasswordController.setResetPassword(account, passport, email);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        submitButton.setOnClickListener(this);
        captchaView.setOnClickListener(this);
    }

    /**
     * The header title is set here, then all inputs are looked up before applyTheme, which styles
     * them and would fail on unbound fields.
     */
    @Override
    public void findViewById() {
        super.findViewById();
        if(mvHeaderControl!=null){
            mvHeaderControl.setTitle(getLabelString("reset_password_title"));
        }

        accountInput = (ttlEditText) findViewById(R.id.editUserName);
        passportInput = (ttlEditText) findViewById(R.id.editPassport);
        emailInput = (ttlEditText) findViewById(R.id.editEmail);
        captchaInput = (ttlEditText) findViewById(R.id.editCaptcha);
        captchaView = (RandomCaptchaView) findViewById(R.id.captchaView);
        submitButton = (ttlButton) findViewById(R.id.btnSubmit);

        applyTheme();
    }

    /**
     * Styles the root and input section backgrounds, each input's hint, leading icon and text
     * colour, and the submit button, then tells the root layout to re-apply theme and language.
     */
    private void applyTheme() {
        // Apply theme background
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_bg_color");

        ttlLinearLayout layoutInput = (ttlLinearLayout) findViewById(R.id.layoutInput);
        layoutInput.setBackgroundColorRscID("sys_section_bg_color");

        // One rectangle drawable, filled with the item_normal_bg_color skin colour, is used as the
        // background of three inputs and the captcha row.
        GradientDrawable bgInputDrawable = new GradientDrawable();
        bgInputDrawable.setShape(GradientDrawable.RECTANGLE);
        bgInputDrawable.setColor(SkinEngineManager.getInstance().getColorByRscId("item_normal_bg_color"));

        // Apply text input styles
        // Login Account
        accountInput.setHint(getLabelString("label_input_acc"));
        accountInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        accountInput.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("login_icon_account"), null, null, null);
        accountInput.setTextColorRscID("sys_font_color");
        accountInput.setBackground(bgInputDrawable);

        // Passport / ID number
        passportInput.setHint(getLabelString("label_input_numberid"));
        passportInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        passportInput.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("login_resetpassword_idnumber"), null, null, null);
        passportInput.setTextColorRscID("sys_font_color");
        passportInput.setBackground(bgInputDrawable);

        // Email
        emailInput.setHint(getLabelString("label_input_email"));
        emailInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        emailInput.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("login_resetpassword_email"), null, null, null);
        emailInput.setTextColorRscID("sys_font_color");
        emailInput.setBackground(bgInputDrawable);

        // Captcha
        View codeLayout = findViewById(R.id.codeLayout);
        // The captcha input has no background of its own; the row around it gets the shared
        // background instead.
        codeLayout.setBackground(bgInputDrawable);

        captchaInput.setHint(getLabelString("label_input_captcha"));
        captchaInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        captchaInput.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("login_vc"), null, null, null);
        captchaInput.setTextColorRscID("sys_font_color");

        submitButton.setTextColorRscID("sys_comment_btn_font_color");
        submitButton.setBackgroundDrawableResID("bg_btn_radius_theme");
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    @Override
    public void setSalt(String salt) {

    }

    @Override
    public void setBcanStatus(BcanStatusResp bcanStatusResp) {

    }

    @Override
    public void setBcanConsent(BcanConsentResp bcanConsentResp) {

    }

    @Override
    public void setChangePasswordSuccess(boolean success) {

    }

    /**
     * Called with the reset result: it re-enables submit and hides the loading dialog in both
     * cases. On failure every field is cleared and a new captcha drawn, so the user has to start
     * over; on success a toast is shown and the screen closes.
     */
    @Override
    public void setResetPasswordSuccess(boolean success) {
        submitButton.setEnabled(true);
        hideDialog();
        if (!success) {
            accountInput.setText("");
            passportInput.setText("");
            emailInput.setText("");
            captchaInput.setText("");
            captchaView.refresh();
        } else {
            ToastUtils.showToast(getLabelString("label_reset_paw_success"));
            finish();
        }
    }

    /**
     * Runs before the request is sent, showing the loading dialog that setResetPasswordSuccess
     * hides.
     */
    @Override
    public void beforeSubmit() {
        super.beforeSubmit();
        showLoadingDialog();
    }
}
