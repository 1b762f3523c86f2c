/*
 * Reuses every field of ClientLoginRespCType and only gives the XML root the name
 * IntegratedOTPTicketEnquiryResp_CType.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import org.simpleframework.xml.Root;

@Root(name="IntegratedOTPTicketEnquiryResp_CType", strict=false)
public class IntegratedOTPTicketEnquiryRespCType extends ClientLoginRespCType 
{
	private static final long serialVersionUID = -5703756447677951592L;
	
}
