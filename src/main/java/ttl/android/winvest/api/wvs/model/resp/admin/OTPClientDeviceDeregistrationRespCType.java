/*
 * Binds the client device-deregistration root; it adds no fields and has the same serialVersionUID
 * as the agent variant.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import org.simpleframework.xml.Root;

@Root(name = "OTPDeviceDeregistrationResp_CType", strict = false)
public class OTPClientDeviceDeregistrationRespCType extends
		OTPDeviceDeregistrationRespCType {

	private static final long serialVersionUID = -3157081835052779493L;

}
