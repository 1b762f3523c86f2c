/*
 * Registers an agent for OTP by sending the agent ID, passcode, auth ID and key, registration
 * number and contact type, and device details built in the constructor. extract builds an
 * OTPRegResp mostly from values that were sent: the agent ID, trading account sequence, request
 * auth key as seed, password as PIN, and auth ID. From the reply it takes only the auth key, the
 * return code and the remind flag. extract has no null guard, so it needs a non-null reply.
 */
package ttl.android.winvest.api.wvs.admin;

import android.os.Build;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.OtpAgentRegistrationReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.OtpAgentRegistrationRespCType;
import ttl.android.winvest.model.req.otp.OTPRegReq;
import ttl.android.winvest.model.ui.otp.OTPRegResp;

public class OtpAgentRegistrationServlet extends WSService<OtpAgentRegistrationRespCType, OtpAgentRegistrationReqCType> {
	private OtpAgentRegistrationReqCType request = new OtpAgentRegistrationReqCType();
	/**
	 * Captured by the assignment inside the constructor's if condition, so it is kept even when
	 * empty, but it is sent only when non-empty.
	 */
	private String tradingAccSeq;

	@Override
	public OTPRegResp executeImpl() {
		return (OTPRegResp) doSynSend(new OtpAgentRegistrationRespCType(), request);
	}

	@Override
	public void enqueueImpl(RequestCallback responseListener) {
		doAsynSend(new OtpAgentRegistrationRespCType(), request, responseListener);
	}

	@Override
	public UIModelBase extract(OtpAgentRegistrationRespCType pObj) {
		OTPRegResp resp = new OTPRegResp();
		resp.setClientID(request.getAgentID());
		resp.setTradingAccSeq(tradingAccSeq);
		resp.setSeed(request.getAuthKey());
		resp.setPin(request.getPassword());
		resp.setAuthID(request.getAuthID());
		resp.setAuthKey(pObj.getAuthKey());
		resp.setDeviceID(mvDevicesID);
		// The model is the manufacturer and model joined by a space, for example "Acme" and "X1"
		// give "Acme X1", the same string sent as device type.
		resp.setDeviceModel(Build.MANUFACTURER.concat(" ").concat(Build.MODEL));
		// Success needs the exact return code "0000"; any other code, including null, gives false.
		resp.setIsSuccess("0000".equals(pObj.getReturnCode()));
		// Only "Y" turns the reminder on; null or any other value gives false.
		resp.setRemindUpdate("Y".equals(pObj.getRemindUpdate()));
		return resp;
	}

	public OtpAgentRegistrationServlet(OTPRegReq req) {
		super(req);

		mvCheckSession = false;
		mvAction = "agentOtpRegistration";
		mvRespHeader = "AgentOTPRegistrationResp_CType";
		mvParameter = "agentOtpRegistration";

		request.setAgentID(req.getClientID());
		if (!Utils.isNullOrEmpty(tradingAccSeq = req.getTradingAccSeq()))
			request.setTradingAccSeq(tradingAccSeq);
		request.setPassword(req.getPassCode());
		request.setAuthID(req.getAuthID());
		request.setAuthKey(req.getAuthKey());
		request.setRegNumber(req.getRegNumber());
		request.setContactTypeID(req.getRegType());
		request.setOsVersion("Android:" + android.os.Build.VERSION.RELEASE);
		request.setDeviceType(Build.MANUFACTURER.concat(" ").concat(Build.MODEL));
		request.setLanguage(req.getLanguage().getValue());
		request.setChannelID(mvChannelID);
		// The investor group is sent only when non-empty; otherwise the request field keeps its
		// default.
		if (!Utils.isNullOrEmpty(req.getInvestorGroupID())) {
			request.setInvestorGroupID(req.getInvestorGroupID());
		}
	}
}
