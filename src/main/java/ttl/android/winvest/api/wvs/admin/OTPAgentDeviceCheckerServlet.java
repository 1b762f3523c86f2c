/*
 * Asks the server whether a device's one-time-password token for an agent is terminated and
 * whether the device is the agent's primary one. It turns the session check off and sends the
 * agent ID and device ID from the request. It then maps the two Y/N reply fields to booleans.
 */
package ttl.android.winvest.api.wvs.admin;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.OTPAgentDeviceCheckerReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.OTPAgentDeviceCheckerRespCType;
import ttl.android.winvest.model.req.admin.OTPDeviceEnquiryReq;
import ttl.android.winvest.model.ui.admin.OTPDeviceCheckerResp;

public class OTPAgentDeviceCheckerServlet
extends WSService<OTPAgentDeviceCheckerRespCType,OTPAgentDeviceCheckerReqCType> {

	private OTPAgentDeviceCheckerReqCType request;

	public OTPAgentDeviceCheckerServlet(OTPDeviceEnquiryReq req) {
		super(req);
		this.request = new OTPAgentDeviceCheckerReqCType();
		
		mvCheckSession = false;
		mvRespHeader = "AgentOTPDeviceCheckerResp_CType";
		mvAction = "agentOtpDeviceChecker";
		mvParameter = "agentOtpDeviceChecker";
		
		this.request.setChannelID(mvChannelID);
		this.request.setLanguage(getLanguage());
		// The agent ID is taken from the request's client ID field.
		this.request.setAgentID(req.getClientID());
		this.request.setDeviceID(req.getDeviceID());
	}

	@Override
	public OTPDeviceCheckerResp executeImpl() {
		return (OTPDeviceCheckerResp) doSynSend(new OTPAgentDeviceCheckerRespCType(), request);
	}

	@Override
	public void enqueueImpl(RequestCallback cb) {
		doAsynSend(new OTPAgentDeviceCheckerRespCType(), request, cb);
	}

	/**
	 * Each flag is true only for the exact string "Y"; "y", "N", an empty string or a null field
	 * all give false.
	 */
	@Override
	public UIModelBase extract(OTPAgentDeviceCheckerRespCType resp) {
		OTPDeviceCheckerResp baseResp = new OTPDeviceCheckerResp();
		
		baseResp.setTokenTerminated( "Y".equals(resp.getTokenTerminated() ));
		baseResp.setPrimary("Y".equals(resp.getIsPrimary()));
		
		return baseResp;
	}
}
