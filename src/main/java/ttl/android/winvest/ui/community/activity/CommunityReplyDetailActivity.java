/*
 * Shows a single community comment with its author, time and like count, plus a paged list of its
 * replies. initData reads the comment ID from the launch argument, and putUploadData resets the
 * page cursor and calls loadReplies, which asks CommentController for a page. Results arrive
 * through the CommentView callback setRepliesDetail, which fills the header and hands the reply
 * page to renderReplies. The afterCursor field is the shared paging state: when it is empty the
 * next page replaces the list, and otherwise it is appended. Likes go through the static
 * CommentController.setToggleLike with its own callback, and failed requests are routed by
 * afterSubmit.
 */
package ttl.android.winvest.ui.community.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.utility.transfrom.GlideRoundedCornersTransform;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.adapter.AbsRecyclerAdapter;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.cms.community.CommentController;
import ttl.android.winvest.controller.view.cms.community.CommentView;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.model.enums.CmsReqOrRespArgType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.cms.community.AllCommentInfo;
import ttl.android.winvest.model.ui.cms.community.AllCommentResp;
import ttl.android.winvest.model.ui.cms.community.CustomerProfileResp;
import ttl.android.winvest.model.ui.cms.community.LikeOrFavoriteResp;
import ttl.android.winvest.model.ui.cms.community.PostsListInfo;
import ttl.android.winvest.model.ui.cms.community.ReplyCommentResp;
import ttl.android.winvest.model.ui.cms.community.RetrieveFollowsListResp;
import ttl.android.winvest.model.ui.cms.community.RetrieveReportSpamInfo;
import ttl.android.winvest.model.ui.cms.community.SubscribeStatusResp;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.community.adapter.CommunityRepliesItemAdapter;
import ttl.android.winvest.ui.dialog.CommentInputDialog;
import ttl.android.winvest.ui.dialog.ReportSpamDialog;

/**
 * Implements CommentView so the controller can push results back; only setRepliesDetail does any
 * work, and the other callbacks are left empty.
 */
public class CommunityReplyDetailActivity extends BaseNewActivity implements CommentView {

    private AppBarLayout appBarLayout;
    private ttlImageView headerImage;
    private ttlTextView accountNameText;
    private ttlTextView pushDateText;
    private ttlTextView contentText;
    private ttlTextView likeCountText;
    private ttlTextView toCommentText;
    private ttlTextView likeText;
    private ttlTextView commentCountText;
    private CustomRefreshView replyListView;

    private CommunityRepliesItemAdapter repliesAdapter;
    /**
     * Built in the constructor with this activity as its view, so it exists before any lifecycle
     * method calls loadReplies.
     */
    private CommentController commentController;

    /**
     * Taken from the launch argument's argument type, and used as the target for reply loading,
     * liking, reporting and the reply dialog; it stays null if no argument was passed.
     */
    private String commentId;
    /**
     * Filled only by setRepliesDetail, so tapping the avatar or name before the first response
     * launches the profile screen with a null argument.
     */
    private String accountId;
    /**
     * Empty means the next page is the first one; renderReplies then replaces the adapter data
     * instead of appending, and afterwards stores the response's cursor here.
     */
    private String afterCursor = "";
    /**
     * Local copy of the like state; the toggle request sends its negation, and it is overwritten
     * from the server on every detail load or successful toggle.
     */
    private boolean isLiked;

    public CommunityReplyDetailActivity() {
        super(true);
        commentController = new CommentController(this);
    }

