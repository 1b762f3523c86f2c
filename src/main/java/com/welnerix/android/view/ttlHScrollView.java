/*
 * Extends ttlHorizontalScrollView with a listener list. After the parent's onScrollChanged runs,
 * each change, with its new and old left and top offsets, goes to every listener added through
 * addOnScrollChangedListener. The list lives in a ScrollChangedObservable owned by each view.
 */
package com.welnerix.android.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal scroll view that reports every scroll change to the listeners added to it.
 */
public class ttlHScrollView extends ttlHorizontalScrollView {

    public interface OnScrollChangedListener {
        void onScrollChanged(int left, int top, int oldLeft, int oldTop);
    }

    /**
     * Holds the listeners and hands each scroll change to all of them, in the order added.
     */
    public static class ScrollChangedObservable {
        private final List<OnScrollChangedListener> listeners = new ArrayList<>();

        public void addOnScrollChangedListener(OnScrollChangedListener listener) {
            // Null is ignored, and so is a listener already present by equals. A listener added
            // twice is therefore still called once per change.
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public void removeAll() {
            listeners.clear();
        }

        void notifyScrollChanged(int left, int top, int oldLeft, int oldTop) {
            // Iterating over a copy lets a listener add listeners or call removeAll during
            // notification without a ConcurrentModificationException; such changes apply from the
            // next scroll.
            for (OnScrollChangedListener listener : new ArrayList<>(listeners)) {
                listener.onScrollChanged(left, top, oldLeft, oldTop);
            }
        }
    }

    protected final ScrollChangedObservable scrollChangedObservable = new ScrollChangedObservable();

    public ttlHScrollView(Context context) {
        super(context);
    }

    public ttlHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ttlHScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addOnScrollChangedListener(OnScrollChangedListener listener) {
        scrollChangedObservable.addOnScrollChangedListener(listener);
    }

    public void removeAllOnScrollChangedListener() {
        scrollChangedObservable.removeAll();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        scrollChangedObservable.notifyScrollChanged(l, t, oldl, oldt);
    }
}
