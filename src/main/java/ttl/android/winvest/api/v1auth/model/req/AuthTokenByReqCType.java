/*
 * Request body that carries the same keys as GetTokenInfoByReqCType except targetInstanceStatus:
 * auth key, token type, channel, account number, external account number, token id, device id and
 * instance id. Every field is optional and set-only, and each is serialized under the camelCase
 * key named in its annotation.
 */
package ttl.android.winvest.api.v1auth.model.req;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import ttl.android.winvest.api.v1auth.model.AuthBaseRequestCType;

public class AuthTokenByReqCType extends AuthBaseRequestCType {

	@JsonProperty(value = "authKey", required = false)
	private String AuthKey;

	@JsonProperty(value = "tokenType", required = false)
	private String TokenType;

	@JsonProperty(value = "channel", required = false)
	private String Channel;

	/**
	 * acctNo and extAcctNo are separate keys, and setting one does not fill the other.
	 */
	@JsonProperty(value = "acctNo", required = false)
	private String AcctNo;

	@JsonProperty(value = "extAcctNo", required = false)
	private String ExtAcctNo;

	@JsonProperty(value = "tokenId", required = false)
	private String TokenId;

	@JsonProperty(value = "deviceId", required = false)
	private String DeviceId;

	@JsonProperty(value = "instanceId", required = false)
	private String InstanceId;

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
	public void setDeviceId(String deviceId) {
		this.DeviceId = deviceId;
	}

	@JsonIgnore
	public void setInstanceId(String instanceId) {
		this.InstanceId = instanceId;
	}
}
