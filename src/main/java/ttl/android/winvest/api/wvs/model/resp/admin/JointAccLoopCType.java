/*
 * Holds one record read from a jointAccList element as a flat set of optional String fields, one
 * for each element or key the service sends. Each private field is bound for three libraries:
 * Simple XML reads and writes it through @Element, Jackson through @JsonProperty, and Gson through
 * @SerializedName, so every field carries its wire name once per library. Nothing is converted or
 * checked on the way in. Dates, flags and codes stay as raw text, and any element missing from the
 * payload leaves its field null. The getters and setters only read and assign these fields and
 * share no other state, so they need no call order.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * With strict set to false, Simple XML skips child elements that have no matching field instead of
 * throwing, so a payload with extra elements still loads. Simple XML and Jackson build instances
 * through a no-argument constructor, here the implicit default one. Adding a constructor with
 * parameters therefore needs an explicit no-argument constructor beside it, or reading fails at
 * runtime.
 */
@Root(name = "jointAccList", strict = false)
@Namespace(prefix = "ws", reference = "http://ws.itrade.com/")
public class JointAccLoopCType implements Serializable {
	/**
	 * Pinning the version means Java serialization does not compute one from the class shape.
	 * Changing this number makes instances serialized earlier fail to read back with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 4168975624365743L;
	@Element(name = "address1", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "address1", required = false)
	@SerializedName("address1")
	private String Address1;

	/**
	 * The five address lines are separate optional fields, and no code here joins them. Any of
	 * them can be null on its own, for example address1 and address3 present with address2 absent,
	 * so a caller building one address string must skip nulls rather than assume a filled prefix.
	 */
	@Element(name = "address2", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "address2", required = false)
	@SerializedName("address2")
	private String Address2;

	@Element(name = "address3", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "address3", required = false)
	@SerializedName("address3")
	private String Address3;

	@Element(name = "address4", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "address4", required = false)
	@SerializedName("address4")
	private String Address4;

	@Element(name = "address5", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "address5", required = false)
	@SerializedName("address5")
	private String Address5;

	/**
	 * No code here links addressType to the address lines. Each one binds and stays null
	 * independently of the others.
	 */
	@Element(name = "addressType", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "addressType", required = false)
	@SerializedName("addressType")
	private String AddressType;

	/**
	 * Kept as a String, so no date parsing happens during binding. A birthday in any format, or an
	 * empty element, loads without error, and parsing and its failures belong to whoever reads the
	 * value.
	 */
	@Element(name = "birthday", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "birthday", required = false)
	@SerializedName("birthday")
	private String Birthday;

	@Element(name = "cif", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "cif", required = false)
	@SerializedName("cif")
	private String Cif;

	@Element(name = "cityOfIssue", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "cityOfIssue", required = false)
	@SerializedName("cityOfIssue")
	private String CityOfIssue;

	@Element(name = "cname", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "cname", required = false)
	@SerializedName("cname")
	private String Cname;

	@Element(name = "country", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "country", required = false)
	@SerializedName("country")
	private String Country;

	@Element(name = "countryOfBirth", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "countryOfBirth", required = false)
	@SerializedName("countryOfBirth")
	private String CountryOfBirth;

	/**
	 * Removing a field here does not affect every reader in the same way. Simple XML skips the
	 * orphaned element because strict is false, and Gson skips unknown keys by default. A
	 * default-configured Jackson ObjectMapper, however, fails on unknown properties, since this
	 * class sets no ignore-unknown option.
	 */
	@Element(name = "dummy1", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "dummy1", required = false)
	@SerializedName("dummy1")
	private String Dummy1;

	@Element(name = "dummy2", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "dummy2", required = false)
	@SerializedName("dummy2")
	private String Dummy2;

	@Element(name = "dummy3", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "dummy3", required = false)
	@SerializedName("dummy3")
	private String Dummy3;

	/**
	 * Stored verbatim; no pattern or length check is applied, so an empty string and a malformed
	 * address both bind as given.
	 */
	@Element(name = "email", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "email", required = false)
	@SerializedName("email")
	private String Email;

	@Element(name = "employerName", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "employerName", required = false)
	@SerializedName("employerName")
	private String EmployerName;

	@Element(name = "englishFirstName", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "englishFirstName", required = false)
	@SerializedName("englishFirstName")
	private String EnglishFirstName;

	@Element(name = "englishLastName", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "englishLastName", required = false)
	@SerializedName("englishLastName")
	private String EnglishLastName;

