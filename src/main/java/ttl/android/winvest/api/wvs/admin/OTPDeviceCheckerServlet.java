/*
 * Checks a client device for one-time-password use: whether its token is terminated and whether it
 * is the primary device. It turns the session check off and sends the client ID, trading account
 * sequence and device ID from the request. It then maps the two Y/N reply fields to booleans.
 */
package ttl.android.winvest.api.wvs.admin;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.OTPClientDeviceCheckerReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.OTPClientDeviceCheckerRespCType;
import ttl.android.winvest.model.req.admin.OTPDeviceEnquiryReq;
import ttl.android.winvest.model.ui.admin.OTPDeviceCheckerResp;

public class OTPDeviceCheckerServlet
extends WSService<OTPClientDeviceCheckerRespCType,OTPClientDeviceCheckerReqCType> {

	private OTPClientDeviceCheckerReqCType request;

	public OTPDeviceCheckerServlet(OTPDeviceEnquiryReq req) {
		super(req);
		this.request = new OTPClientDeviceCheckerReqCType();
		
		mvCheckSession = false;
		mvRespHeader = "OTPDeviceCheckerResp_CType";
		mvAction = "OTPDeviceChecker";
		mvParameter = "OTPDeviceChecker";
		
		this.request.setChannelID(mvChannelID);
		this.request.setLanguage(getLanguage());
		this.request.setClientID(req.getClientID());
		// The trading account sequence comes from the request, not from the base class as in the
		// enquiry and deregistration services.
		this.request.setTradingAccSeq(req.getTradingAccSeq());
		this.request.setDeviceID(req.getDeviceID());
	}

	@Override
	public OTPDeviceCheckerResp executeImpl() {
		return (OTPDeviceCheckerResp) doSynSend(new OTPClientDeviceCheckerRespCType(), request);
	}

	@Override
	public void enqueueImpl(RequestCallback cb) {
		doAsynSend(new OTPClientDeviceCheckerRespCType(), request, cb);
	}

	/**
	 * Each flag is set only for an exact "Y"; any other value, including null or lower case, gives
	 * false.
	 */
	@Override
	public UIModelBase extract(OTPClientDeviceCheckerRespCType resp) {
		OTPDeviceCheckerResp baseResp = new OTPDeviceCheckerResp();
		
		baseResp.setTokenTerminated( "Y".equals(resp.getTokenTerminated() ));
		baseResp.setPrimary("Y".equals(resp.getIsPrimary()));
		
		return baseResp;
	}
}
