/*
 * Holds a user's authentication account profile as eleven text fields: account number, email, two
 * phone contacts, RSA key parts, and approval and update timestamps. Nothing is parsed or checked.
 * Each getter returns exactly what its setter stored, or null.
 */
package ttl.android.winvest.model.ui.v1auth;

import ttl.android.winvest.api.UIModelBase;

public class GetAuthAccountInfoResp extends UIModelBase {
    /**
     * Timestamps stay as raw text, and no Date conversion is offered here, unlike the
     * activation-completed response.
     */
    private String approvedTimestamp;
    /**
     * Country code and number are kept apart for both the CI phone and the OTP phone, so a full
     * number has to be joined by the caller.
     */
    private String ciPhoneCountryCode;
    private String ciPhoneNo;
    private String emailAddress;
    private String otpPhoneCountryCode;
    private String otpPhoneNo;
    /**
     * The three RSA strings use the same accessor names as RSAPublicKeyInfo, so they can be copied
     * across field by field. Neither class builds a key from them.
     */
    private String rsaExponent;
    private String rsaIndicator;
    private String rsaModulus;
    private String updatedTimestamp;
    private String userAccountNo;

    public String getApprovedTimestamp() {
        return approvedTimestamp;
    }

    public String getCIPhoneCountryCode() {
        return ciPhoneCountryCode;
    }

    public String getCIPhoneNo() {
        return ciPhoneNo;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getOtpPhoneCountryCode() {
        return otpPhoneCountryCode;
    }

    public String getOtpPhoneNo() {
        return otpPhoneNo;
    }

    /**
     * Getters spell RSA and CI in upper case while the fields use lower camel case, so name-based
     * binding must follow the accessor spelling.
     */
    public String getRSAExponent() {
        return rsaExponent;
    }

    public String getRSAIndicator() {
        return rsaIndicator;
    }

    public String getRSAModulus() {
        return rsaModulus;
    }

    public String getUpdatedTimestamp() {
        return updatedTimestamp;
    }

    public String getUserAccountNo() {
        return userAccountNo;
    }

    public void setApprovedTimestamp(String approvedTimestamp) {
        this.approvedTimestamp = approvedTimestamp;
    }

    public void setCIPhoneCountryCode(String ciPhoneCountryCode) {
        this.ciPhoneCountryCode = ciPhoneCountryCode;
    }

    public void setCIPhoneNo(String ciPhoneNo) {
        this.ciPhoneNo = ciPhoneNo;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setOtpPhoneCountryCode(String otpPhoneCountryCode) {
        this.otpPhoneCountryCode = otpPhoneCountryCode;
    }

    public void setOtpPhoneNo(String otpPhoneNo) {
        this.otpPhoneNo = otpPhoneNo;
    }

    public void setRSAExponent(String rsaExponent) {
        this.rsaExponent = rsaExponent;
    }

    public void setRSAIndicator(String rsaIndicator) {
        this.rsaIndicator = rsaIndicator;
    }

    public void setRSAModulus(String rsaModulus) {
        this.rsaModulus = rsaModulus;
    }

    public void setUpdatedTimestamp(String updatedTimestamp) {
        this.updatedTimestamp = updatedTimestamp;
    }

    public void setUserAccountNo(String userAccountNo) {
        this.userAccountNo = userAccountNo;
    }

}
