/*
 * Deregisters a client device from one-time-password use. The request combines channel, session,
 * trading account sequence and language from the base class with the client ID, device ID and
 * device model from the caller. The same request serves the synchronous and the callback send.
 * extract reports only whether the reply's return code counts as success.
 */
package ttl.android.winvest.api.wvs.admin;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.OTPClientDeviceDeregistrationReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.OTPClientDeviceDeregistrationRespCType;
import ttl.android.winvest.model.req.admin.OTPDeviceDeregistrationReq;
import ttl.android.winvest.model.ui.admin.OTPDeviceDeregistrationResp;

public class OTPDeviceDeregistrationServlet
extends WSService<OTPClientDeviceDeregistrationRespCType,OTPClientDeviceDeregistrationReqCType> {

	private OTPClientDeviceDeregistrationReqCType request;

	public OTPDeviceDeregistrationServlet(OTPDeviceDeregistrationReq req) {
		super(req);
		this.request = new OTPClientDeviceDeregistrationReqCType();

		mvRespHeader = "OTPDeviceDeregistrationResp_CType";
		mvAction = "OTPDeviceDeregistration";
		mvParameter = "OTPDeviceDeregistration";

		this.request.setChannelID(mvChannelID);
		this.request.setSessionID(mvSessionID);
		this.request.setTradingAccSeq(getTradingAccSeq());
		this.request.setLanguage(getLanguage());
		this.request.setClientID(req.getClientID());
		this.request.setDeviceID(req.getDeviceID());
		// The device model is sent in the TTDeviceModel field.
		this.request.setTTDeviceModel(req.getDeviceModel());
	}

	@Override
	public OTPDeviceDeregistrationResp executeImpl() {
		return (OTPDeviceDeregistrationResp) doSynSend(new OTPClientDeviceDeregistrationRespCType(), request);
	}

	@Override
	public void enqueueImpl(RequestCallback cb) {
		doAsynSend(new OTPClientDeviceDeregistrationRespCType(), request, cb);
	}

	/**
	 * Success comes solely from WinvestServicesValidatorManager.isSuccessStatus applied to the
	 * return code.
	 */
	@Override
	public UIModelBase extract(OTPClientDeviceDeregistrationRespCType resp) {
		OTPDeviceDeregistrationResp baseResp = new OTPDeviceDeregistrationResp();
		baseResp.setIsSuccess(WinvestServicesValidatorManager.isSuccessStatus(resp.getReturnCode()));
		return baseResp;
	}
}
