/*
 * Activation request that adds a token id and a device code to the common activation fields. Only
 * tokenId can be read back through a getter.
 */
package ttl.android.winvest.api.v1auth.model.req;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

public class AuthActivationTokenInstanceReqCType extends AuthActivationTokenReqCType {

	/**
	 * Declared here because the base activation request has no tokenId field; each activation
	 * subclass that needs it declares its own.
	 */
	@JsonProperty(value = "tokenId",required = false)
	private String TokenId;

	@JsonProperty(value = "deviceCode",required = false)
	private String DeviceCode;

	@JsonIgnore
	public String getTokenId() {
		return TokenId;
	}

	@JsonIgnore
	public void setTokenId(String tokenId) {
		this.TokenId = tokenId;
	}

	@JsonIgnore
	public void setDeviceCode(String deviceCode) {
		this.DeviceCode = deviceCode;
	}
}
