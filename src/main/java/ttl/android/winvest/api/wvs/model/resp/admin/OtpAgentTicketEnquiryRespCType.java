/*
 * Binds the agent OTP ticket enquiry root onto ClientLoginRespCType's fields, adding nothing of
 * its own.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import org.simpleframework.xml.Root;

@Root(name = "AgentOTPTicketEnquiryResp_CType", strict = false)
public class OtpAgentTicketEnquiryRespCType extends ClientLoginRespCType
{
	private static final long serialVersionUID = -5703756447677951592L;
}
