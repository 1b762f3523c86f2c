package com.welnerix.chartview;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Maps one chart's value space to screen pixels and back. In value space data item i spans x
 * from i to i + 1, and y is the price or indicator value.
 * <p>
 * The mapping is the coordinate matrix, which fits items startIndex..endIndex across the display
 * area's width and the chart's y-range over its height (largest value at the top), followed by
 * the touch matrix, which holds the user's horizontal scroll and zoom when config.scrollable is
 * set.
 */
public class MatrixHelper {
    private final IChart chart;
    private final Config config;
    private final Matrix coordinateMatrix = new Matrix();
    private final Matrix touchMatrix = new Matrix();
    private final Matrix value2RealMatrix = new Matrix();
    private final Matrix real2ValueMatrix = new Matrix();
    private final float[] touchValues = new float[9];
    private final float[] edgePoints = new float[4];
    private float scaleFocusX;

    public MatrixHelper(IChart chart, Config config) {
        this.chart = chart;
        this.config = config;
    }

    /**
     * Fits the visible items and their y-range into the chart's display area. Does nothing until
     * the area has a size. With no index span set (end not after start), all items are shown, and
     * at least emptyDataCount slots.
     */
    public void prepareCoordinateMatrix() {
        RectF area = chart.getDisplayArea();
        if (area == null || area.width() <= 0 || area.height() <= 0) {
            return;
        }
        int start = chart.getStartIndex();
        int end = chart.getEndIndex();
        int count = end - start + 1;
        if (end <= start) {
            start = 0;
            count = Math.max(Math.max(chart.getDataSize(), config.emptyDataCount), 1);
            end = count - 1;
        }
        float[] yRange = chart.getYRange(start, end);
        float min = Math.min(yRange[0], yRange[1]);
        float max = Math.max(yRange[0], yRange[1]);
        if (max - min <= 0f) {
            max = min + 1f;
        }
        float scaleX = area.width() / count;
        float scaleY = -area.height() / (max - min);
        coordinateMatrix.setScale(scaleX, scaleY);
        coordinateMatrix.postTranslate(area.left - start * scaleX, area.top - max * scaleY);
        updateMatrix();
    }

    /**
     * Called before each draw: brings the mapping up to date with the latest scroll and zoom.
     */
    public void setOnDraw() {
        updateMatrix();
    }

    /**
     * Drops the user's scroll and zoom.
     */
    public void resetMatrix() {
        touchMatrix.reset();
        updateMatrix();
    }

    private void updateMatrix() {
        value2RealMatrix.set(coordinateMatrix);
        value2RealMatrix.postConcat(touchMatrix);
        value2RealMatrix.invert(real2ValueMatrix);
    }

    public void mapPointsValue2Real(float[] points) {
        value2RealMatrix.mapPoints(points);
    }

    public void mapPointsReal2Value(float[] points) {
        real2ValueMatrix.mapPoints(points);
    }

    /**
     * Maps the rectangle in place; the result is sorted, so top is above bottom on screen.
     */
    public void mapRectValue2Real(RectF rect) {
        value2RealMatrix.mapRect(rect);
    }

    public void mapPathValue2Real(Path path) {
        path.transform(value2RealMatrix);
    }

    /**
     * A horizontal drag: distanceX is positive when the finger moves left, which brings later
     * items into view.
     */
    public void handleTouchScroll(float distanceX) {
        if (!config.scrollable) {
            return;
        }
        touchMatrix.postTranslate(-distanceX, 0);
        updateMatrix();
    }

    public void handleTouchScaleBegin(float focusX) {
        this.scaleFocusX = focusX;
    }

    /**
     * Zooms horizontally about the focus of the pinch, keeping the zoom between config.scaleMin
     * and config.scaleMax.
     */
    public void handleTouchScale(float scaleFactor) {
        if (!config.scrollable) {
            return;
        }
        touchMatrix.getValues(touchValues);
        float current = touchValues[Matrix.MSCALE_X];
        float target = Math.max(config.scaleMin, Math.min(config.scaleMax, current * scaleFactor));
        touchMatrix.postScale(target / current, 1f, scaleFocusX, 0f);
        updateMatrix();
    }

    /**
     * After the finger lifts: when the data was dragged past either edge of the display area, it
     * is moved back so the first item starts at the left edge or the last item ends at the right
     * edge.
     */
    public void checkScrollBack() {
        RectF area = chart.getDisplayArea();
        int size = chart.getDataSize();
        if (!config.scrollable || area == null || size <= 0) {
            return;
        }
        edgePoints[0] = 0;
        edgePoints[1] = 0;
        edgePoints[2] = size;
        edgePoints[3] = 0;
        value2RealMatrix.mapPoints(edgePoints);
        float dataLeft = edgePoints[0];
        float dataRight = edgePoints[2];
        float dx = 0;
        if (dataRight - dataLeft <= area.width() || dataLeft > area.left) {
            dx = area.left - dataLeft;
        } else if (dataRight < area.right) {
            dx = area.right - dataRight;
        }
        if (dx != 0) {
            touchMatrix.postTranslate(dx, 0);
            updateMatrix();
        }
    }

    /**
     * Called from the view's computeScroll. Scroll-back is applied at once in checkScrollBack and
     * no fling is started, so there is no scroll in progress to advance.
     */
    public void handleComputeScroll() {
    }
}
