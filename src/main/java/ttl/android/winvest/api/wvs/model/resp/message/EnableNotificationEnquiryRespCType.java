/*
 * Reports which notifications a client has enabled: a status text, a top-level list of contact
 * types, and a list of notification entries that each carry their own contact type list. Both
 * lists are inline and optional, so each one is null when the response holds no such entries.
 */
package ttl.android.winvest.api.wvs.model.resp.message;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "EnableNotificationEnquiryResp_CType", strict = false)
public class EnableNotificationEnquiryRespCType extends BaseResponseCType {

	private static final long serialVersionUID = -2574198644631580622L;
	
	/**
	 * The root name contactTypeList of EnabledNotificationContactTypeListLoopCType matches this
	 * list name. The same item class is reused inside each EnabledNotificationListLoopCType.
	 */
	@ElementList(inline = true, name = "contactTypeList", required = false, type = EnabledNotificationContactTypeListLoopCType.class)
	@Namespace(reference = "http://ws.itrade.com/")
	private List<EnabledNotificationContactTypeListLoopCType> ContactTypeList;
	
	@ElementList(inline = true, name = "notificationList", required = false, type = EnabledNotificationListLoopCType.class)
	@Namespace(reference = "http://ws.itrade.com/")
	private List<EnabledNotificationListLoopCType> NotificationList;
	
	@Element(name = "status", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String Status;

	public List<EnabledNotificationContactTypeListLoopCType> getContactTypeList() {
		return ContactTypeList;
	}

	public List<EnabledNotificationListLoopCType> getNotificationList() {
		return NotificationList;
	}

	public String getStatus() {
		return Status;
	}

	/**
	 * Each setter replaces the whole list reference; it does not merge with or copy the previous
	 * list.
	 */
	public void setContactTypeList(
			List<EnabledNotificationContactTypeListLoopCType> contactTypeList) {
		ContactTypeList = contactTypeList;
	}

	public void setNotificationList(
			List<EnabledNotificationListLoopCType> notificationList) {
		NotificationList = notificationList;
	}

	public void setStatus(String status) {
		Status = status;
	}

}
