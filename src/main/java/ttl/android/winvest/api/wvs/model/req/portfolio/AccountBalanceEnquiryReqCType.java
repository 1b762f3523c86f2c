/*
 * Holds the parameters of an account balance enquiry for XML serialization with Simple XML. Each
 * of the five setters fills one field, and each field maps to a namespace-qualified child element
 * of the root. Every element is marked optional, so a field left null is written without that
 * element. Because the root is not strict, unknown elements are ignored when reading.
 */
package ttl.android.winvest.api.wvs.model.req.portfolio;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name="AccountBalanceEnquiryReq_CType", strict = false)
public class AccountBalanceEnquiryReqCType extends BaseRequsetCType {
	private static final long serialVersionUID = -6802287831159247203L;
	
	@Element(name="clientID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String ClientID;
	@Element(name="currencyID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String CurrencyID;
	@Element(name="marketID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String MarketID;
	@Element(name="productID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String ProductID;
	/**
	 * Kept as a String rather than a boolean, so whatever text the caller sets is written
	 * unchanged as the showDetails element.
	 */
	@Element(name="showDetails", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String Showdetails;
	
	public void setClientID(String clientID) {
		ClientID = clientID;
	}
	public void setCurrencyID(String currencyID) {
		CurrencyID = currencyID;
	}
	public void setMarketID(String marketID) {
		MarketID = marketID;
	}
	public void setProductID(String productID) {
		ProductID = productID;
	}
	public void setShowdetails(String showdetails) {
		Showdetails = showdetails;
	}
}
