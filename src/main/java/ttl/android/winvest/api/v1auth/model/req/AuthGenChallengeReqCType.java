/*
 * Request body for generating a challenge, keyed by auth key, token type, channel, token id,
 * device id and instance id. It extends AuthBaseRequestCType directly, not the activation base, so
 * none of the activation fields are included. Every field has both a getter and a setter, so
 * callers can read back what they set.
 */
package ttl.android.winvest.api.v1auth.model.req;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import ttl.android.winvest.api.v1auth.model.AuthBaseRequestCType;

public class AuthGenChallengeReqCType extends AuthBaseRequestCType {

	@JsonProperty(value = "authKey", required = false)
	private String AuthKey;

	@JsonProperty(value = "tokenType", required = false)
	private String TokenType;

	@JsonProperty(value = "channel", required = false)
	private String Channel;

	@JsonProperty(value = "tokenId", required = false)
	private String TokenId;

	@JsonProperty(value = "deviceId", required = false)
	private String DeviceId;

	/**
	 * Sent as its own "instanceId" key; nothing in this class ties it to tokenId or deviceId.
	 */
	@JsonProperty(value = "instanceId", required = false)
	private String InstanceId;

	@JsonIgnore
	public String getAuthKey() {
		return AuthKey;
	}

	@JsonIgnore
	public void setAuthKey(String authKey) {
		this.AuthKey = authKey;
	}

	@JsonIgnore
	public String getTokenType() {
		return TokenType;
	}

	@JsonIgnore
	public void setTokenType(String tokenType) {
		this.TokenType = tokenType;
	}

	@JsonIgnore
	public String getChannel() {
		return Channel;
	}

	@JsonIgnore
	public void setChannel(String channel) {
		this.Channel = channel;
	}

	@JsonIgnore
	public String getTokenId() {
		return TokenId;
	}

	@JsonIgnore
	public void setTokenId(String tokenId) {
		this.TokenId = tokenId;
	}

	@JsonIgnore
	public String getDeviceId() {
		return DeviceId;
	}

	@JsonIgnore
	public void setDeviceId(String deviceId) {
		this.DeviceId = deviceId;
	}

	@JsonIgnore
	public String getInstanceId() {
		return InstanceId;
	}

	@JsonIgnore
	public void setInstanceId(String instanceId) {
		this.InstanceId = instanceId;
	}
}
