/*
 * Extends OpenPositionInfo with the fields of a position summary, all held as text. These cover
 * contract month, call/put, strike, premium, average and total prices, bf long, short and total,
 * series name and underlying stock ID. It redirects the inherited MTMV and market value accessors
 * to its own fields.
 */
package ttl.android.winvest.model.ui.fno;

public class PositionSummaryInfo extends OpenPositionInfo {

    private String contractMonth;
    private String callPut;
    private String strike;
    /**
     * Separate from the inherited ccy; the two are set independently and neither falls back to the
     * other.
     */
    private String currencyID;
    /**
     * mtmv2 and marketValue2 back the overridden MTMV and market value accessors; the inherited
     * mtmv and marketValue fields of OpenPositionInfo are left untouched.
     */
    private String mtmv2;
    private String marketValue2;
    /**
     * Shares its name with ClosePositionInfo's tradingPL but is a separate field, since this class
     * does not extend ClosePositionInfo.
     */
    private String tradingPL;
    private String premium;
    private String bidAvgPrice;
    private String askAvgPrice;
    private String askPriceTotal;
    private String bidPriceTotal;
    private String avgPrice;
    private String priceTotal;
    /**
     * bfShort, bfLong and bfTotal are stored independently; bfTotal is not computed from the other
     * two here.
     */
    private String bfShort;
    private String bfLong;
    private String bfTotal;
    private String seriesName;
    private String underlyingPhyStockID;

    public String getAskAvgPrice() {
        return askAvgPrice;
    }

    public String getAskPriceTotal() {
        return askPriceTotal;
    }

    public String getAvgPrice() {
        return avgPrice;
    }

    public String getBfLong() {
        return bfLong;
    }

    public String getBfShort() {
        return bfShort;
    }

    public String getBfTotal() {
        return bfTotal;
    }

    public String getBidAvgPrice() {
        return bidAvgPrice;
    }

    public String getBidPriceTotal() {
        return bidPriceTotal;
    }

    public String getCallPut() {
        return callPut;
    }

    public String getContractMonth() {
        return contractMonth;
    }

    public String getCurrencyID() {
        return currencyID;
    }

    /**
     * Returns mtmv2, so a caller holding an OpenPositionInfo reference gets this field. The
     * matching setMTMV override keeps reads and writes on the same field; overriding only one of
     * the pair would lose the value.
     */
    @Override
    public String getMTMV() {
        return mtmv2;
    }

    @Override
    public String getMarketValue() {
        return marketValue2;
    }

    public String getPremium() {
        return premium;
    }

    public String getPriceTotal() {
        return priceTotal;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getStrike() {
        return strike;
    }

    public String getTradingPL() {
        return tradingPL;
    }

    public String getUnderlyingPhyStockID() {
        return underlyingPhyStockID;
    }

    public void setAskAvgPrice(String askAvgPrice) {
        this.askAvgPrice = askAvgPrice;
    }

    public void setAskPriceTotal(String askPriceTotal) {
        this.askPriceTotal = askPriceTotal;
    }

    public void setAvgPrice(String avgPrice) {
        this.avgPrice = avgPrice;
    }

    public void setBfLong(String bfLong) {
        this.bfLong = bfLong;
    }

    public void setBfShort(String bfShort) {
        this.bfShort = bfShort;
    }

    public void setBfTotal(String bfTotal) {
        this.bfTotal = bfTotal;
    }

    public void setBidAvgPrice(String bidAvgPrice) {
        this.bidAvgPrice = bidAvgPrice;
    }

    public void setBidPriceTotal(String bidPriceTotal) {
        this.bidPriceTotal = bidPriceTotal;
    }

    public void setCallPut(String callPut) {
        this.callPut = callPut;
    }

    public void setContractMonth(String contractMonth) {
        this.contractMonth = contractMonth;
    }

    public void setCurrencyID(String currencyID) {
        this.currencyID = currencyID;
    }

    @Override
    public void setMTMV(String mTMV) {
        mtmv2 = mTMV;
    }

    /**
     * Writes marketValue2 to match getMarketValue above, so OpenPositionInfo's marketValue stays
     * null for this type.
     */
    @Override
    public void setMarketValue(String marketValue) {
        marketValue2 = marketValue;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    public void setPriceTotal(String priceTotal) {
        this.priceTotal = priceTotal;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setStrike(String strike) {
        this.strike = strike;
    }

    public void setTradingPL(String tradingPL) {
        this.tradingPL = tradingPL;
    }

    public void setUnderlyingPhyStockID(String underlyingPhyStockID) {
        this.underlyingPhyStockID = underlyingPhyStockID;
    }
}
