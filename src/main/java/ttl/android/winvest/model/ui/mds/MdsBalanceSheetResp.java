package ttl.android.winvest.model.ui.mds;

import com.welnerix.utility.NBigDecimal;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Balance sheet figures as BigDecimal. The derived getters add fields up on every call. If any
 * operand is null, the exception is caught, its trace is printed and zero is returned instead of a
 * partial sum.
 */
public class MdsBalanceSheetResp implements Serializable {

	private static final long serialVersionUID = -251362033987451L;
	private BigDecimal cashAndShortTermFunds;
	/**
	 * The two liability fields start at zero, unlike the rest, so getTotalDebt's fallback sum
	 * works when only one of them is set. A setter call with null undoes this.
	 */
	private BigDecimal currentLiabilities = BigDecimal.ZERO;
	private BigDecimal customerDeposits;

	private BigDecimal derivativesAsset;
	private BigDecimal derivativesDebt;
	private BigDecimal fixedAssets;

	private BigDecimal intangibleAssets;
	private BigDecimal inventory;
	private BigDecimal longTermDebt;
	private BigDecimal minorityEquity;

	private BigDecimal nonCurrentLiabilities = BigDecimal.ZERO;
	private BigDecimal otherAssets;
	private BigDecimal otherCurrentAssets;
	private BigDecimal otherCurrentLiabilities;

	private BigDecimal otherLiabilities;
	private BigDecimal payables;
	private BigDecimal peersDepositAssets;
	private BigDecimal peersDepositDebt;
	private BigDecimal receivables;
	private BigDecimal reserve;

	private BigDecimal shareCapital;
	private BigDecimal shareHoldersEquity;
	private BigDecimal shortTermDebt;
	private BigDecimal subordinatedDebt;
	private BigDecimal totalAssets;
	private BigDecimal totalDebt;

	/**
	 * @return the cashAndShortTermFunds
	 */
	public BigDecimal getCashAndShortTermFunds() {
		return cashAndShortTermFunds;
	}

	/**
	 * @return the currentAssets
	 */
	public BigDecimal getCurrentAssets() {
		// Cash and short-term funds, inventory and other current assets, e.g. 100 + 20 + 5 = 125.
		// A null in any of the three makes the whole result zero.
		try {
			return getCashAndShortTermFunds().add(getInventory()).add(
					getOtherCurrentAssets());
		} catch (Exception e) {
			e.printStackTrace();
			return new BigDecimal(0);
		}
	}

	/**
	 * @return the currentLiabilities
	 */
	public BigDecimal getCurrentLiabilities() {
		return currentLiabilities;
	}

	/**
	 * @return the customerDeposits
	 */
	public BigDecimal getCustomerDeposits() {
		return customerDeposits;
	}

	/**
	 * @return the debtAssetRatio
	 */
	public BigDecimal getDebtAssetRatio() {
		// Total debt divided by total assets, to six decimals with half-up rounding, e.g. 50 / 120
		// = 0.416667. Any failure, including a null operand, yields zero.
		try {
			BigDecimal totalAssets = getTotalAssets();
			BigDecimal totalDebt = getTotalDebt();
			// BigDecimal.equals also compares scale, so only a zero of scale 0 takes this branch.
			// A total of 0.00 goes on to divide and throws ArithmeticException, which the catch
			// turns into zero as well.
			if (totalAssets.equals(BigDecimal.ZERO)) {
				return new BigDecimal(0);
			}
			return totalDebt.divide(totalAssets, 6, RoundingMode.HALF_UP);
		} catch (Exception e) {
			e.printStackTrace();
			return new BigDecimal(0);
		}
	}

	/**
	 * @return the derivativesAsset
	 */
	public BigDecimal getDerivativesAsset() {
		return derivativesAsset;
	}

	/**
	 * @return the derivativesDebt
	 */
	public BigDecimal getDerivativesDebt() {
		return derivativesDebt;
	}

	/**
	 * @return the equity
	 */
	public BigDecimal getEquity() {
		// Minority equity plus shareholders' equity. If either is null the result is zero.
		try {
			return getMinorityEquity().add(getShareHoldersEquity());
		} catch (Exception e) {
			e.printStackTrace();
			return new BigDecimal(0);
		}
	}

	/**
	 * @return the fixedAssets
	 */
	public BigDecimal getFixedAssets() {
		return fixedAssets;
	}

	/**
	 * @return the intangibleAssets
	 */
	public BigDecimal getIntangibleAssets() {
		return intangibleAssets;
	}

	/**
	 * @return the inventory
	 */
	public BigDecimal getInventory() {
		return inventory;
	}

	/**
	 * @return the longTermDebt
	 */
	public BigDecimal getLongTermDebt() {
		return longTermDebt;
	}

