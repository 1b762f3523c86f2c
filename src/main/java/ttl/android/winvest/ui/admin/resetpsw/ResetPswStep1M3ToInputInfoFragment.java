/*
 * Collects a client ID, an ID number and an email typed twice for the password-reset identity
 * check. It validates them locally and sends them to ForgotPasswordController.validateIdentity.
 * findViewById binds the inputs, strips whitespace from the email field and calls applySkin, which
 * themes the widgets and may force upper-case client IDs. On a successful validateIdentity
 * callback, the request data and the returned client ID and trading account sequence are packed
 * into a ResetPasswordIntentParamInfo and posted to fragment subscribers as TO_RESETPSW_STEP. On
 * failure, the error text is shown as a toast.
 */
package ttl.android.winvest.ui.admin.resetpsw;

import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ttl.android.winvest.R;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.admin.ForgotPasswordController;
import ttl.android.winvest.controller.view.admin.ForgotPasswordiiView;
import ttl.android.winvest.custom_control.safeKeyboard.ISecurityEditText;
import ttl.android.winvest.custom_control.ttlButtonMaskView;
import ttl.android.winvest.model.req.admin.resetpsw.IDList;
import ttl.android.winvest.model.req.admin.resetpsw.ResetPasswordIdentityValidateReq;
import ttl.android.winvest.model.req.admin.resetpsw.ResetPasswordIntentParamInfo;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.AppParamInfoResp;
import ttl.android.winvest.model.ui.admin.ResetPasswordResp;
import ttl.android.winvest.model.ui.comm.SysReminderInfoResp;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;

