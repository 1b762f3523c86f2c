/*
 * Carries one actualContentArg string for a bookmark request; the value is kept and returned
 * exactly as the caller set it, null included.
 */
package ttl.android.winvest.model.req.cms.community;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class BookMarkCmsReq extends UIReqBaseModel {
    private String actualContentArg;

    public String getActualContentArg() {
        return actualContentArg;
    }

    public void setActualContentArg(String actualContentArg) {
        this.actualContentArg = actualContentArg;
    }

}
