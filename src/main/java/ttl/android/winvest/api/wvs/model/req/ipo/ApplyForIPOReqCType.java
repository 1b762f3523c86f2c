package ttl.android.winvest.api.wvs.model.req.ipo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

/**
 * The wire root is ApplyIPOReq_CType, not the class name. Changing the name attribute changes what
 * the service receives; renaming the class does not.
 */
@Root(name = "ApplyIPOReq_CType", strict = false)
public class ApplyForIPOReqCType extends BaseRequsetCType {

	private static final long serialVersionUID = -6460687346188326862L;

	/**
	 * clientID is the only required element here. Simple XML fails to write this request when it
	 * is null, and fails to read it when the element is absent. Every other field is simply
	 * dropped when null.
	 */
	@Element(name = "clientID")
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvClientID;

	/**
	 * No field in this class has SerializedName, so if Gson serializes it, the keys are the Java
	 * field names such as mvMarketID or BCanNumber. Renaming a field changes that output.
	 */
	@Element(name = "marketID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvMarketID;

	@Element(name = "instrumentID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvInstrumentID;

	@Element(name = "entitlementID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvEntitlementID;

	@Element(name = "operatorID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvOperatorID;

	/**
	 * Quantities, amounts, rates and percentages are all plain strings. Nothing here parses or
	 * checks them, so the caller must format them as the service expects.
	 */
	@Element(name = "qty", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvQty;

	/**
	 * The Java names differ from the XML elements: getTel and setTel carry contactNumber, and
	 * getEmail and setEmail carry contactEmail.
	 */
	@Element(name = "contactNumber", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvTel;

	@Element(name = "contactEmail", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvEmail;

	@Element(name = "bcanNumber", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String BCanNumber;

	@Element(name = "bcanEffectiveDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String BCanEffectiveDate;

	@Element(name = "bcanExpiryDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String BCanExpiryDate;

	/**
	 * The financing fields, from financingPlan through interestRateBasis, are optional and
	 * independent. No rule here ties them together, so any combination can be sent.
	 */
	@Element(name = "financingPlan", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String FinancingPlan;

	@Element(name = "fixedCharge", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String FixedCharge;

	@Element(name = "loanAmount", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String LoanAmount;

	@Element(name = "lendingPercentage", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String LendingPercentage;

	@Element(name = "interestRate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String InterestRate;

	/**
	 * This field starts as an empty string rather than null. An interestRateBasis element is
	 * therefore written unless a caller sets it to null, while the other optional fields are
	 * omitted when unset.
	 */
	@Element(name = "interestRateBasis", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String InterestRateBasis = "";

	@Element(name = "CIF", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String CIF;

	/**
	 * @return the bCanEffectiveDate
	 */
	public String getBCanEffectiveDate() {
		return BCanEffectiveDate;
	}

	/**
	 * @return the bCanExpiryDate
	 */
	public String getBCanExpiryDate() {
		return BCanExpiryDate;
	}

	/**
	 * @return the bCanNumber
	 */
	public String getBCanNumber() {
		return BCanNumber;
	}

	public String getCIF() {
		return CIF;
	}

	/**
	 * @return the mvClientID
	 */
	public String getClientID() {
		return mvClientID;
	}

	/**
	 * @return the mvEmail
	 */
	public String getEmail() {
		return mvEmail;
	}

	/**
	 * @return the mvEntitlementID
	 */
	public String getEntitlementID() {
		return mvEntitlementID;
	}

	/**
	 * @return the financingPlan
	 */
	public String getFinancingPlan() {
		return FinancingPlan;
	}

	/**
	 * @return the fixedCharge
	 */
	public String getFixedCharge() {
		return FixedCharge;
	}

	/**
	 * @return the mvInstrumentID
	 */
	public String getInstrumentID() {
		return mvInstrumentID;
	}

	/**
	 * @return the interestRate
	 */
	public String getInterestRate() {
		return InterestRate;
	}

	public String getInterestRateBasis() {
		return InterestRateBasis;
	}

	/**
	 * @return the lendingPercentage
	 */
	public String getLendingPercentage() {
		return LendingPercentage;
	}

	/**
	 * @return the loanAmount
	 */
	public String getLoanAmount() {
		return LoanAmount;
	}

	/**
	 * @return the mvMarketID
	 */
	public String getMarketID() {
		return mvMarketID;
	}

	/**
	 * @return the mvOperatorID
	 */
	public String getOperatorID() {
		return mvOperatorID;
	}

	/**
	 * @return the mvQty
	 */
	public String getQty() {
		return mvQty;
	}

	/**
	 * @return the mvTel
	 */
	public String getTel() {
		return mvTel;
	}

	/**
	 * @param bCanEffectiveDate
	 *            the bCanEffectiveDate to set
	 */
	public void setBCanEffectiveDate(String bCanEffectiveDate) {
		BCanEffectiveDate = bCanEffectiveDate;
	}

	/**
	 * @param bCanExpiryDate
	 *            the bCanExpiryDate to set
	 */
	public void setBCanExpiryDate(String bCanExpiryDate) {
		BCanExpiryDate = bCanExpiryDate;
	}

	/**
	 * @param bCanNumber
	 *            the bCanNumber to set
	 */
	public void setBCanNumber(String bCanNumber) {
		BCanNumber = bCanNumber;
	}

	public void setCIF(String cIF) {
		CIF = cIF;
	}

	/**
	 * @param mvClientID
	 *            the mvClientID to set
	 */
	public void setClientID(String mvClientID) {
		this.mvClientID = mvClientID;
	}

	/**
	 * @param mvEmail
	 *            the mvEmail to set
	 */
	public void setEmail(String mvEmail) {
		this.mvEmail = mvEmail;
	}

	/**
	 * @param mvEntitlementID
	 *            the mvEntitlementID to set
	 */
	public void setEntitlementID(String mvEntitlementID) {
		this.mvEntitlementID = mvEntitlementID;
	}

	/**
	 * @param financingPlan
	 *            the financingPlan to set
	 */
	public void setFinancingPlan(String financingPlan) {
		FinancingPlan = financingPlan;
	}

	/**
	 * @param fixedCharge
	 *            the fixedCharge to set
	 */
	public void setFixedCharge(String fixedCharge) {
		FixedCharge = fixedCharge;
	}

	/**
	 * @param mvInstrumentID
	 *            the mvInstrumentID to set
	 */
	public void setInstrumentID(String mvInstrumentID) {
		this.mvInstrumentID = mvInstrumentID;
	}

	/**
	 * @param interestRate
	 *            the interestRate to set
	 */
	public void setInterestRate(String interestRate) {
		InterestRate = interestRate;
	}

	public void setInterestRateBasis(String interestRateBasis) {
		InterestRateBasis = interestRateBasis;
	}

	/**
	 * @param lendingPercentage
	 *            the lendingPercentage to set
	 */
	public void setLendingPercentage(String lendingPercentage) {
		LendingPercentage = lendingPercentage;
	}

	/**
	 * @param loanAmount
	 *            the loanAmount to set
	 */
	public void setLoanAmount(String loanAmount) {
		LoanAmount = loanAmount;
	}

	/**
	 * @param mvMarketID
	 *            the mvMarketID to set
	 */
	public void setMarketID(String mvMarketID) {
		this.mvMarketID = mvMarketID;
	}

	/**
	 * @param mvOperatorID
	 *            the mvOperatorID to set
	 */
	public void setOperatorID(String mvOperatorID) {
		this.mvOperatorID = mvOperatorID;
	}

	/**
	 * @param mvQty
	 *            the mvQty to set
	 */
	public void setQty(String mvQty) {
		this.mvQty = mvQty;
	}

	/**
	 * @param mvTel
	 *            the mvTel to set
	 */
	public void setTel(String mvTel) {
		this.mvTel = mvTel;
	}
}
