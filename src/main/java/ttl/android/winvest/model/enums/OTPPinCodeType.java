/*
 * Lists the OTP and PIN code steps, from setup and login through to QR-code verification.
 */
package ttl.android.winvest.model.enums;

public enum OTPPinCodeType {
    Setup,
    Register,
    Login,
    TALogin,
    GenOtp,
    ChangePin,
    Stop2FA,
    StopBiometric,
    Verify,
    OtpVerify
    ,QRCodeVerify

}
