/*
 * Adds no fields of its own, so only the inherited UIReqBaseModel state goes with this request.
 */
package ttl.android.winvest.model.req.cms.community;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class RetrieveReportSpamReq extends UIReqBaseModel {
}
