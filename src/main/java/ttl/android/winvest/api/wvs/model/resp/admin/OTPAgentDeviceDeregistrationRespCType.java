/*
 * Gives the agent device-deregistration XML root its own class, reusing the fields of
 * OTPDeviceDeregistrationRespCType unchanged.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import org.simpleframework.xml.Root;

@Root(name = "AgentOTPDeviceDeregistrationResp_CType", strict = false)
public class OTPAgentDeviceDeregistrationRespCType extends
		OTPDeviceDeregistrationRespCType {

	private static final long serialVersionUID = -3157081835052779493L;

}
