/*
 * Holds the data block of a pre-login info response. Each field carries both a Simple XML element
 * name and a Jackson property name, and the two names match, so the same class maps the payload
 * from XML or JSON; each entry is optional and stays null when absent.
 */
package ttl.android.winvest.api.v1auth.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;

@SuppressWarnings("serial")
public class PreLoginInfoDataCType implements Serializable {
	
	/**
	 * The field is AuthKey, but its wire name in both formats is key, so getAuthKey returns what
	 * the payload sends as key.
	 */
	@Element(name = "key", required = false)
	@JsonProperty("key")
	private String AuthKey;

	@Element(name = "deviceId", required = false)
	@JsonProperty("deviceId")
	private String DeviceId;

	@Element(name = "isSpecialLogonRequired", required = false)
	@JsonProperty("isSpecialLogonRequired")
	private String IsSpecialLogonRequired;

	/**
	 * Both rand int arrays are lists of strings, not integers; nothing here converts them.
	 */
	@Element(name = "privateRandIntArray", required = false)
	@JsonProperty("privateRandIntArray")
	private List<String> PrivateRandIntArray;

	@Element(name = "publicRandIntArray", required = false)
	@JsonProperty("publicRandIntArray")
	private List<String> PublicRandIntArray;

	@Element(name = "random26Chars", required = false)
	@JsonProperty("random26Chars")
	private String Random26Chars;

	public String getAuthKey() {
		return AuthKey;
	}

	public String getDeviceId() {
		return DeviceId;
	}

	public String getIsSpecialLogonRequired() {
		return IsSpecialLogonRequired;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller that edits it changes this object;
	 * the setter likewise keeps the caller's list.
	 */
	public List<String> getPrivateRandIntArray() {
		return PrivateRandIntArray;
	}

	public List<String> getPublicRandIntArray() {
		return PublicRandIntArray;
	}

	public String getRandom26Chars() {
		return Random26Chars;
	}

	public void setAuthKey(String authKey) {
		AuthKey = authKey;
	}

	public void setDeviceId(String deviceId) {
		DeviceId = deviceId;
	}

	public void setIsSpecialLogonRequired(String isSpecialLogonRequired) {
		IsSpecialLogonRequired = isSpecialLogonRequired;
	}

	public void setPrivateRandIntArray(List<String> privateRandIntArray) {
		PrivateRandIntArray = privateRandIntArray;
	}

	public void setPublicRandIntArray(List<String> publicRandIntArray) {
		PublicRandIntArray = publicRandIntArray;
	}

	public void setRandom26Chars(String random26Chars) {
		Random26Chars = random26Chars;
	}
}
