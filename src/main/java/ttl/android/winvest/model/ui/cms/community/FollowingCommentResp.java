/*
 * Carries the single result string of a response; it stays null until setResult runs.
 */
package ttl.android.winvest.model.ui.cms.community;

import ttl.android.winvest.api.UIModelBase;

public class FollowingCommentResp extends UIModelBase {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
