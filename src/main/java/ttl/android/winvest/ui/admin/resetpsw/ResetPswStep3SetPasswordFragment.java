/*
 * Final input step of a password reset, built on ChangeOrResetPswFragment with the old-password
 * field hidden. It keeps the reset parameters from the fragment argument or from a matching
 * TO_FRAGMENT_ARGUMENT message. When the base class asks for a password change, it builds a
 * ResetPasswordReq from those parameters and the encrypted new password, and sends it through
 * ForgotPasswordController. A successful result notifies TO_RESETPSW_STEP with request code 1 and
 * the response time.
 */
package ttl.android.winvest.ui.admin.resetpsw;

import android.view.View;

import java.util.Hashtable;
import java.util.List;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.admin.ForgotPasswordController;
import ttl.android.winvest.controller.view.admin.ForgotPasswordView;
import ttl.android.winvest.model.req.admin.ResetPasswordReq;
import ttl.android.winvest.model.req.admin.resetpsw.ResetPasswordIntentParamInfo;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.AppParamInfoResp;
import ttl.android.winvest.model.ui.admin.ResetPasswordResp;
import ttl.android.winvest.model.ui.comm.SysReminderInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.RuntimeData;

public class ResetPswStep3SetPasswordFragment extends ChangeOrResetPswFragment implements ForgotPasswordView,
	INotifiable<ActivityLaunchArgument> {
	private ForgotPasswordController forgotController;
	private ResetPasswordIntentParamInfo intentParamInfo;

	public ResetPswStep3SetPasswordFragment() {
		super();
		// Subscribed from construction so TO_FRAGMENT_ARGUMENT messages can replace the params;
		// onDestroy unsubscribes.
		RuntimeData.getInstance().addFragmentSubscriber(this);
		forgotController = new ForgotPasswordController(this);
	}

	@Override
	protected void implControllerToChangePassword(String oldPsw, String psw, String confirmPsw) {
		// Nothing is sent until parameters have arrived; the OTP ticket copied below is the one
		// the OTP step stored in the parameters after a successful verification.
		if (intentParamInfo == null) return;
		ResetPasswordReq requestInfo = new ResetPasswordReq();
		requestInfo.setAccountType(intentParamInfo.getAccountType());
		requestInfo.setClientID(intentParamInfo.getClientID());
		requestInfo.setIDList(intentParamInfo.getIDList());
		requestInfo.setMobileAreaCode(intentParamInfo.getMobileAreaCode());
		requestInfo.setMobileNumber(intentParamInfo.getMobileNumber());
		requestInfo.setEmail(intentParamInfo.getEmail());
		requestInfo.setInstrumentID(intentParamInfo.getInstrumentID());
		requestInfo.setOtpTicket(intentParamInfo.getOTPTicket());
		requestInfo.setCaptchaUUID(intentParamInfo.getCaptchaUUID());
		requestInfo.setCaptchaAnswer(intentParamInfo.getCaptchaAnswer());
		// Only the new password is sent, encrypted with the client ID through encryptPIN.
		requestInfo.setNewPassword(WinvestConfig.getInstance().encryptPIN(intentParamInfo.getClientID(),psw));
		forgotController.resetPasswordii(requestInfo);
	}

	@Override
	public void initData() {
		super.initData();

		// Parameters are replaced only when the argument has the right type; otherwise any earlier
		// value is kept.
		if (mvArgumentValue.getArgumentValue() != null && mvArgumentValue.getArgumentValue() instanceof
			ResetPasswordIntentParamInfo) {
			intentParamInfo = (ResetPasswordIntentParamInfo) mvArgumentValue.getArgumentValue();
		}
	}
	@Override
	public void findViewById() {
		super.findViewById();
		// The single submit button and the warning are hidden in favour of the button layout,
		// whose Next button afterSubmit re-enables.
		mvLlOldPassword.setVisibility(View.GONE);
		mvLayoutWarning.setVisibility(View.GONE);
		mvBtnSubmit.setVisibility(View.GONE);
		mvLayoutBtn.setVisibility(View.VISIBLE);
	}

	@Override
	protected void lazyData() {

	}

	@Override
	public void setListener() {
		super.setListener();
	}

	@Override
	public void onClickEvent(View v) {
		super.onClickEvent(v);
	}

	@Override
	public void setAppParamInfo(AppParamInfoResp appInfoResp) {

	}

	@Override
	public void otpTicketEnquiry(boolean hasTicket, String uuid) {

	}

	@Override
	public void setQuestions(String respContent, Hashtable<String, String> questions) {
	}

	@Override
	public void setSysReminder(List<SysReminderInfoResp> sysReminderInfoRespList) {
	}

	@Override
	public void setUploadPasswordResult(ResetPasswordResp resetPasswordResp) {
		// Success is "1" or "Y", ignoring case; any other value does nothing here.
		if ("1".equalsIgnoreCase(resetPasswordResp.getIsSuccess()) || "Y".equalsIgnoreCase(resetPasswordResp.getIsSuccess())) {
			ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
			launchArgument.setRequestCode(1);
			// The finish step formats this into its success text when it is a String.
			launchArgument.setArgumentValue(resetPasswordResp.getTime());
			RuntimeData.getInstance().notifyFragmentSubscribers(MessageType.TO_RESETPSW_STEP, launchArgument);
		}
	}

	@Override
	public void beforeSubmit() {
		showLoadingDialog();
	}

	@Override
	public void afterSubmit(UIModelBase response) {
		hideDialog();
		// Next is re-enabled whatever the result, so a failed reset can be retried.
		mvBtnNextStep.setEnabled(true);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unsubscribes in onDestroy, matching the subscription made in the constructor.
		RuntimeData.getInstance().removeFragmentSubscriber(this);
	}
	@Override
	public void setMessage(IMessage<ActivityLaunchArgument> message) {
		if (message.getMessageType() == MessageType.TO_FRAGMENT_ARGUMENT) {
			ActivityLaunchArgument launchArgument = message.getMessageObject();
			if (launchArgument != null && mvFunctionCode.equalsIgnoreCase(launchArgument.getFunctionCode())) {
				// Replaces the stored parameters only for a message whose function code matches
				// this fragment's.
				intentParamInfo = (ResetPasswordIntentParamInfo) launchArgument.getArgumentValue();
			}
		}
	}
}
