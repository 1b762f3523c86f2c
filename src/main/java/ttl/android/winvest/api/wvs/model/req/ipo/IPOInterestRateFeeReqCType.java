/*
 * Queries the IPO interest rate plan fee for a client, entitlement and market, given an applied
 * quantity, lending percentage and loan amount, written as a QueryIPOInterestRatePlanFeeReq_CType
 * element. Its fields match those of IPOFixedChargeReqCType plus loanAmount. Every field is an
 * optional string, null until set and left out when null.
 */
package ttl.android.winvest.api.wvs.model.req.ipo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "QueryIPOInterestRatePlanFeeReq_CType", strict = false)
public class IPOInterestRateFeeReqCType extends BaseRequsetCType {

	/**
	 * Java serialization compares this per class, so matching the value in other request types has
	 * no cross-class effect.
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
	 * Quantities and amounts here are strings, so a quantity such as "5000" and a loan amount are
	 * sent unparsed, with no check that one fits the other.
	 */
	@Element(name = "appliedQty", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvAppliedQty;

	@Element(name = "lendingPercentage", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvLendingPercentage;

	/**
	 * Unlike the other fields, this one has no mv prefix, so Gson writes it under the key
	 * LoanAmount while the XML element name stays loanAmount.
	 */
	@Element(name = "loanAmount", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String LoanAmount;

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

	public String getLoanAmount() {
		return LoanAmount;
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

	public void setLoanAmount(String loanAmount) {
		LoanAmount = loanAmount;
	}

	public void setMarketID(String mvMarketID) {
		this.mvMarketID = mvMarketID;
	}

}
