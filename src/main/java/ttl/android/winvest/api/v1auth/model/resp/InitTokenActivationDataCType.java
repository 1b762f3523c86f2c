/*
 * Holds the five strings in the "data" object of AuthInitTokenActivationRespCType, each bound by
 * Jackson from its lowerCamel JSON key; the values are stored as received, with no decoding of the
 * salt or public key.
 */
package ttl.android.winvest.api.v1auth.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class InitTokenActivationDataCType implements Serializable
{
	@JsonProperty("activationPassword")
	private String ActivationPassword;
	
	@JsonProperty("authorizationCode")
	private String AuthorizationCode;
	
	/**
	 * Salt and ServerEphemeralPublicKey are opaque text here, and nothing in this class turns them
	 * into bytes or numbers.
	 */
	@JsonProperty("salt")
	private String Salt;
	
	@JsonProperty("serverEphemeralPublicKey")
	private String ServerEphemeralPublicKey;
	
	/**
	 * TokenId is a string, so an id with leading zeros keeps them.
	 */
	@JsonProperty("tokenId")
	private String TokenId;

	public String getActivationPassword()
	{
		return ActivationPassword;
	}

	public String getAuthorizationCode()
	{
		return AuthorizationCode;
	}

	public String getSalt()
	{
		return Salt;
	}

	public String getServerEphemeralPublicKey()
	{
		return ServerEphemeralPublicKey;
	}

	public String getTokenId()
	{
		return TokenId;
	}

	public void setActivationPassword(String activationPassword)
	{
		ActivationPassword = activationPassword;
	}

	public void setAuthorizationCode(String authorizationCode)
	{
		AuthorizationCode = authorizationCode;
	}

	public void setSalt(String salt)
	{
		Salt = salt;
	}

	public void setServerEphemeralPublicKey(String serverEphemeralPublicKey)
	{
		ServerEphemeralPublicKey = serverEphemeralPublicKey;
	}

	public void setTokenId(String tokenId)
	{
		TokenId = tokenId;
	}
}
