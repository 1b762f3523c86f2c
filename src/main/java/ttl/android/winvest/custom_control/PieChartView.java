/*
 * Draws a pie or ring chart from a list of PieChartBean slices, with optional leader lines and
 * percentage labels, a center disc with text or status text, and tap selection. Setters store the
 * data and flags, and most of them call invalidate(). onDraw recomputes the center and radii from
 * the current size on every frame, then calls drawArcs and drawCenter. Attaching to a window
 * starts a 0-to-1 animator whose fraction scales every sweep angle, so slices grow in from zero.
 * On ACTION_DOWN, handleArcClick maps the touch to a slice, notifies the listener and can move the
 * beans' selected flags, which updateSelectedIndex mirrors into selectedIndex.
 */
package ttl.android.winvest.custom_control;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.FloatRange;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.model.PieChartBean;

public class PieChartView extends View {
    private float outerRadius;                          //外圆半径
    private float innerRadius;                          //内圆半径

    private Paint arcPaint;                             //绘制扇形的画笔
    private Paint circlePaint;                          //绘制圆形的画笔
    private Paint centerTextPaint;                      //绘制圆中心文字的画笔
    private Paint textPaint;
    private Paint labelPaint;

    private Context context;
    private float centerX;                              //X轴中心点
    private float centerY;                              //Y轴中心点
    private boolean showChartLine = false;              //是否显示弧度线和注释文字
    private boolean showCenterCircle = false;           //是否显示中间圆形
    private List<PieChartBean> data = new ArrayList<>(); //数据源
    private String centerText;                          //中间圆图文本
    private float centerTextSize = 25;                  //绘制中间文字的大小
    private int centerTextColor = Color.BLACK;          //中间文字的颜色
    private int centerCircleColor = Color.WHITE;        //中间圆形的颜色
    /**
     * Starts as a value in sp and is converted to pixels once in initPaints, so every later use is
     * in pixels.
     */
    private int labelTextSize = 10;                     //注释文字的大小(仅在需要显示圆弧和注释文字时有效)

    private boolean hasData = false;
    private boolean highlightSelected = false;          //是否放大显示当前被选中的扇形
    private boolean showSingleLineValue = false;        //只显示被点击状态的指示线和注释文字
    /**
     * -1 means no bean is selected; it is rebuilt by updateSelectedIndex whenever the data is
     * replaced.
     */
    private int selectedIndex = -1;                     //选中状态的索引

    private boolean showStatus = false;                 //是否显示错误状态文字, 值为true时只显示正在刷新和错误状态
    private boolean showDefaultWhenEmpty = true;        //数据为空的情况下是否显示默认样式
    private String statusText;                          //错误状态时显示的文字
    private boolean showTextPercent = false;            //是否在注释文字中显示前缀文字

    /**
     * Stays 0 until the animator runs, so every sweep is zero before the view is attached.
     */
    private float animatedFraction = 0;
    private int animDuration = 1000;
    private ValueAnimator animator = null;

    private boolean useDrawClockwise = true;            //绘制扇形的起点是否使用顺时针增长
    private boolean useClockwise = true;                //绘制第一个扇形的方向

    private OnArcAngleClickListener listener;           //回调接口

    private boolean isSimulation = false;
    /**
     * Both label positions are reset at the start of each drawArcs pass; -1 means no earlier label
     * on this pass.
     */
    private float lastLabelY = -1;                      //记录上一个文本y坐标的值
    private float prevLabelY = -1;                      //记录上上个文本y坐标的值
    private boolean useCircleStroke = false;            //是否使用圆弧stroke的方式绘制
    private float startAngle = 270;                     //扇形起始绘制的角度
    /**
     * Subtracted once per entry from the 360 degrees that the slices share.
     */
    private float arcGap = 0;                           //单个扇形图的间隔角度

