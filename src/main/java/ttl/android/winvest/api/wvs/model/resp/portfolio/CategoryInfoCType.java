/*
 * Reads one categoryList element pairing a category ID with its tradable balance, both as unparsed
 * text. There are no setters, so values come only from the XML binding, and an element absent from
 * the reply leaves its getter returning null.
 */
package ttl.android.winvest.api.wvs.model.resp.portfolio;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(name = "categoryList", strict = false)
@NamespaceList({
	@Namespace(reference = "http://ws.itrade.com/"),
	@Namespace(prefix = "ns2", reference = "http://ws.itrade.com/")
})
public class CategoryInfoCType implements Serializable {
	@Element(name = "categoryID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String CategoryID;
	@Element(name = "tradableBalF", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String TradableBalF;
	
	/**
	 * @return the categoryID
	 */
	public String getCategoryID() {
		return CategoryID;
	}
	/**
	 * @return the tradableBalF
	 */
	public String getTradableBalF() {
		return TradableBalF;
	}
	
}
