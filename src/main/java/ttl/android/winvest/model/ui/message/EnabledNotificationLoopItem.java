package ttl.android.winvest.model.ui.message;

import java.io.Serializable;
import java.util.List;

/**
 * The contact type list is declared raw and exposed through typed accessors, hence the
 * suppression.
 */
@SuppressWarnings("rawtypes")
public class EnabledNotificationLoopItem implements Serializable {

	private String languageID;
	private String notificationCategory;
	/**
	 * Null until set. The getter casts unchecked to EnabledNotificationContactLoopItem, so a
	 * mismatched element fails only where it is read.
	 */
	private List contactTypeList;

	/**
	 * @return the contactTypeList
	 */
	@SuppressWarnings("unchecked")
	public List<EnabledNotificationContactLoopItem> getContactTypeList() {
		return contactTypeList;
	}

	/**
	 * @return the languageID
	 */
	public String getLanguageID() {
		return languageID;
	}

	/**
	 * @return the notificationCategory
	 */
	public String getNotificationCategory() {
		return notificationCategory;
	}

	/**
	 * @param contactTypeList
	 *            the contactTypeList to set
	 */
	@SuppressWarnings("unchecked")
	public void setContactTypeList(List<EnabledNotificationContactLoopItem> contactTypeList) {
		this.contactTypeList = contactTypeList;
	}

	/**
	 * @param languageID
	 *            the languageID to set
	 */
	public void setLanguageID(String languageID) {
		this.languageID = languageID;
	}

	/**
	 * @param notificationCategory
	 *            the notificationCategory to set
	 */
	public void setNotificationCategory(String notificationCategory) {
		this.notificationCategory = notificationCategory;
	}
}
