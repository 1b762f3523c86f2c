/*
 * Pairs an entitlement ID with a margin flag string and turns that flag into an IPOType.
 */
package ttl.android.winvest.model.ui.ipo;

import java.io.Serializable;

import ttl.android.winvest.model.enums.IPOType;

public class IPOAppliedEntitlementIDsResp implements Serializable{
	
	private String entitlementID;
	private String enableMargin;
	
	
	
	public String getEnableMargin() {
		return enableMargin;
	}
	public String getEntitlementID() {
		return entitlementID;
	}
	
	/**
	 * Only the text Y, in any case, gives MARGIN. N, an empty string, null or any other value
	 * gives CASH, because equalsIgnoreCase on the literal returns false for a null argument.
	 */
	public IPOType getIPOType() {
		return "Y".equalsIgnoreCase(enableMargin) ? IPOType.MARGIN : IPOType.CASH;
	}
	public void setEnableMargin(String enableMargin) {
		this.enableMargin = enableMargin;
	}
	public void setEntitlementID(String entitlementID) {
		this.entitlementID = entitlementID;
	}
	
	
}
