/*
 * Sets up an MPAndroidChart LineChart once, in the constructor, and then replaces its content on
 * each setData or setChartTips call. The chart stays fixed: it has no dragging, scaling, legend,
 * description, x labels or right axis. Colours come from the skin engine by resource name. A null
 * chart makes every method a no-op.
 */
package ttl.android.utility.qutLinechart;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.utility.FormatterUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Line chart of a stock's money flow (net capital in or out, in ten thousands) over the day, one
 * point per value. Without data the chart shows the tips text instead.
 */
public class MoneyFlowChartUtil {

    private final Context context;
    private final LineChart chart;
    /** Whether the chart reacts to touch (highlighting a point). */
    private final boolean touchEnable;
    /** Whether the axis labels are formatted with grouping and two decimals. */
    private boolean formatValue;

    public MoneyFlowChartUtil(Context context, LineChart chart) {
        this(context, chart, true);
    }

    public MoneyFlowChartUtil(Context context, LineChart chart, boolean touchEnable) {
        this.context = context;
        this.chart = chart;
        this.touchEnable = touchEnable;
        initChart();
    }

    private void initChart() {
        if (chart == null) {
            return;
        }
        chart.getDescription().setEnabled(false);
        chart.setDrawBorders(false);
        chart.setDrawGridBackground(false);
        // With dragging and scaling in both directions turned off, the whole series stays in view.
        chart.setDragEnabled(false);
        chart.setScaleXEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setTouchEnabled(touchEnable);
        chart.getLegend().setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(false);
        xAxis.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        // The formatter reads formatValue each time a label is drawn, so setFormatValue changes
        // the labels at the next redraw without rebuilding the chart.
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Unformatted labels use String.valueOf(float), so 1500 shows as 1500.0; formatted
                // labels use the pattern #,##0.00.
                return formatValue ? FormatterUtils.getDecimalFormat("#,##0.00").format(value) : String.valueOf(value);
            }
        });
        // Only the left axis is shown, which is why setData binds its data set to the left axis.
        chart.getAxisRight().setEnabled(false);
    }

    public void setFormatValue(boolean formatValue) {
        this.formatValue = formatValue;
    }

    /** Clears the chart and shows the text in its place. */
    public void setChartTips(String tips) {
        if (chart == null) {
            return;
        }
        // Clearing removes the data, so the chart draws the no-data text instead of a line.
        chart.clear();
        chart.setNoDataText(tips);
        chart.invalidate();
    }

    /** Plots the values in order; an empty or null list clears the chart. */
    public void setData(List<Float> values) {
        if (chart == null) {
            return;
        }
        if (values == null || values.isEmpty()) {
            chart.clear();
            chart.invalidate();
            return;
        }
        List<Entry> entries = new ArrayList<Entry>();
        for (int i = 0; i < values.size(); i++) {
            Float value = values.get(i);
            // The x value is the list index, and a null value plots as 0, so [1.5, null, -2] gives
            // the points (0, 1.5), (1, 0) and (2, -2).
            entries.add(new Entry(i, value == null ? 0f : value));
        }
        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        dataSet.setColor(SkinEngineManager.getInstance().getColorByRscId("market_rise_fall_red_color"));
        dataSet.setLineWidth(1);
        // Straight segments join the points, with no circles or value text drawn on them.
        dataSet.setMode(LineDataSet.Mode.LINEAR);
        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);
        chart.setData(new LineData(dataSet));
        // Invalidating forces a redraw with the new data.
        chart.invalidate();
    }
}
