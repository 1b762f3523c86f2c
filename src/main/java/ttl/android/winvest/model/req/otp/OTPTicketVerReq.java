/*
 * Carries a one-time-password ticket check. The otpTicket, authID, clientID, passwordCode and
 * investorGroupID strings and a showResult flag each sit in a field with a plain getter and setter
 * on a UIReqBaseModel subclass.
 */
package ttl.android.winvest.model.req.otp;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class OTPTicketVerReq extends UIReqBaseModel {
	private String otpTicket;
	private String authID;
	private String clientID;
	private String passwordCode;
	/**
	 * A primitive flag, so it is false until setShowResult(true) is called.
	 */
	private boolean showResult;
	private String investorGroupID;
	
	public String getAuthID() {
		return authID;
	}
	public String getClientID() {
		return clientID;
	}
	public String getInvestorGroupID() {
		return investorGroupID;
	}
	public String getOtpTicket() {
		return otpTicket;
	}
	public String getPasswordCode() {
		return passwordCode;
	}
	public boolean isShowResult() {
		return showResult;
	}
	public void setAuthID(String authID) {
		this.authID = authID;
	}
	public void setClientID(String clientID) {
		this.clientID = clientID;
	}
	public void setInvestorGroupID(String investorGroupID) {
		this.investorGroupID = investorGroupID;
	}
	public void setOtpTicket(String otpTicket) {
		this.otpTicket = otpTicket;
	}
	public void setPasswordCode(String passwordCode) {
		this.passwordCode = passwordCode;
	}
	public void setShowResult(boolean showResult) {
		this.showResult = showResult;
	}
}
