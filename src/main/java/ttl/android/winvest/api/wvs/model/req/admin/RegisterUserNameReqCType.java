/*
 * Request that registers a username for a client, sending optional clientID and username elements
 * in the service namespace alongside the base request content.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "RegisterUserNameReq_CType", strict = false)
public class RegisterUserNameReqCType extends BaseRequsetCType {

	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ClientID;

	/**
	 * The element name is lowercase username; the capital U in the field name does not affect the
	 * XML.
	 */
	@Element(name = "username", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String Username;

	public String getClientID() {
		return ClientID;
	}

	public String getUsername() {
		return Username;
	}

	public void setClientID(String clientID) {
		ClientID = clientID;
	}

	public void setUsername(String username) {
		Username = username;
	}

}
