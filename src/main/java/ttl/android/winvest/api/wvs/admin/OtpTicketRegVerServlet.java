/*
 * Sends an OTP registration verification request carrying the auth ID and challenge, and maps the
 * reply into an OTPRegVerResp. The constructor builds the request once, and both the blocking
 * executeImpl and the callback-based enqueueImpl send it. extract falls back to the client ID and
 * trading account sequence that were sent when the reply has none.
 */
package ttl.android.winvest.api.wvs.admin;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.otp.model.req.OTPRegVerReqCType;
import ttl.android.winvest.api.otp.model.resp.OTPRegVerRespCType;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.model.req.otp.OTPRegVerReq;
import ttl.android.winvest.model.ui.otp.OTPRegVerResp;

public class OtpTicketRegVerServlet extends WSService<OTPRegVerRespCType, OTPRegVerReqCType> {

	private OTPRegVerReqCType regVerRequest = new OTPRegVerReqCType();
	private String clientID = "";
	private String tradingAccSeq = "";

	public OtpTicketRegVerServlet(OTPRegVerReq req) {
		super(req);
		mvRespHeader = "OTPRegistrationVerificationResp_CType";
		mvAction = "otpRegVer";
		mvParameter = "otpRegVer";
		// tradingAccSeq is not sent; it is kept only as extract's fallback.
		clientID = req.getClientID();
		tradingAccSeq = req.getTradingAccSeq();

		regVerRequest.setClientID(clientID);
		regVerRequest.setAuthID(req.getAuthID());
		regVerRequest.setAuthChallenge(req.getAuthChallenge());
		regVerRequest.setMobile(req.getMobile());
		regVerRequest.setLanguage(req.getLanguage().getValue());
		regVerRequest.setIdNumber(req.getIDNumber());
		regVerRequest.setChannelID(mvChannelID);
	}

	@Override
	public OTPRegVerResp executeImpl() {
		OTPRegVerRespCType regVeriResponse = new OTPRegVerRespCType();
		return (OTPRegVerResp) doSynSend(regVeriResponse, regVerRequest);
	}

	@Override
	public UIModelBase extract(OTPRegVerRespCType generated) {
		OTPRegVerResp resp = new OTPRegVerResp();
		resp.setLoginID(clientID);

		resp.setClientID(clientID);
		if (!Utils.isNullOrEmpty(generated.getClientID())) {
			resp.setClientID(generated.getClientID());
		}

		resp.setTradingAccSeq(tradingAccSeq);
		// As in registration, an empty or "0" sequence from the server keeps the request's
		// sequence, e.g. "0" with request "7" gives "7".
		if (!Utils.isNullOrEmpty(generated.getTradingAccSeq()) && !"0".equals(generated.getTradingAccSeq())) {
			resp.setTradingAccSeq(generated.getTradingAccSeq());
		}

		// Success is true only for the exact return code "0000".
		resp.setIsSuccess("0000".equals(generated.getReturnCode()));
		return resp;
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		OTPRegVerRespCType regVeriResponse = new OTPRegVerRespCType();
		doAsynSend(regVeriResponse, regVerRequest, callback);
	}
}
