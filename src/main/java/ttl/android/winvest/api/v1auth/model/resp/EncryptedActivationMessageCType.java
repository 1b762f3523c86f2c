/*
 * Holds the three strings of the encryptedActivationMessage object nested in
 * InitTokenActivationLicenseDataCType; the values stay as received, with no decoding or checking
 * done here.
 */
package ttl.android.winvest.api.v1auth.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class EncryptedActivationMessageCType implements Serializable
{

	@JsonProperty("encryptionCounter")
	private String EncryptionCounter;
	
	/**
	 * Field names differ from the JSON keys here: message maps to LicenseActivationMessage and mac
	 * maps to LicenseMac.
	 */
	@JsonProperty("message")
	private String LicenseActivationMessage;
	
	@JsonProperty("mac")
	private String LicenseMac;

	public String getEncryptionCounter()
	{
		return EncryptionCounter;
	}

	public String getLicenseActivationMessage()
	{
		return LicenseActivationMessage;
	}

	public String getLicenseMac()
	{
		return LicenseMac;
	}

	public void setEncryptionCounter(String encryptionCounter)
	{
		EncryptionCounter = encryptionCounter;
	}

	public void setLicenseActivationMessage(String licenseActivationMessage)
	{
		LicenseActivationMessage = licenseActivationMessage;
	}

	public void setLicenseMac(String licenseMac)
	{
		LicenseMac = licenseMac;
	}
}
