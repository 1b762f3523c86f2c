/*
 * Carries the same identity inputs as the identity-validation request, plus an OTP ticket and two
 * values taken from a response: a client ID and a trading account sequence. getOTPUploadClientID
 * is the only accessor with logic, choosing between the response client ID and the entered one.
 */
package ttl.android.winvest.model.req.admin.resetpsw;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class ResetPasswordIntentParamInfo extends UIReqBaseModel {

	private String clientID;
	private String instrumentID;
	private String accountType;
	/**
	 * Raw List that the accessors expose as List<IDList>.
	 */
	private List idList;
	private String mobileAreaCode;
	private String mobileNumber;
	private String email;
	private String OTPTicket;

	private String captchaUUID;
	private String captchaAnswer;

	/**
	 * Response-side values kept next to the entered ones. respClienID feeds getOTPUploadClientID,
	 * and respTradingAccSeq is only stored and returned.
	 */
	private String respClienID;
	private String respTradingAccSeq;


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
		// When the list is null, each call returns a new empty ArrayList that is not kept, so
		// entries added to it are lost unless passed to setIDList.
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

	public String getOTPTicket() {
		return OTPTicket;
	}

	// prefers the client ID returned in the response over the entered one
	public String getOTPUploadClientID() {
		// Falls back to the entered clientID, which may itself be null, whenever
		// Utils.isNullOrEmpty reports respClienID as null or empty.
		if(!Utils.isNullOrEmpty(respClienID)) return respClienID;
		return clientID;
	}

	public String getRespClienID() {
		return respClienID;
	}

	public String getRespTradingAccSeq() {
		return respTradingAccSeq;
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

	public void setOTPTicket(String OTPTicket) {
		this.OTPTicket = OTPTicket;
	}

	public void setRespClienID(String respClienID) {
		this.respClienID = respClienID;
	}

	public void setRespTradingAccSeq(String respTradingAccSeq) {
		this.respTradingAccSeq = respTradingAccSeq;
	}
}
