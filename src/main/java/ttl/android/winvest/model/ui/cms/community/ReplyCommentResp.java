/*
 * Holds one reply as response data: the reply ID, author strings, content, creation time, a dlike
 * flag with its count, a reply count and a nested AllCommentResp. Every accessor stores or returns
 * its field unchanged; strings stay null and dlike stays false until set.
 */
package ttl.android.winvest.model.ui.cms.community;

import ttl.android.winvest.api.UIModelBase;

public class ReplyCommentResp extends UIModelBase {
    /**
     * Read through getCID but written through setCId; the two names differ in letter case.
     */
    private String           cid           = null;
    private String           accountID     = null;
    private String           accountNick   = null;
    private String           accountAvatar = null;
    private String           content       = null;
    /**
     * Kept as the string given; no parsing or format check happens here.
     */
    private String           createTime    = null;
    /**
     * False until setIsDLike runs; read through isDLike.
     */
    private boolean          dlike;
    /**
     * Both counts are strings as set and must be parsed before any arithmetic.
     */
    private String           dlikeCounts   = null;
    private String           replyCounts   = null;
    /**
     * Nested AllCommentResp held by reference; null unless setReplyInfo stores one.
     */
    private AllCommentResp   replyInfo;

    
    public String getAccountAvatar() {
        return accountAvatar;
    }
    
    public String getAccountID() {
        return accountID;
    }
    
    public String getAccountNick() {
        return accountNick;
    }
    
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
    
    public String getReplyCounts() {
        return replyCounts;
    }
    
    public AllCommentResp getReplyInfo() {
        return replyInfo;
    }
    
    public boolean isDLike() {
        return dlike;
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
    
    public void setCId(String cid) {
        this.cid = cid;
    }
    
    public void setContent(String content) {
        this.content = content;
    }
    
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    
    public void setDlikeCounts(String dlikeCounts) {
        this.dlikeCounts = dlikeCounts;
    }
    
    public void setIsDLike(boolean dlike) {
        this.dlike = dlike;
    }
    
    public void setReplyCounts(String replyCounts) {
        this.replyCounts = replyCounts;
    }
    
    public void setReplyInfo(AllCommentResp replyInfo) {
        this.replyInfo = replyInfo;
    }
}
