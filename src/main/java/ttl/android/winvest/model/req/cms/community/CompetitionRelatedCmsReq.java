/*
 * Carries a single subId string for a competition-related request, stored and returned unchanged.
 */
package ttl.android.winvest.model.req.cms.community;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class CompetitionRelatedCmsReq extends UIReqBaseModel {

    private String subId;

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }
}
