/*
 * Queries the IPO fixed charge for a client, entitlement and market, together with an applied
 * quantity and lending percentage, written as a QueryIPOFixedChargeReq_CType element. Each field
 * is an optional string that stays null until its setter runs and is then sent verbatim.
 */
package ttl.android.winvest.api.wvs.model.req.ipo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "QueryIPOFixedChargeReq_CType", strict = false)
public class IPOFixedChargeReqCType extends BaseRequsetCType {

	/**
	 * Same value as in several sibling request classes; serialization matches it per class only.
	 */
	private static final long serialVersionUID = 4303984254706015575L;

	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvClientID;

	@Element(name = "entitlementID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvEntitlementID;

	@Element(name = "marketID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvMarketID;

	/**
	 * A quantity held as text, so a value like "2000" is not parsed or range-checked before
	 * sending; a null value omits the element.
	 */
	@Element(name = "appliedQty", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvAppliedQty;

	/**
	 * Also text: a percentage such as "90" goes out exactly as set, with no conversion to a
	 * fraction.
	 */
	@Element(name = "lendingPercentage", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvLendingPercentage;

	/**
	 * @return the mvAppliedQty
	 */
	public String getAppliedQty() {
		return mvAppliedQty;
	}

	public String getClientID() {
		return mvClientID;
	}

	public String getEntitlementID() {
		return mvEntitlementID;
	}

	/**
	 * @return the mvLendingPercentage
	 */
	public String getLendingPercentage() {
		return mvLendingPercentage;
	}

	public String getMarketID() {
		return mvMarketID;
	}

	/**
	 * @param mvAppliedQty
	 *            the mvAppliedQty to set
	 */
	public void setAppliedQty(String mvAppliedQty) {
		this.mvAppliedQty = mvAppliedQty;
	}

	public void setClientID(String mvClientID) {
		this.mvClientID = mvClientID;
	}

	public void setEntitlementID(String mvEntitlementID) {
		this.mvEntitlementID = mvEntitlementID;
	}

	/**
	 * @param mvLendingPercentage
	 *            the mvLendingPercentage to set
	 */
	public void setLendingPercentage(String mvLendingPercentage) {
		this.mvLendingPercentage = mvLendingPercentage;
	}

	public void setMarketID(String mvMarketID) {
		this.mvMarketID = mvMarketID;
	}
}
