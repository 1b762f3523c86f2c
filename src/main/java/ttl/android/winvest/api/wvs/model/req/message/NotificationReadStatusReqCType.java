/*
 * Holds the same set of notification fields as the contact-change request: action, client, contact
 * type, email, mobile, notification type and number. Each is written as an optional namespaced
 * element. Only setters are exposed, since Simple XML reads the annotated fields directly. Any
 * field the caller leaves null is dropped from the serialized request.
 */
package ttl.android.winvest.api.wvs.model.req.message;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "NotificationContactChangeReq_CType", strict = false)
public class NotificationReadStatusReqCType extends BaseRequsetCType {

	private static final long serialVersionUID = 1475988099284643749L;

	@Element(name = "action", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String Action;

	/**
	 * Unlike the fields around it, this one is protected, so subclasses and classes in the package
	 * can assign it without calling the setter.
	 */
	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String ClientID;

	@Element(name = "contactTypeID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ContactTypeID;

	@Element(name = "email", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String Email;

	@Element(name = "mobile", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String Mobile;

	@Element(name = "notificationType", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String NotificationType;
	
	@Element(name = "number", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String Number;

	public void setAction(String action) {
		Action = action;
	}

	public void setClientID(String clientID) {
		ClientID = clientID;
	}

	public void setContactTypeID(String contactTypeID) {
		ContactTypeID = contactTypeID;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public void setNotificationType(String notificationType) {
		NotificationType = notificationType;
	}

	public void setNumber(String number) {
		Number = number;
	}
}
