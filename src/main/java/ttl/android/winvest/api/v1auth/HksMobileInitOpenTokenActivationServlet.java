/*
 * Asks the auth service to start activating an open token and maps the reply's activation data
 * into an ActivationTokenInfoResp. The constructor builds the request once from an
 * AuthTokenInfoReq, including device details read from android.os.Build. Both the blocking and the
 * callback sends reuse that request against "auth/initOpenTokenActivation". Unlike the other
 * services here, it leaves mvCheckSession at whatever the base class sets.
 */
package ttl.android.winvest.api.v1auth;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.v1auth.model.req.AuthInitTokenActivationReqCType;
import ttl.android.winvest.api.v1auth.model.resp.AuthInitTokenActivationRespCType;
import ttl.android.winvest.api.v1auth.model.resp.InitTokenActivationDataCType;
import ttl.android.winvest.model.req.v1auth.AuthTokenInfoReq;
import ttl.android.winvest.model.ui.v1auth.ActivationTokenInfoResp;

public class HksMobileInitOpenTokenActivationServlet extends AuthV1Service<AuthInitTokenActivationRespCType, AuthInitTokenActivationReqCType> {
	
	private AuthInitTokenActivationReqCType initActivationRequest = null;

	@Override
	public ActivationTokenInfoResp executeImpl() {
		return (ActivationTokenInfoResp) this.doSynSend(new AuthInitTokenActivationRespCType(), 
				initActivationRequest);
	}

	@Override
	public UIModelBase extract(AuthInitTokenActivationRespCType resp) {
		ActivationTokenInfoResp uiModel = new ActivationTokenInfoResp();
		// The Success code is set only when the reply has a detail block. Without one, an empty
		// model is returned with no Success code, so callers must check the code rather than test
		// for null.
		if (resp.getDetail() != null) {
			InitTokenActivationDataCType subObj = resp.getDetail();
			uiModel.setSalt(subObj.getSalt());
			uiModel.setActivationPassword(subObj.getActivationPassword());
			uiModel.setAuthorizationCode(subObj.getAuthorizationCode());
			uiModel.setServerEphemeralPublicKey(subObj.getServerEphemeralPublicKey());
			// The model's serial number is the reply's token ID.
			uiModel.setSerialNumber(subObj.getTokenId());
			uiModel.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
		}

		return uiModel;
	}

	public HksMobileInitOpenTokenActivationServlet(AuthTokenInfoReq req) {
		super(req);
		mvRespHeader = "AuthInitTokenActivationRespCType";
		mvAction = "initOpenTokenActivation";

		// build request
		initActivationRequest = new AuthInitTokenActivationReqCType();
		initActivationRequest.setVersion(mvVersionCode);
		// The token device ID fills both deviceID and deviceId.
		initActivationRequest.setDeviceID(req.getTokenDeviceID());
		initActivationRequest.setChannel("IMA");		
		initActivationRequest.setTokenType(req.getTokenType());
	
		initActivationRequest.setDeviceId(req.getTokenDeviceID());
		initActivationRequest.setDeviceBrandName(android.os.Build.MANUFACTURER);
		initActivationRequest.setOperatingSystem("Android");
		// The device model is sent as maker and model joined by a space, for example "Maker X1".
		initActivationRequest.setDeviceModel(android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL);
		initActivationRequest.setDeviceOsVersion(android.os.Build.VERSION.RELEASE);
		
		initActivationRequest.setUasAppId("SC1");
		
		initActivationRequest.setCustomerInternalId(req.getCustomerInternalId());
		initActivationRequest.setExternalAccountNumber(req.getExtAcctNo());
		initActivationRequest.setRegDocId(req.getRegDocId());
		initActivationRequest.setRegDocType(req.getRegDocType());
		initActivationRequest.setRegDocIssueCountry(req.getRegDocIssueCountry());
		// The path is set last but only needs mvAction, which is assigned above.
		mvParameter = "auth/" + mvAction;
	}

	@Override
	public void enqueueImpl(RequestCallback rec) {
		this.doAsynSend(new AuthInitTokenActivationRespCType(), 		
				initActivationRequest, rec);
	}
}
