/*
 * Holds the reset-password reply, which can be read from either XML or JSON.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "ResetPasswordResp_CType", strict = false)
public class ResetPasswordRespCType extends BaseResponseCType {

	/**
	 * SerializedName gives Gson the same key as the XML element, since Gson by default would use
	 * the field name PasswordReset. There is no setter, so only the parsers fill it.
	 */
	@Element(name = "passwordReset", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@SerializedName("passwordReset")
	private String PasswordReset;

	public String getPasswordReset() {
		return PasswordReset;
	}
	
}
