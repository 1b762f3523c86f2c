// Stand-in for MPAndroidChart's LegendEntry (com.github.mikephil.charting), which is not served by
// a registry: one legend row, its label, shape and colour.
package com.github.mikephil.charting.components;

public class LegendEntry {
    public String label;
    public Legend.LegendForm form = Legend.LegendForm.DEFAULT;
    public int formColor;
}
