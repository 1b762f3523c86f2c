package ttl.android.winvest.model.ui.v1auth;

import ttl.android.winvest.api.UIModelBase;

/**
 * Every value, flags included, is held as a raw string; nothing is parsed or validated here.
 */
public class PinLoginInfoResp extends UIModelBase {
    private String accountNo;
    private String challenge;
    private String creditCardNo;
    private String cybAcctExtId;
    /**
     * eskEx and eskex are two independent fields differing only in case, reached through getESKEx
     * and getEskex. Setting one leaves the other unchanged.
     */
    private String eskEx;
    private
    String eskex;
    private String exponent;
    private String indicator;
    /**
     * The is-prefixed values are strings, not booleans, and their getters are named getIsX, so
     * callers compare the text themselves.
     */
    private String isCreditCard;
    private String isMbkRegisterred;
    private String isNumericPin;
    private String mobileNo;
    /**
     * modulus and exponent are raw text, as in RSAPublicKeyInfo; no key is built here.
     */
    private String modulus;
    /**
     * mwalletId and suspendMwalletId are stored independently; nothing here keeps them from being
     * equal.
     */
    private String mwalletId;
    /**
     * pMacMessage and pmacMessage are likewise separate fields, as are the two ForNumeric
     * variants; getPMacMessage and getPmacMessage read different fields.
     */
    private String pMacMessage;
    private String pMacMessageForNumeric;
    private String personalMessage;
    private String pinBlock;
    /**
     * Distinct from pMacMessage above despite the near-identical name; keep both accessors when
     * refactoring.
     */
    private String pmacMessage;
    private String pmacMessageForNumeric;
    private String suspendMwalletId;
    private String tokenId;
    private String userName;
    private String version;

    public String getAccountNo() {
        return accountNo;
    }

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

    public void setAccountNo(String str) {
        accountNo = str;
    }

    public void setChallenge(String str) {
        challenge = str;
    }

    public void setCreditCardNo(String str) {
        creditCardNo = str;
    }

    public void setCybAcctExtId(String str) {
        cybAcctExtId = str;
    }

    public void setESKEx(String str) {
        eskEx = str;
    }

    public void setEskex(String str) {
        eskex = str;
    }

    public void setExponent(String str) {
        exponent = str;
    }

    public void setIndicator(String str) {
        indicator = str;
    }

    public void setIsCreditCard(String str) {
        isCreditCard = str;
    }

    public void setIsMbkRegisterred(String str) {
        isMbkRegisterred = str;
    }

    public void setIsNumericPin(String str) {
        isNumericPin = str;
    }

    public void setMobileNo(String str) {
        mobileNo = str;
    }

    public void setModulus(String str) {
        modulus = str;
    }

    public void setMwalletId(String str) {
        mwalletId = str;
    }

    public void setPMacMessage(String str) {
        pMacMessage = str;
    }

    public void setPMacMessageForNumeric(String str) {
        pMacMessageForNumeric = str;
    }

    public void setPersonalMessage(String str) {
        personalMessage = str;
    }

    public void setPinBlock(String str) {
        pinBlock = str;
    }

    public void setPmacMessage(String str) {
        pmacMessage = str;
    }

    public void setPmacMessageForNumeric(String str) {
        pmacMessageForNumeric = str;
    }

    public void setSuspendMwalletId(String str) {
        suspendMwalletId = str;
    }

    public void setTokenId(String str) {
        tokenId = str;
    }

    public void setUserName(String str) {
        userName = str;
    }

    public void setVersion(String str) {
        version = str;
    }

}
