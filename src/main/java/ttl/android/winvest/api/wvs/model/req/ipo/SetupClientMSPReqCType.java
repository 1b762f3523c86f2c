/*
 * Request to set up a client MSP, naming the client, the contribution, and the instrument, market
 * ID and market type it applies to. Every element is optional, so Simple XML writes only the
 * fields that have been set, and the request has no built-in check that any of them is present.
 */
package ttl.android.winvest.api.wvs.model.req.ipo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "SetupClientMSPReq_CType", strict = false)
public class SetupClientMSPReqCType extends BaseRequsetCType {
	private static final long serialVersionUID = 8274327762874785214L;

	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvClientID;

	/**
	 * The contribution is a string, sent exactly as the caller formatted it, and no amount parsing
	 * or range check happens here.
	 */
	@Element(name = "contribution", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvContribution;

	@Element(name = "instrumentID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvInstrumentID;

	@Element(name = "marketID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvMarketID;

	/**
	 * Market type is separate from market ID; both are independent optional elements, and setting
	 * one does not fill the other.
	 */
	@Element(name = "marketType", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvMarketType;

	public String getClientID() {
		return mvClientID;
	}

	public String getContribution() {
		return mvContribution;
	}

	public String getInstrumentID() {
		return mvInstrumentID;
	}

	public String getMarketID() {
		return mvMarketID;
	}

	public String getMarketType() {
		return mvMarketType;
	}

	public void setClientID(String mvClientID) {
		this.mvClientID = mvClientID;
	}

	public void setContribution(String mvContribution) {
		this.mvContribution = mvContribution;
	}

	public void setInstrumentID(String mvInstrumentID) {
		this.mvInstrumentID = mvInstrumentID;
	}

	public void setMarketID(String mvMarketID) {
		this.mvMarketID = mvMarketID;
	}

	public void setMarketType(String mvMarketType) {
		this.mvMarketType = mvMarketType;
	}
}
