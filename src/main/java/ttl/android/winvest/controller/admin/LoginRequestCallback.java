/*
 * Builds the LoginReq for a password login once a preceding request returns app parameter info,
 * then hands it to a LoginWorker through the background task manager. It holds the login form
 * inputs and two mode flags, which LoginWorker and LoginResultHandler later read through this
 * object. The password sent depends on the app parameter response and company config: it may be
 * replaced by the encryptPIN result and then by a PBHKHashing hash. A fresh login UID links the
 * request to the optional anti-DDOS trace log.
 */
package ttl.android.winvest.controller.admin;

import com.hash.PBHKHashing;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.UUID;

import ttl.android.winvest.WinvestBackgroundTaskManager;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.MsgMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.AuthLoginAction;
import ttl.android.winvest.model.req.admin.LoginReq;
import ttl.android.winvest.model.ui.admin.AppParamInfoResp;
import ttl.android.winvest.runtime.LoginManager;

class LoginRequestCallback extends RequestCallback {
    final LoginController controller;
    final String userId;
    final String password;
    final AuthLoginAction loginAction;
    final String captchaId;
    final String captchaValue;
    final String dan;
    final String idNumber;
    /**
     * LoginWorker reads this to generate an OTP ticket before login, and LoginResultHandler reads
     * it to pick doOtpLogin over otpLoginByTicket.
     */
    final boolean generateOtp;
    /**
     * When true, LoginResultHandler reports OTP registration status to the view instead of
     * continuing to OTP login.
     */
    final boolean otpRegMode;

    LoginRequestCallback(LoginController controller, String userId, String password, AuthLoginAction loginAction, String captchaId, String captchaValue, String dan, String idNumber, boolean generateOtp, boolean otpRegMode) {
        this.controller = controller;
        this.userId = userId;
        this.password = password;
        this.loginAction = loginAction;
        this.captchaId = captchaId;
        this.captchaValue = captchaValue;
        this.dan = dan;
        this.idNumber = idNumber;
        this.generateOtp = generateOtp;
        this.otpRegMode = otpRegMode;
    }

    @Override
    protected void onSuccess(UIModelBase response) {
        String deviceType = (String) WinvestConfig.getInstance().getCompanyProperty("RegType");
        // Random on each attempt; the same value goes to the trace log and to the request's login
        // UID.
        String loginUid = UUID.randomUUID().toString();

        // The cast unboxes the property, so TraceAntiDDOSEnable must be configured as a non-null
        // Boolean.
        if((boolean) WinvestConfig.getInstance().getCompanyProperty("TraceAntiDDOSEnable")){
            String antiLink = (String) WinvestConfig.getInstance().getCompanyProperty("TraceAntiDDOSLink");
            controller.doTraceDDOSLog(loginUid, antiLink, null);
        }

        boolean isShowLoginAlert = WinvestConfig.getInstance().getOrderRequestInfoEnable("LoginAlert");
        LoginReq loginReq = new LoginReq();
        loginReq.setLoginUID(loginUid);
        loginReq.setLanguage(controller.mvWinvestPreferenceManager.getLanguage());
        loginReq.setUserId(userId);
        loginReq.setPassword(password);
        // init externalPwd
        loginReq.setExternalPassword("");
        // Dialog message mode when LoginAlert is enabled, toast otherwise.
        loginReq.setMsgMode(isShowLoginAlert ? MsgMode.Dialog : MsgMode.Toast);
        loginReq.setLoginAction(loginAction);
        String deviceID = LoginManager.Instance(controller.mvDefaultChannel).getAppDeviceID();
        // With push registration enabled, the push ID stored for this user is sent; otherwise the
        // app device ID from LoginManager is sent.
        loginReq.setRegNumber((boolean) WinvestConfig.getInstance().getCompanyProperty(
                "DevicePushRegEnable") ? controller.mvWinvestPreferenceManager
                .getStorePushID(userId) : deviceID);
        loginReq.setRegType(deviceType);
        loginReq.setCaptchaID(captchaId);
        loginReq.setCaptchaValue(captchaValue);
        loginReq.setDAN(dan);
        // The ID number stays unset when it is null or empty.
        if (!Utils.isNullOrEmpty(idNumber)) {
            loginReq.setIDNumber(idNumber);
        }
        // If this response is not a success, the request still goes out with the plain password
        // and the empty external password set above.
        AppParamInfoResp appParamInfoResp = (AppParamInfoResp) controller.onResponseHandle(response, false);
        if (WinvestServicesValidatorManager.isSuccessStatus(appParamInfoResp)) {
            boolean needEncPwd = (boolean) WinvestConfig.getInstance().getCompanyProperty("EncryptPassword");
            // With the company encrypt method on, both password and external password become the
            // encryptPIN result for this user and password.
            if(appParamInfoResp.getEncryptMethodByCompany()){
                String loginPwd = null;
                if(appParamInfoResp.getEncryptMethodByCompany()){
                    loginPwd = WinvestConfig.getInstance().encryptPIN(userId, password);
                } else {
                    loginPwd = password;
                }
                loginReq.setPassword(loginPwd);
                loginReq.setExternalPassword(loginPwd);
            }
            // This runs after the encryptPIN step. With both flags on, the password field ends as
            // the hash of the raw password while the external password keeps the encryptPIN value.
            // With the encrypt method off, the raw password is set again.
            if(needEncPwd){
                PBHKHashing pbhkHashing = new PBHKHashing();
                String loginPassword = password;
                // If hashing throws, the error is logged and the raw password is sent instead.
                try {
                    if(appParamInfoResp.getEncryptMethodByCompany()){
                        loginPassword = pbhkHashing.hashClient(password);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logr.e("********PBHKHashing************:" + e.getMessage());
                }
                loginReq.setPassword(loginPassword);
            }
        }
        // The investor group ID is added only when it is configured and non-empty.
        String groupId = WinvestConfig.getInstance().getInvestorGroupID();
        if (!Utils.isNullOrEmpty(groupId)) {
            loginReq.setInvestorGroupID(groupId);
        }

        // The blocking login call runs in LoginWorker, which posts its result back with
        // runOnUiThread.
        WinvestBackgroundTaskManager.getInstance().runTask(new LoginWorker(LoginRequestCallback.this, loginReq));
    }
}
