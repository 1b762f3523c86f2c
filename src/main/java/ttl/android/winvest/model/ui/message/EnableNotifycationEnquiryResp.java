package ttl.android.winvest.model.ui.message;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

/**
 * Raw list fields are exposed through typed accessors, hence the class-wide suppression.
 */
@SuppressWarnings("rawtypes")
public class EnableNotifycationEnquiryResp extends UIModelBase {

	private String status;
	/**
	 * Both lists stay null until set. The getters cast them unchecked to their item types, so
	 * wrong elements fail only when read.
	 */
	private List notificationContactList;
	private List notificationList;

	/**
	 * @return the notificationContactList
	 */
	@SuppressWarnings("unchecked")
	public List<EnabledNotificationContactLoopItem> getNotificationContactList() {
		return notificationContactList;
	}

	/**
	 * @return the notificationList
	 */
	@SuppressWarnings("unchecked")
	public List<EnabledNotificationLoopItem> getNotificationList() {
		return notificationList;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param notificationContactList
	 *            the notificationContactList to set
	 */
	@SuppressWarnings("unchecked")
	public void setNotificationContactList(List<EnabledNotificationContactLoopItem> notificationContactList) {
		this.notificationContactList = notificationContactList;
	}

	/**
	 * @param notificationList
	 *            the notificationList to set
	 */
	@SuppressWarnings("unchecked")
	public void setNotificationList(List<EnabledNotificationLoopItem> notificationList) {
		this.notificationList = notificationList;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}
}
