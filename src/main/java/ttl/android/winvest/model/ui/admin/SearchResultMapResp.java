/*
 * Holds one client row of a search result: branch, account, contact, identity and product fields,
 * all strings set and read through plain accessors. SearchResultResp holds lists of these under a
 * key.
 */
package ttl.android.winvest.model.ui.admin;

import java.io.Serializable;

public class SearchResultMapResp implements Serializable {

	/**
	 * The explicit value keeps the stream ID fixed across field changes.
	 */
	private static final long serialVersionUID = 458395341851496L;

	/**
	 * The field is lowercase aeid while its accessors are getAEID and setAEID. A tool keyed on
	 * field names therefore sees aeid, and one keyed on bean accessors sees AEID.
	 */
	private String aeid;

	private String branchID;

	private String branchName;

	/**
	 * cName and name are separate fields: setCName writes only cName and setName writes only name,
	 * so setting one leaves the other unchanged.
	 */
	private String cName;

	private String clientID;

	private String contactEmail;

	private String fax;

	private String homeTel;

	/**
	 * Read and written as IDNumber through getIDNumber and setIDNumber, whose parameter is named
	 * number.
	 */
	private String idNumber;

	private String investorGroupID;

	private String investorTypeID;

	private String mobile;

	private String name;

	private String operatorID;

	private String productID;

	private String shortcutKey;

	private String subAccountID;

	/**
	 * Like every other field here it starts null, so any getter returns null until its setter
	 * runs.
	 */
	private String tradingAccSeq;

	public String getAEID() {
		return aeid;
	}

	public String getBranchID() {
		return branchID;
	}

	public String getBranchName() {
		return branchName;
	}

	public String getCName() {
		return cName;
	}

	public String getClientID() {
		return clientID;
	}

	public String getContactEmail() {
		return contactEmail;
	}

	public String getFax() {
		return fax;
	}

	public String getHomeTel() {
		return homeTel;
	}

	public String getIDNumber() {
		return idNumber;
	}

	public String getInvestorGroupID() {
		return investorGroupID;
	}

	public String getInvestorTypeID() {
		return investorTypeID;
	}

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	public String getOperatorID() {
		return operatorID;
	}

	public String getProductID() {
		return productID;
	}

	public String getShortcutKey() {
		return shortcutKey;
	}

	public String getSubAccountID() {
		return subAccountID;
	}

	public String getTradingAccSeq() {
		return tradingAccSeq;
	}

	/**
	 * The parameter is named AEID, so it differs from the field aeid and the assignment needs no
	 * this prefix.
	 */
	public void setAEID(String AEID) {
		aeid = AEID;
	}

	public void setBranchID(String branchID) {
		this.branchID = branchID;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public void setCName(String name) {
		cName = name;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public void setHomeTel(String homeTel) {
		this.homeTel = homeTel;
	}

	public void setIDNumber(String number) {
		idNumber = number;
	}

	public void setInvestorGroupID(String investorGroupID) {
		this.investorGroupID = investorGroupID;
	}

	public void setInvestorTypeID(String investorTypeID) {
		this.investorTypeID = investorTypeID;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOperatorID(String operatorID) {
		this.operatorID = operatorID;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public void setShortcutKey(String shortcutKey) {
		this.shortcutKey = shortcutKey;
	}

	public void setSubAccountID(String subAccountID) {
		this.subAccountID = subAccountID;
	}

	public void setTradingAccSeq(String tradingAccSeq) {
		this.tradingAccSeq = tradingAccSeq;
	}

}
