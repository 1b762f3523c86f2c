/*
 * Describes one record of account and device details as a JSON object with thirteen optional
 * string keys, written by Jackson from the annotated private fields. The @JsonIgnore setters are
 * the only way to fill it from Java, and since there are no getters its values are read back only
 * through serialization. It implements Serializable, so the same object can also pass through Java
 * serialization.
 */
package ttl.android.winvest.api.v1auth.model.req;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class TokenInstanceRecordCType implements Serializable{
	
	/**
	 * ExtAcctNo and AcctNo are separate keys, and setting one never fills the other.
	 */
	@JsonProperty(required = false, value = "extAcctNo")
	private String ExtAcctNo;
	@JsonProperty(required = false, value = "acctNo")
	private String AcctNo;
	@JsonProperty(required = false, value = "operatingSystem")
	private String OperatingSystem;
	@JsonProperty(required = false, value = "productCode")
	private String ProductCode;
	/**
	 * DeviceId and NotiDeviceId are distinct keys holding separate values, so each must be set on
	 * its own.
	 */
	@JsonProperty(required = false, value = "deviceId")
	private String DeviceId;
	@JsonProperty(required = false, value = "deviceModel")
	private String DeviceModel;
	@JsonProperty(required = false, value = "deviceBrandName")
	private String DeviceBrandName;
	@JsonProperty(required = false, value = "acctType")
	private String AcctType;
	@JsonProperty(required = false, value = "acctGroup")
	private String AcctGroup;
	@JsonProperty(required = false, value = "deviceOsVersion")
	private String DeviceOsVersion;
	/**
	 * The address is stored as given, with no format check.
	 */
	@JsonProperty(required = false, value = "regEmail")
	private String RegEmail;
	@JsonProperty(required = false, value = "regEntryPoint")
	private String RegEntryPoint;
	@JsonProperty(required = false, value = "notiDeviceId")
	private String NotiDeviceId;

	/**
	 * Each setter only assigns its field. Fields that are never set stay null and go out as null
	 * or are left out, depending on how the serializing mapper is configured.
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
	public void setRegEmail(String regEmail) {
		RegEmail = regEmail;
	}
	@JsonIgnore
	public void setRegEntryPoint(String regEntryPoint) {
		RegEntryPoint = regEntryPoint;
	}

}
