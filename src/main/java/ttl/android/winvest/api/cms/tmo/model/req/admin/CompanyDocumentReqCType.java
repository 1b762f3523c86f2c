/*
 * Request with no fields of its own; its URL string sends only the base class's language, device
 * ID and version as key=value pairs joined by &.
 */
package ttl.android.winvest.api.cms.tmo.model.req.admin;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class CompanyDocumentReqCType extends CmsBaseRequsetCType {


    @Override
    public String toUrlString() {
        return "language=" + getLanguage() + "&deviceID=" + getDeviceID() + "&Version=" + getVersion();
    }
}
