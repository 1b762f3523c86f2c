/*
 * Holds the client ID and a starting notification ID for a notification request. Simple XML maps
 * each field to a namespaced element under the EMessagesNotificationReq_CType root and leaves out
 * any field that is null.
 */
package ttl.android.winvest.api.wvs.model.req.message;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "EMessagesNotificationReq_CType", strict = false)
public class EMessageNotificationReqCType extends BaseRequsetCType {

	private static final long serialVersionUID = 1475988099284643749L;

	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ClientID;

	/**
	 * The getter and setter call this the notification ID, but it is written to the XML as
	 * fromNotificationID.
	 */
	@Element(name = "fromNotificationID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvNotificationID;

	public String getClientID() {
		return ClientID;
	}

	public String getNotificationID() {
		return mvNotificationID;
	}

	public void setClientID(String clientID) {
		ClientID = clientID;
	}

	public void setNotificationID(String notificationID) {
		mvNotificationID = notificationID;
	}
}
