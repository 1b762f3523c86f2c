/*
 * Request that records a BCAN consent for a client in a market, with an optional sign-up date. All
 * four values are strings set through setters and written as optional XML elements. Some fields
 * use an mv prefix and some a capital letter, but this does not change the output, because each
 * element name is set explicitly.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "BcanConsentReq_CType", strict = false)
public class BcanConsentReqCType extends BaseRequsetCType {

	private static final long serialVersionUID = 4546325545195722116L;

	/**
	 * The consent value is passed through as text, with no check on what it contains.
	 */
	@Element(name ="bcanConsent", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String BcanConsent;	

	@Element(name ="marketID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String MarketID;
	
	@Element(name ="clientID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String mvClientID;
	
	/**
	 * The date stays a raw string. No format is checked or parsed here, so the caller decides its
	 * exact form.
	 */
	@Element(name ="signUpDate", required=false)
	@Namespace(reference="http://ws.itrade.com/")	
	private String mvSignUpDate;		

	public String getBcanConsent() {
		return BcanConsent;
	}

	public String getClientID() {
		return mvClientID;
	}

	public String getMarketID() {
		return MarketID;
	}

	public String getSignUpDate() {
		return mvSignUpDate;
	}

	public void setBcanConsent(String bcanConsent) {
		BcanConsent = bcanConsent;
	}

	public void setClientID(String clientID) {
		this.mvClientID = clientID;
	}

	public void setMarketID(String marketID) {
		MarketID = marketID;
	}

	public void setSignUpDate(String signUpDate) {
		this.mvSignUpDate = signUpDate;
	}	
}
