/*
 * Holds one page of posts as a list of PostsListInfo together with the owning account's profile
 * strings, paging markers and follow counts, all set field by field. Every value is returned
 * exactly as stored, and each field stays null, or false for following, until its setter runs.
 */
package ttl.android.winvest.model.ui.cms.community;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class PostsListResp extends UIModelBase {

    private String               accountAvatar   = null;
    private String               accountId       = null;
    private String               accountNick     = null;
    /**
     * after, before and page are kept as plain strings; nothing here parses or checks them.
     */
    private String               after           = null;
    private String               before          = null;
    /**
     * count, followingCount and followerCount are strings too, so they must be parsed before any
     * arithmetic.
     */
    private String               count           = null;
    private String               followingCount  = null;
    private String               followerCount   = null;
    private String               page            = null;
    /**
     * Raw list; only the accessor signatures give it the PostsListInfo element type, and the same
     * list reference is stored and returned.
     */
    private List                 postsListInfoList = null;
    private boolean              following;

    
    public String getAccountAvatar() {
        return accountAvatar;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountNick() {
        return accountNick;
    }

    public String getAfter() {
        return after;
    }

    public String getBefore() {
        return before;
    }

    public String getCount() {
        return count;
    }
    
    public String getFollowerCount() {       
        return this.followerCount;
    }
    
    public String getFollowingCount() {
        return this.followingCount;
    }

    public String getPage() {
        return page;
    }

    public List<PostsListInfo> getPostsListInfoList() {
        return postsListInfoList;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setAccountAvatar(String accountAvatar) {
        this.accountAvatar = accountAvatar;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountNick(String accountNick) {
        this.accountNick = accountNick;
    }

    public void setAfter(String after) {
        this.after = after;
    }

    public void setBefore(String before) {
        this.before = before;
    }

    public void setCount(String count) {
        this.count = count;
    }
    
    public void setFollowerCount(String followerCount) {
        this.followerCount = followerCount;
    }
    
    public void setFollowingCount(String followingCount) {
        this.followingCount = followingCount;
    }

    /**
     * Named setIsFollowing while the getter is isFollowing; the flag reads false until this runs.
     */
    public void setIsFollowing(boolean following) {
        this.following = following;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPostsListInfoList(List<PostsListInfo> postsListInfoList) {
        this.postsListInfoList = postsListInfoList;
    }
}
