/*
 * Holds the filters of a portfolio enquiry by instrument: client, instrument, market, whether
 * zero-tradable positions are ignored, and how many rows to fetch. Every filter is a String with a
 * matching getter and setter. Every XML element is optional, so unset filters are left out of the
 * document rather than sent empty. The root element name in the annotation, not the class name,
 * fixes the XML tag.
 */
package ttl.android.winvest.api.wvs.model.req.portfolio;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name="PortfolioEnquiryByInstrumentReq_CType", strict = false)
public class PortfolioEnquiryReqCType extends BaseRequsetCType {

	private static final long serialVersionUID = -3551533437898830559L;
	
	@Element(required=false, name="clientID")
    @Namespace(reference="http://ws.itrade.com/")
	protected String ClientID;
	@Element(required=false, name="instrumentID")
    @Namespace(reference="http://ws.itrade.com/")
	protected String InstrumentID;
	@Element(required=false, name="marketID")
    @Namespace(reference="http://ws.itrade.com/")
	protected String MarketID;
	/**
	 * This flag is kept as text, and the class does not check it, so the value set is written
	 * verbatim.
	 */
	@Element(required=false, name="ignoreZeroTradableQty")
    @Namespace(reference="http://ws.itrade.com/")
    protected String IgnoreZeroTradableQty;
	/**
	 * The row limit is held as text, not a number, so a value like 50 is sent as the string 50
	 * with no range check.
	 */
	@Element(required=false, name="fetchCountLimit")
    @Namespace(reference="http://ws.itrade.com/")
    protected String FetchCountLimit;
	
	public String getClientID() {
		return ClientID;
	}
	
	public String getFetchCountLimit() {
		return FetchCountLimit;
	}
	public String getIgnoreZeroTradableQty() {
		return IgnoreZeroTradableQty;
	}
	public String getInstrumentID() {
		return InstrumentID;
	}
	public String getMarketID() {
		return MarketID;
	}
	
	public void setClientID(String clientID) {
		ClientID = clientID;
	}
	public void setFetchCountLimit(String fetchCountLimit) {
		FetchCountLimit = fetchCountLimit;
	}
	public void setIgnoreZeroTradableQty(String ignoreZeroTradableQty) {
		IgnoreZeroTradableQty = ignoreZeroTradableQty;
	}
	public void setInstrumentID(String instrumentID) {
		InstrumentID = instrumentID;
	}
	public void setMarketID(String marketID) {
		MarketID = marketID;
	}
	
}
