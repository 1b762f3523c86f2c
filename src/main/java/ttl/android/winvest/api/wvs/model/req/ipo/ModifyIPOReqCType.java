/*
 * Request to modify an IPO subscription, holding its details as string elements under one root.
 * Callers fill it through the setters, and Simple XML reads the annotated fields directly, so the
 * getters and setters are plain pass-throughs with no validation or conversion. Only the client ID
 * is mandatory. Every other element is written only when its field is non-null, except the
 * interest-rate basis, which starts non-null. Quantities, amounts and rates are kept as strings,
 * so any number formatting has to happen before the setters are called.
 */
package ttl.android.winvest.api.wvs.model.req.ipo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "ModifyIPOReq_CType", strict = false)
public class ModifyIPOReqCType extends BaseRequsetCType {
	private static final long serialVersionUID = -6460687346188326862L;

	/**
	 * XML element names come from these annotations, not the Java field names, so a field can be
	 * renamed freely, but changing a name string changes the XML that is sent.
	 */
	@Element(name = "depositAmount" , required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String DepositAmount;
	
	@Element(name = "financingPlan" , required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String FinancingPlan;

	/**
	 * Unlike the other fields, this element keeps the default required=true, so Simple XML refuses
	 * to write the request while the client ID is null; set it before serializing.
	 */
	@Element(name = "clientID")
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvClientID;

	@Element(name = "fixedCharge" , required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String FixedCharge;

	@Element(name = "contactEmail" , required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvEmail;

	@Element(name = "entitlementID" , required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvEntitlementID;

	@Element(name = "interestRate" , required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String InterestRate;

	/**
	 * Because it is initialised to a non-null value, this element is written even when its setter
	 * is never called; setting it to null drops it from the XML.
	 */
	@Element(name = "interestRateBasis" , required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String InterestRateBasis = "";

	@Element(name = "instrumentID" , required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvInstrumentID;

	@Element(name = "lendingPercentage" , required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String LendingPercentage;


	@Element(name = "marginFinancingType" , required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String MarginFinancingType;

	@Element(name = "marketID" , required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvMarketID;

	@Element(name = "operatorID" , required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvOperatorID;

	/**
	 * Quantity is a string, so the value is sent exactly as the caller formatted it, with no range
	 * or numeric check here.
	 */
	@Element(name = "qty" , required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvQty;
	
	@Element(name = "refID" , required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String RefID;
	
	@Element(name = "subscriptionID" , required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String SubscriptionID;

	@Element(name = "contactNumber" , required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvTel;

	

	/**
	 * Getters return the stored reference as is; any field that was never set returns null, except
	 * the interest-rate basis.
	 */
	public String getClientID() {
		return mvClientID;
	}

	public String getDepositAmount() {
		return DepositAmount;
	}

	public String getEmail() {
		return mvEmail;
	}

	public String getEntitlementID() {
		return mvEntitlementID;
	}

	public String getFinancingPlan() {
		return FinancingPlan;
	}

	public String getFixedCharge() {
		return FixedCharge;
	}

	public String getInstrumentID() {
		return mvInstrumentID;
	}

	public String getInterestRate() {
		return InterestRate;
	}

	public String getInterestRateBasis() {
		return InterestRateBasis;
	}

	public String getLendingPercentage() {
		return LendingPercentage;
	}

	public String getMarginFinancingType() {
		return MarginFinancingType;
	}

	public String getMarketID() {
		return mvMarketID;
	}

	public String getOperatorID() {
		return mvOperatorID;
	}

	public String getQty() {
		return mvQty;
	}

	public String getRefID() {
		return RefID;
	}

	public String getSubscriptionID() {
		return SubscriptionID;
	}

	public String getTel() {
		return mvTel;
	}

	/**
	 * Setters overwrite without checks. Passing null here leaves the request unwritable, while
	 * null in any other setter only removes that element.
	 */
	public void setClientID(String mvClientID) {
		this.mvClientID = mvClientID;
	}

	public void setDepositAmount(String depositAmount) {
		DepositAmount = depositAmount;
	}

	public void setEmail(String mvEmail) {
		this.mvEmail = mvEmail;
	}

	public void setEntitlementID(String mvEntitlementID) {
		this.mvEntitlementID = mvEntitlementID;
	}

	public void setFinancingPlan(String financingPlan) {
		FinancingPlan = financingPlan;
	}

	public void setFixedCharge(String fixedCharge) {
		FixedCharge = fixedCharge;
	}

	public void setInstrumentID(String mvInstrumentID) {
		this.mvInstrumentID = mvInstrumentID;
	}

	public void setInterestRate(String interestRate) {
		InterestRate = interestRate;
	}

	public void setInterestRateBasis(String interestRateBasis) {
		InterestRateBasis = interestRateBasis;
	}

	public void setLendingPercentage(String lendingPercentage) {
		LendingPercentage = lendingPercentage;
	}

	public void setMarginFinancingType(String marginFinancingType) {
		MarginFinancingType = marginFinancingType;
	}

	public void setMarketID(String mvMarketID) {
		this.mvMarketID = mvMarketID;
	}

	public void setOperatorID(String mvOperatorID) {
		this.mvOperatorID = mvOperatorID;
	}

	public void setQty(String mvQty) {
		this.mvQty = mvQty;
	}

	public void setRefID(String refID) {
		RefID = refID;
	}

	public void setSubscriptionID(String subscriptionID) {
		SubscriptionID = subscriptionID;
	}

	public void setTel(String mvTel) {
		this.mvTel = mvTel;
	}

	
}
