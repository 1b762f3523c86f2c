/*
 * Describes one margin plan option for an IPO application. It holds applied shares, loan and
 * deposit amounts, flat and finance fees, loan and deposit rates, lending percentage, entitlement,
 * currency and plan type. It also holds two lists, one of interest-rate fee entries and one of
 * lending-percentage entries, which are declared raw and exposed with generic types.
 * getInterestRateFees sorts its list in place before returning it, while getLendingPercentages
 * returns its list as stored.
 */
package ttl.android.winvest.model.ui.ipo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import ttl.android.winvest.model.enums.IpoMarginPlanType;

public class IpoMarginPlanItemInfo implements Serializable {
    private static final long serialVersionUID = 1246986149584996904L;
    private BigDecimal applyShare;
    private BigDecimal loanAmount;
    private BigDecimal depositamt;
    private BigDecimal flatfee;
    private BigDecimal financeFee;
    private BigDecimal loanRate;
    private BigDecimal depositRate;
    private BigDecimal lendingPercentage;
    /**
     * Raw List, so the generic getter and setter compile only through unchecked conversion, and
     * element types are not checked when stored.
     */
    private List interestRateFees; // list<IPOInterestRateFeeLoopResp>
    private List lendingPercentages; // list<IPOLendingPercentageLoopResp>
    private String entitlementID;
    private String currency;
    /**
     * Defaults to InterestRatePlan rather than null.
     */
    private IpoMarginPlanType marginPlanType = IpoMarginPlanType.InterestRatePlan;

    public BigDecimal getApplyShare() {
        return applyShare;
    }

    public String getCurrency() {
        return currency;
    }

    public BigDecimal getDepositRate() {
        return depositRate;
    }

    public BigDecimal getDepositamt() {
        return depositamt;
    }

    public String getEntitlementID() {
        return entitlementID;
    }

    public BigDecimal getFinanceFee() {
        return financeFee;
    }

    public BigDecimal getFlatfee() {
        return flatfee;
    }

    /**
     * Sorts the stored list on every call by the elements' natural ordering. The elements must be
     * mutually Comparable, or Collections.sort throws ClassCastException, and an unmodifiable list
     * throws UnsupportedOperationException. The setter keeps the caller's list, so that list is
     * reordered too. A null list is returned as null.
     */
    @SuppressWarnings("unchecked")
    public List<IPOInterestRateFeeLoopResp> getInterestRateFees() {
        if (interestRateFees != null) {
            Collections.sort(interestRateFees);
        }
        return interestRateFees;
    }

    public BigDecimal getLendingPercentage() {
        return lendingPercentage;
    }

    /**
     * Returns the list in its stored order, with no sort applied, unlike the interest rate fees.
     */
    @SuppressWarnings("unchecked")
    public List<IPOLendingPercentageLoopResp> getLendingPercentages() {
        return lendingPercentages;
    }

    public BigDecimal getLoanAmount() {
        return loanAmount;
    }

    public BigDecimal getLoanRate() {
        return loanRate;
    }

    public IpoMarginPlanType getMarginPlanType() {
        return marginPlanType;
    }

    public void setApplyShare(BigDecimal applyShare) {
        this.applyShare = applyShare;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDepositRate(BigDecimal depositRate) {
        this.depositRate = depositRate;
    }

    public void setDepositamt(BigDecimal depositamt) {
        this.depositamt = depositamt;
    }

    public void setEntitlementID(String entitlementID) {
        this.entitlementID = entitlementID;
    }

    public void setFinanceFee(BigDecimal financeFee) {
        this.financeFee = financeFee;
    }

    public void setFlatfee(BigDecimal flatfee) {
        this.flatfee = flatfee;
    }

    @SuppressWarnings("unchecked")
    public void setInterestRateFees(List<IPOInterestRateFeeLoopResp> interestRateFees) {
        this.interestRateFees = interestRateFees;
    }

    public void setLendingPercentage(BigDecimal lendingPercentage) {
        this.lendingPercentage = lendingPercentage;
    }

    @SuppressWarnings("unchecked")
    public void setLendingPercentages(List<IPOLendingPercentageLoopResp> lendingPercentages) {
        this.lendingPercentages = lendingPercentages;
    }

    public void setLoanAmount(BigDecimal loanAmount) {
        this.loanAmount = loanAmount;
    }

    public void setLoanRate(BigDecimal loanRate) {
        this.loanRate = loanRate;
    }

    public void setMarginPlanType(IpoMarginPlanType marginPlanType) {
        this.marginPlanType = marginPlanType;
    }



}
