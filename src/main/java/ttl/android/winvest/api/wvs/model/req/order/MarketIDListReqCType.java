/*
 * Holds one optional market ID that Simple XML writes as a marketIDList element, prefixed ws in
 * the shared namespace. Unlike the request classes, it implements Serializable directly instead of
 * extending BaseRequsetCType.
 */
package ttl.android.winvest.api.wvs.model.req.order;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(prefix = "ws", reference = "http://ws.itrade.com/")
@Root(name= "marketIDList",strict = false)
public class MarketIDListReqCType implements Serializable {

	@Element(name="marketID",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvMarketID;
	
	public String getMarketID() {
		return mvMarketID;
	}

	public void setMarketID(String mvMarketID) {
		this.mvMarketID = mvMarketID;
	}

	

}
