/*
 * Carries only a URL path string for a contact request, stored unchanged through its getter and
 * setter.
 */
package ttl.android.winvest.model.req.cms.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class ContactReq extends UIReqBaseModel {

    private String urlPath;

    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

}
