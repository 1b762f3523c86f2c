/*
 * Holds the single cid string of a response, null until setCid stores it.
 */
package ttl.android.winvest.model.ui.cms.community;

import ttl.android.winvest.api.UIModelBase;

public class WriteCommentResp extends UIModelBase {
    private String cid;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
