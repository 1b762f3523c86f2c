package ttl.android.winvest.api.wvs.model.req.ipo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "QueryIPOPlanReq_CType", strict = false)
public class IPOFinancingPlanReqCType extends BaseRequsetCType {

	/**
	 * Shares its value with other request classes; Java serialization compares it only within a
	 * class.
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
	 * Sent as a single string; any structure inside it is neither parsed nor checked here.
	 */
	@Element(name = "lotSpreadDetail", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvLotSpreadDetail;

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

	public void setClientID(String pvClientID) {
		mvClientID = pvClientID;
	}

	public void setEntitlementID(String pvEntitlementID) {
		mvEntitlementID = pvEntitlementID;
	}

	public void setLotSpreadDetail(String pvLotSpreadDetail) {
		mvLotSpreadDetail = pvLotSpreadDetail;
	}

	public void setMarketID(String pvMarketID) {
		mvMarketID = pvMarketID;
	}

}
