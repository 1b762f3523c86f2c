/*
 * Response wrapper whose optional "data" key deserializes into
 * InitTokenActivationLicenseDataCType, which itself nests an EncryptedActivationMessageCType;
 * Detail is null whenever the key is missing.
 */
package ttl.android.winvest.api.v1auth.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import ttl.android.winvest.api.v1auth.model.AuthBaseResponseCType;

public class AuthActivationTokenLicenseRespCType extends AuthBaseResponseCType
{
	@JsonProperty(value="data",required=false)
	private InitTokenActivationLicenseDataCType Detail;

	public InitTokenActivationLicenseDataCType getDetail()
	{
		return Detail;
	}

	public void setDetail(InitTokenActivationLicenseDataCType detail)
	{
		Detail = detail;
	}
}
