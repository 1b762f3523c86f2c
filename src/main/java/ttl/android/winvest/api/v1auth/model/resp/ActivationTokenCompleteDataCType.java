/*
 * Plain Jackson-bound holder for the four string values found in the "data" object of
 * AuthActivationTokenCompleteRespCType; Jackson fills the private fields from their lowerCamel
 * JSON keys, and callers read them through the getters.
 */
package ttl.android.winvest.api.v1auth.model.resp;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ActivationTokenCompleteDataCType implements Serializable
{

	/**
	 * All four values stay raw strings, the date-time one included; nothing here parses or checks
	 * a format, and a key missing from the JSON leaves its field null.
	 */
	@JsonProperty("activatedDateTime")
	private String ActivatedDateTime;
	
	@JsonProperty("activatedInstanceId")
	private String ActivatedInstanceId;
	
	@JsonProperty("activatedTokenId")
	private String ActivatedTokenId;
	
	@JsonProperty("activatedTokenType")
	private String ActivatedTokenType;

	@JsonIgnore
	public String getActivatedDateTime()
	{
		return ActivatedDateTime;
	}

	@JsonIgnore
	public String getActivatedInstanceId()
	{
		return ActivatedInstanceId;
	}

	@JsonIgnore
	public String getActivatedTokenId()
	{
		return ActivatedTokenId;
	}

	@JsonIgnore
	public String getActivatedTokenType()
	{
		return ActivatedTokenType;
	}

	@JsonIgnore
	public void setActivatedDateTime(String activatedDateTime)
	{
		ActivatedDateTime = activatedDateTime;
	}

	@JsonIgnore
	public void setActivatedInstanceId(String activatedInstanceId)
	{
		ActivatedInstanceId = activatedInstanceId;
	}

	@JsonIgnore
	public void setActivatedTokenId(String activatedTokenId)
	{
		ActivatedTokenId = activatedTokenId;
	}

	@JsonIgnore
	public void setActivatedTokenType(String activatedTokenType)
	{
		ActivatedTokenType = activatedTokenType;
	}
}
