/*
 * Models a margin category enquiry keyed by client, currency, instrument and market, which can be
 * serialized as XML, JSON or URL parameters. Each field has a plain getter and setter that store
 * and return the value as given. The class declares no serialVersionUID and suppresses the serial
 * warning instead, unlike the other request types that set an explicit one.
 */
package ttl.android.winvest.api.wvs.model.req.portfolio;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@SuppressWarnings("serial")
@Root(name = "MarginCategoryEnquiryReq_CType", strict = false)
public class MarginCategoryEnquiryReqCType extends BaseRequsetCType {

	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvClientID;
	@JsonProperty(required = false, value="currencyID")
	@Element(name = "currencyID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String CurrencyID;
	@JsonProperty(required = false, value="instrumentID")
	@Element(name = "instrumentID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String InstrumentID;
	@JsonProperty(required = false, value="marketID")
	@Element(name = "marketID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String MarketID;

	public String getClientID() {
		return mvClientID;
	}

	public String getCurrencyID() {
		return CurrencyID;
	}

	public String getInstrumentID() {
		return InstrumentID;
	}

	public String getMarketID() {
		return MarketID;
	}
	
	public void setClientID(String clientID) {
		mvClientID = clientID;
	}
	public void setCurrencyID(String currencyID) {
		CurrencyID = currencyID;
	}
	public void setInstrumentID(String instrumentID) {
		InstrumentID = instrumentID;
	}
	public void setMarketID(String marketID) {
		MarketID = marketID;
	}

	/**
	 * Builds currencyID, marketID and instrumentID pairs in that order and appends the base
	 * class's part. With HKD, HK and 00005, the prefix is
	 * currencyID=HKD&marketID=HK&instrumentID=00005. String concatenation turns any unset field
	 * into the text null.
	 */
	@Override
	public String toUrlString() {
		return "currencyID="+CurrencyID+"&marketID="+MarketID+"&instrumentID="+InstrumentID+
				super.toUrlString();
	}
	
}
