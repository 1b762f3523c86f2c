/*
 * Holds one trade-ticker entry for a quoted symbol: price, quantity, side, time, amend and cancel
 * flags, and the trade id. The market id and trade type are kept as raw strings. They are turned
 * into enums on each read through getMarketID and getTrdType. compareTo gives the order used when
 * a list of entries is sorted. It reads ids and times only through the getters, so any change to
 * getId also changes the sort.
 */
package ttl.android.winvest.model.ui.mds;

import androidx.annotation.NonNull;

import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.Date;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.MdsTradeTickerTrdType;
import ttl.android.winvest.model.enums.Side;

/**
 * Detail quote trade ticker response
 */
public class MdsTradeTickerResp extends UIModelBase implements Comparable<MdsTradeTickerResp> {

    private MdsQuoteType quoteType;
    private String symbol;
    /**
     * Raw trade type text, mapped by MdsTradeTickerTrdType.getTickerTrdType every time getTrdType
     * is called; it is never cached.
     */
    private String trdType;
    private String dealType;
    private Date tradeTime;
    private BigDecimal price;
    private Side tradeDirection;
    private BigDecimal quantity;
    private String trdAmendFlag;
    private String trdCancelFlag;
    private String tradeId;

    /**
     * Raw market name, resolved by MarketID.getMarketIDbyName on each getMarketID call.
     */
    private String marketId;
    /**
     * Only set and read through setLast and isLast; nothing in this class computes it.
     */
    private boolean last;

    public String getDealType() {
        return dealType;
    }

    /**
     * Passes the stored trade id through Utils.trim on every call; compareTo gets both ids from
     * here.
     */
    public String getId() {
        return Utils.trim(tradeId);
    }

    public MarketID getMarketID() {
        return MarketID.getMarketIDbyName(marketId);
    }

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public MdsQuoteType getQuoteType() {
        return quoteType;
    }

    public String getSymbol() {
        return symbol;
    }

    public Side getTradeDirection() {
        return tradeDirection;
    }

    public Date getTradeTime() {
        return tradeTime;
    }

    public String getTrdAmendFlag() {
        return trdAmendFlag;
    }

    public String getTrdCancelFlag() {
        return trdCancelFlag;
    }

    public MdsTradeTickerTrdType getTrdType() {
        return MdsTradeTickerTrdType.getTickerTrdType(trdType);
    }

    public boolean isLast() {
        return last;
    }

    public void setDealType(String dealType) {
        this.dealType = dealType;
    }

    /**
     * Despite the parameter name, this stores the trade id; the market is set by setMarketID.
     */
    public void setId(String marketId) {
        this.tradeId = marketId;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public void setMarketID(String marketId) {
        this.marketId = marketId;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public void setQuoteType(MdsQuoteType quoteType) {
        this.quoteType = quoteType;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTradeDirection(Side tradeDirection) {
        this.tradeDirection = tradeDirection;
    }

    public void setTradeTime(Date tradeTime) {
        this.tradeTime = tradeTime;
    }

    public void setTrdAmendFlag(String trdAmendFlag) {
        this.trdAmendFlag = trdAmendFlag;
    }

    public void setTrdCancelFlag(String trdCancelFlag) {
        this.trdCancelFlag = trdCancelFlag;
    }

    public void setTrdType(String trdType) {
        this.trdType = trdType;
    }

    @Override
    public int compareTo(@NonNull MdsTradeTickerResp o) {
        // Sorts newest first: by trade id descending, or, when either id is null or empty, by trade
        // time descending. The id order is by string, so "9" sorts before "10".
        String dealId = this.getId();
        String tempDealId = o.getId();
        if (Utils.isNullOrEmpty(dealId) || Utils.isNullOrEmpty(tempDealId)) {
            Date tradeTime = getTradeTime();
            Date tImte = o.getTradeTime();
            if (tradeTime == null || tImte == null) {
                // Null times sort after present ones: if this entry has no time and the other has
                // one, the result is 1, so this entry goes later. If both are null the result is
                // 0.
                return tradeTime == null && tImte == null ? 0 : tradeTime == null ? 1 : -1;
            } else {
                // The operands are swapped (other before this) to get descending order: an entry
                // at 10:05 compared with one at 10:00 gives a negative result, so it sorts first.
                return tImte.compareTo(tradeTime);
            }
        }
        // The same operand swap as for times, so a larger id string comes first.
        return tempDealId.compareTo(dealId);
    }
}
