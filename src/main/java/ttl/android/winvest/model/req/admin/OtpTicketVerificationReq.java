/*
 * Carries the values for verifying a ticket: the ticket, user and investor group, reset-password
 * and password code values, auth ID, client and trading account, fail count, ID number, two flags
 * and a login action. It repeats the five fields of OtpTicketEnquiryReq, and its loginAction has
 * the same Pin default as LoginReq. All accessors only store and return what they are given.
 */
package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.enums.AuthLoginAction;
import ttl.android.winvest.model.req.UIReqBaseModel;

public class OtpTicketVerificationReq extends UIReqBaseModel  {

	private static final long serialVersionUID = 3580088780802466244L;
	private String otpTicket;
	private String userId;
	private boolean showResult;
	private String investorGroupID;
	private String resetPassword;
	private String passwordCode;
	private String authID;
	private String clientID;
	private String tradingAccSeq;
	/**
	 * The fail count is a string, so any counting or comparison must parse it first; this class
	 * does neither.
	 */
	private String failCount;
	private String IDNumber;
	private boolean sessionIDDecrypt = false;
	/**
	 * Starts as AuthLoginAction.Pin, so a request whose setLoginAction is never called still
	 * carries Pin; setting null clears it.
	 */
	private AuthLoginAction loginAction = AuthLoginAction.Pin;
	
	public String getAuthID() {
		return authID;
	}
	
	public String getClientID() {
		return clientID;
	}
	
	public String getFailCount() {
		return failCount;
	}
	
	public String getIDNumber() {
		return IDNumber;
	}
	
	public String getInvestorGroupID() {
		return investorGroupID;
	}
	
	public AuthLoginAction getLoginAction() {
		return loginAction;
	}
	
	
	public String getOtpTicket() {
		return otpTicket;
	}
	
	public String getPasswordCode() {
		return passwordCode;
	}
	
	public String getResetPassword() {
		return resetPassword;
	}
	
	public boolean getSessionIDDecrypt() {
		return sessionIDDecrypt;
	}
	
	public String getTradingAccSeq() {
		return tradingAccSeq;
	}
	
	public String getUserId() {
		return userId;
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

	public void setFailCount(String failCount) {
		this.failCount = failCount;
	}

	/**
	 * Assigns without this. because the parameter iDNumber differs from the field IDNumber only in
	 * case.
	 */
	public void setIDNumber(String iDNumber) {
		IDNumber = iDNumber;
	}

	public void setInvestorGroupID(String investorGroupID) {
		this.investorGroupID = investorGroupID;
	}

	public void setLoginAction(AuthLoginAction loginAction) {
		this.loginAction = loginAction;
	}

	public void setOtpTicket(String otpTicket) {
		this.otpTicket = otpTicket;
	}
	
	public void setPasswordCode(String passwordCode) {
		this.passwordCode = passwordCode;
	}

	public void setResetPassword(String resetPassword) {
		this.resetPassword = resetPassword;
	}
	
	public void setSessionIDDecrypt(boolean sessionIDDecrypt) {
		this.sessionIDDecrypt = sessionIDDecrypt;
	}
	
	public void setShowResult(boolean showResult) {
		this.showResult = showResult;
	}
	
	public void setTradingAccSeq(String tradingAccSeq) {
		this.tradingAccSeq = tradingAccSeq;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
}
