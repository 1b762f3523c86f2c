/*
 * Holds a reply's title and body together with a cid; all three are strings stored as given and
 * null until set.
 */
package ttl.android.winvest.model.req.cms.community;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class ReplyCommentReq extends UIReqBaseModel {

    private String body;

    private String cid;

    private String title;

    public String getBody() {
        return body;
    }

    public String getCid() {
        return cid;
    }

    public String getTitle() {
        return title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
