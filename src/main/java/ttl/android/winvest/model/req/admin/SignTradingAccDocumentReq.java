/*
 * Holds the single document ID for a request to sign a trading account document.
 */
package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class SignTradingAccDocumentReq extends UIReqBaseModel {

    /**
     * A fixed serialVersionUID keeps the serialized form compatible across rebuilds of this class.
     */
    private static final long serialVersionUID = 491753750418002000L;

    private String documentID;

    public String getDocumentID() {
        return documentID;
    }

    public void setDocumentID(String documentID) {
        this.documentID = documentID;
    }

}
