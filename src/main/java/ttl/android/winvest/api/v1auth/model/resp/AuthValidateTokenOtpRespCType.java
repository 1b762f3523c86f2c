/*
 * Maps the optional "data" key to TokenInfoDataCType, the same payload type used by
 * GetTokenInfoRespCType and DeactivationTokenRespCType; Detail is null when the key is absent.
 */
package ttl.android.winvest.api.v1auth.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import ttl.android.winvest.api.v1auth.model.AuthBaseResponseCType;

public class AuthValidateTokenOtpRespCType extends AuthBaseResponseCType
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
