/*
 * Keeps the login session of one server channel: the client information returned by a login call,
 * the cookie, the trading and bank account lists, and the user's current trading account choice.
 * Blocking calls (login, otpLogin, otpEnquiry) and queued calls (authLoginAsyn, otpValidLogin)
 * send a request and store a successful response; login, otpLogin, otpEnquiry and otpValidLogin
 * then copy the cookie and response to the managers of the other configured account categories and
 * notify subscribers with a message whose value is isLogin(). A login that returns an OTP ticket
 * or an OTP registration error stays open so that a later OTP call can finish it. Logout,
 * setCookie(null) and clearCache tear the state down, after which most readers return empty
 * strings, false or null, because isLogin() needs both a cookie and a session ID. Many accessors
 * lock on LoginWVSManager.class, so every instance shares that one monitor.
 */
package ttl.android.winvest.runtime;

import android.os.Handler;
import android.os.Looper;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.order.OrderTimeCheckTaskManager;
import ttl.android.winvest.model.enums.AuthLoginAction;
import ttl.android.winvest.model.enums.AuthLoginCategory;
import ttl.android.winvest.model.enums.DataFeeClientLevel;
import ttl.android.winvest.model.enums.ProductIDType;
import ttl.android.winvest.model.enums.TradingAccountType;
import ttl.android.winvest.model.req.admin.LoginReq;
import ttl.android.winvest.model.req.admin.LogoutReq;
import ttl.android.winvest.model.req.admin.OtpTicketEnquiryReq;
import ttl.android.winvest.model.req.admin.OtpTicketVerificationReq;
import ttl.android.winvest.model.req.comm.AuthLoginReq;
import ttl.android.winvest.model.ui.admin.BankAccountInfoResp;
import ttl.android.winvest.model.ui.admin.ClientInfoResp;
import ttl.android.winvest.model.ui.admin.LoginInfoResp;
import ttl.android.winvest.model.ui.admin.LoginResp;
import ttl.android.winvest.model.ui.admin.MarketDataProviderInfo;
import ttl.android.winvest.model.ui.admin.OtpTicketEnquiryResp;
import ttl.android.winvest.model.ui.admin.OtpTicketVerificationResp;
import ttl.android.winvest.model.ui.admin.QueryAccountDetailsResp;
import ttl.android.winvest.model.ui.admin.QueryClientDetailResp;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;
import ttl.android.winvest.model.ui.comm.SysReminderInfoResp;
import ttl.android.winvest.model.ui.config.AccountCategoryInfo;
import ttl.android.winvest.model.ui.portfolios.ManualCostPerShareResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.trace.TraceServiceManager;

/**
 * Abstract, with only a protected constructor. It takes the channel that every request it sends
 * goes to, except authLoginAsyn, which always posts to ServerChannel.V1.
 */
public abstract class LoginWVSManager implements ILoginManager {

    private static Object lock = new Object();
    /**
     * Per-thread guard, shared by all instances, that is set while this thread pushes state to the
     * managers of other channels. Their setLoginResp calls syncTradingAccountChannels, and their
     * clearCache fans out again, so without the flag each nested call would push back to every
     * channel. Because it is thread-local, a fan-out running on another thread is not blocked.
     */
    private static final ThreadLocal<Boolean> channelFanOut = new ThreadLocal<Boolean>();
    /**
     * Holds INotifiable<Boolean> objects, which are added only through addSubscriber.
     * CopyOnWriteArrayList iterates over a snapshot, so subscribers may add or remove themselves
     * while a notification is being delivered.
     */
    private CopyOnWriteArrayList subscribers = null;
    /**
     * The last stored login or OTP response. Null means there is no session, and most getters then
     * fall back to "" or a default value. Through syncTradingAccountChannels the same object is
     * handed to the other channel managers.
     */
    private ClientInfoResp clientInfo = null;
    /**
     * Copied from the response on every login path and by setLoginResp; clearCache leaves it
     * untouched.
     */
    private List<BankAccountInfoResp> bankAccountList;
    /**
     * Unfiltered list for all products; getTradingAccountList narrows it to this channel's product
     * each time it is read.
     */
    private List<TradingAccInfoResp> tradingAccountList;
    /**
     * Bound to the main looper so that dispatchMessage can move notifications onto the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Written only through resetSession. A null or empty list makes isLogin() false even when a
     * session ID exists.
     */
    private List<String> cookie = null;
    private String ticket = "";
    /**
     * Only logout blanks this; resetSession and clearCache keep it.
     */
    private String appDeviceID = "";
    /**
     * Blanked by logout and resetSession but not by clearCache.
     */
    private String aif = "";

    private boolean preSetDisclaimer = false;

    /**
     * True once a login attempt has ended, whether by success, by failure or by an exception in
     * login. It stays false while an OTP step is pending and is unrelated to isLogin(). It is
     * volatile because callback threads write it and other threads poll it.
     */
    private volatile boolean loginCompleted = false;

    /**
     * Read once from company properties in the constructor; a later change to those properties is
     * not seen by this instance.
     */
    private boolean loginFlagEnabled = false;

    /**
     * Only isPasswordExpired consults passwordExpiredEnabled; passwordExpiredExternal decides
     * whether both password checks read WinvestConfig temp flags or the login response.
     */
    private boolean passwordExpiredEnabled = false;
    private boolean passwordExpiredExternal = false;

    /**
     * The detail responses below are supplied by callers through setters. clientDetailsInfo drives
     * isJoinAccount, hasVATradingAccount and the VA risk getters.
     */
    private QueryAccountDetailsResp accountDetailsInfo = null;
    private ManualCostPerShareResp manualCostPerShare = null;
    private QueryClientDetailResp clientDetailsInfo = null;
    private List<SysReminderInfoResp> sysReminder = null;

    /**
     * The user's chosen trading account. Empty strings mean the default account from the login
     * response is used instead.
     */
    private String currentTradingSeq = "";
    private String currentTradingAcc = "";


    /**
     * Fixed at construction. Besides choosing where requests go, its product ID filters the
     * trading account list.
     */
    private ServerChannel serverChannel;


    @Override
    public void logout() {
        // Uses TOPIC_LOGIN as the message type that subscribers receive once the session is
        // cleared.
        logout(MessageType.TOPIC_LOGIN);
    }

