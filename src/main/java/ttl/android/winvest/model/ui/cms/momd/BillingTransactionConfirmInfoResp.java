/*
 * Carries a single order status string as a UI model built on UIModelBase, written and read
 * through one plain accessor pair.
 */
package ttl.android.winvest.model.ui.cms.momd;

import ttl.android.winvest.api.UIModelBase;

public class BillingTransactionConfirmInfoResp extends UIModelBase {
    // 訂單狀態
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
