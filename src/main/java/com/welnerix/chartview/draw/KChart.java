/*
 * Draws a stock price chart onto an Android Canvas in one of several styles: filled candles,
 * hollow candles, open/high/low/close bars, a close-price line, an average-price line, a filled
 * "mountain" area, moving-average overlays and SAR dots. Most routines build points in value
 * space, where x is an entry index plus an offset and y is a price, then convert them to pixels
 * through a MatrixHelper registered with the host view in the constructor. drawView picks one
 * routine from drawType and first sets flags such as isNeedFullPrice, which getYRange reads when
 * choosing the vertical range. setHighlightPoint turns touch pixels into a highlighted index and
 * value that drawHighlight and drawMA read, while setMAtype computes indicator series and stores
 * them in maps keyed by calculator type. The scratch arrays, rect and path on the view are shared
 * and overwritten by each mapping, so each result must be read before the next one is built.
 */
package com.welnerix.chartview.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import com.welnerix.chartview.Config;
import com.welnerix.chartview.IChart;
import com.welnerix.chartview.IStockChart;
import com.welnerix.chartview.KChartEntity;
import com.welnerix.chartview.MatrixHelper;
import com.welnerix.chartview.Util;
import com.welnerix.chartview.calculate.Calculator;
import com.welnerix.chartview.view.BaseChartView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class KChart implements IChart, IStockChart {
    /**
     * Converts points, rects and paths between value space and pixels in both directions; every
     * draw routine depends on it.
     */
    private MatrixHelper matrixHelper;
    public Config config;
    private BaseChartView chartView;
    private Paint candleStrokePaint;
    private Paint labelPaint;
    private Paint highlightTextPaint;
    private Paint highlightBackgroundPaint;
    /**
     * Scratch metrics refilled by each getFontMetrics call from whichever paint makes it, so code
     * reads it only right after such a call.
     */
    private Paint.FontMetrics fontMetrics;
    private Paint valueLabelPaint;
    private Paint maTextPaint;
    private Paint linePaint;
    private Paint highlightRoundPaint;
    private Paint avgLinePaint;
    private Paint barPaint;
    private Paint mountainPaint;
    private Paint mountainLinePaint;
    private Paint sarPaint;
    private Paint maLinePaint;
    /**
     * Reused to format entry timestamps so labels do not allocate a Date each time.
     */
    private Date tempDate;
    /**
     * Offscreen target for the mountain style, sized to the view; mountainCanvas draws into it and
     * the result is copied to the real canvas in one call.
     */
    private Bitmap mountainBitmap;
    private Canvas mountainCanvas;
    /**
     * Entry index under the touch point; zero or a negative value means no highlight, as set by
     * setHighlightPoint.
     */
    private int highlightIndex = 0;
    /**
     * Price at the touch point, mapped from pixels into value space.
     */
    private float highlightValue = 0f;
    /**
     * Touch y kept in raw pixels, unlike highlightValue.
     */
    private float highlightY = 0f;

    /**
     * Read by getYRange in the full-price branch, where it adds nonzero average prices to the
     * range.
     */
    public boolean isDrawAvg = false;
    /**
     * When true, getYRange scans the closes of the whole list instead of the highs and lows of the
     * visible range.
     */
    public boolean isNeedFullPrice = false;
    public boolean isMountain = false;
    public boolean isDrawHightLowPrice = false;

    /**
     * The bits 1, 2 and 4 do not overlap, so FLAG_DRAW_AVG | FLAG_DRAW_HIGHT_LOW_PRICE gives 5 and
     * each flag can still be tested with &.
     */
    public static final int FLAG_DRAW_AVG = 0x0001;
    public static final int FLAG_FULL_PRICE = 0x0002;
    public static final int FLAG_DRAW_HIGHT_LOW_PRICE = 0x0004;
    //可以使用位操作
    public int FLAG_MASK = 0;

    /**
     * Each value selects one branch of drawView.
     */
    public enum DrawChartType {
        CANDLE, HOLLOW, MOUNTAIN, KLINE, AVGLINE, MA
    }

    private DrawChartType drawType = DrawChartType.CANDLE;
    /**
     * Indicator type mapped to its list of line series; setMAtype adds a key on the first call for
     * a type and removes it on the next.
     */
    private final HashMap maResultMap;
    private Calculator.Reified maCalculator;
    /**
     * Holds the same keys as maResultMap and supplies the calculator whose titles drawMA prints.
     */
    private final HashMap maCalculatorMap = new HashMap();
    private Calculator.CalculatorType maCalculatorType;
    /**
     * Series of the most recently added indicator only; getYRange widens the vertical range with
     * them.
     */
    private List maValues;
    boolean maRangeApplied = false;
    /**
     * This chart's own rectangle, filled field by field in setDisplayArea so references returned
     * by getDisplayArea stay current.
     */
    private RectF displayArea;
    /**
     * getYRange returns this same array each time, so a second call overwrites what the first
     * caller holds.
     */
    float[] yRangeResult;
    float cachedMax = 0f;
    float cachedMin = 0f;

    public KChart(BaseChartView chartView) {
        config = chartView.config;
        this.chartView = chartView;
        // The helper is built with this chart and its config, then registered so the view can
        // drive its matrices.
        matrixHelper = new MatrixHelper(this, config);
        this.chartView.registerMatrixHelper(matrixHelper);
        candleStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        candleStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(config.labelFontSize);
        labelPaint.setColor(Color.BLACK);
        labelPaint.getFontMetrics(fontMetrics);

        highlightTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightTextPaint.setColor(Color.GREEN);
        highlightTextPaint.setTextSize(20f);

        highlightBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightBackgroundPaint.setColor(Color.GRAY);
        fontMetrics = new Paint.FontMetrics();

        valueLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valueLabelPaint.setTextSize(20f);
        maTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maTextPaint.getFontMetrics(fontMetrics);
        maTextPaint.setTextSize(20f);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        maLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maLinePaint.setStrokeCap(Paint.Cap.ROUND);
        highlightRoundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightRoundPaint.setColor(Color.LTGRAY);
        avgLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        avgLinePaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        mountainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mountainPaint.setStrokeCap(Paint.Cap.ROUND);
        mountainLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mountainLinePaint.setStrokeCap(Paint.Cap.ROUND);
        sarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sarPaint.setStyle(Paint.Style.STROKE);

        // Scratch objects are created once here and reused on each frame.
        tempDate = new Date();
        maResultMap = new HashMap();
        maValues = new ArrayList();
        displayArea = new RectF();
        yRangeResult = new float[2];
    }

    /**
     * Draws a two-decimal price with a short leader line beside a pixel point. A point in the left
     * half of the display width gets its text on the left, unless it would start before 0, and
     * then it goes on the right. A point in the right half gets its text on the right, unless it
     * would pass the width, and then it goes on the left. The baseline y + (bottom - top) / 2 -
     * bottom centres the text on y; for top -19 and bottom 5 the baseline is y + 7.
     */
    private void drawValueLabel(Canvas canvas, float x, float y, float value) {
        boolean isLeft = x < (chartView.getDisplayArea().right - chartView.getDisplayArea().left) / 2f;
        String valueStr = String.format("%.2f", value);
        float valueStrWidth = valueLabelPaint.measureText(valueStr);
        valueLabelPaint.getFontMetrics(fontMetrics);
        float textY = (y + (fontMetrics.bottom - fontMetrics.top) / 2f - fontMetrics.bottom);
        float textX;
        float toX;
        if (isLeft) {
            toX = x - config.displayAreaPadding;
            textX = toX - valueStrWidth;
            if (textX < 0) {
                textX = x + config.displayAreaPadding;
                toX = textX;
            }
        } else {
            textX = x + config.displayAreaPadding;
            if (textX > chartView.getDisplayArea().right - chartView.getDisplayArea().left) {
                toX = x - config.displayAreaPadding;
                textX = toX - valueStrWidth;
            } else {
                toX = textX;
            }
        }
        canvas.drawLine(x, y, toX, y, valueLabelPaint);
        canvas.drawText(valueStr, textX, textY, valueLabelPaint);
    }

    /**
     * Maps the display area's left and right pixel edges back to value x and rounds each to the
     * nearest index, then takes one off the end. For example, edges at 10.3 and 40.6 give the
     * range 10 to 40. Only the x slots are used.
     */
    private int[] getIndexRange() {
        float[] tmp4Array = chartView.tmp4Array;
        tmp4Array[0] = displayArea.left;
        tmp4Array[1] = 0;
        tmp4Array[2] = displayArea.right;
        tmp4Array[3] = 0;
        matrixHelper.mapPointsReal2Value(tmp4Array);
        return new int[]{(int) (tmp4Array[0] + 0.5f), (int) (tmp4Array[2] + 0.5f) - 1};
    }

    private void resetMatrix() {
        matrixHelper.resetMatrix();
    }

    @Override
    public RectF getDisplayArea() {
        return displayArea;
    }


    @Override
    public Config getConfig() {
        return config;
    }


    //画平均线
    public void drawAvgLine(Canvas canvas) {
        // Joins consecutive entries whose average price is nonzero, at the slot centre index +
        // 0.5; a zero breaks the line. Averages 5, 0, 6, 7 draw only the segment from entry 2 to
        // entry 3.
        avgLinePaint.setStrokeWidth(2);
        avgLinePaint.setColor(Color.BLACK);
        List data = chartView.getData();
        int lastEffectiveIndex = -1;
        for (int i = 0; i < data.size(); i++) {
            if (((KChartEntity) data.get(i)).getAvgPrice() == 0) {
                lastEffectiveIndex = -1;
            } else {
                if (lastEffectiveIndex != -1) {
                    float[] tmp4Array = chartView.tmp4Array;
                    tmp4Array[0] = lastEffectiveIndex + 0.5f;
                    tmp4Array[1] = ((KChartEntity) data.get(lastEffectiveIndex)).getAvgPrice();
                    tmp4Array[2] = i + 0.5f;
                    tmp4Array[3] = ((KChartEntity) data.get(i)).getAvgPrice();
                    matrixHelper.mapPointsValue2Real(chartView.tmp4Array);
                    canvas.drawLine(tmp4Array[0], tmp4Array[1], tmp4Array[2], tmp4Array[3], avgLinePaint);
                }

                lastEffectiveIndex = i;
            }
        }

    }

    //画线形K线
    public void drawLineKChart(Canvas canvas) {
        // Every entry after the first is joined to the one before it, so n entries give n - 1
        // segments; empty and single-entry lists draw nothing.
        linePaint.setColor(Color.RED);
        List data = chartView.getData();
        if (data == null) return;
        int lastEffectiveIndex = -1;
        for (int i = 0; i < data.size(); i++) {

            if (lastEffectiveIndex != -1) {

                float[] tmp4Array = chartView.tmp4Array;
                tmp4Array[0] = lastEffectiveIndex + 0.5f;
                tmp4Array[1] = ((KChartEntity) data.get(lastEffectiveIndex)).getClosePrice();
                tmp4Array[2] = i + 0.5f;
                tmp4Array[3] = ((KChartEntity) data.get(i)).getClosePrice();
                matrixHelper.mapPointsValue2Real(chartView.tmp4Array);

                canvas.drawLine(tmp4Array[0], tmp4Array[1], tmp4Array[2], tmp4Array[3], linePaint);

            }

            lastEffectiveIndex = i;
        }

    }

    /**
     * Draws the crosshair overlay: an info box with time, open, high, low, close and volume; a
     * value tag at the touch height with a horizontal line to the right edge; and a date tag at
     * the bottom with a vertical line up from the column. Only indices from 1 to size - 1 draw
     * anything.
     */
    public void drawHighlight(Canvas canvas) {
        if (highlightIndex <= 0 || highlightIndex >= chartView.getData().size()) {
            return;
        }
        KChartEntity data = chartView.getData().get(highlightIndex);
        // A touch y below the price area's height shows the entry's volume string; otherwise the
        // tag shows the price mapped from the touch.
        String volumeStr = highlightY > displayArea.height() ? data.getVolumeString() : String.format("%.2f", highlightValue);
//        画日期标签
        tempDate.setTime(data.getTime());
        String dateStr = Util.labelDateFormat(Util.TimeLabelType.Day, tempDate);

        // Maps the column centre to pixels; only the mapped x in slot 0 is used below, to place
        // the box and the date tag.
        float[] tmp2Array = chartView.tmp2Array;
        tmp2Array[0] = highlightIndex + 0.5f;
        tmp2Array[1] = highlightY;
        matrixHelper.mapPointsValue2Real(tmp2Array);

//        画内容标签
        highlightRoundPaint.setTextSize(24);
        tempDate.setTime(data.getTime());
        String strTime = Util.labelDateFormat(Util.TimeLabelType.DayTime, tempDate);
        List<String> strList = new ArrayList<>();
        strList.add(strTime);
        strList.add("开盘 " + data.getOpenPrice());
        strList.add("最高 " + data.getHighPrice());
        strList.add("最低 " + data.getLowPrice());
        strList.add("收盘 " + data.getClosePrice());
        strList.add("成交量 " + data.getVolumeString());
        // The box width comes from the string with the most characters, measured in
        // highlightRoundPaint, not from the widest one in pixels.
        String maxLenStr = "";
        for (String s : strList) {
            if (s.length() > maxLenStr.length()) {
                maxLenStr = s;
            }
        }
        highlightRoundPaint.getTextBounds(maxLenStr, 0, maxLenStr.length(), chartView.tmpRect);
        int maxWidth = chartView.tmpRect.width();
        int maxHeight = chartView.tmpRect.height();
        float textRoundHeight = maxHeight + config.textRondPadding * 2;
        float textRondWidth = maxWidth + config.textRondPadding * 2;
        highlightRoundPaint.getFontMetrics(fontMetrics);
        chartView.tmpRectF.top = displayArea.top;
        // The bottom is measured from 0: rows times (text height + 2 padding) + 2 padding. With a
        // height of 18 and padding of 4, six rows give 6 * 26 + 8 = 164.
        chartView.tmpRectF.bottom = textRoundHeight * strList.size() + config.textRondPadding * 2;
        chartView.tmpRectF.left = displayArea.right - textRondWidth - config.textRondPadding * 2;
        chartView.tmpRectF.right = displayArea.right + config.textRondPadding * 2;

        // When the column's pixel x lies within one box width of the right edge, the box moves to
        // the left edge so it does not cover the point.
        if (tmp2Array[0] > (displayArea.right - textRondWidth)) {
            //横向移动
            chartView.tmpRectF.left = config.textRondPadding;
            chartView.tmpRectF.right = config.textRondPadding + textRondWidth;
        }
        canvas.drawRoundRect(chartView.tmpRectF, config.textRondPadding, config.textRondPadding, highlightRoundPaint);
        // A one-element array holds the running baseline; each row moves it down by the height
        // still in tmpRect, which is the longest string's height, and text starts at the box's
        // left edge.
        float[] bottom = {chartView.tmpRectF.top};
        for (String s : strList) {
            bottom[0] = (bottom[0] + chartView.tmpRect.height());
            canvas.drawText(s, chartView.tmpRectF.left, bottom[0], highlightTextPaint);
        }

        // The value tag is sized from volumeStr's bounds and centred vertically on the touch pixel
        // y.
        highlightTextPaint.getTextBounds(volumeStr, 0, volumeStr.length(), chartView.tmpRect);
        int volumeRectWidth = chartView.tmpRect.width();
        int volumeRectHeight = chartView.tmpRect.height();
        float valueTextRoundHeight = volumeRectHeight + config.textRondPadding * 2;
        float valueTextRoundWidth = volumeRectWidth + config.textRondPadding * 2;
        chartView.tmpRectF.left = displayArea.left + config.displayAreaRightPadding;
        chartView.tmpRectF.top = highlightY - (valueTextRoundHeight / 2f);
        chartView.tmpRectF.right = valueTextRoundWidth + config.displayAreaRightPadding;
        chartView.tmpRectF.bottom = highlightY + valueTextRoundHeight / 2f;
        highlightTextPaint.getFontMetrics(fontMetrics);
        // The same baseline centring as drawValueLabel, applied to the middle of the tag box.
        float textY = (chartView.tmpRectF.top + valueTextRoundHeight / 2f + (fontMetrics.bottom - fontMetrics.top) / 2f - fontMetrics.bottom);
        canvas.drawRoundRect(chartView.tmpRectF, config.textRondPadding, config.textRondPadding, highlightBackgroundPaint);
        canvas.drawText(volumeStr, chartView.tmpRectF.left + config.textRondPadding, textY, highlightTextPaint);

//      绘制到点的线
        canvas.drawLine(chartView.tmpRectF.right,highlightY, displayArea.right, highlightY, highlightTextPaint);

//        画日期坐标标签
        highlightTextPaint.getTextBounds(dateStr, 0, dateStr.length(), chartView.tmpRect);
        // The date tag is centred horizontally on the highlighted column and sits near the bottom
        // of the view, above displayAreaPadding.
        int dateRectWidth = chartView.tmpRect.width();
        int dateRectHeight = chartView.tmpRect.height();
        float dateRectRoundHeight = dateRectHeight + config.textRondPadding * 2;
        float dateRectRoundWidth = dateRectWidth + config.textRondPadding * 2;
        chartView.tmpRectF.left = tmp2Array[0] - (dateRectRoundWidth / 2f);
        chartView.tmpRectF.top = chartView.getHeight() - dateRectHeight - config.displayAreaPadding - config.displayAreaPadding;
        chartView.tmpRectF.right = tmp2Array[0] + (dateRectRoundWidth / 2f);
        chartView.tmpRectF.bottom = chartView.getHeight() - config.displayAreaPadding + config.textRondPadding;
        highlightTextPaint.getFontMetrics(fontMetrics);
        textY = (chartView.tmpRectF.top + dateRectRoundHeight / 2f + (fontMetrics.bottom - fontMetrics.top) / 2f - fontMetrics.bottom);
        canvas.drawRoundRect(chartView.tmpRectF, config.textRondPadding, config.textRondPadding, highlightBackgroundPaint);
        canvas.drawText(dateStr, chartView.tmpRectF.left + config.textRondPadding, textY, highlightTextPaint);

//      绘制到点的线
        canvas.drawLine(tmp2Array[0], 0, tmp2Array[0], chartView.tmpRectF.top, highlightTextPaint);
    }

    //画柱状图
    public void drawBarKChart(Canvas canvas) {

        // Each entry occupies one unit of x. The high/low line is at index + 0.5, the open tick
        // runs from index + 0.25 to the centre, and the close tick runs from the centre to index +
        // 0.75. These three segments fill the 12 floats that drawLines reads as pairs of points.
        List data = chartView.getData();
        if (data == null) return;
        KChartEntity entity;

        float xIndex = 0.25f;
        for (int i = 0; i < data.size(); i++) {
            entity = (KChartEntity) data.get(i);

            barPaint.setStrokeWidth(3);
            barPaint.setColor(chartView.isRise(i) ? config.colorRise : config.colorDown);
            // xIndex goes 0.25 → 0.5 (centre) → 0.25 (open start) → 0.5 → 0.75 (close end) within
            // an iteration.
            chartView.tmp12Array[0] = xIndex += 0.25f;
            chartView.tmp12Array[1] = entity.getHighPrice();
            chartView.tmp12Array[2] = xIndex;
            //画最高最低线
            chartView.tmp12Array[3] = entity.getLowPrice();
            //画开盘线
            chartView.tmp12Array[4] = xIndex -= 0.25f;
            chartView.tmp12Array[5] = entity.getOpenPrice();
            chartView.tmp12Array[6] = xIndex += 0.25f;
            chartView.tmp12Array[7] = entity.getOpenPrice();
            //画收盘线
            chartView.tmp12Array[8] = xIndex;
            chartView.tmp12Array[9] = entity.getClosePrice();
            chartView.tmp12Array[10] = xIndex += 0.25f;
            chartView.tmp12Array[11] = entity.getClosePrice();

            matrixHelper.mapPointsValue2Real(chartView.tmp12Array);
            canvas.drawLines(chartView.tmp12Array, barPaint);

            // 0.75 + 0.5 = 1.25, so the next entry's centre lands at 1.5 after the first += 0.25.
            xIndex = xIndex + 0.5f;
        }
    }

    /**
     * A mountain chart drawn straight to the given canvas with colours given as strings;
     * Color.parseColor throws IllegalArgumentException for an unknown colour. The filled path and
     * the close-price line are built separately.
     */
    public void drawMountainKChart(Canvas canvas, String FillColor, String LineColor, String ShadowColor) {
        mountainPaint.setColor(Color.parseColor(FillColor));
        mountainPaint.setAlpha(config.mountainChartAlpha);
        // 动态设置阴影的高度
        mountainPaint.setShader(new LinearGradient(0, displayArea.top, 0, displayArea.bottom,
                new int[]{Color.parseColor(LineColor), Color.parseColor(ShadowColor)}, null, Shader.TileMode.CLAMP));
        mountainLinePaint.setStrokeWidth(config.mountainChartLineWidth);
        mountainLinePaint.setColor(Color.parseColor(FillColor));
        chartView.tmpPath.reset();
        // Only the y slot matters: the pixel just below the display area, offset by the padding,
        // is mapped to a value so the fill reaches that line.
        float[] p1 = chartView.tmp2Array;
        p1[1] = (displayArea.bottom + config.displayAreaPadding);
        matrixHelper.mapPointsReal2Value(p1);
        float bottom = chartView.tmp2Array[1];
        List data = chartView.getData();
        if (data == null) return;

        // On the first entry the path starts on the baseline, rises to the close and runs to the
        // slot centre; every entry then adds its centre point.
        int endIndex = -1;
        for (int i = 0; i < data.size(); i++) {
            if (endIndex == -1) {
                chartView.tmpPath.reset();
                chartView.tmpPath.moveTo(i, bottom);
                chartView.tmpPath.lineTo(i, ((KChartEntity) data.get(i)).getClosePrice());
                chartView.tmpPath.lineTo(i + 0.5f, ((KChartEntity) data.get(i)).getClosePrice());

            }
            chartView.tmpPath.lineTo(i + 0.5f, ((KChartEntity) data.get(i)).getClosePrice());

            endIndex = i;
        }

        // The fill closes at the right edge of the last slot, endIndex + 1, and drops to the
        // baseline; it is mapped to pixels as a whole before drawing.
        if (endIndex != -1) {
            chartView.tmpPath.lineTo(endIndex + 1, ((KChartEntity) data.get(endIndex)).getClosePrice());
            chartView.tmpPath.lineTo(endIndex + 1, bottom);
            matrixHelper.mapPathValue2Real(chartView.tmpPath);
            canvas.drawPath(chartView.tmpPath, mountainPaint);
            chartView.tmpPath.reset();
        }

        endIndex = -1;
        // A second pass draws the outline by joining consecutive closes at slot centres.
        for (int i = 0; i < data.size(); i++) {
            if (endIndex != -1) {
                chartView.tmp4Array[0] = endIndex + 0.5f;
                chartView.tmp4Array[1] = ((KChartEntity) data.get(endIndex)).getClosePrice();
                chartView.tmp4Array[2] = i + 0.5f;
                chartView.tmp4Array[3] = ((KChartEntity) data.get(i)).getClosePrice();
                matrixHelper.mapPointsValue2Real(chartView.tmp4Array);
                canvas.drawLine(chartView.tmp4Array[0], chartView.tmp4Array[1], chartView.tmp4Array[2], chartView.tmp4Array[3], mountainLinePaint);
            }
            endIndex = i;
        }
    }

    //画山地K线
    public void drawMountainKChart(Canvas canvas) {
        // Draws into the offscreen bitmap and copies it to the canvas at the end; nothing is drawn
        // while the view has no width or height.
        if (chartView != null && chartView.getHeight() > 0 && chartView.getWidth() > 0) {
            // A bitmap of the wrong size is recycled and replaced along with its canvas.
            if (mountainBitmap == null || mountainBitmap.getWidth() != chartView.getWidth() || mountainBitmap.getHeight() != chartView.getHeight()) {
                if (mountainBitmap != null) {
                    mountainBitmap.recycle();
                }
                mountainBitmap = Bitmap.createBitmap(chartView.getWidth(), chartView.getHeight(), Bitmap.Config.ARGB_8888);
                mountainCanvas = new Canvas(mountainBitmap);

            } else {
                // A reused bitmap is cleared with CLEAR mode so the previous frame does not show
                // through the transparent areas.
                mountainCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }

            mountainPaint.setColor(config.mountainChartColor);
            mountainPaint.setAlpha(config.mountainChartAlpha);
            // 动态设置阴影的高度
            mountainPaint.setShader(new LinearGradient(0, displayArea.top, 0, displayArea.bottom,
                    new int[]{config.mountainChartShadowColorUp, config.mountainChartShadowColorDown}, null, Shader.TileMode.CLAMP));
            mountainLinePaint.setStrokeWidth(config.mountainChartLineWidth);
            mountainLinePaint.setColor(config.mountainChartColor);
            chartView.tmpPath.reset();
            float[] p1 = chartView.tmp2Array;
            // The fill baseline is the display bottom itself, with no padding, unlike the
            // string-colour overload.
            p1[1] = (displayArea.bottom);
            matrixHelper.mapPointsReal2Value(p1);
            float bottom = chartView.tmp2Array[1];
            List data = chartView.getData();
            if (data == null) return;

            int endIndex = -1;
            int views = 0; //空数据前最后一个有效数据点
            // The first pass starts the path at entry 0 and sets endIndex to 0. Non-empty entries
            // extend the path, and a line is drawn from the last non-empty entry to each one, so
            // the outline skips over empty placeholders.
            for (int i = 0; i < data.size(); i++) {
                if (endIndex == -1) {
                    chartView.tmpPath.reset();
                    chartView.tmpPath.moveTo(i, bottom);
                    chartView.tmpPath.lineTo(i, ((KChartEntity) data.get(i)).getClosePrice());
                    chartView.tmpPath.lineTo(i + 0.5f, ((KChartEntity) data.get(i)).getClosePrice());
                    endIndex = i;
                }

                //如果要正常显示GAP就非常复杂，所以点前面数据不连接到
                if (((KChartEntity) data.get(i)).isEmpty()) {
                    // Records the last real entry before a placeholder; with five real entries
                    // followed by three placeholders, views ends at 4.
                    views = endIndex;
                } else {
                    // On entry 0 the line runs from 0.5 to 0.5 and has no length; real segments
                    // start with entry 1.
                    chartView.tmpPath.lineTo(i + 0.5f, ((KChartEntity) data.get(i)).getClosePrice());
                    chartView.tmp4Array[0] = endIndex + 0.5f;
                    chartView.tmp4Array[1] = ((KChartEntity) data.get(endIndex)).getClosePrice();
                    chartView.tmp4Array[2] = i + 0.5f;
                    chartView.tmp4Array[3] = ((KChartEntity) data.get(i)).getClosePrice();
                    matrixHelper.mapPointsValue2Real(chartView.tmp4Array);
                    mountainCanvas.drawLine(chartView.tmp4Array[0], chartView.tmp4Array[1], chartView.tmp4Array[2], chartView.tmp4Array[3], mountainLinePaint);
                    endIndex = i;
                }
            }

            //线与值点各自画图便于区分
            if (!data.isEmpty()) {
                // The fill runs to the centre of the last slot, placeholders included;
                // placeholders made by setConfig copy the last real close, so the fill stays level
                // out to that slot.
                int lastIndex = data.size() - 1;
                chartView.tmpPath.lineTo(lastIndex + 0.5f, ((KChartEntity) data.get(lastIndex)).getClosePrice());
                chartView.tmpPath.lineTo(lastIndex + 0.5f, bottom);
                matrixHelper.mapPathValue2Real(chartView.tmpPath);
                mountainCanvas.drawPath(chartView.tmpPath, mountainPaint);
                chartView.tmpPath.reset();
            }


            //绘制点
            if (config.dotRadius > 0 || config.dashWidth > 0) {

                // A horizontal dashed line at the price config.dashLinePositionValue, from the
                // display's left edge to past its right edge by displayAreaRightPadding.
                if (config.dashWidth > 0) {
                    //绘制横座标
                    chartView.tmp2Array[0] = data.size() - 1 + 0.5f;
                    chartView.tmp2Array[1] = config.dashLinePositionValue;
                    matrixHelper.mapPointsValue2Real(chartView.tmp2Array);
                    float y = chartView.tmp2Array[1];
                    Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
                    p.setColor(config.dashLineColor);
                    p.setStrokeWidth(config.dashWidth);
                    p.setStyle(Paint.Style.STROKE);
                    if (p.getPathEffect() == null) {
                        p.setPathEffect(new DashPathEffect(config.dashPathEffect, 0));
                    }
                    mountainCanvas.drawLine(displayArea.left, y, displayArea.right + config.displayAreaRightPadding, y, p);
                }


                // The marker dot sits on the last entry when views is 0, and otherwise on the last
                // real entry before the placeholders.
                if (config.dotRadius > 0 && !data.isEmpty()) {
                    if (views == 0) {

                        chartView.tmp2Array[0] = data.size() - 1 + 0.5f;
                        chartView.tmp2Array[1] = ((KChartEntity) data.get(data.size() - 1)).getClosePrice();

                    } else {
                        chartView.tmp2Array[0] = views + 0.5f;
                        chartView.tmp2Array[1] = ((KChartEntity) data.get(views)).getClosePrice();
                    }
                    matrixHelper.mapPointsValue2Real(chartView.tmp2Array);


                    float x = 0f;
                    float y;
                    // With a single entry the dot is placed at pixel x 0 rather than at the mapped
                    // column.
                    if (data.size() == 1) {
                        x = 0;
                    } else {
                        x = chartView.tmp2Array[0];
                    }
                    y = chartView.tmp2Array[1];

                    Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
                    p.setColor(config.dotColor);
                    p.setStyle(Paint.Style.FILL);

                    // A translucent halo of radius dotRadius * dotRadiusShadowScale fades from the
                    // dot colour to the lower shadow colour and is drawn under the solid dot.
                    float radius = config.dotRadius * config.dotRadiusShadowScale;
                    if (radius > 0) {
                        //圆环的渐变色
                        int[] radialColors = {config.dotColor, config.mountainChartShadowColorDown};
                        float[] radialPositions = {0f, 1f};
                        RadialGradient radialGradient = new RadialGradient(x, y, radius, radialColors, radialPositions, Shader.TileMode.CLAMP);
                        p.setShader(radialGradient);
                        p.setAlpha(100);
                        mountainCanvas.drawCircle(x, y, radius, p);

                    }
                    //画最后一个数据点
                    p.setAlpha(255);
                    // The shader and alpha are reset so the solid dot is drawn opaque without the
                    // gradient.
                    p.setShader(null);
                    if (config.dotRadius > 0) {
                        mountainCanvas.drawCircle(x, y, config.dotRadius, p);
                    }

                }
            }
            // The finished bitmap is copied onto the view's canvas at the origin.
            canvas.drawBitmap(mountainBitmap, 0, 0, null);
        }
    }

    //画空心K线
    public void drawHollowKChart(Canvas canvas) {
        // Like drawCandle, but the wicks run from the high to the top of the body and from the low
        // to the bottom of the body. Bodies are outlined on a rise (close >= open) and filled
        // otherwise, and extreme-price labels are drawn without checking isDrawHightLowPrice.
        List data = chartView.getData();
        if (data == null) return;
        KChartEntity entity;
        float[] minAndMax;

        float xIndex = 0.25f;
        int[] indexRange = getIndexRange();
        minAndMax = getYRange(indexRange[0], indexRange[1]);
        // getYRange returns [min, max] only when the spread exceeds 0.0001, so max and min are
        // recovered with Math.max and Math.min.
        float max = Math.max(minAndMax[0], minAndMax[1]);
        float min = Math.min(minAndMax[0], minAndMax[1]);

        for (int i = 0; i < data.size(); i++) {
            entity = (KChartEntity) data.get(i);

            candleStrokePaint.setColor(chartView.isRise(i) ? config.colorRise : config.colorDown);
            // The centre is at index + 0.5, and the body spans index + 0.25 to index + 0.75 before
            // xIndex moves on by 1.
            chartView.tmp4Array[0] = xIndex += 0.25f;
            chartView.tmp4Array[1] = entity.getHighPrice();
            chartView.tmp4Array[2] = xIndex;
            chartView.tmp4Array[3] = Math.max(entity.getOpenPrice(), entity.getClosePrice());
            matrixHelper.mapPointsValue2Real(chartView.tmp4Array);
            canvas.drawLines(chartView.tmp4Array, candleStrokePaint);
            // The test is exact equality with the range maximum, so every entry whose high equals
            // it gets a label.
            if (max == entity.getHighPrice()) {
                drawValueLabel(canvas, chartView.tmp4Array[0], chartView.tmp4Array[1], entity.getHighPrice());
            }


            chartView.tmp4Array[0] = xIndex;
            chartView.tmp4Array[1] = entity.getLowPrice();
            chartView.tmp4Array[2] = xIndex;
            chartView.tmp4Array[3] = Math.min(entity.getOpenPrice(), entity.getClosePrice());
            matrixHelper.mapPointsValue2Real(chartView.tmp4Array);
            canvas.drawLines(chartView.tmp4Array, candleStrokePaint);
            if (min == entity.getLowPrice()) {
                // The label uses the shared x and the mapped pixel y of the low.
                drawValueLabel(canvas, chartView.tmp4Array[2], chartView.tmp4Array[1], entity.getLowPrice());
            }

            chartView.tmpRectF.left = xIndex -= 0.25f;
            chartView.tmpRectF.top = entity.getOpenPrice();
            chartView.tmpRectF.right = xIndex + 0.5f;
            chartView.tmpRectF.bottom = entity.getClosePrice();
            matrixHelper.mapRectValue2Real(chartView.tmpRectF);
            //画矩形
            candleStrokePaint.setStyle(entity.getClosePrice() >= entity.getOpenPrice() ? Paint.Style.STROKE : Paint.Style.FILL);
            canvas.drawRect(chartView.tmpRectF, candleStrokePaint);
            // 0.25 + 1 = 1.25, and the next += 0.25 puts the following centre at 1.5.
            xIndex = xIndex + 1f;
        }

    }

    //画X坐标
    public void drawDayLabel(Canvas canvas) {
        // draw label

        float left = chartView.getDisplayArea().left;

        // Each label must start at least 50dp after the previous one, or after the display's left
        // edge for the first label.
        float width = Util.dp2px(50);

        float shiftHalf;
        float labelX;
        String nextLabel = "";
        String label = "";
        for (int i = 0; i < chartView.getData().size(); i++) {

            KChartEntity entity = chartView.getData().get(i);
            tempDate.setTime(entity.getTime());
            nextLabel = Util.labelDateFormat(Util.TimeLabelType.Day, tempDate);

            // Only an entry whose day differs from the last label drawn is tried. Because label
            // changes only when a label is drawn, a day that did not fit is tried again at its
            // next entry.
            if (!nextLabel.equals(label)) {

                shiftHalf = labelPaint.measureText(nextLabel) / 2;
                chartView.tmp2Array[0] = i + 0.5f;
                chartView.tmp2Array[1] = 0;
                matrixHelper.mapPointsValue2Real(chartView.tmp2Array);
                labelX = chartView.tmp2Array[0] - shiftHalf;


                if (labelX < left + width) { // have not enough space
                    continue;
                }
                if ((labelX + shiftHalf * 2) > chartView.getDisplayArea().right) { // is end,not enough space for next label
                    continue;
                }
                label = nextLabel;
                canvas.drawText(label, labelX, (displayArea.height() + displayArea.bottom + config.displayAreaPadding * 2) / 2f, labelPaint);
                // The next label must start 50dp after the end of this one.
                left = labelX + shiftHalf * 2;
            }
        }

    }

    //画Y坐标
    public void drawLable(Canvas canvas) {

        // Five Y-axis price labels are spaced evenly down the display area. Each label's value
        // comes from mapping the pixel y at the middle of its text row back to a value.
        float x = 0, y = 0;
        labelPaint.getFontMetrics(fontMetrics);
        float leftTabHeight = fontMetrics.bottom - fontMetrics.top;
        y += (leftTabHeight + displayArea.top);
        // The gap between rows: with the top at 0, text height 20 and the bottom at 420, y starts
        // at 20 and the gap is (420 - 20 - 20 + 5) / 4 = 96.25.
        float padding = (displayArea.bottom - y - leftTabHeight + 5) / 4f;
        for (int i = 0; i < 5; i++) {
            chartView.tmp2Array[0] = x;
            chartView.tmp2Array[1] = (y + leftTabHeight / 2);
            matrixHelper.mapPointsReal2Value(chartView.tmp2Array);
            // Using y - fontMetrics.top as the baseline puts the top of the text at y.
            canvas.drawText(String.format("%.2f", chartView.tmp2Array[1]), config.displayAreaRightPadding, y - fontMetrics.top, labelPaint);
            y += padding + leftTabHeight;
        }
    }

    //画MA
    public void drawMA(Canvas canvas) {
        // For each stored indicator and each of its series, a title with the current value goes
        // across the top, followed by line segments that join its nonzero values.
        if (maResultMap.size() == 0) {
            return; //没有指标数据
        }
        float left = config.displayAreaLeftPadding;
        // fontMetrics holds whatever the last getFontMetrics call put there, which depends on the
        // draw calls made before this one.
        float top = -fontMetrics.top + 10;
        // The value shown is at the highlighted index, or at the last visible index when nothing
        // is highlighted.
        int index = highlightIndex <= 0 ? getIndexRange()[1] : highlightIndex;
        for (Iterator iterator = maResultMap.keySet().iterator(); iterator.hasNext(); ) {
            Object type = iterator.next();
            Calculator.Reified calculator = (Calculator.Reified) maCalculatorMap.get(type);
            List<List<Float>> l = (List<List<Float>>) maResultMap.get(type);
            for (int i = 0; i < l.size(); i++) {
                List<Float> f = l.get(i);
                // Colours cycle through the first six entries of config.colors by series position,
                // so series 7 uses colors[1].
                maLinePaint.setColor(config.colors[i % 6]);
                maTextPaint.setColor(config.colors[i % 6]);
                // index is clamped to the series' last element and stays clamped for the later
                // series of the loop.
                if (index < f.size()) {
                } else {
                    index = f.size() - 1;
                }

                f.lastIndexOf(0f);
                StringBuffer maTitle = new StringBuffer();
                String maValueString = String.format("%.2f", f.get(index));
                maTitle.append(calculator.getTitle() + " " + calculator.getLineTitles().get(i) + " | " + maValueString);
                canvas.drawText(maTitle.toString(), left, top, maTextPaint);
                left += maTextPaint.measureText(maTitle.toString()) + config.displayAreaLeftPadding;

                int lastEffectiveIndex = -1;
                for (int j = 0; j < f.size(); j++) {
                    // A zero value breaks the line, as in drawAvgLine.
                    if (f.get(j).floatValue() == 0f) {
                        lastEffectiveIndex = -1;
                    } else {
                        if (lastEffectiveIndex != -1) {
                            float[] tmp4Array = chartView.tmp4Array;
                            tmp4Array[0] = lastEffectiveIndex + 0.5f;
                            tmp4Array[1] = f.get(lastEffectiveIndex).floatValue();
                            tmp4Array[2] = j + 0.5f;
                            tmp4Array[3] = f.get(j).floatValue();
                            this.matrixHelper.mapPointsValue2Real(chartView.tmp4Array);
                            canvas.drawLine(tmp4Array[0], tmp4Array[1], tmp4Array[2], tmp4Array[3], this.maLinePaint);
                        }

                        lastEffectiveIndex = j;

                    }
                }
            }
        }


    }

    //画SAR图形
    public void drawSarChart(Canvas canvas) {

        // SAR is computed from the full data on every call with an empty parameter string; nothing
        // is cached between frames.
        Calculator.Reified calculator = Calculator.create(Calculator.CalculatorType.SAR);
        List<List<Float>> result = calculator.calculate("", chartView.getData());

        if (result == null) {
            return; //没有指标数据
        }

        // Each point sits at index + 0.5. The circle's radius is half the pixel width of a quarter
        // slot, from the centre to index + 0.75, and 0.25 + 0.75 moves xIndex to the next slot.
        float xIndex = 0.25f;

        List<Float> f;
        for (int i = 0; i < result.size(); i++) {
            f = result.get(i);
            for (int j = 0; j < f.size(); j++) {
                sarPaint.setColor(chartView.isRise(j) ? config.colorRise : config.colorDown);
                chartView.tmp4Array[0] = xIndex += 0.25f;
                chartView.tmp4Array[1] = f.get(j);
                chartView.tmp4Array[2] = xIndex + 0.25f;
                chartView.tmp4Array[3] = f.get(j);
                matrixHelper.mapPointsValue2Real(chartView.tmp4Array);

                canvas.drawCircle(chartView.tmp4Array[0], chartView.tmp4Array[1], (chartView.tmp4Array[2] - chartView.tmp4Array[0]) * 0.5f, sarPaint);
                xIndex += 0.75f;
            }
        }

    }

    /**
     * Flags are set before each routine runs because drawCandle and drawHollowKChart call
     * getYRange, which reads isNeedFullPrice and isDrawAvg.
     */
    @Override
    public void drawView(Canvas canvas) {

        // In this switch MOUNTAIN sets isNeedFullPrice and CANDLE, HOLLOW and MA clear it, so
        // other types keep whatever the last one left.
        switch (drawType) {
            case CANDLE:
                isDrawAvg = false;
                isNeedFullPrice = false;
                drawCandle(canvas);
                break;
            case KLINE:
                isDrawAvg = false;
                drawLineKChart(canvas);
                break;
            case AVGLINE:
                isDrawAvg = true;
                drawAvgLine(canvas);
                break;
            case MOUNTAIN:
                isDrawAvg = false;
                isNeedFullPrice = true;
                isMountain = true;
                drawMountainKChart(canvas);
                break;
            case HOLLOW:
                isDrawAvg = false;
                isNeedFullPrice = false;
                drawHollowKChart(canvas);
                break;
            // Indicator titles and lines are drawn first, and the candles are painted over them.
            case MA:
                isDrawAvg = false;
                isNeedFullPrice = false;
                drawMA(canvas);
                drawCandle(canvas);
            default:
                break;
        }

    }

    @Override
    public void notifyChanged() {

    }

    @Override
    public void setOnDraw() {
        matrixHelper.setOnDraw();
    }

    /**
     * Replaces the config and pads the data list in place with empty placeholder entries up to
     * emptyDataCount, each copying the last entry's prices, then hands the list back to the view.
     * For example, 20 entries with a count of 30 get 10 placeholders; placeholders count toward
     * size, so repeating the call with the same count adds none.
     */
    public void setConfig(Config config) {
        this.config = config;
        //重绘现有数据

        ArrayList<KChartEntity> data = chartView.getData();

        // Nothing is padded when emptyDataCount is zero or less, or when the list is null or
        // empty.
        if (config.emptyDataCount > 0 && data != null && !data.isEmpty()) {
            KChartEntity last = data.get(data.size() - 1);
            if (data.size() < config.emptyDataCount) {
                int count = config.emptyDataCount - data.size();
                for (int i = 0; i < count; i++) {
                    KChartEntity entity = new KChartEntity();
                    entity.setLowPrice(last.getLowPrice());
                    entity.setHighPrice(last.getHighPrice());
                    entity.setOpenPrice(last.getOpenPrice());
                    entity.setClosePrice(last.getClosePrice());
                    entity.setEmpty(true);
                    data.add(entity);
                }
            }
        }

        chartView.setData(data);
    }

    /**
     * Returns the vertical price range as a two-element array. An index outside 0..size is reset
     * and written back to the view as its start or end index.
     */
    @Override
    public float[] getYRange(int startIndex, int stopIndex) {

        List<KChartEntity> data = chartView.getData();
        if (startIndex > data.size() || startIndex < 0) {
            startIndex = 0;
            chartView.setStartIndex(startIndex);
        }

        if (stopIndex > data.size() || stopIndex < 0) {
            stopIndex = data.size() - 1;
            chartView.setEndIndex(stopIndex);
        }

        // subList includes stopIndex, so the entity at stopIndex also widens the range in the
        // high/low branch.
        List<KChartEntity> subList = data.subList(startIndex, Math.min(stopIndex + 1, data.size()));
        float max = 0;
        float min = Float.MAX_VALUE;

        // MA values widen the range on every call, and each call sets maRangeApplied.
        if (maValues != null) {
            // Only nonzero MA values count. With nothing contributing at all, max stays 0 and min
            // stays Float.MAX_VALUE, and that pair is returned as [Float.MAX_VALUE, 0].
            maRangeApplied = true;
            for (Iterator iterator = this.maValues.iterator(); iterator.hasNext(); ) {
                List<Float> f = (List<Float>) iterator.next();
                float tmp2Max = 0f;
                float tmp2Min = Float.MAX_VALUE;
                for (Float value : f) {
                    if (value.floatValue() == 0f) continue;
                    tmp2Max = Math.max(tmp2Max, value.floatValue());
                    tmp2Min = Math.min(tmp2Min, value.floatValue());
                }
                if (tmp2Max > max) max = tmp2Max;
                if (tmp2Min < min) min = tmp2Min;
            }
        }

        // Visible range: the highs and lows of non-empty entries, plus the dash-line price when it
        // is positive.
        if (!isNeedFullPrice) {
            for (KChartEntity entity : subList) {
                if (entity.isEmpty()) continue;
                max = Math.max(entity.getHighPrice(), max);
                min = Math.min(entity.getLowPrice(), min);
                if (config.dashLinePositionValue > 0) {
                    max = Math.max(config.dashLinePositionValue, max);
                    min = Math.min(config.dashLinePositionValue, min);
                }
            }

        } else {
            // Full-price mode ignores the start and stop indices and scans the closes of the whole
            // list.
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isEmpty()) continue;
                // When entry 0 is not empty, its close replaces the running max and min, dropping
                // any MA values folded in above.
                if (i == 0) {
                    max = data.get(i).getClosePrice();
                    min = data.get(i).getClosePrice();
                } else {
                    max = Math.max(max, (data.get(i)).getClosePrice());
                    min = Math.min(min, (data.get(i)).getClosePrice());
                }

                if (config.dashLinePositionValue > 0) {
                    //用以更新DashLinePositionValue值
                    max = Math.max(config.dashLinePositionValue, max);
                    min = Math.min(config.dashLinePositionValue, min);

                }

                // Nonzero average prices also count in full-price mode while the average line is
                // drawn.
                if (isDrawAvg && data.get(i).getAvgPrice() != 0) {
                    max = Math.max(max, (data.get(i)).getAvgPrice());
                    min = Math.min(min, (data.get(i)).getAvgPrice());
                }

            }
        }
        // For example, max 12.5 and min 10 return [10, 12.5], while a flat 10 returns [10, 10].
        yRangeResult[0] = max;
        yRangeResult[1] = min;
        //两个值之间必须有足够的差距否则没有需要算法逻辑
        if (Math.abs(min - max) > 0.0001f) {
            yRangeResult[0] = min;
            yRangeResult[1] = max;
        }
        return yRangeResult;

    }

    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public Context getContext() {
        return chartView.getContext();
    }

    /**
     * The matrices are reset before the coordinate matrix is prepared again.
     */
    @Override
    public void reset() {
        resetMatrix();
        prepareCoordinateMatrix();
    }

    @Override
    public void prepareCoordinateMatrix() {
        this.matrixHelper.prepareCoordinateMatrix();
    }

    /**
     * Fields are copied so that later edits to the caller's rect do not move this chart's area.
     */
    @Override
    public void setDisplayArea(RectF rectF) {
        displayArea.top = rectF.top;
        displayArea.bottom = rectF.bottom;
        displayArea.left = rectF.left;
        displayArea.right = rectF.right;
    }

    @Override
    public int getDataSize() {
        return chartView.getDataSize();
    }

    @Override
    public int getStartIndex() {
        return this.chartView.getStartIndex();
    }

    @Override
    public int getEndIndex() {
        return this.chartView.getEndIndex();
    }

    @Override
    public Rect getTouchArea() {
        return this.chartView.touchArea;
    }

    @Override
    public int getDefaultHeight() {
        return this.config.childViewDisplayAreaHeight;
    }

    /**
     * Draws filled candles: a wick from high to low at index + 0.5 and a body from index + 0.25 to
     * index + 0.75 between open and close. High and low labels are drawn when isDrawHightLowPrice
     * is set.
     */
    public void drawCandle(Canvas canvas) {
        List data = chartView.getData();
        if (data == null) return;
        KChartEntity entity;

        float xIndex = 0.25f;
        int[] indexRange = getIndexRange();
        float[] minAndMax = getYRange(indexRange[0], indexRange[1]);
        float max = Math.max(minAndMax[0], minAndMax[1]);
        float min = Math.min(minAndMax[0], minAndMax[1]);

        for (int i = 0; i < data.size(); i++) {
            entity = (KChartEntity) data.get(i);

            candleStrokePaint.setColor(chartView.isRise(i) ? config.colorRise : config.colorDown);
            // xIndex goes 0.25 → 0.5 for the wick, then back to 0.25 for the body's left edge.
            chartView.tmp4Array[0] = xIndex += 0.25f;
            chartView.tmp4Array[1] = entity.getHighPrice();
            chartView.tmp4Array[2] = chartView.tmp4Array[0];
            chartView.tmp4Array[3] = entity.getLowPrice();
            matrixHelper.mapPointsValue2Real(chartView.tmp4Array);
            canvas.drawLines(chartView.tmp4Array, candleStrokePaint);

            // The label is drawn only when the entry's high exactly equals the range maximum
            // computed above.
            if (isDrawHightLowPrice) {
                if (max == entity.getHighPrice()) {
                    drawValueLabel(canvas, chartView.tmp4Array[0], chartView.tmp4Array[1], entity.getHighPrice());
                }
            }

            if (isDrawHightLowPrice) {
                if (min == entity.getLowPrice()) {
                    drawValueLabel(canvas, chartView.tmp4Array[2], chartView.tmp4Array[3], entity.getLowPrice());
                }
            }

            chartView.tmpRectF.left = xIndex -= 0.25f;
            chartView.tmpRectF.top = entity.getOpenPrice();
            chartView.tmpRectF.right = xIndex + 0.5f;
            chartView.tmpRectF.bottom = entity.getClosePrice();
            matrixHelper.mapRectValue2Real(chartView.tmpRectF);
            //画矩形
            candleStrokePaint.setStyle(chartView.tmpRectF.height() == 0 ? Paint.Style.STROKE : Paint.Style.FILL);
            // A body with zero pixel height, where open equals close, is stroked so it still shows
            // as a line; all other bodies are filled.
            canvas.drawRect(chartView.tmpRectF, candleStrokePaint);
            xIndex = xIndex + 1f;
        }
    }

    public void setHighlightPoint(float x, float y) {
        // Sets the highlight from touch pixels; an x of zero or less is stored truncated as the
        // no-highlight sentinel, so x = -1 stores -1.
        if (x <= 0) {
            //标志无值
            this.highlightIndex = (int) x;
            return;
        }
        this.highlightY = y;
        this.chartView.tmp2Array[0] = x;
        this.chartView.tmp2Array[1] = y;
        this.matrixHelper.mapPointsReal2Value(chartView.tmp2Array);
        // The mapped x is truncated to the entry index, so 12.8 selects entry 12, while highlightY
        // keeps the raw pixel y.
        this.highlightIndex = (int) chartView.tmp2Array[0];
        this.highlightValue = chartView.tmp2Array[1];
    }

    public void setMAtype(Calculator.CalculatorType type, String param) {
        // The first call for a type computes and stores its series; the next call for the same
        // type removes it from both maps but leaves maValues as it is.
        if ((List<List<Float>>) maResultMap.get(type) != null) {
            //去除指标线
            maResultMap.remove(type);
            maCalculatorMap.remove(type);
        } else {
            // maValues is cleared first, so getYRange widens only for the indicator added most
            // recently.
            maValues.clear();
            maCalculator = Calculator.create(type);
            List<List<Float>> l = maCalculator.calculate(param, chartView.getData());
            maValues.addAll(l);
            maCalculatorType = type;
            maResultMap.put(type, l);
            maCalculatorMap.put(type, maCalculator);
        }
    }

    public void resetMA() {
        // Clears only the range-widening values; drawMA keeps drawing the stored indicators from
        // the maps.
        maValues.clear();
    }

    public void setDrawType(DrawChartType drawType) {
        // The new type takes effect on the next drawView call.
        this.drawType = drawType;

    }


}
