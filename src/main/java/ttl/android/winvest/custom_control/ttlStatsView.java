/*
 * A horizontal bar with rounded ends and a dot whose x position shows currentValue within the low
 * to high range. setLowAndHigh stores the range, setCurrentValue stores the value and requests a
 * redraw, and onDraw turns the value into a pixel offset through calculateDotPosition, then clamps
 * it so the whole dot stays inside the bar. Without exact size specs the view measures itself at
 * dp250 by dp8. minValue and maxValue track the smallest and largest values passed to
 * setCurrentValue, but drawing uses only low and high.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.math.BigDecimal;
import java.math.RoundingMode;

import ttl.android.winvest.R;

public class ttlStatsView extends View {
    private final int defaultRectColor = Color.parseColor("#F2F2F2");
    private final int defaultDotColor = Color.parseColor("#222222");
    private final int strokeWidth = getResources().getDimensionPixelOffset(R.dimen.dp6);
    private BigDecimal low = BigDecimal.ZERO;
    private BigDecimal high = BigDecimal.ZERO;
    /**
     * Null until the first non-null setCurrentValue, which sets both bounds to that value.
     */
    private BigDecimal minValue = null;
    private BigDecimal maxValue = null;

    private BigDecimal currentValue = BigDecimal.ZERO;
    private Paint rectPaint;
    private Paint dotPaint;
    private RectF rectF;

    public ttlStatsView(Context context) {
        super(context);
        initColors(context);
    }

    public ttlStatsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initColors(context);
    }

    public ttlStatsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initColors(context);
    }

    /**
     * A null value or one at or below low gives 0, and a value above high is clamped to high,
     * giving contentW. Example: low 10, high 20, value 15, width 200 gives (15-10)/10 = 0.5, so
     * 100. When the range is zero or negative, only a value above high moves the dot to the far
     * end.
     */
    private float calculateDotPosition(int contentW, BigDecimal value) {
        if (value != null) {
            BigDecimal range = high.subtract(low);
            if (range.compareTo(BigDecimal.ZERO) > 0) {
                value = value.compareTo(high) > 0 ? high : value;
                BigDecimal val = value.subtract(low);
                if (val.compareTo(BigDecimal.ZERO) > 0) {
                    // The ratio keeps six decimal places, rounded up, before it becomes a float.
                    return contentW * val.divide(range, 6, RoundingMode.UP).floatValue();
                }
            } else {
                if (value.compareTo(high) > 0) {
                    return contentW;
                }
            }
        }
        return 0;
    }

    private void initColors(Context context) {
        setRectColor(defaultRectColor);
        setDotColor(defaultDotColor);
    }

    private int measureHeight(int heightMeasureSpec) {
        int defaultHeight = getResources().getDimensionPixelOffset(R.dimen.dp8);
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        // AT_MOST and UNSPECIFIED both fall back to the default, so an AT_MOST limit is not
        // applied.
        if (specMode == MeasureSpec.EXACTLY) {
            return size;
        } else {
            return defaultHeight;
        }
    }

    private int measureWidth(int widthMeasureSpec) {
        int defaultWidth = getResources().getDimensionPixelOffset(R.dimen.dp250);
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            return size;
        } else {
            return defaultWidth;
        }
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        int paddingStart = getPaddingLeft();
        int drawValidW = getWidth() - paddingStart - getPaddingRight();
        float drawY = getHeight();
        // The radius is half the height, so the bar's rounded ends and the dot's diameter both
        // match the view height.
        float dotR = getHeight() / 2f;
        float right = drawValidW + paddingStart;
        // Top, left and bottom are fixed when the rect is first built; later draws update only the
        // right edge.
        if (rectF == null) {
            rectF = new RectF(paddingStart, 0, right, drawY);
        }
        if (rectF.right != right) {
            rectF.right = right;
        }
        canvas.drawRoundRect(rectF, dotR, dotR, rectPaint);
        float dotP = calculateDotPosition(drawValidW, currentValue);
        // Keeps the whole dot on the bar. Example: width 200, height 8 gives radius 4, so an
        // offset of 0 becomes 4 and 200 becomes 196.
        if (dotP < dotR) {
            dotP = dotR;
        } else if (dotP + dotR > drawValidW) {
            dotP = drawValidW - dotR;
        }
        canvas.drawCircle(paddingStart + dotP, dotR, dotR, dotPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = measureWidth(widthMeasureSpec);
        int measureHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measureWidth, measureHeight);
    }

    public void setCurrentValue(@Nullable BigDecimal currentValue) {
        if (currentValue == null) {
            return;
        }
        this.currentValue = currentValue;
        // Because of the else-if, one call can widen only one bound; the first value sets both.
        if (minValue != null && maxValue != null) {
            if (currentValue.compareTo(minValue) < 0) {
                minValue = currentValue;
            } else if (currentValue.compareTo(maxValue) > 0) {
                maxValue = currentValue;
            }
        } else {
            minValue = currentValue;
            maxValue = currentValue;
        }
        // Redraws at once; a range change from setLowAndHigh shows up only on a redraw like this
        // one.
        invalidate();
    }

    public void setDotColor(int color) {
        // The paint is built on the first call, from the constructor; later calls change only its
        // colour.
        if (dotPaint == null) {
            dotPaint = new Paint();
            dotPaint.setStrokeCap(Paint.Cap.SQUARE);
            dotPaint.setStrokeWidth(strokeWidth);
            dotPaint.setAntiAlias(true);
            dotPaint.setDither(true);
            dotPaint.setStyle(Paint.Style.FILL);
        }
        dotPaint.setColor(color);
    }

    public void setLowAndHigh(BigDecimal low, BigDecimal high) {
        // A null bound keeps the old one. No redraw is requested here, so call this before
        // setCurrentValue.
        if (low != null) {
            this.low = low;
        }
        if (high != null) {
            this.high = high;
        }
    }

    public void setRectColor(int color) {
        if (rectPaint == null) {
            rectPaint = new Paint();
            rectPaint.setStrokeCap(Paint.Cap.SQUARE);
            rectPaint.setStrokeWidth(strokeWidth);
            rectPaint.setAntiAlias(true);
            rectPaint.setDither(true);
            rectPaint.setStyle(Paint.Style.FILL);
        }
        rectPaint.setColor(color);
    }
}
