/*
 * Verifies an agent's OTP registration by sending the agent ID, auth ID and the challenge answer.
 * extract returns the client ID and trading account sequence saved in the constructor, with
 * success only when the reply's return code is exactly "0000". Unlike the other servlets here,
 * this one leaves mvCheckSession unchanged, so session checking keeps the base class setting.
 * There is no null guard in extract, so a null reply throws.
 */
package ttl.android.winvest.api.wvs.admin;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.OtpAgentRegistrationVerificationReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.OtpAgentRegistrationVerificationRespCType;
import ttl.android.winvest.model.req.otp.OTPRegVerReq;
import ttl.android.winvest.model.ui.otp.OTPRegVerResp;

public class OtpAgentRegistrationVerificationServlet extends
		WSService<OtpAgentRegistrationVerificationRespCType, OtpAgentRegistrationVerificationReqCType> {

	private OtpAgentRegistrationVerificationReqCType request = new OtpAgentRegistrationVerificationReqCType();
	/**
	 * Saved from the request so extract can report it without reading it from the reply.
	 */
	private String clientId = "";
	private String tradingAccSeq;

	@Override
	public OTPRegVerResp executeImpl() {
		return (OTPRegVerResp) doSynSend(new OtpAgentRegistrationVerificationRespCType(), request);
	}

	@Override
	public void enqueueImpl(RequestCallback responseListener) {
		doAsynSend(new OtpAgentRegistrationVerificationRespCType(), request, responseListener);
	}

	@Override
	public UIModelBase extract(OtpAgentRegistrationVerificationRespCType pObj) {
		OTPRegVerResp resp = new OTPRegVerResp();
		resp.setClientID(clientId);
		resp.setTradingAccSeq(tradingAccSeq);
		resp.setIsSuccess("0000".equals(pObj.getReturnCode()));

		return resp;
	}

	public OtpAgentRegistrationVerificationServlet(OTPRegVerReq req) {
		super(req);

		mvRespHeader = "AgentOTPRegistrationVerificationResp_CType";
		mvAction = "agentOtpRegistrationVerification";
		mvParameter = "agentOtpRegistrationVerification";

		clientId = req.getClientID();
		// Saved even when null or empty; unlike the registration call, it is not added to the
		// request payload.
		tradingAccSeq = req.getTradingAccSeq();

		request.setAgentID(clientId);
		request.setAuthID(req.getAuthID());
		request.setAuthChallenge(req.getAuthChallenge());
		request.setLanguage(req.getLanguage().getValue());
		request.setChannelID(mvChannelID);
		// The investor group is sent only when present, matching the registration request.
		if (!Utils.isNullOrEmpty(req.getInvestorGroupID())) {
			request.setInvestorGroupID(req.getInvestorGroupID());
		}
	}

}
