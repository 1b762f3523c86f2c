/*
 * Holds the result of an IPO allotment enquiry, read from an XML response by the Simple XML
 * framework, which fills the annotated fields through reflection. Every element is optional and
 * kept as raw text, so quantities, fees, rates, refunds, amounts and dates all come back as
 * Strings, and any arithmetic or date handling falls to the caller. On top of what
 * BaseResponseCType carries, the class adds only plain getters and setters over these fields.
 */
package ttl.android.winvest.api.wvs.model.resp.ipo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

/**
 * strict = false lets the response carry elements that have no matching field here without failing
 * the read. Such extra elements are skipped, so new server fields do not break parsing.
 */
@Root(name = "QueryIPOAllotmentResultResp_CType", strict = false)
public class QueryIPOAllotmentResultRespCType extends BaseResponseCType {
	
	private static final long serialVersionUID = 2341438226586543443L;

	

	/**
	 * required = false on every element means a missing tag leaves the field null rather than
	 * raising an error, so any getter below may return null. Each element is bound in the same
	 * service namespace.
	 */
	@Element(name = "allotedDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvAllotedDate;

	@Element(name = "allotedQty", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvAllotedQty;

	@Element(name = "allotmentFee", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvAllotmentFee;

	/**
	 * allottedQty, spelt with a double t, is a separate element from allotedQty above. The two are
	 * read independently, and either may be present without the other, so callers must pick the
	 * one the server actually fills.
	 */
	@Element(name = "allottedQty", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvAllottedQty;

	@Element(name = "appliedConsideration", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvAppliedConsideration;

	@Element(name = "appliedFeeAmount", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvAppliedFeeAmount;

	@Element(name = "appliedQty", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvAppliedQty;

	@Element(name = "bankacID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvBankacID;

	@Element(name = "brokerageRate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvBrokerageRate;

	/**
	 * The drawdownDate, interestAmount, ipoAmount and repaymentDate fields have getters but no
	 * setters in this class. Within the class, their values change only when the XML binding
	 * writes them.
	 */
	@Element(name = "drawdownDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String DrawdownDate;

	@Element(name = "interestAmount", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String InterestAmount;

	@Element(name = "ipoAmount", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String IpoAmount;

	@Element(name = "levyRate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvLevyRate;

	@Element(name = "netRefund", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvNetRefund;

	@Element(name = "refund", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvRefund;

	@Element(name = "rejectedQty", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvRejectedQty;

	@Element(name = "repaymentDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String RepaymentDate;

	@Element(name = "totalAmount", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvTotalAmount;
	
	@Element(name = "tradingFeeRate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvTradingFeeRate;

	/**
	 * Each getter returns the stored text unchanged, with no parsing, trimming or defaulting. A
	 * value that was absent from the response comes back as null.
	 */
	public String getAllotedDate() {
		return mvAllotedDate;
	}

	public String getAllotedQty() {
		return mvAllotedQty;
	}

	public String getAllotmentFee() {
		return mvAllotmentFee;
	}

	public String getAllottedQty() {
		return mvAllottedQty;
	}

	public String getAppliedConsideration() {
		return mvAppliedConsideration;
	}

	public String getAppliedFeeAmount() {
		return mvAppliedFeeAmount;
	}

	public String getAppliedQty() {
		return mvAppliedQty;
	}

	public String getBankacID() {
		return mvBankacID;
	}

	public String getBrokerageRate() {
		return mvBrokerageRate;
	}

	public String getDrawdownDate() {
		return DrawdownDate;
	}

	public String getInterestAmount() {
		return InterestAmount;
	}

	public String getIpoAmount() {
		return IpoAmount;
	}

	public String getLevyRate() {
		return mvLevyRate;
	}

	public String getNetRefund() {
		return mvNetRefund;
	}

	public String getRefund() {
		return mvRefund;
	}

	public String getRejectedQty() {
		return mvRejectedQty;
	}

	public String getRepaymentDate() {
		return RepaymentDate;
	}

	public String getTotalAmount() {
		return mvTotalAmount;
	}

	public String getTradingFeeRate() {
		return mvTradingFeeRate;
	}

	/**
	 * Each setter overwrites the stored text without validation, so a caller can store any string
	 * here, including null or text that is not a number.
	 */
	public void setAllotedDate(String allotedDate) {
		this.mvAllotedDate = allotedDate;
	}

	public void setAllotedQty(String allotedQty) {
		this.mvAllotedQty = allotedQty;
	}

	public void setAllotmentFee(String allotmentFee) {
		this.mvAllotmentFee = allotmentFee;
	}

	public void setAllottedQty(String allottedQty) {
		this.mvAllottedQty = allottedQty;
	}

	public void setAppliedConsideration(String appliedConsideration) {
		this.mvAppliedConsideration = appliedConsideration;
	}

	public void setAppliedFeeAmount(String appliedFeeAmount) {
		this.mvAppliedFeeAmount = appliedFeeAmount;
	}

	public void setAppliedQty(String appliedQty) {
		this.mvAppliedQty = appliedQty;
	}

	public void setBankacID(String bankacID) {
		this.mvBankacID = bankacID;
	}

	public void setBrokerageRate(String brokerageRate) {
		this.mvBrokerageRate = brokerageRate;
	}

	public void setLevyRate(String levyRate) {
		this.mvLevyRate = levyRate;
	}

	public void setNetRefund(String netRefund) {
		this.mvNetRefund = netRefund;
	}

	public void setRefund(String refund) {
		this.mvRefund = refund;
	}

	public void setRejectedQty(String rejectedQty) {
		this.mvRejectedQty = rejectedQty;
	}

	public void setTotalAmount(String totalAmount) {
		this.mvTotalAmount = totalAmount;
	}

	public void setTradingFeeRate(String tradingFeeRate) {
		this.mvTradingFeeRate = tradingFeeRate;
	}
	
	

}
