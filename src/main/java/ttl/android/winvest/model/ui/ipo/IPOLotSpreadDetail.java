/*
 * Pairs an applied quantity with an override amount, both as unparsed text. IPODetailsEnquiryResp
 * and IPOFinancingPlanResp hold lists of these.
 */
package ttl.android.winvest.model.ui.ipo;

import java.io.Serializable;

public class IPOLotSpreadDetail implements Serializable {
	private static final long serialVersionUID = -6484203880645384242L;
	
	private String appliedQty;
	private String overrideAmount;

	public String getAppliedQty() {
		return appliedQty;
	}

	public String getOverrideAmount() {
		return overrideAmount;
	}

	public void setAppliedQty(String appliedQty) {
		this.appliedQty = appliedQty;
	}

	public void setOverrideAmount(String overrideAmount) {
		this.overrideAmount = overrideAmount;
	}
}
