/*
 * Binds the OTP ticket enquiry root onto ClientLoginRespCType's fields unchanged; its
 * serialVersionUID matches the agent variant's.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import org.simpleframework.xml.Root;

@Root(name = "OTPTicketEnquiryResp_CType", strict = false)
public class OtpTicketEnquiryRespCType extends ClientLoginRespCType
{
	private static final long serialVersionUID = -5703756447677951592L;
}
