/*
 * Adds to AuthBaseResponseCType a "data" payload typed as ActivationTokenInstanceCType; when that
 * optional key is absent Jackson leaves Detail null, so check it before reading.
 */
package ttl.android.winvest.api.v1auth.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import ttl.android.winvest.api.v1auth.model.AuthBaseResponseCType;

public class AuthActivationTokenInstanceRespCType extends AuthBaseResponseCType
{
	@JsonProperty(value="data",required=false)
	private ActivationTokenInstanceCType Detail;

	public ActivationTokenInstanceCType getDetail()
	{
		return Detail;
	}

	public void setDetail(ActivationTokenInstanceCType detail)
	{
		Detail = detail;
	}
}
