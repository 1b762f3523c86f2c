/*
 * Asks the server for a challenge for one token instance and returns it alongside the identifiers
 * it was requested for. The constructor fills challengeRequest from the AuthTokenInfoReq, and
 * executeImpl and enqueueImpl send it. extract combines the response's challenge with values read
 * back from that same request object.
 */
package ttl.android.winvest.api.v1auth;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.v1auth.model.req.AuthGenChallengeReqCType;
import ttl.android.winvest.api.v1auth.model.resp.AuthGenChallengeRespCType;
import ttl.android.winvest.model.req.v1auth.AuthTokenInfoReq;
import ttl.android.winvest.model.ui.v1auth.AuthGenChallengeResp;

public class HksMobileGenerateChallengeServlet extends
		AuthV1Service<AuthGenChallengeRespCType, AuthGenChallengeReqCType> {
	private AuthGenChallengeReqCType challengeRequest = null;

	@Override
	public AuthGenChallengeResp executeImpl() {
		return (AuthGenChallengeResp) doSynSend(new AuthGenChallengeRespCType(), challengeRequest);
	}

	@Override
	public UIModelBase extract(AuthGenChallengeRespCType pRespObject) {
		AuthGenChallengeResp uiResp = new AuthGenChallengeResp();
		if (pRespObject.getDetail() != null) {
			uiResp.setChallenge(pRespObject.getDetail().getChallenge());
			// Token, instance and device IDs are echoed from challengeRequest rather than from the
			// response, so they match exactly what was sent.
			uiResp.setTokenID(challengeRequest.getTokenId());
			uiResp.setTokenInstanceID(challengeRequest.getInstanceId());
			uiResp.setTokenDeviceId(challengeRequest.getDeviceId());
			uiResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
		}
		return uiResp;
	}

	public HksMobileGenerateChallengeServlet(AuthTokenInfoReq req) {
		super(req);

		mvRespHeader = "AuthGenChallengeRespCType";
		challengeRequest = new AuthGenChallengeReqCType();
		challengeRequest.setVersion(mvVersionCode);
		challengeRequest.setDeviceID(mvDevicesID);
		challengeRequest.setChannel("IMA");
		challengeRequest.setTokenType(req.getTokenType());
		challengeRequest.setTokenId(req.getTokenId());
		challengeRequest.setInstanceId(req.getInstanceId());
		// setDeviceID above carries mvDevicesID, while setDeviceId carries the token device ID
		// from the request.
		challengeRequest.setDeviceId(req.getTokenDeviceID());
		mvAction = "generateChallenge";
		mvParameter = "auth/" + mvAction;
	}

	@Override
	public void enqueueImpl(RequestCallback pCallback) {
		doAsynSend(new AuthGenChallengeRespCType(), challengeRequest, pCallback);

	}

}