	/**
	 * @return the minorityEquity
	 */
	public BigDecimal getMinorityEquity() {
		return minorityEquity;
	}

	/**
	 * @return the nonCurrentAssets
	 */
	public BigDecimal getNonCurrentAssets() {
		// Fixed, intangible and other assets summed, e.g. 200 + 60 + 40 = 300. Any null operand
		// gives zero for the whole.
		try {
			return getFixedAssets().add(getIntangibleAssets()).add(
					getOtherAssets());
		} catch (Exception e) {
			e.printStackTrace();
			return new BigDecimal(0);
		}
	}

	/**
	 * @return the nonCurrentLiabilities
	 */
	public BigDecimal getNonCurrentLiabilities() {
		return nonCurrentLiabilities;
	}

	/**
	 * @return the otherAssets
	 */
	public BigDecimal getOtherAssets() {
		return otherAssets;
	}

	/**
	 * @return the otherCurrentAssets
	 */
	public BigDecimal getOtherCurrentAssets() {
		return otherCurrentAssets;
	}

	/**
	 * @return the otherCurrentLiabilities
	 */
	public BigDecimal getOtherCurrentLiabilities() {
		return otherCurrentLiabilities;
	}

	/**
	 * @return the otherLiabilities
	 */
	public BigDecimal getOtherLiabilities() {
		return otherLiabilities;
	}

	/**
	 * @return the payables
	 */
	public BigDecimal getPayables() {
		return payables;
	}

	/**
	 * @return the peersDepositAssets
	 */
	public BigDecimal getPeersDepositAssets() {
		return peersDepositAssets;
	}

	/**
	 * @return the peersDepositDebt
	 */
	public BigDecimal getPeersDepositDebt() {
		return peersDepositDebt;
	}

	/**
	 * @return the receivables
	 */
	public BigDecimal getReceivables() {
		return receivables;
	}

	/**
	 * @return the reserve
	 */
	public BigDecimal getReserve() {
		return reserve;
	}

	/**
	 * @return the shareCapital
	 */
	public BigDecimal getShareCapital() {
		return shareCapital;
	}

	/**
	 * @return the shareHoldersEquity
	 */
	public BigDecimal getShareHoldersEquity() {
		return shareHoldersEquity;
	}

	/**
	 * @return the shortTermDebt
	 */
	public BigDecimal getShortTermDebt() {
		return shortTermDebt;
	}

	/**
	 * @return the subordinatedDebt
	 */
	public BigDecimal getSubordinatedDebt() {
		return subordinatedDebt;
	}

