/*
 * Describes one bank account as strings: bank id and name, account number and name, currency, bank
 * address, SWIFT code and a default marker. Values are stored and returned unchanged with no
 * validation, so unset fields read as null.
 */
package ttl.android.winvest.model.ui.admin;

import java.io.Serializable;

public class BankAccountInfoResp implements Serializable {
	private static final long serialVersionUID = 3793622293083136034L;
	private String bankID;
	private String bankName;
	private String bankACID;
	private String bankAccountName;
	private String currencyID;
	private String bankAddress;
	private String swiftCode;
	/**
	 * A String rather than a boolean, so callers compare its text themselves; nothing here limits
	 * a list of accounts to one marked as default.
	 */
	private String isDefault;

	public BankAccountInfoResp() {
		super();
	}

	public String getBankACID() {
		return bankACID;
	}

	public String getBankAccountName() {
		return bankAccountName;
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

	public String getCurrencyID() {
		return currencyID;
	}

	public String getIsDefault() {
		return isDefault;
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

	public void setBankAddress(String bankAddress) {
		this.bankAddress = bankAddress;
	}

	public void setBankID(String bankID) {
		this.bankID = bankID;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setCurrencyID(String currencyID) {
		this.currencyID = currencyID;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public void setSwiftCode(String swiftCode) {
		this.swiftCode = swiftCode;
	}
}
