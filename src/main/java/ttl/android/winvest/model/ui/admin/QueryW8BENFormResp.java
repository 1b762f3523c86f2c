/*
 * Holds a client's details for a W-8BEN form query: client and sub-account identifiers, a trading
 * account sequence, a full name, a birthday, five address lines and a country. All are strings
 * passed in and out through plain accessors.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class QueryW8BENFormResp extends UIModelBase {

	/**
	 * The fixed serialVersionUID keeps the Java serialization stream ID unchanged when fields are
	 * added or removed. Whether stored or sent instances still read back correctly then depends on
	 * the change itself.
	 */
	private static final long serialVersionUID = -3147067947798445739L;

	private String clientID;

	private String tradingAccSeq;

	private String subaccountID;

	private String fullname;

	private String birthday;

	/**
	 * The address is split across five independent line fields; nothing joins them or requires
	 * them to be filled in order.
	 */
	private String address1;
	private String address2;
	private String address3;
	private String address4;
	private String address5;

	private String country;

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

	public String getBirthday() {
		return birthday;
	}

	public String getClientID() {
		return clientID;
	}

	public String getCountry() {
		return country;
	}

	public String getFullname() {
		return fullname;
	}

	public String getSubaccountID() {
		return subaccountID;
	}

	public String getTradingAccSeq() {
		return tradingAccSeq;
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

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public void setSubaccountID(String subaccountID) {
		this.subaccountID = subaccountID;
	}

	public void setTradingAccSeq(String tradingAccSeq) {
		this.tradingAccSeq = tradingAccSeq;
	}

}
