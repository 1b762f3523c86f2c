/*
 * Read-only propertyList entry: a property ID, value and mode bound from XML, with getters but no
 * setters.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList({ @Namespace(reference = "http://ws.itrade.com/"), @Namespace(prefix = "ns2", reference = "http://ws.itrade.com/") })
@Root(name = "propertyList", strict = false)
public class PropertyLoopCType implements Serializable {
	// Mode is an extra element that PropertyItemLoopCType lacks, though both classes bind the same
	// propertyList root name.
	@Element(required=false, name = "mode")
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvMode;
	@Element(required=false, name = "propertyID")
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvPropertyID;
	
	// The value is kept as raw text and is null when absent.
	@Element(required=false, name = "value")
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvValue;
	public String getMode() {
		return mvMode;
	}
	public String getPropertyID() {
		return mvPropertyID;
	}
	public String getValue() {
		return mvValue;
	}


}
