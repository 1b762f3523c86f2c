/*
 * Holds a one-time-password registration verification request as a mutable bean on UIReqBaseModel.
 * It carries the authID and authChallenge with client, trading-account, ID-number, mobile, IP and
 * investor-group values, and each is stored and returned unchanged by a plain setter and getter.
 */
package ttl.android.winvest.model.req.otp;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class OTPRegVerReq extends UIReqBaseModel {
	private String authID;
	private String clientID;
	private String clientIP;
	/**
	 * The only field here with no counterpart in OTPRegReq; it is null until setAuthChallenge is
	 * called.
	 */
	private String authChallenge;
	private String tradingAccSeq;
	private String idNumber;
	private String mobile;
	private String investorGroupID;
	
	public String getAuthChallenge() {
		return authChallenge;
	}
	public String getAuthID() {
		return authID;
	}
	public String getClientID() {
		return clientID;
	}
	public String getClientIP() {
		return clientIP;
	}
	public String getIDNumber() {
		return idNumber;
	}
	public String getInvestorGroupID() {
		return investorGroupID;
	}
	public String getMobile() {
		return mobile;
	}
	public String getTradingAccSeq() {
		return tradingAccSeq;
	}
	public void setAuthChallenge(String authChallenge) {
		this.authChallenge = authChallenge;
	}
	public void setAuthID(String authID) {
		this.authID = authID;
	}
	public void setClientID(String clientID) {
		this.clientID = clientID;
	}
	public void setClientIP(String clientIP) {
		this.clientIP = clientIP;
	}
	public void setIDNumber(String idNumber) {
		this.idNumber = idNumber;
	}
	public void setInvestorGroupID(String investorGroupID) {
		this.investorGroupID = investorGroupID;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setTradingAccSeq(String tradingAccSeq) {
		this.tradingAccSeq = tradingAccSeq;
	}
}
