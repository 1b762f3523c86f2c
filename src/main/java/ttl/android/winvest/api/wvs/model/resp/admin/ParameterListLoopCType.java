/*
 * One parameterList entry read from XML: an ID, its value, a mode and an update date, all kept as
 * optional strings. The fields are protected and have getters only, so values arrive through
 * Simple XML's field binding or through subclasses.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList({ @Namespace(reference = "http://ws.itrade.com/"), @Namespace(prefix = "ns2", reference = "http://ws.itrade.com/") })
@Root(name = "parameterList", strict = false)
public class ParameterListLoopCType implements Serializable {

	// The element name is BCANUpdateDate, starting in upper case unlike the camelCase of the other
	// elements; the date is not parsed.
	@Element(required=false, name = "BCANUpdateDate")
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvBCANUpdateDate;

	@Element(required=false, name = "mode")
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvMode;

	@Element(required=false, name = "parameterID")
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvParameterID;

	@Element(required=false, name = "parameterValue")
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvParameterValue;

	public String getBCANUpdateDate() {
		return mvBCANUpdateDate;
	}

	public String getMode() {
		return mvMode;
	}

	public String getParameterID() {
		return mvParameterID;
	}

	public String getParameterValue() {
		return mvParameterValue;
	}


}
