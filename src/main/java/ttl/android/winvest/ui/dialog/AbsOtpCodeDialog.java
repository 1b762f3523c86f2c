/*
 * Serves as the shared base for OTP entry dialogs and receives the callbacks of an OTPController,
 * to which it passes itself as the OTPView. Retry limits, the resend limit, the valid time and the
 * password-style input flag come from company properties when the dialog is built. Two counters
 * then track failed verifications and newly issued tickets. isMaxOTPValidError and isMaxOTPError
 * compare those counters with the limits. A lazily created progress dialog is shown in
 * beforeSubmit and hidden in afterSubmit. Most OTPView callbacks are empty, for subclasses to
 * override.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.admin.OTPController;
import ttl.android.winvest.controller.view.admin.OTPView;
import ttl.android.winvest.model.enums.AdvertDisplayType;
import ttl.android.winvest.model.enums.ITokenActiveStatus;
import ttl.android.winvest.model.ui.admin.LoginInfoResp;
import ttl.android.winvest.model.ui.admin.VerificationCodeResp;
import ttl.android.winvest.model.ui.comm.AdvertisementInfo;
import ttl.android.winvest.model.ui.otp.OTPRegResp;
import ttl.android.winvest.model.ui.otp.OTPRegVerResp;
import ttl.android.winvest.model.ui.v1auth.PinLoginInfoResp;
import ttl.android.winvest.model.ui.v1auth.PreLoginInfoResp;
import ttl.android.winvest.model.ui.v1auth.RSAPublicKeyInfo;
import ttl.android.winvest.model.ui.v1auth.TokenInstanceInfoResp;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public abstract class AbsOtpCodeDialog extends BaseDialog implements OTPView {

    protected int mvValidTime = 0;
    protected String mvClientID = "";
    protected String mvOtpTicket = "";
    protected int mvDefaultFailCount = 5;//可重复次数
    protected int mvDefaultResendCount = 2;//总共有效重发次数
    /**
     * Incremented only by updateValidOTPCount on a non-success response and never reset in this
     * class.
     */
    protected int mvValidOTPCount = 0;//无效验证计数器
    /**
     * Incremented each time setOtpTicket receives a new ticket.
     */
    protected int mvResendOTPCount = 0;//无效重发OTP计数器
    protected boolean mvFailCountEnable = false;//无效验证计数器是否有效
    protected boolean mvInputPswTypeEanble = true;//输入框密码类型是否有效
    protected OTPController mvOTPController;
    private CusProgressDialog progressDialog;

    public abstract String getInputText();

    public abstract void setInputText(String content);

    public AbsOtpCodeDialog(Context context, String clientID, String otpTicket) {
        // The width is 80% of the screen width. The client ID and ticket are assigned after the
        // delegated constructor, replacing the empty-string defaults.
        this(context, (int) (Utils.getScreenWidth(context) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.mvClientID = clientID;
        this.mvOtpTicket = otpTicket;
    }

    public AbsOtpCodeDialog(Context context, int width, int height) {
        super(context, width, height);
        // Company properties replace the field defaults, so the values of 5 and 2 above apply only
        // until this constructor runs.
        this.mvFailCountEnable = (boolean) WinvestConfig.getInstance().getCompanyProperty("OTPInvalidTime" + "CountEnable");
        this.mvDefaultFailCount = (int) WinvestConfig.getInstance().getCompanyProperty("OTPInvalidTime" + "FailCount");
        this.mvDefaultResendCount = (int) WinvestConfig.getInstance().getCompanyProperty("OTPInvalidTime" + "ResendCount");
        this.mvInputPswTypeEanble = (boolean) WinvestConfig.getInstance().getCompanyProperty("OTPInvalidTime" + "InputPswTypeEnable");
        this.mvValidTime = (int) WinvestConfig.getInstance().getCompanyProperty("OTPInvalidTime");
        // The controller reports back through the OTPView methods of this dialog.
        this.mvOTPController = new OTPController(this);
        setDividerLineView(false);
    }

    //延迟创建进度条
    private void ensureProgressDialog() {
        // Created on the first loading request and reused after that.
        if (null == progressDialog) {
            progressDialog = new CusProgressDialog(getContext(), false);
        }
    }

    //显示loading
    protected void showLoadingDialog() {
        ensureProgressDialog();
        // This check stops a second show call on a dialog that is already visible.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    //隐藏loading
    protected void hideLoadingDialog() {
        // Does nothing if the progress dialog was never created or is not showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void clear() {
    }

    /**
     * The OTPView callbacks from here on are empty unless noted; subclasses override the ones they
     * need.
     */
    @Override
    public void initITokenActivateStatus(ITokenActiveStatus tokenActiveStatus, TokenInstanceInfoResp tokenInstanceInfo) {
    }

    @Override
    public void setLoginSuccess(boolean success) {
    }

    @Override
    public void setLoginSuccess(boolean success, boolean verifyIP) {
    }

    @Override
    public void setExternalPasswordChange(boolean isExternalPasswordChange) {
    }

    @Override
    public void doLimitedLogin(LoginInfoResp loginInfo) {
    }

    @Override
    public void doOTPValid(LoginInfoResp loginInfo) {
    }

    @Override
    public void setPreLoginInfo(PreLoginInfoResp info) {
    }

    @Override
    public void setPinLoginInfo(PinLoginInfoResp info) {
    }

    @Override
    public void setOtpTicket(String mvOtpTicket) {
        this.mvOtpTicket = mvOtpTicket;
        mvResendOTPCount++;
    }

    @Override
    public void setOtpTicketVerSuccess(boolean success, String status) {
    }

    @Override
    public void setOtpTicketVerError(String message) {
    }

    @Override
    public void beforeSubmit() {
        // Paired with afterSubmit, so the loading dialog covers the duration of a controller
        // request.
        showLoadingDialog();
    }

    @Override
    public void afterSubmit(UIModelBase model) {
        hideLoadingDialog();
    }

    @Override
    public void setReturnMessage(UIModelBase anything) {
    }

    @Override
    public void setUpdateDisclaimerSuccess(boolean success) {
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
    }

    public void updateValidOTPCount(LoginInfoResp resp) {
        // Only responses that the validator does not treat as success count as a failed attempt.
        if (!WinvestServicesValidatorManager.isSuccessStatus(resp))
            mvValidOTPCount++;
    }

    protected boolean isMaxOTPValidError() {
        // True only when the failure count equals the limit exactly and counting is enabled. For
        // example, with a limit of 5 it becomes true after the fifth failure.
        return mvFailCountEnable && mvValidOTPCount == mvDefaultFailCount;
    }

    public boolean isMaxOTPError() {
        // Also requires the resend count to equal its limit. For example, 5 failures and 2 resends
        // with the limits 5 and 2 gives true.
        return mvFailCountEnable && mvValidOTPCount == mvDefaultFailCount && mvResendOTPCount == mvDefaultResendCount;
    }

    @Override
    public void setCaptcha(VerificationCodeResp verificationCodeResp) {
    }

    @Override
    public void setRSAPublicKeyInfo(RSAPublicKeyInfo rsaPublicKeyInfo) {
    }

    @Override
    public void setContactEmail(String email) {
    }

    @Override
    public void setMobileNo(String mobileNo) {
    }

    @Override
    public void setBanner(AdvertDisplayType displayType, List<AdvertisementInfo> adInfo) {
    }

    @Override
    public void setOTPRegStatus(ResponseStatus status, String msg, String userRefNo) {
    }

    @Override
    public void setOtpRegSuccess(boolean success, OTPRegResp otpRegResp) {
    }

    @Override
    public void setOtpVerSuccess(boolean success, OTPRegVerResp otpRegVerResp) {
    }

    public void setConfirmButtonEnable(boolean enabled) {
    }
}
