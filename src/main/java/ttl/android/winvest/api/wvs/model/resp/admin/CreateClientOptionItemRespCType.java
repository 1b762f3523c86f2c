/*
 * Holds one name/value pair from an itemList element of a client-option response, read by Simple
 * XML. Both strings are optional, so either may be null when its element is missing, and
 * strict=false makes extra elements harmless. Unlike ContactLoopCType, it has setters, so code can
 * build or change an item after parsing.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(name="itemList", strict=false)
@NamespaceList({
	@Namespace(reference="http://ws.itrade.com/"),
	@Namespace(prefix="ns2", reference="http://ws.itrade.com/")
})
public class CreateClientOptionItemRespCType implements Serializable{

	@Element(name="name", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvName;
	
	@Element(name="value", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvValue;

	/**
	 * @return the mvName
	 */
	public String getName() {
		return mvName;
	}

	/**
	 * @return the mvValue
	 */
	public String getValue() {
		return mvValue;
	}

	/**
	 * @param mvName the mvName to set
	 */
	public void setName(String mvName) {
		this.mvName = mvName;
	}

	/**
	 * @param mvValue the mvValue to set
	 */
	public void setValue(String mvValue) {
		this.mvValue = mvValue;
	}
}
