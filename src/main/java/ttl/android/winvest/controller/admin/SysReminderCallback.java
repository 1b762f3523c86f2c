/*
 * Third step of the follow-up chain. It stores the reminder list on the Stock channel when the
 * reminder query succeeds. It then either finishes login or first fetches the manual cost status.
 */
package ttl.android.winvest.controller.admin;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.ui.comm.SysReminderResp;
import ttl.android.winvest.model.ui.config.PortfoliosInfo;
import ttl.android.winvest.runtime.LoginManager;

class SysReminderCallback extends RequestCallback {
    final ReminderQueryCallback reminderCallback;

    SysReminderCallback(ReminderQueryCallback reminderCallback) {
        this.reminderCallback = reminderCallback;
    }

    @Override
    protected void onSuccess(UIModelBase response) {
        SysReminderResp reminderResp =
                (SysReminderResp) reminderCallback.detailCallback.controller.onResponseHandle(response, false);
        // A failed reminder query only skips storing the list; login continues either way.
        if (WinvestServicesValidatorManager.isSuccessStatus(reminderResp)) {
            LoginManager.Instance(ServerChannel.Stock).setSysReminder(reminderResp.getReminderList());
        }
        // PortfoliosInfo must be configured, because a null value throws on the next line.
        PortfoliosInfo portfoliosInfo =
                (PortfoliosInfo) WinvestConfig.getInstance().getCompanyProperty("PortfoliosInfo");
        // With custom cost disabled, login finishes now. With it enabled, a manual cost status
        // request is sent with Y and false, and ManualCostCallback finishes login.
        if (!portfoliosInfo.isCustomCostEnable()) {
            reminderCallback.detailCallback.controller.doLoginSuccess(reminderCallback.detailCallback.loginResp);
        } else {
            reminderCallback.detailCallback.controller.getManualCostStatus("Y", false, new ManualCostCallback(SysReminderCallback.this));
        }
    }
}
