/*
 * Adds nothing to ClientLoginRespCType beyond binding it to the
 * IntegratedOTPTicketVerificationResp_CType root element name.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import org.simpleframework.xml.Root;

@Root(name="IntegratedOTPTicketVerificationResp_CType", strict=false)
public class IntegratedOTPTicketVerificationRespCType extends ClientLoginRespCType 
{
	private static final long serialVersionUID = 1438024369189561183L;

}