    public PieChartView(Context context) {
        this(context, null);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // centerTextSize falls back to 20 px when the attribute is absent, because
        // getDimensionPixelOffset returns pixels.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.pie_chart);
        centerTextSize = a.getDimensionPixelOffset(R.styleable.pie_chart_centerTextSize, 20);
        centerText = a.getString(R.styleable.pie_chart_centerCircleText);
        showCenterCircle = a.getBoolean(R.styleable.pie_chart_showCenterCircle, false);
        showChartLine = a.getBoolean(R.styleable.pie_chart_showChartLine, false);
        centerTextColor = a.getColor(R.styleable.pie_chart_centerTextColor, Color.BLACK);
        int defaultColor = SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color");
        centerCircleColor = a.getColor(R.styleable.pie_chart_CenterCircleColor, defaultColor);
        a.recycle();
        // This refreshing label is the center text shown while showStatus is on and no data has
        // been set.
        statusText = LanguageManager.getInstance().getLabel("pull_to_refresh_refreshing_label");
        initPaints();
    }

    /**
     * 设置数据源
     */
    public void setData(List<PieChartBean> data) {
        // A list with no positive percent is ignored entirely, so the previous data, hasData and
        // center text stay as they were.
        if (hasPositivePercent(data)) {
            hasData = true;
            isSimulation = false;
            if (circlePaint != null) {
                // Restores the normal center colour in case setSimulationData had switched the
                // disc to the simulation colour.
                circlePaint.setColor(centerCircleColor);
            }
            this.data = data;
            updateSelectedIndex();
            invalidate();
        }
    }

    /**
     * 设置数据源
     */
    public void setData(List<PieChartBean> data, String centerText) {
        if (hasPositivePercent(data)) {
            hasData = true;
            isSimulation = false;
            if (circlePaint != null) {
                circlePaint.setColor(centerCircleColor);
            }
            this.centerText = centerText;
            this.data = data;
            updateSelectedIndex();
            invalidate();
        }
    }

    public void setSimulationData(List<PieChartBean> data) {
        // Unlike setData, this method skips the positive-percent check and paints the center disc
        // in the simulation skin colour; isSimulation lets onThemeChange reapply that colour.
        if (circlePaint != null) {
            circlePaint.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_simulation_section_bg_color"));
        }
        hasData = true;
        this.data = data;
        isSimulation = true;
        updateSelectedIndex();
        invalidate();
    }

    public int getCurrentSelectedIndex() {
        return selectedIndex;
    }

    /**
     * 设置数据为空或无数据时是否显示错误文本
     */
    public void setShowStatus(boolean show) {
        showStatus = show;
    }

    /**
     * 当载入失败或正在刷新时, 设置显示的文本内容(仅有showStatus属性为true才有效), 调用invalidate()方法
     */
    public void setError(String msg) {
        // The message is stored only while showStatus is on and no data has been set; otherwise it
        // is dropped.
        if (showStatus && !hasData) {
            this.statusText = msg;
            invalidate();
        }
    }

    /**
     * 设置点击圆弧区域监听事件
     */
    public void setOnArcAngleClickListener(OnArcAngleClickListener l) {
        this.listener = l;
    }

    /**
     * 设置中间文字
     */
    public void setCenterText(String centerText) {
        // The text is ignored while the center circle is hidden, and because there is no
        // invalidate() it appears only on the next draw.
        if (showCenterCircle) {
            this.centerText = centerText;
        }
    }

    /**
     * 设置圆中间圆形的颜色, 不调用invalidate()方法
     */
    public void setCenterCircleColor(int color) {
        // circlePaint picks up this colour only at the next setData call or at a non-simulation
        // onThemeChange.
        this.centerCircleColor = color;
    }

    /**
     * 是否在数据为空的情况下显示默认样式
     */
    public void setShowDefaultViewWhenEmpty(boolean showDefaultWhenEmpty) {
        this.showDefaultWhenEmpty = showDefaultWhenEmpty;
    }

    /**
     * 是否在注释文字中显示说明文字
     */
    public void setShowTextPercent(boolean visible) {
        showTextPercent = visible;
    }

