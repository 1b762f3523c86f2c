/*
 * Holds one document row of a FATCA response: a mode string, a document name and four dates, all
 * kept as unparsed strings. FATCAResp carries a list of these rows, and this class only stores and
 * returns values.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class FATCADOCLoopResp extends UIModelBase {

    private String mode;
    private String docName;
    /**
     * The expiry, request, receive and sign-up dates are plain strings; no format is checked or
     * converted here, so any date parsing happens wherever they are read.
     */
    private String expiryDate;
    private String requestDate;
    private String receiveDate;
    private String signUpDate;

    public String getDocName() {
        return docName;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getMode() {
        return mode;
    }

    public String getReceiveDate() {
        return receiveDate;
    }

    public String getRequestDate() {
        return requestDate;
    }

    public String getSignUpDate() {
        return signUpDate;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setReceiveDate(String receiveDate) {
        this.receiveDate = receiveDate;
    }

    public void setRequestDate(String requestDate) {
        this.requestDate = requestDate;
    }

    public void setSignUpDate(String signUpDate) {
        this.signUpDate = signUpDate;
    }
}
