/*
 * Holds the consent status for one trading account: account and client ids, the consent value with
 * the channel and date of giving and of withdrawing it, a market, category, type, firm id, two
 * control flags, a list of BcanDetailLoopResp rows and two booleans. Strings and the list pass
 * through their accessors unchanged; the two booleans start false, and the market is a MarketID
 * enum rather than text.
 */
package ttl.android.winvest.model.ui.admin;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.MarketID;

public class BcanStatusResp extends UIModelBase {
	private static final long serialVersionUID = 6109327076265679011l;
	private String tradingAccSeq;
	private String clientID;
	private String bcanConsent;
	private String bcanConsentChannelID;
	private String bcanConsentDate;
	private String bcanConsentWithdrawalChannelID;
	private String bcanConsentWithdrawalDate;
	/**
	 * Typed as the MarketID enum, unlike the string fields, so null here means no market was set.
	 */
	private MarketID marketID;
	private String bcanCategory;
	private String bcanType;
	private String bcanTTEPFirmID;
	/**
	 * allowAmendConsent and requireFirstConsentReply are raw strings; this class offers no boolean
	 * view of them, so callers test their text.
	 */
	private String allowAmendConsent;
	private String requireFirstConsentReply;
	/**
	 * Raw List that the getter returns as List<BcanDetailLoopResp>; the getter hands back the
	 * stored list itself, so changes by callers show up here, and it returns null when nothing was
	 * set.
	 */
	private List bcanDetailList;
	/**
	 * Both booleans are set to false explicitly, matching the Java default; they stay false until
	 * their setters are called.
	 */
	private boolean bcanConsentSkippable = false;
	private boolean isDirectClient = false;

	public BcanStatusResp() {
		super();
	}

	public String getAllowAmendConsent() {
		return allowAmendConsent;
	}

	public String getBcanCategory() {
		return bcanCategory;
	}

	public String getBcanConsent() {
		return bcanConsent;
	}

	public String getBcanConsentChannelID() {
		return bcanConsentChannelID;
	}

	public String getBcanConsentDate() {
		return bcanConsentDate;
	}

	public String getBcanConsentWithdrawalChannelID() {
		return bcanConsentWithdrawalChannelID;
	}

	public String getBcanConsentWithdrawalDate() {
		return bcanConsentWithdrawalDate;
	}

	/**
	 * Suppresses the unchecked warning from returning the raw field as a parameterized list; no
	 * element check is made at runtime.
	 */
	@SuppressWarnings("unchecked")
	public List<BcanDetailLoopResp> getBcanDetailList() {
		return bcanDetailList;
	}

	public String getBcanTTEPFirmID() {
		return bcanTTEPFirmID;
	}

	public String getBcanType() {
		return bcanType;
	}

	public String getClientID() {
		return clientID;
	}

	public MarketID getMarketID() {
		return marketID;
	}

	public String getRequireFirstConsentReply() {
		return requireFirstConsentReply;
	}

	public String getTradingAccSeq() {
		return tradingAccSeq;
	}

	/**
	 * Uses the is prefix, so bean tools see a property named bcanConsentSkippable;
	 * isIsDirectClient below yields a property named isDirectClient, matching setIsDirectClient.
	 */
	public boolean isBcanConsentSkippable() {
		return bcanConsentSkippable;
	}

	public boolean isIsDirectClient() {
		return isDirectClient;
	}

	public void setAllowAmendConsent(String allowAmendConsent) {
		this.allowAmendConsent = allowAmendConsent;
	}

	public void setBcanCategory(String bcanCategory) {
		this.bcanCategory = bcanCategory;
	}

	public void setBcanConsent(String bcanConsent) {
		this.bcanConsent = bcanConsent;
	}

	public void setBcanConsentChannelID(String bcanConsentChannelID) {
		this.bcanConsentChannelID = bcanConsentChannelID;
	}

	public void setBcanConsentDate(String bcanConsentDate) {
		this.bcanConsentDate = bcanConsentDate;
	}

	public void setBcanConsentSkippable(boolean bcanConsentSkippable) {
		this.bcanConsentSkippable = bcanConsentSkippable;
	}

	public void setBcanConsentWithdrawalChannelID(String bcanConsentWithdrawalChannelID) {
		this.bcanConsentWithdrawalChannelID = bcanConsentWithdrawalChannelID;
	}

	public void setBcanConsentWithdrawalDate(String bcanConsentWithdrawalDate) {
		this.bcanConsentWithdrawalDate = bcanConsentWithdrawalDate;
	}

	/**
	 * Stores the given list without copying, so later changes to the caller's list are visible
	 * through getBcanDetailList.
	 */
	public void setBcanDetailList(List<BcanDetailLoopResp> bcanDetailList) {
		this.bcanDetailList = bcanDetailList;
	}

	public void setBcanTTEPFirmID(String bcanTTEPFirmID) {
		this.bcanTTEPFirmID = bcanTTEPFirmID;
	}

	public void setBcanType(String bcanType) {
		this.bcanType = bcanType;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public void setIsDirectClient(boolean isDirectClient) {
		this.isDirectClient = isDirectClient;
	}

	/**
	 * Accepts null, which clears the market.
	 */
	public void setMarketID(MarketID marketID) {
		this.marketID = marketID;
	}

	public void setRequireFirstConsentReply(String requireFirstConsentReply) {
		this.requireFirstConsentReply = requireFirstConsentReply;
	}

	public void setTradingAccSeq(String tradingAccSeq) {
		this.tradingAccSeq = tradingAccSeq;
	}
}
