/*
 * Draws a half-circle gauge. It has a dashed outer arc with 0–100 tick labels across the top, and
 * a two-colour inner arc split at the current progress. A background-coloured cover turns that
 * inner arc into a band, and the progress is shown as percentage text. changeAngle stores the
 * sweep and invalidates, and onDraw recomputes all geometry from the current size and padding on
 * each pass. onMeasure makes the view half as tall as its content width so the semicircle fits.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

public class MarketTurnoverView extends View {

    // 圆弧的中心点
    private float centerX;
    private float centerY;
    // 圆弧的半径
    private int radius;
    private int innerRadius;
    // 圆弧的起始角度和扫过角度
    private int arcStartAngle = 180;
    private int arcSweepAngle = 180;
    // 进度圆弧的颜色
    private int[] progressColors = {
            Color.parseColor("#1B8F70"),
            Color.parseColor("#E8882D")};
    private int progressStartAngle;
    float progressSweep;

    // 文本标签
    private String[] tickLabels = {"0", "20", "40", "60", "80", "100"};
    // 文本标签相对起始角度的偏移
    private int[] tickAngles = {0, 36, 72, 108, 144, 180};

    // 文本标签的画笔
    private Paint labelPaint;
    private Paint valuePaint;
    // 圆弧的画笔
    private Paint borderPaint;
    private Paint progressPaint;
    private Paint fillPaint;
    // 圆弧的绘制区域
    private RectF arcBounds;
    private RectF innerArcBounds;
    private Path arcPath;
    // 百分比
    float ratio = 0;

    private Context context;

    public MarketTurnoverView(Context context) {
        this(context, null);
    }

    public MarketTurnoverView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MarketTurnoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 计算文字的宽度
     */
    private static int measureTextWidth(Paint paint, String str) {
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    private void init(Context context) {
        this.context = context;
        labelPaint = new Paint();
        labelPaint.setTextSize(Utils.sp2px(context, 12));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(SkinEngineManager
                .getInstance().getColorByRscId("sys_font_color"));

        valuePaint = new Paint();
        valuePaint.setTextSize(Utils.sp2px(context, 25));
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setColor(SkinEngineManager
                .getInstance().getColorByRscId("sys_font_color"));
        valuePaint.setTypeface(Typeface.DEFAULT_BOLD);

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.parseColor("#DBDBDB"));
        borderPaint.setStrokeWidth(Utils.dip2px(context, 1));
        // Dashes of 20px drawn and 8px skipped for the outer guide arc.
        final PathEffect effect = new DashPathEffect(new float[]{20, 8}, 0);
        borderPaint.setPathEffect(effect);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setColor(SkinEngineManager
                .getInstance().getColorByRscId("sys_section_bg_color"));

        arcBounds = new RectF();
        arcPath = new Path();
        innerArcBounds = new RectF();
    }

    //重新设置角度
    public void changeAngle(float ratio) {
        // Converts a fraction of the gauge into degrees, e.g. 0.25 gives a 45-degree sweep; the
        // value is used as given and is read on the next onDraw.
        this.progressSweep = this.arcSweepAngle * ratio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 计算中心点和半径
        progressStartAngle = 180;
        centerX = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        // The centre sits 10dp above the bottom of the content area so the arc and text lie above
        // it; padding is added back only after the smaller half-extent is taken.
        centerY = (getHeight() - getPaddingTop() - getPaddingBottom()) - Utils.dip2px(context, 10);
        // The smaller of half the width and the usable height bounds the semicircle. With content
        // 300 by 170 px and 10dp = 20px, the centre is (150, 150) and auxRadius is 150. The outer
        // radius is then 150 - 60 = 90.
        float auxRadius = Math.min(centerX, centerY);
        centerX += getPaddingLeft();
        centerY += getPaddingTop();
        radius = (int) (auxRadius - Utils.dip2px(context, 30));

        // 绘制文本标签
        for (int i = 0; i < tickLabels.length; i++) {
            double xOffset = Math.cos(((tickAngles[i] + arcStartAngle) * 2 * Math.PI) / 360);
            double yOffset = Math.sin(((tickAngles[i] + arcStartAngle) * 2 * Math.PI) / 360);
            // Labels sit 15dp inside auxRadius, outside the dashed arc, which is 30dp inside.
            int x = (int) ((int) (xOffset * (auxRadius - Utils.dip2px(context, 15))) + centerX);
            int y = (int) ((int) (yOffset * (auxRadius - Utils.dip2px(context, 15))) + centerY);
            String val = tickLabels[i];
            measureTextWidth(labelPaint, val);
            canvas.drawText(val, x, y, labelPaint);
        }

        // 绘制外圈虚线圆弧
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        canvas.drawArc(arcBounds, arcStartAngle, arcSweepAngle, false, borderPaint);

        // 绘制内圈进度圆弧
        int radius = this.radius / 20 * 19;
        this.innerRadius = radius;
        innerArcBounds.set(centerX - innerRadius, centerY - innerRadius, centerX + innerRadius, centerY + innerRadius);
        // With two colours, index 0 draws a filled wedge from 180 over progressSweep. Index 1
        // draws the rest, from the progress point to the right end, so together they cover the
        // whole half-circle.
        for (int i = 0; i < progressColors.length; i++) {//两段进度条
            progressPaint.setColor(progressColors[i]); // 设置颜色
            if (i == progressColors.length - 2) {
                canvas.drawArc(innerArcBounds, progressStartAngle, progressSweep, true, progressPaint);//绘制percent弧形
            } else {
                canvas.drawArc(innerArcBounds, arcStartAngle + progressSweep, arcSweepAngle - progressSweep, true, progressPaint);//绘制percent弧形
            }

            progressStartAngle += progressSweep; // 记录结束的位置 设置为开始位置，进行下一个的绘制
        }

        // 绘制内部遮盖半圆及百分比
        RectF arcBounds = new RectF(centerX - innerRadius / 7 * 6, centerY - innerRadius / 7 * 6, centerX + innerRadius / 7 * 6, centerY + innerRadius / 7 * 6);
        canvas.drawArc(arcBounds, arcStartAngle, arcSweepAngle, true, this.fillPaint);
        // The fraction of the full sweep, e.g. 45/180 = 0.25, is handed with 2 to the library
        // percentage formatter.
        String percentText = FormatManager.PriceQtyFormatter
                .toPercentageString(Float.valueOf(progressSweep / arcSweepAngle), 2);
        canvas.drawText(percentText, centerX, centerY - Utils.sp2px(context, 10), this.valuePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 设置默认的宽度
        int defaultWidth = Utils.dip2px(context, 100);
        int width = getDefaultSize(defaultWidth, widthMeasureSpec);
        // Half the content width plus vertical padding and 10dp, matching the centre offset in
        // onDraw; an unpadded 300px-wide view gets 150px plus 10dp.
        int height = (width - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingTop() + getPaddingBottom();
        height += Utils.dip2px(context, 10);
        setMeasuredDimension(width, height);
    }

}
