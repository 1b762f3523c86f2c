/*
 * Holds one currency's cash figures from a client cash enquiry as a serializable bean, with every
 * amount typed as BigDecimal. Seven getters pass the stored value through Utils.parseBigDecimal
 * before returning it: ledger balance, today buy and sell, today confirmed buy and sell, and
 * unsettled buy and sell. The rest return the field as stored. Setters only assign, so nothing is
 * checked or derived when a value is set.
 */
package ttl.android.winvest.model.ui.portfolios;

import com.welnerix.utility.Utils;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Class for client cash enquiry response
 */
public class ClientCashLoopResp implements Serializable {

	/**
	 * No serialVersionUID is declared, so the serialization runtime computes one from the class
	 * shape, and any field change alters it.
	 */
	private BigDecimal buyingPower;
	/**
	 * Two separate rates are kept per row; neither is applied to any amount inside this class.
	 */
	private BigDecimal conversionRate;
	private String currencyID;
	private BigDecimal evaluationRate;
	private BigDecimal interest;
	private BigDecimal ledgerBalance;
	private BigDecimal pendingDue;
	private BigDecimal settledBalance;
	private BigDecimal todayBuy;
	private BigDecimal todayConfirmBuy;
	private BigDecimal todayConfirmSell;
	private BigDecimal todaySell;
	private BigDecimal unsettleBuy;
	private BigDecimal unsettleSell;
	private BigDecimal withdrawableBalance;
	
	/**
	 * todayIn and toCurrencyID are returned without the parse step used for the trade amounts.
	 */
	private BigDecimal todayIn;
	private String toCurrencyID;

	public BigDecimal getBuyingPower() {
		return buyingPower;
	}

	public BigDecimal getConversionRate() {
		return conversionRate;
	}

	public String getCurrencyID() {
		return currencyID;
	}

	public BigDecimal getEvaluationRate() {
		return evaluationRate;
	}

	public BigDecimal getInterest() {
		return interest;
	}

	/**
	 * The field is already a BigDecimal, yet the result comes from Utils.parseBigDecimal, so
	 * callers get that helper's handling of the stored value.
	 */
	public BigDecimal getLedgerBalance() {
		return Utils.parseBigDecimal(ledgerBalance);
	}

	public BigDecimal getPendingDue() {
		return pendingDue;
	}
	
	/**
	 * Returned as stored, unlike the ledger balance above it.
	 */
	public BigDecimal getSettledBalance() {
		return settledBalance;
	}

	/**
	 * The target currency is independent of currencyID; nothing here links the two or ties them to
	 * conversionRate.
	 */
	public String getToCurrencyID() {
		return toCurrencyID;
	}

	public BigDecimal getTodayBuy() {
		return Utils.parseBigDecimal(todayBuy);
	}

	public BigDecimal getTodayConfirmBuy() {
		return Utils.parseBigDecimal(todayConfirmBuy);
	}

	public BigDecimal getTodayConfirmSell() {
		return Utils.parseBigDecimal(todayConfirmSell);
	}

	public BigDecimal getTodayIn() {
		return todayIn;
	}

	public BigDecimal getTodaySell() {
		return Utils.parseBigDecimal(todaySell);
	}

	/**
	 * Unsettled buy and sell both go through the parser on each read.
	 */
	public BigDecimal getUnsettleBuy() {
		return Utils.parseBigDecimal(unsettleBuy);
	}

	public BigDecimal getUnsettleSell() {
		return Utils.parseBigDecimal(unsettleSell);
	}
	
	/**
	 * Returned as stored; it is not computed from the ledger, settled or unsettled amounts.
	 */
	public BigDecimal getWithdrawableBalance() {
		return withdrawableBalance;
	}

	public void setBuyingPower(BigDecimal buyingPower) {
		this.buyingPower = buyingPower;
	}

	public void setConversionRate(BigDecimal conversionRate) {
		this.conversionRate = conversionRate;
	}

	public void setCurrencyID(String currencyID) {
		this.currencyID = currencyID;
	}

	public void setEvaluationRate(BigDecimal evaluationRate) {
		this.evaluationRate = evaluationRate;
	}

	public void setInterest(BigDecimal interest) {
		this.interest = interest;
	}

	public void setLedgerBalance(BigDecimal ledgerBalance) {
		this.ledgerBalance = ledgerBalance;
	}

	public void setPendingDue(BigDecimal pendingDue) {
		this.pendingDue = pendingDue;
	}

	public void setSettledBalance(BigDecimal settledBalance) {
		this.settledBalance = settledBalance;
	}

	public void setToCurrencyID(String toCurrencyID) {
		this.toCurrencyID = toCurrencyID;
	}
	
	public void setTodayBuy(BigDecimal todayBuy) {
		this.todayBuy = todayBuy;
	}

	public void setTodayConfirmBuy(BigDecimal todayConfirmBuy) {
		this.todayConfirmBuy = todayConfirmBuy;
	}

	public void setTodayConfirmSell(BigDecimal todayConfirmSell) {
		this.todayConfirmSell = todayConfirmSell;
	}
	
	public void setTodayIn(BigDecimal todayIn) {
		this.todayIn = todayIn;
	}

	public void setTodaySell(BigDecimal todaySell) {
		this.todaySell = todaySell;
	}

	public void setUnsettleBuy(BigDecimal unsettleBuy) {
		this.unsettleBuy = unsettleBuy;
	}

	public void setUnsettleSell(BigDecimal unsettleSell) {
		this.unsettleSell = unsettleSell;
	}
	
	public void setWithdrawableBalance(BigDecimal withdrawableBalance) {
		this.withdrawableBalance = withdrawableBalance;
	}
}
