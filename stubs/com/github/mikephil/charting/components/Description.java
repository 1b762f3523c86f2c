// Stand-in for MPAndroidChart's Description (com.github.mikephil.charting), which is not served by
// a registry: the chart's corner caption settings, held for the chart.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
