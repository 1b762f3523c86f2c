/*
 * Collects the fields of an authentication request body for Jackson to turn into JSON. Each
 * private field carries @JsonProperty with its wire name, and most public accessors are marked
 * @JsonIgnore, so the JSON shape follows the fields rather than the method names. A caller builds
 * one instance, fills it through the setters, and sends it along with whatever shared request data
 * AuthBaseRequestCType adds. Login detail travels as a nested PinLoginCType under "login", which
 * is serialized the same way. Nothing here checks or defaults a value: unset strings stay null and
 * the one boolean stays false.
 */
package ttl.android.winvest.api.v1auth.model.req;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import ttl.android.winvest.api.v1auth.model.AuthBaseRequestCType;

public class ITokenLoginReqCType extends AuthBaseRequestCType {

    @JsonProperty(required = false, value = "channel")
    private String Channel;
    @JsonProperty(required = false, value = "uasAppId")
    private String UasAppId;
    @JsonProperty(required = false, value = "tokenDeviceId")
    private String TokenDeviceId;
    @JsonProperty(required = false, value = "encryptedOtpMessage")
    private String EncryptedOtpMessage;
    @JsonProperty(required = false, value = "authKey")
    private String AuthKey;
    @JsonProperty(required = false, value = "userAccountNo")
    private String UserAccountNo;
    @JsonProperty(required = false, value = "key")
    private String Key;
    @JsonProperty(required = false, value = "tokenId")
    private String TokenId;
    @JsonProperty(required = false, value = "tokenType")
    private String TokenType;
    @JsonProperty(required = false, value = "act")
    private String Act;
    /**
     * This field is stored as FncKey and reached through getFncKey/setFncKey, but it is written to
     * JSON under "funcKey". Any change must keep that key, not the accessor name, in step with the
     * receiver.
     */
    @JsonProperty(required = false, value = "funcKey")
    private String FncKey;
    @JsonProperty(required = false, value = "regType")
    private String RegType;
    @JsonProperty(required = false, value = "regNumber")
    private String RegNumber;
    @JsonProperty(required = false, value = "loginMethod")
    private String LoginMethod;
    @JsonProperty(required = false, value = "deviceModel")
    private String DeviceModel;
    @JsonProperty(required = false, value = "deviceUuid")
    private String DeviceUuid;
    @JsonProperty(required = false, value = "deviceOSVer")
    private String DeviceOSVer;
    @JsonProperty(required = false, value = "deviceBrand")
    private String DeviceBrand;
    @JsonProperty(required = false, value = "ipAddress")
    private String IpAddress;
    @JsonProperty(required = false, value = "userAgent")
    private String UserAgent;
    @JsonProperty(required = false, value = "userBrowser")
    private String UserBrowser;
    @JsonProperty(required = false, value = "instanceId")
    private String InstanceId;
    /**
     * This maps to the JSON key "udid", the same key PinLoginCType uses for its own Udid. The two
     * sit at different levels: this one is at the top of the body, and that one is inside the
     * nested "login" object.
     */
    @JsonProperty(required = false, value = "udid")
    private String AppUdid;
    @JsonProperty(required = false, value = "appOS")
    private String AppOS;
    @JsonProperty(required = false, value = "appVer")
    private String AppVer;
    /**
     * Being a primitive boolean, this can never be null. It holds false until setCreditCardPush is
     * called, so when it is written it carries false rather than being absent.
     */
    @JsonProperty(required = false, value = "creditCardPush")
    private boolean CreditCardPush;
    @JsonProperty(required = false, value = "devicePlatform")
    private String DevicePlatform;
    @JsonProperty(required = false, value = "openTokenChannel")
    private String OpenTokenChannel;
    /**
     * This nested object is serialized through its own annotated fields and stays null unless
     * setLogin is called.
     */
    @JsonProperty(required = false, value = "login")
    private PinLoginCType Login;
    /**
     * This field's accessors are getImaDeviceId/setImaDeviceId, yet its JSON key is "deviceId".
     * Trace the value by the key, not by the method name.
     */
    @JsonProperty(required = false, value = "deviceId")
    private String mvDeviceId;

    @JsonIgnore
    public String getChannel() {
        return Channel;
    }

    @JsonIgnore
    public void setChannel(String channel) {
        this.Channel = channel;
    }

    @JsonIgnore
    public String getUasAppId() {
        return UasAppId;
    }

    public void setUasAppId(String uasAppId) {
        UasAppId = uasAppId;
    }

    @JsonIgnore
    public String getTokenDeviceId() {
        return TokenDeviceId;
    }

    @JsonIgnore
    public void setTokenDeviceId(String tokenDeviceId) {
        TokenDeviceId = tokenDeviceId;
    }

    @JsonIgnore
    public String getEncryptedOtpMessage() {
        return EncryptedOtpMessage;
    }

    @JsonIgnore
    public void setEncryptedOtpMessage(String encryptedOtpMessage) {
        EncryptedOtpMessage = encryptedOtpMessage;
    }

    @JsonIgnore
    public String getAuthKey() {
        return AuthKey;
    }

    @JsonIgnore
    public void setAuthKey(String authKey) {
        AuthKey = authKey;
    }

