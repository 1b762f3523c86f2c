/*
 * Draws one indicator pane of several lines and places a row of legend text and three y-axis value
 * labels beside them. A Calculator of the given type computes the lines from the parent
 * BaseChartView's data. The constructor builds a MatrixHelper and registers it with the chart
 * view, and getYRange supplies the value span that helper scales to. drawView draws the lines and
 * legend first and then the labels. In value space entry i sits at x = i + 0.5, and every mapping
 * to or from screen space overwrites the chart view's shared scratch arrays.
 */
package com.welnerix.chartview.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.welnerix.chartview.Config;
import com.welnerix.chartview.IChart;
import com.welnerix.chartview.IStockChart;
import com.welnerix.chartview.MatrixHelper;
import com.welnerix.chartview.OnDataChangendListener;
import com.welnerix.chartview.calculate.Calculator;
import com.welnerix.chartview.view.BaseChartView;

import java.util.List;
import java.util.UUID;

public class LineChart implements IChart, IStockChart, OnDataChangendListener {

    private BaseChartView chartView;
    private RectF displayArea;
    private MatrixHelper matrixHelper;
    private Paint paint;
    private UUID uuid;
    public Config config;

    private Paint linePaint;
    private int position;

    /**
     * One List<Float> per line, as returned by the calculator; notifyDataChanged replaces it using
     * the same params.
     */
    private List lineData;
    private Paint textPaint;
    private Calculator.Reified calculator;
    private Calculator.CalculatorType type;
    private String params = "6,12,24";
    private Paint.FontMetrics fontMetrics;
    private Paint labelPaint;
    /**
     * Returned by getYRange and overwritten on each call, so a caller holding it sees only the
     * latest range.
     */
    float[] yRange;

    public LineChart(BaseChartView chartView,  Calculator.CalculatorType type,String params,int position) {

        this.config = chartView.config;
        this.uuid = UUID.randomUUID();
        this.chartView = chartView;
        this.position = position;
        this.matrixHelper = new MatrixHelper(this, config);
        this.chartView.registerMatrixHelper(matrixHelper);
        this.params = params;
        yRange = new float[2];
        fontMetrics = new Paint.FontMetrics();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        textPaint.setTextSize(config.labelFontSize);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(2);
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(config.labelFontSize);
        labelPaint.setColor(Color.BLACK);
        // Fills fontMetrics once for the label size; drawLable reads these values, so they match
        // labelPaint only while its text size stays as set here.
        labelPaint.getFontMetrics(fontMetrics);
        displayArea = new RectF();
        this.calculator = Calculator.create(type);
        // Lines are computed at construction from the chart view's current entries; later data
        // needs notifyDataChanged.
        lineData = calculator.calculate(params, chartView.getData());
        this.type = type;
    }


    /**
     * Draws each consecutive pair as one segment, joining point i at x = i + 0.5 to point i + 1.
     * The last index has no successor and is skipped, so n values give n - 1 segments. The four
     * floats are mapped to screen in place and drawn as a single line.
     */
    private void drawLine(Canvas canvas, List data) {
        for (int i = 0; i < data.size(); i++) {
            if (i == data.size() - 1) {
                continue;
            }

            chartView.tmp4Array[0] = i + 0.5f;
            chartView.tmp4Array[1] = (Float) data.get(i);
            chartView.tmp4Array[2] = i + 1 + 0.5f;
            chartView.tmp4Array[3] = (Float) data.get(i + 1);

            matrixHelper.mapPointsValue2Real(chartView.tmp4Array);
            canvas.drawLines(chartView.tmp4Array,linePaint);
        }
    }

    /**
     * Maps the display area's left and right edges back to value x and rounds each to the nearest
     * index by adding 0.5 and truncating. It then takes one off the end and clamps the end to the
     * last data index. Example: right edge at 30.2 gives 30, then end 29; with 20 entries end
     * becomes 19. With no data, end is -1.
     */
    private int [] getVisibleRange(){
        chartView.tmp4Array[0] = displayArea.left;
        chartView.tmp4Array[1] = 0;
        chartView.tmp4Array[2] = displayArea.right;
        chartView.tmp4Array[3] = 0;

        matrixHelper.mapPointsReal2Value(chartView.tmp4Array);
        int start = (int) (chartView.tmp4Array[0] + 0.5f);
        int end = (int) (chartView.tmp4Array[2] + 0.5f) ;
        end =end-1;
        if(end>=chartView.getDataSize()){
            end = chartView.getDataSize()-1;
        }
        return  new int[]{start,end};
    }


    private void resetMatrix() {
        matrixHelper.resetMatrix();

    }

