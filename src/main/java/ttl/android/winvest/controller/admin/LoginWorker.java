/*
 * Background step of password login: it may generate an OTP ticket, then makes the login call and
 * posts both results to a LoginResultHandler on the UI thread.
 */
package ttl.android.winvest.controller.admin;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.model.req.admin.LoginReq;
import ttl.android.winvest.model.ui.admin.LoginInfoResp;
import ttl.android.winvest.runtime.LoginManager;

class LoginWorker implements Runnable {
    final LoginRequestCallback requestCallback;
    final LoginReq req;

    LoginWorker(LoginRequestCallback requestCallback, LoginReq req) {
        this.requestCallback = requestCallback;
        this.req = req;
    }

    @Override
    public void run() {
        String otpTicket = "";
        // An OTP is generated only when generateOtp is set, the user ID is non-empty and the
        // client resolved from it is TFA-registered. Every other case passes an empty ticket.
        if(requestCallback.generateOtp && !Utils.isNullOrEmpty(requestCallback.userId)){
            String clientID = WinvestConfig.getInstance().getClientIdentify(requestCallback.userId);
            String tradingAccSeq = WinvestConfig.getInstance().getClientTradingAccSeqIdentify(requestCallback.userId);
            boolean btfaReg = requestCallback.controller
                    .isTFAReg(clientID, tradingAccSeq);
            otpTicket = btfaReg ? requestCallback.controller
                    .generateOTP(clientID, tradingAccSeq) : "";
        }
        // The login call runs whether or not an OTP was generated. LoginResultHandler's failure
        // branch also copes with a null response.
        LoginInfoResp loginResp = LoginManager.Instance(requestCallback.controller.mvDefaultChannel).login(req);
        Logr.d("********do ws login end************");

        requestCallback.controller.runOnUiThread(new LoginResultHandler(LoginWorker.this, loginResp, otpTicket));
    }
}
