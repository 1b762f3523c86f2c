/*
 * Reply to an OTP ticket enquiry that adds nothing to LoginInfoResp.
 */
package ttl.android.winvest.model.ui.admin;

public class OtpTicketEnquiryResp extends LoginInfoResp {
	private static final long serialVersionUID = -4989012630182859644L;

	public OtpTicketEnquiryResp(){

	}	
}
