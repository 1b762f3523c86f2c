/*
 * Holds one investment entry as raw strings for year, source, item and mode. The year and item are
 * exposed only as enum values, looked up from the stored strings by the enum types on each get
 * call, while source and mode are returned unchanged.
 */
package ttl.android.winvest.model.ui.admin;

import java.io.Serializable;

import ttl.android.winvest.model.enums.InvestmentItemType;
import ttl.android.winvest.model.enums.InvestmentYearType;

public class InvestmentItemLoopResp implements Serializable {
	
	private String investmentYear;
	private String sourceFrom;
	private String investmentItem;
	private String mode;
	
	/**
	 * Converts on every call, so a later setInvestmentItem changes what this returns without any
	 * cached value.
	 */
	public InvestmentItemType getInvestmentItemType() {
		return InvestmentItemType.getInvestmentItemTypeBy(this.investmentItem);
	}
	
	public InvestmentYearType getInvestmentYearType() {
		return InvestmentYearType.getInvestmentYearTypeBy(this.investmentYear);
	}
	
	public String getMode() {
		return mode;
	}
	
	public String getSourceFrom() {
		return sourceFrom;
	}
	
	public void setInvestmentItem(String investmentItem) {
		this.investmentItem = investmentItem;
	}
	
	public void setInvestmentYear(String investmentYear) {
		this.investmentYear = investmentYear;
	}
	
	public void setMode(String mode) {
		this.mode = mode;
	}
	
	public void setSourceFrom(String sourceFrom) {
		this.sourceFrom = sourceFrom;
	}

}
