/*
 * Data holder for one entry of a series search result, with eleven optional text fields. These
 * include call, put, underlying, type and seriesID, plus the same three price-format values as
 * WFSeriesInfoModel. Jackson and Simple XML bind each field to the key named in its annotations,
 * within the shared service namespace, and leave it null when that key is absent.
 * WFSeriesSearchRespCType uses this one type for all four of its lists, so any entry may carry
 * only some of these fields.
 */
package ttl.android.winvest.api.wvf.model.resp.market;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

public class WFSeriesModel implements Serializable {

    /**
     * call and put are separate text fields. Nothing here ties them together or checks that either
     * one is set.
     */
    @JsonProperty(value = "call", required = false)
    @Element(name = "call", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Call;

    /**
     * Bound to marketID. The getter is getMarketID but the setter is setMarketCode, so code that
     * calls setMarketID, as on WFSeriesInfoRespCType, does not compile against this class.
     */
    @JsonProperty(value = "marketID", required = false)
    @Element(name = "marketID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String MarketCode;

    @JsonProperty(value = "name", required = false)
    @Element(name = "name", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Name;

    @JsonProperty(value = "priceDecimal", required = false)
    @Element(name = "priceDecimal", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String PriceDecimal;

    @JsonProperty(value = "priceDenominator", required = false)
    @Element(name = "priceDenominator", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String PriceDenominator;

    @JsonProperty(value = "priceDenominator2", required = false)
    @Element(name = "priceDenominator2", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String PriceDenominator2;

    @JsonProperty(value = "put", required = false)
    @Element(name = "put", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Put;

    @JsonProperty(value = "seriesID", required = false)
    @Element(name = "seriesID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String SeriesID;

    /**
     * The field name type is lower case, unlike its neighbours. The key is type either way,
     * because the annotation sets it.
     */
    @JsonProperty(value = "type", required = false)
    @Element(name = "type", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String type;

    @JsonProperty(value = "underlying", required = false)
    @Element(name = "underlying", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Underlying;

    /**
     * value and name arrive as separate strings. Which one a caller displays is not decided here.
     */
    @JsonProperty(value = "value", required = false)
    @Element(name = "value", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Value;

    /**
     * Accessors return fields exactly as stored; none of them derives or defaults a value.
     */
    public String getCall() {
        return Call;
    }

    public String getMarketID() {
        return MarketCode;
    }

    public String getName() {
        return Name;
    }

    public String getPriceDecimal() {
        return PriceDecimal;
    }

    public String getPriceDenominator() {
        return PriceDenominator;
    }

    public String getPriceDenominator2() {
        return PriceDenominator2;
    }

    public String getPut() {
        return Put;
    }

    public String getSeriesID() {
        return SeriesID;
    }

    public String getType() {
        return type;
    }

    public String getUnderlying() {
        return Underlying;
    }

    public String getValue() {
        return Value;
    }

    /**
     * Setters take any string, including null or empty, without checks.
     */
    public void setCall(String value) {
        Call = value;
    }

    public void setMarketCode(String value) {
        MarketCode = value;
    }

    public void setName(String value) {
        Name = value;
    }

    public void setPriceDecimal(String value) {
        PriceDecimal = value;
    }

    public void setPriceDenominator(String value) {
        PriceDenominator = value;
    }

    public void setPriceDenominator2(String value) {
        PriceDenominator2 = value;
    }

    public void setPut(String value) {
        Put = value;
    }

    public void setSeriesID(String value) {
        SeriesID = value;
    }

    public void setType(String value) {
        type = value;
    }

    public void setUnderlying(String value) {
        Underlying = value;
    }

    public void setValue(String value) {
        Value = value;
    }

}
