/*
 * Request body for the step that completes token activation. It extends the common activation
 * request with a token id, an OTP and two nested objects, and all of them are written as one JSON
 * object together with the inherited keys. The class has only setters, so values leave only
 * through serialization.
 */
package ttl.android.winvest.api.v1auth.model.req;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

public class AuthActivationTokenCompleteReqCType extends AuthActivationTokenReqCType {

	@JsonProperty(value = "tokenId", required = false)
	private String TokenId;

	/**
	 * The OTP is held as a String, so any leading zeros are kept.
	 */
	@JsonProperty(value = "otp", required = false)
	private String Otp;

	/**
	 * Serialized as a nested JSON object under "tokenDependency", with its contents taken from
	 * TokenDependencyCType.
	 */
	@JsonProperty(value = "tokenDependency", required = false)
	private TokenDependencyCType TokenDependency;

	@JsonProperty(value = "tokenInstanceRecord", required = false)
	private TokenInstanceRecordCType TokenInstanceRecord;

	@JsonIgnore
	public void setTokenId(String tokenId) {
		this.TokenId = tokenId;
	}

	@JsonIgnore
	public void setOtp(String otp) {
		this.Otp = otp;
	}

	@JsonIgnore
	public void setTokenDependency(TokenDependencyCType tokenDependency) {
		this.TokenDependency = tokenDependency;
	}

	@JsonIgnore
	public void setTokenInstanceRecord(TokenInstanceRecordCType tokenRecord) {
		this.TokenInstanceRecord = tokenRecord;
	}
}
