/*
 * Notification-registration request written by Simple XML under the root
 * UserNotificationRegistrationReq_CType in the service namespace. It carries a client ID, a
 * contact type ID, and a registration type, number and language, all as optional strings passed
 * through unchanged. The fields are protected, so subclasses can reach them without the accessors.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "UserNotificationRegistrationReq_CType", strict = false)
public class UserNotificationReqCType extends BaseRequsetCType {

	private static final long serialVersionUID = 1179971820920442849L;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "clientID", required = false)
	protected String ClientID;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "contactTypeID", required = false)
	protected String ContactTypeID;

	/**
	 * RegLang, RegNumber and RegType are independent elements; the class does not check that they
	 * are set together, and any one left null is simply not written.
	 */
	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "regLang", required = false)
	protected String RegLang;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "regNumber", required = false)
	protected String RegNumber;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "regType", required = false)
	protected String RegType;

	public String getClientID() {
		return ClientID;
	}

	public String getContactTypeID() {
		return ContactTypeID;
	}

	public String getRegLang() {
		return RegLang;
	}

	public String getRegNumber() {
		return RegNumber;
	}

	public String getRegType() {
		return RegType;
	}

	public void setClientID(String clientID) {
		ClientID = clientID;
	}

	public void setContactTypeID(String contactTypeID) {
		ContactTypeID = contactTypeID;
	}

	public void setRegLang(String regLang) {
		RegLang = regLang;
	}

	public void setRegNumber(String regNumber) {
		RegNumber = regNumber;
	}

	public void setRegType(String regType) {
		RegType = regType;
	}

}
