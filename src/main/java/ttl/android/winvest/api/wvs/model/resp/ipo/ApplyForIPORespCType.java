/*
 * Holds the server's reply to an IPO application, filled in by the Simple XML framework from an
 * ApplyIPOResp_CType element. Every field is optional and bound to an element in the same
 * namespace, so any element the reply leaves out keeps its field null, and strict=false lets
 * unknown elements pass without error. Amounts, dates, rates and quantities stay as the raw text
 * the server sent, and callers parse them as they need. Itemised fees arrive as a list of
 * FeesCType entries, and every other value sits in its own plain field read through a getter.
 */
package ttl.android.winvest.api.wvs.model.resp.ipo;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;
import ttl.android.winvest.api.wvs.model.resp.order.FeesCType;

/**
 * Business model : IPO
 * Response of an IPO application.
 */
@Root(name = "ApplyIPOResp_CType", strict = false)
public class ApplyForIPORespCType extends BaseResponseCType
{
    /**
     * Pins the Java serialization version id so it does not change with the field layout; changing
     * it stops streams written with the old id from loading.
     */
    private static final long serialVersionUID = 3414382225688734420L;
    /**
     * Requested allotment date.
     */
    @Element(name = "allotmentDate", required = false )
    @Namespace(reference = "http://ws.itrade.com/")
    private String AllotmentDate;
    /**
     * Requested applied amount.
     */
    @Element(name = "appliedAmount", required = false )
    @Namespace(reference = "http://ws.itrade.com/")
    private String mvAppliedAmount;
    /**
     * Requested applied consideration amount.
     */
    @Element(name = "appliedConsideration", required = false )
    @Namespace(reference = "http://ws.itrade.com/")
    private String AppliedConsideration;
    /**
     * Requested applied fee amount.
     */
    @Element(name = "appliedFeeAmount", required = false )
    @Namespace(reference = "http://ws.itrade.com/")
    private String AppliedFeeAmount;
    /**
     * Requested applied lending amount.
     */
    @Element(name = "appliedLendingAmount", required = false )
    @Namespace(reference = "http://ws.itrade.com/")
    private String AppliedLendingAmount;
    /**
     * Requested applied qty.
     */
    @Element(name = "appliedQty", required = false )
    @Namespace(reference = "http://ws.itrade.com/")
    private String AppliedQty;
    /**
     * Requested bank account.
     */
    @Element(name = "bankACID", required = false )
    @Namespace(reference = "http://ws.itrade.com/")
    private String BankACID;
    /**
     * Requested consideration.
     */
    @Element(name = "consideration", required = false )
    @Namespace(reference = "http://ws.itrade.com/")
    private String mvConsideration;
    /**
     * Requested currency id.
     */
    @Element(name = "currencyID", required = false )
    @Namespace(reference = "http://ws.itrade.com/")
    private String mvCurrencyID;
    /**
     * Requested deposit amount.
     */
    @Element(name = "depositAmount", required = false )
    @Namespace(reference = "http://ws.itrade.com/")
    private String DepositAmount;
    /**
     * Requested drawdown date.
     */
    @Element(name = "drawdownDate", required = false )
    @Namespace(reference = "http://ws.itrade.com/")
    private String DrawdownDate;
    /**
     * Requested entitlement id.
     */
    @Element(name = "entitlementID", required = false )
    @Namespace(reference = "http://ws.itrade.com/")
    private String mvEntitlementID;
    /**
     * Requested facility fee.
     */
    @Element(name = "facilityFee", required = false )
    @Namespace(reference = "http://ws.itrade.com/")
    private String FacilityFee;
    /**
     * Requested fees amount list.
     */
    @ElementList(inline = true, name = "feesList", required = false, type = FeesCType.class )
    @Namespace(reference = "http://ws.itrade.com/")
    protected List<FeesCType> FeesList;
    /**
     * Requested handling fee.
     */
    @Element(name = "handlingFee", required = false )
    @Namespace(reference = "http://ws.itrade.com/")
    private String mvHandlingFee;
    /**
     * Requested input time.
     */
    @Element(name = "inputTime", required = false )
    @Namespace(reference = "http://ws.itrade.com/")
    private String mvInputTime;
    /**
     * Requested instrument chinese name.
     */
    @Element(name = "instrumentCShortName", required = false )
    @Namespace(reference = "http://ws.itrade.com/")
    private String mvInstrumentCShortName;
    /**
     * Requested instrument id.
     */
    @Element(name = "instrumentID", required = false )
    @Namespace(reference = "http://ws.itrade.com/")
    private String mvInstrumentID;
    /**
     * Requested instrument short name.
     */
    @Element(name = "instrumentShortname", required = false )
    @Namespace(reference = "http://ws.itrade.com/")
    private String mvInstrumentShortname;
    /**
     * Requested interest amount.
     */
    @Element(name = "interestAmount", required = false )
    @Namespace(reference = "http://ws.itrade.com/")
    private String InterestAmount;
    /**
     * Requested ipo amount.
     */
    @Element(name = "ipoAmount", required = false )
    @Namespace(reference = "http://ws.itrade.com/")
    private String IpoAmount;
    /**
     * Requested last modified time.
     */
    @Element(name = "lastModifiedTime", required = false )
    @Namespace(reference = "http://ws.itrade.com/")
    private String mvLastModifiedTime;
    /**
     * Requested listing date.
     */
    @Element(name = "listingDate", required = false )
    @Namespace(reference = "http://ws.itrade.com/")
    private String ListingDate;
    /**
     * Requested loan amount.
     */
    @Element(name = "loanAmount", required = false )
    @Namespace(reference = "http://ws.itrade.com/")
    private String LoanAmount;
    /**
     * Requested loan period.
     */
    @Element(name = "loanPeriod", required = false )
    @Namespace(reference = "http://ws.itrade.com/")
    private String LoanPeriod;
    /**
     * Requested margin.
     */
    @Element(name = "margin", required = false )
    @Namespace(reference = "http://ws.itrade.com/")
    private String Margin;
    /**
     * Requested market id.
     */
    @Element(name = "marketID", required = false )
    @Namespace(reference = "http://ws.itrade.com/")
    private String mvMarketID;
    /**
     * Requested override interest amount.
     */
    @Element(name = "overrideInterestAmount", required = false )
    @Namespace(reference = "http://ws.itrade.com/")
    private String OverrideInterestAmount;
    /**
     * Requested override interest rate.
     */
    @Element(name = "overrideInterestRate", required = false )
    @Namespace(reference = "http://ws.itrade.com/")
    private String OverrideInterestRate;
    /**
     * Requested override lending percentage.
     */
    @Element(name = "overrideLendingPercentage", required = false )
    @Namespace(reference = "http://ws.itrade.com/")
    private String OverrideLendingPercentage;
    /**
     * Requested qty.
     */
    @Element(name = "qty", required = false )
    @Namespace(reference = "http://ws.itrade.com/")
    private String mvQty;
    /**
     * Requested refund date.
     */
    @Element(name = "refundDate", required = false )
    @Namespace(reference = "http://ws.itrade.com/")
    private String RefundDate;
    /**
     * Requested repayment date.
     */
    @Element(name = "repaymentDate", required = false )
    @Namespace(reference = "http://ws.itrade.com/")
    private String RepaymentDate;

