/*
 * Watchlist upload response that adds nothing; all parsing comes from the base type.
 */
package ttl.android.winvest.api.cms.model.resp.admin;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class WatchlistUploadRespCType extends CmsBaseResponseCType
{

}
