package ttl.android.winvest.model.req.order;

import ttl.android.winvest.model.req.UIReqBaseModel;

/**
 * Order query filter by client, instrument, order group, status and date range. Every field is a
 * string left null until set, and no format is checked here.
 */
public class OrderQueryReq extends UIReqBaseModel {
	private static final long serialVersionUID = -125863271080412578L;
	private String clientID;
	private String startDate;
	private String instrumentID;
	private String endDate;
	private String orderGroupID;
	private String status;

	public String getClientID() {
		return clientID;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getInstrumentID() {
		return instrumentID;
	}

	public String getOrderGroupID() {
		return orderGroupID;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getStatus() {
		return status;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setInstrumentID(String instrumentID) {
		this.instrumentID = instrumentID;
	}

	public void setOrderGroupID(String orderGroupID) {
		this.orderGroupID = orderGroupID;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
