/*
 * Carries updated counters and flags for one item identified by id: comment, dlike, fans and
 * follows counts as strings, plus whether it is dliked and whether it is followed. Fields are
 * plain storage, and getID and setID are capitalised, unlike the lowercase field.
 */
package ttl.android.winvest.model.ui.cms.community;

import java.io.Serializable;

public class CommentUpdateInfo implements Serializable {

    private String commentCount;
    private String dlikeCounts;
    /**
     * Both booleans start false, so a new object reads as not dliked and not followed until set.
     */
    private boolean dLike;
    private String fansCount;
    private String followsCount;
    private String id;
    private boolean following;

    public String getCommentCount() {
        return commentCount;
    }

    public String getDlikeCounts() {
        return dlikeCounts;
    }

    public String getFansCount() {
        return fansCount;
    }

    public String getFollowsCount() {
        return followsCount;
    }

    public String getID() {
        return id;
    }

    public boolean isDLike() {
        return dLike;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setDLike(boolean dLike) {
        this.dLike = dLike;
    }

    public void setDlikeCounts(String dlikeCounts) {
        this.dlikeCounts = dlikeCounts;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public void setFollowsCount(String followsCount) {
        this.followsCount = followsCount;
    }

    public void setID(String id) {
        this.id = id;
    }
}
