/*
 * Lays out a vertical stack of IChart instances inside a BaseChartView and forwards coordinate
 * preparation and reset to each of them. Charts are kept in an ordered list, and list order is
 * their top-to-bottom order. setDisplayArea splits the given area evenly among registered charts;
 * if none is registered yet, the area is held and applied on the next register call. unRigister
 * also shrinks the host view's layout height.
 */
package com.welnerix.chartview;

import android.graphics.RectF;
import android.view.ViewGroup;

import com.welnerix.chartview.view.BaseChartView;

import java.util.ArrayList;

public class ViewController implements IChartBase {
    public static final String TAG = "ViewController";
    private final BaseChartView chartView;

    /**
     * Raw list of IChart; getiChartKeeper returns this same list, so changes made through it
     * change layout order.
     */
    private final ArrayList charts;
    /**
     * Area given to setDisplayArea while no chart was registered; cleared once applied.
     */
    private RectF pendingDisplayArea;

    public ViewController(BaseChartView chartView) {
        this.chartView = chartView;
        charts = new ArrayList();
    }

    public ArrayList<IChart> getiChartKeeper() {
        return charts;
    }


    /**
     * The first chart takes all of targetDisplay. Each later chart starts displayAreaPadding below
     * the previous one and takes its own default height, and all charts share the target's left
     * and right.
     */
    public void modifyDisplay(RectF targetDisplay) {
        RectF preDisplay = null;
        for (Object object : charts) {
            IChart chart = (IChart) object;
            RectF rectF = new RectF();
            rectF.left = targetDisplay.left;
            rectF.right = targetDisplay.right;
            if (preDisplay == null) {
                rectF.top = targetDisplay.top;
                rectF.bottom = targetDisplay.bottom;
            } else {
                rectF.top = preDisplay.bottom + chartView.config.displayAreaPadding;
                rectF.bottom = rectF.top + chart.getDefaultHeight();
            }
            chart.setDisplayArea(rectF);
            preDisplay = rectF;
        }

    }

    /**
     * 准备算法所用参数
     */
    @Override
    public void prepareCoordinateMatrix() {
        for (Object object : charts) {
            IChart chart = (IChart) object;
            if (chart != null) {
                chart.prepareCoordinateMatrix();
            }
        }
    }

    public void register(IChart iChart) {
        ViewGroup.LayoutParams layoutParams = chartView.getLayoutParams();
        int position = iChart.getPosition();
        // Positions past the end are brought down to the list size, so position 5 with 2 charts
        // appends at index 2.
        while (position > charts.size()) {
            position--;
        }
        int oldHeight = layoutParams.height;
        // A chart that is already registered is moved to position instead of being added a second
        // time.
        if (!charts.contains(iChart)) {
            charts.add(position, iChart);
        } else {
            charts.remove(iChart);
            // After removal the list is one shorter, so the position is clamped again to stay a
            // valid insert index.
            charts.add(Math.min(position, charts.size()), iChart);
        }
        // Areas are recomputed here only when one was stored while the list was empty; otherwise
        // existing display areas are left as they were.
        if (pendingDisplayArea != null) {
            setDisplayArea(pendingDisplayArea);
            pendingDisplayArea = null;
        }

    }

    @Override
    public void reset() {
        for (Object object : charts) {
            IChart chart = (IChart) object;
            if (chart != null) {
                chart.reset();
            }
        }
    }

    @Override
    public void setDisplayArea(RectF displayArea) {
        if (charts.isEmpty()) {
            pendingDisplayArea = displayArea;
        } else {
            int count = charts.size();
            // Splits the height. For example, height 600 with 3 charts gives 200 per slot, before
            // the top and bottom padding are taken off.
            float base = displayArea.height() / count;
            RectF preDisplay = null;
            for (Object object : charts) {
                IChart chart = (IChart) object;
                RectF rectF = new RectF();
                // Left and right padding are dp values converted to px on each call, and every
                // chart gets the same horizontal extent.
                rectF.left = displayArea.left
                        + Util.dp2px(chartView.config.displayAreaLeftPadding);
                rectF.right = displayArea.right
                        - Util.dp2px(chartView.config.displayAreaRightPadding);
                if (preDisplay == null) {
                    rectF.top = displayArea.top
                            + Util.dp2px(chartView.config.displayAreaTopPadding);
                    rectF.bottom = displayArea.top + base
                            - Util.dp2px(chartView.config.displayAreaBottomPadding);
                } else {
                    // Each later slot starts one top padding below the previous bottom and is base
                    // minus bottom padding tall. With top 0, base 200 and both paddings 10 px, the
                    // slots are 10–190, 200–390 and 400–590.
                    rectF.top = preDisplay.bottom
                            + Util.dp2px(chartView.config.displayAreaTopPadding);
                    rectF.bottom = rectF.top + base
                            - Util.dp2px(chartView.config.displayAreaBottomPadding);
                }
                chart.setDisplayArea(rectF);
                preDisplay = rectF;
            }

        }

    }

    public void unRigister(IChart chart) {
        boolean removed = charts.remove(chart);
        ViewGroup.LayoutParams layoutParams = chartView.getLayoutParams();
        int oldHeight = layoutParams.height;
        // Removing a registered chart shrinks a host view of a set height by one
        // childViewDisplayAreaHeight; match_parent, wrap_content and smaller heights are kept.
        if (removed && oldHeight >= chartView.config.childViewDisplayAreaHeight) {
            layoutParams.height = oldHeight - chartView.config.childViewDisplayAreaHeight;
            chartView.setLayoutParams(layoutParams);
        }
    }
}
