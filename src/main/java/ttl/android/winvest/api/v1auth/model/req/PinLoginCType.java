/*
 * Describes the nested "login" object that both ITokenLoginReqCType and PinLoginReqCType embed: a
 * set of optional strings and two flags, serialized by Jackson straight from the annotated private
 * fields. The class has setters only, so once it is filled its values reach other code only
 * through serialization. It implements Serializable, so an instance can also pass through Java
 * serialization.
 */
package ttl.android.winvest.api.v1auth.model.req;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class PinLoginCType implements Serializable {

    @JsonProperty(required = false, value = "lang")
    private String Lang;
    @JsonProperty(required = false, value = "challenge")
    private String Challenge;
    /**
     * Sus and SpecialLogon are primitives, so both default to false. Unlike the string fields,
     * they can never be left as null.
     */
    @JsonProperty(required = false, value = "sus")
    private boolean Sus;
    @JsonProperty(required = false, value = "mwalletId")
    private String MwalletId;
    /**
     * The PIN is held exactly as given, and this class applies no encoding or masking to it.
     */
    @JsonProperty(required = false, value = "pin")
    private String Pin;
    @JsonProperty(required = false, value = "loginId")
    private String LoginId;
    @JsonProperty(required = false, value = "udid")
    private String Udid;
    @JsonProperty(required = false, value = "linkFrom")
    private String LinkFrom;
    @JsonProperty(required = false, value = "mobileNo")
    private String MobileNo;
    @JsonProperty(required = false, value = "secureCodePubB")
    private String SecureCodePubB;
    @JsonProperty(required = false, value = "secureCodePubA")
    private String SecureCodePubA;
    @JsonProperty(required = false, value = "specialLogon")
    private boolean SpecialLogon;

    @JsonIgnore
    public void setChallenge(String challenge) {
        Challenge = challenge;
    }

    @JsonIgnore
    public void setLang(String lang) {
        Lang = lang;
    }

    @JsonIgnore
    public void setLinkFrom(String linkFrom) {
        LinkFrom = linkFrom;
    }

    @JsonIgnore
    public void setLoginId(String loginId) {
        LoginId = loginId;
    }

    @JsonIgnore
    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    @JsonIgnore
    public void setMwalletId(String mwalletId) {
        MwalletId = mwalletId;
    }

    @JsonIgnore
    public void setPin(String pin) {
        Pin = pin;
    }

    @JsonIgnore
    public void setSecureCodePubA(String secureCodePubA) {
        SecureCodePubA = secureCodePubA;
    }

    @JsonIgnore
    public void setSecureCodePubB(String secureCodePubB) {
        SecureCodePubB = secureCodePubB;
    }

    @JsonIgnore
    public void setSpecialLogon(boolean specialLogon) {
        SpecialLogon = specialLogon;
    }

    @JsonIgnore
    public void setSus(boolean sus) {
        Sus = sus;
    }

    @JsonIgnore
    public void setUdid(String udid) {
        Udid = udid;
    }
}
