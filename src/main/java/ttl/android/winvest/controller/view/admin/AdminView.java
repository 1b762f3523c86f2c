/*
 * Callbacks for admin data: system reminders, app parameter info and the client version check.
 * ForgotPasswordView extends this interface and turns the version callback into a no-op.
 */
package ttl.android.winvest.controller.view.admin;

import java.util.List;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.ui.admin.AppParamInfoResp;
import ttl.android.winvest.model.ui.cms.admin.ClientCheckVersionResp;
import ttl.android.winvest.model.ui.comm.SysReminderInfoResp;

public interface AdminView extends ViewBase {

	void setSysReminder(List<SysReminderInfoResp> models);

	void setAppParamInfo(AppParamInfoResp resp);

	void updateClientVersion(ClientCheckVersionResp resp);
}
