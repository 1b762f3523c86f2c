/*
 * Extends the device deregistration request with an optional agentID, mapped to an XML element and
 * a JSON key, and sets the XML root name to AgentOTPDeviceDeregistrationReq_CType.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "AgentOTPDeviceDeregistrationReq_CType", strict = false)
public class OTPAgentDeviceDeregistrationReqCType extends
		OTPDeviceDeregistrationReqCType {
	private static final long serialVersionUID = -1360433749647176541L;

	/**
	 * Only a setter exists, so the value is read out by the serializers through this annotated
	 * field rather than through a getter.
	 */
	@Element(name = "agentID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "agentID", required = false)
	@SerializedName(value = "agentID")
	protected String AgentID;

	public OTPAgentDeviceDeregistrationReqCType() {
		super();
	}

	public void setAgentID(String agentID) {
		AgentID = agentID;
	}

}
