/*
 * Holds an agent's OTP registration request on top of OTPBaseRequestCType, adding ten optional
 * string fields: agent, auth and device identifiers, a client IP, a contact type, a password, a
 * language and a registration number. Each field maps to a same-named XML element in the service
 * namespace. All fields except investorGroupID also map to a same-named JSON key for Jackson and
 * Gson. Callers set the values before serializing, and none of them is checked here, so unset
 * fields stay null and are left out of the XML.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.otp.model.OTPBaseRequestCType;

/**
 * Because strict is false, parsing skips elements that have no matching field instead of throwing.
 */
@Root(name = "AgentOTPRegistrationReq_CType", strict = false)
public class OtpAgentRegistrationReqCType extends OTPBaseRequestCType {

	@Element(name = "agentID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "agentID", required = false)
	@SerializedName(value = "agentID")
	private String AgentID;
	@Element(name = "authID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "authID", required = false)
	@SerializedName(value = "authID")
	private String AuthID;
	/**
	 * Kept as the caller supplies it; nothing in this class derives, checks or alters it.
	 */
	@Element(name = "authKey", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "authKey", required = false)
	@SerializedName(value = "authKey")
	private String AuthKey;
	@Element(name = "clientIP", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "clientIP", required = false)
	@SerializedName(value = "clientIP")
	protected String ClientIP;
	@Element(name = "contactTypeID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "contactTypeID", required = false)
	@SerializedName(value = "contactTypeID")
	protected String ContactTypeID;
	@Element(name = "deviceType", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "deviceType", required = false)
	@SerializedName(value = "deviceType")
	protected String DeviceType;
	/**
	 * Only XML names this field. Without a JSON annotation, Gson keys it by the field name
	 * InvestorGroupID, while Jackson finds it through getInvestorGroupID and keys it as
	 * investorGroupID.
	 */
	@Element(name = "investorGroupID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String InvestorGroupID;
	/**
	 * Written exactly as set, with no transformation; a null value means no password element is
	 * emitted.
	 */
	@Element(name = "password", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "password", required = false)
	@SerializedName(value = "password")
	private String Password;
	@Element(name = "regLang", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "regLang", required = false)
	@SerializedName(value = "regLang")
	protected String RegLang;
	/**
	 * A string like every other field here, so no numeric format or range is enforced on it.
	 */
	@Element(name = "regNumber", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "regNumber", required = false)
	@SerializedName(value = "regNumber")
	protected String RegNumber;

	public OtpAgentRegistrationReqCType() {
		super();
	}

	public String getAgentID() {
		return this.AgentID;
	}

	public String getAuthID() {
		return this.AuthID;
	}

	public String getAuthKey() {
		return this.AuthKey;
	}

	public String getClientIP() {
		return this.ClientIP;
	}

	public String getContactTypeID() {
		return this.ContactTypeID;
	}

	public String getDeviceType() {
		return this.DeviceType;
	}

	public String getInvestorGroupID() {
		return this.InvestorGroupID;
	}

	public String getPassword() {
		return this.Password;
	}

	public String getRegLang() {
		return this.RegLang;
	}

	public String getRegNumber() {
		return this.RegNumber;
	}

	public void setAgentID(String agentID) {
		this.AgentID = agentID;
	}

	public void setAuthID(String authID) {
		this.AuthID = authID;
	}

	public void setAuthKey(String authKey) {
		this.AuthKey = authKey;
	}

	public void setClientIP(String clientIP) {
		this.ClientIP = clientIP;
	}

	public void setContactTypeID(String contactTypeID) {
		this.ContactTypeID = contactTypeID;
	}

	public void setDeviceType(String deviceType) {
		this.DeviceType = deviceType;
	}

	public void setInvestorGroupID(String investorGroupID) {
		this.InvestorGroupID = investorGroupID;
	}

	public void setPassword(String password) {
		this.Password = password;
	}

	public void setRegLang(String regLang) {
		this.RegLang = regLang;
	}

	public void setRegNumber(String regNumber) {
		this.RegNumber = regNumber;
	}
}
