/*
 * Carries only a uuid string for a notification settings status request, stored and returned
 * unchanged.
 */
package ttl.android.winvest.model.req.cms.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class NotificationSettingsStatusReq extends UIReqBaseModel {
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
