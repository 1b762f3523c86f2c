/*
 * Binds the OTP ticket verification root onto ClientLoginRespCType, with the same serialVersionUID
 * as the agent variant.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import org.simpleframework.xml.Root;

@Root(name = "OTPTicketVerificationResp_CType", strict = false)
public class OtpTicketVerificationRespCType extends ClientLoginRespCType
{
	private static final long serialVersionUID = 1438024369189561183L;
}
