/*
 * Describes one market's trading settings as read from a markets element inside a market
 * configuration reply, together with a nested list of display-name entries. The allow and display
 * settings are kept as raw strings and are not interpreted here, while goodTillDate, maxLotSize
 * and symbolLength are ints. The class has no @Root, so its element name comes from the entry name
 * of the list that holds it. It implements Serializable, so instances can be carried in Java
 * serialization together with the reply.
 */
package ttl.android.winvest.api.wvs.model.resp.order;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;

public class MarketsCType implements Serializable {

    private static final long serialVersionUID = -6469431978493916028L;

    /**
     * Every element is optional, and an absent string element leaves its field null. The allow
     * fields are plain strings that are never turned into booleans, so callers compare the text
     * themselves.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "allowBuyOddLot", required = false)
    protected String allowBuyOddLot;
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "allowCancelOrder", required = false)
    protected String allowCancelOrder;
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "allowModifyOrder", required = false)
    protected String allowModifyOrder;
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "allowPlaceOrder", required = false)
    protected String allowPlaceOrder;
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "allowSellOddLot", required = false)
    protected String allowSellOddLot;
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "defaultOrderType", required = false)
    protected String defaultOrderType;
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "displayDefaultCurrency", required = false)
    protected String displayDefaultCurrency;
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "displayQuotaBalance", required = false)
    protected String displayQuotaBalance;
    /**
     * An int field stays 0 when its element is absent, so a missing value cannot be told apart
     * from an explicit 0. Element text that is not an integer makes the read fail instead of
     * defaulting.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "goodTillDate", required = false)
    protected int goodTillDate;
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "marketID", required = false)
    protected String marketID;
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "maxLotSize", required = false)
    protected int maxLotSize;
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "supportedOrderTypes", required = false)
    protected String supportedOrderTypes;
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "symbolLength", required = false)
    protected int symbolLength;
    /**
     * This inline list holds one DisPlayNameCType for each displayNames child; the element type
     * comes from the generic parameter. The field stays null when no such child appears.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @ElementList(entry = "displayNames", inline = true, required = false)
    protected List<DisPlayNameCType> displayNames;

    /**
     * The getters pass values through unchanged, including null strings and 0 for absent ints.
     */
    public String getAllowBuyOddLot() {
        return allowBuyOddLot;
    }

    public String getAllowCancelOrder() {
        return allowCancelOrder;
    }

    public String getAllowModifyOrder() {
        return allowModifyOrder;
    }

    public String getAllowPlaceOrder() {
        return allowPlaceOrder;
    }

    public String getAllowSellOddLot() {
        return allowSellOddLot;
    }

    public String getDefaultOrderType() {
        return defaultOrderType;
    }

    public String getDisplayDefaultCurrency() {
        return displayDefaultCurrency;
    }

    public String getDisplayQuotaBalance() {
        return displayQuotaBalance;
    }

    public int getGoodTillDate() {
        return goodTillDate;
    }

    public String getMarketID() {
        return marketID;
    }

    public int getMaxLotSize() {
        return maxLotSize;
    }

    public String getSupportedOrderTypes() {
        return supportedOrderTypes;
    }

    public int getSymbolLength() {
        return symbolLength;
    }

    public void setAllowBuyOddLot(String allowBuyOddLot) {
        this.allowBuyOddLot = allowBuyOddLot;
    }

    public void setAllowCancelOrder(String allowCancelOrder) {
        this.allowCancelOrder = allowCancelOrder;
    }

    public void setAllowModifyOrder(String allowModifyOrder) {
        this.allowModifyOrder = allowModifyOrder;
    }

    public void setAllowPlaceOrder(String allowPlaceOrder) {
        this.allowPlaceOrder = allowPlaceOrder;
    }

    public void setAllowSellOddLot(String allowSellOddLot) {
        this.allowSellOddLot = allowSellOddLot;
    }

    public void setDefaultOrderType(String defaultOrderType) {
        this.defaultOrderType = defaultOrderType;
    }

    public void setDisplayDefaultCurrency(String displayDefaultCurrency) {
        this.displayDefaultCurrency = displayDefaultCurrency;
    }

    public void setDisplayQuotaBalance(String displayQuotaBalance) {
        this.displayQuotaBalance = displayQuotaBalance;
    }

    /**
     * The int setters overwrite the field with no range check, so negative numbers or 0 are stored
     * as given.
     */
    public void setGoodTillDate(int goodTillDate) {
        this.goodTillDate = goodTillDate;
    }

    public void setMarketID(String marketID) {
        this.marketID = marketID;
    }

    public void setMaxLotSize(int maxLotSize) {
        this.maxLotSize = maxLotSize;
    }

    public void setSupportedOrderTypes(String supportedOrderTypes) {
        this.supportedOrderTypes = supportedOrderTypes;
    }

    public void setSymbolLength(int symbolLength) {
        this.symbolLength = symbolLength;
    }

    /**
     * The getter returns the field's own list reference, not a copy, so changes a caller makes to
     * the list are seen through this object.
     */
    public List<DisPlayNameCType> getDisplayNames() {
        return displayNames;
    }
    public void setDisplayNames(List<DisPlayNameCType> displayNames) {
        this.displayNames = displayNames;
    }
}
