/*
 * Agent login response that extends the client response with one extra value, otpTicket, which is
 * mapped for XML, Jackson and Gson under the same name.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "AgentLoginResp_CType", strict = false)
public class AgentLoginRespCType extends ClientRespCType {

	/**
	 * All three annotations use otpTicket, so every serializer agrees on the name.
	 */
	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "otpTicket", required = false)
	@JsonProperty(value = "otpTicket", required = false)
	@SerializedName(value = "otpTicket")
	protected String OtpTicket;

	public String getOtpTicket() {
		return OtpTicket;
	}

	public void setOtpTicket(String otpTicket) {
		OtpTicket = otpTicket;
	}
}
