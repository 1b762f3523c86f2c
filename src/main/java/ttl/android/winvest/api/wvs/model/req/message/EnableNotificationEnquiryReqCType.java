/*
 * Asks for a client's enabled notifications using only the client ID, which Simple XML writes as
 * the clientID element under the EnabledNotificationEnquiryReq_CType root and leaves out when it
 * is null.
 */
package ttl.android.winvest.api.wvs.model.req.message;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "EnabledNotificationEnquiryReq_CType", strict = false)
public class EnableNotificationEnquiryReqCType extends BaseRequsetCType {

	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ClientID;

	public String getClientID() {
		return ClientID;
	}

	public void setClientID(String clientID) {
		ClientID = clientID;
	}

}
