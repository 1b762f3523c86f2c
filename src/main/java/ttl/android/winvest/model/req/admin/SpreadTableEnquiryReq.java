/*
 * Carries the three lookup keys for a spread table enquiry: table code, instrument ID and account
 * category code. All three are plain strings, stored and returned unchanged.
 */
package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class SpreadTableEnquiryReq extends UIReqBaseModel {

    /**
     * Pinned serialVersionUID, so builds that add or reorder members can still read older
     * serialized instances.
     */
    private static final long serialVersionUID = -6436392682265795806L;

    private String spreadTableCode;

    private String instrumentID;

    private String accountCategoryCode;

    public String getAccountCategoryCode() {
        return accountCategoryCode;
    }

    public String getInstrumentID() {
        return instrumentID;
    }

    public String getSpreadTableCode() {
        return spreadTableCode;
    }

    public void setAccountCategoryCode(String accountCategoryCode) {
        this.accountCategoryCode = accountCategoryCode;
    }

    public void setInstrumentID(String instrumentID) {
        this.instrumentID = instrumentID;
    }

    public void setSpreadTableCode(String spreadTableCode) {
        this.spreadTableCode = spreadTableCode;
    }

}
