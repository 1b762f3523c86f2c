/*
 * Request for a client MSP query with an optional agreed value and client ID. Its fields match the
 * MSP balance request, so the root element name alone tells the two payloads apart.
 */
package ttl.android.winvest.api.wvs.model.req.ipo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "QueryClientMSPReq_CType", strict = false)
public class QueryClientMSPReqCType extends BaseRequsetCType {
	private static final long serialVersionUID = 8214757762874785214L;

	/**
	 * The agreed value is sent as given, with no check on its content.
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
