/*
 * Adds only a version ID to OTPBaseRequestCType; the agent and client subclasses provide the ID
 * field and the XML root name.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import ttl.android.winvest.api.otp.model.OTPBaseRequestCType;

public class OTPDeviceDeregistrationReqCType extends OTPBaseRequestCType {

	private static final long serialVersionUID = -1360433749647176541L;

	public OTPDeviceDeregistrationReqCType() {
		super();
	}

}
