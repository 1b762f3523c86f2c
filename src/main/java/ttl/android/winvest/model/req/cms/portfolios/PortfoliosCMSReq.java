/*
 * A request model that holds a uid and a sub ID. Both start null and are stored as given, without
 * checks.
 */
package ttl.android.winvest.model.req.cms.portfolios;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class PortfoliosCMSReq extends UIReqBaseModel {

	private String uid;
	private String subID;
	
	
	
	public String getUid() {
		return uid;
	}
	public String getSubID() {
		return subID;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setSubID(String subID) {
		this.subID = subID;
	}
}
