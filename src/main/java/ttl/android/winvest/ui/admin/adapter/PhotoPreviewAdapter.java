/*
 * Shows preview images in a recycler list, each with a state view laid over the image to show
 * loading, an error, or nothing. A row with an image path loads it through Glide into the
 * PreviewImageView. The request listener then switches the state view to an error message on
 * failure or hides it on success. A row without a path shows the drawable held by the model
 * instead. The state view's reload callback rebinds the same position, which restarts this whole
 * sequence.
 */
package ttl.android.winvest.ui.admin.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.welnerix.utility.Utils;

import java.util.Iterator;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.custom_control.ninegridlayout.PreviewImageView;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.model.ui.PreviewDataModel;

public class PhotoPreviewAdapter extends AbsSimpleRecyclerAdapter<PreviewDataModel> {

    public PhotoPreviewAdapter(Activity actv) {
        super(actv);
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_list_item_photo_preview;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<PreviewDataModel> holder, int position, PreviewDataModel data) {
        ttlStateView stateView = (ttlStateView) holder.get(R.id.stateView);
        PreviewImageView imgPreview = (PreviewImageView) holder.get(R.id.imgPreview);
        stateView.setOnReLodListener(new ttlStateView.OnReLodListener() {
            @Override
            public void onReLoad() {
                notifyItemChanged(position);
            }
        });
        // Every bind starts in the loading state, because a recycled row may still show an earlier
        // error or be hidden.
        stateView.setVisibility(View.VISIBLE);
        stateView.showLoadingView();
        if (data != null) {
            String imgPath = data.getImgPath();
            if (!Utils.isNullOrEmpty(imgPath)) {
                // Glide is not started for a null or destroyed activity; in that case the row
                // keeps showing the loading view.
                if (null != getActivity() && !getActivity().isDestroyed()) {
                    Glide.with(getActivity()).load(imgPath).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                            String errorMessage = "load error";
                            if (e != null) {
                                // Only the first root cause is used; if there is none, or its
                                // message is null, the text stays "load error".
                                Iterator<Throwable> iterator = e.getRootCauses().iterator();
                                if (iterator.hasNext()) {
                                    Throwable throwable = iterator.next();
                                    if (throwable.getMessage() != null) {
                                        errorMessage = throwable.getMessage();
                                    }
                                }
                            }
                            stateView.showUnKnownView(errorMessage);
                            // Returning false lets Glide carry on with its normal failure handling
                            // for the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                            stateView.setVisibility(View.GONE);
                            // Returning false lets Glide place the drawable into imgPreview as
                            // usual.
                            return false;
                        }
                    }).into(imgPreview);
                }
            } else {
                stateView.setVisibility(View.GONE);
                // Clearing cancels any request still running for this recycled view, so a late
                // network image cannot replace the local drawable set next.
                Glide.with(imgPreview.getContext().getApplicationContext()).clear(imgPreview);
                imgPreview.setImageDrawable(data.getDrawable());
            }
        }
    }
}
