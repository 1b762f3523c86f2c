/*
 * Holds the EDDS channel's login state (the response from the EDDS login servlet and a session
 * cookie list) and tells subscribers when that state changes. A successful loginAsyn stores the
 * response, and setCookie(null) clears the cookie. Both go through notifyOnMainThread, so
 * subscribers hear of the change on the Android main thread. isLogin needs both a cookie and a
 * non-empty session ID from the stored response. Most other ILoginManager members return fixed
 * empty values or do nothing.
 */
package ttl.android.winvest.runtime;

import android.os.Handler;
import android.os.Looper;

import com.welnerix.utility.Utils;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.AuthLoginAction;
import ttl.android.winvest.model.enums.DataFeeClientLevel;
import ttl.android.winvest.model.enums.TradingAccountType;
import ttl.android.winvest.model.req.admin.LoginReq;
import ttl.android.winvest.model.req.comm.AuthLoginReq;
import ttl.android.winvest.model.ui.admin.BankAccountInfoResp;
import ttl.android.winvest.model.ui.admin.ClientInfoResp;
import ttl.android.winvest.model.ui.admin.LoginInfoResp;
import ttl.android.winvest.model.ui.admin.LoginResp;
import ttl.android.winvest.model.ui.admin.MarketDataProviderInfo;
import ttl.android.winvest.model.ui.admin.QueryAccountDetailsResp;
import ttl.android.winvest.model.ui.admin.QueryClientDetailResp;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;
import ttl.android.winvest.model.ui.comm.SysReminderInfoResp;
import ttl.android.winvest.model.ui.edds.EDDSLoginResp;
import ttl.android.winvest.model.ui.portfolios.ManualCostPerShareResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;

/**
 * Manager to store necessary login data
 */
public class LoginEDDSManager implements ILoginManager {

    /**
     * Single shared instance, created lazily by getInstance; volatile so a thread that sees it
     * non-null also sees it fully constructed.
     */
    private static volatile LoginEDDSManager instance = null;
    /**
     * Set only by a successful loginAsyn and null until then; its session ID feeds getSessionID
     * and so isLogin.
     */
    private EDDSLoginResp loginResp = null;
    /**
     * Null means logged out as far as isLogin is concerned; only setCookie writes it, and logout
     * sets it back to null.
     */
    private List cookie = null;

