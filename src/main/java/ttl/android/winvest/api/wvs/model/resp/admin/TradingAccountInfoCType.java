/*
 * One trading account record from a list of accounts: identity, type, status, sequence numbers,
 * sub-account details, sub-statuses and an access token. The Simple XML framework fills it, and
 * most fields also carry Jackson names for JSON. Several strings start as "", so a missing element
 * reads as empty text, while the rest stay null. The two sequence numbers are ints and read 0 when
 * absent.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * Declares the same namespace as the default and under a prefix; strict set to false lets unmapped
 * elements be skipped.
 */
@Root(name = "tradingAccList", strict = false)
@NamespaceList({@Namespace(reference = "http://ws.itrade.com/"), @Namespace(prefix = "ns2", reference = "http://ws.itrade.com/")})
public class TradingAccountInfoCType implements Serializable {

	private static final long serialVersionUID = 1043501018749714220L;

	// A primitive int, so an absent element leaves 0, which cannot be told apart from a real
	// sequence of 0; text that is not a whole number fails the parse.
	@JsonProperty(value = "accountSeq", required = false)
	@Element(name = "accountSeq", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private int mvAccountSeq;

	@JsonProperty(value = "accountType", required = false)
	@Element(name = "accountType", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvAccountType;

	// Defaults to "", so an absent element reads as empty text rather than null; the setter can
	// still store null.
	@JsonProperty(value = "alias", required = false)
	@Element(name = "alias", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvAlias = "";

	@JsonProperty(value = "clientID", required = false)
	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvClientID = "";

	// No default here, so unlike alias and clientID an absent element leaves null.
	@JsonProperty(value = "defaultSubAccount", required = false)
	@Element(name = "defaultSubAccount", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvDefaultSubAccount;

	@JsonProperty(value = "investorGroupID", required = false)
	@Element(name = "investorGroupID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvInvestorGroupID;

	// The accessors are spelled getInvestortypeID and setInvestortypeID, while the XML and JSON
	// name is investorTypeID.
	@JsonProperty(value = "investorTypeID", required = false)
	@Element(name = "investorTypeID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvInvestortypeID;

	// Kept as raw text with no parsing, so its format is whatever the server sends.
	@JsonProperty(value = "lastTradeTime", required = false)
	@Element(name = "lastTradeTime", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvLastTradeTime = "";

	@JsonProperty(value = "productID", required = false)
	@Element(name = "productID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvProductID = "";

	// The only field with no Jackson name. Inline entries sit directly under this element, and
	// with none the list stays null.
	@ElementList(inline = true, name = "subStatusList", required = false, type = SubStatusLoopCType.class)
	@Namespace(reference = "http://ws.itrade.com/")
	protected List<SubStatusLoopCType> mvSubStatusList;

	// Same int handling as accountSeq: an absent element reads as 0.
	@JsonProperty(value = "tradingAccSeq", required = false)
	@Element(name = "tradingAccSeq", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private int mvTradingAccSeq;

	@JsonProperty(value = "tradingAccStatus", required = false)
	@Element(name = "tradingAccStatus", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvTradingAccStatus;

	// Fields from here on drop the mv prefix but map the same way. subAccountID has no default, so
	// absent means null, while subAccountName, wwwUserName and investorTypeDesc start as "".
	@JsonProperty(value = "subAccountID", required = false)
	@Element(name = "subAccountID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String SubAccountID;

	@JsonProperty(value = "subAccountName", required = false)
	@Element(name = "subAccountName", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String SubAccountName = "";

	@JsonProperty(value = "wwwUserName", required = false)
	@Element(name = "wwwUserName", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String WwwUserName = "";

	@JsonProperty(value = "investorTypeDesc", required = false)
	@Element(name = "investorTypeDesc", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String InvestorTypeDesc = "";

	// Plain text with no default; absent means null.
	@JsonProperty(value = "APIAccessToken", required = false)
	@Element(name = "APIAccessToken", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String APIAccessToken;

	public String getAPIAccessToken() {
		return APIAccessToken;
	}

	public int getAccountSeq() {
		return mvAccountSeq;
	}

	public String getAccountType() {
		return mvAccountType;
	}

	public String getAlias() {
		return mvAlias;
	}

	public String getClientID() {
		return mvClientID;
	}

	public String getDefaultSubAccount() {
		return mvDefaultSubAccount;
	}

	public String getInvestorGroupID() {
		return mvInvestorGroupID;
	}

	public String getInvestorTypeDesc() {
		return InvestorTypeDesc;
	}

	public String getInvestortypeID() {
		return mvInvestortypeID;
	}

	public String getLastTradeTime() {
		return mvLastTradeTime;
	}

	public String getProductID() {
		return mvProductID;
	}

	public String getSubAccountID() {
		return SubAccountID;
	}

	public String getSubAccountName() {
		return SubAccountName;
	}

	public List<SubStatusLoopCType> getSubStatusList() {
		return mvSubStatusList;
	}

	public int getTradingAccSeq() {
		return mvTradingAccSeq;
	}

	public String getTradingAccStatus() {
		return mvTradingAccStatus;
	}

	public String getWwwUserName() {
		return WwwUserName;
	}

	public void setAPIAccessToken(String apiAccessToken) {
		APIAccessToken = apiAccessToken;
	}

	// The parameters reuse the field names, so this. is needed to reach the field; without it the
	// assignment would only change the parameter.
	public void setAccountSeq(int mvAccountSeq) {
		this.mvAccountSeq = mvAccountSeq;
	}

	public void setAccountType(String mvAccountType) {
		this.mvAccountType = mvAccountType;
	}

	public void setAlias(String mvAlias) {
		this.mvAlias = mvAlias;
	}

	public void setClientID(String mvClientID) {
		this.mvClientID = mvClientID;
	}

	public void setDefaultSubAccount(String mvDefaultSubAccount) {
		this.mvDefaultSubAccount = mvDefaultSubAccount;
	}

	public void setInvestorGroupID(String mvInvestorGroupID) {
		this.mvInvestorGroupID = mvInvestorGroupID;
	}

	public void setInvestortypeID(String mvInvestortypeID) {
		this.mvInvestortypeID = mvInvestortypeID;
	}

	public void setLastTradeTime(String mvLastTradeTime) {
		this.mvLastTradeTime = mvLastTradeTime;
	}

	public void setProductID(String mvProductID) {
		this.mvProductID = mvProductID;
	}

	public void setSubAccountID(String subAccountID) {
		SubAccountID = subAccountID;
	}

	public void setSubAccountName(String subAccountName) {
		SubAccountName = subAccountName;
	}

	public void setTradingAccSeq(int mvTradingAccSeq) {
		this.mvTradingAccSeq = mvTradingAccSeq;
	}

	public void setTradingAccStatus(String mvTradingAccStatus) {
		this.mvTradingAccStatus = mvTradingAccStatus;
	}

	public void setWwwUserName(String wwwUserName) {
		WwwUserName = wwwUserName;
	}

}
