/*
 * Carries one internal ID string for a trading account switch request; it is stored and returned
 * exactly as it was set.
 */
package ttl.android.winvest.model.req.cms.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class TradingAccountSwitchReq extends UIReqBaseModel {
    private String internalId;

    public String getInternalId() {
        return internalId;
    }

    public void setInternalId(String internalId) {
        this.internalId = internalId;
    }

}
