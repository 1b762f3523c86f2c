/*
 * Carries a manual cost-per-share update for one instrument in one market of a client's holdings,
 * readable as XML, JSON or URL parameters. The setters only store strings and do no parsing or
 * range check, so a cost such as 12.50 travels as the exact text the caller supplied. toUrlString
 * lays the four fields out in a fixed order.
 */
package ttl.android.winvest.api.wvs.model.req.portfolio;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name="ManualCostPerShareUpdateReq_CType", strict = false)
public class ManualCostPerShareUpdateReqCType extends BaseRequsetCType {
	private static final long serialVersionUID = 2345827762874142586L;
	
	@JsonProperty(required=false, value="costPerShare")
	@Element(name="costPerShare", required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String CostPerShare;
	
	@JsonProperty(required=false, value="instrumentID")
	@Element(name="instrumentID", required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String InstrumentID;
	
	@JsonProperty(required=false, value="marketID")
	@Element(name="marketID", required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String MarketID;
	
	@Element(name="clientID", required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvClientID;
	
	
	public void setClientID(String clientID) {
		this.mvClientID = clientID;
	}
	
	public void setCostPerShare(String CostPerShare) {
		this.CostPerShare = CostPerShare;
	}
	
	public void setInstrumentID(String InstrumentID) {
		this.InstrumentID = InstrumentID;
	}
	
	public void setMarketID(String MarketID) {
		this.MarketID = MarketID;
	}
	
	public ManualCostPerShareUpdateReqCType() {
		super();
	}
	
	/**
	 * The order is clientID, marketID, instrumentID, costPerShare, then the base class's output.
	 * With C1, HK, 00005 and 12.5, the prefix is
	 * clientID=C1&marketID=HK&instrumentID=00005&costPerShare=12.5, and an unset field appears as
	 * null.
	 */
	@Override
	public String toUrlString() {
		return "clientID="+mvClientID
				+ "&marketID="+MarketID
				+ "&instrumentID="+InstrumentID
				+ "&costPerShare="+CostPerShare
				+super.toUrlString();
	}
	
	
}
