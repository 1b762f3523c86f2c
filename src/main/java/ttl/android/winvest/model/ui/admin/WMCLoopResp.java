/*
 * Holds a set of account and remittance fields. The three amounts, inwardTotal, outwardTotal and
 * remittanceLimit, are BigDecimal, and every other field, including the two suspend flags, is a
 * plain String. Each field has a matching getter and setter that store and return the value
 * unchanged, with no parsing, validation or defaults. As a result every field starts as null.
 */
package ttl.android.winvest.model.ui.admin;

import java.math.BigDecimal;

import ttl.android.winvest.api.UIModelBase;

public class WMCLoopResp extends UIModelBase {

	private String mode;
	
	/**
	 * BigDecimal keeps amounts exact, but equals also compares scale (1.0 differs from 1.00), so
	 * callers comparing these amounts should use compareTo.
	 */
	private BigDecimal inwardTotal;
	
	private BigDecimal outwardTotal;
	
	/**
	 * The field is named bICCode, so its accessors are getBICCode and setBICCode.
	 */
	private String bICCode;
	
	private String mainlandBankACID;
	
	private String designatedMTCBankACID;
	
	/**
	 * Stored as given, and nothing here checks it against inwardTotal or outwardTotal.
	 */
	private BigDecimal remittanceLimit;
	
	/**
	 * This field, regulatoryRegistration and the three refer fields are plain strings with no
	 * format checks.
	 */
	private String eligibleCust;
	
	private String regulatoryRegistration;
	
	private String referCTR;
	
	private String referBankOfficer;
	
	private String referBankCode;
	
	/**
	 * Both suspend flags are raw strings, and this class does not decide which values mean
	 * suspended.
	 */
	private String suspendRemitIn;
	
	private String suspendRemitOut;
	
	private String lastUpdateChannel;
	
	public String getBICCode() {
		return bICCode;
	}

	public String getDesignatedMTCBankACID() {
		return designatedMTCBankACID;
	}

	public String getEligibleCust() {
		return eligibleCust;
	}

	public BigDecimal getInwardTotal() {
		return inwardTotal;
	}

	public String getLastUpdateChannel() {
		return lastUpdateChannel;
	}

	public String getMainlandBankACID() {
		return mainlandBankACID;
	}

	public String getMode() {
		return mode;
	}

	public BigDecimal getOutwardTotal() {
		return outwardTotal;
	}

	public String getReferBankCode() {
		return referBankCode;
	}

	public String getReferBankOfficer() {
		return referBankOfficer;
	}

	public String getReferCTR() {
		return referCTR;
	}

	public String getRegulatoryRegistration() {
		return regulatoryRegistration;
	}

	public BigDecimal getRemittanceLimit() {
		return remittanceLimit;
	}

	public String getSuspendRemitIn() {
		return suspendRemitIn;
	}

	public String getSuspendRemitOut() {
		return suspendRemitOut;
	}

	public void setBICCode(String bICCode) {
		this.bICCode = bICCode;
	}

	public void setDesignatedMTCBankACID(String designatedMTCBankACID) {
		this.designatedMTCBankACID = designatedMTCBankACID;
	}

	public void setEligibleCust(String eligibleCust) {
		this.eligibleCust = eligibleCust;
	}

	public void setInwardTotal(BigDecimal inwardTotal) {
		this.inwardTotal = inwardTotal;
	}

	public void setLastUpdateChannel(String lastUpdateChannel) {
		this.lastUpdateChannel = lastUpdateChannel;
	}

	public void setMainlandBankACID(String mainlandBankACID) {
		this.mainlandBankACID = mainlandBankACID;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setOutwardTotal(BigDecimal outwardTotal) {
		this.outwardTotal = outwardTotal;
	}

	public void setReferBankCode(String referBankCode) {
		this.referBankCode = referBankCode;
	}

	public void setReferBankOfficer(String referBankOfficer) {
		this.referBankOfficer = referBankOfficer;
	}

	public void setReferCTR(String referCTR) {
		this.referCTR = referCTR;
	}

	public void setRegulatoryRegistration(String regulatoryRegistration) {
		this.regulatoryRegistration = regulatoryRegistration;
	}

	public void setRemittanceLimit(BigDecimal remittanceLimit) {
		this.remittanceLimit = remittanceLimit;
	}

	public void setSuspendRemitIn(String suspendRemitIn) {
		this.suspendRemitIn = suspendRemitIn;
	}

	public void setSuspendRemitOut(String suspendRemitOut) {
		this.suspendRemitOut = suspendRemitOut;
	}
}
