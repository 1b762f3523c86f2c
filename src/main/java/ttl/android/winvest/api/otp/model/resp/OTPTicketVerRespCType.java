/*
 * Parses an OTPTicketVerificationResp_CType reply using exactly the fields and mappings of
 * ClientLoginRespCType.
 */
package ttl.android.winvest.api.otp.model.resp;

import org.simpleframework.xml.Root;

import ttl.android.winvest.api.wvs.model.resp.admin.ClientLoginRespCType;

@Root(name = "OTPTicketVerificationResp_CType", strict = false)
public class OTPTicketVerRespCType extends ClientLoginRespCType {
    private static final long serialVersionUID = 1438024369189561183L;
}
