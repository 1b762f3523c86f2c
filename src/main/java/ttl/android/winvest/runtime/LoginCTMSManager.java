/*
 * Keeps the login session for one CMS server channel: loginAsyn sends the login request and stores
 * the returned LoginCmsResp along with its per-market trading and product maps. Most getters read
 * from that stored response and return an empty string, null or a fixed default when no login has
 * succeeded. Many interface methods return constants or do nothing. Login state changes reach
 * subscribers on the main thread, and each message reports isLogin() at the moment it is read.
 * logout and clearCache reset the shared fields that login fills.
 */
package ttl.android.winvest.runtime;

import android.os.Handler;
import android.os.Looper;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.AuthLoginAction;
import ttl.android.winvest.model.enums.DataFeeClientLevel;
import ttl.android.winvest.model.enums.MarketDataCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.TradingAccCmsType;
import ttl.android.winvest.model.enums.TradingAccountType;
import ttl.android.winvest.model.req.admin.LoginReq;
import ttl.android.winvest.model.req.admin.LogoutReq;
import ttl.android.winvest.model.req.comm.AuthLoginReq;
import ttl.android.winvest.model.ui.admin.BankAccountInfoResp;
import ttl.android.winvest.model.ui.admin.ClientInfoResp;
import ttl.android.winvest.model.ui.admin.LoginInfoResp;
import ttl.android.winvest.model.ui.admin.LoginResp;
import ttl.android.winvest.model.ui.admin.MarketDataProviderInfo;
import ttl.android.winvest.model.ui.admin.QueryAccountDetailsResp;
import ttl.android.winvest.model.ui.admin.QueryClientDetailResp;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;
import ttl.android.winvest.model.ui.cms.admin.LoginCmsResp;
import ttl.android.winvest.model.ui.cms.admin.TradeProductsInfo;
import ttl.android.winvest.model.ui.cms.admin.TradingInfo;
import ttl.android.winvest.model.ui.comm.SysReminderInfoResp;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.portfolios.ManualCostPerShareResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;

public abstract class LoginCTMSManager implements ILoginManager {
    /**
     * Null before a successful login and after logout or clearCache, so every getter that reads it
     * checks for null first.
     */
    private LoginCmsResp loginResp = null;
    /**
     * Set only through setCookie in the code shown here, and isLogin needs it to be non-null.
     */
    private List cookies;
    private ServerChannel serverChannel;

