/*
 * Sets the portfolio notification status for a client by sending a clientID and a status string,
 * as given, under the PortfolioNotificationStatusReq_CType root.
 */
package ttl.android.winvest.api.wvs.model.req.message;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "PortfolioNotificationStatusReq_CType", strict = false)
public class PortfoliosPushStatusReqCType extends BaseRequsetCType {

	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ClientID;

	@Element(name = "status", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String Status;

	public void setClientID(String clientID) {
		ClientID = clientID;
	}

	public void setStatus(String status) {
		Status = status;
	}

}
