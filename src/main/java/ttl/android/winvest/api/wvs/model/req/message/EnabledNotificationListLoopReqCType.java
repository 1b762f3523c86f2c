/*
 * Describes one notification category that a client enables: the category itself, a language ID
 * and the contact types it should reach. EnableClientNotificationReqCType writes instances inline
 * as notificationList elements. Each instance in turn nests its own inline contactTypeList
 * elements, built from EnabledNotificationContactTypeListLoopReqCType. So these lists must be
 * filled before the outer request is serialized.
 */
package ttl.android.winvest.api.wvs.model.req.message;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://ws.itrade.com/", prefix = "ws")
@Root(name = "notificationList", strict = false)
public class EnabledNotificationListLoopReqCType implements Serializable {

	/**
	 * Entries take their element name from the contactTypeList root of the entry class. A null or
	 * empty list adds no child elements.
	 */
	@ElementList(inline = true, name = "contactTypeList", required = false, type = EnabledNotificationContactTypeListLoopReqCType.class)
	@Namespace(reference = "http://ws.itrade.com/")
	private List<EnabledNotificationContactTypeListLoopReqCType> ContactTypeList;

	@Element(name = "languageID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String LanguageID;

	@Element(name = "notificationCategory", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String NotificationCategory;

	public List<EnabledNotificationContactTypeListLoopReqCType> getContactTypeList() {
		return ContactTypeList;
	}

	public String getLanguageID() {
		return LanguageID;
	}

	public String getNotificationCategory() {
		return NotificationCategory;
	}

	public void setContactTypeList(
			List<EnabledNotificationContactTypeListLoopReqCType> contactTypeList) {
		ContactTypeList = contactTypeList;
	}

	public void setLanguageID(String languageID) {
		LanguageID = languageID;
	}

	public void setNotificationCategory(String notificationCategory) {
		NotificationCategory = notificationCategory;
	}

}
