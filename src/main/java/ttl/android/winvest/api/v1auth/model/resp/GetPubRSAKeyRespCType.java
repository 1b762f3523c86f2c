/*
 * Response wrapper whose optional "data" key deserializes into PubRSAKeyDataCType; Detail is null
 * if the key is absent, and nothing here parses or checks the key.
 */
package ttl.android.winvest.api.v1auth.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import ttl.android.winvest.api.v1auth.model.AuthBaseResponseCType;

public class GetPubRSAKeyRespCType extends AuthBaseResponseCType
{
	@JsonProperty(value="data",required=false)
	private PubRSAKeyDataCType Detail;

	public PubRSAKeyDataCType getDetail()
	{
		return Detail;
	}

	public void setDetail(PubRSAKeyDataCType detail)
	{
		Detail = detail;
	}
}
