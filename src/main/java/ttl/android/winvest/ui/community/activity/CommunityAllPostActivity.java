/*
 * Shows one account's profile header (avatar, nickname, following and fan counts) above a paged
 * list of that account's posts, with a button that either opens post writing or toggles following.
 * initData reads the account ID from the launch argument and decides whether it is the viewer's
 * own profile. loadData then asks CommentController for the profile and the posts; results return
 * through the CommentView callbacks setAccountInfo and setPostsList, and failures through
 * afterSubmit. pageKey is shared state: while it is empty the next page replaces the list,
 * otherwise the page is appended, and each non-empty page stores the key for the following
 * request. Messages from RuntimeData update the list, follow state, likes and comment counts while
 * the screen is alive.
 */
package ttl.android.winvest.ui.community.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.utility.transfrom.GlideRoundedCornersTransform;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.cms.community.CommentController;
import ttl.android.winvest.controller.view.cms.community.CommentView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.model.enums.CmsReqOrRespArgType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.cms.community.CommentUpdateInfo;
import ttl.android.winvest.model.ui.cms.community.CustomerProfileResp;
import ttl.android.winvest.model.ui.cms.community.FollowingCommentResp;
import ttl.android.winvest.model.ui.cms.community.PostsListInfo;
import ttl.android.winvest.model.ui.cms.community.PostsListResp;
import ttl.android.winvest.model.ui.cms.community.ReplyCommentResp;
import ttl.android.winvest.model.ui.cms.community.RetrieveFollowsListResp;
import ttl.android.winvest.model.ui.cms.community.RetrieveReportSpamInfo;
import ttl.android.winvest.model.ui.cms.community.SubscribeStatusResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginCMSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.community.adapter.CommunityCommentItemAdapter;

/**
 * 主页用户所有发帖列表UI
 * */
public class CommunityAllPostActivity extends BaseNewActivity implements CommentView, INotifiable {
    /** APPBAR */
    private AppBarLayout appBarLayout;
    /** 头像View */
    private ttlImageView avatarView;
    /** 用户名 */
    private ttlTextView nickView;
    /** 关注layout */
    private ttlLinearLayout followingLayout;
    /** 我的关注数量 */
    private ttlTextView followingCountView;
    /** 粉丝layout */
    private ttlLinearLayout followerLayout;
    /** 粉丝数量 */
    private ttlTextView fansCountView;
    /** 发帖或者加关注按钮 */
    private ttlTextView postOrFollowButton;
    /** 所有发帖列表 */
    private CustomRefreshView postsListView;
    /** 数据适配器 */
    private CommunityCommentItemAdapter postsAdapter;
    /**
     * Built in the constructor with this activity as its view, so its results arrive in this
     * class's CommentView methods.
     */
    private CommentController commentController;
    /** 是否本人主页 */
    private boolean isOwnProfile = false;
    /** 是否已关注状态 */
    private boolean following;
    /** 用户标识ID */
    private String accountId;
    /** 发帖列表分页key */
    private String pageKey = "";
    /**
     * Never reassigned here, so every posts request sends an empty type.
     */
    private String postsType = "";
    /**
     * Set only when the launch argument carries a quote; otherwise null. It is forwarded unchanged
     * to the post-writing screen.
     */
    private MdsQuoteResp quoteResp;

    /**
     * 构造
     */
    public CommunityAllPostActivity() {
        super(true);
        // Subscriptions are made at construction, before any view exists; onDestroy removes both
        // so RuntimeData stops delivering messages to the finished activity.
        commentController = new CommentController(this);
        RuntimeData.getInstance().addSettingSubscriber(this);
        RuntimeData.getInstance().addCommentSubscriber(this);
    }

    /**
     * 动态加载主题
     * */
    private void applyTheme() {
        // Uses followingCountView and fansCountView, so it must run after findViewById has
        // assigned them, as the call order there does.
        ttlLinearLayout layoutRoot = findViewById(R.id.layoutRoot);
        layoutRoot.setBackgroundColorRscID("sys_section_bg_color");
        layoutRoot.changeLanguage();
        layoutRoot.onThemeChanged();
        ttlTextView txtAllPostLabel = findViewById(R.id.txtAllPostLabel);
        txtAllPostLabel.setTextColorRscID("sys_font_color");
        txtAllPostLabel.onThemeChanged();
        txtAllPostLabel.changeLanguage();
        ttlLinearLayout layoutHeaderContent = findViewById(R.id.layoutHeaderContent);
        ttlTextView txtFollowingLable = findViewById(R.id.txtFollowingLable);
        txtFollowingLable.setTextColorRscID("sys_font_color");
        followingCountView.setTextColorRscID("sys_font_color");
        ttlTextView txtFollowerLabel = findViewById(R.id.txtFollowerLable);
        txtFollowerLabel.setTextColorRscID("sys_font_color");
        fansCountView.setTextColorRscID("sys_font_color");
        layoutHeaderContent.changeLanguage();
        layoutHeaderContent.onThemeChanged();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Two independent requests: the profile result fills the header, the posts result fills
        // the list, and either may arrive first.
        commentController.getAccountInfo(accountId);
        commentController.getAllPostsByAccount(accountId, pageKey, postsType);
    }

