/*
 * Extends the device enquiry request with an optional agentID, mapped to an XML element and a JSON
 * key, and sets the XML root name to AgentOTPDeviceEnquiryReq_CType.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "AgentOTPDeviceEnquiryReq_CType", strict = false)
public class OTPAgentDeviceEnquiryReqCType extends OTPDeviceEnquiryReqCType {
	private static final long serialVersionUID = 7257635408603468750L;

	/**
	 * Only a setter exists, so Jackson, Gson and Simple XML all read the value through this
	 * annotated field.
	 */
	@Element(name = "agentID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "agentID", required = false)
	@SerializedName(value = "agentID")
	protected String AgentID;

	public OTPAgentDeviceEnquiryReqCType() {
		super();
	}

	public void setAgentID(String agentID) {
		AgentID = agentID;
	}
}
