/*
 * Background task that sends the OTP login using the dialog's ticket and code plus the action,
 * user and password kept by OtpDismissListener. It then posts the response to OtpResultHandler on
 * the UI thread.
 */
package ttl.android.winvest.controller.admin;

import ttl.android.winvest.model.ui.admin.LoginInfoResp;
import ttl.android.winvest.runtime.LoginManager;

class OtpLoginTask implements Runnable {
    final OtpDismissListener listener;
    final String ticket;
    final String otp;

    OtpLoginTask(OtpDismissListener listener, String ticket, String otp) {
        this.listener = listener;
        this.ticket = ticket;
        this.otp = otp;
    }

    @Override
    public void run() {
        LoginInfoResp resp =
                LoginManager.Instance(listener.controller.mvDefaultChannel).otpLogin(listener.loginAction, listener.userId, listener.password, ticket, otp);
        listener.controller.runOnUiThread(new OtpResultHandler(OtpLoginTask.this, resp));
    }
}
