/*
 * Carries the trading state of one symbol: an internal market status and a securities session
 * status, each a separate enum field. The market is stored already resolved as a MarketID, unlike
 * the raw market names kept by the other mds responses.
 */
package ttl.android.winvest.model.ui.mds;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.InternalMarketStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.TradingSecSessionStatus;

public class MdsTradingSessionStatusResp extends UIModelBase {
    private MarketID marketId;
    private String symbol;
    /**
     * Independent of tradingSecStatus; setting one status never changes the other.
     */
    private InternalMarketStatus tradingStatus;
    private TradingSecSessionStatus tradingSecStatus;

    public MarketID getMarketID() {
        return marketId;
    }

    public String getSymbol() {
        return symbol;
    }

    public TradingSecSessionStatus getTradingSecStatus() {
        return tradingSecStatus;
    }

    public InternalMarketStatus getTradingStatus() {
        return tradingStatus;
    }

    public void setMarketID(MarketID marketId) {
        this.marketId = marketId;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTradingSecStatus(TradingSecSessionStatus tradingSecStatus) {
        this.tradingSecStatus = tradingSecStatus;
    }

    public void setTradingStatus(InternalMarketStatus tradingStatus) {
        this.tradingStatus = tradingStatus;
    }

}
