/*
 * A request model that holds a uuid and a sub ID as strings, both null until set.
 */
package ttl.android.winvest.model.req.cms.portfolios;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class CashBalanceCMSReq extends UIReqBaseModel {

	private String uuid;
	private String subID;
	
	public String getSubID() {
		return subID;
	}
	/**
	 * The getter and setter spell the name UUID, while the field is named uuid.
	 */
	public String getUUID() {
		return uuid;
	}
	public void setSubID(String subID) {
		this.subID = subID;
	}
	public void setUUID(String uuid) {
		this.uuid = uuid;
	}
}
