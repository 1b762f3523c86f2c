/*
 * Carries a symbol, its market and one decimal tick value as plain properties with no derivation.
 * The market is stored as a MarketID directly rather than resolved from a code string.
 */
package ttl.android.winvest.model.ui.mds;

import java.math.BigDecimal;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.MarketID;

public class MdsOpenInterestResp extends UIModelBase {

    private String symbol;
    private MarketID marketId;
    private BigDecimal tick;

    public MarketID getMarketID() {
        return marketId;
    }

    public String getSymbol() {
        return symbol;
    }

    public BigDecimal getTick() {
        return tick;
    }

    public void setMarketID(MarketID mvMarketID) {
        this.marketId = mvMarketID;
    }

    public void setSymbol(String mvSymbol) {
        this.symbol = mvSymbol;
    }

    public void setTick(BigDecimal pvTick) {
        this.tick = pvTick;
    }
}
