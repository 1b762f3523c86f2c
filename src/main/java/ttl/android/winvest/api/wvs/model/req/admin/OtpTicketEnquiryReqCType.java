/*
 * Request body for an OTP ticket enquiry, written by Simple XML as an OTPTicketEnquiryReq_CType
 * element. It carries four optional string elements in the service namespace, alongside whatever
 * the base request type adds. Callers fill it through the setters before serialization, and the
 * getters return the same values after a read.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

/**
 * strict = false lets a read skip elements that have no matching field, so extra server elements
 * do not make parsing fail.
 */
@Root(name = "OTPTicketEnquiryReq_CType", strict = false)
public class OtpTicketEnquiryReqCType extends BaseRequsetCType {

	private static final long serialVersionUID = 2052825710077170070L;

	/**
	 * Every element here is optional: a missing element reads as null, and a null field is left
	 * out of the written XML.
	 */
	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ClientID;

	@Element(name = "investorGroupID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String InvestorGroupID;

	@Element(name = "otpTicket", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String OtpTicket;

	@Element(name = "showResult", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ShowResult;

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
		ClientID = clientID;
	}

	public void setInvestorGroupID(String investorGroupID) {
		InvestorGroupID = investorGroupID;
	}

	public void setOtpTicket(String otpTicket) {
		OtpTicket = otpTicket;
	}

	public void setShowResult(String showResult) {
		ShowResult = showResult;
	}
	
	
	
}
