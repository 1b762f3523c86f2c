/*
 * Holds the client's promotion notification setting as the raw server string and exposes it as a
 * flag.
 */
package ttl.android.winvest.model.ui.cms.admin;

import ttl.android.winvest.api.UIModelBase;

public class NotificationSettingsStatusResp extends UIModelBase {

    private String ntfAppPromote; // 客戶的推廣通知狀態 Y:已開啟

    /**
     * "Y" in any case reads true, and null or any other value reads false.
     */
    public boolean getNtfAppPromote() {
        return "Y".equalsIgnoreCase(ntfAppPromote);
    }

    public void setNtfAppPromote(String ntfAppPromote) {
        this.ntfAppPromote = ntfAppPromote;
    }
}
