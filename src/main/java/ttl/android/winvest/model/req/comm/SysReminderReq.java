/*
 * A request model for a reminder. It holds a client ID, trading account sequence, mobile number
 * and email address as strings, all null until set and stored without format checks.
 */
package ttl.android.winvest.model.req.comm;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class SysReminderReq extends UIReqBaseModel{

	private String clientID;
	/**
	 * The account sequence is kept as text, so no numeric parsing or range check happens here.
	 */
	private String tradingAccSeq;
	private String mobileNo;
	private String emailAddress;
	
	public String getClientID() {
		return clientID;
	}
	public String getEmailAddress() {
		return emailAddress;
	}
	public String getMobileNo() {
		return mobileNo;
	}
	public String getTradingAccSeq() {
		return tradingAccSeq;
	}
	public void setClientID(String clientID) {
		this.clientID = clientID;
	}
	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}
	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}
	public void setTradingAccSeq(String tradingAccSeq) {
		this.tradingAccSeq = tradingAccSeq;
	}
}
