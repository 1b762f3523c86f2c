/*
 * Runs the one-time-password step of a password reset. When reset parameters arrive, either as the
 * fragment argument in initData or as a TO_FRAGMENT_ARGUMENT message with a matching function
 * code, it clears the failure state and asks OTPController to create an OTP ticket. The controller
 * hands the ticket back through setOtpTicket, which shows the tips label and starts the resend
 * countdown. Next sends the typed code with that ticket for validation, and setOtpTicketVerSuccess
 * either moves on by notifying TO_RESETPSW_STEP with request code 1 and the parameters, or counts
 * a failure. Back sends the same message type with request code 0.
 */
package ttl.android.winvest.ui.admin.resetpsw;

import android.content.res.ColorStateList;
import android.os.CountDownTimer;
import android.view.View;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.util.Hashtable;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.admin.OTPController;
import ttl.android.winvest.controller.view.admin.ForgotPasswordView;
import ttl.android.winvest.controller.view.admin.OTPView;
import ttl.android.winvest.custom_control.ttlButtonMaskView;
import ttl.android.winvest.model.enums.AdvertDisplayType;
import ttl.android.winvest.model.enums.ITokenActiveStatus;
import ttl.android.winvest.model.req.admin.resetpsw.ResetPasswordIntentParamInfo;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.AppParamInfoResp;
import ttl.android.winvest.model.ui.admin.LoginInfoResp;
import ttl.android.winvest.model.ui.admin.OtpTicketCreateResp;
import ttl.android.winvest.model.ui.admin.ResetPasswordResp;
import ttl.android.winvest.model.ui.admin.VerificationCodeResp;
import ttl.android.winvest.model.ui.comm.AdvertisementInfo;
import ttl.android.winvest.model.ui.comm.SysReminderInfoResp;
import ttl.android.winvest.model.ui.config.CompanyInfo;
import ttl.android.winvest.model.ui.otp.OTPRegResp;
import ttl.android.winvest.model.ui.otp.OTPRegVerResp;
import ttl.android.winvest.model.ui.v1auth.PinLoginInfoResp;
import ttl.android.winvest.model.ui.v1auth.PreLoginInfoResp;
import ttl.android.winvest.model.ui.v1auth.RSAPublicKeyInfo;
import ttl.android.winvest.model.ui.v1auth.TokenInstanceInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;

