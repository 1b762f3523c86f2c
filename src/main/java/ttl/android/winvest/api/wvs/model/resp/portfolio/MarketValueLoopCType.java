/*
 * Pairs a market id with the total market value for that market, both held as text and filled from
 * a marketValueLoopList element; the setters let an entry be built or changed outside of parsing.
 */
package ttl.android.winvest.api.wvs.model.resp.portfolio;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(name = "marketValueLoopList", strict = false)
@NamespaceList({ @Namespace(reference = "http://ws.itrade.com/"), @Namespace(prefix = "ns2", reference = "http://ws.itrade.com/") })
public class MarketValueLoopCType implements Serializable{

	private static final long serialVersionUID = -8880514211211129450L;
	@Element(name = "marketID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String MarketID;

	// Either field stays null when its element is absent, because both are optional.
	@Element(name = "totalMarketValue", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String TotalMarketValue;

	// Empty constructor for the deserializer.
	public MarketValueLoopCType() {
	}

	public String getMarketID() {
		return MarketID;
	}

	public String getTotalMarketValue() {
		return TotalMarketValue;
	}

	public void setMarketID(String marketID) {
		MarketID = marketID;
	}

	public void setTotalMarketValue(String totalMarketValue) {
		TotalMarketValue = totalMarketValue;
	}
}
