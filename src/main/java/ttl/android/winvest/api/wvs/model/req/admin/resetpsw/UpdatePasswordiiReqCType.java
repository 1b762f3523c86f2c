/*
 * Extends the base password-update request with identity-check fields: account type, captcha
 * answer and UUID, email, instrument ID, mobile area code and number, and a list of ID documents.
 * It uses the same element and JSON names as ResetPasswordIdentityValidateReqCType but declares no
 * clientID field of its own. Simple also writes whatever fields the parent maps, alongside these.
 * strict = false lets a read ignore unknown elements.
 */
package ttl.android.winvest.api.wvs.model.req.admin.resetpsw;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.wvs.model.req.admin.UpdatePasswordReqCType;

@Root(name = "UpdatePasswordReq_CType", strict = false)
public class UpdatePasswordiiReqCType extends UpdatePasswordReqCType {

	@Element(required = false, name = "accountType")
	@Namespace(reference = "http://ws.broker.example/")
	@SerializedName("accountType")
	private String AccountType;
	@Element(required = false, name = "captchaAnswer")
	@Namespace(reference = "http://ws.broker.example/")
	@SerializedName("captchaAnswer")
	private String CaptchaAnswer;
	@Element(required = false, name = "captchaUUID")
	@Namespace(reference = "http://ws.broker.example/")
	@SerializedName("captchaUUID")
	private String CaptchaUUID;
	@Element(required = false, name = "email")
	@Namespace(reference = "http://ws.broker.example/")
	@SerializedName("email")
	private String Email;
	/**
	 * Same inline mapping as in the validation request: one element per IDListCType, no wrapper,
	 * and nothing written when the list is null.
	 */
	@ElementList(inline=true, name="idList", required = false, type = IDListCType.class)
	@Namespace(reference = "http://ws.broker.example/")
	@SerializedName("idList")
	private List<IDListCType> IDList;
	@Element(required = false, name = "instrumentID")
	@Namespace(reference = "http://ws.broker.example/")
	@SerializedName("instrumentID")
	private String InstrumentID;
	@Element(required = false, name = "mobileAreaCode")
	@Namespace(reference = "http://ws.broker.example/")
	@SerializedName("mobileAreaCode")
	private String MobileAreaCode;
	@Element(required = false, name = "mobileNumber")
	@Namespace(reference = "http://ws.broker.example/")
	@SerializedName("mobileNumber")
	private String MobileNumber;

	public String getAccountType() {
		return AccountType;
	}

	public String getCaptchaAnswer() {
		return CaptchaAnswer;
	}

	public String getCaptchaUUID() {
		return CaptchaUUID;
	}

	public String getEmail() {
		return Email;
	}

	/**
	 * Returns the live list, not a copy, so edits through it change what is serialized next.
	 */
	public List<IDListCType> getIDList() {
		return IDList;
	}

	public String getInstrumentID() {
		return InstrumentID;
	}

	public String getMobileAreaCode() {
		return MobileAreaCode;
	}

	public String getMobileNumber() {
		return MobileNumber;
	}

	public void setAccountType(String accountType) {
		AccountType = accountType;
	}

	public void setCaptchaAnswer(String captchaAnswer) {
		CaptchaAnswer = captchaAnswer;
	}

	public void setCaptchaUUID(String captchaUUID) {
		CaptchaUUID = captchaUUID;
	}

	public void setEmail(String email) {
		Email = email;
	}

	/**
	 * Stores the given list by reference; later changes the caller makes to it are seen here, and
	 * null removes all ID entries.
	 */
	public void setIDList(List<IDListCType> idList) {
		IDList = idList;
	}

	public void setInstrumentID(String instrumentID) {
		InstrumentID = instrumentID;
	}

	public void setMobileAreaCode(String mobileAreaCode) {
		MobileAreaCode = mobileAreaCode;
	}

	public void setMobileNumber(String mobileNumber) {
		MobileNumber = mobileNumber;
	}

}
