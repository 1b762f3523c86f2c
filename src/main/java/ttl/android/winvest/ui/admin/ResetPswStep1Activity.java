/*
 * Collects an account id, a four-character id number, an area code with mobile number and a
 * settlement account, and submits them as the first step of a forgotten-password reset.
 * ForgotPasswordController answers through setUploadPasswordResult. With no OTP ticket it moves
 * straight to step two. With a ticket it opens a non-cancelable OTP dialog and polls
 * otpTicketEnquiry, and either a typed code checked by OTPController or a successful poll leads to
 * goToNextStep. Poll results pass through otpPollingHandler, and clientId is shared by the reset
 * response, the OTP calls and the navigation.
 */
package ttl.android.winvest.ui.admin;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlButton;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.KeyboardUtils;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.WinvestTimerTaskManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.admin.ForgotPasswordController;
import ttl.android.winvest.controller.admin.OTPController;
import ttl.android.winvest.controller.view.admin.ForgotPasswordView;
import ttl.android.winvest.controller.view.admin.OTPView;
import ttl.android.winvest.custom_control.RegularMatcherInputFilter;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.AdvertDisplayType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.ITokenActiveStatus;
import ttl.android.winvest.model.enums.PhoneType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.LoginInfoResp;
import ttl.android.winvest.model.ui.admin.OtpTicketVerificationResp;
import ttl.android.winvest.model.ui.admin.ResetPasswordResp;
import ttl.android.winvest.model.ui.admin.VerificationCodeResp;
import ttl.android.winvest.model.ui.comm.AdvertisementInfo;
import ttl.android.winvest.model.ui.otp.OTPRegResp;
import ttl.android.winvest.model.ui.otp.OTPRegVerResp;
import ttl.android.winvest.model.ui.v1auth.PinLoginInfoResp;
import ttl.android.winvest.model.ui.v1auth.PreLoginInfoResp;
import ttl.android.winvest.model.ui.v1auth.RSAPublicKeyInfo;
import ttl.android.winvest.model.ui.v1auth.TokenInstanceInfoResp;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CurrencyPopup;
import ttl.android.winvest.ui.dialog.OtpInputSecurityCodeDialog;

public class ResetPswStep1Activity extends BaseNewActivity implements ForgotPasswordView, OTPView {

    private ttlEditText accountIdInput;
    private ttlEditText idNumInput;
    private ttlTextView areaCodeText;
    private ttlEditText mobileNumInput;
    private ttlEditText settlementAccInput;
    private ttlButton submitButton;
    private OtpInputSecurityCodeDialog securityCodeDialog;
    /**
     * Holds the area codes offered by the picker. initData fills it from configuration and the
     * first entry is shown by default.
     */
    private List areaCodes = new ArrayList<String>();
    /**
     * Set from the reset response in setUploadPasswordResult. It is then reused for OTP
     * validation, polling and the argument passed to step two.
     */
    private String clientId = "";
    private OTPController otpController = new OTPController(this);
    private ForgotPasswordController forgotPasswordController = new ForgotPasswordController(this);

    public ResetPswStep1Activity() {
        super(true);
    }

    /**
     * Strips every non-digit character so a displayed code such as "+1" becomes "1" before it is
     * joined to the phone number.
     */
    private String digitsOnly(String v) {
        return v.replaceAll("[^0-9]", "");
    }

    /**
     * Runs from findViewById after the input fields are assigned, because it dereferences them.
     * changeLanguage and onThemeChanged come last so the root layout applies the colour and label
     * settings made above.
     */
    private void applyTheme() {
        ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        layoutRoot.setBackgroundColorRscID("sys_bg_color");
        ((ttlLinearLayout)findViewById(R.id.layoutInputInfo)).setBackgroundColorRscID("sys_section_bg_color");
        ((ttlTextView)findViewById(R.id.txtAccIdLabel)).setTextColorRscID("sys_font_color");
        ((ttlTextView)findViewById(R.id.txtAccIdDivider)).setBackgroundColorRscID("sys_separate_bg_color");
        accountIdInput.setTextColorRscID("sys_font_color");
        accountIdInput.setHint(getLabelString("label_remind_input"));
        accountIdInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        ((ttlTextView)findViewById(R.id.txtIdNumLabel)).setTextColorRscID("sys_font_color");
        ((ttlTextView)findViewById(R.id.txtIdNumDivider)).setBackgroundColorRscID("sys_separate_bg_color");
        idNumInput.setTextColorRscID("sys_font_color");
        idNumInput.setHint(getLabelString("label_remind_input"));
        idNumInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        ((ttlTextView)findViewById(R.id.txtMobileNumLabel)).setTextColorRscID("sys_font_color");
        ((ttlTextView)findViewById(R.id.txtMobileNumDivider)).setBackgroundColorRscID("sys_separate_bg_color");
        areaCodeText.setTextColorRscID("sys_font_color");
        mobileNumInput.setTextColorRscID("sys_font_color");
        mobileNumInput.setHint(getLabelString("label_remind_input"));
        mobileNumInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        ((ttlTextView)findViewById(R.id.txtSettAccLabel)).setTextColorRscID("sys_font_color");
        settlementAccInput.setTextColorRscID("sys_font_color");
        settlementAccInput.setHint(getLabelString("label_remind_input"));
        settlementAccInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        submitButton.setTextColorRscID("sys_comment_btn_font_color");
        submitButton.setBackgroundDrawableResID("bg_btn_radius_theme");
        layoutRoot.changeLanguage();
        layoutRoot.onThemeChanged();
    }

