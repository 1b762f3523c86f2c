/*
 * Request carrying a client ID plus agreed and isQuery values, written by Simple XML under the
 * root DisclaimerAgreedReq_CType in the service namespace. Each element is optional and is left
 * out of the XML while its field is null.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "DisclaimerAgreedReq_CType", strict = false)
public class UpdateDisclaimerReqCType extends BaseRequsetCType {

	private static final long serialVersionUID = 3509911683166329100L;

	/**
	 * The flags are strings, not booleans, so whatever text the caller sets is sent as it is.
	 */
	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "agreed", required = false)
	private String mvAgreed;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "clientID", required = false)
	private String mvClientID;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "isQuery", required = false)
	private String mvIsQuery;

	public String getAgreed() {
		return mvAgreed;
	}

	public String getClientID() {
		return mvClientID;
	}

	public String getIsQuery() {
		return mvIsQuery;
	}

	public void setAgreed(String mvAgreed) {
		this.mvAgreed = mvAgreed;
	}

	public void setClientID(String mvClientID) {
		this.mvClientID = mvClientID;
	}

	public void setIsQuery(String mvIsQuery) {
		this.mvIsQuery = mvIsQuery;
	}
}
