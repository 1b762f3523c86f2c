/*
 * Extends ClientRespCType with one extra value, an OTP ticket string read from the otpTicket
 * element.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="IntegratedClientLoginResp_CType", strict=false)
public class IntegratedClientLoginRespCType extends ClientRespCType 
{
	/**
	 * Mapped for Jackson and Simple XML only, with no Gson name. The field is null when the
	 * element is missing.
	 */
	@JsonProperty(value="otpTicket", required=false)
	@Element(name="otpTicket", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String OtpTicket;
	
	public String getOtpTicket()
	{
		return OtpTicket;
	}
	
	public void setOtpTicket(String otpTicket)
	{
		OtpTicket = otpTicket;
	}
}
