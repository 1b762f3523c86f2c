package ttl.android.winvest.model.ui.mds;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Cash flow figures held exactly as set, each of which may be null. No value is derived here.
 * Nothing checks that cashAtEndOfYear equals cashAtBeginningOfYear plus increaseInCash, e.g. 80 +
 * 20 = 100, or that the three activity flows add up to increaseInCash.
 */
public class MdsCashFlowInfoResp implements Serializable {

	private static final long serialVersionUID = -123584162036541L;
	private BigDecimal netCashFlowFromOperating;
	private BigDecimal netCashFlowFromInvesting;
	private BigDecimal netCashFlowFromFinancing;
	private BigDecimal increaseInCash;
	/**
	 * Kept apart from the three activity flows. Any reconciliation a caller does must add it in as
	 * well.
	 */
	private BigDecimal netCashFlowDueToChangeInExchangeRate;
	private BigDecimal cashAtBeginningOfYear;
	private BigDecimal cashAtEndOfYear;

	/**
	 * @return the cashAtBeginningOfYear
	 */
	public BigDecimal getCashAtBeginningOfYear() {
		return cashAtBeginningOfYear;
	}

	/**
	 * @return the cashAtEndOfYear
	 */
	public BigDecimal getCashAtEndOfYear() {
		return cashAtEndOfYear;
	}

	/**
	 * @return the increaseInCash
	 */
	public BigDecimal getIncreaseInCash() {
		return increaseInCash;
	}

	/**
	 * @return the netCashFlowDueToChangeInExchangeRate
	 */
	public BigDecimal getNetCashFlowDueToChangeInExchangeRate() {
		return netCashFlowDueToChangeInExchangeRate;
	}

	/**
	 * @return the netCashFlowFromFinancing
	 */
	public BigDecimal getNetCashFlowFromFinancing() {
		return netCashFlowFromFinancing;
	}

	/**
	 * @return the netCashFlowFromInvesting
	 */
	public BigDecimal getNetCashFlowFromInvesting() {
		return netCashFlowFromInvesting;
	}

	/**
	 * @return the netCashFlowFromOperating
	 */
	public BigDecimal getNetCashFlowFromOperating() {
		return netCashFlowFromOperating;
	}

	/**
	 * @param cashAtBeginningOfYear
	 *            the cashAtBeginningOfYear to set
	 */
	public void setCashAtBeginningOfYear(BigDecimal cashAtBeginningOfYear) {
		this.cashAtBeginningOfYear = cashAtBeginningOfYear;
	}

	/**
	 * @param cashAtEndOfYear
	 *            the cashAtEndOfYear to set
	 */
	public void setCashAtEndOfYear(BigDecimal cashAtEndOfYear) {
		this.cashAtEndOfYear = cashAtEndOfYear;
	}

	/**
	 * @param increaseInCash
	 *            the increaseInCash to set
	 */
	public void setIncreaseInCash(BigDecimal increaseInCash) {
		this.increaseInCash = increaseInCash;
	}

	/**
	 * @param netCashFlowDueToChangeInExchangeRate
	 *            the netCashFlowDueToChangeInExchangeRate to set
	 */
	public void setNetCashFlowDueToChangeInExchangeRate(
			BigDecimal netCashFlowDueToChangeInExchangeRate) {
		this.netCashFlowDueToChangeInExchangeRate = netCashFlowDueToChangeInExchangeRate;
	}

	/**
	 * @param netCashFlowFromFinancing
	 *            the netCashFlowFromFinancing to set
	 */
	public void setNetCashFlowFromFinancing(BigDecimal netCashFlowFromFinancing) {
		this.netCashFlowFromFinancing = netCashFlowFromFinancing;
	}

	/**
	 * @param netCashFlowFromInvesting
	 *            the netCashFlowFromInvesting to set
	 */
	public void setNetCashFlowFromInvesting(BigDecimal netCashFlowFromInvesting) {
		this.netCashFlowFromInvesting = netCashFlowFromInvesting;
	}

	/**
	 * @param netCashFlowFromOperating
	 *            the netCashFlowFromOperating to set
	 */
	public void setNetCashFlowFromOperating(BigDecimal netCashFlowFromOperating) {
		this.netCashFlowFromOperating = netCashFlowFromOperating;
	}
}
