/*
 * Request for an IPO purchasing-power enquiry in which callers set a client ID and currency ID,
 * written as optional namespaced elements. There are no getters, so the protected fields are
 * reached only by Simple XML, subclasses and the package.
 */
package ttl.android.winvest.api.wvs.model.req.ipo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "IPOPurchasingPowerEnquiryReq_CType", strict = false)
public class IPOPurchasingPowerEnquiryReqCType extends BaseRequsetCType{

	private static final long serialVersionUID = 3527934285534981368L;

	/**
	 * Either element is dropped from the written XML while its field is null, because required is
	 * false.
	 */
	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String ClientID;

	@Element(name = "currencyID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String CurrencyID;

	public void setClientID(String clientID) {
		ClientID = clientID;
	}

	public void setCurrencyID(String currencyID) {
		CurrencyID = currencyID;
	}

}
