/*
 * Holds the single challenge string from the "data" object of AuthGenChallengeRespCType, bound
 * through its field annotation behind @JsonIgnore accessors.
 */
package ttl.android.winvest.api.v1auth.model.resp;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class GenerateChallengeDataCType implements Serializable
{
	@JsonProperty("challenge")
	private String Challenge;

	@JsonIgnore
	public String getChallenge()
	{
		return Challenge;
	}

	@JsonIgnore
	public void setChallenge(String challenge)
	{
		Challenge = challenge;
	}
}
