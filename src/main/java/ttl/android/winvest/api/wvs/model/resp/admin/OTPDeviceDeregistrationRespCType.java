/*
 * Base deregistration reply that adds no fields; its subclasses supply the XML root name.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import ttl.android.winvest.api.otp.model.OTPBaseResponseCType;

public class OTPDeviceDeregistrationRespCType extends OTPBaseResponseCType {

	private static final long serialVersionUID = -3157081835052779493L;

}
