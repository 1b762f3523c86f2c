/*
 * Holds the answers for a W-8BEN form request: the holder's name, birthday and citizenship,
 * permanent and mailing addresses, tax identifiers, a sign/update value and the trading account
 * sequence. Every field is a string stored and returned unchanged. Mailing and permanent addresses
 * are kept separately even when isSameMailingAddress is set.
 */
package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class W8BENFormReq extends UIReqBaseModel {

	private static final long serialVersionUID = 1910571109502321858L;

	/**
	 * Each field starts as null, and the class enforces no required fields.
	 */
	private String fullName;
	private String birthday;
	private String countryOfCitizenship;
	private String permanentAddress1;
	private String permanentAddress2;
	private String permanentZip;
	private String permanentCountry;
	private String mailingAddress1;
	private String mailingAddress2;
	private String mailingZip;
	private String mailingCountry;
	/**
	 * Stored only as a flag. Setting it does not copy the permanent address into the mailing
	 * fields, so the caller fills the mailing fields if they are needed.
	 */
	private String isSameMailingAddress;
	/**
	 * tin and foreignTin are separate fields, each with its own accessor pair.
	 */
	private String tin;
	private String foreignTin;
	private String signUpdate;
	/**
	 * Links the form to a trading account by sequence value, kept as a string like the other
	 * fields.
	 */
	private String tradingAccSeq;
	
	public String getBirthday() {
		return birthday;
	}
	public String getCountryOfCitizenship() {
		return countryOfCitizenship;
	}
	/**
	 * Spelled getForeginTIN, and it returns the foreignTin field.
	 */
	public String getForeginTIN() {
		return foreignTin;
	}
	public String getFullName() {
		return fullName;
	}
	public String getIsSameMailingAddress() {
		return isSameMailingAddress;
	}
	public String getMailingAddress1() {
		return mailingAddress1;
	}
	public String getMailingAddress2() {
		return mailingAddress2;
	}
	public String getMailingCountry() {
		return mailingCountry;
	}
	public String getMailingZip() {
		return mailingZip;
	}
	public String getPermanentAddress1() {
		return permanentAddress1;
	}
	public String getPermanentAddress2() {
		return permanentAddress2;
	}
	public String getPermanentCountry() {
		return permanentCountry;
	}
	public String getPermanentZip() {
		return permanentZip;
	}
	public String getSignUpdate() {
		return signUpdate;
	}
	/**
	 * The accessor pair for tin is spelled getTIN and setTIN.
	 */
	public String getTIN() {
		return tin;
	}
	public String getTradingAccSeq() {
		return tradingAccSeq;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setCountryOfCitizenship(String countryOfCitizenship) {
		this.countryOfCitizenship = countryOfCitizenship;
	}
	/**
	 * Spelled setForeginTIN, and it writes the value that getForeginTIN returns.
	 */
	public void setForeginTIN(String foreignTin) {
		this.foreignTin = foreignTin;
	}
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	public void setIsSameMailingAddress(String isSameMailingAddress) {
		this.isSameMailingAddress = isSameMailingAddress;
	}
	public void setMailingAddress1(String mailingAddress1) {
		this.mailingAddress1 = mailingAddress1;
	}
	public void setMailingAddress2(String mailingAddress2) {
		this.mailingAddress2 = mailingAddress2;
	}
	public void setMailingCountry(String mailingCountry) {
		this.mailingCountry = mailingCountry;
	}
	public void setMailingZip(String mailingZip) {
		this.mailingZip = mailingZip;
	}
	public void setPermanentAddress1(String permanentAddress1) {
		this.permanentAddress1 = permanentAddress1;
	}
	public void setPermanentAddress2(String permanentAddress2) {
		this.permanentAddress2 = permanentAddress2;
	}
	public void setPermanentCountry(String permanentCountry) {
		this.permanentCountry = permanentCountry;
	}
	public void setPermanentZip(String permanentZip) {
		this.permanentZip = permanentZip;
	}
	public void setSignUpdate(String signUpdate) {
		this.signUpdate = signUpdate;
	}
	public void setTIN(String tin) {
		this.tin = tin;
	}
	public void setTradingAccSeq(String tradingAccSeq) {
		this.tradingAccSeq = tradingAccSeq;
	}
	

	
}
