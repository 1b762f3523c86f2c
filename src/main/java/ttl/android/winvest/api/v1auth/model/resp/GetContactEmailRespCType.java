/*
 * Puts a ContactEmailDataCType under the optional "data" key of an AuthBaseResponseCType response;
 * Detail is null when the key is absent, so check it before reading the address.
 */
package ttl.android.winvest.api.v1auth.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import ttl.android.winvest.api.v1auth.model.AuthBaseResponseCType;

public class GetContactEmailRespCType extends AuthBaseResponseCType
{
	@JsonProperty(value="data",required=false)
	private ContactEmailDataCType Detail;

	public ContactEmailDataCType getDetail()
	{
		return Detail;
	}

	public void setDetail(ContactEmailDataCType detail)
	{
		Detail = detail;
	}
}
