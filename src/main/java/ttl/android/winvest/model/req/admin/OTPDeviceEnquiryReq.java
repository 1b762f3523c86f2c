/*
 * Holds the client ID and trading account sequence for a device enquiry; the two strings are
 * stored and returned as given and stay null until their setters run.
 */
package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class OTPDeviceEnquiryReq extends UIReqBaseModel {

	private static final long serialVersionUID = 7233691417980111673L;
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
