/*
 * Captcha request written under the root CaptchaReq_CType, with optional height, theme and width
 * elements in the service namespace.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "CaptchaReq_CType", strict = false)
public class VerificationCodeReqCType extends BaseRequsetCType {
	private static final long serialVersionUID = 7490261600246410487L;

	/**
	 * The size values are strings passed through unchanged, so units and number format are not
	 * checked here. The class has setters only, and Simple XML reads the annotated fields
	 * directly.
	 */
	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "height", required = false)
	private String Height;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "theme", required = false)
	private String Theme;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "width", required = false)
	private String Width;

	public void setHeight(String height) {
		this.Height = height;
	}

	public void setTheme(String theme) {
		this.Theme = theme;
	}

	public void setWidth(String width) {
		this.Width = width;
	}
}
