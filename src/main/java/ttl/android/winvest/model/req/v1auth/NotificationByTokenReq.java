/*
 * Mutable holder for six string fields read and written directly by accessor pairs; no constructor
 * is declared, so each starts as null.
 */
package ttl.android.winvest.model.req.v1auth;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class NotificationByTokenReq extends UIReqBaseModel {

	private String clientID;
	private String tokenId;
	private String instanceId;
	/**
	 * A plain String, unlike the GetTokenInfoActionType action in AuthTokenInfoReq, so any text is
	 * accepted and there is no default value.
	 */
	private String action;
	private String authKey;
	private String tokenDeviceID;

	public String getAction() {
		return action;
	}

	public String getAuthKey() {
		return authKey;
	}

	public String getClientID() {
		return clientID;
	}

	public String getInstanceId() {
		return instanceId;
	}

	public String getTokenDeviceID() {
		return tokenDeviceID;
	}

	public String getTokenId() {
		return tokenId;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}

	public void setTokenDeviceID(String tokenDeviceID) {
		this.tokenDeviceID = tokenDeviceID;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

}
