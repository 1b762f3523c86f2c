/*
 * Runs the login screen's server calls. These cover the pre-login and RSA key queries, the
 * password, client-ID, session, PIN, iToken, SSO and OTP-ticket logins, OTP entry and polling, and
 * the banner, captcha, disclaimer and password-expiry requests. Most login entry points first
 * clear shared login state held by LoginManager, MDSManager and WinvestConfig. They then pass
 * through queryAppParam, which registers the push token and may fetch app parameters, before the
 * login request is sent. Successful logins meet in routeLoginResult, which either hands agent
 * logins back to the view or loads account detail. doLoginSuccess stores the last user and starts
 * the CMS, market-data and account-category setup. Results reach the view through setters on
 * mvLoginView followed by afterSubmit, usually after an earlier beforeSubmit. Several requests
 * turn a network error into a synthetic success response so the chain still goes on.
 */
package ttl.android.winvest.controller.admin;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.log.Logr;
import com.welnerix.utility.AppContext;
import com.welnerix.utility.Base32String;
import com.welnerix.utility.PackageUtils;
import com.welnerix.utility.RSAUtils;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.WinvestBackgroundTaskManager;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.WinvestTimerTaskManager;
import ttl.android.winvest.api.MsgMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.model.req.momd.QuoteServicesReq;
import ttl.android.winvest.controller.view.admin.LoginView;
import ttl.android.winvest.itoken.ITokenInfo;
import ttl.android.winvest.itoken.ITokenManager;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.AdvertDisplayType;
import ttl.android.winvest.model.enums.AuthLoginAction;
import ttl.android.winvest.model.enums.AuthLoginCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.GetTokenInfoActionType;
import ttl.android.winvest.model.enums.ITokenActiveStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.req.admin.AppParamReq;
import ttl.android.winvest.model.req.admin.ExtendPasswordExpiryReq;
import ttl.android.winvest.model.req.admin.LoginReq;
import ttl.android.winvest.model.req.admin.SpreadTableEnquiryReq;
import ttl.android.winvest.model.req.admin.UpdateDisclaimerReq;
import ttl.android.winvest.model.req.admin.VerificationCodeReq;
import ttl.android.winvest.model.req.cms.admin.LoginCmsReq;
import ttl.android.winvest.model.req.comm.AdvertisementReq;
import ttl.android.winvest.model.req.v1auth.GetAuthAccountInfoReq;
import ttl.android.winvest.model.req.v1auth.PinLoginInfoReq;
import ttl.android.winvest.model.req.v1auth.PreLoginInfoReq;
import ttl.android.winvest.model.ui.admin.AppParamInfoResp;
import ttl.android.winvest.model.ui.admin.ExtendPasswordExpiryResp;
import ttl.android.winvest.model.ui.admin.LoginInfoResp;
import ttl.android.winvest.model.ui.admin.MarketDataProviderInfo;
import ttl.android.winvest.model.ui.admin.OTPDeviceCheckerResp;
import ttl.android.winvest.model.ui.admin.SpreadTabletResp;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;
import ttl.android.winvest.model.ui.admin.UpdateDisclaimerResp;
import ttl.android.winvest.model.ui.admin.VerificationCodeResp;
import ttl.android.winvest.model.ui.cms.momd.QuoteServicesListResp;
import ttl.android.winvest.model.ui.comm.AdvertisementInfo;
import ttl.android.winvest.model.ui.comm.AdvertisementResp;
import ttl.android.winvest.model.ui.config.AccountCategoryInfo;
import ttl.android.winvest.model.ui.config.BannerInfo;
import ttl.android.winvest.model.ui.v1auth.GetAuthAccountInfoResp;
import ttl.android.winvest.model.ui.v1auth.PinLoginInfoResp;
import ttl.android.winvest.model.ui.v1auth.PreLoginInfoResp;
import ttl.android.winvest.model.ui.v1auth.RSAPublicKeyInfo;
import ttl.android.winvest.model.ui.v1auth.TokenInstanceInfoResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.LoginWVSCTManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.thirdsdk.ThirdPartySDKManager;
import ttl.android.winvest.trace.TraceServiceManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.AbsOtpCodeDialog;
import ttl.android.winvest.ui.dialog.ApplicationDialogFactory;

/**
 * The type parameter lets a subclass keep a more specific LoginView in mvLoginView, while the
 * superclass is fixed to LoginView. The same view object is passed to the superclass constructor
 * and kept in mvLoginView, and methods here reach it through both mvView and mvLoginView.
 */
public class LoginController<L extends LoginView> extends AccountStoreController<LoginView> {

    /**
     * Read once in the constructor from the company property JointAccountEnable. The cast unboxes
     * the value, so the property must be present as a Boolean when the controller is built.
     */
    final boolean jointAccountEnable;

    /**
     * Typed view that receives every result: pre-login and RSA info, banners, captcha, login
     * success flags and the final afterSubmit call of each flow.
     */
    protected L mvLoginView;
    /**
     * OTP dialog opened by otpLoginByTicket. The SMS retriever callbacks and the polling handler
     * act on it only while it is non-null and showing. The separate dialog built in doAuthPinLogin
     * is never stored here, so those callbacks do not reach that one.
     */
    protected AbsOtpCodeDialog mvOtpDialog;

    /**
     * Built in the constructor from the application context. doQueryTokenStatusInfo uses it to
     * read the stored iToken info and the iToken device id.
     */
    ITokenManager tokenManager = null;

    /**
     * Set for an HK SFC login, whose HKSFOE00310 answer goes to the OTP registration step.
     */
    boolean hkSfcLogin;

