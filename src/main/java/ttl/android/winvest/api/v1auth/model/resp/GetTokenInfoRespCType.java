/*
 * Carries a TokenInfoDataCType under the optional "data" key; its accessors are @JsonIgnore,
 * leaving the field annotation to define the mapping, and Detail is null if absent.
 */
package ttl.android.winvest.api.v1auth.model.resp;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import ttl.android.winvest.api.v1auth.model.AuthBaseResponseCType;

public class GetTokenInfoRespCType extends AuthBaseResponseCType
{
	@JsonProperty(value="data",required=false)
	private TokenInfoDataCType Detail;

	@JsonIgnore
	public TokenInfoDataCType getDetail()
	{
		return Detail;
	}

	@JsonIgnore
	public void setDetail(TokenInfoDataCType detail)
	{
		Detail = detail;
	}
}
