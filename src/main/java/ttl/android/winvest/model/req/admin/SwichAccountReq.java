/*
 * Holds the data for an account switch: the current clientID, the newClientID to switch to, and
 * the cif, regNumber and regType values. The class stores them unchanged and does not check that
 * the two client IDs differ.
 */
package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class SwichAccountReq extends UIReqBaseModel {

    private String clientID;

    private String regNumber;

    private String cif;

    private String newClientID;

    private String regType;

    /**
     * The accessor pair for cif is spelled getCIF and setCIF, not getCif and setCif.
     */
    public String getCIF() {
        return cif;
    }

    public String getClientID() {
        return clientID;
    }

    public String getNewClientID() {
        return newClientID;
    }

    public String getRegNumber() {
        return regNumber;
    }

    public String getRegType() {
        return regType;
    }

    public void setCIF(String cif) {
        this.cif = cif;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public void setNewClientID(String newClientID) {
        this.newClientID = newClientID;
    }

    public void setRegNumber(String regNumber) {
        this.regNumber = regNumber;
    }

    public void setRegType(String regType) {
        this.regType = regType;
    }

}