    /**
     * Requested subscription id.
     */
    @Element(name = "subscriptionID", required = false )
    @Namespace(reference = "http://ws.itrade.com/")
    private String mvSubscriptionID;

    /**
     * Requested total applied amount.
     */
    @Element(name = "totalAppliedAmount", required = false )
    @Namespace(reference = "http://ws.itrade.com/")
    private String mvTotalAppliedAmount;

    /**
     * Returns the raw allotmentDate text, or null when the element was absent, since
     * required=false lets the parser skip it; the same null rule holds for every getter in this
     * class.
     */
    public String getAllotmentDate()
    {
        return AllotmentDate;
    }

    /**
     * Reads only the appliedAmount element, which is separate from both appliedConsideration and
     * totalAppliedAmount; no getter here derives one of these from another.
     */
    public String getAppliedAmount()
    {
        return mvAppliedAmount;
    }

    public String getAppliedConsideration()
    {
        return AppliedConsideration;
    }

    /**
     * Returns the fee total exactly as sent in appliedFeeAmount; the itemised fees come from
     * getFeesList, and nothing in this class checks that the two agree.
     */
    public String getAppliedFeeAmount()
    {
        return AppliedFeeAmount;
    }

    public String getAppliedLendingAmount()
    {
        return AppliedLendingAmount;
    }

