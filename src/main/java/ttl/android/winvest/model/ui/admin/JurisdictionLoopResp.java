/*
 * One jurisdiction row: country, tin, reason and reason detail for having no TIN, tax residence
 * status and mode, all plain strings. Nothing here ties the TIN fields together, so tin and the
 * no-TIN reasons can both be set or both be null.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class JurisdictionLoopResp extends UIModelBase {

	private String mode;
	private String country;
	private String tin;
	/**
	 * Set alongside or instead of tin as the filling code chooses; no check here enforces either.
	 */
	private String reasonOfNoTIN;
	private String reasonDetailOfNoTIN;
	private String taxResidenceStatus;
	
	public String getCountry() {
		return country;
	}
	public String getMode() {
		return mode;
	}
	public String getReasonDetailOfNoTIN() {
		return reasonDetailOfNoTIN;
	}
	public String getReasonOfNoTIN() {
		return reasonOfNoTIN;
	}
	public String getTaxResidenceStatus() {
		return taxResidenceStatus;
	}
	public String getTin() {
		return tin;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	public void setReasonDetailOfNoTIN(String reasonDetailOfNoTIN) {
		this.reasonDetailOfNoTIN = reasonDetailOfNoTIN;
	}
	public void setReasonOfNoTIN(String reasonOfNoTIN) {
		this.reasonOfNoTIN = reasonOfNoTIN;
	}
	public void setTaxResidenceStatus(String taxResidenceStatus) {
		this.taxResidenceStatus = taxResidenceStatus;
	}
	public void setTin(String tin) {
		this.tin = tin;
	}
	
}
