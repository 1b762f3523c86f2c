/*
 * Login response that adds one optional otpTicket value to the client response type; the same
 * field is bound for both Simple XML and Jackson, so either format fills it.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="ClientLoginResp_CType", strict=false)
public class ClientLoginRespCType extends ClientRespCType {

	
	@JsonProperty(value="otpTicket", required=false)
	@Element(name="otpTicket", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String OtpTicket;

	public String getOtpTicket() {
		return OtpTicket;
	}

	public void setOtpTicket(String s) {
		OtpTicket = s;
	}	
}
