/*
 * Extends LoginResp with a client's profile after sign-in: identifiers, personal and contact
 * details, data-feed credentials, tokens, registration document details, password-expiry state,
 * account lists and several flags. Most values stay as the strings they were set with. Four
 * getters convert on demand: the need-change-password and password-expired Y flags become
 * booleans, the last login time is parsed with a time zone the caller chooses, and the data-feed
 * client level becomes a DataFeeClientLevel. Three lists are held as raw List fields and exposed
 * through typed getters and setters.
 */
package ttl.android.winvest.model.ui.admin;

import com.welnerix.utility.FormatManager;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import ttl.android.winvest.model.enums.DataFeeClientLevel;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.TradingAccountType;

public class ClientInfoResp extends LoginResp {
    private String custID;

    /**
     * Holds the text exactly as set and returns it unchanged through getPassword.
     */
    private String password;

    private String accountSeq;

    private String fullname;

    private String sex;

    private String investorClassID;

    private String lastLoginDateTime;

    private String lastLoginStatus;

    /**
     * A primitive int, so it reads 0 when never set rather than null.
     */
    private int loginFailedCount;

    /**
     * Kept as text; getNeedChangePassword returns true only for "Y" in any case, so null or any
     * other value means no change is required.
     */
    private String needChangePassword;

    private String cIF;

    private String email;

    private String mobile;

    private String dataFeedClientId;

    /**
     * Set through setDataFeedCompanyCodeForStreaming, whose name differs from this field and its
     * getter, so a search for setDataFeedCompanyStreaming finds nothing.
     */
    private String dataFeedCompanyStreaming;

    private String dataFeedLevel;

    private String dataFeedClientName;

    /**
     * Stored as raw text through setDataFeedClientLevel and converted by getDataFeedClientLevel on
     * each call.
     */
    private String dataFeedClientLevel;

    private String dataFeedClientPassword;

    private String dataFeedToken;

    private String otpTicket;

    private String APIAccessToken;

    private String APIID;

    private String STSID;

    private String AIF;

    /**
     * Written by setUserName, with a capital N, and read by getUsername; code that maps properties
     * by accessor name sees these as two different names.
     */
    private String username;

    private String thirdPartyInfo;

    private String rTQExtraQuote;

    private String rTQClientConsent;

    private String tradingAccSeq;

    /**
     * Holds the TradingAccountType enum directly, unlike most fields here, which stay as strings.
     */
    private TradingAccountType accountType;

    /**
     * individualClient is false until set; mockTradingAcc and enabledMargin are also explicitly
     * set to false, which is the value a boolean field takes anyway.
     */
    private boolean individualClient;

    private boolean mockTradingAcc = false;

    private String regDocType;

    private String regDocIssueCountry;

    private String regDocId;

    /**
     * The three list fields are raw List, so the element types named in their getters and setters
     * are checked only at compile time against setter arguments. Nothing converts or copies a
     * list, and each getter returns the stored instance itself.
     */
    private List tradingAccinfoList;

    private List bankAccountList;

    private List enableMarketList;

    private boolean enabledMargin = false;

    /**
     * getPasswordExpired reads this as true only for "Y" in any case; passwordExpiryDate and
     * passwordExpiryDays stay strings and are not checked against it.
     */
    private String passwordExpired;

    private String passwordExpiryDate;

    private String passwordExpiryDays;

    /**
     * Returned as the raw string; unlike the Y flags above, no boolean conversion is applied.
     */
    private String require2FA;

    public String getAIF() {
        return AIF;
    }

    public String getAPIAccessToken() {
        return APIAccessToken;
    }

    public String getAPIID() {
        return APIID;
    }

    public String getAccountSeq() {
        return accountSeq;
    }

    public TradingAccountType getAccountType() {
        return accountType;
    }

    public List<BankAccountInfoResp> getBankAccountList() {
        return bankAccountList;
    }

    public String getCIF() {
        return cIF;
    }

    public String getCustID() {
        return custID;
    }

    public String getDataFeedClientId() {
        return dataFeedClientId;
    }

