/*
 * Holds the login session state for one server channel and answers client, account and session
 * queries from the stored login response. login() sends the request through ServletFactoryManager,
 * keeps the response and broadcasts a login or login-failure topic to subscribers on the main
 * thread. A cookie given to setCookie, together with the response's session ID, is what makes
 * isLogin() true. Trading-account lookups filter the response's account list by the channel's
 * product ID and prefer explicitly selected values over a default account. logout() or a null
 * cookie clears the state and, on the default channel, also shuts down market data, message
 * polling and the CMS and EDDS logins.
 */
package ttl.android.winvest.runtime;

import android.os.Handler;
import android.os.Looper;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.AuthLoginAction;
import ttl.android.winvest.model.enums.DataFeeClientLevel;
import ttl.android.winvest.model.enums.ProductIDType;
import ttl.android.winvest.model.enums.TradingAccountType;
import ttl.android.winvest.model.req.admin.LoginReq;
import ttl.android.winvest.model.req.admin.LogoutReq;
import ttl.android.winvest.model.req.comm.AuthLoginReq;
import ttl.android.winvest.model.ui.admin.BankAccountInfoResp;
import ttl.android.winvest.model.ui.admin.ClientInfoResp;
import ttl.android.winvest.model.ui.admin.LoginInfoResp;
import ttl.android.winvest.model.ui.admin.MarketDataProviderInfo;
import ttl.android.winvest.model.ui.admin.QueryAccountDetailsResp;
import ttl.android.winvest.model.ui.admin.QueryClientDetailResp;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;
import ttl.android.winvest.model.ui.portfolios.ManualCostPerShareResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;

/**
 * Subclasses supply the server channel; it decides which trading accounts are visible and whether
 * a logout here also tears down the other services.
 */
public abstract class LoginWVFNOManager implements ILoginManager {
	private static Object lock = new Object();
	/**
	 * Copy-on-write, so notification iterates a snapshot even if observers add or remove
	 * themselves meanwhile; addIfAbsent keeps each observer in the list at most once.
	 */
	private CopyOnWriteArrayList subscribers = null;
	/**
	 * Bound to the main looper so posted notifications run on the UI thread.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Volatile so a write from one thread is seen by readers on other threads without taking a
	 * lock.
	 */
	private volatile boolean loginCompleted = false;
	/**
	 * Null means logged out; isLogin() needs it non-null and non-empty as well as a session ID.
	 */
	private List cookie	= null;
	/**
	 * Response from the last login; null before login and after logout or clearCache, and most
	 * getters then fall back to an empty string, false or UnKnow.
	 */
	private ClientInfoResp loginResp = null;
	private String aif = "";
    private String appDeviceID = "";
    /**
     * Explicit selections from setCurrentTradingSeq and setCurrentTradingAcc; an empty value means
     * the default trading account is used instead.
     */
    private String currentTradingSeq = "";
    private String currentTradingAcc = "";
    private ServerChannel serverChannel = null;

    protected LoginWVFNOManager(ServerChannel channel) {
        this.serverChannel = channel;
        subscribers = new CopyOnWriteArrayList();
    }

