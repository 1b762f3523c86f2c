/*
 * Carries a market information enquiry for one market ID and a creation-date range. Each value is
 * an optional element of MarketInfoEnqReq_CType, and a null one is left out.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(strict = false, name = "MarketInfoEnqReq_CType")
public class MarketInfoEnqReqCType extends BaseRequsetCType {

	/**
	 * Dates are Strings sent as given; leaving one null drops that element from the request.
	 */
	@Element(required = false, name = "fromCreateDate")
	@Namespace(reference = "http://ws.broker.example/")
	private String FromCreateDate;
	
	@Element(required = false, name = "marketID")
	@Namespace(reference = "http://ws.broker.example/")
	private String MarketID;

	@Element(required = false, name = "toCreateDate")
	@Namespace(reference = "http://ws.broker.example/")
	private String ToCreateDate;
	
	
	/**
	 * Simple XML calls this no-argument constructor to create an empty instance when reading.
	 */
	public MarketInfoEnqReqCType(){
		super();
	}
	
	public String getFromCreateDate() {
		return FromCreateDate;
	}

	public String getMarketID() {
		return MarketID;
	}

	public String getToCreateDate() {
		return ToCreateDate;
	}

	public void setFromCreateDate(String fromCreateDate) {
		FromCreateDate = fromCreateDate;
	}

	public void setMarketID(String marketID) {
		MarketID = marketID;
	}

	public void setToCreateDate(String toCreateDate) {
		ToCreateDate = toCreateDate;
	}

}
