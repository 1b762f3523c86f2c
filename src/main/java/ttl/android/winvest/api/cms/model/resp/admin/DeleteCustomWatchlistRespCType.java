package ttl.android.winvest.api.cms.model.resp.admin;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

/**
 * Adds no fields; success or failure is read through the base response.
 */
public class DeleteCustomWatchlistRespCType extends CmsBaseResponseCType {
    public DeleteCustomWatchlistRespCType() {
    }
}
