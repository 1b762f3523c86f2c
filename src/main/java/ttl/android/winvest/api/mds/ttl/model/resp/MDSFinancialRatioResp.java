/*
 * Holds one set of financial ratios, decoded by Jackson into string fields; it serves as the ratio
 * section of a financial report entry.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MDSFinancialRatioResp
        implements Serializable
{
    /**
     * Liquidity ratios such as the current and quick ratio arrive as text, so convert them before
     * comparing, since as strings "10.5" sorts before "9.2".
     */
    @JsonProperty(value = "currentRatio", required = false)
    private String CurrentRatio;
    @JsonProperty(value = "earnPerShare", required = false)
    private String EarnPerShare;
    @JsonProperty(value = "grossProfitRatio", required = false)
    private String GrossProfitRatio;
    /**
     * Per-share and margin values are likewise unparsed strings; a missing key gives null, not
     * zero, so treat null as no data.
     */
    @JsonProperty(value = "netAssetPerShare", required = false)
    private String NetAssetPerShare;
    @JsonProperty(value = "operatingMargin", required = false)
    private String OperatingMargin;
    @JsonProperty(value = "profitMarginBeforeTax", required = false)
    private String ProfitMarginBeforeTax;
    @JsonProperty(value = "quickRatio", required = false)
    private String QuickRatio;
    /**
     * The return ratios follow the same rule: they are optional, textual, and returned by the
     * getters exactly as decoded.
     */
    @JsonProperty(value = "returnOnEquity", required = false)
    private String ReturnOnEquity;
    @JsonProperty(value = "returnOnTotalAssets", required = false)
    private String ReturnOnTotalAssets;

    public String getCurrentRatio()
    {
        return CurrentRatio;
    }

    public String getEarnPerShare()
    {
        return EarnPerShare;
    }

    public String getGrossProfitRatio()
    {
        return GrossProfitRatio;
    }

    public String getNetAssetPerShare()
    {
        return NetAssetPerShare;
    }

    public String getOperatingMargin()
    {
        return OperatingMargin;
    }

    public String getProfitMarginBeforeTax()
    {
        return ProfitMarginBeforeTax;
    }

    public String getQuickRatio()
    {
        return QuickRatio;
    }

    public String getReturnOnEquity()
    {
        return ReturnOnEquity;
    }

    public String getReturnOnTotalAssets()
    {
        return ReturnOnTotalAssets;
    }
}
