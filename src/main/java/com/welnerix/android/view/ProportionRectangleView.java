/*
 * Draws a horizontal bar split into colored regions, or a plain gray bar when no colors are set.
 * The first value is a percentage of the view width for the first region, whose right edge slants
 * left by the interval toward the bottom. A white slanted strip of interval width follows it, and
 * the second color fills the rest of the width. Entries past the second are ignored, and each
 * setter triggers a redraw.
 */
package com.welnerix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class ProportionRectangleView extends View {
    private int[] colors = null;
    private float[] values = null;
    /**
     * Top and bottom x where the second region starts; set while drawing the first region and read
     * when drawing the second.
     */
    private float currentX = 0;
    private float segmentEnd = 0;
    /**
     * Width in pixels of the white separator and of the slant on the first region's right edge.
     */
    private float interval = 10;

    private final Paint paint;

    public ProportionRectangleView(Context context) {
        this(context, null);
    }

    public ProportionRectangleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProportionRectangleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setColor(Color.GRAY);            //set color
        paint.setStyle(Paint.Style.FILL);     //set fill style
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        currentX = 0;
        segmentEnd = 0;

        if(null != colors) {
            for (int i = 0 ;i < colors.length; i++) {
                int c = colors[i];
                // values must have at least as many entries as colors, since it is indexed in step
                // with colors.
                float value = values[i];
                paint.setColor(c);
                if(0 == i) {
                    boolean single = colors.length == 1;
                    // Example: value 40, width 500 and interval 10 give nextX 200 and nextEndX
                    // 190, so the separator spans 200–210 at the top and 190–200 at the bottom.
                    double nextXExact = value / 100.0 * width;
                    float nextX = (float) nextXExact;
                    // With one color the edge is vertical and there is no separator, so the width
                    // past the value's percentage stays undrawn.
                    float nextEndX = single ? nextX : (float) (nextXExact - interval);
                    Path path = new Path();
                    path.moveTo(currentX, 0);
                    path.lineTo(nextX, 0);
                    path.lineTo(nextEndX, height);
                    path.lineTo(currentX, height);
                    path.close();
                    canvas.drawPath(path, paint);
                    if(!single) {
                        paint.setColor(Color.WHITE);
                        Path lineP = new Path();
                        lineP.moveTo(nextX, 0);
                        lineP.lineTo(nextX + interval, 0);
                        lineP.lineTo(nextEndX + interval, height);
                        lineP.lineTo(nextEndX, height);
                        lineP.close();
                        canvas.drawPath(lineP, paint);
                    }

                    currentX = nextX + interval;
                    segmentEnd = nextEndX + interval;
                }
                // The second region always runs to the right edge, so values[1] does not affect
                // the drawing.
                if(1 == i) {
                    Path path = new Path();
                    path.moveTo(currentX, 0);
                    path.lineTo(width, 0);
                    path.lineTo(width, height);
                    path.lineTo(segmentEnd, height);
                    path.close();
                    canvas.drawPath(path, paint);
                }
            }
        } else {
            paint.setColor(Color.GRAY);
            RectF rectF = new RectF();
            rectF.set(0, 0, width, height);
            canvas.drawRect(rectF, paint);
        }
    }

    /**
     * The arrays are kept by reference, so later changes to them show on the next redraw, and
     * passing null colors restores the gray bar.
     */
    public void setColorsAndValues(int[] colors, float[] values) {
        this.colors = colors;
        this.values = values;
        invalidate();
    }

    public void setInterval(float interval) {
        this.interval = interval;
        invalidate();
    }
}
