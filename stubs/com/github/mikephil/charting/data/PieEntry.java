// Stand-in for MPAndroidChart's PieEntry (com.github.mikephil.charting), which is not served by a
// registry: one slice, its value kept as the entry's y.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    public PieEntry(float value) {
        super(0f, value);
    }
}
