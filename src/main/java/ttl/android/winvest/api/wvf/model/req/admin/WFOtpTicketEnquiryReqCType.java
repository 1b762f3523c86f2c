/*
 * OTP ticket enquiry request that adds one optional otpTicket field to the inherited IDs.
 */
package ttl.android.winvest.api.wvf.model.req.admin;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseRequestCType;

public class WFOtpTicketEnquiryReqCType extends WFBaseRequestCType {
	@Element(name = "otpTicket", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(required = false, value = "otpTicket")
	private String OtpTicket;

	/**
	 * There is no getter; the XML and JSON serializers read the ticket through the annotated field
	 * itself.
	 */
	@JsonIgnore
	public void setOtpTicket(String otpTicket) {
		OtpTicket = otpTicket;
	}
}
