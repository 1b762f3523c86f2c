/*
 * Holds one beneficiary record as plain strings: identity, nationality, a telephone number split
 * into country, area code and number, a five-line address, role fields, remarks and a mode. Every
 * field starts null. Each field is read and written only through its own getter and setter, with
 * no parsing, validation or defaulting, so callers get back exactly the text that was set. Because
 * it extends UIModelBase, it also carries whatever that base type holds.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class BeneficiaryLoopResp extends UIModelBase {

    /**
     * Kept separate from name; each is returned unchanged by its own accessors, and neither is
     * derived from the other.
     */
    private String cname;

    /**
     * idType and idNumber are set and read independently; nothing here checks that a number fits
     * its type.
     */
    private String idType;

    private String idNumber;

    private String nationality;

    private String placeOfIssue;

    private String country;

    /**
     * The telephone is held in three parts, telCountry, telAreaCode and tel, and is never joined
     * here, so a caller that needs a full number must combine them itself.
     */
    private String telCountry;

    private String telAreaCode;

    private String tel;

    /**
     * Address lines one to five are separate fields with no order or completeness rule; an unused
     * line simply stays null.
     */
    private String address1;

    private String address2;

    private String address3;

    private String address4;

    private String address5;

    /**
     * The four role fields are strings, not booleans, so reading them as yes or no is left to the
     * caller.
     */
    private String authorizedSigner;

    private String beneficialOwner;

    private String director;

    private String shareHolder;

    private String remarks;

    /**
     * Exposed as getUSIndicia and setUSIndicia with an upper-case US, so property names derived
     * from the accessors differ from this field name.
     */
    private String usIndicia;

    /**
     * Stored as given; this class attaches no meaning to its values.
     */
    private String mode;

    private String name;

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

    public String getAuthorizedSigner() {
        return authorizedSigner;
    }

    public String getBeneficialOwner() {
        return beneficialOwner;
    }

    public String getCname() {
        return cname;
    }

    public String getCountry() {
        return country;
    }

    public String getDirector() {
        return director;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getIdType() {
        return idType;
    }

    public String getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public String getNationality() {
        return nationality;
    }

    public String getPlaceOfIssue() {
        return placeOfIssue;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getShareHolder() {
        return shareHolder;
    }

    public String getTel() {
        return tel;
    }

    public String getTelAreaCode() {
        return telAreaCode;
    }

    public String getTelCountry() {
        return telCountry;
    }

    public String getUSIndicia() {
        return usIndicia;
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

    public void setAuthorizedSigner(String authorizedSigner) {
        this.authorizedSigner = authorizedSigner;
    }

    public void setBeneficialOwner(String beneficialOwner) {
        this.beneficialOwner = beneficialOwner;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setIdType(String idType) {
        this.idType = idType;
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

    public void setPlaceOfIssue(String placeOfIssue) {
        this.placeOfIssue = placeOfIssue;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setShareHolder(String shareHolder) {
        this.shareHolder = shareHolder;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTelAreaCode(String telAreaCode) {
        this.telAreaCode = telAreaCode;
    }

    public void setTelCountry(String telCountry) {
        this.telCountry = telCountry;
    }

    public void setUSIndicia(String usIndicia) {
        this.usIndicia = usIndicia;
    }

}
