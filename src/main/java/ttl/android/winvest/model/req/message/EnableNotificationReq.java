/*
 * Holds the list of notification items for an enable-notification request.
 */
package ttl.android.winvest.model.req.message;

import java.util.List;

import ttl.android.winvest.model.req.UIReqBaseModel;
import ttl.android.winvest.model.ui.message.EnabledNotificationLoopItem;

public class EnableNotificationReq extends UIReqBaseModel {

	private List notificationList;

	/**
	 * The raw List field is returned as a typed list, and the annotation suppresses the unchecked
	 * warning that conversion raises.
	 */
	@SuppressWarnings("unchecked")
	public List<EnabledNotificationLoopItem> getNotificationList() {
		return this.notificationList;
	}
	
	@SuppressWarnings("unchecked")
	public void setNotificationList(List<EnabledNotificationLoopItem> notificationList) {
		this.notificationList = notificationList;
	}
}
