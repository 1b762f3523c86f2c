/*
 * Holds the data block returned after a pre-login PIN login, which PreLoginPinLoginRespCType
 * exposes under its data key. Jackson fills each field from the JSON key named in its annotation.
 * Every value is a string except the nested user record, which maps to
 * PreLoginPinLoginUserDataCType. No field is checked or converted here, so a missing key leaves
 * null and any reading of the flag strings happens outside this class.
 */
package ttl.android.winvest.api.v1auth.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@SuppressWarnings("serial")
public class PreLoginPinLoginDataCType implements Serializable {

	@JsonProperty("creditCardNo")
	private String CreditCardNo;

	@JsonProperty("inotifyMessage")
	private String InotifyMessage;

	@JsonProperty("isCreditCard")
	private String IsCreditCard;

	/**
	 * Five keys carry required = false while the rest use the short form, and the class adds no
	 * checks of its own; the Redminder spelling must match the JSON keys exactly, or these fields
	 * stop mapping.
	 */
	@JsonProperty(required = false, value = "isDisplayChangePinRedminderLater")
	private String IsDisplayChangePinRedminderLater;
	
	@JsonProperty(required = false, value = "isDisplayChangePinRedminderNextLogon")
	private String IsDisplayChangePinRedminderNextLogon;

	/**
	 * IsJointAcct, IsMAOAcct and IsMbkRegisterred are flags kept as text rather than boolean, so
	 * their values are whatever strings the server sends.
	 */
	@JsonProperty("isJointAcct")
	private String IsJointAcct;

	@JsonProperty("isMAOAcct")
	private String IsMAOAcct;

	@JsonProperty("isMbkRegisterred")
	private String IsMbkRegisterred;

	/**
	 * LastLogin stays the raw string received, with no date parsing.
	 */
	@JsonProperty(required = false, value = "lastLogin")
	private String LastLogin;

	@JsonProperty("pathIndicator")
	private String PathIndicator;

	@JsonProperty("sessionId")
	private String SessionId;

	@JsonProperty(required = false, value = "suspendMwalletId")
	private String SuspendMwalletId;

	/**
	 * The user key maps to a nested object rather than a string, and the getter returns that
	 * object itself.
	 */
	@JsonProperty("user")
	private PreLoginPinLoginUserDataCType UserInfo;

	@JsonProperty(required = false, value = "userName")
	private String UserName;
	
	public String getCreditCardNo() {
		return CreditCardNo;
	}
	
	public String getInotifyMessage() {
		return InotifyMessage;
	}
	
	public String getIsCreditCard() {
		return IsCreditCard;
	}
	
	public String getIsDisplayChangePinRedminderLater() {
		return IsDisplayChangePinRedminderLater;
	}
	
	public String getIsDisplayChangePinRedminderNextLogon() {
		return IsDisplayChangePinRedminderNextLogon;
	}
	
	public String getIsJointAcct() {
		return IsJointAcct;
	}
	
	public String getIsMAOAcct() {
		return IsMAOAcct;
	}
	
	public String getIsMbkRegisterred() {
		return IsMbkRegisterred;
	}
	
	public String getLastLogin() {
		return LastLogin;
	}
	
	public String getPathIndicator() {
		return PathIndicator;
	}
	
	public String getSessionId() {
		return SessionId;
	}
	
	public String getSuspendMwalletId() {
		return SuspendMwalletId;
	}
	
	public PreLoginPinLoginUserDataCType getUserInfo() {
		return UserInfo;
	}
	
	public String getUserName() {
		return UserName;
	}
	
	/**
	 * Setters assign directly, so passing null clears a field.
	 */
	public void setCreditCardNo(String creditCardNo) {
		CreditCardNo = creditCardNo;
	}
	
	public void setInotifyMessage(String inotifyMessage) {
		InotifyMessage = inotifyMessage;
	}
	
	public void setIsCreditCard(String isCreditCard) {
		IsCreditCard = isCreditCard;
	}
	
	public void setIsDisplayChangePinRedminderLater(String isDisplayChangePinRedminderLater) {
		IsDisplayChangePinRedminderLater = isDisplayChangePinRedminderLater;
	}
	
	public void setIsDisplayChangePinRedminderNextLogon(String isDisplayChangePinRedminderNextLogon) {
		IsDisplayChangePinRedminderNextLogon = isDisplayChangePinRedminderNextLogon;
	}
	
	public void setIsJointAcct(String isJointAcct) {
		IsJointAcct = isJointAcct;
	}
	
	public void setIsMAOAcct(String isMAOAcct) {
		IsMAOAcct = isMAOAcct;
	}
	
	public void setIsMbkRegisterred(String isMbkRegisterred) {
		IsMbkRegisterred = isMbkRegisterred;
	}
	
	public void setLastLogin(String lastLogin) {
		LastLogin = lastLogin;
	}
	
	public void setPathIndicator(String pathIndicator) {
		PathIndicator = pathIndicator;
	}
	
	public void setSessionId(String sessionId) {
		SessionId = sessionId;
	}
	
	public void setSuspendMwalletId(String suspendMwalletId) {
		SuspendMwalletId = suspendMwalletId;
	}
	
	public void setUserInfo(PreLoginPinLoginUserDataCType userInfo) {
		UserInfo = userInfo;
	}
	
	public void setUserName(String userName) {
		UserName = userName;
	}
}
