/*
 * Sends a trace-log call as a JSON GET to a web link supplied in the request, with the session
 * check and the SSL certificate flag turned off. The call's parameter carries the login UID.
 * extract does not read any field of the reply and always yields an empty result.
 */
package ttl.android.winvest.api.wvs.admin;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.TraceLogReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.TraceLogRespCType;
import ttl.android.winvest.model.req.admin.TraceLogReq;
import ttl.android.winvest.model.ui.admin.TraceLogResp;

public class HksMobilePubTraceLogServlet extends
		WSService<TraceLogRespCType, TraceLogReqCType> {

	private TraceLogReqCType traceLogRequest = null;

	private String webLink = "";

	@Override
	public TraceLogResp executeImpl() {
		// The location is set to the request's web link just before each send, in both the
		// synchronous and asynchronous paths.
		SERVICE_LOCATION = webLink;
		return (TraceLogResp) doSynSend(new TraceLogRespCType(), traceLogRequest);	}

	@Override
	public UIModelBase extract(TraceLogRespCType source) {
		TraceLogResp resp = new TraceLogResp();
		
		// The reply's return code is forced to success, and the returned TraceLogResp carries no
		// data from the reply.
		source.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
		
		return resp;
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		SERVICE_LOCATION = webLink;
		doAsynSend(new TraceLogRespCType(), traceLogRequest, callback);
	}

	public HksMobilePubTraceLogServlet(TraceLogReq request) {
		super(request);
		mvCheckSession = false;
		mvSSLCertEnable = false;
		ReqMode = HttpReqMode.Get;	
		ContentType = HttpFormat.Json;	
		ContentFormat = HttpFormat.Json;	
		mvAction = "hksMobileTraceLog";
		mvParameter = "hksMobileTraceLog";
		mvRespHeader = "TraceLogRespCType";
		traceLogRequest = new TraceLogReqCType();
		// This overwrites the parameter set three lines above. A login UID of "u1" gives
		// "index.html?PUID=u1&PSID=MOB".
		mvParameter = "index.html?PUID="+request.getLoginUID()+ "&PSID=MOB";
		webLink = request.getWebLink();
	}
}
