/*
 * Declares nothing of its own, so its replies carry only what the CMS base response reads.
 */
package ttl.android.winvest.api.cms.model.resp.community;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class EditCustomerProfileRespCType extends CmsBaseResponseCType {
}