    /**
     * The server request is only queued, and its result is only logged. The finally block clears
     * local state straight away, whether the request was sent, skipped or threw, so the session
     * ends locally before the server answers.
     */
    @Override
    public void logout(final MessageType type) {

        try {
            // Returns "" when isLogin() is false, so with no cookie or session ID the request is
            // skipped and only the local reset runs.
            String clientID = getCurrentClientID(false);
            // Read before the finally block blanks currentTradingSeq.
            String tradingSeq = getCurrentTradingAccSeq();

            String sessionID = getSessionID();
            if (!Utils.isNullOrEmpty(clientID) && !Utils.isNullOrEmpty(sessionID)) {
                LogoutReq req = new LogoutReq();
                req.setClientID(clientID);
                req.setTradingAccSeq(tradingSeq);
                req.setLanguage(WinvestPreferenceManager.getInstance().getLanguage());
                req.setSessionID(sessionID);

                // Agent logins must log out through the agent action, chosen from the category of
                // the stored response's login action (Pin when there is no response).
                String action = getLoginActon().getCategory() == AuthLoginCategory.AgentLogin ? "WVSMobileLogoutByAgent" : "WVSMobileLogout";

                // Asynchronous; by the time the callback runs, the fields below have already been
                // cleared.
                ServletFactoryManager.getInstance().enqueue(serverChannel, action, req, new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase data) {
                        Logr.d("*******logout ws");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logr.e("**************logout exception*****************:" + e.toString());
        } finally {
            Logr.d("*******logout ws finally");
            clientInfo = null;
            accountDetailsInfo = null;
            manualCostPerShare = null;
            clientDetailsInfo = null;
            sysReminder = null;
            cookie = null;
            ticket = "";
            aif = "";
            // appDeviceID is blanked only here; resetSession, called next, repeats most of the
            // other resets.
            appDeviceID = "";
            currentTradingSeq = "";
            currentTradingAcc = "";
            preSetDisclaimer = false;
            loginCompleted = false;
            tradingAccountList = null;
            // With a null cookie, resetSession performs the full teardown and then notifies
            // subscribers with the caller's message type.
            resetSession(null, type);
        }

    }

    protected  LoginWVSManager(ServerChannel channel)
    {
        // Each Boolean property read below must be present and Boolean, or the cast and unboxing
        // throw and no manager is created.
        this.serverChannel = channel;
        subscribers = new CopyOnWriteArrayList();

        loginFlagEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("LoginFlagEnable");
        passwordExpiredEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("PasswordExpired");
        // The key is "PasswordExpired" with "ExternalFlag" appended.
        passwordExpiredExternal = (Boolean) WinvestConfig.getInstance().getCompanyProperty("PasswordExpired".concat("ExternalFlag"));
    }


    /**
     * Rebuilds the "MultipleTradingAccountCategory" company property from the product IDs of the
     * given accounts. The IDs go into a TreeSet, which removes duplicates, and every local
     * category whose channel product is in the set is kept in local list order. For example,
     * accounts with products Stock, Stock and VA give the set {Stock, VA}, and only local
     * categories for those two products survive. A null or empty list stores an empty category
     * list.
     */
    private void updateAccountCategories(List<TradingAccInfoResp> accountList) {
        List<AccountCategoryInfo> accountCategories = new ArrayList<AccountCategoryInfo>();
        Set<ProductIDType> productIDList = new TreeSet<ProductIDType>();
        if (!Utils.isNullOrEmpty(accountList)) {
            for (TradingAccInfoResp account : accountList) {
                // Null entries are skipped rather than failing the rebuild.
                if (account == null)
                    continue;
                productIDList.add(account.getProductID());
            }

            List<AccountCategoryInfo> list = WinvestConfig.getInstance().getLocalAccountCategoryInfoList();
            // Here serverChannel is the loop's AccountCategoryInfo, not the field.
            for (AccountCategoryInfo serverChannel : list) {
                if (serverChannel == null)
                    continue;
                if (productIDList.contains(serverChannel.getChannel().getProductID()))
                    accountCategories.add(serverChannel);
            }
        }

        /** 清除期权接口授权模式缓存 */
        if (!productIDList.contains(ProductIDType.StockOptions)) {
            // This also runs when the account list is null or empty, because the product set then
            // stays empty.
            RuntimeData.getInstance().clearDownloadOOPCache();
        }

        // Replaces the previous list. syncTradingAccountChannels, resetSession and clearCache read
        // it back to find the other channels.
        WinvestConfig.getInstance().putCompanyProperty("MultipleTradingAccountCategory", accountCategories);
    }

    /**
     * Returns "" until setAccountDetailsInfo supplies details; getInvestorGroupID uses it as the
     * fallback.
     */
    private String getAccountDetailsInvestorGroupID() {
        synchronized (LoginWVSManager.class) {
            QueryAccountDetailsResp info = accountDetailsInfo;
            return info != null ? info.getInvestorGroupID() : "";
        }
    }

    /**
     * On the main thread subscribers are notified synchronously. From any other thread the call is
     * posted, so delivery happens after this method returns.
     */
    private void dispatchMessage(final MessageType type) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifySubscribers(type);
        } else {
            mainHandler.post(new Runnable() {
                public void run() {
                    notifySubscribers(type);
                }
            });
        }
    }

    /**
     * The message value is computed lazily. getMessageObject calls isLogin() each time a
     * subscriber reads it, so it reflects the state at read time, which can differ from the state
     * when the message was dispatched. Null entries are skipped.
     */
    private void notifySubscribers(final MessageType type) {
        if (!subscribers.isEmpty()) {
            IMessage<Boolean> message = new IMessage<Boolean>() {
                @Override
                public Boolean getMessageObject() {
                    return Boolean.valueOf(isLogin());
                }

                @Override
                public MessageType getMessageType() {
                    return type;
                }
            };

            for (Object obj : this.subscribers) {
                INotifiable<Boolean> notifiable = (INotifiable<Boolean>) obj;
                if (notifiable != null) {

                    notifiable.setMessage(message);

                }
            }
        }
    }

    /**
     * A non-null cookie, even an empty list, is only stored and nothing else happens. A null
     * cookie tears down the whole session: the tracking identity, cached responses, temporary
     * registration and OTP values in WinvestConfig, order time checks and over-quote consent. When
     * the default channel is Stock it also stops market data, polling and the CMS and EDDS
     * sessions. It then clears other category caches and finally notifies subscribers.
     */
    private void resetSession(List<String> cookie, MessageType type) {
        this.cookie = cookie;
        if (cookie != null)
            return;
        TraceServiceManager.getInstance().removeIdentifyUser();
        clientInfo = null;
        accountDetailsInfo = null;
        manualCostPerShare = null;
        clientDetailsInfo = null;
        sysReminder = null;
        tradingAccountList = null;
        ticket = "";
        aif = "";
        currentTradingSeq = "";
        currentTradingAcc = "";
        WinvestConfig.getInstance().setTemCIF("");
        WinvestConfig.getInstance().setMobileNo("");
        WinvestConfig.getInstance().setTmpRegDocType("");
        WinvestConfig.getInstance().setTmpRegDocId("");
        WinvestConfig.getInstance().setTmpRegDocIssueCountry("");
        WinvestConfig.getInstance().setTmpNeedChangePassword(false);
        WinvestConfig.getInstance().setTmpPasswordExpired(false);
        WinvestConfig.getInstance().setTmpTradingAccSeq("");
        WinvestConfig.getInstance().setOtpTick("");
        WinvestConfig.getInstance().setDaBlock(false);
        OrderTimeCheckTaskManager.getInstance().clearAll();
        preSetDisclaimer = false;
        loginCompleted = false;
        MDSManager.getInstance().setOverQuoteConsent("");
        // The extra shutdown runs only when Stock is the app's default channel, whatever channel
        // this instance serves.
        if (WinvestConfig.getInstance().getDefaultChannel() == ServerChannel.Stock) {
            MDSManager.getInstance().logoutMds();
            MDSManager.getInstance().stopConnect();
            MessageManager.getInstance().stopPolling();
            LoginManager.Instance(ServerChannel.CMS).logout();
            LoginManager.Instance(ServerChannel.EDDS).logout();
        }

        // The key is "MultipleTradingAccountCategory" with "Enable" appended, and the property
        // must be a non-null Boolean.
        boolean multipleEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("MultipleTradingAccountCategory".concat("Enable"));
        if (multipleEnable) {
            List<AccountCategoryInfo> list = (List<AccountCategoryInfo>) WinvestConfig.getInstance().getCompanyProperty("MultipleTradingAccountCategory");
            if (list != null) {
                for (AccountCategoryInfo info : list) {
                    // This loop has no channelFanOut guard of its own. Each target's clearCache
                    // fans out once, under the guard, and that can clear this manager's cache
                    // again, which also resets the idle-kick flag.
                    if (info.getChannel() != this.serverChannel) {
                        LoginManager.Instance(info.getChannel()).clearCache();
                    }
                }
            }
        }
        // Runs last, so subscribers that read isLogin() see the cleared state.
        dispatchMessage(type);


    }

