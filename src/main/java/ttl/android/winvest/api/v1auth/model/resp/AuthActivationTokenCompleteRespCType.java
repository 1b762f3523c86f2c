/*
 * Extends AuthBaseResponseCType with a typed "data" payload of ActivationTokenCompleteDataCType;
 * the key is declared optional, so Detail stays null when the response omits it.
 */
package ttl.android.winvest.api.v1auth.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import ttl.android.winvest.api.v1auth.model.AuthBaseResponseCType;

public class AuthActivationTokenCompleteRespCType extends AuthBaseResponseCType
{
	@JsonProperty(value="data",required=false)
	private ActivationTokenCompleteDataCType Detail;

	public ActivationTokenCompleteDataCType getDetail()
	{
		return Detail;
	}

	public void setDetail(ActivationTokenCompleteDataCType detail)
	{
		Detail = detail;
	}
}
