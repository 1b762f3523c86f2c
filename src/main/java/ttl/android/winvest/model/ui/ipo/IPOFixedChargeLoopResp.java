/*
 * Holds one fixed charge row of a financing plan: an applied share count with its fee amount,
 * deposit rate and lending percentage, all as BigDecimal.
 */
package ttl.android.winvest.model.ui.ipo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * No field has a default, so each getter returns null until its setter has run. Values are kept
 * exactly as passed, scale included.
 */
public class IPOFixedChargeLoopResp implements Serializable {

	private static final long serialVersionUID = -8556891186703395296L;
	
	/**
	 * Apply Share
	 */
	private BigDecimal applyShare;
	/**
	 * Fee Amt
	 */
	private BigDecimal feeAmt;
	/**
	 * Deposit rate
	 */
	private BigDecimal depositRate;
	/**
	 * Lending Percentage
	 */
	private BigDecimal lendingPercentage;
	
	
	
	public BigDecimal getApplyShare() {
		return applyShare;
	}
	public BigDecimal getDepositRate() {
		return depositRate;
	}
	public BigDecimal getFeeAmt() {
		return feeAmt;
	}
	public BigDecimal getLendingPercentage() {
		return lendingPercentage;
	}
	public void setApplyShare(BigDecimal applyShare) {
		this.applyShare = applyShare;
	}
	public void setDepositRate(BigDecimal depositRate) {
		this.depositRate = depositRate;
	}
	public void setFeeAmt(BigDecimal feeAmt) {
		this.feeAmt = feeAmt;
	}
	public void setLendingPercentage(BigDecimal lendingPercentage) {
		this.lendingPercentage = lendingPercentage;
	}
}
