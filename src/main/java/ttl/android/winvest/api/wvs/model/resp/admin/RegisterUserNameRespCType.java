/*
 * Maps the username-registration reply, holding its isSuccess element as a string.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name="RegisterUserNameResp_CType", strict=false)
public class RegisterUserNameRespCType extends BaseResponseCType {
	
	/**
	 * A string, not a boolean, so callers compare its text. An absent element leaves null.
	 */
	@Element(name="isSuccess", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String IsSuccess;

	public String getIsSuccess() {
		return IsSuccess;
	}

	public void setIsSuccess(String isSuccess) {
		IsSuccess = isSuccess;
	}

}