    /**
     * Passes clientId as the first argument and the OTP ticket as the second, which step two reads
     * back in the same order. finish() removes this step so back navigation does not return to it.
     */
    private void goToNextStep(String clientId, String otpTicket) {
        ActivityLaunchArgument value = new ActivityLaunchArgument();
        value.setArgumentType(clientId);
        value.setArgumentType2(otpTicket);
        startActivity("110051", value);
        finish();
    }

    /**
     * Repeatedly asks the controller about the ticket with an interval argument of 3. Each answer
     * comes back through otpTicketEnquiry and is posted to otpPollingHandler, which navigates on
     * success or stops polling once the dialog is gone.
     */
    private void startOtpPolling(final String clientId, final String otpTicket) {
        WinvestTimerTaskManager.getInstance().startPolling(new Runnable() {
            @Override
            public void run() {
                forgotPasswordController.otpTicketEnquiry(clientId, otpTicket);
            }
        }, 3);
    }

    /**
     * Checks the fields in screen order and stops at the first failure with a toast. Empty fields
     * use the label_event_error1 format filled with that field's label. The id number must reach 4
     * characters, and because its filter caps it at 4 it must be exactly 4.
     */
    private boolean validateInput() {
        if (Utils.isNullOrEmpty(Utils.trim(accountIdInput.getText()))) {
            ToastUtils.showToast(String.format(getLabelString("label_event_error1"), getLabelString("label_security_acc_id")));
            return false;
        }
        String idNum = Utils.trim(idNumInput.getText());
        if (Utils.isNullOrEmpty(idNum)) {
            ToastUtils.showToast(String.format(getLabelString("label_event_error1"), getLabelString("label_id_num")));
            return false;
        }
        if (idNum.length() < 4) {
            ToastUtils.showToast(getLabelString("RegPage_IDNumberPlaceholder"));
            return false;
        }
        Utils.trim(areaCodeText.getText());
        if (Utils.isNullOrEmpty(Utils.trim(mobileNumInput.getText()))) {
            ToastUtils.showToast(String.format(getLabelString("label_event_error1"), getLabelString("label_mobile_num")));
            return false;
        }
        if (Utils.isNullOrEmpty(Utils.trim(settlementAccInput.getText()))) {
            ToastUtils.showToast(String.format(getLabelString("label_event_error1"), getLabelString("label_settlement_acc")));
            return false;
        }
        return true;
    }

    @Override
    public void afterSubmit(UIModelBase returnMv) {
        super.afterSubmit(returnMv);
        hideDialog();
        if (!WinvestServicesValidatorManager.isSuccessStatus(returnMv) && returnMv instanceof OtpTicketVerificationResp) {
            // otpTicketVerification error
            if (securityCodeDialog != null && securityCodeDialog.isShowing()) {
                securityCodeDialog.setConfirmButtonEnable(true);
            }
        }
    }

    @Override
    public void beforeSubmit() {
        super.beforeSubmit();
        showLoadingDialog();
    }

    /**
     * Login and token callbacks required by the shared view interfaces have no role on this screen
     * and are left empty.
     */
    @Override
    public void doLimitedLogin(LoginInfoResp resp) {

    }

    @Override
    public void doOTPValid(LoginInfoResp resp) {

    }

