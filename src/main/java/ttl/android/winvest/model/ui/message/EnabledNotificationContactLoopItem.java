package ttl.android.winvest.model.ui.message;

import java.io.Serializable;

/**
 * A single contact type id. It is the element type of EnabledNotificationLoopItem's contact type
 * list and of EnableNotifycationEnquiryResp's contact list.
 */
public class EnabledNotificationContactLoopItem implements Serializable {

	private String contactTypeID;

	/**
	 * @return the contactTypeID
	 */
	public String getContactTypeID() {
		return contactTypeID;
	}

	/**
	 * @param contactTypeID
	 *            the contactTypeID to set
	 */
	public void setContactTypeID(String contactTypeID) {
		this.contactTypeID = contactTypeID;
	}
}
