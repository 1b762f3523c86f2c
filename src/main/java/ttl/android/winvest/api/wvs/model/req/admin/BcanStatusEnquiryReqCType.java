/*
 * Request for the BCAN status of a client in a given market. It holds optional client and market
 * IDs as XML elements, each with a getter and setter.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

/**
 * The root element is BcanStatusReq_CType, which drops "Enquiry" from the class name, so search by
 * this element name rather than the class name.
 */
@Root(name = "BcanStatusReq_CType", strict = false)
public class BcanStatusEnquiryReqCType extends BaseRequsetCType {

	private static final long serialVersionUID = 3509911683166329100L;
	
	@Element(name ="marketID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String MarketID;
	
	@Element(name ="clientID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String mvClientID;

	public String getClientID() {
		return mvClientID;
	}

	public String getMarketID() {
		return MarketID;
	}

	public void setClientID(String clientID) {
		this.mvClientID = clientID;
	}

	public void setMarketID(String marketID) {
		MarketID = marketID;
	}
}
