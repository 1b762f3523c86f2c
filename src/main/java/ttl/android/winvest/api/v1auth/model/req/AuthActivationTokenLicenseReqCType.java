/*
 * Activation request that carries the token id plus three strings named for a key-exchange step:
 * client ephemeral public key, client evidence message and authorization code. They are serialized
 * alongside the inherited activation fields under the camelCase keys shown. Unlike the other
 * activation requests, every field added here has a getter as well as a setter.
 */
package ttl.android.winvest.api.v1auth.model.req;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

public class AuthActivationTokenLicenseReqCType extends AuthActivationTokenReqCType {
	
	@JsonProperty(value = "tokenId",required = false)
	private String TokenId;
	
	/**
	 * Held and sent as an opaque string; no encoding, decoding or checking happens in this class.
	 */
	@JsonProperty(value = "clientEphemeralPublicKey",required = false)
	private String ClientEphemeralPublicKey;
	
	@JsonProperty(value = "clientEvidenceMessage",required = false)
	private String ClientEvidenceMessage;
	
	@JsonProperty(value = "authorizationCode",required = false)
	private String AuthorizationCode;

	@JsonIgnore
	public String getTokenId() {
		return TokenId;
	}

	@JsonIgnore
	public void setTokenId(String tokenId) {
		this.TokenId = tokenId;
	}

	@JsonIgnore
	public String getClientEphemeralPublicKey() {
		return ClientEphemeralPublicKey;
	}

	@JsonIgnore
	public void setClientEphemeralPublicKey(String clientEphemeralPublicKey) {
		this.ClientEphemeralPublicKey = clientEphemeralPublicKey;
	}

	@JsonIgnore
	public String getClientEvidenceMessage() {
		return ClientEvidenceMessage;
	}

	@JsonIgnore
	public void setClientEvidenceMessage(String clientEvidenceMessage) {
		this.ClientEvidenceMessage = clientEvidenceMessage;
	}

	@JsonIgnore
	public String getAuthorizationCode() {
		return AuthorizationCode;
	}

	@JsonIgnore
	public void setAuthorizationCode(String authorizationCode) {
		this.AuthorizationCode = authorizationCode;
	}
}
