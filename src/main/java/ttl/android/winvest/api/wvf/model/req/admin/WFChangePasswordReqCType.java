/*
 * Password-change request holding old and new passwords, an encrypt value and an OTP ticket next
 * to the inherited IDs. Each is an optional XML element and JSON property. All four are plain
 * strings, set by the caller and not checked here.
 */
package ttl.android.winvest.api.wvf.model.req.admin;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseRequestCType;

public class WFChangePasswordReqCType extends WFBaseRequestCType {
	/**
	 * Unlike the other request types, these fields are protected, so subclasses in this hierarchy
	 * can reach them directly.
	 */
	@Element(name = "encrypt", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(required = false, value = "encrypt")
	protected String Encrypt;
	@Element(name = "newPassword", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(required = false, value = "newPassword")
	protected String NewPassword;
	@Element(name = "oldPassword", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(required = false, value = "oldPassword")
	protected String OldPassword;
	/**
	 * Uses the same otpTicket element and JSON name as the OTP ticket enquiry and verification
	 * requests.
	 */
	@Element(name = "otpTicket", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(required = false, value = "otpTicket")
	protected String OtpTicket;

	/**
	 * Getters and setters are hidden from Jackson, which reads and writes only the annotated
	 * fields.
	 */
	@JsonIgnore
	public String getEncrypt() {
		return Encrypt;
	}

	@JsonIgnore
	public String getNewPassword() {
		return NewPassword;
	}

	@JsonIgnore
	public String getOldPassword() {
		return OldPassword;
	}

	@JsonIgnore
	public String getOtpTicket() {
		return OtpTicket;
	}

	@JsonIgnore
	public void setEncrypt(String encrypt) {
		Encrypt = encrypt;
	}

	@JsonIgnore
	public void setNewPassword(String newPassword) {
		NewPassword = newPassword;
	}

	@JsonIgnore
	public void setOldPassword(String oldPassword) {
		OldPassword = oldPassword;
	}

	@JsonIgnore
	public void setOtpTicket(String otpTicket) {
		OtpTicket = otpTicket;
	}
}
