/*
 * One name/value pair of extra order data. EnterOrderReqCType writes a list of these inline, each
 * as an orderDetail element with optional name and value children. Either part may be null and is
 * then left out of that element.
 */
package ttl.android.winvest.api.wvs.model.req.order;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(prefix = "ws", reference = "http://ws.itrade.com/")
@Root(name = "orderDetail", strict = false)
public class OrderDetailReqCType implements Serializable {

	@Element(name = "name", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String Name;
	
	@Element(name = "value", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String Value;

	public String getName() {
		return Name;
	}

	public String getValue() {
		return Value;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setValue(String value) {
		Value = value;
	}

	
}
