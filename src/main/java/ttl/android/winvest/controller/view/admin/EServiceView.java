/*
 * Notification registration callbacks, both default no-ops so implementers override only what they
 * need. The enquiry delivers loop items, and the setting result delivers the full response.
 */
package ttl.android.winvest.controller.view.admin;

import java.util.List;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.ui.admin.NotificationLoopItem;
import ttl.android.winvest.model.ui.admin.NotificationRegInstructionResp;

public interface EServiceView extends ViewBase {

	default void setNotificationRegInstructionEnq(List<NotificationLoopItem> list) {
	}

	default void setNotificationSettingResult(NotificationRegInstructionResp resp) {
	}

}
