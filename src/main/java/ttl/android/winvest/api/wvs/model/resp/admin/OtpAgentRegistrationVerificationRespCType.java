/*
 * Carries the reply to agent OTP registration verification: the OTP base response plus one
 * optional authKey string, readable from XML or JSON under the same name.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.otp.model.OTPBaseResponseCType;

@Root(name = "AgentOTPRegistrationVerificationResp_CType", strict = false)
public class OtpAgentRegistrationVerificationRespCType extends OTPBaseResponseCType {
	
	@JsonProperty(value="authKey")
	@Element(required = false, name = "authKey")
	private String AuthKey;
	
	public String getAuthKey() {
		return AuthKey;
	}

	public void setAuthKey(String authKey) {
		AuthKey = authKey;
	}
	

}
