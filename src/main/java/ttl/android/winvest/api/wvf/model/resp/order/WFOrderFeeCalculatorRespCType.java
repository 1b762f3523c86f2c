/*
 * Holds the reply to an order fee calculation: commission, fee, feeAmt, grossAmount, netAmt,
 * premium and surplusDeficit. Each is an optional element that Jackson or Simple XML reads as raw
 * text. No arithmetic happens here; the amounts are stored exactly as received and stay null when
 * the reply leaves them out.
 */
package ttl.android.winvest.api.wvf.model.resp.order;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseResponseCType;

public class WFOrderFeeCalculatorRespCType extends WFBaseResponseCType
{
    /**
     * Commission, fee and feeAmt are three separate strings, and this class keeps all of them
     * without relating one to another.
     */
    @JsonProperty(value = "commission", required = false)
    @Element(name = "commission", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Commission;

    @JsonProperty(value = "fee", required = false)
    @Element(name = "fee", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Fee;

    @JsonProperty(value = "feeAmt", required = false)
    @Element(name = "feeAmt", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String FeeAmt;

    @JsonProperty(value = "grossAmount", required = false)
    @Element(name = "grossAmount", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String GrossAmount;

    /**
     * netAmt is stored as sent, not derived from grossAmount and the fees, so whether these
     * figures agree depends on the reply itself.
     */
    @JsonProperty(value = "netAmt", required = false)
    @Element(name = "netAmt", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String NetAmt;

    @JsonProperty(value = "premium", required = false)
    @Element(name = "premium", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Premium;

    @JsonProperty(value = "surplusDeficit", required = false)
    @Element(name = "surplusDeficit", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String SurplusDeficit;

    /**
     * The readers create the empty reply through this no-argument constructor before filling any
     * amount.
     */
    public WFOrderFeeCalculatorRespCType()
    {
        super();
    }

    public String getCommission()
    {
        return Commission;
    }

    public String getFee()
    {
        return Fee;
    }

    public String getFeeAmt()
    {
        return FeeAmt;
    }

    public String getGrossAmount()
    {
        return GrossAmount;
    }

    public String getNetAmt()
    {
        return NetAmt;
    }

    public String getPremium()
    {
        return Premium;
    }

    public String getSurplusDeficit()
    {
        return SurplusDeficit;
    }

    /**
     * Setters replace one amount with the given text unchecked, so a caller can store text that is
     * not a number or null.
     */
    public void setCommission(String commission)
    {
        Commission = commission;
    }

    public void setFee(String fee)
    {
        Fee = fee;
    }

    public void setFeeAmt(String feeAmt)
    {
        FeeAmt = feeAmt;
    }

    public void setGrossAmount(String grossAmount)
    {
        GrossAmount = grossAmount;
    }

    public void setNetAmt(String netAmt)
    {
        NetAmt = netAmt;
    }

    public void setPremium(String premium)
    {
        Premium = premium;
    }

    public void setSurplusDeficit(String surplusDeficit)
    {
        SurplusDeficit = surplusDeficit;
    }

}
