/*
 * Kicks off a chain of follow-up requests that runs once an earlier request succeeds. It carries
 * the controller and login response forward so that a later step can call doLoginSuccess.
 */
package ttl.android.winvest.controller.admin;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.ui.admin.LoginInfoResp;
import ttl.android.winvest.runtime.LoginManager;

class ClientDetailCallback extends RequestCallback {
    final LoginController controller;
    final LoginInfoResp loginResp;

    ClientDetailCallback(LoginController controller, LoginInfoResp loginResp) {
        this.controller = controller;
        this.loginResp = loginResp;
    }

    @Override
    protected void onSuccess(UIModelBase response) {
        // The response is ignored. The client detail query uses the current trading client ID,
        // fetched with false, and the current account sequence. ReminderQueryCallback reads
        // LoginManager in the same way.
        controller.queryClientDetail(LoginManager.Instance(controller.mvDefaultChannel).getCurrentTradingClientID(
                false),
                LoginManager.Instance(controller.mvDefaultChannel).getCurrentTradingAccSeq(), new ReminderQueryCallback(ClientDetailCallback.this));
    }
}
