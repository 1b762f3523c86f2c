/*
 * Request body that submits a one-time password together with the auth key, token type, channel,
 * token id, instance id and an app id. The fields are set-only, and their JSON keys come from the
 * annotations rather than from the Java names.
 */
package ttl.android.winvest.api.v1auth.model.req;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import ttl.android.winvest.api.v1auth.model.AuthBaseRequestCType;

public class AuthValidateTokenOtpReqCType extends AuthBaseRequestCType {

	@JsonProperty(value = "authKey", required = false)
	private String AuthKey;

	@JsonProperty(value = "tokenType", required = false)
	private String TokenType;

	@JsonProperty(value = "channel", required = false)
	private String Channel;

	@JsonProperty(value = "tokenId", required = false)
	private String TokenId;

	@JsonProperty(value = "instanceId", required = false)
	private String InstanceId;

	/**
	 * Kept as a String, so an OTP with leading zeros is sent unchanged.
	 */
	@JsonProperty(value = "otp", required = false)
	private String Otp;

	/**
	 * The field and its setter are spelled AasAppId, but the JSON key is "uasAppId", the same key
	 * AuthActivationTokenReqCType sends for UasAppId.
	 */
	@JsonProperty(value = "uasAppId", required = false)
	private String AasAppId;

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
	public void setTokenId(String tokenId) {
		this.TokenId = tokenId;
	}

	@JsonIgnore
	public void setInstanceId(String instanceId) {
		this.InstanceId = instanceId;
	}

	@JsonIgnore
	public void setOtp(String otp) {
		this.Otp = otp;
	}

	@JsonIgnore
	public void setAasAppId(String aasAppId) {
		this.AasAppId = aasAppId;
	}
}
