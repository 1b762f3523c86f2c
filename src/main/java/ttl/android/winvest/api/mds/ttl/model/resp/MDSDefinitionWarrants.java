/*
 * Holds warrant definition fields decoded by Jackson, each an optional string left null when its
 * key is absent.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MDSDefinitionWarrants
        implements Serializable
{
    @JsonProperty(value = "callPrice", required = false)
    private String CallPrice;
    /**
     * The call/put flag is stored as raw text and no allowed values are defined here, so callers
     * must handle whatever string arrives, including null.
     */
    @JsonProperty(value = "callPutFlag", required = false)
    private String CallPutFlag;
    @JsonProperty(value = "conversionRatio", required = false)
    private String ConversionRatio;
    /**
     * The maturity date, ratio and prices are not parsed here; converting them to dates or
     * numbers, and handling bad text, is left to callers.
     */
    @JsonProperty(value = "maturityDate", required = false)
    private String MaturityDate;
    @JsonProperty(value = "noUnderlyingSecurities", required = false)
    private String NoUnderlyingSecurities;
    @JsonProperty(value = "strikePrice", required = false)
    private String StrikePrice;
    @JsonProperty(value = "style", required = false)
    private String Style;

    public String getCallPrice()
    {
        return CallPrice;
    }

    public String getCallPutFlag()
    {
        return CallPutFlag;
    }

    public String getConversionRatio()
    {
        return ConversionRatio;
    }

    public String getMaturityDate()
    {
        return MaturityDate;
    }

    public String getNoUnderlyingSecurities()
    {
        return NoUnderlyingSecurities;
    }

    public String getStrikePrice()
    {
        return StrikePrice;
    }

    public String getStyle()
    {
        return Style;
    }
}