    /**
     * Bound to the main looper so a posted notification runs on the UI thread whichever thread
     * triggered it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write list: notifySubscribers iterates over a snapshot, so a subscriber may add or
     * remove itself during delivery without a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<INotifiable<Boolean>> subscribers = null;

    private LoginEDDSManager() {
        subscribers = new CopyOnWriteArrayList<>();
    }

    /**
     * Delivers at once when already on the main thread; otherwise it queues the delivery, so a
     * worker-thread caller returns before any subscriber runs.
     */
    private void notifyOnMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifySubscribers(MessageType.TOPIC_LOGIN_EDDS);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifySubscribers(MessageType.TOPIC_LOGIN_EDDS);
                }
            });
        }
    }

    /**
     * Builds one message shared by every subscriber. Its payload calls isLogin each time it is
     * read, so a subscriber sees the state at read time, not send time: a posted delivery read
     * after a later setCookie(null) reports false.
     */
    private void notifySubscribers(final MessageType messageType) {
        if (!subscribers.isEmpty()) {
            IMessage<Boolean> message = new IMessage<Boolean>() {
                @Override
                public MessageType getMessageType() {
                    return messageType;
                }

                @Override
                public Boolean getMessageObject() {
                    return isLogin();
                }
            };

            // Null entries are skipped; addSubscriber itself never stores one.
            for (INotifiable<Boolean> subscriber : subscribers) {
                if (subscriber != null) {
                    subscriber.setMessage(message);
                }
            }
        }
    }

    /**
     * Double-checked locking: the outer check avoids locking once the instance exists, and the
     * inner check stops two racing threads from both constructing one.
     */
    public static LoginEDDSManager getInstance() {
        if (instance == null) {
            synchronized (LoginEDDSManager.class) {
                if (instance == null) {
                    instance = new LoginEDDSManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void addSubscriber(INotifiable<Boolean> subscriber) {
        // Null is ignored, and addIfAbsent keeps a subscriber from being registered twice, so it
        // gets one message per notification.
        if (subscriber != null) {
            subscribers.addIfAbsent(subscriber);
        }
    }

    @Override
    public void authLoginAsyn(AuthLoginReq req, RequestCallback callback) {
        // No implementation
    }

    @Override
    public void clearCache() {
        // No implementation
    }

    @Override
    public String doMaskAccountID(boolean bForDisplay, String accountID) {
        return "";
    }

    @Override
    public String getAIF() {
        return "";
    }

    @Override
    public String getAPIAccessToken() {
        return "";
    }

    @Override
    public QueryAccountDetailsResp getAccountDetailsInfo() {
        return null;
    }

    @Override
    public String getAccountTypeStr(boolean bTradingAccountType) {
        return "";
    }

    @Override
    public String getApiID() {
        return "";
    }

    @Override
    public String getAppDeviceID() {
        return "";
    }

    @Override
    public List<BankAccountInfoResp> getBankAccountList() {
        return null;
    }

    @Override
    public String getCIF() {
        return "";
    }

    @Override
    public String getClientName() {
        return "";
    }

    /**
     * Returns the stored list itself, not a copy, and null after logout.
     */
    @Override
    public List<String> getCookie() {
        return cookie;
    }

    @Override
    public String getCsrfToken() {
        return "";
    }

    @Override
    public String getCurrentClientID(boolean useOldTsRefNo) {
        return "";
    }

    @Override
    public String getCurrentSubTradingAccID(boolean useOldTsRefNo) {
        return "";
    }

    @Override
    public String getCurrentTradingAccInvestorTypeID() {
        return null;
    }

    @Override
    public String getCurrentTradingAccSeq() {
        return "";
    }

    @Override
    public TradingAccInfoResp getCurrentTradingAccount() {
        return null;
    }

    @Override
    public String getCurrentTradingClientID(boolean useOldTsRefNo) {
        return "";
    }

    @Override
    public String getCustomerInternalID() {
        return "";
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
    public String getDefaultTradingAccSeq() {
        return "";
    }

    @Override
    public TradingAccInfoResp getDefaultTradingAccount() {
        return null;
    }

    @Override
    public String getEmail() {
        return "";
    }

    @Override
    public String getInvestClassID() {
        return "";
    }

    @Override
    public String getInvestorGroupID() {
        return "";
    }

    @Override
    public Date getLastLoginTime() {
        return null;
    }

    /**
     * Fixed at Pin for this channel; no login flow here changes it.
     */
    @Override
    public AuthLoginAction getLoginActon() {
        return AuthLoginAction.Pin;
    }

    @Override
    public List<MarketDataProviderInfo> getMDSProviderList() {
        return null;
    }

    @Override
    public ManualCostPerShareResp getManualCostPerShare() {
        return null;
    }

    @Override
    public String getMobileNo() {
        return null;
    }

    @Override
    public String getRegDocId() {
        return null;
    }

    @Override
    public String getRegDocIssueCountry() {
        return null;
    }

    @Override
    public String getRegDocType() {
        return null;
    }

    @Override
    public String getSTSID() {
        return null;
    }

    /**
     * Reads the field once into a local, so the null check and the getSessionID call use the same
     * object even if loginAsyn replaces it meanwhile. Gives an empty string before any successful
     * login.
     */
    @Override
    public String getSessionID() {
        LoginResp resp = loginResp;
        return resp != null ? resp.getSessionID() : "";
    }

    @Override
    public String getSessionName() {
        return "";
    }

    @Override
    public List<SysReminderInfoResp> getSysReminder() {
        return null;
    }

    @Override
    public String getTicket() {
        return "";
    }

    @Override
    public int getTimeoutValue() {
        return 0;
    }

    @Override
    public String getToken() {
        return "";
    }

    @Override
    public String getTradingAccDisplay() {
        return "";
    }

    @Override
    public String getTradingAccSeq() {
        return "";
    }

    @Override
    public String getTradingAccSeqByInvestType(String ansvAccInvestorTypeID) {
        return "";
    }

    /**
     * Always UnKnow, since this manager keeps no trading account.
     */
    @Override
    public TradingAccountType getTradingAccType() {
        return TradingAccountType.UnKnow;
    }

    @Override
    public List<TradingAccInfoResp> getTradingAccountList(boolean changeAccountName) {
        return null;
    }

    @Override
    public String getUserID() {
        return "";
    }

    @Override
    public String getUserName() {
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
    public boolean hasTradingAcc() {
        return false;
    }

    @Override
    public boolean hasVATradingAccount() {
        return false;
    }

    @Override
    public boolean isEnableMargin() {
        return false;
    }

    @Override
    public boolean isIndividualClient() {
        return false;
    }

    @Override
    public boolean isJoinAccount() {
        return false;
    }

    /**
     * Both parts are needed. With a cookie set and a stored response carrying a session ID, the
     * result is true. After logout the cookie is null and the result is false, even though
     * loginResp still holds its session ID.
     */
    @Override
    public boolean isLogin() {
        return (getCookie() != null) && !Utils.isNullOrEmpty(getSessionID());
    }

    @Override
    public boolean isLoginCompleted() {
        return false;
    }

    @Override
    public boolean isMigratedClient() {
        return false;
    }

    @Override
    public boolean isNeedChangePassword() {
        return false;
    }

    @Override
    public boolean isPasswordExpired() {
        return false;
    }

    @Override
    public boolean isShowDisclaimer() {
        return false;
    }

    /**
     * Synchronous login returns null here; loginAsyn is the path that stores a response.
     */
    @Override
    public LoginInfoResp login(LoginReq req) {
        return null;
    }

    @Override
    public void loginAsyn(LoginReq req, final RequestCallback callback) {
        // An error leaves loginResp unchanged and notifies no subscriber; both outcomes are
        // handed on to the caller's callback.
        ServletFactoryManager.getInstance().enqueue(ServerChannel.EDDS,
                "EDDSMobileLoginServlet", req, new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase result) {
                        // Stored before notifying, so isLogin calls made by subscribers see the
                        // new session ID; the cast requires the EDDS servlet to return an
                        // EDDSLoginResp.
                        loginResp = (EDDSLoginResp) result;
                        // Subscribers are notified (or the notification is queued) before the
                        // caller's callback runs; the isLogin they read is true only if a cookie
                        // is already set.
                        notifyOnMainThread();
                        if (callback != null)
                            callback.notifySuccess(result);
                    }

                    @Override
                    protected void onError(UIModelBase result) {
                        if (callback != null)
                            callback.notifyError(result);
                    }
                });
    }

    @Override
    public void logoutAsyn(RequestCallback callback) {
        // No implementation
    }

    @Override
    public void logout() {
        // Delegates with the EDDS topic.
        logout(MessageType.TOPIC_LOGIN_EDDS);
    }

    @Override
    public void logout(MessageType messageType) {
        // Logout only drops the cookie: setCookie(null) sends the notification, and loginResp is
        // kept.
        setCookie(null);
    }

    @Override
    public LoginInfoResp otpLogin(AuthLoginAction action, String mobile, String ticket, String pin, String outletId) {
        return null;
    }

    /**
     * Returns false for null or for a subscriber that was never added.
     */
    @Override
    public boolean removeSubscriber(INotifiable<Boolean> subscriber) {
        if (subscriber != null) {
            return subscribers.remove(subscriber);
        }
        return false;
    }

    @Override
    public String setAIF(String aif) {
        return null;
    }

    @Override
    public void setAccountDetailsInfo(QueryAccountDetailsResp resp) {
        // No implementation
    }

    @Override
    public void setAppDeviceID(String appDeviceId) {
        // No implementation
    }

    @Override
    public void setClientDetailsInfo(QueryClientDetailResp resp) {
        // No implementation
    }

    @Override
    public void setCookie(List<String> cookie) {
        this.cookie = cookie;
        // Only clearing notifies. Setting a non-null cookie is silent, so a subscriber learns of a
        // login through loginAsyn's notification.
        if (this.cookie == null) {
            notifyOnMainThread();
        }
    }

    @Override
    public void setCurrentTradingAcc(String accSeq) {
        // No implementation
    }

    @Override
    public void setCurrentTradingSeq(String accSeq) {
        // No implementation
    }

    @Override
    public void setLoginCompleted(boolean loginCompleted) {
        // No implementation
    }

    @Override
    public void setLoginResp(ClientInfoResp loginResp) {
        // No implementation
    }

    @Override
    public void setManualCostPerShare(ManualCostPerShareResp manualCostPerShare) {
        // No implementation
    }

    @Override
    public void setSessionID(String sessionID) {
        // No implementation
    }

    @Override
    public void setSysReminder(List<SysReminderInfoResp> sysReminders) {
        // No implementation
    }

    @Override
    public void setTicket(String ticket) {
        // No implementation
    }

    @Override
    public void setUserName(String username) {
        // No implementation
    }

}
