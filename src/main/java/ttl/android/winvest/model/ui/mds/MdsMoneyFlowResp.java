/*
 * Groups money flow points for one symbol and market. The market is kept as its code string and
 * turned into a MarketID through MarketID.getMarketIDbyName on each getMarketID call.
 */
package ttl.android.winvest.model.ui.mds;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.MarketID;

public class MdsMoneyFlowResp extends UIModelBase {

    private static final long serialVersionUID = 3589654217865862L;
    private String marketCode;
    private String symbolCode;
    /**
     * A raw List that the getter returns unchecked as MdsMoneyFlowLoopResp items; it is null until
     * setMoneyFlowList runs.
     */
    private List moneyFlowList;

    public MarketID getMarketID() {
        return MarketID.getMarketIDbyName(marketCode);
    }

    public List<MdsMoneyFlowLoopResp> getMoneyFlowList() {
        return moneyFlowList;
    }

    public String getSymbolCode() {
        return symbolCode;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public void setMoneyFlowList(List<MdsMoneyFlowLoopResp> moneyFlowList) {
        this.moneyFlowList = moneyFlowList;
    }

    public void setSymbolCode(String symbolCode) {
        this.symbolCode = symbolCode;
    }
}
