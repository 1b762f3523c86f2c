/*
 * Adds to the base response the JSON "data" object, read into PreLoginPinLoginDataCType and held
 * in Detail, which is null when that key is absent.
 */
package ttl.android.winvest.api.v1auth.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import ttl.android.winvest.api.v1auth.model.AuthBaseResponseCType;

@SuppressWarnings("serial")
public class PreLoginPinLoginRespCType extends AuthBaseResponseCType {

	@JsonProperty(required = false, value = "data")
	private PreLoginPinLoginDataCType Detail;

	public PreLoginPinLoginDataCType getDetail() {
		return Detail;
	}

	public void setDetail(PreLoginPinLoginDataCType detail) {
		Detail = detail;
	}
}
