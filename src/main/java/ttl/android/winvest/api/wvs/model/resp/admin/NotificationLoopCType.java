package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * The root element name is ContactLoop_CType, not the class name. strict=false skips elements not
 * declared below.
 */
@Root(name = "ContactLoop_CType", strict = false)
@NamespaceList({
		@Namespace(reference = "http://ws.itrade.com/"),
		@Namespace(prefix = "ns2", reference = "http://ws.itrade.com/")
})
public class NotificationLoopCType implements Serializable
{
	// All three values are optional text and can be null when absent. notificationEnable is not
	// converted to a boolean, and no setters are declared.
	@Element(name = "notificationCategory",required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvNotificationCategory;
	@Element(name = "notificationEnable",required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvNotificationEnable;
	@Element(name = "notificationLanguage",required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvNotificationLanguage;

	/**
	 * Gets the value of the notificationCategory property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getNotificationCategory() {
		return mvNotificationCategory;
	}

	/**
	 * Gets the value of the notificationEnable property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getNotificationEnable() {
		return mvNotificationEnable;
	}

	/**
	 * Gets the value of the notificationLanguage property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getNotificationLanguage() {
		return mvNotificationLanguage;
	}
}
