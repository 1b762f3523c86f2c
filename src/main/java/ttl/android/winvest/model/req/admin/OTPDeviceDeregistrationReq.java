/*
 * Holds the client ID and device model for deregistering a device; both strings are stored and
 * returned unchanged, null until set, with nothing checked here.
 */
package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class OTPDeviceDeregistrationReq extends UIReqBaseModel {

	private static final long serialVersionUID = -6642468180054809501L;
	private String clientID;
	private String deviceModel;

	
	public String getClientID() {
		return clientID;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}
	
}
