/*
 * Ticket creation reply: the client login fields plus an optional otpRequired string.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "OTPTicketCreationResp_CType", strict = false)
public class OtpTicketCreateRespCType extends ClientLoginRespCType {
	
	private static final long serialVersionUID = 7712448779340705823L;
	
	/**
	 * Raw string from the otpRequired element, null when absent; no boolean parsing happens here.
	 */
	@Element(required = false, name = "otpRequired")
	@Namespace(reference = "http://ws.itrade.com/")
	private String OtpRequired;

	public String getOtpRequired() {
		return OtpRequired;
	}

	public void setOtpRequired(String otpRequired) {
		OtpRequired = otpRequired;
	}
	
	
}
