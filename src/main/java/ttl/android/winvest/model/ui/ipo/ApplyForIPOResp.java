/*
 * Response model for an IPO application, holding instrument identity, quantities, amounts, fees,
 * loan terms, dates and record times. Most values are kept as strings; only the loan, IPO,
 * interest and deposit amounts are BigDecimal. Allotment, refund, listing, drawdown and repayment
 * dates are stored as text and converted by DateUtility.strToDate on every getter call, so their
 * setters take strings while their getters return Date. getInstrumentName chooses the English or
 * Chinese short name from a Language argument.
 */
package ttl.android.winvest.model.ui.ipo;

import com.welnerix.utility.DateUtility;

import java.math.BigDecimal;
import java.util.Date;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.Language;

/**
 * iPO 申請資料集合
 */
public class ApplyForIPOResp extends UIModelBase {
    /**
     * Fixed so that serialized instances stay readable while the field layout stays compatible.
     */
    private static final long serialVersionUID = 1190968635045410573L;

    private String instrumentID;
    private String instrumentShortName;
    private String instrumentChineseShortName;
    private String marketID;
    private String currencyID; // IPO货币
    /**
     * Stored as text; getAllotmentDate parses it on each call, and what comes back for unparseable
     * text depends on DateUtility.strToDate.
     */
    private String allotmentDate; // 配发日期
    private String refundDate; // 退款日期
    private String listingDate; // 上市日期
    /**
     * Kept as text like the other applied amounts. This class does no arithmetic, so this total is
     * not checked against appliedAmount or appliedFeeAmount.
     */
    private String totalAppliedAmount;
    private String qty;
    private String appliedQty;
    private String consideration;
    private String appliedConsideration;
    private String appliedAmount;
    private String appliedLendingAmount; // 融资金额
    private String appliedFeeAmount;
    private String handlingFee;
    private String margin;
    private String overrideInterestAmount;
    private String overrideInterestRate;
    private String loanPeriod;
    private String overrideLendingPercentage;
    private String entitlementId;
    private String facilityFee;
    /**
     * These four amounts are the only BigDecimal fields, and each stays null until its setter is
     * called.
     */
    private BigDecimal loanAmount;
    private BigDecimal ipoAmount;
    private BigDecimal interestAmount;
    /**
     * Stored as text and parsed to Date only when read through getDrawdownDate or
     * getRepaymentDate.
     */
    private String drawdownDate;
    private String repaymentDate;
    private String bankACID;
    private BigDecimal depositAmount;
    private String subScriptionID;
    /**
     * Unlike the date fields above, inputTime and lastModifiedTime are returned as raw strings
     * with no parsing.
     */
    private String inputTime;
    private String lastModifiedTime;

    /**
     * Parses on every call rather than caching, so a later setAllotmentDate shows up on the next
     * read.
     */
    public Date getAllotmentDate() {
        return DateUtility.strToDate(allotmentDate);
    }

    public String getAppliedAmount() {
        return appliedAmount;
    }

    public String getAppliedConsideration() {
        return appliedConsideration;
    }

    public String getAppliedFeeAmount() {
        return appliedFeeAmount;
    }

    public String getAppliedLendingAmount() {
        return appliedLendingAmount;
    }

    public String getAppliedQty() {
        return appliedQty;
    }

    public String getBankACID() {
        return bankACID;
    }

    public String getConsideration() {
        return consideration;
    }

    public String getCurrencyID() {
        return currencyID;
    }

    public BigDecimal getDepositAmount() {
        return depositAmount;
    }

    /**
     * Converted the same way as the allotment date, from the stored drawdown text on each call.
     */
    public Date getDrawdownDate() {
        return DateUtility.strToDate(drawdownDate);
    }

    public String getEntitlementId() {
        return entitlementId;
    }

    public String getFacilityFee() {
        return facilityFee;
    }

    public String getHandlingFee() {
        return handlingFee;
    }

    public String getInputTime() {
        return inputTime;
    }

    public String getInstrumentChineseShortName() {
        return instrumentChineseShortName;
    }

    public String getInstrumentID() {
        return instrumentID;
    }

    /**
     * Both Chinese languages share instrumentChineseShortName. Any other value, including null,
     * gets instrumentShortName because the test uses != and never dereferences the argument. For
     * example en_US or Viet gives the short name, and zh_TW gives the Chinese one.
     */
    public String getInstrumentName(Language locale) {
        return locale != Language.zh_CN && locale != Language.zh_TW
                ? this.instrumentShortName
                : this.instrumentChineseShortName;
    }

    public String getInstrumentShortName() {
        return instrumentShortName;
    }

    public BigDecimal getInterestAmount() {
        return interestAmount;
    }

    public BigDecimal getIpoAmount() {
        return ipoAmount;
    }

    public String getLastModifiedTime() {
        return lastModifiedTime;
    }

