/*
 * Holds a phone number and its country code as two separate strings bound from the JSON keys
 * phoneCountryCode and phoneNumber; nothing here joins, trims or validates them.
 */
package ttl.android.winvest.api.v1auth.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CIPhoneInfoCType implements Serializable
{
	@JsonProperty("phoneCountryCode")
	private String PhoneCountryCode;
	
	@JsonProperty("phoneNumber")
	private String PhoneNumber;

	public String getPhoneCountryCode()
	{
		return PhoneCountryCode;
	}

	public String getPhoneNumber()
	{
		return PhoneNumber;
	}

	public void setPhoneCountryCode(String phoneCountryCode)
	{
		PhoneCountryCode = phoneCountryCode;
	}

	public void setPhoneNumber(String phoneNumber)
	{
		PhoneNumber = phoneNumber;
	}
}
