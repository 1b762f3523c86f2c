/*
 * Adds only a version ID to OTPBaseRequestCType; the agent and client subclasses supply the ID
 * field and the XML root name.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import ttl.android.winvest.api.otp.model.OTPBaseRequestCType;

public class OTPDeviceEnquiryReqCType extends OTPBaseRequestCType {

	private static final long serialVersionUID = 7257635408603468750L;

	public OTPDeviceEnquiryReqCType() {
		super();
	}

}
