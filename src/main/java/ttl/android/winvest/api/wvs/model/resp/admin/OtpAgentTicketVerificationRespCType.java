/*
 * Binds the agent OTP ticket verification root onto ClientLoginRespCType, adding no fields of its
 * own.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import org.simpleframework.xml.Root;

@Root(name = "AgentOTPTicketVerificationResp_CType", strict = false)
public class OtpAgentTicketVerificationRespCType extends ClientLoginRespCType
{
	private static final long serialVersionUID = 1438024369189561183L;
}
