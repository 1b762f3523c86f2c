/*
 * Applies the OTP login result on the UI thread. Success stores the new OTP ticket, closes the
 * dialog and routes the login; failure leaves the dialog undismissed and restarts the enquiry
 * task.
 */
package ttl.android.winvest.controller.admin;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.controller.view.admin.LoginView;
import ttl.android.winvest.model.ui.admin.LoginInfoResp;
import ttl.android.winvest.thirdsdk.ThirdPartySDKManager;

class OtpResultHandler implements Runnable {
    final OtpLoginTask loginTask;
    final LoginInfoResp loginResp;

    OtpResultHandler(OtpLoginTask loginTask, LoginInfoResp loginResp) {
        this.loginTask = loginTask;
        this.loginResp = loginResp;
    }

    @Override
    public void run() {
        // Re-enabled first on both outcomes, undoing the disable done in OtpDismissListener.
        loginTask.listener.controller.mvOtpDialog.setConfirmButtonEnable(true);

        if (WinvestServicesValidatorManager.isSuccessStatus(loginResp)) {
            WinvestConfig.getInstance().setOtpTick(loginResp.getOtpTicket());
            loginTask.listener.controller.mvOtpDialog.dismiss();
            loginTask.listener.controller.routeLoginResult(loginResp);
            return;
        } else {
            ((LoginView) loginTask.listener.controller.mvView).setLoginSuccess(false);
            // The SMS retriever restarts only when the listener was created with
            // smsRetrieverRequired.
            if (loginTask.listener.smsRetrieverRequired) {
                ThirdPartySDKManager.getInstance().startSmsRetriever(loginTask.listener.controller);
            }
            loginTask.listener.controller.onResponseHandle(loginResp);
            // Runs after onResponseHandle, restarting the enquiry task with the original password
            // and ticket.
            loginTask.listener.controller.startOtpEnquiryTask(loginTask.listener.password, loginTask.ticket, true);
        }
    }
}
