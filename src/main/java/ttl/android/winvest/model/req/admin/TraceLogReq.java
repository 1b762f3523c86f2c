/*
 * Holds the login UID and web link for a trace log request. Both start as empty strings rather
 * than null.
 */
package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class TraceLogReq extends UIReqBaseModel {

    private String loginUID;
    private String webLink;

    /**
     * Setting both fields to "" means the getters return a non-null value unless a setter is later
     * given null.
     */
    public TraceLogReq() {
        this.loginUID = "";
        this.webLink = "";
    }

    public String getLoginUID() {
        return loginUID;
    }

    public String getWebLink() {
        return webLink;
    }

    public void setLoginUID(String loginUID) {
        this.loginUID = loginUID;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

}
