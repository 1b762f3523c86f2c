/*
 * Response object for account information: address, contact numbers, email, fax and full name,
 * each an optional string read from XML or JSON by its annotations. Any element the server leaves
 * out stays null, so callers must check before use. The getters and setters only read and write
 * the fields.
 */
package ttl.android.winvest.api.wvf.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseResponseCType;

public class WFAccountInfoRespCType extends WFBaseResponseCType {
	/**
	 * Address is protected while the other fields are private, so code in this package or a
	 * subclass can reach it directly.
	 */
	@Element(required = false, name = "Address")
	@Namespace(reference = "http://ws.trading.example/") 
	@JsonProperty(required = false, value = "Address")
	protected String Address;

	/**
	 * Wire names here are capitalised, matching the Java field names exactly.
	 */
	@Element(required = false, name = "ContactNo")
	@Namespace(reference = "http://ws.trading.example/") 
	@JsonProperty(required = false, value = "ContactNo")
	private String ContactNo;

	@Element(required = false, name = "Email")
	@Namespace(reference = "http://ws.trading.example/") 
	@JsonProperty(required = false, value = "Email")
	private String Email;

	@Element(required = false, name = "FaxNo")
	@Namespace(reference = "http://ws.trading.example/") 
	@JsonProperty(required = false, value = "FaxNo")
	private String FaxNo;

	@Element(required = false, name = "FullName")
	@Namespace(reference = "http://ws.trading.example/") 
	@JsonProperty(required = false, value = "FullName")
	private String FullName;

	@Element(required = false, name = "MobileNo")
	@Namespace(reference = "http://ws.trading.example/") 
	@JsonProperty(required = false, value = "MobileNo")
	private String MobileNo;

	@Element(required = false, name = "TelNo")
	@Namespace(reference = "http://ws.trading.example/") 
	@JsonProperty(required = false, value = "TelNo")
	private String TelNo;

	/**
	 * Getters return the raw parsed text with no trimming or formatting, or null when the element
	 * was absent.
	 */
	public String getAddress() {
		return Address;
	}

	public String getContactNo() {
		return ContactNo;
	}

	public String getEmail() {
		return Email;
	}

	public String getFaxNo() {
		return FaxNo;
	}

	public String getFullName() {
		return FullName;
	}

	public String getMobileNo() {
		return MobileNo;
	}

	public String getTelNo() {
		return TelNo;
	}

	/**
	 * Setters overwrite the stored value as given, null included.
	 */
	public void setAddress(String address) {
		Address = address;
	}

	public void setContactNo(String contactNo) {
		ContactNo = contactNo;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public void setFaxNo(String faxNo) {
		FaxNo = faxNo;
	}

	public void setFullName(String fullName) {
		FullName = fullName;
	}

	public void setMobileNo(String mobileNo) {
		MobileNo = mobileNo;
	}

	public void setTelNo(String telNo) {
		TelNo = telNo;
	}

}
