/*
 * Mutable data carrier, extending UIModelBase, for an OTP registration verification result:
 * identity strings, a trusted-device list and a success flag, each reached only through its own
 * getter and setter with no checks.
 */
package ttl.android.winvest.model.ui.otp;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class OTPRegVerResp extends UIModelBase {

	private String idNumber;
	private String authKey;
	private String clientID;
	private String loginID;
	/**
	 * Defaults to "1", so it reads "1" until setTradingAccSeq replaces it.
	 */
	private String tradingAccSeq = "1";
	private List trustDeviceList;
	private boolean isSuccess;
	
	public String getAuthKey() {
		return authKey;
	}
	public String getClientID() {
		return clientID;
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
	public String getTradingAccSeq() {
		return tradingAccSeq;
	}
	public List<TrustedDeviceResp> getTrustDeviceList() {
		return trustDeviceList;
	}
	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}
	public void setClientID(String clientID) {
		this.clientID = clientID;
	}
	/**
	 * The parameter is named uid, but it is stored in idNumber and read back through getIDNumber.
	 */
	public void setIDNumber(String uid) {
		this.idNumber = uid;
	}
	public void setIsSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
	public void setLoginID(String loginID) {
		this.loginID = loginID;
	}
	public void setTradingAccSeq(String tradingAccSeq) {
		this.tradingAccSeq = tradingAccSeq;
	}
	public void setTrustDeviceList(List<TrustedDeviceResp> trustDeviceList) {
		this.trustDeviceList = trustDeviceList;
	}
}
