/*
 * Carries one IPO margin financing record read from XML by the Simple XML framework, which writes
 * the annotated fields directly. The constructor sets every BigDecimal field to zero, so an amount
 * absent from the message reads as zero, while the String fields stay null. Getters return the
 * stored values unchanged, and only some fields have setters. No amount is computed from the
 * others here.
 */
package ttl.android.winvest.api.wvs.model.resp.ipo;

import java.io.Serializable;
import java.math.BigDecimal;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;

/**
 * Both declarations name the same URI, one as the default namespace and one under the ns2 prefix.
 */
@NamespaceList({ @Namespace(reference = "http://ws.itrade.com/"),
        @Namespace(prefix = "ns2", reference = "http://ws.itrade.com/") })
public class IPOMarginFinancingDetailCType implements Serializable {

    private static final long serialVersionUID = -2043956174011562554L;

    @Element(name = "appliedAmount", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private BigDecimal AppliedAmount;

    @Element(name = "appliedQty", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private BigDecimal AppliedQty;

    // BankAccID, DrawdownDate, FacilityFee, InputDate and RepaymentDate have no setter here.
    // Outside this class they hold only what the XML supplied, or null when the element was
    // absent.
    @Element(name = "bankacID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BankAccID;

    @Element(name = "consideration", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private BigDecimal Consideration;

    @Element(name = "depositAmt", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private BigDecimal DepositAmt;

    // Dates are stored as raw element text, with no parsing or format check.
    @Element(name = "drawdownDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String DrawdownDate;

    // Unlike the other fees, this one is kept as text, so it starts as null and nothing here
    // parses it into a number.
    @Element(name = "facilityFee", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String FacilityFee;

    @Element(name = "handlingFee", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private BigDecimal HandlingFee;

    @Element(name = "inputDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String InputDate;

    @Element(name = "interestAmt", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private BigDecimal InterestAmt;

    @Element(name = "interestFromDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String InterestFromDate;

    // The rate and its basis are stored separately and kept as received; this class derives no
    // interest figure from them.
    @Element(name = "interestRate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private BigDecimal InterestRate;

    @Element(name = "interestRateBasis", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private BigDecimal InterestRateBasis;

    @Element(name = "interestToDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String InterestToDate;

    // This is a plain field with a zero default. It has none of the fallback that
    // IPOLendingPercentageLoopCType applies in its percentage getter.
    @Element(name = "lendingPercentage", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private BigDecimal LendingPercentage;

    @Element(name = "loanAmt", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private BigDecimal LoanAmt;

    @Element(name = "repaymentDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String RepaymentDate;

    @Element(name = "subscriptionFee", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private BigDecimal SubscriptionFee;

    public IPOMarginFinancingDetailCType() {
        // The chain assigns from right to left, so all eleven fields hold the same BigDecimal.ZERO
        // instance; sharing it is harmless because BigDecimal is immutable. The parser runs this
        // no-argument constructor before filling fields, so any element it finds replaces the
        // zero.
        Consideration = AppliedQty = AppliedAmount = HandlingFee = SubscriptionFee = LendingPercentage = LoanAmt = DepositAmt = InterestAmt = InterestRateBasis = InterestRate = BigDecimal.ZERO;
    }

    public BigDecimal getAppliedAmount() {
        return AppliedAmount;
    }

    public BigDecimal getAppliedQty() {
        return AppliedQty;
    }

    public String getBankAccID() {
        return BankAccID;
    }

    public BigDecimal getConsideration() {
        return Consideration;
    }

    public BigDecimal getDepositAmt() {
        return DepositAmt;
    }

    public String getDrawdownDate() {
        return DrawdownDate;
    }

    public String getFacilityFee() {
        return FacilityFee;
    }

    public BigDecimal getHandlingFee() {
        return HandlingFee;
    }

    public String getInputDate() {
        return InputDate;
    }

    public BigDecimal getInterestAmt() {
        return InterestAmt;
    }

    public String getInterestFromDate() {
        return InterestFromDate;
    }

    public BigDecimal getInterestRate() {
        return InterestRate;
    }

    public BigDecimal getInterestRateBasis() {
        return InterestRateBasis;
    }

    public String getInterestToDate() {
        return InterestToDate;
    }

    public BigDecimal getLendingPercentage() {
        return LendingPercentage;
    }

    public BigDecimal getLoanAmt() {
        return LoanAmt;
    }

    public String getRepaymentDate() {
        return RepaymentDate;
    }

    public BigDecimal getSubscriptionFee() {
        return SubscriptionFee;
    }

    // Setters store what they are given without checks. Passing null replaces the zero default,
    // and the matching getter then returns null.
    public void setAppliedAmount(BigDecimal appliedAmount) {
        this.AppliedAmount = appliedAmount;
    }

    public void setAppliedQty(BigDecimal appliedQty) {
        this.AppliedQty = appliedQty;
    }

    public void setConsideration(BigDecimal consideration) {
        this.Consideration = consideration;
    }

    public void setDepositAmt(BigDecimal depositAmt) {
        this.DepositAmt = depositAmt;
    }

    public void setHandlingFee(BigDecimal handlingFee) {
        this.HandlingFee = handlingFee;
    }

    public void setInterestAmt(BigDecimal interestAmt) {
        this.InterestAmt = interestAmt;
    }

    // The date setters take the same unparsed text form that the XML fields hold.
    public void setInterestFromDate(String interestFromDate) {
        this.InterestFromDate = interestFromDate;
    }

    public void setInterestRate(BigDecimal interestRate) {
        this.InterestRate = interestRate;
    }

    public void setInterestRateBasis(BigDecimal interestRateBasis) {
        this.InterestRateBasis = interestRateBasis;
    }

    public void setInterestToDate(String interestToDate) {
        this.InterestToDate = interestToDate;
    }

    public void setLendingPercentage(BigDecimal lendingPercentage) {
        this.LendingPercentage = lendingPercentage;
    }

    public void setLoanAmt(BigDecimal loanAmt) {
        this.LoanAmt = loanAmt;
    }

    public void setSubscriptionFee(BigDecimal subscriptionFee) {
        this.SubscriptionFee = subscriptionFee;
    }

}
