/*
 * Shows a paged, pull-to-refresh list of community posts for the market and quote code passed in
 * the launch arguments. Requests go through CommentController, which reports back through the
 * CommentView callbacks. setPostsList fills or extends the adapter, and afterSubmit handles
 * completion and errors. Paging state lives in pageToken and lastPostKey; when both are empty, the
 * next request fetches the first page. Subscriptions registered with RuntimeData deliver messages
 * that either force a reload or patch follow, like and comment counts on posts already shown.
 */
package ttl.android.winvest.ui.community.fragment;

import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.cms.community.CommentController;
import ttl.android.winvest.controller.view.cms.community.CommentView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.cms.community.CommentUpdateInfo;
import ttl.android.winvest.model.ui.cms.community.CustomerProfileResp;
import ttl.android.winvest.model.ui.cms.community.PostsListInfo;
import ttl.android.winvest.model.ui.cms.community.ReplyCommentResp;
import ttl.android.winvest.model.ui.cms.community.RetrieveFollowsListResp;
import ttl.android.winvest.model.ui.cms.community.RetrieveReportSpamInfo;
import ttl.android.winvest.model.ui.cms.community.SubscribeStatusResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.community.adapter.CommunityCommentItemAdapter;

public class CommunityCommentFragment extends BaseLazyInitFragment implements CommentView, INotifiable {

    private ttlTextView postTextView;
    private CustomRefreshView refreshView;
    private CommunityCommentItemAdapter commentAdapter;

    /**
     * Both hold the cursor returned with the last page. Refresh and the posts-list message reset
     * them to empty, so the next result replaces the list instead of appending to it.
     */
    private String pageToken = "";
    private String lastPostKey = "";

    /**
     * Built with this fragment as its view, so responses arrive in this class's callbacks.
     */
    private CommentController commentController = new CommentController(this);
    /**
     * Set by setQuoteInfo and passed on when the post button opens the next screen; null until
     * then.
     */
    private MdsQuoteResp quoteInfo;

    /**
     * Uses postTextView, so it must run after that field is assigned in findViewById.
     */
    private void applyTheme(){
        ttlLinearLayout rootView = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        rootView.setBackgroundColorRscID("sys_section_bg_color");

        postTextView.setTextColorRscID("sys_comment_btn_font_color");

        rootView.changeLanguage();
        rootView.onThemeChanged();

    }

    private MarketID marketId;

    private String quoteCode;

    /**
     * The same call serves refresh and load more; which page comes back depends only on the
     * current cursor fields.
     */
    private void loadPostsList() {
        commentController.getPostsList(pageToken, lastPostKey, marketId, quoteCode);
    }

    @Override
    public void beforeSubmit() {

    }

    /**
     * Stops the refresh or load-more indicator for every response. On failure with an empty list,
     * the whole area is replaced by an error view. If posts are already shown, they stay and the
     * refresh view's onError is used instead.
     */
    @Override
    public void afterSubmit(UIModelBase uiModel) {
        if (refreshView != null) {
            refreshView.complete();
        }

        if (!WinvestServicesValidatorManager.isSuccessStatus(uiModel)) {
            if (refreshView != null && commentAdapter != null) {
                if (commentAdapter.getDataCount() < 1) {
                    refreshView.setErrorView(uiModel);
                    return;
                }
                refreshView.onError(uiModel);
            }
        }
    }

    /**
     * Paired with doUnRegister so the subscriptions feeding setMessage are dropped along with the
     * fragment.
     */
    @Override
    public void doRegister() {
        super.doRegister();
        RuntimeData.getInstance().addSettingSubscriber(this);
        RuntimeData.getInstance().addCommentSubscriber(this);
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();
        RuntimeData.getInstance().removeSettingSubscriber(this);
        RuntimeData.getInstance().removeCommentSubscriber(this);
    }

    @Override
    public void findViewById() {
        super.findViewById();

        postTextView = (ttlTextView) findViewById(R.id.txtPost);
        postTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("icon_post"),
                null, null, null);
        postTextView.setBackgroundDrawableResID("bg_btn_radius14_theme");