    /**
     * Draws each line and, in a row above the display area, its title and its value at the last
     * visible index. Text x starts at the left padding and moves right by each string's measured
     * width, so entries sit side by side. Nothing is drawn when no index is visible.
     */
    public void drawKdj(Canvas canvas) {

        float l = config.displayAreaLeftPadding;
       int  index= getVisibleRange()[1];
        if (index < 0) {
            return;
        }
        linePaint.setTextSize(config.labelFontSize);

            for (int i = 0; i < lineData.size(); i++) {
                // i is always below lineData.size(), so line i takes config.colors[i], and
                // config.colors needs at least one color per line.
                linePaint.setColor(config.colors[i % lineData.size()]);
                String s;
                // Only the first entry carries the calculator title; the others start with a space
                // to separate them.
                if (i == 0) {
                     s = calculator.getTitle() + " " + calculator.getLineTitles().get(i) + ((List<Float>)lineData.get(i)).get(index);
                } else {
                     s = " " + calculator.getLineTitles().get(i) + ((List<Float>)lineData.get(i)).get(index);
                }
                canvas.drawText(s,l,displayArea.top - config.displayAreaTopPadding,linePaint);
                drawLine(canvas, (List<Float>)lineData.get(i));
                l+=linePaint.measureText(s);
            }

    }

    /**
     * Draws three y-axis values, each one a screen y mapped back to value space and printed with
     * two decimals at x = config.displayAreaRightPadding. The first starts one label height above
     * the area, and each next one moves down by split plus a label height. Example: top 100,
     * bottom 300, label height 20 give displayTop 80 and split (300 - 80 - 20 + 5) / 4 = 51.25, so
     * labels sit at 80, 151.25 and 222.5.
     */
    public void drawLable(Canvas canvas){
        float labelHeight =fontMetrics.bottom -fontMetrics.top;
        float displayTop = displayArea.top - labelHeight ;
        float split = (displayArea.bottom    - displayTop -  labelHeight + 5)/4;
       for (int i =0;i<3;i++){
           chartView.tmp2Array[0]=0;
           // The value shown is the one at the label's vertical middle.
           chartView.tmp2Array[1]=displayTop + labelHeight/2;
           matrixHelper.mapPointsReal2Value(chartView.tmp2Array);
           // fontMetrics.top is negative, so subtracting it puts the baseline where the text's top
           // lands at displayTop.
           canvas.drawText(String.format("%.2f",chartView.tmp2Array[1]),config.displayAreaRightPadding ,displayTop - fontMetrics.top,labelPaint);
           displayTop = displayTop + split + labelHeight;
       }
    }

    @Override
    public void drawView(Canvas canvas) {
        drawKdj(canvas);
        drawLable(canvas);

    }


    @Override
    public Config getConfig() {
        return this.config;
    }

    @Override
    public Context getContext() {
        return chartView.getContext();
    }

    @Override
    public int getDataSize() {
        return chartView.getDataSize();
    }

    @Override
    public int getDefaultHeight() {
        return config.childViewDisplayAreaHeight;
    }

    @Override
    public RectF getDisplayArea() {
        return this.displayArea;
    }

    @Override
    public int getEndIndex() {
        return chartView.getEndIndex();
    }

    @Override
    public int getPosition() {
        return this.position;
    }

    @Override
    public int getStartIndex() {
        return chartView.getStartIndex();
    }

    @Override
    public Rect getTouchArea() {
        return chartView.touchArea;
    }

    /**
     * Scans every line's values from start to end inclusive and returns their min and max in the
     * shared yRange array. A start outside 0..size resets to 0, an end outside it becomes size -
     * 1, and the sublist end is capped at size. maxValue starts at 0, so the upper bound is never
     * below 0. A span within 0.0001 is widened by 2 each way: all values 5 give [3, 7].
     */
    @Override
    public float[] getYRange(int start, int end) {
            List data = lineData;
            if (data == null) {
                return yRange;
            }

            float maxValue = 0;
            float minValue = Float.MAX_VALUE;
            for (List l : (List<List>)data) {
                for (int j = 0; j < l.size(); j++) {
                    if(start > l.size() || start < 0){
                        start = 0;
                    }

                    if(end > l.size() || end < 0) {
                        end = l.size() - 1;
                    }
                    // end is included.
                    List<Float> values = l.subList(start, Math.min(end + 1, l.size()));
                    for (float f : values) {
                        maxValue = Math.max(f, maxValue);
                        minValue = Math.min(f, minValue);
                    }
                }
            }
            if (Math.abs(minValue - maxValue) > 0.0001f) {
                yRange[0] = minValue;
                yRange[1] = maxValue;
            } else {
                yRange[0] = minValue - 2;
                yRange[1] = maxValue + 2;
            }

            return yRange;
    }

    @Override
    public void notifyChanged() {

    }

    @Override
    public void notifyDataChanged() {
        Log.d("notifyDataChanged","notifyDataChanged: "+params);
        lineData = calculator.calculate(params, chartView.getData());
    }

    @Override
    public void prepareCoordinateMatrix() {
        matrixHelper.prepareCoordinateMatrix();
    }

    @Override
    public void reset() {
        resetMatrix();
        prepareCoordinateMatrix();
    }

    /**
     * Copies the four edges into the existing RectF, so the object getDisplayArea returns stays
     * the same and later changes to area are not seen.
     */
    @Override
    public void setDisplayArea(RectF area) {

        this.displayArea.top = area.top;
        this.displayArea.bottom = area.bottom;
        this.displayArea.left = area.left;
        this.displayArea.right = area.right;
    }

    @Override
    public void setOnDraw() {
        matrixHelper.setOnDraw();
    }

}