    @Override
    public void findViewById() {
        super.findViewById();

        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("comment_detail_title"));
            // The right header icon opens a report dialog for this comment; its dismissal reaches
            // onAfterDismiss as REPORT_COMMENT_DIALOG, which triggers no reload.
            mvHeaderControl.getImageRight().setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_comment_more"));
            mvHeaderControl.setRightImp(new PageHeaderControl.RightImp() {
                @Override
                public void right() {
                    ReportSpamDialog reportSpamDialog = new ReportSpamDialog(activity);
                    reportSpamDialog.setDismissListener(CommunityReplyDetailActivity.this);
                    reportSpamDialog.setCid(commentId);
                    reportSpamDialog.setReportDialogType(DialogType.REPORT_COMMENT_DIALOG);
                    reportSpamDialog.show();
                }
            });
        }

        appBarLayout = findViewById(R.id.layoutAppBar);
        headerImage = findViewById(R.id.ivHeader);
        accountNameText = findViewById(R.id.txtAccountName);
        pushDateText = findViewById(R.id.txtPushDate);
        contentText = findViewById(R.id.txtContent);
        likeCountText = findViewById(R.id.txtNumLike);
        toCommentText = findViewById(R.id.txtToComment);
        likeText = findViewById(R.id.txtLike);
        commentCountText = findViewById(R.id.txtNumComment);
        replyListView = findViewById(R.id.rlvAllReplysList);
        replyListView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

        // Must run after the assignments above, because applyThemeColors dereferences the text
        // view fields directly.
        applyThemeColors();

        // The list itself only pages forward; pull-to-refresh is left to the swipe layout set up
        // by the base class.
        replyListView.setLoadMoreEnable(true);
        replyListView.setRefreshEnable(false);
        initSwipeRefreshLayout();
    }

    private void applyThemeColors() {
        // Apply theme colors to UI components
        ttlLinearLayout mainLayout = findViewById(R.id.layoutRoot);
        mainLayout.setBackgroundColorRscID("sys_section_bg_color");

        // header content
        ttlLinearLayout headerLayout = findViewById(R.id.layoutHeaderContent);
        
        accountNameText.setTextColorRscID("sys_font_color");
        pushDateText.setTextColorRscID("sys_font_sub_color");
        contentText.setTextColorRscID("sys_font_color");
        likeCountText.setTextColorRscID("sys_font_sub_color");

        // divider
        ttlTextView divider = findViewById(R.id.divider);
        divider.setBackgroundColorRscID("sys_separate_bg_color");

        // After the colour and label resource IDs are set, each container is told to reapply
        // language and theme so the new IDs take effect.
        headerLayout.changeLanguage();
        headerLayout.onThemeChanged();

        ttlTextView allReplysLabel = findViewById(R.id.txtAllReplysLabel);
        allReplysLabel.setTextColorRscID("sys_font_color");

        allReplysLabel.changeLanguage();
        allReplysLabel.onThemeChanged();

        // write comment button
        toCommentText.setLabelID("label_write_comment");
        toCommentText.setBackgroundDrawableResID("bg_btn_comment_theme");
        likeText.setTextColorRscID("sys_font_sub_color");
        likeText.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("icon_like_normal"), null, null,
                null);
        commentCountText.setTextColorRscID("sys_font_sub_color");
        commentCountText.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("icon_comment"), null, null,
                null);
        ttlTextView divider1 = findViewById(R.id.divider1);
        divider1.setBackgroundColorRscID("sys_bg_color");

        mainLayout.changeLanguage();
        mainLayout.onThemeChanged();
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_reply_details;
    }

    @Override
    public void initData() {
        super.initData();

        // setListener calls repliesAdapter.setReloadListener, so this adapter must exist before
        // setListener runs.
        repliesAdapter = new CommunityRepliesItemAdapter(this);
        repliesAdapter.setShowStatusView(true);
        replyListView.setAdapter(repliesAdapter);

        if (mvArgumentValue != null) commentId = mvArgumentValue.getArgumentType();

        putUploadData();
    }

    @Override
    protected void putUploadData() {
        super.putUploadData();

        // Clearing the cursor makes the response replace whatever the list held, rather than
        // appending to it.
        afterCursor = "";
        loadReplies();
    }

    @Override
    public void setListener() {
        super.setListener();

        toCommentText.setOnClickListener(this);
        likeText.setOnClickListener(this);
        accountNameText.setOnClickListener(this);
        headerImage.setOnClickListener(this);

        replyListView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Keeps the current cursor, so the returned page is appended after the existing
                // rows.
                loadReplies();
            }
        });

        repliesAdapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                // A retry from the adapter's error or empty view starts again from the first page.
                afterCursor = "";
                loadReplies();
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (getSwipeRefreshLayout() != null) {
                    // Swipe refresh is allowed only while the app bar is fully expanded; for
                    // example, an offset of -120 after scrolling the header up 120 px disables it,
                    // so a pull gesture scrolls the header back instead.
                    getSwipeRefreshLayout().setEnabled(verticalOffset >= 0);
                }
            }
        });
    }

    @Override
    public void beforeSubmit() {
        super.beforeSubmit();
    }

    @Override
    public void afterSubmit(UIModelBase uiModel) {
        super.afterSubmit(uiModel);

        // Both the swipe spinner and the load-more footer are stopped whatever the outcome, before
        // failures are examined.
        finishSwipeRefresh();

        if (replyListView != null) {
            replyListView.complete();
        }
        // Check if the response status is not success
        if (!WinvestServicesValidatorManager.isSuccessStatus(uiModel)) {
            if (replyListView != null) {
                if (repliesAdapter != null) {
                    // With no rows loaded the error takes over the whole list area; with rows
                    // already shown it appears only in the load-more footer, so the existing
                    // replies stay visible.
                    if (repliesAdapter.getDataCount() < 1) {
                        // Show error view when no data is loaded
                        repliesAdapter.setErrorView(uiModel);
                    } else {
                        // Show error in load more view when data already exists
                        replyListView.onError(uiModel);
                    }
                }
            }
        }
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        if (view.getId() == R.id.txtToComment) {
            CommentInputDialog commentInputDialog = new CommentInputDialog(this);
            commentInputDialog.setDismissListener(this);
            commentInputDialog.setCid(commentId);
            commentInputDialog.setCommentDialogType(DialogType.COMMNET_REPLY_DIALOG);
            commentInputDialog.show();
        } else if (view.getId() == R.id.txtLike) {
            // Sends the opposite of the current state, and the UI changes only when the response
            // has a success status; a failure leaves both the icon and the counts untouched.
            CommentController.setToggleLike(commentId, !isLiked, CmsReqOrRespArgType.POSTS_COMMENT_LIKE, new RequestCallback() {
                @Override
                protected void onSuccess(UIModelBase uiModel) {
                    LikeOrFavoriteResp resp = (LikeOrFavoriteResp) uiModel;
                    if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                        isLiked = resp.getSwitch();
                        // The like button shows the bare count, while likeCountText in the header
                        // shows the count followed by the localized "like" label.
                        likeText.setText(resp.getCount());
                        likeText.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable(
                                isLiked ? "icon_like_hit" : "icon_like_normal"), null, null, null);
                        likeCountText.setText(resp.getCount() + " " + getLabelString("label_like"));
                    }
                }
            });
        } else if (view.getId() == R.id.ivHeader || view.getId() == R.id.txtAccountName) {
            ActivityLaunchArgument args = new ActivityLaunchArgument();
            // The author's account ID travels as the argument type of the launched screen.
            args.setArgumentType(accountId);
            startActivity("180006", args);
        }
    }

    @Override
    public void onAfterDismiss(DialogType dialogType, Object result) {
        super.onAfterDismiss(dialogType, result);

        // Only a dismissed reply dialog reloads; the list restarts from the first page so the new
        // reply shows in its proper place.
        if (dialogType == DialogType.COMMNET_REPLY_DIALOG) {
            // reload replies list
            afterCursor = "";
            loadReplies();
        }
    }

    private void loadReplies() {
        commentController.setReplyList(commentId, afterCursor);
    }

    private void renderReplies(AllCommentResp replies) {
        // A null response changes nothing; the spinners were already stopped in afterSubmit.
        if (Utils.isNullOrEmpty(replies)) return;

        String respAfterCursor = replies.getAfter();
        List<AllCommentInfo> replyList = replies.getCommentInfoList();
        if (!Utils.isNullOrEmpty(replyList)) {
            replyListView.showListView();

            // Example: on the first load afterCursor is empty, so updateData replaces the rows and
            // the cursor becomes the response's after value; the next onLoadMore sends that value,
            // and the page it returns goes through appendData.
            if (Utils.isNullOrEmpty(afterCursor)) {
                repliesAdapter.updateData(replyList);
            } else {
                repliesAdapter.appendData(replyList);
            }
            replyListView.setPullUpMoreView();
            // update after
            afterCursor = respAfterCursor;
        } else {
            // An empty page leaves afterCursor unchanged; with no rows at all the empty view is
            // shown, and with rows already loaded the footer switches to "no more".
            if (repliesAdapter.getDataCount() <= 0) {
                repliesAdapter.setEmptyView();
            } else {
                replyListView.onNoMore();
            }
        }
    }

    @Override
    public void setRepliesDetail(ReplyCommentResp replyCommentResp) {
        // A null response is ignored, leaving the header and list as they were.
        if (Utils.isNullOrEmpty(replyCommentResp)) return;

        accountId = replyCommentResp.getAccountID();

        // profile picture
        Drawable errorDrawable = SkinEngineManager.getInstance().getDrawable("pic_headportrait");
        // Avatars are drawn as circles and bypass both the disk and the memory cache, so they are
        // fetched again on each load; without a URL the default portrait is set directly, and it
        // also serves as the loading placeholder.
        if (!Utils.isNullOrEmpty(replyCommentResp.getAccountAvatar())) {
            RequestOptions avatarOptions = new RequestOptions().transform(
                        new GlideRoundedCornersTransform(this, 0f, GlideRoundedCornersTransform.CornerType.CIRCLE))
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(errorDrawable);
            Glide.with(this).load(replyCommentResp.getAccountAvatar()).apply(avatarOptions).into(headerImage);
        } else {
            headerImage.setImageDrawable(errorDrawable);
        }

        // account info
        accountNameText.setText(replyCommentResp.getAccountNick());

        // Shown as minutes-resolution local text, for example 2021-03-05 14:07 style output,
        // through FormatManager.
        String createTime = FormatManager.DateFormatter.getFormatedDateTime(replyCommentResp.getCreateTime(), "yyyy-MM-dd HH:mm");
        pushDateText.setText(createTime);
        likeCountText.setText(replyCommentResp.getDlikeCounts() + " " + getLabelString("label_like"));

        // content
        contentText.setText(replyCommentResp.getContent());

        // like & comment
        likeText.setText(replyCommentResp.getDlikeCounts());
        // The server's like flag replaces any local state, so the icon chosen below matches it.
        isLiked = replyCommentResp.isDLike();
        likeText.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable(
                isLiked ? "icon_like_hit" : "icon_like_normal"), null, null, null);
        // The reply count is trimmed before display, through Utils.
        commentCountText.setText(Utils.trim(replyCommentResp.getReplyCounts()));

        // replies list
        renderReplies(replyCommentResp.getReplyInfo());
    }

    /**
     * This screen needs none of the remaining CommentView callbacks, so their bodies are empty.
     */
    @Override
    public void setFollowingList(RetrieveFollowsListResp retrieveFollowsListResp) {

    }

    @Override
    public void setAccountInfo(CustomerProfileResp customerProfileResp) {

    }

    @Override
    public void setUploadSuccess(boolean isUploadSuccess) {

    }

    @Override
    public void setPostsList(String sid, String candidate, List<PostsListInfo> postsList) {

    }

    @Override
    public void setRetrieveReportSpamList(List<RetrieveReportSpamInfo> reportSpamList) {

    }

    @Override
    public void setReportSpam(boolean swtichStatus) {

    }

    @Override
    public void setNoteId(String noteId) {

    }

    @Override
    public void setWriteComment(String noteId) {

    }

    @Override
    public void setSetSubscribeStatusList(SubscribeStatusResp setSubscribeStatus) {

    }

    @Override
    public void setReplyComment(String noteId) {

    }

    @Override
    public void setEditProfileSuccess(boolean isEditSuccess) {

    }
}
