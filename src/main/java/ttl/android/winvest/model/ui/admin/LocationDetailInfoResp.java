/*
 * One location entry for a market: location ID, investor type and a default marker, all strings
 * passed through as set.
 */
package ttl.android.winvest.model.ui.admin;

import java.io.Serializable;

public class LocationDetailInfoResp  implements Serializable{

	private String locationID;
	private String investorType;
	/**
	 * Kept as text; any test for the default location is made by callers, not here.
	 */
	private String isDefault;
	
	public String getInvestorType() {
		return investorType;
	}
	public String getIsDefault() {
		return isDefault;
	}
	public String getLocationID() {
		return locationID;
	}
	public void setInvestorType(String investorType) {
		this.investorType = investorType;
	}
	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}
	public void setLocationID(String locationID) {
		this.locationID = locationID;
	}
	
}
