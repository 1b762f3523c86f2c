/*
 * Looks up the contact email for a user account number and returns it in a GetAuthAccountInfoResp.
 * The constructor builds the request and a path that carries the language as a query parameter.
 * executeImpl and enqueueImpl send it, and extract copies the email address when the reply has a
 * detail.
 */
package ttl.android.winvest.api.v1auth;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.v1auth.model.req.GetContactEmailReqCType;
import ttl.android.winvest.api.v1auth.model.resp.GetContactEmailRespCType;
import ttl.android.winvest.model.req.v1auth.GetAuthAccountInfoReq;
import ttl.android.winvest.model.ui.v1auth.GetAuthAccountInfoResp;

public class HksMobileGetContactEmailServlet extends AuthV1Service<GetContactEmailRespCType, GetContactEmailReqCType> {
	private GetContactEmailReqCType contactEmailRequest = null;

	@Override
	public GetAuthAccountInfoResp executeImpl() {
		return (GetAuthAccountInfoResp) doSynSend(new GetContactEmailRespCType(), contactEmailRequest);
	}

	@Override
	public UIModelBase extract(GetContactEmailRespCType pRespObject) {
		GetAuthAccountInfoResp uiResp = new GetAuthAccountInfoResp();
		if (pRespObject.getDetail() != null) {
			uiResp.setEmailAddress(pRespObject.getDetail().getEmailAddress());
			uiResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
		}
		return uiResp;
	}

	public HksMobileGetContactEmailServlet(GetAuthAccountInfoReq req) {
		super(req);
		// Clears the inherited mvCheckSession flag for this call.
		mvCheckSession = false;
		mvRespHeader = "GetContactEmailRespCType";
		contactEmailRequest = new GetContactEmailReqCType();
		contactEmailRequest.setVersion(mvVersionCode);
		contactEmailRequest.setDeviceID(mvDevicesID);
		contactEmailRequest.setUserAccountNo(req.getUserAccountNo());

		mvAction = "contactEmail";
		// req.getLanguage() must not be null; its value is appended as it is, so a value v yields
		// "auth/contactEmail?lang=v".
		mvParameter = "auth/" + mvAction + "?lang=" + req.getLanguage().getValue();

	}

	@Override
	public void enqueueImpl(RequestCallback pCallback) {
		doAsynSend(new GetContactEmailRespCType(), contactEmailRequest, pCallback);

	}

}
