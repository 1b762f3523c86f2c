/*
 * Binds reply rows for a discussion: avatar, nickname, reply time, reply text, and the like count
 * with a hit or normal icon, all colored through theme resource IDs. Glide loads the avatar with
 * both caches off, and later binds reuse it from the view's tags. Like and name taps go to a
 * ReplyClickListener built for the row, which toggles the like through CommentController and lets
 * LikeResultCallback refresh the row.
 */
package ttl.android.winvest.ui.community.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import ttl.android.utility.transfrom.GlideRoundedCornersTransform;
import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.ui.cms.community.AllCommentInfo;

/**
 * 自訂討論評論適配器
 */
public class CommunityRepliesItemAdapter extends AbsRefreshRecyclerAdapter<AllCommentInfo> {

    public CommunityRepliesItemAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_list_item_replies_details;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<AllCommentInfo> holder, int position, AllCommentInfo item) {
        ttlImageView ivHeader = (ttlImageView) holder.get(R.id.ivHeader);
        ttlTextView txtAccountName = (ttlTextView) holder.get(R.id.txtAccountName);
        txtAccountName.setTextColorRscID("sys_font_color");
        ttlTextView txtPushDate = (ttlTextView) holder.get(R.id.txtPushDate);
        txtPushDate.setTextColorRscID("sys_font_sub_color");
        ttlTextView txtLike = (ttlTextView) holder.get(R.id.txtLike);
        txtLike.setTextColorRscID("sys_font_sub_color");
        ttlTextView txtReplyContent = (ttlTextView) holder.get(R.id.txtReplyContent);
        txtReplyContent.setTextColorRscID("sys_font_color");

        if (item != null) {
            // Reuses a bitmap a previous load of the same avatar URL stored in the tag. Both Glide caches are disabled,
            // so without the tag each rebind would download the avatar again.
            String avatarUrl = item.getAccountAvatar();
            // The stored bitmap is reused only when the URL tag under R.id.ivHeader equals this
            // item's non-empty avatar URL.
            Bitmap ivTag = ivHeader.getTag() instanceof Bitmap && !Utils.isNullOrEmpty(avatarUrl)
                    && avatarUrl.equals(ivHeader.getTag(R.id.ivHeader)) ? (Bitmap) ivHeader.getTag() : null;
            if (ivTag != null) {
                ivHeader.setImageBitmap(ivTag);
            } else {
                // On a miss, any request still running for this view is cancelled and the bitmap
                // tag is dropped, so a recycled row cannot show or keep an earlier item's avatar.
                Glide.with(getActivity()).clear(ivHeader);
                ivHeader.setTag(null);
                Drawable mDrawable = SkinEngineManager.getInstance().getDrawable("pic_headportrait");
                // The default portrait shows at once and also serves as the placeholder; it stays
                // when the item has no avatar URL.
                ivHeader.setImageDrawable(mDrawable);

                if (!Utils.isNullOrEmpty(item.getAccountAvatar())) {
                    RequestOptions options = new RequestOptions() //圖片按道理只能做一次轉換、其餘功能會被抹掉(所以多個圖片功能要放在一個流程中做轉換)
                            .transform(new GlideRoundedCornersTransform(getActivity(), 0f, GlideRoundedCornersTransform.CornerType.CIRCLE))
                            .diskCacheStrategy(DiskCacheStrategy.NONE) //禁用硬碟緩存
                            .skipMemoryCache(true) //禁用內存緩存
                            .placeholder(mDrawable);

                    Glide.with(getActivity())
                            .asBitmap()
                            .load(item.getAccountAvatar())
                            .apply(options)
                            .into(new BitmapImageViewTarget(ivHeader) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    super.setResource(resource);
                                    // Saving the bitmap with its URL after display is what lets
                                    // the check above skip the next load.
                                    ivHeader.setTag(resource);
                                    ivHeader.setTag(R.id.ivHeader, avatarUrl);
                                }
                            });
                }
            }
            txtAccountName.setText(item.getAccountNick());

            // The reply time uses the same year-month-day, 24-hour format as the post list.
            txtPushDate.setText(FormatManager.DateFormatter.getFormatedDateTime(item.getCreateTime(), "yyyy-MM-dd HH:mm"));

            txtReplyContent.setText(item.getContent());

            txtLike.setText(item.getDlikeCounts());
            txtLike.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    SkinEngineManager.getInstance().getDrawable(item.isDLike() ? "icon_like_hit" : "icon_like_normal"),
                    null, null, null);
        }

        // A new listener on each bind captures this item and position, so taps and the later like
        // result apply to the row as it is bound now.
        ReplyClickListener clickListener = new ReplyClickListener(this, item, position);
        txtLike.setOnClickListener(clickListener);
        txtAccountName.setOnClickListener(clickListener);
        ivHeader.setOnClickListener(this);

        ttlLinearLayout layoutContent = (ttlLinearLayout) holder.get(R.id.layoutContent);
        // The background is themed after the row content, and onThemeChanged follows the resource
        // ID it needs.
        layoutContent.setBackgroundColorRscID("sys_section_bg_color");
        layoutContent.onThemeChanged();
    }
}
