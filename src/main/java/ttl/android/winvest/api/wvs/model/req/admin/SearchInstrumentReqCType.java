/*
 * Instrument search request that sends a market and a keyword as optional elements beside the base
 * request content.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "SearchInstrumentReq_CType", strict = false)
public class SearchInstrumentReqCType extends BaseRequsetCType {
	private static final long serialVersionUID = 3426972174087208643L;

	/**
	 * The Java field MarketCode maps to the XML element marketID, so a rename on either side must
	 * keep the annotation name.
	 */
	@Element(name = "marketID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String MarketCode;

	@Element(name = "keyWord", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String KeyWord;

	public String getKeyWord() {
		return KeyWord;
	}

	public String getMarketCode() {
		return MarketCode;
	}

	public void setKeyWord(String keyWord) {
		KeyWord = keyWord;
	}

	public void setMarketCode(String marketCode) {
		MarketCode = marketCode;
	}

}
