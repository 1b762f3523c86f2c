/*
 * Holds the "data" object of AuthActivationTokenLicenseRespCType: a nested
 * encryptedActivationMessage object bound into EncryptedActivationMessageCType, and a plain
 * serverEvidenceMessage string.
 */
package ttl.android.winvest.api.v1auth.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class InitTokenActivationLicenseDataCType implements Serializable
{
	/**
	 * Null when the key is absent; otherwise Jackson builds the nested object from its own
	 * annotated fields.
	 */
	@JsonProperty("encryptedActivationMessage")
	private EncryptedActivationMessageCType EncryptedActivationMessage;
	
	@JsonProperty("serverEvidenceMessage")
	private String ServerEvidenceMessage;

	public EncryptedActivationMessageCType getEncryptedActivationMessage()
	{
		return EncryptedActivationMessage;
	}

	public String getServerEvidenceMessage()
	{
		return ServerEvidenceMessage;
	}

	public void setEncryptedActivationMessage(EncryptedActivationMessageCType encryptedActivationMessage)
	{
		EncryptedActivationMessage = encryptedActivationMessage;
	}

	public void setServerEvidenceMessage(String serverEvidenceMessage)
	{
		ServerEvidenceMessage = serverEvidenceMessage;
	}
}
