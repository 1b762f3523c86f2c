/*
 * Response model for a page of comments: a list of AllCommentInfo, a count string and an after
 * string, each kept exactly as set. Each AllCommentInfo also carries its own after value.
 */
package ttl.android.winvest.model.ui.cms.community;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class AllCommentResp extends UIModelBase {

    private String after;
    private List commentInfoList;
    private String count;

    public String getAfter() {
        return after;
    }

    public List<AllCommentInfo> getCommentInfoList() {
        return commentInfoList;
    }

    public String getCount() {
        return count;
    }

    public void setAfter(String after) {
        this.after = after;
    }

    public void setCommentInfoList(List<AllCommentInfo> commentInfoList) {
        this.commentInfoList = commentInfoList;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
