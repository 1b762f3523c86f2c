/*
 * Maps a single item together with its comments. Top-level keys such as title, summary, nid and
 * the account_ fields describe the item, while the nested "data" object is parsed into an
 * AllCommentRespCType whose rows hold the comments and their reply trees. Jackson or Simple XML
 * reads all values into annotated private fields, and callers reach them only through getters.
 * Every field is optional, so any absent key leaves null.
 */
package ttl.android.winvest.api.cms.model.resp.community;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class CommentsListRespCType extends CmsBaseResponseCType {

    @Element(name = "account_avatar",required = false)
    @JsonProperty(value = "account_avatar" , required = false)
    private String AccountAvatar;
    @Element(name = "account_id",required = false)
    @JsonProperty(value = "account_id" , required = false)
    private String AccountId;
    @Element(name = "account_nick",required = false)
    @JsonProperty(value = "account_nick" , required = false)
    private String AccountNick;
    /**
     * A nested response object, not a list: comments are reached through
     * getAllComment().getCommentList(), and each step can be null when its key is missing.
     */
    @Element(name = "data",required = false)
    @JsonProperty(value = "data")
    private AllCommentRespCType AllComment;
    @Element(name = "attaches",required = false)
    @JsonProperty(value = "attaches" , required = false)
    private String Attaches;
    /**
     * The server's figure, which is never compared with the size of the comment list under data,
     * so the two can differ.
     */
    @Element(name = "comments_count",required = false)
    @JsonProperty(value = "comments_count" , required = false)
    private String CommentsCount;
    @Element(name = "created",required = false)
    @JsonProperty(value = "created" , required = false)
    private String Created;
    /**
     * Kept as text like the other counts, so parse it with care for null.
     */
    @Element(name = "dlike_counts",required = false)
    @JsonProperty(value = "dlike_counts" , required = false)
    private String DlikeCounts;
    /**
     * Favorite, Following and Like are strings rather than booleans, and nothing here converts the
     * server's values.
     */
    @Element(name = "favorite",required = false)
    @JsonProperty(value = "favorite" , required = false)
    private String Favorite;
    @Element(name = "favorite_counts",required = false)
    @JsonProperty(value = "favorite_counts" , required = false)
    private String FavoriteCounts;
    @Element(name = "following",required = false)
    @JsonProperty(value = "following" , required = false)
    private String Following;
    /**
     * Instrument is kept as one raw string; no code here splits it or looks it up.
     */
    @Element(name = "instrument",required = false)
    @JsonProperty(value = "instrument" , required = false)
    private String Instrument;
    @Element(name = "like",required = false)
    @JsonProperty(value = "like" , required = false)
    private String Like;
    @Element(name = "nid",required = false)
    @JsonProperty(value = "nid" , required = false)
    private String Nid;
    @Element(name = "summary",required = false)
    @JsonProperty(value = "summary" , required = false)
    private String Summary;
    @Element(name = "title",required = false)
    @JsonProperty(value = "title" , required = false)
    private String Title;

    public String getAccountAvatar() {
        return AccountAvatar;
    }

    public String getAccountId() {
        return AccountId;
    }

    public String getAccountNick() {
        return AccountNick;
    }

    public AllCommentRespCType getAllComment() {
        return AllComment;
    }

    public String getAttaches() {
        return Attaches;
    }

    public String getCommentsCount() {
        return CommentsCount;
    }

    public String getCreated() {
        return Created;
    }

    public String getDlikeCounts() {
        return DlikeCounts;
    }

    public String getFavorite() {
        return Favorite;
    }

    public String getFavoriteCounts() {
        return FavoriteCounts;
    }

    public String getFollowing() {
        return Following;
    }

    public String getInstrument() {
        return Instrument;
    }

    public String getLike() {
        return Like;
    }

    public String getNid() {
        return Nid;
    }

    public String getSummary() {
        return Summary;
    }

    public String getTitle() {
        return Title;
    }
}
