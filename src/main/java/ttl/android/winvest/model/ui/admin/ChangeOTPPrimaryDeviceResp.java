/*
 * Reports a single success flag, which is false until setSuccess is called; it is read through
 * getIsSuccess rather than isSuccess.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class ChangeOTPPrimaryDeviceResp extends UIModelBase {

    private static final long serialVersionUID = 1389943046234122088L;

    private boolean success;

    public boolean getIsSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
