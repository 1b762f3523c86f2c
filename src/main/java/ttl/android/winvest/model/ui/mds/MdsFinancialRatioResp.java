/*
 * Carries one report's financial ratios as BigDecimal values. They are filled through the setters
 * and read back unchanged through the getters, with no computation between them. An instance is
 * reached per report through MdsFinancialReportSInfoLoopResp.getFinancialRatio, and fields stay
 * null until set.
 */
package ttl.android.winvest.model.ui.mds;

import java.io.Serializable;
import java.math.BigDecimal;

public class MdsFinancialRatioResp implements Serializable{
	
	/**
	 * An explicit value means adding a field does not by itself make older serialized instances
	 * unreadable.
	 */
	private static final long serialVersionUID = -2658741429832524L;
	/**
	 * Every ratio here is a BigDecimal, unlike the string-typed returnOnEquity, earnPerShare and
	 * netAssetPerShare in MdsFinancialDataResp, so the same figure has a different type depending
	 * on which response it came from.
	 */
	private BigDecimal returnOnEquity; 
	private BigDecimal returnOnTotalAssets;
	private BigDecimal operatingMargin;
	private BigDecimal grossProfitRatio;
	private BigDecimal profitMarginBeforeTax;
	private BigDecimal currentRatio;
	private BigDecimal quickRatio;
	private BigDecimal netAssetPerShare;
	private BigDecimal earnPerShare;
	
	public BigDecimal getCurrentRatio() {
		return currentRatio;
	}
	
	public BigDecimal getEarnPerShare() {
		return earnPerShare;
	}
	
	public BigDecimal getGrossProfitRatio() {
		return grossProfitRatio;
	}
	
	public BigDecimal getNetAssetPerShare() {
		return netAssetPerShare;
	}
	
	public BigDecimal getOperatingMargin() {
		return operatingMargin;
	}
	
	public BigDecimal getProfitMarginBeforeTax() {
		return profitMarginBeforeTax;
	}
	public BigDecimal getQuickRatio() {
		return quickRatio;
	}
	public BigDecimal getReturnOnEquity() {
		return returnOnEquity;
	}
	public BigDecimal getReturnOnTotalAssets() {
		return returnOnTotalAssets;
	}
	public void setCurrentRatio(BigDecimal currentRatio) {
		this.currentRatio = currentRatio;
	}
	public void setEarnPerShare(BigDecimal earnPerShare) {
		this.earnPerShare = earnPerShare;
	}
	public void setGrossProfitRatio(BigDecimal grossProfitRatio) {
		this.grossProfitRatio = grossProfitRatio;
	}
	public void setNetAssetPerShare(BigDecimal netAssetPerShare) {
		this.netAssetPerShare = netAssetPerShare;
	}
	public void setOperatingMargin(BigDecimal operatingMargin) {
		this.operatingMargin = operatingMargin;
	}
	public void setProfitMarginBeforeTax(BigDecimal profitMarginBeforeTax) {
		this.profitMarginBeforeTax = profitMarginBeforeTax;
	}
	public void setQuickRatio(BigDecimal quickRatio) {
		this.quickRatio = quickRatio;
	}
	public void setReturnOnEquity(BigDecimal returnOnEquity) {
		this.returnOnEquity = returnOnEquity;
	}
	public void setReturnOnTotalAssets(BigDecimal returnOnTotalAssets) {
		this.returnOnTotalAssets = returnOnTotalAssets;
	}
	
	

}
