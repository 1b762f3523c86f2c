/*
 * Second stage of token-based login. It handles the challenge response requested for the
 * PreLoginCallback it holds, then builds an ITokenLoginInfoReq from that challenge, the pre-login
 * state, company properties and the controller's token manager. The request is sent with
 * authLoginAsyn, and the result goes to ITokenLoginCallback, which reaches the controller and view
 * through this object's preLogin field. On a failed challenge the view is marked unsuccessful and
 * given the challenge response directly.
 */
package ttl.android.winvest.controller.admin;

import java.util.Map;
import java.util.UUID;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.view.admin.LoginView;
import ttl.android.winvest.model.enums.AuthLoginAction;
import ttl.android.winvest.model.req.v1auth.ITokenLoginInfoReq;
import ttl.android.winvest.model.ui.v1auth.AuthGenChallengeResp;
import ttl.android.winvest.runtime.LoginManager;

class ITokenChallengeCallback extends RequestCallback {
    final PreLoginCallback preLogin;

    ITokenChallengeCallback(PreLoginCallback preLogin) {
        this.preLogin = preLogin;
    }

    @Override
    protected void onSuccess(UIModelBase response) {
        AuthGenChallengeResp resp = (AuthGenChallengeResp) preLogin.controller.onResponseHandle(response);
        if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
            String challenge = resp.getChallenge();
            String deviceType = (String) WinvestConfig.getInstance().getCompanyProperty("RegType");
			ITokenLoginInfoReq infoReq = new ITokenLoginInfoReq();
			// The push registration ID stored for this user is sent as the registration number.
			infoReq.setRegNumber(preLogin.controller.mvWinvestPreferenceManager.getStorePushID(preLogin.userId));
			infoReq.setRegType(deviceType);
			infoReq.setChannelID((String) WinvestConfig.getInstance().getCompanyProperty("ChannelID"));
			infoReq.setUserId(preLogin.userId);
			// A fresh random UUID is generated on each attempt, so udid differs between logins.
			infoReq.setUdid(UUID.randomUUID().toString());
			// The DevicePushRegister property must be a non-null Map; otherwise reading AuthKey
			// two lines down throws.
			Map pushRegInfoMap = (Map) WinvestConfig.getInstance().getCompanyProperty("DevicePushRegister");
			infoReq.setTokenType("IMA");
			infoReq.setAuthKey((String) pushRegInfoMap.get("AuthKey"));
			// Key and special-logon flag are set only when the pre-login step produced a response;
			// otherwise they are left unset here.
			if (preLogin.preLoginResp != null){
				infoReq.setKey(preLogin.preLoginResp.getAuthKey());
				infoReq.setSpecialLogon(preLogin.preLoginResp.getIsSpecialLogonRequired());
			}
			// The login method is B when the login was started biometrically and P otherwise.
			infoReq.setLoginMethod(preLogin.biometric ? "B" : "P");
			infoReq.setTokenId(preLogin.tokenId);
			infoReq.setInstanceId(resp.getTokenInstanceID());
			infoReq.setChallenge(challenge);
			infoReq.setLoginId(preLogin.loginId);
			infoReq.setTokenDeviceId(preLogin.controller.tokenManager.getITokenDeviceId());
			// The token manager computes the encrypted OTP message from the token ID, the
			// challenge just received and the PIN held by preLogin.
			infoReq.setEncryptedOtpMessage(preLogin.controller.tokenManager.getTokenLoginEncryptedMessage(preLogin.tokenId, challenge, preLogin.pin));
			infoReq.setLoginAction(AuthLoginAction.IToken);
			infoReq.setLanguage(WinvestPreferenceManager.getInstance().getLanguage());

			// Passing this callback lets ITokenLoginCallback reach the controller and view through
			// preLogin.
			LoginManager.Instance(preLogin.controller.mvDefaultChannel).authLoginAsyn(infoReq, new ITokenLoginCallback(
                    ITokenChallengeCallback.this));
        } else {
            ((LoginView) preLogin.controller.mvView).setLoginSuccess(false);
            ((LoginView) preLogin.controller.mvView).afterSubmit(resp);
        }
    }
}
