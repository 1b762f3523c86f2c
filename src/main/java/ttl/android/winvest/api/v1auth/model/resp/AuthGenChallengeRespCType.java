/*
 * Holds GenerateChallengeDataCType under the optional "data" key, so the challenge string is read
 * as getDetail().getChallenge() once Detail is known non-null.
 */
package ttl.android.winvest.api.v1auth.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import ttl.android.winvest.api.v1auth.model.AuthBaseResponseCType;

public class AuthGenChallengeRespCType extends AuthBaseResponseCType
{
	@JsonProperty(value="data",required=false)
	private GenerateChallengeDataCType Detail;

	public GenerateChallengeDataCType getDetail()
	{
		return Detail;
	}

	public void setDetail(GenerateChallengeDataCType detail)
	{
		Detail = detail;
	}
}
