/*
 * Reports whether a token PIN change succeeded as a single flag that starts false, so an unset
 * response reads as failure.
 */
package ttl.android.winvest.model.ui.v1auth;

import ttl.android.winvest.api.UIModelBase;

public class ChangeTokenPinInfoResp extends UIModelBase {
    private boolean success = false;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean bool) {
        success = bool;
    }

}
