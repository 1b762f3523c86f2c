/*
 * Carries one row of a bank balance reply: the client, bank, currency and settlement account it
 * belongs to, plus balances, hold amounts, and pending and unsettled buy and sell figures, all
 * kept as the raw text the server sent. BankBalanceEnquiryRespCType builds a list of these from
 * repeated bankBalanceList elements, and the getters expose each field. Missing elements leave
 * their fields null, except the maximum limit amount, which keeps its default. Only the
 * mv-prefixed fields have setters, so the rest change only through the XML binding.
 */
package ttl.android.winvest.api.wvs.model.resp.portfolio;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * Shares its root name with BankBalanceListCType. The field that declares a list decides which
 * class a bankBalanceList element becomes; here that is the enquiry response's list.
 */
@Root(name = "bankBalanceList", strict = false)
@NamespaceList({
	@Namespace(reference = "http://ws.itrade.com/"),
	@Namespace(prefix = "ns2", reference = "http://ws.itrade.com/")
})
public class BankBalanceLoopCType implements Serializable {

	// Fixed so that serialized rows stay readable after the class is recompiled, as long as the
	// fields stay compatible.
	private static final long serialVersionUID = -715843694084059722L;

	// Amounts arrive as strings and are not checked, so a blank or non-numeric value passes
	// through unchanged and callers must parse it.
	@Element(name = "availBalance", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvAvailBalance;

	// BankID and the other capitalized fields have no setter here; only parsing fills them.
	@Element(name = "bankID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String BankID;

	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvClientID;

	@Element(name = "currencyID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvCurrencyID;

	@Element(name = "currentBalance", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvCurrentBalance;

	@Element(name = "evaluationRate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String EvaluationRate;

	@Element(name = "hostHoldAmount", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvHostHoldAmount;

	@Element(name = "interest", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String Interest;

	@Element(name = "internalUsable", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String InternalUsable;

	@Element(name = "ledgerBalance", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String LedgerBalance;

	@Element(name = "loanOutstanding", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String LoanOutstanding;

	// Starts as "0", so a reply without maxLimitAmt yields "0" from the getter instead of null; a
	// maxLimitAmt element in the reply replaces it.
	@Element(name = "maxLimitAmt", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String MaxLimitAmt = "0";

	// Element names are matched case-sensitively, so the reply must spell this one OSBuyAmt,
	// unlike the camel-case names around it.
	@Element(name = "OSBuyAmt", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String OSBuyAmt;

	@Element(name = "pendingSettlement", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String PendingSettlement;

	@Element(name = "settlementAccount", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvSettlementAccount;

	@Element(name = "shortSellValueF", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String ShortSellValueF;

	@Element(name = "systemHoldAmount", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvSystemHoldAmount;

	@Element(name = "todayConfirmBuy", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String TodayConfirmBuy;

	@Element(name = "todayConfirmSell", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String TodayConfirmSell;

	@Element(name = "unsettledBuy", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String UnsettledBuy;

	@Element(name = "unsettledSell", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String UnsettledSell;

	@Element(name = "usable", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvUsable;

	/**
	 * @return the mvAvailBalance
	 */
	public String getAvailBalance() {
		return mvAvailBalance;
	}

	/**
	 * @return the bankID
	 */
	public String getBankID() {
		return BankID;
	}

	/**
	 * @return the mvClientID
	 */
	public String getClientID() {
		return mvClientID;
	}

	/**
	 * @return the mvCurrencyID
	 */
	public String getCurrencyID() {
		return mvCurrencyID;
	}

	/**
	 * @return the mvCurrentBalance
	 */
	public String getCurrentBalance() {
		// Returns the text exactly as parsed, with no trimming or number formatting, so "100" and
		// "100.00" compare unequal as strings.
		return mvCurrentBalance;
	}

	/**
	 * @return the evaluationRate
	 */
	public String getEvaluationRate() {
		return EvaluationRate;
	}

	/**
	 * @return the mvHostHoldAmount
	 */
	public String getHostHoldAmount() {
		return mvHostHoldAmount;
	}

	/**
	 * @return the interest
	 */
	public String getInterest() {
		return Interest;
	}

	/**
	 * @return the internalUsable
	 */
	public String getInternalUsable() {
		return InternalUsable;
	}

	/**
	 * @return the ledgerBalance
	 */
	public String getLedgerBalance() {
		return LedgerBalance;
	}

	/**
	 * @return the loanOutstanding
	 */
	public String getLoanOutstanding() {
		return LoanOutstanding;
	}

	/**
	 * @return the maxLimitAmt
	 */
	public String getMaxLimitAmt() {
		// Returns "0" when the reply omitted the element; every other getter in this class returns
		// null in that case.
		return MaxLimitAmt;
	}

	/**
	 * @return the oSBuyAmt
	 */
	public String getOSBuyAmt() {
		return OSBuyAmt;
	}

	/**
	 * @return the pendingSettlement
	 */
	public String getPendingSettlement() {
		return PendingSettlement;
	}

	/**
	 * @return the mvSettlementAccount
	 */
	public String getSettlementAccount() {
		return mvSettlementAccount;
	}

	/**
	 * @return the shortSellValueF
	 */
	public String getShortSellValueF() {
		return ShortSellValueF;
	}

	/**
	 * @return the mvSystemHoldAmount
	 */
	public String getSystemHoldAmount() {
		return mvSystemHoldAmount;
	}

	/**
	 * @return the todayConfirmBuy
	 */
	public String getTodayConfirmBuy() {
		return TodayConfirmBuy;
	}

	/**
	 * @return the todayConfirmSell
	 */
	public String getTodayConfirmSell() {
		return TodayConfirmSell;
	}

	/**
	 * @return the unsettledBuy
	 */
	public String getUnsettledBuy() {
		return UnsettledBuy;
	}

	/**
	 * @return the unsettledSell
	 */
	public String getUnsettledSell() {
		return UnsettledSell;
	}

	/**
	 * @return the mvUsable
	 */
	public String getUsable() {
		return mvUsable;
	}

	/**
	 * @param pvAvailBalance
	 *            the availBalance to set
	 */
	public void setAvailBalance(String pvAvailBalance) {
		// Setters exist only for the mv-prefixed fields, letting code outside the parser build or
		// adjust a row by hand. They store the value as given, including null.
		this.mvAvailBalance = pvAvailBalance;
	}

	/**
	 * @param pvClientID
	 *            the clientID to set
	 */
	public void setClientID(String pvClientID) {
		// Overwrites only the per-row client ID. The enquiry response keeps its own clientID, and
		// nothing here keeps the two in step.
		this.mvClientID = pvClientID;
	}

	/**
	 * @param pvCurrencyID
	 *            the currencyID to set
	 */
	public void setCurrencyID(String pvCurrencyID) {
		this.mvCurrencyID = pvCurrencyID;
	}

	/**
	 * @param pvCurrentBalance
	 *            the currentBalance to set
	 */
	public void setCurrentBalance(String pvCurrentBalance) {
		this.mvCurrentBalance = pvCurrentBalance;
	}

	/**
	 * @param pvHostHoldAmount
	 *            the hostHoldAmount to set
	 */
	public void setHostHoldAmount(String pvHostHoldAmount) {
		this.mvHostHoldAmount = pvHostHoldAmount;
	}

	/**
	 * @param pvSettlementAccount
	 *            the settlementAccount to set
	 */
	public void setSettlementAccount(String pvSettlementAccount) {
		this.mvSettlementAccount = pvSettlementAccount;
	}

	/**
	 * @param pvSystemHoldAmount
	 *            the systemHoldAmount to set
	 */
	public void setSystemHoldAmount(String pvSystemHoldAmount) {
		this.mvSystemHoldAmount = pvSystemHoldAmount;
	}

	/**
	 * @param pvUsable
	 *            the usable to set
	 */
	public void setUsable(String pvUsable) {
		this.mvUsable = pvUsable;
	}

}
