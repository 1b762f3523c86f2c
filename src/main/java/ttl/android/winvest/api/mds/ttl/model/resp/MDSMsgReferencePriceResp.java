/*
 * Carries a reference price and its upper and lower prices for one security, plus a separate upper
 * and lower pair for manual trades. All six values are strings copied straight from the JSON.
 * Nothing checks that a lower value sits below its upper value.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Response Object for Reference Price
 */
public class MDSMsgReferencePriceResp extends MDSMessageBaseResp
{
    // securityCode
    @JsonProperty(value = "securityCode", required = false)
    private String SecurityCode;

    // referencePrice
    @JsonProperty(value = "referencePrice", required = false)
    private String ReferencePrice;

    // upperPrice
    @JsonProperty(value = "upperPrice", required = false)
    private String UpperPrice;

    // lowerPrice
    @JsonProperty(value = "lowerPrice", required = false)
    private String LowerPrice;

    // manualTradeUpperPrice 
    @JsonProperty(value = "manualTradeUpperPrice", required = false)
    private String ManualTradeUpperPrice;

    // manualTradeLowerPrice
    @JsonProperty(value = "manualTradeLowerPrice", required = false)
    private String ManualTradeLowerPrice;

    /**
     * Returns the lowerPrice text. Compare prices only after parsing, since text order differs
     * from numeric order.
     */
    public String getLowerPrice()
    {
        return LowerPrice;
    }

    /**
     * The manual trade bounds are independent fields, so they may be null while the normal bounds
     * are present.
     */
    public String getManualTradeLowerPrice()
    {
        return ManualTradeLowerPrice;
    }

    public String getManualTradeUpperPrice()
    {
        return ManualTradeUpperPrice;
    }

    public String getReferencePrice()
    {
        return ReferencePrice;
    }

    public String getSecurityCode()
    {
        return SecurityCode;
    }

    public String getUpperPrice()
    {
        return UpperPrice;
    }
}