    /**
     * Calls subscribers directly when already on the main thread and posts otherwise, so
     * subscribers are always called on the main thread.
     */
    private void dispatchMessage(final MessageType type) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifySubscribers(type);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifySubscribers(type);
                }
            });
        }
    }

    private void notifySubscribers(final MessageType type) {
        if (!subscribers.isEmpty()) {
            // The payload is read lazily: getMessageObject calls isLogin() when a subscriber asks,
            // so it reflects the state at that moment rather than at dispatch time.
            IMessage msg = new IMessage() {
                @Override
                public Boolean getMessageObject() {
                    return isLogin();
                }

                @Override
                public MessageType getMessageType() {
                    return type;
                }
            };
            // The list is raw, so each element is cast to INotifiable before it is called.
            for (Object obj : subscribers) {
                INotifiable notificationObserver = (INotifiable) obj;
                if (notificationObserver != null) {
                    notificationObserver.setMessage(msg);
                }
            }
        }
    }

    /**
     * Only a null cookie has side effects: it resets the login fields, tears down linked services
     * on the default channel and then notifies; a non-null cookie is just stored and sends no
     * message.
     */
    private void updateCookie(List cookie, MessageType type) {
        this.cookie	= cookie;

        if (cookie == null) {
            loginResp = null;
            loginCompleted = false;
            currentTradingSeq = "";
            currentTradingAcc = "";

            // Only the default channel's manager stops market data, message polling and the CMS
            // and EDDS sessions, so clearing a secondary channel leaves them running.
            if (WinvestConfig.getInstance().getDefaultChannel() == serverChannel) {
                MDSManager.getInstance().logoutMds();
                MessageManager.getInstance().stopPolling();
                LoginManager.Instance(ServerChannel.CMS).logout();
                LoginManager.Instance(ServerChannel.EDDS).logout();
            }

            dispatchMessage(type);
        }
    }

	@Override
	public String getToken() {
		return null;
	}

    @Override
	public String getMobileNo() {
		String mobileNo = "";

		if(loginResp!=null)
		{
    		mobileNo = loginResp.getMobile();
		}
		return mobileNo;
	}

	@Override
	public String getCurrentClientID(boolean needMask)
	{
		// Locks on the class object, shared by every instance of this class, so these reads are
		// serialized across channels, not per instance.
		synchronized (LoginWVFNOManager.class)
		{
			// Returns empty unless cookie and session ID are both present; even then the ID is
			// only taken from a response whose status is Success.
			if (!isLogin())
			{
				return "";
			}

			String clientID = "";

			if (loginResp!=null && loginResp.getResponseStatus() == ResponseStatus.Success)
			{
				clientID = Utils.trim(loginResp.getClientId());
			}
			// Masking rules, including prefix removal and blurring, live in doMaskAccountID.
			clientID = doMaskAccountID(needMask, clientID);
			return clientID;
		}
	}


    @Override
	public String getTradingAccSeq()
	{
		synchronized (LoginWVFNOManager.class)
		{
			String tradingAccSeq = "";

			if (loginResp!=null && loginResp.getResponseStatus() == ResponseStatus.Success)
			{
				tradingAccSeq = Utils.trim(loginResp.getTradingAccSeq());
			}
			return tradingAccSeq;
		}
	}

    @Override
	public void addSubscriber(INotifiable<Boolean> observer) {
		if (observer != null) {
			// Null observers are ignored, and adding one already present has no effect.
			subscribers.addIfAbsent(observer);
		}
	}


    @Override
	public boolean removeSubscriber(INotifiable<Boolean> observer) {
		if (observer != null) {
			return subscribers.remove(observer);
		}
		return false;
	}

    @Override
	public String getAIF() {
		return aif;
	}


    @Override
	public String setAIF(String aif) {
		this.aif = aif;
		return this.aif;
	}


    @Override
	public DataFeeClientLevel getDataFeeClientLevel() {
		// UnKnow is returned when no login response is stored.
		return (loginResp != null) ? loginResp.getDataFeedClientLevel(): DataFeeClientLevel.UnKnow;
	}


    @Override
	public void setCookie(List<String> param) {
		// Storing a cookie, together with a session ID, is what makes isLogin() true; passing null
		// logs this manager out locally and sends TOPIC_LOGIN through updateCookie.
		updateCookie(param, MessageType.TOPIC_LOGIN);


    }

	@Override
	public List<String> getCookie() {
		synchronized (LoginWVFNOManager.class)
		{
        	return cookie;
    	}
	}


    @Override
	public String getSessionID() {
		synchronized (LoginWVFNOManager.class)
		{
			return (loginResp != null)? loginResp.getSessionID(): "";
    	}

	}

    @Override
    public void setSessionID(String sessionID) {
        synchronized (LoginWVFNOManager.class)
        {
            // Keeps the current session ID when no response is stored or the new value is null or
            // empty.
            if (loginResp != null && !Utils.isNullOrEmpty(sessionID)) {
                Logr.d("#### have new session id");
                loginResp.setSessionID(sessionID);
            }
        }
    }

	@Override
	public Date getLastLoginTime() {
		return (loginResp != null)? loginResp.getLastLoginDateTime(WinvestConfig.getInstance().getCompanyTimeZone()): null;
	}

    @Override
    public String getAPIAccessToken() {
        String apiToken = "";
        // When account switching is enabled, the selected trading account's token wins; the
        // login-level token is used only if that is empty and the response status is Success.
        if((Boolean) WinvestConfig.getInstance().getCompanyProperty("TradingAccSwitchEnable")){
            TradingAccInfoResp currentTradingAccount = getCurrentTradingAccount();
            if(currentTradingAccount!=null){
                apiToken = currentTradingAccount.getAPIAccessToken();
            }
        }
        if (Utils.isNullOrEmpty(apiToken)){
            apiToken = (loginResp!=null && loginResp.getResponseStatus() == ResponseStatus.Success)?loginResp.getAPIAccessToken():"";
        }

        return  apiToken ;
	}

    @Override
    public String getEmail() {
        return (loginResp != null)?loginResp.getEmail():"";
    }

    @Override
    public String getUserName() {
        return (loginResp != null) ? loginResp.getUsername() : "";
    }

    @Override
    public void setUserName(String userName) {
        if (loginResp != null) {
            loginResp.setUserName(userName);
        }
    }

    @Override
    public String getUserID() {
        synchronized (LoginWVFNOManager.class)
        {
            return (loginResp != null) ? loginResp.getClientId() : "";
        }
    }

    @Override
    public String getClientName() {
        return (loginResp != null) ? loginResp.getFullname() : "";
    }

    @Override
    public String getCIF() {
        String temCIF = WinvestConfig.getInstance().getTemCIF();
        String cif = (loginResp != null) ? loginResp.getCIF() : "";
        // The CIF from the login response takes precedence over the temporary CIF held in
        // WinvestConfig.
        if (!Utils.isNullOrEmpty(cif)) {
            return cif;
        }
        // fall back to the temporary CIF, then to the client ID
        if (Utils.isNullOrEmpty(temCIF)) {
            temCIF = (loginResp != null) ? loginResp.getClientId() : "";
        }
        return temCIF;
    }

    @Override
    public TradingAccountType getTradingAccType() {
        synchronized (LoginWVFNOManager.class)
        {
            return (loginResp != null)? loginResp.getAccountType(): TradingAccountType.UnKnow;
        }
    }

    /**
     * These client classification answers are constants here rather than values read from the
     * login response.
     */
    @Override
    public boolean isIndividualClient() {
        return true;
    }

    @Override
    public boolean isMigratedClient() {
        return false;
    }

    @Override
    public boolean isEnableMargin() {
        return false;
    }

    @Override
    public String getSTSID() {
        return (loginResp != null) ? loginResp.getSTSID() : "";
    }

    @Override
    public void setAppDeviceID(String deviceId) {
        appDeviceID = deviceId;
    }

    @Override
    public String getAppDeviceID() {
        return appDeviceID;
    }

    @Override
    public String getInvestClassID() {
        synchronized (LoginWVSCTManager.class)
        {
            return (loginResp != null)? loginResp.getInvestorClassID(): "";
        }
    }

    @Override
    public void clearCache() {
        // Drops the stored login and trading selections and blanks the temporary registration and
        // password values in WinvestConfig; it neither notifies subscribers nor changes
        // loginCompleted.
        loginResp = null;
        cookie = null;
        currentTradingSeq = "";
        currentTradingAcc = "";

        WinvestConfig.getInstance().setTemCIF("");
        WinvestConfig.getInstance().setTmpRegDocType("");
        WinvestConfig.getInstance().setTmpRegDocId("");
        WinvestConfig.getInstance().setTmpRegDocIssueCountry("");
        WinvestConfig.getInstance().setMobileNo("");

        WinvestConfig.getInstance().setTmpNeedChangePassword(false);
        WinvestConfig.getInstance().setTmpPasswordExpired(false);
        WinvestConfig.getInstance().setTmpTradingAccSeq("");
    }

    @Override
    public void setLoginResp(ClientInfoResp loginResp) {
        synchronized (LoginWVSCTManager.class) {
            // Replaces the response that every getter reads; login() assigns the field directly
            // instead.
            this.loginResp = loginResp;
        }
    }

    @Override
    public boolean isJoinAccount() {
        return false;
    }

    @Override
    public boolean isShowDisclaimer() {
        return loginResp != null ? loginResp.getShowDisclaimer() : false;
    }

    @Override
    public boolean hasVATradingAccount() {
        return false;
    }


    /**
     * The registration document getters are fixed empty values here, whatever temporary values
     * WinvestConfig holds.
     */
    @Override
    public String getRegDocType() {
        return "";
    }

    @Override
    public String getRegDocId() {
        return "";
    }

    @Override
    public String getRegDocIssueCountry() {
        return "";
    }
    @Override
    public boolean isNeedChangePassword() {
        return (loginResp != null) ? loginResp.getNeedChangePassword() : false;
    }

    @Override
    public boolean isPasswordExpired() {
        return (loginResp != null) ? loginResp.getPasswordExpired() : false;
    }

    @Override
    public String getPasswordExpiredDays() {
        // Returns the string "0" when there is no response or its expiry value is null or empty.
        if (loginResp == null || Utils.isNullOrEmpty(loginResp.getPasswordExpiryDays())) {
            return "0";
        }

        return loginResp.getPasswordExpiryDays();
    }

    @Override
    public AuthLoginAction getLoginActon() {
        // Pin is the default action when no response is stored.
        return (loginResp != null) ? loginResp.getLoginAction() : AuthLoginAction.Pin;
    }

    @Override
    public LoginInfoResp login(LoginReq req) {
        LoginInfoResp resp = null;
        try {
            // The request runs synchronously, and its response is stored even on failure, so the
            // getters read from a failed response until the next login or logout.
            resp = (LoginInfoResp) ServletFactoryManager.getInstance().execute(serverChannel, "WVSMobileLogin", req);
            this.loginResp = resp;
            // A failed attempt is still marked completed; on the default channel the CMS and MDS
            // managers are marked completed too and TOPIC_LOGIN_FAIL is sent instead of
            // TOPIC_LOGIN.
            if (!WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                loginCompleted = true;
                if (serverChannel == WinvestConfig.getInstance().getDefaultChannel()) {
                    LoginManager.Instance(ServerChannel.CMS).setLoginCompleted(true);
                    MDSManager.getInstance().setLoginCompleted(true);
                    dispatchMessage(MessageType.TOPIC_LOGIN_FAIL);
                    return resp;
                }
            } else {
                // an OTP ticket means a second login step is still pending
                if (!Utils.isNullOrEmpty(resp != null ? resp.getOtpTicket() : "")) {
                    // loginCompleted stays false and no topic is sent while the second step is
                    // pending.
                    return resp;
                }
                loginCompleted = true;
            }
            // Reached after a success without an OTP ticket, and also after a failure on a
            // non-default channel.
            dispatchMessage(MessageType.TOPIC_LOGIN);
        } catch (Exception e) {
            // Any exception is printed and swallowed; the method then returns whatever resp holds,
            // which is null if the request itself threw.
            e.printStackTrace();
        }
        return resp;
    }

    /**
     * Returns null without sending any request.
     */
    @Override
    public LoginInfoResp otpLogin(AuthLoginAction loginAction, String userId, String password, String otp, String ticket) {
        return null;
    }

    @Override
    public List<MarketDataProviderInfo> getMDSProviderList() {
        return null;
    }

    @Override
    public String getDataFeedClientName() {
        String clientName = loginResp != null ? loginResp.getDataFeedClientName() : "";
        // Falls back to the unmasked client ID, which is itself empty when not logged in.
        return Utils.isNullOrEmpty(clientName) ? getCurrentClientID(false) : clientName;
    }

    @Override
    public QueryAccountDetailsResp getAccountDetailsInfo(){
        return null;
    }

    @Override
    public void setAccountDetailsInfo(QueryAccountDetailsResp accountDetailsResp){
        //do nothing
    }

    @Override
    public void setClientDetailsInfo(QueryClientDetailResp clientDetailsResp){
        //do nothing
    }

    /**
     * Returns null when no login response is stored, otherwise a new list of the response's
     * accounts whose product ID equals this channel's product or is UnKnow, skipping inactive ones
     * when isRetrieveActiveOnly is true. Example: accounts of this channel's product (inactive),
     * UnKnow (active) and another product give the first two, or only the UnKnow one with the
     * active-only flag.
     */
    @Override
	public List<TradingAccInfoResp> getTradingAccountList(boolean isRetrieveActiveOnly){
        List<TradingAccInfoResp> tradingAccInfoRespList = null;
        if (loginResp != null) {
            tradingAccInfoRespList = new ArrayList<TradingAccInfoResp>();
            if (!Utils.isNullOrEmpty(loginResp.getTradingAccinfoList())) {
                for (TradingAccInfoResp tradingAccInfoResp : loginResp.getTradingAccinfoList()) {
                    if (serverChannel.getProductID() == tradingAccInfoResp.getProductID() ||
                            tradingAccInfoResp.getProductID() == ProductIDType.UnKnow) {
                        if (isRetrieveActiveOnly && !tradingAccInfoResp.isActive()) {
                            continue;
                        }
                        tradingAccInfoRespList.add(tradingAccInfoResp);
                    }
                }
            }
        }
        return  tradingAccInfoRespList;
    }

    @Override
	public String getTradingAccSeqByInvestType(String investortypeID) {
        synchronized (LoginWVSManager.class) {
            if (!isLogin()) {
                return "";
            }

            String tradingAccSeq = "";
            List<TradingAccInfoResp> tradingAccInfoRespList = getTradingAccountList(false);
            if (!Utils.isNullOrEmpty(tradingAccInfoRespList)) {
                for (TradingAccInfoResp tradingAccInfoResp : tradingAccInfoRespList) {
                    if (investortypeID.equals(tradingAccInfoResp.getInvestortypeID())) {
                        tradingAccSeq = tradingAccInfoResp.getTradingAccSeq();
                        break;
                    }
                }
            }
            return tradingAccSeq;
        }
    }

    @Override
    public String getCurrentTradingAccInvestorTypeID() {
        TradingAccInfoResp tradingAccInfoResp = getCurrentTradingAccount();
        return tradingAccInfoResp != null ? tradingAccInfoResp.getInvestortypeID() : "";
    }

    @Override
    public String getCurrentSubTradingAccID(boolean needMask) {
        // The sub-account comes from the current trading account, so it follows any explicit
        // selection.
        if (!isLogin()) {
            return "";
        }

        String subAccountID = "";
        TradingAccInfoResp tradingAccInfoResp = getCurrentTradingAccount();
        if (tradingAccInfoResp != null) {
            subAccountID = doMaskAccountID(needMask, tradingAccInfoResp.getSubAccountID());
        }
        return subAccountID;
    }

    @Override
    public String getCurrentTradingClientID(boolean needMask) {
        if (!isLogin()) {
            return "";
        }

        // With account switching off the login client ID is used; with it on, an explicitly set
        // account code wins, else the default account's client ID.
        if (!(Boolean) WinvestConfig.getInstance().getCompanyProperty("TradingAccSwitchEnable")) {
            String clientID = "";
            if (loginResp != null && loginResp.getResponseStatus() == ResponseStatus.Success) {
                clientID = Utils.trim(loginResp.getClientId());
            }
            return doMaskAccountID(needMask, clientID);
        }

        synchronized (LoginWVFNOManager.class) {
            if (!Utils.isNullOrEmpty(currentTradingAcc)) {
                return doMaskAccountID(needMask, currentTradingAcc);
            }

            TradingAccInfoResp defaultTradingAccount = getDefaultTradingAccount();
            String clientID = defaultTradingAccount != null ? defaultTradingAccount.getClientID() : "";
            clientID = doMaskAccountID(needMask, clientID);
            return clientID;
        }
    }

    /**
     * Starts from the first listed account and replaces it with the one whose client ID and
     * sequence equal the trimmed login values. Example: accounts (C1, 01) and (C1, 02) with a
     * login of C1/02 give the second; a login of C1/03 keeps the first. Null when the list is null
     * or empty.
     */
    @Override
    public TradingAccInfoResp getDefaultTradingAccount() {
        TradingAccInfoResp defaultAccInfo = null;
        List<TradingAccInfoResp> tradingAccInfoRespList = getTradingAccountList(false);
        if (!Utils.isNullOrEmpty(tradingAccInfoRespList)) {
            defaultAccInfo = tradingAccInfoRespList.get(0); //bring up index 0 trading account
            for (TradingAccInfoResp tradingAccInfoResp : tradingAccInfoRespList) {
                String clientID = this.loginResp != null ? Utils.trim(this.loginResp.getClientId()) : "";
                String tradingAccSeq = this.loginResp != null ? Utils.trim(this.loginResp.getTradingAccSeq()) : "";

                if (clientID.equals(tradingAccInfoResp.getClientID()) && tradingAccSeq.equals(tradingAccInfoResp.getTradingAccSeq())) {
                    defaultAccInfo = tradingAccInfoResp;
                    break;
                }
            }
        }
        return defaultAccInfo;
    }

    @Override
    public TradingAccInfoResp getCurrentTradingAccount() {
        // The current client ID and sequence each already fall back to the default account; if no
        // account matches both, the default account found first is returned.
        TradingAccInfoResp currentAccInfo = getDefaultTradingAccount();
        List<TradingAccInfoResp> tradingAccInfoRespList = getTradingAccountList(false);
        if (!Utils.isNullOrEmpty(tradingAccInfoRespList)) {
            String currentTradingAccSeq = getCurrentTradingAccSeq();
            String currentClientID = getCurrentTradingClientID(false);
            for (TradingAccInfoResp tradingAccInfoResp : tradingAccInfoRespList) {
                if (currentClientID.equals(tradingAccInfoResp.getClientID()) && currentTradingAccSeq.equals(tradingAccInfoResp.getTradingAccSeq())) {
                    currentAccInfo = tradingAccInfoResp;
                    break;
                }
            }
        }
        return currentAccInfo;
    }

    @Override
    public String getCurrentTradingAccSeq() {
        synchronized (LoginWVFNOManager.class)
        {
            if (!isLogin())
            {
                return "";
            }

            // An explicitly set sequence wins; otherwise the default account's sequence is used.
            String tradingAccSeq = currentTradingSeq;
            if(Utils.isNullOrEmpty(tradingAccSeq)){
                TradingAccInfoResp tradingAccInfoResp = getDefaultTradingAccount();
                tradingAccSeq = tradingAccInfoResp == null ? "" : tradingAccInfoResp.getTradingAccSeq();
            }
            return tradingAccSeq;
        }
    }

    @Override
    public String getDefaultTradingAccSeq() {
        synchronized (LoginWVSCTManager.class)
        {
            if (!isLogin()) {
                return "";
            }

            // This is the raw value from the login response, not trimmed and not taken from the
            // account list.
            return (loginResp != null) ? loginResp.getTradingAccSeq() : "";
        }
    }

    @Override
    public void setCurrentTradingAcc(String accCode) {
        // The value is not checked against the account list; getCurrentTradingAccount returns the
        // default account when the pair matches nothing.
        this.currentTradingAcc = accCode;
    }

    @Override
    public void setCurrentTradingSeq(String seq) {
        this.currentTradingSeq = seq;
    }

    @Override
    public String getCustomerInternalID() {
        return "";
    }

    @Override
    public void setLoginCompleted(boolean isLoginCompleted) {
        this.loginCompleted = isLoginCompleted;
    }

    @Override
    public boolean isLoginCompleted() {
        return loginCompleted;
    }

    @Override
    public boolean hasTradingAcc() {
        // False without accounts; otherwise true unless both the session ID and the client ID are
        // empty.
        if (Utils.isNullOrEmpty(getTradingAccountList(false))) {
            return false;
        }
        return !(Utils.isNullOrEmpty(getSessionID()) && Utils.isNullOrEmpty(getCurrentClientID(false)));
    }

    @Override
    public void logout() {
        logout(MessageType.TOPIC_LOGIN);
    }
    
    @Override
    public void logout(final MessageType messageType) {
        try {
            // The IDs are read before the finally block clears them, because getCurrentClientID
            // and getCurrentTradingAccSeq return empty once isLogin() is false.
            String clientID = getCurrentClientID(false);
            String tradingAccSeq = getCurrentTradingAccSeq();
            String sessionID = getSessionID();

            LogoutReq req = new LogoutReq();
            req.setClientID(clientID);
            req.setTradingAccSeq(tradingAccSeq);
            req.setLanguage(WinvestPreferenceManager.getInstance().getLanguage());
            req.setSessionID(sessionID);

            // The logout request is queued asynchronously and its result ignored; local state is
            // cleared right away without waiting for the server.
            ServletFactoryManager.getInstance().enqueue(serverChannel,
                    "WVSMobileLogout", req,
                    new RequestCallback() {
                        @Override
                        protected void onSuccess(final UIModelBase result) {
                            //do nothing
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Logr.e("**************logout exception*****************:" + e.toString());
        } finally {
            // Runs even if building or queuing the request throws, so this manager always ends
            // logged out; updateCookie(null) then does the default-channel teardown and sends
            // messageType.
            loginResp = null;
            loginCompleted = false;
            currentTradingSeq = "";
            currentTradingAcc = "";
            updateCookie(null, messageType);
        }
    }

    @Override
	public String getApiID() {
        return (loginResp != null) ? loginResp.getAPIID() : "";
    }

    @Override
	public boolean isLogin() {
        // Both checks go through the synchronized getters, so the cookie and the session ID are
        // each read under the class lock.
        return !Utils.isNullOrEmpty(getCookie()) && !Utils.isNullOrEmpty(getSessionID());
    }

    @Override
	public String getInvestorGroupID() {
        synchronized (LoginWVSCTManager.class)
        {
            String investorGroupID = "";
            TradingAccInfoResp tradingAccInfo = getDefaultTradingAccount();
            if (tradingAccInfo != null) {
                investorGroupID = tradingAccInfo.getInvestorGroupID();
            }
            return investorGroupID;
        }
    }

    @Override
    public List<BankAccountInfoResp> getBankAccountList() {
        return null;
    }

    @Override
    public String getTradingAccDisplay() {
        // The label and the masked trading client ID are separated by two spaces.
        return String.format("%s  %s", LanguageManager.getInstance().getLabel("label_invest_account"), getCurrentTradingClientID(true));
    }

    @Override
    public String getAccountTypeStr(boolean needMask) {
        return LanguageManager.getInstance().getLabel("label_invest_account") + " " + getCurrentTradingClientID(needMask);
    }

	@Override
	public String doMaskAccountID(boolean needMask, String sourceAccount) {
		// Without masking, or for a null or empty input, the value is only trimmed.
		if (!needMask || Utils.isNullOrEmpty(sourceAccount)) {
			return Utils.trim(sourceAccount);
		}
		String destAccount = sourceAccount;
		// Comma-separated prefixes from a company property; only the first prefix the account
		// starts with is used, and String.replace removes every occurrence of it, e.g. prefixes
		// "AB,CD" turn "CD1234" into "1234".
		String removePrefixCutomizedValue = (String) WinvestConfig.getInstance().getCompanyProperty("DisplayAccountStyle".concat("RemovePrefix"));
		String[] afterMaskStr = removePrefixCutomizedValue.split(",");
		for( String s : afterMaskStr){
			if( sourceAccount.startsWith(s) ){
				destAccount =  sourceAccount.replace(s,"");
				break;
			}
		}
		// Full display returns the stripped value untrimmed; otherwise the user's display
		// preference chooses between blurString and a trimmed value.
		if ((Boolean) WinvestConfig.getInstance().getCompanyProperty("DisplayAccountStyle".concat("DisplayFull"))) {
			return destAccount;
		} 
		else if (!WinvestPreferenceManager.getInstance().getDisplayAccID()) {
			return Utils.blurString(destAccount);
		} else {
			return Utils.trim(destAccount);
		}
	}

    @Override
    public ManualCostPerShareResp getManualCostPerShare(){
        return null;
    }

    @Override
    public void setManualCostPerShare(ManualCostPerShareResp manualCostPerShareResp){
        // do nothing
    }

	/**
	 * The session name, ticket, VA risk fields and CSRF token are fixed empty values, and
	 * setTicket discards its argument.
	 */
	@Override
	public String getSessionName() {
		return "";
	}

    @Override
    public String getTicket() {
        return "";
    }

	@Override
	public void setTicket(String ticket) {
	}

    @Override
    public String getVARiskLongRPQExpiryDate() {
        return "";
    }

    @Override
    public String getVARiskLevel() {
        return "";
    }

    @Override
    public String getCsrfToken() {
        return "";
    }

    /**
     * The asynchronous login, logout and auth login methods do nothing in this class and never
     * invoke the callback passed in.
     */
    @Override
    public void logoutAsyn(RequestCallback requestCallback) {
        //dummy
    }

    @Override
    public void loginAsyn(LoginReq loginReq, RequestCallback requestCallback) {
        //dummy
    }

    @Override
    public void authLoginAsyn(AuthLoginReq authLoginReq, RequestCallback requestCallback) {
        //dummy
    }

    @Override
    public int getTimeoutValue() {
        return 0;
    }
}
