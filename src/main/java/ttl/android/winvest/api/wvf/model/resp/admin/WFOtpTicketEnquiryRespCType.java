/*
 * Otp ticket enquiry response that reuses every WFClientRespCType field unchanged.
 */
package ttl.android.winvest.api.wvf.model.resp.admin;

public class WFOtpTicketEnquiryRespCType extends WFClientRespCType {
}
