/*
 * Holds one board's status entry from a market status reply, with both fields starting as empty
 * strings.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(name = "marketStatusList", strict = false)
@NamespaceList({
		@Namespace(reference = "http://ws.itrade.com/"),
		@Namespace(prefix = "ns2", reference = "http://ws.itrade.com/")
})
public class MarketStatusCType implements Serializable
{
	// The empty-string initializers mean a missing boardID or status element leaves "" rather than
	// null, so callers can compare without a null check.
	@Element(name = "boardID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String BoardID="";
	@Element(name = "status", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String Status="";

	public String getBoardID()
	{
		return BoardID;
	}

	public String getStatus()
	{
		return Status;
	}
}
