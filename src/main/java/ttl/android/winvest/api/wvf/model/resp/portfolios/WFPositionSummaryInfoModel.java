/*
 * Holds one summarised position row read from a web-service response, and adds its own fields to
 * the inherited open-position fields. These cover averaged and totalled bid and ask prices,
 * brought-forward long, short and total figures, and contract details such as series, strike,
 * premium and call/put. Jackson fills each field from the camelCase JSON key named in its
 * annotation, and Simple XML fills it from the element of the same name in the shared namespace
 * URI. Every value stays a String exactly as received and nothing here parses it, so callers
 * convert prices and quantities themselves. The getters and setters do not depend on one another
 * and may be called in any order.
 */
package ttl.android.winvest.api.wvf.model.resp.portfolios;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Inherits the open-position fields, so one response element carrying both sets of keys fills the
 * parent's fields and these fields in a single object.
 */
public class WFPositionSummaryInfoModel extends WFOpenPositionInfoModel implements Serializable {

    /**
     * With required = false on both the JSON and the XML binding, a missing askAvgPrice key or
     * element is not an error; the field keeps its default null, which its getter then returns.
     */
    @JsonProperty(value = "askAvgPrice", required = false)
    @org.simpleframework.xml.Element(name = "askAvgPrice", required = false)
    @org.simpleframework.xml.Namespace(reference = "http://ws.itrade.com/")
    private String AskAvgPrice;

    @JsonProperty(value = "askPriceTotal", required = false)
    @org.simpleframework.xml.Element(name = "askPriceTotal", required = false)
    @org.simpleframework.xml.Namespace(reference = "http://ws.itrade.com/")
    private String AskPriceTotal;

    @JsonProperty(value = "avgPrice", required = false)
    @org.simpleframework.xml.Element(name = "avgPrice", required = false)
    @org.simpleframework.xml.Namespace(reference = "http://ws.itrade.com/")
    private String AvgPrice;

    /**
     * bfLong, bfShort and bfTotal arrive as three separate strings and nothing checks that they
     * agree, so a row with bfLong "3", bfShort "1" and bfTotal "2" is kept exactly as sent.
     */
    @JsonProperty(value = "bfLong", required = false)
    @org.simpleframework.xml.Element(name = "bfLong", required = false)
    @org.simpleframework.xml.Namespace(reference = "http://ws.itrade.com/")
    private String BfLong;

    @JsonProperty(value = "bfShort", required = false)
    @org.simpleframework.xml.Element(name = "bfShort", required = false)
    @org.simpleframework.xml.Namespace(reference = "http://ws.itrade.com/")
    private String BfShort;

    @JsonProperty(value = "bfTotal", required = false)
    @org.simpleframework.xml.Element(name = "bfTotal", required = false)
    @org.simpleframework.xml.Namespace(reference = "http://ws.itrade.com/")
    private String BfTotal;

    @JsonProperty(value = "bidAvgPrice", required = false)
    @org.simpleframework.xml.Element(name = "bidAvgPrice", required = false)
    @org.simpleframework.xml.Namespace(reference = "http://ws.itrade.com/")
    private String BidAvgPrice;

    @JsonProperty(value = "bidPriceTotal", required = false)
    @org.simpleframework.xml.Element(name = "bidPriceTotal", required = false)
    @org.simpleframework.xml.Namespace(reference = "http://ws.itrade.com/")
    private String BidPriceTotal;

    /**
     * Stored as free text, so any value the service sends is accepted and no set of allowed values
     * is enforced.
     */
    @JsonProperty(value = "callPut", required = false)
    @org.simpleframework.xml.Element(name = "callPut", required = false)
    @org.simpleframework.xml.Namespace(reference = "http://ws.itrade.com/")
    private String CallPut;

    @JsonProperty(value = "commodityName", required = false)
    @org.simpleframework.xml.Element(name = "commodityName", required = false)
    @org.simpleframework.xml.Namespace(reference = "http://ws.itrade.com/")
    private String CommodityName;

    @JsonProperty(value = "contractMonth", required = false)
    @org.simpleframework.xml.Element(name = "contractMonth", required = false)
    @org.simpleframework.xml.Namespace(reference = "http://ws.itrade.com/")
    private String ContractMonth;

    @JsonProperty(value = "currencyID", required = false)
    @org.simpleframework.xml.Element(name = "currencyID", required = false)
    @org.simpleframework.xml.Namespace(reference = "http://ws.itrade.com/")
    private String CurrencyID;

    /**
     * The wire name is marketID, with a capital ID, while the field and its accessors spell it
     * MarketId; the JsonProperty and Element names must keep that spelling to match the payload,
     * whatever the field is called.
     */
    @JsonProperty(value = "marketID", required = false)
    @org.simpleframework.xml.Element(name = "marketID", required = false)
    @org.simpleframework.xml.Namespace(reference = "http://ws.itrade.com/")
    private String MarketId;

    @JsonProperty(value = "premium", required = false)
    @org.simpleframework.xml.Element(name = "premium", required = false)
    @org.simpleframework.xml.Namespace(reference = "http://ws.itrade.com/")
    private String Premium;

