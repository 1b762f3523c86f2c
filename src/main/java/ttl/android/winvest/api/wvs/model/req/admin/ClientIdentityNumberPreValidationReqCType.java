/*
 * Request for pre-validating a client's identity number, carrying only the client ID as an
 * optional XML element.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "ClientIdentityNumberPreValidationReq_CType", strict = false)
public class ClientIdentityNumberPreValidationReqCType extends BaseRequsetCType {

	private static final long serialVersionUID = 8546058838151553901L;
	
	/**
	 * The element is named clientID even though the field is mvClientID, so renaming the field
	 * leaves the XML unchanged.
	 */
	@Element(name ="clientID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String mvClientID;

	public String getClientID() {
		return mvClientID;
	}

	public void setClientID(String clientID) {
		this.mvClientID = clientID;
	}
	
	

}
