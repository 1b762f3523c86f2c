/*
 * A touch makes this list the leader and clears the flag on its related lists; only a leader's
 * scroll listener copies its first visible row and that row's top offset into them. Links are
 * one-way: a list moves only the lists it added.
 */
package com.welnerix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.List;

/**
 * List view that scrolls its related lists along with it: while it is the one being touched, each
 * scroll puts the related lists at the same first row and offset.
 */
public class ttlTListView extends ttlListView {
    private final List<ttlTListView> relatedListViews = new ArrayList<>();
    private boolean leftToRight = true;
    private boolean touched = false;

    public ttlTListView(Context context) {
        super(context);
        init();
    }

    public ttlTListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ttlTListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Scrolls that another list caused through setSelectionFromTop also arrive here
                // and stop, so they are not sent back.
                if (!touched) {
                    return;
                }
                View first = getChildAt(0);
                // A partly hidden first row has a negative top, e.g. -15, which the related lists
                // copy; an empty list uses 0.
                int top = first == null ? 0 : first.getTop();
                for (ttlTListView related : relatedListViews) {
                    related.setSelectionFromTop(firstVisibleItem, top);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The flag stays set after the gesture and is cleared only when a list that has this one
        // as related is touched.
        touched = true;
        for (ttlTListView related : relatedListViews) {
            related.touched = false;
        }
        return super.onTouchEvent(ev);
    }

    public void setLeftToRight(boolean leftToRight) {
        this.leftToRight = leftToRight;
    }

    public void addRelatedListView(ttlTListView listView) {
        if (listView != null && listView != this && !relatedListViews.contains(listView)) {
            relatedListViews.add(listView);
        }
    }

    public void removeAllRelatedListView() {
        relatedListViews.clear();
    }
}
