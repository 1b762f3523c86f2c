/*
 * Builds and sends the request that completes activation of a token on this Android device, then
 * maps the server's reply into an ActivationCompletedTokenInfoResp. The constructor copies the
 * AuthCompletedTokenReq and android.os.Build values into one AuthActivationTokenCompleteReqCType,
 * held in completeRequest, and sets the inherited action and path. executeImpl sends that request
 * synchronously and enqueueImpl sends it with a callback. extract copies the activated token
 * details out of a response.
 */
package ttl.android.winvest.api.v1auth;

import android.os.Build;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.v1auth.model.req.AuthActivationTokenCompleteReqCType;
import ttl.android.winvest.api.v1auth.model.req.TokenDependencyCType;
import ttl.android.winvest.api.v1auth.model.req.TokenInstanceRecordCType;
import ttl.android.winvest.api.v1auth.model.resp.AuthActivationTokenCompleteRespCType;
import ttl.android.winvest.model.req.v1auth.AuthCompletedTokenReq;
import ttl.android.winvest.model.ui.v1auth.ActivationCompletedTokenInfoResp;

public class HksMobileCompleteOpenTokenActivationServlet extends
		AuthV1Service<AuthActivationTokenCompleteRespCType, AuthActivationTokenCompleteReqCType> {
	/**
	 * Built once by the constructor and reused unchanged by every executeImpl and enqueueImpl
	 * call, so a second send repeats the same payload, OTP included.
	 */
	private AuthActivationTokenCompleteReqCType completeRequest = null;

	@Override
	public ActivationCompletedTokenInfoResp executeImpl() {
		// The cast only succeeds if doSynSend hands back an ActivationCompletedTokenInfoResp, the
		// type extract builds; any other type throws ClassCastException.
		return (ActivationCompletedTokenInfoResp) doSynSend(new AuthActivationTokenCompleteRespCType(),
				completeRequest);
	}

	@Override
	public UIModelBase extract(AuthActivationTokenCompleteRespCType pRespObject) {
		ActivationCompletedTokenInfoResp uiResp = new ActivationCompletedTokenInfoResp();
		// With no detail the returned model carries no activated-token fields and no success
		// return code, only its defaults; pRespObject itself must not be null.
		if (pRespObject.getDetail() != null) {
			uiResp.setActivatedTokenId(pRespObject.getDetail().getActivatedTokenId());
			uiResp.setActivatedDateTime(pRespObject.getDetail().getActivatedDateTime());
			uiResp.setActivatedTokenType(pRespObject.getDetail().getActivatedTokenType());
			uiResp.setActivatedInstanceId(pRespObject.getDetail().getActivatedInstanceId());
			uiResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
		}
		return uiResp;
	}

	public HksMobileCompleteOpenTokenActivationServlet(AuthCompletedTokenReq req) {
		super(req);
		mvRespHeader = "AuthActivationTokenCompleteRespCType";
		mvAction = "completeOpenTokenActivation";
		completeRequest = new AuthActivationTokenCompleteReqCType();
		completeRequest.setVersion(mvVersionCode);
		// The token device ID goes into both setDeviceID and setDeviceId here, whereas the other
		// services in this package put mvDevicesID into setDeviceID.
		completeRequest.setDeviceID(req.getTokenDeviceID());
		completeRequest.setChannel("IMA");
		completeRequest.setTokenType(req.getTokenType());
		completeRequest.setDeviceId(req.getTokenDeviceID());
		completeRequest.setDeviceBrandName(Build.MANUFACTURER);
		completeRequest.setOperatingSystem("Android");
		// Joins maker and model with one space, so Build.MANUFACTURER "Maker" and Build.MODEL "M1"
		// give "Maker M1".
		completeRequest.setDeviceModel(Build.MANUFACTURER + " " + Build.MODEL);
		completeRequest.setDeviceOsVersion(Build.VERSION.RELEASE);
		completeRequest.setUasAppId("");
		completeRequest.setCustomerInternalId(req.getCustomerInternalId());
		completeRequest.setExternalAccountNumber(req.getExtAcctNo());
		completeRequest.setRegDocId(req.getRegDocId());
		completeRequest.setRegDocType(req.getRegDocType());
		completeRequest.setRegDocIssueCountry(req.getRegDocIssueCountry());

		// The top-level token ID comes from the request's serial number, while the dependency
		// below takes req.getTokenId(); the two are separate inputs.
		completeRequest.setTokenId(req.getSerialNumber());
		completeRequest.setOtp(req.getOtpCode());
		// The dependency entry always carries token type "MBK", whatever type the request itself
		// names.
		TokenDependencyCType tokenDe = new TokenDependencyCType();
		tokenDe.setTokenType("MBK");
		tokenDe.setTokenId(req.getTokenId());
		tokenDe.setInstanceId(req.getInstanceId());
		completeRequest.setTokenDependency(tokenDe);

		// The instance record repeats the device fields set on the request above, from the same
		// Build values and token device ID.
		TokenInstanceRecordCType tokenIns = new TokenInstanceRecordCType();
		tokenIns.setDeviceBrandName(Build.MANUFACTURER);
		tokenIns.setOperatingSystem("Android");
		tokenIns.setDeviceModel(Build.MANUFACTURER + " " + Build.MODEL);
		tokenIns.setDeviceOsVersion(Build.VERSION.RELEASE);
		tokenIns.setDeviceId(req.getTokenDeviceID());
		tokenIns.setNotiDeviceId(req.getNotiDeviceID());
		tokenIns.setRegEntryPoint(req.getRegEntryPoint());
		tokenIns.setAcctGroup(req.getAcctGroup());
		tokenIns.setAcctType(req.getAcctType());
		tokenIns.setProductCode(req.getProductCode());
		tokenIns.setAcctNo(req.getAcctNo());
		tokenIns.setExtAcctNo(req.getExtAcctNo());
		tokenIns.setRegEmail(req.getRegEmail());
		completeRequest.setTokenInstanceRecord(tokenIns);
		// Built last from mvAction, giving "auth/completeOpenTokenActivation".
		mvParameter = "auth/" + mvAction;
	}

	@Override
	public void enqueueImpl(RequestCallback pCallback) {
		doAsynSend(new AuthActivationTokenCompleteRespCType(), completeRequest, pCallback);

	}

}
