// Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting), which is not served by a
// registry: a vertical axis's side and settings, held for the chart.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    private final AxisDependency mAxisDependency;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private boolean mDrawZeroLine;
    private float mZeroLineWidth = 1f;
    private int mZeroLineColor = Color.GRAY;
    private float mSpacePercentTop;

    public YAxis(AxisDependency dependency) {
        this.mAxisDependency = dependency;
    }

    public void setPosition(YAxisLabelPosition pos) {
        mPosition = pos;
    }

    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public void setZeroLineWidth(float width) {
        mZeroLineWidth = width;
    }

    public void setZeroLineColor(int color) {
        mZeroLineColor = color;
    }

    /** Space left above the highest value, in percent of the range. */
    public void setSpaceTop(float percent) {
        mSpacePercentTop = percent;
    }
}
