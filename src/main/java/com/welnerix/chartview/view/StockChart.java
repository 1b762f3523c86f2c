/*
 * StockChart is the concrete chart view holding a price chart and optional indicator sub-charts.
 * Each create method builds its chart at most once and registers it with the view controller. The
 * indicator charts are also added to onDataChangedListeners so setData notifies them. The draw
 * methods choose the price chart's draw type and reset the controller once per new data set
 * through needReset. onDraw paints the optional background and grid, then every chart the
 * controller keeps. The visible start and end indices are stored here for the charts to read.
 */
package com.welnerix.chartview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;

import com.welnerix.chartview.Config;
import com.welnerix.chartview.IChart;
import com.welnerix.chartview.KChartEntity;
import com.welnerix.chartview.OnDataChangendListener;
import com.welnerix.chartview.calculate.Calculator;
import com.welnerix.chartview.draw.KChart;
import com.welnerix.chartview.draw.LineChart;
import com.welnerix.chartview.draw.MACDChart;
import com.welnerix.chartview.draw.VolumeChart;

import java.util.ArrayList;

public class StockChart extends BaseChartView {
    /**
     * 蜡烛图
     */
    private KChart kChart;
    /**
     * 成交量图形
     */
    private VolumeChart volumeChart;
    /**
     * MACD图形线性
     */
    private MACDChart macdChart;
    /**
     * RSI图形线性
     */
    LineChart rsiChart;
    /**
     * ARBR图形线性
     */
    LineChart arbrChart;
    /**
     * CR图形线性
     */
    LineChart crChart;
    /**
     * EMV图形线性
     */
    LineChart emvChart;
    /**
     * DMA图形线性
     */
    LineChart dmaChart;
    /**
     * 展示的k线视图的数据
     */
    private ArrayList<KChartEntity> data;
    /**
     * 开始渲染的data下标
     */
    private int startIndex = 0;
    /**
     * 结束渲染的data下标
     */
    private int endIndex = 0;
    /**
     * 是否显示标签
     */
    private boolean showLabel = false;
    /**
     * 是否显示背景色
     */
    private boolean showBackground = false;
    /**
     * 是否显示背景网格线
     */
    private boolean showBackGrid = false;
    /**
     * 新设置的数据是否与原数据相同
     */
    private boolean sameData;
    /**
     * 是否需要重置视图
     */
    private boolean needReset = true;
    /**
     * 背景网格线的行数
     */
    private float gridRows = 5f;
    /**
     * 背景网格线的列数
     */
    private float gridColumns = 4f;
    /**
     * 状态栏文字
     */
    private String statusText = "";

    /**
     * Set by setDataKey and returned by getUnitKey.
     */
    private String unitKey = "";

    private Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StockChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void drawBackgroundColor(Canvas canvas) {
        canvas.drawColor(config.backgroundColor);
    }

    private void drawBackGridLines(Canvas canvas) {
        gridPaint.setColor(config.backgroundGridColor);
        // Height 500 with 5 rows draws lines at y = 100, 200, 300, 400 and 500, so the last line
        // sits on the bottom edge; columns work the same way across the width.
        float rowHeight = getHeight() / gridRows;
        float colHeight = getWidth() / gridColumns;

        float y = rowHeight;
        for (int row = 0; row < gridRows; row++) {
            canvas.drawLine(0, y, getWidth(), y, gridPaint);
            y += rowHeight;
        }

        float x = colHeight;
        for (int col = 0; col < gridColumns; col++) {
            canvas.drawLine(x, 0, x, getHeight(), gridPaint);
            x += colHeight;
        }
    }

    /**
     * 创建kchart进行绘制
     */
    public void createKChart() {
        // Repeated calls keep the first instance, so no chart is registered twice.
        if (kChart == null) {
            kChart = new KChart(this);
            viewController.register(kChart);
        }
    }

    /**
     * 创建量价
     */
    public void createVolumeChart() {
        if (volumeChart == null) {
            volumeChart = new VolumeChart(this);
            viewController.register(volumeChart);
        }
    }

