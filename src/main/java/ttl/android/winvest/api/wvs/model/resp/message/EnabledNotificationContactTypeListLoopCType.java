/*
 * Holds one contact type entry, a single optional contactTypeID string. The entry is used both at
 * the top level of an enquiry reply and inside each notification entry.
 */
package ttl.android.winvest.api.wvs.model.resp.message;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * Declares the service namespace both unprefixed and as ns2, in the same way as the other list
 * entry classes.
 */
@NamespaceList({
	@Namespace(reference = "http://ws.itrade.com/"),
	@Namespace(prefix = "ns2", reference = "http://ws.itrade.com/") })
@Root(name = "contactTypeList", strict = false)
public class EnabledNotificationContactTypeListLoopCType implements
		Serializable {

	private static final long serialVersionUID = 130170207875338453L;
	
	@Element(name = "contactTypeID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ContactTypeID;

	public String getContactTypeID() {
		return ContactTypeID;
	}

	public void setContactTypeID(String contactTypeID) {
		ContactTypeID = contactTypeID;
	}
	
	
	

}
