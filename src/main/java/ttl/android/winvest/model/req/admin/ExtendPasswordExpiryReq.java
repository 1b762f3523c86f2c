package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

/**
 * Asks to extend the expiry of the client's password instead of changing it now.
 */
public class ExtendPasswordExpiryReq extends UIReqBaseModel {

	private static final long serialVersionUID = 1L;

	private String clientID;
	private boolean extendPasswordExpiry;

	public String getClientID() {
		return clientID;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public boolean isExtendPasswordExpiry() {
		return extendPasswordExpiry;
	}

	public void setExtendPasswordExpiry(boolean extendPasswordExpiry) {
		this.extendPasswordExpiry = extendPasswordExpiry;
	}
}
