/*
 * Competition info request that adds no fields to the base CMS request type.
 */
package ttl.android.winvest.api.cms.model.req.community;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class CompetitionInfoReqCType extends CmsBaseRequsetCType {

}
