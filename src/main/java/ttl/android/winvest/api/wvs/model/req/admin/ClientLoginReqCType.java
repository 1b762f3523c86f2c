/*
 * Holds the fields of a client login request so that one object can be written as the
 * ClientLoginReq_CType XML element through Simple XML or as JSON through Gson. Every property is a
 * String with a plain getter and setter and no checks or defaults, so callers fill in what a login
 * needs and leave the rest null. All elements are optional and sit in the service namespace. The
 * root is not strict, so unknown elements are skipped when a document is read into it.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

/**
 * Because every field has required = false, a null property is left out of the XML instead of
 * failing the write.
 */
@Root(name = "ClientLoginReq_CType", strict = false)
public class ClientLoginReqCType extends BaseRequsetCType {

    /**
     * Each field names its wire key twice, once for Gson and once for Simple XML, so both must be
     * changed together or the JSON and XML forms will no longer agree.
     */
    @SerializedName("captchaAnswer")
    @Element(name = "captchaAnswer", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String CaptchaAnswer;

    @SerializedName("captchaUUID")
    @Element(name = "captchaUUID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String CaptchaUUID;

    @SerializedName("clientID")
    @Element(name = "clientID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ClientID;

    @SerializedName("clientIP")
    @Element(name = "clientIP", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ClientIP;

    @SerializedName("DAN")
    @Element(name = "DAN", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String DAN;

    @SerializedName("deviceIsModified")
    @Element(name = "deviceIsModified", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String DeviceIsModified;

    /**
     * Encrypt, IdNumber, InvestorGroupID, PasswordExpiryDate, PasswordType, RegNumber, RegType and
     * SingleSignOnPhase have no SerializedName. Gson therefore names them by its field naming
     * policy, which by default keeps the capitalised Java field name such as Encrypt, while XML
     * uses the lowercase element name.
     */
    @Element(name = "encrypt", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Encrypt;

    @SerializedName("externalPassword")
    @Element(name = "externalPassword", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ExternalPassword;

    @Element(name = "IDNumber", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String IdNumber;

    @Element(name = "investorGroupID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String InvestorGroupID;

    /**
     * The JSON key isFx and the XML element isFX differ only in case, so the same value travels
     * under two spellings depending on the format.
     */
    @SerializedName("isFx")
    @Element(name = "isFX", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String IsFX;

    @SerializedName("loginUID")
    @Element(name = "loginUID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String LoginUID;

    /**
     * The password is stored and emitted exactly as given; nothing in this class reads Encrypt or
     * transforms the value.
     */
    @SerializedName("password")
    @Element(name = "password", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Password;

    @Element(name = "passwordExpiryDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String PasswordExpiryDate;

    @Element(name = "passwordType", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String PasswordType;

    @Element(name = "regNumber", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String RegNumber;

    @Element(name = "regType", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String RegType;

    @Element(name = "singleSignOnPhase", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String SingleSignOnPhase;

    /**
     * The accessors below read and write the fields directly, with no copying or validation. An
     * unset property reads back as null, and a setter called twice keeps the last value.
     */
    public String getCaptchaAnswer() {
        return CaptchaAnswer;
    }

    public String getCaptchaUUID() {
        return CaptchaUUID;
    }

    public String getClientID() {
        return ClientID;
    }

    public String getClientIP() {
        return ClientIP;
    }

    public String getDAN() {
        return DAN;
    }

    public String getDeviceIsModified() {
        return DeviceIsModified;
    }

    public String getEncrypt() {
        return Encrypt;
    }

    public String getExternalPassword() {
        return ExternalPassword;
    }

    public String getIdNumber() {
        return IdNumber;
    }

    public String getInvestorGroupID() {
        return InvestorGroupID;
    }

    public String getIsFX() {
        return IsFX;
    }

    public String getLoginUID() {
        return LoginUID;
    }

    public String getPassword() {
        return Password;
    }

    public String getPasswordExpiryDate() {
        return PasswordExpiryDate;
    }

    public String getPasswordType() {
        return PasswordType;
    }

    public String getRegNumber() {
        return RegNumber;
    }

    public String getRegType() {
        return RegType;
    }

    public String getSingleSignOnPhase() {
        return SingleSignOnPhase;
    }

    public void setCaptchaAnswer(String captchaAnswer) {
        CaptchaAnswer = captchaAnswer;
    }

    public void setCaptchaUUID(String captchaUUID) {
        CaptchaUUID = captchaUUID;
    }

    public void setClientID(String clientID) {
        ClientID = clientID;
    }

    public void setClientIP(String clientIP) {
        ClientIP = clientIP;
    }

    /**
     * Assigns through this because the parameter has the same name as the field DAN; without it
     * the statement would only reassign the parameter.
     */
    public void setDAN(String DAN) {
        this.DAN = DAN;
    }

    public void setDeviceIsModified(String deviceIsModified) {
        DeviceIsModified = deviceIsModified;
    }

    public void setEncrypt(String encrypt) {
        Encrypt = encrypt;
    }

    public void setExternalPassword(String externalPassword) {
        ExternalPassword = externalPassword;
    }

    public void setIdNumber(String idNumber) {
        IdNumber = idNumber;
    }

    public void setInvestorGroupID(String investorGroupID) {
        InvestorGroupID = investorGroupID;
    }

    public void setIsFX(String isFX) {
        IsFX = isFX;
    }

    public void setLoginUID(String loginUID) {
        LoginUID = loginUID;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setPasswordExpiryDate(String passwordExpiryDate) {
        PasswordExpiryDate = passwordExpiryDate;
    }

    public void setPasswordType(String passwordType) {
        PasswordType = passwordType;
    }

    public void setRegNumber(String regNumber) {
        RegNumber = regNumber;
    }

    public void setRegType(String regType) {
        RegType = regType;
    }

    public void setSingleSignOnPhase(String singleSignOnPhase) {
        SingleSignOnPhase = singleSignOnPhase;
    }
}
