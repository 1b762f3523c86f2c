/*
 * Carries a single uid string for this CMS list request, stored and returned as set.
 */
package ttl.android.winvest.model.req.cms.community;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class ActitityListCmsReq extends UIReqBaseModel {

    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
