package ttl.android.winvest.api.wvf.model.req.admin;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseRequestCType;

/**
 * OTP verification request carrying an auth ID, the one-time pass code, its ticket and a
 * show-result value next to the inherited IDs, each optional. The class has setters only. Both
 * serializers read the fields directly through their annotations.
 */
public class WFOtpTicketVerificationReqCType extends WFBaseRequestCType {
	@Element(name = "authID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(required = false, value = "authID")
	private String AuthID;

	/**
	 * The field OtpPassCode is written as otp, so the Java name and the wire name differ.
	 */
	@Element(name = "otp", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(required = false, value = "otp")
	private String OtpPassCode;

	@Element(name = "otpTicket", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(required = false, value = "otpTicket")
	private String OtpTicket;

	/**
	 * ShowResult is a string, not a boolean, so the caller chooses its text form.
	 */
	@Element(name = "showResult", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(required = false, value = "showResult")
	private String ShowResult;

	@JsonIgnore
	public void setAuthID(String authID) {
		AuthID = authID;
	}

	@JsonIgnore
	public void setOtpPassCode(String otpPassCode) {
		OtpPassCode = otpPassCode;
	}

	@JsonIgnore
	public void setOtpTicket(String otpTicket) {
		OtpTicket = otpTicket;
	}

	@JsonIgnore
	public void setShowResult(String showResult) {
		ShowResult = showResult;
	}
}
