/*
 * Holds a client ID, a trading account and a list of CIFLoopReq entries for a client-detail query.
 */
package ttl.android.winvest.model.req.admin;

import java.util.List;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class QueryClientDetailReq extends UIReqBaseModel {

	static final long serialVersionUID = 4054526307046422509L;
	private String clientID;
	private String tradingAcc;
	/**
	 * Raw List read through a typed getter; it starts null, and the setter keeps the caller's list
	 * rather than a copy.
	 */
	private List CIFLoopList;

	public List<CIFLoopReq> getCIFLoopList() {
		return CIFLoopList;
	}

	public String getClientID() {
		return clientID;
	}

	public String getTradingAcc() {
		return tradingAcc;
	}

	public void setCIFLoopList(List<CIFLoopReq> cIFLoopList) {
		CIFLoopList = cIFLoopList;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public void setTradingAcc(String tradingAcc) {
		this.tradingAcc = tradingAcc;
	}

}