public class ResetPswStep1M3ToInputInfoFragment  extends BaseLazyInitFragment implements
        ForgotPasswordiiView {

    /**
     * Bound in findViewById; every other method assumes that has already run, otherwise these
     * fields are null.
     */
    private ttlEditText etClientId;
    private ttlEditText etIdNumber;
    private ttlEditText etEmail;
    private ttlEditText etEmailConfirm;
    private ttlTextView tvCardIdRemarks;
    private ttlTextView btnBack;
    private ttlButtonMaskView btnNextStep;

    /**
     * Given this fragment as its ForgotPasswordiiView, so validateIdentity and the submit
     * callbacks below belong to the same screen.
     */
    private ForgotPasswordController forgotPasswordController = new ForgotPasswordController(this);

    @Override
    public void findViewById() {
        super.findViewById();
        etClientId = (ttlEditText) findViewById(R.id.editUserName);
        etIdNumber = (ttlEditText) findViewById(R.id.editCardID);
        etEmail = (ttlEditText) findViewById(R.id.editEmail);
        etEmailConfirm = (ttlEditText) findViewById(R.id.editEmailConfirm);
        tvCardIdRemarks = (ttlTextView) findViewById(R.id.txtCardIDRemarks);
        btnBack = (ttlTextView) findViewById(R.id.btnBack);
        btnNextStep = (ttlButtonMaskView) findViewById(R.id.btnNexStep);

        // add filter to replace white space
        etEmail.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.toString().replaceAll("\\s", "");
            }
        }});

        // Must run after the views are bound, because it styles them through these fields.
        applySkin();
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    protected void lazyData() {

    }

    @Override
    public void setListener() {
        super.setListener();

        // This fragment listens to both buttons; onClickEvent tells them apart by view ID.
        btnBack.setOnClickListener(this);
        btnNextStep.setOnClickListener(this);
    }

    private void applySkin() {
        // Background Color
        ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        layoutRoot.setBackgroundColorRscID("sys_bg_color");
        ttlLinearLayout layoutInput = (ttlLinearLayout) findViewById(R.id.layoutInput);
        layoutInput.setBackgroundColorRscID("sys_section_bg_color");
        // Widget Color
        etClientId.setHint(getLabelString("label_reset_pw_style3_clientid"));
        etClientId.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        etClientId.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("forgetpsw_userid"), null, null, null);
        etClientId.setTextColorRscID("sys_font_color");
        // Looked up under the two property names joined. Only the value "1" turns on upper-casing;
        // null, empty or any other value leaves client ID input unchanged.
        String mvKeepPreUserNameEnable = (String) mvAppInstance.getCompanyProperty("KeepPreUserNameEnable" + "LoginIDUpperType");
        if (!Utils.isNullOrEmpty(mvKeepPreUserNameEnable)) {
            if (mvKeepPreUserNameEnable.equals("1")) {
                List<InputFilter> filters = new ArrayList<>();
                filters.add(new InputFilter.AllCaps());
                // setFilters replaces the field's filter array, so AllCaps becomes the only filter
                // on the client ID field.
                etClientId.setFilters(filters.toArray(new InputFilter[0]));
            }
        }

        etIdNumber.setHint(getLabelString("label_reset_pw_style3_idnumber"));
        etIdNumber.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        etIdNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("forgetpsw_idno"), null, null, null);
        etIdNumber.setTextColorRscID("sys_font_color");

        etEmail.setHint(getLabelString("label_reset_pw_style3_email"));
        etEmail.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        etEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("forgetpsw_email"), null, null, null);
        etEmail.setTextColorRscID("sys_font_color");

        etEmailConfirm.setHint(getLabelString("label_reset_pw_style3_configemail"));
        etEmailConfirm.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        etEmailConfirm.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("forgetpsw_email"), null, null, null);
        etEmailConfirm.setTextColorRscID("sys_font_color");

        ttlTextView txtDividendUserName = (ttlTextView) findViewById(R.id.txtDividendUserName);
        txtDividendUserName.setBackgroundColorRscID("sys_separate_bg_color");
        ttlTextView txtDividendCardID = (ttlTextView) findViewById(R.id.txtDividendCardID);
        txtDividendCardID.setBackgroundColorRscID("sys_separate_bg_color");
        ttlTextView txtDividendEmail = (ttlTextView) findViewById(R.id.txtDividendEmail);
        txtDividendEmail.setBackgroundColorRscID("sys_separate_bg_color");

        tvCardIdRemarks.setTextColorRscID("sys_font_sub_color");
        // Back/ Cancel Button
        btnBack.setBackgroundDrawableResID("bg_btn_back_theme");
        btnBack.setTextColorRscID("btn_back_stroke_color");
        // Submit Button
        btnNextStep.setTextColorRscID("sys_comment_btn_font_color");
        // The next button's background is built from two skin colors, with 32 dp converted to
        // pixels for the current screen density.
        btnNextStep.setBackground(BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_comment_btn_bg_color"), SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"), Utils.dip2px(mContext, 32f), -1, -1));
        btnNextStep.setLabelID("label_reset_pw_next_button_title");
        btnNextStep.setEnabled(true);

        layoutRoot.changeLanguage();
        layoutRoot.onThemeChanged();
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);

        if (v.getId() == R.id.btnBack) {
            // Guards against a click arriving while the fragment is detached.
            if (mActivity != null) {
                mActivity.finish();
            }
        } else if (v.getId() == R.id.btnNexStep) {

            // The checks run in screen order and stop at the first failure, so each tap reports at
            // most one toast.
            String clientId = etClientId.getText().toString();
            if (Utils.isNullOrEmpty(clientId)) {
                ToastUtils.showToast(getLabelString("label_reset_pw_acc_toast_tips_pls_input") + getLabelString("label_reset_pw_style3_clientid"));
                return;
            }
            String idNumber = etIdNumber.getText().toString();
            if (Utils.isNullOrEmpty(idNumber)) {
                ToastUtils.showToast(getLabelString("label_reset_pw_acc_toast_tips_pls_input") + getLabelString("label_reset_pw_style3_idnumber"));
                return;
            }
            String email = etEmail.getText().toString();
            String configEmail = etEmailConfirm.getText().toString();
            if (Utils.isNullOrEmpty(email)) {
                ToastUtils.showToast(getLabelString("label_reset_pw_acc_toast_tips_pls_input") + getLabelString("label_reset_pw_style3_email"));
                return;
            }
            // Format is checked only after emptiness, so an empty field gets the "please input"
            // toast rather than the format toast.
            if (!isValidEmail(email)) {
                ToastUtils.showToast(String.format(getLabelString("template_email_incorrect_format"), getLabelString("label_reset_pw_style3_email")));
                return;
            }
            if (Utils.isNullOrEmpty(configEmail)) {
                ToastUtils.showToast(getLabelString("label_reset_pw_acc_toast_tips_pls_input") + getLabelString("label_reset_pw_style3_configemail"));
                return;
            }
            if (!isValidEmail(configEmail)) {
                ToastUtils.showToast(String.format(getLabelString("template_email_incorrect_format"), getLabelString("label_reset_pw_style3_configemail")));
                return;
            }
            if (!email.equals(configEmail)) {
                ToastUtils.showToast(String.format(getLabelString("label_reset_pw_style3_not_the_same"), email, configEmail));
                return;
            }

            // The request carries only the client ID, a one-element ID list and the email. Account
            // type, mobile and captcha fields are not set here.
            ResetPasswordIdentityValidateReq validateReq = new ResetPasswordIdentityValidateReq();
            validateReq.setClientID(clientId);
            List<IDList> IDList = new ArrayList<IDList>();
            IDList idList = new IDList();
            idList.setIDNumber(idNumber);
            IDList.add(idList);
            validateReq.setIDList(IDList);
            validateReq.setEmail(email);

            // The result comes back through validateIdentity below.
            forgotPasswordController.validateIdentity(validateReq);
        }
    }

    /**
     * Null or empty input is rejected before the pattern runs. Otherwise the whole string must
     * match the pattern.
     */
    private boolean isValidEmail(String email) {
        if (email == null || email.length() == 0) {
            return false;
        }

        Pattern pattern;
        String EMAIL_PATTERN = "^(([^<>()\\[\\]\\\\.,;:\\s@\"]+(\\.[^<>()\\[\\]\\\\.,;:\\s@\"]+)*)|(\".+\"))@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";
        pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher;
        matcher = pattern.matcher(email);
        return matcher.matches();
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_reset_psw_step1_mode3;
    }

    @Override
    public void validateIdentity(boolean isSuccess, String clientID, String tradingAccSeq, ResetPasswordIdentityValidateReq data, String errorMessage) {
        if (isSuccess) {
            ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
            // Request code 1 travels with the argument to whatever subscriber handles
            // TO_RESETPSW_STEP.
            launchArgument.setRequestCode(1);

            ResetPasswordIntentParamInfo resetPasswordIntentParamInfo = new ResetPasswordIntentParamInfo();
            resetPasswordIntentParamInfo.setAccountType(data.getAccountType());
            resetPasswordIntentParamInfo.setClientID(data.getClientID());
            resetPasswordIntentParamInfo.setIDList(data.getIDList());
            resetPasswordIntentParamInfo.setMobileAreaCode(data.getMobileAreaCode());
            resetPasswordIntentParamInfo.setMobileNumber(data.getMobileNumber());
            resetPasswordIntentParamInfo.setEmail(data.getEmail());
            resetPasswordIntentParamInfo.setInstrumentID(data.getInstrumentID());
            resetPasswordIntentParamInfo.setCaptchaAnswer(data.getCaptchaAnswer());
            resetPasswordIntentParamInfo.setCaptchaUUID(data.getCaptchaUUID());
            // Stored separately from the request's client ID, so the next step has both the
            // entered value and the one returned by the check.
            resetPasswordIntentParamInfo.setRespClienID(clientID);
            resetPasswordIntentParamInfo.setRespTradingAccSeq(tradingAccSeq);

            launchArgument.setArgumentValue(resetPasswordIntentParamInfo);
            RuntimeData.getInstance().notifyFragmentSubscribers(MessageType.TO_RESETPSW_STEP, launchArgument);
        } else {
            // A null or empty error message shows an empty toast instead of passing null.
            ToastUtils.showToast(Utils.isNullOrEmpty(errorMessage) ? "" : errorMessage);
        }
    }

    /**
     * The remaining ForgotPasswordiiView callbacks are left empty; this step acts only on identity
     * validation and the loading dialog.
     */
    @Override
    public void dealSpecialError(String lvErrCode, String lvErrMsg) {

    }

    @Override
    public void setQuestions(String captchaId, Hashtable<String, String> questions_ht) {

    }

    @Override
    public void setAppParamInfo(AppParamInfoResp resp) {

    }

    @Override
    public void otpTicketEnquiry(boolean isSuccess, String ticket) {

    }

    @Override
    public void setUploadPasswordResult(ResetPasswordResp resp) {

    }

    @Override
    public void setSysReminder(List<SysReminderInfoResp> respList) {
    }

    @Override
    public void beforeSubmit() {
        // Paired with afterSubmit, which hides the same loading dialog.
        showLoadingDialog();
    }

    @Override
    public void afterSubmit(UIModelBase uiModel) {
        hideDialog();
    }

    /**
     * Returns "" for a null field and reads a secure-keyboard field through
     * ISecurityEditText.getTextValue. Any other field's text is trimmed with Utils.trim.
     */
    protected String getTexRawValue(final EditText pEdit) {
        if (pEdit == null)
            return "";
        else if (pEdit instanceof ISecurityEditText)
            return ((ISecurityEditText) pEdit).getTextValue();
        else
            return Utils.trim(pEdit.getText());
    }

}
