/*
 * Holds an agent's OTP ticket verification request: agent, client and investor group IDs, the OTP,
 * the ticket and a showResult value, all strings. Each field is an optional XML element in the
 * service namespace under the AgentOTPTicketVerificationReq_CType root. Only the XML mapping is
 * declared, so JSON naming follows each library's defaults.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "AgentOTPTicketVerificationReq_CType", strict = false)
public class OtpAgentTicketVerificationReqCType extends BaseRequsetCType {
	private static final long serialVersionUID = -4958995193011565111L;
	@Element(name = "agentID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String AgentID;
	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ClientID;
	@Element(name = "investorGroupID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String InvestorGroupID;
	/**
	 * The Java name and the XML name differ: a value set through setOtpPassCode is written and
	 * parsed as the otp element.
	 */
	@Element(name = "otp", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String OtpPassCode;
	@Element(name = "otpTicket", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String OtpTicket;
	/**
	 * Typed as a string rather than a boolean, so any text set here is sent as is, and null drops
	 * the element.
	 */
	@Element(name = "showResult", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ShowResult;

	public OtpAgentTicketVerificationReqCType() {
		super();
	}

	public String getAgentID() {
		return AgentID;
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

	public void setAgentID(String agentID) {
		AgentID = agentID;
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
