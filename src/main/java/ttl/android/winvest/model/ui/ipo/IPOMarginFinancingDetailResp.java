/*
 * Describes one margin financing arrangement for an IPO application: the entitlement and bank
 * account, the dates for input, drawdown, repayment and the interest period, and the money figures
 * for applied amount, fees, loan, deposit and interest. Date fields are stored as text and
 * converted by DateUtility.strToDate inside each date getter. Amounts are BigDecimal, except
 * facilityFee, which is a string. The constructor gives most amounts a zero start, so the object
 * reads sensibly before it is filled.
 */
package ttl.android.winvest.model.ui.ipo;

import com.welnerix.utility.DateUtility;

import java.math.BigDecimal;
import java.util.Date;

import ttl.android.winvest.api.UIModelBase;

public class IPOMarginFinancingDetailResp extends UIModelBase{
	private static final long serialVersionUID = 3704862185543051641L;
	
	private String entitlementID;
	private String bankAccID;
	private String inputDate;
	private String drawdownDate;
	private String repaymentDate;
	private String interestFromDate;
	private String interestToDate;
	private BigDecimal consideration;
	private BigDecimal appliedQty;
	private BigDecimal appliedAmount;
	private BigDecimal handlingFee;
	/**
	 * Kept as a string while handlingFee is a BigDecimal, so callers must convert it themselves
	 * before doing arithmetic.
	 */
	private String facilityFee;
	private BigDecimal lendingPercentage;
	private BigDecimal loanAmt;
	private BigDecimal depositAmt;
	private BigDecimal interestAmt;
	private BigDecimal interestRateBasis;
	private BigDecimal interestRate;
	/**
	 * Not set by the constructor, so unlike the other amounts it reads as null until
	 * setSubscriptionFee is called.
	 */
	private BigDecimal subscriptionFee;
	
	/**
	 * Zeroes every BigDecimal except subscriptionFee and sets facilityFee to an empty string. IDs
	 * and date strings stay null, so the date getters pass null to DateUtility until their setters
	 * run.
	 */
	public IPOMarginFinancingDetailResp(){
		this.consideration = BigDecimal.ZERO;
		this.appliedQty = BigDecimal.ZERO;
		this.appliedAmount = BigDecimal.ZERO;
		this.handlingFee = BigDecimal.ZERO;
		this.facilityFee = "";
		this.lendingPercentage = BigDecimal.ZERO;
		this.loanAmt = BigDecimal.ZERO;
		this.depositAmt = BigDecimal.ZERO;
		this.interestAmt = BigDecimal.ZERO;
		this.interestRateBasis = BigDecimal.ZERO;
		this.interestRate = BigDecimal.ZERO;
	}
	
	public BigDecimal getAppliedAmount() {
		return appliedAmount;
	}
	public BigDecimal getAppliedQty() {
		return appliedQty;
	}
	public String getBankAccID() {
		return bankAccID;
	}
	public BigDecimal getConsideration() {
		return consideration;
	}
	public BigDecimal getDepositAmt() {
		return depositAmt;
	}
	/**
	 * Parses drawdownDate on each call. The setter stores text unchecked, so any parsing problem
	 * appears only when a date getter runs.
	 */
	public Date getDrawdownDate() {
		return DateUtility.strToDate(drawdownDate);
	}
	public String getEntitlementID() {
		return entitlementID;
	}
	
	public String getFacilityFee() {
		return facilityFee;
	}
	
	public BigDecimal getHandlingFee() {
		return handlingFee;
	}
	public Date getInputDate() {
		return DateUtility.strToDate(inputDate);
	}
	public BigDecimal getInterestAmt() {
		return interestAmt;
	}
	/**
	 * This getter and getInterestToDate bound the interest period. Each parses its own text
	 * independently, so nothing here checks that one precedes the other.
	 */
	public Date getInterestFromDate() {
		return DateUtility.strToDate(interestFromDate);
	}
	public BigDecimal getInterestRate() {
		return interestRate;
	}
	public BigDecimal getInterestRateBasis() {
		return interestRateBasis;
	}
	public Date getInterestToDate() {
		return DateUtility.strToDate(interestToDate);
	}
	public BigDecimal getLendingPercentage() {
		return lendingPercentage;
	}
	public BigDecimal getLoanAmt() {
		return loanAmt;
	}
	public Date getRepaymentDate() {
		return DateUtility.strToDate(repaymentDate);
	}
	public BigDecimal getSubscriptionFee() {
		return subscriptionFee;
	}
	
	public void setAppliedAmount(BigDecimal appliedAmount) {
		this.appliedAmount = appliedAmount;
	}
	public void setAppliedQty(BigDecimal appliedQty) {
		this.appliedQty = appliedQty;
	}
	public void setBankAccID(String bankAccID) {
		this.bankAccID = bankAccID;
	}
	public void setConsideration(BigDecimal consideration) {
		this.consideration = consideration;
	}
	public void setDepositAmt(BigDecimal depositAmt) {
		this.depositAmt = depositAmt;
	}
	/**
	 * Stores raw text for getDrawdownDate to parse later.
	 */
	public void setDrawdownDate(String drawdownDate) {
		this.drawdownDate = drawdownDate;
	}
	public void setEntitlementID(String entitlementID) {
		this.entitlementID = entitlementID;
	}
	/**
	 * Passing null replaces the constructor's empty string, so getFacilityFee can then return
	 * null.
	 */
	public void setFacilityFee(String facilityFee) {
		this.facilityFee = facilityFee;
	}
	public void setHandlingFee(BigDecimal handlingFee) {
		this.handlingFee = handlingFee;
	}
	public void setInputDate(String inputDate) {
		this.inputDate = inputDate;
	}
	public void setInterestAmt(BigDecimal interestAmt) {
		this.interestAmt = interestAmt;
	}
	public void setInterestFromDate(String interestFromDate) {
		this.interestFromDate = interestFromDate;
	}
	public void setInterestRate(BigDecimal interestRate) {
		this.interestRate = interestRate;
	}
	public void setInterestRateBasis(BigDecimal interestRateBasis) {
		this.interestRateBasis = interestRateBasis;
	}
	public void setInterestToDate(String interestToDate) {
		this.interestToDate = interestToDate;
	}
	public void setLendingPercentage(BigDecimal lendingPercentage) {
		this.lendingPercentage = lendingPercentage;
	}
	public void setLoanAmt(BigDecimal loanAmt) {
		this.loanAmt = loanAmt;
	}
	public void setRepaymentDate(String repaymentDate) {
		this.repaymentDate = repaymentDate;
	}
	public void setSubscriptionFee(BigDecimal subscriptionFee) {
		this.subscriptionFee = subscriptionFee;
	}
	
}
