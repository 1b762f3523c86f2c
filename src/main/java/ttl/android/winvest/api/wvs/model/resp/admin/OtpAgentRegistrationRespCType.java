/*
 * Carries the agent OTP registration reply as three optional strings added to the OTP base
 * response; unlike most sibling classes, its fields carry no @Namespace annotation.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.otp.model.OTPBaseResponseCType;

@Root(name = "AgentOTPRegistrationResp_CType", strict = false)
public class OtpAgentRegistrationRespCType extends OTPBaseResponseCType {
	
	@JsonProperty(value="authKey")
	@Element(required = false, name = "authKey")
	private String AuthKey;
	
	/**
	 * The JSON key is RemindUpdate with a capital R, while the XML element is remindUpdate, so the
	 * two formats use different casing for this value.
	 */
	@JsonProperty(value="RemindUpdate")
	@Element(required = false, name = "remindUpdate")
	private String RemindUpdate;
	
	/**
	 * The mode is kept as raw text.
	 */
	@JsonProperty(value="validationMode")
	@Element(required = false, name = "validationMode")
	private String ValidationMode;

	public String getAuthKey() {
		return AuthKey;
	}

	public String getRemindUpdate() {
		return RemindUpdate;
	}

	public String getValidationMode() {
		return ValidationMode;
	}

	public void setAuthKey(String authKey) {
		AuthKey = authKey;
	}

	public void setRemindUpdate(String remindUpdate) {
		RemindUpdate = remindUpdate;
	}

	public void setValidationMode(String validationMode) {
		ValidationMode = validationMode;
	}

	
}
