/*
 * Request for details of one instrument, written by Simple XML as a QueryInstrumentInfoReq_CType
 * element with optional instrumentID and marketID children. Both fields are protected, so a
 * subclass can assign them directly as well as through the setters.
 */
package ttl.android.winvest.api.wvs.model.req.order;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "QueryInstrumentInfoReq_CType",strict = false)
public class InstrumentInfoHKReqCType extends BaseRequsetCType {
	private static final long serialVersionUID = 8369507681831598565L;

	@Element(name = "instrumentID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String InstrumentID;

	@Element(name = "marketID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String MarketID;

	public String getInstrumentID() {
		return InstrumentID;
	}

	public String getMarketID() {
		return MarketID;
	}

	public void setInstrumentID(String instrumentID) {
		InstrumentID = instrumentID;
	}

	public void setMarketID(String marketID) {
		MarketID = marketID;
	}

	
}
