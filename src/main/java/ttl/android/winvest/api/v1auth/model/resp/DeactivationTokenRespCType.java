/*
 * Carries a TokenInfoDataCType under the optional "data" key alongside the AuthBaseResponseCType
 * fields; Detail is null when the key is absent.
 */
package ttl.android.winvest.api.v1auth.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import ttl.android.winvest.api.v1auth.model.AuthBaseResponseCType;

public class DeactivationTokenRespCType extends AuthBaseResponseCType
{
	@JsonProperty(value="data",required=false)
	private TokenInfoDataCType Detail;

	public TokenInfoDataCType getDetail()
	{
		return Detail;
	}

	public void setDetail(TokenInfoDataCType detail)
	{
		Detail = detail;
	}
}
