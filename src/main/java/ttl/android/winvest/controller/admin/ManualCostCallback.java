/*
 * Last step of the follow-up chain when custom cost is enabled. It ignores this response and
 * finishes login with doLoginSuccess, using the response held by ClientDetailCallback.
 */
package ttl.android.winvest.controller.admin;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;

class ManualCostCallback extends RequestCallback {
    final SysReminderCallback sysCallback;

    ManualCostCallback(SysReminderCallback sysCallback) {
        this.sysCallback = sysCallback;
    }

    @Override
    protected void onSuccess(UIModelBase response) {
        sysCallback.reminderCallback.detailCallback.controller.doLoginSuccess(sysCallback.reminderCallback.detailCallback.loginResp);
    }
}