    /***
     * 是否显示中间圆形及文字
     */
    public void isVisibleCenterText(boolean isVisible) {
        this.showCenterCircle = isVisible;
    }

    /***
     * 是否显示指示线和注释文字
     */
    public void isVisibleLineAndText(boolean isVisible) {
        this.showChartLine = isVisible;
    }

    /**
     * 设置自定义动画时间间隔
     */
    public void setAnimDuration(int duration) {
        animDuration = duration;
    }

    /**
     * 设置是否使用顺时针方向绘制扇形
     * @param useDrawClockwise boolean 是否使用顺时针开始绘制扇形(默认为true)
     */
    public void setUseDrawClockwise(boolean useDrawClockwise) {
        this.useDrawClockwise = useDrawClockwise;
    }

    /**
     * 设置绘制扇形的方向
     * @param useClockwise boolean 是否使用顺时针方向排序扇形(默认为true)
     */
    public void setUseClockwise(boolean useClockwise) {
        this.useClockwise = useClockwise;
    }

    /**
     * 设置绘制扇形的起点角度
     * @param startAngle 起点角度(默认为270度, 最大范围0 ~ 360度)
     */
    public void setStartDrawAngle(@FloatRange(from = 0, to = 360) float startAngle) {
        this.startAngle = startAngle;
    }

    /**
     * 设置是否只显示点击状态下的指示线和文字
     * @param visible boolean 是否显示点击扇形的指示线和文字
     * @param highlight 是否高亮显示被选中的扇形(默认为false)
     */
    public void setShowSingleLineValue(boolean visible, boolean highlight) {
        // Turning this mode on also forces showChartLine on; turning it off leaves showChartLine
        // unchanged.
        if (visible) {
            isVisibleLineAndText(true);
        }
        this.highlightSelected = highlight;
        this.showSingleLineValue = visible;
    }

    public void setShowSingleLineValue(boolean showSingleLineValue) {
        setShowSingleLineValue(showSingleLineValue, false);
    }

    /**
     * 设置是否使用圆弧stroke的方式绘制
     */
    public void setUseCircleStroke(boolean flag) {
        this.useCircleStroke = flag;
    }

