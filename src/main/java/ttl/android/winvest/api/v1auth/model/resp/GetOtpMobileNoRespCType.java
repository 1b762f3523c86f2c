/*
 * Binds the optional "data" key to MobileNoDataCType on top of the AuthBaseResponseCType fields; a
 * response without that key leaves Detail null.
 */
package ttl.android.winvest.api.v1auth.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import ttl.android.winvest.api.v1auth.model.AuthBaseResponseCType;

public class GetOtpMobileNoRespCType extends AuthBaseResponseCType
{

	@JsonProperty(value="data",required=false)
	private MobileNoDataCType Detail;

	public MobileNoDataCType getDetail()
	{
		return Detail;
	}

	public void setDetail(MobileNoDataCType detail)
	{
		Detail = detail;
	}
}
