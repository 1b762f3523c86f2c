/*
 * Holds the client ID and trading account sequence for a task status request, stored and returned
 * as strings.
 */
package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class TaskStatusReq extends UIReqBaseModel {

    /**
     * Fixed serialVersionUID for stable serialization of this class.
     */
    private static final long serialVersionUID = -8874898084853682997L;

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