    private boolean hasPositivePercent(List<PieChartBean> list) {
        // Returns true as soon as one bean has a percent above 0; a null or empty list gives
        // false.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getPercent() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private void drawArcs(Canvas canvas) {
        float startAngle = this.startAngle;
        // The default full disc is drawn only while no data has ever been set and the list is
        // empty; it ignores animatedFraction, so it is never animated.
        if (showDefaultWhenEmpty && !hasData && Utils.isNullOrEmpty(data)) {
            // 数据为空的情况绘制默认样式
            arcPaint.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_pie_chart_default_color"));
            canvas.drawArc(new RectF(centerX - outerRadius, centerY - outerRadius, centerX + outerRadius,
                    centerY + outerRadius), startAngle, 360, true, arcPaint);
        } else {
            // 设置画笔stroke相关属性
            if (useCircleStroke) {
                // The stroke is as wide as the ring and is centred on outerRadius, so the band
                // covers outerRadius plus or minus half the track; handleArcClick relies on this.
                arcPaint.setStyle(Paint.Style.STROKE);
                arcPaint.setStrokeJoin(Paint.Join.ROUND);
                float trackWidth = outerRadius - innerRadius;
                arcPaint.setStrokeWidth(trackWidth);
            }

            int size = data.size();
            // Each slice takes its share of this sum, so the percents need not add up to 100. For
            // example, with percents 20 and 30 the sum is 50 and the first slice gets 20/50*360 =
            // 144 degrees once fully animated.
            float percentSum = 0;
            for (int i = 0; i < size; i++) {
                percentSum += data.get(i).getPercent();
            }

            // 剩下的整圆弧度去掉空隙的角度
            float surplusData = 360f - (arcGap * size);
            float sweepAngle = 0;
            int label_device_type = 1;              // 上一个注释文字所在的一侧(1为左侧)
            int labelSizeToggle = 1;                // 为0时相邻过近的注释文字使用较小字号
            lastLabelY = -1;
            prevLabelY = -1;
            // useClockwise为true时按正序遍历数据, 否则倒序
            int j;
            if (useClockwise) {
                j = 0;
            } else {
                j = size - 1;
            }
            while (useClockwise ? j < size : j >= 0) {
                PieChartBean temp = data.get(j);
                float percent = temp.getPercent();
                // A slice with a non-positive percent draws nothing and does not move startAngle.
                if (percent <= 0) {
                    if (useClockwise) {
                        j++;
                    } else {
                        j--;
                    }
                    continue;
                }
                // For example, percent 25, sum 100, surplusData 360 and fraction 0.5 give a sweep
                // of 45 degrees.
                sweepAngle = (percent / percentSum * surplusData) * animatedFraction; // 当前扇形所占的度数
                arcPaint.setColor(temp.getColor());
                float currentRadius = outerRadius;
                // In highlight mode the selected slice is drawn with a radius 3 dp larger than the
                // others.
                if (highlightSelected && temp.isSelected()) {
                    currentRadius += Utils.dip2px(context, 3);
                }
                if (!useDrawClockwise) {
                    startAngle = startAngle - sweepAngle; // 开始绘制扇形的角度
                }
                canvas.drawArc(new RectF(centerX - currentRadius, centerY - currentRadius, centerX + currentRadius, centerY
                        + currentRadius), startAngle, sweepAngle, !useCircleStroke, arcPaint);
                boolean isShowLineAndText;
                if (showSingleLineValue) {
                    isShowLineAndText = temp.isSelected();
                } else {
                    isShowLineAndText = true;
                }
                if (isShowLineAndText && showChartLine) {
                    // 绘制指示线和文本的相关属性
                    float perAngle = sweepAngle / 2 + startAngle;
                    double hudu = perAngle * 2 * Math.PI / 360;
                    double cosValue = Math.cos(hudu);
                    double sinValue = Math.sin(hudu);

                    // 绘制折线的初始点
                    int startX = (int) ((int) (outerRadius * cosValue) + centerX);
                    int startY = (int) ((int) (outerRadius * sinValue) + centerY);

                    // 绘制折线第一段的结束点
                    int middleX = (int) ((int) ((outerRadius + outerRadius / 6) * cosValue) + centerX);
                    // After the modulo, angles from 270 to 360 and from 0 to 90 point right
                    // (positive false); all other angles put the label on the left (positive
                    // true).
                    perAngle = perAngle % 360;
                    //如果是左侧的，则需要走2个点
                    boolean positive = true;
                    if (perAngle >= 270 || perAngle <= 90) {
                        positive = false;
                    }

                    // 绘制折线第二端的结束点
                    int endY = (int) ((int) (sinValue * (outerRadius + outerRadius / 8)) + centerY);
                    //如果左侧和右侧的比较近，还是得分开散布
                    if (label_device_type == (positive ? 1 : 0)) {
                        if (lastLabelY > 0 && Math.abs(endY - lastLabelY) <= 15) {
                            labelPaint.setTextSize((labelSizeToggle == 0) ? labelTextSize * 3 / 4 : labelTextSize);
                            endY = (int) ((endY > centerY) ? (lastLabelY + 25) : (lastLabelY - 25));
                            labelSizeToggle ^= 1;
                        } else if ((prevLabelY > 0) && (Math.abs(endY - prevLabelY) <= 15)) {
                            labelPaint.setTextSize((labelSizeToggle == 0) ? labelTextSize * 3 / 4 : labelTextSize);
                            endY = (int) ((endY > centerY) ? (lastLabelY + 25) : (lastLabelY - 25));
                            labelSizeToggle ^= 1;
                        } else {
                            // When the label does not crowd an earlier one, it is drawn at full
                            // size and the size alternation restarts.
                            labelPaint.setTextSize(labelTextSize);
                            labelSizeToggle = 1;
                        }
                    }

                    labelPaint.setColor(temp.getColor());
                    // 绘制折线的第一段直线
                    canvas.drawLine(startX, startY, middleX, endY, labelPaint);
                    // The label history is updated after every drawn label, so the next slice is
                    // checked against the last two.
                    prevLabelY = lastLabelY;
                    lastLabelY = endY;
                    // The label is the optional explanation followed by the percent, formatted
                    // with 2 decimals.
                    String text = (showTextPercent ? Utils.trim(temp.getExplain()) + " " : "")
                            .concat(FormatManager.PriceQtyFormatter.formatPercentage(percent, 2));

                    float textSize = labelPaint.getTextSize();
                    // The horizontal segment runs outward by outerRadius/6 for a shrunk label and
                    // by outerRadius/1.5 otherwise; with outerRadius 120 that is 20 px or 80 px.
                    int flat =
                            textSize < labelTextSize ? ((int) ((positive) ? (middleX - outerRadius / 6) : (middleX + outerRadius / 6)))
                                    : ((int) ((positive) ? (middleX - outerRadius / 1.5) : (middleX + outerRadius / 1.5)));
                    // 绘制折线的第二段直线
                    canvas.drawLine(middleX, endY, flat, endY, labelPaint);

                    int w = measureTextWidth(labelPaint, text);
                    float showX;
                    if (positive) {
                        // On the left side the text ends 20 px before the segment end; on the
                        // right side it starts 20 px after it.
                        showX = flat - w - 20;
                    } else {
                        showX = 20 + flat;
                    }
                    // 绘制文本
                    canvas.drawText(text, showX, endY + textSize / 2, labelPaint);
                    label_device_type = positive ? 1 : 0;
                }
                startAngle = useDrawClockwise ? (startAngle + sweepAngle) : startAngle;
                // In both directions, the next slice also starts arcGap degrees further on.
                startAngle = startAngle + arcGap; // 为下一个扇形偏移一段距离(arcGap)
                if (useClockwise) {
                    j++;
                } else {
                    j--;
                }
            }
        }
    }

