/*
 * Declares the setup steps charts share: coordinate preparation, reset and display area updates.
 */
package com.welnerix.chartview;

import android.graphics.RectF;

public interface IChartBase {
    /**
     * 准备坐标系
     */
    void prepareCoordinateMatrix();

    /**
     * 重置
     */
    void reset();

    /**
     * 更新显示区域
     */
    void setDisplayArea(RectF rect);
}
