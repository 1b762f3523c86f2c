/*
 * Password-update request written by Simple XML under the root UpdatePasswordReq_CType, with every
 * element optional and in the service namespace. It holds the client ID and IP, the new and
 * external passwords, an encrypt value, ID and settlement identifiers, an OTP ticket and a
 * validation mode. All of these are plain strings that the setters store without checking or
 * change. Only validationMode also carries an explicit Jackson name.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "UpdatePasswordReq_CType", strict = false)
public class UpdatePasswordReqCType extends BaseRequsetCType {

	private static final long serialVersionUID = -3089821898565305457L;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "clientID", required = false)
	private String ClientID;

	/**
	 * ClientIP is whatever the caller sets; the class does not look up any address itself.
	 */
	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "clientIP", required = false)
	private String ClientIP;

	/**
	 * The class stores the password fields exactly as set and does no encryption of its own; this
	 * value is sent beside them as a separate element.
	 */
	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "encrypt", required = false)
	private String Encrypt;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "externalPassword", required = false)
	private String ExternalPassword;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "idNumber", required = false)
	private String IdNumber;

	/**
	 * This flag is a string with no default, so it is left out of the XML unless a caller sets it.
	 */
	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "needChangePasswordOnNextLogin", required = false)
	private String NeedChangePasswordOnNextLogin;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "newPassword", required = false)
	private String NewPassword;

	/**
	 * Number and IdNumber map to the separate elements number and idNumber; setting one does not
	 * fill the other.
	 */
	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "number", required = false)
	private String Number;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "otpTicket", required = false)
	private String OtpTicket;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "settlementACID", required = false)
	private String SettlementACID;

	/**
	 * Protected, and the only field with an explicit Jackson name, which matches its XML element
	 * name.
	 */
	@JsonProperty(required = false, value = "validationMode")
	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "validationMode", required = false)
	protected String ValidationMode;

	public String getClientID() {
		return ClientID;
	}

	public String getClientIP() {
		return ClientIP;
	}

	public String getEncrypt() {
		return Encrypt;
	}

	public String getExternalPassword() {
		return ExternalPassword;
	}

	public String getIdNumber() {
		return IdNumber;
	}

	public String getNeedChangePasswordOnNextLogin() {
		return NeedChangePasswordOnNextLogin;
	}

	public String getNewPassword() {
		return NewPassword;
	}

	public String getNumber() {
		return Number;
	}

	public String getOtpTicket() {
		return OtpTicket;
	}

	public String getSettlementACID() {
		return SettlementACID;
	}

	public String getValidationMode() {
		return ValidationMode;
	}

	public void setClientID(String clientID) {
		ClientID = clientID;
	}

	public void setClientIP(String clientIP) {
		ClientIP = clientIP;
	}

	public void setEncrypt(String encrypt) {
		Encrypt = encrypt;
	}

	public void setExternalPassword(String externalPassword) {
		ExternalPassword = externalPassword;
	}

	public void setIdNumber(String idNumber) {
		IdNumber = idNumber;
	}

	public void setNeedChangePasswordOnNextLogin(String needChangePasswordOnNextLogin) {
		NeedChangePasswordOnNextLogin = needChangePasswordOnNextLogin;
	}

	public void setNewPassword(String newPassword) {
		NewPassword = newPassword;
	}

	public void setNumber(String number) {
		Number = number;
	}

	public void setOtpTicket(String otpTicket) {
		OtpTicket = otpTicket;
	}

	public void setSettlementACID(String settlementACID) {
		SettlementACID = settlementACID;
	}

	public void setValidationMode(String validationMode) {
		ValidationMode = validationMode;
	}

}
