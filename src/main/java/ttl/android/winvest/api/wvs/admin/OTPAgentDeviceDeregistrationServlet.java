/*
 * Removes a registered device from an agent's one-time-password setup. The constructor builds a
 * request with channel, session, trading account sequence and language. It adds the agent ID,
 * taken from the request's client ID, plus the device ID and the device model. Either send path
 * passes this request on, and extract reduces the reply to a single success flag.
 */
package ttl.android.winvest.api.wvs.admin;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.OTPAgentDeviceDeregistrationReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.OTPAgentDeviceDeregistrationRespCType;
import ttl.android.winvest.model.req.admin.OTPDeviceDeregistrationReq;
import ttl.android.winvest.model.ui.admin.OTPDeviceDeregistrationResp;

public class OTPAgentDeviceDeregistrationServlet
extends WSService<OTPAgentDeviceDeregistrationRespCType,OTPAgentDeviceDeregistrationReqCType> {

	private OTPAgentDeviceDeregistrationReqCType request;

	public OTPAgentDeviceDeregistrationServlet(OTPDeviceDeregistrationReq req) {
		super(req);
		this.request = new OTPAgentDeviceDeregistrationReqCType();

		mvRespHeader = "AgentOTPDeviceDeregistrationResp_CType";
		mvAction = "agentOtpDeviceDeregistration";
		mvParameter = "agentOtpDeviceDeregistration";

		this.request.setChannelID(mvChannelID);
		// Unlike the checker services, this one leaves mvCheckSession as the base class set it and
		// sends the session ID in the request body.
		this.request.setSessionID(mvSessionID);
		this.request.setTradingAccSeq(getTradingAccSeq());
		this.request.setLanguage(getLanguage());
		this.request.setAgentID(req.getClientID());
		this.request.setDeviceID(req.getDeviceID());
		// The caller's device model goes into the TTDeviceModel field.
		this.request.setTTDeviceModel(req.getDeviceModel());
	}

	@Override
	public OTPDeviceDeregistrationResp executeImpl() {
		return (OTPDeviceDeregistrationResp) doSynSend(new OTPAgentDeviceDeregistrationRespCType(), request);
	}

	@Override
	public void enqueueImpl(RequestCallback cb) {
		doAsynSend(new OTPAgentDeviceDeregistrationRespCType(), request, cb);
	}

	/**
	 * Success is decided only by passing the reply's return code to
	 * WinvestServicesValidatorManager.isSuccessStatus; no other reply field is read.
	 */
	@Override
	public UIModelBase extract(OTPAgentDeviceDeregistrationRespCType resp) {
		OTPDeviceDeregistrationResp baseResp = new OTPDeviceDeregistrationResp();
		baseResp.setIsSuccess(WinvestServicesValidatorManager.isSuccessStatus(resp.getReturnCode()));
		return baseResp;
	}
}