    @JsonIgnore
    public String getUserAccountNo() {
        return UserAccountNo;
    }

    @JsonIgnore
    public void setUserAccountNo(String userAccountNo) {
        UserAccountNo = userAccountNo;
    }

    @JsonIgnore
    public String getKey() {
        return Key;
    }

    @JsonIgnore
    public void setKey(String key) {
        Key = key;
    }

    @JsonIgnore
    public String getTokenId() {
        return TokenId;
    }

    @JsonIgnore
    public void setTokenId(String tokenId) {
        TokenId = tokenId;
    }

    @JsonIgnore
    public String getTokenType() {
        return TokenType;
    }

    @JsonIgnore
    public void setTokenType(String tokenType) {
        TokenType = tokenType;
    }

    @JsonIgnore
    public String getAct() {
        return Act;
    }

    @JsonIgnore
    public void setAct(String act) {
        Act = act;
    }

    @JsonIgnore
    public String getFncKey() {
        return FncKey;
    }

    @JsonIgnore
    public void setFncKey(String fncKey) {
        FncKey = fncKey;
    }

    public String getRegType() {
        return RegType;
    }

    public void setRegType(String regType) {
        RegType = regType;
    }

    @JsonIgnore
    public String getRegNumber() {
        return RegNumber;
    }

    @JsonIgnore
    public void setRegNumber(String regNumber) {
        RegNumber = regNumber;
    }

    @JsonIgnore
    public String getLoginMethod() {
        return LoginMethod;
    }

    @JsonIgnore
    public void setLoginMethod(String loginMethod) {
        LoginMethod = loginMethod;
    }

    @JsonIgnore
    public String getDeviceModel() {
        return DeviceModel;
    }

    @JsonIgnore
    public void setDeviceModel(String deviceModel) {
        DeviceModel = deviceModel;
    }

    @JsonIgnore
    public String getDeviceUuid() {
        return DeviceUuid;
    }

    @JsonIgnore
    public void setDeviceUuid(String deviceUuid) {
        DeviceUuid = deviceUuid;
    }

    @JsonIgnore
    public String getDeviceOSVer() {
        return DeviceOSVer;
    }

    @JsonIgnore
    public void setDeviceOSVer(String deviceOSVer) {
        DeviceOSVer = deviceOSVer;
    }

    @JsonIgnore
    public String getDeviceBrand() {
        return DeviceBrand;
    }

    @JsonIgnore
    public void setDeviceBrand(String deviceBrand) {
        DeviceBrand = deviceBrand;
    }

    @JsonIgnore
    public String getIpAddress() {
        return IpAddress;
    }

    @JsonIgnore
    public void setIpAddress(String ipAddress) {
        IpAddress = ipAddress;
    }

    @JsonIgnore
    public String getUserAgent() {
        return UserAgent;
    }

    @JsonIgnore
    public void setUserAgent(String userAgent) {
        UserAgent = userAgent;
    }

    @JsonIgnore
    public String getUserBrowser() {
        return UserBrowser;
    }

    @JsonIgnore
    public void setUserBrowser(String userBrowser) {
        UserBrowser = userBrowser;
    }

    @JsonIgnore
    public String getInstanceId() {
        return InstanceId;
    }

    @JsonIgnore
    public void setInstanceId(String instanceId) {
        InstanceId = instanceId;
    }

    @JsonIgnore
    public String getAppUdid() {
        return AppUdid;
    }

    @JsonIgnore
    public void setAppUdid(String appUdid) {
        AppUdid = appUdid;
    }

    @JsonIgnore
    public String getAppOS() {
        return AppOS;
    }

    @JsonIgnore
    public void setAppOS(String appOS) {
        AppOS = appOS;
    }

    @JsonIgnore
    public String getAppVer() {
        return AppVer;
    }

    @JsonIgnore
    public void setAppVer(String appVer) {
        AppVer = appVer;
    }

    @JsonIgnore
    public boolean isCreditCardPush() {
        return CreditCardPush;
    }

    @JsonIgnore
    public void setCreditCardPush(boolean creditCardPush) {
        CreditCardPush = creditCardPush;
    }

    @JsonIgnore
    public String getDevicePlatform() {
        return DevicePlatform;
    }

    @JsonIgnore
    public void setDevicePlatform(String devicePlatform) {
        DevicePlatform = devicePlatform;
    }

    @JsonIgnore
    public String getOpenTokenChannel() {
        return OpenTokenChannel;
    }

    @JsonIgnore
    public void setOpenTokenChannel(String openTokenChannel) {
        OpenTokenChannel = openTokenChannel;
    }

    /**
     * This returns the stored reference itself, so changes made to the returned PinLoginCType show
     * up when this request is serialized.
     */
    @JsonIgnore
    public PinLoginCType getLogin() {
        return Login;
    }

    @JsonIgnore
    public void setLogin(PinLoginCType login) {
        Login = login;
    }

    /**
     * This reads mvDeviceId, which is sent as "deviceId", so the accessor name and the JSON key
     * differ.
     */
    @JsonIgnore
    public String getImaDeviceId() {
        return mvDeviceId;
    }

    @JsonIgnore
    public void setImaDeviceId(String mvDeviceId) {
        this.mvDeviceId = mvDeviceId;
    }
}
