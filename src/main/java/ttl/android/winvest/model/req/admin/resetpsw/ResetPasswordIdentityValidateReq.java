/*
 * Holds the values a client enters to identify themselves: client and instrument IDs, account
 * type, a list of IDList entries, mobile area code and number, email, and a captcha UUID with its
 * answer. Callers fill it through setters and read it back through getters, and nothing is checked
 * or converted here.
 */
package ttl.android.winvest.model.req.admin.resetpsw;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class ResetPasswordIdentityValidateReq extends UIReqBaseModel {

	private String clientID;
	private String instrumentID;
	private String accountType;
	/**
	 * Declared as a raw List but exposed only as List<IDList> through getIDList and setIDList.
	 */
	private List idList;
	private String mobileAreaCode;
	private String mobileNumber;
	private String email;

	private String captchaUUID;
	private String captchaAnswer;

	public String getAccountType() {
		return accountType;
	}

	public String getCaptchaAnswer() {
		return captchaAnswer;
	}

	public String getCaptchaUUID() {
		return captchaUUID;
	}

	public String getClientID() {
		return clientID;
	}

	public String getEmail() {
		return email;
	}

	public List<IDList> getIDList() {
		// A null list yields a fresh empty ArrayList on every call, so callers can iterate without
		// a null check. Anything added to that returned list is not stored, so use setIDList to
		// keep entries.
		if (idList == null)
			return new ArrayList<IDList>();
		else
			return idList;
	}

	public String getInstrumentID() {
		return instrumentID;
	}

	public String getMobileAreaCode() {
		return mobileAreaCode;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public void setCaptchaAnswer(String captchaAnswer) {
		this.captchaAnswer = captchaAnswer;
	}

	public void setCaptchaUUID(String captchaUUID) {
		this.captchaUUID = captchaUUID;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setIDList(List<IDList> idList) {
		this.idList = idList;
	}

	public void setInstrumentID(String instrumentID) {
		this.instrumentID = instrumentID;
	}

	public void setMobileAreaCode(String mobileAreaCode) {
		this.mobileAreaCode = mobileAreaCode;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

}
