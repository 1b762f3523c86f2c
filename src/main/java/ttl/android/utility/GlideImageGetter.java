/*
 * Supplies drawables for img tags in HTML shown in a TextView. Each image loads through Glide into
 * a wrapper that is returned at once and filled in later. The getter tags itself onto the TextView
 * so get() can find it. Each load gets an inner target that joins the shared targets set and
 * leaves it when cleared or failed. On arrival the target sizes the image to the view, puts it in
 * the wrapper and resets the text so the new bounds show.
 */
package ttl.android.utility;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.HashSet;
import java.util.Set;

import ttl.android.winvest.R;

public class GlideImageGetter implements Html.ImageGetter, Drawable.Callback {
    private final Set targets;
    private final Context context;
    private final TextView textView;

    public GlideImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
        targets = new HashSet();
        // The tag is keyed by a resource id, so it doesn't clash with the view's plain tag; a
        // later getter built for the same TextView replaces this one here.
        textView.setTag(R.drawable.company_logo, this);
    }

    public static GlideImageGetter get(View textView) {
        return (GlideImageGetter) textView.getTag(R.drawable.company_logo);
    }

    /**
     * Works on the getter currently tagged on the TextView, which need not be this one, and does
     * nothing if none is tagged.
     */
    public void clear() {
        GlideImageGetter glideImageGetter = get(textView);
        if (glideImageGetter == null) {
            return;
        }
        // iterate over a copy, onLoadCleared removes the target from the set
        for (ImageGetterViewTarget imageGetterViewTarget : new HashSet<ImageGetterViewTarget>((Set<ImageGetterViewTarget>) glideImageGetter.targets)) {
            Glide.with(context).clear(imageGetterViewTarget);
            imageGetterViewTarget.onLoadCleared(null);
        }
        targets.clear();
    }

    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawableGlide urlDrawable = new UrlDrawableGlide();
        // Memory and disk caching are both off, so every call fetches the source again.
        RequestOptions options = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        // The returned wrapper stays empty until the target's onResourceReady or onLoadFailed
        // fills it.
        Glide.with(context).load(source).apply(options).into(new ImageGetterViewTarget(textView, urlDrawable));
        return urlDrawable;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        textView.invalidate();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {

    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {

    }

    public class ImageGetterViewTarget extends ViewTarget<TextView, Drawable> {

        private final UrlDrawableGlide drawable;
        private Request request;

        public ImageGetterViewTarget(TextView view, UrlDrawableGlide drawable) {
            super(view);
            targets.add(this);
            this.drawable = drawable;
        }

        /**
         * Keeps the request in this target rather than on the TextView, so several targets sharing
         * one TextView each keep their own request.
         */
        @Nullable
        @Override
        public Request getRequest() {
            return request;
        }

        @Override
        public void setRequest(@Nullable Request request) {
            this.request = request;
        }

        /**
         * Images wider than 100 px are scaled to the view width with the aspect ratio kept;
         * smaller ones are just doubled. A 1200x800 image in a 600 px view gets ratio 2 and bounds
         * 600x400. A 300x200 image also gets ratio 2 and 600x400. An 80x40 icon becomes 160x80.
         */
        private Rect computeBounds(Drawable resource) {
            Rect rect;
            int imageWidth = resource.getIntrinsicWidth();
            int imageHeight = resource.getIntrinsicHeight();
            float newWidth, newHeight;
            if (imageWidth > 100) {
                TextView textView = getView();
                int maxWidth = textView.getWidth();
                // Before layout the width is 0, so the screen width minus the horizontal padding
                // is used instead, e.g. 1080 - 24 - 24 = 1032.
                if (maxWidth <= 0) {
                    maxWidth = textView.getResources().getDisplayMetrics().widthPixels - textView.getPaddingLeft() - textView.getPaddingRight();
                }
                if (imageWidth >= maxWidth) {
                    float ratio = (float) imageWidth / (float) maxWidth;
                    //縮小
                    newWidth = (float) imageWidth / ratio;
                    newHeight = (float) imageHeight / ratio;
                } else {
                    //放大
                    float ratio = (float) maxWidth / (float) imageWidth;
                    newHeight = (float) imageHeight * ratio;
                    newWidth = (float) imageWidth * ratio;
                }
                rect = new Rect(0, 0, Math.round(newWidth), Math.round(newHeight));
            } else {
                rect = new Rect(0, 0, imageWidth * 2, imageHeight * 2);
            }
            return rect;
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            if (drawable != null) {
                drawable.setDrawable(errorDrawable);
            }
            targets.remove(this);
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            // The target stays in the set after success, so clear() can still cancel it later.
            Rect rect = computeBounds(resource);
            resource.setBounds(rect);
            drawable.setBounds(rect);
            drawable.setDrawable(resource);
            startAnimation(resource);
            refreshText();
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
            super.onLoadCleared(placeholder);
            if (drawable != null) {
                drawable.stopAnimation();
                drawable.setDrawable(placeholder);
            }
            targets.remove(this);
        }

        private void startAnimation(Drawable resource) {
            if (resource instanceof Animatable) {
                Animatable animatable = (Animatable) resource;
                // Animated frames redraw through the wrapper's callback, so it points at this
                // getter, which invalidates the TextView.
                drawable.setCallback(GlideImageGetter.this);
                animatable.start();
            }
        }

        private void refreshText() {
            TextView textView = getView();
            // Setting the same text again makes the TextView lay out its spans anew, which picks
            // up the image's new bounds.
            textView.setText(textView.getText());
            textView.invalidate();
        }
    }

}
