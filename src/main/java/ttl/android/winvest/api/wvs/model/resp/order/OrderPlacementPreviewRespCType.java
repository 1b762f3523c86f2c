package ttl.android.winvest.api.wvs.model.resp.order;

import java.math.BigDecimal;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

/**
 * With strict set to false, parsing still succeeds when the reply carries elements that no field
 * here maps; those elements are skipped.
 */
@Root(name = "OrderPlacementPreviewResp_CType", strict = false)
public class OrderPlacementPreviewRespCType extends BaseResponseCType {

    @Element(name = "bankACID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BankACID;

    @Element(name = "bondInterest", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BondInterest;

    @Element(name = "currencyID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String CurrencyID;

    @Element(name = "evaluationRate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String EvaluationRate;

    /**
     * Parsed as a BigDecimal, so the element text must be a decimal number or parsing of the reply
     * fails; when the element is absent the field stays null.
     */
    @Element(name = "feeAmt", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private BigDecimal FeeAmt;

    /**
     * Being inline, the fee entries appear as repeated elements directly inside the reply with no
     * wrapping element; when none are present the list stays null rather than empty.
     */
    @ElementList(inline = true, name = "feesList", required = false, type = FeesCType.class)
    @Namespace(reference = "http://ws.itrade.com/")
    private List<FeesCType> FeesList;

    @Element(name = "instrumentChineseShortName", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String InstrumentChineseShortName;

    @Element(name = "instrumentShortName", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String InstrumentShortName;

    @Element(name = "interestDays", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String InterestDays;

    // the maximum buy quantity is carried in the "qty" element
    @Element(name = "qty", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String MaxBuyQty;

    @Element(name = "netAmt", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private BigDecimal NetAmt;

    public String getBankACID() {
        return BankACID;
    }

    public String getBondInterest() {
        return BondInterest;
    }

    public String getCurrencyID() {
        return CurrencyID;
    }

    public String getEvaluationRate() {
        return EvaluationRate;
    }

    public BigDecimal getFeeAmt() {
        return FeeAmt;
    }

    /**
     * Returns the list held by this object, so changes made through it change this response.
     */
    public List<FeesCType> getFeesList() {
        return FeesList;
    }


    public String getInstrumentChineseShortName() {
        return InstrumentChineseShortName;
    }

    public String getInstrumentShortName() {
        return InstrumentShortName;
    }

    public String getInterestDays() {
        return InterestDays;
    }

    /**
     * Returns the raw text of the qty element; any numeric parsing is left to the caller.
     */
    public String getMaxBuyQty() {
        return MaxBuyQty;
    }

    public BigDecimal getNetAmt() {
        return NetAmt;
    }

    public String getSettleDate() {
        return SettleDate;
    }

    public String getShortfall() {
        return Shortfall;
    }

    public String getSubscriptionFeeRate() {
        return SubscriptionFeeRate;
    }

    public void setBankACID(String bankACID) {
        BankACID = bankACID;
    }

    public void setBondInterest(String bondInterest) {
        BondInterest = bondInterest;
    }

    public void setInterestDays(String interestDays) {
        InterestDays = interestDays;
    }

    public void setMaxBuyQty(String maxBuyQty) {
        MaxBuyQty = maxBuyQty;
    }

    public void setSettleDate(String settleDate) {
        SettleDate = settleDate;
    }

    public void setSubscriptionFeeRate(String subscriptionFeeRate) {
        SubscriptionFeeRate = subscriptionFeeRate;
    }

    /**
     * Bound like the fields above even though it is declared after the methods, because Simple
     * matches elements by name, not by field position.
     */
    @Element(name = "settleDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String SettleDate;

    @Element(name = "shortfall", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Shortfall;

    @Element(name = "subscriptionFeeRate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String SubscriptionFeeRate;


}
