/*
 * Carries a single user ID string for a competitions request, stored and returned without any
 * checks.
 */
package ttl.android.winvest.model.req.cms.community;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class CompetitionsCmsReq extends UIReqBaseModel {

    private String userID;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

}
