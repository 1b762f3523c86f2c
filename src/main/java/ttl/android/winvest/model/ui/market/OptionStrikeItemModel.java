/*
 * Holds one strike row of an option chain, with the call and the put at that strike side by side:
 * series IDs, strike, Greeks, expiry month, bid and ask prices and quantities, and last and
 * previous-close prices. Setters fill the row and getters read it back. Last and previous-close
 * prices are kept as text and parsed on every read. The two percent-change getters either parse a
 * supplied pct string or derive the change from those parsed prices. compareTo orders rows by
 * month name, and only for the two date sort types.
 */
package ttl.android.winvest.model.ui.market;

import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.MathContext;

import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.ui.BaseSortListItemResp;

/**
 * 期权履约价keypad lv item
 *
 */
public class OptionStrikeItemModel extends BaseSortListItemResp<OptionStrikeItemModel> implements IBaseQuoteInfo {

    /**
     * Separate series IDs for the call and the put that share this strike, so one row carries both
     * contracts.
     */
    private String seriesIDCall;
    private String seriesIDPut;
    private String type;
    // 行权价strike
    private BigDecimal strike;
    /**
     * The Greeks are stored as given and take no part in any calculation in this class.
     */
    private BigDecimal delta;
    private BigDecimal theta;
    private BigDecimal vega;
    private BigDecimal gamma;
    // 到期月份
    private String monthName;

    // C（Call价格）
    private BigDecimal callAsk;
    private BigDecimal callBid;
    private BigDecimal callAskQty;
    private BigDecimal callBidQty;
    /**
     * Unlike bid and ask, which are stored already as BigDecimal, last and previous-close prices
     * stay as text until a getter parses them.
     */
    private String callLastPrice;
    private String callPrevClosePrice;
    private String callChange;
    private String callChangePct;

    // P（Put价格）
    private BigDecimal putAsk;
    private BigDecimal putBid;
    private BigDecimal putAskQty;
    private BigDecimal putBidQty;
    private String putLastPrice;
    private String putPrevClosePrice;
    private String putChange;
    private String putChangePct;

    private String symbol;

    private String optionsName;

    private String mId;

    private MarketID marketID;

    private SeriesType productType;

    /**
     * Starts as the empty string, so getItemKey returns "" rather than null until setItemKey runs.
     */
    private String itemKey = "";