    /**
     * 创建MACD
     */
    public void createMACDChart() {
        if (macdChart == null) {
            macdChart = new MACDChart(this);
            // The MACD chart is both a data-change listener and a drawn chart; the price and
            // volume charts are only registered for drawing.
            onDataChangedListeners.add(macdChart);
            viewController.register(macdChart);
        }
    }

    /**
     * 创建RSI
     */
    public void createRSIChart() {
        if (rsiChart == null) {
            // The comma-separated parameter string and the number are passed unparsed to LineChart
            // along with the calculator type.
            rsiChart = new LineChart(this, Calculator.CalculatorType.RSI, "6,12,24", 3);
            onDataChangedListeners.add(rsiChart);
            viewController.register(rsiChart);
        }
    }

    /**
     * 创建ARBR
     */
    public void createARBRChart() {
        if (arbrChart == null) {
            arbrChart = new LineChart(this, Calculator.CalculatorType.ARBR, "26", 4);
            onDataChangedListeners.add(arbrChart);
            viewController.register(arbrChart);
        }
    }

    /**
     * 创建CR
     */
    public void createCRChart() {
        if (crChart == null) {
            crChart = new LineChart(this, Calculator.CalculatorType.CR, "26,5,10,20,60", 5);
            onDataChangedListeners.add(crChart);
            viewController.register(crChart);
        }
    }

    /**
     * 创建EMV
     */
    public void createEMVChart() {
        if (emvChart == null) {
            emvChart = new LineChart(this, Calculator.CalculatorType.EMV, "14,9", 6);
            onDataChangedListeners.add(emvChart);
            viewController.register(emvChart);
        }
    }

    /**
     * 创建DMA
     */
    public void createDMAChart() {
        if (dmaChart == null) {
            dmaChart = new LineChart(this, Calculator.CalculatorType.DMA, "10,50,10", 7);
            onDataChangedListeners.add(dmaChart);
            viewController.register(dmaChart);
        }
    }

    /**
     * 绘制背景线
     */
    public void drawBackGrid() {
        // This and the two toggles below flip a flag; calling one twice restores it, and the
        // change shows only after the next invalidate.
        showBackGrid = !showBackGrid;
    }

    /**
     * 绘制背景色
     */
    public void drawBackGround() {
        showBackground = !showBackground;
    }

    public void drawLable() {
        showLabel = !showLabel;
    }

    /**
     * 绘制线性图
     */
    public void drawKLine() {
        // drawKLine and drawAvg never consult needReset, so they never reset the controller.
        createKChart();
        kChart.setDrawType(KChart.DrawChartType.KLINE);
        invalidate();
    }

    /**
     * 绘制MA图
     */
    public void drawMA(Calculator.CalculatorType type, String params) {
        createKChart();
        kChart.setMAtype(type, params);
        kChart.setDrawType(KChart.DrawChartType.MA);
        // needReset is raised by setData and drawOther; only the first reset-capable draw call
        // after that resets the controller.
        if (needReset) {
            viewController.reset();
            needReset = false;
        }
        invalidate();
    }

    /**
     * 绘制分时图
     */
    public void drawAvg() {
        createKChart();
        kChart.setDrawType(KChart.DrawChartType.AVGLINE);
        invalidate();
    }

    /**
     * 绘制空心K线图
     */
    public void drawHollow() {
        createKChart();
        kChart.setDrawType(KChart.DrawChartType.HOLLOW);
        if (needReset) {
            viewController.reset();
            needReset = false;
        }
        invalidate();
    }

    /**
     * 绘制山峰图
     */
    public void drawMountain() {
        createKChart();
        kChart.setDrawType(KChart.DrawChartType.MOUNTAIN);
        if (needReset) {
            viewController.reset();
            needReset = false;
        }
        invalidate();
    }