    /**
     * The copy-on-write list lets dispatchMessage iterate over a snapshot while subscribers are
     * added or removed on other threads, without a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList subscribers = null;
    /**
     * Volatile because the login callback writes it and callers read it through isLoginCompleted,
     * possibly on different threads.
     */
    private volatile boolean loginCompleted = false;
    /**
     * Raw map filled from the login response, holding MarketID keys and TradingInfo values, so
     * readers cast each value; null until login and again after logout.
     */
    private HashMap tradingInfoMap;
    private HashMap tradeProductInfoMap;
    /**
     * Bound to the main looper so that notifyLoginStateChanged can move subscriber dispatch onto
     * the UI thread from any callback thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());


    protected LoginCTMSManager(ServerChannel serverChannel) {
        this.serverChannel = serverChannel;
        subscribers = new CopyOnWriteArrayList();
    }

    @Override
    public String getApiID() {
        return "";
    }

    @Override
    public String getTicket() {
        return null;
    }

    @Override
    public void setTicket(String ticket) {
    }

    @Override
    public String getUserID() {
        return loginResp != null ? loginResp.getUserID() : "";
    }

    public String getSubTradingAccID() {
        return loginResp != null ? loginResp.getInternalID() : "";
    }

    public void setSubTradingAccID(String subTradingId) {
        if (loginResp != null) loginResp.setInternalID(subTradingId);
    }

    @Override
    public String getCurrentClientID(boolean isStockAction) {
        return loginResp != null ? loginResp.getClientId() : "";
    }

    @Override
    public String getCurrentSubTradingAccID(boolean isStockAction) {
        // Returns the client ID, not the internal ID given by getSubTradingAccID, and the flag has
        // no effect.
        return getCurrentClientID(isStockAction);
    }

    @Override
    public String getClientName() {
        return loginResp != null ? loginResp.getDisplayName() : "";
    }

    public void setClientName(String displayName) {
        if (loginResp != null) loginResp.setDisplayName(displayName);
    }

    @Override
    public void setUserName(String userName) {
    }

    @Override
    public void setLoginResp(ClientInfoResp info) {
        // do nothing;
    }

    @Override
    public void setSysReminder(List<SysReminderInfoResp> remindInfoResp) {
        // do nothing;
    }

    @Override
    public List<SysReminderInfoResp> getSysReminder() {
        return null;
    }

    @Override
    public DataFeeClientLevel getDataFeeClientLevel() {
        return null;
    }

    @Override
    public String getDataFeedClientName() {
        return "";
    }

    @Override
    public AuthLoginAction getLoginActon() {
        return AuthLoginAction.Pin;
    }

    @Override
    public String getToken() {
        return loginResp != null ? loginResp.getToken() : "";
    }

    @Override
    public int getTimeoutValue() {
        return 0;
    }

    @Override
    public void setSessionID(String sessionID) {
    }

    @Override
    public Date getLastLoginTime() {
        return null;
    }

    @Override
    public String getEmail() {
        return "";
    }

    @Override
    public String getMobileNo() {
        return null;
    }

    @Override
    public List<BankAccountInfoResp> getBankAccountList() {
        return null;
    }

    /**
     * Builds a new list from the login response's providers, or returns an empty list (never null)
     * when there are none. For each provider, every supported market except UNKNOW is checked. If
     * the configured data name of that market differs from the provider's code, an extra entry
     * with that name's category and the provider's user ID is added. The provider itself is added
     * after those entries only if its own config supports at least one of its markets. Example:
     * provider A with markets X (name A) and Y (name B) yields [B, A], provided A's config
     * supports X or Y.
     */
    @Override
    public List<MarketDataProviderInfo> getMDSProviderList() {
        List<MarketDataProviderInfo> list = new ArrayList<MarketDataProviderInfo>();
        List<MarketDataProviderInfo> sysList = loginResp != null ? loginResp.getMDSProviderList() : null;

        if(!Utils.isNullOrEmpty(sysList)) {

            for (MarketDataProviderInfo provider : sysList) {
                MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(provider.getProviderID().getCode());
                boolean isSupportMarket = false;
                // Add all market list;
                for (MarketID id : provider.getSupportMarkets()) {
                    if (id == MarketID.UNKNOW)
                        continue;
                    // One supported market is enough to keep the provider, but the loop carries on
                    // so that every market can still add its derived entry.
                    if (marketDataInfo.isSupportMarket(id.getCode())) {
                        isSupportMarket = true;
                    }
                    MarketDataInfo idMarket = WinvestConfig.getInstance()
                                                           .getMarketDataInfo(id);
                    // A market served under the provider's own name adds nothing here, since the
                    // provider entry itself covers it.
                    if (!provider.getProviderID().getCode().equals(idMarket.getMarketDataName())) {
                        MarketDataProviderInfo marketProvider = new MarketDataProviderInfo();
                        marketProvider.setProviderID(MarketDataCategory.getMarketCategory(idMarket.getMarketDataName()));
                        marketProvider.setUserID(provider.getUserID());
                        list.add(marketProvider);
                    }
                }
                if (isSupportMarket) {
                    list.add(provider);
                }
            }
        }
        return list;
    }

    public void setMDSProviderList(List<MarketDataProviderInfo> providerList) {
        if (loginResp != null) {
            loginResp.setMDSProviderList(providerList);
        }
    }

    /**
     * getSupportMarkets always holds at least HKEX, so get(0) cannot fail. When the map has
     * entries, though, the "first" market follows HashMap key order, which is unspecified.
     */
    public MarketID getDefaultMarket() {
        return getSupportMarkets().get(0);
    }

    @Override
    public List<String> getCookie() {
        return cookies;
    }

    /**
     * Only clearing the cookie, as logout does, fires a notification. Setting a non-null cookie is
     * silent, so subscribers learn of a login from loginAsyn instead.
     */
    @Override
    public void setCookie(List<String> cookie) {
        this.cookies = cookie;
        if (cookie == null)
            notifyLoginStateChanged();
    }

    @Override
    public String getCIF() {
        return "";
    }

    @Override
    public boolean isMigratedClient() {
        return false;
    }

    @Override
    public String getAIF() {
        return "";
    }

    @Override
    public String setAIF(String aif) {
        return "";
    }

    @Override
    public boolean isJoinAccount() {
        return false;
    }

    @Override
    public String getSTSID() {
        return "";
    }

    @Override
    public boolean isPasswordExpired() {
        return false;
    }

    @Override
    public List<TradingAccInfoResp> getTradingAccountList(boolean isDefault) {
        return null;
    }

