/*
 * Maps the client device-enquiry XML root onto OTPDeviceEnquiryRespCType's device list.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import org.simpleframework.xml.Root;

@Root(name = "OTPDeviceEnquiryResp_CType", strict = false)
public class OTPClientDeviceEnquiryRespCType extends
		OTPDeviceEnquiryRespCType {
	
}
