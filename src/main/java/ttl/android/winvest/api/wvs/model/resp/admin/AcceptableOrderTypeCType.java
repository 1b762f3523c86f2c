/*
 * One entry of an acceptable order type list in a response: a channel, an order type with its
 * display name, a session, and a TIF code with its display name. The XML reader fills the fields
 * directly by reflection, and the getters return them as read. The setters let code build or
 * adjust entries by hand.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * Each repeated acceptableOrderTypeList element becomes one instance, and unknown child elements
 * are ignored because strict is false.
 */
@Root(name = "acceptableOrderTypeList", strict = false)
@NamespaceList({
		// When this element is written, the service namespace is declared twice on it: once as the
		// default and once under the ns2 prefix.
		@Namespace(reference = "http://ws.itrade.com/"),
		@Namespace(reference = "http://ws.itrade.com/", prefix = "ns2") })
public class AcceptableOrderTypeCType implements Serializable {

	// Fixed version stamp for Java serialization. Changing it stops previously serialized
	// instances from loading.
	private static final long serialVersionUID = 154837651148664L;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "channelID", required = false)
	private String channelID;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "orderType", required = false)
	private String OrderType;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "orderTypeDisplayName", required = false)
	private String OrderTypeDisplayName;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "session", required = false)
	private String Session;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "TIF", required = false)
	private String TIF;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "TIFDisplayName", required = false)
	private String TIFDisplayName;

	public String getChannelID() {
		return channelID;
	}

	public String getOrderType() {
		return OrderType;
	}

	public String getOrderTypeDisplayName() {
		return OrderTypeDisplayName;
	}

	public String getSession() {
		return Session;
	}

	public String getTIF() {
		return TIF;
	}

	public String getTIFDisplayName() {
		return TIFDisplayName;
	}

	public void setChannelID(String channelID) {
		this.channelID = channelID;
	}

	public void setOrderType(String orderType) {
		OrderType = orderType;
	}

	public void setOrderTypeDisplayName(String orderTypeDisplayName) {
		OrderTypeDisplayName = orderTypeDisplayName;
	}

	public void setSession(String session) {
		Session = session;
	}

	public void setTIF(String tIF) {
		TIF = tIF;
	}

	public void setTIFDisplayName(String tIFDisplayName) {
		TIFDisplayName = tIFDisplayName;
	}

}
