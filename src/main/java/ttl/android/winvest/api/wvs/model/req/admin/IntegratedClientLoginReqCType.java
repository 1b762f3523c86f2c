/*
 * Holds a client login request that Simple XML can write as IntegratedClientLoginReq_CType and
 * Gson can write as JSON, using @SerializedName names where they are given. The caller sets the
 * credentials, the captcha answer and UUID, client and device details, and the registration
 * fields, then hands the object to the serializer. Nothing is validated or transformed here. Every
 * XML element is optional, so unset fields are left out, and fields shared by all requests come
 * from BaseRequsetCType.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(strict = false, name = "IntegratedClientLoginReq_CType")
public class IntegratedClientLoginReqCType extends BaseRequsetCType {
    @Element(required = false, name = "captchaAnswer")
    @SerializedName(value = "captchaAnswer")
    @Namespace(reference = "http://ws.broker.example/")
    private String CaptchaAnswer;
    @Element(required = false, name = "captchaUUID")
    @SerializedName(value = "captchaUUID")
    @Namespace(reference = "http://ws.broker.example/")
    private String CaptchaUUID;
    @Element(required = false, name = "clientID")
    @SerializedName(value = "clientID")
    @Namespace(reference = "http://ws.broker.example/")
    private String ClientID;
    @Element(required = false, name = "clientIP")
    @SerializedName(value = "clientIP")
    @Namespace(reference = "http://ws.broker.example/")
    private String ClientIP;
    /**
     * DeviceIsModified is a String, not a boolean, so whatever text the caller sets is sent
     * unchanged.
     */
    @Element(required = false, name = "deviceIsModified")
    @SerializedName(value = "deviceIsModified")
    @Namespace(reference = "http://ws.broker.example/")
    private String DeviceIsModified;
    @Element(required = false, name = "encrypt")
    @Namespace(reference = "http://ws.broker.example/")
    private String Encrypt;
    @Element(required = false, name = "externalPassword")
    @SerializedName(value = "externalPassword")
    @Namespace(reference = "http://ws.broker.example/")
    private String ExternalPassword;
    @Element(required = false, name = "investorGroupID")
    @Namespace(reference = "http://ws.broker.example/")
    private String InvestorGroupID;
    /**
     * The names differ only in case: XML uses isFX and JSON uses isFx.
     */
    @Element(required = false, name = "isFX")
    @SerializedName(value = "isFx")
    @Namespace(reference = "http://ws.broker.example/")
    private String IsFX;
    @Element(required = false, name = "loginUID")
    @SerializedName(value = "loginUID")
    @Namespace(reference = "http://ws.broker.example/")
    private String LoginUID;
    /**
     * Password and ExternalPassword are held and sent as plain Strings; no hashing or encoding
     * happens in this class.
     */
    @Element(required = false, name = "password")
    @SerializedName(value = "password")
    @Namespace(reference = "http://ws.broker.example/")
    private String Password;
    @Element(required = false, name = "regNumber")
    @Namespace(reference = "http://ws.broker.example/")
    private String RegNumber;
    @Element(required = false, name = "regType")
    @Namespace(reference = "http://ws.broker.example/")
    private String RegType;

    /**
     * The no-argument constructor lets Simple XML create an empty instance when reading; all
     * fields start null.
     */
    public IntegratedClientLoginReqCType() {
        super();
    }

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

    public String getDeviceIsModified() {
        return DeviceIsModified;
    }

    public String getEncrypt() {
        return Encrypt;
    }

    public String getExternalPassword() {
        return ExternalPassword;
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

    public String getRegNumber() {
        return RegNumber;
    }

    public String getRegType() {
        return RegType;
    }

    public void setCaptchaAnswer(String CaptchaAnswer) {
        this.CaptchaAnswer = CaptchaAnswer;
    }

    public void setCaptchaUUID(String CaptchaUUID) {
        this.CaptchaUUID = CaptchaUUID;
    }

    public void setClientID(String ClientID) {
        this.ClientID = ClientID;
    }

    public void setClientIP(String ClientIP) {
        this.ClientIP = ClientIP;
    }

    public void setDeviceIsModified(String DeviceIsModified) {
        this.DeviceIsModified = DeviceIsModified;
    }

    public void setEncrypt(String Encrypt) {
        this.Encrypt = Encrypt;
    }

    public void setExternalPassword(String ExternalPassword) {
        this.ExternalPassword = ExternalPassword;
    }

    public void setInvestorGroupID(String InvestorGroupID) {
        this.InvestorGroupID = InvestorGroupID;
    }

    public void setIsFX(String IsFX) {
        this.IsFX = IsFX;
    }

    public void setLoginUID(String LoginUID) {
        this.LoginUID = LoginUID;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }

    public void setRegNumber(String RegNumber) {
        this.RegNumber = RegNumber;
    }

    public void setRegType(String RegType) {
        this.RegType = RegType;
    }
}
