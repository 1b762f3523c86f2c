/*
 * Carries the inputs of a password-reset request: the new password and how it is encoded, identity
 * details, captcha and OTP values, contact details and a list of ID entries. It is a data holder
 * only: setters store values unchanged and getters return them, with no validation or cross-field
 * rules. The one derived value is the ID list getter, which never returns null.
 */
package ttl.android.winvest.model.req.admin;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.model.req.UIReqBaseModel;
import ttl.android.winvest.model.req.admin.resetpsw.IDList;

public class ResetPasswordReq extends UIReqBaseModel {

    /**
     * Every field, flags such as needChangePSWOnNextLogin included, is a String that starts as
     * null; the class applies no defaults.
     */
    private String clientID;
    private String newPassword;
    private String encrypt;
    private String externalPassword;
    private String validationMode;
    private String clientIP;
    private String accountType;
    private String birthday;
    /**
     * Raw List so it can hold the caller's IDList entries. setIDList keeps the caller's own list
     * object, so later changes the caller makes to that list show up here.
     */
    private List idList;

    /**
     * The captcha fields are separate values; nothing here checks that both are set together.
     */
    private String captchaUUID;
    private String captchaAnswer;

    private String instrumentID;
    private String needChangePSWOnNextLogin;
    private String email;
    private String mobileAreaCode;
    private String mobileNumber;

    /**
     * These identity and OTP fields are independent of the identity fields above; the class does
     * not relate idNumber to birthday or the ID list.
     */
    private String idNumber;
    private String number;
    private String settlementACID;
    private String otpTicket;

    public String getAccountType() {
        return accountType;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCaptchaAnswer() {
        return captchaAnswer;
    }

    public String getCaptchaUUID() {
        return captchaUUID;
    }

    public String getClientID() {
        return clientID;
    }

    public String getClientIP() {
        return clientIP;
    }

    public String getEmail() {
        return email;
    }

    public String getEncrypt() {
        return encrypt;
    }

    public String getExternalPassword() {
        return externalPassword;
    }

    /**
     * The unchecked warning is suppressed because the raw list is returned as List<IDList>, so
     * element types are not verified. When the list is unset, entries a caller adds to the
     * returned list are lost until setIDList is called.
     */
    @SuppressWarnings("unchecked")
    public List<IDList> getIDList() {
        // an unset list yields a fresh empty list without storing it
        return idList == null ? new ArrayList<IDList>() : idList;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getInstrumentID() {
        return instrumentID;
    }

    public String getMobileAreaCode() {
        return mobileAreaCode;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getNeedChangePSWOnNextLogin() {
        return needChangePSWOnNextLogin;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getNumber() {
        return number;
    }

    public String getOtpTicket() {
        return otpTicket;
    }

    public String getSettlementACID() {
        return settlementACID;
    }

    public String getValidationMode() {
        return validationMode;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCaptchaAnswer(String captchaAnswer) {
        this.captchaAnswer = captchaAnswer;
    }

    public void setCaptchaUUID(String captchaUUID) {
        this.captchaUUID = captchaUUID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public void setClientIP(String clientIP) {
        this.clientIP = clientIP;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    public void setExternalPassword(String externalPassword) {
        this.externalPassword = externalPassword;
    }

    /**
     * Storing null is allowed and makes getIDList go back to returning a new empty list on each
     * call.
     */
    public void setIDList(List<IDList> idList) {
        this.idList = idList;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setInstrumentID(String instrumentID) {
        this.instrumentID = instrumentID;
    }

    public void setMobileAreaCode(String mobileAreaCode) {
        this.mobileAreaCode = mobileAreaCode;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setNeedChangePSWOnNextLogin(String needChangePSWOnNextLogin) {
        this.needChangePSWOnNextLogin = needChangePSWOnNextLogin;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOtpTicket(String otpTicket) {
        this.otpTicket = otpTicket;
    }

    public void setSettlementACID(String settlementACID) {
        this.settlementACID = settlementACID;
    }

    public void setValidationMode(String validationMode) {
        this.validationMode = validationMode;
    }
}
