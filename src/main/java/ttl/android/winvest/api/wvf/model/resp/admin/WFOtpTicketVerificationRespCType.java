/*
 * Otp ticket verification response with exactly the fields of WFClientRespCType.
 */
package ttl.android.winvest.api.wvf.model.resp.admin;

public class WFOtpTicketVerificationRespCType extends WFClientRespCType {
}
