/*
 * Builds a marginable stock enquiry filtered by client, market and category, mapped to optional
 * namespace-qualified XML elements. The class overrides nothing, so any URL form comes from the
 * base class alone.
 */
package ttl.android.winvest.api.wvs.model.req.portfolio;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "MarginableStockEnquiryReq_CType", strict = false)
public class MarginableStockEnquiryReqCType extends BaseRequsetCType {
	
	@Element(name="clientID", required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ClientID;
	/**
	 * MarketCode, along with its getter and setter, writes to the marketID element, so callers
	 * pass the market identifier through setMarketCode.
	 */
	@Element(name="marketID", required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String MarketCode;
	@Element(name="categoryID", required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String categoryID;
	private static final long serialVersionUID = -524178287347282L;
	
	public String getCategoryID() {
		return categoryID;
	}
	public String getMarketCode() {
		return MarketCode;
	}
	
	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}
	public void setClientID(String clientID) {
		ClientID = clientID;
	}
	public void setMarketCode(String marketCode) {
		MarketCode = marketCode;
	}
}
