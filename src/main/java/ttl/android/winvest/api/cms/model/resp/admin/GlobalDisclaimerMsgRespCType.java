/*
 * Only a constructor; whatever this response carries is read by the base response type.
 */
package ttl.android.winvest.api.cms.model.resp.admin;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class GlobalDisclaimerMsgRespCType extends CmsBaseResponseCType {
    public GlobalDisclaimerMsgRespCType() {
    }
}
