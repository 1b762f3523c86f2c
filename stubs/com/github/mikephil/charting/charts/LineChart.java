// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting), which is not served by a
// registry: a plain view holding the lines and axis settings that callers hand it; it draws no
// chart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.LineData;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The data last set, or null before setData. */
    public LineData getLineData() {
        return mData;
    }
}
