/*
 * Response model for cancelling an IPO application, carrying a single status string that is stored
 * and returned unchanged.
 */
package ttl.android.winvest.model.ui.ipo;

import ttl.android.winvest.api.UIModelBase;

public class CancelIPOApplicationResp extends UIModelBase {
    private static final long serialVersionUID = 1298768635045425087L;

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
