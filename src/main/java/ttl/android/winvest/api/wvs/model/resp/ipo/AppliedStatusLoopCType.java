/*
 * Holds one row of an IPO application status listing, parsed from an appliedList XML element.
 * Every value, including quantities, prices, fees, rates and dates, is optional text bound by
 * Simple XML, so a missing element leaves its field null and any number must be parsed by the
 * caller. Fields come in two naming styles, mv-prefixed and capitalised, but binding depends only
 * on each @Element name. Every bound field has a getter, while setters cover only some of them, so
 * the rest can be filled only by the parser.
 */
package ttl.android.winvest.api.wvs.model.resp.ipo;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * Declares the service namespace both as the default and under the ns2 prefix. The root is matched
 * as appliedList, and strict=false makes the parser skip child elements that no field names.
 */
@NamespaceList({
		@Namespace(reference = "http://ws.itrade.com/"),
		@Namespace(prefix = "ns2", reference = "http://ws.itrade.com/"), })
@Root(name = "appliedList", strict = false)
public class AppliedStatusLoopCType implements Serializable {

	// Fixes the serialization identity; changing it makes instances serialized under the old value
	// fail to deserialize with InvalidClassException.
	private static final long serialVersionUID = 8745902776820525789L;

	// The mv-prefixed fields come first. Each is optional, so a row missing appliedQty simply has
	// a null quantity rather than causing a parse error.
	@Element(name = "appliedQty", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvAppliedQty;

	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvClientID;

	// Its getter and setter keep the mv prefix (getMvConfirmedAllotmentDate), unlike every other
	// accessor here, so callers must use that exact name.
	@Element(name = "confirmedAllotmentDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvConfirmedAllotmentDate;

	@Element(name = "confirmedPrice", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvConfirmedPrice;

	@Element(name = "currencyID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvCurrencyID;

	@Element(name = "entitlementID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvEntitlementID;

	@Element(name = "inputDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvInputDate;

	@Element(name = "instrumentCShortName", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvInstrumentCShortName;

	@Element(name = "instrumentID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvInstrumentID;

	@Element(name = "instrumentShortname", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvInstrumentShortname;

	@Element(name = "marketID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvMarketID;

	// The offer price bounds are text, so comparing them as strings misorders values. For example,
	// "9.5" sorts after "10.0" lexically even though 9.5 is smaller, so parse both before
	// comparing.
	@Element(name = "maxOfferPrice", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvMaxOfferPrice;

	@Element(name = "minOfferPrice", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvMinOfferPrice;

	@Element(name = "productID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvProductID;

	@Element(name = "status", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvStatus;

	@Element(name = "subscriptionID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvSubscriptionID;

	// From here the fields use capitalised names. Binding still follows only the name attribute,
	// so renaming a field is harmless, while editing the attribute changes which element fills it.
	@Element(name = "allotedDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String AllotedDate;

	// XML names are case-sensitive, so this binds only an element spelled AllotmentDate. An
	// allotmentDate element would be skipped silently because of strict=false.
	@Element(name = "AllotmentDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String AllotmentDate;

	@Element(name = "allotmentFee", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String AllotmentFee;

	@Element(name = "allottedQty", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String AllottedQty;

	@Element(name = "appliedAmount", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String AppliedAmount;

	@Element(name = "appliedConsideration", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String AppliedConsideration;

	@Element(name="appliedFeeAmount", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String AppliedFeeAmount;

	@Element(name="appliedLendingAmount", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String AppliedLendingAmount;

	// The element bankacID fills the field BankAccID; the two spellings are linked only by this
	// annotation.
	@Element(name = "bankacID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String BankAccID;

	@Element(name = "brokerageRate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String BrokerageRate;

	@Element(name = "confirmedQty", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ConfirmedQty;

	@Element(name = "depositAmount", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String DepositAmount;

	@Element(name = "drawdownDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String DrawdownDate;

	// End date and end time arrive as two separate strings, and nothing here combines them.
	@Element(name = "EIPOEndDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String EIPOEndDate;

	@Element(name = "EIPOEndTime", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String EIPOEndTime;

	@Element(name = "email", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String Email;

	@Element(name = "facilityFee", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String FacilityFee;

	@Element(name = "financingFee", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String FinancingFee;

	@Element(name = "handlingFee", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String HandlingFee;

	@Element(name = "interestAmount", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String InterestAmount;

	@Element(name = "interestFromDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String InterestFromDate;

	@Element(name = "interestRate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String InterestRate;

	@Element(name = "interestToDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String InterestToDate;

	@Element(name = "ipoAmount", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String IpoAmount;

	@Element(name = "lendingPercentage", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String LendingPercentage;

	@Element(name = "levyRate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String LevyRate;

	@Element(name = "listingDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ListingDate;

	@Element(name = "loanAmount", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String LoanAmount;

	// Like AllotmentDate, this element name starts with a capital letter and must match that case
	// exactly.
	@Element(name = "LoanPeriod", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String LoanPeriod;

	@Element(name = "marginFinancingType", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String MarginFinancingType;

	@Element(name = "mobile", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String Mobile;

	@Element(name = "netRefund", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String NetRefund;

	@Element(name = "refund", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String Refund;

	@Element(name = "rejectedQty", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String RejectedQty;

	@Element(name = "repaymentDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String RepaymentDate;

	@Element(name = "totalAmount", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String TotalAmount;

	@Element(name = "tradingFeeRate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String TradingFeeRate;

	// Getters are plain field reads: each returns the raw element text, or null when the element
	// was absent, with no trimming or conversion. This one, like many below, has no matching
	// setter.
	public String getAllotedDate() {
		return AllotedDate;
	}

	public String getAllotmentDate() {
		return AllotmentDate;
	}

	public String getAllotmentFee() {
		return AllotmentFee;
	}

	public String getAllottedQty() {
		return AllottedQty;
	}

	public String getAppliedAmount() {
		return AppliedAmount;
	}

	public String getAppliedConsideration() {
		return AppliedConsideration;
	}

	public String getAppliedFeeAmount() {
		return AppliedFeeAmount;
	}

	public String getAppliedLendingAmount() {
		return AppliedLendingAmount;
	}

	// appliedQty and appliedAmount are distinct elements; neither is derived from the other here.
	public String getAppliedQty() {
		return mvAppliedQty;
	}

	public String getBankAccID() {
		return BankAccID;
	}

	public String getBrokerageRate() {
		return BrokerageRate;
	}

	public String getClientID() {
		return mvClientID;
	}

	public String getConfirmedPrice() {
		return mvConfirmedPrice;
	}

	public String getConfirmedQty() {
		return ConfirmedQty;
	}

	public String getCurrencyID() {
		return mvCurrencyID;
	}

	public String getDepositAmount() {
		return DepositAmount;
	}

	public String getDrawdownDate() {
		return DrawdownDate;
	}

	public String getEIPOEndDate() {
		return EIPOEndDate;
	}

	public String getEIPOEndTime() {
		return EIPOEndTime;
	}

	public String getEmail() {
		return Email;
	}

	// Returns the entitlementID element text, the same element name that AppliedEntitlementIDCType
	// binds.
	public String getEntitlementID() {
		return mvEntitlementID;
	}

	public String getFacilityFee() {
		return FacilityFee;
	}

	public String getFinancingFee() {
		return FinancingFee;
	}

	public String getHandlingFee() {
		return HandlingFee;
	}

	public String getInputDate() {
		return mvInputDate;
	}

	public String getInstrumentCShortName() {
		return mvInstrumentCShortName;
	}

	public String getInstrumentID() {
		return mvInstrumentID;
	}

	public String getInstrumentShortname() {
		return mvInstrumentShortname;
	}

	public String getInterestAmount() {
		return InterestAmount;
	}

	public String getInterestFromDate() {
		return InterestFromDate;
	}

	public String getInterestRate() {
		return InterestRate;
	}

	public String getInterestToDate() {
		return InterestToDate;
	}

	public String getIpoAmount() {
		return IpoAmount;
	}

	public String getLendingPercentage() {
		return LendingPercentage;
	}

	public String getLevyRate() {
		return LevyRate;
	}

	public String getListingDate() {
		return ListingDate;
	}

	public String getLoanAmount() {
		return LoanAmount;
	}

	// Returns the LoanPeriod element text with no unit attached, so the caller must know how the
	// service expresses the period.
	public String getLoanPeriod() {
		return LoanPeriod;
	}

	public String getMarginFinancingType() {
		return MarginFinancingType;
	}

	public String getMarketID() {
		return mvMarketID;
	}

	public String getMaxOfferPrice() {
		return mvMaxOfferPrice;
	}

	public String getMinOfferPrice() {
		return mvMinOfferPrice;
	}

	public String getMobile() {
		return Mobile;
	}

	public String getMvConfirmedAllotmentDate() {
		return mvConfirmedAllotmentDate;
	}

	public String getNetRefund() {
		return NetRefund;
	}

	public String getProductID() {
		return mvProductID;
	}

	public String getRefund() {
		return Refund;
	}

	public String getRejectedQty() {
		return RejectedQty;
	}

	public String getRepaymentDate() {
		return RepaymentDate;
	}

	// Returns the status text unmapped; any translation of codes to labels must happen in the
	// caller.
	public String getStatus() {
		return mvStatus;
	}

	public String getSubscriptionID() {
		return mvSubscriptionID;
	}

	public String getTotalAmount() {
		return TotalAmount;
	}

	public String getTradingFeeRate() {
		return TradingFeeRate;
	}

	// Setters exist for only some of the fields. Values such as allotted quantity, refund or loan
	// amount have none and can be set only by the parser.
	public void setAppliedConsideration(String appliedConsideration) {
		// The parameter differs from the capitalised field only by case, so no this qualifier is
		// needed to avoid shadowing.
		AppliedConsideration = appliedConsideration;
	}

	public void setAppliedFeeAmount(String appliedFeeAmount) {
		AppliedFeeAmount = appliedFeeAmount;
	}

	// Here the parameter shares the field's name, so this. is required. A bare assignment would
	// only overwrite the parameter and leave the field unchanged.
	public void setAppliedQty(String mvAppliedQty) {
		this.mvAppliedQty = mvAppliedQty;
	}

	public void setBrokerageRate(String brokerageRate) {
		BrokerageRate = brokerageRate;
	}

	public void setClientID(String mvClientID) {
		this.mvClientID = mvClientID;
	}

	public void setConfirmedPrice(String mvConfirmedPrice) {
		this.mvConfirmedPrice = mvConfirmedPrice;
	}

	public void setCurrencyID(String mvCurrencyID) {
		this.mvCurrencyID = mvCurrencyID;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public void setEntitlementID(String mvEntitlementID) {
		this.mvEntitlementID = mvEntitlementID;
	}

	// Only the raw date string is stored. No format is checked, so getInputDate returns whatever
	// text the caller passed, unchanged.
	public void setInputDate(String mvInputDate) {
		this.mvInputDate = mvInputDate;
	}

	public void setInstrumentCShortName(String mvInstrumentCShortName) {
		this.mvInstrumentCShortName = mvInstrumentCShortName;
	}

	public void setInstrumentID(String mvInstrumentID) {
		this.mvInstrumentID = mvInstrumentID;
	}

	public void setInstrumentShortname(String mvInstrumentShortname) {
		this.mvInstrumentShortname = mvInstrumentShortname;
	}

	// The interest from and to dates are settable, but interestRate and interestAmount are not,
	// and setting the dates recalculates nothing.
	public void setInterestFromDate(String interestFromDate) {
		InterestFromDate = interestFromDate;
	}

	public void setInterestToDate(String interestToDate) {
		InterestToDate = interestToDate;
	}

	public void setLevyRate(String levyRate) {
		LevyRate = levyRate;
	}

	public void setMarginFinancingType(String marginFinancingType) {
		MarginFinancingType = marginFinancingType;
	}

	public void setMarketID(String mvMarketID) {
		this.mvMarketID = mvMarketID;
	}

	public void setMaxOfferPrice(String mvMaxOfferPrice) {
		this.mvMaxOfferPrice = mvMaxOfferPrice;
	}

	public void setMinOfferPrice(String mvMinOfferPrice) {
		this.mvMinOfferPrice = mvMinOfferPrice;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public void setMvConfirmedAllotmentDate(String mvConfirmedAllotmentDate) {
		this.mvConfirmedAllotmentDate = mvConfirmedAllotmentDate;
	}

	public void setProductID(String mvProductID) {
		this.mvProductID = mvProductID;
	}

	public void setStatus(String mvStatus) {
		this.mvStatus = mvStatus;
	}

	public void setSubscriptionID(String mvSubscriptionID) {
		this.mvSubscriptionID = mvSubscriptionID;
	}

	// The total amount is stored as given; setting it does not touch appliedAmount, the fees or
	// any other field.
	public void setTotalAmount(String totalAmount) {
		TotalAmount = totalAmount;
	}

	// Assigns the rate text without validation. Null or non-numeric values are accepted and
	// surface only when a caller parses them.
	public void setTradingFeeRate(String tradingFeeRate) {
		TradingFeeRate = tradingFeeRate;
	}
}
