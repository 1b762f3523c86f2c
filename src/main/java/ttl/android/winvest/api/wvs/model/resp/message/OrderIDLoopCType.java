/*
 * Holds one order ID read from an orderIDList XML element. Unknown child elements are ignored, and
 * the ID stays null when orderID is absent.
 */
package ttl.android.winvest.api.wvs.model.resp.message;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(name = "orderIDList", strict = false)
@NamespaceList({
        @Namespace(reference = "http://ws.itrade.com/"),
        @Namespace(prefix = "ns2", reference = "http://ws.itrade.com/")
})
public class OrderIDLoopCType implements Serializable
{
	private static final long serialVersionUID = 8073300916254518038L;	
	
	// Simple sets this field directly by reflection while reading, without calling the setter.
	@Element(name = "orderID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvOrderID;
	
	//Generate getters and setters
	public String getOrderID() { return mvOrderID; }
	public void setOrderID(String pvValue) { this.mvOrderID = pvValue; }
}
