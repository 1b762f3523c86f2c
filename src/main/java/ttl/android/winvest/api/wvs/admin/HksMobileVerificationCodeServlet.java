/*
 * Fetches a captcha image from the web service and returns its ID and base64 image data. The
 * constructor copies width, height and theme into a VerificationCodeReqCType and clears the
 * session-check flag. extract strips the data-URI prefix from the encoded image.
 */
package ttl.android.winvest.api.wvs.admin;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.VerificationCodeReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.VerificationCodeRespCType;
import ttl.android.winvest.model.req.admin.VerificationCodeReq;
import ttl.android.winvest.model.ui.admin.VerificationCodeResp;

/** 
 * Servlet for fetch verification code
 *
 */
public class HksMobileVerificationCodeServlet extends
		WSService<VerificationCodeRespCType, VerificationCodeReqCType> {
	private VerificationCodeReqCType verificationCodeRequest;

	public HksMobileVerificationCodeServlet(VerificationCodeReq req) {
		super(req);
		verificationCodeRequest = new VerificationCodeReqCType();
		mvCheckSession = false;
		mvRespHeader = "CaptchaResp_CType";
		mvAction = "captcha";
		mvParameter = "captcha";

		verificationCodeRequest.setWidth(req.getWidth());
		verificationCodeRequest.setHeight(req.getHeigth());
		verificationCodeRequest.setTheme(req.getTheme());

	}

	@Override
	public void enqueueImpl(RequestCallback reqQueueMgrObj) {
		super.doAsynSend(new VerificationCodeRespCType(), verificationCodeRequest, reqQueueMgrObj);
	}

	@Override
	public VerificationCodeResp executeImpl() {
		return (VerificationCodeResp) super.doSynSend(new VerificationCodeRespCType(), verificationCodeRequest);
	}

	@Override
	public UIModelBase extract(VerificationCodeRespCType resp) {
		VerificationCodeResp ret = new VerificationCodeResp();
		try {
			ret.setCaptchaId(resp.getCaptchaUUID());
			// replaceAll removes every occurrence of the prefix, which has no regex
			// metacharacters, so "data:image/png;base64,ABC" becomes "ABC". If the reply is null,
			// nothing is set. If only the encoded string is null, the captcha ID is already set.
			// In both cases the exception is caught and printed.
			ret.setCaptcha(resp.getCaptchaEncodedString().replaceAll(
					"data:image/png;base64,", ""));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
}
