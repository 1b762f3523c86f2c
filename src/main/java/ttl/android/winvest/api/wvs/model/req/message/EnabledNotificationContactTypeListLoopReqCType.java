/*
 * Represents one contact type inside a notification entry. EnabledNotificationListLoopReqCType
 * holds a list of these and writes each one inline as a contactTypeList element that carries a
 * single contactTypeID.
 */
package ttl.android.winvest.api.wvs.model.req.message;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Declaring the prefix at class level gives the contactTypeList element the ws prefix when it is
 * written inline inside its parent.
 */
@Namespace(reference = "http://ws.itrade.com/", prefix = "ws")
@Root(name = "contactTypeList", strict = false)
public class EnabledNotificationContactTypeListLoopReqCType implements
		Serializable {
	private static final long serialVersionUID = 130170207875338453L;

	@Element(name = "contactTypeID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ContactTypeID;

	public EnabledNotificationContactTypeListLoopReqCType() {
		super();
	}

	public String getContactTypeID() {
		return ContactTypeID;
	}

	public void setContactTypeID(String contactTypeID) {
		ContactTypeID = contactTypeID;
	}

}
