/*
 * Callback through which a listener is told the chart data changed.
 */
package com.welnerix.chartview;

// 回调方法 通知图形更改
public interface OnDataChangendListener {

    void notifyDataChanged();
}
