/*
 * Holds one bank account entry with the same core fields as BankAccountInfoResp plus a mode,
 * account status, registration flag, cheque name and effective and expiry dates. It extends
 * UIModelBase instead of implementing Serializable directly, and every field is a String passed
 * through its accessors unchanged.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class BankAccountLoopResp extends UIModelBase {
	private String mode;
	private String bankID;
	private String bankName;
	private String bankACID;
	private String bankAccountName;
	private String currencyID;
	private String bankAddress;
	private String swiftCode;
	private String isDefault;
	/**
	 * bankAccountStatus, registeredFlag and isDefault stay raw text; no conversion to booleans or
	 * enums takes place here.
	 */
	private String bankAccountStatus;
	private String registeredFlag;
	/**
	 * chequeName is independent of bankAccountName; neither getter falls back to the other when
	 * one is null.
	 */
	private String chequeName;
	/**
	 * Both dates are unparsed strings, so any format, or an expiry before the effective date, is
	 * stored without complaint; callers must parse them before comparing.
	 */
	private String effectiveDate;
	private String expiryDate;

	public BankAccountLoopResp() {
		super();
	}

	public String getBankACID() {
		return bankACID;
	}

	public String getBankAccountName() {
		return bankAccountName;
	}

	public String getBankAccountStatus() {
		return bankAccountStatus;
	}

	public String getBankAddress() {
		return bankAddress;
	}

	public String getBankID() {
		return bankID;
	}

	public String getBankName() {
		return bankName;
	}

	public String getChequeName() {
		return chequeName;
	}

	public String getCurrencyID() {
		return currencyID;
	}

	public String getEffectiveDate() {
		return effectiveDate;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public String getMode() {
		return mode;
	}

	public String getRegisteredFlag() {
		return registeredFlag;
	}

	public String getSwiftCode() {
		return swiftCode;
	}

	public void setBankACID(String bankACID) {
		this.bankACID = bankACID;
	}

	public void setBankAccountName(String bankAccountName) {
		this.bankAccountName = bankAccountName;
	}

	public void setBankAccountStatus(String bankAccountStatus) {
		this.bankAccountStatus = bankAccountStatus;
	}

	public void setBankAddress(String bankAddress) {
		this.bankAddress = bankAddress;
	}

	public void setBankID(String bankID) {
		this.bankID = bankID;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setChequeName(String chequeName) {
		this.chequeName = chequeName;
	}

	public void setCurrencyID(String currencyID) {
		this.currencyID = currencyID;
	}

	public void setEffectiveDate(String effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setRegisteredFlag(String registeredFlag) {
		this.registeredFlag = registeredFlag;
	}

	public void setSwiftCode(String swiftCode) {
		this.swiftCode = swiftCode;
	}
}