    /**
     * First, if remote categories are enabled, recomputes the category list from this manager's
     * trading accounts, so the fan-out uses the new list. Then it gives every other category's
     * manager the current clientInfo and, when forceSyncCookie is true, the default channel's
     * cookie. The channelFanOut flag keeps the nested setLoginResp calls from fanning out again.
     */
    private void syncTradingAccountChannels(boolean forceSyncCookie) {

        boolean remoteAccCategoryEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("MultipleTradingAccountCategory".concat("RemoteAccCategoryEnable"));
        if (remoteAccCategoryEnable) {
            updateAccountCategories(this.tradingAccountList);
        }

        boolean multipleEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("MultipleTradingAccountCategory".concat("Enable"));
        if (multipleEnable) {
            List<AccountCategoryInfo> list = (List<AccountCategoryInfo>) WinvestConfig.getInstance().getCompanyProperty("MultipleTradingAccountCategory");
            if (list != null && !Boolean.TRUE.equals(channelFanOut.get())) {
                channelFanOut.set(Boolean.TRUE);
                try {
                    for (AccountCategoryInfo info : list) {
                        if (info.getChannel() != this.serverChannel) {
                            if (forceSyncCookie) {
                                // The cookie comes from the default channel's manager, not from
                                // this one. If that cookie is null, the target's setCookie runs a
                                // full resetSession, including a TOPIC_LOGIN notification.
                                LoginManager.Instance(info.getChannel()).setCookie(LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getCookie());
                            }
                            // The same response object is passed along, so later changes made
                            // through setSessionID or setUserName on one manager are visible
                            // through any manager that holds it.
                            LoginManager.Instance(info.getChannel()).setLoginResp(this.clientInfo);
                        }
                    }
                } finally {
                    // Cleared in finally so that an exception in the loop does not leave the flag
                    // set on this thread and block its later fan-outs.
                    channelFanOut.remove();
                }
            }
        }
    }

    public void addSubscriber(INotifiable<Boolean> subscriber) {
        // Null is ignored, and addIfAbsent drops a subscriber that is already registered, as
        // judged by equals.
        if (subscriber != null)
            this.subscribers.addIfAbsent(subscriber);
    }

    @Override
    public void authLoginAsyn(AuthLoginReq authReq, final RequestCallback callback) {

        // Reset first so that pollers of isLoginCompleted wait for this attempt.
        this.loginCompleted = false;
        String action = authReq.getLoginAction() == AuthLoginAction.Pin ? "WSHksMobileAuthLoginServlet" : "WSHksMobileAuthITokenLoginServlet";

        ServletFactoryManager.getInstance().enqueue(ServerChannel.V1, action, authReq, new RequestCallback() {

            @Override
            protected void onError(UIModelBase data) {

                // A transport error ends the attempt on this manager, the CMS manager and
                // MDSManager alike, and subscribers get TOPIC_LOGIN, not TOPIC_LOGIN_FAIL.
                loginCompleted = true;
                LoginManager.Instance(ServerChannel.CMS).setLoginCompleted(true);
                MDSManager.getInstance().setLoginCompleted(true);
                dispatchMessage(MessageType.TOPIC_LOGIN);

                if (callback != null) {
                    UIModelBase resp = new LoginInfoResp();
                    resp.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
                    callback.notifySuccess(resp);
                }
            }

            @Override
            protected void onSuccess(UIModelBase data) {
                // The response must be a LoginInfoResp, or the cast throws; a null response leaves
                // clientInfo null and both lists null.
                clientInfo = (LoginInfoResp) data;
                setTradingAccountList(clientInfo != null ? clientInfo.getTradingAccinfoList() : null);
                setBankAccountList(clientInfo != null ? clientInfo.getBankAccountList() : null);

                // The extra free real-time quote count falls back to 0 when there is no response.
                MDSManager.getInstance().setExtraFreeCount(clientInfo != null ? Utils.parseInt(clientInfo.getRTQExtraQuote()) : 0);
                boolean isShow = (Boolean) WinvestConfig.getInstance().getCompanyProperty("FreeRTQuoteNotifyConsentEnable");
                if (isShow) {
                    MDSManager.getInstance().setOverQuoteConsent(clientInfo != null ? clientInfo.getRTQClientConsent() : "");
                }

                // For the OTP registration status, loginCompleted stays false and the error
                // message is blanked so that an OTP step can follow. Any other failure ends the
                // attempt on this manager, the CMS manager and MDSManager, and sends
                // TOPIC_LOGIN_FAIL.
                if (!WinvestServicesValidatorManager.isSuccessStatus(clientInfo)) {
                    // 检测otp登录错误码
                    String errorCode = clientInfo != null ? clientInfo.getErrorCode() : "";
                    ResponseStatus errorStatus = ResponseStatus.getResponseStatusBy(clientInfo != null ? clientInfo.getReturnCode() : "", errorCode);
                    if (ResponseStatus.SpecialError_OTPE00003 == errorStatus) {
                        Logr.d("do otp reg:" + clientInfo.getErrorMessage());
                        WinvestPreferenceManager.getInstance().setLastUser(clientInfo.getLoginID());
                        String lastClientID = clientInfo.getClientId();
                        // When the response has no client ID and "ClientIDLoginEnable" is on, the
                        // login ID stands in for it.
                        if (Utils.isNullOrEmpty(lastClientID)) {
                            boolean isClientIDLoginEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("ClientIDLoginEnable");
                            if (isClientIDLoginEnable) {
                                lastClientID = clientInfo.getLoginID();
                            }
                        }
                        if (!Utils.isNullOrEmpty(lastClientID)) {
                            // Last-user details are saved only when a client ID could be resolved.
                            WinvestPreferenceManager.getInstance().updateLastUserInfo(clientInfo.getLoginID(), lastClientID, clientInfo.getTradingAccSeq(), clientInfo.getLoginAction(), "");
                        }
                        clientInfo.setErrorMessage("");

                    } else {
                        loginCompleted = true;
                        LoginManager.Instance(ServerChannel.CMS).setLoginCompleted(true);
                        MDSManager.getInstance().setLoginCompleted(true);
                        dispatchMessage(MessageType.TOPIC_LOGIN_FAIL);
                    }

                } else {
                    WinvestPreferenceManager.getInstance().setLastUser(clientInfo.getLoginID());
                    // A non-empty OTP ticket means the login still needs an OTP step, so
                    // completion and notification are left to that later call.
                    String otpTicket = clientInfo != null ? clientInfo.getOtpTicket() : "";
                    if (!Utils.isNullOrEmpty(otpTicket)) {
                        String lastClientID = clientInfo.getClientId();
                        if (Utils.isNullOrEmpty(lastClientID)) {
                            boolean isClientIDLoginEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("ClientIDLoginEnable");
                            if (isClientIDLoginEnable) {
                                lastClientID = clientInfo.getLoginID();
                            }
                        }

                        if (!Utils.isNullOrEmpty(lastClientID)) {
                            WinvestPreferenceManager.getInstance().updateLastUserInfo(clientInfo.getLoginID(), lastClientID, clientInfo.getTradingAccSeq(), clientInfo.getLoginAction(), "");
                        }
                    } else {
                        loginCompleted = true;
                        dispatchMessage(MessageType.TOPIC_LOGIN);
                    }

                }

                // The caller gets the raw response in every success branch, after state has been
                // updated and the message dispatched.
                RequestCallback callback2 = callback;
                if (callback2 != null) {
                    callback2.notifySuccess(data);
                }
            }
        });

    }


