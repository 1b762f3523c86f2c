/*
 * Reply to a user notification registration, adding one optional success flag to the base
 * response.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name="UserNotificationRegistrationResp_CType", strict=false)
public class UserNotificationRespCType extends BaseResponseCType
{
	private static final long serialVersionUID = 2817631671902480826L;
	
	/**
	 * Held as text, not a boolean, and absent leaves null; the setter needs this. because its
	 * parameter shares the field's name.
	 */
	@Element(name="isSuccess", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String isSuccess;

	public String getIsSuccess()
	{
		return isSuccess;
	}

	public void setIsSuccess(String isSuccess)
	{
		this.isSuccess = isSuccess;
	}
}
