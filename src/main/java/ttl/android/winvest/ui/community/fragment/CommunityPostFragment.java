/*
 * Shows one pageable community post list whose type (hot or followings) comes from the launch
 * argument read in initData. lazyData loads the current page, 1 at first. Pull-to-refresh resets
 * to page 1 and load-more moves to the next page, and each first saves the old number in
 * pageBeforeRequest. Replies come through setPostsList, which replaces or appends rows, and
 * afterSubmit, which stops the spinner and restores the page on failure. Broadcast COMMENT_*
 * messages update the follow, like and comment state of matching rows.
 */
package ttl.android.winvest.ui.community.fragment;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlFrameLayout;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.cms.community.CommentController;
import ttl.android.winvest.controller.view.cms.community.CommentView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.model.enums.CmsReqOrRespArgType;
import ttl.android.winvest.model.ui.cms.community.CommentUpdateInfo;
import ttl.android.winvest.model.ui.cms.community.CustomerProfileResp;
import ttl.android.winvest.model.ui.cms.community.PostsListInfo;
import ttl.android.winvest.model.ui.cms.community.ReplyCommentResp;
import ttl.android.winvest.model.ui.cms.community.RetrieveFollowsListResp;
import ttl.android.winvest.model.ui.cms.community.RetrieveReportSpamInfo;
import ttl.android.winvest.model.ui.cms.community.SubscribeStatusResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.community.adapter.CommunityCommentItemAdapter;

public class CommunityPostFragment extends BaseLazyInitFragment implements CommentView, INotifiable {

    private CustomRefreshView refreshView;
    private CommunityCommentItemAdapter commentAdapter;
    private CommentController commentController;
    /**
     * One-based number of the last page requested. setPostsList uses it to choose between
     * replacing and appending rows.
     */
    private int page = 1;
    /**
     * The page number before the latest request, restored when that request fails.
     */
    private int pageBeforeRequest = 0;
    /**
     * Stays null if the launch argument is missing or is not a CmsReqOrRespArgType, and is then
     * passed to the controller as null.
     */
    private CmsReqOrRespArgType listType;

    public CommunityPostFragment() {
        mvRootLayoutID = R.id.rootLayoutPost;
        commentController = new CommentController(this);
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_community_post;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        refreshView = (CustomRefreshView) findViewById(R.id.rlvAllPostsList);
        // Row dividers use the theme separator colour and are 3dp thick, converted to pixels.
        refreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"),Utils.dip2px(mContext, 3f));

        refreshView.setLoadMoreEnable(true);
        refreshView.setRefreshEnable(true);

        applyTheme();
    }

    private void applyTheme() {
        ttlFrameLayout rootView = (ttlFrameLayout) getRootView();
        rootView.setBackgroundColorRscID("sys_section_bg_color");
        rootView.changeLanguage();
        rootView.onThemeChanged();
    }

