/*
 * Maps the agent device-enquiry XML root onto OTPDeviceEnquiryRespCType, inheriting its device
 * list.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import org.simpleframework.xml.Root;

@Root(name = "AgentOTPDeviceEnquiryResp_CType", strict = false)
public class OTPAgentDeviceEnquiryRespCType extends
		OTPDeviceEnquiryRespCType {
	
}