    /**
     * Converted from the stored listing text on each call; setListingDate takes the raw string.
     */
    public Date getListingDate() {
        return DateUtility.strToDate(listingDate);
    }

    public BigDecimal getLoanAmount() {
        return loanAmount;
    }

    public String getLoanPeriod() {
        return loanPeriod;
    }

    public String getMargin() {
        return margin;
    }

    public String getMarketID() {
        return marketID;
    }

    public String getOverrideInterestAmount() {
        return overrideInterestAmount;
    }

    public String getOverrideInterestRate() {
        return overrideInterestRate;
    }

    public String getOverrideLendingPercentage() {
        return overrideLendingPercentage;
    }

    public String getQty() {
        return qty;
    }

    /**
     * Converted from the stored refund text on each call.
     */
    public Date getRefundDate() {
        return DateUtility.strToDate(refundDate);
    }

    /**
     * Converted from the stored repayment text on each call.
     */
    public Date getRepaymentDate() {
        return DateUtility.strToDate(repaymentDate);
    }

    public String getSubScriptionID() {
        return subScriptionID;
    }

    public String getTotalAppliedAmount() {
        return totalAppliedAmount;
    }

    /**
     * Takes the raw date text; conversion happens only when getAllotmentDate is called.
     */
    public void setAllotmentDate(String allotmentDate) {
        this.allotmentDate = allotmentDate;
    }

    public void setAppliedAmount(String appliedAmount) {
        this.appliedAmount = appliedAmount;
    }

    public void setAppliedConsideration(String appliedConsideration) {
        this.appliedConsideration = appliedConsideration;
    }

    public void setAppliedFeeAmount(String appliedFeeAmount) {
        this.appliedFeeAmount = appliedFeeAmount;
    }

    public void setAppliedLendingAmount(String appliedLendingAmount) {
        this.appliedLendingAmount = appliedLendingAmount;
    }

    public void setAppliedQty(String appliedQty) {
        this.appliedQty = appliedQty;
    }

    public void setBankACID(String bankACID) {
        this.bankACID = bankACID;
    }

    public void setConsideration(String consideration) {
        this.consideration = consideration;
    }

    public void setCurrencyID(String currencyID) {
        this.currencyID = currencyID;
    }

    public void setDepositAmount(BigDecimal depositAmount) {
        this.depositAmount = depositAmount;
    }

    public void setDrawdownDate(String drawdownDate) {
        this.drawdownDate = drawdownDate;
    }

    public void setEntitlementId(String entitlementId) {
        this.entitlementId = entitlementId;
    }

    public void setFacilityFee(String facilityFee) {
        this.facilityFee = facilityFee;
    }

    public void setHandlingFee(String handlingFee) {
        this.handlingFee = handlingFee;
    }

    public void setInputTime(String inputTime) {
        this.inputTime = inputTime;
    }

    /**
     * Fills the field that getInstrumentName returns for zh_CN and zh_TW.
     */
    public void setInstrumentChineseShortName(String chineseShortName) {
        this.instrumentChineseShortName = chineseShortName;
    }

    public void setInstrumentID(String instrumentID) {
        this.instrumentID = instrumentID;
    }

    public void setInstrumentShortName(String instrumentShortName) {
        this.instrumentShortName = instrumentShortName;
    }

    public void setInterestAmount(BigDecimal interestAmount) {
        this.interestAmount = interestAmount;
    }

    public void setIpoAmount(BigDecimal ipoAmount) {
        this.ipoAmount = ipoAmount;
    }

    public void setLastModifiedTime(String lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public void setListingDate(String listingDate) {
        this.listingDate = listingDate;
    }

    public void setLoanAmount(BigDecimal loanAmount) {
        this.loanAmount = loanAmount;
    }

    public void setLoanPeriod(String loanPeriod) {
        this.loanPeriod = loanPeriod;
    }

    public void setMargin(String margin) {
        this.margin = margin;
    }

    public void setMarketID(String marketID) {
        this.marketID = marketID;
    }

    public void setOverrideInterestAmount(String overrideInterestAmount) {
        this.overrideInterestAmount = overrideInterestAmount;
    }

    public void setOverrideInterestRate(String overrideInterestRate) {
        this.overrideInterestRate = overrideInterestRate;
    }

    public void setOverrideLendingPercentage(String overrideLendingPercentage) {
        this.overrideLendingPercentage = overrideLendingPercentage;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setRefundDate(String refundDate) {
        this.refundDate = refundDate;
    }

    public void setRepaymentDate(String repaymentDate) {
        this.repaymentDate = repaymentDate;
    }

    public void setSubScriptionID(String subScriptionID) {
        this.subScriptionID = subScriptionID;
    }

    public void setTotalAppliedAmount(String totalAppliedAmount) {
        this.totalAppliedAmount = totalAppliedAmount;
    }
}
