/*
 * Holds the full profile of one joint-account holder as plain strings: name parts, identity
 * document, personal details, tax and status flags, phone numbers split into country, area code
 * and number parts, a five-line address, and remarks. Every field is a String with a matching
 * getter and setter that store and return it unchanged, so no value is parsed, trimmed or checked
 * here, and dates, flags and codes reach callers exactly as set. A field never set stays null. Any
 * rule tying fields together is kept by the code that fills this object, not by this class.
 */
package ttl.android.winvest.model.ui.admin;

import java.io.Serializable;

public class JoinAccountLoopResp implements Serializable{

	/**
	 * Stored as given; nothing in this class reads it to decide how the other fields are treated.
	 */
	private String mode;
	/**
	 * name is separate from the English first, middle and last parts and from cname; none is
	 * derived from the others, so each must be set on its own.
	 */
	private String name;
	private String englishFirstName;
	private String englishMiddleName;
	private String englishLastName;
	private String title;
	/**
	 * nameConcatentionMethod is held as text only; no name is built here from the parts using it.
	 */
	private String nameConcatentionMethod;
	private String cname;
	private String employerName;
	private String nationality;
	/**
	 * birthday, issueDate and expiryDate are strings in whatever format the sender used; no
	 * parsing or range check is done, so an expiry before an issue date is kept as is.
	 */
	private String birthday;
	private String countryOfBirth;
	/**
	 * idType and idNumber are independent strings; nothing checks that a number matches its type.
	 */
	private String idType;
	private String idNumber;
	private String placeOfIssue;
	private String cityOfIssue;
	private String issueDate;
	private String expiryDate;
	private String sex;
	private String occupationID;
	private String specifiedOccupation;
	/**
	 * Flags from here on are strings, not booleans, so callers must compare the text themselves;
	 * each is null until set.
	 */
	private String licensedPersonFlag;
	private String isStaff;
	/**
	 * JavaBeans introspection names the accessors for uSPersonStatus, tINNumber and pEP as
	 * properties USPersonStatus, TINNumber and PEP, because a name starting with two capitals
	 * keeps its case; a mapper matching on field names sees the lower-case first letter instead.
	 */
	private String uSPersonStatus;
	private String tINNumber;
	private String otherCountry;
	/**
	 * Each phone number is split into number, country and area code fields, and no combined number
	 * is formed here; a caller building one must handle any part being null.
	 */
	private String officeTel;
	private String officeTelCountry;
	private String officeTelAreaCode;
	private String homeTel;
	private String homeTelCountry;
	private String homeTelAreaCode;
	/**
	 * The pager number has a country part but no area code field.
	 */
	private String pagerNo;
	private String pagerNoCountry;
	/**
	 * mobile has its own country and area code fields, and mobile2 has a separate pair, so setting
	 * one mobile never fills the other.
	 */
	private String mobile;
	private String mobileCountry;
	private String mobile2;
	private String mobileAreaCode;
	private String mobile2Country;
	private String mobile2AreaCode;
	private String email;
	/**
	 * The address is five free-text lines plus country and addressType; no line is required, and
	 * the lines keep the order they were set in.
	 */
	private String address1;
	private String address2;
	private String address3;
	private String address4;
	private String address5;
	private String country;
	private String addressType;
	/**
	 * highRiskFlag, pEP, santioned, relationship and the country fields are stored without any
	 * lookup or validation against a list.
	 */
	private String highRiskFlag;
	private String pEP;
	private String santioned;
	private String relationship;
	private String regulatedCountry;
	private String listedCountry;
	/**
	 * dummy1 to dummy3 are plain strings with accessors like the rest; this class gives them no
	 * further meaning.
	 */
	private String dummy1;
	private String dummy2;
	private String dummy3;
	private String specialRelationship;
	private String remarks;
	/**
	 * cif is stored like any other field; no code here links it to the holder's other details.
	 */
	private String cif;
	/**
	 * The tax fields are free text, unlinked to uSPersonStatus or tINNumber; a combination such as
	 * no tax obligation with a TIN set is kept unchanged.
	 */
	private String taxObligationInUS;
	private String taxTreatyCountry;
	
	
	/**
	 * Getters return the stored value with no default, so a field never set returns null.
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
	public String getAddressType() {
		return addressType;
	}
	public String getBirthday() {
		return birthday;
	}
	
	public String getCif() {
		return cif;
	}
	public String getCityOfIssue() {
		return cityOfIssue;
	}
	public String getCname() {
		return cname;
	}
	public String getCountry() {
		return country;
	}
	public String getCountryOfBirth() {
		return countryOfBirth;
	}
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
	public String getEmployerName() {
		return employerName;
	}
	public String getEnglishFirstName() { 
		return englishFirstName;
	}
	
	public String getEnglishLastName() {
		return englishLastName;
	}
	public String getEnglishMiddleName() {
		return englishMiddleName;
	}
	public String getExpiryDate() {
		return expiryDate;
	}
	public String getHighRiskFlag() {
		return highRiskFlag;
	}
	public String getHomeTel() {
		return homeTel;
	}
	public String getHomeTelAreaCode() {
		return homeTelAreaCode;
	}
	public String getHomeTelCountry() {
		return homeTelCountry;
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
	public String getIssueDate() {
		return issueDate;
	}
	public String getLicensedPersonFlag() {
		return licensedPersonFlag;
	}
	public String getListedCountry() {
		return listedCountry;
	}
	public String getMobile() {
		return mobile;
	}
	public String getMobile2() {
		return mobile2;
	}
	public String getMobile2AreaCode() {
		return mobile2AreaCode;
	}
	public String getMobile2Country() {
		return mobile2Country;
	}
	public String getMobileAreaCode() {
		return mobileAreaCode;
	}
	public String getMobileCountry() {
		return mobileCountry;
	}
	public String getMode() {
		return mode;
	}
	public String getName() {
		return name;
	}
	public String getNameConcatentionMethod() {
		return nameConcatentionMethod;
	}
	public String getNationality() {
		return nationality;
	}
	public String getOccupationID() {
		return occupationID;
	}
	public String getOfficeTel() {
		return officeTel;
	}
	public String getOfficeTelAreaCode() {
		return officeTelAreaCode;
	}
	public String getOfficeTelCountry() {
		return officeTelCountry;
	}
	public String getOtherCountry() {
		return otherCountry;
	}
	public String getPEP() {
		return pEP;
	}
	public String getPagerNo() {
		return pagerNo;
	}
	public String getPagerNoCountry() {
		return pagerNoCountry;
	}
	public String getPlaceOfIssue() {
		return placeOfIssue;
	}
	public String getRegulatedCountry() {
		return regulatedCountry;
	}
	public String getRelationship() {
		return relationship;
	}
	public String getRemarks() {
		return remarks;
	}
	public String getSantioned() {
		return santioned;
	}
	public String getSex() {
		return sex;
	}
	public String getSpecialRelationship() {
		return specialRelationship;
	}
	public String getSpecifiedOccupation() {
		return specifiedOccupation;
	}
	public String getTINNumber() {
		return tINNumber;
	}
	public String getTaxObligationInUS() {
		return taxObligationInUS;
	}
	public String getTaxTreatyCountry() {
		return taxTreatyCountry;
	}
	public String getTitle() {
		return title;
	}
	public String getUSPersonStatus() {
		return uSPersonStatus;
	}	
	
	
	/**
	 * Setters overwrite without checks; passing null clears the field, and the last call wins when
	 * a field is set twice.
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
	public void setAddressType(String addressType) {
		this.addressType = addressType;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setCif(String cif) {
		this.cif = cif;
	}
	public void setCityOfIssue(String cityOfIssue) {
		this.cityOfIssue = cityOfIssue;
	}
	public void setCname(String cname) {
		this.cname = cname;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public void setCountryOfBirth(String countryOfBirth) {
		this.countryOfBirth = countryOfBirth;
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
	public void setEmployerName(String employerName) {
		this.employerName = employerName;
	}
	public void setEnglishFirstName(String englishFirstName) {
		this.englishFirstName = englishFirstName;
	}
	public void setEnglishLastName(String englishLastName) {
		this.englishLastName = englishLastName;
	}
	public void setEnglishMiddleName(String englishMiddleName) {
		this.englishMiddleName = englishMiddleName;
	}
	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}
	public void setHighRiskFlag(String highRiskFlag) {
		this.highRiskFlag = highRiskFlag;
	}
	public void setHomeTel(String homeTel) {
		this.homeTel = homeTel;
	}
	public void setHomeTelAreaCode(String homeTelAreaCode) {
		this.homeTelAreaCode = homeTelAreaCode;
	}
	public void setHomeTelCountry(String homeTelCountry) {
		this.homeTelCountry = homeTelCountry;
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
	public void setIssueDate(String issueDate) {
		this.issueDate = issueDate;
	}
	public void setLicensedPersonFlag(String licensedPersonFlag) {
		this.licensedPersonFlag = licensedPersonFlag;
	}
	public void setListedCountry(String listedCountry) {
		this.listedCountry = listedCountry;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setMobile2(String mobile2) {
		this.mobile2 = mobile2;
	}
	public void setMobile2AreaCode(String mobile2AreaCode) {
		this.mobile2AreaCode = mobile2AreaCode;
	}
	public void setMobile2Country(String mobile2Country) {
		this.mobile2Country = mobile2Country;
	}
	public void setMobileAreaCode(String mobileAreaCode) {
		this.mobileAreaCode = mobileAreaCode;
	}
	public void setMobileCountry(String mobileCountry) {
		this.mobileCountry = mobileCountry;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNameConcatentionMethod(String nameConcatentionMethod) {
		this.nameConcatentionMethod = nameConcatentionMethod;
	}
	public void setNationality(String nationality) {
		this.nationality = nationality;
	}
	public void setOccupationID(String occupationID) {
		this.occupationID = occupationID;
	}
	public void setOfficeTel(String officeTel) {
		this.officeTel = officeTel;
	}
	public void setOfficeTelAreaCode(String officeTelAreaCode) {
		this.officeTelAreaCode = officeTelAreaCode;
	}
	public void setOfficeTelCountry(String officeTelCountry) {
		this.officeTelCountry = officeTelCountry;
	}
	public void setOtherCountry(String otherCountry) {
		this.otherCountry = otherCountry;
	}
	public void setPEP(String pEP) {
		this.pEP = pEP;
	}
	public void setPagerNo(String pagerNo) {
		this.pagerNo = pagerNo;
	}
	public void setPagerNoCountry(String pagerNoCountry) {
		this.pagerNoCountry = pagerNoCountry;
	}
	public void setPlaceOfIssue(String placeOfIssue) {
		this.placeOfIssue = placeOfIssue;
	}
	public void setRegulatedCountry(String regulatedCountry) {
		this.regulatedCountry = regulatedCountry;
	}
	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public void setSantioned(String santioned) {
		this.santioned = santioned;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setSpecialRelationship(String specialRelationship) {
		this.specialRelationship = specialRelationship;
	}
	public void setSpecifiedOccupation(String specifiedOccupation) {
		this.specifiedOccupation = specifiedOccupation;
	}
	public void setTINNumber(String tINNumber) {
		this.tINNumber = tINNumber;
	}
	public void setTaxObligationInUS(String taxObligationInUS) {
		this.taxObligationInUS = taxObligationInUS;
	}
	public void setTaxTreatyCountry(String taxTreatyCountry) {
		this.taxTreatyCountry = taxTreatyCountry;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUSPersonStatus(String uSPersonStatus) {
		this.uSPersonStatus = uSPersonStatus;
	}	
	
	
}
