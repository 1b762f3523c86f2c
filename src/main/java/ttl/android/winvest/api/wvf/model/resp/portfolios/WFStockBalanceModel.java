/*
 * Carries one stock holding from a balance response. It holds quantities in several states (held,
 * pending, usable, covered and collateral), a price and market value, collateral figures, and
 * stock and market identifiers. Fields bind through Jackson to capitalised JSON keys, and through
 * Simple XML to elements of the same names under the shared namespace URI. All values remain
 * unparsed Strings, and an absent key or element leaves its field null. The accessors are
 * independent of one another.
 */
package ttl.android.winvest.api.wvf.model.resp.portfolios;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Stands alone with no superclass, so every field a holding carries is declared here.
 */
public class WFStockBalanceModel implements Serializable {

    /**
     * Keys in this model start with an uppercase letter, such as CoveredQty, unlike the camelCase
     * keys of the position summary; Jackson matches names case-sensitively by default, so a
     * payload sending coveredQty would leave this field null.
     */
    @JsonProperty(value = "CoveredQty", required = false)
    @org.simpleframework.xml.Element(name = "CoveredQty", required = false)
    @org.simpleframework.xml.Namespace(reference = "http://ws.itrade.com/")
    private String CoveredQty;

    @JsonProperty(value = "Currency", required = false)
    @org.simpleframework.xml.Element(name = "Currency", required = false)
    @org.simpleframework.xml.Namespace(reference = "http://ws.itrade.com/")
    private String Currency;

    @JsonProperty(value = "HoldQty", required = false)
    @org.simpleframework.xml.Element(name = "HoldQty", required = false)
    @org.simpleframework.xml.Namespace(reference = "http://ws.itrade.com/")
    private String HoldQty;

    /**
     * The field is named MarketCode but binds to MarketID, and its accessors are getMarketID and
     * setMarketID, so code reads it as a market ID and no getMarketCode exists.
     */
    @JsonProperty(value = "MarketID", required = false)
    @org.simpleframework.xml.Element(name = "MarketID", required = false)
    @org.simpleframework.xml.Namespace(reference = "http://ws.itrade.com/")
    private String MarketCode;

    @JsonProperty(value = "MarketValue", required = false)
    @org.simpleframework.xml.Element(name = "MarketValue", required = false)
    @org.simpleframework.xml.Namespace(reference = "http://ws.itrade.com/")
    private String MarketValue;

    @JsonProperty(value = "PendingQty", required = false)
    @org.simpleframework.xml.Element(name = "PendingQty", required = false)
    @org.simpleframework.xml.Namespace(reference = "http://ws.itrade.com/")
    private String PendingQty;

    @JsonProperty(value = "Price", required = false)
    @org.simpleframework.xml.Element(name = "Price", required = false)
    @org.simpleframework.xml.Namespace(reference = "http://ws.itrade.com/")
    private String Price;

    /**
     * Qty is kept beside HoldQty, PendingQty, UsableQty and CoveredQty, and no relation between
     * them is enforced, so their sums need not match.
     */
    @JsonProperty(value = "Qty", required = false)
    @org.simpleframework.xml.Element(name = "Qty", required = false)
    @org.simpleframework.xml.Namespace(reference = "http://ws.itrade.com/")
    private String Qty;

    /**
     * No scaling is applied to the percentage, so "50" stays "50" and "0.5" stays "0.5"; the
     * caller decides how to read it.
     */
    @JsonProperty(value = "StockCollateralPercentage", required = false)
    @org.simpleframework.xml.Element(name = "StockCollateralPercentage", required = false)
    @org.simpleframework.xml.Namespace(reference = "http://ws.itrade.com/")
    private String StockCollateralPercentage;

    @JsonProperty(value = "StockCollateralQty", required = false)
    @org.simpleframework.xml.Element(name = "StockCollateralQty", required = false)
    @org.simpleframework.xml.Namespace(reference = "http://ws.itrade.com/")
    private String StockCollateralQty;

    /**
     * The collateral value is taken as sent and is not derived from the collateral quantity, price
     * or percentage.
     */
    @JsonProperty(value = "StockCollateralValue", required = false)
    @org.simpleframework.xml.Element(name = "StockCollateralValue", required = false)
    @org.simpleframework.xml.Namespace(reference = "http://ws.itrade.com/")
    private String StockCollateralValue;

    @JsonProperty(value = "StockID", required = false)
    @org.simpleframework.xml.Element(name = "StockID", required = false)
    @org.simpleframework.xml.Namespace(reference = "http://ws.itrade.com/")
    private String StockID;

    @JsonProperty(value = "StockName", required = false)
    @org.simpleframework.xml.Element(name = "StockName", required = false)
    @org.simpleframework.xml.Namespace(reference = "http://ws.itrade.com/")
    private String StockName;

    @JsonProperty(value = "UsableQty", required = false)
    @org.simpleframework.xml.Element(name = "UsableQty", required = false)
    @org.simpleframework.xml.Namespace(reference = "http://ws.itrade.com/")
    private String UsableQty;

    public String getCoveredQty() {
        return CoveredQty;
    }

    public String getCurrency() {
        return Currency;
    }

    public String getHoldQty() {
        return HoldQty;
    }

    /**
     * Returns the MarketCode field, the one filled from the MarketID key or element.
     */
    public String getMarketID() {
        return MarketCode;
    }

    public String getMarketValue() {
        return MarketValue;
    }

    public String getPendingQty() {
        return PendingQty;
    }

    public String getPrice() {
        return Price;
    }

    public String getQty() {
        return Qty;
    }

    public String getStockCollateralPercentage() {
        return StockCollateralPercentage;
    }

    public String getStockCollateralQty() {
        return StockCollateralQty;
    }

    public String getStockCollateralValue() {
        return StockCollateralValue;
    }

    public String getStockID() {
        return StockID;
    }

    public String getStockName() {
        return StockName;
    }

    public String getUsableQty() {
        return UsableQty;
    }

    /**
     * Setters store their argument unchanged, with no validation, and null clears the value.
     */
    public void setCoveredQty(String coveredQty) {
        CoveredQty = coveredQty;
    }

    public void setCurrency(String currency) {
        Currency = currency;
    }

    public void setHoldQty(String holdQty) {
        HoldQty = holdQty;
    }

    /**
     * Writes to MarketCode, so this value is the one getMarketID returns.
     */
    public void setMarketID(String marketID) {
        MarketCode = marketID;
    }

    public void setMarketValue(String marketValue) {
        MarketValue = marketValue;
    }

    public void setPendingQty(String pendingQty) {
        PendingQty = pendingQty;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public void setQty(String qty) {
        Qty = qty;
    }

    public void setStockCollateralPercentage(String stockCollateralPercentage) {
        StockCollateralPercentage = stockCollateralPercentage;
    }

    public void setStockCollateralQty(String stockCollateralQty) {
        StockCollateralQty = stockCollateralQty;
    }

    public void setStockCollateralValue(String stockCollateralValue) {
        StockCollateralValue = stockCollateralValue;
    }

    public void setStockID(String stockID) {
        StockID = stockID;
    }

    public void setStockName(String stockName) {
        StockName = stockName;
    }

    /**
     * Last setter; like the others it accepts any string, including null.
     */
    public void setUsableQty(String usableQty) {
        UsableQty = usableQty;
    }
}