    //OTP 轮询结果: 1 验证成功, 2 未成功
    private Handler otpPollingHandler = new Handler() {
        // A Handler created with no Looper binds to the Looper of the thread that constructs the
        // controller. Polling results sent from the timer task are therefore handled on that
        // thread, where view and dialog calls can be made.
        @Override
        public void handleMessage(Message message) {
            // A what of 1 carries a LoginInfoResp whose status already passed the check in
            // startOtpEnquiryTask. The status is checked again before routing, in case the message
            // came from somewhere else.
            if (message.what == 1) {
                try {
                    LoginInfoResp loginInfoResp = (LoginInfoResp) message.obj;
                    if (WinvestServicesValidatorManager.isSuccessStatus(loginInfoResp)) {
                        // Routing runs before the dismiss. Dismissing then fires the dismiss
                        // listener set in otpLoginByTicket, which stops polling and marks the
                        // login failed only if LoginManager does not yet report a login.
                        doOtpVerSuccess(loginInfoResp);
                        if (mvOtpDialog != null && mvOtpDialog.isShowing()) {
                            mvOtpDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    // Any exception, such as a failed cast of message.obj or an error thrown while
                    // routing, is printed and swallowed so the handler keeps receiving later
                    // polling messages.
                    e.printStackTrace();
                }
            } else if (message.what == 2) {
                // A what of 2 means the OTP is not verified yet. Polling goes on while the dialog
                // is up, and is stopped here once the dialog has been dismissed or was never
                // created.
                if (mvOtpDialog == null || !mvOtpDialog.isShowing()) {
                    WinvestTimerTaskManager.getInstance().stopPolling();
                }
            }
            super.handleMessage(message);
        }
    };

    /**
     * The order matters: the superclass is initialised with the view first, then the typed view is
     * stored, the iToken manager is created and the joint-account flag is read.
     */
    public LoginController(L loginView) {
        super(loginView);
        mvLoginView = loginView;
        tokenManager = new ITokenManager(AppContext.getInstance().getContext());
        jointAccountEnable = (boolean) WinvestConfig.getInstance().getCompanyProperty("JointAccountEnable");
    }

    /**
     * Called when the SMS retriever extracts an OTP code. The code is put into the open OTP dialog
     * and its confirm button is enabled, so the user only has to confirm. The code is ignored when
     * no dialog is showing.
     */
    @Override
    public void onSmsOtpRetrieved(String otp) {
        super.onSmsOtpRetrieved(otp);
        if (mvOtpDialog != null && mvOtpDialog.isShowing()) {
            mvOtpDialog.setInputText(otp);
            mvOtpDialog.setConfirmButtonEnable(true);
        }
    }

    /**
     * Intent variant of the SMS retriever result. While the OTP dialog is showing, the given
     * intent is launched for a result with request code 9995. mvView is cast to BaseNewActivity,
     * so the view must be one.
     */
    @Override
    public void onSmsOtpRetrieved(Intent intent) {
        super.onSmsOtpRetrieved(intent);
        if (mvOtpDialog != null && mvOtpDialog.isShowing()) {
            ((BaseNewActivity) mvView).startActivityForResult(intent, 9995);
        }
    }

    /**
     * When the retriever times out and the OTP dialog is still open, SMS retrieval is started
     * again. Listening therefore lasts as long as the dialog, in repeated retriever sessions.
     */
    @Override
    public void onTimeout() {
        super.onTimeout();
        if (mvOtpDialog != null && mvOtpDialog.isShowing()) {
            ThirdPartySDKManager.getInstance().startSmsRetriever(this);
        }
    }

    /**
     * Fetches pre-login info and, when queryRsa is true, the RSA public key, then reports both to
     * the view. A failed pre-login status ends the flow with no RSA info set. With queryRsa false
     * and biometric true, the view gets an RSAPublicKeyInfo marked queryRsa=false and
     * biometric=true with no key, followed by afterSubmit of the pre-login response. The biometric
     * flag is set only in that branch.
     */
    public void doQueryPreLoginInfo(String loginId, String newDeviceId, boolean queryRsa, boolean biometric) {

        mvView.beforeSubmit();
        requestPreLoginInfo(loginId, newDeviceId, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase resp) {
                PreLoginInfoResp preLoginInfoResp = (PreLoginInfoResp) onResponseHandle(resp);
                // The pre-login response is given to the view before its status is checked, so the
                // view holds it even when the flow stops on failure.
                mvLoginView.setPreLoginInfo(preLoginInfoResp);
                if (!WinvestServicesValidatorManager.isSuccessStatus(preLoginInfoResp)) {
                    mvLoginView.afterSubmit(preLoginInfoResp);
                } else {
                    if (queryRsa) {
                        // Nested request: the RSA key fetch runs only after the pre-login call
                        // succeeded, so its callback can rely on the pre-login info already being
                        // on the view.
                        requestRsaKey(newDeviceId, new RequestCallback() {
                            @Override
                            protected void onSuccess(UIModelBase resp) {
                                GetAuthAccountInfoResp getAuthAccountInfoResp =
                                        (GetAuthAccountInfoResp) onResponseHandle(resp);
                                RSAPublicKeyInfo rsaPublicKeyInfo = new RSAPublicKeyInfo();
                                rsaPublicKeyInfo.setQueryRsa(queryRsa);
                                // The key fields are filled only on a successful status. Otherwise
                                // the view still receives an RSAPublicKeyInfo carrying just the
                                // queryRsa flag, so later steps must allow for a missing key.
                                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                                    rsaPublicKeyInfo.setRSAPublicKey(RSAUtils.getPublicKey(getAuthAccountInfoResp.getRSAModulus(),
                                            getAuthAccountInfoResp.getRSAExponent(),
                                            16));
                                    rsaPublicKeyInfo.setRSAExponent(getAuthAccountInfoResp.getRSAExponent());
                                    rsaPublicKeyInfo.setRSAModulus(getAuthAccountInfoResp.getRSAModulus());
                                    rsaPublicKeyInfo.setRSAIndicator(getAuthAccountInfoResp.getRSAIndicator());

                                }
                                mvLoginView.setRSAPublicKeyInfo(rsaPublicKeyInfo);
                                // In this branch afterSubmit gets the RSA key response rather than
                                // the pre-login response.
                                mvLoginView.afterSubmit(getAuthAccountInfoResp);
                            }
                        });
                    } else {
                        RSAPublicKeyInfo rsaPublicKeyInfo = new RSAPublicKeyInfo();
                        rsaPublicKeyInfo.setQueryRsa(queryRsa);
                        rsaPublicKeyInfo.setBiometric(biometric);
                        mvLoginView.setRSAPublicKeyInfo(rsaPublicKeyInfo);
                        mvLoginView.afterSubmit(preLoginInfoResp);
                    }
                }
            }
        });
    }

    /**
     * Sends the pre-login query on the V1 channel with the current language. Network errors never
     * reach the caller as errors: they become a fresh PreLoginInfoResp whose return code is set to
     * Success and whose other fields are left unset. A null callback is allowed and skips
     * notification.
     */
    private void requestPreLoginInfo(String loginId, String newDeviceId, final RequestCallback callback) {
        PreLoginInfoReq preLoginInfoReq = new PreLoginInfoReq();
        preLoginInfoReq.setLoginID(loginId);
        preLoginInfoReq.setNewDeviceID(newDeviceId);
        preLoginInfoReq.setLanguage(WinvestPreferenceManager.getInstance().getLanguage());
        ServletFactoryManager.getInstance().enqueue(ServerChannel.V1, "WSV1HksMobilePreLoginInfoServlet", preLoginInfoReq, new RequestCallback() {
            @Override
            protected void onError(UIModelBase response) {
                //接口失败时仍按成功继续
                if (callback != null) {
                    // The synthetic response has only its return code set. Callers passing status
                    // checks must therefore cope with empty random arrays, key and special-logon
                    // fields.
                    UIModelBase preLoginInfoResp = new PreLoginInfoResp();
                    preLoginInfoResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
                    callback.notifySuccess(preLoginInfoResp);
                }
            }

            @Override
            protected void onSuccess(UIModelBase response) {
                if (callback != null) {
                    callback.notifySuccess(response);
                }
            }
        });
    }

    /**
     * Asks the V1 channel for the RSA public key tied to the new device id. As with pre-login, an
     * error is turned into an empty GetAuthAccountInfoResp marked Success, so doQueryPreLoginInfo
     * continues and fills the key from an empty response.
     */
    private void requestRsaKey(String newDeviceId, final RequestCallback callback) {
        GetAuthAccountInfoReq getAuthAccountInfoReq = new GetAuthAccountInfoReq();
        getAuthAccountInfoReq.setLanguage(WinvestPreferenceManager.getInstance().getLanguage());
        getAuthAccountInfoReq.setNewDeviceID(newDeviceId);
        ServletFactoryManager.getInstance().enqueue(ServerChannel.V1, "WSV1HksMobilePubRSAKeyServlet", getAuthAccountInfoReq, new RequestCallback() {
            @Override
            protected void onError(UIModelBase response) {
                //接口失败时仍按成功继续
                if (callback != null) {
                    UIModelBase getAuthAccountInfoResp = new GetAuthAccountInfoResp();
                    getAuthAccountInfoResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
                    callback.notifySuccess(getAuthAccountInfoResp);
                }
            }

            @Override
            protected void onSuccess(UIModelBase response) {
                if (callback != null) {
                    callback.notifySuccess(response);
                }
            }
        });
    }

    /**
     * Gate in front of every login path. It first registers the push token, using the push id
     * stored for clientId and the stored FCM token, and continues only from that call's success
     * callback. If AppParamEnable is set, it then requests app parameters on the default channel.
     * Otherwise it reports a synthetic success at once, so callers always get an
     * AppParamInfoResp-typed success.
     */
    private void queryAppParam(String clientId, final RequestCallback callback) {
        registerPushToken(clientId, mvWinvestPreferenceManager.getStorePushID(clientId),
                mvWinvestPreferenceManager.getStoreFCMToken(), new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase resp) {
                        // AppParamEnable is cast and unboxed, so it must be configured as a
                        // Boolean.
                        if ((boolean) WinvestConfig.getInstance().getCompanyProperty("AppParamEnable")) {
                            AppParamReq appParamReq = new AppParamReq();
                            appParamReq.setCompanyCode(WinvestConfig.getInstance().getCompanyCode());
                            appParamReq.setLanguage(WinvestPreferenceManager.getInstance().getLanguage());
                            ServletFactoryManager.getInstance().enqueue(mvDefaultChannel, "WVSMobileAppParam", appParamReq, new RequestCallback() {
                                // An app-param error must not block login, so it is replaced by an
                                // empty AppParamInfoResp with a Success return code.
                                @Override
                                protected void onError(UIModelBase response) {
                                    //接口失败时仍按成功继续
                                    if (callback != null) {
                                        UIModelBase appParamInfoResp = new AppParamInfoResp();
                                        appParamInfoResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
                                        callback.notifySuccess(appParamInfoResp);
                                    }
                                }

                                @Override
                                protected void onSuccess(UIModelBase response) {
                                    if (callback != null) {
                                        callback.notifySuccess(response);
                                    }
                                }
                            });
                        } else {
                            // Same synthetic success used when the feature is off, so the caller's
                            // onSuccess path is identical whether or not the request ran.
                            UIModelBase appParamInfoResp = new AppParamInfoResp();
                            appParamInfoResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
                            if (callback != null) {
                                callback.notifySuccess(appParamInfoResp);
                            }
                        }
                    }
                });
    }

    /**
     * Loads promotion banners for one display slot. If PromotionPlat is not enabled, nothing
     * happens. In override mode the banners come from the LocalBannerInfo config for the slot and
     * current language. Otherwise they come from a remote servlet whose channel and path are read
     * from the PromotionPlat map. A remote failure leaves the view's banner untouched.
     */
    public void getAdvertBanner(final AdvertDisplayType displayType) {

        Map<String, Object> promotionPlat =
                (Map<String, Object>) WinvestConfig.getInstance().getCompanyProperty("PromotionPlat");
        // The PromotionPlat property must be present, since get is called on the map directly.
        if (!Utils.parseBoolean(promotionPlat.get("Enable"))) {
            //推广平台未启用,直接return
            return;
        }
        if (Utils.parseBoolean(promotionPlat.get("Override"))) {
            // In override mode the view always receives a list, possibly empty, even when no local
            // banner config or matching entry exists.
            List<AdvertisementInfo> list = new ArrayList<>();
            HashMap<String, List<BannerInfo>> localBannerInfos =
                    (HashMap<String, List<BannerInfo>>) WinvestConfig.getInstance().getCompanyProperty("LocalBannerInfo");
            if (localBannerInfos != null) {
                // Local banners are keyed by the enum constant's name. For a slot whose name has
                // no entry, no banners are added.
                List<BannerInfo> bannerInfos = localBannerInfos.get(displayType.name());
                if (bannerInfos != null) {
                    Iterator iterator = bannerInfos.iterator();
                    while (iterator.hasNext()) {
                        BannerInfo bannerInfo = (BannerInfo) iterator.next();
                        // Only banners whose langCode equals the current language value are used.
                        // Entries for other languages are skipped, so three entries in two
                        // languages may yield one or two banners.
                        if (mvWinvestPreferenceManager.getLanguage().getValue().equals(bannerInfo.getLangCode())) {
                            AdvertisementInfo advertisementInfo = new AdvertisementInfo();
                            advertisementInfo.setClickUrl(bannerInfo.getWebLink());
                            advertisementInfo.setImageUrl(bannerInfo.getFileName());
                            advertisementInfo.setExternalEnable(bannerInfo.isExternalEnable());
                            advertisementInfo.setCertBypass(bannerInfo.getCertBypass());
                            advertisementInfo.setCertPinning(bannerInfo.isCertPinning());
                            list.add(advertisementInfo);
                        }
                    }
                }
            }
            mvLoginView.setBanner(displayType, list);
        } else {
            // The PromotionPlat entry Name picks the server channel and WebLink gives the servlet
            // path passed to enqueue.
            ServerChannel serverChannel = ServerChannel.getChannel((String) promotionPlat.get("Name"));
            String servletUrl = (String) promotionPlat.get("WebLink");
            AdvertisementReq advertisementReq = new AdvertisementReq();
            // Only the exact string Y turns pinning on. Any other value, including a missing one,
            // gives false.
            advertisementReq.setCertPinning("Y".equals(promotionPlat.get("CertPinning")));
            advertisementReq.setDisplay(displayType.getCode());
            advertisementReq.setLanguage(mvWinvestPreferenceManager.getLanguage());
            ServletFactoryManager.getInstance().enqueue(serverChannel, servletUrl, advertisementReq, new RequestCallback() {
                @Override
                protected void onSuccess(UIModelBase response) {
                    AdvertisementResp resp = (AdvertisementResp) onResponseHandle(response);
                    if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                        // Only a successful status updates the banner, so an error keeps whatever
                        // the slot showed before.
                        mvLoginView.setBanner(displayType, resp.getAdvertisementInfoList());
                    }
                }
            });
        }
    }

    /**
     * Client-ID login. It clears the completion flags of the default, CMS and market-data logins
     * and records the device id. Then it passes queryAppParam and sends a LoginReq in which the
     * device id is both the device id and the registration number. The blocking LoginManager.login
     * call runs on a background task and its result is handled on the UI thread. Success is
     * routed, failure sets the login-success flag false, and afterSubmit runs in both cases.
     */
    public void loginByClientID(final String clientID, final String loginUId, final String deviceId) {
        mvView.beforeSubmit();
        // The completion flags are set to false before any request starts, so a login from an
        // earlier attempt is not taken as finished while this one is in flight.
        LoginManager.Instance(mvDefaultChannel).setLoginCompleted(false);
        LoginManager.Instance(ServerChannel.CMS).setLoginCompleted(false);
        MDSManager.getInstance().setLoginCompleted(false);
        LoginManager.Instance(mvDefaultChannel).setAppDeviceID(deviceId);
        //是否需要掉APP Param 接口
        queryAppParam(clientID, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase resp) {
                AppParamInfoResp appParamInfo = (AppParamInfoResp) onResponseHandle(resp, false);
                String regType = (String) WinvestConfig.getInstance().getCompanyProperty("RegType");
                LoginReq loginReq = new LoginReq();
                loginReq.setUserId(clientID);
                loginReq.setLoginUID(loginUId);
                loginReq.setDeviceID(deviceId);
                loginReq.setLanguage(mvWinvestPreferenceManager.getLanguage());
                loginReq.setRegNumber(deviceId);
                loginReq.setRegType(regType);
                String investorGroupID = WinvestConfig.getInstance().getInvestorGroupID();
                // The investor group is attached only when one is configured. Otherwise the field
                // is left as the request's default.
                if (!Utils.isNullOrEmpty(investorGroupID)) {
                    loginReq.setInvestorGroupID(investorGroupID);
                }

                // LoginManager.login returns its response directly, so it must run off the UI
                // thread. runOnUiThread then moves the view updates back.
                WinvestBackgroundTaskManager.getInstance().runTask(new Runnable() {
                    @Override
                    public void run() {
                        final LoginInfoResp resp = LoginManager.Instance(mvDefaultChannel).login(loginReq);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onResponseHandle(resp);
                                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                                    routeLoginResult(resp);
                                } else {
                                    mvLoginView.setLoginSuccess(false);
                                }
                                mvLoginView.afterSubmit(resp);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Session-based login. Unlike loginByClientID, it does not call beforeSubmit and it sends the
     * user id as both user id and login UID along with the session id. On failure it does not set
     * the login-success flag, so only afterSubmit tells the view the result.
     */
    public void login(final String userId,
                      final String sessionId,
                      final String deviceId) {
        LoginManager.Instance(mvDefaultChannel).setLoginCompleted(false);
        LoginManager.Instance(ServerChannel.CMS).setLoginCompleted(false);
        MDSManager.getInstance().setLoginCompleted(false);
        LoginManager.Instance(mvDefaultChannel).setAppDeviceID(deviceId);
        //是否需要掉APP Param 接口
        queryAppParam(userId, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase resp) {
                AppParamInfoResp appParamInfo = (AppParamInfoResp) onResponseHandle(resp, false);
                String regType = (String) WinvestConfig.getInstance().getCompanyProperty("RegType");
                final LoginReq loginReq = new LoginReq();
                loginReq.setUserId(userId);
                loginReq.setLoginUID(userId);
                loginReq.setDeviceID(deviceId);
                loginReq.setLanguage(mvWinvestPreferenceManager.getLanguage());
                loginReq.setRegNumber(deviceId);
                loginReq.setRegType(regType);
                loginReq.setSessionID(sessionId);
                String investorGroupID = WinvestConfig.getInstance().getInvestorGroupID();
                if (!Utils.isNullOrEmpty(investorGroupID)) {
                    loginReq.setInvestorGroupID(investorGroupID);
                }

                WinvestBackgroundTaskManager.getInstance().runTask(new Runnable() {
                    @Override
                    public void run() {
                        final LoginInfoResp resp = LoginManager.Instance(mvDefaultChannel).login(loginReq);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onResponseHandle(resp);
                                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                                    routeLoginResult(resp);
                                }
                                mvLoginView.afterSubmit(resp);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Convenience overload that sets the third argument to the SHA-256 string of clientID and
     * disableOtpValid to false, with an empty captcha. It then goes through the nine-argument
     * overload to the full login.
     */
    public void login(final String clientID,
                      final String password,
                      final boolean forceLogin,
                      final String deviceId,
                      final String key,
                      String regDocId) {
        login(clientID, password, forceLogin, Utils.getSHA256String(clientID), false, deviceId, key, "", regDocId);
    }

    /**
     * Same defaults as above but with no registration document id. It goes through the
     * seven-argument overload, which supplies empty captcha and regDocId.
     */
    public void login(final String clientID,
                      final String password,
                      final boolean forceLogin,
                      final String deviceId,
                      final String key) {
        login(clientID, password, forceLogin, Utils.getSHA256String(clientID), false, deviceId, key);
    }

    /**
     * Keeps the caller's disableOtpValid but still supplies the SHA-256 of clientId as the third
     * argument.
     */
    public void login(final String clientId,
                      final String password,
                      final boolean forceLogin,
                      final boolean disableOtpValid,
                      final String deviceId,
                      final String key) {
        login(clientId, password, forceLogin, Utils.getSHA256String(clientId), disableOtpValid, deviceId, key);
    }


    public void login(final String clientId,
                      final String password,
                      final boolean forceLogin,
                      final String walletId,
                      final boolean disableOtpValid,
                      final String deviceId,
                      final String key) {
        // Empty captcha and empty regDocId are supplied here. An empty regDocId later leaves the
        // stored temporary document id unchanged.
        login(clientId, password, forceLogin, walletId, disableOtpValid, deviceId, key, "", "");
    }

    public void login(final String clientId,
                      final String password,
                      final boolean forceLogin,
                      final String walletId,
                      final boolean disableOtpValid,
                      final String deviceId,
                      final String key,
                      String captcha,
                      String regDocId) {
        // When no login action is given, the last login action recorded in WinvestConfig is used.
        login(clientId, password, forceLogin, walletId, disableOtpValid, deviceId, key, captcha, WinvestConfig.getInstance().getLastLoginAction(), regDocId);
    }

    /**
     * Full password login. It resets temporary login state: the invalid-popup and reminder flags,
     * temporary CIF, mobile number, password-change and expiry flags, trading account sequence,
     * AIF and the default channel's cache. It then hands every argument to LoginRequestCallback,
     * which runs after queryAppParam.
     */
    public void login(final String clientId,
                      final String password,
                      final boolean forceLogin,
                      final String walletId,
                      final boolean disableOtpValid,
                      final String deviceId,
                      final String key,
                      String captcha,
                      AuthLoginAction authLoginAction,
                      String regDocId) {

        mvView.beforeSubmit();
        LoginManager.Instance(mvDefaultChannel).setLoginCompleted(false);
        LoginManager.Instance(ServerChannel.CMS).setLoginCompleted(false);
        // The temporary values from any earlier attempt are blanked before the new request,
        // because later steps read them back from WinvestConfig.
        WinvestConfig.getInstance().setInvalidPopup(false);
        WinvestConfig.getInstance().setTemCIF("");
        WinvestConfig.getInstance().setMobileNo("");
        WinvestConfig.getInstance().setTmpNeedChangePassword(false);
        WinvestConfig.getInstance().setTmpPasswordExpired(false);
        WinvestConfig.getInstance().setTmpTradingAccSeq("");
        MDSManager.getInstance().setLoginCompleted(false);
        WinvestConfig.getInstance().setReminderPopupAlert(false);
        //设置AIF 为空
        LoginManager.Instance(mvDefaultChannel).setAIF("");
        Logr.v("**clear session before login***:" + mvDefaultChannel);
        // Clearing the default channel's cache after resetting AIF makes the new login start from
        // empty session data.
        LoginManager.Instance(mvDefaultChannel).clearCache();
        // An empty regDocId keeps the previously stored temporary document id rather than blanking
        // it.
        if (!Utils.isNullOrEmpty(regDocId)) {
            WinvestConfig.getInstance().setTmpRegDocId(regDocId);
        }
        //是否需要掉APP Param 接口
        queryAppParam(clientId, new LoginRequestCallback(this, clientId, password, authLoginAction, deviceId, key,
                captcha, regDocId, forceLogin, disableOtpValid));

    }

    /**
     * Validates an OTP for an already started login. clientId is passed as both of the first two
     * arguments to otpValidLogin. A successful status is routed onward, the success flag mirrors
     * that status, and afterSubmit always runs with the same response.
     */
    public void doOtpValidLogin(final String clientId, final String loginId, final String otp) {

        mvView.beforeSubmit();
        //调取OTP验证
        LoginWVSCTManager.getInstance().otpValidLogin(clientId, clientId, loginId, otp, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase resp) {
                LoginInfoResp loginInfoResp = (LoginInfoResp) onResponseHandle(resp);
                if (WinvestServicesValidatorManager.isSuccessStatus(loginInfoResp)) {
                    routeLoginResult(loginInfoResp);
                }
                mvLoginView.setLoginSuccess(WinvestServicesValidatorManager.isSuccessStatus(loginInfoResp));
                mvLoginView.afterSubmit(loginInfoResp);
            }
        });
    }

    /**
     * Hook called by the polling handler once the OTP is confirmed on the server. Subclasses may
     * override it to change what follows. By default it routes the login result like any other
     * successful login.
     */
    protected void doOtpVerSuccess(LoginInfoResp resp) {
        routeLoginResult(resp);
    }

    /**
     * Direct PIN login on the V1 channel. The challenge values (random arrays, auth key,
     * special-logon flag, 26-character random string) are copied from the pre-login response when
     * present. The RSA indicator and encrypted content are sent only when RSA info exists, while
     * the challenge always comes from ivKey. On error the view gets an empty PinLoginInfoResp
     * before afterSubmit.
     */
    public void doPinLogin(String clientID, String num, String encryptKey, String ivKey, PreLoginInfoResp preLoginInfoResp, RSAPublicKeyInfo rsaPublicKeyInfo) {
        mvView.beforeSubmit();
        PinLoginInfoReq pinLoginInfoReq = new PinLoginInfoReq();
        if (preLoginInfoResp != null) {
            pinLoginInfoReq.setPrivateRandIntArray(preLoginInfoResp.getPrivateRandIntArray());
            pinLoginInfoReq.setPublicRandIntArray(preLoginInfoResp.getPublicRandIntArray());
            pinLoginInfoReq.setKey(preLoginInfoResp.getAuthKey());
            pinLoginInfoReq.setSpecialLogon(preLoginInfoResp.getIsSpecialLogonRequired());
            pinLoginInfoReq.setRandom26Chars(preLoginInfoResp.getRandom26Chars());
        }
        pinLoginInfoReq.setChallenge(ivKey);
        if (rsaPublicKeyInfo != null) {
            pinLoginInfoReq.setRsaKeyInd(rsaPublicKeyInfo.getRSAIndicator());
            pinLoginInfoReq.setMessageContent(encryptKey);
        }
        pinLoginInfoReq.setLoginId(clientID);
        pinLoginInfoReq.setPin(num);
        pinLoginInfoReq.setLanguage(WinvestPreferenceManager.getInstance().getLanguage());
        ServletFactoryManager.getInstance().enqueue(ServerChannel.V1, "WSV1HksMobilePinLoginServlet", pinLoginInfoReq, new RequestCallback() {
            @Override
            protected void onError(UIModelBase response) {
                mvLoginView.setPinLoginInfo(new PinLoginInfoResp());
                mvLoginView.afterSubmit(response);
            }

            @Override
            protected void onSuccess(UIModelBase response) {
                PinLoginInfoResp pinLoginInfoResp = (PinLoginInfoResp) onResponseHandle(response);
                // On success the mobile number is pushed to the view first, then the PIN login
                // response and afterSubmit, so the view can show the number when handling the
                // result.
                doGetOTPMobileNo(clientID);
                mvLoginView.setPinLoginInfo(pinLoginInfoResp);
                mvLoginView.afterSubmit(pinLoginInfoResp);
            }
        });
    }

    /**
     * Starts background loads with no callbacks to the view; every failure is ignored. Spread
     * tables are requested on the Stock channel for each configured account category plus
     * SecuritiesVA. Currencies, trading dates, the market download, option items, the CNY rate for
     * HKEX and the AH data are then loaded.
     */
    public void doBackgroundLoading() {

        Logr.d("********doBackgroundLoading start************");
        //加载股票价差表
        List<AccountCategoryInfo> accountCategoryInfoList = (List<AccountCategoryInfo>) WinvestConfig.getInstance().getCompanyProperty("MultipleTradingAccountCategory");
        if (accountCategoryInfoList != null) {

            for (final AccountCategoryInfo accountCategoryInfo : accountCategoryInfoList) {

                SpreadTableEnquiryReq spreadTableEnquiryReq = new SpreadTableEnquiryReq();
                spreadTableEnquiryReq.setSpreadTableCode("");
                spreadTableEnquiryReq.setMsgMode(MsgMode.Non);
                spreadTableEnquiryReq.setAccountCategoryCode(accountCategoryInfo.getAccountCategory().getCode());
                ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileSpreadTableEnquiry", spreadTableEnquiryReq, new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase response) {
                        if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
                            SpreadTabletResp resp = (SpreadTabletResp) response;
                            // The table is stored under the category parsed from the response's
                            // own code, not the one requested, so the map key follows what the
                            // server returns.
                            RuntimeData.getInstance().updateSpreadTable(AccountCategory.getAccountCategory(resp.getAccountCategoryCode()), resp);
                        }
                    }
                });
            }
            // The extra SecuritiesVA request sits inside the null check. With no
            // MultipleTradingAccountCategory list configured, no spread table is requested at all.
            SpreadTableEnquiryReq spreadTableEnquiryReq = new SpreadTableEnquiryReq();
            spreadTableEnquiryReq.setSpreadTableCode("");
            spreadTableEnquiryReq.setMsgMode(MsgMode.Non);
            spreadTableEnquiryReq.setAccountCategoryCode(AccountCategory.SecuritiesVA.getCode());
            ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileSpreadTableEnquiry", spreadTableEnquiryReq, new RequestCallback() {
                @Override
                protected void onSuccess(UIModelBase response) {
                    if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
                        SpreadTabletResp resp = (SpreadTabletResp) response;
                        RuntimeData.getInstance().updateSpreadTable(AccountCategory.getAccountCategory(resp.getAccountCategoryCode()), resp);
                    }
                }
            });
        }

        //加载货币
        loadQueryCurrency();
        //后台加载所有的trading date
        loadTradeDates();
        //后台download所有的产品到本地
        loadDownloadMarket();
        //后台加载option items
        queryOptionItems();
        //后台获取 人名币牌价
        MDSManager.getInstance().getCurrencyRate(MarketID.HKEX, "CNY", null);
        //后台download H股和A股的ahmap数据
        MDSManager.getInstance().downloadAH(mvWinvestPreferenceManager.getMarketID());

        Logr.d("********doBackgroundLoading end************");

    }

    /**
     * Reads the mobile number from the default channel's LoginManager and passes it to the view.
     */
    public void doGetOTPMobileNo(String clientID) {

        mvLoginView.setMobileNo(LoginManager.Instance(mvDefaultChannel).getMobileNo());
    }

    /**
     * Works out the iToken or two-factor status before login. isPrimary is reset to false first.
     * With ITokenEnable set, the stored token info and device id are sent to queryITokenInfo and
     * TokenInfoCallback handles the result. Otherwise, when two-factor and its combined key are
     * both enabled, a device check runs. In the remaining case a synthetic success ends the submit
     * without calling initITokenActivateStatus.
     */
    public void doQueryTokenStatusInfo(String extAcctNo, String dan, String userAcctNo) {
        mvView.beforeSubmit();
        boolean iTokenEnable = (boolean) WinvestConfig.getInstance().getCompanyProperty("ITokenEnable");
        boolean TFAEnable = (boolean) WinvestConfig.getInstance().getCompanyProperty("TFAEnable");
        // The key is built by concatenation, so the property looked up is TFAEnableITokenEnable.
        boolean TFAandITokenEnable = (boolean) WinvestConfig.getInstance().getCompanyProperty("TFAEnable" + "ITokenEnable");
        WinvestConfig.getInstance().setIsPrimary(false);
        if (iTokenEnable) {
            ITokenInfo iTokenInfo = tokenManager.getTokenInfo("");
            //用户账号
            String userAccountNo = iTokenInfo.getUserAccountNo();
            queryITokenInfo(GetTokenInfoActionType.Action_AccountNumber, userAccountNo, "", "", tokenManager.getITokenDeviceId(), "MBK",
                    new TokenInfoCallback(this, extAcctNo, iTokenInfo, dan));
        } else {
            if (TFAEnable && TFAandITokenEnable) {//iToken 优先
                doOtpDeviceChecker(extAcctNo, dan, userAcctNo, new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase resp) {
                        OTPDeviceCheckerResp otpDeviceCheckerResp = (OTPDeviceCheckerResp) onResponseHandle(resp, false);
                        TokenInstanceInfoResp tokenInstanceInfoResp = null;
                        ITokenActiveStatus activeStatus = ITokenActiveStatus.None;

                        if (WinvestServicesValidatorManager.isSuccessStatus(otpDeviceCheckerResp)) {
                            // A live device resets the stored PIN error count to 0 and reports
                            // Activated, with a token instance carrying only the external account
                            // number.
                            if (!otpDeviceCheckerResp.isTokenTerminated()) {
                                mvWinvestPreferenceManager.setITokenPinErrorTimes(0);
                                activeStatus = ITokenActiveStatus.Activated;
                                tokenInstanceInfoResp = new TokenInstanceInfoResp();
                                tokenInstanceInfoResp.setExtAcctNo(extAcctNo);
                            } else {
                                //判断是否已注册2FA
                                boolean isTFAReg = isTFAReg(extAcctNo, dan);
                                if (isTFAReg) {
                                    // Clears the stored account info for this account and dan,
                                    // setting both flags to N and the remaining fields to null,
                                    // before blanking the saved token PIN and DAN and removing the
                                    // stored account entry.
                                    updateAccountInfo(extAcctNo, dan, "N", "N", null, null, null, null, null, null);
                                    mvWinvestPreferenceManager.setTokenPin(extAcctNo, dan, "");
                                    mvWinvestPreferenceManager.setTokenDAN(extAcctNo, dan, "");
                                    //清除存储的账号信息
                                    clearStoreAccountInfo(extAcctNo, dan, false);
                                }
                                Logr.d("doPreLoginInfo deactivate 2faIToken " + extAcctNo);
                            }
                            // isPrimary is taken from the response only on success. On a failed
                            // status it keeps the false set at the start.
                            WinvestConfig.getInstance().setIsPrimary(otpDeviceCheckerResp.isPrimary());
                        }
                        // The status defaults to None, so a failed device check reports None with
                        // a null token instance before afterSubmit.
                        mvLoginView.initITokenActivateStatus(activeStatus, tokenInstanceInfoResp);
                        mvLoginView.afterSubmit(otpDeviceCheckerResp);
                    }
                });
            } else {
                UIModelBase otpDeviceCheckerResp = new OTPDeviceCheckerResp();
                otpDeviceCheckerResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
                mvLoginView.afterSubmit(otpDeviceCheckerResp);
            }
        }
    }


    /**
     * iToken login. It resets the same temporary state as the password login, then runs
     * queryAppParam keyed by dan, so push registration uses dan as its client id. PreLoginCallback
     * builds and sends the actual login with the pre-login data, push id and device id.
     */
    public void doAuthITokenLogin(final boolean updateAuthType, final String dan, final String pushID, final String userAccountNo, final String iTokenDeviceId, final PreLoginInfoResp preLoginInfoResp) {
        mvView.beforeSubmit();
        WinvestConfig.getInstance().setInvalidPopup(false);
        WinvestConfig.getInstance().setTemCIF("");
        WinvestConfig.getInstance().setMobileNo("");
        WinvestConfig.getInstance().setTmpNeedChangePassword(false);
        WinvestConfig.getInstance().setTmpPasswordExpired(false);
        WinvestConfig.getInstance().setTmpTradingAccSeq("");
        LoginManager.Instance(mvDefaultChannel).setLoginCompleted(false);
        LoginManager.Instance(ServerChannel.CMS).setLoginCompleted(false);
        MDSManager.getInstance().setLoginCompleted(false);
        //设置AIF 为空
        LoginManager.Instance(mvDefaultChannel).setAIF("");
        WinvestConfig.getInstance().setReminderPopupAlert(false);
        Logr.v("**clear session before login***");
        LoginManager.Instance(mvDefaultChannel).clearCache();
        //是否需要掉APP Param 接口
        queryAppParam(dan, new PreLoginCallback(this, userAccountNo, dan, preLoginInfoResp, updateAuthType, pushID, iTokenDeviceId));
    }

    /**
     * PIN login through LoginManager.authLoginAsyn after the usual state reset and queryAppParam
     * keyed by userId. The request is built like doPinLogin, plus the stored push id as
     * registration number, the channel id, action Pin and login method A. A reply with an OTP
     * ticket opens an OTP dialog unless an external password change is required; a reply without
     * one is routed directly.
     */
    public void doAuthPinLogin(final String userId, final String dan, final String pin, String messageContentWithExp,
                               String Poly26Chars, final PreLoginInfoResp preLoginInfoResp, RSAPublicKeyInfo rsaPublicKeyInfo) {
        mvView.beforeSubmit();
        LoginManager.Instance(mvDefaultChannel).setLoginCompleted(false);
        LoginManager.Instance(ServerChannel.CMS).setLoginCompleted(false);
        WinvestConfig.getInstance().setInvalidPopup(false);
        WinvestConfig.getInstance().setTemCIF("");
        WinvestConfig.getInstance().setMobileNo("");
        WinvestConfig.getInstance().setTmpNeedChangePassword(false);
        WinvestConfig.getInstance().setTmpPasswordExpired(false);
        WinvestConfig.getInstance().setTmpTradingAccSeq("");
        MDSManager.getInstance().setLoginCompleted(false);
        //设置AIF 为空
        LoginManager.Instance(mvDefaultChannel).setAIF("");
        WinvestConfig.getInstance().setReminderPopupAlert(false);
        Logr.v("**clear session before login***");
        LoginManager.Instance(mvDefaultChannel).clearCache();

        //是否需要掉APP Param 接口
        queryAppParam(userId, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase resp) {
                String regType = (String) WinvestConfig.getInstance().getCompanyProperty("RegType");
                PinLoginInfoReq pinLoginInfoReq = new PinLoginInfoReq();
                // The registration number is the push id stored for this user, unlike the password
                // flows that send the device id.
                pinLoginInfoReq.setRegNumber(mvWinvestPreferenceManager.getStorePushID(userId));
                pinLoginInfoReq.setRegType(regType);
                pinLoginInfoReq.setChannelID((String) WinvestConfig.getInstance().getCompanyProperty("ChannelID"));
                pinLoginInfoReq.setUserId(userId);
                String loginId = dan;
                String pin1 = pin;
                if (preLoginInfoResp != null) {
                    pinLoginInfoReq.setPrivateRandIntArray(preLoginInfoResp.getPrivateRandIntArray());
                    pinLoginInfoReq.setPublicRandIntArray(preLoginInfoResp.getPublicRandIntArray());
                    pinLoginInfoReq.setKey(preLoginInfoResp.getAuthKey());
                    pinLoginInfoReq.setSpecialLogon(preLoginInfoResp.getIsSpecialLogonRequired());
                    pinLoginInfoReq.setRandom26Chars(preLoginInfoResp.getRandom26Chars());
                }
                pinLoginInfoReq.setChallenge(Poly26Chars);
                if (rsaPublicKeyInfo != null) {
                    pinLoginInfoReq.setRsaKeyInd(rsaPublicKeyInfo.getRSAIndicator());
                    pinLoginInfoReq.setMessageContent(messageContentWithExp);
                }
                pinLoginInfoReq.setLoginId(loginId);
                pinLoginInfoReq.setPin(pin1);

                pinLoginInfoReq.setLoginAction(AuthLoginAction.Pin);
                pinLoginInfoReq.setLoginMethod("A");
                pinLoginInfoReq.setLanguage(WinvestPreferenceManager.getInstance().getLanguage());

                LoginManager.Instance(mvDefaultChannel).authLoginAsyn(pinLoginInfoReq, new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase resp) {
                        Logr.d("********do ws login end************");
                        LoginInfoResp clientInfo = (LoginInfoResp) onResponseHandle(resp);

                        if (WinvestServicesValidatorManager.isSuccessStatus(clientInfo)) {
                            // The registration document details are stored from every successful
                            // reply, with or without an OTP ticket, for later steps to read from
                            // WinvestConfig.
                            WinvestConfig.getInstance().setTmpRegDocId(clientInfo.getRegDocId());
                            WinvestConfig.getInstance().setTmpRegDocType(clientInfo.getRegDocType());
                            WinvestConfig.getInstance().setTmpRegDocIssueCountry(clientInfo.getRegDocIssueCountry());
                            if (!Utils.isNullOrEmpty(clientInfo.getOtpTicket())) {
                                WinvestConfig.getInstance().setTemCIF(clientInfo.getCIF());
                                WinvestConfig.getInstance().setMobileNo(clientInfo.getMobile());
                                WinvestConfig.getInstance().setTmpNeedChangePassword(clientInfo.getNeedChangePassword());
                                WinvestConfig.getInstance().setTmpPasswordExpired(clientInfo.getPasswordExpired());
                                WinvestConfig.getInstance().setTmpTradingAccSeq(clientInfo
                                        .getTradingAccSeq());
                                BaseNewActivity activity = (BaseNewActivity) mvView;
                                // With PasswordExpiredDialogCommonStyle false and
                                // needChangePassword true, the view is told to run an external
                                // password change and no OTP dialog opens. With the property true,
                                // the OTP dialog is shown even when a password change is needed.
                                if (!(boolean) WinvestConfig.getInstance().getCompanyProperty("PasswordExpiredDialogCommonStyle") && clientInfo.getNeedChangePassword()) {
                                    mvLoginView.setLoginSuccess(false);
                                    mvLoginView.setExternalPasswordChange(true);
                                    mvLoginView.afterSubmit(clientInfo);
                                    // Returning here skips the afterSubmit at the end of the
                                    // callback, so the view gets exactly one afterSubmit on this
                                    // branch.
                                    return;
                                } else {
                                    // A local dialog, not mvOtpDialog, so the SMS retriever
                                    // callbacks and the polling handler do not act on it.
                                    final AbsOtpCodeDialog otpDialog = ApplicationDialogFactory.getOtpInputDialog(activity, clientInfo.getClientId(), clientInfo.getOtpTicket());
                                    otpDialog.setDismissListener(new IDialogDismissListener() {
                                        @Override
                                        public void onAfterDismiss(DialogType type, Object dialogResult) {
                                            if (DialogType.OTP_INPUT_DIALOG == type) {
                                                if (dialogResult instanceof String) {
                                                    String result = (String) dialogResult;
                                                    // An empty dialog result means the user cancelled.
                                                    // The three completion flags cleared at the start
                                                    // are set true again and the login is reported as
                                                    // failed.
                                                    if (Utils.isNullOrEmpty(result)) {
                                                        //用户主动取消OTP弹出框
                                                        LoginManager.Instance(mvDefaultChannel).setLoginCompleted(true);
                                                        LoginManager.Instance(ServerChannel.CMS).setLoginCompleted(true);
                                                        MDSManager.getInstance().setLoginCompleted(true);
                                                        mvLoginView.setLoginSuccess(false);
                                                        mvLoginView.afterSubmit(clientInfo);
                                                    } else {

                                                        String otpCode = Utils.trim(otpDialog.getInputText());
                                                        // An empty trimmed input does nothing at all. The
                                                        // dialog result is ignored and the dialog state is
                                                        // left as it is.
                                                        if (!Utils.isNullOrEmpty(otpCode)) {
                                                            // After too many wrong codes the dialog is closed,
                                                            // the completion flags are restored, the cache is
                                                            // cleared and the login fails. No further validation
                                                            // request is sent.
                                                            if (otpDialog.isMaxOTPError()) {
                                                                Logr.d("max otp retry error");
                                                                ToastUtils.showToast(mvLanguageManager.getLabel("label_otp_maxtry_error"));
                                                                otpDialog.dismiss();
                                                                LoginManager.Instance(mvDefaultChannel).setLoginCompleted(true);
                                                                LoginManager.Instance(ServerChannel.CMS).setLoginCompleted(true);
                                                                MDSManager.getInstance().setLoginCompleted(true);
                                                                LoginManager.Instance(mvDefaultChannel).clearCache();
                                                                mvLoginView.setLoginSuccess(false);
                                                                mvLoginView.afterSubmit(clientInfo);
                                                            } else {
                                                                // The confirm button is disabled while the
                                                                // validation request is in flight to block a second
                                                                // submission, and is re-enabled when any response
                                                                // arrives.
                                                                otpDialog.setConfirmButtonEnable(false);
                                                                LoginWVSCTManager.getInstance().otpValidLogin(clientInfo.getLoginID(), clientInfo.getClientId(), result, otpCode, new RequestCallback() {
                                                                    @Override
                                                                    protected void onSuccess(UIModelBase resp) {
                                                                        LoginInfoResp loginInfoResp = (LoginInfoResp) onResponseHandle(resp);
                                                                        // The dialog's OTP count is updated from every
                                                                        // response, successful or not, before the status
                                                                        // decides whether to dismiss and route.
                                                                        otpDialog.updateValidOTPCount(loginInfoResp);
                                                                        otpDialog.setConfirmButtonEnable(true);
                                                                        if (WinvestServicesValidatorManager.isSuccessStatus(loginInfoResp)) {
                                                                            otpDialog.dismiss();
                                                                            routeLoginResult(loginInfoResp);
                                                                        }
                                                                        mvLoginView.afterSubmit(loginInfoResp);
                                                                    }
                                                                });
                                                            }
                                                        }

                                                    }
                                                }
                                            }
                                        }
                                    });
                                    // The Android dismiss callback does nothing here; every
                                    // outcome is handled by the dialog-type listener above.
                                    otpDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                        }
                                    });
                                    otpDialog.show();
                                    mvLoginView.doOTPValid(clientInfo);
                                }
                            } else {
                                routeLoginResult(clientInfo);
                            }
                        } else {
                            mvLoginView.setLoginSuccess(false);
                        }
                        // Runs on every path except the early return, including right after the
                        // OTP dialog is shown. The view therefore ends its submit while the OTP
                        // step is still pending.
                        mvLoginView.afterSubmit(clientInfo);
                    }
                });
            }
        });
    }

    /**
     * Fetches the contact email for an account from the V1 channel. Errors are silently ignored,
     * and only a successful status sets the email on the view.
     */
    public void doGetContactEmail(String userAccountNo) {
        GetAuthAccountInfoReq getAuthAccountInfoReq = new GetAuthAccountInfoReq();
        getAuthAccountInfoReq.setUserAccountNo(userAccountNo);
        getAuthAccountInfoReq.setLanguage(WinvestPreferenceManager.getInstance().getLanguage());
        ServletFactoryManager.getInstance().enqueue(ServerChannel.V1, "WSV1HksMobileGetContactEmailServlet", getAuthAccountInfoReq, new RequestCallback() {
            @Override
            protected void onError(UIModelBase resp) {
            }

            @Override
            protected void onSuccess(UIModelBase resp) {
                GetAuthAccountInfoResp getAuthAccountInfoResp = (GetAuthAccountInfoResp) onResponseHandle(resp);
                if (WinvestServicesValidatorManager.isSuccessStatus(getAuthAccountInfoResp)) {
                    mvLoginView.setContactEmail(getAuthAccountInfoResp.getEmailAddress());
                }
            }
        });
    }

    /**
     * Single sign-on login. An empty token is logged and returns without touching the view.
     * Otherwise the temporary state is reset as in the password login and queryAppParam runs keyed
     * by the token. The LoginReq then carries the token, a fresh random login UID and the Pin
     * action, and is sent through the blocking login call on a background task.
     */
    public void doSSOLoginBy(final String ssoToken, String deviceCode) {
        if (Utils.isNullOrEmpty(ssoToken)) {
            Logr.v("**doSSOLoginBy have not ticket***");
            return;
        }
        LoginManager.Instance(mvDefaultChannel).setLoginCompleted(false);
        LoginManager.Instance(ServerChannel.CMS).setLoginCompleted(false);
        WinvestConfig.getInstance().setInvalidPopup(false);
        WinvestConfig.getInstance().setTemCIF("");
        WinvestConfig.getInstance().setMobileNo("");
        WinvestConfig.getInstance().setTmpNeedChangePassword(false);
        WinvestConfig.getInstance().setTmpPasswordExpired(false);
        WinvestConfig.getInstance().setTmpTradingAccSeq("");
        MDSManager.getInstance().setLoginCompleted(false);
        WinvestConfig.getInstance().setReminderPopupAlert(false);
        //设置AIF 为空
        LoginManager.Instance(mvDefaultChannel).setAIF("");
        Logr.v("**clear session before login***:" + mvDefaultChannel);
        LoginManager.Instance(mvDefaultChannel).clearCache();
        mvLoginView.beforeSubmit();
        //是否需要掉APP Param 接口
        queryAppParam(ssoToken, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase resp) {
                // beforeSubmit is called again after the app-param step, so the view is in its
                // submitting state for the login request itself.
                mvLoginView.beforeSubmit();
                AppParamInfoResp appParamInfo = (AppParamInfoResp) onResponseHandle(resp, false);
                String regType = (String) WinvestConfig.getInstance().getCompanyProperty("RegType");
                // A new random UUID per attempt, so every SSO login sends a distinct login UID.
                String loginUId = UUID.randomUUID().toString();
                //后台是否弹出登录提示信息
                boolean isLoginAlert =
                        WinvestConfig.getInstance().getOrderRequestInfoEnable("LoginAlert");
                //设置request
                final LoginReq loginReq = new LoginReq();
                loginReq.setSSOTokenCode(ssoToken);
                loginReq.setSingleSignOnPhase("Y");
                loginReq.setLoginUID(loginUId);
                loginReq.setLanguage(mvWinvestPreferenceManager.getLanguage());
                loginReq.setExternalPassword("");
                // The LoginAlert setting picks dialog messages when on and toast messages when
                // off.
                loginReq.setMsgMode(isLoginAlert ? MsgMode.Dialog : MsgMode.Toast);
                loginReq.setLoginAction(AuthLoginAction.Pin);
                String deviceId = LoginManager.Instance(mvDefaultChannel).getAppDeviceID();
                //注册推送开关打开时传送storePushId, 否则传送deviceId
                boolean isRegPush = (boolean) WinvestConfig.getInstance().getCompanyProperty("DevicePushRegEnable");
                // With DevicePushRegEnable on, the push id stored under the SSO token is sent;
                // otherwise the default channel's device id is used. The device id field itself
                // comes from WinvestConfig, a different source from the registration number's
                // device id.
                loginReq.setRegNumber(isRegPush ? mvWinvestPreferenceManager.getStorePushID(ssoToken) : deviceId);
                loginReq.setRegType(regType);
                loginReq.setDeviceID(WinvestConfig.getInstance().getAppDeviceID());
                String investorGroupID = WinvestConfig.getInstance().getInvestorGroupID();
                if (!Utils.isNullOrEmpty(investorGroupID)) {
                    loginReq.setInvestorGroupID(investorGroupID);
                }

                WinvestBackgroundTaskManager.getInstance().runTask(new Runnable() {
                    @Override
                    public void run() {
                        final LoginInfoResp resp = LoginManager.Instance(mvDefaultChannel).login(loginReq);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onResponseHandle(resp);
                                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                                    routeLoginResult(resp);
                                } else {
                                    mvLoginView.setLoginSuccess(false);
                                }
                                mvLoginView.afterSubmit(resp);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Opens the OTP dialog for a ticket-based login and starts polling the OTP status in parallel
     * with manual entry. Both clientId and ticket must be non-empty; otherwise only the
     * login-success flag is set false. The dismiss-type listener handles entered codes, while the
     * Android dismiss listener stops polling.
     */
    public void otpLoginByTicket(AuthLoginAction action, String loginId, String clientId, String ticket) {
        if (!Utils.isNullOrEmpty(clientId) && !Utils.isNullOrEmpty(ticket)) {
            boolean smsRetrieverEnable = (boolean) WinvestConfig.getInstance().getCompanyProperty("SmsRetrieverEnable");
            mvOtpDialog = ApplicationDialogFactory.getOtpInputDialog((BaseNewActivity) mvView, clientId, ticket);
            mvOtpDialog.setDismissListener(new OtpDismissListener(this, action, loginId, clientId, smsRetrieverEnable));
            mvOtpDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Any dismissal stops polling. If the default channel is not logged in by
                    // then, the view is told the login failed.
                    WinvestTimerTaskManager.getInstance().stopPolling();
                    if (!LoginManager.Instance(mvDefaultChannel).isLogin()) {
                        mvLoginView.setLoginSuccess(false);
                    }
                }
            });
            // Before the dialog appears, the view's pending submit is ended with a response
            // carrying the NoRecord status rather than a success.
            UIModelBase loginInfoResp = new LoginInfoResp();
            loginInfoResp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
            mvLoginView.afterSubmit(loginInfoResp);
            mvOtpDialog.show();
            // SMS retrieval starts only when SmsRetrieverEnable is set. onTimeout keeps restarting
            // it while the dialog stays open.
            if (smsRetrieverEnable) {
                ThirdPartySDKManager.getInstance().startSmsRetriever(this);
            }
            // isLogin is true for this path, and the flag is passed to the server enquiry on each
            // poll.
            startOtpEnquiryTask(clientId, ticket, true);
            return;
        }
        Logr.d("********otpLoginByTicket client id or ticket empty************");
        mvLoginView.setLoginSuccess(false);
    }

    /**
     * Starts a repeating task through WinvestTimerTaskManager with interval argument 3. Each run
     * sends one message to otpPollingHandler: what 1 with the response when the status is
     * successful, otherwise what 2. The server is asked only when SecuHubPollingEnable is set;
     * otherwise loginInfoResp stays null when it reaches the status check.
     */
    protected void startOtpEnquiryTask(final String clientId, final String ticket, final boolean isLogin) {
        final boolean secuHubPollingEnable = (boolean) WinvestConfig.getInstance().getCompanyProperty("SecuHubPollingEnable");
        //每3个周期轮询一次OTP状态, 结果交给otpPollingHandler处理
        WinvestTimerTaskManager.getInstance().startPolling(new Runnable() {
            @Override
            public void run() {
                LoginInfoResp loginInfoResp = null;
                if (secuHubPollingEnable) {
                    loginInfoResp = LoginWVSCTManager.getInstance().otpEnquiry(clientId, ticket, isLogin);
                    // The ticket is copied onto the enquiry response so routing in the handler
                    // gets the ticket along with the login data.
                    loginInfoResp.setOtpTicket(ticket);
                }
                Message message = new Message();
                if (WinvestServicesValidatorManager.isSuccessStatus(loginInfoResp)) {
                    message.what = 1;
                    message.obj = loginInfoResp;
                } else {
                    message.what = 2;
                }
                otpPollingHandler.sendMessage(message);
            }
        }, 3);
    }

    /**
     * Sends whether to extend the password expiry on the Stock channel, using the current client
     * id from the Stock channel's LoginManager. The response goes to the view whatever its status.
     */
    public void passwordExpireSkip(boolean extendPasswordExpiry) {
        ExtendPasswordExpiryReq req = new ExtendPasswordExpiryReq();
        req.setExtendPasswordExpiry(extendPasswordExpiry);
        req.setLanguage(mvWinvestPreferenceManager.getLanguage());
        req.setClientID(LoginManager.Instance(ServerChannel.Stock).getCurrentClientID(false));
        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileExtendPasswordExpiryServlet", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                ExtendPasswordExpiryResp resp = (ExtendPasswordExpiryResp) onResponseHandle(response);
                mvLoginView.afterSubmit(resp);
            }
        });
    }

    /**
     * Sends the disclaimer choice as Y or N, marked as an update rather than a query. The channel
     * id is sent only when isNeedChannel is true, otherwise an empty string. For agreed=true a
     * successful reply sets the preset-disclaimer flag to false and reports success; afterSubmit
     * runs either way.
     */
    public void updateDisclaimer(final boolean agreed, boolean isNeedChannel) {
        mvView.beforeSubmit();
        UpdateDisclaimerReq updateDisclaimerReq = new UpdateDisclaimerReq();
        updateDisclaimerReq.setAgreed(agreed ? "Y" : "N");
        updateDisclaimerReq.setLanguage(mvWinvestPreferenceManager.getLanguage());
        updateDisclaimerReq.setIsQuery("N");
        String channelId = (String) WinvestConfig.getInstance().getCompanyProperty("ChannelID");
        updateDisclaimerReq.setChannelID(isNeedChannel ? channelId : "");
        ServletFactoryManager.getInstance().enqueue(mvDefaultChannel, "WSMobileDisclaimerUpdateServlet",
                updateDisclaimerReq, new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase response) {
                        UpdateDisclaimerResp resp = (UpdateDisclaimerResp) onResponseHandle(response);
                        if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                            // The preset flag is the inverse of agreed, so a declined disclaimer
                            // leaves it set to true.
                            LoginWVSCTManager.getInstance().setPreSetDisclaimer(!agreed);
                            mvLoginView.setUpdateDisclaimerSuccess(true);
                        }
                        mvLoginView.afterSubmit(resp);
                    }
                });
    }

    /**
     * Requests a captcha image from the Stock channel at the given size strings, using the skin
     * constant verification_code_theme as theme. The response is handed to the view without a
     * status check, followed by afterSubmit.
     */
    public void getCaptcha(String witdh, String height) {
        mvView.beforeSubmit();

        String appTheme = SkinEngineManager.getInstance().getConstantByRscId("verification_code_theme");
        VerificationCodeReq verificationCodeReq = new VerificationCodeReq();
        verificationCodeReq.setHeigth(height);
        verificationCodeReq.setLanguage(mvWinvestPreferenceManager.getLanguage());
        verificationCodeReq.setWidth(witdh);
        verificationCodeReq.setTheme(appTheme);

        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileVerificationCodeServlet", verificationCodeReq, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                VerificationCodeResp verificationCodeResp = (VerificationCodeResp) onResponseHandle(response);
                mvLoginView.setCaptcha(verificationCodeResp);
                mvLoginView.afterSubmit(verificationCodeResp);
            }
        });
    }

    /**
     * Continues an agent login that routeLoginResult handed to the view's limited-login step, by
     * loading account detail as a normal login would.
     */
    public void doLimitedLoginSuccess(final LoginInfoResp resp) {

        mvView.beforeSubmit();
        loadAccountDetail(resp);
    }

    /**
     * Single branch point after a successful login. The category comes from the response's login
     * action, so the response must carry one. AgentLogin goes to the view's limited-login flow and
     * every other category loads account detail straight away.
     */
    final void routeLoginResult(LoginInfoResp resp) {
        AuthLoginCategory authLoginCategory = resp.getLoginAction().getCategory();
        if (authLoginCategory == AuthLoginCategory.AgentLogin) {
            mvLoginView.doLimitedLogin(resp);
        } else {
            loadAccountDetail(resp);
        }
    }

    /**
     * Applies the server's session settings, then records the login for tracing and requests
     * account detail with ClientDetailCallback. A timeout value such as 300 sets both the not-use
     * and the background-idle timeout to 300. With no timeout value the current timeouts are kept.
     */
    private void loadAccountDetail(final LoginInfoResp resp) {

        if (!Utils.isNullOrEmpty(resp) && !Utils.isNullOrEmpty(resp.getTimeoutValue())) {
            int timeout = Utils.parseInt(resp.getTimeoutValue());
            ServletFactoryManager.getInstance().setNotUseTimeOut(timeout);
            ServletFactoryManager.getInstance().setBGIdleTimeOut(timeout);
        }
        WinvestConfig.getInstance().setDaBlock(resp.isDaBlocked());
        WinvestConfig.getInstance().setDaBlockNotify(resp.isDaBlockedNotify());
        // The disclaimer preset comes from the login response here; updateDisclaimer can change it
        // later.
        LoginWVSCTManager.getInstance().setPreSetDisclaimer(resp.getShowDisclaimer());
        TraceServiceManager.getInstance()
                .addIdentifyUser(LoginManager.Instance(mvDefaultChannel).getCurrentClientID(false),
                        LoginManager.Instance(mvDefaultChannel).getCustomerInternalID());
        HashMap<String, String> map = new HashMap<>();
        map.put("account_id", LoginManager.Instance(mvDefaultChannel).getCurrentClientID(false));
        map.put("mpaas_deviceid", WinvestConfig.getInstance().getAppDeviceID());
        map.put("logon_method", resp.getLoginAction().getCode());
        // is_success is fixed to Y, because this method is reached only from the successful-login
        // paths above.
        map.put("is_success", "Y");
        TraceServiceManager.getInstance().addTrack("Logon_CurrentLogonResult", map);

        getAccountDetailInfo(new ClientDetailCallback(this, resp));
    }

    /**
     * Finishes a successful login. It stores the last user with a Base32-encoded list of the
     * client's trading accounts, logs in to CMS and the second CMS channel when supported, and
     * opens market-data connections. It then fills the supported account categories. If the
     * response has no login ID, its client id is stored in that place.
     */
    final void doLoginSuccess(final LoginInfoResp resp) {
        String loginID = resp.getLoginID();
        if (Utils.isNullOrEmpty(loginID)) {
            loginID = resp.getClientId();
            Logr.d("##### using client to instead of loginid");
        }
        String tradingAccSeq = resp.getTradingAccSeq();
        String tradingAccInfo;
        if (!Utils.isNullOrEmpty(resp.getTradingAccinfoList())) {
            ((Boolean) WinvestConfig.getInstance().getCompanyProperty("ClientIDLoginEnable")).booleanValue();
            StringBuilder builder = new StringBuilder();
            // RemovePrefix is a comma-separated list and must be configured. Each listed prefix is
            // stripped from sub-account ids before they are joined and matched.
            String[] prefixes = ((String) WinvestConfig.getInstance().getCompanyProperty("RemovePrefix")).split(",");
            boolean matched = false;
            //拼接 子账号:用户名:交易账号序号, 并找出与登录ID相符的交易账号
            for (TradingAccInfoResp tradingAccInfoResp : resp.getTradingAccinfoList()) {
                // Trading accounts that belong to other client ids are skipped, so only the
                // logged-in client's accounts appear in the stored list.
                if (!resp.getClientId().equals(tradingAccInfoResp.getClientID())) {
                    continue;
                }
                String subAccountID = AppUtils.removePrefix(prefixes, tradingAccInfoResp.getSubAccountID());
                builder.append(String.format("%s:%s:%s", subAccountID, tradingAccInfoResp.getWwwUserName(),
                        tradingAccInfoResp.getTradingAccSeq()));
                builder.append(",");
                // The first account whose stripped sub-account id or user name equals the trimmed
                // response login ID, and that has a sequence, replaces the response's trading
                // account sequence. Later matches are ignored. Matching uses the response's login
                // ID, not the client-id fallback above.
                if ((Utils.trim(resp.getLoginID()).equals(subAccountID)
                        || Utils.trim(resp.getLoginID()).equals(tradingAccInfoResp.getWwwUserName()))
                        && !matched && !Utils.isNullOrEmpty(tradingAccInfoResp.getTradingAccSeq())) {
                    tradingAccSeq = tradingAccInfoResp.getTradingAccSeq();
                    matched = true;
                }
            }
            // Removes the trailing comma. For example, two accounts give S1:u1:1,S2:u2:2 before
            // encoding.
            if (builder.length() > 1) {
                builder.deleteCharAt(builder.length() - 1);
            }
            if (!Utils.isNullOrEmpty(builder.toString())) {
                // getBytes uses the platform's default charset before Base32 encoding. An empty
                // list stores an empty string instead.
                tradingAccInfo = Base32String.encode(builder.toString().getBytes());
            } else {
                tradingAccInfo = "";
            }
        } else {
            tradingAccInfo = "";
        }
        mvWinvestPreferenceManager.storeLastUser(loginID, resp.getClientId(), resp.getLoginAction(), tradingAccSeq, tradingAccInfo);
        mvAvoidDuplicateLoginMap.clear();
        // Read once here; it decides both the provider handling in the second CMS login callback
        // and whether the direct market-data login below runs.
        final boolean mdsProviderEnable = (boolean) WinvestConfig.getInstance().getCompanyProperty("MDSProviderEnable");
        if (WinvestConfig.getInstance().isSupportCms()) {
            Logr.d("********do cms login start************");
            final LoginCmsReq loginCmsReq = new LoginCmsReq();
            loginCmsReq.setClientName(LoginManager.Instance(mvDefaultChannel).getClientName());
            loginCmsReq.setToken(LoginManager.Instance(mvDefaultChannel).getAPIAccessToken());
            loginCmsReq.setDevice(WinvestConfig.getInstance().getDeviceName());
            loginCmsReq.setLanguage(mvWinvestPreferenceManager.getLanguage());
            loginCmsReq.setInvestorCode(LoginManager.Instance(mvDefaultChannel).getInvestorGroupID());
            loginCmsReq.setNotificationType("Android");
            loginCmsReq.setNotificationToken(LoginManager.Instance(mvDefaultChannel).getAppDeviceID());
            // After the CMS login responds, the quote service list is fetched if that feature is
            // supported, and it is saved only when its status is successful.
            LoginManager.Instance(ServerChannel.CMS).loginAsyn(loginCmsReq, new RequestCallback() {
                @Override
                protected void onSuccess(UIModelBase response) {
                    if (WinvestConfig.getInstance().isSupportCmsQuoteService()) {
                        QuoteServicesReq quoteServicesReq = new QuoteServicesReq();
                        quoteServicesReq.setStatus((String) WinvestConfig.getInstance()
                                .getCompanyProperty("CMSQuoteServicesStatusValue"));
                        ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS, "CMSQuoteServicesServlet", quoteServicesReq, new RequestCallback() {
                            @Override
                            protected void onSuccess(UIModelBase response) {
                                QuoteServicesListResp quoteServicesListResp = (QuoteServicesListResp) response;
                                if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
                                    MDSManager.getInstance().saveQuoteServiceInfos(quoteServicesListResp);
                                }
                            }
                        });
                    }
                }
            });
            // The second CMS login reuses the same request object, and runs only when a servlet
            // domain is configured for TTLCMS.
            if (!Utils.isNullOrEmpty(WinvestConfig.getInstance().getServletDomain(ServerChannel.TTLCMS))) {
                final String identifierID = PackageUtils.getIdentifierID();
                LoginManager.Instance(ServerChannel.TTLCMS).loginAsyn(loginCmsReq, new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase response) {
                        if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
                            // On success with providers enabled, one connection is opened per
                            // configured provider, or a single one under the package identifier
                            // when none are listed. On success with providers disabled, nothing is
                            // opened here because the direct path below handles it.
                            if (mdsProviderEnable) {
                                Logr.d("********do login mds by cms provider************");
                                List<MarketDataProviderInfo> providerList = WinvestConfig.getInstance().getMDSProviderList();
                                if (!Utils.isNullOrEmpty(providerList)) {
                                    for (MarketDataProviderInfo providerInfo : providerList) {
                                        createNewMDSConnectToLogin(providerInfo.getProviderID(), providerInfo.getUserID(), "",
                                                LoginManager.Instance(mvDefaultChannel).getAppDeviceID(),
                                                resp.getAPIID(), resp.getEmail());
                                    }
                                } else {
                                    Logr.d("*****cms have not Provider");
                                    createNewMDSConnectToLogin(identifierID, "",
                                            LoginManager.Instance(mvDefaultChannel).getAppDeviceID(),
                                            resp.getAPIID(), resp.getEmail());
                                }
                            }
                        } else {
                            // A failed status, like the onError path below, opens one connection
                            // under the package identifier whether or not providers are enabled.
                            createNewMDSConnectToLogin(identifierID, "",
                                    LoginManager.Instance(mvDefaultChannel).getAppDeviceID(),
                                    resp.getAPIID(), resp.getEmail());
                        }
                    }

                    @Override
                    protected void onError(UIModelBase response) {
                        super.onError(response);
                        createNewMDSConnectToLogin(identifierID, "",
                                LoginManager.Instance(mvDefaultChannel).getAppDeviceID(),
                                resp.getAPIID(), resp.getEmail());
                    }
                });
            }
            Logr.d("********do cms login end************");
        } else {
            // Without CMS support, the CMS login is marked complete at once so nothing waits on
            // it.
            LoginManager.Instance(ServerChannel.CMS).setLoginCompleted(true);
        }
        if (!mdsProviderEnable) {
            // With ForceLoginEnable false and no MDS login required, each configured provider gets
            // a connection, for example two providers give two. An empty provider list gives one
            // connection using the data-feed client name. In all other cases a single connection
            // with the data-feed client name is opened.
            if (!(boolean) WinvestConfig.getInstance().getCompanyProperty("ForceLoginEnable")
                    && !MDSManager.getInstance().getLoginRequire()) {
                List<MarketDataProviderInfo> providerList = WinvestConfig.getInstance().getMDSProviderList();
                if (Utils.isNullOrEmpty(providerList)) {
                    Logr.d("********cms have not provider list************");
                    createNewMDSConnectToLogin(LoginManager.Instance(mvDefaultChannel).getDataFeedClientName(),
                            resp.getDataFeedToken(), LoginManager.Instance(mvDefaultChannel).getAppDeviceID(),
                            resp.getAPIID(), resp.getEmail());
                } else {
                    for (MarketDataProviderInfo providerInfo : providerList) {
                        createNewMDSConnectToLogin(providerInfo.getProviderID(),
                                LoginManager.Instance(mvDefaultChannel).getDataFeedClientName(), resp.getDataFeedToken(),
                                LoginManager.Instance(mvDefaultChannel).getAppDeviceID(), resp.getAPIID(), resp.getEmail());
                    }
                }
            } else {
                Logr.d("********do login mds************");
                createNewMDSConnectToLogin(LoginManager.Instance(mvDefaultChannel).getDataFeedClientName(),
                        resp.getDataFeedToken(), LoginManager.Instance(mvDefaultChannel).getAppDeviceID(),
                        resp.getAPIID(), resp.getEmail());
            }
        }
        Logr.d("********doLoginSuccess end************");
        // The flag key is built by concatenation, so the property read is
        // MultipleTradingAccountCategoryEnable.
        if ((boolean) WinvestConfig.getInstance().getCompanyProperty("MultipleTradingAccountCategory" + "Enable")) {
            List<AccountCategoryInfo> accountCategoryInfoList = (List<AccountCategoryInfo>) WinvestConfig.getInstance()
                    .getCompanyProperty("MultipleTradingAccountCategory");
            if (accountCategoryInfoList != null) {
                List<AccountCategory> categoryList = new ArrayList<>();
                for (AccountCategoryInfo accountCategoryInfo : accountCategoryInfoList) {
                    // Categories on the default channel map StockOOP to options, Future to index
                    // futures and anything else to Securities. Categories on other channels are
                    // added only for StockOOP or Future. For example, default channel Stock with a
                    // list of Stock and Future gives Securities and IndexFutures, and starts the
                    // futures download.
                    if (accountCategoryInfo.getChannel() == mvDefaultChannel) {
                        if (ServerChannel.StockOOP == accountCategoryInfo.getChannel()) {
                            categoryList.add(AccountCategory.SecuritiesOptions);
                            // Product downloads start 3000 ms later on a Handler bound to the
                            // calling thread's Looper, so they do not compete with the login work
                            // still in progress.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    RuntimeData.getInstance().downLoadStockOptions();
                                }
                            }, 3000L);
                        } else if (ServerChannel.Future == accountCategoryInfo.getChannel()) {
                            categoryList.add(AccountCategory.IndexFutures);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    RuntimeData.getInstance().downLoadFnOProducts();
                                }
                            }, 3000L);
                        } else {
                            categoryList.add(AccountCategory.Securities);
                        }
                    } else if (ServerChannel.StockOOP == accountCategoryInfo.getChannel()) {
                        categoryList.add(AccountCategory.SecuritiesOptions);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RuntimeData.getInstance().downLoadStockOptions();
                            }
                        }, 3000L);
                    } else if (ServerChannel.Future == accountCategoryInfo.getChannel()) {
                        categoryList.add(AccountCategory.IndexFutures);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RuntimeData.getInstance().downLoadFnOProducts();
                            }
                        }, 3000L);
                    }
                }
                // Replaces the supported category list, even with an empty list when no configured
                // category matched.
                WinvestConfig.getInstance().setSupportAccountCategory(categoryList);
            }
        }
    }

    /**
     * Completes a login that needs an OTP. An empty code cancels: the completion flags are
     * restored, the default channel is logged out and the view is told the login failed. Otherwise
     * otpLogin runs on a background task with the response's action, login ID and ticket, and its
     * result is routed on the UI thread or reported as a failure.
     */
    final void doOtpLogin(final LoginInfoResp resp, final String clientId, final String otp) {
        BaseNewActivity activity = (BaseNewActivity) mvView;
        if (Utils.isNullOrEmpty(otp)) {
            LoginManager.Instance(mvDefaultChannel).setLoginCompleted(true);
            LoginManager.Instance(ServerChannel.CMS).setLoginCompleted(true);
            MDSManager.getInstance().setLoginCompleted(true);
            LoginManager.Instance(mvDefaultChannel).logout();
            mvLoginView.setLoginSuccess(false);
            mvLoginView.afterSubmit(resp);
            return;
        }
        WinvestBackgroundTaskManager.getInstance().runTask(new Runnable() {
            @Override
            public void run() {
                final LoginInfoResp loginResp = LoginManager.Instance(mvDefaultChannel)
                        .otpLogin(resp.getLoginAction(), resp.getLoginID(),
                                clientId,
                                resp.getOtpTicket(),
                                otp);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (WinvestServicesValidatorManager.isSuccessStatus(loginResp)) {
                            routeLoginResult(loginResp);
                        } else {
                            // onResponseHandle runs only on the failure branch here, unlike the
                            // other login flows, which call it before checking the status.
                            onResponseHandle(loginResp);
                            mvLoginView.setLoginSuccess(false, true);
                        }
                        mvLoginView.afterSubmit(loginResp);
                    }
                });
            }
        });
    }
}
