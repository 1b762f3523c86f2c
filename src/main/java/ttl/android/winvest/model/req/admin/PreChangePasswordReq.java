/*
 * Holds the client ID and trading account sequence sent before a password change; both strings are
 * stored and returned unchanged and start null.
 */
package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class PreChangePasswordReq extends UIReqBaseModel {

	private String clientID;
	private String tradingAccSeq;
	
	public String getClientID() {
		return clientID;
	}
	
	public String getTradingAccSeq() {
		return tradingAccSeq;
	}
	
	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public void setTradingAccSeq(String tradingAccSeq) {
		this.tradingAccSeq = tradingAccSeq;
	}
	
}
