/*
 * Carries an OTP ticket enquiry: client ID, investor group, the OTP ticket and a showResult value.
 * Simple XML writes each one as an optional element of IntegratedOTPTicketEnquiryReq_CType in the
 * namespace named on it, and skips it when null.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "IntegratedOTPTicketEnquiryReq_CType", strict = false)
public class IntegratedOTPTicketEnquiryReqCType extends BaseRequsetCType{

    /**
     * Fixes the Java serialization version, so a stream stays readable after changes that keep it
     * compatible.
     */
    private static final long serialVersionUID = 2052825710077170070L;

    @Element(name = "clientID", required = false)
    @Namespace(reference = "http://ws.broker.example/")
    private String ClientID;

    @Element(name = "investorGroupID", required = false)
    @Namespace(reference = "http://ws.broker.example/")
    private String InvestorGroupID;

    @Element(name = "otpTicket", required = false)
    @Namespace(reference = "http://ws.broker.example/")
    private String OtpTicket;

    /**
     * ShowResult is a String passed on unchanged; no allowed values are defined here.
     */
    @Element(name = "showResult", required = false)
    @Namespace(reference = "http://ws.broker.example/")
    private String ShowResult;

    /**
     * Simple XML uses this constructor to create the object when reading.
     */
    public IntegratedOTPTicketEnquiryReqCType() {
        super();
    }

    public String getClientID() {
        return ClientID;
    }

    public String getInvestorGroupID() {
        return InvestorGroupID;
    }

    public String getOtpTicket() {
        return OtpTicket;
    }

    public String getShowResult() {
        return ShowResult;
    }

    public void setClientID(String clientID) {
        this.ClientID = clientID;
    }

    public void setInvestorGroupID(String investorGroupID) {
        this.InvestorGroupID = investorGroupID;
    }

    public void setOtpTicket(String otpTicket) {
        this.OtpTicket = otpTicket;
    }

    public void setShowResult(String showResult) {
        this.ShowResult = showResult;
    }
}
