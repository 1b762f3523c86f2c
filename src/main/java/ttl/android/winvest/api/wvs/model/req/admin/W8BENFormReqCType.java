/*
 * W-8BEN form request written by Simple XML under the root W8BENFormReq_CType, with every element
 * optional and in the service namespace. It holds a full name, birthday and citizenship country, a
 * TIN and a foreign TIN, a signUpdate value, and two addresses. The permanent and mailing
 * addresses each have two lines plus a country and a zip, and an isSameMailingAddress value sits
 * alongside them. All values are plain strings that the setters store unchanged. Dates, countries
 * and identifiers are not validated, and any field left null is omitted from the XML.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "W8BENFormReq_CType", strict = false)
public class W8BENFormReqCType extends BaseRequsetCType {

	private static final long serialVersionUID = 2985171306222611589L;

	/**
	 * The birthday is a string in whatever format the caller supplies; the class neither parses
	 * nor reformats it.
	 */
	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "birthday", required = false)
	private String mvBirthday;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "countryOfCitizenship", required = false)
	private String mvCountryOfCitizenship;

	/**
	 * The element name foreginTIN is used exactly as written in the annotation; changing that
	 * spelling changes the element that is written and read.
	 */
	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "foreginTIN", required = false)
	private String mvForeginTIN;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "fullName", required = false)
	private String mvFullName;

	/**
	 * This value is sent only as a string flag. The class does not copy the permanent address into
	 * the mailing fields when it is set, so callers fill both blocks if both are to be sent.
	 */
	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "isSameMailingAddress", required = false)
	private String mvIsSameMailingAddress;

	/**
	 * The mailing block matches the permanent block field for field: two address lines, then
	 * country, then zip.
	 */
	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "mailingAddress1", required = false)
	private String mvMailingAddress1;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "mailingAddress2", required = false)
	private String mvMailingAddress2;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "mailingCountry", required = false)
	private String mvMailingCountry;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "mailingZip", required = false)
	private String mvMailingZip;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "permanentAddress1", required = false)
	private String mvPermanentAddress1;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "permanentAddress2", required = false)
	private String mvPermanentAddress2;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "permanentCountry", required = false)
	private String mvPermanentCountry;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "permanentZip", required = false)
	private String mvPermanentZip;

	/**
	 * This value is stored and sent as given; nothing in the class derives it from the other
	 * fields.
	 */
	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "signUpdate", required = false)
	private String mvSignUpdate;

	/**
	 * TIN and foreginTIN are separate elements, so setting one leaves the other null and therefore
	 * absent from the XML.
	 */
	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "TIN", required = false)
	private String mvTIN;

	public String getBirthday() {
		return mvBirthday;
	}

	public String getCountryOfCitizenship() {
		return mvCountryOfCitizenship;
	}

	public String getForeginTIN() {
		return mvForeginTIN;
	}

	public String getFullName() {
		return mvFullName;
	}

	public String getIsSameMailingAddress() {
		return mvIsSameMailingAddress;
	}

	public String getMailingAddress1() {
		return mvMailingAddress1;
	}

	public String getMailingAddress2() {
		return mvMailingAddress2;
	}

	public String getMailingCountry() {
		return mvMailingCountry;
	}

	public String getMailingZip() {
		return mvMailingZip;
	}

	public String getPermanentAddress1() {
		return mvPermanentAddress1;
	}

	public String getPermanentAddress2() {
		return mvPermanentAddress2;
	}

	public String getPermanentCountry() {
		return mvPermanentCountry;
	}

	public String getPermanentZip() {
		return mvPermanentZip;
	}

	public String getSignUpdate() {
		return mvSignUpdate;
	}

	public String getTIN() {
		return mvTIN;
	}

	public void setBirthday(String mvBirthday) {
		this.mvBirthday = mvBirthday;
	}

	public void setCountryOfCitizenship(String mvCountryOfCitizenship) {
		this.mvCountryOfCitizenship = mvCountryOfCitizenship;
	}

	public void setForeginTIN(String mvForeginTIN) {
		this.mvForeginTIN = mvForeginTIN;
	}

	public void setFullName(String mvFullName) {
		this.mvFullName = mvFullName;
	}

	public void setIsSameMailingAddress(String mvIsSameMailingAddress) {
		this.mvIsSameMailingAddress = mvIsSameMailingAddress;
	}

	public void setMailingAddress1(String mvMailingAddress1) {
		this.mvMailingAddress1 = mvMailingAddress1;
	}

	public void setMailingAddress2(String mvMailingAddress2) {
		this.mvMailingAddress2 = mvMailingAddress2;
	}

	public void setMailingCountry(String mvMailingCountry) {
		this.mvMailingCountry = mvMailingCountry;
	}

	public void setMailingZip(String mvMailingZip) {
		this.mvMailingZip = mvMailingZip;
	}

	public void setPermanentAddress1(String mvPermanentAddress1) {
		this.mvPermanentAddress1 = mvPermanentAddress1;
	}

	public void setPermanentAddress2(String mvPermanentAddress2) {
		this.mvPermanentAddress2 = mvPermanentAddress2;
	}

	public void setPermanentCountry(String mvPermanentCountry) {
		this.mvPermanentCountry = mvPermanentCountry;
	}

	public void setPermanentZip(String mvPermanentZip) {
		this.mvPermanentZip = mvPermanentZip;
	}

	public void setSignUpdate(String mvSignUpdate) {
		this.mvSignUpdate = mvSignUpdate;
	}

	public void setTIN(String mvTIN) {
		this.mvTIN = mvTIN;
	}
}
