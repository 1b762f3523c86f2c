/*
 * Maps the client OTPDeviceCheckerResp_CType XML root onto the shared checker fields.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import org.simpleframework.xml.Root;

@Root(name = "OTPDeviceCheckerResp_CType", strict = false)
public class OTPClientDeviceCheckerRespCType extends OTPDeviceCheckerRespCType {
}
