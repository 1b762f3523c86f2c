/*
 * Mutable data carrier, extending UIModelBase, for an OTP registration result: identity strings,
 * device details, a trusted-device list and two boolean flags. Each field is read and written only
 * through its own getter and setter, and no method checks or converts values. A field left unset
 * stays null or false, except the two with defaults below.
 */
package ttl.android.winvest.model.ui.otp;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.AuthLoginCategory;

public class OTPRegResp extends UIModelBase {

	private String idNumber;
	private String otpTicket;
	private String pin;
	private String seed;
	private String authKey;
	private String clientID;
	private String loginID;
	private String authID;
	private String aif;
	/**
	 * Defaults to the string "1" rather than null, so a caller that never sets it still reads "1".
	 */
	private String tradingAccSeq = "1";
	private String deviceModel;
	private String deviceID;
	/**
	 * Held as a raw list but exposed as List<TrustedDeviceResp>; the getter returns the same list
	 * object the setter stored, so changes made through either reference are shared.
	 */
	private List trustDeviceList;
	/**
	 * Starts as ClientLogin, so getAuthLoginCategory returns null only after setAuthLoginCategory
	 * is passed null.
	 */
	private AuthLoginCategory authLoginCategory = AuthLoginCategory.ClientLogin;
	/**
	 * Both boolean fields stay false until their setters are called.
	 */
	private boolean isSuccess;
	private boolean remindUpdate;
	
	public String getAIF() {
		return aif;
	}
	public String getAuthID() {
		return authID;
	}
	public String getAuthKey() {
		return authKey;
	}
	public AuthLoginCategory getAuthLoginCategory() {
		return authLoginCategory;
	}
	public String getClientID() {
		return clientID;
	}
	public String getDeviceID() {
		return deviceID;
	}
	public String getDeviceModel() {
		return deviceModel;
	}
	public String getIDNumber() {
		return idNumber;
	}
	public boolean getIsSuccess() {
		return isSuccess;
	}
	public String getLoginID() {
		return loginID;
	}
	public String getOtpTicket() {
		return otpTicket;
	}
	public String getPin() {
		return pin;
	}
	public boolean getRemindUpdate() {
		return remindUpdate;
	}
	public String getSeed() {
		return seed;
	}
	public String getTradingAccSeq() {
		return tradingAccSeq;
	}
	public List<TrustedDeviceResp> getTrustDeviceList() {
		return trustDeviceList;
	}
	public void setAIF(String aif) {
		this.aif = aif;
	}
	public void setAuthID(String authID) {
		this.authID = authID;
	}
	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}
	public void setAuthLoginCategory(AuthLoginCategory authLoginCategory) {
		this.authLoginCategory = authLoginCategory;
	}
	public void setClientID(String clientID) {
		this.clientID = clientID;
	}
	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}
	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}
	public void setIDNumber(String idNumber) {
		this.idNumber = idNumber;
	}
	public void setIsSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
	public void setLoginID(String loginID) {
		this.loginID = loginID;
	}
	public void setOtpTicket(String otpTicket) {
		this.otpTicket = otpTicket;
	}
	public void setPin(String pin) {
		this.pin = pin;
	}
	public void setRemindUpdate(boolean remindUpdate) {
		this.remindUpdate = remindUpdate;
	}
	public void setSeed(String seed) {
		this.seed = seed;
	}
	public void setTradingAccSeq(String tradingAccSeq) {
		this.tradingAccSeq = tradingAccSeq;
	}
	public void setTrustDeviceList(List<TrustedDeviceResp> trustDeviceList) {
		this.trustDeviceList = trustDeviceList;
	}	
}
