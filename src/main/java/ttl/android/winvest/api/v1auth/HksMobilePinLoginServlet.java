/*
 * Sends a PIN login to "auth/pin" and reports only whether the reply carried a detail block. The
 * constructor builds one PinLoginReqCType from a PinLoginInfoReq: device fields, a nested login
 * object with the PIN, and a secured-login object with the challenge, mapping table, message
 * content and RSA key indicator. executeImpl and enqueueImpl both send that request, blocking or
 * with a callback.
 */
package ttl.android.winvest.api.v1auth;

import com.welnerix.utility.Utils;

import java.util.ArrayList;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.v1auth.model.req.PinLoginCType;
import ttl.android.winvest.api.v1auth.model.req.PinLoginReqCType;
import ttl.android.winvest.api.v1auth.model.req.PinSecuredLoginCType;
import ttl.android.winvest.api.v1auth.model.resp.PreLoginPinLoginRespCType;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.req.v1auth.PinLoginInfoReq;
import ttl.android.winvest.model.ui.v1auth.PinLoginInfoResp;

/**
 * The Servlet for PIN login
 */
public class HksMobilePinLoginServlet extends AuthV1Service<PreLoginPinLoginRespCType,PinLoginReqCType>{

	private PinLoginReqCType pinLoginRequest = null;
	
	@Override
	public PinLoginInfoResp executeImpl() {
		return (PinLoginInfoResp) this.doSynSend(new PreLoginPinLoginRespCType(),
				pinLoginRequest);
	}
	
	@Override
	public UIModelBase extract(PreLoginPinLoginRespCType resp) {
		// No reply fields are copied. The model holds only the Success code when detail is
		// present, and no code otherwise.
		PinLoginInfoResp uiModel = new PinLoginInfoResp();		
		if (resp.getDetail() != null) {
			uiModel.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
		}
		return uiModel;
	}

	public HksMobilePinLoginServlet(PinLoginInfoReq req) {
		super(req);
		mvCheckSession = false;
		mvRespHeader = "PinLoginRespCType";		
		mvAction = "pin";
		mvParameter = "auth/" + mvAction;
		
		// build request
		pinLoginRequest = new  PinLoginReqCType();
		pinLoginRequest.setVersion(mvVersionCode);            	    	
		// The inherited device ID fills both deviceID and deviceId.
		pinLoginRequest.setDeviceID(mvDevicesID);           		
		pinLoginRequest.setIpAddress(Utils.getIpAddress());
		pinLoginRequest.setUserAgent("Android");
		pinLoginRequest.setChannel("W");
		pinLoginRequest.setDeviceId(mvDevicesID);				
		// The login method is fixed at "0" here, while the iToken login takes it from the caller.
		pinLoginRequest.setLoginMethod("0");
		pinLoginRequest.setDeviceBrand(android.os.Build.MANUFACTURER);
		pinLoginRequest.setDevicePlatform("Android");
		pinLoginRequest.setDeviceModel(android.os.Build.MODEL);
		pinLoginRequest.setDeviceOSVer(android.os.Build.VERSION.RELEASE);
		pinLoginRequest.setCreditCardPush(req.isCreditCardPush());
		pinLoginRequest.setTokenId(req.getTokenId());
		pinLoginRequest.setKey(req.getKey());

		// One empty list is passed as both the private and the public array, so both request
		// fields refer to the same list instance; the random string is sent empty.
		ArrayList<String> publicRandIntArray = new ArrayList<String>();
		pinLoginRequest.setPrivateRandIntArray(publicRandIntArray);
		pinLoginRequest.setPublicRandIntArray(publicRandIntArray);
		pinLoginRequest.setRandom26Chars("");

		
		PinLoginCType   loginObj = new PinLoginCType();		
		// Language is mapped as en_US to "Eng" and zh_TW to "Big5"; anything else gives "Gb".
		String language = (req.getLanguage() == Language.en_US) ? "Eng" 
						: 
							((req.getLanguage() == Language.zh_TW) ? "Big5" : "Gb");	
		loginObj.setLang(language);
		loginObj.setLoginId(req.getLoginId());
		loginObj.setPin(req.getPin());
		loginObj.setUdid(req.getUdid());
		// This login sends the caller's PIN with specialLogon true, while the iToken login sends
		// an empty PIN with specialLogon false.
		loginObj.setSpecialLogon(true);		
		
		PinSecuredLoginCType secureLoginObj = new PinSecuredLoginCType();
		secureLoginObj.setChallenge(req.getChallenge());
		secureLoginObj.setMappingTable(req.getMappingTable());
		secureLoginObj.setMessageContent(req.getMessageContent());
		secureLoginObj.setRsaKeyInd(req.getRsaKeyInd());
		
		// Both nested objects are attached only after they are fully filled.
		pinLoginRequest.setLogin(loginObj);
		pinLoginRequest.setSecuredLoginDataRequest(secureLoginObj);
	}

	@Override
	public void enqueueImpl(RequestCallback rec) {
		this.doAsynSend(new PreLoginPinLoginRespCType(),
				pinLoginRequest, rec);
	}
}
