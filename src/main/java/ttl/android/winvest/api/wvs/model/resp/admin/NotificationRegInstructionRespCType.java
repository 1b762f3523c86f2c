/*
 * Carries the reply to a notification registration instruction, read from XML or JSON into three
 * optional string fields on top of the base response; strict=false lets unknown elements pass
 * without error.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "NotificationRegInstructionResp_CType", strict = false)
public class NotificationRegInstructionRespCType extends BaseResponseCType {

	@JsonProperty(value = "activationCode")
	@Element(required = false, name = "activationCode")
	@Namespace(reference = "http://ws.itrade.com/")
	private String ActivationCode;

	/**
	 * The date is kept as raw text; this class does no parsing or format check on it.
	 */
	@JsonProperty(value = "effectiveDate")
	@Element(required = false, name = "effectiveDate")
	@Namespace(reference = "http://ws.itrade.com/")
	private String EffectiveDate;

	/**
	 * Kept as a String, so no boolean parsing happens here; an absent element leaves null, which
	 * callers must handle.
	 */
	@JsonProperty(value = "isSuccess")
	@Element(required = false, name = "isSuccess")
	@Namespace(reference = "http://ws.itrade.com/")
	private String IsSuccess;

	public String getActivationCode() {
		return ActivationCode;
	}

	public String getEffectiveDate() {
		return EffectiveDate;
	}

	public String getIsSuccess() {
		return IsSuccess;
	}

	public void setActivationCode(String activationCode) {
		ActivationCode = activationCode;
	}

	public void setEffectiveDate(String effectiveDate) {
		EffectiveDate = effectiveDate;
	}

	public void setIsSuccess(String isSuccess) {
		IsSuccess = isSuccess;
	}

}
