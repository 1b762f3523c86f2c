/*
 * Collects the figures of one IPO application as text: applied quantity, several fee amounts,
 * total price and override amount, plus a link to the IPODetailsEnquiryResp it was made for.
 * Nothing is parsed or checked; each value is stored and returned exactly as set.
 */
package ttl.android.winvest.model.ui.ipo;

import java.io.Serializable;

public class IPOApplyBuyVo implements Serializable {

	protected static final long SerializableID = 143149786212L;

	private String appliedQty;
	private String applyFees;
	private String applyTotalPrice;
	private String applyTradeFees;
	private String applyHkFees;
	private String overrideAmount;
	private String applyFee;

	/**
	 * Held by reference, so the getter returns the same details object that was passed to
	 * setmIpoDetailsEnquiryResp, and changes to that object are visible through both.
	 */
	private IPODetailsEnquiryResp ipoDetailsEnquiryResp;

	/**
	 * Static, so it returns the one class-wide constant rather than anything tied to an instance.
	 */
	public static long getSerializableID() {
		return SerializableID;
	}

	public String getAppliedQty() {
		return appliedQty;
	}

	public String getApplyFee() {
		return applyFee;
	}

	public String getApplyFees() {
		return applyFees;
	}

	public String getApplyHkFees() {
		return applyHkFees;
	}

	public String getApplyTotalPrice() {
		return applyTotalPrice;
	}

	public String getApplyTradeFees() {
		return applyTradeFees;
	}

	public String getOverrideAmount() {
		return overrideAmount;
	}

	public IPODetailsEnquiryResp getmIpoDetailsEnquiryResp() {
		return ipoDetailsEnquiryResp;
	}

	public void setAppliedQty(String appliedQty) {
		this.appliedQty = appliedQty;
	}

	public void setApplyFee(String applyFee) {
		this.applyFee = applyFee;
	}

	public void setApplyFees(String applyFees) {
		this.applyFees = applyFees;
	}

	public void setApplyHkFees(String applyHkFees) {
		this.applyHkFees = applyHkFees;
	}

	public void setApplyTotalPrice(String applyTotalPrice) {
		this.applyTotalPrice = applyTotalPrice;
	}

	public void setApplyTradeFees(String applyTradeFees) {
		this.applyTradeFees = applyTradeFees;
	}

	public void setOverrideAmount(String overrideAmount) {
		this.overrideAmount = overrideAmount;
	}

	public void setmIpoDetailsEnquiryResp(IPODetailsEnquiryResp mIpoDetailsEnquiryResp) {
		this.ipoDetailsEnquiryResp = mIpoDetailsEnquiryResp;
	}

}
