/*
 * Binds the agent device-checker XML root onto the shared OTPDeviceCheckerRespCType fields.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import org.simpleframework.xml.Root;

@Root(name = "AgentOTPDeviceCheckerResp_CType", strict = false)
public class OTPAgentDeviceCheckerRespCType extends
		OTPDeviceCheckerRespCType {

	
}
