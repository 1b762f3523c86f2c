/*
 * Shows one community post with its author, text, image grid and like and comment counts, and
 * pages through the post's comments below it. The post id comes from the launch argument in
 * initData. putUploadData, a reload from the list's status view and closing the write-comment
 * dialog each reset the pageAfter cursor and call CommentController.getPostsDetail; loading more
 * keeps the cursor. The controller answers through setPostsList, which hands the post to
 * showPostsDetail, and through afterSubmit, which stops the spinners and shows errors. Like and
 * follow toggles call static CommentController methods whose callbacks update the isLike and
 * isFollowing flags. While the activity lives, RuntimeData messages keep each comment's like and
 * comment counts in sync.
 */
package ttl.android.winvest.ui.community.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextLinkChangeView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ttl.android.utility.transfrom.GlideRoundedCornersTransform;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.cms.community.CommentController;
import ttl.android.winvest.controller.view.cms.community.CommentView;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.ninegridlayout.ImageLoader;
import ttl.android.winvest.custom_control.ninegridlayout.NiceGridImageViewGroup;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.model.enums.CmsReqOrRespArgType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.PreviewDataModel;
import ttl.android.winvest.model.ui.cms.community.AllCommentInfo;
import ttl.android.winvest.model.ui.cms.community.AllCommentResp;
import ttl.android.winvest.model.ui.cms.community.CommentUpdateInfo;
import ttl.android.winvest.model.ui.cms.community.CustomerProfileResp;
import ttl.android.winvest.model.ui.cms.community.FollowingCommentResp;
import ttl.android.winvest.model.ui.cms.community.LikeOrFavoriteResp;
import ttl.android.winvest.model.ui.cms.community.PostsListInfo;
import ttl.android.winvest.model.ui.cms.community.ReplyCommentResp;
import ttl.android.winvest.model.ui.cms.community.RetrieveFollowsListResp;
import ttl.android.winvest.model.ui.cms.community.RetrieveReportSpamInfo;
import ttl.android.winvest.model.ui.cms.community.SubscribeStatusResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginCMSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.community.adapter.CommunityCommentDetailItemAdapter;
import ttl.android.winvest.ui.dialog.CommentInputDialog;
import ttl.android.winvest.ui.dialog.ReportSpamDialog;
import ttl.android.winvest.ui.market.OpenQuoteDetailManager;

/**
 * Implements CommentView so controller results land here, and INotifiable so RuntimeData can push
 * comment updates through setMessage.
 */
public class CommunityCommentDetailActivity extends BaseNewActivity implements CommentView, INotifiable {
    private AppBarLayout appBarLayout;
    private ttlImageView ivHeader;
    private ttlTextView txtAccountName;
    private ttlTextView txtPushDate;
    private ttlTextView txtFollow;
    private ttlTextLinkChangeView txtContent;
    private ttlTextView txtNumLike;
    private ttlTextView txtToComment;
    private ttlTextView txtLike;
    private ttlTextView txtNumComment;
    private NiceGridImageViewGroup niceGridView;
    private CustomRefreshView refreshView;
    private CommunityCommentDetailItemAdapter adapter;
    /**
     * Paging cursor sent with each detail request. An empty string means the first page, so that
     * response replaces the list instead of adding to it. It is reassigned from
     * AllCommentResp.getAfter only after a non-empty page.
     */
    private String pageAfter = "";
    /**
     * Id of the post shown, taken from the launch argument's type. It stays null when no argument
     * was passed, and is passed unchanged to every request and dialog.
     */
    private String nodeId;
    /**
     * Author of the post, set in showPostsDetail. It hides the follow button on the user's own
     * posts and is the target of follow and profile navigation. It is null until the first detail
     * arrives.
     */
    private String accountId;
    /**
     * Local copy of the server's like state. A toggle sends its negation, and a successful reply
     * overwrites it.
     */
    private boolean isLike;
    private boolean isFollowing;
    /**
     * Built with this activity as its view, so getPostsDetail results come back through the
     * CommentView callbacks below.
     */
    private CommentController commentController = new CommentController(this);

