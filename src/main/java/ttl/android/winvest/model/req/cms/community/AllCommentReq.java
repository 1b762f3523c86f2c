/*
 * Collects the options of a comment listing request: the uid, nid and cid identifiers, a page
 * number and size, before and after markers, instrument IDs, a CmsReqOrRespArgType message type,
 * two include strings and a replies count. Every accessor reads or writes only its own field, with
 * no range checks on the int values.
 */
package ttl.android.winvest.model.req.cms.community;

import java.util.List;

import ttl.android.winvest.model.enums.CmsReqOrRespArgType;
import ttl.android.winvest.model.req.UIReqBaseModel;

public class AllCommentReq extends UIReqBaseModel {

    private String uid;
    private String nid;
    private String cid;
    /**
     * The page, the size and showRepliesCount are ints, so a request built without setting them
     * sends 0; e.g. skipping setCommentSize leaves getCommentSize() returning 0.
     */
    private int commentPage;
    private int commentSize;
    private String before;
    private String after;
    /**
     * The setter stores the caller's list itself, not a copy, so any change the caller makes to
     * that list afterwards is seen by getInstrumentIDs.
     */
    private List instrumentIDs;
    private CmsReqOrRespArgType messageType;
    private String includeUserId;
    private String includeComment;
    private int showRepliesCount;

    /**
     * Starts before and after as empty strings rather than null, so both can be read without a
     * null check even if they are never set; the other strings stay null.
     */
    public AllCommentReq() {
        super();
        this.before = "";
        this.after = "";
    }

    public String getAfter() {
        return after;
    }

    public String getBefore() {
        return before;
    }

    public String getCid() {
        return cid;
    }

    public int getCommentPage() {
        return commentPage;
    }

    public int getCommentSize() {
        return commentSize;
    }

    public String getIncludeComment() {
        return includeComment;
    }

    public String getIncludeUserId() {
        return includeUserId;
    }

    public List<String> getInstrumentIDs() {
        return instrumentIDs;
    }

    public CmsReqOrRespArgType getMessageType() {
        return messageType;
    }

    public String getNid() {
        return nid;
    }

    public int getShowRepliesCount() {
        return showRepliesCount;
    }

    public String getUid() {
        return uid;
    }

    public void setAfter(String after) {
        this.after = after;
    }

    public void setBefore(String before) {
        this.before = before;
    }

    public void setCid(String c_id) {
        this.cid = c_id;
    }

    public void setCommentPage(int commentPage) {
        this.commentPage = commentPage;
    }

    public void setCommentSize(int commentSize) {
        this.commentSize = commentSize;
    }

    public void setIncludeComment(String includeComment) {
        this.includeComment = includeComment;
    }

    public void setIncludeUserId(String includeUserId) {
        this.includeUserId = includeUserId;
    }

    public void setInstrumentIDs(List<String> instrumentIDs) {
        this.instrumentIDs = instrumentIDs;
    }

    public void setMessageType(CmsReqOrRespArgType messageType) {
        this.messageType = messageType;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setShowRepliesCount(int showRepliesCount) {
        this.showRepliesCount = showRepliesCount;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
