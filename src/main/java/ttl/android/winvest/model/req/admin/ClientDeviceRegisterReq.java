/*
 * Holds the app identity, registration ID, key and web link of a device registration beside the
 * base settings; each is a plain string property with no default, so a field left unset stays
 * null.
 */
package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

/**
 * Registers the device's push token with the trading server.
 */
public class ClientDeviceRegisterReq extends UIReqBaseModel {

	/**
	 * Changing this value makes instances that were serialised under the old value fail to
	 * deserialise.
	 */
	private static final long serialVersionUID = 1L;

	private String appID;
	private String appName;
	private String appRegID;
	private String appKey;
	private String webLink;

	public String getAppID() {
		return appID;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppRegID() {
		return appRegID;
	}

	public void setAppRegID(String appRegID) {
		this.appRegID = appRegID;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getWebLink() {
		return webLink;
	}

	public void setWebLink(String webLink) {
		this.webLink = webLink;
	}
}
