/*
 * Holds the reply fields of a password reset: client ID, trading account sequence, OTP ticket,
 * success, reset and time values. All are kept as strings without parsing.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class ResetPasswordResp extends UIModelBase {

	private String clientID;

	private String tradingAccSeq;

	private String otpTicket;

	/**
	 * Success is a string here, not a boolean. It is written through setSuccess and read through
	 * getIsSuccess, so the two accessor names do not share one bean property name.
	 */
	private String isSuccess;

	private String passwordReset;

	private String time;

	public String getClientID() {
		return clientID;
	}

	public String getIsSuccess() {
		return isSuccess;
	}

	public String getOtpTicket() {
		return otpTicket;
	}

	public String getPasswordReset() {
		return passwordReset;
	}

	public String getTime() {
		return time;
	}

	public String getTradingAccSeq() {
		return tradingAccSeq;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public void setOtpTicket(String otpTicket) {
		this.otpTicket = otpTicket;
	}

	public void setPasswordReset(String passwordReset) {
		this.passwordReset = passwordReset;
	}

	public void setSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTradingAccSeq(String tradingAccSeq) {
		this.tradingAccSeq = tradingAccSeq;
	}

}
