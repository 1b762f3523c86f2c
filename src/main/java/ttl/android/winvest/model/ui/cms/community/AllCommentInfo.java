/*
 * One comment in a thread: its author's account id, nickname and avatar, its content and creation
 * time, counts kept as strings, flags for the like and favorite state, and a pid with the pid
 * account's id, nickname and avatar. Replies nest as further AllCommentInfo objects in
 * replyCommentList, so a thread forms a tree of this one type. Every accessor stores or returns
 * its field as is.
 */
package ttl.android.winvest.model.ui.cms.community;

import java.io.Serializable;
import java.util.List;

public class AllCommentInfo implements Serializable {

    private String accountAvatar;
    private String accountID;
    private String accountNick;
    /**
     * This is the only field with an initial value, so getAfter returns a non-null string until
     * setAfter is given null; every other object field starts as null.
     */
    private String after = "";
    private String cid;
    private String content;
    private String createTime;
    private String dlikeCounts;
    private boolean dLike;
    private String favoriteCounts;
    private boolean favorite;
    private String pid;
    private String pidAccountAvatar;
    private String pidAccountId;
    private String pidAccountNick;
    /**
     * Raw list read back as List<AllCommentInfo>. Each element can hold its own reply list, so
     * code walking replies has to recurse or stop at a chosen depth.
     */
    private List replyCommentList;
    private String replyCounts;

    public String getAccountAvatar() {
        return accountAvatar;
    }

    public String getAccountID() {
        return accountID;
    }

    public String getAccountNick() {
        return accountNick;
    }

    public String getAfter() {
        return after;
    }

    /**
     * The accessor pair for cid is named getCID and setCID, not after the field.
     */
    public String getCID() {
        return cid;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDlikeCounts() {
        return dlikeCounts;
    }

    public String getFavoriteCounts() {
        return favoriteCounts;
    }

    public String getPid() {
        return pid;
    }

    public String getPidAccountAvatar() {
        return pidAccountAvatar;
    }

    public String getPidAccountId() {
        return pidAccountId;
    }

    public String getPidAccountNick() {
        return pidAccountNick;
    }

    public List<AllCommentInfo> getReplyCommentList() {
        return replyCommentList;
    }

    public String getReplyCounts() {
        return replyCounts;
    }

    public boolean isDLike() {
        return dLike;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setAccountAvatar(String accountAvatar) {
        this.accountAvatar = accountAvatar;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public void setAccountNick(String accountNick) {
        this.accountNick = accountNick;
    }

    public void setAfter(String after) {
        this.after = after;
    }

    public void setCID(String cid) {
        this.cid = cid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Writes the dLike flag read by isDLike, which is separate from the dlikeCounts string set
     * just below.
     */
    public void setDLike(boolean dLike) {
        this.dLike = dLike;
    }

    public void setDlikeCounts(String dlikeCounts) {
        this.dlikeCounts = dlikeCounts;
    }

    public void setFavoriteCounts(String favoriteCounts) {
        this.favoriteCounts = favoriteCounts;
    }

    /**
     * Writes the favorite field read by isFavorite; the setter's name differs from the getter's is
     * form.
     */
    public void setIsFavorite(boolean isFavorite) {
        this.favorite = isFavorite;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPidAccountAvatar(String pidAccountAvatar) {
        this.pidAccountAvatar = pidAccountAvatar;
    }

    public void setPidAccountId(String pidAccountId) {
        this.pidAccountId = pidAccountId;
    }

    public void setPidAccountNick(String pidAccountNick) {
        this.pidAccountNick = pidAccountNick;
    }

    public void setReplyCommentList(List<AllCommentInfo> replyCommentList) {
        this.replyCommentList = replyCommentList;
    }

    public void setReplyCounts(String replyCounts) {
        this.replyCounts = replyCounts;
    }
}
