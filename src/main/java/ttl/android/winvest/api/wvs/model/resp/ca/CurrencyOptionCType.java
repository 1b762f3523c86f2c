/*
 * Holds one currency choice read from a currencyOption element: a currency code, a default
 * indicator and two issue ratio values, all optional text that stays null when its element is
 * absent, and all settable so an instance can also be built by hand.
 */
package ttl.android.winvest.api.wvs.model.resp.ca;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "currencyOption" ,strict=false)
public class CurrencyOptionCType implements Serializable {

	private static final long serialVersionUID = 1936071128863494868L;
	
	@Element(name = "currencyID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvCurrencyID;	//S
	
	/**
	 * Kept as raw text; callers compare it themselves and must allow for null.
	 */
	@Element(name = "isDefault", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvIsDefault;	//S
	
	@Element(name = "issueRatioDelivery", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvIssueRatioDelivery;	//S
	
	/**
	 * Stored unparsed like the other ratio field; a missing element gives null, not zero.
	 */
	@Element(name = "issueRatioPer", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvIssueRatioPer;	//S
	
	public String getCurrencyID() {
		return mvCurrencyID;
	}
	
	public String getIsDefault() {
		return mvIsDefault;
	}
	
	public String getIssueRatioDelivery() {
		return mvIssueRatioDelivery;
	}
	
	public String getIssueRatioPer() {
		return mvIssueRatioPer;
	}
	
	public void setCurrencyID(String value) {
		this.mvCurrencyID = value;
	}
	
	public void setIsDefault(String value) {
		this.mvIsDefault = value;
	}
	
	public void setIssueRatioDelivery(String value) {
		this.mvIssueRatioDelivery = value;
	}
	
	public void setIssueRatioPer(String value) {
		this.mvIssueRatioPer = value;
	}
	
}
