/*
 * Holds a client ID, trading sequence, push status and push device ID for a portfolio push status
 * request, all as strings returned as last set.
 */
package ttl.android.winvest.model.req.message;

import ttl.android.winvest.model.req.UIReqBaseModel;

/**
 * message module request carrying the portfolio push status of a device
 */
public class PortfoliosPushStatusReq extends UIReqBaseModel {

	/**
	 * No field has a default, so each getter returns null until the matching setter runs, and
	 * values are not checked.
	 */
	private String clientID;
	private String tradingSeq;
	private String pushStatus;
	private String pushDeviceID;
	
	public String getClientID() {
		return clientID;
	}
	public String getPushDeviceID() {
		return pushDeviceID;
	}
	public String getPushStatus() {
		return pushStatus;
	}
	public String getTradingSeq() {
		return tradingSeq;
	}
	public void setClientID(String clientID) {
		this.clientID = clientID;
	}
	public void setPushDeviceID(String pushDeviceID) {
		this.pushDeviceID = pushDeviceID;
	}
	public void setPushStatus(String pushStatus) {
		this.pushStatus = pushStatus;
	}
	public void setTradingSeq(String tradingSeq) {
		this.tradingSeq = tradingSeq;
	}
}
