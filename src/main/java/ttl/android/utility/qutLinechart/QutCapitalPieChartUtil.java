/*
 * Styles a pie chart once in the constructor, then fills it from a list of float values and a
 * parallel list of colours. setPieData wraps each value in a PieEntry and passes them to
 * buildPieData. buildPieData makes one dataset with each value outside its slice on a leader line,
 * formatted to two decimals, and with colours applied in list order. Percent values are on, so the
 * labels show each slice's share of the total rather than the raw value.
 */
package ttl.android.utility.qutLinechart;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.utility.FormatterUtils;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

public class QutCapitalPieChartUtil {
    private Context context;
    private PieChart pieChart;

    public QutCapitalPieChartUtil(Context context, PieChart pieChart) {
        this.context = context;
        this.pieChart = pieChart;
        configureChart();
    }


    /**
     * The hole covers 45% of the radius and the translucent ring reaches 48%. The 20-unit extra
     * offsets leave room around the pie for the outside value labels.
     */
    private void configureChart() {
        pieChart.setTransparentCircleAlpha(0);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setHoleRadius(45f);
        pieChart.setTransparentCircleRadius(48f);
        pieChart.setTransparentCircleAlpha(110);
        pieChart.setExtraOffsets(20, 20, 20, 20);
        pieChart.setDragDecelerationEnabled(false);
        pieChart.setDrawSlicesUnderHole(true);
        // With percent values on, each slice's value passed to the value formatter is its share of
        // the total times 100.
        pieChart.setUsePercentValues(true);
        pieChart.getLegend().setEnabled(false);
    }

    /**
     * Returns null for a null or empty list. Colours go to slices in order; with fewer colours
     * than slices, the chart's colour lookup cycles through them again.
     */
    private PieData buildPieData(List<PieEntry> entries, List chartColors) {
        if (Utils.isNullOrEmpty(entries)) {
            return null;
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0f);
        // Zero slice spacing and zero selection shift keep slices touching and stop a tapped slice
        // from popping out.
        dataSet.setSelectionShift(0f);

        dataSet.setXValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        //Line
        dataSet.setValueLinePart1OffsetPercentage(0.85f);
        dataSet.setValueLinePart1Length(0.5f);
        dataSet.setValueLinePart2Length(1f);
        dataSet.setValueLineWidth(1f);

        dataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Two decimals with grouping; a share of 25 shows as 25.00, and 1234.5 would show
                // as 1,234.50.
                return FormatterUtils.getDecimalFormat("#,##0.00").format(value);
            }
        });
        dataSet.setValueTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        dataSet.setValueTextSize(15f);
        dataSet.setColors(chartColors);
        return new PieData(dataSet);
    }

    /**
     * A null or empty list returns without changing the chart. Values and chartColors pair by
     * index, and a null value would throw on unboxing.
     */
    public void setPieData(List<Float> chartDataList, List<Integer> chartColors) {

        if (Utils.isNullOrEmpty(chartDataList)) {
            return;
        }

        ArrayList<PieEntry> entries = new ArrayList<>();
        for (int i = 0; i < chartDataList.size(); i++) {
            float value = chartDataList.get(i);
            PieEntry entry = new PieEntry(value);
            entries.add(entry);
        }

        PieData pieData = buildPieData(entries, chartColors);
        if (!Utils.isNullOrEmpty(pieData)) {
            pieChart.setData(pieData);
        }
    }


}
