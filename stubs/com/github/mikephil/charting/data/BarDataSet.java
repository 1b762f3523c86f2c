// Stand-in for MPAndroidChart's BarDataSet (com.github.mikephil.charting), which is not served by a
// registry: bars' entries and their border settings, held for the chart.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarLineScatterCandleBubbleDataSet<BarEntry> {
    private int mBarBorderColor = Color.BLACK;
    private float mBarBorderWidth;

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    public void setBarBorderColor(int color) {
        mBarBorderColor = color;
    }

    public void setBarBorderWidth(float width) {
        mBarBorderWidth = width;
    }
}
