package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

/**
 * Asks whether the client IP may use the service; without an IP the server checks the caller's.
 */
public class CheckClientIPReq extends UIReqBaseModel {

	private static final long serialVersionUID = 1L;

	private String clientIP;

	public String getClientIP() {
		return clientIP;
	}

	public void setClientIP(String clientIP) {
		this.clientIP = clientIP;
	}
}
