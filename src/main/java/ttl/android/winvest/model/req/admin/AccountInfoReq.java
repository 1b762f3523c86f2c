package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

/**
 * Asks for the account information of one client.
 */
public class AccountInfoReq extends UIReqBaseModel {

	private static final long serialVersionUID = 1L;

	private String clientID;

	public String getClientID() {
		return clientID;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}
}
