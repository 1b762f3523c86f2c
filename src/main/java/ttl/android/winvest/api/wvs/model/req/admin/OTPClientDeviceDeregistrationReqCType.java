/*
 * Adds an optional clientID element and JSON key to the device deregistration request. It names
 * the XML root OTPDeviceDeregistrationReq_CType, without the Agent prefix used by the agent
 * variant; everything else is inherited.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "OTPDeviceDeregistrationReq_CType", strict = false)
public class OTPClientDeviceDeregistrationReqCType extends
		OTPDeviceDeregistrationReqCType {

	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "clientID", required = false)
	@SerializedName(value = "clientID")
	protected String ClientID;

	public OTPClientDeviceDeregistrationReqCType() {
		super();
	}

	public void setClientID(String clientID) {
		ClientID = clientID;
	}

}
