/*
 * Holds only a client ID for querying a signed stock options document; the ID is stored and
 * returned unchanged.
 */
package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class QuerySignedStockOptionsDocReq extends UIReqBaseModel {

	private String clientID;
	
	public String getClientID() {
		return clientID;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}
	
}
