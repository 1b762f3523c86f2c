/*
 * Holds the single nId string of a response, null until setNId stores it.
 */
package ttl.android.winvest.model.ui.cms.community;

import ttl.android.winvest.api.UIModelBase;

public class PostCommentResp extends UIModelBase {
    private String nId;

    public String getNId() {
        return nId;
    }

    public void setNId(String nId) {
        this.nId = nId;
    }
}
