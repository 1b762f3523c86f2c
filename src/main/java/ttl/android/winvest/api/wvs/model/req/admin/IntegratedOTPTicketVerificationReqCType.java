/*
 * Carries an OTP verification request: the OTP ticket, the entered passcode, an auth ID, and the
 * client and investor-group IDs. Each value maps to an optional Simple XML element of
 * IntegratedOTPTicketVerificationReq_CType, and null values are left out. It shares the ticket,
 * client, group and showResult fields of the enquiry request and adds authID and the passcode.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(strict = false, name = "IntegratedOTPTicketVerificationReq_CType")
public class IntegratedOTPTicketVerificationReqCType extends BaseRequsetCType {

    /**
     * Fixes the Java serialization version of this class.
     */
    private static final long serialVersionUID = -4958995193011565111L;

    @Element(name = "authID", required = false)
    @Namespace(reference = "http://ws.broker.example/")
    private String AuthID;

    @Element(name = "clientID", required = false)
    @Namespace(reference = "http://ws.broker.example/")
    private String ClientID;

    @Element(name = "investorGroupID", required = false)
    @Namespace(reference = "http://ws.broker.example/")
    private String InvestorGroupID;

    /**
     * The field is named OtpPassCode, and its accessors follow that name, but the XML element is
     * otp.
     */
    @Element(name = "otp", required = false)
    @Namespace(reference = "http://ws.broker.example/")
    private String OtpPassCode;

    @Element(name = "otpTicket", required = false)
    @Namespace(reference = "http://ws.broker.example/")
    private String OtpTicket;

    @Element(name = "showResult", required = false)
    @Namespace(reference = "http://ws.broker.example/")
    private String ShowResult;

    /**
     * Simple XML needs this no-argument constructor to build an empty instance when reading XML.
     */
    public IntegratedOTPTicketVerificationReqCType() {
        super();
    }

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
        this.AuthID = authID;
    }

    public void setClientID(String clientID) {
        this.ClientID = clientID;
    }

    public void setInvestorGroupID(String investorGroupID) {
        this.InvestorGroupID = investorGroupID;
    }

    public void setOtpPassCode(String otpPassCode) {
        this.OtpPassCode = otpPassCode;
    }

    public void setOtpTicket(String otpTicket) {
        this.OtpTicket = otpTicket;
    }

    public void setShowResult(String showResult) {
        this.ShowResult = showResult;
    }
}
