/*
 * Extends WebView to report scrolling to one listener from two sources: the view's own scroll
 * offset changes and vertical swipes seen by a GestureDetector. Every constructor creates the
 * detector. The listener stays null until setOnScrollChangeListener is called, and until then both
 * reports are skipped.
 */
package com.welnerix.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

@SuppressLint("ClickableViewAccessibility")
public class ttlScrollWebView extends WebView {

    private final GestureDetector gestureDetector;
    private ttlScrollWebView.OnScrollChangeListener scrollListener;

    @SuppressLint("NewApi")
    public ttlScrollWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
        gestureDetector = new GestureDetector(context, new ScrollGestureListener());
    }

    public ttlScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestureDetector = new GestureDetector(context, new ScrollGestureListener());
    }

    public ttlScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new ScrollGestureListener());
    }

    public ttlScrollWebView(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new ScrollGestureListener());    }

    public boolean hasVerticalScrollbar() {
        // True when the content is taller than the visible area, e.g. range 3000 and extent 1200.
        return (computeVerticalScrollRange() > computeVerticalScrollExtent());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Passes the new top offset and the old left and top offsets, in that order, to the
            // listener's three parameters.
            scrollListener.onScrollChange(t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Because && short-circuits, the detector only sees events the WebView itself handled, and
        // true is returned only when both handle the event.
        return super.onTouchEvent(event) && gestureDetector.onTouchEvent(event);
    }

    public void setOnScrollChangeListener(ttlScrollWebView.OnScrollChangeListener listener) {
        this.scrollListener = listener;
    }

    public interface OnScrollChangeListener {
        void onScrollChange(int scrollY, int newScrollX, int newScrollY);
    }


    public class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

        ScrollGestureListener() {}

        /**
         * Returning true reports each down event as consumed.
         */
        @Override
        public final boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // Example: distanceX 3 and distanceY -12 count as vertical; distanceX 12 and distanceY
            // 3 are dropped.
            boolean yScroll = Math.abs(distanceY) > Math.abs(distanceX);

            // 只通知垂直方向的滑動
            if (yScroll) {
                if (scrollListener != null) {
                    // The first value is the total travel from the first touch, e.g. start y 500
                    // and current y 300 give 200.
                    scrollListener.onScrollChange((int) (e1.getY() - e2.getY()), (int) distanceX, (int) distanceY);
                }
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

}