    @Override
    public void clearCache() {
        clientInfo = null;
        cookie = null;
        ticket = "";
        currentTradingSeq = "";
        currentTradingAcc = "";
        preSetDisclaimer = false;
        loginCompleted = false;
        accountDetailsInfo = null;
        manualCostPerShare = null;
        clientDetailsInfo = null;
        WinvestConfig.getInstance().setTemCIF("");
        WinvestConfig.getInstance().setMobileNo("");
        WinvestConfig.getInstance().setTmpRegDocType("");
        WinvestConfig.getInstance().setTmpRegDocId("");
        WinvestConfig.getInstance().setTmpRegDocIssueCountry("");
        WinvestConfig.getInstance().setIdleKick(false);
        WinvestConfig.getInstance().setTmpNeedChangePassword(false);
        WinvestConfig.getInstance().setTmpPasswordExpired(false);
        WinvestConfig.getInstance().setTmpTradingAccSeq("");
        WinvestConfig.getInstance().setOtpTick("");

        boolean multipleEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("MultipleTradingAccountCategory".concat("Enable"));
        if (multipleEnable) {
            List<AccountCategoryInfo> list = (List<AccountCategoryInfo>) WinvestConfig.getInstance().getCompanyProperty("MultipleTradingAccountCategory");
            // The guard lets the first clearCache on a thread fan out to every other category. The
            // clearCache calls it triggers, including one back on this instance through another
            // manager, clear only themselves.
            if (list != null && !Boolean.TRUE.equals(channelFanOut.get())) {
                channelFanOut.set(Boolean.TRUE);
                try {
                    for (AccountCategoryInfo info : list) {
                        if (info.getChannel() != this.serverChannel) {
                            LoginManager.Instance(info.getChannel()).clearCache();
                        }
                    }
                } finally {
                    channelFanOut.remove();
                }
            }
        }


    }

    @Override
    public String doMaskAccountID(boolean mask, String accID) {
        if (mask && !Utils.isNullOrEmpty(accID)) {
            String remove_prefix = (String) WinvestConfig.getInstance().getCompanyProperty("DisplayAccountStyle".concat("RemovePrefix"));
            if (!Utils.isNullOrEmpty(remove_prefix)) {
                String[] arr = remove_prefix.split(",");
                for (String prefix : arr) {
                    if (accID.startsWith(prefix)) {
                        accID = accID.substring(prefix.length());
                        break;
                    }
                }
            }

            // Full display returns the ID after prefix removal, with no masking.
            boolean displayFull = (Boolean) WinvestConfig.getInstance().getCompanyProperty("DisplayAccountStyle".concat("DisplayFull"));
            if (displayFull) {
                return accID;
            }

            int maskCount = (Integer) WinvestConfig.getInstance().getCompanyProperty("DisplayAccountStyle".concat("MaskCountExceptLast"));
            int ignoreLast = (Integer) WinvestConfig.getInstance().getCompanyProperty("DisplayAccountStyle".concat("ExceptLast"));
            boolean isNewStyleEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("DisplayAccountStyle".concat("Enable"));
            if (!isNewStyleEnable) {
                // Legacy style: blurString gets 3 and (length − 3) / 2, so a 9-character ID passes
                // 3 and 3; IDs of 3 characters or fewer pass 0.
                if (!WinvestPreferenceManager.getInstance().getDisplayAccID())
                    accID = Utils.blurString(accID, true, 3, accID.length() > 3 ? (accID.length() - 3) / 2 : 0);
                return accID;
            }

            String style = (String) WinvestConfig.getInstance().getCompanyProperty("DisplayAccountStyle");
            int accIDMinLength = (Integer) WinvestConfig.getInstance().getCompanyProperty("DisplayAccountStyle".concat("MinLength"));
            String divider = (String) WinvestConfig.getInstance().getCompanyProperty("DisplayAccountStyle".concat("Divider"));
            StringBuilder result = new StringBuilder();
            // String.split treats the divider as a regular expression, so the divider value has to
            // be a valid pattern that matches itself.
            String[] arr = style.split(divider);
            boolean isEnable = false;

            // Any segment containing "{" switches to template mode, in which segments are read as
            // {start,length} slices.
            for (String item : arr) {
                if (item.contains("{")) {
                    isEnable = true;
                    break;
                }
            }

            // In template mode, IDs shorter than the minimum are zero-filled up to it and then
            // blurred before slicing, so the slices can contain masked characters. With a minimum
            // of 0 or less, neither padding nor blurring happens.
            if (accIDMinLength > 0 && isEnable) {
                if (accID.length() < accIDMinLength)
                    accID = Utils.paddingFillZero(accID, accIDMinLength);

                if (!WinvestPreferenceManager.getInstance().getDisplayAccID()) {
                    accID = Utils.blurString(accID, maskCount > 0, maskCount, ignoreLast);
                }
            }

            if (!isEnable) {
                if (!WinvestPreferenceManager.getInstance().getDisplayAccID()) {
                    int showLastPart = ignoreLast;
                    if (maskCount > 0) {
                        // Picks how much of the end to leave visible. For an ID no longer than
                        // maskCount it is 0. For an ID longer than maskCount but shorter than the
                        // minimum it is half the remainder: maskCount 4, minimum 10 and an
                        // 8-character ID give (8 − 4) / 2 = 2. Otherwise it is the length minus
                        // the number in the second style segment: style "4-6" with divider "-" and
                        // a 12-character ID give 12 − 6 = 6, so the style needs at least two
                        // segments here. With maskCount 0 or less, ignoreLast is used.
                        if (accID.length() <= maskCount)
                            showLastPart = 0;
                        else if (maskCount < accID.length() && accID.length() < accIDMinLength)
                            showLastPart = (accID.length() - maskCount) / 2;
                        else
                            showLastPart = accID.length() - Utils.parseInt(arr[1]);
                    }

                    accID = Utils.blurString(accID, maskCount > 0 ? true : false, maskCount, showLastPart);
                }
                return accID;
            }

            // Each "{start,length}" segment becomes a substring from start to start + length,
            // followed by the divider. Style "{0,3}-{3,4}" with divider "-" turns "1234567" into
            // "123-4567-", and the trailing divider is removed below. Every slice must fit inside
            // the ID, or substring throws.
            for (String item : arr) {
                item = item.replace("{", "").replace("}", "");
                String[] num = item.split(",");
                int start = Utils.parseInt(num[0]);
                int end = start + Utils.parseInt(num[1]);
                result.append(accID.substring(start, end)).append(divider);
            }

            // Removes a single character, which is the whole trailing divider only when the
            // divider is one character long.
            if (result.length() > 1) {
                result.deleteCharAt(result.length() - 1);
            }
            accID = result.toString();
        }
        return accID;
    }

    @Override
    public String getAIF() {
        return this.aif;
    }

    @Override
    public String getAPIAccessToken() {
        boolean enable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("TradingAccSwitchEnable");

        String token = "";
        UIModelBase baseResp = this.clientInfo;
        if (baseResp != null && baseResp.getResponseStatus() == ResponseStatus.Success) {
            token = this.clientInfo.getAPIAccessToken();
        }

        if (!enable) {
            return token;
        }
        TradingAccInfoResp tradingAccInfoResp = getCurrentTradingAccount();
        String tmpToken = tradingAccInfoResp != null ? tradingAccInfoResp.getAPIAccessToken() : "";
        if (!Utils.isNullOrEmpty(tmpToken))
            return tmpToken;

        return token;
    }

    @Override
    public QueryAccountDetailsResp getAccountDetailsInfo() {
        return this.accountDetailsInfo;
    }

    @Override
    public String getAccountTypeStr(boolean mask) {
        String label = LanguageManager.getInstance().getLabel("label_invest_account");
        return label + " " + getCurrentTradingClientID(mask);
    }

    @Override
    public String getApiID() {
        ClientInfoResp resp = this.clientInfo;
        return resp != null ? resp.getAPIID() : "";
    }

    @Override
    public String getAppDeviceID() {
        return appDeviceID;
    }

    @Override
    public List<BankAccountInfoResp> getBankAccountList() {
        return bankAccountList;
    }