	/**
	 * @return the totalAssets
	 */
	public BigDecimal getTotalAssets() {
		// A stored total wins. Only when it is null or an NaN NBigDecimal is it rebuilt as current
		// plus non-current assets, e.g. 125 + 300 = 425.
		try {
			if (isNullOrNaN(totalAssets)) {
				return getCurrentAssets().add(getNonCurrentAssets());
			} else {
				return totalAssets;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return new BigDecimal(0);
		}
	}

	/**
	 * @return the totalDebt
	 */
	public BigDecimal getTotalDebt() {
		// Same rule as total assets: a stored total is used unless it is null or NaN. The fallback
		// adds only the current and non-current liability fields, never short-, long-term or other
		// debt fields. With neither liability set, both defaults are zero and so is the result.
		try {
			if (isNullOrNaN(totalDebt)) {
				return getCurrentLiabilities().add(getNonCurrentLiabilities());
			} else {
				return totalDebt;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return new BigDecimal(0);
		}
	}

	/**
	 * An NBigDecimal counts as missing only when its isNaN is true. Any other value counts as
	 * missing only when null, because a null reference is never an instance and takes the second
	 * branch.
	 */
	private boolean isNullOrNaN(BigDecimal b) {
		if (b instanceof NBigDecimal) {
			return ((NBigDecimal) b).isNaN();
		} else {
			return b == null;
		}
	}

	/**
	 * @param cashAndShortTermFunds
	 *            the cashAndShortTermFunds to set
	 */
	public void setCashAndShortTermFunds(BigDecimal cashAndShortTermFunds) {
		this.cashAndShortTermFunds = cashAndShortTermFunds;
	}

	/**
	 * @param currentLiabilities
	 *            the currentLiabilities to set
	 */
	public void setCurrentLiabilities(BigDecimal currentLiabilities) {
		this.currentLiabilities = currentLiabilities;
	}

	/**
	 * @param customerDeposits
	 *            the customerDeposits to set
	 */
	public void setCustomerDeposits(BigDecimal customerDeposits) {
		this.customerDeposits = customerDeposits;
	}

	/**
	 * @param derivativesAsset
	 *            the derivativesAsset to set
	 */
	public void setDerivativesAsset(BigDecimal derivativesAsset) {
		this.derivativesAsset = derivativesAsset;
	}

	/**
	 * @param derivativesDebt
	 *            the derivativesDebt to set
	 */
	public void setDerivativesDebt(BigDecimal derivativesDebt) {
		this.derivativesDebt = derivativesDebt;
	}

	/**
	 * @param fixedAssets
	 *            the fixedAssets to set
	 */
	public void setFixedAssets(BigDecimal fixedAssets) {
		this.fixedAssets = fixedAssets;
	}

	/**
	 * @param intangibleAssets
	 *            the intangibleAssets to set
	 */
	public void setIntangibleAssets(BigDecimal intangibleAssets) {
		this.intangibleAssets = intangibleAssets;
	}

	/**
	 * @param inventory
	 *            the inventory to set
	 */
	public void setInventory(BigDecimal inventory) {
		this.inventory = inventory;
	}

	/**
	 * @param longTermDebt
	 *            the longTermDebt to set
	 */
	public void setLongTermDebt(BigDecimal longTermDebt) {
		this.longTermDebt = longTermDebt;
	}

	/**
	 * @param minorityEquity
	 *            the minorityEquity to set
	 */
	public void setMinorityEquity(BigDecimal minorityEquity) {
		this.minorityEquity = minorityEquity;
	}

	/**
	 * @param nonCurrentLiabilities
	 *            the nonCurrentLiabilities to set
	 */
	public void setNonCurrentLiabilities(BigDecimal nonCurrentLiabilities) {
		this.nonCurrentLiabilities = nonCurrentLiabilities;
	}

	/**
	 * @param otherAssets
	 *            the otherAssets to set
	 */
	public void setOtherAssets(BigDecimal otherAssets) {
		this.otherAssets = otherAssets;
	}

	/**
	 * @param otherCurrentAssets
	 *            the otherCurrentAssets to set
	 */
	public void setOtherCurrentAssets(BigDecimal otherCurrentAssets) {
		this.otherCurrentAssets = otherCurrentAssets;
	}

	/**
	 * @param otherCurrentLiabilities
	 *            the otherCurrentLiabilities to set
	 */
	public void setOtherCurrentLiabilities(BigDecimal otherCurrentLiabilities) {
		this.otherCurrentLiabilities = otherCurrentLiabilities;
	}

	/**
	 * @param otherLiabilities
	 *            the otherLiabilities to set
	 */
	public void setOtherLiabilities(BigDecimal otherLiabilities) {
		this.otherLiabilities = otherLiabilities;
	}

	/**
	 * @param payables
	 *            the payables to set
	 */
	public void setPayables(BigDecimal payables) {
		this.payables = payables;
	}

	/**
	 * @param peersDepositAssets
	 *            the peersDepositAssets to set
	 */
	public void setPeersDepositAssets(BigDecimal peersDepositAssets) {
		this.peersDepositAssets = peersDepositAssets;
	}

	/**
	 * @param peersDepositDebt
	 *            the peersDepositDebt to set
	 */
	public void setPeersDepositDebt(BigDecimal peersDepositDebt) {
		this.peersDepositDebt = peersDepositDebt;
	}

	/**
	 * @param receivables
	 *            the receivables to set
	 */
	public void setReceivables(BigDecimal receivables) {
		this.receivables = receivables;
	}

	/**
	 * @param reserve
	 *            the reserve to set
	 */
	public void setReserve(BigDecimal reserve) {
		this.reserve = reserve;
	}

	/**
	 * @param shareCapital
	 *            the shareCapital to set
	 */
	public void setShareCapital(BigDecimal shareCapital) {
		this.shareCapital = shareCapital;
	}

	/**
	 * @param shareHoldersEquity
	 *            the shareHoldersEquity to set
	 */
	public void setShareHoldersEquity(BigDecimal shareHoldersEquity) {
		this.shareHoldersEquity = shareHoldersEquity;
	}

	/**
	 * @param shortTermDebt
	 *            the shortTermDebt to set
	 */
	public void setShortTermDebt(BigDecimal shortTermDebt) {
		this.shortTermDebt = shortTermDebt;
	}

	/**
	 * @param subordinatedDebt
	 *            the subordinatedDebt to set
	 */
	public void setSubordinatedDebt(BigDecimal subordinatedDebt) {
		this.subordinatedDebt = subordinatedDebt;
	}

	/**
	 * @param totalAssets
	 *            the totalAssets to set
	 */
	public void setTotalAssets(BigDecimal totalAssets) {
		this.totalAssets = totalAssets;
	}

	/**
	 * @param totalDebt
	 *            the totalDebt to set
	 */
	public void setTotalDebt(BigDecimal totalDebt) {
		this.totalDebt = totalDebt;
	}
}
