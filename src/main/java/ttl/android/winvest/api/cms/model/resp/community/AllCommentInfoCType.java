/*
 * Models one comment, read by Jackson or Simple XML from keys such as content, created and
 * account_nick. A second set of pid_ fields describes the account tied to the pid value. Replies
 * nest through the reply key as a list of the same type, so the mapper builds a comment tree of
 * any depth in one pass. There are no setters: the mapper writes the annotated private fields, and
 * callers read them through getters, with every value, counts included, kept as a string.
 */
package ttl.android.winvest.api.cms.model.resp.community;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;

public class AllCommentInfoCType implements Serializable {
    @Element(name = "account_avatar",required = false)
    @JsonProperty(value = "account_avatar")
    private String AccountAvatar;
    @Element(name = "account_id",required = false)
    @JsonProperty(value = "account_id")
    private String AccountID;
    @Element(name = "account_nick",required = false)
    @JsonProperty(value = "account_nick")
    private String AccountNick;
    @Element(name = "cid",required = false)
    @JsonProperty(value = "cid")
    private String CID;
    @Element(name = "content",required = false)
    @JsonProperty(value = "content")
    private String Content;
    @Element(name = "created",required = false)
    @JsonProperty(value = "created")
    private String CreateTime;
    @Element(name = "dlike_counts",required = false)
    @JsonProperty(value = "dlike_counts")
    private String DlikeCounts;
    @Element(name = "favorite",required = false)
    @JsonProperty(value = "favorite")
    private String Favorite;
    @Element(name = "favorite_counts",required = false)
    @JsonProperty(value = "favorite_counts")
    private String FavoriteCounts;
    /**
     * The JSON key "like" lands in a field named IsDLike, so go by the annotation when matching
     * server keys.
     */
    @Element(name = "like",required = false)
    @JsonProperty(value = "like")
    private String IsDLike;
    @Element(name = "pid",required = false)
    @JsonProperty(value = "pid")
    private String Pid;
    @Element(name = "pid_account_avatar",required = false)
    @JsonProperty(value = "pid_account_avatar")
    private String PidAccountAvatar;
    @Element(name = "pid_account_id",required = false)
    @JsonProperty(value = "pid_account_id")
    private String PidAccountId;
    @Element(name = "pid_account_nick",required = false)
    @JsonProperty(value = "pid_account_nick")
    private String PidAccountNick;
    /**
     * The server sends this count as a string. It is not computed from ReplyList, and nothing here
     * keeps the two in step.
     */
    @Element(name = "reply_counts",required = false)
    @JsonProperty(value = "reply_counts" , required = false)
    private String ReplyCounts;
    /**
     * Recursive: each reply is itself an AllCommentInfoCType and may carry its own reply list. A
     * missing key leaves null rather than an empty list, so callers walking the tree must check
     * for null at every level.
     */
    @Element(name = "reply",required = false)
    @JsonProperty(value = "reply")
    private List<AllCommentInfoCType> ReplyList;

    public String getAccountAvatar() {
        return AccountAvatar;
    }

    public String getAccountID() {
        return AccountID;
    }

    public String getAccountNick() {
        return AccountNick;
    }

    public String getCID() {
        return CID;
    }

    public String getContent() {
        return Content;
    }

    public String getCreateTime() {
        return CreateTime;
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

    public String getIsDLike() {
        return IsDLike;
    }

    public String getPid() {
        return Pid;
    }

    public String getPidAccountAvatar() {
        return PidAccountAvatar;
    }

    public String getPidAccountId() {
        return PidAccountId;
    }

    public String getPidAccountNick() {
        return PidAccountNick;
    }

    public String getReplyCounts() {
        return ReplyCounts;
    }

    public List<AllCommentInfoCType> getReplyList() {
        return ReplyList;
    }
}