    @Override
    public String getCIF() {
        String cif = WinvestConfig.getInstance().getTemCIF();
        String loginCif = clientInfo != null ? clientInfo.getCIF() : "";
        if (Utils.isNullOrEmpty(cif)) {
            if (Utils.isNullOrEmpty(loginCif))
                cif = clientInfo != null ? clientInfo.getClientId() : "";
            else
                cif = loginCif;
        }

        return cif;
    }

    @Override
    public String getClientName() {

        ClientInfoResp resp = this.clientInfo;
        return resp != null ? resp.getFullname() : "";
    }

    @Override
    public List<String> getCookie() {
        synchronized (LoginWVSManager.class) {

            return this.cookie;
        }
    }

    @Override
    public String getCsrfToken() {
        return "";
    }

    @Override
    public String getCurrentClientID(boolean mask) {
        synchronized (LoginWVSManager.class) {
            if (isLogin()) {

                boolean enable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("TradingAccSwitchEnable");
                AuthLoginAction type = clientInfo != null ? clientInfo.getLoginAction() : AuthLoginAction.Pin;
                if (type.getCategory() == AuthLoginCategory.AgentLogin || type.getCategory() == AuthLoginCategory.JoinAccLogin || !enable)
                    return doMaskAccountID(mask, clientInfo != null && clientInfo.getResponseStatus() == ResponseStatus.Success ? Utils.trim(clientInfo.getClientId()) : "");
                return getCurrentTradingClientID(mask);
            }

            return "";
        }
    }

    @Override
    public String getCurrentSubTradingAccID(boolean mask) {
        if (!isLogin()) {
            return "";
        }
        String tmpTradingAccountID = "";
        TradingAccInfoResp tradingAccInfoResp = getCurrentTradingAccount();
        if (tradingAccInfoResp != null) {
            tmpTradingAccountID = tradingAccInfoResp.getSubAccountID();
        }

        return doMaskAccountID(mask, tmpTradingAccountID);
    }

    @Override
    public String getCurrentTradingAccInvestorTypeID() {
        TradingAccInfoResp account = getCurrentTradingAccount();
        if (account != null) {
            return account.getInvestortypeID();
        }
        return "";
    }

    @Override
    public String getCurrentTradingAccSeq() {
        synchronized (LoginWVSManager.class) {
            if (isLogin()) {
                String seq = currentTradingSeq;
                if (Utils.isNullOrEmpty(seq)) {
                    TradingAccInfoResp account = getDefaultTradingAccount();
                    seq = account == null ? "" : account.getTradingAccSeq();
                }

                return seq;
            }

            return "";
        }
    }

    @Override
    public TradingAccInfoResp getCurrentTradingAccount() {
        TradingAccInfoResp tmpTradingAccountInfo = getDefaultTradingAccount();
        List<TradingAccInfoResp> tradingAccList = getTradingAccountList(false);
        if (!Utils.isNullOrEmpty(tradingAccList)) {
            String tradingAccSeq = this.getCurrentTradingAccSeq();
            String clientID = this.getCurrentTradingClientID(false);
            if (clientID != null && tradingAccSeq != null) {
                for (TradingAccInfoResp item : tradingAccList) {
                    if (clientID.equals(item.getClientID())
                            && tradingAccSeq.equals(item.getTradingAccSeq())) {
                        tmpTradingAccountInfo = item;
                        break;
                    }
                }
            }
        }
        return tmpTradingAccountInfo;
    }

    @Override
    public String getCurrentTradingClientID(boolean mask) {
        if (!isLogin()) {
            return "";
        }

        boolean enable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("TradingAccSwitchEnable");

        if (!enable) {
            return doMaskAccountID(mask, clientInfo != null && clientInfo.getResponseStatus() == ResponseStatus.Success ? Utils.trim(clientInfo.getClientId()) : "");
        }

        synchronized (LoginWVSManager.class) {
            String tmpClientID = clientInfo != null && clientInfo.getResponseStatus() == ResponseStatus.Success ? currentTradingAcc : "";
            if (!Utils.isNullOrEmpty(tmpClientID))
                return doMaskAccountID(mask, tmpClientID);
            else if (enable) {
                TradingAccInfoResp account = getDefaultTradingAccount();
                tmpClientID = account == null ? "" : Utils.trim(account.getClientID());
            }
            return doMaskAccountID(mask, tmpClientID);
        }
    }

    @Override
    public String getCustomerInternalID() {
        return clientInfo != null ? clientInfo.getCustID() : "";
    }

    @Override
    public DataFeeClientLevel getDataFeeClientLevel() {
        return clientInfo != null ? clientInfo.getDataFeedClientLevel() : DataFeeClientLevel.UnKnow;
    }

    @Override
    public String getDataFeedClientName() {

        String dc_clientID = clientInfo != null ? clientInfo.getDataFeedClientName() : "";
        if (Utils.isNullOrEmpty(dc_clientID))
            dc_clientID = getCurrentClientID(false);
        return dc_clientID;
    }

    @Override
    public String getDefaultTradingAccSeq() {
        synchronized (LoginWVSManager.class) {
            if (isLogin()) {
                return clientInfo != null ? clientInfo.getTradingAccSeq() : "";
            }
            return "";
        }
    }

    @Override
    public TradingAccInfoResp getDefaultTradingAccount() {
        List<TradingAccInfoResp> tradingAccList = getTradingAccountList(false);
        if (!Utils.isNullOrEmpty(tradingAccList)) {
            TradingAccInfoResp tmpTradingAccountInfo = tradingAccList.get(0);
            for (TradingAccInfoResp item : tradingAccList) {
                String clientID = clientInfo != null ? Utils.trim(clientInfo.getClientId()) : "";
                String tradingAccSeq = clientInfo != null ? Utils.trim(clientInfo.getTradingAccSeq()) : "";
                if (clientID.equals(item.getClientID())
                        && tradingAccSeq.equals(item.getTradingAccSeq())) {
                    tmpTradingAccountInfo = item;
                    break;
                }
            }
            return tmpTradingAccountInfo;
        }
        return null;
    }

    @Override
    public String getEmail() {
        return clientInfo != null ? clientInfo.getEmail() : "";
    }

    @Override
    public String getInvestClassID() {
        synchronized (LoginWVSManager.class) {
            return clientInfo != null ? clientInfo.getInvestorClassID() : "";
        }
    }

    @Override
    public String getInvestorGroupID() {
        synchronized (LoginWVSManager.class) {
            String investorGroupID = "";
            TradingAccInfoResp defaultTradingAccount = getDefaultTradingAccount();
            if (defaultTradingAccount != null) {
                investorGroupID = defaultTradingAccount.getInvestorGroupID();
            }
            if (Utils.isNullOrEmpty(investorGroupID)) {
                investorGroupID = getAccountDetailsInvestorGroupID();
            }
            return investorGroupID;
        }
    }

    @Override
    public Date getLastLoginTime() {
        // The last-login time is interpreted in the company time zone; null when there is no
        // response.
        return clientInfo != null ? clientInfo.getLastLoginDateTime(WinvestConfig.getInstance().getCompanyTimeZone()) : null;
    }

    @Override
    public AuthLoginAction getLoginActon() {
        // Defaults to Pin when there is no response, which makes category checks elsewhere take
        // the non-agent path.
        return clientInfo != null ? clientInfo.getLoginAction() : AuthLoginAction.Pin;
    }

    @Override
    public List<MarketDataProviderInfo> getMDSProviderList() {
        return null;
    }

    @Override
    public ManualCostPerShareResp getManualCostPerShare() {
        return this.manualCostPerShare;
    }

    @Override
    public String getMobileNo() {
        // A mobile number set in WinvestConfig overrides the one in the login response.
        String mobileNo = WinvestConfig.getInstance().getMobileNo();
        if (Utils.isNullOrEmpty(mobileNo))
            mobileNo = clientInfo != null ? clientInfo.getMobile() : "";
        return mobileNo;
    }

