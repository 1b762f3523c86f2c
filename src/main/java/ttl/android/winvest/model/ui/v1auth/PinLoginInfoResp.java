/*
 * Carries the values returned for a PIN login: account and user identifiers, card and wallet
 * details, a challenge, RSA modulus, exponent and indicator text, a pin block, several message
 * strings and a version. Every field is a String held as given, including the is-prefixed
 * yes-or-no values. Each getter returns exactly what its setter stored, or null when it was never
 * set.
 */
package ttl.android.winvest.model.ui.v1auth;

import ttl.android.winvest.api.UIModelBase;

public class PinLoginInfoResp extends UIModelBase {
    private String accountNo;
    private String challenge;
    private String creditCardNo;
    private String cybAcctExtId;
    private String eskEx;
    private
    String eskex;
    private String exponent;
    private String indicator;
    /**
     * These three flags are kept as text, unlike PreLoginInfoResp, which converts its flag with
     * Utils.parseBoolean. Callers here compare or parse the raw value themselves.
     */
    private String isCreditCard;
    private String isMbkRegisterred;
    private String isNumericPin;
    private String mobileNo;
    /**
     * Modulus and exponent arrive as text, and nothing here builds a key object from them;
     * RSAPublicKeyInfo keeps that built form separately.
     */
    private String modulus;
    private String mwalletId;
    private String pMacMessage;
    private String pMacMessageForNumeric;
    private String personalMessage;
    private String pinBlock;
    private String pmacMessage;
    private String pmacMessageForNumeric;
    private String suspendMwalletId;
    private String tokenId;
    private String userName;
    private String version;

    /**
     * All getters are plain field reads with no side effects, so they may be called in any order
     * and any number of times.
     */
    public String getAccountNo() {
        return accountNo;
    }

    /**
     * AuthGenChallengeResp and PreLoginInfoResp have a field of the same name, but each response
     * keeps its own value and nothing copies between them.
     */
    public String getChallenge() {
        return challenge;
    }

    public String getCreditCardNo() {
        return creditCardNo;
    }

    public String getCybAcctExtId() {
        return cybAcctExtId;
    }

    public String getESKEx() {
        return eskEx;
    }

    public String getEskex() {
        return eskex;
    }

    public String getExponent() {
        return exponent;
    }

    public String getIndicator() {
        return indicator;
    }

    public String getIsCreditCard() {
        return isCreditCard;
    }

    public String getIsMbkRegisterred() {
        return isMbkRegisterred;
    }

    public String getIsNumericPin() {
        return isNumericPin;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getModulus() {
        return modulus;
    }

    public String getMwalletId() {
        return mwalletId;
    }

    public String getPMacMessage() {
        return pMacMessage;
    }

    public String getPMacMessageForNumeric() {
        return pMacMessageForNumeric;
    }

    public String getPersonalMessage() {
        return personalMessage;
    }

    public String getPinBlock() {
        return pinBlock;
    }

    public String getPmacMessage() {
        return pmacMessage;
    }

    public String getPmacMessageForNumeric() {
        return pmacMessageForNumeric;
    }

    public String getSuspendMwalletId() {
        return suspendMwalletId;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getUserName() {
        return userName;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Setters accept null and overwrite any earlier value; none checks format, length or content.
     */
    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    public void setCreditCardNo(String creditCardNo) {
        this.creditCardNo = creditCardNo;
    }

    public void setCybAcctExtId(String cybAcctExtId) {
        this.cybAcctExtId = cybAcctExtId;
    }

    public void setESKEx(String eskEx) {
        this.eskEx = eskEx;
    }

    public void setEskex(String eskex) {
        this.eskex = eskex;
    }

    public void setExponent(String exponent) {
        this.exponent = exponent;
    }

    public void setIndicator(String indicator) {
        this.indicator = indicator;
    }

    public void setIsCreditCard(String isCreditCard) {
        this.isCreditCard = isCreditCard;
    }

    public void setIsMbkRegisterred(String isMbkRegisterred) {
        this.isMbkRegisterred = isMbkRegisterred;
    }

    public void setIsNumericPin(String isNumericPin) {
        this.isNumericPin = isNumericPin;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setModulus(String modulus) {
        this.modulus = modulus;
    }

    public void setMwalletId(String mwalletId) {
        this.mwalletId = mwalletId;
    }

    public void setPMacMessage(String pMacMessage) {
        this.pMacMessage = pMacMessage;
    }

    public void setPMacMessageForNumeric(String pMacMessageForNumeric) {
        this.pMacMessageForNumeric = pMacMessageForNumeric;
    }

    public void setPersonalMessage(String personalMessage) {
        this.personalMessage = personalMessage;
    }

    /**
     * The pin block is stored as the given string and is not cleared by any method here, so it
     * stays for the object's lifetime.
     */
    public void setPinBlock(String pinBlock) {
        this.pinBlock = pinBlock;
    }

    public void setPmacMessage(String pmacMessage) {
        this.pmacMessage = pmacMessage;
    }

    public void setPmacMessageForNumeric(String pmacMessageForNumeric) {
        this.pmacMessageForNumeric = pmacMessageForNumeric;
    }

    public void setSuspendMwalletId(String suspendMwalletId) {
        this.suspendMwalletId = suspendMwalletId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Version is free text that nothing here compares or parses.
     */
    public void setVersion(String version) {
        this.version = version;
    }

}
