/*
 * Holds the parameters of a sub-account ID enquiry: the sub-account, a query mode, a query source
 * and an all-trading-accounts switch. Each is a string with no defaults or checks.
 */
package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class SubAccountIDEnquiryReq extends UIReqBaseModel {

    private String subAccountID;
    private String queryMode;

    private String queryFrom;
    private String queryAllTradingAcc;

    public String getQueryAllTradingAcc() {
        return queryAllTradingAcc;
    }

    public String getQueryFrom() {
        return queryFrom;
    }

    public String getQueryMode() {
        return queryMode;
    }

    public String getSubAccountID() {
        return subAccountID;
    }

    /**
     * This setter is named setMvSubAccountID but writes the field that getSubAccountID returns.
     * Tools that pair accessors by name treat them as two different properties.
     */
    public void setMvSubAccountID(String subAccountID) {
        this.subAccountID = subAccountID;
    }

    public void setQueryAllTradingAcc(String queryAllTradingAcc) {
        this.queryAllTradingAcc = queryAllTradingAcc;
    }

    public void setQueryFrom(String queryFrom) {
        this.queryFrom = queryFrom;
    }

    public void setQueryMode(String queryMode) {
        this.queryMode = queryMode;
    }
}
