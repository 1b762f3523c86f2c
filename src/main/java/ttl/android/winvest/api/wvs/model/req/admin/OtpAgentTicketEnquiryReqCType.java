/*
 * Holds an agent's OTP ticket enquiry: agent, client and investor group IDs, an OTP ticket and a
 * showResult value, all strings. Each field is an optional XML element in the service namespace
 * under the AgentOTPTicketEnquiryReq_CType root. Only the XML mapping is declared, so any JSON
 * form falls back to each library's default naming.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "AgentOTPTicketEnquiryReq_CType", strict = false)
public class OtpAgentTicketEnquiryReqCType extends BaseRequsetCType {

	private static final long serialVersionUID = 2052825710077170070L;
	/**
	 * Like every field in this class, it has no JSON annotation: Gson uses the field name and
	 * Jackson the getter-derived name.
	 */
	@Element(name = "agentID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String AgentID;
	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ClientID;
	@Element(name = "investorGroupID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String InvestorGroupID;
	@Element(name = "otpTicket", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String OtpTicket;
	/**
	 * Typed as a string rather than a boolean, so whatever text the caller sets is written
	 * unchanged.
	 */
	@Element(name = "showResult", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ShowResult;

	public OtpAgentTicketEnquiryReqCType() {
		super();
	}

	public String getAgentID() {
		return this.AgentID;
	}

	public String getClientID() {
		return this.ClientID;
	}

	public String getInvestorGroupID() {
		return this.InvestorGroupID;
	}

	public String getOtpTicket() {
		return this.OtpTicket;
	}

	public String getShowResult() {
		return this.ShowResult;
	}

	public void setAgentID(String agentID) {
		this.AgentID = agentID;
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
