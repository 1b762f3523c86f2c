/*
 * Request that ties a device ID to a client for single sign-on registration, sending optional
 * clientID and regDeviceID elements.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "SSOLoginRegisrationReq_CType", strict = false)
public class SSOLoginRegisrationReqCType extends BaseRequsetCType {

	/**
	 * A fixed serialVersionUID keeps Java serialization stable while fields change in compatible
	 * ways.
	 */
	private static final long serialVersionUID = 2985171306222611589L;

	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ClientID;

	/**
	 * Sent as an opaque string; nothing here checks its format.
	 */
	@Element(name = "regDeviceID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String RegDeviceID;

	public String getClientID() {
		return ClientID;
	}

	public String getRegDeviceID() {
		return RegDeviceID;
	}

	public void setClientID(String clientID) {
		ClientID = clientID;
	}

	public void setRegDeviceID(String regDeviceID) {
		RegDeviceID = regDeviceID;
	}

}