    @Override
    public String getPasswordExpiredDays() {
        return clientInfo != null && !Utils.isNullOrEmpty(clientInfo.getPasswordExpiryDays()) ? clientInfo.getPasswordExpiryDays() : "0";
    }


    @Override
    public String getRegDocId() {
        String regDocId = WinvestConfig.getInstance().getTmpRegDocId();
        if (isJoinAccount() && Utils.isNullOrEmpty(regDocId)) {
            regDocId = WinvestPreferenceManager.getInstance().getIndividualClientNumber();
        }

        return regDocId;
    }

    @Override
    public String getRegDocIssueCountry() {
        return WinvestConfig.getInstance().getTmpRegDocIssueCountry();
    }

    @Override
    public String getRegDocType() {
        String regDocType = WinvestConfig.getInstance().getTmpRegDocType();
        if (isJoinAccount() && Utils.isNullOrEmpty(regDocType)) {
            regDocType = WinvestPreferenceManager.getInstance().getIndividualIDType();
        }

        return regDocType;
    }

    @Override
    public String getSTSID() {
        return clientInfo != null ? clientInfo.getSTSID() : "";
    }

    @Override
    public String getSessionID() {
        synchronized (LoginWVSManager.class) {
            return clientInfo != null ? clientInfo.getSessionID() : "";
        }
    }

    @Override
    public String getSessionName() {
        return "";
    }

    @Override
    public List<SysReminderInfoResp> getSysReminder() {
        return this.sysReminder;
    }

    @Override
    public String getTicket() {
        return this.ticket;
    }

    @Override
    public int getTimeoutValue() {
        synchronized (LoginWVSManager.class) {
            return clientInfo != null ? Utils.parseInt(clientInfo.getTimeoutValue()) : 0;
        }
    }

    @Override
    public String getToken() {
        return "";
    }

    @Override
    public String getTradingAccDisplay() {
        String look = LanguageManager.getInstance().getLabel("label_invest_account");
        return String.format("%s  %s", look, getCurrentSubTradingAccID(true));
    }

    @Override
    public String getTradingAccSeq() {
        synchronized (LoginWVSManager.class) {
            String tradingSeq;
            boolean enable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("TradingAccSwitchEnable");
            AuthLoginAction type = clientInfo != null ? clientInfo.getLoginAction() : AuthLoginAction.Pin;
            if (type.getCategory() == AuthLoginCategory.AgentLogin || type.getCategory() == AuthLoginCategory.JoinAccLogin || !enable)
                tradingSeq = clientInfo != null && clientInfo.getResponseStatus() == ResponseStatus.Success
                        ? Utils.trim(clientInfo.getTradingAccSeq()) : "";
            else
                tradingSeq = getCurrentTradingAccSeq();

            return tradingSeq;
        }
    }

    @Override
    public String getTradingAccSeqByInvestType(String investorTypeID) {
        synchronized (LoginWVSManager.class) {
            if (isLogin()) {
                String localSeq = "";
                List<TradingAccInfoResp> tradingAccList = getTradingAccountList(false);
                if (!Utils.isNullOrEmpty(tradingAccList)) {
                    for (TradingAccInfoResp item : tradingAccList) {
                        if (investorTypeID.equals(item.getInvestortypeID())) {
                            localSeq = item.getTradingAccSeq();
                            break;
                        }
                    }

                }
                return localSeq;
            }
            return "";
        }

    }

    @Override
    public TradingAccountType getTradingAccType() {
        synchronized (LoginWVSManager.class) {
            return clientInfo != null ? clientInfo.getAccountType() : TradingAccountType.UnKnow;
        }
    }

    @Override
    public List<TradingAccInfoResp> getTradingAccountList(boolean activeOnly) {
        List<TradingAccInfoResp> localList = tradingAccountList;
        if (!Utils.isNullOrEmpty(localList)) {
            localList = new ArrayList<TradingAccInfoResp>();
            for (TradingAccInfoResp accResp : tradingAccountList) {
                if ((serverChannel.getProductID() == accResp.getProductID()
                        || (serverChannel.getProductID() == ProductIDType.Stock && accResp.getProductID() == ProductIDType.VA)
                        || accResp.getProductID() == ProductIDType.UnKnow)
                        && !WinvestConfig.getInstance().checkIsHideInvestorType(accResp.getInvestortypeID())
                        && (!activeOnly || accResp.isActive())) {
                    localList.add(accResp);
                }

            }
        }
        return localList;
    }

    @Override
    public String getUserID() {
        synchronized (LoginWVSManager.class) {
            return clientInfo != null ? clientInfo.getUserID() : "";
        }
    }

    @Override
    public String getUserName() {
        return clientInfo != null ? clientInfo.getUsername() : "";
    }


    @Override
    public String getVARiskLevel() {
        return clientDetailsInfo != null ? clientDetailsInfo.getRiskLevel() : "0";
    }

    @Override
    public String getVARiskLongRPQExpiryDate() {
        return clientDetailsInfo != null ? clientDetailsInfo.getRiskLongRPQExpiryDate() : "";
    }

    @Override
    public boolean hasTradingAcc() {
        if (!isLogin()) {
            return false;
        }

        String sessionID = getSessionID();
        String accName = getCurrentClientID(false);
        return !Utils.isNullOrEmpty(sessionID) || !Utils.isNullOrEmpty(accName);
    }

    @Override
    public boolean hasVATradingAccount() {
        return clientDetailsInfo != null ? clientDetailsInfo.hasVATradingAccount() : false;
    }

    @Override
    public boolean isEnableMargin() {
        synchronized (LoginWVSManager.class) {
            return clientInfo != null ? clientInfo.isEnabledMargin() : false;
        }
    }

    @Override
    public boolean isIndividualClient() {
        synchronized (LoginWVSManager.class) {
            // Defaults to true when there is no response.
            return clientInfo != null ? clientInfo.isIndividualClient() : true;
        }
    }

    @Override
    public boolean isJoinAccount() {
        return clientDetailsInfo != null ? clientDetailsInfo.isJoinAcc() : false;
    }

    @Override
    public boolean isLogin() {
        return !Utils.isNullOrEmpty(getCookie()) && !Utils.isNullOrEmpty(getSessionID());
    }

    @Override
    public boolean isLoginCompleted() {
        return this.loginCompleted;
    }


    @Override
    public boolean isMigratedClient() {
        ManualCostPerShareResp resp = this.manualCostPerShare;
        return resp != null ? !"Y".equals(resp.getManualCostPerShareStatus()) : false;
    }

    @Override
    public boolean isNeedChangePassword() {

        if (loginFlagEnabled) {
            if (passwordExpiredExternal) {
                return WinvestConfig.getInstance().isTmpNeedChangePassword();
            } else {
                return clientInfo != null ? clientInfo.getNeedChangePassword() : false;
            }

        } else
            return false;
    }

    @Override
    public boolean isPasswordExpired() {

        if (loginFlagEnabled && passwordExpiredEnabled) {

            if (passwordExpiredExternal) {
                return WinvestConfig.getInstance().isTmpPasswordExpired();
            } else {
                return clientInfo != null ? clientInfo.getPasswordExpired() : false;
            }

        } else
            return false;
    }

    public boolean isPreSetDisclaimer() {
        return preSetDisclaimer;
    }

    @Override
    public boolean isShowDisclaimer() {

        if (loginFlagEnabled) {

            return clientInfo != null ? clientInfo.getShowDisclaimer() : false;

        } else
            return false;
    }

