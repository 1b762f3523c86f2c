/*
 * Gathers the financing options for one instrument and entitlement: lot spread details, interest
 * rate tiers, fixed charge rows and lending percentages, each held as a list. The lists are stored
 * and returned by reference and stay null until set. The class neither sorts nor checks them, even
 * though the interest rate and lending percentage element types can be ordered through their
 * compareTo methods.
 */
package ttl.android.winvest.model.ui.ipo;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class IPOFinancingPlanResp extends UIModelBase{
	private static final long serialVersionUID = -325879924883700925L;
	
	private String instrumentID;
	private String entitlementID;
	
	private List<IPOLotSpreadDetail> lotSpreadDetails;
	/**
	 * Interest rate tiers compare by loanAmtLessThan, and lendingPercentages elements compare by
	 * leadingPercentage, so callers can sort either list with Collections.sort.
	 */
	private List<IPOInterestRateFeeLoopResp> interestRateFees;
	private List<IPOFixedChargeLoopResp> fixedCharges;
	private List<IPOLendingPercentageLoopResp> lendingPercentages;
	
	public String getEntitlementID() {
		return entitlementID;
	}

	
	public List<IPOFixedChargeLoopResp> getFixedCharges() {
		return fixedCharges;
	}

	
	public String getInstrumentID() {
		return instrumentID;
	}
	
	public List<IPOInterestRateFeeLoopResp> getInterestRateFees() {
		return interestRateFees;
	}
	
	public List<IPOLendingPercentageLoopResp> getLendingPercentages() {
		return lendingPercentages;
	}
	
	public List<IPOLotSpreadDetail> getLotSpreadDetails() {
		return lotSpreadDetails;
	}
	
	public void setEntitlementID(String entitlementID) {
		this.entitlementID = entitlementID;
	}
	
	public void setFixedCharges(List<IPOFixedChargeLoopResp> fixedCharges) {
		this.fixedCharges = fixedCharges;
	}
	
	public void setInstrumentID(String instrumentID) {
		this.instrumentID = instrumentID;
	}
	
	public void setInterestRateFees(List<IPOInterestRateFeeLoopResp> interestRateFees) {
		this.interestRateFees = interestRateFees;
	}
	
	public void setLendingPercentages(List<IPOLendingPercentageLoopResp> lendingPercentages) {
		this.lendingPercentages = lendingPercentages;
	}
	
	public void setLotSpreadDetails(List<IPOLotSpreadDetail> lotSpreadDetails) {
		this.lotSpreadDetails = lotSpreadDetails;
	}
	
	
	
	
}
