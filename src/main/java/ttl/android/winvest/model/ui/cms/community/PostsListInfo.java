/*
 * Holds one post's text fields, counts as strings, attachment and instrument lists, per-user flags
 * and an AllCommentResp, all filled through setters. Its natural ordering compares the created
 * strings in reverse, so sorting a list of posts puts the greatest created text first.
 */
package ttl.android.winvest.model.ui.cms.community;

import java.io.Serializable;
import java.util.List;

public class PostsListInfo implements Serializable, Comparable<PostsListInfo> {

    /**
     * Raw lists; the String element type comes only from the accessor signatures, and getter and
     * setter pass the same list reference through.
     */
    private List     attaches         = null;
    private String   created          = null;
    /**
     * Counts are kept as strings exactly as set; nothing here parses them.
     */
    private String   commentsCount    = null;
    private String   dlikeCounts      = null;
    private String   favoriteCounts   = null;
    private List     instruments      = null;
    private String   nid              = null;
    private String   summary          = null;
    private String   title            = null;
    private String   accountId        = null;
    private String   accountNick      = null;
    private String   accountAvatar    = null;
    /**
     * Boolean flags default to false until their setIs setter runs.
     */
    private boolean  following;
    
    private boolean  like;
    private boolean  favorite;
    private AllCommentResp  allComment;
    
    @Override
    public int compareTo(PostsListInfo post) {
            // Compares the other post's created to this one's, reversing natural String order so
            // Collections.sort yields descending text order; e.g. created "9" and "10" compare as
            // text, so "9" sorts first. A null argument gives 0, while a null created on either
            // side throws NullPointerException.
            return (post!=null)?post.getCreated().compareTo(this.getCreated()):0;
    }

    public String getAccountAvatar() {
        return accountAvatar;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountNick() {
        return accountNick;
    }

    public AllCommentResp getAllComment() {
        return allComment;
    }

    public List<String> getAttaches() {
        return attaches;
    }

    public String getCommentsCount() {
        return commentsCount;
    }

    public String getCreated() {
        return created;
    }

    public String getDlikeCounts() {
        return dlikeCounts;
    }

    public String getFavoriteCounts() {
        return favoriteCounts;
    }

    public List<String> getInstruments() {
        return instruments;
    }

    public String getNid() {
        return nid;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFavorite() {
        return favorite;
    }
    
    public boolean isFollowing() {
        return following;
    }
    
    public boolean isLike() {
        return like;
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

    public void setAllComment(AllCommentResp allComment) {
        this.allComment = allComment;
    }
    
    public void setAttaches(List<String> attaches) {
        this.attaches = attaches;
    }

    public void setCommentsCount(String commentsCount) {
        this.commentsCount = commentsCount;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDlikeCounts(String dlikeCounts) {
        this.dlikeCounts = dlikeCounts;
    }

    public void setFavoriteCounts(String favoriteCounts) {
        this.favoriteCounts = favoriteCounts;
    }

    public void setInstruments(List<String> instruments) {
        this.instruments = instruments;
    }

    /**
     * Setter names carry an Is prefix the matching is-getters lack, so callers change these flags
     * through setIsFavorite, setIsFollowing and setIsLike.
     */
    public void setIsFavorite(boolean favorite) {
        this.favorite = favorite;
    }
    
    public void setIsFollowing(boolean following) {
        this.following = following;
    }

    public void setIsLike(boolean like) {
        this.like = like;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
