/*
 * Carries one member's profile from a CMS reply, with every value kept exactly as the string
 * received. Each field uses the same key for JSON and XML, and because every XML element is
 * optional, an absent key makes its getter return null. The class declares no setters, so the
 * values arrive only through the annotated mapping.
 */
package ttl.android.winvest.api.cms.model.resp.community;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class CustomerProfileRespCType extends CmsBaseResponseCType {
    @JsonProperty("avatar")
    @Element(name = "avatar", required = false)
    private String Avatar;
    @JsonProperty("birth")
    @Element(name = "birth", required = false)
    private String Birth;
    @JsonProperty("desc")
    @Element(name = "desc", required = false)
    private String Desc;
    @JsonProperty("email")
    @Element(name = "email", required = false)
    private String Email;
    /**
     * Both fans_count and follows_count are strings, so callers must parse them before doing
     * arithmetic or sorting.
     */
    @JsonProperty("fans_count")
    @Element(name = "fans_count", required = false)
    private String FansCount;
    /**
     * favorite_instruments is read as one string rather than a list, and any splitting is left to
     * the caller.
     */
    @JsonProperty("favorite_instruments")
    @Element(name = "favorite_instruments", required = false)
    private String FavoriteInstruments;
    @JsonProperty("follows_count")
    @Element(name = "follows_count", required = false)
    private String FollowsCount;
    @JsonProperty("gender")
    @Element(name = "gender", required = false)
    private String Gender;
    @JsonProperty("nick")
    @Element(name = "nick", required = false)
    private String Nick;
    @JsonProperty("posts")
    @Element(name = "posts", required = false)
    private String Posts;
    @JsonProperty("region")
    @Element(name = "region", required = false)
    private String Region;
    /**
     * subscribe is a raw string with no boolean conversion here, so callers compare it as text.
     */
    @JsonProperty("subscribe")
    @Element(name = "subscribe", required = false)
    private String Subscribe;


    public String getAvatar() {
        return Avatar;
    }

    public String getBirth() {
        return Birth;
    }

    public String getDesc() {
        return Desc;
    }

    public String getEmail() {
        return Email;
    }

    public String getFansCount() {
        return FansCount;
    }

    public String getFavoriteInstruments() {
        return FavoriteInstruments;
    }

    public String getFollowsCount() {
        return FollowsCount;
    }

    public String getGender() {
        return Gender;
    }

    public String getNick() {
        return Nick;
    }

    public String getPosts() {
        return Posts;
    }

    public String getRegion() {
        return Region;
    }

    public String getSubscribe() {
        return Subscribe;
    }


}
