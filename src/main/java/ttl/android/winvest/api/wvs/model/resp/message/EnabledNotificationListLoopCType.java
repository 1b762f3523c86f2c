/*
 * Describes one enabled notification: its category, its language, and the contact types it is sent
 * through. The contact types nest as an inline list of
 * EnabledNotificationContactTypeListLoopCType, so one entry can hold several contact types. When
 * an entry has none, the list is null.
 */
package ttl.android.winvest.api.wvs.model.resp.message;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList({
	@Namespace(reference = "http://ws.itrade.com/"),
	@Namespace(prefix = "ns2", reference = "http://ws.itrade.com/") })
@Root(name = "notificationList", strict = false)
public class EnabledNotificationListLoopCType implements Serializable {
	private static final long serialVersionUID = 130170207875338453L;
	
	// This nested list uses the same element name as the top-level contactTypeList in
	// EnableNotificationEnquiryRespCType. It binds only the contactTypeList entries that sit
	// inside a notificationList element.
	@ElementList(inline = true, name = "contactTypeList", required = false, type = EnabledNotificationContactTypeListLoopCType.class)
	@Namespace(reference = "http://ws.itrade.com/")
	private List<EnabledNotificationContactTypeListLoopCType> ContactTypeList;
	
	@Element(name = "languageID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String LanguageID;

	// notificationCategory is free text in this class, and it is not checked against any set of
	// allowed categories.
	@Element(name = "notificationCategory", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String NotificationCategory;

	public List<EnabledNotificationContactTypeListLoopCType> getContactTypeList() {
		return ContactTypeList;
	}

	public String getLanguageID() {
		return LanguageID;
	}

	public String getNotificationCategory() {
		return NotificationCategory;
	}

	public void setContactTypeList(
			List<EnabledNotificationContactTypeListLoopCType> contactTypeList) {
		ContactTypeList = contactTypeList;
	}

	public void setLanguageID(String languageID) {
		LanguageID = languageID;
	}

	public void setNotificationCategory(String notificationCategory) {
		NotificationCategory = notificationCategory;
	}

}
