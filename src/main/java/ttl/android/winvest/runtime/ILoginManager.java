/*
 * Declares the contract for a signed-in session. Setters take session data such as the ticket,
 * session ID, cookies, client and account details and reminders, and getters expose that state and
 * the current trading account. Login comes in a blocking form that returns a LoginInfoResp and in
 * asynchronous forms that report through a RequestCallback; otpLogin takes the action, user ID,
 * password, OTP and its key in one call. Listeners are registered and removed as
 * INotifiable<Boolean> objects.
 */
package ttl.android.winvest.runtime;

import java.util.Date;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.model.enums.AuthLoginAction;
import ttl.android.winvest.model.enums.DataFeeClientLevel;
import ttl.android.winvest.model.enums.TradingAccountType;
import ttl.android.winvest.model.req.admin.LoginReq;
import ttl.android.winvest.model.req.comm.AuthLoginReq;
import ttl.android.winvest.model.ui.admin.BankAccountInfoResp;
import ttl.android.winvest.model.ui.admin.ClientInfoResp;
import ttl.android.winvest.model.ui.admin.LoginInfoResp;
import ttl.android.winvest.model.ui.admin.MarketDataProviderInfo;
import ttl.android.winvest.model.ui.admin.QueryAccountDetailsResp;
import ttl.android.winvest.model.ui.admin.QueryClientDetailResp;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;
import ttl.android.winvest.model.ui.comm.SysReminderInfoResp;
import ttl.android.winvest.model.ui.portfolios.ManualCostPerShareResp;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;

/**
 * Every member is abstract except getPasswordExpiredDays, which is the only one with a default
 * body.
 */
public interface ILoginManager {
    void setSysReminder(List<SysReminderInfoResp> list);

    void setLoginCompleted(boolean completed);

    void setTicket(String ticket);

    void setClientDetailsInfo(QueryClientDetailResp queryClientDetailResp);

    void setLoginResp(ClientInfoResp clientInfoResp);

    void setCurrentTradingAcc(String tradingAcc);

    void setCurrentTradingSeq(String tradingSeq);

    void setAccountDetailsInfo(QueryAccountDetailsResp queryAccountDetailsResp);

    String getSessionID();

    String getUserName();

    String getClientName();

    String getDataFeedClientName();

    String getToken();

    String getTicket();

    String getUserID();

    String getEmail();

    String getMobileNo();

    List<SysReminderInfoResp> getSysReminder();

    List<String> getCookie();

    String getCurrentClientID(boolean flag);

    String getCurrentTradingClientID(boolean flag);

    String getCurrentTradingAccSeq();

    String getCIF();

    String getDefaultTradingAccSeq();

    String getTradingAccSeq();

    String getCurrentTradingAccInvestorTypeID();

    int getTimeoutValue();

    TradingAccInfoResp getDefaultTradingAccount();

    String getTradingAccSeqByInvestType(String investType);

    String getCurrentSubTradingAccID(boolean flag);

    boolean hasVATradingAccount();

    String getVARiskLevel();

    String getVARiskLongRPQExpiryDate();

    TradingAccInfoResp getCurrentTradingAccount();

    String getCustomerInternalID();

    String getRegDocId();

    String getRegDocType();

    String getRegDocIssueCountry();

    boolean isNeedChangePassword();

    boolean isPasswordExpired();

    /**
     * The day count is returned as text. An implementation that does not override it reports "0"
     * whatever isPasswordExpired says, so callers must parse the string before comparing it as a
     * number.
     */
    default String getPasswordExpiredDays() {
        return "0";
    }

    AuthLoginAction getLoginActon();

    String getTradingAccDisplay();

    String getAIF();

    String getSTSID();

    String getAppDeviceID();

    String getSessionName();

    String getCsrfToken();

    boolean isEnableMargin();

    boolean isShowDisclaimer();

    String getInvestorGroupID();

    Date getLastLoginTime();

    boolean isLogin();

    boolean isLoginCompleted();

    List<TradingAccInfoResp> getTradingAccountList(boolean flag);

    boolean hasTradingAcc();

    DataFeeClientLevel getDataFeeClientLevel();

    ManualCostPerShareResp getManualCostPerShare();

    void setManualCostPerShare(ManualCostPerShareResp manualCostPerShareResp);

    /**
     * Returns its result directly, whereas loginAsyn takes the same LoginReq and passes the
     * outcome to a RequestCallback.
     */
    LoginInfoResp login(LoginReq loginReq);

    void loginAsyn(LoginReq loginReq, RequestCallback requestCallback);

    void logout();

    void logout(MessageType messageType);

    void logoutAsyn(RequestCallback requestCallback);

    /**
     * Takes the credentials and the one-time code as separate strings instead of a request object,
     * and returns the same LoginInfoResp type as login.
     */
    LoginInfoResp otpLogin(AuthLoginAction authLoginAction, String userID, String password, String otp, String otpKey);

    /**
     * Unlike the other setters, it returns a String.
     */
    String setAIF(String aif);

    QueryAccountDetailsResp getAccountDetailsInfo();

    void clearCache();

    String getApiID();

    void setSessionID(String sessionID);

    void setUserName(String userName);

    /**
     * Cookies are stored as a list of plain strings, the same type that getCookie returns.
     */
    void setCookie(List<String> list);

    void setAppDeviceID(String appDeviceID);

    TradingAccountType getTradingAccType();

    /**
     * Takes an AuthLoginReq, which is a different request type from the LoginReq used by login and
     * loginAsyn.
     */
    void authLoginAsyn(AuthLoginReq authLoginReq, RequestCallback requestCallback);

    void addSubscriber(INotifiable<Boolean> iNotifiable);

    /**
     * Returns a boolean, while addSubscriber returns nothing.
     */
    boolean removeSubscriber(INotifiable<Boolean> iNotifiable);

    String getAccountTypeStr(boolean flag);

    String getAPIAccessToken();

    String getInvestClassID();

    List<MarketDataProviderInfo> getMDSProviderList();

    List<BankAccountInfoResp> getBankAccountList();

    boolean isIndividualClient();

    String doMaskAccountID(boolean flag, String accountID);

    boolean isJoinAccount();

    boolean isMigratedClient();
}
