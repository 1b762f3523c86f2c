/*
 * Draws a volume pane: one bar per entry of the chart view's data, colored and styled by whether
 * that entry rose, plus day labels under the pane. It registers its own MatrixHelper with the
 * chart view, and getYRange gives that helper a y span from 0 to the highest volume. drawView
 * draws nothing; the public drawVolumeChart and drawDayLabel do the drawing. Both reuse the chart
 * view's shared scratch arrays and rect for every mapping.
 */
package com.welnerix.chartview.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.welnerix.chartview.Config;
import com.welnerix.chartview.IChart;
import com.welnerix.chartview.IStockChart;
import com.welnerix.chartview.KChartEntity;
import com.welnerix.chartview.MatrixHelper;
import com.welnerix.chartview.Util;
import com.welnerix.chartview.view.BaseChartView;

import java.util.Date;
import java.util.List;

public class VolumeChart implements IChart, IStockChart{

    private BaseChartView chartView;
    private RectF displayArea;
    private MatrixHelper matrixHelper;
    public Config config;
    private Paint barPaint;
    private Paint labelPaint;
    /**
     * Reused for each entry's time, so no Date is allocated per entry.
     */
    private Date date;
    float[] yRange;

    public VolumeChart(BaseChartView chartView) {
        this.config = chartView.config;
        this.chartView = chartView;
        this.matrixHelper = new MatrixHelper(this, config);
        this.chartView.registerMatrixHelper(matrixHelper);

        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        displayArea = new RectF();
        date = new Date();
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(config.labelFontSize);
        labelPaint.setColor(Color.BLACK);
        yRange = new float[2];
    }

    private void resetMatrix() {
        matrixHelper.resetMatrix();
    }

    @Override
    public void drawView(Canvas canvas) {

    }

    /**
     * Walks all entries and tries to label the first entry of each new day, centered on its slot
     * at x = i + 0.5. A label is skipped if it would start before the previous label's end plus
     * the padding, or end past the chart view's right edge. dayFormat changes only when a label is
     * drawn, so a skipped day is tried again at its next entry, further right.
     */
    public void drawDayLabel(Canvas canvas) {
        String dayFormat ;
        // Starts at the chart view's display area, so the first label must clear its left edge
        // plus the padding.
        float left = chartView.getDisplayArea().left;
        float padding = Util.dp2px(50);
        dayFormat = "";
        for (int i = 0; i < chartView.getData().size(); i++) {
            KChartEntity entity = chartView.getData().get(i);
            date.setTime(entity.getTime());

            String format = Util.labelDateFormat(Util.TimeLabelType.Day, date);
            if (!format.equals(dayFormat)) {

                float w = labelPaint.measureText(format);
                float wh = w / 2;

                chartView.tmp2Array[0] = i+0.5f;
                chartView.tmp2Array[1] = 0;
                matrixHelper.mapPointsValue2Real(chartView.tmp2Array);
                float startX = chartView.tmp2Array[0] - wh;

                if (startX < left + padding) {
                    continue;
                }
                if (chartView.tmp2Array[0] + wh > chartView.getDisplayArea().right) {
                    continue;
                }
                // Placed 30 units below this pane's bottom edge.
                canvas.drawText(format,
                        startX,
                        displayArea.bottom + 30,
                        labelPaint);
                dayFormat = format;

                // Later labels must start past this label's right end plus padding.
                left = startX + w;
            }
        }
    }

    /**
     * Draws bar i from x = i + 0.25 to i + 0.75, from 0 up to its volume, for every entry. Rising
     * entries use colorRise and are filled only when solid is true, otherwise outlined; falling
     * entries are always filled with colorDown.
     */
    public void drawVolumeChart(Canvas canvas,boolean solid){
        List<KChartEntity> data = chartView.getData();
        float count = 0.25f;
        for (int i = 0; i < data.size(); i++) {
            KChartEntity entity = data.get(i);
            barPaint.setColor(chartView.isRise(i) ? config.colorRise : config.colorDown);
            barPaint.setStyle(solid || !chartView.isRise(i)? Paint.Style.FILL :Paint.Style.STROKE );

            chartView.tmpRectF.left = count;
            chartView.tmpRectF.top = entity.getVolume();
            chartView.tmpRectF.right = count + 0.5f;
            chartView.tmpRectF.bottom = 0;

            matrixHelper.mapRectValue2Real(chartView.tmpRectF);
            canvas.drawRect(chartView.tmpRectF, barPaint);

            count++;

        }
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
        // Fixed pane position 1.
        return 1;
    }

    @Override
    public int getStartIndex() {
        return chartView.getStartIndex();
    }

    @Override
    public Rect getTouchArea() {
        return chartView.touchArea;
    }

    @Override
    public float[] getYRange(int start, int end) {
        // The range always starts at 0 so bars grow from the baseline. The shared yRange array is
        // returned, and end is included.
        float maxValue = 0;
        List<KChartEntity> data = chartView.getData();
        if(start > data.size() || start < 0){
            start = 0;
        }

        // An out-of-range end becomes size, and the sublist end is capped at size, so with 10
        // entries and end -1 the scan covers start through 9.
        if(end > data.size() || end < 0){
            end =  data.size();
        }
        for (KChartEntity e : data.subList(start, Math.min(end + 1, data.size()))) {
            if (e.getVolume() > maxValue) {
                maxValue = e.getVolume();
            }
        }
         yRange[0] = 0;
         yRange[1] = maxValue;
            return yRange;
    }

    @Override
    public void notifyChanged() {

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
