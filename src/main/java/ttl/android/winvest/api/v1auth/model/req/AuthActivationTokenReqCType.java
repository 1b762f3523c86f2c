/*
 * Common body for the token activation requests: fourteen optional string fields covering auth
 * key, token type, channel, customer account ids, device details and a registration document. Each
 * one is set through a setter and emitted under the camelCase JSON key in its annotation.
 * Subclasses add their own fields, and Jackson writes inherited and added fields into a single
 * flat object. There are no getters, so callers cannot read values back, and any field left unset
 * stays null.
 */
package ttl.android.winvest.api.v1auth.model.req;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import ttl.android.winvest.api.v1auth.model.AuthBaseRequestCType;

public class AuthActivationTokenReqCType extends AuthBaseRequestCType {

	@JsonProperty(value = "authKey",required = false)
	private String AuthKey;

	@JsonProperty(value = "tokenType",required = false)
	private String TokenType;

	@JsonProperty(value = "channel",required = false)
	private String Channel;

	/**
	 * The key here is the long form "externalAccountNumber", while the other request types in this
	 * package send "extAcctNo".
	 */
	@JsonProperty(value = "externalAccountNumber",required = false)
	private String ExternalAccountNumber;

	@JsonProperty(value = "customerInternalId",required = false)
	private String CustomerInternalId;

	/**
	 * The device fields are free-form strings; no format or length is checked here.
	 */
	@JsonProperty(value = "deviceId",required = false)
	private String DeviceId;

	@JsonProperty(value = "operatingSystem",required = false)
	private String OperatingSystem;

	@JsonProperty(value = "deviceOsVersion",required = false)
	private String DeviceOsVersion;

	@JsonProperty(value = "deviceBrandName",required = false)
	private String DeviceBrandName;

	@JsonProperty(value = "deviceModel",required = false)
	private String DeviceModel;

	/**
	 * The regDoc fields (type, id and issuing country) are independent of each other, and none is
	 * validated here.
	 */
	@JsonProperty(value = "regDocType",required = false)
	private String RegDocType;

	@JsonProperty(value = "regDocId",required = false)
	private String RegDocId;

	@JsonProperty(value = "regDocIssueCountry",required = false)
	private String RegDocIssueCountry;

	/**
	 * The same "uasAppId" key is also sent by AuthValidateTokenOtpReqCType, where the field is
	 * named AasAppId.
	 */
	@JsonProperty(value = "uasAppId",required = false)
	private String UasAppId;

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
	public void setExternalAccountNumber(String externalAcctNo) {
		this.ExternalAccountNumber = externalAcctNo;
	}

	@JsonIgnore
	public void setCustomerInternalId(String customerInternalID) {
		this.CustomerInternalId = customerInternalID;
	}

	@JsonIgnore
	public void setDeviceId(String deviceId) {
		this.DeviceId = deviceId;
	}

	@JsonIgnore
	public void setOperatingSystem(String operatingSystem) {
		this.OperatingSystem = operatingSystem;
	}

	@JsonIgnore
	public void setDeviceOsVersion(String deviceOSVersion) {
		this.DeviceOsVersion = deviceOSVersion;
	}

	@JsonIgnore
	public void setDeviceBrandName(String deviceBrandName) {
		this.DeviceBrandName = deviceBrandName;
	}

	@JsonIgnore
	public void setDeviceModel(String deviceModel) {
		this.DeviceModel = deviceModel;
	}

	@JsonIgnore
	public void setRegDocType(String regDocType) {
		this.RegDocType = regDocType;
	}

	@JsonIgnore
	public void setRegDocId(String regDocID) {
		this.RegDocId = regDocID;
	}

	@JsonIgnore
	public void setRegDocIssueCountry(String regDocIssueCountry) {
		this.RegDocIssueCountry = regDocIssueCountry;
	}

	@JsonIgnore
	public void setUasAppId(String uasAppId) {
		this.UasAppId = uasAppId;
	}
}
