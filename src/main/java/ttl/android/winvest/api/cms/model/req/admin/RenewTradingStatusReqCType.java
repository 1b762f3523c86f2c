/*
 * Renews trading status using only the inherited CMS request fields.
 */
package ttl.android.winvest.api.cms.model.req.admin;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class RenewTradingStatusReqCType extends CmsBaseRequsetCType {
}
