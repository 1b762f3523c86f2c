// Stand-in for MPAndroidChart's ViewPortHandler (com.github.mikephil.charting), which is not served
// by a registry: the chart's drawing area, kept as the view's size less the extra offsets.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    protected final RectF mContentRect = new RectF();

    public void setChartDimens(float width, float height, float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, width - offsetRight, height - offsetBottom);
    }
}
