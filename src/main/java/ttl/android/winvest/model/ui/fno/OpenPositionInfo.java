/*
 * Serializable row describing an open position. It holds market, symbol, currency, long, short and
 * net quantities, trade and market prices, floatingPL, MTMV and market value as text, plus an
 * outstanding flag and an integer price decimal. Subclasses add close and summary fields.
 * PositionSummaryInfo replaces the MTMV and market value accessors with its own storage.
 */
package ttl.android.winvest.model.ui.fno;

import java.io.Serializable;

public class OpenPositionInfo implements Serializable {

    private boolean outstanding;
    private String marketId;
    private String broadName;
    private String symbol;
    private String ccy;
    /**
     * longPosition and shortPosition are exposed as getLong/setLong and getShort/setShort rather
     * than under their field names.
     */
    private String longPosition;
    private String shortPosition;
    /**
     * net is stored as given and is never computed from the long and short values here.
     */
    private String net;
    private String tradePrice;
    private String marketPrice;
    private String floatingPL;
    /**
     * Read and written through getMTMV and setMTMV; PositionSummaryInfo overrides both, so this
     * field stays null for its instances, and the same holds for marketValue.
     */
    private String mtmv;
    private String marketValue;
    private String priceDenominator;
    /**
     * Defaults to 2 until setPriceDecimal is called; it is the only numeric field, while
     * priceDenominator stays text.
     */
    private int priceDecimal = 2;

    public String getBroadName() {
        return broadName;
    }

    public String getCcy() {
        return ccy;
    }

    public String getFloatingPL() {
        return floatingPL;
    }

    public String getLong() {
        return longPosition;
    }

    public String getMTMV() {
        return mtmv;
    }

    public String getMarketId() {
        return marketId;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getMarketValue() {
        return marketValue;
    }

    public String getNet() {
        return net;
    }

    public int getPriceDecimal() {
        return priceDecimal;
    }

    public String getPriceDenominator() {
        return priceDenominator;
    }

    public String getShort() {
        return shortPosition;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getTradePrice() {
        return tradePrice;
    }

    public boolean isOutstanding() {
        return outstanding;
    }

    public void setBroadName(String broadName) {
        this.broadName = broadName;
    }

    public void setCcy(String ccy) {
        this.ccy = ccy;
    }

    public void setFloatingPL(String floatingPL) {
        this.floatingPL = floatingPL;
    }

    public void setLong(String longPosition) {
        this.longPosition = longPosition;
    }

    public void setMTMV(String mTMV) {
        mtmv = mTMV;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setMarketValue(String marketValue) {
        this.marketValue = marketValue;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public void setOutstanding(boolean outstanding) {
        this.outstanding = outstanding;
    }

    public void setPriceDecimal(int priceDecimal) {
        this.priceDecimal = priceDecimal;
    }

    public void setPriceDenominator(String priceDenominator) {
        this.priceDenominator = priceDenominator;
    }

    public void setShort(String shortPosition) {
        this.shortPosition = shortPosition;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTradePrice(String tradePrice) {
        this.tradePrice = tradePrice;
    }
}