    public void drawMountain(Config config) {
        createKChart();
        // The new config is set on both this view and kChart. onSizeChanged then reruns with the
        // current size to rebuild the display area, touch area and coordinate matrix.
        this.config = config;
        kChart.setDrawType(KChart.DrawChartType.MOUNTAIN);
        kChart.setConfig(this.config);
        onSizeChanged(getWidth(), getHeight(), 0, 0);
        if (needReset) {
            viewController.reset();
            needReset = false;
        }
        invalidate();
    }

    /**
     * 绘制蜡烛图
     */
    public void drawCandle() {
        createKChart();
        kChart.setDrawType(KChart.DrawChartType.CANDLE);
        if (needReset) {
            viewController.reset();
            needReset = false;
        }
        invalidate();
    }

    /**
     * 绘制其他图形
     */
    public void drawOther() {
        createKChart();
        // Forcing needReset makes the drawCandle call below always reset the controller, after MA
        // settings and the full-price flag are cleared.
        needReset = true;
        kChart.resetMA();
        kChart.isNeedFullPrice = false;
        drawCandle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Background, then grid, then the charts in controller order; later layers paint over
        // earlier ones, and setOnDraw precedes each drawView.
        if (showBackground) {
            drawBackgroundColor(canvas);
        }
        if (showBackGrid) {
            drawBackGridLines(canvas);
        }
        for (IChart ichart : viewController.getiChartKeeper()) {
            ichart.setOnDraw();
            ichart.drawView(canvas);
        }
        super.onDraw(canvas);
    }

    public boolean iscas() {
        return false;
    }

    @Override
    public void onLongPressMove(Float pressX, Float pressY) {
        // Long presses highlight nothing until the price chart exists.
        if (kChart == null) {
            return;
        }
        kChart.setHighlightPoint(pressX, pressY);
        invalidate();
    }

    @Override
    public ArrayList<KChartEntity> getData() {

        // Never null; with no data a fresh empty list is returned, so anything added to it is
        // lost.
        return data == null ? new ArrayList<>() : data;
    }

    @Override
    public int getDataSize() {
        return data != null ? data.size() : 0;
    }

    public int getEntitesSize() {
        // Requires setData to have given a non-null list, otherwise this throws
        // NullPointerException.
        return data.size();
    }

    @Override
    public void setData(ArrayList<KChartEntity> entities) {
        // sameData uses element-wise ArrayList.equals and is only logged; needReset is raised
        // regardless. Listeners run after data is assigned, so they see the new list.
        sameData = data != null && data.equals(entities);
        Log.d(TAG, "setData " + sameData);
        needReset = true;
        data = entities;
        for (OnDataChangendListener onDataChangendListener : onDataChangedListeners) {
            onDataChangendListener.notifyDataChanged();
        }
    }

    public void setDataKey(String stringExtra) {
        unitKey = stringExtra;
    }

    public void setDrawHightLowPrice(boolean isDrawHightLowPrice) {
        // Ignored if the price chart has not been created yet.
        if (kChart != null) {
            kChart.isDrawHightLowPrice = isDrawHightLowPrice;
        }
    }

    @Override
    public int getStartIndex() {
        return startIndex;
    }

    @Override
    public int getEndIndex() {
        return endIndex;
    }

    @Override
    public void setStartIndex(int startIndex) {
        // Stored without range checks against the data size.
        this.startIndex = startIndex;
    }

    @Override
    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    @Override
    public void notifyChange() {
        invalidate();
    }

    @Override
    public String getUnitKey() {
        return unitKey;
    }

    public int getKChartDrawShadowColor() {
        if (kChart != null) {
            // Both color getters return 0 when no price chart exists.
            return kChart.getConfig().mountainChartShadowColorDown;
        } else {
            return 0;
        }
    }

    public int getKChartDrawColor() {
        if (kChart != null) {
            return kChart.getConfig().mountainChartColor;
        } else {
            return 0;
        }

    }

    public boolean isChangedTheme(int color, int shadowColor) {
        // True if either color differs. With no price chart both getters give 0, so any nonzero
        // argument returns true.
        return getKChartDrawColor() != color || getKChartDrawShadowColor() != shadowColor;
    }
}
