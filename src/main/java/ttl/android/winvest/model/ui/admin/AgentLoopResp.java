/*
 * Holds one agent or related-party entry for a client: agent status and type, allow flags for buy,
 * sell, deposit, withdraw and transfer, identity details, contact numbers each split into country,
 * area code and number, five address lines, validity dates and remarks. Every value is a String
 * stored and returned as is, so flags stay in whatever text form they arrive in and callers
 * interpret them. The address fields are declared at the end of the class but behave like the
 * others.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class AgentLoopResp extends UIModelBase {
	private String clientAgentStatus;
	private String clientAgentType;
	/**
	 * The allow fields are raw strings; no boolean conversion happens here, unlike the "Y" tests
	 * in AppParamInfoResp, so callers compare the text themselves.
	 */
	private String allowBuy;
	private String allowSell;
	private String allowDeposit;
	private String allowWithdraw;
	private String allowTransfer;
	/**
	 * dummy1 to dummy3 are stored and returned like any other field; the class gives them no
	 * meaning.
	 */
	private String dummy1;
	private String dummy2;
	private String dummy3;
	private String remarks;
	private String email;
	private String country;
	/**
	 * cname is kept apart from name; neither getter falls back to the other when one is null.
	 */
	private String cname;
	/**
	 * Each phone-style contact is spread over a countryOf field, a number field and an AreaCode
	 * field declared further down; the class never joins them, so callers assemble the full number
	 * and must cope with any part being null.
	 */
	private String countryOfTel;
	private String tel;
	private String tel2;
	private String countryOfTel2;
	private String countryOfFax;
	private String fax;
	private String countryOfOffice;
	private String office;
	private String countryOfMobile;
	private String mobile;
	/**
	 * Dates are plain strings with no parsing or range check, so an expiryDate earlier than
	 * startDate is accepted as is.
	 */
	private String startDate;
	private String expiryDate;
	/**
	 * licensed and isStaff are strings, not booleans, so their getters return the text unchanged
	 * and null when unset.
	 */
	private String licensed;
	private String isStaff;
	private String relationship;
	/**
	 * mode is free-form text here as in the other loop entries; this class attaches no behaviour
	 * to its value.
	 */
	private String mode;
	private String name;
	/**
	 * idType and idNumber are independent strings; nothing ties the format of a number to its
	 * type.
	 */
	private String idType;
	private String idNumber;
	private String placeOfIssue;
	private String nationality;
	/**
	 * The area code fields pair with tel2, tel, fax, mobile and office; each is set on its own and
	 * none is checked against its country field.
	 */
	private String tel2AreaCode;
	private String telAreaCode;
	/**
	 * telCountry is a separate field from countryOfTel, each with its own accessors; setting one
	 * never updates the other.
	 */
	private String telCountry;
	private String faxAreaCode;
	private String mobileAreaCode;
	private String officeAreaCode;

	public AgentLoopResp() {
		super();
	}

	/**
	 * The address getters and setters work on address1 to address5, which are declared at the
	 * bottom of the class; Java lets methods use a field declared after them.
	 */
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

	/**
	 * The allow getters return the stored text as is; there is no combined check of which actions
	 * an agent may take.
	 */
	public String getAllowBuy() {
		return allowBuy;
	}

	public String getAllowDeposit() {
		return allowDeposit;
	}

	public String getAllowSell() {
		return allowSell;
	}

	public String getAllowTransfer() {
		return allowTransfer;
	}

	public String getAllowWithdraw() {
		return allowWithdraw;
	}

	public String getClientAgentStatus() {
		return clientAgentStatus;
	}

	public String getClientAgentType() {
		return clientAgentType;
	}

	public String getCname() {
		return cname;
	}

	public String getCountry() {
		return country;
	}

	public String getCountryOfFax() {
		return countryOfFax;
	}

	public String getCountryOfMobile() {
		return countryOfMobile;
	}

	public String getCountryOfOffice() {
		return countryOfOffice;
	}

	public String getCountryOfTel() {
		return countryOfTel;
	}

	public String getCountryOfTel2() {
		return countryOfTel2;
	}

	/**
	 * Returns whatever was stored, with no default, so it is null until setDummy1 is called.
	 */
	public String getDummy1() {
		return dummy1;
	}

	public String getDummy2() {
		return dummy2;
	}

	public String getDummy3() {
		return dummy3;
	}

	public String getEmail() {
		return email;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public String getFax() {
		return fax;
	}

	public String getFaxAreaCode() {
		return faxAreaCode;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public String getIdType() {
		return idType;
	}

	public String getIsStaff() {
		return isStaff;
	}

	public String getLicensed() {
		return licensed;
	}

	public String getMobile() {
		return mobile;
	}

	public String getMobileAreaCode() {
		return mobileAreaCode;
	}

	/**
	 * Same free-form mode text as in the other loop entries; callers decide what each value means.
	 */
	public String getMode() {
		return mode;
	}

	public String getName() {
		return name;
	}

	public String getNationality() {
		return nationality;
	}

	public String getOffice() {
		return office;
	}

	public String getOfficeAreaCode() {
		return officeAreaCode;
	}

	public String getPlaceOfIssue() {
		return placeOfIssue;
	}

	public String getRelationship() {
		return relationship;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getTel() {
		return tel;
	}

	public String getTel2() {
		return tel2;
	}

	public String getTel2AreaCode() {
		return tel2AreaCode;
	}

	public String getTelAreaCode() {
		return telAreaCode;
	}

	/**
	 * Reads telCountry only; it does not consult countryOfTel when telCountry is null.
	 */
	public String getTelCountry() {
		return telCountry;
	}

	/**
	 * Each address line is stored separately; updating one leaves the other four unchanged.
	 */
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

	public void setAllowBuy(String allowBuy) {
		this.allowBuy = allowBuy;
	}

	public void setAllowDeposit(String allowDeposit) {
		this.allowDeposit = allowDeposit;
	}

	public void setAllowSell(String allowSell) {
		this.allowSell = allowSell;
	}

	public void setAllowTransfer(String allowTransfer) {
		this.allowTransfer = allowTransfer;
	}

	public void setAllowWithdraw(String allowWithdraw) {
		this.allowWithdraw = allowWithdraw;
	}

	public void setClientAgentStatus(String clientAgentStatus) {
		this.clientAgentStatus = clientAgentStatus;
	}

	public void setClientAgentType(String clientAgentType) {
		this.clientAgentType = clientAgentType;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setCountryOfFax(String countryOfFax) {
		this.countryOfFax = countryOfFax;
	}

	public void setCountryOfMobile(String countryOfMobile) {
		this.countryOfMobile = countryOfMobile;
	}

	public void setCountryOfOffice(String countryOfOffice) {
		this.countryOfOffice = countryOfOffice;
	}

	public void setCountryOfTel(String countryOfTel) {
		this.countryOfTel = countryOfTel;
	}

	public void setCountryOfTel2(String countryOfTel2) {
		this.countryOfTel2 = countryOfTel2;
	}

	public void setDummy1(String dummy1) {
		this.dummy1 = dummy1;
	}

	public void setDummy2(String dummy2) {
		this.dummy2 = dummy2;
	}

	public void setDummy3(String dummy3) {
		this.dummy3 = dummy3;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public void setFaxAreaCode(String faxAreaCode) {
		this.faxAreaCode = faxAreaCode;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public void setIdType(String idType) {
		this.idType = idType;
	}

	public void setIsStaff(String isStaff) {
		this.isStaff = isStaff;
	}

	public void setLicensed(String licensed) {
		this.licensed = licensed;
	}

	/**
	 * Stores only the number part; the country and area code for the mobile are set through their
	 * own setters.
	 */
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setMobileAreaCode(String mobileAreaCode) {
		this.mobileAreaCode = mobileAreaCode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public void setOffice(String office) {
		this.office = office;
	}

	public void setOfficeAreaCode(String officeAreaCode) {
		this.officeAreaCode = officeAreaCode;
	}

	public void setPlaceOfIssue(String placeOfIssue) {
		this.placeOfIssue = placeOfIssue;
	}

	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setTel2(String tel2) {
		this.tel2 = tel2;
	}

	public void setTel2AreaCode(String tel2AreaCode) {
		this.tel2AreaCode = tel2AreaCode;
	}

	public void setTelAreaCode(String telAreaCode) {
		this.telAreaCode = telAreaCode;
	}

	/**
	 * Sets telCountry alone; countryOfTel keeps its previous value.
	 */
	public void setTelCountry(String telCountry) {
		this.telCountry = telCountry;
	}

	/**
	 * Declared after the methods but otherwise ordinary instance fields; all five start null until
	 * set.
	 */
	private String address1;
	private String address2;
	private String address3;
	private String address4;
	private String address5;
}
