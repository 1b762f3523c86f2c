/*
 * Grid that measures its height with a large AT_MOST bound instead of the height it is offered, so
 * it grows tall enough for every row rather than scrolling inside a limited height.
 */
package com.welnerix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ContentWrapGridView extends ttlGridView {
    public ContentWrapGridView(Context context) {
        super(context);
    }

    public ContentWrapGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentWrapGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Largest size a measure spec can hold, so the grid shows all its rows
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // The width spec passes through unchanged; only the height limit is replaced.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
