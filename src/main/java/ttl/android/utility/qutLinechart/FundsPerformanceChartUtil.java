/*
 * Configures an MPAndroidChart line chart once at construction, then plots the opening price of
 * each stock history record against its position in the list. setHistoricalLineChartData collects
 * each record's time and open price. It installs an X-axis formatter that maps an index back to
 * that record's date label, then hands the prices to drawLineData. drawLineData builds one filled
 * dataset, pins the left axis to the data range and redraws. The date labels share lastYear with
 * formatDateLabel, and the formatter resets it whenever index 0 is formatted. setChartTips sets
 * the no-data message only while the chart holds no data.
 */
package ttl.android.utility.qutLinechart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.model.ui.mds.MdsStockHistoryInfoResp;

public class FundsPerformanceChartUtil {
    private Context context;
    private LineChart chart;
    /**
     * gridColor draws axis lines and grid lines, textColor draws both axes' labels, and lineColor
     * draws the plotted line.
     */
    private int gridColor = Color.parseColor("#ffEEEEEE");
    private int textColor = Color.parseColor("#949494");
    private int lineColor = Color.parseColor("#E29155");
    /**
     * Year of the previous date label. formatDateLabel both reads and updates it, so the labels it
     * returns depend on the order of calls. The X-axis formatter clears it at index 0.
     */
    private String lastYear;

    /**
     * initChart runs here, so all axis and touch styling is in place before any data is set; chart
     * must not be null.
     */
    public FundsPerformanceChartUtil(Context context, LineChart chart) {
        this.context = context;
        this.chart = chart;
        initChart();
    }


    // Shows the year only for the first label and whenever the year changes
    private String formatDateLabel(String dt) {
        // Returns an empty label when dt is null or empty, when the reformatted string is empty,
        // or when it does not split into at least three dash-separated parts.
        if (!Utils.isNullOrEmpty(dt)) {
            // Reformats dt as yyyy-MM-dd so the year, month and day can be split apart on the
            // dashes.
            String month = DateUtility.DateStringFormat(dt, "yyyy-MM-dd");
            if (!Utils.isNullOrEmpty(month)) {
                String[] date = month.split("-");
                if (date != null && date.length > 2) {
                    String year = date[0];
                    // On the first call the year is seeded from this label.
                    // The next label drops its year (MM/dd) only if it falls in the same year;
                    // otherwise it gets the full yyyy/MM/dd.
                    if (Utils.isNullOrEmpty(lastYear)) {
                        lastYear = year;
                        return String.format("%s/%s/%s", year, date[1], date[2]);
                    } else if (!lastYear.equals(year)) {
                        lastYear = year;
                        return String.format("%s/%s/%s", year, date[1], date[2]);
                    } else {
                        return String.format("%s/%s", date[1], date[2]);
                    }
                }
            }
        }
        return "";
    }

