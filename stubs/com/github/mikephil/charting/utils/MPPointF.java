// Stand-in for MPAndroidChart's MPPointF (com.github.mikephil.charting), which is not served by a
// registry: a label's anchor, as fractions of its width and height.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;
}
