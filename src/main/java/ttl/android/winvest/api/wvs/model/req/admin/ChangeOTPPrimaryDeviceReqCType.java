/*
 * Request to change the OTP primary device, carrying only a client ID. That field has a setter but
 * no getter, so only the XML writer reads it.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(strict=false, name = "ChangeOTPPrimaryDeviceReq_CType")
public class ChangeOTPPrimaryDeviceReqCType extends BaseRequsetCType {

	private static final long serialVersionUID = 7336997640983873581L;
	
	@Element(name ="clientID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String ClientID;

	public void setClientID(String clientID) {
		ClientID = clientID;
	}

	
}
