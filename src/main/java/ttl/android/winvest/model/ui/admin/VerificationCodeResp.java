/*
 * Response model carrying a captcha value and its ID as two strings, both empty rather than null
 * until set.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class VerificationCodeResp extends UIModelBase {

	private static final long serialVersionUID = 4438811412016490805L;

	private String captcha = "";
	
	private String captchaId = "";
	
	public String getCaptcha() {
		return captcha;
	}

	public String getCaptchaId() {
		return captchaId;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}

	public void setCaptchaId(String captchaId) {
		this.captchaId = captchaId;
	}
}
