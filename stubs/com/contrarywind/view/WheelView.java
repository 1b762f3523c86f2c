// Stand-in for Android-PickerView's WheelView (com.contrarywind), which is not served by a
// registry: a small working wheel. It shows the selected item in the middle between two divider
// lines with its neighbours above and below; dragging it up or down, or tapping a neighbour, turns
// it by whole items and tells the OnItemSelectedListener the new index. setCurrentItem turns it
// without telling the listener.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    /** Items drawn: the selected one and two on each side. */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private int currentItem;
    private boolean cyclic;
    private int textColorCenter = Color.BLACK;
    private int textColorOut = Color.GRAY;
    private float downY;
    private float dragOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16f * getResources().getDisplayMetrics().scaledDensity);
        dividerPaint.setColor(Color.LTGRAY);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /** Whether turning past the last item comes round to the first. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setTextColorCenter(int color) {
        this.textColorCenter = color;
        invalidate();
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        textPaint.setTextSize(size * getResources().getDisplayMetrics().scaledDensity);
        requestLayout();
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidate();
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** The selected index, kept inside the adapter's items (0 when there are none). */
    public int getCurrentItem() {
        return Math.max(0, Math.min(currentItem, getItemsCount() - 1));
    }

    public void setCurrentItem(int index) {
        this.currentItem = index;
        invalidate();
    }

    private float itemHeight() {
        return textPaint.getTextSize() * 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, dividerPaint);
        if (count == 0) {
            return;
        }
        int selected = getCurrentItem();
        float baseline = (textPaint.descent() + textPaint.ascent()) / 2f;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int row = -half; row <= half; row++) {
            int index = indexAt(selected + row);
            if (index < 0) {
                continue;
            }
            float y = centerY + row * itemHeight + dragOffset;
            textPaint.setColor(Math.abs(y - centerY) < itemHeight / 2f ? textColorCenter : textColorOut);
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f, y - baseline, textPaint);
        }
    }

    /** The item index at position, wrapped when cyclic, or -1 past either end. */
    private int indexAt(int position) {
        int count = getItemsCount();
        if (count == 0) {
            return -1;
        }
        if (cyclic) {
            return ((position % count) + count) % count;
        }
        return position >= 0 && position < count ? position : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragOffset = 0f;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                float moved = event.getY() - downY;
                int steps;
                if (Math.abs(moved) < itemHeight() / 4f) {
                    // A tap turns the wheel to the row tapped.
                    steps = Math.round((event.getY() - getHeight() / 2f) / itemHeight());
                    performClick();
                } else {
                    // A drag turns the wheel only by the rounded number of rows moved, once the
                    // finger lifts, with no fling or inertia. This is unlike the library's
                    // WheelView, which keeps turning after a fling.
                    steps = -Math.round(moved / itemHeight());
                }
                dragOffset = 0f;
                turnBy(steps);
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0f;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void turnBy(int steps) {
        int from = getCurrentItem();
        int to = cyclic ? indexAt(from + steps) : Math.max(0, Math.min(from + steps, getItemsCount() - 1));
        invalidate();
        if (to != from) {
            currentItem = to;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(to);
            }
        }
    }
}
