/*
 * Base for device-checker replies: it adds two optional string flags to the OTP base response. It
 * has no @Root of its own, so the agent and client subclasses each supply their own root element
 * name.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.otp.model.OTPBaseResponseCType;

public class OTPDeviceCheckerRespCType extends OTPBaseResponseCType {


	/**
	 * The flag is kept as raw text and is null when the element is missing.
	 */
	@JsonProperty(value="isPrimary")
	@Element(required = false, name = "isPrimary")
	@Namespace(reference = "http://ws.itrade.com/")
	private String IsPrimary;

	@JsonProperty(value="tokenTerminated")
	@Element(required = false, name = "tokenTerminated")
	@Namespace(reference = "http://ws.itrade.com/")
	private String TokenTerminated;
	
	public String getIsPrimary() {
		return IsPrimary;
	}

	public String getTokenTerminated() {
		return TokenTerminated;
	}

	public void setIsPrimary(String isPrimary) {
		IsPrimary = isPrimary;
	}

	public void setTokenTerminated(String tokenTerminated) {
		TokenTerminated = tokenTerminated;
	}

}
