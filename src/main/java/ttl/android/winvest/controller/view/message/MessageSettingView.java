/*
 * Declares the callbacks through which an implementing view receives notification-setting status,
 * portfolio push status, the enabled notification and contact lists, a contact-change response and
 * two success flags. All seven methods are abstract, so each implementation must handle every one.
 */
package ttl.android.winvest.controller.view.message;

import java.util.List;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.ui.cms.admin.NotificationSettingsStatusResp;
import ttl.android.winvest.model.ui.message.EnabledNotificationContactLoopItem;
import ttl.android.winvest.model.ui.message.EnabledNotificationLoopItem;
import ttl.android.winvest.model.ui.message.NotifycationContactChangeResp;
import ttl.android.winvest.model.ui.message.PortfoliosPushStatusResp;

public interface MessageSettingView extends ViewBase {
	
	void setNotificationSettingStaus(NotificationSettingsStatusResp result);
	
	void setPortfoliosPush(PortfoliosPushStatusResp result);
	
	void setNotifications(List<EnabledNotificationLoopItem> result);
	
	void setNotificationContacts(List<EnabledNotificationContactLoopItem> result);
	
	void setMessage(NotifycationContactChangeResp result);
	
	/**
	 * Carries only a flag, so the view learns success or failure but gets no response details.
	 */
	void setResult(boolean success);
	
	void setSettingResult(boolean success);
	

}
