/*
 * Drives the one-time-password steps of login. It builds ticket-create, ticket-enquiry,
 * ticket-verification and registration requests, queues them on the Stock server channel, and
 * reports each outcome back to the login view. Most entries call beforeSubmit on the view first,
 * and their response handlers end with afterSubmit or a success flag. Ticket validation first asks
 * the server about the ticket and sends the entered pass code for verification only when that
 * enquiry does not succeed. Both registration forms share one sender. It fills in the device,
 * language and investor group fields and picks the servlet by the category of the last login.
 */
package ttl.android.winvest.controller.admin;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.log.Logr;
import com.welnerix.utility.Base32String;
import com.welnerix.utility.Base64Utils;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.view.admin.OTPView;
import ttl.android.winvest.model.enums.AuthLoginCategory;
import ttl.android.winvest.model.req.admin.OtpTicketCreateReq;
import ttl.android.winvest.model.req.admin.OtpTicketEnquiryReq;
import ttl.android.winvest.model.req.admin.OtpTicketVerificationReq;
import ttl.android.winvest.model.req.otp.OTPRegReq;
import ttl.android.winvest.model.req.otp.OTPRegVerReq;
import ttl.android.winvest.model.ui.admin.LoginInfoResp;
import ttl.android.winvest.model.ui.admin.OtpTicketCreateResp;
import ttl.android.winvest.model.ui.admin.OtpTicketEnquiryResp;
import ttl.android.winvest.model.ui.admin.OtpTicketVerificationResp;
import ttl.android.winvest.model.ui.db.AccountStoreInfo;
import ttl.android.winvest.model.ui.otp.OTPRegResp;
import ttl.android.winvest.model.ui.otp.OTPRegVerResp;
import ttl.android.winvest.runtime.LoginManager;

public class OTPController extends LoginController<OTPView> {

    public OTPController(OTPView view) {
        super(view);
    }

    /**
     * Short form that passes an empty trading account sequence and the reset-password flag "N" to
     * the full createOtpTicket.
     */
    public void createOtpTicket(String clientId, boolean checkDatabase) {
        createOtpTicket(clientId, "", "N", checkDatabase);
    }

