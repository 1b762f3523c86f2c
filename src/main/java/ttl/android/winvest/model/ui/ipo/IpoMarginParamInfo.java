/*
 * Carries the parameters of a margin IPO application: applied quantity, offer price range, lending
 * percentage, loan, deposit and total amounts, drawdown, repayment and input dates, entitlement,
 * bank account, instrument, currency, margin plan type and market. Unlike IPOStockCType, amounts
 * are held as BigDecimal, dates as Date and the market as a MarketID, so no parsing happens when
 * reading. Each getter returns the stored reference and each setter stores its argument as given.
 * No checks or computation link the amounts to one another. marginPlanType is the only instance
 * field with a default value.
 */
package ttl.android.winvest.model.ui.ipo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import ttl.android.winvest.model.enums.IpoMarginPlanType;
import ttl.android.winvest.model.enums.MarketID;

public class IpoMarginParamInfo implements Serializable {
    /**
     * Fixed so serialized instances remain readable across compatible changes. Altering it breaks
     * deserialization of earlier serialized forms.
     */
    private static final long serialVersionUID = -8285982888459677196L;
    private BigDecimal appliedQty;
    private BigDecimal maxOfferPrice;
    private BigDecimal minOfferPrice;
    /**
     * No range is enforced here. Whatever the caller sets is passed on unchanged.
     */
    private BigDecimal lendingPercentage;
    private BigDecimal loanAmount;
    private BigDecimal depositAmount;
    private BigDecimal totalAmount;
    /**
     * Date objects are mutable and the getters return the stored instance, so changing a returned
     * date also changes this object.
     */
    private Date drawdownDate;
    private Date repaymentDate;
    private String entitlementID;
    private String bankAccID;
    private Date inputDate;
    private String instrumentID;
    private String instrumentName;
    private String currency;
    /**
     * Defaults to InterestRatePlan, so a caller that never sets it gets that plan rather than
     * null.
     */
    private IpoMarginPlanType marginPlanType = IpoMarginPlanType.InterestRatePlan;
    /**
     * Null until setMarketID is called.
     */
    private MarketID marketID;

    public BigDecimal getAppliedQty() {
        return appliedQty;
    }

    public String getBankAccID() {
        return bankAccID;
    }

    public String getCurrency() {
        return currency;
    }

    public BigDecimal getDepositAmount() {
        return depositAmount;
    }

    public Date getDrawdownDate() {
        return drawdownDate;
    }

    public String getEntitlementID() {
        return entitlementID;
    }

    public Date getInputDate() {
        return inputDate;
    }

    public String getInstrumentID() {
        return instrumentID;
    }

    public String getInstrumentName() {
        return instrumentName;
    }

    public BigDecimal getLendingPercentage() {
        return lendingPercentage;
    }

    public BigDecimal getLoanAmount() {
        return loanAmount;
    }

    public IpoMarginPlanType getMarginPlanType() {
        return marginPlanType;
    }

    public MarketID getMarketID() {
        return marketID;
    }

    public BigDecimal getMaxOfferPrice() {
        return maxOfferPrice;
    }

    public BigDecimal getMinOfferPrice() {
        return minOfferPrice;
    }

    public Date getRepaymentDate() {
        return repaymentDate;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setAppliedQty(BigDecimal appliedQty) {
        this.appliedQty = appliedQty;
    }

    public void setBankAccID(String bankAccID) {
        this.bankAccID = bankAccID;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDepositAmount(BigDecimal depositAmount) {
        this.depositAmount = depositAmount;
    }

    public void setDrawdownDate(Date drawdownDate) {
        this.drawdownDate = drawdownDate;
    }

    public void setEntitlementID(String entitlementID) {
        this.entitlementID = entitlementID;
    }

    public void setInputDate(Date inputDate) {
        this.inputDate = inputDate;
    }

    public void setInstrumentID(String instrumentID) {
        this.instrumentID = instrumentID;
    }

    public void setInstrumentName(String instrumentName) {
        this.instrumentName = instrumentName;
    }

    public void setLendingPercentage(BigDecimal lendingPercentage) {
        this.lendingPercentage = lendingPercentage;
    }

    public void setLoanAmount(BigDecimal loanAmount) {
        this.loanAmount = loanAmount;
    }

    public void setMarginPlanType(IpoMarginPlanType marginPlanType) {
        this.marginPlanType = marginPlanType;
    }

    public void setMarketID(MarketID marketID) {
        this.marketID = marketID;
    }

    public void setMaxOfferPrice(BigDecimal maxOfferPrice) {
        this.maxOfferPrice = maxOfferPrice;
    }

    public void setMinOfferPrice(BigDecimal minOfferPrice) {
        this.minOfferPrice = minOfferPrice;
    }

    public void setRepaymentDate(Date repaymentDate) {
        this.repaymentDate = repaymentDate;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }
}
