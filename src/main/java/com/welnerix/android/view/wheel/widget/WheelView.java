/*
 * Builds rows for the items around the current one into a LinearLayout that is never added as a
 * child, and draws it by shifting the canvas by the rows above the current one plus
 * scrollingOffset. Drags call doScroll directly; flings and settling run a Scroller whose
 * per-frame deltas computeScroll hands to doScroll. doScroll moves scrollingOffset and, each time
 * a whole row passes, changes currentItem through setCurrentItem, which rebuilds the rows.
 * itemHeight, the height of the tallest row, drives measuring, drawing and scrolling.
 */
package com.welnerix.android.view.wheel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.welnerix.android.view.wheel.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: VISIBLE_ITEMS items of the adapter are shown, the current one in the
 * middle band (marked by the centre divider drawable). Dragging or flinging turns the wheel; when
 * it stops it settles on the nearest item. With cyclic on, the items repeat endlessly; otherwise
 * the wheel stops at the first and last item. Changing listeners hear of every change of the
 * current item, scrolling listeners of the start and end of a turn by the user.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private static final int SETTLE_MILLIS = 200;

    private WheelViewAdapter viewAdapter;
    /**
     * rebuildItems lowers it to count - 1 when the adapter shrinks below it; with no items it is
     * left as it is.
     */
    private int currentItem = 0;
    private boolean cyclic = false;
    /**
     * Row height in pixels, 0 until rows are laid out at a non-zero width; scrolling and item
     * drawing do nothing while it is 0.
     */
    private int itemHeight = 0;
    /** How far the items are drawn off their rest position, in pixels (positive is down). */
    private int scrollingOffset = 0;
    /**
     * True while a Scroller animation runs whose end must call settle again; onDown clears it when
     * a touch stops the animation.
     */
    private boolean scrolling = false;
    private boolean userTurning = false;
    private Drawable viewBackgroundDrawable;
    private Drawable centerDividerDrawable;
    private final LinearLayout itemsLayout;
    /**
     * Unwrapped adapter position of the top row, currentItem - 3 after each rebuild with items, so
     * it may be negative.
     */
    private int firstShownItem = 0;
    private final Scroller scroller;
    private int lastScrollerY;
    private final GestureDetector gestureDetector;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildItems();
        }

        @Override
        public void onInvalidated() {
            rebuildItems();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new WheelGestureListener());
        gestureDetector.setIsLongpressEnabled(false);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        rebuildItems();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        if (listener != null) {
            changingListeners.add(listener);
        }
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        if (listener != null) {
            scrollingListeners.add(listener);
        }
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        rebuildItems();
    }

    public void setViewBackgroundDrawable(Drawable drawable) {
        this.viewBackgroundDrawable = drawable;
        invalidate();
    }

    public void setCenterDividerDrawable(Drawable drawable) {
        this.centerDividerDrawable = drawable;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * Makes index the current item (wrapped into range when cyclic, ignored when out of range
     * otherwise) and tells the changing listeners.
     */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Wraps from either side however far out: with count 10, -1 becomes 9 and 23 becomes
            // 3.
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            scrollingOffset = 0;
            rebuildItems();
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    /**
     * Fills itemsLayout with the current item and three rows on each side, one more each way than
     * the five shown, so a row can slide in while turning; currentItem 4 gives items 1 to 7.
     */
    private void rebuildItems() {
        itemsLayout.removeAllViews();
        int count = itemsCount();
        if (count == 0) {
            invalidate();
            return;
        }
        if (currentItem >= count) {
            currentItem = count - 1;
        }
        int half = VISIBLE_ITEMS / 2 + 1;
        firstShownItem = currentItem - half;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View view = null;
            int index = i;
            if (cyclic) {
                // With count 10 and currentItem 1 the rows become items 8, 9, 0, 1, 2, 3, 4.
                index = ((i % count) + count) % count;
            }
            if (index >= 0 && index < count) {
                view = viewAdapter.getItem(index, null, itemsLayout);
            }
            // Positions past either end, or a null item, get an empty View so the row count and
            // the draw shift stay fixed.
            if (view == null) {
                view = new View(getContext());
            }
            itemsLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        layoutItems(getWidth());
        invalidate();
    }

    /**
     * Makes every row as tall as the tallest so one itemHeight steps through all of them; a width
     * of 0 or less leaves the rows unchanged.
     */
    private void layoutItems(int width) {
        if (width <= 0) {
            return;
        }
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemHeight = 0;
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            itemHeight = Math.max(itemHeight, itemsLayout.getChildAt(i).getMeasuredHeight());
        }
        if (itemHeight > 0) {
            for (int i = 0; i < itemsLayout.getChildCount(); i++) {
                itemsLayout.getChildAt(i).getLayoutParams().height = itemHeight;
            }
            // Second, exact pass: 40-pixel rows give a 280-pixel column for seven rows.
            itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight * itemsLayout.getChildCount(), MeasureSpec.EXACTLY));
        }
        itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        layoutItems(width);
        // 40-pixel rows ask for 200; an AT_MOST of 150 cuts that to 150, and an EXACTLY spec
        // replaces it.
        int height = itemHeight > 0 ? itemHeight * VISIBLE_ITEMS : getSuggestedMinimumHeight();
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutItems(w);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewBackgroundDrawable != null) {
            viewBackgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
            viewBackgroundDrawable.draw(canvas);
        }
        if (itemHeight > 0 && itemsLayout.getChildCount() > 0) {
            // Top of the middle band: a 200-pixel view with 40-pixel rows gives 80.
            int centerTop = (getHeight() - itemHeight) / 2;
            canvas.save();
            canvas.clipRect(0, 0, getWidth(), getHeight());
            // The current row is fourth in itemsLayout, so the top row lands at 80 - 3 × 40 = -40,
            // plus scrollingOffset.
            canvas.translate(0, centerTop - (currentItem - firstShownItem) * itemHeight + scrollingOffset);
            itemsLayout.draw(canvas);
            canvas.restore();
            if (centerDividerDrawable != null) {
                centerDividerDrawable.setBounds(0, centerTop, getWidth(), centerTop + itemHeight);
                centerDividerDrawable.draw(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true even here, so a disabled or empty wheel still consumes the touch.
        if (!isEnabled() || itemsCount() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        // A release after a plain drag is not handled by the detector and settles here; a fling
        // returns handled and settles when computeScroll sees its animation end.
        if (!handled && event.getAction() == MotionEvent.ACTION_UP && scroller.isFinished()) {
            settle();
        }
        return true;
    }

    private void startScrolling() {
        if (!userTurning) {
            userTurning = true;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (userTurning) {
            userTurning = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    /**
     * Moves the items by delta pixels, stepping the current item each time a whole item height
     * has passed the centre; without cyclic the wheel cannot be pulled past either end.
     */
    private void doScroll(int delta) {
        if (itemHeight <= 0) {
            return;
        }
        scrollingOffset += delta;
        // Truncates toward zero: with 40-pixel rows an offset of 90 gives 2 steps and -30 gives 0;
        // a positive offset brings earlier items to the centre.
        int steps = scrollingOffset / itemHeight;
        int target = currentItem - steps;
        int count = itemsCount();
        if (!cyclic) {
            if (target < 0) {
                steps = currentItem;
                target = 0;
                // Caps how far item 0 can be pulled: currentItem 1, 40-pixel rows and offset 100
                // give steps 1, cap 60, and a final offset of 20, half a row.
                scrollingOffset = Math.min(scrollingOffset, itemHeight / 2 + steps * itemHeight);
            } else if (target >= count) {
                steps = currentItem - count + 1;
                target = count - 1;
                // Mirror case at the bottom; steps is zero or negative here, letting the last item
                // rise at most half a row.
                scrollingOffset = Math.max(scrollingOffset, -itemHeight / 2 + steps * itemHeight);
            }
        }
        // setCurrentItem clears scrollingOffset, so the offset is saved first and the rows
        // consumed are taken off it afterwards.
        int offset = scrollingOffset;
        if (target != currentItem) {
            // Cyclic targets may leave the range and setCurrentItem wraps them: count 10,
            // currentItem 0 and one step give -1, then 9.
            setCurrentItem(target);
        }
        scrollingOffset = offset - steps * itemHeight;
        if (!cyclic) {
            scrollingOffset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, scrollingOffset));
        }
        invalidate();
    }

    /**
     * Rolls the wheel to rest on the item nearest the centre.
     */
    private void settle() {
        if (itemHeight <= 0) {
            finishScrolling();
            return;
        }
        int distance = scrollingOffset;
        if (Math.abs(distance) > itemHeight / 2) {
            // Past half a row the wheel rolls on to the neighbour instead: with 40-pixel rows, 30
            // becomes -10, so the offset climbs to 40 and doScroll steps to the previous item; 15
            // rolls back to 0.
            distance = distance > 0 ? distance - itemHeight : distance + itemHeight;
        }
        if (distance == 0) {
            scrollingOffset = 0;
            finishScrolling();
            return;
        }
        // computeScroll calls settle again once the animation ends, which finishes the turn or
        // corrects any remainder.
        scrolling = true;
        lastScrollerY = 0;
        // The scroller runs from 0 to -distance; its deltas, fed to doScroll, bring the offset
        // onto a row boundary.
        scroller.startScroll(0, 0, 0, -distance, SETTLE_MILLIS);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int delta = y - lastScrollerY;
            lastScrollerY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            postInvalidate();
        } else if (scrolling) {
            scrolling = false;
            settle();
        }
    }

    private class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // A touch stops a running fling or settle where it is; clearing scrolling keeps
            // computeScroll from settling under the finger.
            if (!scroller.isFinished()) {
                scroller.forceFinished(true);
                scrolling = false;
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            startScrolling();
            doScroll((int) -distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            startScrolling();
            lastScrollerY = 0;
            scrolling = true;
            // The fling starts at 0, matching lastScrollerY, so computeScroll passes its motion to
            // doScroll, whose end clamp stops a non-cyclic wheel.
            scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFF, 0x7FFFFFF);
            invalidate();
            return true;
        }
    }
}
