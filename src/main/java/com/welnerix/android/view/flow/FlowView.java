package com.welnerix.android.view.flow;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import com.welnerix.android.view.R;

/**
 * Horizontal pager over an adapter: one page fills the view, a swipe or fling moves to the next
 * or previous page, and a tap is an item click. With auto-flow on, it moves to the next page
 * every AUTO_FLOW_MILLIS ms and wraps from the last page to the first. A flow indicator and a
 * switch listener hear of each page change.
 */
public class FlowView extends AdapterView<Adapter> {
    private static final int AUTO_FLOW_MILLIS = 4000;
    private static final int SNAP_MILLIS = 300;

    private Adapter adapter;
    private int currentIndex = 0;
    private boolean autoFlow;
    private OnViewSwitchListener viewSwitchListener;
    private OnIndicatorSwitchListener indicator;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            resetViews();
        }

        @Override
        public void onInvalidated() {
            resetViews();
        }
    };
    private final Runnable autoFlowTask = new Runnable() {
        @Override
        public void run() {
            if (autoFlow && getChildCount() > 1) {
                snapToPage((currentIndex + 1) % getChildCount());
                postDelayed(this, AUTO_FLOW_MILLIS);
            }
        }
    };

    public FlowView(Context context) {
        this(context, null);
    }

    public FlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new FlowGestureListener());
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowView);
            setAutoFlow(a.getBoolean(R.styleable.FlowView_autoflow, false));
            a.recycle();
        }
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        currentIndex = 0;
        resetViews();
    }

    @Override
    public View getSelectedView() {
        return currentIndex < getChildCount() ? getChildAt(currentIndex) : null;
    }

    @Override
    public void setSelection(int position) {
        if (position >= 0 && position < getChildCount()) {
            currentIndex = position;
            scrollTo(position * getWidth(), 0);
            notifySwitched();
        }
    }

    public void setOnViewSwitchListener(OnViewSwitchListener listener) {
        this.viewSwitchListener = listener;
    }

    public void setFlowIndicator(OnIndicatorSwitchListener indicator) {
        this.indicator = indicator;
        if (indicator != null) {
            indicator.setFlowView(this);
        }
    }

    public void setAutoFlow(boolean autoFlow) {
        this.autoFlow = autoFlow;
        removeCallbacks(autoFlowTask);
        if (autoFlow) {
            postDelayed(autoFlowTask, AUTO_FLOW_MILLIS);
        }
    }

    /**
     * The number of pages, for the indicator.
     */
    public int getViewsCount() {
        return getChildCount();
    }

    private void resetViews() {
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, params, true);
            }
        }
        if (currentIndex >= getChildCount()) {
            currentIndex = 0;
        }
        scrollTo(currentIndex * getWidth(), 0);
        requestLayout();
        notifySwitched();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * width, 0, (i + 1) * width, bottom - top);
        }
        if (changed && scroller.isFinished()) {
            scrollTo(currentIndex * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return gestureDetector.onTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = gestureDetector.onTouchEvent(ev);
        if ((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            int width = Math.max(getWidth(), 1);
            snapToPage((getScrollX() + width / 2) / width);
        }
        return handled || super.onTouchEvent(ev) || ev.getAction() == MotionEvent.ACTION_DOWN;
    }

    private void snapToPage(int page) {
        if (getChildCount() == 0) {
            return;
        }
        page = Math.max(0, Math.min(page, getChildCount() - 1));
        int dx = page * getWidth() - getScrollX();
        scroller.startScroll(getScrollX(), 0, dx, 0, SNAP_MILLIS);
        boolean switched = page != currentIndex;
        currentIndex = page;
        invalidate();
        if (switched) {
            notifySwitched();
        }
    }

    private void notifySwitched() {
        View view = getSelectedView();
        if (viewSwitchListener != null && view != null) {
            viewSwitchListener.onSwitched(view, currentIndex);
        }
        if (indicator != null) {
            indicator.onSwitched(view, currentIndex);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (indicator != null) {
            indicator.onScrolled(l - oldl, t - oldt, l, t);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoFlowTask);
        super.onDetachedFromWindow();
    }

    private class FlowGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            scroller.forceFinished(true);
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (Math.abs(distanceX) <= Math.abs(distanceY)) {
                return false;
            }
            int maxScroll = Math.max(0, (getChildCount() - 1) * getWidth());
            int x = Math.max(0, Math.min(maxScroll, getScrollX() + Math.round(distanceX)));
            scrollTo(x, 0);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                return false;
            }
            snapToPage(velocityX < 0 ? currentIndex + 1 : currentIndex - 1);
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View view = getSelectedView();
            if (view != null && adapter != null) {
                performItemClick(view, currentIndex, adapter.getItemId(currentIndex));
            }
            return false;
        }
    }
}
