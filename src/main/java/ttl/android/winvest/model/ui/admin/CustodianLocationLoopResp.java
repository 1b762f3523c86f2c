/*
 * Carries one custodian location entry as plain strings, each returned exactly as set and null
 * until its setter runs; it adds only its own fields and accessors on top of UIModelBase.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class CustodianLocationLoopResp extends UIModelBase {
	
	private String	custodianBankACID;
	private String	custodianBankID;
	private String	investorID;
	/**
	 * A String, not a boolean: nothing here converts it, so callers decide which text marks the
	 * default entry.
	 */
	private String	isDefault;
	private String	locationID;
	private String	locationType;
	private String	market;
	/**
	 * Mode and payment type are free text as well; no allowed values are checked before storing.
	 */
	private String	mode;
	private String	paymentType;
	
	public String getCustodianBankACID() {
		return custodianBankACID;
	}
	public String getCustodianBankID() {
		return custodianBankID;
	}
	public String getInvestorID() {
		return investorID;
	}
	public String getIsDefault() {
		return isDefault;
	}
	public String getLocationID() {
		return locationID;
	}
	public String getLocationType() {
		return locationType;
	}
	public String getMarket() {
		return market;
	}
	public String getMode() {
		return mode;
	}
	public String getPaymentType() {
		return paymentType;
	}
	
	public void setCustodianBankACID(String custodianBankACID) {
		this.custodianBankACID = custodianBankACID;
	}
	public void setCustodianBankID(String custodianBankID) {
		this.custodianBankID = custodianBankID;
	}
	public void setInvestorID(String investorID) {
		this.investorID = investorID;
	}
	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}
	public void setLocationID(String locationID) {
		this.locationID = locationID;
	}
	public void setLocationType(String locationType) {
		this.locationType = locationType;
	}
	public void setMarket(String market) {
		this.market = market;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	public void setPaymentType(String paymentType){
		this.paymentType = paymentType;
	}
	
}
