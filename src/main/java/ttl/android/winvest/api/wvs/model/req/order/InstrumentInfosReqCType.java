/*
 * Request for details of several instruments in one call, written as a
 * QueryMultipleInstrumentInfoReq_CType element with a marketID and an instrumentIDs child.
 */
package ttl.android.winvest.api.wvs.model.req.order;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name="QueryMultipleInstrumentInfoReq_CType",strict = false)
public class InstrumentInfosReqCType extends BaseRequsetCType {
	private static final long serialVersionUID = 8369507681831598565L;

	/**
	 * All instrument IDs travel in one String element rather than a list. Nothing in this class
	 * splits or joins them, so the caller decides how several IDs are put together.
	 */
	@Element(name = "instrumentIDs", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String InstrumentIDs;

	@Element(name = "marketID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String MarketID;

	public String getInstrumentIDs() {
		return InstrumentIDs;
	}

	public String getMarketID() {
		return MarketID;
	}

	public void setInstrumentIDs(String instrumentIDs) {
		InstrumentIDs = instrumentIDs;
	}

	public void setMarketID(String marketID) {
		MarketID = marketID;
	}
	
	
}