    @Override
    public boolean isIndividualClient() {
        return false;
    }

    @Override
    public boolean isShowDisclaimer() {
        return false;
    }

    @Override
    public boolean isNeedChangePassword() {
        return false;
    }

    /**
     * Prefers the dedicated CMS token and falls back to the session token when it is null or
     * empty. Example: a CMS token of "" with a token of "t1" returns "t1". Without a login
     * response the result is "".
     */
    public String getCMSToken() {
        String cmsToken = "";
        if (loginResp != null) {
            cmsToken = loginResp.getCMSToken();
            if (cmsToken == null || cmsToken.isEmpty())
                cmsToken = loginResp.getToken();
        }
        return cmsToken;
    }

    @Override
    public String getRegDocId() {
        return "";
    }

    @Override
    public String getRegDocType() {
        return "";
    }

    @Override
    public String getRegDocIssueCountry() {
        return "";
    }

    @Override
    public String getVARiskLevel() {
        return "";
    }

    @Override
    public String getVARiskLongRPQExpiryDate() {
        return "";
    }

    @Override
    public boolean isEnableMargin() {
        return false;
    }

    public TradingAccCmsType getAccountType() {
        // Without a login response this reports Stock, so callers always get a value.
        return loginResp != null ? loginResp.getAccountType() : TradingAccCmsType.Stock;
    }

    public void setTradingAccCmsType(TradingAccCmsType accCmsType){
        if(loginResp != null){
            loginResp.setAccountType(accCmsType);
        }
    }

    @Override
    public String getInvestClassID() {
        return "";
    }

    @Override
    public String getCustomerInternalID() {
        return "";
    }

    @Override
    public String getInvestorGroupID() {
        return "";
    }

    @Override
    public QueryAccountDetailsResp getAccountDetailsInfo() {
        return null;
    }

    @Override
    public void setAccountDetailsInfo(QueryAccountDetailsResp response) {

    }

    @Override
    public void setClientDetailsInfo(QueryClientDetailResp info) {

    }

    @Override
    public ManualCostPerShareResp getManualCostPerShare() {
        return null;
    }

    @Override
    public void setManualCostPerShare(ManualCostPerShareResp costResponse) {

    }

    @Override
    public String getTradingAccSeq() {
        return "";
    }

    @Override
    public String getTradingAccSeqByInvestType(String investType) {
        return "";
    }

    @Override
    public TradingAccountType getTradingAccType() {
        return TradingAccountType.UnKnow;
    }

    @Override
    public String getDefaultTradingAccSeq() {
        return "";
    }

    @Override
    public boolean isLogin() {
        // Both a cookie list and a non-empty token are required, so a stored response alone does
        // not count as logged in.
        return getCookie() != null && !Utils.isNullOrEmpty(getToken());
    }

    @Override
    public TradingAccInfoResp getDefaultTradingAccount() {
        return null;
    }

    @Override
    public TradingAccInfoResp getCurrentTradingAccount() {
        return null;
    }

    @Override
    public String getCurrentTradingClientID(boolean bStockTrading) {
        return getCurrentClientID(bStockTrading);
    }

    @Override
    public String getCurrentTradingAccSeq() {
        return "";
    }

    @Override
    public void setCurrentTradingAcc(String clientID) {
    }

    @Override
    public void setCurrentTradingSeq(String tradingSeq) {

    }

    @Override
    public boolean hasTradingAcc() {
        return false;
    }

