/*
 * Result of a manual cost per share action: a success flag plus a status string, on top of
 * UIModelBase.
 */
package ttl.android.winvest.model.ui.portfolios;

import ttl.android.winvest.api.UIModelBase;

public class ManualCostPerShareResp extends UIModelBase {
    /**
     * Defaults to false until setSuccess is called, so an unset result reads as unsuccessful.
     */
    private boolean success;
    private String manualCostPerShareStatus;
    public String getManualCostPerShareStatus() {
        return manualCostPerShareStatus;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setManualCostPerShareStatus(String manualCostPerShareStatus) {
        this.manualCostPerShareStatus = manualCostPerShareStatus;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }


}
