/*
 * Builds an OTP registration request, sends it, and turns the reply into an OTPRegResp. The
 * constructor copies the caller's OTPRegReq into one request object, so the blocking executeImpl
 * and the callback-based enqueueImpl both send the same prebuilt request. extract merges the reply
 * with values kept from the request: the IDs fall back to what was sent, and the seed, PIN and
 * auth ID come only from the request.
 */
package ttl.android.winvest.api.wvs.admin;

import android.os.Build;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.otp.model.req.OTPRegReqCType;
import ttl.android.winvest.api.otp.model.resp.OTPRegRespCType;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.model.req.otp.OTPRegReq;
import ttl.android.winvest.model.ui.otp.OTPRegResp;

public class OtpTicketRegServlet extends WSService<OTPRegRespCType, OTPRegReqCType> {

	/**
	 * Filled completely in the constructor and reused on every send, so later changes to the
	 * OTPRegReq are not picked up.
	 */
	private OTPRegReqCType regRequest = new OTPRegReqCType();
	/**
	 * Kept so extract can fall back to them when the reply leaves the IDs empty.
	 */
	private String clientID = "";
	private String tradingAccSeq = "";

	/**
	 * Kept so extract can echo them back: authKey becomes the response seed and passCode becomes
	 * its PIN.
	 */
	private String authKey = "";
	private String passCode = "";
	private String authID = "";

	public OtpTicketRegServlet(OTPRegReq req) {
		super(req);
		mvCheckSession = req.getCheckSession();
		mvRespHeader = "OTPRegistrationResp_CType";
		mvAction = "otpReg";
		mvParameter = "otpReg";

		clientID = req.getClientID();
		tradingAccSeq = req.getTradingAccSeq();

		authKey = req.getAuthKey();
		passCode = req.getPassCode();
		authID = req.getAuthID();

		regRequest.setClientID(clientID);
		regRequest.setAuthID(authID);
		regRequest.setAuthKey(authKey);
		regRequest.setBirthday(req.getBirthday());
		regRequest.setRegType(req.getRegType());
		regRequest.setRegNumber(req.getRegNumber());
		regRequest.setIDNumber(req.getIDNumber());
		regRequest.setPassCode(passCode);
		regRequest.setMobile(req.getMobile());
		regRequest.setEmail(req.getEmail());
		regRequest.setLanguage(req.getLanguage().getValue());
		// Optional fields are set only when non-empty, so a null or empty value leaves that
		// request field unset.
		if (!Utils.isNullOrEmpty(req.getValidationMode())) {
			regRequest.setValidationMode(req.getValidationMode());
		}
		if (!Utils.isNullOrEmpty(req.getAuthTrustedDeviceData())) {
			regRequest.setAuthTrustedDeviceData(req.getAuthTrustedDeviceData());
		}
		regRequest.setChannelID(mvChannelID);

		// Joins manufacturer and model with a space, e.g. manufacturer "M" and model "N" give "M
		// N"; extract reports the same string as the device model.
		regRequest.setDeviceType(Build.MANUFACTURER.concat(" ").concat(Build.MODEL));
		if (!Utils.isNullOrEmpty(req.getInvestorGroupID())) {
			regRequest.setInvestorGroupID(req.getInvestorGroupID());
		}
	}

	@Override
	public OTPRegResp executeImpl() {
		OTPRegRespCType regResponse = new OTPRegRespCType();
		// The cast throws ClassCastException unless doSynSend yields an OTPRegResp.
		return (OTPRegResp) doSynSend(regResponse, regRequest);
	}

	@Override
	public UIModelBase extract(OTPRegRespCType generated) {
		OTPRegResp resp = new OTPRegResp();

		resp.setLoginID(clientID);
		resp.setClientID(clientID);
		// The login ID always stays the client ID that was sent, while the client ID takes the
		// server's value when it is non-empty.
		if (!Utils.isNullOrEmpty(generated.getClientID())) {
			resp.setClientID(generated.getClientID());
		}
		resp.setTradingAccSeq(tradingAccSeq);
		// A server value of "0" counts as missing: a reply of "0" with a request of "7" keeps "7",
		// and a reply of "9" gives "9".
		if (!Utils.isNullOrEmpty(generated.getTradingAccSeq()) && !"0".equals(generated.getTradingAccSeq())) {
			resp.setTradingAccSeq(generated.getTradingAccSeq());
		}

		resp.setSeed(authKey);
		resp.setPin(passCode);
		resp.setAuthID(authID);
		// Unlike the seed, the auth key reported back is the server's value, not the one that was
		// sent.
		resp.setAuthKey(generated.getAuthKey());
		resp.setDeviceID(mvDevicesID);
		resp.setDeviceModel(Build.MANUFACTURER.concat(" ").concat(Build.MODEL));

		// Only the exact code "0000" gives true; any other code, or null, gives false.
		resp.setIsSuccess("0000".equals(generated.getReturnCode())); // Mark response success or fail
		resp.setRemindUpdate("Y".equals(generated.getRemindUpdate()));

		return resp;
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		OTPRegRespCType regResponse = new OTPRegRespCType();
		doAsynSend(regResponse, regRequest, callback);
	}
}
