/*
 * Builds the request that sets which notification categories a client receives. It holds a client
 * ID and a list of EnabledNotificationListLoopReqCType entries, and each entry holds its own
 * contact-type list. The XML therefore nests two levels of repeated elements, and the caller fills
 * both lists before serializing.
 */
package ttl.android.winvest.api.wvs.model.req.message;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "EnableClientNotificationTypeReq_CType", strict = false)
public class EnableClientNotificationReqCType extends BaseRequsetCType {

	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ClientID;

	/**
	 * Because the list is inline, its entries appear as sibling notificationList elements with no
	 * wrapper element. A null list writes nothing.
	 */
	@ElementList(inline = true, name = "notificationList", required = false, type = EnabledNotificationListLoopReqCType.class)
	@Namespace(reference = "http://ws.itrade.com/")
	private List<EnabledNotificationListLoopReqCType> NotificationList;

	public String getClientID() {
		return ClientID;
	}

	public List<EnabledNotificationListLoopReqCType> getNotificationList() {
		return NotificationList;
	}

	public void setClientID(String clientID) {
		ClientID = clientID;
	}

	public void setNotificationList(
			List<EnabledNotificationListLoopReqCType> notificationList) {
		NotificationList = notificationList;
	}

}
