/*
 * Declares nothing of its own, so only the inherited response fields are available from this
 * reply.
 */
package ttl.android.winvest.api.cms.model.resp.admin;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class SearchCheckUploadCmsRespCType extends CmsBaseResponseCType {
}