    /**
     * Calls DataFeeClientLevel.getDataFeeClientLevel with the stored text each time, so the result
     * for null or unknown text is whatever that lookup returns.
     */
    public DataFeeClientLevel getDataFeedClientLevel() {
        return DataFeeClientLevel.getDataFeeClientLevel(dataFeedClientLevel);
    }

    public String getDataFeedClientName() {
        return dataFeedClientName;
    }

    public String getDataFeedClientPassword() {
        return dataFeedClientPassword;
    }

    public String getDataFeedCompanyStreaming() {
        return dataFeedCompanyStreaming;
    }

    public String getDataFeedToken() {
        return dataFeedToken;
    }

    public String getEmail() {
        return email;
    }

    public List<MarketID> getEnableMarketList() {
        return enableMarketList;
    }

    public String getFullname() {
        return fullname;
    }

    public String getInvestorClassID() {
        return investorClassID;
    }

    /**
     * Parses the stored string with FormatManager.DateFormatter.WinvestServletStringToDate on
     * every call and caches nothing; the same stored text can give different instants for
     * different time zones.
     */
    public Date getLastLoginDateTime(TimeZone timeZone) {
        return FormatManager.DateFormatter.WinvestServletStringToDate(lastLoginDateTime, timeZone);
    }

    public String getLastLoginStatus() {
        return lastLoginStatus;
    }

