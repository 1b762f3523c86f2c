/*
 * Serializable record of one trading account: its IDs, names, status, product code, access token
 * and a list of sub-status entries, plus a UI selection flag. Most members are plain get/set pairs
 * that store and return values unchanged. Two members derive values. getProductID turns the stored
 * product code string into a ProductIDType each time it is read. isActive scans the sub-status
 * list for the Approved status code.
 */
package ttl.android.winvest.model.ui.admin;

import com.welnerix.utility.Utils;

import java.io.Serializable;
import java.util.List;

import ttl.android.winvest.model.enums.AccountSubStatusID;
import ttl.android.winvest.model.enums.ProductIDType;
import ttl.android.winvest.model.enums.TradingAccountType;

public class TradingAccInfoResp implements Serializable {

	private static final long serialVersionUID = 750009206765739277L;
	/**
	 * Several String fields start as empty strings while others, such as accountSeq and
	 * tradingAccStatus, start as null, so reads before any set see different defaults.
	 */
	private String investorGroupID = "";
	private String subAccountID = "";
	private List<SubStatusLoopResp> subStatusLoopList;
	private String wwwUserName = "";
	private String clientID = "";
	private String accountSeq;
	private String tradingAccSeq;
	private String alias = "";
	private String lastTradeTime = "";
	private String aPIAccessToken;
	private TradingAccountType accountType;
	private String investortypeID;
	private String subAccountName = "";
	private String tradingAccStatus;
	/**
	 * Kept as the raw code string, so setProductID takes a String while getProductID returns the
	 * converted enum and the two do not round-trip the same type.
	 */
	private String productID = "";
	private String defaultSubAccount;
	private boolean select = false;

	public String getAPIAccessToken() {
		return aPIAccessToken;
	}

	public String getAccountSeq() {
		return accountSeq;
	}

	public TradingAccountType getAccountType() {
		return accountType;
	}

	public String getAlias() {
		return alias;
	}

	public String getClientID() {
		return clientID;
	}

	public String getDefaultSubAccount() {
		return defaultSubAccount;
	}

	public String getInvestorGroupID() {
		return investorGroupID;
	}

	public String getInvestortypeID() {
		return investortypeID;
	}

	public String getLastTradeTime() {
		return lastTradeTime;
	}

	/**
	 * Converts on every call by passing the stored string to ProductIDType.getProductIDType, and
	 * what an unknown code yields is up to that method.
	 */
	public ProductIDType getProductID() {
		return ProductIDType.getProductIDType(productID);
	}

	public String getSubAccountID() {
		return subAccountID;
	}

	public String getSubAccountName() {
		return subAccountName;
	}

	public List<SubStatusLoopResp> getSubStatusLoopList() {
		return subStatusLoopList;
	}

	public String getTradingAccSeq() {
		return tradingAccSeq;
	}

	public String getTradingAccStatus() {
		return tradingAccStatus;
	}

	public String getWwwUserName() {
		return wwwUserName;
	}

	/**
	 * When Utils.isNullOrEmpty is true for the list, the account counts as active without any
	 * check. Otherwise the method returns true at the first entry whose sub-status ID equals the
	 * Approved code, and false if none does. For example, a list holding only non-Approved IDs
	 * gives false.
	 */
	public boolean isActive() {
		if (Utils.isNullOrEmpty(subStatusLoopList)) {
			return true;
		}

		// The Approved code is the receiver of equals, so an entry whose sub-status ID is null
		// just fails to match.
		String code = AccountSubStatusID.Approved.getStatusID();
		for (SubStatusLoopResp subPlacemenStatus : subStatusLoopList) {
			if (code.equals(subPlacemenStatus.getSubStatusID())) {
				return true;
			}
		}
		return false;
	}

	public boolean isSelect() {
		return select;
	}

	public void setAPIAccessToken(String token) {
		aPIAccessToken = token;
	}

	public void setAccountSeq(String paramAccountSeq) {
		accountSeq = paramAccountSeq;
	}

	public void setAccountType(TradingAccountType paramAccountType) {
		accountType = paramAccountType;
	}

	public void setAlias(String paramAlias) {
		alias = paramAlias;
	}

	public void setClientID(String paramClientId) {
		clientID = paramClientId;
	}

	public void setDefaultSubAccount(String paramDefaultSubAccount) {
		defaultSubAccount = paramDefaultSubAccount;
	}

	public void setInvestorGroupID(String paramInvestorGroupId) {
		investorGroupID = paramInvestorGroupId;
	}

	public void setInvestortypeID(String paramInvestortypeId) {
		investortypeID = paramInvestortypeId;
	}

	public void setLastTradeTime(String paramLastTradeTime) {
		lastTradeTime = paramLastTradeTime;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public void setSelect(boolean isSelect) {
		this.select = isSelect;
	}

	public void setSubAccountID(String paramSubAccountID) {
		subAccountID = paramSubAccountID;
	}

	public void setSubAccountName(String paramSubAccountName) {
		subAccountName = paramSubAccountName;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list change what isActive sees.
	 */
	public void setSubStatusLoopList(List<SubStatusLoopResp> paramSubMarketPlacementStatusLoopList) {
		subStatusLoopList = paramSubMarketPlacementStatusLoopList;
	}

	public void setTradingAccSeq(String paramTradingAccSeq) {
		tradingAccSeq = paramTradingAccSeq;
	}

	public void setTradingAccStatus(String paramTradingAccStatus) {
		tradingAccStatus = paramTradingAccStatus;
	}

	public void setWwwUserName(String paramWwwUserName) {
		wwwUserName = paramWwwUserName;
	}

}
