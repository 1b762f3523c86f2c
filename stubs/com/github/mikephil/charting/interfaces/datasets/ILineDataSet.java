// Stand-in for MPAndroidChart's ILineDataSet (com.github.mikephil.charting), which is not served by
// a registry: a data set drawn as a line.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet extends IBarLineScatterCandleBubbleDataSet<Entry> {
}
