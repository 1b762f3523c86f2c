/*
 * Holds one token instance record from an auth response as plain string fields, bound by Jackson
 * through the @JsonProperty names on the private fields. Every getter and setter carries
 * @JsonIgnore, so Jackson drops those accessors and reads and writes the fields directly, while
 * app code goes through the accessors. The explicit field annotations keep each property in
 * Jackson's view even though its accessors are ignored. No value is parsed or checked: timestamps,
 * flags and identifiers stay as the exact strings received, and a key absent from the JSON leaves
 * its field null. Being Serializable, an instance can go through Java serialization, which works
 * here because every field is a String.
 */
package ttl.android.winvest.api.v1auth.model.resp;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class TokenInstanceRecordInfoCType implements Serializable
{
	/**
	 * Field names are capitalized, so the JSON key comes only from the annotation string; renaming
	 * a field leaves the wire name unchanged, but editing the annotation changes which key is read
	 * and written.
	 */
	@JsonProperty("acctGroup")
	  private String AcctGroup;
	  
	  @JsonProperty("acctNo")
	  private String AcctNo;
	  
	  @JsonProperty("acctType")
	  private String AcctType;
	  
	  /**
	   * Kept as the raw string from the JSON with no date format assumed or parsed, so ordering or
	   * comparing timestamps is left to the caller.
	   */
	  @JsonProperty("createTimestamp")
	  private String CreateTimestamp;
	  
	  /**
	   * The device fields below are stored exactly as received and are not checked against each
	   * other here.
	   */
	  @JsonProperty("deviceBrandName")
	  private String DeviceBrandName;
	  
	  @JsonProperty("deviceId")
	  private String DeviceId;
	  
	  @JsonProperty("deviceModel")
	  private String DeviceModel;
	  
	  @JsonProperty("deviceOsVersion")
	  private String DeviceOsVersion;
	  
	  @JsonProperty("extAcctNo")
	  private String ExtAcctNo;
	  
	  @JsonProperty("instanceId")
	  private String InstanceId;
	  
	  @JsonProperty("instanceStatus")
	  private String InstanceStatus;
	  
	  @JsonProperty("lastUpdateTimestamp")
	  private String LastUpdateTimestamp;
	  
	  /**
	   * Held apart from DeviceId under its own key; nothing here links or compares the two values.
	   */
	  @JsonProperty("notiDeviceId")
	  private String NotiDeviceId;
	  
	  @JsonProperty("operatingSystem")
	  private String OperatingSystem;
	  
	  @JsonProperty("productCode")
	  private String ProductCode;
	  
	  /**
	   * The regDoc fields and regEmail are independent strings; nothing in this class ties them
	   * together or validates their format.
	   */
	  @JsonProperty("regDocId")
	  private String RegDocId;
	  
	  @JsonProperty("regDocIssueCountry")
	  private String RegDocIssueCountry;
	  
	  @JsonProperty("regDocType")
	  private String RegDocType;
	  
	  @JsonProperty("regEmail")
	  private String RegEmail;
	  
	  @JsonProperty("regEntryPoint")
	  private String RegEntryPoint;
	  
	  /**
	   * The token flags are strings, not booleans, so callers must compare text, and a missing key
	   * gives null, which matches neither an enabled nor a disabled value.
	   */
	  @JsonProperty("tokenBioEnabled")
	  private String TokenBioEnabled;
	  
	  @JsonProperty("tokenBioLoginEnabled")
	  private String TokenBioLoginEnabled;
	  
	  @JsonProperty("tokenBioTxnSignEnabled")
	  private String TokenBioTxnSignEnabled;
	  
	  @JsonProperty("tokenEnabled")
	  private String TokenEnabled;
	  
	  @JsonProperty("tokenId")
	  private String TokenId;
	  
	  @JsonProperty("tokenType")
	  private String TokenType;
	  
	  @JsonProperty("tokenUid")
	  private String TokenUid;
	  
	  @JsonProperty("updateChannel")
	  private String UpdateChannel;
	
	@JsonIgnore
	public String getAcctGroup() {
		return AcctGroup;
	}
	
	@JsonIgnore
	public String getAcctNo() {
		return AcctNo;
	}
	
	@JsonIgnore
	public String getAcctType() {
		return AcctType;
	}
	
	@JsonIgnore
	public String getCreateTimestamp() {
		return CreateTimestamp;
	}
	
	@JsonIgnore
	public String getDeviceBrandName() {
		return DeviceBrandName;
	}
	
	@JsonIgnore
	public String getDeviceId() {
		return DeviceId;
	}
	
	@JsonIgnore
	public String getDeviceModel() {
		return DeviceModel;
	}
	
	@JsonIgnore
	public String getDeviceOsVersion() {
		return DeviceOsVersion;
	}
	
	@JsonIgnore
	public String getExtAcctNo() {
		return ExtAcctNo;
	}
	
	@JsonIgnore
	public String getInstanceId() {
		return InstanceId;
	}
	
	@JsonIgnore
	public String getInstanceStatus() {
		return InstanceStatus;
	}
	
	@JsonIgnore
	public String getLastUpdateTimestamp() {
		return LastUpdateTimestamp;
	}
	
	@JsonIgnore
	public String getNotiDeviceId() {
		return NotiDeviceId;
	}
	
	@JsonIgnore
	public String getOperatingSystem() {
		return OperatingSystem;
	}
	
	@JsonIgnore
	public String getProductCode() {
		return ProductCode;
	}
	
	@JsonIgnore
	public String getRegDocId() {
		return RegDocId;
	}
	
	@JsonIgnore
	public String getRegDocIssueCountry() {
		return RegDocIssueCountry;
	}
	
	@JsonIgnore
	public String getRegDocType() {
		return RegDocType;
	}
	
	@JsonIgnore
	public String getRegEmail() {
		return RegEmail;
	}
	
	@JsonIgnore
	public String getRegEntryPoint() {
		return RegEntryPoint;
	}
	
	@JsonIgnore
	public String getTokenBioEnabled() {
		return TokenBioEnabled;
	}
	
	@JsonIgnore
	public String getTokenBioLoginEnabled() {
		return TokenBioLoginEnabled;
	}
	
	@JsonIgnore
	public String getTokenBioTxnSignEnabled() {
		return TokenBioTxnSignEnabled;
	}
	
	@JsonIgnore
	public String getTokenEnabled() {
		return TokenEnabled;
	}
	
	@JsonIgnore
	public String getTokenId() {
		return TokenId;
	}
	
	@JsonIgnore
	public String getTokenType() {
		return TokenType;
	}
	
	@JsonIgnore
	public String getTokenUid() {
		return TokenUid;
	}
	
	@JsonIgnore
	public String getUpdateChannel() {
		return UpdateChannel;
	}
	
	/**
	 * Setters are ignored by Jackson as well, so deserialization writes the fields directly and
	 * any logic added to a setter would not run during JSON binding.
	 */
	@JsonIgnore
	public void setAcctGroup(String acctGroup) {
		AcctGroup = acctGroup;
	}
	
	@JsonIgnore
	public void setAcctNo(String acctNo) {
		AcctNo = acctNo;
	}
	
	@JsonIgnore
	public void setAcctType(String acctType) {
		AcctType = acctType;
	}
	
	@JsonIgnore
	public void setCreateTimestamp(String createTimestamp) {
		CreateTimestamp = createTimestamp;
	}
	
	@JsonIgnore
	public void setDeviceBrandName(String deviceBrandName) {
		DeviceBrandName = deviceBrandName;
	}
	
	@JsonIgnore
	public void setDeviceId(String deviceId) {
		DeviceId = deviceId;
	}
	
	@JsonIgnore
	public void setDeviceModel(String deviceModel) {
		DeviceModel = deviceModel;
	}
	
	@JsonIgnore
	public void setDeviceOsVersion(String deviceOsVersion) {
		DeviceOsVersion = deviceOsVersion;
	}
	
	@JsonIgnore
	public void setExtAcctNo(String extAcctNo) {
		ExtAcctNo = extAcctNo;
	}
	
	@JsonIgnore
	public void setInstanceId(String instanceId) {
		InstanceId = instanceId;
	}
	
	@JsonIgnore
	public void setInstanceStatus(String instanceStatus) {
		InstanceStatus = instanceStatus;
	}
	
	@JsonIgnore
	public void setLastUpdateTimestamp(String lastUpdateTimestamp) {
		LastUpdateTimestamp = lastUpdateTimestamp;
	}
	
	@JsonIgnore
	public void setNotiDeviceId(String notiDeviceId) {
		NotiDeviceId = notiDeviceId;
	}
	
	@JsonIgnore
	public void setOperatingSystem(String operatingSystem) {
		OperatingSystem = operatingSystem;
	}
	
	@JsonIgnore
	public void setProductCode(String productCode) {
		ProductCode = productCode;
	}
	
	@JsonIgnore
	public void setRegDocId(String regDocId) {
		RegDocId = regDocId;
	}
	
	@JsonIgnore
	public void setRegDocIssueCountry(String regDocIssueCountry) {
		RegDocIssueCountry = regDocIssueCountry;
	}
	
	@JsonIgnore
	public void setRegDocType(String regDocType) {
		RegDocType = regDocType;
	}
	
	@JsonIgnore
	public void setRegEmail(String regEmail) {
		RegEmail = regEmail;
	}
	
	@JsonIgnore
	public void setRegEntryPoint(String regEntryPoint) {
		RegEntryPoint = regEntryPoint;
	}
	
	@JsonIgnore
	public void setTokenBioEnabled(String tokenBioEnabled) {
		TokenBioEnabled = tokenBioEnabled;
	}
	
	@JsonIgnore
	public void setTokenBioLoginEnabled(String tokenBioLoginEnabled) {
		TokenBioLoginEnabled = tokenBioLoginEnabled;
	}
	
	@JsonIgnore
	public void setTokenBioTxnSignEnabled(String tokenBioTxnSignEnabled) {
		TokenBioTxnSignEnabled = tokenBioTxnSignEnabled;
	}
	
	@JsonIgnore
	public void setTokenEnabled(String tokenEnabled) {
		TokenEnabled = tokenEnabled;
	}
	
	@JsonIgnore
	public void setTokenId(String tokenId) {
		TokenId = tokenId;
	}
	
	@JsonIgnore
	public void setTokenType(String tokenType) {
		TokenType = tokenType;
	}
	
	@JsonIgnore
	public void setTokenUid(String tokenUid) {
		TokenUid = tokenUid;
	}
	
	@JsonIgnore
	public void setUpdateChannel(String updateChannel) {
		UpdateChannel = updateChannel;
	}
}