    public String getAppliedQty()
    {
        return AppliedQty;
    }

    /**
     * BankACID has no setter, so its value comes only from parsing, where the framework writes the
     * annotated field directly; DepositAmount, DrawdownDate, FacilityFee, InterestAmount,
     * IpoAmount, LoanAmount and RepaymentDate are filled the same way.
     */
    public String getBankACID()
    {
        return BankACID;
    }

    public String getConsideration()
    {
        return mvConsideration;
    }

    public String getCurrencyID()
    {
        return mvCurrencyID;
    }

    public String getDepositAmount()
    {
        return DepositAmount;
    }

    public String getDrawdownDate()
    {
        return DrawdownDate;
    }

    public String getEntitlementID()
    {
        return mvEntitlementID;
    }

    public String getFacilityFee()
    {
        return FacilityFee;
    }

    /**
     * Returns the list field itself, not a copy, so changes made through the result alter this
     * response. Because the list is inline, each fee appears as a direct child element with no
     * wrapping element, and with no fee entries the result is null rather than an empty list, so
     * check for null before iterating.
     */
    public List<FeesCType> getFeesList()
    {
        return FeesList;
    }

    public String getHandlingFee()
    {
        return mvHandlingFee;
    }

    public String getInputTime()
    {
        return mvInputTime;
    }

    /**
     * Bound to the instrumentCShortName element, while the balance and plan types in this package
     * read a differently named element, instrumentChineseShortName; the XML names must match
     * exactly, so one cannot stand in for the other.
     */
    public String getInstrumentCShortName()
    {
        return mvInstrumentCShortName;
    }

    public String getInstrumentID()
    {
        return mvInstrumentID;
    }

    /**
     * Bound to instrumentShortname with a lower-case n, unlike the instrumentShortName element
     * that the balance and plan types read; a change in case on the server side would leave this
     * field null without any error.
     */
    public String getInstrumentShortname()
    {
        return mvInstrumentShortname;
    }

    public String getInterestAmount()
    {
        return InterestAmount;
    }

    public String getIpoAmount()
    {
        return IpoAmount;
    }

    public String getLastModifiedTime()
    {
        return mvLastModifiedTime;
    }

    public String getListingDate()
    {
        return ListingDate;
    }

    public String getLoanAmount()
    {
        return LoanAmount;
    }

    /**
     * Returns the loan period text unchanged; this class fixes no unit or format for it, so any
     * parsing belongs to the caller.
     */
    public String getLoanPeriod()
    {
        return LoanPeriod;
    }

    public String getMargin()
    {
        return Margin;
    }

    public String getMarketID()
    {
        return mvMarketID;
    }

    /**
     * The override values are returned as sent; this class never combines them with interestAmount
     * or with any other rate, and any choice between the override and the plain value is left to
     * the caller.
     */
    public String getOverrideInterestAmount()
    {
        return OverrideInterestAmount;
    }

    public String getOverrideInterestRate()
    {
        return OverrideInterestRate;
    }

    public String getOverrideLendingPercentage()
    {
        return OverrideLendingPercentage;
    }

    /**
     * Reads the qty element, which is a different element from appliedQty; each getter returns its
     * own element and never falls back to the other.
     */
    public String getQty()
    {
        return mvQty;
    }

    public String getRefundDate()
    {
        return RefundDate;
    }

