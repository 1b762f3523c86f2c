/*
 * Request that checks a one-time password against a ticket, mapped for XML only. It extends
 * BaseRequsetCType directly rather than the OTP request base. Every field is private with a getter
 * and setter pair, so values go in and out only through these methods or through Simple XML
 * reflection.
 */
package ttl.android.winvest.api.otp.model.req;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

/**
 * strict = false lets reading skip elements that have no matching field.
 */
@Root(name = "OTPTicketVerificationReq_CType", strict = false)
public class OTPTicketVerReqCType extends  BaseRequsetCType {
    /**
     * Java serialization uses this to match a stream to the class; keep it fixed while the field
     * set stays compatible.
     */
    private static final long serialVersionUID = -4958995193011565111L;
    @Element(name = "authID", required = false)
    @Namespace(reference = "http://ws.broker.example/")
    private String            AuthID;
    @Element(name = "clientID", required = false)
    @Namespace(reference = "http://ws.broker.example/")
    private String            ClientID;
    @Namespace(reference = "http://ws.broker.example/")
    @Element(name = "investorGroupID", required = false)
    private String            InvestorGroupID;
    /**
     * Named OtpPassCode in Java but written as the otp element.
     */
    @Element(name = "otp", required = false)
    @Namespace(reference = "http://ws.broker.example/")
    private String            OtpPassCode;
    @Element(name = "otpTicket", required = false)
    @Namespace(reference = "http://ws.broker.example/")
    private String            OtpTicket;
    /**
     * A String rather than a boolean, so the caller supplies the exact text the service expects.
     */
    @Element(name = "showResult", required = false)
    @Namespace(reference = "http://ws.broker.example/")
    private String            ShowResult;

    public String getAuthID() {
        return AuthID;
    }

    public String getClientID() {
        return ClientID;
    }

    public String getInvestorGroupID() {
        return InvestorGroupID;
    }

    public String getOtpPassCode() {
        return OtpPassCode;
    }

    public String getOtpTicket() {
        return OtpTicket;
    }

    public String getShowResult() {
        return ShowResult;
    }

    public void setAuthID(String authID) {
        AuthID = authID;
    }

    public void setClientID(String clientID) {
        ClientID = clientID;
    }

    public void setInvestorGroupID(String investorGroupID) {
        InvestorGroupID = investorGroupID;
    }

    public void setOtpPassCode(String otpPassCode) {
        OtpPassCode = otpPassCode;
    }

    public void setOtpTicket(String otpTicket) {
        OtpTicket = otpTicket;
    }

    public void setShowResult(String showResult) {
        ShowResult = showResult;
    }
}
