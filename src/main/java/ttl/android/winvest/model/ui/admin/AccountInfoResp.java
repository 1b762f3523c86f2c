/*
 * Holds an account holder's contact details (name, phone and fax numbers, email and address) as
 * free-form strings with plain getters and setters; there is no format check on numbers or email
 * and no default, so each field reads null until its setter is called.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class AccountInfoResp extends UIModelBase {
	private String fullName;
	private String mobileNo;
	private String contactNo;
	private String email;
	private String telNo;
	private String faxNo;
	private String address;

	public AccountInfoResp() {
		super();
	}

	public String getAddress() {
		return address;
	}

	public String getContactNo() {
		return contactNo;
	}

	public String getEmail() {
		return email;
	}

	public String getFaxNo() {
		return faxNo;
	}

	public String getFullName() {
		return fullName;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public String getTelNo() {
		return telNo;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setContactNo(String contactNo) {
		this.contactNo = contactNo;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFaxNo(String faxNo) {
		this.faxNo = faxNo;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public void setTelNo(String telNo) {
		this.telNo = telNo;
	}
}
