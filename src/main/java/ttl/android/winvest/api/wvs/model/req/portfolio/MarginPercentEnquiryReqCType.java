/*
 * Requests the margin percentage of one instrument in one market for a client. The root element
 * name differs from the class name, and the annotation decides what is written. The setters store
 * strings as given, and toUrlString orders them into a query string.
 */
package ttl.android.winvest.api.wvs.model.req.portfolio;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name="MarginPercentageEnquiryReq_CType", strict = false)
public class MarginPercentEnquiryReqCType extends BaseRequsetCType {
	private static final long serialVersionUID = 2345827762874142586L;
	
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
		mvClientID = clientID;
	}
	
	public void setInstrumentID(String instrumentID) {
		InstrumentID = instrumentID;
	}
	
	public void setMarketID(String marketID) {
		MarketID = marketID;
	}
	
	public MarginPercentEnquiryReqCType() {
		super();
	}
	
	/**
	 * The prefix is clientID, marketID and instrumentID in that order, for example
	 * clientID=C1&marketID=HK&instrumentID=00005, followed by the base class's text. A field never
	 * set appears as null.
	 */
	@Override
	public String toUrlString() {
		return "clientID="+mvClientID
				+"&marketID="+MarketID
				+"&instrumentID="+InstrumentID
				+super.toUrlString();
	}
	
}