        refreshView = (CustomRefreshView) findViewById(R.id.rlvCommentList);
        refreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"),
                Utils.dip2px(mContext, 3.0F));

        applyTheme();
        refreshView.setLoadMoreEnable(true);
        refreshView.setRefreshEnable(true);
    }


    @Override
    public void initData() {
        super.initData();

        // Each argument is used only when it has the expected type. Otherwise marketId or
        // quoteCode stays null and is passed to the controller as null.
        if(mvArgumentValue != null){
            if(mvArgumentValue.getArgumentValue() != null && mvArgumentValue.getArgumentValue() instanceof MarketID){
                marketId = (MarketID) mvArgumentValue.getArgumentValue();
            }

            if(mvArgumentValue.getArgumentValue2() != null && mvArgumentValue.getArgumentValue2() instanceof String){
                quoteCode = (String) mvArgumentValue.getArgumentValue2();
            }
        }

        // Created here, after the views are found; messages handled before this point skip the
        // adapter through the null checks in setMessage.
        commentAdapter = new CommunityCommentItemAdapter(mActivity);
        refreshView.setAdapter(commentAdapter);
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_comment;
    }

    @Override
    protected void lazyData() {
        refreshView.setRefreshing(true);
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);

        // quoteInfo may still be null if no quote has arrived yet.
        if (view.getId() == R.id.txtPost) {
            startActivity("180004", new ActivityLaunchArgument(quoteInfo));
        }
    }

    @Override
    public void setAccountInfo(CustomerProfileResp resp) {

    }

    @Override
    public void setEditProfileSuccess(boolean isSuccess) {

    }

    @Override
    public void setFollowingList(RetrieveFollowsListResp resp) {

    }

    @Override
    public void setListener() {
        super.setListener();
        postTextView.setOnClickListener(this);
        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Clearing the cursor before loading makes setPostsList replace the list instead
                // of appending to it.
                pageToken = "";
                lastPostKey = "";
                refreshView.showRefreshing();
                loadPostsList();
            }

            @Override
            public void onLoadMore() {
                loadPostsList();
            }
        });

    }

    @Override
    public void setMessage(IMessage imsg) {
        if(imsg == null){
            return;
        }

        // Treated like a pull-down refresh: the cursor is cleared and the first page is requested
        // again. Skipped until the refresh view exists.
        if(imsg.getMessageType() == MessageType.COMMENT_POSTS_LIST){
            if(refreshView != null) {
                pageToken = "";
                lastPostKey = "";
                refreshView.showRefreshing();
                loadPostsList();
            }
        }
        else if(imsg.getMessageType() == MessageType.COMMENT_FOLLOWING){
            if(imsg.getMessageObject() != null && imsg.getMessageObject() instanceof CommentUpdateInfo){
                CommentUpdateInfo info = (CommentUpdateInfo) imsg.getMessageObject();
                if(commentAdapter != null) {
                    commentAdapter.notifyFollowingStatus(info.getID(), info.isFollowing());
                }
            }
        }
        else if(imsg.getMessageType() == MessageType.COMMENT_DLIKE){
            if(imsg.getMessageObject() != null && imsg.getMessageObject() instanceof CommentUpdateInfo){
                CommentUpdateInfo info = (CommentUpdateInfo) imsg.getMessageObject();
                if(commentAdapter != null) {
                    commentAdapter.notifyDLikeStatus(info.getID(), info.isDLike(), info.getDlikeCounts());
                }
            }
        }
        else if(imsg.getMessageType() == MessageType.COMMENT_COUNT){
            if(imsg.getMessageObject() != null && imsg.getMessageObject() instanceof CommentUpdateInfo){
                CommentUpdateInfo info = (CommentUpdateInfo) imsg.getMessageObject();
                if(commentAdapter != null) {
                    commentAdapter.notifyCommentCount(info.getID(), info.getCommentCount());
                }
            }
        }

    }

    @Override
    public void setNoteId(String id) {

    }

    @Override
    public void setPostsList(String lastCommentId, String lastPostKey, List<PostsListInfo> commentsList) {

        // An empty pageToken here means the request was for the first page, so the list is
        // replaced; otherwise the page is appended. The cursors are updated only after this check,
        // because the check reads the token that was used for the request.
        if (!Utils.isNullOrEmpty(commentsList)) {
            refreshView.showListView();
            if (Utils.isNullOrEmpty(this.pageToken)) {
                commentAdapter.updateData(commentsList);
            } else {
                commentAdapter.appendData(commentsList);
            }

            this.pageToken = lastCommentId;
            this.lastPostKey = lastPostKey;
            refreshView.setPullUpMoreView();
        }else{
            if (commentAdapter.getDataCount() <= 0) {
                refreshView.setEmptyView();
            }else{
                refreshView.onNoMore();
            }
        }
    }

    @Override
    public void setQuoteInfo(MdsQuoteResp quoteInfo) {
        // Kept locally for the post button before the base class handles the quote.
        this.quoteInfo = quoteInfo;
        super.setQuoteInfo(quoteInfo);
    }

    @Override
    public void setRepliesDetail(ReplyCommentResp resp) {

    }

    @Override
    public void setReplyComment(String id) {

    }

    @Override
    public void setReportSpam(boolean isSuccess) {

    }

    @Override
    public void setRetrieveReportSpamList(List<RetrieveReportSpamInfo> list) {

    }

    @Override
    public void setSetSubscribeStatusList(SubscribeStatusResp resp) {

    }

    @Override
    public void setUploadSuccess(boolean isSuccess) {

    }

    @Override
    public void setWriteComment(String id) {

    }
}
