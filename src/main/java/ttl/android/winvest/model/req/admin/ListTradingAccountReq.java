/*
 * Request fields for listing trading accounts: a CIF, a registration number and a registration
 * type, stored and returned unchanged.
 */
package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class ListTradingAccountReq extends UIReqBaseModel {
	private String CIF;
	private String regNumber;
	private String regType;
	
	public String getCIF() {
		return CIF;
	}
	public String getRegNumber() {
		return regNumber;
	}
	public String getRegType() {
		return regType;
	}
	/**
	 * Assigns without this. because the parameter cIF differs from the field CIF only in case.
	 */
	public void setCIF(String cIF) {
		CIF = cIF;
	}
	public void setRegNumber(String regNumber) {
		this.regNumber = regNumber;
	}
	public void setRegType(String regType) {
		this.regType = regType;
	}
	
}
