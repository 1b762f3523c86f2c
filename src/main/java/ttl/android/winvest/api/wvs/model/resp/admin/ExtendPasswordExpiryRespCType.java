/*
 * Carries the outcome of a password-expiry extension request: the inherited BaseResponseCType
 * fields plus isSuccess, which stays a string rather than a boolean and is null when the element
 * is absent.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(strict = false, name = "ExtendPasswordExpiryResp_CType")
public class ExtendPasswordExpiryRespCType extends BaseResponseCType
{
	private static final long serialVersionUID = -2425209140191620580L;

	@Element(name = "isSuccess", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
	protected String mvIsSuccess;

	public String getIsSuccess()
	{
		return mvIsSuccess;
	}

	public void setIsSuccess(String mvIsSuccess)
	{
		this.mvIsSuccess = mvIsSuccess;
	}

}