    public CommunityCommentDetailActivity() {
        super(true);
        // Registration happens at construction, before any view exists, so setMessage must guard
        // against a null adapter. onDestroy undoes it.
        RuntimeData.getInstance().addCommentSubscriber(this);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_comment_details;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        // The header control may be absent, in which case the report menu is never offered.
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("comment_detail_title"));
            mvHeaderControl.getImageRight().setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_comment_more"));
            // The right header button opens a report dialog for this post. Its dismissal reaches
            // onAfterDismiss, which reloads only for the write-comment type.
            mvHeaderControl.setRightImp(new PageHeaderControl.RightImp() {
                public void right() {
                    ReportSpamDialog dialog = new ReportSpamDialog(activity);
                    dialog.setDismissListener(CommunityCommentDetailActivity.this);
                    dialog.setNid(nodeId);
                    dialog.setReportDialogType(DialogType.REPORT_NODE_DIALOG);
                    dialog.show();
                }
            });
        }
        appBarLayout = (AppBarLayout) findViewById(R.id.layoutAppBar);
        ivHeader = (ttlImageView) findViewById(R.id.ivHeader);
        txtAccountName = (ttlTextView) findViewById(R.id.txtAccountName);
        txtPushDate = (ttlTextView) findViewById(R.id.txtPushDate);
        txtFollow = (ttlTextView) findViewById(R.id.txtFollow);
        txtContent = (ttlTextLinkChangeView) findViewById(R.id.txtContent);
        txtNumLike = (ttlTextView) findViewById(R.id.txtNumLike);
        txtToComment = (ttlTextView) findViewById(R.id.txtToComment);
        txtLike = (ttlTextView) findViewById(R.id.txtLike);
        txtNumComment = (ttlTextView) findViewById(R.id.txtNumComment);
        niceGridView = (NiceGridImageViewGroup) findViewById(R.id.niceGridView);
        refreshView = (CustomRefreshView) findViewById(R.id.rlvAllCommentsList);
        refreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        setSkin();
        // The list's own pull-to-refresh is off and only load-more is on. Top refresh goes through
        // the swipe layout set up by initSwipeRefreshLayout.
        niceGridView.setShowAll(true);
        refreshView.setLoadMoreEnable(true);
        refreshView.setRefreshEnable(false);
        initSwipeRefreshLayout();
    }

    @Override
    public void initData() {
        super.initData();
        if (mvArgumentValue != null) {
            // The argument's type field carries the post id, not a type.
            nodeId = mvArgumentValue.getArgumentType();
        }
        // The adapter is created here, not in findViewById. setListener calls
        // adapter.setReloadListener, so it relies on initData having run first.
        adapter = new CommunityCommentDetailItemAdapter(this);
        adapter.setShowStatusView(true);
        refreshView.setAdapter(adapter);
        // The spinner started here is stopped in afterSubmit once the request returns.
        startSwipeRefresh();
        putUploadData();
    }

    /**
     * Assigns colour, label and drawable resource ids, then calls changeLanguage and
     * onThemeChanged so the views apply them. layoutRoot is refreshed last, after its children
     * have their ids.
     */
    private void setSkin() {
        ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        layoutRoot.setBackgroundColorRscID("sys_section_bg_color");

        ttlLinearLayout layoutHeaderContent = (ttlLinearLayout) findViewById(R.id.layoutHeaderContent);
        txtAccountName.setTextColorRscID("sys_font_color");
        txtPushDate.setTextColorRscID("sys_font_sub_color");
        txtContent.setDefaultTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        txtNumLike.setTextColorRscID("sys_font_sub_color");
        ((ttlTextView) findViewById(R.id.divider)).setBackgroundColorRscID("sys_separate_bg_color");
        layoutHeaderContent.changeLanguage();
        layoutHeaderContent.onThemeChanged();

        ttlTextView txtAllCommentsLabel = (ttlTextView) findViewById(R.id.txtAllCommentsLabel);
        txtAllCommentsLabel.setTextColorRscID("sys_font_color");
        txtAllCommentsLabel.changeLanguage();
        txtAllCommentsLabel.onThemeChanged();

        txtToComment.setLabelID("label_write_comment");
        txtToComment.setBackgroundDrawableResID("bg_btn_comment_theme");
        txtLike.setTextColorRscID("sys_font_sub_color");
        txtLike.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("icon_like_normal"), null, null, null);
        txtNumComment.setTextColorRscID("sys_font_sub_color");
        txtNumComment.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("icon_comment"), null, null, null);
        ((ttlTextView) findViewById(R.id.divider1)).setBackgroundColorRscID("sys_bg_color");

        layoutRoot.changeLanguage();
        layoutRoot.onThemeChanged();
    }

    @Override
    public void setListener() {
        super.setListener();
        txtToComment.setOnClickListener(this);
        txtLike.setOnClickListener(this);
        txtFollow.setOnClickListener(this);
        txtAccountName.setOnClickListener(this);
        ivHeader.setOnClickListener(this);

        niceGridView.setImageLoader(new ImageLoader() {
            @Override
            public void onDisplayImage(Context context, ImageView imageView, String url) {
                imageView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
                Glide.with(context).load(url).into(imageView);
            }

            @Override
            public void onClickImage(int position, String url, List urlList) {
                if (!Utils.isNullOrEmpty(urlList)) {
                    List<PreviewDataModel> dataSource = new ArrayList<>();
                    for (String imageUrl : (List<String>) urlList) {
                        PreviewDataModel imageUrlData = new PreviewDataModel();
                        imageUrlData.setImgPath(imageUrl);
                        imageUrlData.setCheckAdd(false);
                        dataSource.add(imageUrlData);
                    }

                    ActivityLaunchArgument argument = new ActivityLaunchArgument();
                    argument.setArgumentType(Utils.trim(position));
                    argument.setArgumentValue(dataSource);
                    startActivity("110038", argument);
                }
            }
        });

        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            public void onRefresh() {

            }

            // Keeps the current pageAfter, so the reply is appended after the comments already
            // shown.
            public void onLoadMore() {
                requestPostsDetail();
            }
        });

        adapter.setReloadListener(new IReLoadListener() {
            // Raised from the adapter's error or empty view. Clearing the cursor makes the retry
            // load the first page and replace the list.
            public void onReLoad() {
                pageAfter = "";
                requestPostsDetail();
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // AppBarLayout offsets run from 0, fully expanded, down to negative values as it
                // collapses. Swipe refresh is enabled only at 0, so the swipe gesture does not
                // fire while the header is partly scrolled away.
                if (getSwipeRefreshLayout() != null) {
                    getSwipeRefreshLayout().setEnabled(offset >= 0);
                }
            }
        });

        txtContent.setListener(new ttlTextLinkChangeView.LinkClickCallBack() {
            @Override
            public void onLinkClick(String linkText) {
                // Tries only the first MARKET.SYMBOL-shaped token in the tapped text. For
                // "$Foo(US.ABC)$" the first match is "US.ABC", which splits into "US" and "ABC".
                // The quote page opens only if getMarketIDbyName returns a market for "US". The
                // loop breaks after the first match whether or not it resolved. A label that
                // itself holds a dotted word, such as "a.b(US.ABC)", would be tried as "a.b"
                // instead.
                if (Utils.isNullOrEmpty(linkText))
                    return;

                Pattern p = Pattern.compile("[A-Za-z]+\\.[A-Za-z0-9]+", Pattern.CASE_INSENSITIVE);
                Matcher m = p.matcher(linkText);

                while (m.find()) {
                    String[] temp = m.group().split("\\.");
                    if (temp.length < 2)
                        continue;

                    MarketID marketID = MarketID.getMarketIDbyName(temp[0]);
                    String symbol = temp[1];

                    if (marketID != null && !Utils.isNullOrEmpty(symbol)) {
                        OpenQuoteDetailManager.openQuoteDetailPage(CommunityCommentDetailActivity.this, marketID, symbol);
                    }

                    break;
                }
            }
        });
    }

    @Override
    protected void putUploadData() {
        super.putUploadData();
        // The first load always starts from an empty cursor so the list is replaced.
        pageAfter = "";
        requestPostsDetail();
    }

    private void requestPostsDetail() {
        commentController.getPostsDetail(nodeId, pageAfter);
    }

    // Highlights stock references written as $name(MARKET.SYMBOL)$
    private void setLinkContent(ttlTextLinkChangeView tv, String content) {
        if (tv == null)
            return;

        // Matches a dollar sign, a label of word characters, hyphens, whitespace, half-width and
        // full-width parentheses and the listed character range, then "(LETTERS.ALNUM)", then a
        // closing dollar sign. The same shape is parsed again by the link click handler.
        String pattern_k_v = "\\$[\\u4E00-\\u9FA5\\-\\w\\s\\(\\)\uff08\uff09]*\\([A-Za-z]+\\.[A-Za-z0-9]+\\)\\$";
        tv.setLinkText(content, new String[]{pattern_k_v}, true, SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
    }

    private void updateFollowVisibility() {
        String accId = Utils.trim(LoginCMSManager.getInstance().getUserID());
        // Hides the follow button when the logged-in user is the author. A null accountId never
        // equals the trimmed id, so the button stays visible.
        txtFollow.setVisibility(accId.equals(accountId) ? View.GONE : View.VISIBLE);
    }

    /**
     * Fills the post header first, then either stops paging or places the next comment page. It
     * returns early without touching any view when the post is null.
     */
    private void showPostsDetail(PostsListInfo item) {
        if (item == null) {
            return;
        }
        accountId = item.getAccountId();
        updateFollowVisibility();
        niceGridView.setUrlList(item.getAttaches());
        Drawable def = SkinEngineManager.getInstance().getDrawable("pic_headportrait");
        if (!Utils.isNullOrEmpty(item.getAccountAvatar())) {
            RequestOptions requestOptions = new RequestOptions().transform(new GlideRoundedCornersTransform(this, 0, GlideRoundedCornersTransform.CornerType.CIRCLE)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(def);
            Glide.with(this).load(item.getAccountAvatar()).apply(requestOptions).into(ivHeader);
        } else {
            ivHeader.setImageDrawable(def);
        }
        txtAccountName.setText(item.getAccountNick());

        // Formats the creation time as year-month-day and 24-hour time to the minute.
        String dueDate = FormatManager.DateFormatter.getFormatedDateTime(item.getCreated(), "yyyy-MM-dd HH:mm");
        txtPushDate.setText(dueDate);
        isFollowing = item.isFollowing();
        // The same like count appears twice: with a label in the summary line, and bare beside the
        // like icon.
        txtNumLike.setText(item.getDlikeCounts() + " " + getLabelString("label_like"));
        setLinkContent(txtContent, item.getSummary());
        txtLike.setText(item.getDlikeCounts());
        isLike = item.isLike();
        txtLike.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable(isLike ? "icon_like_hit" : "icon_like_normal"), null, null, null);
        txtNumComment.setText(item.getCommentsCount());
        // Runs after isFollowing is set, so the button style matches the loaded state.
        updateFollowStatus(isFollowing);

        if (adapter != null) {
            AllCommentResp allComment = item.getAllComment();
            // No comments in this page. With an empty list the empty view shows; otherwise the
            // list shows that paging has ended. The early return leaves pageAfter unchanged.
            if (allComment == null || Utils.isNullOrEmpty(allComment.getCommentInfoList())) {
                if (adapter.getDataCount() <= 0) {
                    adapter.setEmptyView();
                } else {
                    refreshView.onNoMore();
                }
                return;
            }

            refreshView.showListView();
            List<AllCommentInfo> infoList = allComment.getCommentInfoList();
            // The cursor is checked before it is reassigned, so it reflects the request that
            // produced this page. Trace: the first call has "" and replaces the list, then
            // pageAfter becomes the reply's after value. A load-more sends that value, so its page
            // is appended.
            if (Utils.isNullOrEmpty(pageAfter)) {
                adapter.updateData(infoList);
            } else {
                adapter.appendData(infoList);
            }
            refreshView.setPullUpMoreView();
            pageAfter = allComment.getAfter();
        }
    }

    /**
     * Switches the button between the followed and not-followed text, colour and background, then
     * calls onThemeChanged so the new resource ids take effect.
     */
    private void updateFollowStatus(boolean isFolloing) {
        if (isFolloing) {
            txtFollow.setText(getLabelString("label_followed"));
            txtFollow.setTextColorRscID("sys_font_sub_color");
            txtFollow.setBackgroundDrawableResID("bg_btn_back2_theme");
            txtFollow.onThemeChanged();
        } else {
            txtFollow.setText(getLabelString("label_unfollow"));
            txtFollow.setTextColorRscID("sys_font_light_color");
            txtFollow.setBackgroundDrawableResID("bg_btn_stroke2_theme");
            txtFollow.onThemeChanged();
        }
    }

    @Override
    public void setPostsList(String NodeID, String after, List<PostsListInfo> infoList) {
        if (!Utils.isNullOrEmpty(infoList)) {
            showPostsDetail(infoList.get(0));
        } else {
            if (adapter.getDataCount() <= 0) {
                adapter.setEmptyView();
            } else {
                refreshView.onNoMore();
            }
        }
    }

    @Override
    public void setWriteComment(String memo) {

    }

    @Override
    public void setReplyComment(String memo) {

    }

    @Override
    public void setRepliesDetail(ReplyCommentResp model) {

    }

    @Override
    public void afterSubmit(UIModelBase base) {
        super.afterSubmit(base);

        finishSwipeRefresh();
        if (refreshView != null) {
            refreshView.complete();
        }
        if (!WinvestServicesValidatorManager.isSuccessStatus(base) && refreshView != null && adapter != null) {
            if (adapter.getDataCount() < 1) {
                adapter.setErrorView(base);
            } else {
                refreshView.onError(base);
            }
        }
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.txtToComment) {
            CommentInputDialog dialog = new CommentInputDialog(this);
            dialog.setDismissListener(this);
            dialog.setNid(nodeId);
            dialog.setCommentDialogType(DialogType.COMMNET_WRITE_DIALOG);
            dialog.show();
        } else if (v.getId() == R.id.txtLike) {
            // On success the icon and both count labels come from the server's reply, not from
            // flipping isLike locally. A failure status leaves the UI and flag unchanged.
            CommentController.setToggleLike(nodeId, !isLike, CmsReqOrRespArgType.POSTS_LIKE, new RequestCallback() {
                @Override
                protected void onSuccess(UIModelBase r) {
                    LikeOrFavoriteResp obj = (LikeOrFavoriteResp) r;
                    if (!WinvestServicesValidatorManager.isSuccessStatus(obj)) {
                        return;
                    } else {
                        isLike = obj.getSwitch();
                    }

                    txtLike.setText(obj.getCount());
                    txtLike.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable(isLike ? "icon_like_hit" : "icon_like_normal"), null, null, null);
                    txtNumLike.setText(obj.getCount() + " " + getLabelString("label_like"));
                }
            });
        } else if (v.getId() == R.id.txtFollow) {
            // Unlike the like toggle, the reply is checked only for status, and the flag is
            // flipped locally. Trace: isFollowing false sends true; on success it becomes true and
            // the button shows the followed style.
            CommentController.setToggleFollow(!isFollowing, accountId, new RequestCallback() {
                @Override
                protected void onSuccess(UIModelBase r) {
                    FollowingCommentResp obj = (FollowingCommentResp) r;
                    if (!WinvestServicesValidatorManager.isSuccessStatus(obj)) {
                        return;
                    }
                    isFollowing = !isFollowing;
                    updateFollowStatus(isFollowing);
                }
            });
        } else if (v.getId() == R.id.ivHeader || v.getId() == R.id.txtAccountName) {
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            // The profile screen receives the author id, which is still null if tapped before the
            // detail loaded.
            argument.setArgumentType(this.accountId);
            startActivity("180006", argument);
        }
    }

    @Override
    public void onAfterDismiss(DialogType type, Object obj) {
        super.onAfterDismiss(type, obj);
        // Only the write-comment dialog triggers a reload from the first page, so a newly written
        // comment appears. Report dialog dismissals fall through unchanged.
        if (type == DialogType.COMMNET_WRITE_DIALOG) {
            pageAfter = "";
            requestPostsDetail();
        }
    }

    @Override
    public void setEditProfileSuccess(boolean isSuccess) {

    }

    @Override
    public void setUploadSuccess(boolean isSuccess) {

    }

    @Override
    public void setAccountInfo(CustomerProfileResp model) {

    }

    @Override
    public void setNoteId(String NoteId) {

    }

    @Override
    public void setReportSpam(boolean isSuccess) {

    }

    @Override
    public void setRetrieveReportSpamList(List<RetrieveReportSpamInfo> infoList) {

    }

    @Override
    public void setSetSubscribeStatusList(SubscribeStatusResp model) {

    }

    @Override
    public void setFollowingList(RetrieveFollowsListResp model) {

    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so RuntimeData stops delivering messages to this
        // activity once it is destroyed.
        RuntimeData.getInstance().removeCommentSubscriber(this);
        super.onDestroy();
    }

    @Override
    public void setMessage(IMessage message) {
        // Routes updates to the adapter by comment id: like changes for COMMENT_DLIKE, reply
        // counts for COMMENT_COUNT. The instanceof checks reject payloads of any other type, and
        // other message types are ignored.
        if (message.getMessageType() == MessageType.COMMENT_DLIKE) {
            if (message.getMessageObject() != null && message.getMessageObject() instanceof CommentUpdateInfo) {
                CommentUpdateInfo obj = (CommentUpdateInfo) message.getMessageObject();
                if (adapter != null) {
                    adapter.notifyDLikeStatus(obj.getID(), obj.isDLike(), obj.getDlikeCounts());
                }
            }
        } else if (message.getMessageType() == MessageType.COMMENT_COUNT) {
            if (message.getMessageObject() != null && message.getMessageObject() instanceof CommentUpdateInfo) {
                CommentUpdateInfo obj = (CommentUpdateInfo) message.getMessageObject();
                if (adapter != null) {
                    adapter.notifyCommentCount(obj.getID(), obj.getCommentCount());
                }
            }
        }
    }
}
