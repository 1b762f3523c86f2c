package ttl.android.winvest.model.ui.db;

import java.io.Serializable;

/**
 * AccountStoreInfo<br>
 * Stores login information for an account.
 */
public class AccountStoreInfo implements Serializable {

	/**
	 * Holder for one stored login record. Every field except tradingAccSeq starts null.
	 */
	private String pin;
	private String seed;
	/**
	 * Defaults to "1" rather than null, so a record saved without setTradingAccSeq still carries a
	 * sequence.
	 */
	private String tradingAccSeq = "1";
	private String tfa;
	private String bio;
	private String accId;
	private String loginID;
	private String deviceID;
	private String iv;
	private String aif;

	public String getAIF() {
		return aif;
	}

	public String getAccID() {
		return accId;
	}

	public String getBIO() {
		return bio;
	}

	public String getDeviceID() {
		return deviceID;
	}

	/**
	 * gets the IV
	 * 
	 * @return the IV
	 */
	public String getIV() {
		return iv;
	}

	/**
	 * gets the login ID
	 * 
	 * @return the login ID
	 */
	public String getLoginID() {
		return loginID;
	}

	public String getPin() {
		return pin;
	}

	public String getSeed() {
		return seed;
	}

	/**
	 * gets the TFA
	 * 
	 * @return the TFA
	 */
	public String getTFA() {
		return tfa;
	}

	public String getTradingAccSeq() {
		return tradingAccSeq;
	}

	/**
	 * Sets the AIF
	 * 
	 * @param aif
	 *            the AIF
	 */
	public void setAIF(String aif) {
		this.aif = aif;
	}

	/**
	 * Sets the Account ID
	 * 
	 * @param accID
	 *            the Account ID
	 */
	public void setAccID(String accID) {
		// The field is named accId while the accessors say AccID, so anything that maps by field
		// name sees accId.
		accId = accID;
	}

	public void setBIO(String bio) {
		this.bio = bio;
	}

	/**
	 * Sets the device id
	 * 
	 * @param deviceID
	 *            the device id
	 */
	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	/**
	 * stores the IV
	 * 
	 * @param iv
	 *            the IV
	 */
	public void setIV(String iv) {
		this.iv = iv;
	}

	/**
	 * stores the login ID
	 * 
	 * @param loginID
	 *            the login ID
	 */
	public void setLoginID(String loginID) {
		this.loginID = loginID;
	}

	/**
	 * Sets the current login PIN number.
	 * 
	 * @param pin
	 *            the login PIN number
	 */
	public void setPin(String pin) {
		this.pin = pin;
	}

	/**
	 * Sets the current login seed.
	 * 
	 * @param seed
	 *            the login seed.
	 */
	public void setSeed(String seed) {
		this.seed = seed;
	}

	/**
	 * Sets the TFA
	 * 
	 * @param tfa
	 *            the TFA
	 */
	public void setTFA(String tfa) {
		this.tfa = tfa;
	}

	public void setTradingAccSeq(String tradingAccSeq) {
		this.tradingAccSeq = tradingAccSeq;
	}

}
