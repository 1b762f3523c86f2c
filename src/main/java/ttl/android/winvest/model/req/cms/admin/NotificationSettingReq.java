/*
 * Holds one key and value string pair for a notification setting; each setter stores its argument
 * directly, under the parameter names fCMKey and fCMValue.
 */
package ttl.android.winvest.model.req.cms.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class NotificationSettingReq extends UIReqBaseModel {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String fCMKey) {
        key = fCMKey;
    }

    public void setValue(String fCMValue) {
        value = fCMValue;
    }

}
