/*
 * Request with no fields of its own; its query string holds only the inherited language, device ID
 * and version.
 */
package ttl.android.winvest.api.cms.model.req.fund;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class QueryFundHighlightedListReqCType extends CmsBaseRequsetCType {

    @Override
    public String toUrlString()
    {
        return "language="+getLanguage()+"&deviceID="+getDeviceID()+"&Version="+getVersion();
    }

}
