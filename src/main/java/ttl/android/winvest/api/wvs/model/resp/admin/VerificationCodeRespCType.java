/*
 * Holds a captcha reply that Simple XML reads from a CaptchaResp_CType element, skipping unknown
 * elements because strict is false. Both values come from the ws.itrade.com namespace and are
 * exposed only through getters.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name="CaptchaResp_CType", strict=false)
public class VerificationCodeRespCType extends BaseResponseCType
{

	private static final long serialVersionUID = -3332734471572265141L;
	
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name="captchaUUID", required=false)
	private String CaptchaUUID;
	
	/**
	 * Starts as an empty string, unlike CaptchaUUID, so a reply without this element leaves it
	 * non-null.
	 */
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name="captchaEncodedString", required=false)
	private String CaptchaEncodedString = "";
	
	public String getCaptchaEncodedString()
	{
		return CaptchaEncodedString;
	}
	
	public String getCaptchaUUID()
	{
		return CaptchaUUID;
	}
	
}
