/*
 * Declares what a chart drawn on a Canvas exposes: its data count and visible index range, its
 * settings, its display and touch areas, and the Y range for a slice of indices. It inherits
 * coordinate preparation and reset from IChartBase.
 */
package com.welnerix.chartview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

public interface IChart extends IChartBase {
    /**
     * 更新大小
     */
    @Override
    void setDisplayArea(RectF rect);

    void setOnDraw();

    void notifyChanged();

    /**
     * 获取图表的数据个数
     */
    int getDataSize();

    int getStartIndex();

    int getEndIndex();

    Config getConfig();

    RectF getDisplayArea();

    Context getContext();

    int getDefaultHeight();

    int getPosition();

    Rect getTouchArea();

    void drawView(Canvas canvas);

    /**
     * 获取 startIndex~endIndex 这个区间中, 最小值和最大值
     */
    float[] getYRange(int startIndex, int endIndex);
}
