/*
 * Holds a client ID and an eddaType string for a client bank account information query, beside the
 * shared UIReqBaseModel fields; both are stored as given, null included.
 */
package ttl.android.winvest.model.req.cashmanager;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class QueryClientBankAcctInfoReq extends UIReqBaseModel{
    private static final long serialVersionUID = -5979980220521357601L;
    private String clientID;
    private String eddaType;

    public String getClientID() {
        return clientID;
    }
    public String getEddaType() {
        return eddaType;
    }
    public void setClientID(String clientID) {
        this.clientID = clientID;
    }
    public void setEddaType(String eddaType) {
        this.eddaType = eddaType;
    }
}