    @Override
    public void initData() {
        super.initData();

        // The adapter is created here, and setPostsList uses it without a null check, so initData
        // must run before any list reply arrives.
        commentAdapter = new CommunityCommentItemAdapter(mActivity);
        refreshView.setAdapter(commentAdapter);

        if (mvArgumentValue != null) {
            // instanceof already rejects null, so only a CmsReqOrRespArgType value sets listType.
            if (mvArgumentValue.getArgumentValue() != null && mvArgumentValue.getArgumentValue() instanceof CmsReqOrRespArgType) {
                listType = (CmsReqOrRespArgType) mvArgumentValue.getArgumentValue();
            }
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // The old number is saved before it changes so that afterSubmit can roll back. For
                // example, with pages 1 to 3 loaded (page 3), a failed refresh puts page back to
                // 3, and the next load-more still asks for page 4.
                pageBeforeRequest = page;
                page = 1;
                loadPosts();
            }

            @Override
            public void onLoadMore() {
                // For example, moving from 3 to 4 saves 3; if page 4 fails, page returns to 3.
                pageBeforeRequest = page;
                page++;
                loadPosts();
            }
        });
        refreshView.setRefreshing(true);
    }

    @Override
    protected void lazyData() {
        loadPosts();
    }

    private void loadPosts() {
        // Both list types go through the same controller call, and listType chooses which list the
        // server returns.
        commentController.getCommunityPost(page, listType);
    }

    @Override
    public void beforeSubmit() {

    }

    /**
     * Every reply stops the spinner. A failed request restores the page number held before it,
     * so a failed refresh keeps the pages already loaded.
     */
    @Override
    public void afterSubmit(UIModelBase uiModel) {
        if (refreshView != null)
            refreshView.complete();
        // On failure the page rolls back. With no rows loaded the full error view replaces the
        // list; otherwise onError reports it and keeps the loaded rows.
        if (!WinvestServicesValidatorManager.isSuccessStatus(uiModel)) {
            page = pageBeforeRequest;
            if (refreshView != null && commentAdapter != null) {
                if (commentAdapter.getDataCount() < 1) {
                    refreshView.setErrorView(uiModel);
                } else {
                    refreshView.onError(uiModel);
                }
            }
        }
    }

    @Override
    public void setUploadSuccess(boolean isSuccess) {

    }

    @Override
    public void onRefreshSettings(MessageType messageType) {
        super.onRefreshSettings(messageType);
        // Language and theme changes both redraw the rows and recolour the dividers.
        if (MessageType.CHANGE_LANGUAGE == messageType || MessageType.CHANGE_THEME == messageType) {
            if (commentAdapter != null) {
                commentAdapter.notifyDataSetChanged();
                commentAdapter.refreshStateTheme();
            }
            if (refreshView != null)
                refreshView.notifyItemDecorationTheme(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        }
    }

    @Override
    public void setMessage(IMessage message) {
        // Each of the three message types carries a CommentUpdateInfo keyed by post ID, and the
        // adapter updates the matching row. Other message types, and objects of other types, are
        // ignored.
        if (message != null) {
            if (message.getMessageType() == MessageType.COMMENT_FOLLOWING) {
                if (message.getMessageObject() != null) {
                    if (message.getMessageObject() instanceof CommentUpdateInfo) {
                        CommentUpdateInfo updateInfo = (CommentUpdateInfo) message.getMessageObject();
                        if (commentAdapter != null)
                            commentAdapter.notifyFollowingStatus(updateInfo.getID(), updateInfo.isFollowing());
                    }
                }
            } else if (message.getMessageType() == MessageType.COMMENT_DLIKE) {
                if (message.getMessageObject() != null) {
                    if (message.getMessageObject() instanceof CommentUpdateInfo) {
                        CommentUpdateInfo updateInfo = (CommentUpdateInfo) message.getMessageObject();
                        if (commentAdapter != null)
                            commentAdapter.notifyDLikeStatus(updateInfo.getID(), updateInfo.isDLike(),updateInfo.getDlikeCounts());
                    }
                }
            } else if (message.getMessageType() == MessageType.COMMENT_COUNT) {
                if (message.getMessageObject() != null) {
                    if (message.getMessageObject() instanceof CommentUpdateInfo) {
                        CommentUpdateInfo updateInfo = (CommentUpdateInfo) message.getMessageObject();
                        if (commentAdapter != null)
                            commentAdapter.notifyCommentCount(updateInfo.getID(),updateInfo.getCommentCount());
                    }
                }
            }
        }
    }

    @Override
    public void setFollowingList(RetrieveFollowsListResp followsListResp) {

    }

    /**
     * This list sends only post requests, so these comment, reply, spam, profile and subscription
     * callbacks have nothing to update.
     */
    @Override
    public void setWriteComment(String commentId) {
    }

    @Override
    public void setNoteId(String noteId) {
    }

    @Override
    public void setReportSpam(boolean isSuccess) {
    }

    @Override
    public void setRetrieveReportSpamList(List<RetrieveReportSpamInfo> spamInfos) {
    }

    @Override
    public void setReplyComment(String commentId) {
    }

    @Override
    public void setPostsList(String dataTimestamp, String hasmore, List<PostsListInfo> allPostsList) {
        if(!Utils.isNullOrEmpty(allPostsList)){
            refreshView.showListView();
            // Page 1 covers both the first load and a refresh, so its rows replace any older ones.
            if (page == 1) {
                commentAdapter.updateData(allPostsList);
            } else {
                commentAdapter.appendData(allPostsList);
            }
            refreshView.setPullUpMoreView();
        }else{
            // No posts rolls back the page bump. The empty view shows only when nothing is loaded,
            // and otherwise the list shows "no more". An empty page 1 clears the older posts.
            if (page == 1) {
                commentAdapter.updateData(new ArrayList<PostsListInfo>());
            }
            // The page number steps back so the empty page is asked for again next time. For
            // example, an empty page 4 sets page to 3, so the next load-more requests 4 again; an
            // empty page 1 leaves page at 0, so a following load-more asks for page 1.
            page--;
            if (commentAdapter.getDataCount() <= 0){
                refreshView.setEmptyView();
            }else{
                refreshView.onNoMore();
            }
        }
    }

    @Override
    public void setRepliesDetail(ReplyCommentResp replyCommentResp) {
    }

    @Override
    public void setSetSubscribeStatusList(SubscribeStatusResp statusResp) {
    }

    @Override
    public void setAccountInfo(CustomerProfileResp profileResp){
    }

    @Override
    public void setEditProfileSuccess(boolean isSuccess) {
    }
}
