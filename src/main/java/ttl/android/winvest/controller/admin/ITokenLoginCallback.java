/*
 * Final stage of token login: unpacks the auth response with the controller's onResponseHandle and
 * routes a successful login through routeLoginResult. On failure it marks the view unsuccessful.
 */
package ttl.android.winvest.controller.admin;

import com.welnerix.log.Logr;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.view.admin.LoginView;
import ttl.android.winvest.model.ui.admin.LoginInfoResp;

class ITokenLoginCallback extends RequestCallback {
    final ITokenChallengeCallback challengeCallback;

    ITokenLoginCallback(ITokenChallengeCallback challengeCallback) {
        this.challengeCallback = challengeCallback;
    }

    @Override
    protected void onSuccess(UIModelBase response) {
        Logr.d("********do ws doAuthITokenLogin end************");
        LoginInfoResp resp = (LoginInfoResp) challengeCallback.preLogin.controller.onResponseHandle(response);
        // afterSubmit is called on both outcomes, after routing on success and after the failure
        // flag otherwise.
        if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
            challengeCallback.preLogin.controller.routeLoginResult(resp);
        } else {
            ((LoginView) challengeCallback.preLogin.controller.mvView).setLoginSuccess(false);
        }
        ((LoginView) challengeCallback.preLogin.controller.mvView).afterSubmit(resp);
    }
}
