/*
 * Extends AuthLoginReq with six more string fields, each reached through a plain getter and setter
 * without checks; everything else comes from the superclass.
 */
package ttl.android.winvest.model.req.v1auth;

import ttl.android.winvest.model.req.comm.AuthLoginReq;

public class ITokenLoginInfoReq extends AuthLoginReq {

	/**
	 * With no constructor here, all six added fields start as null.
	 */
	private String encryptedOtpMessage;
	private String instanceId;
	private String tokenType;
	/**
	 * Spelled tokenDeviceId with a lower-case d, while AuthTokenInfoReq and NotificationByTokenReq
	 * use tokenDeviceID, so the accessor names differ between these classes.
	 */
	private String tokenDeviceId;
	private String authKey;
	private String openTokenChannel;

	public String getAuthKey() {
		return authKey;
	}

	public String getEncryptedOtpMessage() {
		return encryptedOtpMessage;
	}

	public String getInstanceId() {
		return instanceId;
	}

	public String getOpenTokenChannel() {
		return openTokenChannel;
	}

	public String getTokenDeviceId() {
		return tokenDeviceId;
	}

	public String getTokenType() {
		return tokenType;
	}

	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}

	public void setEncryptedOtpMessage(String encryptedOtpMessage) {
		this.encryptedOtpMessage = encryptedOtpMessage;
	}

	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}

	public void setOpenTokenChannel(String openTokenChannel) {
		this.openTokenChannel = openTokenChannel;
	}

	public void setTokenDeviceId(String tokenDeviceId) {
		this.tokenDeviceId = tokenDeviceId;
	}

	public void setTokenType(String tokenType) {
		this.tokenType = tokenType;
	}

}
