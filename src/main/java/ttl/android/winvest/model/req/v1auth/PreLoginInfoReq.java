/*
 * Mutable holder for five string fields. The constructor sets each field to an empty string, so
 * every getter returns "" rather than null until a setter runs.
 */
package ttl.android.winvest.model.req.v1auth;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class PreLoginInfoReq extends UIReqBaseModel {

	private String loginID;
	private String tokenIDFromCCA;
	private String newDeviceID;
	private String oldDeviceID;
	private String IPAddress;

	/**
	 * Setters do not guard against null, so passing null replaces the empty-string default.
	 */
	public PreLoginInfoReq() {
		super();
		this.loginID = "";
		this.tokenIDFromCCA = "";
		this.newDeviceID = "";
		this.oldDeviceID = "";
		this.IPAddress = "";
	}

	public String getIPAddress() {
		return IPAddress;
	}

	public String getLoginID() {
		return loginID;
	}

	public String getNewDeviceID() {
		return newDeviceID;
	}

	public String getOldDeviceID() {
		return oldDeviceID;
	}

	public String getTokenIDFromCCA() {
		return tokenIDFromCCA;
	}

	/**
	 * The field IPAddress is assigned from the parameter iPAddress, whose name differs only in
	 * case. If the parameter were renamed to match the field without adding this., the line would
	 * assign the parameter to itself.
	 */
	public void setIPAddress(String iPAddress) {
		IPAddress = iPAddress;
	}

	public void setLoginID(String loginID) {
		this.loginID = loginID;
	}

	public void setNewDeviceID(String newDeviceID) {
		this.newDeviceID = newDeviceID;
	}

	public void setOldDeviceID(String oldDeviceID) {
		this.oldDeviceID = oldDeviceID;
	}

	public void setTokenIDFromCCA(String tokenIDFromCCA) {
		this.tokenIDFromCCA = tokenIDFromCCA;
	}

}