    /**
     * priceTotal sits beside the separate bid and ask totals, and none of the three is computed
     * from the others here.
     */
    @JsonProperty(value = "priceTotal", required = false)
    @org.simpleframework.xml.Element(name = "priceTotal", required = false)
    @org.simpleframework.xml.Namespace(reference = "http://ws.itrade.com/")
    private String PriceTotal;

    @JsonProperty(value = "seriesID", required = false)
    @org.simpleframework.xml.Element(name = "seriesID", required = false)
    @org.simpleframework.xml.Namespace(reference = "http://ws.itrade.com/")
    private String SeriesId;

    @JsonProperty(value = "seriesName", required = false)
    @org.simpleframework.xml.Element(name = "seriesName", required = false)
    @org.simpleframework.xml.Namespace(reference = "http://ws.itrade.com/")
    private String SeriesName;

    /**
     * Keeping the strike as a String preserves the sender's formatting, so "100.50" stays "100.50"
     * rather than becoming 100.5.
     */
    @JsonProperty(value = "strike", required = false)
    @org.simpleframework.xml.Element(name = "strike", required = false)
    @org.simpleframework.xml.Namespace(reference = "http://ws.itrade.com/")
    private String Strike;

    @JsonProperty(value = "underlyingPhyStockID", required = false)
    @org.simpleframework.xml.Element(name = "underlyingPhyStockID", required = false)
    @org.simpleframework.xml.Namespace(reference = "http://ws.itrade.com/")
    private String UnderlyingPhyStockID;

    /**
     * Each getter returns its field directly, so it yields null for any value the response did not
     * include.
     */
    public String getAskAvgPrice() {
        return AskAvgPrice;
    }

    public String getAskPriceTotal() {
        return AskPriceTotal;
    }

    public String getAvgPrice() {
        return AvgPrice;
    }

    public String getBfLong() {
        return BfLong;
    }

    public String getBfShort() {
        return BfShort;
    }

    public String getBfTotal() {
        return BfTotal;
    }

    public String getBidAvgPrice() {
        return BidAvgPrice;
    }

    public String getBidPriceTotal() {
        return BidPriceTotal;
    }

    public String getCallPut() {
        return CallPut;
    }

    public String getCommodityName() {
        return CommodityName;
    }

    public String getContractMonth() {
        return ContractMonth;
    }

    public String getCurrencyID() {
        return CurrencyID;
    }

    public String getMarketId() {
        return MarketId;
    }

    public String getPremium() {
        return Premium;
    }

    public String getPriceTotal() {
        return PriceTotal;
    }

    public String getSeriesId() {
        return SeriesId;
    }

    public String getSeriesName() {
        return SeriesName;
    }

    public String getStrike() {
        return Strike;
    }

    /**
     * Last of the getters; like the others it does no conversion or defaulting.
     */
    public String getUnderlyingPhyStockID() {
        return UnderlyingPhyStockID;
    }

    /**
     * Each setter stores its argument unchanged, with no trimming or validation, and passing null
     * clears the value.
     */
    public void setAskAvgPrice(String askAvgPrice) {
        AskAvgPrice = askAvgPrice;
    }

    public void setAskPriceTotal(String askPriceTotal) {
        AskPriceTotal = askPriceTotal;
    }

    public void setAvgPrice(String avgPrice) {
        AvgPrice = avgPrice;
    }

    public void setBfLong(String bfLong) {
        BfLong = bfLong;
    }

    public void setBfShort(String bfShort) {
        BfShort = bfShort;
    }

    public void setBfTotal(String bfTotal) {
        BfTotal = bfTotal;
    }

    public void setBidAvgPrice(String bidAvgPrice) {
        BidAvgPrice = bidAvgPrice;
    }

    public void setBidPriceTotal(String bidPriceTotal) {
        BidPriceTotal = bidPriceTotal;
    }

    public void setCallPut(String callPut) {
        CallPut = callPut;
    }

    public void setCommodityName(String commodityName) {
        CommodityName = commodityName;
    }

    public void setContractMonth(String contractMonth) {
        ContractMonth = contractMonth;
    }

    public void setCurrencyID(String currencyID) {
        CurrencyID = currencyID;
    }

    public void setMarketId(String marketId) {
        MarketId = marketId;
    }

    public void setPremium(String premium) {
        Premium = premium;
    }

    public void setPriceTotal(String priceTotal) {
        PriceTotal = priceTotal;
    }

    public void setSeriesId(String seriesId) {
        SeriesId = seriesId;
    }

    public void setSeriesName(String seriesName) {
        SeriesName = seriesName;
    }

    public void setStrike(String strike) {
        Strike = strike;
    }

    /**
     * The binding name underlyingPhyStockID is kept as sent; the setter only replaces the stored
     * string.
     */
    public void setUnderlyingPhyStockID(String underlyingPhyStockID) {
        UnderlyingPhyStockID = underlyingPhyStockID;
    }
}
