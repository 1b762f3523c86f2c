// Stand-in for MPAndroidChart's BarData (com.github.mikephil.charting), which is not served by a
// registry: the bar sets a chart shows and the bars' width, in x units.
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet> {
    private float mBarWidth = 1f;

    public void setBarWidth(float width) {
        mBarWidth = width;
    }
}