    @Override
    public LoginInfoResp login(LoginReq userInfo) {
        LoginInfoResp resp = null;
        try {
            String action = userInfo.getLoginAction().getCategory() == AuthLoginCategory.AgentLogin ? "WVSMobileLoginByAgent" : "WVSMobileLogin";
            resp = (LoginInfoResp) ServletFactoryManager.getInstance().execute(this.serverChannel, action, userInfo);
            clientInfo = resp;
            setTradingAccountList(resp != null ? resp.getTradingAccinfoList() : null);
            setBankAccountList(clientInfo != null ? clientInfo.getBankAccountList() : null);

            MDSManager.getInstance().setExtraFreeCount(clientInfo != null ? Utils.parseInt(clientInfo.getRTQExtraQuote()) : 0);
            boolean isShow = (Boolean) WinvestConfig.getInstance().getCompanyProperty("FreeRTQuoteNotifyConsentEnable");
            if (isShow) {
                MDSManager.getInstance().setOverQuoteConsent(clientInfo != null ? clientInfo.getRTQClientConsent() : "");
            }
            if (!WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                // Tracking event for a failed logon, carrying the user ID, device ID, logon method
                // code, "N" and the server's error message.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("account_id", userInfo.getUserId());
                params.put("mpaas_deviceid", WinvestConfig.getInstance().getAppDeviceID());
                params.put("logon_method", userInfo.getLoginAction().getCode());
                params.put("is_success", "N");
                params.put("fail_reason", clientInfo != null ? clientInfo.getErrorMessage() : "");
                TraceServiceManager.getInstance().addTrack("Logon_CurrentLogonResult", params);
                // 检测otp登录错误码
                String error_code = clientInfo != null ? clientInfo.getErrorCode() : "";
                ResponseStatus errorStatus = ResponseStatus.getResponseStatusBy(clientInfo != null ? clientInfo.getReturnCode() : "", error_code);
                if (ResponseStatus.SpecialError_OTPE00003 == errorStatus || ResponseStatus.SpecialError_HKSFOE00310 == errorStatus) {
                    Logr.d("do otp reg:" + resp.getErrorMessage());
                    WinvestPreferenceManager.getInstance().setLastUser(resp.getLoginID());
                    String lastClientID = clientInfo.getClientId();
                    if (Utils.isNullOrEmpty(lastClientID)) {
                        boolean isClientIDLoginEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("ClientIDLoginEnable");
                        if (isClientIDLoginEnable) {
                            lastClientID = clientInfo.getLoginID();
                        }
                    }
                    if (!Utils.isNullOrEmpty(lastClientID)) {
                        WinvestPreferenceManager.getInstance().updateLastUserInfo(resp.getLoginID(), lastClientID, resp.getTradingAccSeq(), resp.getLoginAction(), "");
                    }

                    // The message is blanked for HKSFOE00310 always, and for OTPE00003 only when
                    // "TFAEnable" is on; otherwise the OTPE00003 message stays for the caller to
                    // show.
                    boolean isTFAEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("TFAEnable");
                    if (isTFAEnable && ResponseStatus.SpecialError_OTPE00003 == errorStatus) {
                        resp.setErrorMessage("");
                    } else if (ResponseStatus.SpecialError_HKSFOE00310 == errorStatus) {
                        resp.setErrorMessage("");
                    }
                } else {
                    loginCompleted = true;
                    LoginManager.Instance(ServerChannel.CMS).setLoginCompleted(true);
                    MDSManager.getInstance().setLoginCompleted(true);
                    dispatchMessage(MessageType.TOPIC_LOGIN_FAIL);
                }

            } else {
                WinvestPreferenceManager.getInstance().setLastUser(resp.getLoginID());
                String otpTicket = resp.getOtpTicket();
                if (!Utils.isNullOrEmpty(otpTicket)) {
                    String lastClientID = clientInfo.getClientId();
                    if (Utils.isNullOrEmpty(lastClientID)) {
                        boolean isClientIDLoginEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("ClientIDLoginEnable");
                        if (isClientIDLoginEnable) {
                            lastClientID = clientInfo.getLoginID();
                        }
                    }

                    if (!Utils.isNullOrEmpty(lastClientID)) {
                        WinvestPreferenceManager.getInstance().updateLastUserInfo(resp.getLoginID(), lastClientID, resp.getTradingAccSeq(), resp.getLoginAction(), "");
                    }
                } else {
                    // An agent login on a mock trading account returns without completing or
                    // notifying, so the caller decides the next step.
                    if (!(userInfo.getLoginAction().getCategory() == AuthLoginCategory.AgentLogin && resp.isMockTradingAcc())) {
                        loginCompleted = true;
                        syncTradingAccountChannels(true);
                        dispatchMessage(MessageType.TOPIC_LOGIN);
                    }
                }
            }
            return resp;
        } catch (Exception e) {
            e.printStackTrace();
            // The exception is swallowed; the attempt counts as ended, and the response, if the
            // call returned before the exception, is still returned.
            loginCompleted = true;
        }

        return resp;
    }

    @Override
    public void loginAsyn(LoginReq userInfo, RequestCallback callback) {
    }

    @Override
    public void logoutAsyn(RequestCallback callback) {

    }

