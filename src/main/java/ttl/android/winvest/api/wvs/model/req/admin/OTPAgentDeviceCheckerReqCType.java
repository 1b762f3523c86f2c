/*
 * Extends the device checker request with an optional agentID, mapped to an XML element and a JSON
 * key, and sets the XML root name to AgentOTPDeviceCheckerReq_CType.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "AgentOTPDeviceCheckerReq_CType", strict = false)
public class OTPAgentDeviceCheckerReqCType extends OTPDeviceCheckerReqCType {

	/**
	 * No getter is declared, so the serializers read this annotated field directly.
	 */
	@Element(name = "agentID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "agentID", required = false)
	@SerializedName(value = "agentID")
	protected String AgentID;

	public OTPAgentDeviceCheckerReqCType() {
		super();
	}

	public void setAgentID(String agentID) {
		AgentID = agentID;
	}

}
