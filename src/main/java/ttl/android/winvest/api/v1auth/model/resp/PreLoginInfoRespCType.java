/*
 * Pre-login info response: alongside the base response fields it reads a top-level challenge
 * string and the "data" object into PreLoginInfoDataCType, and each stays null when its key is
 * missing.
 */
package ttl.android.winvest.api.v1auth.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import ttl.android.winvest.api.v1auth.model.AuthBaseResponseCType;

@SuppressWarnings("serial")
public class PreLoginInfoRespCType extends AuthBaseResponseCType {

	@JsonProperty(required = false, value = "challenge")
	private String Challenge;

	@JsonProperty(required = false, value = "data")
	private PreLoginInfoDataCType Detail;

	public String getChallenge() {
		return Challenge;
	}

	public PreLoginInfoDataCType getDetail() {
		return Detail;
	}

	public void setChallenge(String challenge) {
		this.Challenge = challenge;
	}

	public void setDetail(PreLoginInfoDataCType detail) {
		this.Detail = detail;
	}
}