    public LoginInfoResp otpEnquiry(String userID, String otpTicket, boolean showResult) {

        try {
            OtpTicketEnquiryReq ticketReq = new OtpTicketEnquiryReq();
            ticketReq.setUserId(userID);
            ticketReq.setLanguage(WinvestPreferenceManager.getInstance().getLanguage());
            ticketReq.setOtpTicket(otpTicket);
            ticketReq.setShowResult(showResult);
            // The investor group comes from WinvestConfig, not from this manager's
            // getInvestorGroupID, and is sent only when non-empty.
            String investorGroupID = WinvestConfig.getInstance().getInvestorGroupID();
            if (!Utils.isNullOrEmpty(investorGroupID))
                ticketReq.setInvestorGroupID(investorGroupID);

            OtpTicketEnquiryResp resp = (OtpTicketEnquiryResp) ServletFactoryManager.getInstance().execute(this.serverChannel, "WVSMobileOtpTicketEnquiry", ticketReq);
            if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                clientInfo = resp;
                loginCompleted = true;
                WinvestConfig.getInstance().setOtpTick(otpTicket);
                setTradingAccountList(clientInfo != null ? clientInfo.getTradingAccinfoList() : null);
                setBankAccountList(clientInfo != null ? clientInfo.getBankAccountList() : null);

                MDSManager.getInstance().setExtraFreeCount(clientInfo != null ? Utils.parseInt(clientInfo.getRTQExtraQuote()) : 0);
                boolean isShow = (Boolean) WinvestConfig.getInstance().getCompanyProperty("FreeRTQuoteNotifyConsentEnable");
                if (isShow) {
                    MDSManager.getInstance().setOverQuoteConsent(clientInfo != null ? clientInfo.getRTQClientConsent() : "");
                }

                syncTradingAccountChannels(true);
                // As in login, subscribers are notified on the main thread through
                // dispatchMessage.
                dispatchMessage(MessageType.TOPIC_LOGIN);
            }

            return resp;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    @Override
    public LoginInfoResp otpLogin(AuthLoginAction loginAction, String customerId, String userID, String otpTicket, String password) {


        try {
            boolean isClientIDLoginEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("ClientIDLoginEnable");
            String clientID = isClientIDLoginEnable ? userID : customerId;

            OtpTicketVerificationReq ticketReq = new OtpTicketVerificationReq();
            ticketReq.setOtpTicket(otpTicket);
            ticketReq.setPasswordCode(password);
            ticketReq.setLanguage(WinvestPreferenceManager.getInstance().getLanguage());
            ticketReq.setUserId(customerId);
            ticketReq.setClientID(clientID);
            ticketReq.setShowResult(true);
            ticketReq.setLoginAction(loginAction);
            AuthLoginAction lastLoginAction = WinvestConfig.getInstance().getLastLoginAction();
            // When the last login was a joint-account login, the request also carries the
            // registration document ID from the default channel's manager.
            if (lastLoginAction.getCategory() == AuthLoginCategory.JoinAccLogin) {
                String lastRegDocId = LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getRegDocId();
                ticketReq.setIDNumber(lastRegDocId);
            }
            String investorGroupID = WinvestConfig.getInstance().getInvestorGroupID();
            if (!Utils.isNullOrEmpty(investorGroupID))
                ticketReq.setInvestorGroupID(investorGroupID);

            String actionServlet = loginAction.getCategory() == AuthLoginCategory.AgentLogin ? "WVSMobileAgentTicketVerificationServlet" : "WVSMobileOtpTicketVerification";

            OtpTicketVerificationResp resp = (OtpTicketVerificationResp) ServletFactoryManager.getInstance().execute(this.serverChannel, actionServlet, ticketReq);

            // The quote count and consent are applied from the response before its status is
            // checked, so they are set even on failure.
            MDSManager.getInstance().setExtraFreeCount(resp != null ? Utils.parseInt(resp.getRTQExtraQuote()) : 0);
            boolean isShow = (Boolean) WinvestConfig.getInstance().getCompanyProperty("FreeRTQuoteNotifyConsentEnable");
            if (isShow) {
                MDSManager.getInstance().setOverQuoteConsent(resp != null ? resp.getRTQClientConsent() : "");
            }
            if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                resp.setLoginID(customerId);
                clientInfo = resp;
                loginCompleted = true;
                setTradingAccountList(clientInfo != null ? clientInfo.getTradingAccinfoList() : null);
                setBankAccountList(clientInfo != null ? clientInfo.getBankAccountList() : null);
                syncTradingAccountChannels(true);

                if (loginAction.getCategory() == AuthLoginCategory.AgentLogin && resp.isMockTradingAcc()) {
                    return resp;
                }

                dispatchMessage(MessageType.TOPIC_LOGIN);
            } else {
                LoginManager.Instance(ServerChannel.CMS).setLoginCompleted(true);
                MDSManager.getInstance().setLoginCompleted(true);

            }

            return resp;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    public void otpValidLogin(final String userID, String clientID, String otpTicket, String password, final RequestCallback callback) {
        // Queued OTP verification that takes the client ID as given and sets no login action or
        // user ID on the request. Success installs and syncs like otpLogin, but calls
        // notifySubscribers directly on the callback's thread instead of posting through
        // dispatchMessage. Failure only records a tracking event, with the Pin method code. The
        // callback always gets the raw response, and transport errors arrive as an Error
        // LoginInfoResp through notifySuccess.
        OtpTicketVerificationReq ticketReq = new OtpTicketVerificationReq();
        ticketReq.setOtpTicket(otpTicket);
        ticketReq.setPasswordCode(password);
        ticketReq.setLanguage(WinvestPreferenceManager.getInstance().getLanguage());
        ticketReq.setClientID(clientID);
        ticketReq.setShowResult(true);
        String investorGroupID = WinvestConfig.getInstance().getInvestorGroupID();
        if (!Utils.isNullOrEmpty(investorGroupID))
            ticketReq.setInvestorGroupID(investorGroupID);

        ServletFactoryManager.getInstance().enqueue(serverChannel, "WVSMobileOtpTicketVerification", ticketReq, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase data) {

                OtpTicketVerificationResp resp = (OtpTicketVerificationResp) data;

                MDSManager.getInstance().setExtraFreeCount(resp != null ? Utils.parseInt(resp.getRTQExtraQuote()) : 0);
                boolean isShow = (Boolean) WinvestConfig.getInstance().getCompanyProperty("FreeRTQuoteNotifyConsentEnable");
                if (isShow) {
                    MDSManager.getInstance().setOverQuoteConsent(resp != null ? resp.getRTQClientConsent() : "");
                }

                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    resp.setLoginID(userID);
                    clientInfo = resp;
                    loginCompleted = true;
                    setTradingAccountList(clientInfo != null ? clientInfo.getTradingAccinfoList() : null);
                    setBankAccountList(clientInfo != null ? clientInfo.getBankAccountList() : null);
                    syncTradingAccountChannels(true);
                    notifySubscribers(MessageType.TOPIC_LOGIN);
                } else {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("account_id", userID);
                    params.put("mpaas_deviceid", WinvestConfig.getInstance().getAppDeviceID());
                    params.put("logon_method", AuthLoginAction.Pin.getCode());
                    params.put("is_success", "N");
                    params.put("fail_reason", resp != null ? resp.getErrorMessage() : "");
                    TraceServiceManager.getInstance().addTrack("Logon_CurrentLogonResult", params);
                }


                if (callback != null) {
                    callback.notifySuccess(data);
                }
            }

            @Override
            protected void onError(UIModelBase data) {
                super.onError(data);
                if (callback != null) {
                    UIModelBase resp = new LoginInfoResp();
                    resp.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
                    callback.notifySuccess(resp);
                }
            }
        });
    }

    public boolean removeSubscriber(INotifiable<Boolean> subscriber) {
        // Returns false for null or for a subscriber that was not registered.
        if (subscriber != null)
            return this.subscribers.remove(subscriber);
        return false;
    }

    @Override
    public String setAIF(String aif) {
        this.aif = aif;
        return aif;
    }

    @Override
    public void setAccountDetailsInfo(QueryAccountDetailsResp resp) {
        this.accountDetailsInfo = resp;
    }

    @Override
    public void setAppDeviceID(String id) {
        this.appDeviceID = id;
    }

    public void setBankAccountList(List<BankAccountInfoResp> bankAccountList) {
        this.bankAccountList = bankAccountList;
    }

    @Override
    public void setClientDetailsInfo(QueryClientDetailResp resp) {
        this.clientDetailsInfo = resp;
    }

    @Override
    public void setCookie(List<String> cookie) {
        resetSession(cookie, MessageType.TOPIC_LOGIN);
    }

    @Override
    public void setCurrentTradingAcc(String tradingAcc) {
        this.currentTradingAcc = tradingAcc;
    }

    @Override
    public void setCurrentTradingSeq(String seq) {
        this.currentTradingSeq = seq;
    }

    @Override
    public void setLoginCompleted(boolean completed) {
        this.loginCompleted = completed;
    }

    @Override
    public void setLoginResp(ClientInfoResp clientInfo) {
        synchronized (LoginWVSManager.class) {
            this.clientInfo = clientInfo;
            setTradingAccountList(clientInfo != null ? clientInfo.getTradingAccinfoList() : null);
            setBankAccountList(this.clientInfo != null ? this.clientInfo.getBankAccountList() : null);
            syncTradingAccountChannels(true);
        }
    }

    @Override
    public void setManualCostPerShare(ManualCostPerShareResp manualCostPerShare) {
        this.manualCostPerShare = manualCostPerShare;
    }


    public void setPreSetDisclaimer(boolean preSetDisclaimer) {
        this.preSetDisclaimer = preSetDisclaimer;
    }

    @Override
    public void setSessionID(String sessionID) {
        synchronized (LoginWVSManager.class) {
            if (this.clientInfo != null && !Utils.isNullOrEmpty(sessionID)) {
                Logr.d("#### have new session id");
                this.clientInfo.setSessionID(sessionID);
            }
        }
    }

    @Override
    public void setSysReminder(List<SysReminderInfoResp> sysReminder) {
        this.sysReminder = sysReminder;
    }

    @Override
    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setTradingAccountList(List<TradingAccInfoResp> tradingAccountList) {
        this.tradingAccountList = tradingAccountList;
    }

    @Override
    public void setUserName(String userName) {
        if (this.clientInfo != null) {
            this.clientInfo.setUserName(userName);
        }
    }

}
