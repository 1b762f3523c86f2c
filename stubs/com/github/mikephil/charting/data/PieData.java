// Stand-in for MPAndroidChart's PieData (com.github.mikephil.charting), which is not served by a
// registry: the one slice set a pie chart shows.
package com.github.mikephil.charting.data;

public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) {
        super();
        addDataSet(dataSet);
    }
}
