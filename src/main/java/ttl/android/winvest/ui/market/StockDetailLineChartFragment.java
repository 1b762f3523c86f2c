/*
 * Draws an intraday price line chart with MPAndroidChart from thirteen hard-coded five-minute
 * labels and matching prices. initData sets up the chart and the x axis first, then finds the
 * price range to fix the right y axis, and finally plots entries whose x value is the array index.
 * The x-axis formatter turns each index back into its time label. Touch, scaling, the legend and
 * the left axis are all switched off, so the right axis is the only value scale.
 */
package ttl.android.winvest.ui.market;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.ui.baseui.BaseFragment;

public class StockDetailLineChartFragment extends BaseFragment {

    private LineChart lineChart;

    /**
     * The two arrays are read in parallel by index, so values needs at least as many items as
     * labels.
     */
    private String[] labels = {
            "09:30","09:35","09:40","09:45","09:50","09:55",
            "10:00","10:05","10:10","10:15","10:20","10:25","10:30"
    };

    private float[] values = {
            27.224f,27.216f,27.216f,27.324f,27.224f,
            27.214f,27.424f,27.304f,27.329f,27.423f,
            27.418f,27.314f,27.301f
    };

    @Override
    public int layout() {
        return R.layout.wv_fragment_stock_detail_line_chart;
    }

    @Override
    public void findViewById() {
        lineChart = (LineChart) findViewById(R.id.line_chart);
    }

    @Override
    public void initData() {
        configureChart();
        // Clears leftover child views and limit lines before the chart is set up again.
        lineChart.removeAllViews();
        lineChart.getAxisRight().removeAllLimitLines();
        configureXAxis(labels);
        // Sets the right axis to the range of the plotted values, with ticks at least 0.16 apart.
        float minValue = values[0];
        float maxValue = values[0];
        // For the sample data this gives min 27.214 (index 5) and max 27.424 (index 6), a span of
        // 0.21, so granularity 0.16 allows at most one tick interval inside it.
        for (int i = 0; i < labels.length; i++) {
            minValue = Math.min(minValue, values[i]);
            maxValue = Math.max(maxValue, values[i]);
        }
        configureYAxis(minValue, maxValue, 0.16f);
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            // The x value is the array index (0 to 12), which is what the x-axis formatter uses to
            // find a label.
            entries.add(new Entry(i, values[i]));
        }
        setChartData(entries);
    }

    private void setChartData(List<Entry> entries) {
        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);
        dataSet.setColor(getResources().getColor(R.color.bg_simulation_buy));
        dataSet.setLineWidth(1f);
        dataSet.setDrawFilled(true);
        dataSet.setFillColor(getResources().getColor(R.color.bg_stock_detail_sell));
        LineData lineData = new LineData(dataSet);
        lineChart.setData(lineData);
        lineChart.invalidate();
        // Draws the line progressively from left to right over 1000 ms.
        lineChart.animateX(1000);
    }

    private void configureChart() {
        lineChart.setDrawBorders(false);
        lineChart.setBorderWidth(0);
        // Placeholder text shown until setData provides entries.
        lineChart.setNoDataText("暂无数据");

        // 🔁 Description
        lineChart.getDescription().setEnabled(false);

        // 🔁 Interaction
        lineChart.setScaleEnabled(false);
        lineChart.setTouchEnabled(false);

        // 🔁 Legend 关闭
        lineChart.getLegend().setForm(Legend.LegendForm.NONE);

        // 🔁 Y轴（左）
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setEnabled(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false); // 横网格
        leftAxis.setTextColor(mContext.getResources().getColor(R.color.gray_94));
    }

    private void configureYAxis(float min, float max, float granularity) {
        // 🔁 Y轴（右）
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(true);
        rightAxis.setTextColor(mContext.getResources().getColor(R.color.gray_94));
        rightAxis.setAxisMinimum(min);
        rightAxis.setAxisMaximum(max);
        rightAxis.setGranularity(granularity);
        rightAxis.setTextColor(getResources().getColor(R.color.gray_94));

        rightAxis.setXOffset(10f);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(true);
        rightAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Shows at most three decimals and drops trailing zeros, so 27.38 prints as
                // "27.38".
                DecimalFormat format = new DecimalFormat("#.###");
                return format.format(value);
            }
        });
    }

    private void configureXAxis(final String[] labelValues) {
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(true);      // X轴线
        xAxis.setDrawGridLines(false);    // 竖线关闭
        xAxis.setDrawLabels(true);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setGranularity(1f);
        xAxis.setTextColor(getResources().getColor(R.color.gray_94));
        // With force set to true, five labels are spaced evenly across x values 0 to 12, at 0, 3,
        // 6, 9 and 12, which gives "09:30", "09:45", "10:00", "10:15" and "10:30".
        xAxis.setLabelCount(5, true);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The value is cut to an int index. Values at or past the array length get an
                // empty label.
                if (value < labelValues.length) {
                    return labelValues[(int) value];
                }
                return "";
            }
        });
    }
}
