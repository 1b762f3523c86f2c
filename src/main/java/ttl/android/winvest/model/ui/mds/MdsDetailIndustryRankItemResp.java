/*
 * Represents one ranked entry in an industry ranking: a symbol, a market code, a description and a
 * BigDecimal value. MdsDetailIndustryRankLoopResp groups lists of these entries by report type.
 */
package ttl.android.winvest.model.ui.mds;

import java.io.Serializable;
import java.math.BigDecimal;

import ttl.android.winvest.model.enums.MarketID;

public class MdsDetailIndustryRankItemResp implements Serializable {
    private static final long serialVersionUID = 2467665684548257L;

    private String symbolCode;
    private String marketCode;
    private String desp;
    private BigDecimal value;

    public String getDesp() {
        return desp;
    }

    /**
     * Resolves the market from marketCode on each call; no MarketID field is stored, and there is
     * no getter for the raw code.
     */
    public MarketID getMarketID() {
        return MarketID.getMarketIDbyName(marketCode);
    }

    public String getSymbolCode() {
        return symbolCode;
    }

    public BigDecimal getValue() {
        return value;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public void setSymbolCode(String symbolCode) {
        this.symbolCode = symbolCode;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

}
