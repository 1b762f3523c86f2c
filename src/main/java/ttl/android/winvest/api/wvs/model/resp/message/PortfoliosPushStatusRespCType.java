/*
 * Maps a PortfolioNotificationStatusResp_CType response onto one status string, on top of the base
 * response fields. The field is private and has no setter, so only the XML binder fills it, and it
 * stays null when the element is missing.
 */
package ttl.android.winvest.api.wvs.model.resp.message;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "PortfolioNotificationStatusResp_CType", strict = false)
public class PortfoliosPushStatusRespCType extends BaseResponseCType {

	private static final long serialVersionUID = -2574198644631580622L;

	@Element(name = "status", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String Status;

	public String getStatus()
	{
		return Status;
	}

}
