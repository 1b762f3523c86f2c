/*
 * Second step of the forgotten-password reset: it takes a new password twice, checks it against
 * the company's password rules and submits it. initData reads the client id and OTP ticket passed
 * by step one, along with the PasswordRequired rule map. A click on submit runs validatePassword
 * and then submitNewPassword through ForgotPasswordController. A successful result in
 * setUploadPasswordResult opens the completion screen and closes this one.
 */
package ttl.android.winvest.ui.admin;

import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlButton;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.KeyboardUtils;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.util.Hashtable;
import java.util.Map;

import ttl.android.winvest.R;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.admin.ForgotPasswordController;
import ttl.android.winvest.controller.view.admin.ForgotPasswordView;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.ResetPasswordResp;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class ResetPswStep2Activity extends BaseNewActivity implements ForgotPasswordView {

    private ttlEditText newPswInput;
    private ttlEditText confirmPswInput;
    private ttlButton submitButton;
    /**
     * Rule map from the PasswordRequired company property. Keys read are Enable, Regex,
     * PasswordMinLength, PasswordMaxLength, IncludeNumeric and IncludeCharacter, all as strings.
     */
    private Map passwordRules = null;
    private String clientId = "";
    /**
     * Both this and clientId come from the first and second launch arguments set by step one. They
     * stay empty when no argument was passed.
     */
    private String otpTicket = "";
    private ForgotPasswordController forgotPasswordController = new ForgotPasswordController(this);

    public ResetPswStep2Activity() {
        super(true);
    }

    /**
     * Sends the client id and step one's OTP ticket with the new password, leaving the identity
     * fields empty. Only passwords that pass validatePassword reach here.
     */
    private void submitNewPassword() {
        String newPwd = Utils.trim(newPswInput.getText());
        String confirmPwd = Utils.trim(confirmPswInput.getText());
        String securityId = "";
        String idDocType = "";
        String mobileNo = "";
        forgotPasswordController.resetPassword(clientId, securityId, idDocType, mobileNo, newPwd, confirmPwd, otpTicket);
    }

    /**
     * Views are looked up here, so it must run after setContentView and after the two inputs and
     * the button are assigned.
     */
    private void applyTheme() {
        ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        layoutRoot.setBackgroundColorRscID("sys_bg_color");
        ((ttlLinearLayout)findViewById(R.id.layoutInputPsw)).setBackgroundColorRscID("sys_section_bg_color");
        ((ttlTextView)findViewById(R.id.txtNewPswLabel)).setTextColorRscID("sys_font_color");
        ((ttlTextView)findViewById(R.id.txtNewPswDivider)).setBackgroundColorRscID("sys_separate_bg_color");
        newPswInput.setTextColorRscID("sys_font_color");
        newPswInput.setHint(getLabelString("label_remind_input"));
        newPswInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        ((ttlTextView)findViewById(R.id.txtConfirmNewPswLabel)).setTextColorRscID("sys_font_color");
        confirmPswInput.setTextColorRscID("sys_font_color");
        confirmPswInput.setHint(getLabelString("label_remind_input"));
        confirmPswInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        ((ttlTextView)findViewById(R.id.txtWarningMessage)).setTextColorRscID("sys_font_light_color");
        submitButton.setTextColorRscID("sys_comment_btn_font_color");
        submitButton.setBackgroundDrawableResID("bg_btn_radius_theme");
        layoutRoot.changeLanguage();
        layoutRoot.onThemeChanged();
    }

    /**
     * Checks run in order: both fields filled, confirmation equal to the new password, then the
     * optional company rules. The first failure shows a toast and returns false. Passwords are
     * trimmed before every check, so surrounding spaces are neither counted nor submitted.
     */
    private boolean validatePassword() {
        String newPwd = Utils.trim(newPswInput.getText());
        if (Utils.isNullOrEmpty(newPwd)) {
            ToastUtils.showToast(String.format(getLabelString("label_event_error1"), getLabelString("label_new_password")));
            return false;
        }
        String confirmPwd = Utils.trim(confirmPswInput.getText());
        if (Utils.isNullOrEmpty(confirmPwd)) {
            ToastUtils.showToast(String.format(getLabelString("label_event_error1"), getLabelString("label_confirm_new_psw")));
            return false;
        }
        if (!confirmPwd.equals(newPwd)) {
            ToastUtils.showToast(getLabelString("LOGIN014"));
            return false;
        }
        boolean enable = false;
        String regex = "";
        int minLength = 0;
        int maxLength = 0;
        boolean includeNumeric = false;
        boolean includeCharacter = false;
        // When the map is present, Enable, IncludeNumeric and IncludeCharacter must each be
        // present, because equalsIgnoreCase is called on their values. When the map is absent or
        // Enable is not Y, no length, regex or content rule is checked.
        if (passwordRules != null) {
            String isEnable = (String) passwordRules.get("Enable");
            if (isEnable.equalsIgnoreCase("Y")) {
                enable = true;
            }
            regex = (String) passwordRules.get("Regex");
            minLength = Utils.parseInt((String) passwordRules.get("PasswordMinLength"));
            maxLength = Utils.parseInt((String) passwordRules.get("PasswordMaxLength"));
            String includeNumericB = (String) passwordRules.get("IncludeNumeric");
            if (includeNumericB.equalsIgnoreCase("Y")) {
                includeNumeric = true;
            }
            String includeCharacterB = (String) passwordRules.get("IncludeCharacter");
            if (includeCharacterB.equalsIgnoreCase("Y")) {
                includeCharacter = true;
            }
        }
        if (!enable) {
            return true;
        }

        // With a minimum of 8 and a maximum of 16, "abc123" has length 6 and fails here with
        // LOGIN012. A 20-character password fails the next check with the same message.
        if (newPwd.length() < minLength) {
            ToastUtils.showToast(getLabelString("LOGIN012"));
            return false;
        }
        if (newPwd.length() > maxLength) {
            ToastUtils.showToast(getLabelString("LOGIN012"));
            return false;
        }
        // Uses String.matches, so the regex must match the whole password and not just a part of
        // it. An empty or absent Regex skips this check.
        if (!Utils.isNullOrEmpty(regex) && !newPwd.matches(regex)) {
            ToastUtils.showToast(getLabelString("LOGIN010"));
            return false;
        }

        // IncludeNumeric Y needs at least one ASCII digit and IncludeCharacter Y at least one ASCII
        // letter. A flag that is not Y asks for nothing.
        char[] pwdChars = newPwd.toCharArray();
        boolean containLetter = false;
        boolean containDigit = false;
        for (char pwdChar : pwdChars) {
                // Each flag stops being tested once it is satisfied. For "abc123" with both rules
                // on, 'a' sets containLetter and '1' sets containDigit, so the check below passes.
                if (includeNumeric && !containDigit && '0' <= pwdChar && pwdChar <= '9') {
                    containDigit = true;
                } else if (includeCharacter && !containLetter && (('A' <= pwdChar && pwdChar <= 'Z') || ('a' <= pwdChar && pwdChar <= 'z'))) {
                    containLetter = true;
                }
        }
        if ((includeNumeric && !containDigit) || (includeCharacter && !containLetter)) {
            ToastUtils.showToast(getLabelString("LOGIN010"));
            return false;
        }

        return true;
    }

    @Override
    public void afterSubmit(UIModelBase returnMv) {
        super.afterSubmit(returnMv);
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
        if (mvHeaderControl != null)
            mvHeaderControl.setTitle(getLabelString("label_forget_password"));

        newPswInput = (ttlEditText) findViewById(R.id.etNewPsw);
        confirmPswInput = (ttlEditText) findViewById(R.id.etConfirmNewPsw);
        submitButton = (ttlButton) findViewById(R.id.btnSubmit);
        applyTheme();
    }

    @Override
    public void finishActivity() {
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            KeyboardUtils.hideKeyboard(currentFocus);
        }
        super.finishActivity();
    }

    @Override
    public void initData() {
        super.initData();
        // The rules are read on every start of the screen. A missing property leaves passwordRules
        // null, and validatePassword then applies no rules.
        passwordRules = (Map) mvAppInstance.getCompanyProperty("PasswordRequired");
        if (mvArgumentValue != null) {
            clientId = Utils.trim(mvArgumentValue.getArgumentType());
            otpTicket = Utils.trim(mvArgumentValue.getArgumentType2());
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_reset_psw_step2;
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.btnSubmit) {
            if (validatePassword()) {
                View currentFocus = getCurrentFocus();
                if (currentFocus != null) {
                    KeyboardUtils.hideKeyboard(currentFocus);
                }
                submitNewPassword();
            }

        }
    }

    @Override
    public void otpTicketEnquiry(boolean isSuccess, String otpTicket) {

    }

    @Override
    public void setListener() {
        super.setListener();
        submitButton.setOnClickListener(this);
    }

    @Override
    public void setQuestions(String title, Hashtable<String, String> questions) {

    }

    @Override
    public void setUploadPasswordResult(ResetPasswordResp returnMv) {
        if (Utils.parseBoolean(returnMv.getIsSuccess())) {
            ActivityLaunchArgument value = new ActivityLaunchArgument();
            startActivity("110052", value);
            finish();
        }
    }
}
