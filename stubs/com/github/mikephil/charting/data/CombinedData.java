// Stand-in for MPAndroidChart's CombinedData (com.github.mikephil.charting), which is not served by
// a registry: a line part and a bar part shown in one chart; its sets are the lines' then the bars'.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;

public class CombinedData extends ChartData<IBarLineScatterCandleBubbleDataSet<? extends Entry>> {
    private LineData mLineData;
    private BarData mBarData;

    public void setData(LineData data) {
        mLineData = data;
        collectDataSets();
    }

    public void setData(BarData data) {
        mBarData = data;
        collectDataSets();
    }

    private void collectDataSets() {
        mDataSets.clear();
        if (mLineData != null) {
            mDataSets.addAll(mLineData.mDataSets);
        }
        if (mBarData != null) {
            mDataSets.addAll(mBarData.mDataSets);
        }
    }
}
