/*
 * Fetches pre-login data with a GET to auth/preLoginInfo and maps it into a PreLoginInfoResp. The
 * constructor builds the request and encodes it into the query string at once, so the path is
 * fixed when the object is created; executeImpl and enqueueImpl only send it. extract copies the
 * challenge and the detail block's values.
 */
package ttl.android.winvest.api.v1auth;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.v1auth.model.req.PreLoginInfoReqCType;
import ttl.android.winvest.api.v1auth.model.resp.PreLoginInfoDataCType;
import ttl.android.winvest.api.v1auth.model.resp.PreLoginInfoRespCType;
import ttl.android.winvest.model.req.v1auth.PreLoginInfoReq;
import ttl.android.winvest.model.ui.v1auth.PreLoginInfoResp;

public class HksMobilePreLoginInfoServlet
		extends
		AuthV1Service<PreLoginInfoRespCType, PreLoginInfoReqCType> {

	private PreLoginInfoReqCType request = null;

	@Override
	public PreLoginInfoResp executeImpl() {

		PreLoginInfoReqCType request = this.request;

		return (PreLoginInfoResp) doSynSend(new PreLoginInfoRespCType(),
				request);
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		PreLoginInfoRespCType responseType = new PreLoginInfoRespCType();

		PreLoginInfoReqCType request = this.request;

		doAsynSend(responseType, request, callback);
	}

	public HksMobilePreLoginInfoServlet(PreLoginInfoReq req) {
		super(req);
		// Like the PIN login, this call turns off the session check and turns on header cookies.
		mvCheckSession = false;
		mvHasHeaderCookies = true;

		mvRespHeader = "PreLoginInfoRespCType";

		request = new PreLoginInfoReqCType();
		request.setVersion(mvVersionCode);
		request.setDeviceID(mvDevicesID);
		request.setNewDeviceID(req.getNewDeviceID());
		request.setLanguage(req.getLanguage().getValue());
		// In GET mode the request fields travel in the URL built below; a request field changed
		// after this constructor would not reach the path.
		ReqMode = HttpReqMode.Get;
		mvAction = "preLoginInfo";
		mvParameter = "auth/" + mvAction + "?" + request.toUrlString();
	}

	@Override
	public UIModelBase extract(PreLoginInfoRespCType repsonse) {

		PreLoginInfoResp info = new PreLoginInfoResp();
		// The challenge is copied even when the detail block is missing.
		info.setChallenge(repsonse.getChallenge());

		// Without a detail block, the result carries only the challenge and no success return
		// code.
		if (repsonse.getDetail() != null) {

			PreLoginInfoDataCType resp = repsonse.getDetail();

			info.setAuthKey(resp.getAuthKey());
			info.setDeviceId(resp.getDeviceId());
			info.setIsSpecialLogonRequired(resp.getIsSpecialLogonRequired());
			info.setPrivateRandIntArray(resp.getPrivateRandIntArray());
			info.setPublicRandIntArray(resp.getPublicRandIntArray());
			info.setRandom26Chars(resp.getRandom26Chars());
			info.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
		}

		return info;
	}
}
