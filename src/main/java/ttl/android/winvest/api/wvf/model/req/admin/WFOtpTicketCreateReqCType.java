/*
 * Adds no fields, so it sends only the inherited client, product and sub-account IDs.
 */
package ttl.android.winvest.api.wvf.model.req.admin;

import ttl.android.winvest.api.wvf.model.WFBaseRequestCType;

public class WFOtpTicketCreateReqCType extends WFBaseRequestCType {
}
