/*
 * Holds a fund's performance and risk figures as decoded by Jackson: annualised returns,
 * cumulative returns over many periods, and several risk measures. Every value is an optional
 * string that its getter returns unchanged, so all parsing and null handling fall to callers.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MDSFundDataResp
        implements Serializable
{
    /**
     * The annualised fields cover one, three and five years plus a Since key; each is text and may
     * be null.
     */
    @JsonProperty(value = "ann1Y", required = false)
    private String Ann1Y;
    @JsonProperty(value = "ann3Y", required = false)
    private String Ann3Y;
    @JsonProperty(value = "ann5Y", required = false)
    private String Ann5Y;
    @JsonProperty(value = "annSince", required = false)
    private String AnnSince;
    /**
     * Annual volatility is also raw text; parse it before comparing it with the return fields.
     */
    @JsonProperty(value = "annualVolatility", required = false)
    private String AnnualVolatility;
    /**
     * The cumulative fields sit in alphabetical key order, so cum10Y comes before cum1M; a display
     * that needs periods in time order must arrange them itself, because nothing here sorts them.
     */
    @JsonProperty(value = "cum10Y", required = false)
    private String Cum10Y;
    @JsonProperty(value = "cum1M", required = false)
    private String Cum1M;
    @JsonProperty(value = "cum1W", required = false)
    private String Cum1W;
    @JsonProperty(value = "cum1Y", required = false)
    private String Cum1Y;
    @JsonProperty(value = "cum2Y", required = false)
    private String Cum2Y;
    @JsonProperty(value = "cum3M", required = false)
    private String Cum3M;
    @JsonProperty(value = "cum3Y", required = false)
    private String Cum3Y;
    @JsonProperty(value = "cum4Y", required = false)
    private String Cum4Y;
    @JsonProperty(value = "cum5Y", required = false)
    private String Cum5Y;
    @JsonProperty(value = "cum6M", required = false)
    private String Cum6M;
    /**
     * CumID is one more cumulative key, kept as text like the rest.
     */
    @JsonProperty(value = "cumID", required = false)
    private String CumID;
    @JsonProperty(value = "cumSince", required = false)
    private String CumSince;
    @JsonProperty(value = "cumYTD", required = false)
    private String CumYTD;
    /**
     * Rating and risk score are strings, and no range is imposed on them here, so validate any
     * parsed value before using it.
     */
    @JsonProperty(value = "fecrownRating", required = false)
    private String FecrownRating;
    @JsonProperty(value = "feriskScore", required = false)
    private String FeriskScore;
    @JsonProperty(value = "riskReturnRatio", required = false)
    private String RiskReturnRatio;
    /**
     * The sharpRatio key must match the incoming JSON exactly as spelled; changing it would stop
     * the value from decoding.
     */
    @JsonProperty(value = "sharpRatio", required = false)
    private String SharpRatio;

    public String getAnn1Y()
    {
        return Ann1Y;
    }

    public String getAnn3Y()
    {
        return Ann3Y;
    }

    public String getAnn5Y()
    {
        return Ann5Y;
    }

    public String getAnnSince()
    {
        return AnnSince;
    }

    public String getAnnualVolatility()
    {
        return AnnualVolatility;
    }

    public String getCum10Y()
    {
        return Cum10Y;
    }

    public String getCum1M()
    {
        return Cum1M;
    }

    public String getCum1W()
    {
        return Cum1W;
    }

    public String getCum1Y()
    {
        return Cum1Y;
    }

    public String getCum2Y()
    {
        return Cum2Y;
    }

    public String getCum3M()
    {
        return Cum3M;
    }

    public String getCum3Y()
    {
        return Cum3Y;
    }

    public String getCum4Y()
    {
        return Cum4Y;
    }

    public String getCum5Y()
    {
        return Cum5Y;
    }

    public String getCum6M()
    {
        return Cum6M;
    }

    public String getCumID()
    {
        return CumID;
    }

    public String getCumSince()
    {
        return CumSince;
    }

    public String getCumYTD()
    {
        return CumYTD;
    }

    public String getFecrownRating()
    {
        return FecrownRating;
    }

    public String getFeriskScore()
    {
        return FeriskScore;
    }

    public String getRiskReturnRatio()
    {
        return RiskReturnRatio;
    }

    public String getSharpRatio()
    {
        return SharpRatio;
    }
}
