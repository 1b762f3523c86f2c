/*
 * Mutable holder for an action plus seven string fields that also appear in AuthTokenInfoReq. It
 * declares them again rather than inheriting them, because both classes extend UIReqBaseModel
 * directly. Each accessor reads or writes one field with no checks.
 */
package ttl.android.winvest.model.req.v1auth;

import ttl.android.winvest.model.enums.GetTokenInfoActionType;
import ttl.android.winvest.model.req.UIReqBaseModel;

public class AuthValidateTokenOtpReq extends UIReqBaseModel {

	private GetTokenInfoActionType action;
	private String channel;
	private String authKey;
	private String extAcctNo;
	private String tokenId;
	private String instanceId;
	private String acctNo;
	private String tokenType;

	/**
	 * Only action is given a value here; the seven strings stay null until set.
	 */
	public AuthValidateTokenOtpReq() {
		super();
		// Same Action_DeviceID default as AuthTokenInfoReq, so a request never given an action
		// still has one.
		this.action = GetTokenInfoActionType.Action_DeviceID;
	}

	public String getAcctNo() {
		return acctNo;
	}

	public GetTokenInfoActionType getAction() {
		return action;
	}

	public String getAuthKey() {
		return authKey;
	}

	public String getChannel() {
		return channel;
	}

	public String getExtAcctNo() {
		return extAcctNo;
	}

	public String getInstanceId() {
		return instanceId;
	}

	public String getTokenId() {
		return tokenId;
	}

	public String getTokenType() {
		return tokenType;
	}

	public void setAcctNo(String acctNo) {
		this.acctNo = acctNo;
	}

	/**
	 * Null is accepted and overwrites the constructor default.
	 */
	public void setAction(GetTokenInfoActionType action) {
		this.action = action;
	}

	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setExtAcctNo(String extAcctNo) {
		this.extAcctNo = extAcctNo;
	}

	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public void setTokenType(String tokenType) {
		this.tokenType = tokenType;
	}
}
