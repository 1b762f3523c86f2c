/*
 * Request body for verifying an OTP, written as an OTPTicketVerificationReq_CType element. It
 * holds nine optional string elements covering the client, the ticket, the entered code, a fail
 * count and reset options. Every value is plain text, and nothing in the class checks how the
 * fields relate to one another.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

/**
 * strict = false lets reads ignore unknown elements, and every field is optional, so a null field
 * is simply not written.
 */
@Root(name = "OTPTicketVerificationReq_CType", strict = false)
public class OtpTicketVerificationReqCType extends BaseRequsetCType {

	/**
	 * A fixed serialVersionUID keeps Java-serialized instances compatible across builds; change it
	 * only when the serialized form must break.
	 */
	private static final long serialVersionUID = -4958995193011565111L;

	@Element(name = "authID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String AuthID;

	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ClientID;

	/**
	 * Held as a string, so the caller must format any count as text; nothing here checks that it
	 * is numeric.
	 */
	@Element(name = "failCount", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String FailCount;

	/**
	 * Element names are case-sensitive, so this one stays IDNumber while the others start
	 * lowercase.
	 */
	@Element(name = "IDNumber", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String IDNumber;

	@Element(name = "investorGroupID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String InvestorGroupID;

	/**
	 * The Java name OtpPassCode differs from the XML element name otp, so a rename of the field
	 * must leave the annotation name unchanged.
	 */
	@Element(name = "otp", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String OtpPassCode;

	@Element(name = "otpTicket", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String OtpTicket;

	@Element(name = "resetPassword", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ResetPassword;

	@Element(name = "showResult", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ShowResult;

	public String getAuthID() {
		return AuthID;
	}

	public String getClientID() {
		return ClientID;
	}

	public String getFailCount() {
		return FailCount;
	}

	public String getIDNumber() {
		return IDNumber;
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

	public String getResetPassword() {
		return ResetPassword;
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

	public void setFailCount(String failCount) {
		FailCount = failCount;
	}

	public void setIDNumber(String iDNumber) {
		IDNumber = iDNumber;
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

	public void setResetPassword(String resetPassword) {
		ResetPassword = resetPassword;
	}

	public void setShowResult(String showResult) {
		ShowResult = showResult;
	}

}