    private void drawCenter(Canvas canvas) {
        // The inner disc is drawn even when showCenterCircle is off; it covers the middle of the
        // filled slices and turns the pie into a ring.
        canvas.drawCircle(centerX, centerY, innerRadius, circlePaint);
        if (showCenterCircle) {
            centerTextPaint.setTextSize(centerTextSize);
            centerTextPaint.setTextAlign(Paint.Align.CENTER);
            centerTextPaint.setColor(centerTextColor);
            // In status mode the center shows statusText with no data, centerText when the list is
            // non-empty, and the no-data label when data is set but empty.
            if (showStatus) {
                if (!hasData) {
                    canvas.drawText(statusText, centerX, centerY + centerTextSize / 2, centerTextPaint);
                } else if (data != null && data.size() > 0) {
                    if (!TextUtils.isEmpty(centerText)) {
                        canvas.drawText(centerText, centerX, centerY + centerTextSize / 2, centerTextPaint);
                    }
                } else {
                    canvas.drawText(LanguageManager.getInstance().getLabel("label_no_data"), centerX, centerY + centerTextSize / 2,
                            centerTextPaint);
                }
            } else if (data != null && data.size() > 0 && !TextUtils.isEmpty(centerText)) {
                canvas.drawText(centerText, centerX, centerY + centerTextSize / 2, centerTextPaint);
            }
        }
    }