    public void otpTicketReg(String clientID, String pass, String mobile) {
        // Returns before beforeSubmit when the client ID or pass code is null or empty, so the
        // view is never left waiting for an afterSubmit that will not come.
        if (Utils.isNullOrEmpty(clientID) || Utils.isNullOrEmpty(pass)) return;
        mvLoginView.beforeSubmit();

        OTPRegReq req = new OTPRegReq();
        req.setClientID(clientID);
        req.setPassCode(pass);
        req.setMobile(mobile);
        // The auth ID is the Base64 form of the SHA-256 digest of the client ID bytes, so it is
        // the same on every call for a given client. The auth key hashes the request's info string
        // with the current time appended, so it changes on each call.
        req.setAuthID(Base64Utils.encode(Utils.getSHA256(clientID.getBytes())));
        req.setAuthKey(Base32String.encode(Utils.getSHA256String(req.getInfoString() + System.currentTimeMillis()).getBytes()));
        // The trading account sequence is fixed at "1" for this form.
        req.setTradingAccSeq("1");
        sendOtpRegistration(req, new RequestCallback() {
            @Override protected void onSuccess(UIModelBase responseModel) {
                OTPRegResp resp = (OTPRegResp) onResponseHandle(responseModel);
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    // On success the client ID and pass code are joined as "id:pass" and Base32
                    // encoded into the AIF field. toFALogin(AIF, ...) later decodes this value and
                    // splits it back at the first colon.
                    resp.setAIF(Base32String.encode(String.format("%s:%s", clientID, pass).getBytes()));
                    mvLoginView.setOtpRegSuccess(resp.getIsSuccess(), resp);
                } else {
                    // A failed status reports false whatever the response's own success flag says.
                    mvLoginView.setOtpRegSuccess(false, resp);
                }
                mvLoginView.afterSubmit(resp);
            }
        });
    }

    public void otpTicketValid(String clientID, String otpTicket, String passCode) {
        // Short form that forwards an empty trading account sequence, the reset flag "N" and a
        // fail count of "0".
        otpTicketValid(clientID, "", otpTicket, passCode, "N", "0");
    }

    public void toFALogin(String userId, String password, String authCode, String otpTicket, String passCode) {
        login(userId, password, true, authCode, false, otpTicket, passCode);
    }

    public void createOtpTicket(String clientId, String tradingAccSeq, String resetCode, boolean checkDatabase) {
        mvLoginView.beforeSubmit();
        OtpTicketCreateReq req = new OtpTicketCreateReq();
        req.setUserId(clientId);
        req.setTradingAccSeq(tradingAccSeq);
        req.setResetPassword(resetCode);
        req.setLanguage(mvWinvestPreferenceManager.getLanguage());
        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock,
                "WVSMobileOtpTicketCreate", req, new RequestCallback() {
            @Override protected void onSuccess(UIModelBase responseModel) {
                OtpTicketCreateResp resp = (OtpTicketCreateResp) onResponseHandle(responseModel);
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    // Only a successful status hands the ticket to the view. afterSubmit runs in
                    // both cases so the view's busy state is cleared.
                    mvLoginView.setOtpTicket(resp.getOtpTicket());
                }
                mvLoginView.afterSubmit(resp);
            }
        });
    }

    public void otpTicketValid(String clientId, String tradingAccSeq, String otpTicket,
                               String passCode, String resetCode, String count) {
        mvLoginView.beforeSubmit();
        OtpTicketEnquiryReq req = new OtpTicketEnquiryReq();
        req.setUserId(clientId);
        req.setLanguage(mvWinvestPreferenceManager.getLanguage());
        req.setOtpTicket(otpTicket);
        req.setShowResult(false);
        // The investor group is added only when it is configured. An empty value leaves the
        // request field unset.
        String investorGroupID = WinvestConfig.getInstance().getInvestorGroupID();
        if (!Utils.isNullOrEmpty(investorGroupID)) {
            req.setInvestorGroupID(investorGroupID);
        }

        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock,
                "WVSMobileOtpTicketEnquiry", req, new RequestCallback() {
            // A failed enquiry does not end the flow. After the base error handling, the pass code
            // is still checked through sendOtpTicketVerification.
            @Override protected void onError(UIModelBase responseModel) {
                super.onError(responseModel);
                Logr.w("************otpTicketValid otp ticket enquiry error");
                sendOtpTicketVerification(clientId, tradingAccSeq, otpTicket,
                        passCode, resetCode, count);
            }

            @Override protected void onSuccess(UIModelBase responseModel) {
                // This handler uses the two-argument onResponseHandle with false, unlike the other
                // callbacks in this class.
                OtpTicketEnquiryResp resp = (OtpTicketEnquiryResp) onResponseHandle(responseModel, false);
                // A successful enquiry reports success at once with the ticket from the response
                // and skips pass-code verification. Any other status falls through to
                // verification.
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    mvLoginView.setOtpTicketVerSuccess(true, resp.getOtpTicket());
                } else {
                    sendOtpTicketVerification(clientId, tradingAccSeq, otpTicket,
                            passCode, resetCode, count);
                }
            }
        });
    }

    public void toFALogin(String AIF, String authCode, String otpTicket, String passCode) {
        if (Utils.isNullOrEmpty(AIF)) return;
        // AIF is the Base32 form of "clientId:password" built at registration. The split limit of
        // 2 keeps any later colons inside the password, so "abc:p:q" gives "abc" and "p:q".
        String[] r = new String(Base32String.decode(AIF)).split(":", 2);
        // Text with no colon gives a single element, so the combined message is shown and no login
        // is attempted.
        if (r.length < 2) {
            ToastUtils.showToast(LanguageManager.getInstance().getLabel("label_client_id_password_empty_or"));
            return;
        }

        if (Utils.isNullOrEmpty(r[0])) {
            ToastUtils.showToast(LanguageManager.getInstance().getLabel("label_client_id_is_empty"));
            return;
        }

        if (Utils.isNullOrEmpty(r[1])) {
            ToastUtils.showToast(LanguageManager.getInstance().getLabel("label_password_is_empty"));
            return;
        }

        // Logs in with the decoded client ID and password and the given auth code, ticket and pass
        // code.
        login(r[0], r[1], true, authCode, false, otpTicket, passCode);
    }

    public void otpTicketReg(String clientID, String passCode,
                             String authID, String authKey, String validationMode, String mobile,
                             String trustedDevice) {
        // Returns only when both the client ID and the pass code are empty. If only one of them is
        // empty, the request is still sent.
        if (Utils.isNullOrEmpty(clientID) && Utils.isNullOrEmpty(passCode)) return;
        mvLoginView.beforeSubmit();
        OTPRegReq req = new OTPRegReq();
        // This form takes the auth ID and key from the caller instead of deriving them, sets the
        // session check off, and stores no AIF on success.
        req.setCheckSession(false);
        req.setClientID(clientID);
        req.setTradingAccSeq("1");
        req.setPassCode(passCode);
        req.setMobile(mobile);
        req.setAuthID(authID);
        req.setAuthKey(authKey);
        req.setValidationMode(validationMode);
        req.setAuthTrustedDeviceData(trustedDevice);
        sendOtpRegistration(req, new RequestCallback() {
            @Override protected void onSuccess(UIModelBase responseModel) {
                OTPRegResp resp = (OTPRegResp) onResponseHandle(responseModel);
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    mvLoginView.setOtpRegSuccess(resp.getIsSuccess(), resp);
                } else {
                    mvLoginView.setOtpRegSuccess(false, resp);
                }
                mvLoginView.afterSubmit(resp);
            }
        });
    }

    /**
     * Shared sender for both registration forms. On success the caller's callback gets the server
     * response. On error it gets a new, empty OTPRegResp instead, so the caller's onSuccess path
     * still runs and calls afterSubmit.
     */
    private void sendOtpRegistration(OTPRegReq req, final RequestCallback requestCallback) {
        String regType = (String) WinvestConfig.getInstance().getCompanyProperty("RegType");
        ServerChannel channel = ServerChannel.Stock;
        // The registration number is the app device ID held by the LoginManager for the Stock
        // channel.
        req.setRegNumber(LoginManager.Instance(channel).getAppDeviceID());
        req.setLanguage(mvWinvestPreferenceManager.getLanguage());
        req.setRegType(regType);
        String investorGroupID = WinvestConfig.getInstance().getInvestorGroupID();
        if (!Utils.isNullOrEmpty(investorGroupID)) {
            req.setInvestorGroupID(investorGroupID);
        }
        // Agent logins go to the agent registration servlet, and every other login category uses
        // the ticket registration servlet.
        String loginServletBase = WinvestConfig.getInstance().getLastLoginAction().getCategory()
                == AuthLoginCategory.AgentLogin ? "WVSMobileOtpAgentRegistration"
                : "WVSMobileOtpTicketReg";
        ServletFactoryManager.getInstance().enqueue(channel, loginServletBase, req, new RequestCallback() {
            @Override protected void onError(UIModelBase responseModel) {
                super.onError(responseModel);
                if (requestCallback != null) requestCallback.notifySuccess(new OTPRegResp());
            }

            @Override protected void onSuccess(UIModelBase responseModel) {
                if (requestCallback != null) requestCallback.notifySuccess(responseModel);
            }
        });
    }

    /*
     * Verifies the OTP ticket with the entered pass code.
     */
    private void sendOtpTicketVerification(final String clientID, String tradingAccSeq, final String otpTicket, String passCode, String resetCode, String count) {
        mvLoginView.beforeSubmit();
        OtpTicketVerificationReq req = new OtpTicketVerificationReq();
        req.setOtpTicket(otpTicket);
        req.setPasswordCode(passCode);
        req.setLanguage(mvWinvestPreferenceManager.getLanguage());
        req.setClientID(clientID);
        req.setShowResult(false);
        req.setTradingAccSeq(tradingAccSeq);
        String investorGroupID = WinvestConfig.getInstance().getInvestorGroupID();
        if (!Utils.isNullOrEmpty(investorGroupID)) {
            req.setInvestorGroupID(investorGroupID);
        }
        // The reset flag and fail count are passed through as strings, for example "N" and "0"
        // from the short otpTicketValid.
        req.setResetPassword(resetCode);
        req.setFailCount(count);

        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock,
                "WVSMobileOtpTicketVerification", req,
                new RequestCallback() {
                    @Override protected void onSuccess(UIModelBase responseModel) {
                        OtpTicketVerificationResp resp = (OtpTicketVerificationResp) onResponseHandle(responseModel);
                        // afterSubmit runs before the success flag is set. On failure the server's
                        // error message is also passed to the view.
                        mvLoginView.afterSubmit(resp);
                        mvLoginView.setOtpTicketVerSuccess(WinvestServicesValidatorManager.isSuccessStatus(resp), resp.getOtpTicket());
                        if (!WinvestServicesValidatorManager.isSuccessStatus(resp))
                            mvLoginView.setOtpTicketVerError(resp.getErrorMessage());
                    }
                });
    }

    /**
     * Unlike createOtpTicket, the reply goes to OtpTicketCreateCallback, which opens the OTP input
     * dialog and starts the enquiry task. The reset flag is fixed at "N".
     */
    public void createOtpTicketAndValid(String clientId, String tradingAccSeq, boolean checkDatabase) {
        // An empty client ID returns before beforeSubmit.
        if (Utils.isNullOrEmpty(clientId)) return;
        mvLoginView.beforeSubmit();
        OtpTicketCreateReq req = new OtpTicketCreateReq();
        req.setUserId(clientId);
        req.setTradingAccSeq(tradingAccSeq);
        req.setResetPassword("N");
        req.setLanguage(mvWinvestPreferenceManager.getLanguage());
        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock,
                "WVSMobileOtpTicketCreate", req, new OtpTicketCreateCallback(this, clientId));
    }

    /**
     * Hook from the base controller. It does nothing when the view is null, and otherwise reports
     * success with the ticket from the login info.
     */
    @Override protected void doOtpVerSuccess(LoginInfoResp loginInfoResp) {
        if (mvLoginView != null) {
            mvLoginView.setOtpTicketVerSuccess(true, loginInfoResp.getOtpTicket());
        }
    }

    public void otpRegVerification(String clientID, String authID, String authChallenge, final String mobile) {
        if (Utils.isNullOrEmpty(clientID)) return;
        mvLoginView.beforeSubmit();
        doOtpRegVerification(clientID, authID, authChallenge, mobile, new RequestCallback() {
            @Override protected void onSuccess(UIModelBase responseModel) {
                OTPRegVerResp resp = (OTPRegVerResp) onResponseHandle(responseModel);
                // A successful status passes on the response's own success flag. Any other status
                // reports false.
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    mvLoginView.setOtpVerSuccess(resp.getIsSuccess(), resp);
                } else {
                    mvLoginView.setOtpVerSuccess(false, resp);
                }
                mvLoginView.afterSubmit(resp);
            }
        });
    }

    public void otpRegistration(String clientID, String tradingAccSeq, String pass, final String mobile) {
        if (Utils.isNullOrEmpty(clientID) || Utils.isNullOrEmpty(pass)) {
            Logr.w("************otpRegistration client id or pass is empty");
            return;
        }
        mvLoginView.beforeSubmit();
        // The hashed value is "deviceId:clientId" when the company property is true and the client
        // ID alone otherwise. The Boolean cast is unboxed, so a missing property throws instead of
        // counting as false.
        doOtpRegistration(clientID, tradingAccSeq, pass, mobile, Utils.getSHA256String(
                (Boolean) WinvestConfig.getInstance().getCompanyProperty("TFAEnable" + "ITokenEnable")
                        ? String.format("%s:%s", WinvestConfig.getInstance().getAppDeviceID(), clientID)
                        : clientID), new RequestCallback() {
            @Override protected void onSuccess(UIModelBase responseModel) {
                OTPRegResp resp = (OTPRegResp) onResponseHandle(responseModel);
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    // Stores the same Base32 "id:pass" AIF as otpTicketReg, so that toFALogin(AIF,
                    // ...) can use it.
                    resp.setAIF(Base32String.encode(String.format("%s:%s", clientID, pass).getBytes()));
                    mvLoginView.setOtpRegSuccess(resp.getIsSuccess(), resp);
                } else {
                    mvLoginView.setOtpRegSuccess(false, resp);
                }
                mvLoginView.afterSubmit(resp);
            }
        });
    }

    /**
     * Builds its own registration verification request instead of using doOtpRegVerification, and
     * makes no empty check on the client ID.
     */
    public void otpTicketRegVerification(String clientID, String authID, String authChallenge) {
        mvLoginView.beforeSubmit();
        OTPRegVerReq req = new OTPRegVerReq();
        req.setClientID(clientID);
        req.setAuthID(authID);
        req.setAuthChallenge(authChallenge);
        req.setLanguage(mvWinvestPreferenceManager.getLanguage());
        String investorGroupID = WinvestConfig.getInstance().getInvestorGroupID();
        if (!Utils.isNullOrEmpty(investorGroupID)) {
            req.setInvestorGroupID(investorGroupID);
        }
        // Agent logins use the agent verification servlet, and every other login category uses the
        // ticket registration verification servlet.
        String loginServletBase = WinvestConfig.getInstance().getLastLoginAction().getCategory()
                == AuthLoginCategory.AgentLogin ? "WVSMobileOtpAgentRegistrationVerification"
                : "WVSMobileOtpTicketRegVer";
        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, loginServletBase, req, new RequestCallback() {
            @Override protected void onSuccess(UIModelBase responseModel) {
                OTPRegVerResp resp = (OTPRegVerResp) onResponseHandle(responseModel);
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    mvLoginView.setOtpVerSuccess(resp.getIsSuccess(), resp);
                } else {
                    mvLoginView.setOtpVerSuccess(false, resp);
                }
                mvLoginView.afterSubmit(resp);
            }
        });
    }

    public void otpVerification(String userId, String tradingAccSeq, final String otpCode, AuthLoginCategory category) {
        if (Utils.isNullOrEmpty(userId) || Utils.isNullOrEmpty(otpCode)) return;
        // A stored account record is required for the user and sequence. Without one the method
        // returns before beforeSubmit.
        AccountStoreInfo info = getStoreAccountInfo(userId, tradingAccSeq);
        if (info == null) return;
        mvView.beforeSubmit();
        // Sends the typed code together with the OTP from generateOTP for the same user and
        // sequence, plus the stored account ID.
        doOtpVerification(userId, tradingAccSeq, info.getAccID(), otpCode, generateOTP(userId, tradingAccSeq), category, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase responseModel) {
                OtpTicketVerificationResp resp = (OtpTicketVerificationResp) onResponseHandle(responseModel);
                boolean isSuccess = WinvestServicesValidatorManager.isSuccessStatus(resp);
                // Reports an empty ticket string, because this path has no ticket to pass back.
                mvLoginView.setOtpTicketVerSuccess(isSuccess, "");
                mvLoginView.afterSubmit(responseModel);
            }
        });
    }

    public boolean verifyPinCode(String userId, String tradingAccSeq, String pinCode) {
        boolean isVerify = false;
        // The company property chooses the store. When it is true, the entered PIN is compared as
        // plain text with the token PIN saved in preferences.
        if ((Boolean) WinvestConfig.getInstance().getCompanyProperty("TFAEnable" + "ITokenEnable")) {
            String secretKey = mvWinvestPreferenceManager.getTokenPin(userId, tradingAccSeq);
            isVerify = pinCode.equals(secretKey);
        } else {
            AccountStoreInfo info = getStoreAccountInfo(userId, tradingAccSeq);
            if (info != null) {
                // Otherwise the SHA-256 of the entered PIN must equal the pin in the stored
                // account record. With no record the method returns false.
                String pin = Utils.getSHA256String(pinCode);
                if (pin.equals(info.getPin())) isVerify = true;
            }
        }
        return isVerify;
    }
}
