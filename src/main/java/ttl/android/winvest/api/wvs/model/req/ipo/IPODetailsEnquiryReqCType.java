/*
 * Asks for IPO application details for one client, entitlement and market. It can also carry an
 * applied quantity, lot spread, financing plan type, fee calculation flag, lending percentage, IPO
 * margin, CIF and modify flag, all sent as strings in an IPODetailsEnquiryReq_CType element. Each
 * field is optional, null until set and left out of the XML when null.
 */
package ttl.android.winvest.api.wvs.model.req.ipo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "IPODetailsEnquiryReq_CType", strict = false)
public class IPODetailsEnquiryReqCType extends BaseRequsetCType {

	/**
	 * The same value appears in other request classes; Java serialization checks it per class, so
	 * the overlap does not tie those types together.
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

	@Element(name = "appliedQty", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvAppliedQty;

	@Element(name = "lotSpreadDetail", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvLotSpreadDetail;

	/**
	 * This field, along with mvLendingPercentage, mvIPOMargin and mvIsModify, has a setter but no
	 * getter. These values still reach the wire because Simple XML reads annotated fields
	 * directly.
	 */
	@Element(name = "financingPlanType", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvFinancingPlanType;

	/**
	 * Typed as String like every field here, so flags and numbers are not validated before
	 * sending.
	 */
	@Element(name = "calculateFeeFlag", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvCalculateFeeFlag;

	@Element(name = "lendingPercentage", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvLendingPercentage;

	@Element(name = "ipoMargin", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvIPOMargin;

	@Element(name = "CIF", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String CIF;

	@Element(name = "isModify", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvIsModify;

	public String getAppliedQty() {
		return mvAppliedQty;
	}

	public String getCIF() {
		return CIF;
	}

	public String getCalculateFeeFlag() {
		return mvCalculateFeeFlag;
	}

	public String getClientID() {
		return mvClientID;
	}

	public String getEntitlementID() {
		return mvEntitlementID;
	}

	public String getLotSpreadDetail() {
		return mvLotSpreadDetail;
	}

	public String getMarketID() {
		return mvMarketID;
	}

	/**
	 * Each setter stores the value as passed, with no parsing or trimming, so a quantity such as
	 * "1000" is sent exactly as given.
	 */
	public void setAppliedQty(String pvAppliedQty) {
		mvAppliedQty = pvAppliedQty;
	}

	public void setCIF(String pvCIF) {
		CIF = pvCIF;
	}

	public void setCalculateFeeFlag(String pvCalculateFeeFlag) {
		mvCalculateFeeFlag = pvCalculateFeeFlag;
	}

	public void setClientID(String pvClientID) {
		mvClientID = pvClientID;
	}

	public void setEntitlementID(String pvEntitlementID) {
		mvEntitlementID = pvEntitlementID;
	}

	public void setFinancingPlanType(String pvFinancingPlanType) {
		this.mvFinancingPlanType = pvFinancingPlanType;
	}

	public void setIPOMargin(String pvIPOMargin) {
		mvIPOMargin = pvIPOMargin;
	}

	public void setIsModify(String pvIsModify) {
		mvIsModify = pvIsModify;
	}

	public void setLendingPercentage(String pvLendingPercentage) {
		mvLendingPercentage = pvLendingPercentage;
	}

	public void setLotSpreadDetail(String pvLotSpreadDetail) {
		mvLotSpreadDetail = pvLotSpreadDetail;
	}

	public void setMarketID(String pvMarketID) {
		mvMarketID = pvMarketID;
	}
}
