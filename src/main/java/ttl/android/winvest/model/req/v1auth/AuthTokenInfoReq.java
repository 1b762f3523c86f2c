/*
 * Mutable holder for an action value and nineteen string fields, and the base of
 * AuthCompletedTokenReq. Every accessor reads or writes one field with no validation or
 * conversion, so callers fill in only what their step needs and find the rest null. The
 * constructor is the only method with logic: it fixes the action before any setter can run.
 */
package ttl.android.winvest.model.req.v1auth;

import ttl.android.winvest.model.enums.GetTokenInfoActionType;
import ttl.android.winvest.model.req.UIReqBaseModel;

public class AuthTokenInfoReq extends UIReqBaseModel {

	/**
	 * The only field that is not a String; it is non-null after construction and stays so unless a
	 * caller passes null to setAction.
	 */
	private GetTokenInfoActionType action;
	/**
	 * Unlike action, this and every other String field get no default and read as null until their
	 * setter is called.
	 */
	private String channel;
	private String authKey;
	private String extAcctNo;
	private String customerInternalId;
	private String regDocId;
	private String regDocType;
	private String regDocIssueCountry;
	private String serialNumber;
	private String devicesCode;
	private String clientEphemeralPublicKey;
	private String clientEvidenceMessage;
	private String acctNo;
	private String tokenId;
	private String instanceId;
	private String tokenDeviceID;
	private String notiDeviceID;
	private String tokenType;
	private String sessionKey;
	private String authorizationCode;

	/**
	 * The explicit super() runs the UIReqBaseModel constructor before the action default below is
	 * applied.
	 */
	public AuthTokenInfoReq() {
		super();
		// Gives action the value Action_DeviceID, so a request built without setAction still
		// carries it; AuthCompletedTokenReq inherits this default through its implicit super call.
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

	public String getAuthorizationCode() {
		return authorizationCode;
	}

	public String getChannel() {
		return channel;
	}

	public String getClientEphemeralPublicKey() {
		return clientEphemeralPublicKey;
	}

	public String getClientEvidenceMessage() {
		return clientEvidenceMessage;
	}

	public String getCustomerInternalId() {
		return customerInternalId;
	}

	public String getDevicesCode() {
		return devicesCode;
	}

	public String getExtAcctNo() {
		return extAcctNo;
	}

	public String getInstanceId() {
		return instanceId;
	}

	public String getNotiDeviceID() {
		return notiDeviceID;
	}

	public String getRegDocId() {
		return regDocId;
	}

	public String getRegDocIssueCountry() {
		return regDocIssueCountry;
	}

	public String getRegDocType() {
		return regDocType;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public String getTokenDeviceID() {
		return tokenDeviceID;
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
	 * Replaces the constructor default; null is accepted and then getAction returns null.
	 */
	public void setAction(GetTokenInfoActionType action) {
		this.action = action;
	}

	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}

	public void setAuthorizationCode(String authorizationCode) {
		this.authorizationCode = authorizationCode;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setClientEphemeralPublicKey(String clientEphemeralPublicKey) {
		this.clientEphemeralPublicKey = clientEphemeralPublicKey;
	}

	public void setClientEvidenceMessage(String clientEvidenceMessage) {
		this.clientEvidenceMessage = clientEvidenceMessage;
	}

	public void setCustomerInternalId(String customerInternalId) {
		this.customerInternalId = customerInternalId;
	}

	public void setDevicesCode(String devicesCode) {
		this.devicesCode = devicesCode;
	}

	public void setExtAcctNo(String extAcctNo) {
		this.extAcctNo = extAcctNo;
	}

	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}

	public void setNotiDeviceID(String notiDeviceID) {
		this.notiDeviceID = notiDeviceID;
	}

	public void setRegDocId(String regDocId) {
		this.regDocId = regDocId;
	}

	public void setRegDocIssueCountry(String regDocIssueCountry) {
		this.regDocIssueCountry = regDocIssueCountry;
	}

	public void setRegDocType(String regDocType) {
		this.regDocType = regDocType;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public void setTokenDeviceID(String tokenDeviceID) {
		this.tokenDeviceID = tokenDeviceID;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public void setTokenType(String tokenType) {
		this.tokenType = tokenType;
	}

}
