// Stand-in for MPAndroidChart's IDataSet (com.github.mikephil.charting), which is not served by a
// registry: what a chart's data reads from each of its data sets.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {
    int getEntryCount();
}
