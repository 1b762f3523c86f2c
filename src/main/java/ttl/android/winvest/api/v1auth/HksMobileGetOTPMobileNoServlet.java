/*
 * Fetches account and phone details for a user account number and maps them into a
 * GetAuthAccountInfoResp. The constructor builds the request and path with the inherited
 * mvCheckSession flag cleared. executeImpl and enqueueImpl send it, and extract copies the account
 * number, the two timestamps and the two phone entries the reply may hold.
 */
package ttl.android.winvest.api.v1auth;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.v1auth.model.req.GetOTPMobileNoReqCType;
import ttl.android.winvest.api.v1auth.model.resp.GetOtpMobileNoRespCType;
import ttl.android.winvest.api.v1auth.model.resp.MobileNoDataCType;
import ttl.android.winvest.model.req.v1auth.GetAuthAccountInfoReq;
import ttl.android.winvest.model.ui.v1auth.GetAuthAccountInfoResp;

public class HksMobileGetOTPMobileNoServlet extends AuthV1Service<GetOtpMobileNoRespCType, GetOTPMobileNoReqCType> {
	private GetOTPMobileNoReqCType otpMobileNoRequest = null;

	@Override
	public GetAuthAccountInfoResp executeImpl() {
		return (GetAuthAccountInfoResp) doSynSend(new GetOtpMobileNoRespCType(), otpMobileNoRequest);
	}

	@Override
	public UIModelBase extract(GetOtpMobileNoRespCType pRespObject) {
		GetAuthAccountInfoResp uiResp = new GetAuthAccountInfoResp();
		// Without a detail nothing is copied and no success return code is set.
		if (pRespObject.getDetail() != null) {
			MobileNoDataCType data = pRespObject.getDetail();
			uiResp.setUserAccountNo(data.getUserAccountNo());
			uiResp.setApprovedTimestamp(data.getApprovedTimestamp());
			uiResp.setUpdatedTimestamp(data.getUpdatedTimestamp());

			// Each phone block is optional and checked on its own; a missing one leaves its
			// country code and number unset, and success is still reported.
			if (data.getCIPhoneInfo() != null) {
				uiResp.setCIPhoneCountryCode(data.getCIPhoneInfo().getPhoneCountryCode());
				uiResp.setCIPhoneNo(data.getCIPhoneInfo().getPhoneNumber());
			}
			if (data.getOtpPhoneInfo() != null) {
				uiResp.setOtpPhoneCountryCode(data.getOtpPhoneInfo().getPhoneCountryCode());
				uiResp.setOtpPhoneNo(data.getOtpPhoneInfo().getPhoneNumber());
			}
			uiResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
		}
		return uiResp;
	}

	public HksMobileGetOTPMobileNoServlet(GetAuthAccountInfoReq req) {
		super(req);
		mvCheckSession = false;
		mvRespHeader = "GetOtpMobileNoRespCType";
		otpMobileNoRequest = new GetOTPMobileNoReqCType();
		otpMobileNoRequest.setVersion(mvVersionCode);
		otpMobileNoRequest.setDeviceID(mvDevicesID);
		otpMobileNoRequest.setUserAccountNo(req.getUserAccountNo());

		mvAction = "getOTPMobileNo";
		mvParameter = "auth/" + mvAction;

	}

	@Override
	public void enqueueImpl(RequestCallback pCallback) {
		doAsynSend(new GetOtpMobileNoRespCType(), otpMobileNoRequest, pCallback);

	}

}
