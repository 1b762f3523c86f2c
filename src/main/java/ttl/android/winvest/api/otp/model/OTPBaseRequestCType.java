/*
 * Base type for OTP request models; it adds nothing to BaseRequsetCType itself.
 */
package ttl.android.winvest.api.otp.model;

import ttl.android.winvest.api.BaseRequsetCType;

public class OTPBaseRequestCType extends BaseRequsetCType {
}
