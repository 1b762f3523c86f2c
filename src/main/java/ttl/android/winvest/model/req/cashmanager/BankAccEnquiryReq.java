/*
 * Holds the two inputs of a bank account enquiry, a currency ID and an isEDDI value, on top of the
 * shared UIReqBaseModel request fields.
 */
package ttl.android.winvest.model.req.cashmanager;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class BankAccEnquiryReq extends UIReqBaseModel{
    private static final long serialVersionUID = 2717061496605714406L;
    private String currencyID;
    /**
     * Kept as a String, not a boolean, so whatever text the caller sets is returned unchanged.
     */
    private String isEDDI;


    public String getCurrencyID() {
        return currencyID;
    }
    public String getIsEDDI() {
        return isEDDI;
    }

    public void setCurrencyID(String currencyID) {
        this.currencyID = currencyID;
    }
    public void setIsEDDI(String isEDDI) {
        this.isEDDI = isEDDI;
    }

}
