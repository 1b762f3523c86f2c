/*
 * Wraps an InitTokenActivationDataCType under the optional "data" key on top of the
 * AuthBaseResponseCType fields; an absent key leaves Detail null rather than an empty object.
 */
package ttl.android.winvest.api.v1auth.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import ttl.android.winvest.api.v1auth.model.AuthBaseResponseCType;

public class AuthInitTokenActivationRespCType extends AuthBaseResponseCType
{
	@JsonProperty(value="data",required=false)
	private InitTokenActivationDataCType Detail;

	public InitTokenActivationDataCType getDetail()
	{
		return Detail;
	}

	public void setDetail(InitTokenActivationDataCType detail)
	{
		Detail = detail;
	}
}
