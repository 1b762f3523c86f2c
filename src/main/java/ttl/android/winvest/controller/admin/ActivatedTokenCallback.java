/*
 * Handles the follow-up token-info reply in the login flow. It reads the iToken activation status.
 * When the server does not report the token as Activated, it drops the locally stored token and
 * its account flag. It takes the controller, user ID and account info from the TokenInfoCallback
 * that built it, and always ends by updating the login view and calling afterSubmit.
 */
package ttl.android.winvest.controller.admin;

import com.welnerix.log.Logr;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.view.admin.LoginView;
import ttl.android.winvest.model.enums.ITokenActiveStatus;
import ttl.android.winvest.model.ui.v1auth.GetTokenInfoResp;
import ttl.android.winvest.model.ui.v1auth.TokenInstanceInfoResp;

class ActivatedTokenCallback extends RequestCallback{

	/**
	 * Supplies the controller, user ID and account info used below.
	 */
	final TokenInfoCallback tokenInfoCallback;

	ActivatedTokenCallback(TokenInfoCallback callback){
    	this.tokenInfoCallback = callback;
	}
	@Override
	protected void onSuccess(UIModelBase responseObject) {

    	// These defaults stay None and null when the reply is not a success, so the view then
    	// shows the token as not activated.
    	ITokenActiveStatus status = ITokenActiveStatus.None;
    	TokenInstanceInfoResp activateITokenInstanceInfo = null;

    	GetTokenInfoResp resp = (GetTokenInfoResp) tokenInfoCallback.loginController.onResponseHandle(responseObject, false);
        if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {

        	status = resp.getITokenActiveStatus();
        	activateITokenInstanceInfo = resp.getActivateITokenInstanceInfo();

        	// Any status other than Activated clears the local token: it is deactivated, "N" is
        	// passed to updateAccountInfo, the stored ID is blanked and the PIN error count is
        	// reset to 0.
        	if(status != ITokenActiveStatus.Activated){

        		String iTokenID = tokenInfoCallback.loginController.mvWinvestPreferenceManager.getITokenID();
        		Logr.d("doPreLoginInfo deactivateIToken " + iTokenID);
        		tokenInfoCallback.loginController.tokenManager.deactivateIToken(iTokenID);

        		tokenInfoCallback.loginController.updateAccountInfo(tokenInfoCallback.userId, tokenInfoCallback.accountInfo, null, "N", null, null, null, null, null, null);

        		tokenInfoCallback.loginController.mvWinvestPreferenceManager.setITokenID("");
        		tokenInfoCallback.loginController.mvWinvestPreferenceManager.setITokenPinErrorTimes(0);


        	}
        }
        // This runs on every path, so the view always gets a status and afterSubmit is always
        // called.
        tokenInfoCallback.loginController.mvLoginView.initITokenActivateStatus(status,activateITokenInstanceInfo);

        ((LoginView) tokenInfoCallback.loginController.mvView).afterSubmit(resp);
		
	}

}
