/*
 * Describes one comment from a CMS reply: its cid, author id, nick and avatar, the content and
 * created time, a like marker, a dlike count, a reply count, and a nested RepliesInfoCType holding
 * the replies themselves. Every scalar is a raw string under the same JSON and XML key, and any
 * absent key leaves its getter returning null.
 */
package ttl.android.winvest.api.cms.model.resp.community;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class RepliesRespCType extends CmsBaseResponseCType {
    @JsonProperty("cid")
    @Element(name = "cid", required = false)
    private String CID;
    @JsonProperty("account_id")
    @Element(name = "account_id", required = false)
    private String AccountID;
    @JsonProperty("account_nick")
    @Element(name = "account_nick", required = false)
    private String AccountNick;
    @JsonProperty("account_avatar")
    @Element(name = "account_avatar", required = false)
    private String AccountAvatar;
    @JsonProperty("content")
    @Element(name = "content", required = false)
    private String Content;
    @JsonProperty("created")
    @Element(name = "created", required = false)
    private String CreateTime;
    @JsonProperty("dlike_counts")
    @Element(name = "dlike_counts", required = false)
    private String DlikeCounts;
    /**
     * The key "like" fills the field IsDLike, so the getter name differs from the JSON key.
     */
    @JsonProperty("like")
    @Element(name = "like", required = false)
    private String IsDLike;

    /**
     * reply_counts and the count inside the nested reply block are read separately, and nothing
     * here keeps the two in agreement.
     */
    @JsonProperty(value = "reply_counts", required = false)
    @Element(name = "reply_counts", required = false)
    private String ReplyCounts;

    /**
     * The "reply" key holds an object, not a list. Its own list lives under "row" in
     * RepliesInfoCType.
     */
    @JsonProperty(value = "reply", required = false)
    @Element(name = "reply", required = false)
    private RepliesInfoCType RepliesInfo;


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

    public String getIsDLike() {
        return IsDLike;
    }

    public RepliesInfoCType getRepliesInfo() {
        return RepliesInfo;
    }

    public String getReplyCounts() {
        return ReplyCounts;
    }
}
