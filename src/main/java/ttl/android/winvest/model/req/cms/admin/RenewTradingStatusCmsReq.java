/*
 * Carries a single user ID string for renewing trading status, stored and returned without any
 * checks.
 */
package ttl.android.winvest.model.req.cms.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class RenewTradingStatusCmsReq  extends UIReqBaseModel {
    private String userID;
    public String getUserID() {
        return userID;
    }
    public void setUserID(String userID) {
        this.userID = userID;
    }
}
