/*
 * Describes one series for JSON binding and Java serialization, with eight string attributes and a
 * nested MDSMsgCommodityDetailResp. Values such as strikePrice and expirationDate are stored as
 * text and not parsed here, so their format is whatever the server sends. Missing keys stay null,
 * and there are no setters.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MDSMsgSeriesDetailResp implements Serializable
{
    // market
    @JsonProperty(value = "market", required = false)
    private String Market;

    // country
    @JsonProperty(value = "country", required = false)
    private String Country;

    // instrumentGroup
    @JsonProperty(value = "instrumentGroup", required = false)
    private String InstrumentGroup;

    // decimalInPremium
    @JsonProperty(value = "decimalInPremium", required = false)
    private String DecimalInPremium;

    // modifier
    @JsonProperty(value = "modifier", required = false)
    private String Modifier;

    // commodity
    @JsonProperty(value = "commodity", required = false)
    private String Commodity;

    // expirationDate
    @JsonProperty(value = "expirationDate", required = false)
    private String ExpirationDate;

    // strikePrice
    @JsonProperty(value = "strikePrice", required = false)
    private String StrikePrice;

    // commodityDetail
    @JsonProperty(value = "commodityDetail", required = false)
    private MDSMsgCommodityDetailResp CommodityDetail;

    public String getCommodity()
    {
        return Commodity;
    }

    /**
     * Returns the nested commodity detail object itself, or null if the commodityDetail key was
     * absent.
     */
    public MDSMsgCommodityDetailResp getCommodityDetail()
    {
        return CommodityDetail;
    }

    public String getCountry()
    {
        return Country;
    }

    /**
     * Returns decimalInPremium as a string; any numeric use needs the caller to parse it first.
     */
    public String getDecimalInPremium()
    {
        return DecimalInPremium;
    }

    public String getExpirationDate()
    {
        return ExpirationDate;
    }

    public String getInstrumentGroup()
    {
        return InstrumentGroup;
    }

    public String getMarket()
    {
        return Market;
    }

    public String getModifier()
    {
        return Modifier;
    }

    public String getStrikePrice()
    {
        return StrikePrice;
    }

}
