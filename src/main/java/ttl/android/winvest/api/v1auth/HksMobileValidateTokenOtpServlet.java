/*
 * Checks a token OTP at auth/validateTokenOtp, sending the caller's auth key with fixed channel
 * "IMA" and token type "MBK". The constructor builds the request, and executeImpl or enqueueImpl
 * sends it. extract reports success only when the reply has a detail block and copies none of its
 * contents.
 */
package ttl.android.winvest.api.v1auth;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.v1auth.model.req.AuthValidateTokenOtpReqCType;
import ttl.android.winvest.api.v1auth.model.resp.AuthValidateTokenOtpRespCType;
import ttl.android.winvest.model.req.v1auth.AuthValidateTokenOtpReq;
import ttl.android.winvest.model.ui.v1auth.AuthValidateTokenOtpResp;

public class HksMobileValidateTokenOtpServlet
		extends
		AuthV1Service<AuthValidateTokenOtpRespCType, AuthValidateTokenOtpReqCType> {

	private AuthValidateTokenOtpReqCType request = null;

	@Override
	public AuthValidateTokenOtpResp executeImpl() {

		AuthValidateTokenOtpReqCType request = this.request;

		return (AuthValidateTokenOtpResp) doSynSend(
				new AuthValidateTokenOtpRespCType(), request);
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		AuthValidateTokenOtpRespCType responseType = new AuthValidateTokenOtpRespCType();

		AuthValidateTokenOtpReqCType request = this.request;

		doAsynSend(responseType, request, callback);
	}

	public HksMobileValidateTokenOtpServlet(AuthValidateTokenOtpReq req) {
		// Neither the session-check nor the cookie flag is set, so both keep their inherited
		// values; ReqMode is not set either.
		super(req);
		mvRespHeader = "AuthValidateTokenOtpRespCType";
		mvAction = "validateTokenOtp";

		request = new AuthValidateTokenOtpReqCType();
		request.setVersion(mvVersionCode);
		request.setDeviceID(mvDevicesID);
		request.setChannel("IMA");
		request.setAuthKey(req.getAuthKey());
		request.setTokenType("MBK");

		// The path carries no query string, unlike the two GET calls.
		mvParameter = "auth/" + mvAction;
	}

	@Override
	public UIModelBase extract(AuthValidateTokenOtpRespCType repsonse) {

		AuthValidateTokenOtpResp info = new AuthValidateTokenOtpResp();

		// A non-null detail is the only success signal; with no detail, the model is returned
		// without a return code.
		if (repsonse.getDetail() != null) {			
			info.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
		}
		return info;
	}
}
