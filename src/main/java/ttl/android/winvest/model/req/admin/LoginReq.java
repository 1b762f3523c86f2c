/*
 * Holds the values of one login request: user ID and password, login action, captcha,
 * registration, SSO and investor-group details, DAN and OTP, and two flags. Each getter returns
 * what its setter last stored, or the field's initial value if the setter was never called. Some
 * string fields start empty and others null, so a caller reading an unset field must allow for
 * both.
 */
package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.enums.AuthLoginAction;
import ttl.android.winvest.model.req.UIReqBaseModel;

public class LoginReq extends UIReqBaseModel {

	private String userId;
	private String password;
	/**
	 * Defaults to AuthLoginAction.Pin, so a request built without setLoginAction still has a login
	 * action.
	 */
	private AuthLoginAction loginAction = AuthLoginAction.Pin;
	private String externalPassword;
	private String regNumber;
	private String regType;
	/**
	 * md5Key, captchaID, captchaValue, loginUID, DAN and OTP start as empty strings, so their
	 * getters return "" until set; every other string field here starts null.
	 */
	private String md5Key = "";
	private String captchaID = "";
	private String captchaValue = "";
	private String loginUID = "";
	private String entityID;
	private String IDNumber;
	private String singleSignOnPhase;
	private String SSOTokenCode;
	private String investorGroupID;
	/**
	 * Both flags start false and are read through getSessionIDDecrypt and getMvDeviceIsModified,
	 * not through isX-style getters.
	 */
	private boolean sessionIDDecrypt = false;
	private boolean mvDeviceIsModified = false;
	private String DAN = "";
	private String OTP = "";
	
	public String getCaptchaID() {
		return captchaID;
	}
	
	public String getCaptchaValue() {
		return captchaValue;
	}
	
	public String getDAN() {
		return DAN;
	}
	
	public String getEntityID() {
		return entityID;
	}
	
	public String getExternalPassword() {
		return externalPassword;
	}
	
	public String getIDNumber() {
		return IDNumber;
	}
	
	public String getInvestorGroupID() {
		return investorGroupID;
	}
	
	public AuthLoginAction getLoginAction() {
		return loginAction;
	}
	
	public String getLoginUID() {
		return loginUID;
	}
	
	public String getMd5Key() {
		return md5Key;
	}
	
	public boolean getMvDeviceIsModified() {
		return mvDeviceIsModified;
	}
	
	public String getOTP() {
		return OTP;
	}

	public String getPassword() {
		return password;
	}
	
	public String getRegNumber() {
		return regNumber;
	}

	public String getRegType() {
		return regType;
	}
	
	public String getSSOTokenCode() {
		return SSOTokenCode;
	}
	
	public boolean getSessionIDDecrypt() {
		return sessionIDDecrypt;
	}
	
	public String getSingleSignOnPhase() {
		return singleSignOnPhase;
	}
	
	public String getUserId() {
		return userId;
	}
	
	public void setCaptchaID(String captchaID) {
		this.captchaID = captchaID;
	}

	public void setCaptchaValue(String captchaValue) {
		this.captchaValue = captchaValue;
	}

	/**
	 * Assigns without this. because the parameter dAN differs from the field DAN only in case;
	 * setIDNumber, setOTP and setSSOTokenCode do the same.
	 */
	public void setDAN(String dAN) {
		DAN = dAN;
	}

	public void setEntityID(String entityID) {
		this.entityID = entityID;
	}

	public void setExternalPassword(String externalPassword) {
		this.externalPassword = externalPassword;
	}

	public void setIDNumber(String iDNumber) {
		IDNumber = iDNumber;
	}

	public void setInvestorGroupID(String investorGroupID) {
		this.investorGroupID = investorGroupID;
	}


	/**
	 * A null argument replaces the Pin default, after which getLoginAction returns null.
	 */
	public void setLoginAction(AuthLoginAction loginAction) {
		this.loginAction = loginAction;
	}

	public void setLoginUID(String loginUID) {
		this.loginUID = loginUID;
	}

	public void setMd5Key(String md5Key) {
		this.md5Key = md5Key;
	}

	public void setMvDeviceIsModified(boolean mvDeviceIsModified) {
		this.mvDeviceIsModified = mvDeviceIsModified;
	}

	public void setOTP(String oTP) {
		OTP = oTP;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setRegNumber(String regNumber) {
		this.regNumber = regNumber;
	}

	public void setRegType(String regType) {
		this.regType = regType;
	}

	public void setSSOTokenCode(String sSOTokenCode) {
		SSOTokenCode = sSOTokenCode;
	}

	public void setSessionIDDecrypt(boolean sessionIDDecrypt) {
		this.sessionIDDecrypt = sessionIDDecrypt;
	}

	public void setSingleSignOnPhase(String singleSignOnPhase) {
		this.singleSignOnPhase = singleSignOnPhase;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	
	
}
