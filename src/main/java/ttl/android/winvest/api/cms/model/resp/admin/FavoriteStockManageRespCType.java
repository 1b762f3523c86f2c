package ttl.android.winvest.api.cms.model.resp.admin;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

/**
 * No fields of its own; the outcome is read through the base response.
 */
public class FavoriteStockManageRespCType extends CmsBaseResponseCType {
    public FavoriteStockManageRespCType() {
    }
}
