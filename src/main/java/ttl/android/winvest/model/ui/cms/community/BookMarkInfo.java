/*
 * One bookmarked item: the bookmark's time and type, the item's title, summary, message text and
 * attaches string, and its author's customer id, nickname and avatar. It also holds a comment id
 * with a comments count and a dlike count, plus three flags for whether comments and likes are
 * enabled and whether the item is liked. The provider is held as a MarketDataCategory rather than
 * a string. Everything is stored and returned as given, with counts and times left as strings.
 */
package ttl.android.winvest.model.ui.cms.community;

import java.io.Serializable;

import ttl.android.winvest.model.enums.MarketDataCategory;

public class BookMarkInfo implements Serializable {

    private String attaches;
    private String avatar;
    private String bookMarkTime;
    private String bookMarkType;
    /**
     * The three booleans commentEnable, likeEnable and like all default to false, so an item whose
     * flags were never filled reads as disabled and not liked.
     */
    private boolean commentEnable;
    private String commentId;
    private String commentsCount;
    private String createDateTime;
    private String customerId;
    private String dlikeCounts;
    private boolean like;
    private boolean likeEnable;
    private String msg;
    private String nick;
    /**
     * Typed as MarketDataCategory, so the incoming value must be converted before setProviderID is
     * called.
     */
    private MarketDataCategory providerID;
    private String summary;
    private String title;

    public String getAttaches() {
        return attaches;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBookMarkTime() {
        return bookMarkTime;
    }

    public String getBookMarkType() {
        return bookMarkType;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getCommentsCount() {
        return commentsCount;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getDlikeCounts() {
        return dlikeCounts;
    }

    public String getMsg() {
        return msg;
    }

    public String getNick() {
        return nick;
    }

    public MarketDataCategory getProviderID() {
        return providerID;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCommentEnable() {
        return commentEnable;
    }

    /**
     * like is read through isLike and likeEnable through isLikeEnable, so each of the two like
     * flags has its own accessor pair.
     */
    public boolean isLike() {
        return like;
    }

    public boolean isLikeEnable() {
        return likeEnable;
    }

    public void setAttaches(String attaches) {
        this.attaches = attaches;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBookMarkTime(String bookMarkTime) {
        this.bookMarkTime = bookMarkTime;
    }

    public void setBookMarkType(String bookMarkType) {
        this.bookMarkType = bookMarkType;
    }

    public void setCommentEnable(boolean commentEnable) {
        this.commentEnable = commentEnable;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCommentsCount(String commentsCount) {
        this.commentsCount = commentsCount;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setDlikeCounts(String dlikeCounts) {
        this.dlikeCounts = dlikeCounts;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public void setLikeEnable(boolean likeEnable) {
        this.likeEnable = likeEnable;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setProviderID(MarketDataCategory providerID) {
        this.providerID = providerID;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
