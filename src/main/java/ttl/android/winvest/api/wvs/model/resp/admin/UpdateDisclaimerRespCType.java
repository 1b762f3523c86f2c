/*
 * Reply to a disclaimer agreement. It adds two optional text flags to the base response: whether
 * the update succeeded and whether the disclaimer is still to be shown.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root (name="DisclaimerAgreedResp_CType", strict=false)
public class UpdateDisclaimerRespCType extends BaseResponseCType
{
	private static final long serialVersionUID = -2425209140191620580L;
	
	// Both flags are stored as sent, not as booleans, and read null when their element is absent.
	@Element (name = "isSuccess", required=false)
	@Namespace (reference = "http://ws.itrade.com/")
	protected String mvIsSuccess;
	
	@Element (name = "showDisclaimer", required=false)
	@Namespace (reference = "http://ws.itrade.com/")
	protected String mvShowDisclaimer;
	
	public String getIsSuccess()
	{
		return mvIsSuccess;
	}
	public String getShowDisclaimer()
	{
		return mvShowDisclaimer;
	}
	public void setIsSuccess(String mvIsSuccess)
	{
		this.mvIsSuccess = mvIsSuccess;
	}
	public void setShowDisclaimer(String mvShowDisclaimer)
	{
		this.mvShowDisclaimer = mvShowDisclaimer;
	}
}
