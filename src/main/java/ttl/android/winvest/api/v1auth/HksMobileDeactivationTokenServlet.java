/*
 * Sends a token deactivation request and reports success when the reply carries a detail. The
 * constructor picks one of three server actions from the request's action type and fills only the
 * identifier fields that action uses. executeImpl and enqueueImpl send the same prepared request,
 * synchronously or with a callback.
 */
package ttl.android.winvest.api.v1auth;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.v1auth.model.req.AuthTokenByReqCType;
import ttl.android.winvest.api.v1auth.model.resp.DeactivationTokenRespCType;
import ttl.android.winvest.model.enums.GetTokenInfoActionType;
import ttl.android.winvest.model.req.v1auth.AuthTokenInfoReq;
import ttl.android.winvest.model.ui.v1auth.DeactivationTokenInfoResp;

public class HksMobileDeactivationTokenServlet extends
		AuthV1Service<DeactivationTokenRespCType, AuthTokenByReqCType> {
	private AuthTokenByReqCType deactivationRequest = null;

	@Override
	public DeactivationTokenInfoResp executeImpl() {
		return (DeactivationTokenInfoResp) doSynSend(new DeactivationTokenRespCType(), deactivationRequest);
	}

	@Override
	public UIModelBase extract(DeactivationTokenRespCType pRespObject) {
		DeactivationTokenInfoResp uiResp = new DeactivationTokenInfoResp();
		// No detail fields are copied; a present detail alone sets the success return code,
		// otherwise the model keeps its defaults.
		if (pRespObject.getDetail() != null) {
			uiResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
		}
		return uiResp;
	}

	public HksMobileDeactivationTokenServlet(AuthTokenInfoReq req) {
		super(req);
		mvRespHeader = "DeactivationTokenRespCType";
		deactivationRequest = new AuthTokenByReqCType();
		deactivationRequest.setVersion(mvVersionCode);
		deactivationRequest.setDeviceID(mvDevicesID);
		deactivationRequest.setChannel("IMA");
		deactivationRequest.setTokenType(req.getTokenType());
		// Actions are compared by identity, so any value other than the two named ones, null
		// included, falls through to deactivation by token device ID.
		if (req.getAction() == GetTokenInfoActionType.Action_AccountNumber) {
			mvAction = "deactivationByAccountNumber";
			deactivationRequest.setAcctNo(req.getAcctNo());
			deactivationRequest.setExtAcctNo(req.getExtAcctNo());
		} else if (req.getAction() == GetTokenInfoActionType.Action_TokenID) {
			mvAction = "deactivationByTokenId";
			deactivationRequest.setTokenId(req.getTokenId());
			deactivationRequest.setInstanceId(req.getInstanceId());
		} else {
			mvAction = "deactivationByDeviceId";
			deactivationRequest.setDeviceId(req.getTokenDeviceID());
		}

		// For example, Action_TokenID gives "auth/deactivationByTokenId".
		mvParameter = "auth/" + mvAction;
	}

	@Override
	public void enqueueImpl(RequestCallback pCallback) {
		doAsynSend(new DeactivationTokenRespCType(), deactivationRequest, pCallback);

	}

}
