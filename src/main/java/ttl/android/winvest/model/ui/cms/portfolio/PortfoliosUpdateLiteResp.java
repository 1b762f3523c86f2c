/*
 * Holds a client ID and a trading account sequence as text on a UIModelBase response, with plain
 * accessors.
 */
package ttl.android.winvest.model.ui.cms.portfolio;

import ttl.android.winvest.api.UIModelBase;

public class PortfoliosUpdateLiteResp extends UIModelBase {

    private String clientID;
    private String tradingAccSeq;

    public String getClientID() {
        return clientID;
    }

    public String getTradingAccSeq() {
        return tradingAccSeq;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public void setTradingAccSeq(String tradingAccSeq) {
        this.tradingAccSeq = tradingAccSeq;
    }

}
