/*
 * Zoomable, pannable image view driven by one Matrix in MATRIX scale type. When the drawable or
 * size changes, computeBaseScale picks a fit scale, sets limits at half and four times that scale
 * and a double-tap target at twice it, and fitImage centers the image at the fit scale. onTouch
 * passes events first to the gesture detector, where a double tap starts a ZoomAnimation. They
 * then go to the scale detector for pinch zoom with clamping and recentering. Last comes dragging,
 * with all fingers averaged into one point and the edges held in bounds. The animating flag blocks
 * a new double-tap zoom while one is running.
 */
package ttl.android.winvest.custom_control.ninegridlayout;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class PreviewImageView extends AppCompatImageView implements ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener {

    /**
     * Holds the whole display transform; each change ends with setImageMatrix.
     */
    private Matrix matrix;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private float minScale = 0, maxScale = 0;
    /**
     * Zero until both a drawable and a view size exist.
     */
    private float baseScale = 0;
    private float doubleTapScale = 0;
    /**
     * Becomes true once a move passes touchSlop; it resets when the finger count changes.
     */
    private boolean dragging;
    private int touchSlop;
    /**
     * Finger count of the previous event, used to notice fingers added or lifted.
     */
    private int pointerCount;
    private float lastY;
    private float lastX;
    private boolean animating = false;
    /**
     * Set on each drag move and read by constrainBounds.
     */
    private boolean canScrollX;
    private boolean canScrollY;

    public PreviewImageView(Context context) {
        super(context);
        init(context);
    }

    public PreviewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PreviewImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void centerImage() {
        // Keeps the image edge-to-edge on axes where it is larger than the view, and centers it
        // where it is smaller.
        RectF rect = getDisplayRect();
        if (null != rect) {
            int width = getWidth(), height = getHeight();
            float deltaX = 0, deltaY = 0;
            if (rect.height() > height) {
                if (rect.top > 0) {
                    deltaY = -rect.top;
                }
                if (rect.bottom < height) {
                    deltaY = height - rect.bottom;
                }
            }

            if (rect.width() >= width) {
                if (rect.left > 0) {
                    deltaX = -rect.left;
                }
                if (rect.right < width) {
                    deltaX = width - rect.right;
                }
            }
            // Overrides the edge logic. Example: view width 1000 and image from 100 to 700 (600
            // wide) give 500 - 700 + 300 = 100, moving it to 200..800.
            if (rect.width() < width) {
                deltaX = width / 2f - rect.right;
                deltaX += rect.width() / 2;
            }
            if (rect.height() < height) {
                deltaY = height / 2f - rect.bottom;
                deltaY += rect.height() / 2;
            }
            matrix.postTranslate(deltaX, deltaY);
        }
    }

    private void constrainBounds() {
        RectF rect = getDisplayRect();
        int width = getWidth(), height = getHeight();
        float deltaX = 0, deltaY = 0;
        // Scrolling on an axis is allowed only when the image is at least as large as the view
        // there, so at most one of each pair of edge checks can hold; unlike centerImage this
        // never centers.
        if (rect.top > 0 && canScrollY) {
            deltaY = -rect.top;
        }
        if (rect.bottom < height && canScrollY) {
            deltaY = height - rect.bottom;
        }
        if (rect.left > 0 && canScrollX) {
            deltaX = -rect.left;
        }
        if (rect.right < width && canScrollX) {
            deltaX = width - rect.right;
        }
        matrix.postTranslate(deltaX, deltaY);
    }

    private float getCurrentScale() {
        float[] val = new float[9];
        matrix.getValues(val);
        // Only uniform scales and translations are applied, so the X scale equals the zoom level.
        return val[Matrix.MSCALE_X];
    }

    private RectF getDisplayRect() {
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (null != d) {
            // Maps the drawable's intrinsic bounds through the matrix into view coordinates; with
            // no drawable the rect is empty at the origin.
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rect);
        }
        return rect;
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        matrix = new Matrix();
        setOnTouchListener(this);
        scaleDetector = new ScaleGestureDetector(context, this);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (animating) return true;
                float x = e.getX(), y = e.getY();
                if (getCurrentScale() < doubleTapScale) {
                    postDelayed(new ZoomAnimation(x, y, doubleTapScale), 16);
                    animating = true;
                } else {
                    postDelayed(new ZoomAnimation(x, y, baseScale), 16);
                    animating = true;
                }
                return super.onDoubleTap(e);
            }
        });
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private void computeBaseScale() {
        Drawable drawable = getDrawable();
        if (null == drawable) {
            return;
        }
        int width = getWidth(), height = getHeight();
        int dWidth = drawable.getIntrinsicWidth(), dHeight = drawable.getIntrinsicHeight();
        // Examples: a 2000x500 drawable in a 1000x800 view is only too wide, giving 0.5; 400x300
        // is smaller both ways, giving min(2.67, 2.5) = 2.5, an upscale. A size equal to the view
        // on an axis falls through to 1.
        if (dWidth > width && dHeight < height) {
            baseScale = width * 1.0f / dWidth;
        } else if (dHeight > height && dWidth < width) {
            baseScale = height * 1.0f / dHeight;
        } else {
            if ((dWidth > width && dHeight > height) ||
                    (dHeight < height && dWidth < width)) {
                baseScale = Math.min(height * 1f / dHeight, width * 1f / dWidth);
            } else {
                baseScale = 1;
            }
        }
        // Example: base 0.5 gives a minimum of 0.25, a maximum of 2 and a double-tap target of 1.
        maxScale = baseScale * 4;
        minScale = baseScale * 0.5f;
        doubleTapScale = baseScale * 2;
    }

    private boolean isDragBeyondSlop(float deltaX, float deltaY) {
        // Straight-line distance against the system touch slop in pixels.
        return Math.sqrt(deltaX * deltaX + deltaY * deltaY) > touchSlop;
    }

    private void fitImage() {
        Drawable d = getDrawable();
        // Returns early if the matrix has not been created yet.
        if (null == d || null == matrix) {
            return;
        }
        int width = getWidth(), height = getHeight();

        int dWidth = d.getIntrinsicWidth(), dHeight = d.getIntrinsicHeight();
        float x = width / 2f, y = height / 2f;

        // Moves the drawable's center onto the view center first, then scales about that center,
        // so the image stays centered at the base scale.
        matrix.reset();
        matrix.postTranslate(x - dWidth / 2f, y - dHeight / 2f);
        matrix.postScale(baseScale, baseScale, x, y);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (getDrawable() == null) {
            return true;
        }

        float focusX = detector.getFocusX(), focusY = detector.getFocusY();

        float currentScale = getCurrentScale(), scaleFactor = detector.getScaleFactor();
        float targetScale = currentScale * scaleFactor;

        // Clamps zoom-in. Example: current 1.8, max 2 and factor 1.2 target 2.16, so the factor
        // becomes 2 / 1.8 = 1.11.
        if (currentScale != 0 && targetScale >= maxScale && scaleFactor > 1) {
            scaleFactor = maxScale / currentScale;
        }

        // Zoom-out is clamped the same way, only when the factor is below 1.
        if (currentScale != 0 && targetScale <= minScale && scaleFactor < 1) {
            scaleFactor = minScale / currentScale;
        }

        matrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
        // Recentering after each step keeps the image from drifting off its edges while zooming.
        centerImage();
        setImageMatrix(matrix);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        float currentScale = getCurrentScale();

        // A pinch that ends below the fit scale snaps back to it around the view center.
        if (currentScale < baseScale) {
            float deltaScale = baseScale / currentScale;
            matrix.postScale(deltaScale, deltaScale, getWidth() / 2, getHeight() / 2);
            setImageMatrix(matrix);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Events the gesture detector reports as handled skip pinch and drag handling.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        scaleDetector.onTouchEvent(event);

        float deltaX = 0, deltaY = 0;
        float x = 0, y = 0;

        // average position of all pointers
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x = x / count;
        y = y / count;
        // When fingers are added or lifted the average point jumps, so tracking restarts here
        // instead of treating the jump as a drag.
        if (pointerCount != count) {
            dragging = false;
            lastX = x;
            lastY = y;
        }
        pointerCount = count;

        RectF rect = getDisplayRect();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // While the image is wider than the view, the parent is asked not to intercept, so
                // it does not take over horizontal panning.
                if (rect.width() > getWidth()) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (rect.width() > getWidth()) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                deltaX = x - lastX;
                deltaY = y - lastY;

                // Slop is measured against the previous event, because lastX/lastY move on every
                // move event.
                if (dragging == false) {
                    dragging = isDragBeyondSlop(deltaX, deltaY);
                }

                if (dragging) {
                    if (getDrawable() == null) {
                        return true;
                    }

                    canScrollY = true;
                    canScrollX = true;

                    // Axes where the image is smaller than the view do not move.
                    if (rect.width() < getWidth()) {
                        canScrollX = false;
                        deltaX = 0;
                    }
                    if (rect.height() < getHeight()) {
                        canScrollY = false;
                        deltaY = 0;
                    }
                    matrix.postTranslate(deltaX, deltaY);
                    constrainBounds();
                    setImageMatrix(matrix);
                }

                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Zeroing this makes the next ACTION_DOWN count as a change, which resets drag
                // tracking.
                pointerCount = 0;
                break;
        }
        // Always consumes the event.
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size changes the fit scale, so it is recomputed and the image refitted.
        computeBaseScale();
        fitImage();
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        // Same refit as a size change.
        computeBaseScale();
        fitImage();
    }

    private class ZoomAnimation implements Runnable {

        private float stepScale;
        private float targetScale;
        private float focusX, focusY;

        public ZoomAnimation(float x, float y, float target) {
            this.focusX = x;
            this.focusY = y;
            this.targetScale = target;
            // Grows by 8% or shrinks by 4% per frame, depending on which side of the target the
            // current scale lies.
            if (getCurrentScale() < target) {
                stepScale = 1.08f;
            } else if (getCurrentScale() > target) {
                stepScale = 0.96f;
            }
        }

        @Override
        public void run() {
            matrix.postScale(stepScale, stepScale, focusX, focusY);
            centerImage();
            setImageMatrix(matrix);

            float currentScale = getCurrentScale();
            // Repeats every 16 ms until the scale passes the target, then applies one ratio to
            // land on it exactly. Example: from 1 to 2, 1.08^9 = 1.999 is still short, 1.08^10 =
            // 2.159 passes, and the correction is 2 / 2.159 = 0.926.
            if ((stepScale > 1f && currentScale < targetScale) || (stepScale < 1f && currentScale > targetScale)) {
                postDelayed(this, 16);
            } else {
                float deltaScale = (targetScale) / currentScale;
                matrix.postScale(deltaScale, deltaScale, focusX, focusY);
                centerImage();
                setImageMatrix(matrix);
                // Clears the flag so the next double tap is accepted.
                animating = false;
            }
        }
    }
}
