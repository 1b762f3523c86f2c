/*
 * Data holder for one series entry, with sixteen optional text fields. Among them are seriesID,
 * seriesName, contractMonth, expirationDate, strikePrice and three price-format values. Jackson
 * reads it from JSON and Simple XML from XML, each field bound by its annotations to a key in the
 * shared service namespace; absent keys leave fields null. WFMultipleSeriesInfoRespCType and
 * WFRecentSeriesRespCType hold lists of it. WFSeriesInfoRespCType extends it with a market ID, so
 * these fields also make up a single-series reply.
 */
package ttl.android.winvest.api.wvf.model.resp.market;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

/**
 * Not final, because WFSeriesInfoRespCType subclasses it. The fields are private, so the subclass
 * reaches them only through these getters and setters.
 */
public class WFSeriesInfoModel implements Serializable {
    /**
     * Field names in this class start with a capital while most keys start lower case. Only the
     * annotation value sets the key, so a field can be renamed without changing the wire format.
     */
    @JsonProperty(value = "BOMatMonth", required = false)
    @Element(name = "BOMatMonth", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BOMatMonth;

    /**
     * Kept as text exactly as sent, like every price and amount in this class. Parsing and
     * rounding belong to the caller.
     */
    @JsonProperty(value = "closingPrice", required = false)
    @Element(name = "closingPrice", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ClosingPrice;

    @JsonProperty(value = "commodityName", required = false)
    @Element(name = "commodityName", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String CommodityName;

    @JsonProperty(value = "contractMonth", required = false)
    @Element(name = "contractMonth", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ContractMonth;

    @JsonProperty(value = "currencyID", required = false)
    @Element(name = "currencyID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String CurrencyID;

    @JsonProperty(value = "expirationDate", required = false)
    @Element(name = "expirationDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ExpirationDate;

    /**
     * Text, not a boolean, so whatever marker the service sends has to be compared as a string.
     */
    @JsonProperty(value = "expired", required = false)
    @Element(name = "expired", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Expired;

    /**
     * priceDecimal, priceDenominator and priceDenominator2 are stored as received. Nothing in this
     * class combines them with the price fields.
     */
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

    /**
     * Nothing here requires seriesID to be present or unique. Two entries with the same ID both
     * bind, and a missing ID is null.
     */
    @JsonProperty(value = "seriesID", required = false)
    @Element(name = "seriesID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String SeriesID;

    @JsonProperty(value = "seriesName", required = false)
    @Element(name = "seriesName", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String SeriesName;

    @JsonProperty(value = "spreadTableCode", required = false)
    @Element(name = "spreadTableCode", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String SpreadTableCode;

    @JsonProperty(value = "strikePrice", required = false)
    @Element(name = "strikePrice", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String StrikePrice;

    @JsonProperty(value = "tradeType", required = false)
    @Element(name = "tradeType", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String TradeType;

    /**
     * Amount kept as a String. An empty string and a missing key give different results: empty
     * text versus null.
     */
    @JsonProperty(value = "tradingPLAmount", required = false)
    @Element(name = "tradingPLAmount", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String TradingPLAmount;

    /**
     * Getters return the raw stored text, or null when the key was absent.
     */
    public String getBOMatMonth() {
        return BOMatMonth;
    }

    public String getClosingPrice() {
        return ClosingPrice;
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

    public String getExpirationDate() {
        return ExpirationDate;
    }

    public String getExpired() {
        return Expired;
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

    public String getSeriesID() {
        return SeriesID;
    }

    public String getSeriesName() {
        return SeriesName;
    }

    public String getSpreadTableCode() {
        return SpreadTableCode;
    }

    public String getStrikePrice() {
        return StrikePrice;
    }

    public String getTradeType() {
        return TradeType;
    }

    public String getTradingPLAmount() {
        return TradingPLAmount;
    }

    /**
     * Setters assign without validation, so any text, including empty or null, replaces the
     * current value.
     */
    public void setBOMatMonth(String value) {
        BOMatMonth = value;
    }

    public void setClosingPrice(String value) {
        ClosingPrice = value;
    }

    public void setCommodityName(String value) {
        CommodityName = value;
    }

    public void setContractMonth(String value) {
        ContractMonth = value;
    }

    public void setCurrencyID(String value) {
        CurrencyID = value;
    }

    public void setExpirationDate(String value) {
        ExpirationDate = value;
    }

    public void setExpired(String value) {
        Expired = value;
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

    public void setSeriesID(String value) {
        SeriesID = value;
    }

    public void setSeriesName(String value) {
        SeriesName = value;
    }

    public void setSpreadTableCode(String value) {
        SpreadTableCode = value;
    }

    public void setStrikePrice(String value) {
        StrikePrice = value;
    }

    public void setTradeType(String value) {
        TradeType = value;
    }

    public void setTradingPLAmount(String value) {
        TradingPLAmount = value;
    }
}
