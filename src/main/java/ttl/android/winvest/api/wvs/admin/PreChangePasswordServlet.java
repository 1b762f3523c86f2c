/*
 * Asks the server for a password salt before a password change. The constructor builds the request
 * from the base class's client id, session id and current trading account sequence. executeImpl
 * sends it synchronously and enqueueImpl sends it asynchronously. extract copies only the salt
 * into the UI response.
 */
package ttl.android.winvest.api.wvs.admin;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.PreChangePasswordReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.PreChangePasswordRespCType;
import ttl.android.winvest.model.req.admin.PreChangePasswordReq;
import ttl.android.winvest.model.ui.admin.PreChangePasswordResp;

public class PreChangePasswordServlet extends
		WSService<PreChangePasswordRespCType, PreChangePasswordReqCType> {

	/**
	 * Assigned in the constructor; both send methods use this same instance.
	 */
	private PreChangePasswordReqCType request = null;

	@Override
	public PreChangePasswordResp executeImpl() {
		return (PreChangePasswordResp) doSynSend(new PreChangePasswordRespCType(), request);
	}

	@Override
	public UIModelBase extract(PreChangePasswordRespCType responseObject) {
		PreChangePasswordResp uiResponse = new PreChangePasswordResp();

		// The salt is the only reply field mapped; any other reply data is not passed to the UI.
		uiResponse.setSalt(responseObject.getSalt());

		return uiResponse;
	}

	/*********************************************************************************************
	 * Prepare parameters for this Web Service HTTPServlet
	 *********************************************************************************************/

	public PreChangePasswordServlet(PreChangePasswordReq uiRequest) {
		super(uiRequest);
		mvAction = "preChangePassword";
		mvParameter = "preChangePassword";
		mvRespHeader = "PreChangePasswordResp_CType";

		request = new PreChangePasswordReqCType();
		// Identity values are read once, at construction, so the request reflects the session
		// state at that moment.
		request.setClientID(getClientID());
		request.setSessionID(mvSessionID);
		request.setTradingAccSeq(getCurrentTradingAccSeq());
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new PreChangePasswordRespCType(), request, callback);
	}
}
