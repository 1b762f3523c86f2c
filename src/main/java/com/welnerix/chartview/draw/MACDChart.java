/*
 * Draws a MACD pane from three series that a MACD calculator computes from the chart view's data.
 * The first two series are drawn as lines and the third as bars around zero, with a legend row
 * above the area. It registers its own MatrixHelper with the chart view and gives it the value
 * span through getYRange. drawView draws the bars first, then the lines and legend. Entry i sits
 * at x = i + 0.5 in value space, and every mapping overwrites the chart view's shared scratch
 * arrays and rect.
 */
package com.welnerix.chartview.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.welnerix.chartview.Config;
import com.welnerix.chartview.IChart;
import com.welnerix.chartview.IStockChart;
import com.welnerix.chartview.MatrixHelper;
import com.welnerix.chartview.OnDataChangendListener;
import com.welnerix.chartview.calculate.Calculator;
import com.welnerix.chartview.view.BaseChartView;

import java.util.List;
import java.util.UUID;

public class MACDChart implements IChart, IStockChart, OnDataChangendListener {

    private BaseChartView chartView;
    private RectF displayArea;
    private MatrixHelper matrixHelper;
    private UUID uuid;
    public Config config;
    private Paint barPaint;
    private Paint linePaint;

    /**
     * Three List<Float> series from the calculator: lines at indices 0 and 1, bar heights at index
     * 2.
     */
    private List values;
    private Paint textPaint;
    private Calculator.Reified calculator;
    float[] yRange;
    float minValue = 0 , maxValue =0;
    /**
     * Passed to the calculator on every calculation; no constructor argument replaces it.
     */
    private String  params  = "12,26,9";
    public MACDChart( BaseChartView chartView) {
        this.config = chartView.config;
        this.uuid = UUID.randomUUID();
        this.chartView = chartView;
        this.matrixHelper = new MatrixHelper(this, config);
        this.chartView.registerMatrixHelper(matrixHelper);
        yRange = new float[2];
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        textPaint.setTextSize(config.labelFontSize);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(2);


        displayArea = new RectF();
        this.calculator = Calculator.create(Calculator.CalculatorType.MACD);
        values = calculator.calculate(params, chartView.getData());
    }


    /**
     * Joins point i - 1 to point i for each i from 1, skipping a segment whose end value is
     * exactly 0; the start value is not checked. Example: values 0, 0, 3, 4 draw only x 1.5→2.5
     * and 2.5→3.5.
     */
    private void drawLine(Canvas canvas, List data) {
        for (int i = 0; i < data.size(); i++) {
            if (i == 0) {
                continue;
            }
            if((Float)data.get(i) == 0){
                continue;
            }

            chartView.tmp4Array[0] = i - 1 + 0.5f;
            chartView.tmp4Array[1] = (Float) data.get(i - 1);
            chartView.tmp4Array[2] = i + 0.5f;
            chartView.tmp4Array[3] = (Float) data.get(i);

            matrixHelper.mapPointsValue2Real(chartView.tmp4Array);
            canvas.drawLines(chartView.tmp4Array,linePaint);

        }
    }

    /**
     * Same rounding as in LineChart: edges map to value x and round to the nearest index, and end
     * drops by one and is clamped to the last entry. Empty data gives end -1.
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
     * Draws a bar for every entry, then, unless no index is visible, both lines and three legend
     * entries with each series' value at the last visible index.
     */
    public void drawMACD(Canvas canvas) {

        float l = config.displayAreaLeftPadding;
        // Bar k starts at x = k + 0.45, just left of the line point at k + 0.5, and is 0.100000024
        // wide in value units.
        float xleft = 0.45f;
        for(Float f : (List<Float>)values.get(2)){
            // Zero counts as rising.
            barPaint.setColor(f>=0?config.colorRise:config.colorDown);
            chartView.tmpRectF.left = xleft;
            chartView.tmpRectF.top = f;
            chartView.tmpRectF.right = xleft + 0.100000024f;
            // The bar spans between the value and the zero line, on either side of it.
            chartView.tmpRectF.bottom = 0;

            matrixHelper.mapRectValue2Real(chartView.tmpRectF);
            canvas.drawRect(chartView.tmpRectF,barPaint);

            xleft++;
        }

        // Checked after the bars, so bars are still drawn when no index is visible.
        int index= getVisibleRange()[1];
        if (index < 0) {
            return;
        }
        String  s ;

        linePaint.setTextSize(config.labelFontSize);
        linePaint.setColor(config.colors[0]);
         s = calculator.getTitle() +" "+ calculator.getLineTitles().get(0)+((List<Float>)values.get(0)).get(index);
        canvas.drawText(s,l,displayArea.top - config.displayAreaTopPadding,linePaint);
        drawLine(canvas, (List<Float>)values.get(0));
        l+=linePaint.measureText(s);

        linePaint.setColor(config.colors[1]);
         s = " "+calculator.getLineTitles().get(1)+((List<Float>)values.get(1)).get(index);
        canvas.drawText(s,l,displayArea.top - config.displayAreaTopPadding,linePaint);
        drawLine(canvas, (List<Float>)values.get(1));
        l+=linePaint.measureText(s);

        // The third entry only labels the bar series; its bars are already drawn, so no line
        // follows.
        linePaint.setColor(config.colors[2]);
         s = " "+calculator.getLineTitles().get(2)+((List<Float>)values.get(2)).get(index);
        canvas.drawText(s,l,displayArea.top - config.displayAreaTopPadding,linePaint);

    }


    @Override
    public void drawView(Canvas canvas) {
        drawMACD(canvas);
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

    /**
     * Fixed pane position 2, where LineChart takes its position from the constructor.
     */
    @Override
    public int getPosition() {
        return 2;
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
     * Same scan as in LineChart over all three series, bars included, with the same index
     * clamping, the upper bound never below 0 and a flat span widened by 2 each way.
     */
    @Override
    public float[] getYRange(int start, int end) {
        List data = values;
        if (data == null) {
            return yRange;
        }

        // These locals shadow the minValue and maxValue fields, which this method leaves
        // unchanged.
        float maxValue = 0;
        float minValue = Float.MAX_VALUE;
        for (List l : (List<List>) data) {
            for (int j = 0; j < l.size(); j++) {
                if(start > l.size() || start < 0){
                    start = 0;
                }

                if(end > l.size() || end < 0) {
                    end = l.size() - 1;
                }
                // This local shadows the values field and holds only the sublist; end is
                // included.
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

    /**
     * Recomputes all three series from the chart view's current data with the same params.
     */
    @Override
    public void notifyDataChanged() {
        values = calculator.calculate(params, chartView.getData());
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
     * Copies the edges into the existing RectF, so getDisplayArea keeps returning the same object.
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
