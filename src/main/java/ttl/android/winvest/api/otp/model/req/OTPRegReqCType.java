/*
 * Registration request for OTP that the caller fills through setters and a serializer writes out.
 * Every field except InvestorGroupID carries the same wire name for Jackson, Gson and Simple XML,
 * and all XML elements sit in one shared namespace. None is required, so an unset field may be
 * left out or sent as null depending on the serializer. Getters exist only for
 * authTrustedDeviceData, investorGroupID and validationMode, so the other values are reached only
 * through reflection by the serializers, or by subclasses, which can see the protected fields.
 */
package ttl.android.winvest.api.otp.model.req;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.otp.model.OTPBaseRequestCType;

/**
 * strict = false lets Simple XML ignore elements it has no field for when reading this root,
 * instead of failing.
 */
@Root(name = "OTPRegistrationReq_CType", strict = false)
public class OTPRegReqCType extends OTPBaseRequestCType {

    /**
     * All fields are String, so dates, flags and numbers such as birthday or checkVersion travel
     * as text in whatever format the caller passes.
     */
    @JsonProperty(required = false, value = "authID")
    @SerializedName("authID")
    @Element(name = "authID", required = false)
    @Namespace(reference = "http://ws.broker.example/")
    protected String   AuthID;
    @JsonProperty(required = false, value = "authKey")
    @SerializedName("authKey")
    @Element(name = "authKey", required = false)
    @Namespace(reference = "http://ws.broker.example/")
    protected String   AuthKey;
    @JsonProperty(required = false, value = "authTrustedDeviceData")
    @SerializedName("authTrustedDeviceData")
    @Element(name = "authTrustedDeviceData", required = false)
    @Namespace(reference = "http://ws.broker.example/")
    protected String   AuthTrustedDeviceData;
    @JsonProperty(required = false, value = "birthday")
    @SerializedName("birthday")
    @Element(name = "birthday", required = false)
    @Namespace(reference = "http://ws.broker.example/")
    protected String   Birthday;

    @JsonProperty(required = false, value = "checkVersion")
    @SerializedName("checkVersion")
    @Element(name = "checkVersion", required = false)
    @Namespace(reference = "http://ws.broker.example/")
    protected String   CheckVersion;
    @JsonProperty(required = false, value = "clientID")
    @SerializedName("clientID")
    @Element(name = "clientID", required = false)
    @Namespace(reference = "http://ws.broker.example/")
    protected String   ClientID;
    @JsonProperty(required = false, value = "clientIP")
    @SerializedName("clientIP")
    @Element(name = "clientIP", required = false)
    @Namespace(reference = "http://ws.broker.example/")
    protected String   ClientIP;
    @JsonProperty(required = false, value = "contactTypeID")
    @SerializedName("contactTypeID")
    @Element(name = "contactTypeID", required = false)
    @Namespace(reference = "http://ws.broker.example/")
    protected String   ContactTypeID;

    @JsonProperty(required = false, value = "deviceType")
    @SerializedName("deviceType")
    @Element(name = "deviceType", required = false)
    @Namespace(reference = "http://ws.broker.example/")
    protected String   DeviceType;
    @JsonProperty(required = false, value = "email")
    @SerializedName("email")
    @Element(name = "email", required = false)
    @Namespace(reference = "http://ws.broker.example/")
    protected String   Email;
    @JsonProperty(required = false, value = "IDNumber")
    @SerializedName("IDNumber")
    @Element(name = "IDNumber", required = false)
    @Namespace(reference = "http://ws.broker.example/")
    protected String   IDNumber;
    /**
     * Private and mapped only for XML, unlike its neighbours; in JSON its key comes from each
     * library's default rules, so Gson and Jackson may not emit the same name.
     */
    @Namespace(reference = "http://ws.broker.example/")
    @Element(name = "investorGroupID", required = false)
    private String     InvestorGroupID;
    @JsonProperty(required = false, value = "mobile")
    @SerializedName("mobile")
    @Element(name = "mobile", required = false)
    @Namespace(reference = "http://ws.broker.example/")
    protected String   Mobile;

    /**
     * The Java name differs from the wire name: setPassCode fills the element sent as password.
     */
    @JsonProperty(required = false, value = "password")
    @SerializedName("password")
    @Element(name = "password", required = false)
    @Namespace(reference = "http://ws.broker.example/")
    protected String   PassCode;
    @JsonProperty(required = false, value = "regLang")
    @SerializedName("regLang")
    @Element(name = "regLang", required = false)
    @Namespace(reference = "http://ws.broker.example/")
    protected String   RegLang;
    @JsonProperty(required = false, value = "regNumber")
    @SerializedName("regNumber")
    @Element(name = "regNumber", required = false)
    @Namespace(reference = "http://ws.broker.example/")
    protected String   RegNumber;
    @JsonProperty(required = false, value = "regType")
    @SerializedName("regType")
    @Element(name = "regType", required = false)
    @Namespace(reference = "http://ws.broker.example/")
    protected String   RegType;

    @JsonProperty(required = false, value = "validationMode")
    @SerializedName("validationMode")
    @Element(name = "validationMode", required = false)
    @Namespace(reference = "http://ws.broker.example/")
    protected String   ValidationMode;

    public String getAuthTrustedDeviceData() {
        return AuthTrustedDeviceData;
    }

    public String getInvestorGroupID() {
        return InvestorGroupID;
    }

    public String getValidationMode() {
        return ValidationMode;
    }

    /**
     * Setters store values as given, with no trimming or validation, so passing null clears a
     * field.
     */
    public void setAuthID(String authID) {
        AuthID = authID;
    }

    public void setAuthKey(String authKey) {
        AuthKey = authKey;
    }

    public void setAuthTrustedDeviceData(String authTrustedDeviceData) {
        AuthTrustedDeviceData = authTrustedDeviceData;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public void setCheckVersion(String checkVersion) {
        CheckVersion = checkVersion;
    }

    public void setClientID(String clientID) {
        ClientID = clientID;
    }

    public void setClientIP(String clientIP) {
        ClientIP = clientIP;
    }

    public void setContactTypeID(String contactTypeID) {
        ContactTypeID = contactTypeID;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setIDNumber(String idNumber) {
        IDNumber = idNumber;
    }

    /**
     * Because the field is private, this setter is the only way for callers or subclasses to fill
     * it.
     */
    public void setInvestorGroupID(String investorGroupID) {
        InvestorGroupID = investorGroupID;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setPassCode(String passCode) {
        PassCode = passCode;
    }

    public void setRegLang(String regLang) {
        RegLang = regLang;
    }

    public void setRegNumber(String regNumber) {
        RegNumber = regNumber;
    }

    public void setRegType(String regType) {
        RegType = regType;
    }

    public void setValidationMode(String validationMode) {
        ValidationMode = validationMode;
    }

}
