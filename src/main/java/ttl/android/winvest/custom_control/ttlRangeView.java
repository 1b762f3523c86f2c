/*
 * Draws a horizontal price track with a gradient band between rangeLow and rangeHigh and an upward
 * triangle under the track at currentValue. Values are placed by scaling their position between
 * minPrice and maxPrice onto the track length. A touch-down on the track turns on showLabels;
 * after that, onDraw also draws a top text with a downward triangle at one end of the range and a
 * bottom text under the current-value marker. setDayRange and set52WeeksRange fill the range,
 * current value and both texts in one call, while setLowAndHigh only sets the scale.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.utility.FormatManager;

import java.math.BigDecimal;
import java.math.RoundingMode;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;

/**
 * The track is inset by half a triangle width at each end, so markers at 0% or 100% still fit
 * inside the view.
 */
public class ttlRangeView extends View {
    private final int defaultTrackColor = Color.parseColor("#F2F2F2");
    private final int defaultTextColor = Color.parseColor("#222222");
    /**
     * These field initializers run after the View super constructor, so getResources() is already
     * usable here.
     */
    private final int thumbSize = getResources().getDimensionPixelOffset(R.dimen.dp6);  // 三角形尺寸
    private final int trackHeight = getResources().getDimensionPixelOffset(R.dimen.dp4);  // 滑轨高度
    private final int labelGap = getResources().getDimensionPixelOffset(R.dimen.dp1);
    /**
     * trackPaint fills the track and rangePaint fills the band (its shader is rebuilt on every
     * draw); the other two paint the texts and triangles.
     */
    private Paint trackPaint, rangePaint, textPaint, trianglePaint;  // 画笔
    /**
     * Built on the first draw. Later draws update only its right edge, and onTouchEvent uses it as
     * the tap area.
     */
    private RectF trackRect;  // 滑轨的范围
    private int rangeStartColor = Color.parseColor("#25B6A4");  // 选中范围的起始颜色
    private int rangeEndColor = Color.parseColor("#8ED61D");  // 选中范围的结束颜色
    private String topLabel, bottomLabel;
    /**
     * Scale bounds for valueToOffset. Both start at zero, which places every value at offset 0
     * until setLowAndHigh gives a real range.
     */
    private BigDecimal minPrice = BigDecimal.ZERO;  // 最小值
    private BigDecimal maxPrice = BigDecimal.ZERO;  // 最大值
    /**
     * rangeLow and rangeHigh stay null until a range or current value is set, and the band is not
     * drawn while either is null.
     */
    private BigDecimal rangeLow = null, rangeHigh = null, currentValue = BigDecimal.ZERO;  // 范围和当前值
    private Path rangeLowTrianglePath, currentValueTrianglePath;  // 三角形的路径
    private Context context;
    /**
     * Pixel height of the bottom text, added to its baseline so the text sits below the
     * current-value triangle.
     */
    private int labelHeight = 0;
    /**
     * showLabels is only ever set to true in this class. ascending decides which end of the band
     * carries the top marker.
     */
    private boolean showLabels = false, ascending = true;

