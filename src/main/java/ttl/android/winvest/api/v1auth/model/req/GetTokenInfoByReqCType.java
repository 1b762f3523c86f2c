/*
 * Request body for looking up token information by any mix of auth key, token type, channel,
 * account numbers, token id, device id, instance id and a target instance status. Most fields are
 * set-only, but device id and target status also have getters. The device id field has a different
 * Java name from its JSON key.
 */
package ttl.android.winvest.api.v1auth.model.req;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import ttl.android.winvest.api.v1auth.model.AuthBaseRequestCType;

public class GetTokenInfoByReqCType extends AuthBaseRequestCType {

	@JsonProperty(value = "authKey", required = false)
	private String AuthKey;

	@JsonProperty(value = "tokenType", required = false)
	private String TokenType;

	@JsonProperty(value = "channel", required = false)
	private String Channel;

	/**
	 * acctNo and extAcctNo are independent keys; either, both or neither may be set.
	 */
	@JsonProperty(value = "acctNo", required = false)
	private String AcctNo;

	@JsonProperty(value = "extAcctNo", required = false)
	private String ExtAcctNo;

	@JsonProperty(value = "tokenId", required = false)
	private String TokenId;

	/**
	 * Sent as "deviceId", although the field is named mvDeviceId and its accessors are
	 * getTokenDeviceId and setTokenDeviceId, which keeps them apart from the inherited getDeviceID
	 * that GetPubRSAKeyReqCType calls.
	 */
	@JsonProperty(value = "deviceId", required = false)
	private String mvDeviceId;

	@JsonProperty(value = "instanceId", required = false)
	private String InstanceId;

	/**
	 * A free-form string; no set of allowed statuses is enforced here.
	 */
	@JsonProperty(value = "targetInstanceStatus", required = false)
	private String TargetInstanceStatus;

	@JsonIgnore
	public String getTokenDeviceId() {
		return mvDeviceId;
	}

	@JsonIgnore
	public void setTokenDeviceId(String mvDeviceId) {
		this.mvDeviceId = mvDeviceId;
	}

	@JsonIgnore
	public String getTargetInstanceStatus() {
		return TargetInstanceStatus;
	}

	@JsonIgnore
	public void setTargetInstanceStatus(String targetInstanceStatus) {
		this.TargetInstanceStatus = targetInstanceStatus;
	}

	@JsonIgnore
	public void setAuthKey(String authKey) {
		this.AuthKey = authKey;
	}

	@JsonIgnore
	public void setTokenType(String tokenType) {
		this.TokenType = tokenType;
	}

	@JsonIgnore
	public void setChannel(String channel) {
		this.Channel = channel;
	}

	@JsonIgnore
	public void setAcctNo(String acctNo) {
		this.AcctNo = acctNo;
	}

	@JsonIgnore
	public void setExtAcctNo(String extAcctNo) {
		this.ExtAcctNo = extAcctNo;
	}

	@JsonIgnore
	public void setTokenId(String tokenId) {
		this.TokenId = tokenId;
	}

	@JsonIgnore
	public void setInstanceId(String instanceId) {
		this.InstanceId = instanceId;
	}
}
