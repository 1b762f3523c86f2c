/*
 * Applies the result of LoginWorker's login call on the UI thread and decides the next step. A
 * successful response stores the encoded credentials. It then continues to OTP login when an OTP
 * ticket came back, reports OTP registration status in registration mode, or routes the login
 * result. Failures are mapped to a ResponseStatus: two special codes are reported as OTP
 * registration status, and any other failure marks the login unsuccessful. Paths that do not
 * return early end with afterSubmit on the view.
 */
package ttl.android.winvest.controller.admin;

import com.welnerix.log.Logr;
import com.welnerix.utility.Base32String;
import com.welnerix.utility.Utils;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.controller.view.admin.LoginView;
import ttl.android.winvest.model.ui.admin.LoginInfoResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

class LoginResultHandler implements Runnable {
    final LoginWorker worker;
    final LoginInfoResp loginResp;
    final String otpCode;

    LoginResultHandler(LoginWorker worker, LoginInfoResp loginResp, String otpCode) {
        this.worker = worker;
        this.loginResp = loginResp;
        this.otpCode = otpCode;
    }

    @Override
    public void run() {
        Logr.d("********doLoginSuccess start************");
        // Called first on every response, success or not; its return value is not used here.
        worker.requestCallback.controller.onResponseHandle(loginResp);
        if (WinvestServicesValidatorManager.isSuccessStatus(loginResp)) {
            // For user u1 and password p, the bytes of "u1:p" are Base32-encoded before being
            // passed to setAIF.
            LoginManager.Instance(worker.requestCallback.controller.mvDefaultChannel).setAIF(Base32String.encode(String.format(
                    "%s:%s", worker.requestCallback.userId, worker.requestCallback.password).getBytes()));//保存登陆信息
            // A non-empty OTP ticket sends the flow to the OTP step. The client ID, mobile number,
            // password flags and account sequence are first kept in WinvestConfig's temporary
            // setters.
            if (!Utils.isNullOrEmpty(loginResp.getOtpTicket())) {
                WinvestConfig.getInstance().setTemCIF(loginResp.getCIF());
                WinvestConfig.getInstance().setMobileNo(loginResp.getMobile());
                WinvestConfig.getInstance().setTmpNeedChangePassword(loginResp.getNeedChangePassword());
                WinvestConfig.getInstance().setTmpPasswordExpired(loginResp.getPasswordExpired());
                WinvestConfig.getInstance().setTmpTradingAccSeq(loginResp.getTradingAccSeq());
                if (!worker.requestCallback.otpRegMode) {
                    // Only a BaseNewActivity view starts the OTP login and returns here; any other
                    // view falls through to the final afterSubmit with nothing else done.
                    if (worker.requestCallback.controller.mvView instanceof BaseNewActivity) {
                        // With generateOtp, the ticket LoginWorker generated is passed to
                        // doOtpLogin; otherwise the server's OTP ticket goes to otpLoginByTicket.
                        if (worker.requestCallback.generateOtp) {
                            worker.requestCallback.controller
                                    .doOtpLogin(loginResp, loginResp.getClientId(), otpCode);
                        } else {
                            worker.requestCallback.controller
                                    .otpLoginByTicket(loginResp.getLoginAction(),
                                            loginResp.getLoginID(), loginResp.getClientId(), loginResp.getOtpTicket());
                        }
                        // Returning here skips the final afterSubmit.
                        return;
                    }
                } else {
                    ((LoginView) worker.requestCallback.controller.mvView).setOTPRegStatus(
                            ResponseStatus.SpecialError_OTPREG, loginResp.getClientId(), loginResp.getOtpTicket());
                    ((LoginView) worker.requestCallback.controller.mvView).afterSubmit(loginResp);
                    // afterSubmit has just been called, so returning avoids a second call.
                    return;
                }
            } else {
                // With no OTP ticket the result is routed directly, and afterSubmit follows below.
                worker.requestCallback.controller.routeLoginResult(loginResp);

            }
        } else {
            // A null response yields empty return and error codes before mapping with
            // getResponseStatusBy.
            String errorCode = (loginResp != null ? loginResp.getErrorCode() : "");
            ResponseStatus status = ResponseStatus.getResponseStatusBy((loginResp != null ? loginResp.getReturnCode() : ""), errorCode);
            // OTPE00003 is special only in OTP registration mode, and HKSFOE00310 only when the
            // controller's hkSfcLogin is set. Both report the status with an empty client ID and
            // ticket and then return.
            if (worker.requestCallback.otpRegMode && status == ResponseStatus.SpecialError_OTPE00003) {
                ((LoginView) worker.requestCallback.controller.mvView).setOTPRegStatus(status, "",
                        "");
                ((LoginView) worker.requestCallback.controller.mvView).afterSubmit(loginResp);
                return;
            } else if (worker.requestCallback.controller.hkSfcLogin && status == ResponseStatus.SpecialError_HKSFOE00310) {
                ((LoginView) worker.requestCallback.controller.mvView).setOTPRegStatus(status, "",
                        "");
                ((LoginView) worker.requestCallback.controller.mvView).afterSubmit(loginResp);
                return;
            } else {
                ((LoginView) worker.requestCallback.controller.mvView).setLoginSuccess(false);
            }
        }

        ((LoginView) worker.requestCallback.controller.mvView).afterSubmit(loginResp);
    }
}
