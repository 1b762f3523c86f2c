/*
 * Profile of one customer as received: avatar, birth, description, email, fans and follows counts,
 * favorite instruments, gender, nickname, posts, region and subscribe. Each of the twelve fields
 * is a String with a plain getter and setter, so no value is parsed, validated or defaulted here,
 * and every field is null until set.
 */
package ttl.android.winvest.model.ui.cms.community;

import ttl.android.winvest.api.UIModelBase;

public class CustomerProfileResp extends UIModelBase {

    private String avatar;
    /**
     * The birth date is kept as text in whatever form it was set; any date parsing or formatting
     * happens outside this class.
     */
    private String birth;
    private String desc;
    private String email;
    private String fansCount;
    /**
     * Held as one string; any splitting into separate instruments is up to the reader.
     */
    private String favoriteInstruments;
    private String followsCount;
    private String gender;
    private String nick;
    private String posts;
    private String region;
    /**
     * Subscribe is a string, not a boolean, so callers decide how its text maps to a subscribed
     * state.
     */
    private String subscribe;

    public String getAvatar() {
        return avatar;
    }

    public String getBirth() {
        return birth;
    }

    public String getDesc() {
        return desc;
    }

    public String getEmail() {
        return email;
    }

    public String getFansCount() {
        return fansCount;
    }

    public String getFavoriteInstruments() {
        return favoriteInstruments;
    }

    public String getFollowsCount() {
        return followsCount;
    }

    public String getGender() {
        return gender;
    }

    public String getNick() {
        return nick;
    }

    public String getPosts() {
        return posts;
    }

    public String getRegion() {
        return region;
    }

    public String getSubscribe() {
        return subscribe;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public void setFavoriteInstruments(String favoriteInstruments) {
        this.favoriteInstruments = favoriteInstruments;
    }

    public void setFollowsCount(String followsCount) {
        this.followsCount = followsCount;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPosts(String posts) {
        this.posts = posts;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSubscribe(String subscribe) {
        this.subscribe = subscribe;
    }
}
