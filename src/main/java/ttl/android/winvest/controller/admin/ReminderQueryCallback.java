/*
 * Second step of the follow-up chain. After the client detail query returns, it reads the current
 * client ID, account sequence, mobile and email from LoginManager and queries system reminders. It
 * passes itself to SysReminderCallback. The detail response is not read here.
 */
package ttl.android.winvest.controller.admin;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.runtime.LoginManager;

class ReminderQueryCallback extends RequestCallback {
    final ClientDetailCallback detailCallback;

    ReminderQueryCallback(ClientDetailCallback detailCallback) {
        this.detailCallback = detailCallback;
    }

    @Override
    protected void onSuccess(UIModelBase response) {
        String clientID = LoginManager.Instance(detailCallback.controller.mvDefaultChannel).getCurrentTradingClientID(
                false);
        String seqNumber = LoginManager.Instance(detailCallback.controller.mvDefaultChannel).getCurrentTradingAccSeq();
        String mobile = LoginManager.Instance(detailCallback.controller.mvDefaultChannel).getMobileNo();
        String email = LoginManager.Instance(detailCallback.controller.mvDefaultChannel).getEmail();
        // These values are read from LoginManager at this point, not carried over from
        // ClientDetailCallback.
        detailCallback.controller.querySysReminder(clientID, seqNumber, mobile, email, new SysReminderCallback(ReminderQueryCallback.this));

    }
}
