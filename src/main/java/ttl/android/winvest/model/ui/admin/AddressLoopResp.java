/*
 * Holds one mailing address entry: a mode, country and country type, an attention line, five
 * address lines, statement delivery settings, an e-statement address and an int address type.
 * Every value passes through its accessors unchanged, and nothing checks that the values agree
 * with each other, such as statementFlag against the daily and monthly settings.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class AddressLoopResp extends UIModelBase {
	private String mode;
	private String country;
	private String attention;
	private String address1;
	private String address2;
	private String address3;
	private String address4;
	private String address5;
	private String countryType;
	/**
	 * Kept beside dailyStatement and monthlyStatement as separate strings; the class derives
	 * nothing from any of the three.
	 */
	private String statementFlag;
	private String dailyStatement;
	private String monthlyStatement;
	/**
	 * Stored apart from the five address lines; setting it does not change them, nor they it.
	 */
	private String estatementAddress;
	/**
	 * Primitive int, so an entry whose type was never set reads as 0 rather than null, and that
	 * cannot be told apart from an explicit 0.
	 */
	private int addressType;

	public AddressLoopResp() {
		super();
	}

	public String getAddress1() {
		return address1;
	}

	public String getAddress2() {
		return address2;
	}

	public String getAddress3() {
		return address3;
	}

	public String getAddress4() {
		return address4;
	}

	public String getAddress5() {
		return address5;
	}

	public int getAddressType() {
		return addressType;
	}

	public String getAttention() {
		return attention;
	}

	public String getCountry() {
		return country;
	}

	public String getCountryType() {
		return countryType;
	}

	public String getDailyStatement() {
		return dailyStatement;
	}

	public String getEstatementAddress() {
		return estatementAddress;
	}

	public String getMode() {
		return mode;
	}

	public String getMonthlyStatement() {
		return monthlyStatement;
	}

	public String getStatementFlag() {
		return statementFlag;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public void setAddress3(String address3) {
		this.address3 = address3;
	}

	public void setAddress4(String address4) {
		this.address4 = address4;
	}

	public void setAddress5(String address5) {
		this.address5 = address5;
	}

	public void setAddressType(int addressType) {
		this.addressType = addressType;
	}

	public void setAttention(String attention) {
		this.attention = attention;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setCountryType(String countryType) {
		this.countryType = countryType;
	}

	public void setDailyStatement(String dailyStatement) {
		this.dailyStatement = dailyStatement;
	}

	public void setEstatementAddress(String estatementAddress) {
		this.estatementAddress = estatementAddress;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setMonthlyStatement(String monthlyStatement) {
		this.monthlyStatement = monthlyStatement;
	}

	public void setStatementFlag(String statementFlag) {
		this.statementFlag = statementFlag;
	}
}
