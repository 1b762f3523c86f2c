/*
 * Binds the rows of a refreshable comment list, one AllCommentInfo per row, and keeps the comment
 * list in step with user actions. Each bind applies skin colours, then fills the avatar, nick,
 * formatted time, content, a like count whose icon reflects isDLike, the reply count, and a
 * preview of the first reply in a nested list. One new CommentClickListener per bind is shared by
 * five views of the row. notifyCommentCount and notifyDLikeStatus find an item by CID, change it
 * in place and redraw only that row. A loaded avatar bitmap is kept in the image view's tags so
 * that rebinding the same URL skips a new load.
 */
package ttl.android.winvest.ui.community.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextLinkChangeView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.utility.transfrom.GlideRoundedCornersTransform;
import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.cms.community.AllCommentInfo;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class CommunityCommentDetailItemAdapter extends AbsRefreshRecyclerAdapter<AllCommentInfo> {
    public CommunityCommentDetailItemAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        // Every row uses this one layout; viewType is not consulted.
        return R.layout.wv_list_item_comment_details;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<AllCommentInfo> holder, final int position, final AllCommentInfo allCommentInfo) {
        final ttlImageView imgHead = (ttlImageView) holder.get(R.id.ivHeader);
        ttlTextView txtName = (ttlTextView) holder.get(R.id.txtAccountName);
        // Skin colours are set on every bind and before the null check, so recycled views take the
        // current theme even for a null item.
        txtName.setTextColorRscID("sys_font_color");

        ttlTextView txtTime = (ttlTextView) holder.get(R.id.txtPushDate);
        txtTime.setTextColorRscID("sys_font_sub_color");

        ttlTextView txtLike = (ttlTextView) holder.get(R.id.txtLike);
        txtLike.setTextColorRscID("sys_font_sub_color");

        ttlTextView txtComment = (ttlTextView) holder.get(R.id.txtNumComment);
        txtComment.setTextColorRscID("sys_font_sub_color");

        ttlRecyclerView replyList = (ttlRecyclerView) holder.get(R.id.rvReplieCommentList);
        // A new LinearLayoutManager is set on each bind, replacing the one a recycled row already
        // had.
        replyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        replyList.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));

        ttlTextLinkChangeView txtContent = (ttlTextLinkChangeView) holder.get(R.id.txtContent);
        txtContent.setTextColorRscID("sys_font_color");

        ttlTextView checkReply = (ttlTextView) holder.get(R.id.txtCheckOtherReplys);
        checkReply.setBackgroundColorRscID("sys_bg_color");
        checkReply.setTextColorRscID("sys_font_light_color");
        // With a null item the text and avatar keep whatever the recycled view last showed, but
        // the click listeners below are still attached.
        if (null != allCommentInfo) {
            // 头像
            if (null != imgHead.getTag() && imgHead.getTag() instanceof Bitmap
                    && allCommentInfo.getAccountAvatar() != null
                    && allCommentInfo.getAccountAvatar().equals(imgHead.getTag(R.id.ivHeader))) {
                // Reuse needs a Bitmap in the default tag and an avatar URL equal to the keyed tag
                // under R.id.ivHeader; setResource writes both tags together.
                imgHead.setImageBitmap((Bitmap) imgHead.getTag());
            } else {
                // The placeholder goes in first so a recycled view never shows the previous user's
                // avatar while loading or when the URL is empty.
                Drawable placeholder = SkinEngineManager.getInstance().getDrawable("pic_headportrait");
                imgHead.setImageDrawable(placeholder);
                if (!Utils.isNullOrEmpty(allCommentInfo.getAccountAvatar())) {
                    // The crop is circular, and disk and memory caching are both off, so every
                    // request goes back to the source; the view tags are the only reuse here.
                    RequestOptions options = new RequestOptions()
                            .transform(new GlideRoundedCornersTransform(getActivity(), 0, GlideRoundedCornersTransform.CornerType.CIRCLE))
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .placeholder(placeholder);
                    // Glide.with(activity) ties the request to the activity's lifecycle.
                    Glide.with(getActivity())
                            .asBitmap()
                            .load(allCommentInfo.getAccountAvatar())
                            .apply(options)
                            .into(new BitmapImageViewTarget(imgHead) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    super.setResource(resource);
                                    // Storing the loaded bitmap in the tag lets later binds of
                                    // this view with the same avatar URL skip the request.
                                    imgHead.setTag(R.id.ivHeader, allCommentInfo.getAccountAvatar());
                                    imgHead.setTag(resource);
                                }
                            });
                }
            }

            // 用户名
            txtName.setText(allCommentInfo.getAccountNick());

            // 评论时间
            txtTime.setText(FormatManager.DateFormatter.getFormatedDateTime(allCommentInfo.getCreateTime(), "yyyy-MM-dd HH:mm"));

            // 文字内容
            txtContent.setText(allCommentInfo.getContent());

            // 点赞数
            txtLike.setText(allCommentInfo.getDlikeCounts());
            // The like icon switches between the hit and normal drawables by isDLike; the relative
            // start slot places it before the text in both LTR and RTL.
            Drawable leftDrawable = SkinEngineManager.getInstance().getDrawable(allCommentInfo.isDLike() ? "icon_like_hit" : "icon_like_normal");
            txtLike.setCompoundDrawablesRelativeWithIntrinsicBounds(leftDrawable, null, null, null);

            // 评论数
            txtComment.setText(Utils.trim(allCommentInfo.getReplyCounts()));
            Drawable commentLeftDrawable = SkinEngineManager.getInstance().getDrawable("icon_comment");
            txtComment.setCompoundDrawablesRelativeWithIntrinsicBounds(commentLeftDrawable, null, null, null);

            // A null or empty reply list hides both the preview list and the "check replies" link.
            if (Utils.isNullOrEmpty(allCommentInfo.getReplyCommentList())) {
                replyList.setVisibility(View.GONE);
                checkReply.setVisibility(View.GONE);
            } else {
                replyList.setVisibility(View.VISIBLE);
                // A new nested adapter is created on every bind instead of reusing the recycled
                // view's adapter.
                ReplyCommentAdapter replyCommentAdapter = new ReplyCommentAdapter(getActivity());
                replyList.setAdapter(replyCommentAdapter);
                // Only the first reply is previewed; the emptiness check above guarantees index 0
                // exists, so subList(0, 1) stays in range.
                List<AllCommentInfo> replys = allCommentInfo.getReplyCommentList().subList(0, 1);
                replyCommentAdapter.updateData(replys);

                checkReply.setVisibility(View.VISIBLE);
                // The trimmed reply count is put into the localized template with String.format,
                // so the link text follows the count.
                checkReply.setText(String.format(LanguageManager.getInstance().getLabel("template_check_replys"), Utils.trim(allCommentInfo.getReplyCounts())));
            }
        }

        // 点击事件相关
        CommentClickListener commentClickListener = new CommentClickListener(this, replyList, allCommentInfo, position);
        // A fresh listener captures this bind's item and position and replaces any listener the
        // recycled views still held.
        checkReply.setOnClickListener(commentClickListener);
        txtComment.setOnClickListener(commentClickListener);
        txtLike.setOnClickListener(commentClickListener);
        txtName.setOnClickListener(commentClickListener);
        imgHead.setOnClickListener(commentClickListener);

        ttlLinearLayout layoutContent = (ttlLinearLayout) holder.get(R.id.layoutContent);
        layoutContent.setBackgroundColorRscID("sys_section_bg_color");
        // onThemeChanged applies the background resource id set on the line above.
        layoutContent.onThemeChanged();
    }

    /**
     * 更新某条评论的回复数
     *
     * @param cId
     * @param replyCount
     */
    public void notifyCommentCount(String cId, String replyCount) {
        // Scans items in list order and stops at the first matching CID. If two items share a CID,
        // only the earlier one changes. For example, a match at index 2 of five items rebinds only
        // row 2.
        AllCommentInfo data;
        for (int i = 0; i < getDataCount(); i++) {
            data = getData(i);
            if (data != null && data.getCID().equals(cId)) {
                data.setReplyCounts(replyCount);
                // Rebinding the row makes onBindData read the new count into the reply text and
                // the "check replies" label.
                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * 更新某条评论的赞状态
     */
    public void notifyDLikeStatus(String cId, boolean isLike, String count) {
        // Same first-match lookup as notifyCommentCount. The flag and count are set together, so
        // the icon and number agree when the row rebinds.
        AllCommentInfo data;
        for (int i = 0; i < getDataCount(); i++) {
            data = getData(i);
            if (data != null && data.getCID().equals(cId)) {
                data.setDLike(isLike);
                data.setDlikeCounts(count);
                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * 回复列表
     */
    static class ReplyCommentAdapter extends AbsSimpleRecyclerAdapter {
        public ReplyCommentAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public int getLayoutId(ViewGroup parent, int viewType) {
            return R.layout.wv_list_item_replie_comment;
        }

        @Override
        public boolean isPosition(int position) {
            return false;
        }

        @Override
        public void onBindData(AbsRecyclerViewHolder holder, int position, Object data) {
            // The raw-typed callback casts and hands off to the typed overload; an item of any
            // other type throws ClassCastException.
            onBindData(holder, position, (AllCommentInfo) data);
        }

        public void onBindData(AbsRecyclerViewHolder holder, int position, final AllCommentInfo info) {
            ttlTextLinkChangeView txtContent = (ttlTextLinkChangeView) holder.get(R.id.txtReplieContent);

            txtContent.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
            // Tapping the nick link opens profile screen "180006" with the reply author's account
            // id, as tapping a name in the outer list does.
            txtContent.setListener(new ttlTextLinkChangeView.LinkClickCallBack() {
                @Override
                public void onLinkClick(String text) {
                    if (getActivity() instanceof BaseNewActivity) {
                        ActivityLaunchArgument activityLaunchArgument = new ActivityLaunchArgument();
                        activityLaunchArgument.setArgumentType(info.getAccountID());
                        ((BaseNewActivity) getActivity()).startActivity("180006", activityLaunchArgument);
                    }
                }
            });
            // 文字内容
            if (null != info) {
                if (!Utils.isNullOrEmpty(info.getAccountNick())) {
                    // The reply shows as two segments, the nick and ":" plus the content. Index 0
                    // marks the nick as the link in the light font colour; for nick N and content
                    // C, N is the link and ":C" is plain text.
                    txtContent.setLinkText(new String[]{info.getAccountNick(), ":" + info.getContent()},
                            new int[]{0},
                            new int[]{SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color")});
                } else {
                    // Without a nick the content is shown as plain text with no link.
                    txtContent.setText(info.getContent());
                }
            }
        }
    }
}
