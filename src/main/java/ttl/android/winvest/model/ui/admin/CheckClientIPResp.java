/*
 * Carries one flag, daBlocked, which is false unless setDaBlocked changes it; the constructor adds
 * nothing beyond the base constructor.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class CheckClientIPResp extends UIModelBase {
    private boolean daBlocked = false;

    public CheckClientIPResp() {
        super();
    }

    public boolean isDaBlocked() {
        return daBlocked;
    }

    public void setDaBlocked(boolean daBlocked) {
        this.daBlocked = daBlocked;
    }

}