    @Override
    public int compareTo(OptionStrikeItemModel smartOptionStrike, CombineSortType type) {
        if (smartOptionStrike != null) {
            try {
                if (CombineSortType.DATE_ASCEND == type) {
                    return getMonthName().compareTo(smartOptionStrike.getMonthName());
                } else if (CombineSortType.DATE_DESCEND == type) {
                    // The operands are swapped rather than the result negated, which gives
                    // descending order.
                    return smartOptionStrike.getMonthName().compareTo(getMonthName());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return 0;
    }

    public BigDecimal getCallAsk() {
        return callAsk;
    }

    public BigDecimal getCallAskQty() {
        return callAskQty;
    }

    public BigDecimal getCallBid() {
        return callBid;
    }

    public BigDecimal getCallBidQty() {
        return callBidQty;
    }

    public String getCallChangePct() {
        return callChangePct;
    }

    /**
     * Parsed afresh on each call with nothing cached, so text changed through setCallLastPrice
     * shows up on the next read.
     */
    public BigDecimal getCallLastPrice() {
        return Utils.parseBigDecimal(callLastPrice);
    }

    public BigDecimal getCallPrevClosePrice() {
        return Utils.parseBigDecimal(callPrevClosePrice);
    }

    /**
     * Parsed change pct if set, otherwise percent change of last price over previous close
     * (null when either is missing or zero).
     */
    public BigDecimal getCallPricePercentChange() {
        // A non-empty pct string wins even when both prices are present. Otherwise the result is
        // a percent change: last 1.25, previous close 1.10 gives about 13.6.
        if (Utils.isNullOrEmpty(callChangePct)){
            // Reached only when no pct text is set. A null from either parsing getter falls
            // through to the final return null.
            BigDecimal prevClose = getCallPrevClosePrice();
            BigDecimal lastPrice = getCallLastPrice();
            if (lastPrice != null && prevClose != null) {
                // compareTo ignores scale, so "0.00" also counts as zero. A zero price is treated
                // as no quote.
                if (lastPrice.compareTo(BigDecimal.ZERO) == 0
                        || prevClose.compareTo(BigDecimal.ZERO) == 0) {
                    return null;
                }
                // DECIMAL64 caps the quotient at 16 significant digits. A non-terminating
                // quotient, such as a change of 1 over a close of 3, is rounded instead of
                // throwing ArithmeticException.
                return lastPrice.subtract(prevClose).multiply(BigDecimal.valueOf(100))
                        .divide(prevClose, MathContext.DECIMAL64);
            }
        }else{
            // The text is parsed as is, with no multiply-by-100 step, unlike the computed branch.
            return Utils.parseBigDecimal(callChangePct);
        }
        return null;
    }

    public BigDecimal getDelta() {
        return delta;
    }

    public BigDecimal getGamma() {
        return gamma;
    }

    @Override
    public String getItemKey() {
        return this.itemKey;
    }

    public String getMId() {
        return mId;
    }

    public MarketID getMarketID() {
        return marketID;
    }

    public String getMonthName() {
        return monthName;
    }

    public String getOptionsName() {
        return optionsName;
    }

    public SeriesType getProductType() {
        return productType;
    }

    public BigDecimal getPutAsk() {
        return putAsk;
    }

    public BigDecimal getPutAskQty() {
        return putAskQty;
    }

    public BigDecimal getPutBid() {
        return putBid;
    }

    public BigDecimal getPutBidQty() {
        return putBidQty;
    }

    public String getPutChangePct() {
        return putChangePct;
    }

    public BigDecimal getPutLastPrice() {
        return Utils.parseBigDecimal(putLastPrice);
    }

    public BigDecimal getPutPrevClosePrice() {
        return Utils.parseBigDecimal(putPrevClosePrice);
    }

    /**
     * Parsed change pct if set, otherwise percent change of last price over previous close
     * (null when either is missing or zero).
     */
    public BigDecimal getPutPricePercentChange() {
        // Same steps as the call version, applied to the put fields: a last price of 0.80 against
        // a previous close of 1.00 gives (0.80 - 1.00) × 100 / 1.00 = -20.
        if (Utils.isNullOrEmpty(putChangePct)){
            BigDecimal prevClose = getPutPrevClosePrice();
            BigDecimal lastPrice = getPutLastPrice();
            if (lastPrice != null && prevClose != null) {
                // Zero is tested with compareTo so that 0.00 also counts; a zero previous close
                // would otherwise make the divide below fail.
                if (lastPrice.compareTo(BigDecimal.ZERO) == 0
                        || prevClose.compareTo(BigDecimal.ZERO) == 0) {
                    return null;
                }
                return lastPrice.subtract(prevClose).multiply(BigDecimal.valueOf(100))
                        .divide(prevClose, MathContext.DECIMAL64);
            }
        }else{
            // Whenever the put pct text is non-empty, it takes precedence over the prices.
            return Utils.parseBigDecimal(putChangePct);
        }
        return null;
    }

    public String getSeriesIDCall() {
        return seriesIDCall;
    }

    public String getSeriesIDPut() {
        return seriesIDPut;
    }

    public BigDecimal getStrike() {
        return strike;
    }

    public String getSymbol() {
        return symbol;
    }

    public BigDecimal getTheta() {
        return theta;
    }

    public String getType() {
        return type;
    }

    public BigDecimal getVega() {
        return vega;
    }

    public void setCallAsk(BigDecimal callAsk) {
        this.callAsk = callAsk;
    }

    public void setCallAskQty(BigDecimal callAskQty) {
        this.callAskQty = callAskQty;
    }

    public void setCallBid(BigDecimal callBid) {
        this.callBid = callBid;
    }

    public void setCallBidQty(BigDecimal callBidQty) {
        this.callBidQty = callBidQty;
    }

    public void setCallChange(String callChange) {
        this.callChange = callChange;
    }

    public void setCallChangePct(String callChangePct) {
        this.callChangePct = callChangePct;
    }

    public void setCallLastPrice(String callLastPrice) {
        this.callLastPrice = callLastPrice;
    }

    public void setCallPrevClosePrice(String callPrevClosePrice) {
        this.callPrevClosePrice = callPrevClosePrice;
    }

    public void setDelta(BigDecimal delta) {
        this.delta = delta;
    }

    public void setGamma(BigDecimal gamma) {
        this.gamma = gamma;
    }

    @Override
    public void setItemKey(String marketCode) {
        itemKey = marketCode;
    }

    public void setMId(String mId) {
        this.mId = mId;
    }

    public void setMarketID(MarketID marketID) {
        this.marketID = marketID;
    }

    /**
     * The month text alone drives the date ordering in compareTo, so its format decides how rows
     * sort.
     */
    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public void setOptionsName(String optionsName) {
        this.optionsName = optionsName;
    }

    public void setProductType(SeriesType productType) {
        this.productType = productType;
    }

    public void setPutAsk(BigDecimal putAsk) {
        this.putAsk = putAsk;
    }

    public void setPutAskQty(BigDecimal putAskQty) {
        this.putAskQty = putAskQty;
    }

    public void setPutBid(BigDecimal putBid) {
        this.putBid = putBid;
    }

    public void setPutBidQty(BigDecimal putBidQty) {
        this.putBidQty = putBidQty;
    }

    public void setPutChange(String putChange) {
        this.putChange = putChange;
    }

    public void setPutChangePct(String putChangePct) {
        this.putChangePct = putChangePct;
    }

    public void setPutLastPrice(String putLastPrice) {
        this.putLastPrice = putLastPrice;
    }

    public void setPutPrevClosePrice(String putPrevClosePrice) {
        this.putPrevClosePrice = putPrevClosePrice;
    }

    public void setSeriesIDCall(String seriesIDCall) {
        this.seriesIDCall = seriesIDCall;
    }

    public void setSeriesIDPut(String seriesIDPut) {
        this.seriesIDPut = seriesIDPut;
    }

    public void setStrike(BigDecimal strike) {
        this.strike = strike;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTheta(BigDecimal theta) {
        this.theta = theta;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVega(BigDecimal vega) {
        this.vega = vega;
    }

}