    /**
     * Makes the chart static: no touch, drag or scaling, no description and no legend. The X axis
     * sits at the bottom with no vertical grid. The left axis draws its labels inside the plot
     * with horizontal grid lines. The right axis is hidden.
     */
    private void initChart() {
        chart.setGridBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        Description desc = new Description();
        desc.setEnabled(false);
        chart.setDescription(desc);
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleXEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setDrawBorders(false);
        chart.getLegend().setEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(Utils.dip2px(context, 3f));
        xAxis.setTextColor(textColor);
        xAxis.setDrawAxisLine(true);
        xAxis.setGranularity(1f);
        xAxis.setAxisLineColor(gridColor);
        xAxis.setAxisLineWidth(0.5f);
        xAxis.setDrawGridLines(false);
        xAxis.setGridColor(gridColor);
        xAxis.setGridLineWidth(0.5f);
        xAxis.setGranularityEnabled(true);
        // With force set, the three labels sit at the axis minimum, midpoint and maximum; for 11
        // points that is 0, 5 and 10, which the X formatter turns into dates.
        xAxis.setLabelCount(3, true);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setTextColor(textColor);
        leftAxis.setTextSize(Utils.dip2px(context, 3f));
        leftAxis.setAxisLineColor(gridColor);
        leftAxis.setAxisLineWidth(0.5f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridLineWidth(0.5f);
        leftAxis.setGridColor(gridColor);
        leftAxis.setDrawZeroLine(true);
        leftAxis.setGranularity(1f);
        leftAxis.setYOffset(-6f);
        leftAxis.setSpaceTop(8);
        // Six forced labels split the left axis range into five equal steps.
        leftAxis.setLabelCount(6, true);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawLabels(false);
    }

    /**
     * A null list returns without touching the chart. Each element's x value is its list index, so
     * prices and the time labels stay paired by position.
     */
    private void drawLineData(List historicalValues) {
        if (historicalValues == null) {
            return;
        }

        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < historicalValues.size(); i++) {
            // The cast needs Float elements, as setHistoricalLineChartData supplies; any other
            // element type throws ClassCastException.
            float val = (float) historicalValues.get(i);
            values.add(new Entry(i, val));
        }

        // create a dataset
        LineDataSet set1 = new LineDataSet(values, "");

        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(lineColor);
        set1.setLineWidth(1.0f);
        set1.setDrawCircles(false);
        set1.setDrawCircleHole(false);
        set1.setDrawValues(false);
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setDrawFilled(true);
        // Gradient fill in the line's hue, fading from the top to fully transparent at the bottom.
        int[] gradientColors2 = {Color.parseColor("#4fE29155"), Color.parseColor("#1cE29155"), Color.parseColor("#00E29155")};
        GradientDrawable gd2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors2);
        set1.setFillDrawable(gd2);
        set1.setFormLineWidth(1f);
        set1.setFormSize(15.f);
        set1.setMode(LineDataSet.Mode.LINEAR);
        // Pinning the axis to the data's min and max makes the line use the full height; for
        // example, prices from 9.5 to 12 give an axis from 9.5 to 12 with labels every 0.5.
        AxisBase axisLeft = chart.getAxisLeft();
        axisLeft.setAxisMinimum(set1.getYMin());
        axisLeft.setAxisMaximum(set1.getYMax());
        axisLeft.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axisBase) {
                // Left-axis labels use the shared price format.
                return FormatManager.PriceQtyFormatter.formatPrice(v);
            }
        });
        set1.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
                String value = "";
                if (v <= values.size()) {
                    int index = (int) v;
                    value = values.get(index) + "";
                }
                return value;
            }
        });
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the datasets
        // create a data object with the datasets
        LineData data = new LineData(dataSets);
        // setData replaces any earlier dataset, and invalidate asks the view to redraw with it.
        chart.setData(data);
        chart.invalidate();
    }

    /**
     * Only acts when the chart holds no data; clear() then redraws it showing msg. A chart that
     * already has data keeps it, and the message is left unchanged.
     */
    public void setChartTips(String msg) {
        if (chart != null && chart.isEmpty()) {
            chart.setNoDataText(msg);
            chart.clear();
        }
    }


    /**
     * A null or empty list leaves both lists empty, so no X formatter is installed and
     * drawLineData receives an empty list.
     */
    public void setHistoricalLineChartData(List<MdsStockHistoryInfoResp> mHistoryList) {
        List historicalValues = new ArrayList();
        List<String> timeValues = new ArrayList();
        if (mHistoryList != null && mHistoryList.size() > 0) {
            for (int i = 0; i < mHistoryList.size(); i++) {
                MdsStockHistoryInfoResp historyBean = mHistoryList.get(i);
                String time = historyBean.getTime();
                BigDecimal open = historyBean.getOpen();
                // A missing open price is plotted as 0, so that times and prices keep the same
                // indices.
                float price = 0;
                if (open != null) {
                    price = open.floatValue();
                }
                timeValues.add(time);
                historicalValues.add(price);
            }
        }
        XAxis xAxis = chart.getXAxis();
        // Keeps the first and last X labels from being cut off at the chart edges.
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setAxisMinimum(0f);
        if (!timeValues.isEmpty()) {
            int count = timeValues.size();
            // Axis runs from 0 to count - 1 so each index maps to one record; 30 records give 0 to
            // 29.
            xAxis.setAxisMaximum(count - 1);
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float v, AxisBase axisBase) {
                    String dt;
                    if (v <= count) {
                        // Casting truncates a fractional axis position to the record index at or
                        // below it.
                        int index = (int) v;
                        if (index == 0) {
                            // Clearing lastYear here makes the first label of each pass show its
                            // full year.
                            lastYear = null;
                        }
                        String code = timeValues.get(index);
                        dt = formatDateLabel(code);
                    } else {
                        dt = "";
                    }
                    return dt;
                }
            });
        }
        drawLineData(historicalValues);
    }

}
