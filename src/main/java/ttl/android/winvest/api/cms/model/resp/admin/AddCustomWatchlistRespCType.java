/*
 * Adds no fields or logic; the base response type does all parsing.
 */
package ttl.android.winvest.api.cms.model.resp.admin;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class AddCustomWatchlistRespCType extends CmsBaseResponseCType {
    public AddCustomWatchlistRespCType() {
    }
}