public class ResetPswStep2ToOTPFragment extends BaseLazyInitFragment implements OTPView, ForgotPasswordView,
    INotifiable<ActivityLaunchArgument> {
    private ttlTextView tipsLabel;
    private ttlEditText codeInput;
    private ttlTextView resendLabel;
    private ttlTextView backButton;
    private ttlButtonMaskView nextButton;
    /**
     * Created on the first startCountDown and reused for every later countdown; it is cancelled
     * after a successful verification, when the fail limit is reached, and in onDestroyView.
     */
    private CountDownTimer countDownTimer;
    /**
     * Length of the resend countdown in seconds, read once at construction; startCountDown
     * multiplies it by 1000, so a value of 60 gives a 60 000 ms timer that ticks every 1000 ms.
     */
    private int countDownSeconds;
    /**
     * Set only by setOtpTicket, so it stays null until the first ticket arrives; it is sent with
     * each validation and copied into the reset parameters on success.
     */
    private String otpTicket;
    /**
     * When the limit is on, failCount is sent with each validation and compared with maxFailCount
     * after each failed one; resetOtpState puts failCount back to 0.
     */
    private boolean limitEnabled = false;
    private int maxFailCount;
    private int failCount;
    private ttlLinearLayout warningLayout;
    private ttlTextView warningLabel;
    /**
     * Goes into the max-failure warning text; it stays empty unless the company info has a
     * non-empty hotline.
     */
    private String hotline = "";
    /**
     * Passed unchanged to every createOtpTicket and otpTicketValid call.
     */
    private String otpEnableFlag;
    private OTPController otpController;

    private ResetPasswordIntentParamInfo intentParamInfo;

    public ResetPswStep2ToOTPFragment() {
        // Subscribing at construction lets setMessage receive parameter messages; onDestroyView
        // removes the subscription.
        RuntimeData.getInstance().addFragmentSubscriber(this);
        otpController = new OTPController(this);
        // The countdown length is read from the OTP set-up key, while the enable flag, the limit
        // switch and the fail limit below use the ResetPWOTPEnable prefix.
        countDownSeconds = (Integer) WinvestConfig.getInstance().getCompanyProperty("OTPSetUpInfoEnable" + "CountDownTimes");
        this.otpEnableFlag = (String) mvAppInstance.getCompanyProperty("ResetPWOTPEnable");
        limitEnabled = ((Boolean) mvAppInstance.getCompanyProperty(("ResetPWOTPEnable" + "LimitEnable"))).booleanValue();
        maxFailCount = ((Integer) mvAppInstance.getCompanyProperty(("ResetPWOTPEnable" + "MaxFailCountLimit"))).intValue();
        CompanyInfo info = WinvestConfig.getInstance().getCompanyInfo();
        if (info != null && !Utils.isNullOrEmpty(info.getHotline())) {
            hotline = info.getHotline();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // instanceof is false for null, so this branch runs only when the argument really is a
        // reset-parameter object.
        if (mvArgumentValue != null && mvArgumentValue.getArgumentValue() instanceof ResetPasswordIntentParamInfo) {
            intentParamInfo = (ResetPasswordIntentParamInfo) mvArgumentValue.getArgumentValue();
            if (intentParamInfo == null) return;
            // Clears any earlier fail count, disabled buttons and warning, so a new visit starts
            // with full attempts.
            resetOtpState();
            tipsLabel.setVisibility(View.GONE);
            // Resend stays disabled while the ticket request is pending; afterSubmit enables it
            // again only if creation fails, and otherwise the countdown keeps it disabled.
            resendLabel.setEnabled(false);
            codeInput.setText("");
            otpController.createOtpTicket(intentParamInfo.getOTPUploadClientID(),
                intentParamInfo.getRespTradingAccSeq(), otpEnableFlag, false);
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_reset_psw_step2;
    }

    @Override
    protected void lazyData() {

    }

    @Override
    public void findViewById() {
        super.findViewById();
        tipsLabel = (ttlTextView) findViewById(R.id.txtOTPSendTipsLabel);
        codeInput = (ttlEditText) findViewById(R.id.etCTPCode);
        resendLabel = (ttlTextView) findViewById(R.id.txtResendOTP);
        backButton = (ttlTextView) findViewById(R.id.btnBack);
        nextButton = (ttlButtonMaskView) findViewById(R.id.btnNexStep);
        // applyTheme needs the views found above, and it also looks up warningLayout and
        // warningLabel, which resetOtpState and setOtpTicketVerSuccess depend on.
        applyTheme();
    }

    private void applyTheme() {
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        tipsLabel.setTextColorRscID("sys_font_color");
        ttlTextView label = (ttlTextView) findViewById(R.id.txtOTPLabel);
        label.setTextColorRscID("sys_font_color");
        warningLayout = (ttlLinearLayout) findViewById(R.id.llWarning);
        warningLayout.setBackgroundColorRscID("warning_bg_color");
        warningLayout.setVisibility(View.GONE);
        ttlImageView warningImage = (ttlImageView) findViewById(R.id.imgWarning);
        warningImage.setImageDrawable(SkinEngineManager.getInstance().getDrawable("comment_icon_uploadpicfail"));
        warningLabel = (ttlTextView) findViewById(R.id.txtWarningLabel);
        warningLabel.setTextColorRscID("sys_label_text_font_color");
        // The first entry, with a negated state_enabled, matches the disabled state, so the label
        // shows the sub colour during the countdown and after the limit, and the light colour when
        // tapping is allowed.
        resendLabel.setTextColor(new ColorStateList(
            new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{android.R.attr.state_enabled}},
            new int[]{SkinEngineManager.getInstance().getColorByRscId("sys_font_simulation_sub_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color")}));
        resendLabel.setText(getLabelString("label_reset_pw_acc_otp_resend_title"));
        // Resend starts enabled here; initData and setMessage disable it just before each ticket
        // request.
        resendLabel.setEnabled(true);
        codeInput.setTextColorRscID("sys_font_color");
        codeInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        codeInput.setHint(getLabelString("label_reset_pw_acc_otp_placeholder"));
        ttlTextView divide = (ttlTextView) findViewById(R.id.txtDividend);
        divide.setBackgroundColorRscID("sys_separate_bg_color");
        backButton.setBackgroundDrawableResID("bg_btn_back_theme");
        backButton.setTextColorRscID("btn_back_stroke_color");
        nextButton.setTextColorRscID("sys_comment_btn_font_color");
        nextButton.setBackground(BtnClickStateChange.btnClickColor(
            SkinEngineManager.getInstance().getColorByRscId("sys_comment_btn_bg_color"),
            SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"),
            Utils.dip2px(mContext, 32.0f), -1, -1));

        nextButton.setLabelID("label_reset_pw_next_button_title");
        nextButton.setEnabled(true);
        rootLayout.changeLanguage();
        rootLayout.onThemeChanged();
    }

    /**
     * Resets only the fail state and controls; it does not cancel the timer or restore the resend
     * text, which callers such as setOtpTicketVerSuccess do themselves.
     */
    private void resetOtpState() {
        failCount = 0;
        nextButton.setEnabled(true);
        resendLabel.setEnabled(true);
        warningLayout.setVisibility(View.GONE);
    }


    private void showCountdown(int second) {
        resendLabel.setText(second + "s");
    }

    private void startCountDown() {
        // Only one timer is ever built; later calls reuse it with the same length.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer((long) countDownSeconds * 1000, 1000L) {
                public void onFinish() {
                    resendLabel.setText(getLabelString("label_reset_pw_acc_otp_resend_title"));
                    resendLabel.setEnabled(true);
                    // Resend becomes usable when time runs out, unless the limit is on and the
                    // fail count has reached the maximum. setOtpTicketVerSuccess also calls this
                    // directly once the limit is hit.
                    if (limitEnabled && failCount >= maxFailCount) {
                        resendLabel.setEnabled(false);
                    }
                }

                public void onTick(long millisUntilFinished) {
                    // Integer division drops the remainder, so a tick at 59 990 ms shows "59s".
                    int second = (int) (millisUntilFinished / 1000L);
                    showCountdown(second);
                }
            };
        }
        // Cancel before start restarts a running countdown from its full length instead of leaving
        // it part-way through.
        resendLabel.setEnabled(false);
        countDownTimer.cancel();
        countDownTimer.start();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        resendLabel.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.txtResendOTP) {
            // Resend clears the input and disables itself before asking for a new ticket; the
            // countdown restarts only when setOtpTicket delivers that ticket.
            if (intentParamInfo == null) return;
            codeInput.setText("");
            resendLabel.setEnabled(false);
            otpController.createOtpTicket(intentParamInfo.getOTPUploadClientID(),
                intentParamInfo.getRespTradingAccSeq(), otpEnableFlag, false);
        } else if (v.getId() == R.id.btnBack) {
            if (mActivity != null) {
                ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
                launchArgument.setRequestCode(0);
                // Request code 0 is sent without clearing the ticket, the fail count or the timer.
                RuntimeData.getInstance().notifyFragmentSubscribers(MessageType.TO_RESETPSW_STEP, launchArgument);
            }
        } else if (v.getId() == R.id.btnNexStep) {
            Utils.hideSoftInput(getContext(), codeInput);
            // A blank or whitespace-only entry shows a toast built from two labels, clears the
            // field and sends nothing.
            if (Utils.isNullOrEmpty(Utils.trim(codeInput != null ? codeInput.getText().toString() : ""))) {
                ToastUtils.showToast(
                    getLabelString("label_reset_pw_acc_toast_tips_pls_input") + getLabelString(
                        "label_reset_pw_acc_otp_title"));
                codeInput.setText("");
                return;
            }
            // The fail count is sent as text only when the limit is on, for example "2" after two
            // failures; otherwise it is an empty string.
            otpController.otpTicketValid(intentParamInfo.getOTPUploadClientID(),
                intentParamInfo.getRespTradingAccSeq(), otpTicket, codeInput.getText().toString(), otpEnableFlag,
                limitEnabled ? failCount + "" : "");
        }
    }

    @Override
    public void setMobileNo(String mobileAreaCode) {

    }

    @Override
    public void beforeSubmit() {
        showLoadingDialog();
    }

    @Override
    public void afterSubmit(UIModelBase response) {
        hideDialog();
        // Only a failed ticket creation enables resend again so the user can retry; a successful
        // one leaves resend to the countdown, and other responses only close the dialog.
        if (response instanceof OtpTicketCreateResp && !WinvestServicesValidatorManager.isSuccessStatus(
            (OtpTicketCreateResp) response)) {
            resendLabel.setEnabled(true);
        }
    }

    @Override
    public void initITokenActivateStatus(ITokenActiveStatus status, TokenInstanceInfoResp instanceInfoResp) {

    }

    @Override
    public void setPreLoginInfo(PreLoginInfoResp preLoginInfoResp) {

    }

    @Override
    public void doLimitedLogin(LoginInfoResp loginInfoResp) {

    }

    @Override
    public void doOTPValid(LoginInfoResp loginInfoResp) {

    }

    @Override
    public void setAppParamInfo(AppParamInfoResp appInfoResp) {

    }

    @Override
    public void setUpdateDisclaimerSuccess(boolean result) {

    }

    @Override
    public void setContactEmail(String email) {

    }

    @Override
    public void setBanner(AdvertDisplayType type, List<AdvertisementInfo> adImageUrls) {

    }

    @Override
    public void setQuestions(String respContent, Hashtable<String, String> questions) {

    }

    @Override
    public void setSysReminder(List<SysReminderInfoResp> sysReminderInfoRespList) {

    }

    @Override
    public void setCaptcha(VerificationCodeResp verificationCodeResp) {

    }

    @Override
    public void setUploadPasswordResult(ResetPasswordResp resetPasswordResp) {

    }

    @Override
    public void setExternalPasswordChange(boolean isExternalPasswordChange) {

    }

    @Override
    public void setOTPRegStatus(ResponseStatus responseStatus, String mobile, String email) {

    }

    @Override
    public void setOtpTicket(String otpTicket) {
        // Each new ticket replaces the previous one, and each arrival restarts the countdown.
        this.otpTicket = otpTicket;
        tipsLabel.setVisibility(View.VISIBLE);
        startCountDown();
    }

    @Override
    public void otpTicketEnquiry(boolean hasTicket, String uuid) {

    }

    @Override
    public void setOtpVerSuccess(boolean isSuccess, OTPRegVerResp otpVerRespInfo) {

    }

    @Override
    public void setPinLoginInfo(PinLoginInfoResp pinLoginInfoResp) {

    }

    @Override
    public void setRSAPublicKeyInfo(RSAPublicKeyInfo rsaPublicKeyInfo) {

    }

    @Override
    public void setOtpRegSuccess(boolean isSuccess, OTPRegResp result) {

    }

    @Override
    public void setOtpTicketVerSuccess(boolean isSuccess, String uuid) {
        if (isSuccess) {
            // Before notifying request code 1, the ticket is copied into the parameters, the timer
            // is stopped, and the fail state and resend title are restored, so the screen is clean
            // if it is shown again.
            if (mActivity != null && intentParamInfo != null) {
                intentParamInfo.setOTPTicket(otpTicket);
                ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
                launchArgument.setRequestCode(1);
                launchArgument.setArgumentValue(intentParamInfo);
                cancelCountDown();
                resetOtpState();
                resendLabel.setText(getLabelString("label_reset_pw_acc_otp_resend_title"));
                resendLabel.setEnabled(true);
                RuntimeData.getInstance().notifyFragmentSubscribers(MessageType.TO_RESETPSW_STEP, launchArgument);
            }
        } else {
            // A wrong code clears the field; failures are counted only when the limit is on.
            codeInput.setText("");
            if (limitEnabled) {
                ++failCount;
                // With maxFailCount at 3, the third failure locks resend and Next and shows the
                // warning, and the count of 3 also keeps resend disabled in onFinish.
                if (failCount >= maxFailCount) {
                    resendLabel.setEnabled(false);
                    nextButton.setEnabled(false);
                    warningLayout.setVisibility(View.VISIBLE);
                    cancelCountDown();
                    if (countDownTimer != null) {
                        // Calling onFinish after the cancel puts the resend title back in place of
                        // the seconds text, and its limit check disables resend again; if no timer
                        // was ever built, the label keeps its current text.
                        countDownTimer.onFinish();
                    }
                    // The warning template receives the maximum count as a string and the hotline,
                    // which may be empty.
                    warningLabel.setText((String.format(getLabelString("label_reset_pw_stype3_input_otp_max_count_tip"), maxFailCount + "", hotline)));
                }
            }
        }
    }

    @Override
    public void setOtpTicketVerError(String error) {
        // Errors are only shown as a toast; the fail count and controls are left as they are.
        if (!Utils.isNullOrEmpty(error)) {
            ToastUtils.showToast(error);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the timer stops its callbacks from touching this fragment's views after they
        // are destroyed.
        cancelCountDown();
        RuntimeData.getInstance().removeFragmentSubscriber(this);
    }

    @Override
    public void setLoginSuccess(boolean isSuccess) {

    }

    @Override
    public void setLoginSuccess(boolean isSuccess, boolean forceUpdate) {

    }

    @Override
    public void setMessage(IMessage<ActivityLaunchArgument> message) {
        if (message.getMessageType() == MessageType.TO_FRAGMENT_ARGUMENT) {
            ActivityLaunchArgument launchArgument = message.getMessageObject();
            // Only a message whose function code matches this fragment's, ignoring case, is
            // handled; it then runs the same reset-and-request sequence as initData.
            if (launchArgument != null && mvFunctionCode.equalsIgnoreCase(launchArgument.getFunctionCode())) {
                intentParamInfo = (ResetPasswordIntentParamInfo) launchArgument.getArgumentValue();
                if (intentParamInfo == null) return;
                resetOtpState();
                tipsLabel.setVisibility(View.GONE);
                codeInput.setText("");
                resendLabel.setEnabled(false);
                otpController.createOtpTicket(intentParamInfo.getOTPUploadClientID(),
                    intentParamInfo.getRespTradingAccSeq(), otpEnableFlag, false);
            }
        }
    }
}