    public int getLoginFailedCount() {
        return loginFailedCount;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * "Y" or "y" gives true; null, empty, "N" or anything else gives false.
     */
    public boolean getNeedChangePassword() {
        return "Y".equalsIgnoreCase(needChangePassword);
    }

    public String getOtpTicket() {
        return otpTicket;
    }

    public String getPassword() {
        return password;
    }

    public boolean getPasswordExpired() {
        return "Y".equalsIgnoreCase(passwordExpired);
    }

    public String getPasswordExpiryDate() {
        return passwordExpiryDate;
    }

    public String getPasswordExpiryDays() {
        return passwordExpiryDays;
    }

    public String getRTQClientConsent() {
        return rTQClientConsent;
    }

    public String getRTQExtraQuote() {
        return rTQExtraQuote;
    }

    public String getRegDocId() {
        return regDocId;
    }

    public String getRegDocIssueCountry() {
        return regDocIssueCountry;
    }

    public String getRegDocType() {
        return regDocType;
    }

    public String getRequire2FA() {
        return require2FA;
    }

    public String getSTSID() {
        return STSID;
    }

    public String getSex() {
        return sex;
    }

    public String getThirdPartyInfo() {
        return thirdPartyInfo;
    }

    /**
     * Reads timeoutValue, which is declared further down the file; field order within a class does
     * not affect access.
     */
    public String getTimeoutValue() {
        return timeoutValue;
    }

    public String getTradingAccSeq() {
        return tradingAccSeq;
    }

    public List<TradingAccInfoResp> getTradingAccinfoList() {
        return tradingAccinfoList;
    }

    public String getUsername() {
        return username;
    }

    public boolean isEnabledMargin() {
        return enabledMargin;
    }

    public boolean isIndividualClient() {
        return individualClient;
    }

    public boolean isMockTradingAcc() {
        return mockTradingAcc;
    }

    /**
     * The parameter differs from the field only in case, so the plain assignment reaches the field
     * without this.; the same holds for setAPIAccessToken, setAPIID and setSTSID.
     */
    public void setAIF(String aIF) {
        AIF = aIF;
    }

    public void setAPIAccessToken(String aPIAccessToken) {
        APIAccessToken = aPIAccessToken;
    }

    public void setAPIID(String aPIID) {
        APIID = aPIID;
    }

    public void setAccountSeq(String accountSeq) {
        this.accountSeq = accountSeq;
    }

    public void setAccountType(TradingAccountType accountType) {
        this.accountType = accountType;
    }

    public void setBankAccountList(List<BankAccountInfoResp> bankAccountList) {
        this.bankAccountList = bankAccountList;
    }

    public void setCIF(String cIF) {
        this.cIF = cIF;
    }

    public void setCustID(String custID) {
        this.custID = custID;
    }

    public void setDataFeedClientId(String dataFeedClientId) {
        this.dataFeedClientId = dataFeedClientId;
    }

    public void setDataFeedClientLevel(String dataFeedClientLevel) {
        this.dataFeedClientLevel = dataFeedClientLevel;
    }

    public void setDataFeedClientName(String dataFeedClientName) {
        this.dataFeedClientName = dataFeedClientName;
    }

    public void setDataFeedClientPassword(String dataFeedClientPassword) {
        this.dataFeedClientPassword = dataFeedClientPassword;
    }

    public void setDataFeedCompanyCodeForStreaming(String dataFeedCompanyStreaming) {
        this.dataFeedCompanyStreaming = dataFeedCompanyStreaming;
    }

    public void setDataFeedLevel(String dataFeedLevel) {
        this.dataFeedLevel = dataFeedLevel;
    }

    public void setDataFeedToken(String dataFeedToken) {
        this.dataFeedToken = dataFeedToken;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEnableMarketList(List<MarketID> enableMarketList) {
        this.enableMarketList = enableMarketList;
    }

    public void setEnabledMargin(boolean enabledMargin) {
        this.enabledMargin = enabledMargin;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setIndividualClient(boolean individualClient) {
        this.individualClient = individualClient;
    }

    public void setInvestorClassID(String investorClassID) {
        this.investorClassID = investorClassID;
    }

    public void setLastLoginDateTime(String lastLoginDateTime) {
        this.lastLoginDateTime = lastLoginDateTime;
    }

    public void setLastLoginStatus(String lastLoginStatus) {
        this.lastLoginStatus = lastLoginStatus;
    }

    public void setLoginFailedCount(int loginFailedCount) {
        this.loginFailedCount = loginFailedCount;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMockTradingAcc(boolean mockTradingAcc) {
        this.mockTradingAcc = mockTradingAcc;
    }

    public void setNeedChangePassword(String needChangePassword) {
        this.needChangePassword = needChangePassword;
    }

    public void setOtpTicket(String otpTicket) {
        this.otpTicket = otpTicket;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordExpired(String passwordExpired) {
        this.passwordExpired = passwordExpired;
    }

    public void setPasswordExpiryDate(String passwordExpiryDate) {
        this.passwordExpiryDate = passwordExpiryDate;
    }

    public void setPasswordExpiryDays(String passwordExpiryDays) {
        this.passwordExpiryDays = passwordExpiryDays;
    }

    public void setRTQClientConsent(String rTQClientConsent) {
        this.rTQClientConsent = rTQClientConsent;
    }

    public void setRTQExtraQuote(String rTQExtraQuote) {
        this.rTQExtraQuote = rTQExtraQuote;
    }

    public void setRegDocId(String regDocId) {
        this.regDocId = regDocId;
    }

    public void setRegDocIssueCountry(String regDocIssueCountry) {
        this.regDocIssueCountry = regDocIssueCountry;
    }

    public void setRegDocType(String regDocType) {
        this.regDocType = regDocType;
    }

    public void setRequire2FA(String require2FA) {
        this.require2FA = require2FA;
    }

    public void setSTSID(String sTSID) {
        STSID = sTSID;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setThirdPartyInfo(String thirdPartyInfo) {
        this.thirdPartyInfo = thirdPartyInfo;
    }

    public void setTimeoutValue(String timeoutValue) {
        this.timeoutValue = timeoutValue;
    }

    public void setTradingAccSeq(String tradingAccSeq) {
        this.tradingAccSeq = tradingAccSeq;
    }

    public void setTradingAccinfoList(List<TradingAccInfoResp> tradingAccinfoList) {
        this.tradingAccinfoList = tradingAccinfoList;
    }

    public void setUserName(String username) {
        this.username = username;
    }

    private String timeoutValue;

    /**
     * daBlocked and daBlockedNotify are separate flags, both false until set; setting one leaves
     * the other unchanged.
     */
    private boolean daBlocked;
    private boolean daBlockedNotify;

    public void setDaBlocked(boolean daBlocked) {
        this.daBlocked = daBlocked;
    }

    public void setDaBlockedNotify(boolean daBlockedNotify) {
        this.daBlockedNotify = daBlockedNotify;
    }

    public boolean isDaBlocked() {
        return daBlocked;
    }

    public boolean isDaBlockedNotify() {
        return daBlockedNotify;
    }

}
