/*
 * Holds trading limits and precision settings for a crypto instrument, decoded by Jackson into
 * string fields that stay null when their keys are missing.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MDSDefinitionCrypto
        implements Serializable
{
    @JsonProperty(value = "currency", required = false)
    private String Currency;
    /**
     * Limits come in min and max pairs for price, quantity and value, all as text; comparing them
     * needs numeric parsing first, since as strings "9" sorts after "10".
     */
    @JsonProperty(value = "maxPrice", required = false)
    private String MaxPrice;
    @JsonProperty(value = "maxQty", required = false)
    private String MaxQty;
    @JsonProperty(value = "maxValue", required = false)
    private String MaxValue;
    @JsonProperty(value = "minPrice", required = false)
    private String MinPrice;
    @JsonProperty(value = "minQty", required = false)
    private String MinQty;
    @JsonProperty(value = "minValue", required = false)
    private String MinValue;
    /**
     * The decimal settings and the step and tick sizes are strings too and must be converted to
     * numbers before any arithmetic; a missing key gives null rather than zero.
     */
    @JsonProperty(value = "priceDecimal", required = false)
    private String PriceDecimal;
    @JsonProperty(value = "qtyDecimal", required = false)
    private String QtyDecimal;
    @JsonProperty(value = "stepSize", required = false)
    private String StepSize;
    @JsonProperty(value = "tickSize", required = false)
    private String TickSize;

    public String getCurrency()
    {
        return Currency;
    }

    public String getMaxPrice()
    {
        return MaxPrice;
    }

    public String getMaxQty()
    {
        return MaxQty;
    }

    public String getMaxValue()
    {
        return MaxValue;
    }

    public String getMinPrice()
    {
        return MinPrice;
    }

    public String getMinQty()
    {
        return MinQty;
    }

    public String getMinValue()
    {
        return MinValue;
    }

    public String getPriceDecimal()
    {
        return PriceDecimal;
    }

    public String getQtyDecimal()
    {
        return QtyDecimal;
    }

    public String getStepSize()
    {
        return StepSize;
    }

    public String getTickSize()
    {
        return TickSize;
    }
}
