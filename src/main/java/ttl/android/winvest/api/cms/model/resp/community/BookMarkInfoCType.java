/*
 * Holds one bookmarked item as plain strings, mapped from JSON keys by Jackson or from XML
 * elements by Simple XML, with every element optional. Unlike most models in this package it has
 * setters as well as getters, so code can build or edit it after parsing. BookMarkRespCType
 * creates instances by handing each entry's JSON text to an ObjectMapper, so the @JsonProperty
 * names here must match the keys in those entries exactly. An unmatched key is either ignored or
 * fails that parse, depending on how the shared mapper is configured.
 */
package ttl.android.winvest.api.cms.model.resp.community;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class BookMarkInfoCType implements Serializable {
    @Element(name = "attaches" ,required = false)
    @JsonProperty(value = "attaches")
    private String Attaches;
    @Element(name = "avatar" ,required = false)
    @JsonProperty(value = "avatar")
    private String Avatar;
    /**
     * Key "datetime" is kept apart from "created" below; both are raw strings with no parsing or
     * time-zone handling.
     */
    @Element(name = "datetime" ,required = false)
    @JsonProperty(value = "datetime")
    private String BookMarkTime;
    /**
     * Key "type" is stored as sent; no code here restricts it to a set of values.
     */
    @Element(name = "type" ,required = false)
    @JsonProperty(value = "type")
    private String BookMarkType;
    @Element(name = "comment_enable" ,required = false)
    @JsonProperty(value = "comment_enable")
    private String CommentEnable;
    /**
     * Mapped from key "id" although the field is named CommentId, so code reading the item's
     * identifier must use this getter.
     */
    @Element(name = "id" ,required = false)
    @JsonProperty(value = "id")
    private String CommentId;
    @Element(name = "comments_count" ,required = false)
    @JsonProperty(value = "comments_count")
    private String CommentsCount;
    @Element(name = "created" ,required = false)
    @JsonProperty(value = "created")
    private String CreateDateTime;
    @Element(name = "customer_id" ,required = false)
    @JsonProperty(value = "customer_id")
    private String CustomerId;
    /**
     * Kept as a string, so any arithmetic on it needs a parse that handles null and non-numeric
     * text.
     */
    @Element(name = "dlike_counts" ,required = false)
    @JsonProperty(value = "dlike_counts")
    private String DlikeCounts;
    @Element(name = "like" ,required = false)
    @JsonProperty(value = "like")
    private String Like;
    /**
     * LikeEnable and CommentEnable arrive as strings, not booleans, so comparisons must use the
     * exact text the server sends.
     */
    @Element(name = "like_enable" ,required = false)
    @JsonProperty(value = "like_enable")
    private String LikeEnable;
    /**
     * Key "msg" is stored apart from summary and title; none of the three is trimmed or checked
     * for length.
     */
    @Element(name = "msg" ,required = false)
    @JsonProperty(value = "msg")
    private String Msg;
    @Element(name = "nick" ,required = false)
    @JsonProperty(value = "nick")
    private String Nick;
    /**
     * ProviderId and CustomerId come from separate keys, and neither is checked against the other.
     */
    @Element(name = "provider_id" ,required = false)
    @JsonProperty(value = "provider_id")
    private String ProviderId;
    @Element(name = "summary" ,required = false)
    @JsonProperty(value = "summary")
    private String Summary;
    @Element(name = "title" ,required = false)
    @JsonProperty(value = "title")
    private String Title;

    public String getAttaches() {
        return Attaches;
    }

    public String getAvatar() {
        return Avatar;
    }

    public String getBookMarkTime() {
        return BookMarkTime;
    }

    public String getBookMarkType() {
        return BookMarkType;
    }

    public String getCommentEnable() {
        return CommentEnable;
    }

    public String getCommentId() {
        return CommentId;
    }

    public String getCommentsCount() {
        return CommentsCount;
    }

    public String getCreateDateTime() {
        return CreateDateTime;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public String getDlikeCounts() {
        return DlikeCounts;
    }

    public String getLike() {
        return Like;
    }

    public String getLikeEnable() {
        return LikeEnable;
    }

    public String getMsg() {
        return Msg;
    }

    public String getNick() {
        return Nick;
    }

    public String getProviderId() {
        return ProviderId;
    }

    public String getSummary() {
        return Summary;
    }

    public String getTitle() {
        return Title;
    }

    /**
     * Setters only assign; they do no validation and accept null.
     */
    public void setAttaches(String attaches) {
        Attaches = attaches;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public void setBookMarkTime(String bookMarkTime) {
        BookMarkTime = bookMarkTime;
    }

    public void setBookMarkType(String bookMarkType) {
        BookMarkType = bookMarkType;
    }

    public void setCommentEnable(String commentEnable) {
        CommentEnable = commentEnable;
    }

    public void setCommentId(String commentId) {
        CommentId = commentId;
    }

    public void setCommentsCount(String commentsCount) {
        CommentsCount = commentsCount;
    }

    public void setCreateDateTime(String createDateTime) {
        CreateDateTime = createDateTime;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public void setDlikeCounts(String dlikeCounts) {
        DlikeCounts = dlikeCounts;
    }

    public void setLike(String like) {
        Like = like;
    }

    public void setLikeEnable(String likeEnable) {
        LikeEnable = likeEnable;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public void setNick(String nick) {
        Nick = nick;
    }

    public void setProviderId(String providerId) {
        ProviderId = providerId;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
