package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

/**
 * Changes the login password; an OTP ticket proves the second factor where one is needed.
 */
public class ChangePasswordReq extends UIReqBaseModel {

	private static final long serialVersionUID = 1L;

	private String oldPassword;
	private String newPassword;
	private String otpTicket;

	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public String getOtpTicket() {
		return otpTicket;
	}

	public void setOtpTicket(String otpTicket) {
		this.otpTicket = otpTicket;
	}
}