    public String getRepaymentDate()
    {
        return RepaymentDate;
    }

    public String getSubscriptionID()
    {
        return mvSubscriptionID;
    }

    /**
     * Returns totalAppliedAmount as sent; it is not computed here from appliedAmount, fees or any
     * other field.
     */
    public String getTotalAppliedAmount()
    {
        return mvTotalAppliedAmount;
    }

    /**
     * Each setter overwrites exactly one field and accepts null, which makes that value read as
     * absent again; the setters let callers build or adjust a response in code after parsing.
     */
    public void setAllotmentDate(String allotmentDate)
    {
        AllotmentDate = allotmentDate;
    }

    public void setAppliedAmount(String mvAppliedAmount)
    {
        this.mvAppliedAmount = mvAppliedAmount;
    }

    public void setAppliedConsideration(String appliedConsideration)
    {
        AppliedConsideration = appliedConsideration;
    }

    public void setAppliedFeeAmount(String appliedFeeAmount)
    {
        AppliedFeeAmount = appliedFeeAmount;
    }

    public void setAppliedLendingAmount(String appliedLendingAmount)
    {
        AppliedLendingAmount = appliedLendingAmount;
    }

    public void setAppliedQty(String appliedQty)
    {
        AppliedQty = appliedQty;
    }

    public void setConsideration(String mvConsideration)
    {
        this.mvConsideration = mvConsideration;
    }

    public void setCurrencyID(String mvCurrencyID)
    {
        this.mvCurrencyID = mvCurrencyID;
    }

    public void setEntitlementID(String mvEntitlementID)
    {
        this.mvEntitlementID = mvEntitlementID;
    }

    /**
     * Stores the given list reference as is, so later changes to the caller's list show through
     * getFeesList, and passing null makes the fees read as absent.
     */
    public void setFeesList(List<FeesCType> feesList)
    {
        FeesList = feesList;
    }

    public void setHandlingFee(String mvHandlingFee)
    {
        this.mvHandlingFee = mvHandlingFee;
    }

    public void setInputTime(String mvInputTime)
    {
        this.mvInputTime = mvInputTime;
    }

    public void setInstrumentCShortName(String mvInstrumentCShortName)
    {
        this.mvInstrumentCShortName = mvInstrumentCShortName;
    }

    public void setInstrumentID(String mvInstrumentID)
    {
        this.mvInstrumentID = mvInstrumentID;
    }

    public void setInstrumentShortname(String mvInstrumentShortname)
    {
        this.mvInstrumentShortname = mvInstrumentShortname;
    }

    public void setLastModifiedTime(String mvLastModifiedTime)
    {
        this.mvLastModifiedTime = mvLastModifiedTime;
    }

    public void setListingDate(String listingDate)
    {
        ListingDate = listingDate;
    }

    public void setLoanPeriod(String loanPeriod)
    {
        LoanPeriod = loanPeriod;
    }

    public void setMargin(String margin)
    {
        Margin = margin;
    }

    public void setMarketID(String mvMarketID)
    {
        this.mvMarketID = mvMarketID;
    }

    public void setOverrideInterestAmount(String overrideInterestAmount)
    {
        OverrideInterestAmount = overrideInterestAmount;
    }

    public void setOverrideInterestRate(String overrideInterestRate)
    {
        OverrideInterestRate = overrideInterestRate;
    }

    public void setOverrideLendingPercentage(String overrideLendingPercentage)
    {
        OverrideLendingPercentage = overrideLendingPercentage;
    }

    public void setQty(String mvQty)
    {
        this.mvQty = mvQty;
    }

    public void setRefundDate(String refundDate)
    {
        RefundDate = refundDate;
    }

    public void setSubscriptionID(String mvSubscriptionID)
    {
        this.mvSubscriptionID = mvSubscriptionID;
    }

    public void setTotalAppliedAmount(String mvTotalAppliedAmount)
    {
        this.mvTotalAppliedAmount = mvTotalAppliedAmount;
    }

}
