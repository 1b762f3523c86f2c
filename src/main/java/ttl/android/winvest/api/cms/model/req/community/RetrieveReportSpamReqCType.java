/*
 * Adds no fields, so its query string and serialised form come entirely from the base class.
 */
package ttl.android.winvest.api.cms.model.req.community;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class RetrieveReportSpamReqCType extends CmsBaseRequsetCType {

}
