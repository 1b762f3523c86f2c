/*
 * Carries one phone record of country code, language and number, read from JSON by Jackson; each
 * value is stored as sent, and a missing key leaves its field null.
 */
package ttl.android.winvest.api.v1auth.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@SuppressWarnings("serial")
public class OtpPhoneInfoCType implements Serializable {
	
	@JsonProperty("phoneCountryCode")
	private String PhoneCountryCode;

	@JsonProperty("phoneLanguage")
	private String PhoneLanguage;

	/**
	 * The number is held as text, so leading zeros and symbols are kept as received.
	 */
	@JsonProperty("phoneNumber")
	private String PhoneNumber;

	public String getPhoneCountryCode() {
		return PhoneCountryCode;
	}

	public String getPhoneLanguage() {
		return PhoneLanguage;
	}

	public String getPhoneNumber() {
		return PhoneNumber;
	}

	public void setPhoneCountryCode(String phoneCountryCode) {
		PhoneCountryCode = phoneCountryCode;
	}

	public void setPhoneLanguage(String phoneLanguage) {
		PhoneLanguage = phoneLanguage;
	}

	public void setPhoneNumber(String phoneNumber) {
		PhoneNumber = phoneNumber;
	}
}
