/*
 * Builds the body of a PIN login request on top of AuthBaseRequestCType. It carries device and
 * channel strings, two string lists, a key, a flag, the nested "login" object (PinLoginCType) and
 * the nested "securedLoginDataRequest" object (PinSecuredLoginCType). Jackson serializes it from
 * the annotated private fields, so it needs no getters, and the @JsonIgnore setters only fill it
 * in. Callers must create and set both nested objects themselves, since each starts as null.
 */
package ttl.android.winvest.api.v1auth.model.req;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import ttl.android.winvest.api.v1auth.model.AuthBaseRequestCType;

public class PinLoginReqCType extends AuthBaseRequestCType {

    @JsonProperty(required = false, value = "regNumber")
    private String RegNumber;
    @JsonProperty(required = false, value = "regType")
    private String RegType;
    @JsonProperty(required = false, value = "tokenId")
    private String TokenId;
    @JsonProperty(required = false, value = "devicePlatform")
    private String DevicePlatform;
    @JsonProperty(required = false, value = "deviceModel")
    private String DeviceModel;
    @JsonProperty(required = false, value = "deviceOSVer")
    private String DeviceOSVer;
    @JsonProperty(required = false, value = "deviceBrand")
    private String DeviceBrand;
    @JsonProperty(required = false, value = "userAgent")
    private String UserAgent;
    @JsonProperty(required = false, value = "ipAddress")
    private String IpAddress;
    @JsonProperty(required = false, value = "loginMethod")
    private String LoginMethod;
    @JsonProperty(required = false, value = "channel")
    private String Channel;
    /**
     * The value is stored as given; nothing here checks that the string really has 26 characters.
     */
    @JsonProperty(required = false, value = "random26Chars")
    private String Random26Chars;
    @JsonProperty(required = false, value = "deviceId")
    private String DeviceId;
    /**
     * Both lists hold strings, not numbers, and stay null unless set. In the JSON a null list is
     * written as null, which differs from an empty list written as [].
     */
    @JsonProperty(required = false, value = "publicRandIntArray")
    private List<String> PublicRandIntArray;
    @JsonProperty(required = false, value = "privateRandIntArray")
    private List<String> PrivateRandIntArray;
    @JsonProperty(required = false, value = "key")
    private String Key;
    /**
     * This primitive flag stays false until setCreditCardPush is called.
     */
    @JsonProperty(required = false, value = "creditCardPush")
    private boolean CreditCardPush;
    @JsonProperty(required = false, value = "login")
    private PinLoginCType Login;
    /**
     * This second nested object is independent of Login, and either one can be set without the
     * other.
     */
    @JsonProperty(required = false, value = "securedLoginDataRequest")
    private PinSecuredLoginCType SecuredLoginDataRequest;

    @JsonIgnore
    public void setChannel(String channel) {
        Channel = channel;
    }

    @JsonIgnore
    public void setCreditCardPush(boolean creditCardPush) {
        CreditCardPush = creditCardPush;
    }

    @JsonIgnore
    public void setDeviceBrand(String deviceBrand) {
        DeviceBrand = deviceBrand;
    }

    @JsonIgnore
    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    @JsonIgnore
    public void setDeviceModel(String deviceModel) {
        DeviceModel = deviceModel;
    }

    @JsonIgnore
    public void setDeviceOSVer(String deviceOSVer) {
        DeviceOSVer = deviceOSVer;
    }

    @JsonIgnore
    public void setDevicePlatform(String devicePlatform) {
        DevicePlatform = devicePlatform;
    }

    @JsonIgnore
    public void setIpAddress(String ipAddress) {
        IpAddress = ipAddress;
    }

    @JsonIgnore
    public void setKey(String key) {
        Key = key;
    }

    @JsonIgnore
    public void setLogin(PinLoginCType login) {
        Login = login;
    }

    @JsonIgnore
    public void setLoginMethod(String loginMethod) {
        LoginMethod = loginMethod;
    }

    /**
     * The setter keeps the caller's list object rather than a copy, so later changes to that list
     * still appear when the request is serialized. setPublicRandIntArray works the same way.
     */
    @JsonIgnore
    public void setPrivateRandIntArray(List<String> privateRandIntArray) {
        PrivateRandIntArray = privateRandIntArray;
    }

    @JsonIgnore
    public void setPublicRandIntArray(List<String> publicRandIntArray) {
        PublicRandIntArray = publicRandIntArray;
    }

    @JsonIgnore
    public void setRandom26Chars(String random26Chars) {
        Random26Chars = random26Chars;
    }

    @JsonIgnore
    public void setRegNumber(String regNumber) {
        RegNumber = regNumber;
    }

    @JsonIgnore
    public void setRegType(String regType) {
        RegType = regType;
    }

    /**
     * The setter stores the reference, so edits made to the PinSecuredLoginCType after this call
     * still reach the serialized request.
     */
    @JsonIgnore
    public void setSecuredLoginDataRequest(PinSecuredLoginCType securedLoginDataRequest) {
        SecuredLoginDataRequest = securedLoginDataRequest;
    }

    @JsonIgnore
    public void setTokenId(String tokenId) {
        TokenId = tokenId;
    }

    @JsonIgnore
    public void setUserAgent(String userAgent) {
        UserAgent = userAgent;
    }
}
