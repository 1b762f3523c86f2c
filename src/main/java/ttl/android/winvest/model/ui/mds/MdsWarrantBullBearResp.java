/*
 * Wraps a list of MdsWarrantBullBearLoopResp rows together with the market and symbol code they
 * belong to. The market code stays a raw name and is resolved to a MarketID on each getMarketID
 * call. The list is stored and returned as the same reference, so callers share it.
 */
package ttl.android.winvest.model.ui.mds;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.MarketID;

public class MdsWarrantBullBearResp extends UIModelBase {
    private String marketCode;
    private String symbolCode;

    /**
     * Null until setProductList is called.
     */
    private List<MdsWarrantBullBearLoopResp> productList;

    public MarketID getMarketID() {
        return MarketID.getMarketIDbyName(marketCode);
    }

    public List<MdsWarrantBullBearLoopResp> getProductList() {
        return this.productList;
    }

    public String getSymbolCode() {
        return symbolCode;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public void setProductList(
            List<MdsWarrantBullBearLoopResp> productList) {
        this.productList = productList;
    }

    public void setSymbolCode(String symbolCode) {
        this.symbolCode = symbolCode;
    }
}
