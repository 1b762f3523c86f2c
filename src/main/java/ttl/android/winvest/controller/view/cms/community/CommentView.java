/*
 * View callbacks for a community post and comment screen, covering post listing, replies, new
 * comments, spam report reasons and reports, the user's profile and its editing, uploads,
 * subscriptions and follows. Action outcomes arrive either as a boolean success flag or as a
 * message string.
 */
package ttl.android.winvest.controller.view.cms.community;

import java.util.List;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.ui.cms.community.CustomerProfileResp;
import ttl.android.winvest.model.ui.cms.community.PostsListInfo;
import ttl.android.winvest.model.ui.cms.community.ReplyCommentResp;
import ttl.android.winvest.model.ui.cms.community.RetrieveFollowsListResp;
import ttl.android.winvest.model.ui.cms.community.RetrieveReportSpamInfo;
import ttl.android.winvest.model.ui.cms.community.SubscribeStatusResp;

public interface CommentView extends ViewBase {
    void setNoteId(String noteId);
    /**
     * Receives a page of posts together with the timestamp and cursor id strings that come with
     * that page.
     */
    void setPostsList(String timestamp, String cursorId, List<PostsListInfo> list);
    void setReplyComment(String message);
    void setWriteComment(String message);
    void setRetrieveReportSpamList(List<RetrieveReportSpamInfo> list);
    void setReportSpam(boolean isSuccess);
    void setAccountInfo(CustomerProfileResp resp);
    void setUploadSuccess(boolean isSuccess);
    void setSetSubscribeStatusList(SubscribeStatusResp resp);
    void setFollowingList(RetrieveFollowsListResp resp);
    void setRepliesDetail(ReplyCommentResp resp);
    void setEditProfileSuccess(boolean isSuccess);
}