    /**
     * The last selected bean wins. If none is selected, selectedIndex becomes -1.
     */
    private void updateSelectedIndex() {
        selectedIndex = -1;
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                PieChartBean temp = data.get(i);
                if (temp.isSelected()) {
                    selectedIndex = i;
                }
            }
        }
    }

    private static int measureTextWidth(final Paint textPaint, final String content) {
        // Each character width is rounded up on its own before summing, so the result can be
        // slightly wider than the run's true width; null or empty gives 0.
        if (content != null && content.length() > 0) {
            final int numLetters = content.length();
            float[] widths = new float[numLetters];
            textPaint.getTextWidths(content, widths);
            int textWidth = 0;
            for (int i = 0; i < numLetters; ++i) {
                textWidth += (int) Math.ceil(widths[i]);
            }
            return textWidth;
        }
        return 0;
    }

    private void initPaints() {
        arcPaint = new Paint();
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setAntiAlias(true);

        circlePaint = new Paint();
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setColor(centerCircleColor);
        circlePaint.setAntiAlias(true);

        centerTextPaint = new Paint();
        centerTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);

        labelPaint = new Paint();
        labelPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setStyle(Paint.Style.FILL);
        // This is the one conversion of labelTextSize from sp to px.
        labelTextSize = Utils.sp2px(context, labelTextSize);
        labelPaint.setTextSize(labelTextSize);
    }

    private void handleArcClick(MotionEvent event) {
        if (data != null && !data.isEmpty()) {
            try {
                float x = event.getX();
                float y = event.getY();

                // calWidth is the squared distance from the center, which is compared with squared
                // radii to avoid a square root.
                double calWidth = (Math.pow(x - centerX, 2)) + (Math.pow(y - centerY, 2));
                // 如果 不在点击的区域
                float halfTrack = useCircleStroke ? (outerRadius - innerRadius) / 2 : 0;
                if (calWidth >= Math.pow(outerRadius + halfTrack, 2)
                        || calWidth <= Math.pow(useCircleStroke ? outerRadius - halfTrack : innerRadius, 2)) {
                    return;
                }

                // Quadrants are numbered 1 top-right, 2 bottom-right, 3 bottom-left and 4
                // top-left.
                int position = getTouchQuadrant(event);

                double angle = 0;
                // Each case yields a compass angle measured clockwise from 12 o'clock. For
                // example, a touch directly right of center is in quadrant 1 and gives atan2(dx,
                // 0) = 90.
                switch (position) {
                    case 1:
                        angle = Math.atan2(x - centerX, centerY - y) * 180 / Math.PI;
                        break;
                    case 2:
                        angle = Math.atan2(y - centerY, x - centerX) * 180 / Math.PI;
                        angle = angle + 90;
                        break;
                    case 3:
                        angle = Math.atan2(centerX - x, y - centerY) * 180 / Math.PI;
                        angle = angle + 180;
                        break;
                    case 4:
                        angle = Math.atan2((centerY - y), (centerX - x)) * 180 / Math.PI;
                        angle = angle + 270;
                        break;
                }

                float lastAngle = 0; //当前已经画到哪个角度

                int size = data.size();
                float percentSum = 0;
                for (int i = 0; i < size; i++) {
                    percentSum += data.get(i).getPercent();
                }

                // Slice bounds here start at startAngle, run in the drawing direction without
                // arcGap, and span 360 degrees. This matches drawArcs with arcGap 0.
                double canvasAngle = angle + 270;
                angle = useDrawClockwise ? (canvasAngle - startAngle) : (startAngle - canvasAngle);
                // The double modulo maps negative results from counter-clockwise mode into the
                // range 0 to 360.
                angle = ((angle % 360) + 360) % 360;
                int selectIndex = -1;
                int i;
                if (useClockwise) {
                    i = 0;
                } else {
                    i = size - 1;
                }
                while (useClockwise ? i < size : i >= 0) {
                    PieChartBean temp = data.get(i);
                    // 当前扇形所占的度数
                    float currentAngle = (temp.getPercent() / percentSum) * 360;
                    // 遍历完之后的角度
                    lastAngle += currentAngle;
                    // 如果当前按下的角度小于lastAngle, break
                    if (angle != 0 && angle < lastAngle) {
                        if (listener != null) {
                            listener.onArcAngleClick(temp);
                        }
                        selectIndex = i;
                        break;
                    }
                    if (useClockwise) {
                        i++;
                    } else {
                        i--;
                    }
                }
                // The listener has already fired at this point; the selected flags change only in
                // single-line or highlight mode.
                if (!showSingleLineValue && !highlightSelected) {
                    return;
                }
                // Tapping the already selected slice changes nothing. Setting animDuration to 0
                // affects only animators created later, so a reattached view skips the grow-in.
                if (selectIndex != -1 && selectedIndex != selectIndex) {
                    if (selectedIndex >= 0 && selectedIndex < size) {
                        PieChartBean temp = data.get(selectedIndex);
                        temp.setSelectState(false); // 取消之前的那个选中状态
                    }
                    selectedIndex = selectIndex;
                    animDuration = 0;
                    PieChartBean temp = data.get(selectIndex);
                    temp.setSelectState(true); // 设置新选中的区域
                    invalidate();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logr.e("############################ PieChartView --->  onAngleClick Exception : " + e.getMessage());
            }
        }
    }

    private void startAnimation() {
        new ValueAnimator();
        // The fraction goes linearly from 0 to 1 over animDuration ms; postInvalidate requests a
        // redraw from any thread. Each attach restarts the grow-in from 0.
        animator = ValueAnimator.ofFloat(0, 1f);
        animator.setDuration(animDuration);
        animator.setInterpolator(new LinearInterpolator()); // 设置变化率为线性
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() { // 设置动画更新监听

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedFraction = (float) animation.getAnimatedValue(); //设置animatedFraction的值
                postInvalidate(); // UI线程发送invalidate()
            }
        });
        animator.start();
    }

    private int getTouchQuadrant(MotionEvent e) {
        // Points exactly on a center line count toward the lower or left side; for example, x ==
        // centerX lands in quadrant 3 or 4.
        if (e.getX() > centerX) {
            if (e.getY() > centerY) {
                return 2;
            } else {
                return 1;
            }
        } else {
            if (e.getY() > centerY) {
                return 3;
            } else {
                return 4;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null)
            animator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The center and radii are recomputed on every frame, so a size change needs no extra
        // handling.
        centerX = (getRight() - getLeft()) / 2.0f;
        centerY = (getBottom() - getTop()) / 2.0f;

        int minValue = Math.min(getHeight(), getWidth());
        // With leader lines the radius is a third of the shorter side, leaving room for labels;
        // the integer division truncates, so a 200 px view gives 66.
        if (showChartLine) {
            outerRadius = minValue / 3;
        } else {
            outerRadius = minValue / 2;
        }
        if (useCircleStroke) {
            // The 5/6 shrink keeps the stroke inside the view: with r the base radius, outer is
            // 5r/6 and inner is 5r/9, so the band edge sits at 35r/36.
            outerRadius = (outerRadius * 5) / 6;
        }
        innerRadius = outerRadius / 1.5f;

        canvas.save();
        drawArcs(canvas);
        canvas.restore();

        canvas.save();
        drawCenter(canvas);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int defaultWidth = 120;
        int defaultHeight = 120;
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int width;
        int height;
        //wrap_content
        if (widthSpecMode == MeasureSpec.AT_MOST) {
            width = defaultWidth;
        } else {
            width = widthSpecSize;
        }
        //wrap_content
        if (heightSpecMode == MeasureSpec.AT_MOST) {
            height = defaultHeight;
        } else {
            height = heightSpecSize;
        }
        setMeasuredDimension(width - getPaddingLeft() - getPaddingRight(), height - getPaddingTop() - getPaddingBottom());
    }

    public void onThemeChange() {
        // The simulation colour is read again from the skin engine, because the theme can change
        // it.
        if (isSimulation) {
            if (circlePaint != null) {
                circlePaint.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_simulation_section_bg_color"));
            }
        } else {
            if (circlePaint != null) {
                circlePaint.setColor(centerCircleColor);
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is handled here. The return value comes from View's default handling,
        // which reports the event as consumed only for clickable views.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleArcClick(event);
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Called on ACTION_DOWN with the bean under the touch, even when the selection does not
     * change.
     */
    public interface OnArcAngleClickListener {
        void onArcAngleClick(PieChartBean model);
    }
}
