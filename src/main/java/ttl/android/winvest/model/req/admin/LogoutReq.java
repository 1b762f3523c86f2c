/*
 * Carries the client ID, trading account sequence, session ID and login time for a logout request;
 * the session ID accessors override UIReqBaseModel's and use this class's own field.
 */
package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class LogoutReq extends UIReqBaseModel {

	private String clientID;
	private String tradingAccSeq;
	/**
	 * Starts as an empty string, so getSessionID returns "" rather than null when it was never
	 * set.
	 */
	private String sessionID = "";
	private String loginTime;
	
	public String getClientID() {
		return clientID;
	}

	public String getLoginTime() {
		return loginTime;
	}

	@Override
	public String getSessionID() {
		return sessionID;
	}

	public String getTradingAccSeq() {
		return tradingAccSeq;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

	@Override
	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	public void setTradingAccSeq(String tradingAccSeq) {
		this.tradingAccSeq = tradingAccSeq;
	}
	
	
}