    @Override
    public void loginAsyn(LoginReq loginReq, final RequestCallback userCallback) {
        // Cleared before the request is queued, so isLoginCompleted reads false for the whole time
        // the request is pending.
        loginCompleted = false;
        // Only onSuccess is overridden, so this method changes no state unless the server answers
        // successfully.
        ServletFactoryManager.getInstance().enqueue(serverChannel, "CMSMobileLoginServlet", loginReq, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                // Assumes the login servlet answers with a LoginCmsResp, and fails with a
                // ClassCastException otherwise.
                loginResp = (LoginCmsResp) response;
                loginCompleted = true;
                // Both maps are set before notifying, so subscribers that query supported markets
                // or trade dates while handling the message see the new data.
                setTradeProductInfoMap(loginResp.getTradeProductsDic());
                setTradingInfoMap(loginResp.getTradingInfoDic());
                notifyLoginStateChanged();
                // The caller's callback runs after subscribers have been notified, and may be
                // null.
                if (userCallback != null)
                    userCallback.notifySuccess(response);
            }
        });
    }

    @Override
    public void authLoginAsyn(AuthLoginReq request, RequestCallback callback) {

    }

    @Override
    public void logoutAsyn(RequestCallback callback) {
    }

    @Override
    public void logout() {
        // Uses the CMS login topic for the no-argument logout.
        logout(MessageType.TOPIC_LOGIN_CMS);
    }

    @Override
    public String doMaskAccountID(boolean isTrading, String displayValue) {
        return "";
    }

    @Override
    public void setAppDeviceID(String deviceID) {
    }

    @Override
    public String getAppDeviceID() {
        return "";
    }

    @Override
    public String getSessionName() {
        return loginResp != null ? loginResp.getSessionName() : "";
    }

    @Override
    public String getCsrfToken() {
        return loginResp != null ? loginResp.getCsrfToken() : "";
    }

    @Override
    public String getSessionID() {
        return loginResp != null ? loginResp.getSessionID() : "";
    }

    @Override
    public boolean isLoginCompleted() {
        return loginCompleted;
    }

    @Override
    public void setLoginCompleted(boolean loginCompleted) {
        this.loginCompleted = loginCompleted;
    }

    public List<MarketID> getSupportMarkets() {
        List<MarketID> marketList = new ArrayList<MarketID>();
        // Before login, or when the server sends no trading info, HKEX is the only market
        // reported.
        if (tradingInfoMap == null || tradingInfoMap.isEmpty()) {
            marketList.add(MarketID.HKEX); // add HK market for default;
        } else {
            // The raw map's key set is read as MarketID on the assumption that the login response
            // only stores MarketID keys.
            Set<MarketID> keySet = tradingInfoMap.keySet();
            for (MarketID marketID : keySet) {
                marketList.add(marketID);
            }
        }
        return marketList;
    }

    /**
     * Returns null, not an empty list, when no map is loaded or the market has no entry.
     */
    public List<OrderType> getSupportOrderType(MarketID marketId) {
        TradingInfo tradingInfo = tradingInfoMap != null ? (TradingInfo) tradingInfoMap.get(marketId) : null;
        List<OrderType> orderTypeList = null;
        if (tradingInfo != null) {
            orderTypeList = tradingInfo.getOrderTypes();
        }
        return orderTypeList;
    }

    @Override
    public String getCurrentTradingAccInvestorTypeID() {
        return "";
    }

    /**
     * Synchronized like getCurrentTradeDate, so the two lookups do not overlap each other. The
     * setters and logout do not take this lock.
     */
    public synchronized List<String> getTradeDatesByMarket(MarketID marketId) {
        List<String> resultList = null;
        if (marketId == null) {
            return null;
        }
        TradingInfo tradingInfo = tradingInfoMap != null ? (TradingInfo) tradingInfoMap.get(marketId) : null;
        if (tradingInfo != null) {
            resultList = tradingInfo.getTradeDates();
        }
        return resultList;
    }

    /**
     * Returns null for a null market or a market with no entry. Any exception, such as a null map
     * before login or a date string that DateUtility rejects, is logged and also gives null.
     */
    public synchronized Date getCurrentTradeDate(MarketID marketId) {
        Date date = null;
        try {
            if (marketId == null) {
                return null;
            }
            TradingInfo tradingInfo = (TradingInfo) tradingInfoMap.get(marketId);
            if (tradingInfo != null) {
                date = DateUtility.strToDate(tradingInfo.getCurrentTradeDate());
            }
        } catch (Exception ex) {
            Logr.d("********************** getCurrentTradeDate : " + ex.getMessage());
            ex.printStackTrace();
        }
        return date;
    }

    /**
     * Dispatch always happens on the main thread: it runs at once when already there, and is
     * otherwise posted to the main handler and runs later.
     */
    private void notifyLoginStateChanged() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // we're already on the main thread
            dispatchMessage(MessageType.TOPIC_LOGIN_CMS);
        } else {
            // we're on a different thread
            mainHandler.post(new Runnable() {
                public void run() {
                    dispatchMessage(MessageType.TOPIC_LOGIN_CMS);
                }
            });
        }
    }

    /**
     * Does nothing without subscribers. Each non-null subscriber gets the same message object in
     * registration order.
     */
    private void dispatchMessage(MessageType messageType) {
        // PUSH NOTIFICATION MESSAGE.
        if (!subscribers.isEmpty()) {
            // CREATE MESSAGE
            IMessage msg = new IMessage<Boolean>() {
                @Override
                public Boolean getMessageObject() {
                    // isLogin() is evaluated each time a subscriber reads the message, not when
                    // the message is built, so a posted message reflects the state at delivery.
                    return isLogin();
                }

                @Override
                public MessageType getMessageType() {
                    return messageType;
                }
            };

            // GET ALL SUBSCRIBERS AND SET MESSAGE
            Iterator itr = subscribers.iterator();
            while (itr.hasNext()) {
                INotifiable tmpListener = (INotifiable) itr.next();
                if (tmpListener != null) {
                    tmpListener.setMessage(msg);
                }
            }
        }
    }

    @Override
    public void addSubscriber(INotifiable<Boolean> listener) {
        if (listener != null) {
            // Null listeners are ignored and a listener already registered is not added twice, so
            // each one receives a single message per dispatch.
            subscribers.addIfAbsent(listener);
        }
    }

    @Override
    public boolean removeSubscriber(INotifiable<Boolean> listener) {
        if (listener != null) {
            // Returns true only when the listener was registered, and false for null.
            return subscribers.remove(listener);
        }
        return false;
    }

    @Override
    public String getUserName() {
        return "";
    }

    /**
     * Stores the caller's map directly, and a null argument makes the market queries fall back to
     * their defaults.
     */
    public void setTradingInfoMap(HashMap<MarketID, TradingInfo> tradingInfoDic) {
        this.tradingInfoMap = tradingInfoDic;
    }

    public void setTradeProductInfoMap(HashMap<MarketID, TradeProductsInfo> tradeProductInfoDic) {
        this.tradeProductInfoMap = tradeProductInfoDic;
    }

    @Override
    public LoginInfoResp login(LoginReq req) {
        return null;
    }

    @Override
    public LoginInfoResp otpLogin(AuthLoginAction action, String loginID, String password, String otpIndex, String otpCode) {
        return null;
    }

    @Override
    public boolean hasVATradingAccount() {
        return false;
    }

    @Override
    public String getTradingAccDisplay() {
        // Joins the simulated-account label and the client name with two spaces, for example
        // "Label  Name". Before login the name part is empty.
        String label_simulate_account = LanguageManager.getInstance().getLabel("label_simulate_account");
        return String.format("%s  %s", label_simulate_account, getClientName());
    }

    @Override
    public String getAccountTypeStr(boolean isCanUpgradeAccount) {
        String label_invest_account = LanguageManager.getInstance().getLabel("label_invest_account");
        // Joins the investment-account label with the current client ID. The flag passes through
        // to getCurrentTradingClientID, which ignores it.
        return label_invest_account + " " +  getCurrentTradingClientID(isCanUpgradeAccount);
    }

    @Override
    public String getAPIAccessToken() {
        return "";
    }

    /**
     * The server logout is queued only when CMS is enabled in config, and is not waited for. Local
     * state is cleared in the finally block, so it is reset even if building or queueing the
     * request throws.
     */
    @Override
    public void logout(final MessageType messageType) {
        try {
            if (WinvestConfig.getInstance().isSupportCms()) {
                // LOGOUT FROM SERVER
                LogoutReq request = new LogoutReq();
                request.setLanguage(WinvestPreferenceManager.getInstance().getLanguage());
                ServletFactoryManager.getInstance().enqueue(serverChannel, "CMSMobileLogoutServlet", request, new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase response) {
                        // A successful logout response only logs. The local reset below does not
                        // depend on it.
                        Logr.d("*******logout cms:" + serverChannel);
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Logr.e(serverChannel + "**************logout cms exception*****************:" + ex.toString());
        }finally {
            Logr.d("*******logout cms finally " + serverChannel);
            // The loginResp, maps and flag are cleared before setCookie(null) fires the
            // notification, so subscribers see isLogin() return false and get default market data.
            loginResp = null;
            cookies = null;
            loginCompleted = false;
            tradingInfoMap = null;
            tradeProductInfoMap = null;
            // The cookie field is already null here; the call is made because setCookie is what
            // triggers the subscriber notification.
            setCookie(null);
        }
    }

    @Override
    public void clearCache() {
        // Clears the login response, cookies and completion flag as logout does, but sends no
        // request and notifies no subscriber.
        loginResp = null;
        // The trading and product maps are kept, so getSupportMarkets and the trade-date lookups
        // still return data from the previous login until logout or the next login.
        cookies = null;
        loginCompleted = false;
    }
}
