/*
 * Holds one anticipated investment item as its raw code plus a mode string, turning the code into
 * an AnticipatedInvestmentItemType only when read.
 */
package ttl.android.winvest.model.ui.admin;

import java.io.Serializable;

import ttl.android.winvest.model.enums.AnticipatedInvestmentItemType;

public class AnticipatedInvestmentItemLoopResp implements Serializable {
	private String investmentItem;
	private String mode;

	public AnticipatedInvestmentItemLoopResp() {
		super();
	}

	/**
	 * Converts on every call by passing the stored code to getAnticipatedInvestmentItemTypeBy, so
	 * what a null or unknown code yields depends on that method; there is no getter for the raw
	 * code.
	 */
	public AnticipatedInvestmentItemType getAnticipatedInvestmentItemType() {
		return AnticipatedInvestmentItemType.getAnticipatedInvestmentItemTypeBy(investmentItem);
	}

	public String getMode() {
		return mode;
	}

	public void setInvestmentItem(String investmentItem) {
		this.investmentItem = investmentItem;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}
}
