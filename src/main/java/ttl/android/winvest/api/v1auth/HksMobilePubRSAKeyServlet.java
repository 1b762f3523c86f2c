/*
 * Asks auth/pubRSAKey by GET for the server's RSA key parts and maps them into a
 * GetAuthAccountInfoResp. The request, built from a GetAuthAccountInfoReq, is encoded into the
 * query string in the constructor. extract copies the exponent, indicator and modulus from the
 * reply detail.
 */
package ttl.android.winvest.api.v1auth;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.v1auth.model.req.GetPubRSAKeyReqCType;
import ttl.android.winvest.api.v1auth.model.resp.GetPubRSAKeyRespCType;
import ttl.android.winvest.model.req.v1auth.GetAuthAccountInfoReq;
import ttl.android.winvest.model.ui.v1auth.GetAuthAccountInfoResp;

public class HksMobilePubRSAKeyServlet
		extends
		AuthV1Service<GetPubRSAKeyRespCType, GetPubRSAKeyReqCType> {

	private GetPubRSAKeyReqCType request = null;

	@Override
	public GetAuthAccountInfoResp executeImpl() {

		GetPubRSAKeyReqCType request = this.request;

		return (GetAuthAccountInfoResp) doSynSend(new GetPubRSAKeyRespCType(),
				request);
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		GetPubRSAKeyRespCType responseType = new GetPubRSAKeyRespCType();

		GetPubRSAKeyReqCType request = this.request;

		doAsynSend(responseType, request, callback);
	}
	
	public HksMobilePubRSAKeyServlet(GetAuthAccountInfoReq req) {
		super(req);
		// Unlike the pre-login call, only the session check is switched off; header cookies keep
		// their inherited setting.
		mvCheckSession = false;

		mvRespHeader = "GetPubRSAKeyRespCType";

		request = new GetPubRSAKeyReqCType();
		request.setVersion(mvVersionCode);
		request.setDeviceID(mvDevicesID);
		request.setNewDeviceID(req.getNewDeviceID());
		request.setLanguage(req.getLanguage().getValue());
		ReqMode = HttpReqMode.Get;
		mvAction = "pubRSAKey";
		// The query string is taken once here, so the request fields above must all be set before
		// this line.
		mvParameter = "auth/" + mvAction + "?" + request.toUrlString();
	}
	
	@Override
	public UIModelBase extract(GetPubRSAKeyRespCType repsonse) {

		GetAuthAccountInfoResp info = new GetAuthAccountInfoResp();

		// A reply without detail gives an empty model with no success return code.
		if (repsonse.getDetail() != null) {

			info.setRSAExponent(repsonse.getDetail().getExponent());
			info.setRSAIndicator(repsonse.getDetail().getIndicator());
			info.setRSAModulus(repsonse.getDetail().getModulus());
			info.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
		}
		return info;
	}
}
