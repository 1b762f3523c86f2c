/*
 * Binds an open interest message for one security: gross and net open interest, settlement, deal
 * count, turnover and a day indicator. Every value is kept as the raw JSON string, so counts and
 * amounts must be parsed before arithmetic. A missing key yields null.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSOpenInterestResp extends MDSMessageBaseResp
{
    // securityCode
    @JsonProperty(value = "securityCode", required = false)
    private String SecurityCode;
    
    // grossOI
    @JsonProperty(value = "grossOI", required = false)
    private String GrossOI;
    
    // netOI
    @JsonProperty(value = "netOI", required = false)
    private String NetOI;
    
    // settlement
    @JsonProperty(value = "settlement", required = false)
    private String Settlement;
    
    // dealCount
    @JsonProperty(value = "dealCount", required = false)
    private String DealCount;
    
    // turnover
    @JsonProperty(value = "turnover", required = false)
    private String Turnover;
    
    // dayIndicator
    @JsonProperty(value = "dayIndicator", required = false)
    private String DayIndicator;

    public String getDayIndicator()
    {
        return DayIndicator;
    }

    public String getDealCount()
    {
        return DealCount;
    }

    public String getGrossOI()
    {
        return GrossOI;
    }

    /**
     * NetOI is read from the message; it is not computed from GrossOI here.
     */
    public String getNetOI()
    {
        return NetOI;
    }

    public String getSecurityCode()
    {
        return SecurityCode;
    }

    public String getSettlement()
    {
        return Settlement;
    }

    public String getTurnover()
    {
        return Turnover;
    }
    
}
