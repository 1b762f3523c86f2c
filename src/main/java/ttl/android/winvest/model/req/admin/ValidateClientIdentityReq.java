/*
 * Carries the fields used to check a client's identity: client ID, the client's ID number and
 * type, a joint account holder's ID number and an input index. All are stored and returned as
 * strings without validation.
 */
package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class ValidateClientIdentityReq extends UIReqBaseModel {

    /**
     * Fixed serialVersionUID for this class's serialized form.
     */
    private static final long serialVersionUID = -8874898084853682997L;

    private String clientID;
    private String idNumber;
    /**
     * The joint account ID number is kept apart from idNumber, so both can be sent in the same
     * request.
     */
    private String jointAccIDNumber;
    private String idType;
    /**
     * inputIndex is a string; the class does not limit its range or format.
     */
    private String inputIndex;

    public String getClientID() {
        return clientID;
    }

    public String getIDNumber() {
        return idNumber;
    }

    public String getIDType() {
        return idType;
    }

    public String getInputIndex() {
        return inputIndex;
    }

    public String getJointAccIDNumber() {
        return jointAccIDNumber;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public void setIDNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setIDType(String idType) {
        this.idType = idType;
    }

    public void setInputIndex(String inputIndex) {
        this.inputIndex = inputIndex;
    }

    public void setJointAccIDNumber(String jointAccIDNumber) {
        this.jointAccIDNumber = jointAccIDNumber;
    }
}
