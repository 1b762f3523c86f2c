/*
 * Request for a client's buying power on one instrument. It is given client, currency, instrument
 * and market IDs, a price and an is-buy-all flag. Every value, including the price and the flag,
 * is a string with a plain getter and setter, so the class does no parsing or range checks and the
 * caller formats each value. The XML root is BuyingPowerReq_CType, shorter than the class name.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "BuyingPowerReq_CType", strict = false)
public class BuyingPowerByInstrumentReqCType extends BaseRequsetCType {

	private static final long serialVersionUID = 5695208204742271887L;
	

	@Element(name ="clientID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String ClientID;
	
	@Element(name ="currencyID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String CurrencyID;
	
	@Element(name ="instrumentID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String InstrumentID;
	
	/**
	 * The flag is held as text. The class accepts any string, so the caller chooses the form that
	 * is sent.
	 */
	@Element(name ="isBuyAll", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String IsBuyAll;
	
	@Element(name ="marketID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String MarketID;
	
	/**
	 * The price is kept as text, so its decimal form is sent exactly as set, with no rounding or
	 * number checks here.
	 */
	@Element(name ="price", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String Price;

	public String getClientID() {
		return ClientID;
	}

	public String getCurrencyID() {
		return CurrencyID;
	}

	public String getInstrumentID() {
		return InstrumentID;
	}

	public String getIsBuyAll() {
		return IsBuyAll;
	}

	public String getMarketID() {
		return MarketID;
	}

	public String getPrice() {
		return Price;
	}

	public void setClientID(String clientID) {
		ClientID = clientID;
	}

	public void setCurrencyID(String currencyID) {
		CurrencyID = currencyID;
	}

	public void setInstrumentID(String instrumentID) {
		InstrumentID = instrumentID;
	}

	public void setIsBuyAll(String isBuyAll) {
		IsBuyAll = isBuyAll;
	}

	public void setMarketID(String marketID) {
		MarketID = marketID;
	}

	public void setPrice(String price) {
		Price = price;
	}
}
