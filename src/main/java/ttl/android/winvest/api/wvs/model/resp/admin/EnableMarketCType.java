/*
 * Maps only the marketID child of an enableMarketList element; because the root is non-strict, any
 * other children are ignored, and the setter lets callers supply the ID themselves.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "enableMarketList")
@NamespaceList({ @Namespace(reference = "http://ws.vendor.example/"), @Namespace(reference = "http://ws.vendor.example/", prefix = "ns2") })
public class EnableMarketCType implements Serializable
{

	@Element(name = "marketID", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
	private String mvMarketID;

	public String getMarketID()
	{
		return mvMarketID;
	}

	public void setMarketID(String mvMarketID)
	{
		this.mvMarketID = mvMarketID;
	}
}