    @Override
    public void findViewById() {
        super.findViewById();
        if (mvHeaderControl != null)
            mvHeaderControl.setTitle(getLabelString("label_forget_password"));

        accountIdInput = (ttlEditText) findViewById(R.id.etAccId);
        idNumInput = (ttlEditText) findViewById(R.id.etIdNum);
        mobileNumInput = (ttlEditText) findViewById(R.id.etMobileNum);
        areaCodeText = (ttlTextView) findViewById(R.id.txtAreaCode);
        settlementAccInput = (ttlEditText) findViewById(R.id.etSettAcc);
        submitButton = (ttlButton) findViewById(R.id.btnSubmit);

        applyTheme();

        // The id number is capped at 4 characters. The account id and settlement account accept
        // only ASCII letters and digits, with no length cap.
        idNumInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        accountIdInput.setFilters(new InputFilter[]{new RegularMatcherInputFilter("^[0-9a-zA-Z]*$", Integer.MAX_VALUE)});
        settlementAccInput.setFilters(new InputFilter[]{new RegularMatcherInputFilter("^[0-9a-zA-Z]*$", Integer.MAX_VALUE)});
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
        // PhoneTypeSupport is a comma-separated list of PhoneType constant names. Each entry must
        // match a constant exactly, with no spaces, because valueOf throws for anything else. When
        // the property is absent, only the HK area code is offered.
        String phoneTypeSupport = (String) WinvestConfig.getInstance().getCompanyProperty("PhoneTypeSupport");
        if (Utils.isNullOrEmpty(phoneTypeSupport)) {
            areaCodes.add(PhoneType.HK.getAreaCode());
        } else {
            String[] phoneTypes = phoneTypeSupport.split(",");
            for (String entry : phoneTypes) {
                PhoneType phoneType = PhoneType.valueOf(entry);
                areaCodes.add(phoneType.getAreaCode());
            }
        }
        areaCodeText.setText((String) areaCodes.get(0));
    }

    @Override
    public void initITokenActivateStatus(ITokenActiveStatus status, TokenInstanceInfoResp resp) {

    }

    @Override
    public int layout() {
        return R.layout.wv_activity_reset_psw_step1;
    }

