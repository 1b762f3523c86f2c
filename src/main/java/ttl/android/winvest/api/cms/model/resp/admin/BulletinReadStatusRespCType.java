/*
 * Declares only a constructor; status and code handling come from the base response.
 */
package ttl.android.winvest.api.cms.model.resp.admin;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class BulletinReadStatusRespCType extends CmsBaseResponseCType {
    public BulletinReadStatusRespCType() {
    }
}
