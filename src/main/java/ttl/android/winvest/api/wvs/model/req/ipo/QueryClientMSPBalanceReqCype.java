/*
 * Request for a client MSP balance query, carrying an agreed value and a client ID as optional
 * namespaced string elements. It has the same fields as the MSP query request and differs from it
 * only in its root element name.
 */
package ttl.android.winvest.api.wvs.model.req.ipo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "QueryClientMSPBalanceReq_CType", strict = false)
public class QueryClientMSPBalanceReqCype extends BaseRequsetCType {

	private static final long serialVersionUID = 6314757767482785214L;

	/**
	 * A null value is left out of the written XML, and the agreed value is not checked.
	 */
	@Element(name = "agreed", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvAgreed;

	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvClientID;

	public String getAgreed() {
		return mvAgreed;
	}

	public String getClientID() {
		return mvClientID;
	}

	public void setAgreed(String mvAgreed) {
		this.mvAgreed = mvAgreed;
	}

	public void setClientID(String mvClientID) {
		this.mvClientID = mvClientID;
	}
}
