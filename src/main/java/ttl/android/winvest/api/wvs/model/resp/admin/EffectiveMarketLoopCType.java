/*
 * Holds one entry of an effective market list read by Simple XML: a market id, a subscribe type
 * and the RTQEffectiveDate string. Each value has its own getter and setter.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * The same namespace is declared twice on this element when it is written, as the default and
 * under the prefix ns2.
 */
@NamespaceList({
	@Namespace(reference = "http://ws.itrade.com/"),
	@Namespace(prefix = "ns2", reference = "http://ws.itrade.com/")
})
@Root(name = "effectiveMarketList", strict = false)
public class EffectiveMarketLoopCType implements Serializable {

	// These fields carry only Simple XML annotations, and each element is optional, so an absent
	// element leaves its field null.
	@Element(name = "marketID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String MarketID;
	
	@Element(name = "RTQEffectiveDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String RTQEffectiveDate;
	
	@Element(name = "subscribeType", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String SubscribeType;

	/**
	 * @return the MarketID
	 */
	public String getMarketID() {
		return MarketID;
	}

	/**
	 * @return the RTQEffectiveDate
	 */
	public String getRTQEffectiveDate() {
		return RTQEffectiveDate;
	}

	/**
	 * @return the SubscribeType
	 */
	public String getSubscribeType() {
		return SubscribeType;
	}

	/**
	 * @param marketID the MarketID to set
	 */
	public void setMarketID(String marketID) {
		MarketID = marketID;
	}

	/**
	 * @param rtQEffectiveDate the RTQEffectiveDate to set
	 */
	public void setRTQEffectiveDate(String rtQEffectiveDate) {
		RTQEffectiveDate = rtQEffectiveDate;
	}

	/**
	 * @param subscribeType the SubscribeType to set
	 */
	public void setSubscribeType(String subscribeType) {
		SubscribeType = subscribeType;
	}
	
	
}
