/*
 * Draws a horizontal bar whose filled part grows leftward from the right edge. onDraw first paints
 * a full-size square track, then sizes a filled rectangle from progress and max and renders it
 * through a GradientDrawable so it can have rounded corners. The setters only store values, so
 * callers change max, progress, colors or radii and then call update to redraw.
 */
package ttl.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import java.math.BigDecimal;

import ttl.android.utility.BigDecimalUtil;

public class LeftRoundReverseProgress extends View {
    /**
     * Eight values in GradientDrawable order, an x and a y radius for each corner; all are zero
     * until setRadius is called.
     */
    private float[] cornerRadii;

    private BigDecimal progress;
    private BigDecimal max;

    private int trackColor = 0xffeeeeee;
    private int progressColor = 0xff2578ff;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LeftRoundReverseProgress(Context context) {
        super(context);

        max = new BigDecimal(100);
        progress = new BigDecimal(30);

        initPaints();
    }

    public LeftRoundReverseProgress(Context context, AttributeSet attrs) {
        super(context, attrs);

        max = new BigDecimal(100);
        progress = new BigDecimal(30);

        initPaints();
    }

    private void drawProgress(Canvas canvas, RectF rect) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(progressColor);
        drawable.setCornerRadii(cornerRadii);
        // Bounds are truncated to whole pixels, so a fractional left edge such as 139.6 becomes
        // 139.
        drawable.setBounds((int)rect.left, (int)rect.top, (int)rect.right, (int)rect.bottom);
        drawable.draw(canvas);
    }

    private void initPaints() {
        cornerRadii = new float[]{0, 0, 0, 0, 0 ,0, 0, 0};
        trackPaint.setColor(trackColor);
        progressPaint.setColor(progressColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();

        // Skips drawing until layout has given the view a non-zero size.
        if (w <= 0 || h <= 0)
            return;

        // draw background
        RectF trackRect = new RectF(0, 0, w, h);
        canvas.drawRoundRect(trackRect, 0, 0, trackPaint);

        // draw progress, anchored to the right edge
        float progressW = BigDecimalUtil.div(progress, max).floatValue() * w;
        // If the division result is 0.3 and the width is 200, progressW is 60 and the filled
        // rectangle spans x from 140 to 200.
        RectF progressRect = new RectF(w-progressW, 0, w, h);
        this.drawProgress(canvas, progressRect);
    }

    public void setMax(BigDecimal max) {
        this.max = max;
    }

    public void setProgress(BigDecimal progress) {
        this.progress = progress;
    }

    public void setProgressColor(int trackColor, int progressColor) {
        this.trackColor = trackColor;
        this.progressColor = progressColor;
        trackPaint.setColor(trackColor);
        progressPaint.setColor(progressColor);
    }

    public void setRadius(float left, float right, float top, float bottom) {
        // Each argument fills one x/y pair in GradientDrawable corner order: the first sets
        // top-left, the second top-right, the third bottom-right and the fourth bottom-left.
        this.cornerRadii = new float[]{left, left, right, right, top, top, bottom, bottom};
    }

    public void update() {
        this.invalidate();
    }
}