    @Override
    public void onAfterDismiss(DialogType type, Object data) {
        super.onAfterDismiss(type, data);
        if (type.equals(DialogType.CURRENCYPOPUP)) {
            areaCodeText.setText(data.toString());
        }
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.txtAreaCode) {
            // The popup lists areaCodes with the current code preselected. It is shifted left by
            // its own width plus 20dp so it opens beside the area-code text, and this activity
            // receives the choice in onAfterDismiss.
            CurrencyPopup areaCodePopup = new CurrencyPopup(ResetPswStep1Activity.this);
            areaCodePopup.setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            areaCodePopup.setDismissListener(this);
            areaCodePopup.setItems(areaCodes, Utils.trim(areaCodeText.getText()));
            areaCodePopup.showAsDropDown(areaCodeText, -(areaCodePopup.getWidth() + Utils.dip2px(this, 20.0F)), 0, 0x03 | Gravity.END);
        } else if (v.getId() == R.id.btnSubmit) {
            if (validateInput()) {
                View currentFocus = getCurrentFocus();
                if (currentFocus != null) {
                    KeyboardUtils.hideKeyboard(currentFocus);
                }
                String securityId = Utils.trim(accountIdInput.getText());
                String idDocType = Utils.trim(idNumInput.getText());
                // The mobile number sent is the area code's digits followed by the trimmed phone
                // number, for example "1" plus "5551234" gives "15551234". Password and ticket are
                // sent empty because this first call only identifies the user.
                String areaCode = digitsOnly("" + areaCodeText.getText());
                String phoneNo = Utils.trim(mobileNumInput.getText());
                String mobileNo = areaCode + phoneNo;
                String settlementAcctId = Utils.trim(settlementAccInput.getText());
                String newPwd = "";
                String confirmPwd = "";
                String otpTicket = "";
                forgotPasswordController.resetPassword(securityId, idDocType, mobileNo, settlementAcctId, newPwd, confirmPwd, otpTicket);
            }

        }
    }

    @Override
    public void otpTicketEnquiry(boolean isSuccess, String otpTicket) {
        Message msg = new Message();
        msg.what = isSuccess ? 1 : 2;
        msg.obj = otpTicket;
        otpPollingHandler.sendMessage(msg);
    }

    @Override
    public void setBanner(AdvertDisplayType type, List<AdvertisementInfo> banners) {

    }

    @Override
    public void setCaptcha(VerificationCodeResp returnMv) {

    }

    @Override
    public void setContactEmail(String email) {

    }

    @Override
    public void setExternalPasswordChange(boolean isExternalPasswordChange) {

    }

    @Override
    public void setListener() {
        super.setListener();
        areaCodeText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void setLoginSuccess(boolean remebmerMode) {

    }

    @Override
    public void setLoginSuccess(boolean isShowFpFail, boolean isShowFpSuccess) {

    }

    @Override
    public void setMobileNo(String tel) {

    }

    @Override
    public void setOTPRegStatus(ResponseStatus responseStatus, String str, String str2) {

    }

    @Override
    public void setOtpRegSuccess(boolean isRegister, OTPRegResp returnMv) {

    }

    @Override
    public void setOtpTicket(String returnOtpTicket) {

    }

    @Override
    public void setOtpTicketVerError(String otpTicket) {

    }

    @Override
    public void setOtpTicketVerSuccess(boolean isSuccess, String otpTicket) {
        if (securityCodeDialog != null)
            securityCodeDialog.dismiss();
        if (isSuccess) {
            goToNextStep(clientId, otpTicket);
        }
    }

    @Override
    public void setOtpVerSuccess(boolean isSuccess, OTPRegVerResp returnMv) {

    }

    @Override
    public void setPinLoginInfo(PinLoginInfoResp resp) {

    }

    @Override
    public void setPreLoginInfo(PreLoginInfoResp returnMv) {

    }

    @Override
    public void setQuestions(String title, Hashtable<String, String> questions) {

    }

    @Override
    public void setRSAPublicKeyInfo(RSAPublicKeyInfo returnMv) {

    }

    @Override
    public void setUpdateDisclaimerSuccess(boolean isSuccess) {

    }

    @Override
    public void setUploadPasswordResult(ResetPasswordResp returnMv) {
        String otpTicket = returnMv.getOtpTicket();
        clientId = returnMv.getClientID();
        if (!Utils.isNullOrEmpty(otpTicket)) {
            // The dialog cannot be cancelled by back or an outside touch, so it closes only
            // through confirmation, a verification result or a successful poll.
            securityCodeDialog = new OtpInputSecurityCodeDialog(activity, clientId, otpTicket);
            securityCodeDialog.setCancelable(false);
            securityCodeDialog.setCanceledOnTouchOutside(false);
            securityCodeDialog.setDismissListener(new IDialogDismissListener() {
                @Override
                public void onAfterDismiss(DialogType type, Object o) {
                    // Only a confirm carrying a non-empty ticket and a non-empty typed code
                    // triggers verification. Polling is stopped first so a poll result cannot
                    // navigate while the code is being checked. The confirm button is disabled to
                    // stop duplicate submissions.
                    if (DialogType.OTP_INPUT_DIALOG == type) {
                        if (o instanceof String) {
                            String otpTicket = (String) o;
                            if (!Utils.isNullOrEmpty(otpTicket)) {
                                String inputText = Utils.trim(securityCodeDialog.getInputText());
                                if (!Utils.isNullOrEmpty(inputText)) {
                                    WinvestTimerTaskManager.getInstance().stopPolling();
                                    securityCodeDialog.setConfirmButtonEnable(false);
                                    otpController.otpTicketValid(clientId, otpTicket, inputText);
                                }
                            }
                        }
                    }
                }
            });
            // Any dismissal of the dialog, however it happens, stops polling.
            securityCodeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    WinvestTimerTaskManager.getInstance().stopPolling();
                }
            });
            // Polling starts after the dialog is shown, because the what 2 branch of the handler
            // stops polling whenever the dialog is not showing.
            securityCodeDialog.show();
            startOtpPolling(clientId, otpTicket);
        } else {
            goToNextStep(clientId, otpTicket);
        }
    }

    /**
     * Built with the no-argument constructor, so messages run on the thread that creates the
     * activity. That thread is where the dialog and activity navigation are touched.
     */
    private Handler otpPollingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The server reports the ticket as confirmed without a typed code. The dialog is
                // dismissed, which stops polling, and the ticket from the message is carried to
                // step two.
                case 1:
                    try {
                        if (securityCodeDialog != null && securityCodeDialog.isShowing()) {
                            securityCodeDialog.dismiss();
                        }
                        String otpTicket = (String) msg.obj;
                        goToNextStep(clientId, otpTicket);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 2:
                    // polling
                    if (securityCodeDialog == null || !securityCodeDialog.isShowing()) {
                        WinvestTimerTaskManager.getInstance().stopPolling();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