    {
        // The text paint is created in an initializer block because measureTextHeight and
        // setTextColor depend on it, whichever constructor runs.
        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(1);
        textPaint.setColor(defaultTextColor);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_12));
        textPaint.setAntiAlias(true);
    }

    public ttlRangeView(Context context) {
        super(context);
        initPaints(context);
    }

    public ttlRangeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public ttlRangeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    /**
     * Each constructor calls this; the paints and paths it creates are reused on every draw.
     */
    private void initPaints(Context context) {
        this.context = context;
        trackPaint = new Paint();
        trackPaint.setStrokeCap(Paint.Cap.SQUARE);
        trackPaint.setStrokeWidth(trackHeight);
        trackPaint.setAntiAlias(true);
        trackPaint.setDither(true);
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setColor(defaultTrackColor);

        rangePaint = new Paint();
        rangePaint.setStrokeCap(Paint.Cap.SQUARE);
        rangePaint.setStrokeWidth(trackHeight);
        rangePaint.setAntiAlias(true);
        rangePaint.setDither(true);
        rangePaint.setStyle(Paint.Style.FILL);

        trianglePaint = new Paint();
        trianglePaint.setColor(defaultTextColor);
        rangeLowTrianglePath = new Path();
        currentValueTrianglePath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Here right becomes the usable track length rather than an x position. Example: width
        // 250, no padding and thumbSize 6 give right = 244, so the track runs from x = 3 to x =
        // 247.
        int left = getPaddingLeft(), right = getWidth() - getPaddingLeft() - getPaddingRight();
        right -= thumbSize;  // 内部绘制起始锚点差值
        float cy = getHeight() / 2f;

        // draw background 绘制背景
        if (trackRect == null) {
            trackRect = new RectF(left + thumbSize / 2f, cy - trackHeight / 2f, left + thumbSize / 2f + right, cy + trackHeight / 2f);
        }
        // Keeps the track's right edge in step with width changes. Top, bottom and left keep their
        // first-draw values.
        if (trackRect.right != left + thumbSize / 2f + right) {
            trackRect.right = left + thumbSize / 2f + right;
        }
        canvas.drawRect(trackRect, trackPaint);

        // draw range 绘制范围
        if (rangeLow != null && rangeLow.compareTo(BigDecimal.ZERO) > 0 && rangeHigh != null && rangeHigh.compareTo(BigDecimal.ZERO) > 0) {
            // The low end is moved 1dp (labelGap) further left so the band starts slightly before
            // the value's exact offset.
            float lowOffset = valueToOffset(right, rangeLow) - labelGap, highOffset = valueToOffset(right, rangeHigh);
            if (rangePaint != null) {
                // The gradient spans exactly the band, from rangeStartColor at the low end to
                // rangeEndColor at the high end, and is rebuilt each draw because the ends can
                // move.
                rangePaint.setShader(new LinearGradient(
                        left + thumbSize / 2f + lowOffset, cy - trackHeight / 2f, left + thumbSize / 2f + highOffset, cy + trackHeight / 2f,
                        rangeStartColor, rangeEndColor, Shader.TileMode.CLAMP));
                canvas.drawRect(left + thumbSize / 2f + lowOffset, cy - trackHeight / 2f, left + thumbSize / 2f + highOffset, cy + trackHeight / 2f, rangePaint);
            }

            // 绘制top label 和三角形
            if (showLabels) {
                // When ascending, the top marker sits at rangeHigh; otherwise setDayRange has
                // swapped the values. Either way the marker lands on the high value whose text is
                // in topLabel.
                float topTriangleCy = cy - trackHeight - labelGap - thumbSize, topXStartPos = ascending ? highOffset : lowOffset;
                String topText = this.topLabel != null ? this.topLabel : "";
                float topTextLength = textPaint.measureText(topText), halfTopTextLength = topTextLength / 2;
                float rightHalfDistance = right - topXStartPos, topCenterX = left + thumbSize / 2f + topXStartPos;
                // Text is centred on the marker unless it would cross an edge. Example: 60px text
                // centred at x = 20 would start at -10, so it is drawn from x = 0; near the right
                // end it is drawn so it ends at right.
                if (topCenterX < halfTopTextLength) {
                    canvas.drawText(topText, 0, topTriangleCy, textPaint);
                } else if (rightHalfDistance < halfTopTextLength) {  // 右边界
                    canvas.drawText(topText, right - topTextLength, topTriangleCy, textPaint);
                } else {
                    canvas.drawText(topText, topCenterX - halfTopTextLength, topTriangleCy, textPaint);
                }

                if (rangeLowTrianglePath != null) {
                    // The downward triangle's tip sits labelGap above the track and its base is
                    // half a thumbSize higher, with the base thumbSize wide.
                    float topArrowY = cy - trackHeight / 2f - labelGap;
                    rangeLowTrianglePath.reset();
                    rangeLowTrianglePath.moveTo(left + thumbSize / 2f + topXStartPos, topArrowY);
                    rangeLowTrianglePath.lineTo(left + topXStartPos, topArrowY - thumbSize / 2f);
                    rangeLowTrianglePath.lineTo(left + thumbSize + topXStartPos, topArrowY - thumbSize / 2f);
                    rangeLowTrianglePath.close();
                    canvas.drawPath(rangeLowTrianglePath, trianglePaint);
                }
            }
        }

        // draw indicator 绘制当前价格的指示器和三角形
        float currentOffset = valueToOffset(right, currentValue);
        if (showLabels) {
            String bottomText = this.bottomLabel != null ? this.bottomLabel : "";
            // drawText takes a baseline, so adding labelHeight places the bottom text fully below
            // the triangle.
            float bottomTriangleCy = cy + trackHeight / 2f + labelGap + thumbSize + labelHeight;
            float bottomTextLength = textPaint.measureText(bottomText), halfBottomTextLength = bottomTextLength / 2;
            float rightHalfDistance = right - currentOffset, bottomCenterX = left + thumbSize / 2f + currentOffset;
            if (bottomCenterX < halfBottomTextLength) {
                canvas.drawText(bottomText, 0, bottomTriangleCy, textPaint);
            } else if (rightHalfDistance < halfBottomTextLength) {  // 右边界
                canvas.drawText(bottomText, right - bottomTextLength, bottomTriangleCy, textPaint);
            } else {
                canvas.drawText(bottomText, bottomCenterX - halfBottomTextLength, bottomTriangleCy, textPaint);
            }
        }
        if (currentValueTrianglePath != null) {
            currentValueTrianglePath.reset();
            // cy is moved to just below the track, where the upward triangle's tip sits.
            cy = cy + trackHeight / 2f + labelGap;
            currentValueTrianglePath.moveTo(left + thumbSize / 2f + currentOffset, cy);
            currentValueTrianglePath.lineTo(left + currentOffset, cy + thumbSize / 2f);
            currentValueTrianglePath.lineTo(left + thumbSize + currentOffset, cy + thumbSize / 2f);
            currentValueTrianglePath.close();
            canvas.drawPath(currentValueTrianglePath, trianglePaint);
        }
    }

    /**
     * 价格转换成位置偏移量
     * @param contentWidth TrackView 长度
     * @param value 当前值
     * @return 偏移量
     */
    private float valueToOffset(int contentWidth, BigDecimal value) {
        // Null values, and values at or below minPrice, give offset 0. Values above maxPrice are
        // clamped to the full width.
        if (value != null) {
            BigDecimal range = maxPrice.subtract(minPrice);
            if (range.compareTo(BigDecimal.ZERO) > 0) {  // 最大最小值不同才进行偏移量计算
                value = value.compareTo(maxPrice) > 0 ? maxPrice : value;
                BigDecimal high = value.subtract(minPrice);
                if (high.compareTo(BigDecimal.ZERO) > 0) {
                    // Example: min 10, max 20, value 15 and width 244 give rate 0.5 and offset
                    // 122. The division rounds up at 6 decimals.
                    float rate = high.divide(range, 6, RoundingMode.UP).floatValue();
                    return contentWidth * rate;
                }
            } else {
                // With an empty or inverted scale (including the default 0 to 0), a value above
                // maxPrice fills the width and any other value sits at 0.
                if (value.compareTo(maxPrice) > 0) {  // 当前值大于最大最小值，视为全部选择
                    return contentWidth;
                }
            }
        }
        return 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    // onMeasure方法中调用
    private int measureWidth(int measureSpec) {
        // The preferred size is the dp250 dimension for width and the dp38 dimension for height.
        int preferred = getResources().getDimensionPixelOffset(R.dimen.dp250);

        return getMeasurement(measureSpec, preferred);
    }

    private int measureHeight(int measureSpec) {
        int preferred = getResources().getDimensionPixelOffset(R.dimen.dp38);

        return getMeasurement(measureSpec, preferred);
    }

    /**
     * 计算控件尺寸, EXACTLY时使用父控件给定的大小，否则使用默认大小
     *
     * @param measureSpec
     * @param preferred
     * @return
     */
    private int getMeasurement(int measureSpec, int preferred) {
        int specSize = View.MeasureSpec.getSize(measureSpec);
        int measurement = 0;

        // Only EXACTLY uses the parent's size. AT_MOST returns the preferred size even when the
        // limit is smaller.
        switch (View.MeasureSpec.getMode(measureSpec)) {
            case View.MeasureSpec.EXACTLY:
                measurement = specSize;
                break;
            case View.MeasureSpec.AT_MOST:
                measurement = preferred;
                break;
            case View.MeasureSpec.UNSPECIFIED:
            default:
                measurement = preferred;
                break;
        }
        return measurement;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a touch-down inside the track rectangle turns on the labels. Once they are on,
        // touches are ignored here and passed straight to View's handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN && trackRect != null && !showLabels) {
            float x = event.getX(), y = event.getY();
            if (x >= trackRect.left && x <= trackRect.right && y >= trackRect.top && y <= trackRect.bottom) {
                showLabels = true;
                invalidate();
            }
        }
        return super.onTouchEvent(event);
    }

    private int measureTextHeight(String text) {
        Rect rect = new Rect();
        // Measures the text's real ink bounds, not the font's line height.
        textPaint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    /**
     * 设置当前价格
     *
     * @param currentValue 当前价格
     */
    public void setCurrentValue(BigDecimal currentValue) {
        if (currentValue != null) {
            this.currentValue = currentValue;
            // A set range is widened to include the new value. Example: low 10, high 20 and a
            // value of 25 make high 25.
            if (rangeLow != null && rangeHigh != null) {  // 修改最大最小值范围
                if (currentValue.compareTo(rangeLow) < 0) {
                    rangeLow = currentValue;
                } else if (currentValue.compareTo(rangeHigh) > 0) {
                    rangeHigh = currentValue;
                }
            } else {  // 未设置范围，当前值为最大值和最小值
                // With no range yet, both ends collapse onto the value, which leaves a zero-width
                // band.
                rangeLow = rangeHigh = currentValue;
            }
        } else {
            return;
        }
        invalidate();
    }

    /**
     * 设置指示器的默认背景
     *
     * @param color 颜色
     */
    public void setDefaultBg(int color) {
        // The paint setters here do not invalidate the view, so the new colour appears on the next
        // redraw.
        if (trackPaint != null) {
            trackPaint.setColor(color);
        }
    }

    public void setLowAndHigh(BigDecimal minPrice, BigDecimal maxPrice) {  // 设置最大值和最小值
        // A null argument keeps the previous bound. This method does not trigger a redraw.
        if (minPrice != null) {
            this.minPrice = minPrice;
        }
        if (maxPrice != null) {
            this.maxPrice = maxPrice;
        }
    }

    /**
     * 设置中间范围的颜色
     *
     * @param startColor 起始颜色
     * @param endColor 终止颜色
     */
    public void setRangeColor(int startColor, int endColor) {
        this.rangeStartColor = startColor;
        this.rangeEndColor = endColor;
    }

    /**
     * 设置标签的颜色
     *
     * @param color 颜色
     */
    public void setTextColor(int color) {
        if (textPaint != null) {
            textPaint.setColor(color);
        }
    }

    /**
     * 设置三角形的颜色
     * @param color 颜色
     */
    public void setTriangleColor(int color) {
        if (trianglePaint != null) {
            trianglePaint.setColor(color);
        }
    }

    /**
     * The current value is placed at the range's low end. ascending is not changed, so the top
     * marker follows whatever setDayRange last chose.
     */
    public void set52WeeksRange(BigDecimal rangeHigh, BigDecimal rangeLow) {

        this.rangeHigh = rangeHigh;
        this.rangeLow = rangeLow;
        this.currentValue = rangeLow;

        String formatString;
        // The prices are formatted with the company's PriceFormat setting and inserted into
        // localized format strings.
        String priceFormatCode = (String) WinvestConfig.getInstance().getCompanyProperty("PriceFormat");
        formatString = LanguageManager.getInstance().getLabel("label_weeks_range_top");
        topLabel = String.format(formatString, FormatManager.PriceQtyFormatter.formatPrice(this.rangeHigh, priceFormatCode));

        formatString = LanguageManager.getInstance().getLabel("label_weeks_range_bottom");
        bottomLabel = String.format(formatString, FormatManager.PriceQtyFormatter.formatPrice(this.rangeLow, priceFormatCode));
        // Measured at once so the next draw can place the bottom text below the triangle.
        labelHeight = measureTextHeight(bottomLabel);

        invalidate();
    }

    public void setDayRange(BigDecimal highValue, BigDecimal lowValue) {
        if (highValue != null && lowValue != null) {
            // Equal values fall into the else branch, so high == low counts as not ascending.
            if (highValue.compareTo(lowValue) > 0) {
                this.rangeHigh = highValue;
                this.rangeLow = lowValue;
                ascending = true;
            } else {
                this.rangeLow = highValue;
                this.rangeHigh = lowValue;
                ascending = false;
            }
            // The current marker always goes to the given lowValue, and the texts use the
            // unswapped arguments, so the top text always shows highValue.
            this.currentValue = lowValue;

            String formatString;
            String priceFormatCode = (String) WinvestConfig.getInstance().getCompanyProperty("PriceFormat");
            formatString = LanguageManager.getInstance().getLabel("label_day_range_top");
            topLabel = String.format(formatString, FormatManager.PriceQtyFormatter.formatPrice(highValue, priceFormatCode));

            formatString = LanguageManager.getInstance().getLabel("label_day_range_bottom");
            bottomLabel = String.format(formatString, FormatManager.PriceQtyFormatter.formatPrice(lowValue, priceFormatCode));
            labelHeight = measureTextHeight(bottomLabel);

            invalidate();
        }
    }
}
