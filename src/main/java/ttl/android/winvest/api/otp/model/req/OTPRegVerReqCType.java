/*
 * Request that verifies an OTP registration, carrying the challenge answer along with the user and
 * client identifiers. Fields are filled through setters and written by Jackson, Gson or Simple XML
 * under the wire names in the annotations. All XML elements share one namespace and none is
 * required.
 */
package ttl.android.winvest.api.otp.model.req;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.otp.model.OTPBaseRequestCType;

/**
 * Unknown elements are skipped when reading because strict is false.
 */
@Root(name = "OTPRegistrationVerificationReq_CType", strict = false)
public class OTPRegVerReqCType extends OTPBaseRequestCType {
    @JsonProperty(required = false, value = "authChallenge")
    @SerializedName("authChallenge")
    @Element(name = "authChallenge", required = false)
    @Namespace(reference = "http://ws.broker.example/")
    protected String   AuthChallenge;
    @JsonProperty(required = false, value = "authID")
    @SerializedName("authID")
    @Element(name = "authID", required = false)
    @Namespace(reference = "http://ws.broker.example/")
    protected String   AuthID;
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
    /**
     * The Java field is IdNumber but the wire name stays IDNumber, matching the registration
     * request; getIdNumber and setIdNumber use the Java spelling.
     */
    @JsonProperty(required = false, value = "IDNumber")
    @SerializedName("IDNumber")
    @Element(name = "IDNumber", required = false)
    @Namespace(reference = "http://ws.broker.example/")
    protected String   IdNumber;
    /**
     * Private and mapped only for XML, so its JSON key falls to each library's default naming;
     * setInvestorGroupID is the way to fill it.
     */
    @Namespace(reference = "http://ws.broker.example/")
    @Element(name = "investorGroupID", required = false)
    private String     InvestorGroupID;
    @JsonProperty(required = false, value = "mobile")
    @SerializedName("mobile")
    @Element(name = "mobile", required = false)
    @Namespace(reference = "http://ws.broker.example/")
    protected String   Mobile;

    public String getIdNumber() {
        return IdNumber;
    }

    public String getInvestorGroupID() {
        return InvestorGroupID;
    }

    /**
     * Setters store each value unchanged, with no check of the challenge or identifiers.
     */
    public void setAuthChallenge(String authChallenge) {
        AuthChallenge = authChallenge;
    }

    public void setAuthID(String authID) {
        AuthID = authID;
    }

    public void setClientID(String clientID) {
        ClientID = clientID;
    }

    public void setClientIP(String clientIP) {
        ClientIP = clientIP;
    }

    public void setIdNumber(String idNumber) {
        IdNumber = idNumber;
    }

    public void setInvestorGroupID(String investorGroupID) {
        InvestorGroupID = investorGroupID;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }
}
