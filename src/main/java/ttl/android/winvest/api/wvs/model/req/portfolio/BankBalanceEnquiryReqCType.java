/*
 * Carries the client and market identifiers of a bank balance enquiry as optional,
 * namespace-qualified XML elements. Paired getters and setters read and write the two fields
 * directly, with no checks.
 */
package ttl.android.winvest.api.wvs.model.req.portfolio;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name="BankBalanceEnquiryReq_CType", strict = false)
public class BankBalanceEnquiryReqCType extends BaseRequsetCType {
	private static final long serialVersionUID = -6842072694740061825L;
	
	/**
	 * Written as the clientID element even though the Java field is named differently, because the
	 * annotation's name sets the XML tag.
	 */
	@Element(name="clientID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String mvClientID;
	
	@Element(name="marketID", required=false)
	@Namespace(reference="http://ws.itrade.com/") 
	private String MarketID;
	
	public BankBalanceEnquiryReqCType() {
		super();
	}
	
	public String getClientID() {
		return mvClientID;
	}
	public String getMarketID() {
		return MarketID;
	}
	
	public void setClientID(String clientID) {
		mvClientID = clientID;
	}
	public void setMarketID(String marketID) {
		MarketID = marketID;
	}
}
