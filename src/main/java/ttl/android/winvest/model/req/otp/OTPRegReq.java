/*
 * Carries the fields of a one-time-password registration request as a mutable bean on
 * UIReqBaseModel, filled through setters and read back through getters. Besides plain accessors,
 * it overrides the session accessors so the session ID and session-check flag live in this class's
 * own fields. getInfoString joins six identity fields into one colon-separated string. No setter
 * checks or trims its input, so any field stays null until set.
 */
package ttl.android.winvest.model.req.otp;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class OTPRegReq extends UIReqBaseModel {
	private String tradingAccSeq;
	private String passCode;
	private String birthday;
	private String idNumber;
	private String mobile;
	private String email;
	private String clientID;
	private String deviceType;
	private String authID;
    private String authKey;
	private String regType;
	private String regNumber;
	private String clientIP;
	private String validationMode;
	private String contactTypeID;
	private String authTrustedDeviceData;
	private String investorGroupID;
	/**
	 * A primitive boolean field starts false, so version checking is off until
	 * setCheckVersion(true) is called.
	 */
	private boolean checkVersion;
	private String sessionID;
	/**
	 * Starts true, so a new request asks for a session check unless setCheckSession(false) is
	 * called.
	 */
	private boolean checkSession= true;

	
	public String getAuthID() {
		return authID;
	}
	public String getAuthKey() {
		return authKey;
	}
	public String getAuthTrustedDeviceData() {
		return authTrustedDeviceData;
	}
	public String getBirthday() {
		return birthday;
	}
	/**
	 * Overrides the base-class accessor, so the value comes from this class's checkSession field
	 * and not from any state in UIReqBaseModel; the session ID accessors work the same way.
	 */
	@Override
	public boolean getCheckSession(){
		return checkSession;
	}
	public String getClientID() {
		return clientID;
	}
	public String getClientIP() {
		return clientIP;
	}
	public String getContactTypeID() {
		return contactTypeID;
	}
	public String getDeviceType() {
		return deviceType;
	}
	public String getEmail() {
		return email;
	}
	public String getIDNumber() {
		return idNumber;
	}
	
	/**
	 * Appends clientID, passCode, birthday, idNumber, mobile and email in that fixed order with a
	 * colon between each pair, so the result always has five colons. StringBuilder writes a null
	 * field as the text "null": with only clientID "C1" and mobile "9" set, the result is
	 * "C1:null:null:null:9:null". A colon inside a value is written as is.
	 */
	public String getInfoString() {
		StringBuilder strBuilder_addedInfo = new StringBuilder();
		return strBuilder_addedInfo.append(clientID).append(":")
			.append(passCode).append(":")
			.append(birthday).append(":")
			.append(idNumber).append(":")
			.append(mobile).append(":")
			.append(email).toString();
	}
	
	public String getInvestorGroupID() {
		return investorGroupID;
	}
	public String getMobile() {
		return mobile;
	}
	public String getPassCode() {
		return passCode;
	}
	public String getRegNumber() {
		return regNumber;
	}
	public String getRegType() {
		return regType;
	}
	/**
	 * Reads this class's own sessionID field, which stays null until setSessionID is called.
	 */
	@Override
	public String getSessionID(){
		return sessionID;
	}	
	public String getTradingAccSeq() {
		return tradingAccSeq;
	}
	public String getValidationMode() {
		return validationMode;
	}
	public boolean isCheckVersion() {
		return checkVersion;
	}
	public void setAuthID(String authID) {
		this.authID = authID;
	}
	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}
	public void setAuthTrustedDeviceData(String authTrustedDeviceData) {
		this.authTrustedDeviceData = authTrustedDeviceData;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	@Override
	public void setCheckSession(boolean checkSession){
		this.checkSession = checkSession;
	}
	public void setCheckVersion(boolean checkVersion) {
		this.checkVersion = checkVersion;
	}
	public void setClientID(String clientID) {
		this.clientID = clientID;
	}
	public void setClientIP(String clientIP) {
		this.clientIP = clientIP;
	}
	public void setContactTypeID(String contactTypeID) {
		this.contactTypeID = contactTypeID;
	}
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setIDNumber(String idNumber) {
		this.idNumber = idNumber;
	}
	public void setInvestorGroupID(String investorGroupID) {
		this.investorGroupID = investorGroupID;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setPassCode(String passCode) {
		this.passCode = passCode;
	}
	public void setRegNumber(String regNumber) {
		this.regNumber = regNumber;
	}
	public void setRegType(String regType) {
		this.regType = regType;
	}
	@Override
	public void setSessionID(String sessionID){
		this.sessionID = sessionID;
	}
	public void setTradingAccSeq(String tradingAccSeq) {
		this.tradingAccSeq = tradingAccSeq;
	}
	public void setValidationMode(String validationMode) {
		this.validationMode = validationMode;
	}
	
}
