/*
 * Binds a list of users to rows of avatar, nickname and follow button, and passes clicks on the
 * button and nickname to FollowClickListener. Each bind builds a new listener holding this
 * adapter, the row's data and its position. On a click that listener picks a request and a
 * callback from the userList and fanList flags and the row's follow state. The callback then
 * updates the row data, redraws or removes the row, and reports to the ClientMainChangeListener.
 * The clientMain field is shared scratch state that each bind and each button click overwrites.
 */
package ttl.android.winvest.ui.community.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.utility.transfrom.GlideRoundedCornersTransform;
import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.AbsQuotesRecyclerAdapter;
import ttl.android.winvest.model.ui.cms.community.RetrieveListFollowsInfoRows;

public class CommunityAllFollowingAdapter extends AbsQuotesRecyclerAdapter<RetrieveListFollowsInfoRows> {

    /**
     * Holds the follow state of whichever row was last bound or clicked, not a value per row, so
     * readers must set it from the row first.
     */
    boolean clientMain = true;
    /**
     * Defaults to true; with fanList false, every button click sends an unfollow, and on success
     * the row is removed from the list.
     */
    boolean userList = true;
    /**
     * Defaults to false; with userList true, the button toggles the follow state in place and the
     * row is kept.
     */
    boolean fanList = false;

    public interface ClientMainChangeListener {
        /**
         *
         * @param clientMain whether the user is followed after the request
         * @param isRemoved whether the item was removed from the list
         */
        void onClientMainChange(boolean clientMain, boolean isRemoved);
    }

    /**
     * Stays null until set; every callback checks it for null before reporting.
     */
    ClientMainChangeListener clientMainChangeListener;

    public CommunityAllFollowingAdapter(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_list_item_all_following;
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }


    @Override
    public void onBindData(AbsRecyclerViewHolder<RetrieveListFollowsInfoRows> holder, int position, RetrieveListFollowsInfoRows rows) {
        final ttlImageView ivHeader = (ttlImageView) holder.get(R.id.ivHeader);
        final ttlTextView txtAccountName = (ttlTextView) holder.get(R.id.txtAccountName);
        final ttlTextView txtFollow = (ttlTextView) holder.get(R.id.txtFollow);
        // When the row has no client-main string the button is hidden, but its label, colors and
        // listener are still set below.
        if (Utils.isNullOrEmpty(rows.getClientMainString())) {
            // 为空 隐藏
            txtFollow.setVisibility(View.GONE);
        } else {
            // 显示
            txtFollow.setVisibility(View.VISIBLE);
        }
        txtAccountName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        // A Bitmap tag is an avatar that an earlier Glide load stored on this view; when it was
        // loaded from this row's avatar URL it is shown without a new request.
        final String avatar = rows.getAvatar();
        if (ivHeader.getTag() != null && ivHeader.getTag() instanceof Bitmap
                && avatar != null && avatar.equals(ivHeader.getTag(R.id.ivHeader))) {
            ivHeader.setImageBitmap((Bitmap) ivHeader.getTag());
        } else {
            // Otherwise the skin's default head portrait is shown at once, so a recycled view does
            // not keep another row's avatar while the load runs.
            Drawable drawable = SkinEngineManager.getInstance().getDrawable("pic_headportrait");
            ivHeader.setImageDrawable(drawable);
            // With an empty or null avatar URL the default image stays and no request is sent.
            if (!Utils.isNullOrEmpty(rows.getAvatar())) {
                GlideRoundedCornersTransform transformation = new GlideRoundedCornersTransform(getActivity(), 0, GlideRoundedCornersTransform.CornerType.CIRCLE);
                // Disk and memory caching are both turned off, so the view tags set below are what
                // lets a later bind of the same URL skip a new request.
                RequestOptions options = new RequestOptions()
                        .transform(transformation)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .placeholder(drawable);
                Glide.with(getActivity()).asBitmap().load(rows.getAvatar()).apply(options)
                        .into(new BitmapImageViewTarget(ivHeader) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // The bitmap and its URL are stored together, so the check above
                                // matches only when this view is bound again to the same URL.
                                super.setResource(resource);
                                ivHeader.setTag(resource);
                                ivHeader.setTag(R.id.ivHeader, avatar);
                            }
                        });
            }
        }
        // The shared field is set from this row before the label, text color and background are
        // chosen from it.
        clientMain = rows.isClientMain();
        txtAccountName.setText(rows.getNick());
        if (clientMain) {
            txtFollow.setText(LanguageManager.getInstance().getLabel("label_followed"));
            txtFollow.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
            txtFollow.setBackgroundDrawableResID("bg_btn_back2_theme");
            txtFollow.onThemeChanged();
        } else {
            txtFollow.setText(LanguageManager.getInstance().getLabel("label_unfollow"));
            txtFollow.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
            txtFollow.setBackgroundDrawableResID("bg_btn_stroke2_theme");
            txtFollow.onThemeChanged();
        }
        // One listener serves both the button and the nickname and tells them apart by view id; it
        // keeps the position this row had at bind time.
        FollowClickListener clickListener = new FollowClickListener(this, rows, position);
        txtFollow.setOnClickListener(clickListener);
        txtAccountName.setOnClickListener(clickListener);
    }

    /**
     * The flag is read when a button is clicked, so a change also affects rows that are already on
     * screen.
     */
    public void setFanList(boolean fanList) {
        this.fanList = fanList;
    }

    public void setUserList(boolean userList) {
        this.userList = userList;
    }

    public void setClientMainChangeListener(ClientMainChangeListener clientMainChangeListener) {
        this.clientMainChangeListener = clientMainChangeListener;
    }
}