    /**
     * 更新关注按钮状态
     */
    private void updateFollowButton(boolean isFollowing) {
        // On the own profile this button is the post button styled in initData, so follow styling
        // must not overwrite it.
        if (isOwnProfile) {
            return;
        }
        // Followed shows the "label_followed" text on the back2 background; not followed shows
        // "label_unfollow" with a stroke outline.
        if (isFollowing) {
            postOrFollowButton.setText(getLabelString("label_followed"));
            postOrFollowButton.setTextColorRscID("sys_font_sub_color");
            postOrFollowButton.setBackgroundDrawableResID("bg_btn_back2_theme");
            postOrFollowButton.onThemeChanged();
        } else {
            postOrFollowButton.setText(getLabelString("label_unfollow"));
            postOrFollowButton.setTextColorRscID("sys_font_light_color");
            postOrFollowButton.setBackgroundDrawableResID("bg_btn_stroke2_theme");
            postOrFollowButton.onThemeChanged();
        }
    }

    @Override
    public void afterSubmit(UIModelBase r) {
        // Runs for every completed request, profile or posts, so the refresh spinner and the
        // load-more indicator stop whatever the outcome.
        super.afterSubmit(r);
        finishSwipeRefresh();
        if (postsListView != null) {
            postsListView.complete();
        }
        if (!WinvestServicesValidatorManager.isSuccessStatus(r)) {
            // Only posts failures are shown: with no rows loaded the whole list becomes an error
            // view, otherwise the error goes to the list footer and loaded posts stay visible.
            if (r instanceof PostsListResp) {
                if (postsListView != null && postsAdapter != null) {
                    if (postsAdapter.getDataCount() < 1) {
                        postsAdapter.setErrorView(r);
                    } else {
                        postsListView.onError(r);
                    }
                }
            }
        }
    }