	@Element(name = "englishMiddleName", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "englishMiddleName", required = false)
	@SerializedName("englishMiddleName")
	private String EnglishMiddleName;

	/**
	 * Like the other dates, this stays text. Comparing two expiry dates as Strings orders them
	 * character by character. That matches date order only if the service sends a fixed,
	 * year-first format, which nothing here enforces.
	 */
	@Element(name = "expiryDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "expiryDate", required = false)
	@SerializedName("expiryDate")
	private String ExpiryDate;

	/**
	 * Flags are Strings rather than booleans, so a value has three states: null when absent, or
	 * whatever text arrived. Comparing with the constant on the left, as in "Y".equals(flag),
	 * avoids a NullPointerException when the element was missing.
	 */
	@Element(name = "highRiskFlag", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "highRiskFlag", required = false)
	@SerializedName("highRiskFlag")
	private String HighRiskFlag;

	/**
	 * Each telephone number arrives split into number, area code and country parts, each
	 * independently optional. A complete number can be missing any part, so callers formatting one
	 * must check each piece for null.
	 */
	@Element(name = "homeTel", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "homeTel", required = false)
	@SerializedName("homeTel")
	private String HomeTel;

	@Element(name = "homeTelAreaCode", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "homeTelAreaCode", required = false)
	@SerializedName("homeTelAreaCode")
	private String HomeTelAreaCode;

	@Element(name = "homeTelCountry", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "homeTelCountry", required = false)
	@SerializedName("homeTelCountry")
	private String HomeTelCountry;

	/**
	 * idNumber and idType bind separately, so one can be present with the other null; nothing here
	 * checks that they arrive together.
	 */
	@Element(name = "idNumber", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "idNumber", required = false)
	@SerializedName("idNumber")
	private String IdNumber;

	@Element(name = "idType", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "idType", required = false)
	@SerializedName("idType")
	private String IdType;

	@Element(name = "isStaff", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "isStaff", required = false)
	@SerializedName("isStaff")
	private String IsStaff;

	/**
	 * Like expiryDate, the issue date is raw text with no format guarantee from this class.
	 */
	@Element(name = "issueDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "issueDate", required = false)
	@SerializedName("issueDate")
	private String IssueDate;

	@Element(name = "licensedPersonFlag", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "licensedPersonFlag", required = false)
	@SerializedName("licensedPersonFlag")
	private String LicensedPersonFlag;

	@Element(name = "listedCountry", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "listedCountry", required = false)
	@SerializedName("listedCountry")
	private String ListedCountry;

	/**
	 * There are two mobile numbers, each with its own area-code and country fields further down.
	 * The primary set has no digit suffix, and the second uses the "2" suffix in every related
	 * key.
	 */
	@Element(name = "mobile", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "mobile", required = false)
	@SerializedName("mobile")
	private String Mobile;

	@Element(name = "mobile2", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "mobile2", required = false)
	@SerializedName("mobile2")
	private String Mobile2;

	@Element(name = "mobile2AreaCode", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "mobile2AreaCode", required = false)
	@SerializedName("mobile2AreaCode")
	private String Mobile2AreaCode;

	@Element(name = "mobile2Country", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "mobile2Country", required = false)
	@SerializedName("mobile2Country")
	private String Mobile2Country;

	@Element(name = "mobileAreaCode", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "mobileAreaCode", required = false)
	@SerializedName("mobileAreaCode")
	private String MobileAreaCode;

	@Element(name = "mobileCountry", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "mobileCountry", required = false)
	@SerializedName("mobileCountry")
	private String MobileCountry;

	@Element(name = "mode", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "mode", required = false)
	@SerializedName("mode")
	private String Mode;

	/**
	 * name and the three englishFirstName, englishMiddleName and englishLastName fields are bound
	 * separately. No code here derives one from the others, so any of them can be null while the
	 * rest are set.
	 */
	@Element(name = "name", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "name", required = false)
	@SerializedName("name")
	private String Name;

	/**
	 * Element and key matching is exact in spelling and case. This key must stay written exactly
	 * as the service sends it, and the getter and setter names follow it. Renaming the wire name
	 * means changing all four annotations together.
	 */
	@Element(name = "nameConcatentionMethod", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "nameConcatentionMethod", required = false)
	@SerializedName("nameConcatentionMethod")
	private String NameConcatentionMethod;

	@Element(name = "nationality", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "nationality", required = false)
	@SerializedName("nationality")
	private String Nationality;

	@Element(name = "occupationID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "occupationID", required = false)
	@SerializedName("occupationID")
	private String OccupationID;

	@Element(name = "officeTel", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "officeTel", required = false)
	@SerializedName("officeTel")
	private String OfficeTel;

	@Element(name = "officeTelAreaCode", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "officeTelAreaCode", required = false)
	@SerializedName("officeTelAreaCode")
	private String OfficeTelAreaCode;

	@Element(name = "officeTelCountry", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "officeTelCountry", required = false)
	@SerializedName("officeTelCountry")
	private String OfficeTelCountry;

	@Element(name = "otherCountry", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "otherCountry", required = false)
	@SerializedName("otherCountry")
	private String OtherCountry;

	/**
	 * Unlike most keys, this one starts in uppercase. XML element names and JSON keys are
	 * case-sensitive, so a payload sending "pep" would not bind here and the field would stay
	 * null.
	 */
	@Element(name = "PEP", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "PEP", required = false)
	@SerializedName("PEP")
	private String PEP;

	@Element(name = "pagerNo", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "pagerNo", required = false)
	@SerializedName("pagerNo")
	private String PagerNo;

	@Element(name = "pagerNoCountry", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "pagerNoCountry", required = false)
	@SerializedName("pagerNoCountry")
	private String PagerNoCountry;

	@Element(name = "placeOfIssue", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "placeOfIssue", required = false)
	@SerializedName("placeOfIssue")
	private String PlaceOfIssue;

	@Element(name = "regulatedCountry", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "regulatedCountry", required = false)
	@SerializedName("regulatedCountry")
	private String RegulatedCountry;

	@Element(name = "relationship", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "relationship", required = false)
	@SerializedName("relationship")
	private String Relationship;

	@Element(name = "remarks", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "remarks", required = false)
	@SerializedName("remarks")
	private String Remarks;

	/**
	 * As with nameConcatentionMethod, the key is matched exactly as written. Correcting only the
	 * Java field name leaves binding intact, because the annotations carry the wire name. Changing
	 * an annotation value instead stops the field from loading.
	 */
	@Element(name = "santioned", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "santioned", required = false)
	@SerializedName("santioned")
	private String Santioned;

	@Element(name = "sex", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "sex", required = false)
	@SerializedName("sex")
	private String Sex;

	@Element(name = "specialRelationship", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "specialRelationship", required = false)
	@SerializedName("specialRelationship")
	private String SpecialRelationship;

	@Element(name = "specifiedOccupation", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "specifiedOccupation", required = false)
	@SerializedName("specifiedOccupation")
	private String SpecifiedOccupation;

	/**
	 * An uppercase-led key like PEP. Its exact case must match what the service sends, in both XML
	 * and JSON, for the value to load.
	 */
	@Element(name = "TINNumber", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "TINNumber", required = false)
	@SerializedName("TINNumber")
	private String TINNumber;

	@Element(name = "taxObligationInUS", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "taxObligationInUS", required = false)
	@SerializedName("taxObligationInUS")
	private String TaxObligationInUS;

	@Element(name = "taxTreatyCountry", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "taxTreatyCountry", required = false)
	@SerializedName("taxTreatyCountry")
	private String TaxTreatyCountry;

	@Element(name = "title", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "title", required = false)
	@SerializedName("title")
	private String Title;

	/**
	 * The last mapped key, also uppercase-led. Any new element added after this point needs the
	 * same four annotations, or one of the libraries will not see it.
	 */
	@Element(name = "USPersonStatus", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "USPersonStatus", required = false)
	@SerializedName("USPersonStatus")
	private String USPersonStatus;

	/**
	 * Getters return the stored reference as is, with no defaulting. For every field, a missing
	 * element or key yields null rather than an empty string.
	 */
	public String getAddress1() {
		return Address1;
	}

	public String getAddress2() {
		return Address2;
	}

	public String getAddress3() {
		return Address3;
	}

	public String getAddress4() {
		return Address4;
	}

	public String getAddress5() {
		return Address5;
	}

	public String getAddressType() {
		return AddressType;
	}

	/**
	 * Returns the birthday text exactly as received; callers needing a date must parse it and
	 * handle bad formats themselves.
	 */
	public String getBirthday() {
		return Birthday;
	}

	public String getCif() {
		return Cif;
	}

	public String getCityOfIssue() {
		return CityOfIssue;
	}

	public String getCname() {
		return Cname;
	}

	public String getCountry() {
		return Country;
	}

	public String getCountryOfBirth() {
		return CountryOfBirth;
	}

	public String getDummy1() {
		return Dummy1;
	}

	public String getDummy2() {
		return Dummy2;
	}

	public String getDummy3() {
		return Dummy3;
	}

	public String getEmail() {
		return Email;
	}

	public String getEmployerName() {
		return EmployerName;
	}

	public String getEnglishFirstName() {
		return EnglishFirstName;
	}

	public String getEnglishLastName() {
		return EnglishLastName;
	}

	public String getEnglishMiddleName() {
		return EnglishMiddleName;
	}

	public String getExpiryDate() {
		return ExpiryDate;
	}

	/**
	 * Returns the raw flag text, or null when the element was absent; see the field for a
	 * null-safe way to compare.
	 */
	public String getHighRiskFlag() {
		return HighRiskFlag;
	}

	public String getHomeTel() {
		return HomeTel;
	}

	public String getHomeTelAreaCode() {
		return HomeTelAreaCode;
	}

	public String getHomeTelCountry() {
		return HomeTelCountry;
	}

	public String getIdNumber() {
		return IdNumber;
	}

	public String getIdType() {
		return IdType;
	}

	public String getIsStaff() {
		return IsStaff;
	}

	public String getIssueDate() {
		return IssueDate;
	}

	public String getLicensedPersonFlag() {
		return LicensedPersonFlag;
	}

	public String getListedCountry() {
		return ListedCountry;
	}

	public String getMobile() {
		return Mobile;
	}

	public String getMobile2() {
		return Mobile2;
	}

	public String getMobile2AreaCode() {
		return Mobile2AreaCode;
	}

	public String getMobile2Country() {
		return Mobile2Country;
	}

	public String getMobileAreaCode() {
		return MobileAreaCode;
	}

	public String getMobileCountry() {
		return MobileCountry;
	}

	public String getMode() {
		return Mode;
	}

	/**
	 * Returns only the name element. It does not fall back to the English name parts when this one
	 * is null.
	 */
	public String getName() {
		return Name;
	}

	public String getNameConcatentionMethod() {
		return NameConcatentionMethod;
	}

	public String getNationality() {
		return Nationality;
	}

	public String getOccupationID() {
		return OccupationID;
	}

	public String getOfficeTel() {
		return OfficeTel;
	}

	public String getOfficeTelAreaCode() {
		return OfficeTelAreaCode;
	}

	public String getOfficeTelCountry() {
		return OfficeTelCountry;
	}

	public String getOtherCountry() {
		return OtherCountry;
	}

	public String getPEP() {
		return PEP;
	}

	public String getPagerNo() {
		return PagerNo;
	}

	public String getPagerNoCountry() {
		return PagerNoCountry;
	}

	public String getPlaceOfIssue() {
		return PlaceOfIssue;
	}

	public String getRegulatedCountry() {
		return RegulatedCountry;
	}

	public String getRelationship() {
		return Relationship;
	}

	public String getRemarks() {
		return Remarks;
	}

	public String getSantioned() {
		return Santioned;
	}

	public String getSex() {
		return Sex;
	}

	public String getSpecialRelationship() {
		return SpecialRelationship;
	}

	public String getSpecifiedOccupation() {
		return SpecifiedOccupation;
	}

	/**
	 * The getter keeps the uppercase run of the key, so the method reads getTINNumber rather than
	 * a camel-cased form.
	 */
	public String getTINNumber() {
		return TINNumber;
	}

	public String getTaxObligationInUS() {
		return TaxObligationInUS;
	}

	public String getTaxTreatyCountry() {
		return TaxTreatyCountry;
	}

	public String getTitle() {
		return Title;
	}

	public String getUSPersonStatus() {
		return USPersonStatus;
	}

	/**
	 * Setters store the value as given, with no trimming or validation, and accept null, which
	 * clears the field. The class does no locking, so an instance set from one thread and read
	 * from another needs outside synchronization.
	 */
	public void setAddress1(String value) {
		this.Address1 = value;
	}

	public void setAddress2(String value) {
		this.Address2 = value;
	}

	public void setAddress3(String value) {
		this.Address3 = value;
	}

	public void setAddress4(String value) {
		this.Address4 = value;
	}

	public void setAddress5(String value) {
		this.Address5 = value;
	}

	public void setAddressType(String value) {
		this.AddressType = value;
	}

	/**
	 * No format is enforced on assignment; any text, including an empty string, replaces the
	 * stored birthday.
	 */
	public void setBirthday(String value) {
		this.Birthday = value;
	}

	public void setCif(String value) {
		this.Cif = value;
	}

	public void setCityOfIssue(String value) {
		this.CityOfIssue = value;
	}

	public void setCname(String value) {
		this.Cname = value;
	}

	public void setCountry(String value) {
		this.Country = value;
	}

	public void setCountryOfBirth(String value) {
		this.CountryOfBirth = value;
	}

	public void setDummy1(String value) {
		this.Dummy1 = value;
	}

	public void setDummy2(String value) {
		this.Dummy2 = value;
	}

	public void setDummy3(String value) {
		this.Dummy3 = value;
	}

	public void setEmail(String value) {
		this.Email = value;
	}

	public void setEmployerName(String value) {
		this.EmployerName = value;
	}

	public void setEnglishFirstName(String value) {
		this.EnglishFirstName = value;
	}

	public void setEnglishLastName(String value) {
		this.EnglishLastName = value;
	}

	public void setEnglishMiddleName(String value) {
		this.EnglishMiddleName = value;
	}

	public void setExpiryDate(String value) {
		this.ExpiryDate = value;
	}

	/**
	 * Accepts any text; nothing restricts the flag to a fixed set of values.
	 */
	public void setHighRiskFlag(String value) {
		this.HighRiskFlag = value;
	}

	public void setHomeTel(String value) {
		this.HomeTel = value;
	}

	public void setHomeTelAreaCode(String value) {
		this.HomeTelAreaCode = value;
	}

	public void setHomeTelCountry(String value) {
		this.HomeTelCountry = value;
	}

	public void setIdNumber(String value) {
		this.IdNumber = value;
	}

	public void setIdType(String value) {
		this.IdType = value;
	}

	public void setIsStaff(String value) {
		this.IsStaff = value;
	}

	public void setIssueDate(String value) {
		this.IssueDate = value;
	}

	public void setLicensedPersonFlag(String value) {
		this.LicensedPersonFlag = value;
	}

	public void setListedCountry(String value) {
		this.ListedCountry = value;
	}

	public void setMobile(String value) {
		this.Mobile = value;
	}

	public void setMobile2(String value) {
		this.Mobile2 = value;
	}

	public void setMobile2AreaCode(String value) {
		this.Mobile2AreaCode = value;
	}

	public void setMobile2Country(String value) {
		this.Mobile2Country = value;
	}

	public void setMobileAreaCode(String value) {
		this.MobileAreaCode = value;
	}

	public void setMobileCountry(String value) {
		this.MobileCountry = value;
	}

	public void setMode(String value) {
		this.Mode = value;
	}

	public void setName(String value) {
		this.Name = value;
	}

	public void setNameConcatentionMethod(String value) {
		this.NameConcatentionMethod = value;
	}

	public void setNationality(String value) {
		this.Nationality = value;
	}

	public void setOccupationID(String value) {
		this.OccupationID = value;
	}

	public void setOfficeTel(String value) {
		this.OfficeTel = value;
	}

	public void setOfficeTelAreaCode(String value) {
		this.OfficeTelAreaCode = value;
	}

	public void setOfficeTelCountry(String value) {
		this.OfficeTelCountry = value;
	}

	public void setOtherCountry(String value) {
		this.OtherCountry = value;
	}

	public void setPEP(String value) {
		this.PEP = value;
	}

	public void setPagerNo(String value) {
		this.PagerNo = value;
	}

	public void setPagerNoCountry(String value) {
		this.PagerNoCountry = value;
	}

	public void setPlaceOfIssue(String value) {
		this.PlaceOfIssue = value;
	}

	public void setRegulatedCountry(String value) {
		this.RegulatedCountry = value;
	}

	public void setRelationship(String value) {
		this.Relationship = value;
	}

	public void setRemarks(String value) {
		this.Remarks = value;
	}

	public void setSantioned(String value) {
		this.Santioned = value;
	}

	public void setSex(String value) {
		this.Sex = value;
	}

	public void setSpecialRelationship(String value) {
		this.SpecialRelationship = value;
	}

	public void setSpecifiedOccupation(String value) {
		this.SpecifiedOccupation = value;
	}

	/**
	 * Assigns the value directly. The field name and the wire key share the same casing, so there
	 * is no mismatch between what is set and what serializes.
	 */
	public void setTINNumber(String value) {
		this.TINNumber = value;
	}

	public void setTaxObligationInUS(String value) {
		this.TaxObligationInUS = value;
	}

	public void setTaxTreatyCountry(String value) {
		this.TaxTreatyCountry = value;
	}

	public void setTitle(String value) {
		this.Title = value;
	}

	/**
	 * Last setter; like the rest, it touches only its own field and has no effect on any other
	 * value.
	 */
	public void setUSPersonStatus(String value) {
		this.USPersonStatus = value;
	}

}
