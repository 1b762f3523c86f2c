/*
 * Drawable wrapper whose inner drawable can be swapped after the wrapper has been handed out.
 * Drawing, alpha, colour filter and opacity go to the inner drawable when there is one. The inner
 * drawable's invalidate and schedule requests are passed on as requests from this wrapper. An
 * empty wrapper draws nothing and reports itself transparent.
 */
package ttl.android.utility;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * The drawable that GlideImageGetter hands to Html at once: empty until the load finishes, then
 * it draws the loaded image (or the error or placeholder image) within its own bounds.
 */
public class UrlDrawableGlide extends Drawable implements Drawable.Callback {

    private Drawable drawable;

    public void setDrawable(Drawable drawable) {
        // Detaching the old drawable keeps its frames from invalidating this wrapper after it has
        // been replaced.
        if (this.drawable != null) {
            this.drawable.setCallback(null);
        }
        this.drawable = drawable;
        if (drawable != null) {
            // With this wrapper as its callback, an animated drawable's frame updates reach the
            // host through the methods below.
            drawable.setCallback(this);
        }
        invalidateSelf();
    }

    public void stopAnimation() {
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (drawable != null) {
            drawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (drawable != null) {
            drawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return drawable != null ? drawable.getOpacity() : PixelFormat.TRANSPARENT;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        Callback callback = getCallback();
        if (callback != null) {
            // Passing this instead of who makes the host view, which knows only the wrapper,
            // redraw it.
            callback.invalidateDrawable(this);
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        Callback callback = getCallback();
        if (callback != null) {
            callback.scheduleDrawable(this, what, when);
        }
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        Callback callback = getCallback();
        if (callback != null) {
            callback.unscheduleDrawable(this, what);
        }
    }
}
