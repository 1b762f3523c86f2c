package com.welnerix.android.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;

public class CustomHorizontalScrollView extends ttlHorizontalScrollView {

    public interface OnCustomScrollChangeListener {
        /**
         * Called when the scroll position of a view changes.
         *
         * @param scrollX Current horizontal scroll origin.
         * @param scrollY Current vertical scroll origin.
         * @param oldScrollX Previous horizontal scroll origin.
         * @param oldScrollY Previous vertical scroll origin.
         */
        void onCustomScrollChange(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    /**
     * Class use to create object observer for Horizontal Scroll View
     */
    public static class ScrollViewObserver {

        final ArrayList<OnCustomScrollChangeListener> listeners;

        public ScrollViewObserver() {
            listeners = new ArrayList<OnCustomScrollChangeListener>();
        }

        public void AddOnScrollChangedListener(OnCustomScrollChangeListener listener) {
            // A listener that is already registered is ignored.
            if (!listeners.contains(listener)) {
                // A new listener gets an immediate call before it is stored. Old values of -1 mark
                // this first call.
                listener.onCustomScrollChange(0, 0, -1, -1);
                listeners.add(listener);
            }
        }

        public void NotifyOnScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

            if (listeners == null || listeners.size() == 0) {
                return;
            }
            for (int i = 0; i < listeners.size(); i++) {
                if (listeners.get(i) != null)
                    listeners.get(i).onCustomScrollChange(scrollX, scrollY, oldScrollX, oldScrollY);
            }
        }

        public void RemoveOnScrollChangedListener(OnCustomScrollChangeListener listener) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * The observer is static, so every instance shares one listener list. Scrolling any view
     * notifies listeners added through any instance.
     */
    final static ScrollViewObserver observer = new ScrollViewObserver();

    /**
     * Listeners added through this view. They leave the shared list while the view is off its
     * window, so a closed screen is not kept and called, and come back when it is attached again.
     */
    private final ArrayList<OnCustomScrollChangeListener> ownListeners = new ArrayList<OnCustomScrollChangeListener>();

    public CustomHorizontalScrollView(Context context) {
        this(context, null);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void AddOnScrollChangedListener(OnCustomScrollChangeListener listener) {
        observer.AddOnScrollChangedListener(listener);
        if (!ownListeners.contains(listener)) {
            ownListeners.add(listener);
        }
    }

    public void RemoveOnScrollChangedListener(OnCustomScrollChangeListener listener) {
        observer.RemoveOnScrollChangedListener(listener);
        ownListeners.remove(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (OnCustomScrollChangeListener listener : ownListeners) {
            observer.AddOnScrollChangedListener(listener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        observer.listeners.removeAll(ownListeners);
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        if (observer != null)
            observer.NotifyOnScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
    }

    /**
     * This clears the shared list, which affects every instance, not just this one.
     */
    public void resetNull() {
        if (observer != null) {
            observer.listeners.clear();
        }
        ownListeners.clear();
    }

    /**
     * remove all observer
     */
    public static void removeAllObserver() {
        if (observer != null) {
            observer.listeners.clear();
        }

    }

    /**
     * remove all observer except the first
     */
    public static void removeExceptFirst() {
        // Keeps the earliest listener. Re-adding it fires the initial (0, 0, -1, -1) call again.
        if (observer.listeners.size() > 0) {
            OnCustomScrollChangeListener listener = observer.listeners.get(0);
            removeAllObserver();
            observer.AddOnScrollChangedListener(listener);
        }
    }

    /**
     * This adds to the shared list and does not replace listeners added earlier.
     */
    public void setOnCustomScrollChangeListener(OnCustomScrollChangeListener listener) {
        AddOnScrollChangedListener(listener);
    }

}
