/*
 * Holds a likeOrFavoriteName, a providerID, a commentID and an on/off flag for a like or favourite
 * request.
 */
package ttl.android.winvest.model.req.cms.community;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class LikeOrFavoriteReq extends UIReqBaseModel {

    private String likeOrFavoriteName;

    private String providerID;

    private String commentID;

    /**
     * Named switchOn because switch is a Java keyword; its accessors are isSwitch and setSwitch,
     * and it is false until set.
     */
    private boolean switchOn;

    public String getCommentID() {
        return commentID;
    }

    public String getLikeOrFavoriteName() {
        return likeOrFavoriteName;
    }

    public String getProviderID() {
        return providerID;
    }

    public boolean isSwitch() {
        return switchOn;
    }

    public void setCommentID(String commentID) {
        this.commentID = commentID;
    }

    public void setLikeOrFavoriteName(String likeOrFavoriteName) {
        this.likeOrFavoriteName = likeOrFavoriteName;
    }

    public void setProviderID(String providerID) {
        this.providerID = providerID;
    }

    public void setSwitch(boolean _switch) {
        this.switchOn = _switch;
    }

}
