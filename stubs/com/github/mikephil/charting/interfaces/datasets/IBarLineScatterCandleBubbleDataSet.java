// Stand-in for MPAndroidChart's IBarLineScatterCandleBubbleDataSet (com.github.mikephil.charting),
// which is not served by a registry: a data set of a chart with x and y axes.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IBarLineScatterCandleBubbleDataSet<T extends Entry> extends IDataSet<T> {
}
