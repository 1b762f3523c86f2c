/*
 * Carries a login status check (root IsLoginReq_CType) with a client ID and optional renewToken
 * and extendExpiryTime values, each written as a Simple XML element when not null.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(strict = false, name = "IsLoginReq_CType")
public class LoginStatusReqCType extends BaseRequsetCType {

	private static final long serialVersionUID = 8546058838151553901L;
	
	/**
	 * The fields are protected, so subclasses can set them directly as well as through the
	 * setters.
	 */
	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.broker.example/")
	protected String mvClientID;

	/**
	 * Both values are Strings sent unchanged; they have only setters, and Simple XML reads the
	 * fields directly when writing.
	 */
	@Element(name = "renewToken", required = false)
	@Namespace(reference = "http://ws.broker.example/")
	protected String RenewToken;

	@Element(name = "extendExpiryTime", required = false)
	@Namespace(reference = "http://ws.broker.example/")
	protected String ExtendExpiryTime;
	
	public LoginStatusReqCType(){
		super();
	}
	
	public String getClientID() {
		return mvClientID;
	}

	public void setClientID(String clientID) {
		mvClientID = clientID;
	}

	public void setRenewToken(String renewToken) {
		RenewToken = renewToken;
	}

	public void setExtendExpiryTime(String extendExpiryTime) {
		ExtendExpiryTime = extendExpiryTime;
	}
}
