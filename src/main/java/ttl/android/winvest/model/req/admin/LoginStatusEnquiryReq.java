/*
 * Carries the client, trading account sequence and session ID for a login-status enquiry, with
 * three flags that all start false. The session ID accessors override those of UIReqBaseModel and
 * keep the value in this class's own field, so calls made through a base-class reference read and
 * write this field.
 */
package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class LoginStatusEnquiryReq extends UIReqBaseModel {

	private static final long serialVersionUID = -8874898084853682997L;
	private String clientID;
	private String tradingAccSeq;
	private String sessionID;
	private boolean renewToken;
	private boolean extendExpiryTime = false;
	private boolean switchAccCheck = false;
	
	public String getClientID() {
		return clientID;
	}


	/**
	 * Returns this class's field, which stays null until setSessionID is called on this object.
	 */
	@Override
	public String getSessionID() {
		return sessionID;
	}


	public String getTradingAccSeq() {
		return tradingAccSeq;
	}


	public boolean isExtendExpiryTime() {
		return extendExpiryTime;
	}


	public boolean isRenewToken() {
		return renewToken;
	}


	public boolean isSwitchAccCheck() {
		return switchAccCheck;
	}


	public void setClientID(String clientID) {
		this.clientID = clientID;
	}


	public void setExtendExpiryTime(boolean extendExpiryTime) {
		this.extendExpiryTime = extendExpiryTime;
	}


	public void setRenewToken(boolean renewToken) {
		this.renewToken = renewToken;
	}


	@Override
	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}


	public void setSwitchAccCheck(boolean switchAccCheck) {
		this.switchAccCheck = switchAccCheck;
	}


	public void setTradingAccSeq(String tradingAccSeq) {
		this.tradingAccSeq = tradingAccSeq;
	}
	
	
}
