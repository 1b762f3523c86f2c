/*
 * Wraps the single client ID of a portfolio overview request as an optional, namespace-qualified
 * XML element with a plain getter and setter, and a null ID leaves the element out.
 */
package ttl.android.winvest.api.wvs.model.req.portfolio;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name="PortfolioOverviewReq_CType", strict = false)
public class PortfolioOverviewReqCType extends BaseRequsetCType{
	
	@Element(name="clientID", required=false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String ClientID;

	public String getClientID() {
		return ClientID;
	}
	public void setClientID(String clientID) {
		ClientID = clientID;
	}
}
