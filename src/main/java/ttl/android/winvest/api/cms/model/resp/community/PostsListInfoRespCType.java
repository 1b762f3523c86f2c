/*
 * Models one entry of a posts list: ids, title, summary, attachments, author details, flags and
 * counters, plus a nested comment object under "data". Unlike the reply classes here, it
 * implements Serializable instead of extending the CMS base response, so it carries no status or
 * code of its own. Every scalar is kept as the received string under the same JSON and XML key.
 * Because each XML element is optional, absent keys come back from the getters as null.
 */
package ttl.android.winvest.api.cms.model.resp.community;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class PostsListInfoRespCType implements Serializable {

    @JsonProperty(value = "nid", required = false)
    @Element(name = "nid", required = false)
    private String Nid;

    @JsonProperty(value = "created", required = false)
    @Element(name = "created", required = false)
    private String Created;

    /**
     * attaches is one string rather than a list, so any splitting into separate items is left to
     * the caller.
     */
    @JsonProperty(value = "attaches", required = false)
    @Element(name = "attaches", required = false)
    private String Attaches;

    @JsonProperty(value = "instrument", required = false)
    @Element(name = "instrument", required = false)
    private String Instrument;

    @JsonProperty(value = "summary", required = false)
    @Element(name = "summary", required = false)
    private String Summary;

    @JsonProperty(value = "title", required = false)
    @Element(name = "title", required = false)
    private String Title;

    @JsonProperty(value = "account_nick", required = false)
    @Element(name = "account_nick", required = false)
    private String AccountNick;

    @JsonProperty(value = "account_avatar", required = false)
    @Element(name = "account_avatar", required = false)
    private String AccountAvatar;

    @JsonProperty(value = "account_id", required = false)
    @Element(name = "account_id", required = false)
    private String AccountId;

    /**
     * like, favorite and following are flag-like values kept as text, so callers compare strings
     * rather than booleans.
     */
    @JsonProperty(value = "like", required = false)
    @Element(name = "like", required = false)
    private String Like;

    @JsonProperty(value = "favorite", required = false)
    @Element(name = "favorite", required = false)
    private String Favorite;

    /**
     * The counters comments_count, favorite_counts and dlike_counts are strings, so they need
     * parsing before any arithmetic.
     */
    @JsonProperty(value = "comments_count", required = false)
    @Element(name = "comments_count", required = false)
    private String CommentsCount;

    @JsonProperty(value = "favorite_counts", required = false)
    @Element(name = "favorite_counts", required = false)
    private String FavoriteCounts;

    @JsonProperty(value = "following", required = false)
    @Element(name = "following", required = false)
    private String Following;

    @JsonProperty(value = "dlike_counts", required = false)
    @Element(name = "dlike_counts", required = false)
    private String DlikeCounts;

    /**
     * The nested "data" object is typed as AllCommentRespCType. Java serialization of an entry
     * writes this field too, so when it is non-null its class must be serializable, or writing
     * fails with NotSerializableException.
     */
    @JsonProperty("data")
    @Element(name = "data", required = false)
    private AllCommentRespCType AllComment;


    public String getNid() {
        return Nid;
    }

    public String getCreated() {
        return Created;
    }

    public String getAttaches() {
        return Attaches;
    }

    public String getInstrument() {
        return Instrument;
    }

    public String getSummary() {
        return Summary;
    }

    public String getTitle() {
        return Title;
    }

    public String getAccountNick() {
        return AccountNick;
    }

    public String getAccountAvatar() {
        return AccountAvatar;
    }

    public String getAccountId() {
        return AccountId;
    }

    public String getLike() {
        return Like;
    }

    public String getFavorite() {
        return Favorite;
    }

    public String getCommentsCount() {
        return CommentsCount;
    }

    public String getFavoriteCounts() {
        return FavoriteCounts;
    }

    public String getFollowing() {
        return Following;
    }

    public String getDlikeCounts() {
        return DlikeCounts;
    }

    public AllCommentRespCType getAllComment() {
        return AllComment;
    }
}
