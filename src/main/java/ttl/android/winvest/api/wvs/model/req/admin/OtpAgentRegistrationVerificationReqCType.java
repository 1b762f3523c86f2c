/*
 * Holds an agent's OTP registration verification request on top of OTPBaseRequestCType: agent ID,
 * auth challenge, auth ID, client IP and investor group ID strings. Each is an optional XML
 * element in the service namespace under the AgentOTPRegistrationVerificationReq_CType root. All
 * fields except investorGroupID also carry explicit JSON names. Its agentID, authID, clientIP and
 * investorGroupID elements use the same names as in OtpAgentRegistrationReqCType.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.otp.model.OTPBaseRequestCType;

@Root(name = "AgentOTPRegistrationVerificationReq_CType", strict = false)
public class OtpAgentRegistrationVerificationReqCType extends
		OTPBaseRequestCType {
	@Element(name = "agentID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "agentID", required = false)
	@SerializedName(value = "agentID")
	protected String AgentID;
	/**
	 * Stored as a plain string; this class checks neither its length nor its format.
	 */
	@Element(name = "authChallenge", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "authChallenge", required = false)
	@SerializedName(value = "authChallenge")
	protected String AuthChallenge;
	@Element(name = "authID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "authID", required = false)
	@SerializedName(value = "authID")
	protected String AuthID;
	@Element(name = "clientIP", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "clientIP", required = false)
	@SerializedName(value = "clientIP")
	protected String ClientIP;
	/**
	 * There is no JSON annotation here. Gson therefore uses the field name InvestorGroupID, while
	 * Jackson uses investorGroupID, derived from the getter.
	 */
	@Element(name = "investorGroupID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String InvestorGroupID;

	public OtpAgentRegistrationVerificationReqCType() {
		super();
	}

	public String getAgentID() {
		return AgentID;
	}

	public String getAuthChallenge() {
		return AuthChallenge;
	}

	public String getAuthID() {
		return AuthID;
	}

	public String getClientIP() {
		return ClientIP;
	}

	public String getInvestorGroupID() {
		return InvestorGroupID;
	}

	public void setAgentID(String agentID) {
		AgentID = agentID;
	}

	public void setAuthChallenge(String authChallenge) {
		AuthChallenge = authChallenge;
	}

	public void setAuthID(String authID) {
		AuthID = authID;
	}

	public void setClientIP(String clientIP) {
		ClientIP = clientIP;
	}

	public void setInvestorGroupID(String investorGroupID) {
		InvestorGroupID = investorGroupID;
	}

}
