/*
 * Adds to the base response the JSON "data" object, held as a PinLoginDataCType in Detail, which
 * stays null when that key is absent.
 */
package ttl.android.winvest.api.v1auth.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import ttl.android.winvest.api.v1auth.model.AuthBaseResponseCType;

@SuppressWarnings("serial")
public class PinLoginRespCType extends AuthBaseResponseCType {

	@JsonProperty(required = false, value = "data")
	private PinLoginDataCType Detail;

	public PinLoginDataCType getDetail() {
		return Detail;
	}

	public void setDetail(PinLoginDataCType detail) {
		Detail = detail;
	}
}
