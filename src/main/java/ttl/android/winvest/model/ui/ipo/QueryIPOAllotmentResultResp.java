/*
 * Carries one IPO allotment result for display. Most values are kept exactly as the strings that
 * were set; the IPO and interest amounts are BigDecimal, and the drawdown and repayment dates are
 * stored as text but read back as Date.
 */
package ttl.android.winvest.model.ui.ipo;

import com.welnerix.utility.DateUtility;

import java.math.BigDecimal;
import java.util.Date;

import ttl.android.winvest.api.UIModelBase;

public class QueryIPOAllotmentResultResp extends UIModelBase {

    private static final long serialVersionUID = 2495215735541210547L;
    private String allotmentFee;
    private String appliedConsideration;
    /**
     * Amounts, quantities, rates and fees in this class are kept as unparsed strings; no getter
     * formats or validates them.
     */
    private String totalAmount;
    private BigDecimal ipoAmount;
    private BigDecimal interestAmount;
    /**
     * Raw date text; it is parsed again on each call to getDrawdownDate.
     */
    private String drawdownDate;
    private String repaymentDate;
    /**
     * allottedQty and allotedQty are two separate fields, each with its own getter and setter, and
     * nothing copies one into the other, so a reader must use whichever one the producer filled.
     */
    private String allottedQty;
    private String allotedQty;
    private String appliedQty;
    private String refund;
    private String netRefund;
    private String rejectedQty;
    private String allotedDate;
    private String bankACID;
    private String brokerageRate;
    private String levyRate;
    private String tradingFeeRate;
    private String appliedFeeAmount;

    public String getAllotedDate()
    {
        return allotedDate;
    }

    public String getAllotedQty() {
        return allotedQty;
    }

    public String getAllotmentFee()
    {
        return allotmentFee;
    }

    public String getAllottedQty()
    {
        return allottedQty;
    }

    public String getAppliedConsideration() {
        return appliedConsideration;
    }

    public String getAppliedFeeAmount()
    {
        return appliedFeeAmount;
    }

    public String getAppliedQty()
    {
        return appliedQty;
    }

    public String getBankACID()
    {
        return bankACID;
    }

    public String getBrokerageRate()
    {
        return brokerageRate;
    }

    /**
     * Calls DateUtility.strToDate on the stored text on every call, with no caching, so a later
     * setDrawdownDate changes the next result. What comes back for null or unparseable text is up
     * to that helper.
     */
    public Date getDrawdownDate()
    {
        return DateUtility.strToDate(drawdownDate);
    }

    public BigDecimal getInterestAmount()
    {
        return interestAmount;
    }

    public BigDecimal getIpoAmount()
    {
        return ipoAmount;
    }

    public String getLevyRate()
    {
        return levyRate;
    }

    public String getNetRefund() {
        return netRefund;
    }

    public String getRefund() {
        return refund;
    }

    public String getRejectedQty()
    {
        return rejectedQty;
    }

    /**
     * Parses repaymentDate in the same way as getDrawdownDate, on every call and with no cached
     * value.
     */
    public Date getRepaymentDate()
    {
        return DateUtility.strToDate(repaymentDate);
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getTradingFeeRate()
    {
        return tradingFeeRate;
    }

    public void setAllotedDate(String allotedDate)
    {
        this.allotedDate = allotedDate;
    }

    public void setAllotedQty(String allotedQty) {
        this.allotedQty = allotedQty;
    }

    public void setAllotmentFee(String allotmentFee)
    {
        this.allotmentFee = allotmentFee;
    }

    public void setAllottedQty(String allottedQty)
    {
        this.allottedQty = allottedQty;
    }

    public void setAppliedConsideration(String appliedConsideration) {
        this.appliedConsideration = appliedConsideration;
    }

    public void setAppliedFeeAmount(String appliedFeeAmount)
    {
        this.appliedFeeAmount = appliedFeeAmount;
    }

    public void setAppliedQty(String appliedQty)
    {
        this.appliedQty = appliedQty;
    }

    public void setBankACID(String bankACID)
    {
        this.bankACID = bankACID;
    }

    public void setBrokerageRate(String brokerageRate)
    {
        this.brokerageRate = brokerageRate;
    }

    /**
     * Stores the text without parsing it, so a malformed date only shows up when getDrawdownDate
     * is called.
     */
    public void setDrawdownDate(String drawdownDate)
    {
        this.drawdownDate = drawdownDate;
    }

    /**
     * Keeps the given BigDecimal reference; BigDecimal is immutable, so sharing it is harmless.
     */
    public void setInterestAmount(BigDecimal bigdecimal)
    {
        interestAmount = bigdecimal;
    }

    public void setIpoAmount(BigDecimal bigdecimal)
    {
        ipoAmount = bigdecimal;
    }

    public void setLevyRate(String levyRate)
    {
        this.levyRate = levyRate;
    }

    public void setNetRefund(String netRefund) {
        this.netRefund = netRefund;
    }

    public void setRefund(String refund) {
        this.refund = refund;
    }

    public void setRejectedQty(String rejectedQty)
    {
        this.rejectedQty = rejectedQty;
    }

    /**
     * Stores the raw text; getRepaymentDate parses it on each read.
     */
    public void setRepaymentDate(String s)
    {
        repaymentDate = s;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTradingFeeRate(String tradingFeeRate)
    {
        this.tradingFeeRate = tradingFeeRate;
    }
}
