/*
 * Reads one clientCashList row describing a client's cash position in one currency: ledger,
 * settled and withdrawable balances, buying power, today's buys, sells and inflow, unsettled
 * amounts, and rates toward a second currency. Unlike the bank balance rows, the amounts are
 * BigDecimal, so Simple XML parses the text while reading and the getters return exact decimals.
 * There are no setters; only the binding fills the fields, and any element left out of the reply
 * stays null.
 */
package ttl.android.winvest.api.wvs.model.resp.portfolio;

import java.io.Serializable;
import java.math.BigDecimal;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(name = "clientCashList", strict = false)
@NamespaceList({
	@Namespace(reference = "http://ws.itrade.com/"),
	@Namespace(prefix = "ns2", reference = "http://ws.itrade.com/")
})
public class ClientCashLoopCType implements Serializable {
	// Parsing goes through BigDecimal's string form, so text such as "1,000" that BigDecimal
	// cannot parse makes reading the whole reply fail rather than yielding one bad field.
	@Element(name = "buyingPower", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private BigDecimal BuyingPower;
	// Nothing in this class combines the rates with the amounts; callers do any conversion using
	// conversionRate, evaluationRate and toCurrencyID.
	@Element(name = "conversionRate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private BigDecimal ConversionRate;
	@Element(name = "currencyID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String CurrencyID;
	@Element(name = "evaluationRate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private BigDecimal EvaluationRate;
	// Interest is protected while its neighbours are private, so subclasses and classes in this
	// package can reach the field directly.
	@Element(name = "interest", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected BigDecimal Interest;
	// Scale comes from the text: "1234.50" gives scale 2, and equals then treats it as different
	// from 1234.5, so compare amounts with compareTo.
	@Element(name = "ledgerBalance", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private BigDecimal LedgerBalance;
	@Element(name = "ledgerBalanceEQD", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private BigDecimal LedgerBalanceEQD;
	@Element(name = "pendingDue", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private BigDecimal PendingDue;
	@Element(name = "settledBalance", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private BigDecimal SettledBalance;
	@Element(name = "toCurrencyID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ToCurrencyID;
	@Element(name = "todayBuy", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private BigDecimal TodayBuy;
	@Element(name = "todayConfirmBuy", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private BigDecimal TodayConfirmBuy;
	@Element(name = "todayConfirmSell", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private BigDecimal TodayConfirmSell;
	@Element(name = "todayIn", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private BigDecimal TodayIn;
	@Element(name = "todaySell", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private BigDecimal TodaySell;
	@Element(name = "unsettleBuy", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private BigDecimal UnsettleBuy;
	@Element(name = "unsettleSell", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private BigDecimal UnsettleSell;
	@Element(name = "withdrawableBalance", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private BigDecimal WithdrawableBalance;
	
	/**
	 * @return the buyingPower
	 */
	public BigDecimal getBuyingPower() {
		// Returns null when the reply lacked buyingPower, so check it before arithmetic; calling
		// add or compareTo on null throws NullPointerException.
		return BuyingPower;
	}
	/**
	 * @return the conversionRate
	 */
	public BigDecimal getConversionRate() {
		return ConversionRate;
	}
	/**
	 * @return the currencyID
	 */
	public String getCurrencyID() {
		return CurrencyID;
	}
	/**
	 * @return the evaluationRate
	 */
	public BigDecimal getEvaluationRate() {
		return EvaluationRate;
	}
	/**
	 * @return the interest
	 */
	public BigDecimal getInterest() {
		return Interest;
	}
	/**
	 * @return the ledgerBalance
	 */
	public BigDecimal getLedgerBalance() {
		return LedgerBalance;
	}
	/**
	 * @return the ledgerBalanceEQD
	 */
	public BigDecimal getLedgerBalanceEQD() {
		return LedgerBalanceEQD;
	}
	/**
	 * @return the pendingDue
	 */
	public BigDecimal getPendingDue() {
		return PendingDue;
	}
	/**
	 * @return the settledBalance
	 */
	public BigDecimal getSettledBalance() {
		return SettledBalance;
	}
	/**
	 * @return the toCurrencyID
	 */
	public String getToCurrencyID() {
		// Apart from CurrencyID, this is the only String field; currency codes are kept as sent,
		// without case folding or validation.
		return ToCurrencyID;
	}
	/**
	 * @return the todayBuy
	 */
	public BigDecimal getTodayBuy() {
		return TodayBuy;
	}
	/**
	 * @return the todayConfirmBuy
	 */
	public BigDecimal getTodayConfirmBuy() {
		return TodayConfirmBuy;
	}
	/**
	 * @return the todayConfirmSell
	 */
	public BigDecimal getTodayConfirmSell() {
		return TodayConfirmSell;
	}
	/**
	 * @return the todayIn
	 */
	public BigDecimal getTodayIn() {
		return TodayIn;
	}
	/**
	 * @return the todaySell
	 */
	public BigDecimal getTodaySell() {
		return TodaySell;
	}
	/**
	 * @return the unsettleBuy
	 */
	public BigDecimal getUnsettleBuy() {
		return UnsettleBuy;
	}
	/**
	 * @return the unsettleSell
	 */
	public BigDecimal getUnsettleSell() {
		return UnsettleSell;
	}
	/**
	 * @return the withdrawableBalance
	 */
	public BigDecimal getWithdrawableBalance() {
		return WithdrawableBalance;
	}
	
	
	
}
