/*
 * Fetches the server's system time and returns it as the server timestamp of a GetSystemTimeResp.
 * The constructor builds a request holding only the version and device ID, with the inherited
 * mvCheckSession flag cleared. executeImpl and enqueueImpl send it, and extract copies the time
 * when the reply has a detail.
 */
package ttl.android.winvest.api.v1auth;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.v1auth.model.AuthBaseRequestCType;
import ttl.android.winvest.api.v1auth.model.resp.GetUasSystemTimeRespCType;
import ttl.android.winvest.model.req.UIReqBaseModel;
import ttl.android.winvest.model.ui.v1auth.GetSystemTimeResp;

public class HksMobileGetUasSystemTimeServlet extends
		AuthV1Service<GetUasSystemTimeRespCType, AuthBaseRequestCType> {
	private AuthBaseRequestCType systemTimeRequest = null;

	@Override
	public GetSystemTimeResp executeImpl() {
		return (GetSystemTimeResp) doSynSend(new GetUasSystemTimeRespCType(), systemTimeRequest);
	}

	@Override
	public UIModelBase extract(GetUasSystemTimeRespCType pRespObject) {
		GetSystemTimeResp uiResp = new GetSystemTimeResp();
		if (pRespObject.getDetail() != null) {
			// Without a detail the timestamp stays unset and no success return code is set.
			uiResp.setServerTimestamp(pRespObject.getDetail().getSystemTime());
			uiResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
		}
		return uiResp;
	}

	/**
	 * Takes the base UIReqBaseModel; it is only passed to super(req), and none of its fields is
	 * read here.
	 */
	public HksMobileGetUasSystemTimeServlet(UIReqBaseModel req) {
		super(req);
		mvCheckSession = false;
		mvRespHeader = "GetUasSystemTimeRespCType";
		mvAction = "getUasSystemTime";
		systemTimeRequest = new AuthBaseRequestCType();
		systemTimeRequest.setVersion(mvVersionCode);
		systemTimeRequest.setDeviceID(mvDevicesID);

		mvParameter = "auth/" + mvAction;

	}

	@Override
	public void enqueueImpl(RequestCallback pCallback) {
		doAsynSend(new GetUasSystemTimeRespCType(), systemTimeRequest, pCallback);

	}

}
