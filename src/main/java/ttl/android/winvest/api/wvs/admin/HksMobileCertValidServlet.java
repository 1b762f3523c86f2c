/*
 * Sends a plain GET, expecting HTML, to an address supplied by the caller, with the session check
 * turned off. Just before each send, the address replaces the service location with any query
 * string cut off. The request object carries no fields, and extract ignores the reply and returns
 * an empty model.
 */
package ttl.android.winvest.api.wvs.admin;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.CertValidReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.CertValidRespCType;
import ttl.android.winvest.model.req.admin.CertValidReq;
import ttl.android.winvest.model.ui.admin.CertValidResp;

public class HksMobileCertValidServlet
		extends
		WSService<CertValidRespCType, CertValidReqCType> {

	private CertValidReqCType certValidReq = null;
	private String url = "";

	public HksMobileCertValidServlet(CertValidReq req) {
		super(req);
		mvCheckSession = false;
		mvAction = "hksMobileCertValid";
		mvRespHeader = "hksMobileCertValid";
		ReqMode = HttpReqMode.Get;
		ContentFormat = HttpFormat.Html;
		certValidReq = new CertValidReqCType();
		// Stored as given; it only becomes the service location when stripQueryString runs.
		url = req.getUrl();
	}

	@Override
	public CertValidResp executeImpl() {
		// Must run before the send so the request goes to the caller's address instead of the
		// inherited location.
		stripQueryString();
		return (CertValidResp) doSynSend(new CertValidRespCType(), certValidReq);
	}

	@Override
	public UIModelBase extract(
			CertValidRespCType xmlModel) {
		return new CertValidResp();
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		stripQueryString();
		doAsynSend(new CertValidRespCType(), certValidReq, callback);
	}

	/**
	 * Keeps everything before the first "?", so "base/path?x=1" becomes "base/path"; an address
	 * without "?" is used unchanged. It overwrites the inherited SERVICE_LOCATION on every call.
	 */
	private void stripQueryString() {
		SERVICE_LOCATION = url;
		if (SERVICE_LOCATION.contains("?")) {
			int pos = SERVICE_LOCATION.indexOf("?");
			SERVICE_LOCATION = SERVICE_LOCATION.substring(0, pos);
		}
	}

}
