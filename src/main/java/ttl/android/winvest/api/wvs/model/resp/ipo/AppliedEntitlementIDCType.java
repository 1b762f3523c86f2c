/*
 * Reads one applied entitlement entry from an XML response: an entitlement ID and a margin-enable
 * value, both optional text. There are getters but no setters, so the fields are filled only by
 * the Simple XML parser through reflection. Either getter returns null when its element was
 * absent.
 */
package ttl.android.winvest.api.wvs.model.resp.ipo;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList({
		@Namespace(reference = "http://ws.itrade.com/"),
		@Namespace(prefix = "ns2", reference = "http://ws.itrade.com/"), })
@Root(name = "appliedEntitlementID", strict = false)
public class AppliedEntitlementIDCType implements Serializable {

	private static final long serialVersionUID = -6382713856716172293L;

	@Element(name = "enableMargin", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvEnableMargin;

	@Element(name = "entitlementID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvEntitlementID;

	public String getEnableMargin() {
		return mvEnableMargin;
	}

	public String getEntitlementID() {
		return mvEntitlementID;
	}
}
