/*
 * Request for an IPO allotment result query, identifying the client by ID and optionally by CIF,
 * with optional entitlement, instrument and market identifiers. All values are plain strings
 * passed straight into namespaced XML elements, with no validation in the getters or setters.
 */
package ttl.android.winvest.api.wvs.model.req.ipo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "QueryIPOAllotmentResultReq_CType", strict = false)
public class QueryIPOAllotmentResultReqCType extends BaseRequsetCType {

	/**
	 * CIF and the other optional elements are omitted from the XML while they are null.
	 */
	@Element(name = "CIF", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String CIF;

	/**
	 * This element keeps the default required=true, so serialization fails if no client ID has
	 * been set; a CIF does not stand in for it.
	 */
	@Element(name = "clientID")
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvClientID;

	@Element(name = "entitlementID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvEntitlementID;

	@Element(name = "instrumentID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvInstrumentID;

	@Element(name = "marketID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvMarketID;

	public String getCIF() {
		return CIF;
	}

	public String getClientID() {
		return mvClientID;
	}

	public String getEntitlementID() {
		return mvEntitlementID;
	}

	public String getInstrumentID() {
		return mvInstrumentID;
	}

	public String getMarketID() {
		return mvMarketID;
	}

	public void setCIF(String cIF) {
		CIF = cIF;
	}

	public void setClientID(String mvClientID) {
		this.mvClientID = mvClientID;
	}

	public void setEntitlementID(String mvEntitlementID) {
		this.mvEntitlementID = mvEntitlementID;
	}

	public void setInstrumentID(String mvInstrumentID) {
		this.mvInstrumentID = mvInstrumentID;
	}

	public void setMarketID(String mvMarketID) {
		this.mvMarketID = mvMarketID;
	}
}
