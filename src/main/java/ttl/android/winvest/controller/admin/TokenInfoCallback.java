/*
 * Handles the first token-info reply of the login flow. On a success reply with status Activated,
 * it sends a second query by token ID using the held ITokenInfo's serial and sequence numbers. It
 * hands the result to an ActivatedTokenCallback that reads this object's fields. Otherwise it
 * deactivates the stored iToken, clears its ID and PIN error count, and shows the login view as
 * None before calling afterSubmit.
 */
package ttl.android.winvest.controller.admin;

import com.welnerix.log.Logr;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.view.admin.LoginView;
import ttl.android.winvest.itoken.ITokenInfo;
import ttl.android.winvest.model.enums.GetTokenInfoActionType;
import ttl.android.winvest.model.enums.ITokenActiveStatus;
import ttl.android.winvest.model.ui.v1auth.GetTokenInfoResp;

class TokenInfoCallback extends RequestCallback {

	final LoginController loginController;
	final String userId;
	/**
	 * Its serial and sequence numbers feed the follow-up query.
	 */
	final ITokenInfo tokenInfo;
	final String accountInfo;

    TokenInfoCallback(LoginController loginController, String userId, ITokenInfo tokenInfo, String accountInfo) {
		this.loginController = loginController;
        this.userId = userId;
		this.tokenInfo = tokenInfo;
		this.accountInfo = accountInfo;
	}


	@Override
	protected void onSuccess(UIModelBase responseObject) {
		GetTokenInfoResp resp = (GetTokenInfoResp) this.loginController.onResponseHandle(responseObject, false);
		if (WinvestServicesValidatorManager.isSuccessStatus(responseObject)) {
			if (resp.getITokenActiveStatus() == ITokenActiveStatus.Activated) {
				// The outcome of the follow-up query is left to ActivatedTokenCallback, which does
				// the view update and afterSubmit itself.
				this.loginController.queryITokenInfo(GetTokenInfoActionType.Action_TokenID, userId,
				tokenInfo.getSerialNumber(), tokenInfo.getSequenceNumber(), this.loginController
						.tokenManager.getITokenDeviceId(), "IMA",
				new ActivatedTokenCallback(this));
				 
			}else{
				
        		// This is the same cleanup as ActivatedTokenCallback's non-activated path, so the
        		// local token is dropped whichever query reports it inactive.
        		String iTokenID = this.loginController.mvWinvestPreferenceManager.getITokenID();
        		Logr.d("doPreLoginInfo deactivateIToken " + iTokenID);
        		this.loginController.tokenManager.deactivateIToken(iTokenID);

        		this.loginController.updateAccountInfo(userId, accountInfo, null, "N", null, null, null, null, null, null);

        		this.loginController.mvWinvestPreferenceManager.setITokenID("");
        		this.loginController.mvWinvestPreferenceManager.setITokenPinErrorTimes(0);


				this.loginController.mvLoginView.initITokenActivateStatus(ITokenActiveStatus.None, null);
                ((LoginView) this.loginController.mvView).afterSubmit(resp);
			}
		}else{
			// A failed reply leaves the stored token data untouched and only shows the
			// not-activated state.
			this.loginController.mvLoginView.initITokenActivateStatus(ITokenActiveStatus.None, null);
            ((LoginView) this.loginController.mvView).afterSubmit(resp);
		}

		
	}

}
