/*
 * Carries one client's record as a response model: identity and document data, password and login
 * state, market-data settings, and lists of trading accounts, bank accounts and enabled markets.
 * Most fields carry both Simple XML and Jackson annotations, so the same object can be filled from
 * a namespaced XML element or from JSON. Every mapping is optional, so absent values keep their
 * defaults, which is null or 0 for the one int count. Beyond plain accessors, the only logic is
 * getIsIndividualClient, which turns a stored string flag into a boolean. Several fields have a
 * getter but no setter and get their values only from the parsers.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.BaseResponseCType;

/**
 * ClientInfo Resp
 * 
 */
public class ClientRespCType extends BaseResponseCType {

	/**
	 * Every XML element here uses the same namespace reference, and required = false lets Simple
	 * XML leave the field unset when the element is missing instead of failing the read. Each
	 * Jackson name matches the XML element name, so both formats use one key.
	 */
	@Element(name = "custID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "custID", required = false)
	private String CustID;

	/**
	 * CIF has no setter, so only the parsers fill it, writing the field directly.
	 */
	@Element(name = "CIF", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "CIF", required = false)
	private String CIF;

	@Element(name = "clientId", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "clientId", required = false)
	private String ClientId;

	@Element(name = "sessionID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "sessionID", required = false)
	private String SessionID;

	/**
	 * STSID likewise has only a getter, so its value comes from parsing alone.
	 */
	@Element(name = "STSID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "STSID", required = false)
	private String STSID;
	
	@Element(name = "docID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "docID", required = false)
	private String DocID;

	@Element(name = "docType", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "docType", required = false)
	private String DocType;

	@Element(name = "docIssueCountry", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "docIssueCountry", required = false)
	private String DocIssueCountry;

	@Element(name = "fullname", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "fullname", required = false)
	private String Fullname;

	@Element(name = "sex", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "sex", required = false)
	private String Sex;

	/**
	 * APIID and the APIAccessToken field below it have getters only, so code outside parsing
	 * cannot replace them.
	 */
	@Element(name = "APIID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "APIID", required = false)
	private String APIID;

	@Element(name = "APIAccessToken", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "APIAccessToken", required = false)
	private String APIAccessToken;

	/**
	 * Unlike the other fields, AgentID is protected and also carries a Gson name. That makes it
	 * visible to subclasses and keeps the key agentID under Gson as well as Jackson and XML.
	 */
	@Element(name = "agentID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "agentID", required = false)
	@SerializedName(value = "agentID")
	protected String AgentID;

	@Element(name = "investorClassID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "investorClassID", required = false)
	private String InvestorClassID;

	@Element(name = "tradingAccSeq", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "tradingAccSeq", required = false)
	private String TradingAccSeq;

	@Element(name = "accountSeq", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "accountSeq", required = false)
	private String AccountSeq;

	@Element(name = "passwordExpiryDays", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "passwordExpiryDays", required = false)
	private String PasswordExpiryDays;

	/**
	 * PasswordExpiryDate has a getter but no setter, while the expiry-days and expired fields
	 * around it have both.
	 */
	@Element(name = "passwordExpiryDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "passwordExpiryDate", required = false)
	private String PasswordExpiryDate;

	@Element(name = "passwordExpired", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "passwordExpired", required = false)
	private String PasswordExpired;

	@Element(name = "needChangePassword", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "needChangePassword", required = false)
	private String NeedChangePassword;

	/**
	 * Require2FA is kept as raw text with no setter, so callers compare the string themselves.
	 */
	@Element(name = "require2FA", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "require2FA", required = false)
	private String Require2FA;

	@Element(name = "timeoutValue", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "timeoutValue", required = false)
	private String TimeoutValue;

	@Element(name = "showDisclaimer", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "showDisclaimer", required = false)
	private String ShowDisclaimer;

	@Element(name = "lastLoginStatus", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "lastLoginStatus", required = false)
	private String LastLoginStatus;

	@Element(name = "lastLoginDateTime", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "lastLoginDateTime", required = false)
	private String LastLoginDateTime;

	/**
	 * This is the only primitive field. It stays 0 when the element or key is absent, and the
	 * element text has to parse as an int for the XML read to succeed.
	 */
	@Element(name = "loginFailedCount", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "loginFailedCount", required = false)
	private int LoginFailedCount;

	@Element(name = "accountType", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "accountType", required = false)
	private String AccountType;

	@Element(name = "enabledMargin", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "enabledMargin", required = false)
	private String EnabledMargin;

	@Element(name = "aAStockToken", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "aAStockToken", required = false)
	private String AAStockToken;

	@Element(name = "aAStockClientId", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "aAStockClientId", required = false)
	private String AAStockClientId;

	@Element(name = "aAStockClientLevel", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "aAStockClientLevel", required = false)
	private String AAStockClientLevel;

	@Element(name = "mobile", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "mobile", required = false)
	private String Mobile;

	@Element(name = "email", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "email", required = false)
	private String Email;

	@Element(name = "dataFeedClientName", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "dataFeedClientName", required = false)
	private String DataFeedClientName;

	@Element(name = "dataFeedClientLevel", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "dataFeedClientLevel", required = false)
	private String DataFeedClientLevel;

	@Element(name = "dataFeedCompanyCodeForStreaming", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "dataFeedCompanyCodeForStreaming", required = false)
	private String DataFeedCompanyCodeForStreaming;

	/**
	 * Username has only a getter and is filled by parsing alone.
	 */
	@Element(name = "username", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "username", required = false)
	private String Username;

	/**
	 * Holds the raw text from the response. Read it through getIsIndividualClient, which maps it
	 * to a boolean, while the setter takes the string.
	 */
	@Element(name = "isIndividualClient", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "isIndividualClient", required = false)
	private String IsIndividualClient;

	/**
	 * With inline = true, each account entry sits directly under the response element with no
	 * wrapping list element. When no entries appear, the field keeps its null default rather than
	 * becoming an empty list.
	 */
	@ElementList(inline = true, name = "tradingAccList", required = false, type = TradingAccountInfoCType.class)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "tradingAccList", required = false)
	private List<TradingAccountInfoCType> TradingaccountinfoList;

	/**
	 * Bank account entries are parsed inline in the same way as the trading accounts and are also
	 * left null when none are present.
	 */
	@ElementList(inline = true, name = "bankAccountList", required = false, type = BankAccountInfoCType.class)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "bankAccountList", required = false)
	private List<BankAccountInfoCType> BankAcountinfoList;

	/**
	 * This list has no Jackson annotation, unlike the two above, so its JSON naming is left to the
	 * mapper's defaults.
	 */
	@ElementList(inline = true, name = "enableMarketList", required = false, type = EnableMarketCType.class)
	@Namespace(reference = "http://ws.itrade.com/")
	private List<EnableMarketCType> EnableMarketList;
	
	/**
	 * The two daBlocked fields also lack Jackson annotations. Their accessors are named
	 * getDaBlocked and getDaBlockedNotify rather than after the fields.
	 */
	@Element(name = "daBlocked", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private	String			mvDaBlocked;

	@Element(name = "daBlockedNotification", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private	String			mvDaBlockedNotification;
	
	/**
	 * Both RTQ fields have getters but no setters, so only parsing gives them values.
	 */
	@JsonProperty(required = false, value = "RTQClientConsent")
	@Element(name = "RTQClientConsent", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mRTQClientConsent;
	
	@JsonProperty(required = false, value = "RTQExtraQuote")
	@Element(name = "RTQExtraQuote", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mRTQExtraQuote;
	
	public String getDaBlocked() {
		return mvDaBlocked;
	}

	public void setDaBlocked(String daBlocked) {
		this.mvDaBlocked = daBlocked;
	}

	/**
	 * Returns the daBlockedNotification element's value under the shorter Notify name.
	 */
	public String getDaBlockedNotify() {
		return mvDaBlockedNotification;
	}

	public void setDaBlockedNotify(String daBlockedNotify) {
		this.mvDaBlockedNotification = daBlockedNotify;
	}

	public String getCustID() {
		return CustID;
	}

	public String getCIF() {
		return CIF;
	}

	public String getClientId() {
		return ClientId;
	}

	public String getDocID() {
		return DocID;
	}

	public String getDocType() {
		return DocType;
	}

	public String getDocIssueCountry() {
		return DocIssueCountry;
	}

	public String getFullname() {
		return Fullname;
	}

	public String getSex() {
		return Sex;
	}

	public String getAPIID() {
		return APIID;
	}

	public String getAPIAccessToken() {
		return APIAccessToken;
	}

	public String getAgentID() {
		return AgentID;
	}

	public String getInvestorClassID() {
		return InvestorClassID;
	}

	public String getTradingAccSeq() {
		return TradingAccSeq;
	}

	public String getAccountSeq() {
		return AccountSeq;
	}

	public String getPasswordExpiryDays() {
		return PasswordExpiryDays;
	}

	public String getPasswordExpiryDate() {
		return PasswordExpiryDate;
	}

	public String getPasswordExpired() {
		return PasswordExpired;
	}

	public String getNeedChangePassword() {
		return NeedChangePassword;
	}
	
	public String getRequire2FA() {
		return Require2FA;
	}

	public String getTimeoutValue() {
		return TimeoutValue;
	}

	public String getShowDisclaimer() {
		return ShowDisclaimer;
	}

	public String getLastLoginStatus() {
		return LastLoginStatus;
	}

	public String getLastLoginDateTime() {
		return LastLoginDateTime;
	}

	public int getLoginFailedCount() {
		return LoginFailedCount;
	}

	public String getAccountType() {
		return AccountType;
	}

	public String getEnabledMargin() {
		return EnabledMargin;
	}

	public String getAAStockToken() {
		return AAStockToken;
	}

	public String getAAStockClientId() {
		return AAStockClientId;
	}

	public String getAAStockClientLevel() {
		return AAStockClientLevel;
	}

	public String getMobile() {
		return Mobile;
	}

	public String getEmail() {
		return Email;
	}

	public String getDataFeedClientName() {
		return DataFeedClientName;
	}

	public String getDataFeedClientLevel() {
		return DataFeedClientLevel;
	}

	public String getDataFeedCompanyCodeForStreaming() {
		return DataFeedCompanyCodeForStreaming;
	}

	public String getUsername() {
		return Username;
	}

	/**
	 * Returns the held list itself, not a copy, so changes the caller makes show in this object.
	 * It may be null when the response had no entries.
	 */
	public List<TradingAccountInfoCType> getTradingaccountinfoList() {
		return TradingaccountinfoList;
	}

	/**
	 * As with the trading list, returns the stored reference, which may be null.
	 */
	public List<BankAccountInfoCType> getBankAcountinfoList() {
		return BankAcountinfoList;
	}

	public void setCustID(String custID) {
		CustID = custID;
	}

	public void setClientId(String clientId) {
		ClientId = clientId;
	}

	/**
	 * Treats a missing or empty flag as an individual client; otherwise only the exact string Y
	 * counts.
	 */
	public boolean getIsIndividualClient() {
		// Null and the empty string both mean no value was given, and that defaults to true.
		if (IsIndividualClient == null || ("").equals(IsIndividualClient)) {
			return true;
		} else {
			// The comparison is case-sensitive and puts the literal first, so it cannot throw on
			// the field. Y gives true, while y, N or a space give false.
			return ("Y").equals(IsIndividualClient);
		}
	}

	/**
	 * Takes the raw string. To make getIsIndividualClient return false, pass any non-empty value
	 * other than Y, such as N.
	 */
	public void setIsIndividualClient(String individualClient) {
		IsIndividualClient = individualClient;
	}

	public void setAgentID(String agentID) {
		AgentID = agentID;
	}

	public void setInvestorClassID(String investorClassID) {
		InvestorClassID = investorClassID;
	}

	public void setTradingAccSeq(String tradingAccSeq) {
		TradingAccSeq = tradingAccSeq;
	}

	public void setAccountSeq(String accountSeq) {
		AccountSeq = accountSeq;
	}

	public void setPasswordExpiryDays(String passwordExpiryDays) {
		PasswordExpiryDays = passwordExpiryDays;
	}

	public void setPasswordExpired(String passwordExpired) {
		PasswordExpired = passwordExpired;
	}

	public void setNeedChangePassword(String needChangePassword) {
		NeedChangePassword = needChangePassword;
	}

	public void setTimeoutValue(String timeoutValue) {
		TimeoutValue = timeoutValue;
	}

	public void setShowDisclaimer(String showDisclaimer) {
		ShowDisclaimer = showDisclaimer;
	}

	public void setLastLoginStatus(String lastLoginStatus) {
		LastLoginStatus = lastLoginStatus;
	}

	public void setLastLoginDateTime(String lastLoginDateTime) {
		LastLoginDateTime = lastLoginDateTime;
	}

	public void setLoginFailedCount(int loginFailedCount) {
		LoginFailedCount = loginFailedCount;
	}

	public void setAccountType(String accountType) {
		AccountType = accountType;
	}

	public void setEnabledMargin(String enabledMargin) {
		EnabledMargin = enabledMargin;
	}

	public void setAAStockToken(String aAStockToken) {
		AAStockToken = aAStockToken;
	}

	public void setAAStockClientId(String aAStockClientId) {
		AAStockClientId = aAStockClientId;
	}

	public void setAAStockClientLevel(String aAStockClientLevel) {
		AAStockClientLevel = aAStockClientLevel;
	}

	/**
	 * SessionID's setter and getter sit here, apart from the other accessors, and are plain stores
	 * and reads.
	 */
	public void setSessionID(String sessionID) {
		SessionID = sessionID;
	}

	public String getSessionID() {
		return SessionID;
	}

	public void setTradingaccountinfoList(List<TradingAccountInfoCType> tradingaccountinfoList) {
		TradingaccountinfoList = tradingaccountinfoList;
	}

	public void setBankAcountinfoList(List<BankAccountInfoCType> bankAcountinfoList) {
		BankAcountinfoList = bankAcountinfoList;
	}

	public String getSTSID() {
		return STSID;
	}
	
	public String getRTQClientConsent() {
		return mRTQClientConsent;
	}
	
	public String getRTQExtraQuote() {
		return mRTQExtraQuote;
	}
	
	/**
	 * Returns the stored list reference, or null when no enableMarketList entries were parsed.
	 */
	public List<EnableMarketCType> getEnableMarketList() {
		return EnableMarketList;
	}

	public void setEnableMarketList(List<EnableMarketCType> enableMarketList) {
		EnableMarketList = enableMarketList;
	}
	
	public void setFullname(String sFullname) {
		this.Fullname = sFullname;
	}

	public void setDocID(String docID) {
		DocID = docID;
	}

	public void setDocType(String docType) {
		DocType = docType;
	}

	public void setDocIssueCountry(String docIssueCountry) {
		DocIssueCountry = docIssueCountry;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public void setDataFeedClientName(String dataFeedClientName) {
		DataFeedClientName = dataFeedClientName;
	}

	public void setDataFeedClientLevel(String dataFeedClientLevel) {
		DataFeedClientLevel = dataFeedClientLevel;
	}

	public void setDataFeedCompanyCodeForStreaming(String dataFeedCompanyCodeForStreaming) {
		DataFeedCompanyCodeForStreaming = dataFeedCompanyCodeForStreaming;
	}
}
