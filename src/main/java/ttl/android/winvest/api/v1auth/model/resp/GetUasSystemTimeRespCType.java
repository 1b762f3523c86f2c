/*
 * Wraps GetUasSystemTimeDataCType under the optional "data" key of an AuthBaseResponseCType
 * response, so the time is read as getDetail().getSystemTime() once Detail is known non-null.
 */
package ttl.android.winvest.api.v1auth.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import ttl.android.winvest.api.v1auth.model.AuthBaseResponseCType;

public class GetUasSystemTimeRespCType extends AuthBaseResponseCType
{

	@JsonProperty(value="data",required=false)
	private GetUasSystemTimeDataCType Detail;

	public GetUasSystemTimeDataCType getDetail()
	{
		return Detail;
	}

	public void setDetail(GetUasSystemTimeDataCType detail)
	{
		Detail = detail;
	}
	
}
