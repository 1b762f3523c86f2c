package ttl.android.utility.qutLinechart;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ttl.android.utility.JTextUtils;
import ttl.android.winvest.R;

/**
 * Draws one left-axis line with showLineData, plus extra right-axis lines added through addLine.
 */
public class AnalysisLineChartUtil {
    private LineChart chart;
    private Context context;

    private XAxis xAxis;//个线的x轴
    private YAxis leftAxis;//第一条线的y轴
    private YAxis rightAxis; //第2条线的y轴


    public AnalysisLineChartUtil(Context context,LineChart chart){
        this.chart = chart;
        this.context=context;
    }

    /**
     * Call showLineData first. addLine appends to chart.getLineData(), which stays empty until
     * setData has run.
     */
    public void addLine(Map<String, Float> data, String title, int color) {
        if(data==null)
            return;
        List<Entry> values=new ArrayList<Entry>();
        int index=0;
        // X positions are 0..n-1 in the map's iteration order. Keys are stored as entry data and
        // shown only as labels by the showLineData formatter.
        for(Map.Entry<String, Float> entry:data.entrySet()){
            values.add(new Entry(index++,entry.getValue(), entry.getKey()));
        }

        if(rightAxis==null){
            rightAxis = chart.getAxisRight();        //获取右边的轴线
        }
        // Fixed range, whatever the data holds. Values outside 3.5–5.6 fall off the visible area.
        rightAxis.setAxisMinimum(3.5f);
        rightAxis.setAxisMaximum(5.6f);

        LineDataSet set1 = new LineDataSet(values, title);
        set1.setAxisDependency(YAxis.AxisDependency.RIGHT);

        // Color.WHITE as the fill colour means no fill (see initLineDataSet).
        initLineDataSet(set1, color, Color.WHITE, LineDataSet.Mode.LINEAR);
        chart.getLineData().addDataSet(set1);
        chart.invalidate();
    }

    /**
     * The axes here are locals, so the xAxis, leftAxis and rightAxis fields stay null until
     * showLineData or addLine sets them.
     */
    public void initLineChart(){
        if(chart==null) return;
        chart.getDescription().setEnabled(false);//隐藏右下角的描述

        chart.setDrawGridBackground(true);
        chart.setDrawBorders(false);//是否显示表格颜色
        chart.setDragEnabled(false);//是否可以拖拽
        chart.setTouchEnabled(false);

        //设置背景颜色
        chart.setScaleXEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawGridBackground(false);


        //X轴设置显示位置在底部
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Forces exactly 4 evenly spaced labels. They can fall on fractional x values, which the
        // showLineData formatter truncates to an index.
        xAxis.setLabelCount(4, true);

        xAxis.setTextSize(Utils.dip2px(context,3));//设置字体
        xAxis.setTextColor(context.getResources().getColor(R.color.gray_94));

        xAxis.setDrawAxisLine(true);//是否绘制轴线
        xAxis.setDrawGridLines(true);//设置x轴上每个点对应的线
        xAxis.setGranularity(1);//设置x轴坐标之间的最小间隔

        YAxis leftAxis = chart.getAxisLeft();
        //y轴数据
        leftAxis.setEnabled(true);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setTextSize(Utils.dip2px(context,3));

        leftAxis.setTextColor(context.getResources().getColor(R.color.black_26));
        leftAxis.setDrawGridLines(false);
        leftAxis.setGridLineWidth(1f);
        leftAxis.setGranularity(1);
        leftAxis.setDrawAxisLine(false);

        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return JTextUtils.getFloat(value+"",2)+"%";
            }
        });

        //右侧轴
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(true);
        rightAxis.setDrawGridLines(true);
        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        rightAxis.setTextSize(Utils.dip2px(context,3));
        rightAxis.setTextColor(context.getResources().getColor(R.color.black_26));
        rightAxis.setDrawGridLines(true);
        rightAxis.setGranularity(1);
        rightAxis.setDrawAxisLine(false);

        rightAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return JTextUtils.getFloat(value+"",2);
            }
        });

        //获取并设置类型
        Legend l = chart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTextSize(12f);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
    }

    public void initLineDataSet(LineDataSet lineDataSet, int color, int drawFillColor, LineDataSet.Mode mode) {
        lineDataSet.setColor(color);
        lineDataSet.setLineWidth(1);
        // White works as a "no fill" marker, so a real white fill cannot be requested.
        if(drawFillColor!=Color.WHITE) {
            lineDataSet.setDrawFilled(true);
            lineDataSet.setFillColor(drawFillColor);
            lineDataSet.setFillAlpha(65);
        }
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormSize(15.f);
        // Null gives a cubic curve. showLineData passes null and addLine passes LINEAR.
        if (mode == null) {
            //设置曲线展示为圆滑曲线（如果不设置则直线）
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        } else {
            lineDataSet.setMode(mode);
        }
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawValues(false);
    }

    /**
     * 展示曲线
     * @param data
     * @param title
     * @param color
     */
    public void showLineData(Map<String, Float> data, String title, int color) {
        if(data==null)
            return;
        final List<Entry> values = new ArrayList<>();
        int index=0;
        for(Map.Entry<String, Float> entry:data.entrySet()){
            values.add(new Entry(index++,entry.getValue(), entry.getKey()));
        }

        if (xAxis == null)
            xAxis = chart.getXAxis();

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                //value是你X轴传进去的值0,1,2
                if(value<values.size())
                    return values.get((int)value).getData()+"";
                return "";
            }
        });

        if (leftAxis == null)
            leftAxis = chart.getAxisLeft();

        // A fixed range with 8 forced labels gives a step of (5.36 − 3.3) / 7 ≈ 0.294.
        leftAxis.setAxisMinimum(3.3f);
        leftAxis.setAxisMaximum(5.36f);
        leftAxis.setLabelCount(8,true);
        //创建一条线，并传入值
        LineDataSet set1 = new LineDataSet(values, title);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);


        initLineDataSet(set1, color, context.getResources().getColor(R.color.pink), null);

        LineData lineData = new LineData(set1);
        // Replaces every existing dataset, including lines from addLine. It does not invalidate,
        // so the chart needs a redraw afterwards.
        chart.setData(lineData);
    }
}