    @Override
    public void findViewById() {
        super.findViewById();
        appBarLayout = (AppBarLayout) findViewById(R.id.layoutAppBar);
        avatarView = (ttlImageView) findViewById(R.id.imgAvatar);
        nickView = (ttlTextView) findViewById(R.id.txtNick);
        followingLayout = (ttlLinearLayout) findViewById(R.id.layoutFollowing);
        followingCountView = (ttlTextView) findViewById(R.id.txtFollowing);
        followerLayout = (ttlLinearLayout) findViewById(R.id.layoutFollower);
        fansCountView = (ttlTextView) findViewById(R.id.txtFollower);
        postOrFollowButton = (ttlTextView) findViewById(R.id.txtPostOrFollow);
        postsListView = (CustomRefreshView) findViewById(R.id.rlvAllPostsList);
        // Separator lines are 3 dp tall, coloured from the current skin.
        postsListView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"),
                Utils.dip2px(this, 3));
        applyTheme();
        // The list only loads more; refresh comes from the activity's swipe layout, whose enabled
        // state setListener ties to the app bar offset.
        postsListView.setLoadMoreEnable(true);
        postsListView.setRefreshEnable(false);
        initSwipeRefreshLayout();
    }

    @Override
    public void initData() {
        super.initData();
        // Created here rather than earlier because postsListView must already be found before the
        // adapter is attached.
        postsAdapter = new CommunityCommentItemAdapter(this, false);
        postsAdapter.setShowStatusView(true);
        postsListView.setAdapter(postsAdapter);
        if (mvArgumentValue != null) {
            if (mvArgumentValue.getArgumentValue() instanceof MdsQuoteResp) {
                quoteResp = (MdsQuoteResp) mvArgumentValue.getArgumentValue();
            }
            // The argument type carries the account ID, while the argument value optionally
            // carries a quote.
            accountId = mvArgumentValue.getArgumentType();
        }
        // A null accountId never equals the login ID, so a launch without an account is handled as
        // someone else's profile.
        isOwnProfile = Utils.trim(LoginCMSManager.getInstance().getUserID()).equals(accountId);
        if (isOwnProfile) {
            if (mvHeaderControl != null) {
                mvHeaderControl.setTitle(getLabelString("label_my_post"));
            }
            postOrFollowButton.setText(getLabelString("label_post"));
            postOrFollowButton.setTextColorRscID("sys_comment_btn_font_color");
            // Own profile: the button becomes a "post" button with an icon and 10 dp side padding.
            postOrFollowButton.setPadding(Utils.dip2px(this, 10), Utils.dip2px(this, 3), Utils.dip2px(this, 10),
                    Utils.dip2px(this, 3));
            postOrFollowButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    SkinEngineManager.getInstance().getDrawable("icon_post"), null, null, null);
            postOrFollowButton.setBackgroundDrawableResID("bg_btn_radius14_theme");
            postOrFollowButton.onThemeChanged();
        } else {
            if (mvHeaderControl != null) {
                mvHeaderControl.setTitle(getLabelString("label_post"));
            }
            //设置加关注按钮内边距
            postOrFollowButton.setPadding(Utils.dip2px(this, 8), Utils.dip2px(this, 3), Utils.dip2px(this, 8),
                    Utils.dip2px(this, 3));
        }
        // Spinner starts before the requests; afterSubmit stops it when a response comes back.
        startSwipeRefresh();
        loadData();
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_community_all_post;
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        if (view.getId() == R.id.txtPostOrFollow) {
            if (isOwnProfile) {// 写帖
                startActivity("180004", new ActivityLaunchArgument(quoteResp));
            } else {// 关注/取消关注
                // Sends the desired state, the opposite of the current flag. The local flag flips
                // only on a successful response, then the header is re-fetched for new counts and
                // the button is restyled. Example: following false sends true; on success
                // following becomes true and the button shows "label_followed". A failed response
                // leaves the flag and button unchanged.
                CommentController.setToggleFollow(!following, accountId, new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase result) {
                        FollowingCommentResp model = (FollowingCommentResp) result;
                        // 跟新关注状态
                        if (WinvestServicesValidatorManager.isSuccessStatus(model)) {
                            following = !following;
                            commentController.getAccountInfo(accountId);
                            updateFollowButton(following);
                        }
                    }
                });
            }
        } else if (view.getId() == R.id.layoutFollowing) {//我的关注
            //跳转到关注/粉丝列表
            ActivityLaunchArgument arg = new ActivityLaunchArgument();
            // Both list links open the same screen; the argument value selects follows or fans,
            // and the type carries whose list it is.
            arg.setArgumentValue(CmsReqOrRespArgType.COMMENT_FOLLOWS_LIST);
            arg.setArgumentType(accountId);
            startActivity("180007", arg);
        } else if (view.getId() == R.id.layoutFollower) {//粉丝
            ActivityLaunchArgument arg = new ActivityLaunchArgument();
            arg.setArgumentValue(CmsReqOrRespArgType.COMMENT_FANS_LIST);
            arg.setArgumentType(accountId);
            startActivity("180007", arg);
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribed before super.onDestroy so no message reaches this activity during teardown.
        RuntimeData.getInstance().removeSettingSubscriber(this);
        RuntimeData.getInstance().removeCommentSubscriber(this);
        super.onDestroy();
    }

    @Override
    protected void putUploadData() {
        super.putUploadData();
        // Clearing the key makes the next setPostsList replace the list instead of appending to
        // it; the profile is reloaded as well.
        pageKey = "";
        loadData();
    }

    @Override
    public void setAccountInfo(CustomerProfileResp response) {
        if (response == null) {
            return;
        }
        // The circular background and default portrait are set first, so they remain when the
        // avatar URL is empty.
        avatarView.setBackground(BtnClickStateChange.setCircleDrawable(SkinEngineManager.getInstance().getColorByRscId("sys_stroke_btn_bg_color"), Utils.dip2px(this, 38)));//设置头背景为圆形
        //加载头像
        RequestOptions myOptions = new RequestOptions();
        Drawable drawable = SkinEngineManager.getInstance().getDrawable("pic_headportrait");
        avatarView.setImageDrawable(drawable);
        if (!Utils.isNullOrEmpty(response.getAvatar())) {
            // Disk and memory caching are both off, so each display loads the avatar from its URL
            // again; the default portrait shows while it loads.
            myOptions = myOptions.transform(new GlideRoundedCornersTransform(this, 0, GlideRoundedCornersTransform.CornerType.CIRCLE))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .placeholder(drawable); //加载中显示
            Glide.with(this).load(response.getAvatar())
                    .apply(myOptions)
                    .into(avatarView);
        }
        //是否关注
        following = "Y".equalsIgnoreCase(response.getSubscribe());
        // Only "Y", in any letter case, means followed; any other value counts as not followed.
        // Example: "y" gives true, "N" gives false.
        updateFollowButton(following);
        //用户昵称
        nickView.setText(response.getNick());
        //关注数量
        followingCountView.setText(response.getFollowsCount());
        //粉丝数量
        fansCountView.setText(response.getFansCount());
    }

    /**
     * Callbacks of CommentView that this screen does not use, here and below, are left empty.
     */
    @Override
    public void setEditProfileSuccess(boolean isSuccess) {

    }

    @Override
    public void setFollowingList(RetrieveFollowsListResp response) {

    }

    @Override
    public void setListener() {
        super.setListener();
        followingLayout.setOnClickListener(this);
        followerLayout.setOnClickListener(this);
        postOrFollowButton.setOnClickListener(this);
        // Swipe refresh is enabled only at offset 0, when the app bar is fully expanded;
        // collapsing gives negative offsets and disables it, so scrolling up the list is not taken
        // as a refresh.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (CommunityAllPostActivity.this.getSwipeRefreshLayout() != null) {
                    CommunityAllPostActivity.this.getSwipeRefreshLayout().setEnabled(verticalOffset >= 0);
                }
            }
        });
        postsListView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Uses the key stored from the last non-empty page, so this fetches the page after
                // the ones already shown.
                commentController.getAllPostsByAccount(accountId, pageKey, postsType);
            }
        });
    }

    @Override
    public void setMessage(IMessage msg) {
        if (msg.getMessageType() == MessageType.COMMENT_POSTS_LIST) {//有新发帖需要刷新
            // A new post was published: clearing the key makes the reload replace the list from
            // the first page.
            pageKey = "";
            commentController.getAllPostsByAccount(accountId, pageKey, postsType);
        } else if (msg.getMessageType() == MessageType.COMMENT_FOLLOWING) {//跟新关注状态
            // Follow state changed on another screen: the header is re-fetched for the button and
            // counts, and the matching list items are updated by ID.
            commentController.getAccountInfo(accountId);
            if (msg.getMessageObject() != null && msg.getMessageObject() instanceof CommentUpdateInfo) {
                CommentUpdateInfo info = (CommentUpdateInfo) msg.getMessageObject();
                if (postsAdapter != null) {
                    postsAdapter.notifyFollowingStatus(info.getID(), info.isFollowing());
                }
            }
        } else if (msg.getMessageType() == MessageType.COMMENT_DLIKE) {//跟新赞状态
            // Only the like state and like count of the post with the given ID are changed;
            // nothing is reloaded.
            if (msg.getMessageObject() != null && msg.getMessageObject() instanceof CommentUpdateInfo) {
                CommentUpdateInfo info = (CommentUpdateInfo) msg.getMessageObject();
                if (postsAdapter != null) {
                    postsAdapter.notifyDLikeStatus(info.getID(), info.isDLike(), info.getDlikeCounts());
                }
            }
        } else if (msg.getMessageType() == MessageType.COMMENT_COUNT) {//跟新评论数
            // Only the comment count of the post with the given ID is changed in the adapter.
            if (msg.getMessageObject() != null && msg.getMessageObject() instanceof CommentUpdateInfo) {
                CommentUpdateInfo info = (CommentUpdateInfo) msg.getMessageObject();
                if (postsAdapter != null) {
                    postsAdapter.notifyCommentCount(info.getID(), info.getCommentCount());
                }
            }
        }
    }

    @Override
    public void setNoteId(String noteId) {

    }

    @Override
    public void setPostsList(String nextPageKey, String categoryTag, List < PostsListInfo > info) {
        // A non-empty page replaces the list when pageKey is empty, otherwise it is appended, and
        // the next key is stored. Example: with pageKey "" the first page calls updateData and
        // stores nextPageKey; the next load-more sends that key and its page goes through
        // appendData.
        if (!Utils.isNullOrEmpty(info)) {
            postsListView.showListView();
            if (Utils.isNullOrEmpty(pageKey)) {
                postsAdapter.updateData(info);
            } else {
                postsAdapter.appendData(info);
            }
            pageKey = nextPageKey;
            postsListView.setPullUpMoreView();
        } else {
            // An empty page with no rows loaded shows the empty view; an empty page after loaded
            // rows marks the end of the list.
            if (postsAdapter.getDataCount() <= 0) {
                postsAdapter.setEmptyView();
            } else {
                postsListView.onNoMore();
            }
        }
    }

    @Override
    public void setRepliesDetail(ReplyCommentResp model) {

    }

    @Override
    public void setReplyComment(String msg) {

    }

    @Override
    public void setReportSpam(boolean isSuccess) {

    }

    @Override
    public void setRetrieveReportSpamList(List < RetrieveReportSpamInfo > list) {

    }

    @Override
    public void setSetSubscribeStatusList(SubscribeStatusResp model) {

    }

    @Override
    public void setUploadSuccess(boolean isSuccess) {

    }

    @Override
    public void setWriteComment(String msg) {

    }
}
